/*
 * Hosts an AlarmsFragment as the whole content of the screen. onCreate binds the layout, registers
 * the activity on the application's activity stack, places a new fragment in main_frame and reads
 * the device passed under device_info. onDestroy removes the activity from that stack, so the add
 * and the remove stay paired over the activity's lifetime.
 */
package com.cyravio.camera.activity.alarm;

import android.os.Bundle;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cyravio.camera.BaseApplication;
import com.cyravio.camera.R;
import com.cyravio.camera.base.DevicesBean;
import com.cyravio.camera.fragment.AlarmsFragment;

public class SeeMoreAlarmActivity extends AppCompatActivity {

    private FragmentTransaction transaction;
    private AlarmsFragment aFragment;

    @BindView(R.id.main_frame)
    FrameLayout mainFrame;
    private boolean isFrist = true;
    private DevicesBean mDevice;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_seemore_alarm);
        ButterKnife.bind(this);
        BaseApplication.getInstance().mCropActivityStack.addActivity(this);
        aFragment = new AlarmsFragment();
        transaction = getSupportFragmentManager().beginTransaction();
        // commitAllowingStateLoss lets the replace go through even after state has been saved, at
        // the cost of not restoring this transaction with that state.
        transaction.replace(R.id.main_frame, aFragment).commitAllowingStateLoss();
        mDevice = (DevicesBean) getIntent().getSerializableExtra("device_info");
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (isFrist){
            isFrist = false;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        BaseApplication.getInstance().mCropActivityStack.removeActivity(this);
    }
}
