// Stand-in for com.huawei.hms.common.ApiException (HMS Core base). AppCapabilities reads it by
// class name and getStatusCode().
package com.huawei.hms.common;

public class ApiException extends Exception {
    private final int statusCode;

    public ApiException(int statusCode, String message) {
        super(statusCode + ": " + message);
        this.statusCode = statusCode;
    }

    public int getStatusCode() {
        return statusCode;
    }
}
