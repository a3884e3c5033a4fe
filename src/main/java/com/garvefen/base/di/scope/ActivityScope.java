/*
 * Runtime-retained, documented marker annotation with no members; ActivityComponent carries it.
 */
package com.garvefen.base.di.scope;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Documented
@Retention(RetentionPolicy.RUNTIME)
public @interface ActivityScope {
}
