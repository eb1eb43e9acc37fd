/*
 * Runtime-retained field annotation bounding a list field's size by min and max, readable through
 * reflection at validation time.
 */
package com.web.validation.core.annotation.valid;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 验证集合的大小，（list类型）
 */
@Target( ElementType.FIELD )
@Retention( RetentionPolicy.RUNTIME )
@Documented
public @interface CollectionSize {
    /**
     * Both bounds default to -1 when the annotation omits them.
     */
    int min() default -1;
    int max() default -1;
    String code() default "";
    String message() default "field %s validate error，rule : collectionSize";
}
