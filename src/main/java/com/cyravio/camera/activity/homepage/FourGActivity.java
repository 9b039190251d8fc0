/*
 * Shows a device's 4G card status: on creation it asks FourGHelper for the card's data by device
 * id, and the helper answers through the FourGView callbacks. A successful answer fills the card,
 * package and expiry fields and the remaining-traffic page, then starts a second request for
 * seven-day usage by m_Iccid, whose answer fills the statistics page. A failed or empty answer
 * hides the scroll view behind a placeholder whose tag records whether tapping it should retry.
 * The two-page ViewPager is switched by swiping or by the toggle text, and onPageSelected keeps
 * that text and its tag in step with the page.
 */
package com.cyravio.camera.activity.homepage;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.cyravio.camera.R;
import com.cyravio.camera.activity.personal.ShopWebActivity;
import com.cyravio.camera.adapter.FourGFragmentAdapter;
import com.cyravio.camera.base.BaseActivity;
import com.cyravio.camera.bean.FourGWeekUsedbean;
import com.cyravio.camera.bean.FourgBean;
import com.cyravio.camera.fragment.FourGRemainingTrafficFrg;
import com.cyravio.camera.fragment.FourGTrafficStatisticsFrg;
import com.cyravio.camera.presenter.FourGHelper;
import com.cyravio.camera.presenter.viewinface.FourGView;
import com.cyravio.camera.utils.DateUtil;
import com.cyravio.camera.utils.PatternVerify;
import com.cyravio.camera.utils.ToastUtils;
import com.cyravio.camera.widget.progress.ZProgressHUD;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class FourGActivity extends BaseActivity implements FourGView, ViewPager.OnPageChangeListener {

    /**
     * Holds the live activity from onCreate until onDestroy and is null outside that span, so
     * other classes can reach the running screen.
     */
    public static FourGActivity Instance = null;
    private ZProgressHUD progressHUD;
    FourGFragmentAdapter mAdapter;
    List<Fragment> fragments = new ArrayList<>();
    FourGRemainingTrafficFrg trafficFrg;
    FourGTrafficStatisticsFrg statisticsFrg;
    ViewPager viewPager;
    private FourGHelper fourGHelper;
    String device_id, device_name;
    // 标记 获取流量包流量
    String m_Iccid = null;
    /**
     * Traffic amount passed to the statistics page; 1024 is used until a card response replaces it
     * with data.getTraffic().
     */
    int mTraffic = 1024;

    @BindView(R.id.day7_traffic_statistics)
    TextView day7TrafficStatistics;
    @BindView(R.id.four_name)
    TextView fourName;
    @BindView(R.id.four_card)
    TextView fourCard;
    @BindView(R.id.four_double)
    TextView fourDouble;
    @BindView(R.id.four_month)
    TextView fourMonth;
    @BindView(R.id.four_pay)
    Button fourPay;
    @BindView(R.id.iv_no_4g_card)
    ImageView ivNo4gCard;
    @BindView(R.id.tv_no_4g_card)
    TextView tvNo4gCard;
    @BindView(R.id.ll_no4g_card)
    LinearLayout llNo4gCard;
    @BindView(R.id.sl_view)
    ScrollView slView;
    @BindView(R.id.ll_ssid_lay)
    LinearLayout llSsidLay;
    @BindView(R.id.ll_package_lay)
    LinearLayout llPackageLay;
    @BindView(R.id.ll_term_lay)
    LinearLayout llTermLay;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_four_g);

        setTvTitle(getString(R.string.g4_traffic));
        fourGHelper = new FourGHelper(this);
        device_id = getIntent().getStringExtra("device_id");
        device_name = getIntent().getStringExtra("device_name");
        fourName.setText(device_name);

        Instance = this;
        initViewPater();

        // The indicator is dismissed only by the error callback, the no-card branch, or either
        // weekly-usage callback, so on success it stays up across both requests.
        progressHUD = ZProgressHUD.getInstance(this);
        progressHUD.setMessage(getString(R.string.task_load));
        progressHUD.show();
        fourGHelper.getFourG(device_id);

    }

    private void initViewPater() {
        viewPager = (ViewPager) findViewById(R.id.viewPager);
        statisticsFrg = FourGTrafficStatisticsFrg.getInstance();
        trafficFrg = FourGRemainingTrafficFrg.getInstance();

        // The order of adding fixes the page indexes used by onClick and onPageSelected: index 0
        // is remaining traffic, index 1 is statistics.
        fragments.add(trafficFrg);
        fragments.add(statisticsFrg);
        mAdapter = new FourGFragmentAdapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(mAdapter);
        viewPager.setCurrentItem(0);
        viewPager.addOnPageChangeListener(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (fourGHelper != null) {
            fourGHelper.onDestory();
        }
        Instance = null;
    }

    public void getFourGWeekUsedFuc() {
        // Shows the indicator only if it was dismissed, since on the success path it is still
        // showing from onCreate or from a retry.
        if (!progressHUD.isShowing()) {
            progressHUD.show();
        }
        fourGHelper.getFourGWeekUsed(m_Iccid);
    }

    @Override
    public void onSuccFourG(FourgBean fourbean) {
        // Code 5002 or a missing data object both count as no card; the tag "no_card" makes a tap
        // on the placeholder do nothing.
        if (fourbean.getCode() == 5002 || fourbean.getData() == null) {
            if (progressHUD.isShowing()) {
                progressHUD.dismiss();
            }
            fourPay.setVisibility(View.GONE);
            slView.setVisibility(View.GONE);
            llNo4gCard.setVisibility(View.VISIBLE);
            ivNo4gCard.setImageResource(R.mipmap.blank_img_card);
            tvNo4gCard.setText(getString(R.string.the_device_not_4G_card));
            tvNo4gCard.setTag("no_card");
            return;
        }
        // Any exception below is printed and swallowed, so views set before the failing step keep
        // their new values and later ones keep their old.
        try {
            //向activity设置值
            FourgBean.DataBean data = fourbean.getData();

            trafficFrg.setShowView(data);

            llNo4gCard.setVisibility(View.GONE);
            fourPay.setVisibility(View.VISIBLE);
            slView.setVisibility(View.VISIBLE);

            m_Iccid = data.getIccid();
            // The indicator is not dismissed on this path; the weekly-usage callback closes it.
            getFourGWeekUsedFuc();

            mTraffic = data.getTraffic();

            long endtime_long = Long.valueOf(data.getEnd_time());
            long nowtime_long = System.currentTimeMillis();


            String end_time;
            // The string resource acts as a locale switch: "en" builds month name, day and year
            // after the maturity label, while any other value uses a numeric year-month-day
            // pattern followed by the label.
            if ("en".equals(getString(R.string.method_format))) {
                Calendar cal = Calendar.getInstance();
                cal.setTimeInMillis(endtime_long);
                end_time = getString(R.string.maturity) + DateUtil.getMonthByNo(cal.get(Calendar.MONTH)) + " " + cal.get(Calendar.DAY_OF_MONTH) + ", " + cal.get(Calendar.YEAR);
            } else {
                end_time = DateUtil.getStringDateByLong(endtime_long, "yyyy年MM月dd日") + getString(R.string.maturity);
            }

            // State 2 appends the stopped label to the date text, which is only shown if the card
            // has not expired.
            if (data.getState() == 2) {
                end_time += getString(R.string.stopped);
            }

            // An end time equal to or earlier than now, e.g. a difference of 0 ms, shows the
            // expired label in red instead of the date text.
            if (endtime_long - nowtime_long <= 0) {
                fourMonth.setTextColor(ContextCompat.getColor(this, R.color.style_red_2_color));
                fourMonth.setText(getString(R.string.expired));
            } else {
                fourMonth.setTextColor(ContextCompat.getColor(this, R.color.style_gray_1_text_color));
                fourMonth.setText(end_time);
            }
            fourCard.setText(PatternVerify.getFormatString(m_Iccid));
            fourDouble.setText(data.getPackage_name());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onErrorFourG(String error) {
        if (progressHUD.isShowing()) {
            progressHUD.dismiss();
        }
        fourPay.setVisibility(View.GONE);
        slView.setVisibility(View.GONE);
        llNo4gCard.setVisibility(View.VISIBLE);
        ivNo4gCard.setImageResource(R.mipmap.blank_img_network);
        tvNo4gCard.setText(getString(R.string.click_and_load));
        // Unlike the no-card branch, this tag makes the placeholder act as a retry button that
        // reruns getFourG.
        tvNo4gCard.setTag("network_failure");
        ToastUtils.MyToast(getString(R.string.net_err));
    }

    @Override
    public void onGetWeekUsedSuc(FourGWeekUsedbean data) {
        if (progressHUD.isShowing()) {
            progressHUD.dismiss();
        }
        statisticsFrg.setShowView(data, mTraffic);
    }

    @Override
    public void onGetWeekUsedFailed(String error) {
        if (progressHUD.isShowing()) {
            progressHUD.dismiss();
        }
        // The statistics page receives the error text together with m_Iccid and mTraffic instead
        // of usage data.
        statisticsFrg.setShowView(error, m_Iccid, mTraffic);
    }

    @OnClick({R.id.day7_traffic_statistics, R.id.four_pay, R.id.tv_no_4g_card})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_no_4g_card:
                // Only a tap after a network failure retries; the "no_card" tag leaves the tap
                // ignored.
                if ("network_failure".equals(tvNo4gCard.getTag())) {
                    progressHUD.show();
                    fourGHelper.getFourG(device_id);
                }
                break;
            case R.id.day7_traffic_statistics:
                // The tag records the current page as "0" or "1"; any other value, including no
                // tag at all, falls to the else branch and returns to page 0.
                if ("0".equals(day7TrafficStatistics.getTag())) {
                    day7TrafficStatistics.setTag("1");
                    day7TrafficStatistics.setText("<" + getString(R.string.package_traffic_remaining));
                    viewPager.setCurrentItem(1);
                } else {
                    day7TrafficStatistics.setTag("0");
                    day7TrafficStatistics.setText(getString(R.string.traffic_statistics_for_7));
                    viewPager.setCurrentItem(0);
                }
                break;
            case R.id.four_pay:
                Intent shopWeb = new Intent(FourGActivity.this, ShopWebActivity.class);
                shopWeb.putExtra("deviceId", device_id);
                shopWeb.putExtra("serviceType", 2);
                startActivity(shopWeb);
                break;
        }
    }


    @Override
    public void onPageSelected(int position) {
        // Swipes change pages without passing through onClick, so the toggle text and tag are
        // reset here to match the page now shown.
        if (position == 0) {
            day7TrafficStatistics.setTag("0");
            day7TrafficStatistics.setText(getString(R.string.traffic_statistics_for_7));
        } else {
            day7TrafficStatistics.setTag("1");
            day7TrafficStatistics.setText("<" + getString(R.string.package_traffic_remaining));
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {
    }

}
