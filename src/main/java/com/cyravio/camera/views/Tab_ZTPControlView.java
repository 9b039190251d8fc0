/*
 * Shows a PTZ control panel with a joystick, reset and favorite buttons and a motion-tracking
 * toggle, and forwards user actions to the listener set through setOnZTPControlLinstener.
 * setDeviceInfo must be called before the panel works: it picks the control layout or the
 * no-permission layout, attaches a 4- or 8-direction joystick listener, and asks
 * LocationMobileConfigManager for the current tracking state. The tracking button keeps its state
 * in its view tag as "on" or "off". onClick reads that tag to choose the request, and the manager
 * callbacks rewrite it. The favorite button is blocked for 2 seconds after each press by an MTimer
 * that calls back into OnMTimerFinished.
 */
package com.cyravio.camera.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dev.config.DevSetInterface;
import com.dev.config.LocationMobileConfigManager;
import com.dev.config.bean.LocationMobileBean;
import com.kongqw.rockerlibrary.view.RockerView;
import com.prilalix.player.tools.AbilityTools;
import com.prilalix.player.tools.AbilityToolsByType;
import com.cyravio.camera.R;
import com.cyravio.camera.base.DevicesBean;
import com.cyravio.camera.tools.AuthorityManager;
import com.cyravio.camera.widget.MTimer;

/**
 * 云台控制
 */
public class Tab_ZTPControlView extends RelativeLayout implements View.OnTouchListener, MTimer.OnMTimerListener, View.OnClickListener, DevSetInterface.LocationMobileCallBack {
    private FrameLayout rvRockerViewBg;
    private RockerView rvRockerView;
    private TextView tvResetAngle;
    private TextView collection;
    private TextView tvLiveTabBtnCruise;

    /**
     * Single timer owned by this view; its 2000 ms run ends in OnMTimerFinished, which re-enables
     * the favorite button.
     */
    private MTimer collectionTimer;
    /**
     * False from a favorite ACTION_DOWN until the timer fires; while false, further favorite
     * touches are declined.
     */
    private boolean enableCollection = true;

    private OnZTPControlLinstener mControlLinstener;
    private DevicesBean mDeviceInfo;
    /**
     * Created in setDeviceInfo when direction tracking is supported, or lazily in onClick; this
     * view is passed in as its result callback.
     */
    LocationMobileConfigManager locationMobileConfigManager;
    private RelativeLayout tlNoPermissionLay;
    private RelativeLayout ptzLay;
    /**
     * Shown when a tracking set request is sent and dismissed by whichever of the three manager
     * callbacks arrives.
     */
    private LoadingDialog loadingDialog;

    public Tab_ZTPControlView(Context context) {
        super(context);
        initView(context);
    }

