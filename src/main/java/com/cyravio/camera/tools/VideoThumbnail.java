/*
 * Builds a Bitmap thumbnail of the given width and height from a video path or URL.
 */
package com.cyravio.camera.tools;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.media.ThumbnailUtils;
import android.os.Build;
import android.provider.MediaStore;

public class VideoThumbnail {
    public static Bitmap createVideoThumbnail(String url, int width, int height) {
        Bitmap bitmap = null;
        try {
            // Up to API 10 this uses ThumbnailUtils with MINI_KIND; later versions read a
            // representative frame through MediaMetadataRetriever.
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.GINGERBREAD) {
                bitmap = ThumbnailUtils.createVideoThumbnail(url, MediaStore.Video.Thumbnails.MINI_KIND);
            } else {
                MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                retriever.setDataSource(url);
                bitmap = retriever.getFrameAtTime();
                retriever.release();
            }
            // extractThumbnail scales and center-crops the frame to exactly width by height. If an
            // exception occurs, the bitmap obtained so far is returned, which may be null or not
            // yet scaled.
            bitmap = ThumbnailUtils.extractThumbnail(bitmap, width, height);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bitmap;
    }
}
