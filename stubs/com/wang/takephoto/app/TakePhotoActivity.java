// Stand-in for the unpublished take-photo library: an activity base that gets a picture from the
// camera app (its returned thumbnail) or from the gallery, saves it as a JPEG in the cache
// directory with a compressed copy (longest side at most 1280 px), and reports it through
// takePhotoSuccess / takePhotoFail / takePhotoCancel. Cropping is not offered.
package com.wang.takephoto.app;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.provider.MediaStore;

import androidx.appcompat.app.AppCompatActivity;

import com.wang.takephoto.SelectPictureEnum;
import com.wang.takephoto.model.TImage;
import com.wang.takephoto.model.TResult;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class TakePhotoActivity extends AppCompatActivity {

    private static final int REQUEST_CAMERA = 0x3A01;
    private static final int REQUEST_ALBUM = 0x3A02;
    private static final int COMPRESS_MAX_SIDE = 1280;

    public void takePhoto(boolean crop) {
        start(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), REQUEST_CAMERA);
    }

    public void selectPhotoFormAlbum(SelectPictureEnum from, boolean crop) {
        start(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), REQUEST_ALBUM);
    }

    private void start(Intent intent, int requestCode) {
        try {
            startActivityForResult(intent, requestCode);
        } catch (ActivityNotFoundException e) {
            takePhotoFail("no app can provide a picture");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_CAMERA && requestCode != REQUEST_ALBUM) {
            return;
        }
        if (resultCode != RESULT_OK) {
            takePhotoCancel();
            return;
        }
        File dir = getExternalCacheDir() != null ? getExternalCacheDir() : getCacheDir();
        String name = "takephoto_" + System.currentTimeMillis();
        File original = new File(dir, name + ".jpg");
        File compressed = new File(dir, name + "_compress.jpg");
        try {
            if (requestCode == REQUEST_CAMERA) {
                Bitmap thumb = data == null || data.getExtras() == null ? null : (Bitmap) data.getExtras().get("data");
                if (thumb == null) {
                    throw new IOException("camera returned no picture");
                }
                writeJpeg(thumb, original, 100);
            } else {
                if (data == null || data.getData() == null) {
                    throw new IOException("no picture chosen");
                }
                try (InputStream in = getContentResolver().openInputStream(data.getData());
                     OutputStream out = new FileOutputStream(original)) {
                    if (in == null) {
                        throw new IOException("cannot read the chosen picture");
                    }
                    byte[] buf = new byte[8192];
                    for (int n; (n = in.read(buf)) > 0; ) {
                        out.write(buf, 0, n);
                    }
                }
            }
            compress(original, compressed);
        } catch (IOException | RuntimeException e) {
            takePhotoFail(e.getMessage());
            return;
        }
        takePhotoSuccess(new TResult(new TImage(original.getPath(), compressed.getPath())));
    }

    private static void writeJpeg(Bitmap bitmap, File file, int quality) throws IOException {
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        }
    }

    private static void compress(File from, File to) throws IOException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(from.getPath(), options);
        if (options.outWidth <= 0) {
            throw new IOException("not a picture");
        }
        options.inSampleSize = 1;
        while (Math.max(options.outWidth, options.outHeight) / options.inSampleSize > COMPRESS_MAX_SIDE) {
            options.inSampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        Bitmap bitmap = BitmapFactory.decodeFile(from.getPath(), options);
        if (bitmap == null) {
            throw new IOException("not a picture");
        }
        writeJpeg(bitmap, to, 80);
    }

    protected void takePhotoSuccess(TResult result) {
    }

    protected void takePhotoFail(String msg) {
    }

    protected void takePhotoCancel() {
    }
}
