package com.android.utils;

import android.content.Context;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.os.Build;
import android.util.Log;

/**
 * Turns the torch (the flash of the first camera that has one) on and off.
 */
public class FlashlightHelper {

    private static final String TAG = "FlashlightHelper";

    private final CameraManager cameraManager;
    private boolean on;

    public FlashlightHelper(Context context) {
        cameraManager = (CameraManager) context.getSystemService(Context.CAMERA_SERVICE);
    }

    /** Needs Android 6 (torch mode); on older systems, or without a flash, nothing happens. */
    public void toggle() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || cameraManager == null) {
            return;
        }
        try {
            for (String id : cameraManager.getCameraIdList()) {
                Boolean flash = cameraManager.getCameraCharacteristics(id).get(CameraCharacteristics.FLASH_INFO_AVAILABLE);
                if (Boolean.TRUE.equals(flash)) {
                    cameraManager.setTorchMode(id, !on);
                    on = !on;
                    return;
                }
            }
        } catch (CameraAccessException | RuntimeException e) {
            Log.w(TAG, "torch: " + e);
        }
    }
}
