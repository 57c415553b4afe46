/*
 * Adapts a ContentObserver to the simpler OnChangeListener: each change notification is logged and
 * then forwarded without its selfChange flag. The Handler given to the constructor is passed to
 * ContentObserver, which uses it to pick the thread onChange runs on. With a null listener,
 * changes are only logged.
 */
package com.garrora.ms.update.listener;

import android.database.ContentObserver;
import android.os.Handler;

import com.garrora.ms.update.utils.UpdateLog;

public class UpdateChangeObserver extends ContentObserver {

    private OnChangeListener onChangeListener;

    public UpdateChangeObserver(Handler handler, OnChangeListener onChangeListener) {
        super(handler);
        this.onChangeListener = onChangeListener;
    }

    @Override
    public void onChange(boolean selfChange) {
        UpdateLog.i("UpdateChangeObserver", "onChange # selfChange = " + selfChange);
        if (onChangeListener != null) {
            onChangeListener.onUpdateProgress();
        }
    }
}
