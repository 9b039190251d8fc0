/*
 * Lets the user search their devices by name and open one from the results or from a history of
 * recently opened devices. Typing in the search box drives afterTextChanged, which toggles the
 * history panels and calls startSearch to filter the device list passed in by the launching
 * intent. Two histories, device serial numbers and typed keywords, are kept newest first, capped
 * at nine entries, and written to local storage under keys prefixed with Constants.userid. Tapping
 * a result or a history entry records it and, if the shared Constants.ISCLICK flag allows, hands
 * the device to onLiveAction. onLiveAction either starts a wake-up through DoorWakeUpHeper, whose
 * callbacks open live play, or picks a screen from the device type.
 */
package com.cyravio.camera.activity.homepage;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.gson.Gson;
import com.prilalix.decrypt.EncryptedDeviceManager;
import com.prilalix.player.tools.AbilityTools;
import com.cyravio.camera.BaseApplication;
import com.cyravio.camera.R;
import com.cyravio.camera.adapter.SearchDevAdapter;
import com.cyravio.camera.base.BaseActivity;
import com.cyravio.camera.base.DevicesBean;
import com.cyravio.camera.bean.SearchDeviceRecordsBean;
import com.cyravio.camera.presenter.DoorWakeUpHeper;
import com.cyravio.camera.presenter.viewinface.DoorWakeUpView;
import com.cyravio.camera.utils.Constants;
import com.cyravio.camera.utils.LocalDataStorageUtil;
import com.cyravio.camera.utils.LogUtil;
import com.cyravio.camera.utils.SharedPreferUtils;
import com.cyravio.camera.utils.StatusUtils;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

public class SearchDevActivity extends BaseActivity implements DoorWakeUpView {

    /**
     * Log tag for this screen, taken from the runtime class name.
     */
    private String TAG = getClass().getSimpleName();
    @BindView(R.id.iv_hint_clear)
    ImageView ivHintClear;
    @BindView(R.id.ed_search_view)
    EditText edSearchView;
    @BindView(R.id.resultRecycler)
    RecyclerView resultRecycler;
    @BindView(R.id.rl_title_lay)
    RelativeLayout rlTitleLay;
    @BindView(R.id.tv_no_search_dev)
    TextView tvNoSearchDev;
    @BindView(R.id.rl_history_record)
    LinearLayout rlHistoryRecord;
    @BindView(R.id.rl_keyword_search)
    LinearLayout rlKeywordSearch;
    @BindView(R.id.searchRecordsRecycler)
    RecyclerView searchRecordsRecycler;
    @BindView(R.id.fl_keyword_flow_Lay)
    TagFlowLayout flKeywordFlowLay;
    @BindView(R.id.iv_keyword_arrow)
    ImageView ivKeywordArrow;
    @BindView(R.id.iv_del_history)
    ImageView ivDelHistory;
    @BindView(R.id.iv_del_keyword)
    ImageView ivDelKeyword;
    @BindView(R.id.tv_cancel)
    TextView tvCancel;
    SearchDevAdapter mResultAdapter, mRecordsAdapter;//搜索结果列表适配器、搜索记录适配器
    TagAdapter keywordRecordAdapter;//关键词搜索记录适配器

    /**
     * Replaced in onCreate by the dev_list intent extra; every search and history match runs
     * against this list.
     */
    List<DevicesBean> devicesList = new ArrayList<>(); // 总的设备数量
    List<DevicesBean> searchList = new ArrayList<>();//搜索的设备
    /**
     * Devices whose serial number appears in searchRecords, rebuilt by onRefreshData. It is the
     * same list object given to mRecordsAdapter, so clearing and refilling it changes that
     * adapter's backing data.
     */
    List<DevicesBean> recordedList = new ArrayList<>();//有搜索记录的设备
    DeviceComparator deviceComparator = new DeviceComparator();

    /**
     * Wraps searchRecordsList once onCreate has run or a record is saved, because setRecords is
     * given that same list, which is then persisted as a whole.
     */
    SearchDeviceRecordsBean searchRecords;//搜索设备结果记录
    private final String HISTORY_RECORDS_KEY = "HISTORY_RECORDS_KEY";
    SearchDeviceRecordsBean keywordRecords;//搜索关键词结果记录
    private final String KEYWORD_RECORDS_KEY = "KEYWORD_RECORDS_KEY";

