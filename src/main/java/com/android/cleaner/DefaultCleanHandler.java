/*
 * Declares an ICleanHandler implementation that has no members of its own.
 */
package com.android.cleaner;

import com.android.contract.ICleanHandler;

public class DefaultCleanHandler implements ICleanHandler {
}
