/*
 * Holds an ordered list of delegates with no duplicates and runs page actions against it. execute
 * scans from the newest delegate back, invokes the first method whose JSBridge action matches and
 * returns that method's value. A method with no parameters is called bare, and a one-parameter
 * method gets a fresh HashMap copy of the params, so a delegate may change its map without
 * touching the caller's.
 */
package com.selmetix.shell.handler;

import com.selmetix.log.log1.Logger;
import com.selmetix.shell.delegate.AnnotationDelegate;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 网页动作分发：JS 接口把动作名和参数交进来，按 {@link com.selmetix.shell.jsintf.JSBridge} 找到委托方法执行。
 * 后挂上的委托优先，在调用方线程上执行。
 */
public class ReactHandler {

    /**
     * Copy-on-write so execute can iterate while delegates are added or removed on another thread.
     * ShellCommandHandler reads this field by reflection under this exact name.
     */
    private final List<AnnotationDelegate> delegates = new CopyOnWriteArrayList<>();

    public void addDelegate(AnnotationDelegate delegate) {
        // Adding a delegate that is already present does not move it, so it keeps the priority of
        // its first add.
        if (delegate != null && !delegates.contains(delegate)) {
            delegates.add(delegate);
        }
    }

    public void removeDelegate(AnnotationDelegate delegate) {
        delegates.remove(delegate);
    }

    public Object execute(String action) {
        return execute(action, Collections.<String, String>emptyMap());
    }

    /** 没有委托承接该动作时返回 null。 */
    public Object execute(String action, Map<String, String> params) {
        // With delegates A then B both declaring an action, B's method runs and A's is never
        // tried.
        for (int i = delegates.size() - 1; i >= 0; i--) {
            AnnotationDelegate delegate = delegates.get(i);
            Method method = delegate.findAction(action);
            if (method == null) {
                continue;
            }
            try {
                if (method.getParameterTypes().length == 0) {
                    return method.invoke(delegate);
                }
                return method.invoke(delegate, new HashMap<>(params == null ? Collections.<String, String>emptyMap() : params));
            } catch (InvocationTargetException e) {
                // Logs the delegate's own exception rather than the reflection wrapper around it.
                Logger.getInstance().tryCatchLog("com.selmetix.shell.handler.ReactHandler", e.getCause());
            } catch (Throwable e) {
                Logger.getInstance().tryCatchLog("com.selmetix.shell.handler.ReactHandler", e);
            }
            // A failed call returns null and does not fall back to older delegates.
            return null;
        }
        Logger.getInstance().writeLog("Shell", "no delegate for action " + action);
        return null;
    }
}
