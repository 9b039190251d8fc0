/*
 * Base page of the first-run guide. onCreateView inflates whatever getLayoutId returns, so a
 * subclass only overrides that method to supply its own layout. This class supplies the first
 * page's layout.
 */
package com.cyravio.camera.fragment.guide;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.cyravio.camera.R;

/**
 * First page of the first-run guide; the other pages only change the layout.
 */
public class GuideOneFragment extends Fragment {

    protected int getLayoutId() {
        return R.layout.fragment_guide_one;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(getLayoutId(), container, false);
    }
}
