/*
 * Fills MyShareFragment's view fields by id from a given root view, and nulls them again on
 * unbind. Each lookup is required and typed, so a missing id or a wrong view class fails in the
 * constructor.
 */
package com.cyravio.camera.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyravio.camera.R;

public class MyShareFragment_ViewBinding implements Unbinder {
  private MyShareFragment target;

  public MyShareFragment_ViewBinding(MyShareFragment target, View source) {
    this.target = target;

    target.myRv = Utils.findRequiredViewAsType(source, R.id.my_rv, "field 'myRv'", RecyclerView.class);
    target.mySr = Utils.findRequiredViewAsType(source, R.id.my_sr, "field 'mySr'", SwipeRefreshLayout.class);
    target.rlMyShareIsNull = Utils.findRequiredViewAsType(source, R.id.rl_my_share_is_null, "field 'rlMyShareIsNull'", LinearLayout.class);
    target.ivShareNull = Utils.findRequiredViewAsType(source, R.id.iv_share_null, "field 'ivShareNull'", ImageView.class);
    target.tvShareNullTip = Utils.findRequiredViewAsType(source, R.id.tv_share_null_tip, "field 'tvShareNullTip'", TextView.class);
  }

  @Override
  public void unbind() {
    MyShareFragment target = this.target;
    // unbind works only once; the first call nulls target, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields drops the fragment's references to the views.
    target.myRv = null;
    target.mySr = null;
    target.rlMyShareIsNull = null;
    target.ivShareNull = null;
    target.tvShareNullTip = null;
  }
}
