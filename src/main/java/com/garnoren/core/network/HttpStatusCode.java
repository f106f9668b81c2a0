package com.garnoren.core.network;

/**
 * 服务器响应码.
 *
 */
public interface HttpStatusCode {

    /* 成功, 获取数据 code: 200 */
    int OK = 200;
    /* 创建成功 code: 201 */
    int CREATED = 201;
    /* 更新成功, 不需要返回内容 code: 204  */
    int NO_CONTENT = 204;
    /* code：401 没有已登录或验证失败  */
    int UNAUTHORIZED = 401;
    /* 操作失败 code: 422 */
    int UNPROCESSABLE_ENTITY = 422;
}
