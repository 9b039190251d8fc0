/*
 * Reuses GuideOneFragment's inflation and only swaps in the third guide page's layout.
 */
package com.cyravio.camera.fragment.guide;

import com.cyravio.camera.R;

/**
 * Last page of the first-run guide; the host's start button leads on.
 */
public class GuideThreeeFragment extends GuideOneFragment {

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_guide_three;
    }
}
