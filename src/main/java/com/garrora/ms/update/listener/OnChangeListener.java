/*
 * Callback that UpdateChangeObserver calls, with no arguments, on each content change it receives.
 */
package com.garrora.ms.update.listener;

public interface OnChangeListener {

    void onUpdateProgress();
}
