package com.weldemex.kuozhi.core.util.common;

/**
 * Hands one result back to the caller.
 */
public interface NormalCallback<T> {
    void success(T t);
}
