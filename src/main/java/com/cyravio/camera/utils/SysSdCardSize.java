/*
 * Reports storage size and free space in gigabytes of 1024³ bytes using StatFs. The SD methods
 * read the volume holding the app's external files directory, and the ROM methods read the data
 * directory. Each one multiplies block size by a block count and divides down. The external total
 * is rounded up to a common card capacity by calibrationTotalSize. The other three are rounded
 * half-up to two decimals.
 */
package com.cyravio.camera.utils;

import android.os.Environment;
import android.os.StatFs;

import com.cyravio.camera.BaseApplication;

import java.io.File;
import java.math.BigDecimal;

public class SysSdCardSize {

    /**
     *
     * SDCard的总大小(GB，经校准)
     */
    public static int getSDTotalSize() {
        File path = BaseApplication.getContext()
                .getExternalFilesDir(null);
        StatFs stat = new StatFs(path.getPath());
        long blockSize = stat.getBlockSize();
        long totalBlocks = stat.getBlockCount();
        // The product is taken in long before the cast to double. For example, 4096-byte blocks ×
        // 15,000,000 blocks = 61,440,000,000 bytes ≈ 57.22 GB, which calibrates to 64.
        double allSize = (double)(blockSize * totalBlocks) / 1024 / 1024 / 1024;

        return calibrationTotalSize(allSize);
    }

    /**
     *
     * 获取SDCard的剩余大小
     */
    public static float getSDAvailableSize() {
        File path = BaseApplication.getContext()
                .getExternalFilesDir(null);
        StatFs stat = new StatFs(path.getPath());
        long blockSize = stat.getBlockSize();
        // getAvailableBlocks counts the blocks free to apps, so the result can be lower than the
        // raw free space.
        long availableBlocks = stat.getAvailableBlocks();
        double availableSize = (double) (blockSize * availableBlocks) / 1024 / 1024 / 1024;
        // The BigDecimal is built from the double's exact binary value and then rounded half-up to
        // two places, so 3.456 GB is reported as 3.46.
        BigDecimal retData = new BigDecimal(availableSize).setScale(2,
                BigDecimal.ROUND_HALF_UP);
        return retData.floatValue();
    }


    /**
     * Rom的总大小.
     */
    @SuppressWarnings("deprecation")
    public static float getRomTotalSize() {
        // The data directory lies on the internal storage volume, so this measures the device's
        // own storage rather than the external files volume.
        File path = Environment.getDataDirectory();
        StatFs stat = new StatFs(path.getPath());
        long blockSize = stat.getBlockSize();
        long totalBlocks = stat.getBlockCount();
        double allSize = (double)(blockSize * totalBlocks) / 1024 / 1024 / 1024;
        BigDecimal retData = new BigDecimal(allSize).setScale(2,
                BigDecimal.ROUND_HALF_UP);
        return retData.floatValue();
    }

    /**
     * Rom的剩余大小.
     */
    @SuppressWarnings("deprecation")
    public static float getRomAvailableSize() {
        File path = Environment.getDataDirectory();
        StatFs stat = new StatFs(path.getPath());
        long blockSize = stat.getBlockSize();
        long availableBlocks = stat.getAvailableBlocks();
        double availableSize = (double)(blockSize * availableBlocks) / 1024 / 1024 / 1024;
        BigDecimal retData =  new BigDecimal(availableSize).setScale(2,
                BigDecimal.ROUND_HALF_UP);
        return retData.floatValue();
    }

    /**
     * 校准存储空间总大小，向上取到常见容量(1G~512G)
     */
    private static int calibrationTotalSize(double totalSize) {
        // Each threshold is inclusive. Exactly 32.0 GB stays 32, while 32.01 GB becomes 64.
        int c = 0;
        if (totalSize <= 1) {
            c = 1;
        } else if (totalSize <= 2) {
            c = 2;
        } else if (totalSize <= 4) {
            c = 4;
        } else if (totalSize <= 8) {
            c = 8;
        } else if (totalSize <= 16) {
            c = 16;
        } else if (totalSize <= 32) {
            c = 32;
        } else if (totalSize <= 64) {
            c = 64;
        } else if (totalSize <= 128) {
            c = 128;
        } else if (totalSize <= 256) {
            c = 256;
        } else if (totalSize <= 512) {
            c = 512;
        } else {
            //即SD卡大于了512G，用真实大小
            c = (int) (totalSize + 4);
        }
        return c;
    }
}
