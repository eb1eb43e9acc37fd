/*
 * Runtime-retained field annotation marking a field whose value must not be null, with an optional
 * error code and message.
 */
package com.web.validation.core.annotation.valid;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target( ElementType.FIELD )
@Retention( RetentionPolicy.RUNTIME )
@Documented
public @interface NotNull {
    String code() default "";
    /**
     * Has one %s slot.
     */
    String message() default "field %s validate error，rule : notNull";
}
