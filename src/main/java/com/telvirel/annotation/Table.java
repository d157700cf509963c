/*
 * A runtime-visible class annotation holding a table name in value and a remark, both defaulting
 * to empty.
 */
package com.telvirel.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 表注解
 */
@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
public @interface Table {
    
    String value() default "";
    
    String remark() default "";
}
