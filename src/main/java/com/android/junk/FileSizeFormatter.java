/*
 * Turns byte counts into decimal units, stepping by 1000 rather than 1024 through B, KB, MB and
 * GB. formatSize returns the number and unit together and formatSizeValue only the number.
 * toUnitValue and getSizeUnit give the same parts separately, as a float and a unit name.
 */
package com.android.junk;

public class FileSizeFormatter {

    /**
     * 格式化文件大小
     */
    public static String formatSize(double size) {

        if (size < 0) {
            return "-1B";
        }

        float f = 0;
        String unit = "";

        // Example: 1,536,000 bytes is at least one million but under a billion, so f is 1.536 and
        // the unit is MB, printed as 1.54MB.
        if (size < 1000) {
            f = (float) (size);
            unit = "B";
        } else if (size < 1 * 1000 * 1000) {
            f = (float) (size / 1000);
            unit = "KB";
        } else if (size < 1 * 1000 * 1000 * 1000) {
            f = (float) (size / (1 * 1000 * 1000));
            unit = "MB";
        } else if (size < 1L * 1000 * 1000 * 1000 * 1000) {
            f = (float) (size / (1 * 1000 * 1000 * 1000));
            unit = "GB";
        } else {
            return "too large size";
        }

        // Precision drops as the scaled value grows: two decimals under 10, one under 100 and none
        // up to 1000, so 45,678 bytes becomes 45.7KB. String.format uses the default locale, so
        // the decimal separator may be a comma.
        if (f < 10) {
            return String.format("%.2f", f) + unit;
        } else if (f < 100) {
            return String.format("%2.1f", f) + unit;
        } else if (f < 1000) {
            return String.format("%3.0f", f) + unit;
        }

        return "";
    }

    /**
     * 格式化文件大小
     */
    public static String formatSizeValue(double size) {

        if (size < 0) {
            return "0";
        }

        float f = 0;

        if (size < 1000) {
            f = (float) (size);

        } else if (size < 1 * 1000 * 1000) {
            f = (float) (size / 1000);

        } else if (size < 1 * 1000 * 1000 * 1000) {
            f = (float) (size / (1 * 1000 * 1000));

        } else if (size < 1L * 1000 * 1000 * 1000 * 1000) {
            f = (float) (size / (1 * 1000 * 1000 * 1000));

        } else {
            // Unlike formatSize, sizes of a trillion bytes or more yield a zero that prints as
            // 0.00.
            f = 0;
        }

        if (f < 10) {
            return String.format("%.2f", f);
        } else if (f < 100) {
            return String.format("%2.1f", f);
        } else if (f < 1000) {
            return String.format("%3.0f", f);
        }

        return "";
    }

    public static float toUnitValue(double size) {

        if (size < 0) {
            return 0F;
        }

        float f = 0;

        if (size < 1000) {
            f = (float) (size);

        } else if (size < 1 * 1000 * 1000) {
            f = (float) (size / 1000);

        } else if (size < 1 * 1000 * 1000 * 1000) {
            f = (float) (size / (1 * 1000 * 1000));

        } else if (size < 1L * 1000 * 1000 * 1000 * 1000) {
            f = (float) (size / (1 * 1000 * 1000 * 1000));

        } else {
            return 0F;
        }

        return f;
    }

    /** NetSpeedTest's name for toUnitValue. */
    public static float getSizeValue(double size) {
        return toUnitValue(size);
    }

    /**
     * Uses the same thresholds as toUnitValue, so the two agree for one size. Negative and
     * oversized inputs give the same texts as formatSize.
     */
    public static String getSizeUnit(double size) {

        if (size < 0) {
            return "-1B";
        }

        String unit = "";

        if (size < 1 * 1000) {
            unit = "B";
        } else if (size < 1 * 1000 * 1000) {
            unit = "KB";
        } else if (size < 1 * 1000 * 1000 * 1000) {
            unit = "MB";
        } else if (size < 1L * 1000 * 1000 * 1000 * 1000) {
            unit = "GB";

        } else {
            return "too large size";
        }

        return unit;
    }
}
