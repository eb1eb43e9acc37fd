/*
 * Contract for field validators: valid inspects one field of obj and reports failure by throwing
 * ValidationFailException.
 */
package com.web.validation.core;

import com.web.validation.core.exception.ValidationFailException;

import java.lang.reflect.Field;

/**
 * 属性验证接口
 */
public interface ValidComponent {
    String STRING_CLASS="java.lang.String";
    void    valid(Field field, Object obj) throws ValidationFailException;
}
