/*
 * Runtime-retained field annotation marking a collection or String field that must be both present
 * and non-empty.
 */
package com.web.validation.core.annotation.valid;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 非空验证 集合或者字符串不能为空
 */
@Target( ElementType.FIELD )
@Retention( RetentionPolicy.RUNTIME )
@Documented
public @interface NotNullorEmpty {
    String code() default "";
    /**
     * Carries one %s slot, like the other rule messages.
     */
    String message() default "field %s validate error，rule : notNullorEmpty";

}
