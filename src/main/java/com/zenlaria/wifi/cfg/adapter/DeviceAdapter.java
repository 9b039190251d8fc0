/*
 * Lists device hotspot names using WifiAdapter's row layout and holder, with the info line hidden.
 * A tap reaches the screen only through the Context passed in, which must implement
 * WifiAdapter.MOnClickListener.
 */
package com.zenlaria.wifi.cfg.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cyravio.camera.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Hotspots of devices waiting to be set up; a tap reports the name to the screen (when it takes
 * Wi-Fi choices).
 */
public class DeviceAdapter extends RecyclerView.Adapter<WifiAdapter.WifiHolder> {
    private final Context mContext;
    private final List<String> mList = new ArrayList<>();

    public DeviceAdapter(Context context, List<String> list) {
        mContext = context;
        // The names are copied, so later changes to the caller's list show up only after setData.
        mList.addAll(list);
    }

    public void setData(List<String> list) {
        mList.clear();
        mList.addAll(list);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public WifiAdapter.WifiHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new WifiAdapter.WifiHolder(LayoutInflater.from(mContext).inflate(R.layout.item_wifi_scan, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull WifiAdapter.WifiHolder holder, int position) {
        String ssid = mList.get(position);
        holder.tvSsid.setText(ssid);
        // Always hidden, because a holder reused from another row could still show text there.
        holder.tvInfo.setVisibility(View.GONE);
        holder.itemView.setOnClickListener(v -> {
            // When the context does not implement the interface, taps are silently ignored.
            if (mContext instanceof WifiAdapter.MOnClickListener) {
                ((WifiAdapter.MOnClickListener) mContext).onWifiClick(ssid);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }
}
