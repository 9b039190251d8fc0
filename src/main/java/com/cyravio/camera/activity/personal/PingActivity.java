/*
 * Collects a host from the user, either typed or picked from a drop-down of eight preset entries,
 * and opens PingResult1Activity with a prepared ping command and its parameters. ping_spin toggles
 * the preset list tvAll, and picking an entry hides the list again. Each change keeps the cursor
 * at the end of the field, and input that fails Patterns.DOMAIN_NAME, which accepts host names and
 * IP addresses, is silently ignored.
 */
package com.cyravio.camera.activity.personal;

import android.content.Intent;
import android.os.Bundle;
import android.util.Patterns;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.cyravio.camera.R;
import com.cyravio.camera.base.BaseActivity;

public class PingActivity extends BaseActivity {
    @BindView(R.id.edit_ip)
    EditText editIp;

    String ip, time, size,count;
    @BindView(R.id.tv1)
    TextView tv1;
    @BindView(R.id.tv2)
    TextView tv2;
    @BindView(R.id.tv3)
    TextView tv3;
    @BindView(R.id.tv4)
    TextView tv4;
    @BindView(R.id.tv5)
    TextView tv5;
    @BindView(R.id.tv6)
    TextView tv6;
    @BindView(R.id.tv7)
    TextView tv7;
    @BindView(R.id.tv8)
    TextView tv8;
    @BindView(R.id.tv_all)
    LinearLayout tvAll;
    @BindView(R.id.ping_spin)
    ImageView pingSpin;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_ping);
        setTvTitle("Ping");

        // Puts the cursor after any text already in the field.
        editIp.setSelection(editIp.getText().toString().length());

    }

    @OnClick(R.id.btn_cancel)
    public void onClick() {
        ip =editIp.getText().toString().trim() ;
        if (!Patterns.DOMAIN_NAME.matcher(ip).matches()) {
            return;
        }
        String command =  "ping -c 2000  -i 1  -s 64 "+ip ;
        Intent intent =new Intent();
        intent.setClass(PingActivity.this,PingResult1Activity.class);
        Bundle bundle = new Bundle();
        bundle.putString("ping",command);
        bundle.putString("ip",ip);
        bundle.putString("size","64");
        bundle.putString("time","1");
       intent.putExtras(bundle);
        startActivity(intent);
    }

    @OnClick({R.id.ping_spin, R.id.tv1, R.id.tv2, R.id.tv3, R.id.tv4, R.id.tv5, R.id.tv6, R.id.tv7, R.id.tv8})
    public void onClick(View view) {
        switch (view.getId()) {
            // Toggles the preset list between shown and gone.
            case R.id.ping_spin: //点击一打开一当
                if(tvAll.getVisibility()==View.GONE)
                tvAll.setVisibility(View.VISIBLE);
                else tvAll.setVisibility(View.GONE);
                editIp.setSelection(editIp.getText().toString().length());

                break;
            // Each preset copies its trimmed text into the field, closes the list and moves the
            // cursor to the end; the cases for tv2 to tv8 repeat this step.
            case R.id.tv1:
                editIp.setText(tv1.getText().toString().trim());
                tvAll.setVisibility(View.GONE);
                editIp.setSelection(editIp.getText().toString().length());

                break;
            case R.id.tv2:
                editIp.setText(tv2.getText().toString().trim());
                tvAll.setVisibility(View.GONE);
                editIp.setSelection(editIp.getText().toString().length());
                break;
            case R.id.tv3:
                editIp.setText(tv3.getText().toString().trim());
                tvAll.setVisibility(View.GONE);
                editIp.setSelection(editIp.getText().toString().length());
                break;
            case R.id.tv4:
                editIp.setText(tv4.getText().toString().trim());
                tvAll.setVisibility(View.GONE);
                editIp.setSelection(editIp.getText().toString().length());
                break;
            case R.id.tv5:
                editIp.setText(tv5.getText().toString().trim());
                tvAll.setVisibility(View.GONE);
                editIp.setSelection(editIp.getText().toString().length());
                break;
            case R.id.tv6:
                editIp.setText(tv6.getText().toString().trim());
                tvAll.setVisibility(View.GONE);
                editIp.setSelection(editIp.getText().toString().length());
                break;
            case R.id.tv7:
                editIp.setText(tv7.getText().toString().trim());
                tvAll.setVisibility(View.GONE);
                editIp.setSelection(editIp.getText().toString().length());
                break;
            case R.id.tv8:
                editIp.setText(tv8.getText().toString().trim());
                tvAll.setVisibility(View.GONE);
                editIp.setSelection(editIp.getText().toString().length());
                break;
        }
    }


}
