/*
 * Supplies the frame-rate choice to the shared video-input screen. The base class asks this class
 * for the title, the row labels, the checked row for the current options, how a chosen row changes
 * the options, and what to do after a change. FPS is the one table behind labels, lookup and
 * write, so its order is the row order.
 */
package com.cyravio.camera.activity.devconfiguration;

import com.cyravio.camera.R;
import com.cyravio.camera.bean.SetVideoInOptBean;
import com.cyravio.camera.event.VideoFpsChangedEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * Advanced video settings of "device_info": the frame rate, written like the image mode with the
 * rest of the video input options kept; the settings screen learns it by VideoFpsChangedEvent.
 */
public class AdvancedDevSettingsActivity extends DevVideoModelActivity {
    private static final int[] FPS = {10, 15, 20, 25};

    @Override
    protected String title() {
        return getString(R.string.tv_advanced_settings);
    }

    @Override
    protected String[] items() {
        String[] items = new String[FPS.length];
        for (int i = 0; i < FPS.length; i++) {
            items[i] = FPS[i] + " fps";
        }
        return items;
    }

    @Override
    protected int checkedIndex(SetVideoInOptBean bean) {
        for (int i = 0; i < FPS.length; i++) {
            if (FPS[i] == bean.getFps()) {
                return i;
            }
        }
        // Returns -1 when the device reports a rate that is not in the table.
        return -1;
    }

    @Override
    protected void apply(SetVideoInOptBean bean, int position) {
        // position indexes FPS directly, because items() builds its rows from the same array in
        // the same order.
        bean.setFps(FPS[position]);
    }

    @Override
    protected void postChange(SetVideoInOptBean bean) {
        EventBus.getDefault().post(new VideoFpsChangedEvent(bean.getFps()));
    }
}
