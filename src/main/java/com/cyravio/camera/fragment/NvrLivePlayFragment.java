/*
 * Hosts one NVR play view for a device and a list of channel numbers, both passed in through the
 * fragment arguments. The channel listener and the IPC state list may be set before or after the
 * view exists. Each setter stores its value and applies it if the play view is present, and
 * onCreateView applies any stored values once the view is built. The control calls (restart,
 * release, pause, resume) forward to the play view and do nothing before onCreateView.
 */
package com.cyravio.camera.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.google.gson.Gson;
import com.cyravio.camera.R;
import com.cyravio.camera.base.DevicesBean;
import com.cyravio.camera.bean.NvrIpcStateBean;
import com.cyravio.camera.utils.LogUtil;
import com.cyravio.camera.views.NvrPlayView;

import java.util.ArrayList;

public class NvrLivePlayFragment extends Fragment {

    private String TAG = "NvrLivePlayFragment";
    private NvrPlayView playView;
    private DevicesBean mDevicesBean;
    private ArrayList<Integer> mChannels;
    private View lineView,lineViewRight;

    /**
     * Kept so that a listener set before onCreateView still reaches the play view.
     */
    NvrPlayView.OnChannelChangedListener mChangedListener;
    ArrayList<NvrIpcStateBean> mNvrIpcInfo;

    /**
     * The values go into the arguments Bundle, so the framework can restore them when it
     * re-creates the fragment.
     */
    public static NvrLivePlayFragment newInstance(DevicesBean devicesBean, ArrayList<Integer> channels){
        Bundle bundle = new Bundle();
        bundle.putSerializable("devicesBean", devicesBean);
        bundle.putIntegerArrayList("channels", channels);
        NvrLivePlayFragment fragment = new NvrLivePlayFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // No view is created without a container
        if (container == null) return null;
        View rootView = inflater.inflate(R.layout.fragment_nvr_live_play, container, false);
        playView = rootView.findViewById(R.id.vnr_play_view);
        lineView = rootView.findViewById(R.id.line_view);
        lineViewRight = rootView.findViewById(R.id.line_view_right);
        // Requires creation through newInstance; a fragment built any other way has null arguments
        // here.
        mDevicesBean = (DevicesBean) getArguments().getSerializable("devicesBean");
        mChannels = getArguments().getIntegerArrayList("channels");
        // Device and channels are set first, then the stored listener and IPC info are applied.
        playView.setNvrIpcPerImage(mDevicesBean, mChannels);
        if (mChangedListener != null) {
            playView.setOnChannelChangedListener(mChangedListener);
        }
        if (mNvrIpcInfo != null) {
            playView.setNvrIpcInfo(mNvrIpcInfo);
        }
        return rootView;
    }

    /**
     * Works before or after view creation: the value is stored for onCreateView and applied at
     * once if the view exists.
     */
    public void setChannelChangedListener (NvrPlayView.OnChannelChangedListener changedListener) {
        mChangedListener = changedListener;
        if (playView != null) {
            playView.setOnChannelChangedListener(changedListener);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (playView != null) {
            playView.setRender();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (playView != null) {
            playView.onRelease();
        }
    }

    public void setToolVisibility() {
        if (playView != null) {
            playView.setToolVisibility();
        }
    }

    public void reStartLive() {
        // The channel list is logged as JSON, for example [1, 2].
        LogUtil.i(TAG,"==== reStartLive ==="+new Gson().toJson(mChannels));
        if (playView != null) {
            playView.reStartLive();
        }
        // Restart hides both divider lines, and releaseTask shows them again.
        if (lineView != null)
            lineView.setVisibility(View.GONE);
        if (lineViewRight != null)
            lineViewRight.setVisibility(View.GONE);
    }

    public void releaseTask() {
        LogUtil.i(TAG,"==== releaseTask ==="+new Gson().toJson(mChannels));
        if (playView != null) {
            playView.releaseTask();
        }
        if (lineView != null)
            lineView.setVisibility(View.VISIBLE);
        if (lineViewRight != null)
            lineViewRight.setVisibility(View.VISIBLE);
    }

    public void resumeTask() {
        LogUtil.i(TAG,"==== resumeTask ==="+new Gson().toJson(mChannels));
        if (playView != null) {
            playView.resumeTask();
        }
    }

    public void pauseTask() {
        LogUtil.i(TAG,"==== pauseTask ==="+new Gson().toJson(mChannels));
        if (playView != null) {
            playView.pauseTask();
        }
    }

    /**
     * Stored so that onCreateView can apply it if it arrives before the view exists.
     */
    public void setNvrIpcInfo(ArrayList<NvrIpcStateBean> nvrIpcInfo) {
        mNvrIpcInfo = nvrIpcInfo;
        if (playView != null) {
            playView.setNvrIpcInfo(nvrIpcInfo);
        }
    }
}
