/*
 * Draws a 4G card's usage for each day of the week as bar columns built in code, under a tip line
 * that shows the week's total against the package size. The two setShowView overloads replace the
 * page's state, either with the day list or with an error and the card's ICCID, and then call
 * show. onViewCreated also calls show, so whichever comes last draws the page. show clears the bar
 * row every time, so repeated calls replace the columns and never stack them.
 */
package com.cyravio.camera.fragment;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.cyravio.camera.R;
import com.cyravio.camera.bean.FourGWeekUsedbean;

import java.util.List;

/**
 * Second page of the 4G screen: the data used on each of the last seven days as bars, scaled to the
 * busiest day. When the week cannot be loaded the page says so for the card.
 */
public class FourGTrafficStatisticsFrg extends Fragment {
    private List<FourGWeekUsedbean.DataBean> days;
    /**
     * Set by the error overload and cleared by the data overload, so the network-error tip appears
     * only when the latest call was an error. A null error passed to that overload shows the
     * no-data tip instead.
     */
    private String error;
    private String iccid;
    /**
     * Package size in MB, printed after the week's total in the tip.
     */
    private int traffic;

    public static FourGTrafficStatisticsFrg getInstance() {
        return new FourGTrafficStatisticsFrg();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_four_g_statistics, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        show();
    }

    public void setShowView(FourGWeekUsedbean bean, int traffic) {
        // A null bean or a null list is treated like an empty week, and show then prints the
        // no-data tip.
        this.days = bean == null ? null : bean.getData();
        this.traffic = traffic;
        this.error = null;
        show();
    }

    public void setShowView(String error, String iccid, int traffic) {
        this.error = error;
        this.iccid = iccid;
        this.traffic = traffic;
        this.days = null;
        show();
    }

    private void show() {
        View view = getView();
        if (view == null) {
            return;
        }
        TextView tvTip = view.findViewById(R.id.tv_week_tip);
        LinearLayout bars = view.findViewById(R.id.ll_week_bars);
        // Old columns are removed before the empty check, so a call that ends in an error or
        // no-data tip also leaves no stale bars.
        bars.removeAllViews();
        if (days == null || days.isEmpty()) {
            tvTip.setText(error == null ? getString(R.string.dy_no_data)
                    : getString(R.string.net_err) + (iccid == null ? "" : " (" + iccid + ")"));
            return;
        }
        // max starts at 1 so an all-zero week never divides by zero; every bar is then 0 tall.
        int total = 0, max = 1;
        for (FourGWeekUsedbean.DataBean day : days) {
            total += day.getUsed();
            max = Math.max(max, day.getUsed());
        }
        tvTip.setText(getString(R.string.traffic_statistics_for_7) + ": " + FourGRemainingTrafficFrg.formatMb(total)
                + " / " + FourGRemainingTrafficFrg.formatMb(traffic));
        float density = getResources().getDisplayMetrics().density;
        for (FourGWeekUsedbean.DataBean day : days) {
            LinearLayout column = new LinearLayout(getContext());
            column.setOrientation(LinearLayout.VERTICAL);
            column.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
            TextView value = new TextView(getContext());
            value.setTextSize(10);
            value.setText(String.valueOf(day.getUsed()));
            column.addView(value);
            View bar = new View(getContext());
            bar.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.style_blue_2_color));
            // Bars are 12 dp wide and scaled so the busiest day is 100 dp tall: if max is 400, a
            // day with 100 gets 25 dp. The height is computed in float and then truncated.
            column.addView(bar, new LinearLayout.LayoutParams((int) (12 * density), (int) (100 * density * day.getUsed() / max)));
            TextView date = new TextView(getContext());
            date.setTextSize(10);
            String d = day.getDate() == null ? "" : day.getDate();
            // Dates longer than five characters keep only their last five; shorter dates are shown
            // whole, and a null date shows as blank.
            date.setText(d.length() > 5 ? d.substring(d.length() - 5) : d);
            column.addView(date);
            // Width 0 with weight 1 makes all day columns share the row's width equally.
            bars.addView(column, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
        }
    }
}
