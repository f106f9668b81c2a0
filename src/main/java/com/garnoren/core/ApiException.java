/*
 * Checked exception that carries an integer error code with its message. The message-only
 * constructor keeps the default code 701, which setErrCode can replace later.
 */
package com.garnoren.core;

/**
 * 自定义异常
 * 
 */
public class ApiException extends Exception {
    private static final long serialVersionUID = 1L;

    private int errCode = 701;

    public ApiException(int code, String detailMessage){
        super(detailMessage);
        errCode = code;
    }
    
    public ApiException(String detailMessage){
        super(detailMessage);
    }

    public int getErrCode() {
        return errCode;
    }

    public void setErrCode(int errCode) {
        this.errCode = errCode;
    }
}
