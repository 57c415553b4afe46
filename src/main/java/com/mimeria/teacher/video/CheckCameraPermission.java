/*
 * Tests whether the camera is usable by opening the default camera and writing its own parameters
 * back; any exception marks it unusable, and an opened camera is released in both cases.
 */
package com.mimeria.teacher.video;

public class CheckCameraPermission {
    /**
     *
     * 方法描述：判断相机是否可用<br>
     */
    public static boolean isCameraCanUse() {
        boolean canUse = true;
        android.hardware.Camera mCamera = null;
        try {
            mCamera = android.hardware.Camera.open();
            android.hardware.Camera.Parameters mParameters = mCamera.getParameters();
            mCamera.setParameters(mParameters);
        } catch (Exception e) {
            canUse = false;
        }

        if(mCamera != null) {
            mCamera.release();
        }
        return canUse;
    }
}
