/*
 * Binds scan results into rows of name and optional band and signal text, reporting taps to a
 * listener set after construction. WifiHolder and MOnClickListener are shared with DeviceAdapter.
 */
package com.zenlaria.wifi.cfg.adapter;

import android.content.Context;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cyravio.camera.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Scanned Wi-Fi networks: name, band (5G marked) and signal bars; a tap reports the name.
 */
public class WifiAdapter extends RecyclerView.Adapter<WifiAdapter.WifiHolder> {
    private final Context mContext;
    /**
     * A private copy; setData replaces it and refreshes all rows.
     */
    private final List<ScanResult> mList = new ArrayList<>();
    private final boolean mShowSignal;
    private MOnClickListener mListener;

    /**
     * showSignal: also show band and signal strength.
     */
    public WifiAdapter(Context context, List<ScanResult> list, boolean showSignal) {
        mContext = context;
        mList.addAll(list);
        mShowSignal = showSignal;
    }

    /**
     * selectAll: any network may be picked (the listener gets every tap).
     */
    public void setOnClickListener(MOnClickListener listener, boolean selectAll) {
        mListener = listener;
    }

    public void setData(List<ScanResult> list) {
        mList.clear();
        mList.addAll(list);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public WifiHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new WifiHolder(LayoutInflater.from(mContext).inflate(R.layout.item_wifi_scan, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull WifiHolder holder, int position) {
        ScanResult result = mList.get(position);
        holder.tvSsid.setText(result.SSID);
        if (mShowSignal) {
            // Maps the RSSI to 0..4. The glyph count is clamped to 1..4, so level 0 and level 1
            // both show one bar and level 3 shows three.
            int bars = WifiManager.calculateSignalLevel(result.level, 5);
            // Frequencies are in MHz, so 5 GHz channels begin with the digit 5 (such as 5180) and
            // 2.4 GHz ones with 2.
            String band = Integer.toString(result.frequency).startsWith("5") ? "5G  " : "";
            holder.tvInfo.setText(band + "▂▄▆█".substring(0, Math.max(1, Math.min(4, bars))));
        }
        // Set on every bind, because recycled holders keep the visibility of their previous row.
        holder.tvInfo.setVisibility(mShowSignal ? View.VISIBLE : View.GONE);
        holder.itemView.setOnClickListener(v -> {
            if (mListener != null) {
                // The listener is read at tap time, so one set after binding still receives taps.
                mListener.onWifiClick(result.SSID);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * Package-private so that DeviceAdapter can use the same holder and layout ids.
     */
    static class WifiHolder extends RecyclerView.ViewHolder {
        final TextView tvSsid;
        final TextView tvInfo;

        WifiHolder(View view) {
            super(view);
            tvSsid = view.findViewById(R.id.tv_wifi_ssid);
            tvInfo = view.findViewById(R.id.tv_wifi_info);
        }
    }

    public interface MOnClickListener {
        void onWifiClick(String mSSID);
    }
}
