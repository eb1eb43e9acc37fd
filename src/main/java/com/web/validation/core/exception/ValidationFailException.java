/*
 * Checked exception that carries the failing rule's code together with the formatted message.
 */
package com.web.validation.core.exception;

/**
 * 验证失败异常
 */
public class ValidationFailException extends Exception {

    private final String code;

    public ValidationFailException(String code, String message) {
        super(message);
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
