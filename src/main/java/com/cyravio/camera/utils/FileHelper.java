/*
 * Copies a tree from the app's assets into a folder on the file system. It lists each asset path
 * and recurses into entries that have children of their own. Any IOException is logged and ends
 * the whole copy, which can leave a partial tree behind.
 */
package com.cyravio.camera.utils;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class FileHelper {

    /**
     * Copies the content of assets/assetDir (sub-folders too) into destDir, which must end with "/".
     */
    public static void copyFolderFromAssets(Context context, String assetDir, String destDir) {
        try {
            String[] names = context.getAssets().list(assetDir);
            // An empty listing means assetDir is a file or missing, so it is copied to destDir
            // itself. In this case destDir must name a file, not a folder.
            if (names == null || names.length == 0) {
                copyFile(context, assetDir, new File(destDir));
                return;
            }
            new File(destDir).mkdirs();
            for (String name : names) {
                String child = assetDir + "/" + name;
                String[] sub = context.getAssets().list(child);
                if (sub != null && sub.length > 0) {
                    copyFolderFromAssets(context, child, destDir + name + "/");
                } else {
                    copyFile(context, child, new File(destDir + name));
                }
            }
        } catch (IOException e) {
            LogUtil.i("FileHelper", "copyFolderFromAssets " + assetDir + " : " + e.getMessage());
        }
    }

    private static void copyFile(Context context, String asset, File out) throws IOException {
        // try-with-resources closes both streams even when a read or a write fails.
        try (InputStream in = context.getAssets().open(asset); FileOutputStream fos = new FileOutputStream(out)) {
            byte[] buf = new byte[8192];
            int len;
            while ((len = in.read(buf)) != -1) {
                fos.write(buf, 0, len);
            }
        }
    }
}
