/*
 * Holds a single compile-time debug switch, currently set to true.
 */
package com.garnoren;

/**
 * Description: 调试开关
 */
public final class AppConfig {
    public static final boolean debugEnabled = true;
}
