package com.weldemex.kuozhi.core.bean.app.http;

import java.util.List;

/**
 * One page of a paged list: the items and the paging the server applied.
 */
public class DataPageResult<T> {
    public List<T> data;
    public Paging paging;

    public static class Paging {
        public int total;
        public int offset;
        public int limit;
    }
}
