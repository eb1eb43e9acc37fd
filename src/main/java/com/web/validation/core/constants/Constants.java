/*
 * Shared constants, declared as interface fields, which makes them implicitly public static final.
 */
package com.web.validation.core.constants;

public interface Constants {

    //不进行验证的包
    String   NOT_VALIDATE="java.lang";
}
