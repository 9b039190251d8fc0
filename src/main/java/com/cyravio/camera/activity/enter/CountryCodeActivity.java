/*
 * Loads the region list from assets once and keeps it whole in `areas`. The RecyclerView shows a
 * filtered copy that each search edit rebuilds. A tap is handled in one of three ways. In
 * code-only mode it returns the area to the caller. In region mode the area is saved and returned,
 * unless the screen came from settings and the domain changed. In that case, after a confirmation,
 * everything is closed and sign-in starts again.
 */
package com.cyravio.camera.activity.enter;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.github.library.BaseRecyclerAdapter;
import com.github.library.BaseViewHolder;
import com.google.gson.Gson;
import com.cyravio.camera.BaseApplication;
import com.cyravio.camera.HomeActivity;
import com.cyravio.camera.R;
import com.cyravio.camera.ServerApi;
import com.cyravio.camera.base.BaseActivity;
import com.cyravio.camera.bean.CountryCodeBean;
import com.cyravio.camera.utils.Constants;
import com.cyravio.camera.utils.LogUtil;
import com.cyravio.camera.utils.SharedPreferUtils;
import com.cyravio.camera.widget.RuleAlertDialog;

import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Region list from assets/json/code_json.json with a search box. "intype" 1 picks the server
 * region (stored under logincounty/logincode/... and applied by ServerApi.setHost()); any other
 * value only picks a phone country code. The choice goes back with result code 1 as "ac",
 * "cns_name", "ens_name" and "nc". From the settings ("goarea" 2) a new region means signing in again.
 */
public class CountryCodeActivity extends BaseActivity implements TextWatcher {
    /**
     * The full, unfiltered list. Searches always filter from here and never from what the adapter
     * shows, so clearing the search box brings every region back.
     */
    private final List<CountryCodeBean.AreasBean> areas = new ArrayList<>();
    private BaseRecyclerAdapter<CountryCodeBean.AreasBean> adapter;
    private int intype;
    /**
     * Chinese names are shown only when the system language is exactly "zh_CN"; every other value
     * shows English names.
     */
    private final boolean zh = "zh_CN".equals(Constants.system_language);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_country_code);
        // When "intype" is missing it defaults to 2, which is the phone-code mode.
        intype = getIntent().getIntExtra("intype", 2);
        setTvTitle(intype == 1 ? "Region" : "Country code");
        areas.addAll(readAreas(this));
        // The adapter gets its own copy of the list, so setData during a search never changes
        // `areas`.
        adapter = new BaseRecyclerAdapter<CountryCodeBean.AreasBean>(this, new ArrayList<>(areas), R.layout.item_country_code) {
            @Override
            protected void convert(BaseViewHolder holder, CountryCodeBean.AreasBean item) {
                holder.setText(R.id.tv_country_name, zh ? item.getCn_name() : item.getEn_name());
                holder.setText(R.id.tv_country_code, "+" + item.getAc());
                // Only the name view takes clicks; tapping the "+code" text does nothing.
                holder.setOnClickListener(R.id.tv_country_name, v -> onPick(item));
            }
        };
        adapter.openLoadAnimation(false);
        RecyclerView recycler = findViewById(R.id.country_recycler);
        recycler.setLayoutManager(new LinearLayoutManager(this));
        recycler.setAdapter(adapter);
        ((EditText) findViewById(R.id.ed_country_search)).addTextChangedListener(this);
    }

    /** The regions of assets/json/code_json.json; empty when it cannot be read. */
    public static List<CountryCodeBean.AreasBean> readAreas(Context context) {
        // The reader is closed by try-with-resources. A missing file or a Gson parse error both
        // end in the catch block and give an empty list.
        try (InputStreamReader reader = new InputStreamReader(context.getAssets().open("json/code_json.json"), "UTF-8")) {
            CountryCodeBean bean = new Gson().fromJson(reader, CountryCodeBean.class);
            if (bean != null && bean.getAreas() != null) return bean.getAreas();
        } catch (Exception e) {
            LogUtil.i("CountryCodeActivity", "code_json: " + e.getMessage());
        }
        return new ArrayList<>();
    }

    private void onPick(CountryCodeBean.AreasBean area) {
        if (intype != 1) {
            back(area);
            return;
        }
        // Domain of the currently saved region, or "" if none has been saved yet.
        String oldDomain = SharedPreferUtils.read(Constants.LOGINFILENAME, "logincounty", "");
        // The dialog appears only when the screen was opened with "goarea" 2 and the domain
        // differs from the saved one. For example, a first run with no saved domain and no
        // "goarea" saves and returns at once.
        if (getIntent().getIntExtra("goarea", 0) == 2 && !area.getDomain().equals(oldDomain)) {
            new RuleAlertDialog(this).builder().setTitle(getString(R.string.hint))
                    .setMsg(zh ? area.getCn_name() : area.getEn_name())
                    .setPositiveButton(getString(R.string.label_ok), v -> {
                        // The region is saved before the activities close, so the login screen
                        // starts against the new host.
                        saveRegion(area);
                        // Another region is another server: sign in there again.
                        BaseApplication.getInstance().mCropActivityStack.finishAllActivity();
                        startActivity(new Intent(this, LoginActivity.class).putExtra("netispoor", "relogin"));
                        if (HomeActivity.getInstance() != null) HomeActivity.getInstance().finish();
                        finish();
                    })
                    .setNegativeButton(getString(R.string.label_cancel), null).show();
        } else {
            saveRegion(area);
            back(area);
        }
    }

    /** Makes the area the server region: stored for the next starts and applied to ServerApi. */
    public static void saveRegion(CountryCodeBean.AreasBean area) {
        // commit() writes synchronously, so the five values are stored before ServerApi.setHost()
        // is called.
        SharedPreferences.Editor editor = SharedPreferUtils.getEditor(Constants.LOGINFILENAME);
        editor.putString("logincounty", area.getDomain());
        editor.putString("logincode", area.getNc());
        editor.putString("logincnname", area.getCn_name());
        editor.putString("loginenname", area.getEn_name());
        editor.putString("loginac", area.getAc());
        editor.commit();
        ServerApi.setHost();
    }

    private void back(CountryCodeBean.AreasBean area) {
        Intent data = new Intent();
        data.putExtra("ac", area.getAc());
        data.putExtra("nc", area.getNc());
        data.putExtra("cns_name", area.getCn_name());
        data.putExtra("ens_name", area.getEn_name());
        // The result code is 1 rather than RESULT_OK, so callers must check for 1.
        setResult(1, data);
        finish();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // The key and the English names are lowercased with Locale.ROOT, so English matching
        // ignores case; Chinese names and the code are matched as typed. "86" matches an ac of
        // "86", "chi" matches "China", and an empty key matches every area.
        String key = s.toString().trim().toLowerCase(Locale.ROOT);
        List<CountryCodeBean.AreasBean> found = new ArrayList<>();
        for (CountryCodeBean.AreasBean area : areas) {
            if (area.getCn_name().contains(key) || area.getEn_name().toLowerCase(Locale.ROOT).contains(key)
                    || area.getAc().contains(key)) {
                found.add(area);
            }
        }
        adapter.setData(found);
    }
}
