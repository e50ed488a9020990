package com.selmetix.toc

/**
 * A thread's stack at one moment, with the time it was taken.
 */
class StackSnapshot(val time: Long, val frames: List<StackTraceElement>) {
    override fun toString(): String = frames.joinToString("\n\tat ", "[$time]\n\tat ")
}
