// Stand-in for the unpublished take-photo library: a taken or picked picture (original file and
// its compressed copy).
package com.wang.takephoto.model;

public class TImage {

    private final String originalPath;
    private final String compressPath;

    public TImage(String originalPath, String compressPath) {
        this.originalPath = originalPath;
        this.compressPath = compressPath;
    }

    public String getOriginalPath() {
        return originalPath;
    }

    public String getCompressPath() {
        return compressPath;
    }
}
