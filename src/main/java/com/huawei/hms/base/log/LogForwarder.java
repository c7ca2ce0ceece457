/*
 * Forwards init and println to a LogNode delegate set through setDelegate; until one is set both
 * calls do nothing, and the constructor ignores its config holder.
 */
package com.huawei.hms.base.log;

import android.content.Context;

import logconfig.LogConfigHolder;

public class LogForwarder implements LogNode {
    public LogNode mDelegate;

    public LogForwarder(LogConfigHolder configHolder) {
    }

    @Override
    // init
    public void init(Context context, String name) {
        // The field is read once into a local, so the null check and the call use the same
        // delegate.
        LogNode delegate = this.mDelegate;
        if (delegate != null) {
            delegate.init(context, name);
        }
    }

    @Override
    // setDelegate
    public void setDelegate(LogNode delegate) {
        this.mDelegate = delegate;
    }

    @Override
    // println
    public void println(String prefix, int priority, String tag, String message) {
        LogNode delegate = this.mDelegate;
        if (delegate != null) {
            delegate.println(prefix, priority, tag, message);
        }
    }
}
