package com.garnoren.common.constants;

/**
 * 状态标志
 */
public interface StatusFlags {
    // 开启标志
    public static final int flagOn = 1;

    // 关闭标志
    public static final int flagOff = 0;
}
