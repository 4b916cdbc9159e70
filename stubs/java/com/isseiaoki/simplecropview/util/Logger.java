package com.isseiaoki.simplecropview.util;

/**
 * Stand-in for SimpleCropView's logging switch (not served): enabled turns its info logs on (off
 * unless set).
 */
public class Logger {
    public static boolean enabled;
}
