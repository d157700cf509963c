/*
 * A runtime-visible field annotation holding a column name, a remark and a type string, each
 * defaulting to empty.
 */
package com.telvirel.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 列注解
 */
@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface Column {
    
    String name() default "";
    
    String remark() default "";
    
    String type() default "";
}
