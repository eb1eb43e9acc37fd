/*
 * Runtime-retained field annotation, readable through reflection, marking a String field whose
 * text must read true or false.
 */
package com.web.validation.core.annotation.valid;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 验证是否是true或false(String类型)
 */
@Target( ElementType.FIELD )
@Retention( RetentionPolicy.RUNTIME )
@Documented
public @interface AssertBool {
    String code() default "";
    /**
     * The default message has one %s slot, placed after the word field.
     */
    String message() default "field %s validate error，rule : assertBool";
}
