/*
 * Checks valid against one object whose defaults satisfy every rule. Each case breaks one field
 * and expects the matching code, and other cases use values that every rule lets through.
 */
package com.web.validation.core;

import com.web.validation.core.annotation.valid.*;
import com.web.validation.core.exception.ValidationFailException;
import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.function.Consumer;

import static org.junit.Assert.assertEquals;

public class ValidationHandlerValidTest {

    /**
     * Supplies a rule from a superclass, reached through the superclass walk.
     */
    public static class Base {
        @NotNull(code = "notNull")
        Object notNull = "x";
    }

    /**
     * Nested object reached only through ValidChild.
     */
    public static class Child {
        @NotNull(code = "child")
        String name = "x";
    }

    /**
     * Every default value passes its rule, so a single change causes exactly one failure.
     */
    public static class Rules extends Base {
        @NotEmpty(code = "notEmpty")
        String notEmpty = "x";
        @NotEmpty(code = "notEmptyList")
        List<String> list = Arrays.asList("a");
        @NotNullorEmpty(code = "notNullorEmpty")
        String notNullorEmpty = "x";
        @AssertTrue(code = "assertTrue")
        Boolean assertTrue = true;
        @AssertFalse(code = "assertFalse")
        String assertFalse = "false";
        @AssertBool(code = "assertBool")
        String assertBool = "true";
        @StringLength(min = 2, max = 3, code = "stringLength")
        String stringLength = "ab";
        @CollectionSize(max = 2, code = "collectionSize")
        List<String> collectionSize = Arrays.asList("a");
        @IntNumber(max = 10, code = "intNumber")
        String intNumber = "5";
        /**
         * The primitive is boxed and then parsed from its text "5".
         */
        @LongNumber(min = 1, code = "longNumber")
        long longNumber = 5;
        @DoubleNumber(min = 0.5, max = 1.5, code = "doubleNumber")
        Double doubleNumber = 1.0;
        @Pattern(regex = "[a-z]+", code = "pattern")
        String pattern = "abc";
        @DateStringFormat(format = "yyyy-MM-dd", code = "date")
        String date = "2000-02-29";
        @ValidChild
        Child child = new Child();
    }

    /**
     * Uses a fresh Rules each time, applies one change, and requires the thrown code to match; if
     * nothing is thrown, it fails with an AssertionError.
     */
    private static ValidationFailException assertFails(String code, Consumer<Rules> breaker) {
        Rules rules = new Rules();
        breaker.accept(rules);
        try {
            ValidationHandler.valid(rules);
        } catch (ValidationFailException e) {
            assertEquals(code, e.getCode());
            return e;
        }
        throw new AssertionError("expected " + code);
    }

    @Test
    public void goodObjectPassesAndBrokenFieldThrowsCodeAndMessage() throws ValidationFailException {
        ValidationHandler.valid(new Rules());
        // The message comes from the annotation's default format filled with the field name; 11 is
        // above max 10.
        assertEquals("field intNumber validate error，rule : intNumber", assertFails("intNumber", r -> r.intNumber = "11").getMessage());
        assertFails("notNull", r -> r.notNull = null);
        // The failure inside the nested Child propagates with the child's code.
        assertFails("child", r -> r.child.name = null);
    }

    @Test
    public void eachRuleFailsOnABadValue() {
        assertFails("notEmpty", r -> r.notEmpty = "");
        // An empty collection fails the collection branch of NotEmpty.
        assertFails("notEmptyList", r -> r.list = new ArrayList<>());
        assertFails("notNullorEmpty", r -> r.notNullorEmpty = null);
        assertFails("notNullorEmpty", r -> r.notNullorEmpty = "");
        assertFails("assertTrue", r -> r.assertTrue = false);
        assertFails("assertFalse", r -> r.assertFalse = "true");
        assertFails("assertBool", r -> r.assertBool = "yes");
        assertFails("stringLength", r -> r.stringLength = "a");
        assertFails("collectionSize", r -> r.collectionSize = Arrays.asList("a", "b", "c"));
        // Text that can't be parsed fails instead of throwing NumberFormatException.
        assertFails("intNumber", r -> r.intNumber = "five");
        assertFails("longNumber", r -> r.longNumber = 0);
        assertFails("doubleNumber", r -> r.doubleNumber = 1.6);
        assertFails("pattern", r -> r.pattern = "abc1");
        // 2000-02-29 passes as a leap day, but 2001 has no February 29, so strict parsing rejects
        // it.
        assertFails("date", r -> r.date = "2001-02-29");
        // A valid date followed by a character still fails because the whole text must be used.
        assertFails("date", r -> r.date = "2001-02-28x");
    }

    @Test
    public void nullAndMinusOneBoundsPass() throws ValidationFailException {
        // Null passes every rule except NotNull and NotNullorEmpty, and open bounds accept values
        // at the extremes.
        Rules rules = new Rules();
        rules.notEmpty = null;
        rules.list = null;
        rules.assertTrue = null;
        rules.assertFalse = null;
        rules.assertBool = null;
        rules.stringLength = null;
        // Only max is given, so the lower bound is left open and -5 passes.
        rules.intNumber = "-5";
        rules.doubleNumber = null;
        rules.pattern = null;
        rules.date = null;
        rules.child = null;
        rules.collectionSize = Collections.emptyList();
        // With only min=1 set, the largest long still passes.
        rules.longNumber = Long.MAX_VALUE;
        ValidationHandler.valid(rules);
    }
}
