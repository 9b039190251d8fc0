/*
 * A channel picker built on ChoicePopWindow. Each row's code is its 0-based index, while the shown
 * label counts from 1, so the listener and setSelectedId both use 0-based ids. A channels count of
 * 0 gives an empty list.
 */
package com.cyravio.camera.views;

import android.content.Context;

import com.cyravio.camera.R;

/**
 * Drop-down list of an NVR's channels ("channel n", n from 1) for the playback screen.
 */
public class SelectNvrChannelWindow2 extends ChoicePopWindow {
    private final OnChannelSelectedListener mListener;

    public SelectNvrChannelWindow2(Context context, int channels, OnChannelSelectedListener listener) {
        super(context, false, names(context, channels), ids(channels));
        this.mListener = listener;
    }

    private static CharSequence[] names(Context context, int channels) {
        CharSequence[] names = new CharSequence[channels];
        for (int i = 0; i < channels; i++) {
            // Index 2 is shown with the number 3 in the set_channel_no_name format.
            names[i] = String.format(context.getString(R.string.set_channel_no_name), i + 1);
        }
        return names;
    }

    private static int[] ids(int channels) {
        int[] ids = new int[channels];
        for (int i = 0; i < channels; i++) {
            // The code equals the index, which is the value setSelectedId takes and
            // OnChannelSelected reports.
            ids[i] = i;
        }
        return ids;
    }

    /**
     * channelId: 0-based.
     */
    public void setSelectedId(int channelId) {
        setSelectedCode(channelId);
    }

    @Override
    protected void onChoice(int code) {
        if (mListener != null) {
            mListener.OnChannelSelected(code);
        }
    }

    public interface OnChannelSelectedListener {
        void OnChannelSelected(int channelId);
    }
}
