/*
 * Turns a shellreq JSON text into a Command. The serviceId becomes the action name and every other
 * non-null field becomes a string parameter. Whether the command is synchronous comes from the
 * JSBridge annotation on the method the given ReactHandler would pick, found in the same
 * newest-first order execute uses. This class only parses and classifies; running the Command is
 * up to the caller.
 */
package com.selmetix.shell.handler;

import com.alibaba.fastjson.JSONObject;
import com.selmetix.log.log1.Logger;
import com.selmetix.shell.delegate.AnnotationDelegate;
import com.selmetix.shell.jsintf.JSBridge;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.common.JsonUtils;

/**
 * 网页 shellreq 的命令：{"serviceId":"动作名","jsonData":…,"callback":"回调名",…}。
 * serviceId 之外的字段按文本放进参数表；动作的 {@link JSBridge#isSyncResult()} 决定网页是否等待返回值。
 */
public final class ShellCommandHandler {

    public static final class Command {
        public final String command;
        public final Map<String, String> params;
        /** 同步命令：在调用线程执行并把结果交回网页；否则在主线程执行，网页立即拿到 message。 */
        public final boolean isSync;
        public final String message;

        Command(String command, Map<String, String> params, boolean isSync, String message) {
            this.command = command;
            this.params = params;
            this.isSync = isSync;
            this.message = message;
        }
    }

    private ShellCommandHandler() {
    }

    /** 解析失败或没有 serviceId 时返回 null。 */
    public static Command handleCmd(ReactHandler handler, String json) {
        JSONObject object = JsonUtils.parseObject(json);
        // A null result from parsing is treated like a missing serviceId.
        String command = object == null ? null : object.getString("serviceId");
        if (command == null || command.isEmpty()) {
            Logger.getInstance().writeLog("Shell", "shellreq without serviceId");
            return null;
        }
        Map<String, String> params = new HashMap<>();
        for (Map.Entry<String, Object> entry : object.entrySet()) {
            if (!"serviceId".equals(entry.getKey()) && entry.getValue() != null) {
                // Nested objects and arrays are kept as their JSON text and numbers and booleans
                // as plain text, e.g. {"serviceId":"x","jsonData":{"a":1}} gives params
                // {jsonData={"a":1}}.
                params.put(entry.getKey(), entry.getValue().toString());
            }
        }
        // The sync flag reflects the delegates registered at parse time.
        return new Command(command, params, isSyncResult(handler, command), "");
    }

    /** 与 ReactHandler.execute 相同的查找顺序：后挂上的委托优先。 */
    @SuppressWarnings("unchecked")
    private static boolean isSyncResult(ReactHandler handler, String action) {
        try {
            // ReactHandler 不公开委托列表，这里只读不改
            Field field = ReactHandler.class.getDeclaredField("delegates");
            field.setAccessible(true);
            List<AnnotationDelegate> delegates = (List<AnnotationDelegate>) field.get(handler);
            for (int i = delegates.size() - 1; i >= 0; i--) {
                Method method = delegates.get(i).findAction(action);
                if (method != null) {
                    // The newest delegate with a match decides, so the flag comes from the same
                    // method execute would invoke.
                    return method.getAnnotation(JSBridge.class).isSyncResult();
                }
            }
        } catch (ReflectiveOperationException e) {
            Logger.getInstance().tryCatchLog("com.selmetix.shell.handler.ShellCommandHandler", e);
        }
        // No delegate for the action, or a reflection failure, counts as asynchronous.
        return false;
    }
}
