package com.selmetix.shell.jsintf;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 标注委托里承接网页动作的方法。ReactHandler 按 action 找到方法后调用：无参方法直接调，
 * 有一个参数的方法收到网页传来的参数表（Map&lt;String, String&gt;），返回值原样交回给调用方。
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface JSBridge {
    /** 网页调用的动作名，如 "aliceTab.switchTab"。 */
    String action();

    /** 网页等待返回值的同步调用。 */
    boolean isSyncResult() default false;

    /** 附加服务（如 shellTerminalInfo），参数里带 callback 回调网页。 */
    boolean isAdditional() default false;
}
