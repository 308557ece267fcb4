/*
 * Stand-in for the mediation SDK (com.yd.saas): not the real SDK; only the members the project calls.
 */
package com.yd.saas.config.exception;

public class YdError {

    private final int code;
    private final int innerCode;
    private final String msg;

    public YdError(int code, String msg) {
        this(code, 0, msg);
    }

    public YdError(int code, int innerCode, String msg) {
        this.code = code;
        this.innerCode = innerCode;
        this.msg = msg;
    }

    public static YdError create(int code, String msg) {
        return new YdError(code, msg);
    }

    public static YdError create(int code, int innerCode, String msg) {
        return new YdError(code, innerCode, msg);
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    @Override
    public String toString() {
        return "YdError{code=" + code + ", innerCode=" + innerCode + ", msg='" + msg + "'}";
    }
}
