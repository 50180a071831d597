/*
 * Source-retention annotation whose string constants name the two recognised media sources.
 */
package com.weldemex.kuozhi.core.bean.study.task;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface MediaSource {
    String YOUKU = "youku";
    String SELF = "self";
}
