package com.lorrolin.common;

/**
 * Marks the effect screens that the editor opens.
 */
public interface LZActivityOnResume {
}
