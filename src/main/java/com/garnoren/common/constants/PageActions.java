package com.garnoren.common.constants;

/**
 * Description: Action 常量集
 */
public interface PageActions {
    // 验证
    public static final String verifyAction = "verify";

    // 登陆
    public static final String loginAction = "login";

    // 注册
    public static final String registerAction = "register";

    // 注册-发送
    public static final String registerSendAction = "register_send";

    // 忘记密码
    public static final String forgetPwdAction = "forget_pwd";

    // 主页入口
    public static final String entryMainAction = "entry_main";

    // 选择职业
    public static final String selectJobAction = "select_job";

    // 需求下一步
    public static final String demandNextAction = "demand_next";

    // 发布需求
    public static final String demandSendAction = "demand_send";

    // 发布需求失败
    public static final String demandFailureAction = "demand_failure";

    // 需求列表
    public static final String demandListAction = "demand_list";

    // 需求详情
    public static final String demandDetailAction = "demand_detail";

    // 需求撤销
    public static final String demandCancelAction = "demand_cancel";

    // 设置
    public static final String entrySettingAction = "entry_setting";

    // 地址列表
    public static final String entryAddListAction = "entry_addlist";

    // 反馈入口
    public static final String entryFeedbackAction = "entry_feedback";

    // 反馈
    public static final String feedbackAction = "feedback";

    // 退出
    public static final String logoutAction = "logout";
}
