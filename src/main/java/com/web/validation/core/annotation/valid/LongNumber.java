/*
 * Runtime-retained field annotation bounding a long field's value between min and max.
 */
package com.web.validation.core.annotation.valid;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 验证long的值范围
 */
@Target( ElementType.FIELD )
@Retention( RetentionPolicy.RUNTIME )
@Documented
public @interface LongNumber {
    /**
     * The bounds are longs, so limits beyond the int range are allowed; both default to -1.
     */
    long min() default -1;
    long max() default -1;
    String code() default "";
    String message() default "field %s validate error，rule : longNumber";
}
