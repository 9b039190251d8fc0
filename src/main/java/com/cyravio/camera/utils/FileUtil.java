/*
 * Reads, writes, copies and deletes local files, and registers saved media with the phone's
 * gallery. Failures end in a false or null result, a log line or nothing at all rather than an
 * exception, so callers learn of a problem only through the return value. Alarm pictures go from
 * createFileWithByte through createFilePathWithByte and are then recorded in shared preferences.
 * The delete helpers clear folders either by content or by age.
 */
package com.cyravio.camera.utils;

import android.content.ContentValues;
import android.content.Context;
import android.media.MediaScannerConnection;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class FileUtil {
    private static final String TAG = "FileUtil";

    /**
     * Whole file content, null when it cannot be read.
     */
    public static byte[] readFile(File file) {
        if (file == null || !file.isFile()) {
            return null;
        }
        try (FileInputStream in = new FileInputStream(file)) {
            // The buffer is sized once from length(). The loop is needed because a single read may
            // return fewer bytes than requested.
            byte[] data = new byte[(int) file.length()];
            int off = 0;
            int n;
            // If the file shrinks while it is being read, read returns -1 early and the unread
            // tail of the array stays zero.
            while (off < data.length && (n = in.read(data, off, data.length - off)) != -1) {
                off += n;
            }
            return data;
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * Writes bytes to file (parent folders made as needed); true on success.
     */
    public static boolean createFilePathWithByte(byte[] bytes, File file) {
        if (bytes == null || file == null) {
            return false;
        }
        File dir = file.getParentFile();
        // Missing parent folders are created first so the stream can open in a new folder. If they
        // cannot be made, the open below throws and the method returns false.
        if (dir != null && !dir.exists()) {
            dir.mkdirs();
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(bytes);
            return true;
        } catch (IOException e) {
            LogUtil.i(TAG, "createFilePathWithByte " + file + " : " + e.getMessage());
            return false;
        }
    }

    /**
     * Saves an alarm picture from the device as <unencrypted image dir>/name.jpg and records its path
     * under "ddeye"/name, where the alarm views look it up.
     */
    public static void createFileWithByte(byte[] bytes, String name) {
        String dir = LocalStorageUtils.getUnencryptedImageDir();
        if (dir == null || name == null) {
            return;
        }
        // dir is joined to the name directly, so it must already end with a separator.
        File file = new File(dir + name + ".jpg");
        // The path is recorded only after a successful write, so the stored entry never points at
        // a file that failed to save.
        if (createFilePathWithByte(bytes, file)) {
            SharedPreferUtils.write("ddeye", name, file.getPath());
        }
    }

    public static boolean copyFile(String oldPath, String newPath) {
        File src = new File(oldPath);
        if (!src.isFile()) {
            return false;
        }
        File dst = new File(newPath);
        if (dst.getParentFile() != null) {
            dst.getParentFile().mkdirs();
        }
        try (InputStream in = new FileInputStream(src); OutputStream out = new FileOutputStream(dst)) {
            byte[] buf = new byte[8192];
            int len;
            while ((len = in.read(buf)) != -1) {
                out.write(buf, 0, len);
            }
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Deletes everything inside dir (the folder itself stays); a file path is deleted.
     */
    public static void deleteFile(String path) {
        if (path == null) {
            return;
        }
        File file = new File(path);
        if (file.isDirectory()) {
            File[] files = file.listFiles();
            if (files != null) {
                for (File f : files) {
                    // Sub-folders are emptied first because File.delete removes a directory only
                    // when it is empty. The delete below then removes the now-empty folder.
                    if (f.isDirectory()) {
                        deleteFile(f.getPath());
                    }
                    f.delete();
                }
            }
        } else {
            file.delete();
        }
    }

    /**
     * Deletes the one file at path, if there is one.
     */
    public static void deleteSeletect(String path) {
        if (path != null && !path.isEmpty()) {
            File file = new File(path);
            if (file.isFile()) {
                file.delete();
            }
        }
    }

    /**
     * Deletes the files in dir last changed more than maxAge ms ago.
     */
    public static void deleteExpiredFile(String dir, long maxAge) {
        if (dir == null) {
            return;
        }
        File[] files = new File(dir).listFiles();
        if (files == null) {
            return;
        }
        long now = System.currentTimeMillis();
        for (File f : files) {
            // Only plain files are aged; sub-folders stay whatever their age. For example, a
            // maxAge of 86400000 removes files last changed more than a day ago.
            if (f.isFile() && now - f.lastModified() > maxAge) {
                f.delete();
            }
        }
    }

    /**
     * Deletes the files in dir older than days days.
     */
    public static void checkFileByTime(String dir, int days) {
        // The 24L makes the product a long, so large day counts do not overflow an int. For
        // example, 30 days is 2592000000 ms, which is above Integer.MAX_VALUE.
        deleteExpiredFile(dir, days * 24L * 60 * 60 * 1000);
    }

    /**
     * Empties the temporary mp4 folder.
     */
    public static void delTimeMachineTempFile(String dir) {
        deleteFile(dir);
    }

    /**
     * File name without its extension.
     */
    public static String getFileNameNoEx(String filename) {
        if (filename == null) {
            return null;
        }
        int dot = filename.lastIndexOf('.');
        // dot > 0 keeps names that start with a dot whole, so ".nomedia" stays ".nomedia".
        // "a.b.mp4" becomes "a.b".
        return dot > 0 ? filename.substring(0, dot) : filename;
    }

    /**
     * A capture of this size (KB) is broken: empty or almost empty.
     */
    public static boolean isErrorPicCall(double sizeKB) {
        // A size of exactly 5 KB passes; anything below it counts as broken.
        return sizeKB < 5;
    }

    /**
     * Makes a saved picture visible in the phone's gallery.
     */
    public static void saveImage(Context context, File file) {
        if (file != null && file.exists()) {
            MediaScannerConnection.scanFile(context.getApplicationContext(), new String[]{file.getPath()}, null, null);
        }
    }

    /**
     * Adds a saved mp4 to the phone's gallery, dated time (ms).
     */
    public static void saveVideo(Context context, String path, long time) {
        File file = new File(path);
        if (!file.exists()) {
            return;
        }
        try {
            ContentValues values = new ContentValues();
            values.put(MediaStore.Video.Media.TITLE, file.getName());
            values.put(MediaStore.Video.Media.DISPLAY_NAME, file.getName());
            values.put(MediaStore.Video.Media.MIME_TYPE, "video/mp4");
            values.put(MediaStore.Video.Media.DATE_TAKEN, time);
            // DATE_TAKEN is in milliseconds while DATE_MODIFIED is in seconds, which is why time
            // is divided by 1000 here.
            values.put(MediaStore.Video.Media.DATE_MODIFIED, time / 1000);
            values.put(MediaStore.Video.Media.DATA, file.getPath());
            values.put(MediaStore.Video.Media.SIZE, file.length());
            // Insert errors are only logged, and the media scan below still runs afterwards.
            context.getContentResolver().insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);
        } catch (Exception e) {
            LogUtil.i(TAG, "saveVideo " + e.getMessage());
        }
        MediaScannerConnection.scanFile(context.getApplicationContext(), new String[]{path}, null, null);
    }
}
