/*
 * Shows a device's service rows (cloud video, picture, 4G and TVR storage) and fills each one from
 * server callbacks. onCreate opens a loading dialog and asks for the device's service list.
 * onGetDevServicesSuc reveals a row for each service type it finds, and for types 1, 2 and 5 it
 * fires a follow-up request. The callback for that request writes the package text and expiry text
 * and closes the dialog. For 4G-capable devices the 4G row is shown at once, and its package name
 * comes from its own request. Tapping a row opens another screen, and returning with request code
 * 1000 runs the queries again.
 */
package com.cyravio.camera.activity.devconfiguration;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.prilalix.player.tools.AbilityTools;
import com.cyravio.camera.R;
import com.cyravio.camera.activity.personal.ShopWebActivity;
import com.cyravio.camera.base.BaseActivity;
import com.cyravio.camera.base.DevicesBean;
import com.cyravio.camera.bean.CloudValityBean;
import com.cyravio.camera.bean.DevCapacityBean;
import com.cyravio.camera.bean.DevServicesBean;
import com.cyravio.camera.bean.FourGWeekUsedbean;
import com.cyravio.camera.bean.FourgBean;
import com.cyravio.camera.presenter.CloudValityHelper;
import com.cyravio.camera.presenter.DevCapacityHelper;
import com.cyravio.camera.presenter.DevServicesHelper;
import com.cyravio.camera.presenter.FourGHelper;
import com.cyravio.camera.presenter.viewinface.CloudValityView;
import com.cyravio.camera.presenter.viewinface.DevCapacityView;
import com.cyravio.camera.presenter.viewinface.DevServicesView;
import com.cyravio.camera.presenter.viewinface.FourGView;
import com.cyravio.camera.utils.Constants;
import com.cyravio.camera.utils.DateUtil;
import com.cyravio.camera.utils.LogUtil;
import com.cyravio.camera.utils.ToastUtils;
import com.cyravio.camera.views.LoadingDialog;

/**
 * 设备服务信息界面
 */
public class DevServiceActivity extends BaseActivity implements DevServicesView ,CloudValityView ,FourGView ,DevCapacityView{
    @BindView(R.id.dev_iv_cloud_tip)
    ImageView devIvCloudTip;
    @BindView(R.id.service_cloud_pac)
    TextView serviceCloudPac;
    @BindView(R.id.service_cloud_timeend)
    TextView serviceCloudTimeend;
    @BindView(R.id.dev_cloud_service_lay)
    RelativeLayout devCloudServiceLay;
    @BindView(R.id.dev_iv_pic_tip)
    ImageView devIvPicTip;
    @BindView(R.id.service_pic_pac)
    TextView servicePicPac;
    @BindView(R.id.service_pic_timeend)
    TextView servicePicTimeend;
    @BindView(R.id.dev_pic_service_lay)
    RelativeLayout devPicServiceLay;
    @BindView(R.id.dev_iv_4g_tip)
    ImageView devIv4gTip;
    @BindView(R.id.service_4g_pac)
    TextView service4gPac;
    @BindView(R.id.service_4g_timeend)
    TextView service4gTimeend;
    @BindView(R.id.dev_4g_service_lay)
    RelativeLayout dev4gServiceLay;
    @BindView(R.id.dev_tvr_service_lay)
    RelativeLayout devTvrServiceLay;
    @BindView(R.id.service_tvr_pac)
    TextView serviceTvrPac;
    @BindView(R.id.service_tvr_timeend)
    TextView serviceTvrTimeend;

