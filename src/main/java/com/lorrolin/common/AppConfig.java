package com.lorrolin.common;

public class AppConfig {
    /**
     * The effects server; stubs/server serves it on this machine.
     */
    public static final String HOST = "http://localhost:8000/";
}
