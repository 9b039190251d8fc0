/*
 * Shows a device's cloud storage package and lets the user switch cloud alarm recording on or off.
 * Package data comes from a server helper (CloudValityHelper, or DevCapacityHelper for type 19
 * devices) and is always drawn by onSuccCloudVality. The switch state comes from the device,
 * either through ARConfigManager callbacks (new protocol) or through raw JSON sent over MNJni's
 * message tunnel, with replies arriving in OnEtsTunnel. Both paths write the shared flags
 * xHttpQuest and yEtsQuest, which decide when the loading dialog is dismissed. Buy and receive
 * buttons open ShopWebActivity with request code 100, and its result reloads the package.
 */
package com.cyravio.camera.activity.devconfiguration;

import MNSDK.MNEtsTtunelProcessor;
import MNSDK.MNJni;
import MNSDK.inface.IMNEtsTunnelFace;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.dev.config.ARConfigManager;
import com.dev.config.DevSetInterface;
import com.dev.config.bean.AlarmCloudRecordBean;
import com.dev.config.bean.AlarmCloudRecordNvrBean;
import com.dev.config.bean.AlarmCloudRecordNvrSetBean;
import com.dev.config.bean.DevSetBaseBean;
import com.dev.config.bean.DevSetMoreBaseBean;
import com.prilalix.player.tools.AbilityTools;
import com.cyravio.camera.HomeActivity;
import com.cyravio.camera.R;
import com.cyravio.camera.activity.personal.ShopWebActivity;
import com.cyravio.camera.base.BaseActivity;
import com.cyravio.camera.base.DevicesBean;
import com.cyravio.camera.bean.CloudValityBean;
import com.cyravio.camera.bean.DevCapacityBean;
import com.cyravio.camera.presenter.CloudValityHelper;
import com.cyravio.camera.presenter.DevCapacityHelper;
import com.cyravio.camera.presenter.DoorWakeUpHeper;
import com.cyravio.camera.presenter.viewinface.CloudValityView;
import com.cyravio.camera.presenter.viewinface.DevCapacityView;
import com.cyravio.camera.presenter.viewinface.DoorWakeUpView;
import com.cyravio.camera.utils.Constants;
import com.cyravio.camera.utils.DateUtil;
import com.cyravio.camera.utils.FileSizeUtil;
import com.cyravio.camera.utils.LogUtil;
import com.cyravio.camera.utils.ToastUtils;
import com.cyravio.camera.views.LoadingDialog;

import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements four callback interfaces: tunnel replies, cloud validity results, door wake-up
 * results and capacity results. All of these write the same fields, so the order in which the
 * replies arrive decides what the switch and the package card show.
 */
