/*
 * Wraps Glide so that screens load images through one shared instance with preset placeholders and
 * scaling. Each public method only chooses the RequestOptions and hands off to into, which checks
 * for nulls and starts the request. Glide then ties the load to the context's lifecycle and fills
 * the view asynchronously.
 */
package com.cyravio.camera.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;
import com.cyravio.camera.R;

/**
 * Image loading; model is a url, a file path or a resource id. A context whose activity is already
 * destroyed loads nothing.
 */
public class GlideUtil {
    /**
     * Created eagerly and holds no state, so the shared instance is ready on first use.
     */
    private static final GlideUtil instance = new GlideUtil();

    public static GlideUtil getInstance() {
        return instance;
    }

    public void load(Context context, ImageView view, Object model) {
        into(context, view, model, new RequestOptions().placeholder(R.mipmap.pl_img_home).error(R.mipmap.pl_img_home));
    }

    /**
     * Device cover, cropped to fill the view.
     */
    public void loadDevC(Context context, ImageView view, Object model) {
        into(context, view, model, new RequestOptions().centerCrop().placeholder(R.mipmap.pl_img_home).error(R.mipmap.pl_img_home));
    }

    /**
     * Channel picture from the server, shown whole.
     */
    public void loadNewDevNOCrop(Context context, ImageView view, Object model) {
        into(context, view, model, new RequestOptions().fitCenter().placeholder(R.mipmap.pl_img_home).error(R.mipmap.pl_img_home));
    }

    /**
     * Product picture of the add-device screens.
     */
    public void loadAdd(Context context, ImageView view, Object model) {
        // Unlike the other loaders, this one sets no placeholder and no error image.
        into(context, view, model, new RequestOptions().fitCenter());
    }

    /**
     * User avatar, round.
     */
    public void loadHeadView(Context context, ImageView view, Object model) {
        into(context, view, model, new RequestOptions().circleCrop().placeholder(R.mipmap.defult_face_head).error(R.mipmap.defult_face_head));
    }

    private void into(Context context, ImageView view, Object model, RequestOptions options) {
        // A null context or view returns before Glide is called at all.
        if (context == null || view == null) {
            return;
        }
        try {
            RequestBuilder<Drawable> rb = Glide.with(context).load(model);
            rb.apply(options).into(view);
        } catch (IllegalArgumentException e) {
            LogUtil.i("GlideUtil", "load skipped: " + e.getMessage());
        }
    }
}
