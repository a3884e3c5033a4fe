/*
 * Source-retained annotation grouping int page-state codes; CONTENT is 1, NORMAL is 0, all others
 * are negative.
 */
package com.garvefen.base.helper.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface PageStateType {
    int ERROR = -1;
    int NORMAL = 0;
    int CONTENT = 1;
    int EMPTY = -2;
    int LOADING = -3;
    int NOWORK = -4;
}
