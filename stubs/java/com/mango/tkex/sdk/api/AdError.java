/*
 * Stand-in for the ky network SDK (com.mango.tkex): not the real SDK; only the members the project
 * calls. Loads answer from the fill table and ads show as placeholder panels (stubs.StubAd).
 */
package com.mango.tkex.sdk.api;

public class AdError {

    private final int code;
    private final String message;

    public AdError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public String getErrorInfo() {
        return code + ": " + message;
    }
}
