package com.weldemex.kuozhi.core.bean.app.http;

/**
 * Error body of the school API: {"error": {"code": ..., "message": ...}}.
 */
public class ErrorResult {

    public Error error;

    public static class Error {
        public int code;
        public String message;

        public Error(int code, String message) {
            this.code = code;
            this.message = message;
        }
    }
}
