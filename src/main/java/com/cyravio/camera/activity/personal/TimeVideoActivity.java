/*
 * Lists the folders under the time-machine temp image directory, one row per folder; a folder's
 * name is a device serial. Each row shows the frame count, the first and last frame times and the
 * newest frame. loadData rebuilds the rows from disk every time, applying the device filter
 * filterSn and the span filter. It is called by pull-to-refresh, the filter dialogs, the reload
 * buttons, deletion, onPushClick and TimeVideoDataChangedEvent. In normal mode a tap converts the
 * folder's JPEGs to an MP4 on a background thread and opens the video in ShowAlbumActivity. In
 * edit mode taps toggle rows in selected, and the delete action removes those rows from disk.
 */
package com.cyravio.camera.activity.personal;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import MNSDK.MNJni;

import com.github.library.BaseRecyclerAdapter;
import com.github.library.BaseViewHolder;
import com.cyravio.camera.R;
import com.cyravio.camera.base.BaseActivity;
import com.cyravio.camera.base.DevicesBean;
import com.cyravio.camera.bean.CloudDeviceBean;
import com.cyravio.camera.bean.LocalFileBean;
import com.cyravio.camera.bean.PushInfoBean;
import com.cyravio.camera.event.TimeVideoDataChangedEvent;
import com.cyravio.camera.utils.DateUtil;
import com.cyravio.camera.utils.FileUtil;
import com.cyravio.camera.utils.GlideUtil;
import com.cyravio.camera.utils.LocalStorageUtils;
import com.cyravio.camera.utils.ToastUtils;
import com.cyravio.camera.widget.RuleAlertDialog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Timed videos: the time-lapse frames the live view collected, one row per device (its newest frame,
 * frame count and time span). A tap makes the MP4 from the frames and plays it; the edit mode deletes
 * rows; the filters pick one device and a time span.
 */