    /**
     * Serial numbers of opened devices, newest first, at most nine after each insertion.
     */
    List<String> searchRecordsList = new ArrayList<>();
    /**
     * Typed keywords that led to an opened result, newest first, at most nine after each
     * insertion.
     */
    List<String> keywordRecordsList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_dev);
        ButterKnife.bind(this);
        StatusUtils.setFullScreenStatur(this);
        StatusUtils.setLightStatusBarIcon(this, true);

        StatusUtils.setPaddingSmart(this, rlTitleLay);
        BaseApplication.getInstance().mCropActivityStack.addActivity(this);
        devicesList = (List<DevicesBean>) getIntent().getSerializableExtra("dev_list");
        // Both histories are stored per user, since the key is Constants.userid plus a fixed
        // suffix. A null result means nothing was saved yet, and an empty record holder is created
        // instead.
        searchRecords = (SearchDeviceRecordsBean) LocalDataStorageUtil.getInstance().readObject(Constants.userid + HISTORY_RECORDS_KEY, SearchDeviceRecordsBean.class);
        keywordRecords = (SearchDeviceRecordsBean) LocalDataStorageUtil.getInstance().readObject(Constants.userid + KEYWORD_RECORDS_KEY, SearchDeviceRecordsBean.class);
        if (null == searchRecords) {
            searchRecords = new SearchDeviceRecordsBean();
            searchRecords.setRecords(new ArrayList<>());
        } else {
            if (null != searchRecords.getRecords()) {
                searchRecordsList.addAll(searchRecords.getRecords());
            }
        }
        if (null == keywordRecords) {
            keywordRecords = new SearchDeviceRecordsBean();
            keywordRecords.setRecords(new ArrayList<>());
        } else {
            if (null != keywordRecords.getRecords()) {
                keywordRecordsList.addAll(keywordRecords.getRecords());
            }
        }

        // Must run before initSearchRecyclerView, which decides the history panel's visibility
        // from recordedList.
        onRefreshData();
        initSearchListener();
        initResultRecyclerView();
        initSearchRecyclerView();
        initKeywordRecyclerView();
    }

    DevicesBean clickDevice;
    private DoorWakeUpHeper doorWakeUpHeper;

    private void initSearchListener() {
        // Created here so a low-power device picked from any list can be woken. This activity
        // receives the wake-up result through the DoorWakeUpView callbacks.
        doorWakeUpHeper = new DoorWakeUpHeper(this);
        edSearchView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String keyword = edSearchView.getText().toString();
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs on every edit, including programmatic setText calls from the clear button
                // and from keyword tags. An empty box shows the clear icon hidden and each history
                // panel only if its list has entries. A non-empty box hides both panels so the
                // results own the screen.
                String keyword = edSearchView.getText().toString();

                if (TextUtils.isEmpty(keyword)) {
                    if (ivHintClear.getVisibility() != View.GONE) {
                        ivHintClear.setVisibility(View.GONE);
                    }
                    if (searchRecordsList.size() > 0) {
                        if (rlHistoryRecord.getVisibility() != View.VISIBLE) {
                            rlHistoryRecord.setVisibility(View.VISIBLE);
                        }
                    } else {
                        if (rlHistoryRecord.getVisibility() != View.GONE) {
                            rlHistoryRecord.setVisibility(View.GONE);
                        }
                    }
                    if (keywordRecordsList.size() > 0) {
                        if (rlKeywordSearch.getVisibility() != View.VISIBLE) {
                            rlKeywordSearch.setVisibility(View.VISIBLE);
                        }
                    } else {
                        if (rlKeywordSearch.getVisibility() != View.GONE) {
                            rlKeywordSearch.setVisibility(View.GONE);
                        }
                    }
                } else {
                    if (ivHintClear.getVisibility() != View.VISIBLE) {
                        ivHintClear.setVisibility(View.VISIBLE);
                    }

                    if (rlHistoryRecord.getVisibility() != View.GONE) {
                        rlHistoryRecord.setVisibility(View.GONE);
                    }
                    if (rlKeywordSearch.getVisibility() != View.GONE) {
                        rlKeywordSearch.setVisibility(View.GONE);
                    }
                }
                // Called for empty text too, which empties the result list and hides the no-result
                // message.
                startSearch(keyword);
            }
        });
    }

    /**
     * Walks devicesList in its own order and adds every device whose serial number equals a stored
     * record, so the history list follows device-list order rather than how recently each was
     * opened. Blank records are skipped.
     */
    public void onRefreshData() {
        recordedList.clear();
        for (DevicesBean dev : devicesList) {
            for (String record : searchRecords.getRecords()) {
                if (TextUtils.isEmpty(record)) continue;
                if (record.equals(dev.getSn())) {
                    recordedList.add(dev);
                }
            }
        }
    }

    /**
     * Initial panel visibility uses recordedList, which counts only records that still match a
     * device. The text watcher later uses searchRecordsList, which counts all stored records.
     */
    private void initSearchRecyclerView() {
        if (recordedList.size() > 0) {
            rlHistoryRecord.setVisibility(View.VISIBLE);
        } else {
            rlHistoryRecord.setVisibility(View.GONE);
        }

        mRecordsAdapter = new SearchDevAdapter();
        searchRecordsRecycler.setAdapter(mRecordsAdapter);
        mRecordsAdapter.setList(recordedList);

        mRecordsAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                DevicesBean data = (DevicesBean) mRecordsAdapter.getItem(position);

                // An already-recorded serial number stays at its old position instead of moving to
                // the front. A new one goes first, and when that makes ten entries the oldest,
                // last one is dropped. For example, nine stored plus one new gives ten, and
                // removing the last leaves nine.
                if (!searchRecordsList.contains(data.getSn())) {
                    searchRecordsList.add(0, data.getSn());
                }
                if (searchRecordsList.size() > 9) {
                    searchRecordsList.remove(searchRecordsList.size() - 1);
                }

                searchRecords.setRecords(searchRecordsList);

                LocalDataStorageUtil.getInstance().writeObject(Constants.userid + HISTORY_RECORDS_KEY, searchRecords);
                onRefreshData();

                // Constants.ISCLICK acts as a one-shot gate: it is cleared before opening, so
                // further taps do nothing until onStop or a type 3 or 14 device sets it back to
                // true.
                if (Constants.ISCLICK) {
                    Constants.ISCLICK = false;
                    onLiveAction(data);
                }

            }
        });
    }

    private void initKeywordRecyclerView() {
        if (keywordRecordsList.size() > 0) {
            rlKeywordSearch.setVisibility(View.VISIBLE);
        } else {
            rlKeywordSearch.setVisibility(View.GONE);
        }

        // Tags are built from keywordRecordsList. Later changes reach the tag layout through
        // setData or notifyDataChanged calls.
        keywordRecordAdapter = new TagAdapter<String>(keywordRecordsList) {
            @Override
            public View getView(FlowLayout parent, int position, String s) {
                RelativeLayout view = (RelativeLayout) LayoutInflater.from(SearchDevActivity.this).inflate(R.layout.adapter_search_dev_key, flKeywordFlowLay, false);
                TextView tv_keyword = view.findViewById(R.id.tv_keyword);
                tv_keyword.setText(s);
                return view;
            }
        };

        flKeywordFlowLay.setAdapter(keywordRecordAdapter);
        flKeywordFlowLay.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public void onTagClick(View view, int position, FlowLayout parent) {
                // setText fires the text watcher, which already runs startSearch, so the search
                // then runs a second time with the same keyword.
                String keyword = keywordRecordsList.get(position);
                edSearchView.setText(keyword);
                edSearchView.setSelection(keyword.length());
                startSearch(keyword);
            }
        });

        // Re-evaluated on every layout pass. The expand arrow shows only while the tag layout
        // reports that it is limited and that its tags overflow.
        flKeywordFlowLay.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                boolean isOverFlow = flKeywordFlowLay.isOverFlow();
                if (flKeywordFlowLay.isLimit() && isOverFlow) {
                    ivKeywordArrow.setVisibility(View.VISIBLE);
                } else {
                    ivKeywordArrow.setVisibility(View.GONE);
                }
            }
        });

        ivKeywordArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Turns off the limit and rebuilds the tags. The next layout pass then finds no
                // limit and hides the arrow.
                flKeywordFlowLay.setLimit(false);
                keywordRecordAdapter.notifyDataChanged();
            }
        });
    }

    private void initResultRecyclerView() {
        mResultAdapter = new SearchDevAdapter();
        resultRecycler.setAdapter(mResultAdapter);
        mResultAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {

                //记录关键词
                String keyword = edSearchView.getText().toString();
                if (!keywordRecordsList.contains(keyword)) {
                    keywordRecordsList.add(0, keyword);
                }
                if (keywordRecordsList.size() > 9) {
                    keywordRecordsList.remove(keywordRecordsList.size() - 1);
                }
                keywordRecords.setRecords(keywordRecordsList);

                LocalDataStorageUtil.getInstance().writeObject(Constants.userid + KEYWORD_RECORDS_KEY, keywordRecords);

                keywordRecordAdapter.setData(keywordRecordsList);


                // Opening from the results also records the device in the serial-number history
                // and rebuilds recordedList, so it appears in the history panel the next time the
                // box is empty.
                DevicesBean data = (DevicesBean) mResultAdapter.getItem(position);
                if (!searchRecordsList.contains(data.getSn())) {
                    searchRecordsList.add(0, data.getSn());
                }
                if (searchRecordsList.size() > 9) {
                    searchRecordsList.remove(searchRecordsList.size() - 1);
                }

                searchRecords.setRecords(searchRecordsList);

                LocalDataStorageUtil.getInstance().writeObject(Constants.userid + HISTORY_RECORDS_KEY, searchRecords);
                onRefreshData();

                if (Constants.ISCLICK) {
                    Constants.ISCLICK = false;
                    onLiveAction(data);
                }
            }
        });
    }

    /**
     * Lower-cases the query with Locale.US and keeps devices whose lower-cased name contains it;
     * devices without a name never match. For example, query "Cam" becomes "cam" and matches
     * "Front Camera" and "camera2" but not "Door". The matches are sorted on the original names,
     * so "Front Camera" comes first because 'F' sorts before 'c'.
     */
    public void startSearch(String strSearch) {
        if (null != strSearch) {
            strSearch = strSearch.toLowerCase(Locale.US);
        }
        // The adapter is given the lower-cased query, which may be null if null was passed in.
        mResultAdapter.setCurrentText(strSearch);

        searchList.clear();
        if (!TextUtils.isEmpty(strSearch)) { // 设备昵称
            String devName;
            for (DevicesBean des : devicesList) {
                String ds = des.getDev_name();
                if (ds != null) {
                    devName = ds.toLowerCase(Locale.US);
                    if (devName != null && devName.contains(strSearch)) {
                        searchList.add(des);
                    }
                }
            }
            Collections.sort(searchList, deviceComparator);
        }

        mResultAdapter.setList(searchList);

        // With no matches, the no-result message appears only if the box has text, so an empty box
        // shows neither results nor the message.
        if (searchList.size() == 0) {
            if (resultRecycler.getVisibility() != View.GONE) {
                resultRecycler.setVisibility(View.GONE);
            }
            if (TextUtils.isEmpty(edSearchView.getText().toString())) {
                if (tvNoSearchDev.getVisibility() != View.GONE) {
                    tvNoSearchDev.setVisibility(View.GONE);
                }
            } else {
                if (tvNoSearchDev.getVisibility() != View.VISIBLE) {
                    tvNoSearchDev.setVisibility(View.VISIBLE);
                }
            }
        } else {
            if (resultRecycler.getVisibility() != View.VISIBLE) {
                resultRecycler.setVisibility(View.VISIBLE);
            }
            if (tvNoSearchDev.getVisibility() != View.GONE) {
                tvNoSearchDev.setVisibility(View.GONE);
            }
        }


        // Serializes the whole result list to JSON on every search, only for logging.
        LogUtil.i(TAG, " afterTextChanged = " + new Gson().toJson(searchList));
    }

    /**
     * 点击列表进入直播
     */
    public void onLiveAction(DevicesBean dev) {
        // Kept for onDooorWakeSuc, which runs later and needs to know which device was being
        // woken.
        clickDevice = dev;

        LogUtil.i(TAG, "=== onLiveAction ==" + dev.getDev_name() + " : " + dev.getType());
        // The cryptor password is set up for every device before routing, whichever branch
        // follows.
        EncryptedDeviceManager.getInstance().initDeviceCryptorPassword(dev.getDev_name(), dev.getSn(), dev.getEncryption() == 1);
        // Low-power devices are checked first, so they take the wake-up path whatever their type.
        // Nothing opens here; the helper reports back through onDooorWakeSuc or onDoorWakeFailed.
        if (AbilityTools.isLowPowerDev(dev)) {// 低功耗设备，先唤醒
            if (doorWakeUpHeper != null) {
                doorWakeUpHeper.setDoorWakeUpData(dev.getSn());
            }
        } else if (dev.getType() == 3) {// 人脸门禁
            LogUtil.i(TAG, "=== 人脸门禁 ===");
            // For these two types nothing opens. The click gate is reopened so the user can tap
            // again.
            Constants.ISCLICK = true;
        } else if (dev.getType() == 14) {// 智诺人脸门禁
            LogUtil.i(TAG, "=== 智诺人脸门禁 ===");
            Constants.ISCLICK = true;
        } else if (dev.getType() == 4) {// 硬盘录像机
            Intent intent = new Intent(this, LiveNvrPlayActivity.class);
            intent.putExtra("device_info", dev);
            // Passes the preview image stored under the device's serial number in the cutoPic
            // preferences, or an empty string if none is stored.
            intent.putExtra("imgStr", SharedPreferUtils.read("cutoPic", dev.getSn(), ""));
            startActivity(intent);
        } else if (dev.getType() == 11) {// 网关
            Intent intent = new Intent(this, SensorActivity.class);
            // This screen receives the device under the extra key "device", while the live screens
            // use "device_info".
            intent.putExtra("device", dev);
            startActivity(intent);
        } else {
            Intent intent = new Intent(this, LivePlayActivity.class);
            intent.putExtra("device_info", dev);
            intent.putExtra("imgStr", SharedPreferUtils.read("cutoPic", dev.getSn(), ""));
            startActivity(intent);
        }
    }

    @Override
    public void onDooorWakeSuc() {
        Intent intent = new Intent(this, LivePlayActivity.class);
        intent.putExtra("device_info", clickDevice);
        intent.putExtra("imgStr", SharedPreferUtils.read("cutoPic", clickDevice.getSn(), ""));
        startActivity(intent);
    }

    @Override
    public void onDoorWakeFailed(String error) {
        // A failed wake-up still opens live play, by running the success path.
        onDooorWakeSuc();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (doorWakeUpHeper != null) {
            doorWakeUpHeper.onDestory();
        }

        BaseApplication.getInstance().mCropActivityStack.removeActivity(this);
    }

    @OnClick({R.id.iv_hint_clear, R.id.iv_del_history, R.id.iv_del_keyword, R.id.tv_cancel})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_hint_clear:
                // Clearing the text fires the text watcher, which hides the clear icon, shows
                // whichever history panels have entries and empties the results. The history
                // adapter is then reset to the rebuilt recordedList.
                edSearchView.setText("");
                ivHintClear.setVisibility(View.GONE);
                onRefreshData();
                mRecordsAdapter.setList(recordedList);
                break;
            case R.id.iv_del_history:
                // The empty list is written to storage at once. onRefreshData then empties
                // recordedList, which the history adapter shares.
                searchRecordsList.clear();
                searchRecords.setRecords(searchRecordsList);
                LocalDataStorageUtil.getInstance().writeObject(Constants.userid + HISTORY_RECORDS_KEY, searchRecords);
                rlHistoryRecord.setVisibility(View.GONE);
                onRefreshData();
                break;
            case R.id.iv_del_keyword:
                keywordRecordsList.clear();
                keywordRecords.setRecords(keywordRecordsList);
                LocalDataStorageUtil.getInstance().writeObject(Constants.userid + KEYWORD_RECORDS_KEY, keywordRecords);
                // The tag layout is given the cleared list so no stale tags stay visible.
                keywordRecordAdapter.setData(keywordRecordsList);
                rlKeywordSearch.setVisibility(View.GONE);
                break;
            case R.id.tv_cancel:
                // Closes with the same top-closing animation that the back key uses.
                finish();
                overridePendingTransition(0, R.anim.activity_from_top_close);
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Handles the back key here with the custom closing animation and returns true to mark the
        // key as handled.
        if (keyCode == KeyEvent.KEYCODE_BACK) {//点击的返回键
            finish();
            overridePendingTransition(0, R.anim.activity_from_top_close);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Reopens the click gate whenever this screen stops, for example after a live screen
        // opened on top of it, so that returning lets the user open another device.
        Constants.ISCLICK = true;
    }


    /**
     * Sorts by dev_name with String.compareTo, which is case-sensitive. A device with an empty
     * name is placed before the other one; two empty names are equal.
     */
    public class DeviceComparator implements Comparator<DevicesBean> {

        /**
         * TextUtils.isEmpty also returns true for null, so a null name is ordered like an empty
         * one.
         */
        @Override
        public int compare(DevicesBean lhs, DevicesBean rhs) {
            if (TextUtils.isEmpty(lhs.getDev_name())) {
                return TextUtils.isEmpty(rhs.getDev_name()) ? 0 : -1;
            }
            if (TextUtils.isEmpty(rhs.getDev_name())) {
                return 1;
            }
            return lhs.getDev_name().compareTo(rhs.getDev_name());
        }
    }


}
