package com.selmetix.sky.api.data;

import java.util.HashMap;
import java.util.Map;

/**
 * Hands replies of synchronous requests to the thread waiting for them, by serial. A waiter
 * registers before sending, so a reply that arrives before waitFor is kept.
 */
public class SyncReplyWaiter {
    private final Map<Integer, Slot> slots = new HashMap<>();

    private static final class Slot {
        Object value;
        boolean done;
    }

    /**
     * false when a waiter for this serial is already registered.
     */
    public synchronized boolean register(int serial) {
        if (slots.containsKey(serial)) {
            return false;
        }
        slots.put(serial, new Slot());
        return true;
    }

    public synchronized void unregister(int serial) {
        slots.remove(serial);
    }

    /**
     * Delivers a reply; one nobody waits for is dropped.
     */
    public synchronized void deliver(int serial, Object value) {
        Slot slot = slots.get(serial);
        if (slot != null) {
            slot.value = value;
            slot.done = true;
            notifyAll();
        }
    }

    /**
     * Waits up to timeoutMillis for the reply and unregisters; null when none came.
     */
    public synchronized Object waitFor(int serial, long timeoutMillis) {
        Slot slot = slots.get(serial);
        if (slot == null) {
            return null;
        }
        long end = System.currentTimeMillis() + Math.max(0, timeoutMillis);
        try {
            while (!slot.done) {
                long left = end - System.currentTimeMillis();
                if (left <= 0) {
                    break;
                }
                wait(left);
            }
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        } finally {
            slots.remove(serial);
        }
        return slot.value;
    }
}
