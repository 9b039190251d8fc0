/*
 * Reuses GuideOneFragment's inflation, supplying the second guide page's layout.
 */
package com.cyravio.camera.fragment.guide;

import com.cyravio.camera.R;

/**
 * Second page of the first-run guide.
 */
public class GuideTwoFragment extends GuideOneFragment {

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_guide_two;
    }
}
