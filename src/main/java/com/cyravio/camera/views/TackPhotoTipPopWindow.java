/*
 * Shows a full-screen, frameless dialog that pages through four sample images with page dots and a
 * tip line, and reveals a start button on the last page. onCreateView fills the image list,
 * attaches the pager adapter and the page listener, and adds translucent status and navigation
 * flags to the host activity. It records which of those flags it added, and onDestroyView clears
 * only those. Both the skip text and the start button call the OnJumpClickLinstener set through
 * setTvJumpLinstener.
 */
package com.cyravio.camera.views;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.cyravio.camera.R;

import java.util.ArrayList;
import java.util.List;

public class TackPhotoTipPopWindow extends DialogFragment {

    /**
     * Drawable resource ids, one per page. It is cleared before being refilled, so a recreated
     * view still has exactly four pages, and the adapter's count follows its size.
     */
    private List<Integer> _mImageList = new ArrayList<>();

    @BindView(R.id.ll_point_lay)
    LinearLayout llPointLay;
    @BindView(R.id.iv_one)
    ImageView ivOne;
    @BindView(R.id.iv_two)
    ImageView ivTwo;
    @BindView(R.id.iv_three)
    ImageView ivThree;
    @BindView(R.id.iv_four)
    ImageView ivFour;
    @BindView(R.id.tv_photo_tip)
    TextView tvPhotoTip;
    @BindView(R.id.bt_is_start)
    Button btIsStart;
    @BindView(R.id.tv_jump_over)
    TextView tvJumpOver;
    Unbinder unbinder;

    private ViewPager mViewPager;
    private int selected = 0;
    /**
     * Holds the page view created most recently by the adapter; it is replaced on each
     * instantiateItem call.
     */
    private ImageView photoView = null;
    /**
     * Holds only the window flag bits this fragment turned on, so onDestroyView does not remove
     * flags the activity already had.
     */
    private int addedWindowFlags = 0;

    /**
     * Sets the dialog window to the full display size in pixels; it runs after the dialog exists,
     * which getDialog requires.
     */
    @Override
    public void onStart() {
        super.onStart();
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        getDialog().getWindow().setLayout(dm.widthPixels, dm.heightPixels);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run in onCreate, before the dialog is built, to take effect.
        setStyle(STYLE_NO_FRAME, R.style.TranslucentNoTitle);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.take_photo_tip_pop_w, container);
        unbinder = ButterKnife.bind(this, view);
        _mImageList.clear();
        _mImageList.add(R.mipmap.add_family_front);
        _mImageList.add(R.mipmap.add_family_side);
        _mImageList.add(R.mipmap.add_family_down);
        _mImageList.add(R.mipmap.add_family_up);
        selected = 0;
        mViewPager = (ViewPager) view.findViewById(R.id.view_pager);
        mViewPager.setAdapter(new SamplePagerAdapter());
        // The page listener is registered after this call, so setSelected does not run for page 0
        // here; the first tip and dots come from the layout.
        mViewPager.setCurrentItem(selected);
        mViewPager.setBackgroundColor(Color.BLACK);
        mViewPagerPageChangeListener();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {//4.4 及以上版本
            // Masks out bits that are already set. Example: if the activity already has
            // FLAG_TRANSLUCENT_STATUS, only FLAG_TRANSLUCENT_NAVIGATION is recorded, and only that
            // bit is later cleared.
            addedWindowFlags = (WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
                    | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION)
                    & ~getActivity().getWindow().getAttributes().flags;
            getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }
        return view;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        // Skipped when no flags were added or the fragment is detached. Resetting the value to 0
        // stops a second clear.
        if (addedWindowFlags != 0 && getActivity() != null) {
            getActivity().getWindow().clearFlags(addedWindowFlags);
            addedWindowFlags = 0;
        }
    }

    class SamplePagerAdapter extends PagerAdapter {


        @Override
        public int getCount() {
            return _mImageList.size();
        }

        /**
         * Builds a new ImageView for each request and adds it to the container. The returned view
         * is the page key that isViewFromObject compares by identity and destroyItem removes.
         */
        @Override
        public View instantiateItem(ViewGroup container, int position) {

            int mImageResId = _mImageList.get(position);

            //清空原来的view
            if (photoView != null) {
                photoView.clearAnimation();
                photoView = null;
            }

            // Re-applies the same background to the pager container on every page creation.
            container.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.bg_photo_pop_normal));
            photoView = new ImageView(container.getContext());
            photoView.setImageResource(mImageResId);
            container.addView(photoView, FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);

            return photoView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            return view == o;
        }

    }

    /**
     * Positions 0 to 2 set their tip, highlight one dot and hide the start button. Any other
     * position (3 for the last page) highlights the fourth dot, shows the start button and hides
     * the dot row.
     */
    private void setSelected(int position) {
        if (position == 0) {
            tvPhotoTip.setText(R.string.positive_picture);
            ivOne.setImageResource(R.mipmap.add_family_point_selected);
            ivTwo.setImageResource(R.mipmap.add_family_point);
            ivThree.setImageResource(R.mipmap.add_family_point);
            ivFour.setImageResource(R.mipmap.add_family_point);
            btIsStart.setVisibility(View.GONE);
            llPointLay.setVisibility(View.VISIBLE);
        } else if (position == 1) {
            tvPhotoTip.setText(R.string.side_photos);
            ivOne.setImageResource(R.mipmap.add_family_point);
            ivTwo.setImageResource(R.mipmap.add_family_point_selected);
            ivThree.setImageResource(R.mipmap.add_family_point);
            ivFour.setImageResource(R.mipmap.add_family_point);
            btIsStart.setVisibility(View.GONE);
            llPointLay.setVisibility(View.VISIBLE);
        } else if (position == 2) {
            tvPhotoTip.setText(R.string.low_head_photograph);
            ivOne.setImageResource(R.mipmap.add_family_point);
            ivTwo.setImageResource(R.mipmap.add_family_point);
            ivThree.setImageResource(R.mipmap.add_family_point_selected);
            ivFour.setImageResource(R.mipmap.add_family_point);
            btIsStart.setVisibility(View.GONE);
            llPointLay.setVisibility(View.VISIBLE);
        } else {
            tvPhotoTip.setText(R.string.photo_of_45_degrees);
            ivOne.setImageResource(R.mipmap.add_family_point);
            ivTwo.setImageResource(R.mipmap.add_family_point);
            ivThree.setImageResource(R.mipmap.add_family_point);
            ivFour.setImageResource(R.mipmap.add_family_point_selected);
            btIsStart.setVisibility(View.VISIBLE);
            llPointLay.setVisibility(View.GONE);
        }
    }

    private void mViewPagerPageChangeListener() {
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                Log.i("TackPhotoTipPopWindow", "onPageSelected position = " + position);
                setSelected(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                Log.i("TackPhotoTipPopWindow", "onPageScrollStateChanged state = " + state);
            }
        });
    }

    /**
     * Skip and start lead to the same callback. Nothing happens if no listener is set.
     */
    @OnClick({R.id.tv_jump_over, R.id.bt_is_start})
    public void onClick() {
        if (mLinster != null) {
            mLinster.onJumpClick();
        }
    }

    public interface OnJumpClickLinstener {
        void onJumpClick();
    }

    private OnJumpClickLinstener mLinster;

    public void setTvJumpLinstener(OnJumpClickLinstener linstener) {
        this.mLinster = linstener;
    }

}
