/*
 * Scans a single directory, without descending into subfolders, for a file with a given extension
 * and name fragment.
 */
package com.cyravio.camera.tools;

import java.io.File;

/**
 * Looks up files saved to the album folders.
 */
public class AlbumTools {

    /**
     * A file in dir with extension ext whose name holds key (e.g. an alarm id), or null.
     */
    public File getContainsFile(String dir, String ext, String key) {
        if (dir == null || key == null) {
            return null;
        }
        // listFiles returns null when dir is missing or not a directory, which counts as no match.
        File[] files = new File(dir).listFiles();
        if (files == null) {
            return null;
        }
        for (File f : files) {
            String name = f.getName();
            // The first match in listing order wins, and that order is not guaranteed.
            if (f.isFile() && name.endsWith("." + ext) && name.contains(key)) {
                return f;
            }
        }
        return null;
    }
}
