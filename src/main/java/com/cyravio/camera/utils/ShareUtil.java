/*
 * Opens the system chooser to send one image or video by content Uri. Both public methods go
 * through share, and they differ only in MIME type.
 */
package com.cyravio.camera.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class ShareUtil {

    public static void shareImage(Context context, Uri uri, String title) {
        share(context, uri, title, "image/*");
    }

    public static void shareVideo(Context context, Uri uri, String title) {
        share(context, uri, title, "video/*");
    }

    private static void share(Context context, Uri uri, String title, String type) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType(type);
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        // Lets the app the user picks read the Uri without holding its own permission.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        Intent chooser = Intent.createChooser(intent, title);
        // A start from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK, or startActivity
        // throws.
        if (!(context instanceof android.app.Activity)) {
            chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(chooser);
    }
}
