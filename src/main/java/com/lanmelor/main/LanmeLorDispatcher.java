/*
 * One static map from tag to a copy-on-write list of listeners is shared by all callers:
 * addListener fills it and dispatcher(tag, payload) reads it, while dispatcher(task, params) does
 * not touch the map and calls the task directly.
 */
package com.lanmelor.main;

import com.lanmelor.AbstractAdRender;
import com.lanmelor.start.LanmeLorLogUtil;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The SDK's event bus: listeners register per tag; a task is run through its excute, and a tag's
 * payload goes to each of the tag's listeners, on the caller's thread.
 */
public final class LanmeLorDispatcher {
    private static final Map<String, List<AbstractAdRender>> LISTENERS = new ConcurrentHashMap<>();

    private LanmeLorDispatcher() {
    }

    /** Registers the listener for the tag once: a second call with the same listener is ignored. */
    public static void addListener(String tag, AbstractAdRender listener) {
        // computeIfAbsent creates a tag's list atomically, so two threads registering under a new
        // tag end up sharing one list.
        List<AbstractAdRender> listeners = LISTENERS.computeIfAbsent(tag, t -> new CopyOnWriteArrayList<>());
        // Compares by identity, not equals, so two distinct listeners that are equal both get
        // registered.
        if (listeners.stream().noneMatch(l -> l == listener)) {
            listeners.add(listener);
        }
    }

    /** Runs the task: its excute, tagged with its class's name. */
    public static void dispatcher(AbstractAdRender task, Object params) {
        // For example, a task of class FooTask runs as excute("FooTask", params).
        task.excute(task.getClass().getSimpleName(), params);
    }

    /** Hands the payload to each listener of the tag; one that throws does not stop the others. */
    public static void dispatcher(String tag, Object payload) {
        List<AbstractAdRender> listeners = LISTENERS.get(tag);
        // With no listener ever registered for the tag, the payload is dropped without notice.
        if (listeners == null) {
            return;
        }
        // A CopyOnWriteArrayList iterator walks a snapshot, so a listener added during this loop
        // is not called for this payload.
        for (AbstractAdRender listener : listeners) {
            try {
                listener.excuteResult(tag, payload);
            } catch (RuntimeException e) {
                LanmeLorLogUtil.e("LanmeLorDispatcher", tag + ": " + e);
            }
        }
    }
}
