/*
 * Source-retained annotation grouping int refresh-state codes; NORMAL is 0 and every other code is
 * a distinct negative value.
 */
package com.garvefen.base.helper.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface RefreshType {
    int NOTMORE = -1;
    int NORMAL = 0;
    int LOADMOREFAIL = -2;
    int REFRESHFAIL = -3;
    int LOADMORE = -4;
    int REFRESH = -5;
}
