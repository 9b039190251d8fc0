/*
 * Shows one album entry, either a photo or an mp4 video, chosen from the file URL's suffix.
 * newInstance stores the file bean in the fragment arguments, and onCreateView reads it back,
 * picks the photo view or the video player and sizes the player to a 16:9 box. Playback starts
 * only when the host calls showAndPlay, which first stops every other player.
 */
package com.cyravio.camera.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;

import cn.jzvd.JZVideoPlayer;
import cn.jzvd.JZVideoPlayerStandard;

import com.bumptech.glide.Glide;
import com.cyravio.camera.GlideApp;
import com.cyravio.camera.R;
import com.cyravio.camera.bean.LocalFileBean;
import com.cyravio.camera.utils.DensityUtil;
import com.cyravio.camera.utils.LogUtil;
import com.preview.PhotoView;

/**
 * 图片与视频预览页面
 */
public class ShowAlbumFragment extends Fragment {
    private String TAG = "ShowAlbumFragment";
    private PhotoView photoView;

    private JZVideoPlayerStandard jcVideoPlay;

    private LocalFileBean.FileBean mFileBean;

    RelativeLayout.LayoutParams jcPlayerParams;

    /**
     * A null bean is allowed and ends up showing an empty photo view.
     */
    public static ShowAlbumFragment newInstance(LocalFileBean.FileBean fileBean) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("fileBean", fileBean);
        ShowAlbumFragment fragment = new ShowAlbumFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // With no parent container there is nothing to attach to, so no view is built.
        if (container == null) {
            return null;
        }
        View view = inflater.inflate(R.layout.fragment_album_view, container, false);
        photoView = (PhotoView) view.findViewById(R.id.iv_photo_view);

        jcVideoPlay = view.findViewById(R.id.jc_videoplayer);
        // Fullscreen is hidden, so the player stays inside the page at the size set by
        // setOrientationPortrait.
        jcVideoPlay.fullscreenButton.setVisibility(View.GONE);
        mFileBean = (LocalFileBean.FileBean) getArguments().getSerializable("fileBean");
        jcPlayerParams =(RelativeLayout.LayoutParams)jcVideoPlay.getLayoutParams();

        if (mFileBean != null && mFileBean.getUrl() != null) {
            //视频相关
            if (mFileBean.getUrl().endsWith("mp4")) {
                photoView.setVisibility(View.INVISIBLE);
                jcVideoPlay.setVisibility(View.VISIBLE);
                // Only the thumbnail view is filled here; the video source is not set up until
                // showAndPlay.
                Glide.with(getContext()).load(mFileBean.getUrl()).into(jcVideoPlay.thumbImageView);
                setOrientationPortrait();

            } else {
                //图片相关
                photoView.setVisibility(View.VISIBLE);
                jcVideoPlay.setVisibility(View.INVISIBLE);
                GlideApp.with(ShowAlbumFragment.this).load(mFileBean.getUrl()).dontAnimate().fitCenter().placeholder(R.mipmap.pl_img_home).into(photoView);
            }
        } else {
            // A missing bean or URL leaves the empty photo view visible.
            photoView.setVisibility(View.VISIBLE);
            jcVideoPlay.setVisibility(View.INVISIBLE);
        }


        return view;
    }

    /**
     * Must run after onCreateView, since it uses the views created there.
     */
    public void showAndPlay() {
        if (mFileBean != null && mFileBean.getUrl() != null) {
            // JZVideoPlayer keeps its players in static state; releasing them all stops a video
            // from another page before this one starts.
            JZVideoPlayer.releaseAllVideos();
            if (mFileBean.getUrl().endsWith("mp4")) {
                //视频相关
                Glide.with(getContext()).load(mFileBean.getUrl()).into(jcVideoPlay.thumbImageView);
                photoView.setVisibility(View.INVISIBLE);
                jcVideoPlay.setVisibility(View.VISIBLE);
                jcVideoPlay.setUp(mFileBean.getUrl(), JZVideoPlayerStandard.SCREEN_WINDOW_NORMAL, "");
                // Progress display is reset so the video starts from the beginning instead of
                // showing the previous position.
                jcVideoPlay.resetProgressAndTime();
                jcVideoPlay.startVideo();

            } else {
                //图片相关
                photoView.setVisibility(View.VISIBLE);
                jcVideoPlay.setVisibility(View.INVISIBLE);
                GlideApp.with(ShowAlbumFragment.this).load(mFileBean.getUrl()).dontAnimate().fitCenter().placeholder(R.mipmap.pl_img_home).into(photoView);
            }
        }
    }

    /**
     *  竖屏的 宽度*高度
     */
    private void setOrientationPortrait() {
        LogUtil.i(TAG, "windowManager ========onConfigurationChanged 竖屏 ============");
        int screenW = DensityUtil.getDisplayWidth(getActivity());
        // Height keeps a 1920:1080 ratio to the screen width: a 1080-pixel-wide screen gives
        // 1080*1080/1920 = 607 after integer division.
        int screenH = (screenW * 1080) / 1920;
        LogUtil.i(TAG, "windowManager ===  竖屏  === ：" + screenW + " , " + screenH);
        // Width follows the parent; only the height is fixed.
        jcPlayerParams.width = LinearLayout.LayoutParams.MATCH_PARENT;
        jcPlayerParams.height = screenH;
        jcVideoPlay.setLayoutParams(jcPlayerParams);
    }

}
