package com.garnoren.common.constants;

/**
 * Description: 职业相关的 key 字段
 */
public interface CareerKeys {
    // key 后缀
    public static final String careerSuffix = "-career";

    // 职业 key
    public static final String careerKey = "career";

    // 距离 key
    public static final String distanceKey = "distance";
}
