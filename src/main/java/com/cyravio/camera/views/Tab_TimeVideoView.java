/*
 * Keeps a per-device folder of JPEG frames and shows how many there are plus the newest one.
 * setDeviceInfo must come first: it sets the device whose serial names the folder and refreshes
 * the display, and until then setCurrentScreenCapture and getTimeMachineStatus do nothing. Each
 * capture copies the given picture file into the folder under a millisecond time-stamp name, then
 * calls getTimeMachineStatus again so the count and picture update at once. The capture button
 * does no capturing itself; it only calls the listener's onTimeVideoStartRecord.
 */
package com.cyravio.camera.views;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyravio.camera.R;
import com.cyravio.camera.base.DevicesBean;
import com.cyravio.camera.utils.LocalStorageUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Time-lapse tab of the live screen: frames captured from the live picture are kept per device
 * in the time-machine image folder; the tab shows the newest one and how many there are.
 */
public class Tab_TimeVideoView extends LinearLayout {
    private final ImageView ivLastFrame;
    private final TextView tvState;
    private DevicesBean mDevice;
    private TimeVideoListener mListener;

    public Tab_TimeVideoView(Context context) {
        this(context, null);
    }

    public Tab_TimeVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.view_tab_time_video, this);
        ivLastFrame = findViewById(R.id.iv_time_video_last);
        tvState = findViewById(R.id.tv_time_video_state);
        // After release clears the listener, taps on the capture button do nothing.
        findViewById(R.id.tv_time_video_capture).setOnClickListener(v -> {
            if (mListener != null) {
                mListener.onTimeVideoStartRecord();
            }
        });
    }

    public void setDeviceInfo(DevicesBean device) {
        mDevice = device;
        // Refreshes right away, so a device that already has frames shows its count and newest
        // picture as soon as it is set.
        getTimeMachineStatus();
    }

    public void setTimeVideoListener(TimeVideoListener listener) {
        this.mListener = listener;
    }

    /**
     * Callers must have checked mDevice, since the folder is named by its serial; mkdirs is
     * repeated on every call and does nothing if the folder exists.
     */
    private File frameDir() {
        File dir = new File(LocalStorageUtils.getTimeMachineTempImageDir(), mDevice.getSn());
        dir.mkdirs();
        return dir;
    }

    /**
     * Stores a new frame captured from the live picture.
     */
    public void setCurrentScreenCapture(String path) {
        if (mDevice == null || path == null) {
            return;
        }
        // The name is the capture time in milliseconds, so name order is time order, which
        // getTimeMachineStatus relies on to find the newest frame.
        File frame = new File(frameDir(), System.currentTimeMillis() + ".jpg");
        try (InputStream in = new FileInputStream(path); OutputStream out = new FileOutputStream(frame)) {
            byte[] buf = new byte[8192];
            int n;
            // Copies in 8 KB blocks until read signals the end of the source file.
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
        } catch (IOException e) {
            // A partly written frame is removed so it is neither counted nor shown as the newest.
            frame.delete();
        }
        getTimeMachineStatus();
    }

    /**
     * Shows the frame count and the newest frame of this device.
     */
    public void getTimeMachineStatus() {
        if (mDevice == null) {
            return;
        }
        // Only .jpg files count; listFiles gives null if the folder cannot be read, which the next
        // line turns into a count of 0.
        File[] frames = frameDir().listFiles((dir, name) -> name.endsWith(".jpg"));
        int count = frames == null ? 0 : frames.length;
        tvState.setText(getContext().getString(R.string.ui_time_video_frames, count));
        File newest = null;
        for (int i = 0; i < count; i++) {
            // The newest frame is the one with the greatest name: 1700000000500.jpg beats
            // 1700000000100.jpg, which holds while the stamps have the same number of digits.
            if (newest == null || frames[i].getName().compareTo(newest.getName()) > 0) {
                newest = frames[i];
            }
        }
        if (newest != null) {
            ivLastFrame.setImageBitmap(BitmapFactory.decodeFile(newest.getPath()));
        } else {
            // With no frames, the placeholder picture is shown instead.
            ivLastFrame.setImageResource(R.mipmap.pl_img_home);
        }
    }

    public void release() {
        mListener = null;
    }

    public interface TimeVideoListener {
        /** The user asked for a frame now. */
        void onTimeVideoStartRecord();

        /** A cloud storage plan is to be bought ("buy") or received for the device. */
        void onBuyCloudStoragePackage(String memoType, String cloudServiceDevParentId);
    }
}
