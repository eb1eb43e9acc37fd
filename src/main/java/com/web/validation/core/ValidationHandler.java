/*
 * Cleans and checks the fields of plain objects according to the annotations on each field. Two
 * static maps, filled once in the static block and only read afterwards, link each annotation type
 * to a handler. process rewrites String fields through their getter and setter, and valid reads
 * each field and throws on the first rule it breaks. Both walk from the object's class up through
 * its superclasses until a class name starts with Constants.NOT_VALIDATE, and both recurse into
 * fields marked ProcessChild or ValidChild. Call process before valid so the rules see the cleaned
 * values.
 */
package com.web.validation.core;

import com.esotericsoftware.reflectasm.MethodAccess;
import com.web.validation.core.annotation.process.ProcessChild;
import com.web.validation.core.annotation.process.ToLower;
import com.web.validation.core.annotation.process.ToUpper;
import com.web.validation.core.annotation.process.TrimAll;
import com.web.validation.core.annotation.process.TrimPrefixAndSuffix;
import com.web.validation.core.annotation.process.TrimTableChar;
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
import java.util.function.UnaryOperator;

/**
 * 验证与过滤入口
 */
public class ValidationHandler {

    /**
     * Validation handlers keyed by annotation type; each lambda reads its own annotation from the
     * field again to get the bounds, code and message.
     */
    private static final Map<Class<? extends Annotation>, ValidComponent> VALID_COMPONENTS = new HashMap<>();

    /**
     * Filter handlers keyed by annotation type; each one rewrites a single String property in
     * place.
     */
    private static final Map<Class<? extends Annotation>, ProcessComponment> PROCESS_COMPONENTS = new HashMap<>();

    static {
        VALID_COMPONENTS.put(NotNull.class, (field, obj) -> {
            NotNull rule = field.getAnnotation(NotNull.class);
            check(obj != null, rule.code(), rule.message(), field);
        });
        VALID_COMPONENTS.put(NotEmpty.class, (field, obj) -> {
            NotEmpty rule = field.getAnnotation(NotEmpty.class);
            // A null value passes, so NotEmpty only rejects a value that is present and empty.
            check(obj == null || !isEmpty(field, obj), rule.code(), rule.message(), field);
        });
        VALID_COMPONENTS.put(NotNullorEmpty.class, (field, obj) -> {
            NotNullorEmpty rule = field.getAnnotation(NotNullorEmpty.class);
            check(obj != null && !isEmpty(field, obj), rule.code(), rule.message(), field);
        });
        VALID_COMPONENTS.put(AssertTrue.class, (field, obj) -> {
            AssertTrue rule = field.getAnnotation(AssertTrue.class);
            // Compares the value's toString, so both Boolean true and the String "true" pass.
            check(obj == null || "true".equals(obj.toString()), rule.code(), rule.message(), field);
        });
        VALID_COMPONENTS.put(AssertFalse.class, (field, obj) -> {
            AssertFalse rule = field.getAnnotation(AssertFalse.class);
            check(obj == null || "false".equals(obj.toString()), rule.code(), rule.message(), field);
        });
        VALID_COMPONENTS.put(AssertBool.class, (field, obj) -> {
            AssertBool rule = field.getAnnotation(AssertBool.class);
            // Unlike AssertTrue, this compares the object itself with the strings, so it passes
            // only null or the exact String "true" or "false".
            check(obj == null || "true".equals(obj) || "false".equals(obj), rule.code(), rule.message(), field);
        });
        VALID_COMPONENTS.put(StringLength.class, (field, obj) -> {
            StringLength rule = field.getAnnotation(StringLength.class);
            // The bound -1 means no limit; for example with min=2 and max=3, "a" (length 1) fails
            // and "ab" passes.
            check(obj == null || between(obj.toString().length(), rule.min(), rule.max(), -1), rule.code(), rule.message(), field);
        });
        VALID_COMPONENTS.put(CollectionSize.class, (field, obj) -> {
            CollectionSize rule = field.getAnnotation(CollectionSize.class);
            // Casts straight to Collection, so this rule only fits collection-typed fields.
            check(obj == null || between(((Collection<?>) obj).size(), rule.min(), rule.max(), -1), rule.code(), rule.message(), field);
        });
        VALID_COMPONENTS.put(IntNumber.class, (field, obj) -> {
            IntNumber rule = field.getAnnotation(IntNumber.class);
            // The value goes through toString and is parsed, so numeric fields and numeric text
            // are checked the same way.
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
            // Non-lenient parsing rejects dates that don't exist, such as 2001-02-29, instead of
            // rolling them into the next month.
            format.setLenient(false);
            ParsePosition position = new ParsePosition(0);
            // The parse position must reach the end of the text, so trailing characters fail; for
            // "2001-02-28x" the index stops at 10 while the length is 11.
            check(obj == null || format.parse(obj.toString(), position) != null && position.getIndex() == obj.toString().length(),
                    rule.code(), rule.message(), field);
        });

        // Each filter skips null values; see filter.
        PROCESS_COMPONENTS.put(ToLower.class, filter(String::toLowerCase));
        PROCESS_COMPONENTS.put(ToUpper.class, filter(String::toUpperCase));
        PROCESS_COMPONENTS.put(TrimAll.class, filter(value -> value.replaceAll("\\s", "")));
        PROCESS_COMPONENTS.put(TrimPrefixAndSuffix.class, filter(String::trim));
        PROCESS_COMPONENTS.put(TrimTableChar.class, filter(value -> value.replace("\t", "")));
    }

