/*
 * Shows two tabbed child pages, a family page and a device-linkage page, in a ViewPager tied to a
 * TabLayout. initView must run before initData, because initData uses the pager and tab layout
 * that initView looks up. initData fills the matching title and fragment lists, wraps them in an
 * adapter on the child fragment manager, and opens the second tab. newInstance hands out one
 * shared static instance, which onDestroy clears.
 */
package com.cyravio.camera.fragment;

import android.util.Log;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.cyravio.camera.R;
import com.cyravio.camera.adapter.MNFragmentViewPagerAdapter;
import com.cyravio.camera.base.BaseFragment;
import com.cyravio.camera.utils.LogUtil;
import com.cyravio.camera.utils.StatusUtils;

import java.util.ArrayList;
import java.util.List;

public class IntelligentFragment extends BaseFragment implements ViewPager.OnPageChangeListener{
    private static final String TAG = IntelligentFragment.class.getSimpleName();
    TabLayout tablayout;
    FrameLayout uiContainer;
    ViewPager viewPager;
    MNFragmentViewPagerAdapter tabAdapter;

    FamilayFragment familayFrag;
    DeviceLinkageFragment deviceLinkageFrag;
    /**
     * Shared instance returned by newInstance; onDestroy sets it back to null.
     */
    private static IntelligentFragment Mfragment=null;
    //fragment的标签名称列表
    List<String> mPageTitles=new ArrayList<>();

    //用来存放每个tab对应的Fragment
    List<Fragment> mFraments=new ArrayList<>();


    private RelativeLayout rlTop;

    public static IntelligentFragment newInstance(){
        if(Mfragment==null) {
            Mfragment = new IntelligentFragment();
        }

        return Mfragment;
    }

    @Override
    protected void initView() {
        LogUtil.i(TAG,"== initView IntelligentFragment==");
        rlTop = thisView.findViewById(R.id.base_title_rlay);
        StatusUtils.setPaddingSmart(getActivity(), rlTop);
        tablayout = thisView.findViewById(R.id.tablayout);
        viewPager = thisView.findViewById(R.id.viewPager);
        uiContainer = thisView.findViewById(R.id.ui_container);
    }

    @Override
    protected void initListeners() {
        LogUtil.i(TAG,"== initListeners ==");
    }

    @Override
    protected void initData() {
        LogUtil.i(TAG,"== initData ==");
        // The lists must be filled first, because the adapter is given these same list objects.
        setNameList();
        tabAdapter=new MNFragmentViewPagerAdapter(getChildFragmentManager(),mPageTitles,mFraments);
        //viewpager加载adapter
        viewPager.setAdapter(tabAdapter);
        // Builds the tabs from the pager's adapter, so tab order follows the title list.
        tablayout.setupWithViewPager(viewPager);
        tablayout.setTabMode(TabLayout.MODE_FIXED);
        // Index 1 is the linkage page, since setNameList adds the family page at 0 and linkage at
        // 1.
        viewPager.setCurrentItem(1);

        viewPager.addOnPageChangeListener(this);

    }

    /**
     * Does nothing until initData has run, because familayFrag is only set in setNameList.
     */
    public void onFamilayRefreh() {
        if(familayFrag!=null) {
            familayFrag.onRefresh();
        }
    }

    /**
     * Both lists are cleared before they are refilled, so repeated calls keep exactly two entries
     * each, with title and fragment at the same index.
     */
    private void setNameList() {
        mPageTitles.clear();
        mPageTitles.add(getString(R.string.my_familay));
        mPageTitles.add(getString(R.string.intelligent_linkage));
        familayFrag=FamilayFragment.newInstance();
        deviceLinkageFrag=DeviceLinkageFragment.newInstance();
        mFraments.clear();
        mFraments.add(familayFrag);
        mFraments.add(deviceLinkageFrag);
    }

    @Override
    protected void initLoadDate() {
        LogUtil.i(TAG,"== initLoadDate ==");
    }

    @Override
    protected void onViewResume() {
        LogUtil.i(TAG,"== onViewResume ==");
    }

    @Override
    public void onDestroy() {
        Log.i(TAG,"onDestroy");
        super.onDestroy();
        // After the fragment is destroyed, the next newInstance call builds a fresh instance
        // instead of returning this one.
        Mfragment = null;
    }

    @Override
    public void onDestroyView() {
        Log.i(TAG,"onDestroyView");
        super.onDestroyView();
    }

    @Override
    protected int getViewLayoutId() {
        return R.layout.fragment_intelligent;
    }

    /**
     * The three page-change callbacks are empty, so registering this listener has no visible
     * effect.
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {



    }

    @Override
    public void onPageSelected(int position) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
