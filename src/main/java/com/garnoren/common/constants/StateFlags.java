/*
 * State constants 0, 1, 3, 4 and 5; none is defined for 2.
 */
package com.garnoren.common.constants;

/**
 * 状态标志常量
 */
public interface StateFlags {
    public static final int stateZero = 0;

    public static final int stateOne = 1;

    public static final int stateThree = 3;

    public static final int stateFour = 4;

    public static final int stateFive = 5;
}
