/*
 * The filter answers true for every throwable, whatever its type.
 */
package com.selmetix.log.crash;

/**
 * 调试开关用：忽略所有未捕获异常（只记录，不结束进程）。
 */
public class IgnoreHandlerFilter implements CrashHandler.IgnoredFilter {
    @Override
    public boolean isIgnored(Throwable e) {
        return true;
    }
}
