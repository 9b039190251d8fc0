/*
 * Shows the devices passed in the intent in a RecyclerView and lays a player view over each
 * visible row's cover image inside play_mian_lay. When scrolling stops, it builds players for the
 * visible rows, registers them with the manager and sets the play area. While scrolling, it resets
 * the area and moves the existing players vertically so they follow their covers. onDestroy
 * releases every player.
 */
package com.prilalix.player.list;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.cyravio.camera.R;
import com.cyravio.camera.base.BaseActivity;
import com.cyravio.camera.base.DevicesBean;
import com.cyravio.camera.utils.DensityUtil;
import com.cyravio.camera.utils.LogUtil;

import java.util.ArrayList;

public class TextListPlayerActivity extends BaseActivity {

    private String TAG = getClass().getSimpleName();
    @BindView(R.id.play_mian_lay)
    FrameLayout playMianLay;
    @BindView(R.id.recycler)
    RecyclerView recycler;

    ArrayList<DevicesBean> cloudDevList = new ArrayList<>();

    ListPlayAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_text_list_player);

        // The same list feeds the manager and the adapter, so row positions match the manager's
        // device indexes.
        cloudDevList = (ArrayList<DevicesBean>) getIntent().getSerializableExtra("cloudDevList");

        // The manager copies the elements into its own list on a pool thread, so the copy may land
        // after the first scroll events.
        MNListPlayerManager.getInstance().setDeviceList(cloudDevList);

        mAdapter = new ListPlayAdapter(this, cloudDevList);

        recycler.setAdapter(mAdapter);

        initRecyclerListener();

    }


    private void initRecyclerListener() {

        // Holds the recycler's screen position and is shared by both scroll callbacks.
        int[] recyclerLocation = new int[2];

        recycler.addOnScrollListener(new RecyclerView.OnScrollListener() {

            // Reused buffer for a cover's screen position. The 220dp height is the starting size;
            // width and height are overwritten from each cover.
            int[] leftAndTop = new int[2];
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    dip2px(220));

            private int firstVisibleItem, lastVisibleItem;

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                // 滑动停止后再布置播放器
                if (layoutManager instanceof LinearLayoutManager && newState == RecyclerView.SCROLL_STATE_IDLE) {
                    LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;

                    // 获取可视范围第一部分的可视项
                    firstVisibleItem = linearLayoutManager.findFirstVisibleItemPosition();
                    lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();

                    LogUtil.i(TAG, "Visible \u53ef\u89c1\u7684\u4f4d\u7f6e " + firstVisibleItem + " -- " + lastVisibleItem);

                    // Stops when the first visible position is past the end of the adapter data.
                    if (firstVisibleItem >= mAdapter.getData().size()) return;

                    recycler.getLocationOnScreen(recyclerLocation);
                    for (int i = firstVisibleItem; i <= lastVisibleItem; i++) {
                        View view = recyclerView.getLayoutManager().findViewByPosition(i);
                        ImageView ivCover = view.findViewById(R.id.iv_logo);
                        ivCover.getLocationOnScreen(leftAndTop);

                        DevicesBean devicesBean = mAdapter.getItem(i);
                        MNListPlayer mnPlayer = new MNListPlayer(TextListPlayerActivity.this);
                        // The view id is the adapter position of the row.
                        mnPlayer.setId(i);
                        mnPlayer.setDevice(devicesBean);

                        layoutParams.width = ivCover.getWidth();
                        layoutParams.height = ivCover.getHeight();
                        mnPlayer.setLayoutParams(layoutParams);


                        // x is a fixed 10dp. y is the cover's screen top minus the recycler's: a
                        // cover at 600px with the recycler at 200px gives y = 400.
                        mnPlayer.setX(dip2px(10));
                        mnPlayer.setY(leftAndTop[1] - recyclerLocation[1]);

                        // Stays hidden until the manager hears PLAYING for this device.
                        mnPlayer.setVisibleAlpha(false);

                        // If this serial already has a player, the manager keeps the old one and
                        // this new view is never attached.
                        MNListPlayerManager.getInstance().addMNPlayer(playMianLay, devicesBean.getSn(), mnPlayer);
                    }
                    // After the loop, so the players of this stop are registered when the area starts them.
                    MNListPlayerManager.getInstance().setPlayArea(firstVisibleItem, lastVisibleItem);
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();

                // 获取可视的第一个view
                int firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();
                int lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition();

                // Runs on every scroll step, so rows that leave the range have their players
                // removed while the list moves.
                MNListPlayerManager.getInstance().setPlayArea(firstVisibleItemPosition, lastVisibleItemPosition);

                recycler.getLocationOnScreen(recyclerLocation);
                int idx;
                for (idx = firstVisibleItemPosition; idx <= lastVisibleItemPosition; idx++) {
                    View view = recyclerView.getLayoutManager().findViewByPosition(idx);
                    ImageView ivCover = view.findViewById(R.id.iv_logo);
                    ivCover.getLocationOnScreen(leftAndTop);

                    // Reads cloudDevList here, while the stop handler uses mAdapter.getItem; both
                    // look up the row by position.
                    DevicesBean devicesBean = cloudDevList.get(idx);

                    MNListPlayer mnPlayer = MNListPlayerManager.getInstance().getMnPlayer(devicesBean.getSn());

                    if (mnPlayer != null) {
                        LogUtil.i(TAG, "\u89c6\u56fe\u4f4d\u7f6e " + devicesBean.getDev_name() + " -- " + leftAndTop[1]);
                        // Only y follows the cover; x and size stay as set when scrolling last
                        // stopped.
                        mnPlayer.setY(leftAndTop[1] - recyclerLocation[1]);
                    }
                }

            }
        });
    }


    public int dip2px(int dp) {
        return DensityUtil.dip2px(this, dp);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The release runs on a pool thread after super.onDestroy, and the views are detached
        // later through posted tasks.
        MNListPlayerManager.getInstance().releaseAllPlayer();
    }
}
