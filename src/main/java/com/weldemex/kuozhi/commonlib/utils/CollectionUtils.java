/*
 * Hands the empty check for collections to the blankj utilcode CollectionUtils.
 */
package com.weldemex.kuozhi.commonlib.utils;

import java.util.Collection;

public class CollectionUtils {

    public static boolean isEmpty(Collection<?> collection) {
        return com.blankj.utilcode.util.CollectionUtils.isEmpty(collection);
    }
}
