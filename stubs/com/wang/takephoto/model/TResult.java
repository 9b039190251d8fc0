// Stand-in for the unpublished take-photo library: result handed to takePhotoSuccess.
package com.wang.takephoto.model;

public class TResult {

    private final TImage image;

    public TResult(TImage image) {
        this.image = image;
    }

    public TImage getImage() {
        return image;
    }
}