    DevicesBean mDevice;
    DevServicesHelper devServicesHelper;
    private LoadingDialog loadingDialog;
    private String TAG = DevServiceActivity.class.getSimpleName();
    private CloudValityHelper cloudValityHelper;
    private long mCurrentTime;
    private FourGHelper fourGHelper;
    /**
     * Stays null until a validity response with a received cloud video package arrives; it is
     * passed as-is to the settings screen.
     */
    private CloudValityBean mCloudValityBean = null; //云存储套餐的BEAN
    private CloudValityBean mPictureValityBean = null; //图片套餐的BEAN

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The launching intent must carry a DevicesBean under "deviceData", because every request
        // below reads its id.
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_devservice);
        setTvTitle(getString(R.string.cloud_storage));
        mDevice = (DevicesBean) getIntent().getSerializableExtra("deviceData");
        loadingDialog = new LoadingDialog(this);
        devServicesHelper = new DevServicesHelper(this);
        cloudValityHelper = new CloudValityHelper(this);
        // Captured once. Every expiry check compares against this value, including the checks
        // after a refresh from onActivityResult, so the expired or valid state reflects the moment
        // the screen opened.
        mCurrentTime = System.currentTimeMillis();
        // The dialog stays up until a services, validity or capacity callback calls dialogDismiss.
        loadingDialog.show();
        initView();
        devServicesHelper.getDevServices(mDevice.getId());
    }

    /**
     * All rows start hidden. Only the 4G row is revealed here, and only for 4G-capable devices,
     * which also get their 4G package request. The cloud, picture and TVR rows appear later, in
     * onGetDevServicesSuc.
     */
    private void initView() {
        if (AbilityTools.isFourGEnable(mDevice)){
            dev4gServiceLay.setVisibility(View.VISIBLE);
            devCloudServiceLay.setVisibility(View.GONE);
            devPicServiceLay.setVisibility(View.GONE);
            devTvrServiceLay.setVisibility(View.GONE);
            fourGHelper = new FourGHelper(this);
            fourGHelper.getFourG(mDevice.getId());
        }else {
            dev4gServiceLay.setVisibility(View.GONE);
            devCloudServiceLay.setVisibility(View.GONE);
            devPicServiceLay.setVisibility(View.GONE);
            devTvrServiceLay.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //刷新数据
        if (requestCode == 1000) {
            if (cloudValityHelper != null) {
                cloudValityHelper.getCloudValityData(mDevice.getId(), 1);
                cloudValityHelper.getCloudValityData(mDevice.getId(), 2);
            }

            if(capacityHelper !=null){
                capacityHelper.getDevCapacity(mDevice.getId());
            }
            if(devServicesHelper !=null){
                devServicesHelper.getDevServices(mDevice.getId());
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (fourGHelper !=null){
            fourGHelper.onDestory();
        }
        if(cloudValityHelper !=null){
            cloudValityHelper.onDestory();
        }
    }

    @OnClick({R.id.dev_cloud_service_lay, R.id.dev_4g_service_lay,
            R.id.dev_pic_service_lay, R.id.dev_tvr_service_lay})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.dev_cloud_service_lay:
                // Constants.ISCLICK is a shared flag that gates every launch from this screen.
                // This class only ever sets it to false before starting a screen.
                if (Constants.ISCLICK) {
                    Constants.ISCLICK = false;
                    Intent intent = new Intent(DevServiceActivity.this, DevSetCloudActivity.class);
                    intent.putExtra("deviceData", mDevice);
                    // pageType matches the service type of the row: 1 for cloud video, 2 for
                    // pictures and 5 for TVR.
                    intent.putExtra("pageType", 1);//套餐类型
                    intent.putExtra("cloudValityBean", mCloudValityBean);
                    startActivityForResult(intent, 1000);
                }
                break;
            case R.id.dev_4g_service_lay:
                if (Constants.ISCLICK) {
                    Constants.ISCLICK = false;
                    // Opens the shop page with plain startActivity, so coming back from it does
                    // not trigger the refresh in onActivityResult.
                    Intent intent = new Intent(DevServiceActivity.this, ShopWebActivity.class);
                    intent.putExtra("device_id", mDevice.getId());
                    intent.putExtra("device",mDevice);
                    intent.putExtra("isFourG",true);
                    startActivity(intent);
                }
                break;
            case R.id.dev_pic_service_lay:
                if (Constants.ISCLICK) {
                    Constants.ISCLICK = false;
                    Intent intent = new Intent(DevServiceActivity.this, DevSetCloudActivity.class);
                    intent.putExtra("deviceData", mDevice);
                    intent.putExtra("pageType", 2);//套餐类型
                    // May still be null if the picture validity response has not arrived or had
                    // storage_received of 0.
                    intent.putExtra("cloudValityBean", mPictureValityBean);
                    startActivityForResult(intent, 1000);
                }
                break;
            case R.id.dev_tvr_service_lay:
                if (Constants.ISCLICK){
                    Constants.ISCLICK = false;
                    Intent intent1 = new Intent(this,DevSetCloudActivity.class);
                    intent1.putExtra("deviceData", mDevice);
                    intent1.putExtra("pageType",5);
                    startActivityForResult(intent1,1000);
                }
                break;
        }
    }

    @Override
    public void onGetDevServicesSuc(DevServicesBean result) {
        // A null or empty service list is reported as a network error, and the dialog is closed
        // because no follow-up request will be made.
        if (result == null || result.getServices() == null || result.getServices().size() == 0) {
            dialogDismiss();
            ToastUtils.MyToastBottom(getString(R.string.net_err_and_try));
            return;
        }
        LogUtil.i(TAG,"currentTime :"+ mCurrentTime);
        boolean isHas4gService = false;
        // Each entry is mapped by service_type. Types 1 and 2 request validity data for that
        // package type, and type 5 requests capacity. A state 0 text set here is a placeholder
        // that the follow-up callback can overwrite.
        for (DevServicesBean.ServicesBean bean : result.getServices()) {
            if (bean.getService_type() == 1) {//获取对应服务类型的到期时间
                cloudValityHelper.getCloudValityData(mDevice.getId(), 1);//获取云存储过期套餐的时间
                devCloudServiceLay.setVisibility(View.VISIBLE);
                if(bean.getService_state() ==0){
                    serviceCloudTimeend.setText(getString(R.string.pay_free_cloud_to_receive));
                }
            } else if (bean.getService_type() == 2) {//获取图片过期套餐的时间
                cloudValityHelper.getCloudValityData(mDevice.getId(), 2);
                devPicServiceLay.setVisibility(View.VISIBLE);
                if(bean.getService_state() ==0){
                    servicePicTimeend.setText(getString(R.string.no_available_packages));
                }
            } else if (bean.getService_type() == 3) {
                // For 4G, state 0 and state 2 get fixed texts. Any other state shows expiry: for
                // example, an expiration_time one hour before mCurrentTime shows the
                // four_dev_normal text, while a later one shows "valid until" plus the formatted
                // date.
                if(bean.getService_state() ==0){
                    service4gTimeend.setText(getString(R.string.pay_free_cloud_to_receive));
                    isHas4gService = true;
                }else if(bean.getService_state() ==2){
                    service4gTimeend.setText(getString(R.string.tv_tf_not_inserted));
                    isHas4gService = true;
                }else {
                    if(mCurrentTime >bean.getExpiration_time()){
                        service4gTimeend.setText(getString(R.string.four_dev_normal));
                    }else {
                        LogUtil.i(TAG,"currentTime expiration_time :"+ bean.getExpiration_time());
                        String strDate =  DateUtil.getStringDateByLong(bean.getExpiration_time(), DateUtil.DEFAULT_DATE_FORMAT);
                        LogUtil.i(TAG,"strDate :"+ strDate);
                        service4gTimeend.setText(getString(R.string.valid_until)+strDate);
                    }
                    isHas4gService = true;
                }
            }else if(bean.getService_type() ==5){
                // A new DevCapacityHelper is built on every type 5 entry, including on each
                // refresh. The field stays null until the first one appears, which is why
                // onActivityResult checks it.
                capacityHelper = new DevCapacityHelper(this);
                capacityHelper.getDevCapacity(mDevice.getId());
                devTvrServiceLay.setVisibility(View.VISIBLE);
                if(bean.getService_state() ==0){
                    serviceTvrTimeend.setText(getString(R.string.pay_free_ing));
                }
            }
        }

        // With no type 1, 2 or 5 row shown, no follow-up request will close the dialog.
        if (devCloudServiceLay.getVisibility() != View.VISIBLE && devPicServiceLay.getVisibility() != View.VISIBLE
                && devTvrServiceLay.getVisibility() != View.VISIBLE) {
            dialogDismiss();
        }
        // A 4G-capable device whose list had no type 3 entry gets the same text as state 2.
        if (AbilityTools.isFourGEnable(mDevice) && !isHas4gService){
            service4gTimeend.setText(getString(R.string.tv_tf_not_inserted));
        }
    }

    @Override
    public void onGetDevServicesFailed(String err) {
        dialogDismiss();
        ToastUtils.MyToastBottom(getString(R.string.net_err_and_try));
    }

    @Override
    public void onSuccCloudVality(CloudValityBean bean, int type) {
        // The dialog is closed on every call, even for a failed code. The type argument is not
        // read: the branch is chosen by the bean's own storage_package_type, where 2 means picture
        // and any other value means cloud video.
        dialogDismiss();
        if (bean != null && bean.getCode() == 2000) {
            // When storage_received is 0, the texts set in onGetDevServicesSuc are left as they
            // are and the stored bean stays null.
            if(bean.getStorage_received() !=0){
                String package_desc = bean.getPackage_desc();
                int alarm_storage_days = bean.getAlarm_storage_days();
                if(bean.getStorage_package_type() ==2){
                    mPictureValityBean = bean;
                    String strDate =   DateUtil.getStringDateByLong(bean.getEnd_time(), DateUtil.DEFAULT_DATE_FORMAT);
                    LogUtil.i(TAG,"图片套餐 strDate :"+ strDate);
                    if(mCurrentTime > bean.getEnd_time()){
                        servicePicTimeend.setText(getString(R.string.image_service_expired));
                    }else {
                        servicePicTimeend.setText(getString(R.string.valid_until)+strDate);
                    }

                }else {
                    mCloudValityBean = bean;
                    // package_desc wins when it is non-empty. Otherwise the label is built from
                    // the day count: for example, 7 days with storage_type 1 formats
                    // nday_cloud_event_cloud with 7, and any other storage_type uses the 24-hour
                    // string. With an empty description and 0 days, the label stays hidden.
                    if(TextUtils.isEmpty(package_desc)){
                        if(alarm_storage_days >0){
                            if(bean.getStorage_type() == 1){
                                String nday = String.format(getString(R.string.nday_cloud_event_cloud),alarm_storage_days);
                                serviceCloudPac.setText(nday);
                            }else {
                                String nday_cloud_24_cloud = String.format(getString(R.string.nday_cloud_24_cloud),alarm_storage_days);
                                serviceCloudPac.setText(nday_cloud_24_cloud);
                            }
                            serviceCloudPac.setVisibility(View.VISIBLE);
                        }
                    }else {
                        serviceCloudPac.setText(package_desc);
                        serviceCloudPac.setVisibility(View.VISIBLE);
                    }
                    String strDate =   DateUtil.getStringDateByLong(bean.getEnd_time(), DateUtil.DEFAULT_DATE_FORMAT);
                    LogUtil.i(TAG,"云视频存套餐  :"+ bean.getEnd_time() +" - "+strDate +" - "+ (serviceCloudTimeend.getVisibility() ==View.VISIBLE));
                    if(mCurrentTime > bean.getEnd_time()){
                        serviceCloudTimeend.setText(getString(R.string.cloud_service_has_expired));
                    }else {
                        serviceCloudTimeend.setText(getString(R.string.valid_until)+strDate);
                    }
                }

            }
        }
    }

    @Override
    public void onErrorCloudVality(String err, int type) {
        ToastUtils.MyToastBottom(getString(R.string.net_err_and_try));
        dialogDismiss();
    }

    /**
     * Safe to call more than once and from several callbacks, since the types 1, 2 and 5 requests
     * each end here.
     */
    private void dialogDismiss() {
        if (loadingDialog != null)
            loadingDialog.dismiss();
    }

    @Override
    public void onSuccFourG(FourgBean bean) {
        // Any exception, such as one from a null data bean, is printed and swallowed, which leaves
        // the 4G package label hidden.
        try {
            if (bean != null && bean.getCode() == 2000){
                FourgBean.DataBean dataBean = bean.getData();
                service4gPac.setText(dataBean.getPackage_name());
                service4gPac.setVisibility(View.VISIBLE);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void onErrorFourG(String err) {

    }
    /**
     * Set only in onGetDevServicesSuc when a type 5 service is listed.
     */
    private DevCapacityHelper capacityHelper;



    @Override
    public void onGetWeekUsedSuc(FourGWeekUsedbean bean) {

    }

    @Override
    public void onGetWeekUsedFailed(String msg) {

    }


    @Override
    public void OnGetDevCapacityFailed(String err) {
        dialogDismiss();
        ToastUtils.MyToastBottom(getString(R.string.net_err_and_try));
    }

    @Override
    public void OnGetDevCapacitySuc(DevCapacityBean result) {
        dialogDismiss();
        DevCapacityBean.DataBean dataBean = result.getData();

        // Formatted before the branch, so the log always shows the raw and formatted end time.
        String strDate =   DateUtil.getStringDateByLong(dataBean.getEnd_time(), DateUtil.DEFAULT_DATE_FORMAT);
        LogUtil.i(TAG,"TVR 视频存套餐  :"+ dataBean.getEnd_time() +" - "+strDate +" - "+ (serviceTvrTimeend.getVisibility() ==View.VISIBLE));

        if(dataBean.getStorage_received() == 1){
            serviceTvrPac.setText(dataBean.getPackage_name());
            serviceTvrPac.setVisibility(View.VISIBLE);
            if(mCurrentTime > dataBean.getEnd_time()){
                serviceTvrTimeend.setText(getString(R.string.cloud_service_has_expired));
            }else {
                serviceTvrTimeend.setText(getString(R.string.valid_until)+strDate);
            }

        }else {
            serviceTvrPac.setText(getString(R.string.pay_free_ing));
        }
    }
}
