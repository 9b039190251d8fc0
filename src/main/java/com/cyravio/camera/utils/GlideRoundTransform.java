/*
 * Glide bitmap transformation that first center-crops the loaded image to the requested size, then
 * redraws it into an ARGB_8888 bitmap shaped as a rounded rectangle. The corner radius is
 * converted from dp to pixels once, in the constructor. Glide calls transform, which passes the
 * cropped bitmap to roundCrop, and radius is the only state the two share.
 */
package com.cyravio.camera.utils;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.security.MessageDigest;

/**
 * 圆角图片变换，圆角半径以 dp 为单位
 */
public class GlideRoundTransform extends BitmapTransformation {
    /**
     * Radius in pixels; set by every constructor and held separately by each instance.
     */
    private float radius;

    public GlideRoundTransform(Context context) {
        // Defaults to a 5 dp radius; the context is not used for the conversion.
        this(context, 5);
    }
    public GlideRoundTransform(Fragment fragment) {
        this(fragment,5);
    }

    public GlideRoundTransform(Fragment fragment,int dp) {
        // Density comes from Resources.getSystem(), not from the fragment, so a device density of
        // 3.0 with 5 dp gives a 15 px radius.
        radius = Resources.getSystem().getDisplayMetrics().density * dp;
    }


    public GlideRoundTransform(Context context, int dp) {
        radius = Resources.getSystem().getDisplayMetrics().density * dp;
    }


    /**
     * Reuses a pooled bitmap of the source's exact size when one is available, otherwise allocates
     * one. A CLAMP BitmapShader paints source pixels at their own coordinates inside the rounded
     * rectangle, and the corners outside it are not drawn.
     */
    private Bitmap roundCrop(BitmapPool bitmapPool, Bitmap source) {
        if (source == null) return null;
        Bitmap result = bitmapPool.get(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        if (result == null) {
            result = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        }
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint();
        paint.setShader(new BitmapShader(source, BitmapShader.TileMode.CLAMP, BitmapShader.TileMode.CLAMP));
        paint.setAntiAlias(true);
        RectF rectF = new RectF(0f, 0f, source.getWidth(), source.getHeight());
        canvas.drawRoundRect(rectF, radius, radius, paint);
        return result;
    }
    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        // Cropping comes first, so the radius is applied to the final outWidth by outHeight image
        // rather than to the original.
        return roundCrop(pool, TransformationUtils.centerCrop(pool, toTransform, outWidth, outHeight));
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {

    }
}
