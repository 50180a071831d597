package com.weldemex.kuozhi.core.bean.app.http;

/**
 * Envelope of the vendor's public API: a status code, a message and the data.
 */
public class ApiResponse<T> {
    public int code;
    public String msg;
    public T data;
}
