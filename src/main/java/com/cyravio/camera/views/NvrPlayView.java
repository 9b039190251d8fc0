/*
 * Builds a fixed 2x2 grid of padded cells, each holding one player. Cell index i is row*2+column,
 * and the same index is registered with the player, so the click callbacks receive it as area.
 * setNvrIpcPerImage binds the first cells to the channel list; the live, pause, resume, render and
 * release calls then loop over the bound cells only. mSelected picks the framed cell and the
 * player reported to the listener. mFullScreen switches between the grid and one enlarged cell.
 */
package com.cyravio.camera.views;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.cyravio.camera.base.DevicesBean;
import com.cyravio.camera.bean.NvrIpcStateBean;
import com.prilalix.player.MNControlAction;
import com.prilalix.player.MNNvrControlLinstener;
import com.prilalix.player.PrilaLixPlayControl;

import java.util.ArrayList;
import java.util.List;

/**
 * One NVR page: up to four channels in a 2x2 grid, one player per channel. A tap selects a
 * channel (reported with its player), a double tap lets it fill the page or returns to the grid.
 */
public class NvrPlayView extends LinearLayout implements MNNvrControlLinstener {
    /**
     * Stream value passed for every channel when live view starts.
     */
    private static final int STREAM_SUB = 1;
    private final PrilaLixPlayControl[] mPlayers = new PrilaLixPlayControl[4];
    private final FrameLayout[] mCells = new FrameLayout[4];
    private final LinearLayout[] mRows = new LinearLayout[2];
    private DevicesBean mDevice;
    /**
     * Channel ids by cell index. There can be at most four, since the loops below index mPlayers
     * by position in this list.
     */
    private final List<Integer> mChannels = new ArrayList<>();
    private int mSelected = 0;
    private boolean mFullScreen = false;
    private OnChannelChangedListener mListener;

    public NvrPlayView(Context context) {
        this(context, null);
    }

    public NvrPlayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // One dp in pixels. The padding lets the cell background show around the player, and
        // markSelected turns that into the selection frame.
        int gap = (int) getResources().getDisplayMetrics().density;
        for (int r = 0; r < 2; r++) {
            mRows[r] = new LinearLayout(context);
            addView(mRows[r], new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
            for (int c = 0; c < 2; c++) {
                int i = r * 2 + c;
                mCells[i] = new FrameLayout(context);
                mCells[i].setPadding(gap, gap, gap, gap);
                mPlayers[i] = new PrilaLixPlayControl(context);
                mCells[i].addView(mPlayers[i], new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                        FrameLayout.LayoutParams.MATCH_PARENT));
                mRows[r].addView(mCells[i], new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
            }
        }
    }

    public void setOnChannelChangedListener(OnChannelChangedListener listener) {
        this.mListener = listener;
        // Reports the current selection at once, if it is bound, so a new listener starts in step.
        reportSelected();
    }

    /**
     * Binds the page to its channels and shows each channel's preview picture.
     */
    public void setNvrIpcPerImage(DevicesBean device, ArrayList<Integer> channels) {
        mDevice = device;
        mChannels.clear();
        mChannels.addAll(channels);
        for (int i = 0; i < 4; i++) {
            boolean used = i < mChannels.size();
            // Unused cells are invisible rather than gone, so the bound cells keep their quarter
            // size.
            mCells[i].setVisibility(used ? VISIBLE : INVISIBLE);
            if (used) {
                mPlayers[i].setVideoModel(MNControlAction.MN_VIDEO.MN_VIDEO_MODEL_NVR_LIVE);
                // Index i comes back as area in the click callbacks.
                mPlayers[i].setMNNvrControlLinstener(this, i);
                mPlayers[i].setDeviceInfo(device, mChannels.get(i));
                mPlayers[i].showMultiPerPic(device);
            }
        }
        markSelected();
    }

