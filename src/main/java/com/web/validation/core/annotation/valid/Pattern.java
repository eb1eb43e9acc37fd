/*
 * Runtime-retained field annotation checking a String field's value against the regular expression
 * given in regex.
 */
package com.web.validation.core.annotation.valid;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 验证字符串的正则
 */
@Target( ElementType.FIELD )
@Retention( RetentionPolicy.RUNTIME )
@Documented
public @interface Pattern {
    /**
     * Has no default, so each use of the annotation must give a regex.
     */
    String regex();
    String code() default "";
    String message() default "field %s validate error，rule : pattern";
}
