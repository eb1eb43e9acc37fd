package com.web.validation.core;

import com.esotericsoftware.reflectasm.MethodAccess;

import java.lang.reflect.Field;

/**
 * 属性过滤接口
 */
public interface ProcessComponment {

    /**
     * 属性过滤控制
     * obj                待处理对象
     * field              属性
     * methodAccess       属性方法反射代理
     */
    <T> void  process(T obj, Field field,MethodAccess methodAccess);
}
