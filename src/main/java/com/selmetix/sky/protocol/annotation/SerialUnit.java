package com.selmetix.sky.protocol.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * The wire position of a struct field: fields are read and written in ascending value order.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({})
public @interface SerialUnit {
    int value();
}
