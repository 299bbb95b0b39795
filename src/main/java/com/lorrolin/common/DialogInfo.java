package com.lorrolin.common;

/**
 * Which one-time hints have been shown.
 */
public class DialogInfo {
    public boolean is_shown_blur_dialog;
    public boolean is_show_drip_help;
    public boolean is_show_drip_help_bg;
}
