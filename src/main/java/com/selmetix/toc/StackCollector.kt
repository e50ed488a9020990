package com.selmetix.toc

/**
 * Turns a stack trace into a snapshot; without includeSystem the frames of the framework
 * (android., java., kotlin., com.android.) are left out.
 */
object StackCollector {
    private val SYSTEM = listOf("android.", "androidx.", "java.", "javax.", "kotlin.", "com.android.", "dalvik.")

    @JvmStatic
    fun collect(includeSystem: Boolean, stackTrace: Array<StackTraceElement>): StackSnapshot =
        StackSnapshot(System.currentTimeMillis(),
            stackTrace.filter { frame -> includeSystem || SYSTEM.none { frame.className.startsWith(it) } })
}
