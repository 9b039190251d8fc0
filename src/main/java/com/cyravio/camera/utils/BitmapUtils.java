/*
 * Turns snapshot bytes into files and bitmaps. saveCover is the shared path of the three cover
 * savers: it writes under a new timestamped name, deletes the file recorded earlier for the same
 * key, and then records the new path. getSmallBitmap decodes in two passes, reading the bounds
 * first, to choose a power-of-two sample size.
 */
package com.cyravio.camera.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Device snapshots: BMP bytes from MNJni.YUV420P2BMP written to files. A device cover is recorded
 * under "cutoPic"/sn (sn + channel for multi-channel devices), where the device list reads it.
 */
public class BitmapUtils {

    public static Bitmap byteToBitmap(byte[] data) {
        // Null in gives null; decodeByteArray also returns null for bytes it cannot decode.
        return data == null ? null : BitmapFactory.decodeByteArray(data, 0, data.length);
    }

    /**
     * Writes bytes to path; the file, or null on failure.
     */
    public static File getFileByBytes(byte[] bytes, String path) {
        File file = new File(path);
        return FileUtil.createFilePathWithByte(bytes, file) ? file : null;
    }

    /**
     * Saves bitmap as JPEG (quality 90) at path.
     */
    public static boolean saveBitmaptoFile(Bitmap bitmap, String path) {
        if (bitmap == null || path == null) {
            return false;
        }
        File file = new File(path);
        // Parent folders are created first; if that fails, the stream's IOException makes the
        // result false.
        if (file.getParentFile() != null) {
            file.getParentFile().mkdirs();
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            // compress returns false when it cannot encode; try-with-resources closes the stream
            // either way.
            return bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Decodes a picture file scaled down (by powers of two) to fit about reqWidth x reqHeight.
     */
    public static Bitmap getSmallBitmap(String path, int reqWidth, int reqHeight) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass fills only outWidth and outHeight and allocates no pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int inSampleSize = 1;
        // Doubles while the next halving still meets both requested sizes. Example: 4000x3000
        // toward 1000x700 goes 1 to 2 to 4 (1000x750); 8 would give a height of 375, so it stops
        // at 4. If the bounds pass fails, both sizes are -1, so the size stays 1 and the second
        // decode returns null.
        while (options.outHeight / (inSampleSize * 2) >= reqHeight && options.outWidth / (inSampleSize * 2) >= reqWidth) {
            inSampleSize *= 2;
        }
        options.inSampleSize = inSampleSize;
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(path, options);
    }

    /**
     * Cover of a device.
     */
    public static String savebytetoFileTwo(byte[] bytes, String sn) {
        return saveCover(bytes, sn);
    }

    /**
     * Cover of one channel of a multi-channel device.
     */
    public static String savebytetoFileTwo(byte[] bytes, String sn, int channel) {
        // The key is sn followed directly by the channel digits (sn X, channel 2 gives key X2),
        // and readers of cutoPic must rebuild it the same way.
        return saveCover(bytes, sn + channel);
    }

    /**
     * Cover of a device taken when its live view closes.
     */
    public static String saveDevPic(byte[] bytes, String sn) {
        return saveCover(bytes, sn);
    }

    /**
     * Current frame of a device channel as a file in the cache folder (e.g. a preset point picture).
     */
    public static File saveByteToFile(byte[] bytes, String sn, int channel) {
        // The same sn and channel always give the same path, for example sn_0.bmp for channel 0 in
        // the cache folder.
        return getFileByBytes(bytes, LocalStorageUtils.getCachesDir() + sn + "_" + channel + ".bmp");
    }

    /**
     * A new file name each time (time + key) so image caches show the new picture; the old file goes.
     */
    private static String saveCover(byte[] bytes, String key) {
        // Example: key X2 at millis T gives coverDir + T + "X2.bmp".
        String path = LocalStorageUtils.getCoverDir() + System.currentTimeMillis() + key + ".bmp";
        // After a failed write, the recorded path and the old file are both left untouched.
        if (getFileByBytes(bytes, path) == null) {
            return null;
        }
        String old = SharedPreferUtils.read("cutoPic", key, "");
        // The equality check keeps the file just written from being deleted when the same name
        // comes up twice within one millisecond.
        if (!old.equals(path)) {
            FileUtil.deleteSeletect(old);
        }
        // The path is recorded only after the file was written, so a recorded path names a file
        // that exists.
        SharedPreferUtils.write("cutoPic", key, path);
        return path;
    }
}
