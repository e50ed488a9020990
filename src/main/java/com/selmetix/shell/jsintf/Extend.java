package com.selmetix.shell.jsintf;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 标在委托类上：除本类的 {@link JSBridge} 方法外，父类的也一并承接；本类同名动作优先。
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface Extend {
}
