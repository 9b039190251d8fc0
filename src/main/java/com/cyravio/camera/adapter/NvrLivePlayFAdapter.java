package com.cyravio.camera.adapter;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.cyravio.camera.fragment.NvrLivePlayFragment;

import java.util.List;

/**
 * One page per group of NVR channels.
 */
public class NvrLivePlayFAdapter extends FragmentStatePagerAdapter {
    private final List<NvrLivePlayFragment> mFragments;

    public NvrLivePlayFAdapter(FragmentManager fm, List<NvrLivePlayFragment> fragments) {
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.mFragments = fragments;
    }

    @Override
    public NvrLivePlayFragment getItem(int position) {
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        return mFragments.size();
    }
}
