/*
 * Two tabs over one ViewPager, each a MyShareFragment: index 0 lists devices this account shares,
 * and index 1 lists devices shared with it. The tab strip takes its labels from the pager.
 */
package com.cyravio.camera.activity.personal;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.cyravio.camera.R;
import com.cyravio.camera.adapter.MNFragmentViewPagerAdapter;
import com.cyravio.camera.base.BaseActivity;
import com.cyravio.camera.fragment.MyShareFragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Sharing overview: the devices this account shares, and the devices shared with it.
 */
public class MyShareActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_my_share);
        setTvTitle("My shares");
        List<String> titles = new ArrayList<>(Arrays.asList("My devices", "Shared with me"));
        // Pages and titles are paired by position, so both lists must keep the same order and
        // length.
        List<Fragment> pages = new ArrayList<>(Arrays.asList(MyShareFragment.newInstance(0), MyShareFragment.newInstance(1)));
        ViewPager pager = findViewById(R.id.my_share_pager);
        // The tab layout is attached only after the pager has its adapter, so the tabs are built
        // from these titles.
        pager.setAdapter(new MNFragmentViewPagerAdapter(getSupportFragmentManager(), titles, pages));
        ((TabLayout) findViewById(R.id.my_share_tabs)).setupWithViewPager(pager);
    }
}
