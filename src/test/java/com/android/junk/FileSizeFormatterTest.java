/*
 * Checks that formatSize prints 1000-based units with three significant digits, turns negative
 * input into -1B, and returns a fixed message past its largest unit.
 */
package com.android.junk;

import static org.junit.Assert.assertEquals;

import java.util.Locale;

import org.junit.BeforeClass;
import org.junit.Test;

public class FileSizeFormatterTest {

    @BeforeClass
    public static void englishDigits() {
        // Fixes the decimal separator to a dot for every case in the class.
        Locale.setDefault(Locale.US);
    }

    @Test
    public void formatsDecimalUnitsWithThreeDigits() {
        // Spaces are removed before comparing, so this case passes with or without a space between
        // number and unit.
        assertEquals("999B", FileSizeFormatter.formatSize(999).replace(" ", ""));
        assertEquals("1.50KB", FileSizeFormatter.formatSize(1500));
        assertEquals("23.5MB", FileSizeFormatter.formatSize(23_450_000));
        assertEquals("123GB", FileSizeFormatter.formatSize(123_400_000_000L));
        assertEquals("-1B", FileSizeFormatter.formatSize(-5));
        assertEquals("too large size", FileSizeFormatter.formatSize(2e12));
    }
}
