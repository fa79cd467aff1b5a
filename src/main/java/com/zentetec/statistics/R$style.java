/*
 * Holds one int constant for a style resource.
 */
package com.zentetec.statistics;

public final class R$style {
    public static final int transparent_activity = 2131755533;
}
