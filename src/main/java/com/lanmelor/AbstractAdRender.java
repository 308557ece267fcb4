/*
 * Base type that LanmeLorDispatcher works with: a subclass overrides excute to run as a task and
 * excuteResult to get the payloads of a tag it registered under; onError and onSuccess carry a
 * code and extra objects.
 */
package com.lanmelor;

import android.os.Handler;
import android.os.Looper;

/**
 * A task or listener of LanmeLorDispatcher: run through excute, told of a tag's payload through
 * excuteResult. The hooks do nothing here; subclasses call them through super.
 */
public abstract class AbstractAdRender {
    /** On the main looper, so that a task built or run on a worker thread can post from it. */
    protected Handler handler = new Handler(Looper.getMainLooper());

    /**
     * LanmeLorDispatcher.dispatcher(task, params) calls this with the subclass's simple class name
     * as the tag.
     */
    public void excute(String tag, Object params) {
    }

    public void excuteResult(String tag, Object result) {
    }

    public void onError(String tag, int code, int retryCount, Object[] objects) {
    }

    public void onSuccess(Object returnVo, int code, Object[] objects) {
    }
}
