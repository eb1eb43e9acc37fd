/*
 * Runtime-retained field annotation marking a String field whose text must match the date pattern
 * given in format.
 */
package com.web.validation.core.annotation.valid;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 验证字符串时间格式
 */
@Target( ElementType.FIELD )
@Retention( RetentionPolicy.RUNTIME )
@Documented
public @interface DateStringFormat {
    /**
     * Has no default, so every use of the annotation must supply a format.
     */
    String format();
    String code() default "";
    String message() default "field %s validate error，rule : dataStringFormat";
}