    public Tab_ZTPControlView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    /**
     * Reset and favorite use touch listeners so they can show a pressed look on ACTION_DOWN and
     * act on ACTION_UP; the tracking button uses a plain click listener.
     */
    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.view_ptz_control, this);
        tlNoPermissionLay = (RelativeLayout) findViewById(R.id.tl_no_permission_lay);
        ptzLay = (RelativeLayout) findViewById(R.id.ptz_lay);
        tvResetAngle = (TextView) findViewById(R.id.tv_reset_angle);
        tvLiveTabBtnCruise = (TextView) findViewById(R.id.tv_live_tab_btn_cruise);
        collection = (TextView) findViewById(R.id.collection);
        rvRockerViewBg = (FrameLayout) findViewById(R.id.fl_rockerview_bg);
        rvRockerView = (RockerView) findViewById(R.id.rv_rockerView);
        tvResetAngle.setOnTouchListener(this);
        collection.setOnTouchListener(this);
        tvLiveTabBtnCruise.setOnClickListener(this);
        collectionTimer = new MTimer(this);
        loadingDialog = new LoadingDialog(getContext());
    }

    /**
     * A value of 8 selects the 8-direction mode with the "e_" background images; any other value
     * selects DIRECTION_4_ROTATE_45 with the plain images. The callback mode is set before the
     * listener is attached.
     */
    public void setRockerViewLinstener(int directionType) {
        rvRockerView.setCallBackMode(RockerView.CallBackMode.CALL_BACK_MODE_STATE_CHANGE);
        if (directionType == 8) {
            //八方向摇杆回调监听
            rvRockerView.setOnShakeListener(RockerView.DirectionMode.DIRECTION_8, new RockerView.OnShakeListener() {
                @Override
                public void onStart() {
                    //开始摇动
                    if (null != mControlLinstener) {
                        mControlLinstener.onZTPStart();
                    }
                }

                // Highlights the background for the new direction, then forwards that direction. A
                // direction matching none of the eight branches keeps the current background but
                // is still forwarded.
                @Override
                public void direction(RockerView.Direction direction) {
                    //方向变化
                    if (direction == RockerView.Direction.DIRECTION_UP) {
                        rvRockerViewBg.setBackgroundResource(R.mipmap.e_yuntai_rocker_bg_top);
                    } else if (direction == RockerView.Direction.DIRECTION_LEFT) {
                        rvRockerViewBg.setBackgroundResource(R.mipmap.e_yuntai_rocker_bg_left);
                    } else if (direction == RockerView.Direction.DIRECTION_RIGHT) {
                        rvRockerViewBg.setBackgroundResource(R.mipmap.e_yuntai_rocker_bg_right);
                    } else if (direction == RockerView.Direction.DIRECTION_DOWN) {
                        rvRockerViewBg.setBackgroundResource(R.mipmap.e_yuntai_rocker_bg_under);
                    } else if (direction == RockerView.Direction.DIRECTION_UP_LEFT) {
                        rvRockerViewBg.setBackgroundResource(R.mipmap.e_yuntai_rocker_bg_upleft);
                    } else if (direction == RockerView.Direction.DIRECTION_DOWN_LEFT) {
                        rvRockerViewBg.setBackgroundResource(R.mipmap.e_yuntai_rocker_bg_uplower);
                    } else if (direction == RockerView.Direction.DIRECTION_UP_RIGHT) {
                        rvRockerViewBg.setBackgroundResource(R.mipmap.e_yuntai_rocker_bg_rightup);
                    } else if (direction == RockerView.Direction.DIRECTION_DOWN_RIGHT) {
                        rvRockerViewBg.setBackgroundResource(R.mipmap.e_yuntai_rocker_bg_rightlower);
                    }

                    if (null != mControlLinstener) {
                        mControlLinstener.onZTPControl(direction);
                    }
                }

                // Restores the idle image and sends DIRECTION_CENTER, so the listener always
                // receives an explicit final direction when the shake ends.
                @Override
                public void onFinish() {
                    //摇动结束，恢复到初始状态
                    rvRockerViewBg.setBackgroundResource(R.mipmap.e_yuntai_rocker_bg);
                    if (null != mControlLinstener) {
                        mControlLinstener.onZTPControl(RockerView.Direction.DIRECTION_CENTER);
                    }
                }
            });
        } else {
            //四方向摇杆回调监听
            rvRockerView.setOnShakeListener(RockerView.DirectionMode.DIRECTION_4_ROTATE_45, new RockerView.OnShakeListener() {
                @Override
                public void onStart() {
                    //开始摇动
                    if (null != mControlLinstener) {
                        mControlLinstener.onZTPStart();
                    }
                }

                // Only the four straight directions have images here; any other value leaves the
                // background unchanged but is still forwarded.
                @Override
                public void direction(RockerView.Direction direction) {
                    //方向变化
                    if (direction == RockerView.Direction.DIRECTION_UP) {
                        rvRockerViewBg.setBackgroundResource(R.mipmap.yuntai_rocker_bg_top);
                    } else if (direction == RockerView.Direction.DIRECTION_LEFT) {
                        rvRockerViewBg.setBackgroundResource(R.mipmap.yuntai_rocker_bg_left);
                    } else if (direction == RockerView.Direction.DIRECTION_RIGHT) {
                        rvRockerViewBg.setBackgroundResource(R.mipmap.yuntai_rocker_bg_right);
                    } else if (direction == RockerView.Direction.DIRECTION_DOWN) {
                        rvRockerViewBg.setBackgroundResource(R.mipmap.yuntai_rocker_bg_under);
                    }
                    if (null != mControlLinstener) {
                        mControlLinstener.onZTPControl(direction);
                    }
                }

                // Sends DIRECTION_CENTER after restoring the idle image, as the 8-direction
                // listener does.
                @Override
                public void onFinish() {
                    //摇动结束，恢复到初始状态
                    rvRockerViewBg.setBackgroundResource(R.mipmap.yuntai_rocker_bg);
                    if (null != mControlLinstener) {
                        mControlLinstener.onZTPControl(RockerView.Direction.DIRECTION_CENTER);
                    }
                }
            });
        }

    }

    /**
     * ACTION_DOWN only changes the look (and starts the favorite block); ACTION_UP restores the
     * look and fires the callback. Returning true keeps this listener receiving the rest of the
     * gesture. Example: favorite pressed at 0 s starts the block; a press at 1 s returns false and
     * changes nothing; once the timer fires at 2 s, presses work again.
     */
    @Override
    public boolean onTouch(View view, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            switch (view.getId()) {
                case R.id.tv_reset_angle:
                    //重置角度
                    tvResetAngle.setTextColor(getResources().getColor(R.color.style_blue_2_color));
                    tvResetAngle.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.mipmap.live_yuntai_list_btn_reset_pre, 0, 0);
                    break;
                case R.id.collection:
                    //收藏
                    if (!enableCollection) {
                        return false;
                    }
                    enableCollection = false;
                    // Stops any running timer before starting a new one, so only one 2000 ms
                    // countdown is active.
                    collectionTimer.stopTimer();
                    collectionTimer.startTimer(2000);
                    collection.setTextColor(getResources().getColor(R.color.style_blue_2_color));
                    collection.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.mipmap.live_yuntai_list_btn_collect_pre, 0, 0);
                    break;
            }
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            switch (view.getId()) {
                case R.id.tv_reset_angle:
                    //重置角度
                    tvResetAngle.setTextColor(getResources().getColor(R.color.style_gray_2_text_color));
                    tvResetAngle.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.mipmap.live_yuntai_list_btn_reset, 0, 0);
                    if (null != mControlLinstener) {
                        mControlLinstener.onResetAngle();
                    }
                    break;
                case R.id.collection:
                    //收藏
                    collection.setTextColor(getResources().getColor(R.color.style_gray_2_text_color));
                    collection.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.mipmap.live_yuntai_list_btn_collect, 0, 0);
                    if (null != mControlLinstener) {
                        mControlLinstener.onCollection();
                    }
                    break;
            }
        }
        return true;
    }

    /**
     * An authority of 0 counts as full access; any other value must pass
     * AuthorityManager.hadPTZControlAuthority. Example: authority 0 shows ptzLay and attaches the
     * joystick listener, while a nonzero value that fails the check shows the no-permission layout
     * and attaches no joystick listener.
     */
    public void setDeviceInfo(DevicesBean mDeviceInfo) {
        this.mDeviceInfo = mDeviceInfo;
        if (mDeviceInfo.getAuthority() != 0 && !AuthorityManager.hadPTZControlAuthority(mDeviceInfo.getAuthority())) {
            //无控制 无权限
            ptzLay.setVisibility(GONE);
            tlNoPermissionLay.setVisibility(VISIBLE);
        } else {
            ptzLay.setVisibility(VISIBLE);
            tlNoPermissionLay.setVisibility(GONE);
            if (AbilityToolsByType.isSupport8directions(mDeviceInfo)) {
                // Sets the 8-direction idle image up front, so the starting image matches the one
                // onFinish restores.
                rvRockerViewBg.setBackgroundResource(R.mipmap.e_yuntai_rocker_bg);
                setRockerViewLinstener(8);
            } else {
                setRockerViewLinstener(4);
            }

            // The reply arrives in onLocationMobileBack and sets the button's tag. Until then the
            // tag is unset, and onClick does nothing.
            if (AbilityTools.isSupportDirectionTrack(mDeviceInfo)) {
                locationMobileConfigManager = new LocationMobileConfigManager(this);
                locationMobileConfigManager.getLocationMobileConfig(mDeviceInfo.getSn());
            } else {
                tvLiveTabBtnCruise.setVisibility(View.GONE);
            }
        }

        // Added on every call. It waits for a real size, then sets both width and height of the
        // rocker background to its measured height, so the box becomes square.
        rvRockerViewBg.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                ptzLay.getHeight();
                int width = rvRockerViewBg.getHeight();
                int height = rvRockerViewBg.getHeight();
                // The listener stays registered while the size is still zero, so a later layout
                // pass tries again.
                if (width <= 0 || height <= 0) {
                    return;
                }
                // Removed before changing layout params, so the relayout caused by setLayoutParams
                // does not run this code again.
                rvRockerViewBg.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                RelativeLayout.LayoutParams layoutParams = (LayoutParams) rvRockerViewBg.getLayoutParams();
                layoutParams.width = width;
                layoutParams.height = width;
                rvRockerViewBg.setLayoutParams(layoutParams);
            }
        });
    }

    /**
     * timerId is ignored because this view runs only one timer.
     */
    @Override
    public void OnMTimerFinished(int timerId) {
        enableCollection = true;
    }

    /**
     * onZTPStart fires when a shake begins. onZTPControl fires on each direction update and with
     * DIRECTION_CENTER when the shake ends.
     */
    public interface OnZTPControlLinstener {
        void onResetAngle();

        void onCollection();

        void onZTPStart();

        void onZTPControl(RockerView.Direction direction);
    }

    public void setOnZTPControlLinstener(OnZTPControlLinstener controlLinstener) {
        this.mControlLinstener = controlLinstener;
    }

    /**
     * Tag "on" sends a request to turn tracking off (false), and "off" sends a request to turn it
     * on (true). An unset tag, or a missing mDeviceInfo, sends nothing and shows no dialog.
     */
    @Override
    public void onClick(View v) {
        //切换移动跟踪开关
        if (v.getId() == R.id.tv_live_tab_btn_cruise) {
            String tag = (String) tvLiveTabBtnCruise.getTag();
            if ("on".equals(tag)) {
                if (locationMobileConfigManager == null) {
                    locationMobileConfigManager = new LocationMobileConfigManager(this);
                }
                if (mDeviceInfo != null && loadingDialog != null) {
                    loadingDialog.show();
                    locationMobileConfigManager.setLocationMobileConfig(mDeviceInfo.getSn(), false);
                }

            } else if ("off".equals(tag)) {
                if (locationMobileConfigManager == null) {
                    locationMobileConfigManager = new LocationMobileConfigManager(this);
                }
                if (mDeviceInfo != null && loadingDialog != null) {
                    loadingDialog.show();
                    locationMobileConfigManager.setLocationMobileConfig(mDeviceInfo.getSn(), true);
                }

            }
        }
    }

    /**
     * Sets both the tag and the look from the device's reported isMotionTrack value.
     */
    @Override
    public void onLocationMobileBack(LocationMobileBean locationMobileBean) {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        if (locationMobileBean.getParams().isMotionTrack()) {
            tvLiveTabBtnCruise.setTag("on");
            tvLiveTabBtnCruise.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.mipmap.live_yuntai_list_btn_mobile_pre, 0, 0);
            tvLiveTabBtnCruise.setTextColor(getResources().getColor(R.color.style_blue_2_color));

        } else {
            tvLiveTabBtnCruise.setTag("off");
            tvLiveTabBtnCruise.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.mipmap.live_yuntai_list_btn_mobile, 0, 0);
            tvLiveTabBtnCruise.setTextColor(getResources().getColor(R.color.style_gray_2_text_color));

        }
    }

    /**
     * Only hides the dialog; the tag and look stay as they were, so the button keeps its last
     * known state.
     */
    @Override
    public void onLocationMobileErr() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    /**
     * Flips the tag instead of reading device state, so it depends on the tag still matching the
     * request sent from onClick. Example: tag "off", then onClick sends true, then success here
     * sets the tag to "on".
     */
    @Override
    public void onLocationMobileSet() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        if ("off".equals(tvLiveTabBtnCruise.getTag())) {
            tvLiveTabBtnCruise.setTag("on");
            tvLiveTabBtnCruise.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.mipmap.live_yuntai_list_btn_mobile_pre, 0, 0);
            tvLiveTabBtnCruise.setTextColor(getResources().getColor(R.color.style_blue_2_color));

        } else {
            tvLiveTabBtnCruise.setTag("off");
            tvLiveTabBtnCruise.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.mipmap.live_yuntai_list_btn_mobile, 0, 0);
            tvLiveTabBtnCruise.setTextColor(getResources().getColor(R.color.style_gray_2_text_color));

        }
    }
}
