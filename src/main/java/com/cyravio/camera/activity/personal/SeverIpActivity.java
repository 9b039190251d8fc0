/*
 * Shows a three-page tabbed screen with device server, app server and log record fragments. Each
 * page is paired with a title and served by a FragmentPagerAdapter to a ViewPager that is linked
 * to a fixed-mode TabLayout. onCreate builds the fragments and titles in matching order, so index
 * i of the title list labels index i of the fragment list. setTabChildLineW reads private
 * TabLayout fields through reflection to size each tab to the width of its label.
 */
package com.cyravio.camera.activity.personal;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.google.android.material.tabs.TabLayout;
import com.cyravio.camera.R;
import com.cyravio.camera.base.BaseActivity;
import com.cyravio.camera.modules.person.picture.AppSeverFragment;
import com.cyravio.camera.modules.person.picture.DevSeverFragment;
import com.cyravio.camera.modules.person.picture.LogRecordFragment;
import com.cyravio.camera.utils.DensityUtil;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class SeverIpActivity extends BaseActivity {
    @BindView(R.id.ip_tablayout)
    TabLayout ipTablayout;
    @BindView(R.id.ip_viewPager)
    ViewPager ipViewPager;
    /**
     * These are parallel lists: the adapter copies both, so their order and equal length decide
     * which title sits over which page.
     */
    List<Fragment> mFraments = new ArrayList<>();
    List<String> mPageTitles = new ArrayList<>();
    MyFragmentAdapter tabAdapter;
    private DevSeverFragment devSeverFragment;
    private AppSeverFragment appSeverFragment;
    private LogRecordFragment recordFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_sever);
        setTvTitle(getString(R.string.sever_info));
        devSeverFragment = DevSeverFragment.newInstance();
        appSeverFragment = AppSeverFragment.newInstance();
        recordFragment = LogRecordFragment.newInstance();
        // Clearing first means each list holds exactly the three entries added below, even if it
        // already contained items.
        mPageTitles.clear();
        mPageTitles.add(getString(R.string.ip_dev));
        mPageTitles.add(getString(R.string.ip_app));
        mPageTitles.add(getString(R.string.tv_log_record));
        mFraments.clear();
        mFraments.add(devSeverFragment);
        mFraments.add(appSeverFragment);
        mFraments.add(recordFragment);
        // The adapter copies both lists at construction, so later edits to mFraments or
        // mPageTitles do not reach the pager.
        tabAdapter = new MyFragmentAdapter(getSupportFragmentManager(), mPageTitles, mFraments);
        ipViewPager.setAdapter(tabAdapter); //给ViewPager添加adapter
        // setupWithViewPager creates one tab per page and labels it from the adapter's
        // getPageTitle.
        ipTablayout.setupWithViewPager(ipViewPager);//不要忘了将ViewPager与TabLayout 绑定在一起
        // MODE_FIXED spreads the three tabs evenly across the full width instead of letting them
        // scroll.
        ipTablayout.setTabMode(TabLayout.MODE_FIXED);
        ipViewPager.setCurrentItem(0);
    }

    private void setTabChildLineW() {
        // Posting defers the work until the tab layout has been handled by the message queue, so
        // the label views are more likely to have been laid out.
        ipTablayout.post(() -> {
            Field mTextView = null;
            try {
                // getDeclaredField only sees fields declared on that exact class; if the field is
                // absent, the NoSuchFieldException is caught and the tabs keep their default
                // sizing.
                Field mTabStrip = ipTablayout.getClass().getDeclaredField("mTabStrip");
                mTabStrip.setAccessible(true);
                LinearLayout mTabStripLinearLayout = (LinearLayout) mTabStrip.get(ipTablayout);
                for (int i = 0; i < mTabStripLinearLayout.getChildCount(); i++) {
                    View tabView = mTabStripLinearLayout.getChildAt(i);
                    mTextView = tabView.getClass().getDeclaredField("mTextView");
                    mTextView.setAccessible(true);
                    TextView mTextView1 = (TextView) mTextView.get(tabView);
                    tabView.setPadding(0, 0, 0, 0);
                    // A width of 0 means the label has not been laid out yet; measure(0, 0) passes
                    // UNSPECIFIED specs, so getMeasuredWidth returns the text's natural width.
                    int width = mTextView1.getWidth();
                    if (width == 0) {
                        mTextView1.measure(0, 0);
                        width = mTextView1.getMeasuredWidth();
                    }
                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) tabView.getLayoutParams();
                    // Each tab becomes exactly as wide as its label, with 20dp converted to pixels
                    // as the margin on both sides.
                    int dp = DensityUtil.dip2px(this, 20);
                    params.width = width;
                    params.leftMargin = dp;
                    params.rightMargin = dp;
                    tabView.setLayoutParams(params);
                    tabView.invalidate();
                }
            } catch (NoSuchFieldException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        });

    }

    /**
     * A static nested class holds no reference to the activity; it keeps its own copies of the
     * titles and fragments.
     */
    static class MyFragmentAdapter extends FragmentPagerAdapter {

        List<String> lmPageTitles = new ArrayList<>();
        List<Fragment> lmFragments = new ArrayList<>();

        public MyFragmentAdapter(FragmentManager fm, List<String> mPageTitles, List<Fragment> mFraments) {
            super(fm);
            this.lmPageTitles.clear();
            this.lmFragments.clear();
            lmPageTitles.addAll(mPageTitles);
            lmFragments.addAll(mFraments);
        }

        @NonNull
        @Override
        public Fragment getItem(int position) {
            // The ViewPager asks for positions 0 to getCount()-1, which here means 0 to 2 for the
            // three fragments added in onCreate.
            return lmFragments.get(position);
        }

        @Override
        public int getCount() {
            return lmFragments.size();
        }

        @Nullable
        @Override
        public CharSequence getPageTitle(int position) {
            // Titles are indexed the same way as fragments, so a title list shorter than the
            // fragment list would fail here when the tabs are labelled.
            return lmPageTitles.get(position);
        }
    }
}
