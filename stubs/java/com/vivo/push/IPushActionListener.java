/*
 * Stand-in for the vivo push SDK listener com.vivo.push.IPushActionListener (not served).
 * state 0 means success.
 */
package com.vivo.push;

public interface IPushActionListener {
    void onStateChanged(int state);
}
