/*
 * Lets screenshot listeners override only onSuccess; the start and failure callbacks do nothing.
 */
package com.mimeria.teacher.utils.screenshot;

public abstract class SimpleScreenshotListener implements ScreenshotListener {

    @Override
    public void onPreStart() {

    }

    @Override
    public void onFail(int code, String message) {

    }
}
