/*
 * Reports file sizes and formats byte or KB counts for display, using 1024-based units.
 */
package com.cyravio.camera.utils;

import java.io.File;
import java.math.BigDecimal;
import java.util.Locale;

public class FileSizeUtil {
    public static final int SIZETYPE_B = 1;
    public static final int SIZETYPE_KB = 2;
    public static final int SIZETYPE_MB = 3;
    public static final int SIZETYPE_GB = 4;

    /**
     * Bytes of a file, 0 when it does not exist.
     */
    public static long getFileSize(File file) {
        return file != null && file.exists() ? file.length() : 0;
    }

    /**
     * size (bytes) in the unit sizeType (SIZETYPE_*), rounded to 2 decimals.
     */
    public static double FormetFileSize(long size, int sizeType) {
        double d;
        switch (sizeType) {
            case SIZETYPE_KB:
                d = size / 1024.0;
                break;
            case SIZETYPE_MB:
                d = size / 1048576.0;
                break;
            case SIZETYPE_GB:
                d = size / 1073741824.0;
                break;
            default:
                // Any unknown sizeType, SIZETYPE_B included, leaves the value in bytes.
                d = size;
        }
        // new BigDecimal(double) keeps the exact binary value, so a halfway decimal such as 1.005
        // rounds down to 1.00. For example, 2560 bytes in KB is 2.5 and becomes 2.50.
        return new BigDecimal(d).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    /**
     * A size in KB as text in the largest fitting unit, e.g. 1536 gives "1.50MB".
     */
    public static String convertKBSize(long kb) {
        // The thresholds are in KB, so 1048576 KB is one GB. A value of 1023 is returned as
        // "1023KB", an integer with no decimals.
        if (kb >= 1048576) {
            return String.format(Locale.US, "%.2fGB", kb / 1048576.0);
        } else if (kb >= 1024) {
            return String.format(Locale.US, "%.2fMB", kb / 1024.0);
        }
        return kb + "KB";
    }
}
