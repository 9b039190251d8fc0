/*
 * Glide listener for loading an alarm picture from a local file, bound to one play control, file
 * and alarm. It only logs on success, and on failure it removes the file and clears the stored
 * value for that alarm.
 */
package com.prilalix.player;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.cyravio.camera.bean.AlarmsBean;
import com.cyravio.camera.utils.LogUtil;
import com.cyravio.camera.utils.SharedPreferUtils;

import java.io.File;

class AlarmPicLoadListener implements RequestListener<Drawable> {
    final PrilaLixPlayControl playControl;
    final File file;
    final AlarmsBean alarm;

    AlarmPicLoadListener(PrilaLixPlayControl prilaLixPlayControl, File file, AlarmsBean alarmsBean) {
        this.playControl = prilaLixPlayControl;
        this.file = file;
        this.alarm = alarmsBean;
    }

    /**
     * On failure the file is deleted and an empty value is written under the alarm's id in the
     * "ddeye" store. Returning false lets Glide go on with its default failure handling for the
     * target.
     */
    public boolean onLoadFailed(GlideException glideException, Object o, Target<Drawable> target, boolean b) {
        LogUtil.i(playControl.TAG, "load Filed.......");
        file.delete();
        SharedPreferUtils.write("ddeye", alarm.getAlarmId(), "");
        return false;
    }

    /**
     * Returning false leaves Glide to hand the drawable to the target as usual.
     */
    public boolean onResourceReady(Drawable drawable, Object o, Target<Drawable> target, DataSource dataSource, boolean b) {
        LogUtil.i(playControl.TAG, "load resource ready.......");
        return false;
    }
}
