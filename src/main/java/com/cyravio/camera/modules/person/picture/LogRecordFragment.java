/*
 * Lists the SDK log files newest first and shows the last 16 KB of a tapped file in a scrolling
 * dialog. initView binds each File as its name plus its size and modification time, and routes
 * taps to show. onViewResume rescans the folder every time the view resumes, and initLoadDate
 * calls it for the first load. show reads the file tail synchronously on the UI thread, at the
 * moment of the tap.
 */
package com.cyravio.camera.modules.person.picture;

import android.app.AlertDialog;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.github.library.BaseRecyclerAdapter;
import com.github.library.BaseViewHolder;
import com.cyravio.camera.R;
import com.cyravio.camera.base.BaseFragment;
import com.cyravio.camera.utils.DateUtil;
import com.cyravio.camera.utils.LocalStorageUtils;

import java.io.File;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * The log files the app and the SDK wrote (the folder LogUtil.WriteLog uses); a tap shows the end
 * of a file.
 */
public class LogRecordFragment extends BaseFragment {
    /**
     * Only this many bytes from the end of a file are read, which caps the memory and dialog text
     * used for a large log.
     */
    private static final int TAIL_BYTES = 16 * 1024;
    private BaseRecyclerAdapter<File> adapter;

    public static LogRecordFragment newInstance() {
        return new LogRecordFragment();
    }

    @Override
    protected int getViewLayoutId() {
        return R.layout.fragment_sever_list;
    }

    @Override
    protected void initView() {
        RecyclerView recycler = thisView.findViewById(R.id.sever_recycler);
        recycler.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new BaseRecyclerAdapter<File>(getContext(), new ArrayList<>(), R.layout.item_sever_info) {
            @Override
            protected void convert(BaseViewHolder holder, File file) {
                holder.setText(R.id.tv_sever_title, file.getName());
                // The size is whole kilobytes by integer division, so a 1,500-byte file shows as 1
                // KB and anything under 1,024 bytes shows as 0 KB.
                holder.setText(R.id.tv_sever_info, file.length() / 1024 + " KB, "
                        + DateUtil.getStringDateByLong(file.lastModified(), DateUtil.DEFAULT_FORMAT));
            }
        };
        adapter.openLoadAnimation(false);
        // The position is resolved against the adapter's current data, which onViewResume replaces
        // on each resume.
        adapter.setOnRecyclerItemClickListener((view, position) -> show(adapter.getItem(position)));
        recycler.setAdapter(adapter);
    }

    @Override
    protected void initListeners() {
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initLoadDate() {
        onViewResume();
    }

    @Override
    protected void onViewResume() {
        String dir = LocalStorageUtils.getMNSDKLogDir();
        // The folder is the SDK log directory plus MNSDKLog/log/. A null directory, a missing
        // folder or a listing failure all give null, which becomes an empty list; subfolders are
        // filtered out.
        File[] files = dir == null ? null : new File(dir + "MNSDKLog/log/").listFiles(File::isFile);
        ArrayList<File> list = new ArrayList<>(files == null ? new ArrayList<>() : Arrays.asList(files));
        // Sorting by lastModified in descending order puts the newest log first.
        list.sort((a, b) -> Long.compare(b.lastModified(), a.lastModified()));
        adapter.setData(list);
    }

    private void show(File file) {
        String text;
        try (RandomAccessFile in = new RandomAccessFile(file, "r")) {
            // For example, a 40,000-byte file starts at 40,000 − 16,384 = 23,616 and reads 16,384
            // bytes, while a 5,000-byte file starts at 0 and reads the whole file.
            long start = Math.max(0, in.length() - TAIL_BYTES);
            byte[] buf = new byte[(int) (in.length() - start)];
            in.seek(start);
            in.readFully(buf);
            // The cut can fall inside a multi-byte UTF-8 character; its trailing bytes then decode
            // as replacement characters at the start of the text.
            text = new String(buf, "UTF-8");
        } catch (Exception e) {
            // On any failure the dialog shows the exception message instead, which may be null.
            text = e.getMessage();
        }
        TextView tv = new TextView(getContext());
        tv.setText(text);
        tv.setPadding(24, 24, 24, 24);
        ScrollView scroll = new ScrollView(getContext());
        scroll.addView(tv);
        new AlertDialog.Builder(getContext()).setTitle(file.getName()).setView(scroll)
                .setPositiveButton(R.string.label_ok, null).show();
    }
}
