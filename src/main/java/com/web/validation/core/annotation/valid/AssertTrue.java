/*
 * Runtime-retained field annotation marking a field whose value must be true; its target allows it
 * on fields only.
 */
package com.web.validation.core.annotation.valid;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 验证是否为true
 */
@Target( ElementType.FIELD )
@Retention( RetentionPolicy.RUNTIME )
@Documented
public @interface AssertTrue {
    String code() default "";
    /**
     * Contains one %s slot, like the other rule messages.
     */
    String message() default "field %s validate error，rule : assertTrue";
}