    /**
     * 过滤对象及其父类的String属性
     */
    public static void process(Object obj) {
        if (obj == null) {
            return;
        }
        // Fields declared in superclasses are handled as well; MethodAccess is built per class in
        // the hierarchy.
        for (Class<?> clazz = obj.getClass(); !clazz.getName().startsWith(Constants.NOT_VALIDATE); clazz = clazz.getSuperclass()) {
            MethodAccess methodAccess = MethodAccess.get(clazz);
            for (Field field : clazz.getDeclaredFields()) {
                // Filters run in the order getAnnotations returns them, and each works on the
                // result of the one before it.
                for (Annotation annotation : field.getAnnotations()) {
                    ProcessComponment component = PROCESS_COMPONENTS.get(annotation.annotationType());
                    if (component != null) {
                        component.process(obj, field, methodAccess);
                    }
                }
                if (field.isAnnotationPresent(ProcessChild.class)) {
                    // The child is read directly from the field, so it needs no getter; a null
                    // child returns at once.
                    process(value(field, obj));
                }
            }
        }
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
                // Read once before any rule runs, so every rule on the field sees the same value.
                Object value = value(field, obj);
                for (Annotation annotation : field.getAnnotations()) {
                    ValidComponent component = VALID_COMPONENTS.get(annotation.annotationType());
                    if (component != null) {
                        // The first failing rule throws, which ends the whole walk, nested
                        // children included.
                        component.valid(field, value);
                    }
                }
                if (field.isAnnotationPresent(ValidChild.class)) {
                    // Recurses into the nested object; a null child is skipped by the null check
                    // at the top.
                    valid(value);
                }
            }
        }
    }

    /**
     * 通过get和set方法过滤String属性，null不处理
     */
    private static ProcessComponment filter(UnaryOperator<String> transform) {
        return new ProcessComponment() {
            @Override
            public <T> void process(T obj, Field field, MethodAccess methodAccess) {
                // Builds the accessor names by capitalising the first letter, so field "trim" uses
                // getTrim and setTrim; both must exist and the getter must return a String.
                String name = Character.toUpperCase(field.getName().charAt(0)) + field.getName().substring(1);
                String value = (String) methodAccess.invoke(obj, "get" + name);
                if (value != null) {
                    methodAccess.invoke(obj, "set" + name, transform.apply(value));
                }
            }
        };
    }

    /**
     * 读取属性值
     */
    private static Object value(Field field, Object obj) {
        // Opens private fields so they can be read without a getter; an IllegalAccessException is
        // rethrown unchecked.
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
            // The message is used as a format string and filled with the field name.
            throw new ValidationFailException(code, String.format(message, field.getName()));
        }
    }

    /**
     * 字符串为""，或集合没有元素
     */
    private static boolean isEmpty(Field field, Object obj) {
        // Empty means "" when the field's declared type name equals ValidComponent.STRING_CLASS;
        // any other type is cast to Collection and checked with isEmpty.
        return ValidComponent.STRING_CLASS.equals(field.getType().getName()) ? "".equals(obj) : ((Collection<?>) obj).isEmpty();
    }

    /**
     * 数字或文本能转换成数字并在范围内
     */
    private static <T extends Comparable<T>> boolean number(Object obj, Function<String, T> parse, T min, T max, T none) {
        try {
            // Text that won't parse, such as "five", counts as failing rather than throwing.
            return between(parse.apply(obj.toString()), min, max, none);
        } catch (NumberFormatException e) {
            return false;
        }
    }

    /**
     * 值在范围内，边界等于none时不限制
     */
    private static <T extends Comparable<T>> boolean between(T value, T min, T max, T none) {
        // A bound equal to none is ignored, so -1 itself can't serve as a real bound; for example
        // min=-1, max=10 lets 5 and -5 through but rejects 11.
        return (min.equals(none) || value.compareTo(min) >= 0) && (max.equals(none) || value.compareTo(max) <= 0);
    }
}
