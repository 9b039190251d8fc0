/*
 * Shows a list of local image and video files, read from the intent, in a swipeable ViewPager that
 * opens at a given position. A "n/total" counter, a share button and a back button sit on top.
 * onCreate reads the extras and sets the counter, then builds one ShowAlbumFragment per file and
 * attaches them to the pager. Selecting a page updates the counter and calls showAndPlay on that
 * page's fragment. Both the back key and the back button go to JZVideoPlayer first, then release
 * all videos and finish with a transition. Sharing is throttled by an MTimer: the share button
 * stays inert until the timer calls OnMTimerFinished.
 */
package com.cyravio.camera.activity.personal;

import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jzvd.JZVideoPlayer;

import com.cyravio.camera.BaseApplication;
import com.cyravio.camera.R;
import com.cyravio.camera.adapter.ShowAlbumAdapter;
import com.cyravio.camera.bean.LocalFileBean;
import com.cyravio.camera.fragment.ShowAlbumFragment;
import com.cyravio.camera.utils.Constants;
import com.cyravio.camera.utils.LogUtil;
import com.cyravio.camera.utils.ShareUtil;
import com.cyravio.camera.utils.StatusBarUtil;
import com.cyravio.camera.utils.StatusUtils;
import com.cyravio.camera.widget.MTimer;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ShowAlbumActivity extends AppCompatActivity implements MTimer.OnMTimerListener {

    /**
     * Log tag used in the page-selection log line.
     */
    private String TAG = ShowAlbumActivity.class.getSimpleName();
    @BindView(R.id.current_all_position)
    TextView currentAllPosition;
    @BindView(R.id.iv_share)
    ImageView ivShare;
    @BindView(R.id.iv_show_image)
    ImageView ivShowImage;

    /**
     * Gate for the share button: false from a share tap until OnMTimerFinished, so repeated taps
     * within the timer window are ignored.
     */
    private boolean enableShow = true;

    /**
     * Comes from the "localFiles" extra and must be non-null, because onCreate calls size() on it
     * with no check.
     */
    private List<LocalFileBean.FileBean> localFiles;
    /**
     * Zero-based index of the current page: set from the "position" extra, updated in
     * onPageSelected, and read by the share handler.
     */
    private int mPosition;
    /**
     * Total shown after the slash in the counter; onCreate replaces the default of 1 with
     * localFiles.size().
     */
    private int mCount = 1;

    /**
     * One fragment per file in the same order as localFiles, so page index i matches
     * localFiles.get(i) and mFragments.get(i).
     */
    private List<ShowAlbumFragment> mFragments = new ArrayList<>();
    private ShowAlbumAdapter mAdapter;
    private ShowAlbumFragment currentFragment;
    @BindView(R.id.view_pager)
    ViewPager mViewPager;
    @BindView(R.id.pic_preview_back)
    ImageView picPreviewBack;
    @BindView(R.id.pic_preview_title)
    TextView picPreviewTitle;
    @BindView(R.id.pic_preview_title_lay)
    RelativeLayout picPreviewTitleLay;

    private boolean isTransition;
    private MTimer mTimer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_album);
        ButterKnife.bind(this);
        // Paired with removeActivity in onDestroy, so the activity stays on this stack only while
        // it exists.
        BaseApplication.getInstance().mCropActivityStack.addActivity(this);

        StatusUtils.setFullScreenStatur(this); //设置全屏状态栏

        StatusUtils.setLightStatusBarIcon(this, true);
        StatusBarUtil.setPaddingSmart(this, picPreviewTitleLay); //为状态栏留出标题栏内边距

        // The activity is the listener, so the share cooldown ends in OnMTimerFinished.
        mTimer = new MTimer(this);

        mFileUrl = getIntent().getStringExtra("fileUrl");
        localFiles = (List<LocalFileBean.FileBean>) getIntent().getSerializableExtra("localFiles");
        isTransition = getIntent().getBooleanExtra("isTransition", false);
        mPosition = getIntent().getIntExtra("position", 0);

        // mCount must be set before setTitlePosition runs. For example, 5 files opened at position
        // 2 show "3/5".
        mCount = localFiles.size();
        setTitlePosition(mPosition);

        setViewPagerPageChangeListener();

    }

    /**
     * ViewPager切换图片监听回调
     */
    private void setViewPagerPageChangeListener() {
        // Clearing first keeps a repeat call from appending a second set of fragments behind the
        // first.
        mFragments.clear();

        for (LocalFileBean.FileBean fileBean : localFiles) {
            ShowAlbumFragment fragment = ShowAlbumFragment.newInstance(fileBean);
            mFragments.add(fragment);
        }

        mAdapter = new ShowAlbumAdapter(getSupportFragmentManager(), mFragments);
        mViewPager.setAdapter(mAdapter);

        //设置跳转至第几位
        mViewPager.setCurrentItem(mPosition);
        //view_pager  背景还是白色
        mViewPager.setBackgroundColor(Color.WHITE);

        // The listener is added after setCurrentItem, so the initial page never reaches
        // onPageSelected; the lines after this block start that page by hand.
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                LogUtil.i(TAG, "addOnPageChangeListener onPageSelected i = " + i);

                // Swiping from the first to the second page of four gives i = 1 and a counter of
                // "2/4".
                mPosition = i;//获取viewpage 切换至第几张
                setTitlePosition(mPosition);//设置标题栏详情

                currentFragment = mFragments.get(i);
                currentFragment.showAndPlay();//显示并播放

            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });

        // This starts the initial page, which onPageSelected skips. The call is posted 200 ms
        // later on the Handler of the thread running onCreate, not run inline.
        currentFragment = mFragments.get(mPosition);
        new Handler().postDelayed(() -> currentFragment.showAndPlay(), 200);

    }

    /**
     * 标题栏滚动全 位置详情
     *
     * @param i
     */
    private void setTitlePosition(int i) {
        // Converts the zero-based index to one-based for display: index 0 of 3 shows "1/3".
        currentAllPosition.setText((i + 1) + "/" + mCount);
    }


    @Override
    protected void onPause() {
        super.onPause();
        // finishActivity sets isFinished and has already released the players, so the pause that
        // follows finishing skips a second release.
        if (!isFinished) {
            JZVideoPlayer.releaseAllVideos();
        }
    }

    @Override
    public void onBackPressed() {
        // When JZVideoPlayer consumes the back press, the activity stays open.
        if (JZVideoPlayer.backPress()) {
            return;
        }
        super.onBackPressed();
    }

    /**
     * Set only by finishActivity and read by onPause.
     */
    private boolean isFinished = false;

    public void finishActivity() {

        isFinished = true;
        JZVideoPlayer.releaseAllVideos();
        // Finishes with the activity's exit transition where the platform supports it, and
        // finishes plainly otherwise.
        ActivityCompat.finishAfterTransition(this);

    }

    /*
    按下键盘上返回按钮
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // The back key is consumed here: the player handles it first, otherwise it goes to
        // finishActivity, so the default back handling does not run for it.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            //按下BACK，处理掉
            if (JZVideoPlayer.backPress()) {
                return true;
            }
            finishActivity();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Holds the "fileUrl" extra until a share overwrites it with the URL of the file being shared.
     */
    private String mFileUrl;

    @OnClick({R.id.iv_share, R.id.pic_preview_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_share: //分享
                // Throttles sharing: later taps do nothing until the timer started below fires.
                if (!enableShow)
                    return;
                enableShow = false;
                // After 2000 ms the timer calls OnMTimerFinished, which sets enableShow back to
                // true.
                mTimer.startTimer(2000);
                // Bounds check so localFiles.get(mPosition) cannot throw when the position lies
                // past the list.
                if (localFiles.size() > mPosition) {
                    mFileUrl = localFiles.get(mPosition).getUrl();
                    if (mFileUrl != null) {
                        Uri uri = Uri.fromFile(new File(mFileUrl));
                        // The suffix test is case-sensitive: "clip.mp4" is shared as a video,
                        // while "clip.MP4" or any other name goes to shareImage.
                        if (mFileUrl.endsWith("mp4")) {
                            if (uri != null) {
                                ShareUtil.shareVideo(ShowAlbumActivity.this, uri, getString(R.string.app_name));
                            }
                        } else {
                            if (uri != null) {
                                ShareUtil.shareImage(ShowAlbumActivity.this, uri, getString(R.string.app_name));
                            }
                        }

                    }

                }
                break;
            case R.id.pic_preview_back:
                finishActivity();
                break;
        }
    }

    @Override
    public void OnMTimerFinished(int code) {
        // The code argument is ignored, so any finish of this timer re-enables sharing.
        enableShow = true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mTimer != null) {
            // Stops the share timer with the activity, so no callback arrives after destruction.
            mTimer.destory();
        }
        BaseApplication.getInstance().mCropActivityStack.removeActivity(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        //设置为默认值 未在选中
        Constants.ISCLICK = true;
    }
}
