package com.web.validation.core;

import com.web.validation.core.annotation.valid.AssertBool;
import com.web.validation.core.annotation.valid.AssertFalse;
import com.web.validation.core.annotation.valid.AssertTrue;
import com.web.validation.core.annotation.valid.CollectionSize;
import com.web.validation.core.annotation.valid.DateStringFormat;
import com.web.validation.core.annotation.valid.DoubleNumber;
import com.web.validation.core.annotation.valid.IntNumber;
import com.web.validation.core.annotation.valid.LongNumber;
import com.web.validation.core.annotation.valid.NotEmpty;
import com.web.validation.core.annotation.valid.NotNull;
import com.web.validation.core.annotation.valid.NotNullorEmpty;
import com.web.validation.core.annotation.valid.Pattern;
import com.web.validation.core.annotation.valid.StringLength;
import com.web.validation.core.annotation.valid.ValidChild;
import com.web.validation.core.constants.Constants;
import com.web.validation.core.exception.ValidationFailException;

import java.lang.annotation.Annotation;
import java.lang.reflect.Field;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.function.Function;

/**
 * 验证与过滤入口
 */
public class ValidationHandler {

    private static final Map<Class<? extends Annotation>, ValidComponent> VALID_COMPONENTS = new HashMap<>();

    static {
        VALID_COMPONENTS.put(NotNull.class, (field, obj) -> {
            NotNull rule = field.getAnnotation(NotNull.class);
            check(obj != null, rule.code(), rule.message(), field);
        });
        VALID_COMPONENTS.put(NotEmpty.class, (field, obj) -> {
            NotEmpty rule = field.getAnnotation(NotEmpty.class);
            check(obj == null || !isEmpty(field, obj), rule.code(), rule.message(), field);
        });
        VALID_COMPONENTS.put(NotNullorEmpty.class, (field, obj) -> {
            NotNullorEmpty rule = field.getAnnotation(NotNullorEmpty.class);
            check(obj != null && !isEmpty(field, obj), rule.code(), rule.message(), field);
        });
        VALID_COMPONENTS.put(AssertTrue.class, (field, obj) -> {
            AssertTrue rule = field.getAnnotation(AssertTrue.class);
            check(obj == null || "true".equals(obj.toString()), rule.code(), rule.message(), field);
        });
        VALID_COMPONENTS.put(AssertFalse.class, (field, obj) -> {
            AssertFalse rule = field.getAnnotation(AssertFalse.class);
            check(obj == null || "false".equals(obj.toString()), rule.code(), rule.message(), field);
        });
        VALID_COMPONENTS.put(AssertBool.class, (field, obj) -> {
            AssertBool rule = field.getAnnotation(AssertBool.class);
            check(obj == null || "true".equals(obj) || "false".equals(obj), rule.code(), rule.message(), field);
        });
        VALID_COMPONENTS.put(StringLength.class, (field, obj) -> {
            StringLength rule = field.getAnnotation(StringLength.class);
            check(obj == null || between(obj.toString().length(), rule.min(), rule.max(), -1), rule.code(), rule.message(), field);
        });
        VALID_COMPONENTS.put(CollectionSize.class, (field, obj) -> {
            CollectionSize rule = field.getAnnotation(CollectionSize.class);
            check(obj == null || between(((Collection<?>) obj).size(), rule.min(), rule.max(), -1), rule.code(), rule.message(), field);
        });
        VALID_COMPONENTS.put(IntNumber.class, (field, obj) -> {
            IntNumber rule = field.getAnnotation(IntNumber.class);
            check(obj == null || number(obj, Integer::valueOf, rule.min(), rule.max(), -1), rule.code(), rule.message(), field);
        });
        VALID_COMPONENTS.put(LongNumber.class, (field, obj) -> {
            LongNumber rule = field.getAnnotation(LongNumber.class);
            check(obj == null || number(obj, Long::valueOf, rule.min(), rule.max(), -1L), rule.code(), rule.message(), field);
        });
        VALID_COMPONENTS.put(DoubleNumber.class, (field, obj) -> {
            DoubleNumber rule = field.getAnnotation(DoubleNumber.class);
            check(obj == null || number(obj, Double::valueOf, rule.min(), rule.max(), -1.0), rule.code(), rule.message(), field);
        });
        VALID_COMPONENTS.put(Pattern.class, (field, obj) -> {
            Pattern rule = field.getAnnotation(Pattern.class);
            check(obj == null || java.util.regex.Pattern.matches(rule.regex(), obj.toString()), rule.code(), rule.message(), field);
        });
        VALID_COMPONENTS.put(DateStringFormat.class, (field, obj) -> {
            DateStringFormat rule = field.getAnnotation(DateStringFormat.class);
            SimpleDateFormat format = new SimpleDateFormat(rule.format());
            format.setLenient(false);
            ParsePosition position = new ParsePosition(0);
            check(obj == null || format.parse(obj.toString(), position) != null && position.getIndex() == obj.toString().length(),
                    rule.code(), rule.message(), field);
        });
    }

    /**
     * 验证对象及其父类的属性，第一个不通过的规则抛出异常
     */
    public static void valid(Object obj) throws ValidationFailException {
        if (obj == null) {
            return;
        }
        for (Class<?> clazz = obj.getClass(); !clazz.getName().startsWith(Constants.NOT_VALIDATE); clazz = clazz.getSuperclass()) {
            for (Field field : clazz.getDeclaredFields()) {
                Object value = value(field, obj);
                for (Annotation annotation : field.getAnnotations()) {
                    ValidComponent component = VALID_COMPONENTS.get(annotation.annotationType());
                    if (component != null) {
                        component.valid(field, value);
                    }
                }
                if (field.isAnnotationPresent(ValidChild.class)) {
                    valid(value);
                }
            }
        }
    }

    /**
     * 读取属性值
     */
    private static Object value(Field field, Object obj) {
        field.setAccessible(true);
        try {
            return field.get(obj);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * 规则不通过时抛出验证失败异常
     */
    private static void check(boolean passed, String code, String message, Field field) throws ValidationFailException {
        if (!passed) {
            throw new ValidationFailException(code, String.format(message, field.getName()));
        }
    }

    /**
     * 字符串为""，或集合没有元素
     */
    private static boolean isEmpty(Field field, Object obj) {
        return ValidComponent.STRING_CLASS.equals(field.getType().getName()) ? "".equals(obj) : ((Collection<?>) obj).isEmpty();
    }

    /**
     * 数字或文本能转换成数字并在范围内
     */
    private static <T extends Comparable<T>> boolean number(Object obj, Function<String, T> parse, T min, T max, T none) {
        try {
            return between(parse.apply(obj.toString()), min, max, none);
        } catch (NumberFormatException e) {
            return false;
        }
    }

    /**
     * 值在范围内，边界等于none时不限制
     */
    private static <T extends Comparable<T>> boolean between(T value, T min, T max, T none) {
        return (min.equals(none) || value.compareTo(min) >= 0) && (max.equals(none) || value.compareTo(max) <= 0);
    }
}
