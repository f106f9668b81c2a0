/*
 * String keys for passing values between screens, plus loose integer codes and time-unit
 * constants. All time values are ints; millisPerWeek (604,800,000) fits, but four weeks of it
 * exceeds Integer.MAX_VALUE, so widen to long before multiplying.
 */
package com.garnoren.common.constants;

/**
 * Description: extra key 字段及数值常量
 */
public interface ExtraKeys {
    // 通用Key
    public static final String extraParam = "param";

    // 选择代金券Key
    public static final String extraSelectCoupon = "select_coupon";

    // 大小Key
    public static final String extraSize = "size";

    // 订单Key
    public static final String extraOrder = "order";

    // 类型Key
    public static final String extraType = "type";

    // 来源标记Key
    public static final String extraFromEntryOrder = "from_entryorder";

    // 订单编号Key
    public static final String extraOrderId = "order_id";

    public static final int codeTwelve = 12;

    public static final int codeThirteen = 13;

    public static final int codeSeventeen = 17;

    /**
     * stateOne and modeOne both equal 1, so a state and a mode cannot be told apart by value
     * alone.
     */
    public static final int stateOne = 1;

    public static final int stateTwo = 2;

    public static final int modeOne = 1;

    public static final int modeZero = 0;

    // 一个月的天数
    public static final int daysPerMonth = 30;

    // 一个小时的秒数，60 * 60
    public static final int secondsPerHour = 3600;

    // 一分钟的秒数
    public static final int secondsPerMinute = 60;

    // 一个小时的分钟数
    public static final int minutesPerHour = 60;

    // 两个小时：7200秒，60 * 60 *2
    public static final int twoHoursSeconds = 7200;

    // 一周的毫秒数：60 * 60 * 1000 * 24 * 7
    public static final int millisPerWeek = 604800000;
}
