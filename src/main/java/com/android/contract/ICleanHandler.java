package com.android.contract;

/** Implemented by DefaultCleanHandler; declares nothing. */
public interface ICleanHandler {
}
