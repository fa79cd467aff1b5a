package com.android.event;

/**
 * Posted when a scan page closes, with the scene it was opened for.
 */
public class ScanSceneEvent {

    public final int scene;

    public ScanSceneEvent(int scene) {
        this.scene = scene;
    }
}