    /**
     * Channels without a camera show the empty state.
     */
    public void setNvrIpcInfo(ArrayList<NvrIpcStateBean> nvrIpcInfo) {
        // Matches by channel id. Channels missing from nvrIpcInfo are left as they are, and
        // duplicate ids are applied in list order, so the last one wins.
        for (int i = 0; i < mChannels.size(); i++) {
            for (NvrIpcStateBean bean : nvrIpcInfo) {
                if (bean.getChannelId() == mChannels.get(i)) {
                    if (bean.isEnable()) {
                        mPlayers[i].nvrChannalIdHadIpc();
                    } else {
                        mPlayers[i].nvrChannalIdNullIpc();
                    }
                }
            }
        }
    }

    public void reStartLive() {
        for (int i = 0; i < mChannels.size(); i++) {
            mPlayers[i].setLinkToStartTask(mDevice, mChannels.get(i), STREAM_SUB);
        }
        // Reports again, so the listener holds the selected channel's player after the restart.
        reportSelected();
    }

    public void releaseTask() {
        for (int i = 0; i < mChannels.size(); i++) {
            mPlayers[i].releaseTask();
        }
    }

    public void resumeTask() {
        for (int i = 0; i < mChannels.size(); i++) {
            mPlayers[i].mnts_Resume();
        }
    }

    public void pauseTask() {
        for (int i = 0; i < mChannels.size(); i++) {
            mPlayers[i].mnts_Paused();
        }
    }

    public void setRender() {
        for (int i = 0; i < mChannels.size(); i++) {
            mPlayers[i].setRender();
        }
    }

    public void setToolVisibility() {
        for (int i = 0; i < mChannels.size(); i++) {
            mPlayers[i].setToolVisibility();
        }
    }

    /**
     * Unlike the other loops, this finishes all four players, bound or not.
     */
    public void onRelease() {
        for (PrilaLixPlayControl player : mPlayers) {
            player.finishControl();
        }
    }

    private void reportSelected() {
        // Nothing is reported while the selection lies outside the bound channels.
        if (mListener != null && mSelected < mChannels.size()) {
            mListener.onChannelChanned(mPlayers[mSelected], mChannels.get(mSelected));
        }
    }

    private void markSelected() {
        for (int i = 0; i < 4; i++) {
            // The frame appears only with two or more channels; a single channel gets none.
            mCells[i].setBackgroundColor(i == mSelected && mChannels.size() > 1 ? 0xFF1E90FF : Color.TRANSPARENT);
        }
    }

    @Override
    public void onSingleClick(int area) {
        // Taps on an empty cell or on the selected one change nothing and report nothing.
        if (area >= mChannels.size() || area == mSelected) {
            return;
        }
        mSelected = area;
        markSelected();
        reportSelected();
    }

    @Override
    public void onDoubleClick(int area) {
        if (area >= mChannels.size()) {
            return;
        }
        onSingleClick(area);
        mFullScreen = !mFullScreen;
        for (int i = 0; i < 4; i++) {
            // In full screen, the chosen cell stays and the others are gone, so by weight it takes
            // the whole row. Back in the grid, the visible and invisible cells of
            // setNvrIpcPerImage return.
            mCells[i].setVisibility(!mFullScreen ? (i < mChannels.size() ? VISIBLE : INVISIBLE) : i == area ? VISIBLE : GONE);
        }
        // Hides the other row: area 3 gives 1 - 1 = row 0, leaving row 1, and in it cell 3, to
        // fill the page.
        mRows[1 - area / 2].setVisibility(mFullScreen ? GONE : VISIBLE);
        mPlayers[area].setVideoModel(mFullScreen ? MNControlAction.MN_VIDEO.MN_VIDEO_MODEL_NVR_LIVE_FULL
                : MNControlAction.MN_VIDEO.MN_VIDEO_MODEL_NVR_LIVE);
        if (mListener != null) {
            mListener.onNvrScreenChanned(mFullScreen);
        }
    }

    @Override
    public void onLongClick(int area) {
        onSingleClick(area);
    }

    public interface OnChannelChangedListener {
        /** The selected channel and the player showing it. */
        void onChannelChanned(PrilaLixPlayControl mnPlayControl, int channelId);

        void onNvrScreenChanned(boolean isFullScreen);

        /** A camera is to be added on an empty channel. */
        void addIpcForChannel(int channelId);
    }
}
