package com.solmelor.wifi.utils;

/**
 * Stand-in: what the original manager did is not known (it ran after consent, and may have
 * filled ScheduleJobService's jobs). init does nothing.
 */
public class PretendActiveManager {

    private static final PretendActiveManager instance = new PretendActiveManager();

    public static PretendActiveManager getInstance() {
        return instance;
    }

    public void init() {
    }
}
