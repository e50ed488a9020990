package com.selmetix.init.component

/**
 * A unit of start-up work queued with AppHolder.addTask. AppHolder runs queued tasks in order of
 * priority (0 before 1), each once, on the thread that starts the app's init.
 */
abstract class InitTask(val name: String, val priority: Int) {

    abstract fun execute()

    override fun toString(): String = "$name($priority)"
}
