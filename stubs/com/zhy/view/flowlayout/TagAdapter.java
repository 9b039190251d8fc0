// Stand-in for the zhy flow layout: supplies the tag views of a TagFlowLayout from a list.
package com.zhy.view.flowlayout;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Unlike the zhy TagAdapter, this stub has no preselection (setSelectedList, onSelected,
 * unSelected).
 */
public abstract class TagAdapter<T> {

    private List<T> mTagDatas;
    private Runnable mOnDataChanged;

    public TagAdapter(List<T> datas) {
        mTagDatas = datas == null ? new ArrayList<T>() : datas;
    }

    void setOnDataChangedListener(Runnable listener) {
        mOnDataChanged = listener;
    }

    public int getCount() {
        return mTagDatas.size();
    }

    public T getItem(int position) {
        return mTagDatas.get(position);
    }

    public abstract View getView(FlowLayout parent, int position, T t);

    public void notifyDataChanged() {
        if (mOnDataChanged != null) {
            mOnDataChanged.run();
        }
    }

    public void setData(List<T> datas) {
        mTagDatas = datas == null ? new ArrayList<T>() : datas;
        notifyDataChanged();
    }
}
