/*
 * Routes plugin item change events and install failures to registered listeners, running every
 * callback as a task on the supplied executor. Listeners register for one item key at a time.
 * dispatch matches each event to listeners by key. notifyFailure matches only by product and type
 * ID. Exceptions thrown by callbacks are caught and logged, so a failing listener does not
 * propagate an error out of its executor task.
 */
package com.selmetix.bravofen.plugin.internal

import com.selmetix.bravofen.plugin.model.PluginItemEvent
import com.selmetix.bravofen.plugin.model.PluginItemEventReason
import com.selmetix.bravofen.plugin.model.PluginItemKey
import com.selmetix.bravofen.plugin.model.PluginItemSnapshot
import com.selmetix.bravofen.util.BravoFenLogger
import app.plugin.PluginItemListener
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.Executor

internal class PluginEventDispatcher(private val executor: Executor) {
    data class Registration(val key: PluginItemKey, val listener: PluginItemListener)

    /**
     * Copy-on-write lets dispatch and notifyFailure iterate a stable snapshot while other threads
     * register or unregister.
     */
    private val registrations = CopyOnWriteArrayList<Registration>()

    fun register(
        key: PluginItemKey,
        current: PluginItemSnapshot?,
        replayLatest: Boolean,
        listener: PluginItemListener
    ) {
        /**
         * Removing an earlier identical pairing (listener compared by identity) keeps one
         * registration per listener and key, so registering twice does not deliver each event
         * twice.
         */
        registrations.removeAll { it.listener === listener && it.key == key }
        registrations += Registration(key, listener)
        if (replayLatest && current != null) {
            // The replayed event carries the REPLAY reason and no previous snapshot.
            post(listener, PluginItemEvent(PluginItemEventReason.REPLAY, current, null))
        }
    }

    /**
     * Drops this listener's registrations for every key at once.
     */
    fun unregister(listener: PluginItemListener) {
        registrations.removeAll { it.listener === listener }
    }

    fun dispatch(events: List<PluginItemEvent>) {
        events.forEach { event ->
            val key = event.current?.key ?: event.previous?.key ?: return@forEach
            registrations.filter { it.key == key }.forEach { post(it.listener, event) }
        }
    }

    fun notifyFailure(prodId: Int, typeId: Int, subVersion: String, stage: String, reason: String) {
        // Ignores any other fields of the key, so each registration with matching prodId and
        // typeId is notified.
        registrations.filter { it.key.prodId == prodId && it.key.typeId == typeId }
            .forEach { registration ->
                executor.execute {
                    try {
                        registration.listener.onInstallFailed(subVersion, stage, reason)
                    } catch (e: Throwable) {
                        logError("Failure callback threw", e)
                    }
                }
            }
    }

    private fun post(listener: PluginItemListener, event: PluginItemEvent) {
        executor.execute {
            try {
                listener.onItemChanged(event)
            } catch (e: Throwable) {
                logError("Item callback threw", e)
            }
        }
    }

    /**
     * Errors from the logger itself are swallowed so the executor task still completes normally.
     */
    private fun logError(message: String, error: Throwable) {
        try {
            BravoFenLogger.d(
                "PluginEvent",
                message,
                error::class.java.name,
                error.message.orEmpty()
            )
        } catch (_: Throwable) {
        }
    }
}
