// Stand-in for the unpublished com.github.library adapter: a RecyclerView adapter over a list,
// one item layout bound by convert(); optional empty view (shown while the list is empty), item
// click listener and fade-in animation.
package com.github.library;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.github.library.listener.OnRecyclerItemClickListener;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseRecyclerAdapter<T> extends RecyclerView.Adapter<BaseViewHolder> {

    private static final int TYPE_EMPTY = Integer.MIN_VALUE;

    protected Context mContext;
    protected List<T> mData;
    protected int mLayoutResId;
    protected LayoutInflater mLayoutInflater;

    private View mEmptyView;
    private boolean mOpenAnimation;
    private int mLastAnimatedPosition = -1;
    private OnRecyclerItemClickListener mItemClickListener;

    public BaseRecyclerAdapter(Context context, List<T> data, int layoutResId) {
        mContext = context;
        mData = data == null ? new ArrayList<T>() : data;
        mLayoutResId = layoutResId;
        mLayoutInflater = LayoutInflater.from(context);
    }

    protected abstract void convert(BaseViewHolder holder, T item);

    private boolean showsEmptyView() {
        return mEmptyView != null && mData.isEmpty();
    }

    @Override
    public int getItemCount() {
        return showsEmptyView() ? 1 : mData.size();
    }

    @Override
    public int getItemViewType(int position) {
        return showsEmptyView() ? TYPE_EMPTY : 0;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_EMPTY) {
            if (mEmptyView.getParent() instanceof ViewGroup) {
                ((ViewGroup) mEmptyView.getParent()).removeView(mEmptyView);
            }
            if (mEmptyView.getLayoutParams() == null) {
                mEmptyView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            return new BaseViewHolder(mEmptyView);
        }
        final BaseViewHolder holder = new BaseViewHolder(mLayoutInflater.inflate(mLayoutResId, parent, false));
        holder.itemView.setOnClickListener(v -> {
            int position = holder.getAdapterPosition();
            if (mItemClickListener != null && position != RecyclerView.NO_POSITION) {
                mItemClickListener.onItemClick(v, position);
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        if (holder.getItemViewType() == TYPE_EMPTY) {
            return;
        }
        convert(holder, mData.get(position));
        if (mOpenAnimation && position > mLastAnimatedPosition) {
            mLastAnimatedPosition = position;
            holder.itemView.setAlpha(0f);
            holder.itemView.animate().alpha(1f).setDuration(300).start();
        }
    }

    public T getItem(int position) {
        return position >= 0 && position < mData.size() ? mData.get(position) : null;
    }

    public List<T> getData() {
        return mData;
    }

    /** Shows this list (the adapter keeps the list given, as the constructor does). */
    public void setData(List<T> data) {
        mData = data == null ? new ArrayList<T>() : data;
        mLastAnimatedPosition = -1;
        notifyDataSetChanged();
    }

    public void addData(List<T> data) {
        if (data != null) {
            mData.addAll(data);
        }
        notifyDataSetChanged();
    }

    public void remove(int position) {
        if (position >= 0 && position < mData.size()) {
            mData.remove(position);
            notifyDataSetChanged();
        }
    }

    public void addEmptyView(View emptyView) {
        mEmptyView = emptyView;
        notifyDataSetChanged();
    }

    /** The stand-in takes no header views, so rows start at position 0. */
    public View getHeaderLayout() {
        return null;
    }

    public void openLoadAnimation(boolean open) {
        mOpenAnimation = open;
    }

    public void setOnRecyclerItemClickListener(OnRecyclerItemClickListener listener) {
        mItemClickListener = listener;
    }
}
