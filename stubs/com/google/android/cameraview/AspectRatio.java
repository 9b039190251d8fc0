// Stand-in for the cameraview library: a preview aspect ratio x:y.
package com.google.android.cameraview;

public class AspectRatio {

    private final int x;
    private final int y;

    private AspectRatio(int x, int y) {
        this.x = x;
        this.y = y;
    }

    /**
     * Unlike cameraview's AspectRatio, of(8, 6) stays 8:6 here and is not reduced to 4:3.
     */
    public static AspectRatio of(int x, int y) {
        return new AspectRatio(x, y);
    }

    @Override
    public String toString() {
        return x + ":" + y;
    }
}
