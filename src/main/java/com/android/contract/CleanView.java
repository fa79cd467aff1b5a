package com.android.contract;

/** Marker of the first result page (FinishCleanFragment). */
public interface CleanView {
}
