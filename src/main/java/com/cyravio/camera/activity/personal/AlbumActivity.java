/*
 * Gathers image and video files from the snapshot and recording folders, sorts them newest first
 * and shows them in a three-column grid. loadFiles refills the files list, which is the single
 * source for both the adapter and show. A position tapped in the grid therefore indexes the same
 * order that is sent to ShowAlbumActivity. Reloading on restart keeps the grid in step with files
 * the viewer removed.
 */
package com.cyravio.camera.activity.personal;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.github.library.BaseRecyclerAdapter;
import com.github.library.BaseViewHolder;
import com.cyravio.camera.R;
import com.cyravio.camera.base.BaseActivity;
import com.cyravio.camera.bean.LocalFileBean;
import com.cyravio.camera.utils.GlideUtil;
import com.cyravio.camera.utils.LocalStorageUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The phone album of the app: snapshots and recordings, newest first. A tap opens the viewer; an
 * incoming "screenshot" path (a snapshot just taken) opens it at once.
 */
public class AlbumActivity extends BaseActivity {
    /**
     * Rebuilt by loadFiles; show sends it whole to the viewer, so its order must match the
     * adapter's.
     */
    private final ArrayList<LocalFileBean.FileBean> files = new ArrayList<>();
    private BaseRecyclerAdapter<LocalFileBean.FileBean> adapter;
    private View tvEmpty;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_album);
        setTvTitle("Album");
        tvEmpty = findViewById(R.id.tv_album_empty);
        adapter = new BaseRecyclerAdapter<LocalFileBean.FileBean>(this, new ArrayList<>(), R.layout.item_album) {
            @Override
            protected void convert(BaseViewHolder holder, LocalFileBean.FileBean item) {
                GlideUtil.getInstance().load(mContext, holder.getView(R.id.iv_album_pic), new File(item.getUrl()));
                // The video badge tests the exact lowercase "mp4" ending, while addFiles accepts
                // the extension in any case.
                holder.setVisible(R.id.iv_album_video, item.getUrl().endsWith("mp4"));
            }
        };
        adapter.openLoadAnimation(false);
        adapter.setOnRecyclerItemClickListener((view, position) -> show(position));
        RecyclerView recycler = findViewById(R.id.album_recycler);
        recycler.setLayoutManager(new GridLayoutManager(this, 3));
        recycler.setAdapter(adapter);
        loadFiles();
        String screenshot = getIntent().getStringExtra("screenshot");
        // Every file whose path equals the extra opens the viewer; with no extra or no match,
        // nothing opens.
        for (int i = 0; screenshot != null && i < files.size(); i++) {
            if (screenshot.equals(files.get(i).getUrl())) show(i);
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // The viewer may have deleted files.
        loadFiles();
    }

    private void loadFiles() {
        List<File> found = new ArrayList<>();
        addFiles(found, LocalStorageUtils.getScreenshotDir());
        addFiles(found, LocalStorageUtils.getRecordVideoDir());
        // Descending by lastModified: for a at 100 and b at 200, compare(200, 100) is positive, so
        // b comes first.
        found.sort((a, b) -> Long.compare(b.lastModified(), a.lastModified()));
        files.clear();
        for (File f : found) files.add(new LocalFileBean.FileBean(f.getAbsolutePath()));
        // The adapter gets a copy, so clearing files on the next load does not empty the list it
        // is showing.
        adapter.setData(new ArrayList<>(files));
        tvEmpty.setVisibility(files.isEmpty() ? View.VISIBLE : View.GONE);
    }

    private static void addFiles(List<File> out, String dir) {
        // A null folder, or one listFiles cannot read, yields null and is skipped.
        File[] list = dir == null ? null : new File(dir).listFiles();
        if (list == null) return;
        for (File f : Arrays.asList(list)) {
            String name = f.getName().toLowerCase();
            // Lowercasing lets "IMG.JPG" pass the extension test; folders are excluded.
            if (f.isFile() && (name.endsWith(".bmp") || name.endsWith(".jpg") || name.endsWith(".png") || name.endsWith(".mp4"))) {
                out.add(f);
            }
        }
    }

    private void show(int position) {
        Intent intent = new Intent(this, ShowAlbumActivity.class);
        intent.putExtra("localFiles", files);
        intent.putExtra("position", position);
        intent.putExtra("fileUrl", files.get(position).getUrl());
        startActivity(intent);
    }
}
