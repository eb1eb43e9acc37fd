/*
 * Checks that process applies each String filter in place, leaves null values as they are, and
 * follows ProcessChild into a nested object.
 */
package com.web.validation.core;

import com.web.validation.core.annotation.process.*;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

public class ValidationHandlerProcessTest {

    public static class Form {
        /**
         * Both filters run in declaration order, upper first and then lower, which is why the test
         * expects "abc".
         */
        @ToUpper @ToLower
        private String lower = "AbC";
        @ToUpper
        private String upper = "aBc";
        /**
         * Every whitespace character goes, including tab, CR and LF, leaving "abc".
         */
        @TrimAll
        private String all = " a \tb\r\nc ";
        @TrimPrefixAndSuffix
        private String trim = " a b ";
        /**
         * Only tabs are removed, so the trailing space stays and the result is "ab ".
         */
        @TrimTableChar
        private String tab = "\ta\tb ";
        /**
         * Has no getter or setter; ProcessChild reads it by reflection, and its null value in the
         * first test is skipped.
         */
        @ProcessChild
        private Form child;

        public String getLower() { return lower; }
        public void setLower(String lower) { this.lower = lower; }
        public String getUpper() { return upper; }
        public void setUpper(String upper) { this.upper = upper; }
        public String getAll() { return all; }
        public void setAll(String all) { this.all = all; }
        public String getTrim() { return trim; }
        public void setTrim(String trim) { this.trim = trim; }
        public String getTab() { return tab; }
        public void setTab(String tab) { this.tab = tab; }
    }

    /**
     * Declares no fields of its own, so its fields are reached only through the superclass walk.
     */
    public static class SubForm extends Form {
    }

    @Test
    public void filtersApplyInOrderAndNullStaysNull() {
        Form form = new Form();
        form.trim = null;
        ValidationHandler.process(form);
        assertEquals("abc", form.lower);
        assertEquals("ABC", form.upper);
        assertEquals("abc", form.all);
        assertNull(form.trim);
        assertEquals("ab ", form.tab);
    }

    @Test
    public void processChildFiltersTheChildAndItsSuperclass() {
        Form form = new Form();
        form.child = new SubForm();
        ValidationHandler.process(form);
        // The child's inherited field " a b " is trimmed at both ends to "a b".
        assertEquals("a b", form.child.trim);
    }
}
