/*
 * Shows the intended call order on two command-line values: filter a Request first, then validate
 * it. On success it prints the cleaned values; otherwise it prints the failing rule's code and
 * message.
 */
package com.web.validation.example;

import com.web.validation.core.ValidationHandler;
import com.web.validation.core.annotation.process.ToLower;
import com.web.validation.core.annotation.process.TrimAll;
import com.web.validation.core.annotation.process.TrimPrefixAndSuffix;
import com.web.validation.core.annotation.valid.IntNumber;
import com.web.validation.core.annotation.valid.NotNullorEmpty;
import com.web.validation.core.annotation.valid.Pattern;
import com.web.validation.core.exception.ValidationFailException;

/**
 * 示例：过滤并验证命令行参数 name age
 */
public class Example {

    /**
     * name is trimmed and lowercased, then must be non-empty lowercase letters; age has all
     * whitespace removed, then must be a whole number from 1 to 150.
     */
    public static class Request {
        @TrimPrefixAndSuffix
        @ToLower
        @NotNullorEmpty(code = "E01")
        @Pattern(regex = "[a-z]+", code = "E02")
        private String name;
        @TrimAll
        @IntNumber(min = 1, max = 150, code = "E03")
        private String age;

        public String getName() { return name; }
        public void setName(String name) { this.name = name; }
        public String getAge() { return age; }
        public void setAge(String age) { this.age = age; }
    }

    public static void main(String[] args) {
        Request request = new Request();
        // A missing argument stays null; the filters skip it and NotNullorEmpty then rejects a
        // null name with E01.
        request.setName(args.length > 0 ? args[0] : null);
        request.setAge(args.length > 1 ? args[1] : null);
        // Must run before valid; for example " Bob " and "3 0" become "bob" and "30", which pass.
        ValidationHandler.process(request);
        try {
            ValidationHandler.valid(request);
            System.out.println("name=" + request.getName() + " age=" + request.getAge());
        } catch (ValidationFailException e) {
            System.out.println(e.getCode() + " " + e.getMessage());
        }
    }
}
