/*
 * A single success flag reports how an upload attempt ended.
 */
package com.selmetix.log.crash;

/** 日志/崩溃文件上传结果回调。 */
public interface CrashReportBack {
    void onResponse(boolean success);
}