public class TimeVideoActivity extends BaseActivity {
    /**
     * One day in milliseconds: 86,400,000.
     */
    private static final long DAY = 24L * 3600 * 1000;
    /**
     * Look-back windows indexed by span and parallel to SPAN_NAMES; 0 means no lower bound.
     */
    private static final long[] SPANS = {0, DAY, 7 * DAY, 30 * DAY};
    private static final String[] SPAN_NAMES = {"All time", "Today", "Last 7 days", "Last 30 days"};
    /**
     * Set to the live screen in onCreate and cleared in onDestroy only if it still points at this
     * one, so an older screen's destroy leaves a newer screen's reference in place.
     */
    private static TimeVideoActivity instance;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_select_current)
    TextView tvSelectCurrent;
    @BindView(R.id.tv_select_all)
    TextView tvSelectAll;
    @BindView(R.id.ll_select_lay)
    LinearLayout llSelectLay;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_cancel_view)
    TextView tvCancelView;
    @BindView(R.id.iv_edit_view)
    ImageView ivEditView;
    @BindView(R.id.rl_title_lay)
    RelativeLayout rlTitleLay;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.tv_devs)
    TextView tvDevs;
    @BindView(R.id.rl_filter_dev_lay)
    RelativeLayout rlFilterDevLay;
    @BindView(R.id.tv_times)
    TextView tvTimes;
    @BindView(R.id.rl_filter_time_lay)
    RelativeLayout rlFilterTimeLay;
    @BindView(R.id.filter_lay)
    LinearLayout filterLay;
    @BindView(R.id.refreshLay)
    SwipeRefreshLayout refreshLay;
    @BindView(R.id.tv_null_dev)
    TextView tvNullDev;
    @BindView(R.id.bt_reload)
    Button btReload;
    @BindView(R.id.rl_null_dev_lay)
    RelativeLayout rlNullDevLay;
    @BindView(R.id.ll_loadmore_lay)
    LinearLayout llLoadmoreLay;
    @BindView(R.id.bt_reload_refresh)
    Button btReloadRefresh;
    @BindView(R.id.rl_net_err_lay)
    RelativeLayout rlNetErrLay;

    private BaseRecyclerAdapter<File> adapter;
    /**
     * Maps a serial to a device name from the cached device list; folders with unknown serials
     * show the serial itself.
     */
    private final Map<String, String> devNames = new HashMap<>();
    /**
     * Selected folders, compared by File equality, which compares pathnames.
     */
    private final Set<File> selected = new HashSet<>();
    private boolean editing;
    /**
     * null lists all devices; otherwise only the folder with exactly this name is listed.
     */
    private String filterSn;
    /**
     * Index into SPANS and SPAN_NAMES; the default 0 means all time.
     */
    private int span;

    public static TimeVideoActivity getInstance() {
        return instance;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_time_video);
        ButterKnife.bind(this);
        instance = this;
        // Lets onTimeVideoDataChanged reload the list; the registration is undone in onDestroy.
        EventBus.getDefault().register(this);
        tvTitle.setText("Timed videos");
        // Names come only from this cache, read once at creation; a device missing from it shows
        // by serial until the screen is created again.
        CloudDeviceBean cached = CloudDeviceBean.readSerializableObject("devices");
        if (cached != null && cached.getDevices() != null) {
            for (DevicesBean dev : cached.getDevices()) devNames.put(dev.getSn(), dev.getDev_name());
        }
        adapter = new BaseRecyclerAdapter<File>(this, new ArrayList<>(), R.layout.item_time_video) {
            @Override
            protected void convert(BaseViewHolder holder, File dir) {
                // Relies on loadData listing only folders with at least one frame; frames[0] is
                // the oldest frame and the last one the newest.
                File[] frames = frames(dir);
                holder.setText(R.id.tv_time_video_name, name(dir.getName()));
                // For example, a folder with 120 frames shows "120 / " followed by the oldest and
                // newest frame times.
                holder.setText(R.id.tv_time_video_info, frames.length + " / "
                        + DateUtil.getStringDateByLong(time(frames[0]), DateUtil.DEFAULT_Y_M_D_H_M_FORMAT) + " - "
                        + DateUtil.getStringDateByLong(time(frames[frames.length - 1]), DateUtil.DEFAULT_Y_M_D_H_M_FORMAT));
                GlideUtil.getInstance().load(mContext, holder.getView(R.id.iv_time_video), frames[frames.length - 1]);
                // The checkbox is visible only in edit mode, and its state comes from selected, so
                // any change to selected needs a notifyDataSetChanged to redraw it.
                holder.setVisible(R.id.iv_time_video_select, editing);
                holder.setImageResource(R.id.iv_time_video_select, selected.contains(dir)
                        ? android.R.drawable.checkbox_on_background : android.R.drawable.checkbox_off_background);
            }
        };
        adapter.openLoadAnimation(false);
        adapter.setOnRecyclerItemClickListener((view, position) -> onItem(adapter.getItem(position)));
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        refreshLay.setOnRefreshListener(this::loadData);
        llLoadmoreLay.setVisibility(View.GONE);
        rlNetErrLay.setVisibility(View.GONE);
        loadData();
    }

    private String name(String sn) {
        return devNames.containsKey(sn) ? devNames.get(sn) : sn;
    }

    /** Frames are named by their capture time in ms; sorted oldest first. */
    private static File[] frames(File dir) {
        // Only .jpg files count; listFiles returns null when the folder can't be listed, and that
        // becomes an empty array.
        File[] frames = dir.listFiles((d, n) -> n.endsWith(".jpg"));
        if (frames == null) return new File[0];
        // Sorting by parsed time rather than by name keeps the order numeric, e.g. 999 comes
        // before 1000.
        java.util.Arrays.sort(frames, (a, b) -> Long.compare(time(a), time(b)));
        return frames;
    }

    private static long time(File frame) {
        try {
            // A name that is not a plain number of milliseconds falls back to the file's
            // modification time, so such files still sort and filter.
            return Long.parseLong(FileUtil.getFileNameNoEx(frame.getName()));
        } catch (NumberFormatException e) {
            return frame.lastModified();
        }
    }

    private void loadData() {
        // The scan below runs synchronously, so the refresh spinner can stop at once.
        refreshLay.setRefreshing(false);
        List<File> rows = new ArrayList<>();
        File[] dirs = new File(LocalStorageUtils.getTimeMachineTempImageDir()).listFiles(File::isDirectory);
        // For example, span 2 gives from = now − 604,800,000, which drops a folder whose newest
        // frame is more than seven days old; span 0 gives from = 0, which keeps every folder.
        long from = SPANS[span] == 0 ? 0 : System.currentTimeMillis() - SPANS[span];
        for (File dir : dirs == null ? new File[0] : dirs) {
            File[] frames = frames(dir);
            // A folder passes on its newest frame alone, so one recent frame keeps older frames in
            // the row; empty folders are never listed.
            if (frames.length > 0 && time(frames[frames.length - 1]) >= from
                    && (filterSn == null || filterSn.equals(dir.getName()))) {
                rows.add(dir);
            }
        }
        // Drops selections of folders no longer shown, so select-all and delete act only on
        // visible rows.
        selected.retainAll(rows);
        adapter.setData(rows);
        tvDevs.setText(filterSn == null ? "All devices" : name(filterSn));
        tvTimes.setText(SPAN_NAMES[span]);
        tvNullDev.setText("No timed videos yet");
        rlNullDevLay.setVisibility(rows.isEmpty() ? View.VISIBLE : View.GONE);
    }

    private void onItem(File dir) {
        if (editing) {
            // Toggles: remove returns false when the folder was not selected, and then it is
            // added.
            if (!selected.remove(dir)) selected.add(dir);
            adapter.notifyDataSetChanged();
            return;
        }
        // The MP4 path is derived from the folder name, so each folder maps to one video path, the
        // same path the delete action removes.
        String mp4 = new File(LocalStorageUtils.getTimeMachineResultMp4Dir(), dir.getName() + ".mp4").getPath();
        // The conversion runs off the main thread; its result is handled back on the UI thread.
        new Thread(() -> {
            int result = MNJni.JPEG2MP4(6, dir.getPath(), mp4, "");
            runOnUiThread(() -> {
                // Any non-zero return from JPEG2MP4 counts as failure, and no player is opened.
                if (result != 0) {
                    ToastUtils.MyToastBottom(getString(R.string.download_task_failed));
                    return;
                }
                ArrayList<LocalFileBean.FileBean> files = new ArrayList<>();
                files.add(new LocalFileBean.FileBean(mp4));
                // The player gets a one-item list together with the path of that item.
                startActivity(new Intent(this, ShowAlbumActivity.class).putExtra("localFiles", files).putExtra("fileUrl", mp4));
            });
        }).start();
    }

    private void setEditing(boolean edit) {
        editing = edit;
        // Entering or leaving edit mode always clears the selection.
        selected.clear();
        llSelectLay.setVisibility(edit ? View.VISIBLE : View.GONE);
        tvCancelView.setVisibility(edit ? View.VISIBLE : View.GONE);
        ivEditView.setVisibility(edit ? View.GONE : View.VISIBLE);
        filterLay.setVisibility(edit ? View.GONE : View.VISIBLE);
        adapter.notifyDataSetChanged();
    }

    @OnClick({R.id.iv_back, R.id.tv_select_current, R.id.tv_select_all, R.id.tv_cancel_view, R.id.iv_edit_view,
            R.id.rl_filter_dev_lay, R.id.rl_filter_time_lay, R.id.bt_reload, R.id.bt_reload_refresh})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_edit_view:
                setEditing(true);
                break;
            case R.id.tv_cancel_view:
                setEditing(false);
                break;
            case R.id.tv_select_all:
                // Works as a toggle: when every shown row is selected it clears them, otherwise it
                // selects all shown rows.
                if (selected.size() == adapter.getData().size()) selected.clear();
                else selected.addAll(adapter.getData());
                adapter.notifyDataSetChanged();
                break;
            case R.id.tv_select_current:
                // Deletes the selected rows' frames and videos.
                if (selected.isEmpty()) return;
                new RuleAlertDialog(this).builder().setMsg(getString(R.string.confirm_delete_message_record))
                        .setPositiveButton(getString(R.string.label_ok), v -> {
                            for (File dir : selected) {
                                // dir.delete() removes only an empty folder, so it comes after the
                                // FileUtil call on the folder's path; the folder's MP4 is removed
                                // last.
                                FileUtil.deleteFile(dir.getPath());
                                dir.delete();
                                FileUtil.deleteSeletect(new File(LocalStorageUtils.getTimeMachineResultMp4Dir(), dir.getName() + ".mp4").getPath());
                            }
                            // Leaves edit mode, then rescans so the deleted rows disappear.
                            setEditing(false);
                            loadData();
                        }).setNegativeButton(getString(R.string.label_cancel), null).show();
                break;
            case R.id.rl_filter_dev_lay:
                // This list comes straight from disk, so it includes every folder regardless of
                // the span filter or whether it holds frames.
                File[] dirs = new File(LocalStorageUtils.getTimeMachineTempImageDir()).listFiles(File::isDirectory);
                List<String> sns = new ArrayList<>();
                List<String> names = new ArrayList<>();
                names.add("All devices");
                for (File dir : dirs == null ? new File[0] : dirs) {
                    sns.add(dir.getName());
                    names.add(name(dir.getName()));
                }
                new AlertDialog.Builder(this).setItems(names.toArray(new String[0]), (d, which) -> {
                    // Entry 0 is "All devices", so item which maps to sns.get(which - 1); for
                    // example, which = 2 picks the second folder.
                    filterSn = which == 0 ? null : sns.get(which - 1);
                    loadData();
                }).show();
                break;
            case R.id.rl_filter_time_lay:
                new AlertDialog.Builder(this).setItems(SPAN_NAMES, (d, which) -> {
                    // The dialog items are SPAN_NAMES, so which indexes SPANS directly.
                    span = which;
                    loadData();
                }).show();
                break;
            default:
                // Both reload buttons simply rescan the folders.
                loadData();
                break;
        }
    }

    /** A timed-video notice was tapped while this screen is on top. */
    public void onPushClick(PushInfoBean pushInfo) {
        // Only reloads the list; the notice's contents are not used.
        loadData();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTimeVideoDataChanged(TimeVideoDataChangedEvent event) {
        loadData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (instance == this) instance = null;
    }
}
