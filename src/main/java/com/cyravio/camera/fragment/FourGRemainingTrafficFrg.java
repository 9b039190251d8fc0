/*
 * Shows a 4G card's data left and data used, taken from a FourgBean.DataBean. setShowView and
 * onViewCreated both call show, and show does nothing until the view and the card both exist, so
 * whichever of the two comes last draws the page. formatMb is also used by the statistics page, so
 * both pages print amounts the same way.
 */
package com.cyravio.camera.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.cyravio.camera.R;
import com.cyravio.camera.bean.FourgBean;

/**
 * First page of the 4G screen: the data left in the card's package (MB) and how much of it is used.
 * The card may arrive before the page's view exists; it is shown once the view is made.
 */
public class FourGRemainingTrafficFrg extends Fragment {
    /**
     * Last card given to setShowView. It is kept so onViewCreated can draw a card that arrived
     * earlier, and so a recreated view shows it again.
     */
    private FourgBean.DataBean data;

    public static FourGRemainingTrafficFrg getInstance() {
        return new FourGRemainingTrafficFrg();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_four_g_remaining, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        show();
    }

    public void setShowView(FourgBean.DataBean data) {
        this.data = data;
        show();
    }

    private void show() {
        View view = getView();
        if (view == null || data == null) {
            return;
        }
        int total = data.getTraffic();
        // Used is capped at total so the amount left is never negative: with total 2048 and used
        // 3000 it shows 0 MB left and 2.00 GB / 2.00 GB. Progress is used*1000/total, so 512 of
        // 2048 gives 250. It is 0 when total is 0, which avoids dividing by zero.
        int used = Math.min(data.getUsed_traffic(), total);
        ((TextView) view.findViewById(R.id.tv_four_remaining)).setText(formatMb(total - used));
        ((TextView) view.findViewById(R.id.tv_four_used)).setText(formatMb(used) + " / " + formatMb(total));
        ((ProgressBar) view.findViewById(R.id.pb_four_used)).setProgress(total > 0 ? used * 1000 / total : 0);
    }

    /**
     * Amounts of 1024 MB and up are shown in GB with two decimals, using the default locale's
     * decimal separator: 1536 gives 1.50 GB, while 1023 stays 1023 MB.
     */
    static String formatMb(int mb) {
        return mb >= 1024 ? String.format("%.2f GB", mb / 1024f) : mb + " MB";
    }
}
