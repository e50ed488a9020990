/*
 * Base for shell action delegates. findAction scans the subclass once for JSBridge methods and
 * caches them by action name, and ReactHandler uses that lookup to pick the method it invokes.
 */
package com.selmetix.shell.delegate;

import com.selmetix.shell.jsintf.Extend;
import com.selmetix.shell.jsintf.JSBridge;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

/**
 * 网页动作委托的基类：子类用 {@link JSBridge} 标注承接动作的方法，经 ShellWebView.addDelegate 挂到壳上。
 */
public abstract class AnnotationDelegate {

    private Map<String, Method> actions;

    public AnnotationDelegate() {
    }

    /** 本委托承接 action 的方法，没有时为 null。 */
    public final synchronized Method findAction(String action) {
        // The map is built on the first lookup under the lock, so the scan runs once per delegate
        // instance even with concurrent callers.
        if (actions == null) {
            actions = collectActions(getClass());
        }
        return actions.get(action);
    }

    private static Map<String, Method> collectActions(Class<?> type) {
        Map<String, Method> found = new HashMap<>();
        Class<?> c = type;
        while (c != null && c != AnnotationDelegate.class) {
            for (Method method : c.getDeclaredMethods()) {
                JSBridge bridge = method.getAnnotation(JSBridge.class);
                // Methods with more than one parameter are skipped. The first method found for an
                // action wins, so a subclass hides a superclass action of the same name; between
                // two such methods in one class, getDeclaredMethods order decides.
                if (bridge != null && method.getParameterTypes().length <= 1 && !found.containsKey(bridge.action())) {
                    // Needed so private or package-private handlers can be invoked from
                    // ReactHandler.
                    method.setAccessible(true);
                    found.put(bridge.action(), method);
                }
            }
            // 没有 @Extend 的类只承接自己声明的动作
            if (!c.isAnnotationPresent(Extend.class)) {
                break;
            }
            // The walk ends at AnnotationDelegate itself, or after the first class in the chain
            // that lacks Extend has been scanned.
            c = c.getSuperclass();
        }
        return found;
    }
}