public class DevSetCloudActivity extends BaseActivity implements IMNEtsTunnelFace, CloudValityView, DoorWakeUpView,
        DevCapacityView {

    @BindView(R.id.cloud_ig)
    ImageView cloudIg;
    @BindView(R.id.cloud_v)
    RelativeLayout cloudV;
    @BindView(R.id.c_pay_par)
    RelativeLayout cPayPar;
    @BindView(R.id.c_pay_menu)
    TextView cPayMenu;
    @BindView(R.id.c_pay_endtime)
    TextView cPayEndtime;
    @BindView(R.id.c_pay_next_menu)
    TextView cPayNextMenu;
    @BindView(R.id.c_pay_end_day)
    TextView cPayEndDay;
    @BindView(R.id.pay_btngo)
    Button payBtngo;
    @BindView(R.id.cloud_toget)
    RelativeLayout cloudToget;
    @BindView(R.id.cloud_title_tip)
    TextView cloudTitleTip;
    @BindView(R.id.cloud_title_tip1)
    TextView cloudTitleTip1;
    @BindView(R.id.cloud_btn_toget)
    Button cloudBtnToget;
    @BindView(R.id.tv_pending_effect)
    TextView tvPendingEffect;
    DevicesBean newdevice;
    @BindView(R.id.tv_pending_effect_expired)
    TextView tvPendingEffectExpired;
    @BindView(R.id.rl_capacoty_lay)
    RelativeLayout rlCapacotyLay;
    @BindView(R.id.tv_used_storage)
    TextView tvUsedStorage;
    @BindView(R.id.tv_all_storage)
    TextView tvAllStorage;
    @BindView(R.id.skb_storage)
    SeekBar skbStorage;
    private DoorWakeUpHeper doorWakeUpHeper;
    private LoadingDialog loadingDialog;
    /**
     * xHttpQuest marks the server side as done and yEtsQuest the device side. checkReqFinish looks
     * only at xHttpQuest, while OnEtsTunnel needs both before it dismisses the dialog.
     */
    boolean xHttpQuest, yEtsQuest;
    /**
     * JSON-RPC request that reads the device's MNAlarmCloudRecord config. OnEtsTunnel recognises
     * its reply by the id 188.
     */
    private final String getMNAlarmCloudRecord = "{\"method\":\"configManager.getConfig\",\"params\":{\"name\":\"MNAlarmCloudRecord\"},\"id\":188}";
    /**
     * Enable value for the old-protocol path. It holds what the device reported, or the value just
     * requested, and OnEtsTunnel draws the switch from it.
     */
    private boolean cloudStoreTg = false;
    private CloudValityHelper cloudValityHelper;
    /**
     * Runs the blocking MNJni tunnel calls one at a time off the UI thread. onDestroy shuts it
     * down.
     */
    ExecutorService threadPool = Executors.newSingleThreadExecutor();
    private ACRecordCallBack acRecordCallBack = new ACRecordCallBack();
    private ARConfigManager recordConfigManager;
    /**
     * Page kind taken from the "pageType" extra, 1 when the extra is absent. It picks the title,
     * the shop serviceType and which requests onCreate sends.
     */
    private int mPageType = 1;
    /**
     * Set to 1 whenever the package card shows no package or an expired one, and never reset. A
     * later successful load that finds an active package therefore makes setOnDevVideoandPicData
     * send the enable commands.
     */
    int isOpenDevReponseTip = 0;
    /**
     * Switch state for the new-protocol path. clickCloudNewSdk sets it to the requested value
     * before sending, and the set callbacks draw the switch from it.
     */
    private boolean enableUpload = false;
    /**
     * Record time sent back unchanged in every set request. The single-device read raises it to at
     * least 10.
     */
    private int mRecordTime = 10;
    /**
     * Created only for type 19 devices. onActivityResult uses it to reload capacity data.
     */
    private DevCapacityHelper capacityHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_devset_cloud);
        // Registers for tunnel replies so that OnEtsTunnel receives them. onDestroy unregisters.
        MNEtsTtunelProcessor.getInstance().register(this);

        setLineGone();
        // Values 2 and 5 choose the photo and capacity titles. Anything else, including the
        // default 1, shows the video title.
        mPageType = getIntent().getIntExtra("pageType", 1);
        newdevice = ((DevicesBean) getIntent().getSerializableExtra("deviceData"));
        if (mPageType == 2) {
            setTvTitle(getString(R.string.photo_storage_service));
        } else if (mPageType == 5) {
            setTvTitle(getString(R.string.tv_tvr_capacity));
        } else {
            setTvTitle(getString(R.string.video_storage_service));
        }

        // A bean handed over by the caller is drawn at once, before the fresh request returns. The
        // capacity page skips this because its data comes from the capacity endpoint.
        CloudValityBean cloudValityBean = (CloudValityBean) getIntent().getSerializableExtra("cloudValityBean");
        if (cloudValityBean != null && mPageType != 5) {
            onSuccCloudVality(cloudValityBean, mPageType);
        }
        // Returning true consumes every touch, so the seek bar only displays usage and cannot be
        // dragged.
        skbStorage.setOnTouchListener((v, event) -> true);

        // With no device extra nothing is requested and loadingDialog stays null. All later null
        // checks on the dialog rely on this.
        if (newdevice != null) {
            AbilityTools.isNewProtocol(newdevice, true);
            loadingDialog = new LoadingDialog(this);
            loadingDialog.show();
            // Type 19 devices load from the capacity endpoint, and OnGetDevCapacitySuc converts
            // that result into a CloudValityBean. Every other type loads from the validity
            // endpoint.
            if (newdevice.getType() == 19) {
                capacityHelper = new DevCapacityHelper(this);
                capacityHelper.getDevCapacity(newdevice.getId());
            } else {
                cloudValityHelper = new CloudValityHelper(this);
                cloudValityHelper.getCloudValityData(newdevice.getId(), mPageType);
            }

            // The device-side read happens only when the device is online. New-protocol devices
            // read the config through ARConfigManager on page 1 only; other pages mark the device
            // side as done at once.
            if (newdevice.getOnline() != 0) {
                if (AbilityTools.isNewProtocol(newdevice, true)) {
                    if (mPageType == 1) {
                        loadingDialog.show();
                        recordConfigManager = new ARConfigManager(acRecordCallBack);
                        recordConfigManager.getAlarmCloudRecordConfig(newdevice.getSn());
                    } else {
                        yEtsQuest = true;
                    }
                } else {
                    // Old protocol: a type 2 device is woken first, and onDooorWakeSuc then sends
                    // the read. Page 1 also sends the read directly, so a type 2 device on page 1
                    // gets two read requests.
                    if (newdevice.getType() != 2 && mPageType != 1) {
                        yEtsQuest = true;
                    }
                    if (newdevice.getType() == 2) {
                        loadingDialog.show();
                        doorWakeUpHeper = new DoorWakeUpHeper(this);
                        doorWakeUpHeper.setDoorWakeUpData(newdevice.getSn());
                    }
                    if (mPageType == 1) {
                        // Marking the server side as done here lets the tunnel reply dismiss the
                        // dialog even before the validity result arrives.
                        xHttpQuest = true;
                        loadingDialog.show();
                        threadPool.submit(() -> MNJni.RequestWithMsgTunnel(newdevice.getSn(), getMNAlarmCloudRecord));
                    }
                }
            } else {
                // An offline device counts as finished on the device side and shows the offline
                // switch picture, with no tag set.
                yEtsQuest = true;
                cloudIg.setImageResource(R.mipmap.cloud_switch_n);
            }
        }
    }


    /**
     * Marks the server side as done and dismisses the dialog before drawing. A bean whose code is
     * not 2000 leaves every view as it was. The capacity results reach this method too, with
     * pageType -1.
     */
    @Override
    public void onSuccCloudVality(CloudValityBean cloudValityBean, int pageType) {
        xHttpQuest = true;
        checkReqFinish();

        if (cloudValityBean != null) {
            if (cloudValityBean.getCode() == 2000) {
                int type = cloudValityBean.getStorage_package_type();
                int day = cloudValityBean.getAlarm_storage_days();
                long currentTime = System.currentTimeMillis();
                long endtime = cloudValityBean.getEnd_time();
                int storage_type = cloudValityBean.getStorage_type();
                String package_desc = cloudValityBean.getPackage_desc();
                String packageN = cloudValityBean.getNext_package();
                int charge_type = cloudValityBean.getCharge_type();
                // Copies the received flag onto the device. The cloud_btn_toget handler reads it
                // to choose between receiving and buying.
                newdevice.setStorage_received(cloudValityBean.getStorage_received());

                // Storage not yet received. Capacity data or package type 1 shows the receive card
                // with its button, and any other package type shows "no available packages" with
                // the button hidden.
                if (cloudValityBean.getStorage_received() == 0) {
                    // 数据来自容量接口
                    if (cloudValityBean.isCapacityPort()) {
                        cloudTitleTip.setText(getString(R.string.pay_free_cloud_to_receive));
                        cPayPar.setVisibility(View.GONE);
                        cloudToget.setVisibility(View.VISIBLE);
                        tvPendingEffectExpired.setVisibility(View.GONE);
                        isOpenDevReponseTip = 1;
                    } else {
                        if (type == 1) {
                            cloudTitleTip.setText(getString(R.string.pay_free_cloud_to_receive));
                            cPayPar.setVisibility(View.GONE);
                            cloudToget.setVisibility(View.VISIBLE);
                            tvPendingEffectExpired.setVisibility(View.GONE);
                            isOpenDevReponseTip = 1;
                        } else {
                            cloudTitleTip.setText(getString(R.string.no_available_packages));
                            cPayPar.setVisibility(View.GONE);
                            cloudToget.setVisibility(View.VISIBLE);
                            cloudBtnToget.setVisibility(View.GONE);
                            tvPendingEffectExpired.setVisibility(View.GONE);
                            isOpenDevReponseTip = 1;
                        }
                    }

                } else {
                    // end_time is compared directly with System.currentTimeMillis, so it is
                    // treated as milliseconds. A time in the past shows the expired card without
                    // the receive button.
                    if (currentTime > endtime) {
                        cloudTitleTip1.setVisibility(View.VISIBLE);
                        cloudBtnToget.setVisibility(View.GONE);
                        cloudTitleTip.setText(getString(R.string.cloud_outtime));//过期
                        cloudToget.setBackgroundResource(R.mipmap.cloud_img_overdue_bg);//底色+过期颜色
                        cPayPar.setVisibility(View.GONE);
                        cloudToget.setVisibility(View.VISIBLE);
                        isOpenDevReponseTip = 1;
                    } else {
                        //表示免费和正常购买

                        if (charge_type == 2) {//免费产品
                            //24小时云存储
                            if (storage_type == 2) {
                                cPayPar.setBackgroundResource(R.mipmap.cloud_24_img_free_bg);
                            } else {
                                //移动侦测云存储
                                cPayPar.setBackgroundResource(R.mipmap.cloud_event_img_free_bg);
                            }
                        } else {
                            //24小时云存储
                            if (storage_type == 2) {
                                cPayPar.setBackgroundResource(R.mipmap.cloud_24_img_normal_bg);
                            } else {
                                //移动侦测云存储
                                cPayPar.setBackgroundResource(R.mipmap.cloud_event_img_normal_bg);
                            }
                        }

                        // Active package: the package card replaces the receive card. The call
                        // below sends the enable commands only if an earlier result set
                        // isOpenDevReponseTip to 1.
                        cPayPar.setVisibility(View.VISIBLE);
                        cloudToget.setVisibility(View.GONE);

                        setOnDevVideoandPicData(isOpenDevReponseTip);
                        if (cloudValityBean.isCapacityPort()) {
                            cPayMenu.setText(cloudValityBean.getCapacity_PackageName());//容量型号才展示
                        } else {
                            //24小时
                            if (storage_type == 2) {
                                if (type == 1) {
                                    if (TextUtils.isEmpty(package_desc)) {
                                        String menu = String.format(getString(R.string.nday_cloud_24_cloud), day);
                                        cPayMenu.setText(menu);
                                    } else {
                                        cPayMenu.setText(package_desc);
                                    }
                                } else {
                                    cPayMenu.setText(getString(R.string.photo_storage_service));
                                }
                            } else if (type == 1) {
                                //移动侦测
                                if (TextUtils.isEmpty(package_desc)) {
                                    String menu = String.format(getString(R.string.nday_cloud_event_cloud), day);
                                    cPayMenu.setText(menu);
                                } else {
                                    cPayMenu.setText(package_desc);
                                }

                            } else {
                                cPayMenu.setText(getString(R.string.photo_storage_service));
                            }
                        }
                        // The next-package line is filled only when a next package name is
                        // present; otherwise the layout's own text stays.
                        if (packageN != null && !"".equals(packageN)) {
                            cPayNextMenu.setText(getString(R.string.cloud_next_package) + packageN);//下一个套餐名称
                        }

                        cPayEndtime.setText(getString(R.string.cloud_vali) + DateUtil.getStringDateByLong(endtime, DateUtil.DEFAULT_DATE_FORMAT));

                        // The count includes the current day. If DistanceEndOfTime returns 6,
                        // maxday is 7 and the warning branch runs; if it returns 7, maxday is 8
                        // and the normal branch runs.
                        int maxday = DateUtil.DistanceEndOfTime(endtime) + 1;//剩余天数
                        String days = maxday + "";
                        if (maxday <= 7) {//小于等于7天
                            if (charge_type == 2) {
                                // Free packages show the remaining days in a coloured font through
                                // Html.fromHtml. Paid packages show plain text.
                                Spanned result = Html.fromHtml(getString(R.string.cloud_residue) + " <font color=\"#ffba57\">" + days + "</font> " + getString(R.string.cloud_day));
                                cPayEndDay.setText(result);
                            } else {
                                cPayEndDay.setText(getString(R.string.cloud_residue) + maxday + getString(R.string.cloud_day));
                            }
                        } else { //大于7天
                            if (charge_type == 2) {
                                cPayEndDay.setText(getString(R.string.cloud_free_using));
                            } else {
                                cPayEndDay.setText(getString(R.string.cloud_nomal));
                                // A paid package with more than 7 days left restyles the pay
                                // button with the blue text colour and a different background.
                                payBtngo.setTextColor(ContextCompat.getColor(this, R.color.style_blue_2_color));
                                payBtngo.setBackground(ContextCompat.getDrawable(this, R.drawable.button_selectors_no));
                            }
                        }
                    }
                }
            }
        }

    }

    /**
     * Marks the server side as done but dismisses the dialog only if the device side has already
     * answered. A network error toast is shown either way.
     */
    @Override
    public void onErrorCloudVality(String err, int pageType) {
        xHttpQuest = true;
        if (loadingDialog != null && yEtsQuest) {
            loadingDialog.dismiss();
        }
        ToastUtils.MyToast(getString(R.string.net_err));
    }


    /**
     * After a wake-up succeeds, sends the config read through the tunnel. The reply is handled in
     * OnEtsTunnel under id 188.
     */
    @Override
    public void onDooorWakeSuc() {
        xHttpQuest = true;
        if (newdevice != null) {
            threadPool.submit(() -> MNJni.RequestWithMsgTunnel(newdevice.getSn(), getMNAlarmCloudRecord));
        }
    }

    @Override
    public void onDoorWakeFailed(String err) {

    }

    /**
     * Hides the usage panel, tells the user to retry and dismisses the dialog. The package card is
     * left untouched.
     */
    @Override
    public void OnGetDevCapacityFailed(String err) {
        rlCapacotyLay.setVisibility(View.GONE);
        ToastUtils.MyToastBottom(getString(R.string.net_err_and_try));
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    /**
     * Data with a null body changes nothing and leaves the dialog open. Both branches wrap the
     * data in a CloudValityBean with code 2000 and the capacity flag, so onSuccCloudVality draws
     * it through its capacity branches.
     */
    @Override
    public void OnGetDevCapacitySuc(DevCapacityBean devCapacityBean) {
        if (devCapacityBean.getData() != null) {
            DevCapacityBean.DataBean data = devCapacityBean.getData();

            if (data.getStorage_received() == 1) {//已领取
                rlCapacotyLay.setVisibility(View.VISIBLE);

                long usedKb = data.getUsed_capacity();
                long allKb = data.getCapacity();

                // Usage percentage computed in float and truncated to int. For example, 256000 KB
                // used of 1024000 KB gives 0.25 × 100 = 25.
                skbStorage.setProgress((int) (usedKb * 1.0f / (allKb * 1.0f) * 100));

                String usedStr = getString(R.string.tv_used_storage_capacity) + FileSizeUtil.convertKBSize(usedKb);
                String allStr = getString(R.string.tv_all_storage_capacity) + FileSizeUtil.convertKBSize(allKb);
                tvUsedStorage.setText(usedStr);
                tvAllStorage.setText(allStr);

                CloudValityBean cloudValityBean = new CloudValityBean();
                cloudValityBean.setCode(2000);
                cloudValityBean.setStorage_received(data.getStorage_received());
                cloudValityBean.setStorage_type(data.getStorage_type());
                cloudValityBean.setCharge_type(data.getCharge_type());
                cloudValityBean.setEnd_time(data.getEnd_time());
                cloudValityBean.setCapacityPort(true);//来源容量接口
                cloudValityBean.setCapacity_PackageName(data.getPackage_name());

                onSuccCloudVality(cloudValityBean, -1);
            } else {
                // Not yet received, so the usage panel is hidden. The bean is still drawn so that
                // the receive card appears.
                rlCapacotyLay.setVisibility(View.GONE);

                CloudValityBean cloudValityBean = new CloudValityBean();
                cloudValityBean.setCode(2000);
                cloudValityBean.setStorage_received(data.getStorage_received());
                cloudValityBean.setStorage_type(data.getStorage_type());
                cloudValityBean.setCharge_type(data.getCharge_type());
                cloudValityBean.setEnd_time(data.getEnd_time());
                cloudValityBean.setCapacityPort(true);//来源容量接口
                cloudValityBean.setCapacity_PackageName(data.getPackage_name());

                onSuccCloudVality(cloudValityBean, -1);
            }
        }
    }

    /**
     * Constants.ISCLICK is a global guard against double taps. Each navigation case clears it, and
     * onStop sets it again.
     */
    @OnClick({R.id.cloud_ig, R.id.pay_btngo, R.id.cloud_btn_toget, R.id.tv_pending_effect, R.id.tv_pending_effect_expired})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cloud_ig:
                // The switch can only be toggled while the device is online. The protocol check
                // picks ARConfigManager or the raw tunnel command.
                if (newdevice.getOnline() == 0) {
                    ToastUtils.MyToastCenter(getString(R.string.dev_offline));
                } else {
                    if (AbilityTools.isNewProtocol(newdevice, true)) {
                        clickCloudNewSdk();
                    } else {
                        clickCloud();
                    }
                }
                break;
            case R.id.pay_btngo:
                if (Constants.ISCLICK) {
                    Constants.ISCLICK = false;
                    Intent intent = new Intent(DevSetCloudActivity.this, ShopWebActivity.class);
                    intent.putExtra("deviceId", newdevice.getId());
                    // Page 2 maps to serviceType 4 and page 5 to 5. Every other page maps to 1.
                    if (mPageType == 2) {
                        intent.putExtra("serviceType", 4);
                    } else if (mPageType == 5) {
                        intent.putExtra("serviceType", 5);
                    } else {
                        intent.putExtra("serviceType", 1);
                    }
                    startActivityForResult(intent, 100);
                }
                break;
            case R.id.cloud_btn_toget:
                if (Constants.ISCLICK) {
                    Constants.ISCLICK = false;

                    // A device that has not received storage opens the shop in receive mode.
                    // support24 is added only when the device reports H24recordAbility 1.
                    // Otherwise the shop opens to buy, where page 5 also gets serviceType 1.
                    if (newdevice.getStorage_received() == 0) {
                        Intent intent = new Intent(DevSetCloudActivity.this, ShopWebActivity.class);
                        intent.putExtra("device", newdevice);
                        intent.putExtra("deviceId", newdevice.getId());
                        if (newdevice != null && newdevice.getSupport_ability() != null) {
                            if (newdevice.getSupport_ability().getH24recordAbility() == 1) {
                                intent.putExtra("support24", true);
                            }
                        }
                        intent.putExtra("isReceive", true);
                        intent.putExtra("receiveType", mPageType);
                        startActivityForResult(intent, 100);
                    } else {
                        Intent intent = new Intent(DevSetCloudActivity.this, ShopWebActivity.class);
                        intent.putExtra("deviceId", newdevice.getId());
                        if (mPageType == 2) {
                            intent.putExtra("serviceType", 4);
                        } else {
                            intent.putExtra("serviceType", 1);
                        }

                        startActivityForResult(intent, 100);
                    }
                }

                break;
            case R.id.tv_pending_effect:
            case R.id.tv_pending_effect_expired:
                if (Constants.ISCLICK) {
                    Constants.ISCLICK = false;

                    // Both pending-effect labels open the same page with the device and the page
                    // type.
                    Intent intent = new Intent(DevSetCloudActivity.this, MyPagesActivity.class);
                    intent.putExtra("deviceData", newdevice);
                    intent.putExtra("pageType", mPageType);
                    startActivity(intent);
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only returns from the shop (request 100) count. The home list is refreshed and the
        // package reloaded through whichever helper onCreate created; a helper that was never
        // created is skipped.
        if (requestCode == 100) {
            if (newdevice != null) {

                if (HomeActivity.getInstance() != null) {
                    HomeActivity.getInstance().refresh(0);
                }
                if (mPageType == 5 || newdevice.getType() == 19) {
                    if (capacityHelper != null) {
                        capacityHelper.getDevCapacity(newdevice.getId());
                    }
                } else {
                    if (cloudValityHelper != null) {
                        cloudValityHelper.getCloudValityData(newdevice.getId(), mPageType);
                    }
                }
            }
        }
    }

    /** The switch's tag ("on" or "off") and picture follow the given state. */
    private void showCloudSwitch(boolean on) {
        cloudIg.setTag(on ? "on" : "off");
        cloudIg.setImageResource(on ? R.mipmap.cloud_switch_on : R.mipmap.cloud_switch_off);
    }

    /**
     * Dismisses only once the server side is marked done. The device-side callbacks also call it,
     * so whichever answer comes last closes the dialog.
     */
    private void checkReqFinish() {
        if (loadingDialog != null && xHttpQuest) {
            loadingDialog.dismiss();
        }
    }

    /**
     * Asks for the opposite of what the switch tag shows. A tag that was never set does not equal
     * "on", so the first tap asks for true.
     */
    public void clickCloud() {
        if (loadingDialog != null) {
            loadingDialog.show();
        }
        if ("on".equals((String) cloudIg.getTag())) {
            cloudStoreTg = false;
        } else {
            cloudStoreTg = true;
        }
        // The tunnel reply (id 152) is then free to dismiss the dialog as soon as the device
        // answers.
        xHttpQuest = true;
        // The switch is redrawn only when the reply with id 152 reaches OnEtsTunnel, using the
        // cloudStoreTg value set here.
        final String setMNAlarmCloudRecord = "{\"method\":\"configManager.setConfig\",\"params\":{\"name\":\"MNAlarmCloudRecord[0].Enable\",\"table\":" + cloudStoreTg + ",\"options\":\"\"},\"id\":152}";

        LogUtil.i("SEVer", "云存储send : " + setMNAlarmCloudRecord);
        if (newdevice != null) {
            threadPool.submit(new Runnable() {
                @Override
                public void run() {
                    MNJni.RequestWithMsgTunnel(newdevice.getSn(), setMNAlarmCloudRecord);
                }
            });
        }
    }

    /**
     * The new-protocol toggle uses recordConfigManager, which onCreate creates for online
     * new-protocol devices on page 1. Type 4 devices get a list covering channels 0 to 3, other
     * devices a single bean for channel 0.
     */
    public void clickCloudNewSdk() {
        if (loadingDialog != null) {
            loadingDialog.show();
        }

        if ("on".equals((String) cloudIg.getTag())) {
            enableUpload = false;
        } else {
            enableUpload = true;
        }
        xHttpQuest = true;

        if (newdevice.getType() == 4) {
            recordConfigManager.setNvrAlarmCloudRecordConfig(newdevice.getSn(), getAlarmCloudRecordNvrSetBeans());
        } else {
            recordConfigManager.setAlarmCloudRecordConfig(newdevice.getSn(), getAlarmCloudRecordNvrSetBean());
        }
    }

    /**
     * Single-channel request for channel 0, carrying the current record time and the requested
     * enable value.
     */
    private AlarmCloudRecordNvrSetBean getAlarmCloudRecordNvrSetBean() {
        AlarmCloudRecordNvrSetBean setBean = new AlarmCloudRecordNvrSetBean();
        setBean.setChannel(0);
        setBean.setRecordTime(mRecordTime);
        setBean.setMNAlarmCloudRecord(enableUpload);
        return setBean;
    }

    /**
     * Four entries, channels 0 to 3, all with the same record time and enable value.
     */
    private ArrayList<AlarmCloudRecordNvrSetBean> getAlarmCloudRecordNvrSetBeans() {
        ArrayList<AlarmCloudRecordNvrSetBean> setBeans = new ArrayList<>();
        for (int i = 0; i < 4; i++) {
            AlarmCloudRecordNvrSetBean setBean = new AlarmCloudRecordNvrSetBean();
            setBean.setChannel(i);
            setBean.setRecordTime(mRecordTime);
            setBean.setMNAlarmCloudRecord(enableUpload);
            setBeans.add(setBean);
        }
        return setBeans;
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Re-arms the click guard so the buttons work again after returning from a launched page.
        Constants.ISCLICK = true;

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops tunnel replies from reaching this activity once it is gone.
        MNEtsTtunelProcessor.getInstance().unregister(this);
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
        if (threadPool != null) {
            // shutdown lets a request already queued finish but refuses new ones.
            threadPool.shutdown();
        }
    }

    @Override
    public void OnEtsTunnel(String id, String json, int result) {
        // The work is posted with runOnUiThread because it changes views. Any reply, whatever its
        // id, shows the switch area and marks the device side as done.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    cloudV.setVisibility(View.VISIBLE);
                    yEtsQuest = true;
                    if (loadingDialog != null && yEtsQuest && xHttpQuest) {
                        loadingDialog.dismiss();
                    }
                    LogUtil.i("DevSetCloudActivity", "OnEtsTunnel:" + json);
                    JSONObject jsonObject = new JSONObject(json);
                    // Only ids 188 and 152 are handled. A reply with another id, such as 20000
                    // from the multicall, only affects visibility and the dialog.
                    int backId = jsonObject.getInt("id");
                    if (backId == 188) {
                        String params = jsonObject.getString("params");
                        LogUtil.i("DevSetCloudActivity", "AAA 获取云存储能力 = " + params);
                        JSONObject jsonParams = new JSONObject(params);
                        // The "table" value is parsed as an array, and the first element's Enable
                        // is read.
                        JSONArray jsonTable = new JSONArray(jsonParams.getString("table"));
                        JSONObject jsonEnable = jsonTable.getJSONObject(0);
                        // Enable may arrive as a boolean or as a number. The fallback treats 1 as
                        // on and any other number as off.
                        try {
                            cloudStoreTg = jsonEnable.getBoolean("Enable");
                        } catch (JSONException e) {
                            int enableValue = jsonEnable.getInt("Enable");
                            cloudStoreTg = enableValue == 1;
                        }

                        LogUtil.i("DevSetCloudActivity", "AAA 获取云存储能力 cloudStoreTg = " + cloudStoreTg);
                        showCloudSwitch(cloudStoreTg);
                    } else if (backId == 152) {
                        // A reply to the set request draws the value that was requested, whatever
                        // the reply contains.
                        showCloudSwitch(cloudStoreTg);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }


    /**
     * Holds the comma-joined setConfig calls built by setOnDevVideoandPicData.
     */
    String sdkCmds = "";

    /**
     * 开启云录像和云图片上传
     */
    private void setOnDevVideoandPicData(int type) {
        // Only type 1 sends anything. It enables cloud recording (id 152) and cloud pictures (id
        // 159) on channel 0.
        if (type == 1) {
            sdkCmds =
                    "{\"method\":\"configManager.setConfig\",\"params\":{\"name\":\"MNAlarmCloudRecord[0].Enable\",\"table\":true,\"options\":\"\"},\"id\":152}" +
                            "," +
                            "{\"method\":\"configManager.setConfig\",\"params\":{\"name\":\"MNAlarmCloudPic[0].Enable\",\"table\":true,\"options\":\"\"},\"id\":159}";

            // Wraps both calls in one system.multicall with id 20000, which goes out as a single
            // tunnel request.
            final String multicall = "{\"id\":" + 20000 + ",\"method\":\"system.multicall\",\"params\":[ " + sdkCmds + "]}";
            if (newdevice != null) {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        MNJni.RequestWithMsgTunnel(newdevice.getSn(), multicall);
                    }
                }).start();
            }
        }
    }

    /**
     * Receives the ARConfigManager results for the new protocol. Every callback marks the device
     * side as done and calls checkReqFinish, so the dialog closes once the server side has also
     * finished.
     */
    private class ACRecordCallBack implements DevSetInterface.AlarmCloudRecordCallBack {
        @Override
        public void onAlarmCloudRecordBack(AlarmCloudRecordBean alarmCloudRecordBean) {
            yEtsQuest = true;
            cloudV.setVisibility(View.VISIBLE);
            enableUpload = alarmCloudRecordBean.getParams().isMNAlarmCloudRecord();
            // Record times below 10 are raised to 10: 5 becomes 10 and 30 stays 30. The switch
            // picture follows the reported enable value.
            mRecordTime = alarmCloudRecordBean.getParams().getRecordTime() >= 10 ?
                    alarmCloudRecordBean.getParams().getRecordTime() : 10;
            showCloudSwitch(enableUpload);
            checkReqFinish();
        }

        @Override
        public void onAlarmCloudRecordBackErr() {
            yEtsQuest = true;
            checkReqFinish();
        }

        @Override
        public void onSetAlarmCloudRecordBack(DevSetBaseBean devSetBaseBean) {
            yEtsQuest = true;
            checkReqFinish();
            LogUtil.i("DevSetCloudActivity", "set set set new Sdk succ");
            showCloudSwitch(enableUpload);
        }

        @Override
        public void onSetAlarmCloudRecordBackErr() {
            yEtsQuest = true;
            checkReqFinish();
            ToastUtils.MyToastBottom(getString(R.string.net_err_and_try));
        }

        @Override
        public void onNvrAlarmCloudRecordBack(AlarmCloudRecordNvrBean body) {
            yEtsQuest = true;
            checkReqFinish();

            // Uses the first channel entry that reports success and has params. The rest are
            // ignored, and the record time is taken without the minimum of 10.
            if (body.isResult() && body.getParams() != null && body.getParams().size() != 0) {
                for (AlarmCloudRecordBean params : body.getParams()) {
                    if (params.isResult() && params.getParams() != null) {
                        enableUpload = params.getParams().isMNAlarmCloudRecord();
                        mRecordTime = params.getParams().getRecordTime();
                        showCloudSwitch(enableUpload);
                        break;
                    }
                }
            }
        }

        @Override
        public void onNvrAlarmCloudRecordBackErr() {
            yEtsQuest = true;
            checkReqFinish();

        }

        /**
         * Four-channel set succeeded. The switch shows the requested value for all channels.
         */
        @Override
        public void onSetNvrAlarmCloudRecordBack(DevSetMoreBaseBean devSetBaseBean) {
            yEtsQuest = true;
            checkReqFinish();
            showCloudSwitch(enableUpload);
        }

        @Override
        public void onSetNvrAlarmCloudRecordBackErr() {
            yEtsQuest = true;
            checkReqFinish();
            ToastUtils.MyToastBottom(getString(R.string.net_err_and_try));
        }
    }


}
