/*
 * Connects TimeVideoActivity's 21 view fields to views in its layout, and gives 9 of them a click
 * listener that forwards to the activity's onViewClicked. The one-argument constructor uses the
 * activity window's decor view as the search root; the two-argument constructor does all the
 * lookups, each of which throws when a required id is missing or the view has the wrong type. The
 * activity fields are filled in place, so they are usable only after construction returns. Every
 * clickable view is also kept in a field of this class, so unbind can remove its listener. unbind
 * nulls all 21 activity fields and clears the 9 listeners, and it may run only once.
 */
package com.cyravio.camera.activity.personal;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyravio.camera.R;

public class TimeVideoActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; a null value means the bindings are already
   * gone.
   */
  private TimeVideoActivity target;

  /**
   * Each of the 9 View fields below holds one clickable view, kept only so unbind can detach its
   * listener.
   */
  private View view2131297254;

  private View view2131298976;

  private View view2131298975;

  private View view2131298738;

  private View view2131297297;

  private View view2131298130;

  private View view2131298131;

  private View view2131296531;

  private View view2131296532;

  public TimeVideoActivity_ViewBinding(TimeVideoActivity target) {
    // Passes the whole window content as the root, so any view in the activity layout can be found
    // by id.
    this(target, target.getWindow().getDecorView());
  }

  public TimeVideoActivity_ViewBinding(final TimeVideoActivity target, View source) {
    this.target = target;

    View view;
    // The view is found once, then cast for the field and given the listener, so the field and the
    // listener refer to the same instance.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    view2131297254 = view;
    // All 9 listeners call the same onViewClicked, which must tell the views apart by their ids.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_select_current, "field 'tvSelectCurrent' and method 'onViewClicked'");
    target.tvSelectCurrent = Utils.castView(view, R.id.tv_select_current, "field 'tvSelectCurrent'", TextView.class);
    view2131298976 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_select_all, "field 'tvSelectAll' and method 'onViewClicked'");
    target.tvSelectAll = Utils.castView(view, R.id.tv_select_all, "field 'tvSelectAll'", TextView.class);
    view2131298975 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // A display-only view, bound by a typed lookup without keeping a listener field.
    target.llSelectLay = Utils.findRequiredViewAsType(source, R.id.ll_select_lay, "field 'llSelectLay'", LinearLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_cancel_view, "field 'tvCancelView' and method 'onViewClicked'");
    target.tvCancelView = Utils.castView(view, R.id.tv_cancel_view, "field 'tvCancelView'", TextView.class);
    view2131298738 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_edit_view, "field 'ivEditView' and method 'onViewClicked'");
    target.ivEditView = Utils.castView(view, R.id.iv_edit_view, "field 'ivEditView'", ImageView.class);
    view2131297297 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rlTitleLay = Utils.findRequiredViewAsType(source, R.id.rl_title_lay, "field 'rlTitleLay'", RelativeLayout.class);
    // The list view is bound like the other views; this class attaches no adapter or listener to
    // it.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.tvDevs = Utils.findRequiredViewAsType(source, R.id.tv_devs, "field 'tvDevs'", TextView.class);
    // A whole layout is clickable here, not only a button, so a tap anywhere on the row reaches
    // onViewClicked.
    view = Utils.findRequiredView(source, R.id.rl_filter_dev_lay, "field 'rlFilterDevLay' and method 'onViewClicked'");
    target.rlFilterDevLay = Utils.castView(view, R.id.rl_filter_dev_lay, "field 'rlFilterDevLay'", RelativeLayout.class);
    view2131298130 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvTimes = Utils.findRequiredViewAsType(source, R.id.tv_times, "field 'tvTimes'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_filter_time_lay, "field 'rlFilterTimeLay' and method 'onViewClicked'");
    target.rlFilterTimeLay = Utils.castView(view, R.id.rl_filter_time_lay, "field 'rlFilterTimeLay'", RelativeLayout.class);
    view2131298131 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.filterLay = Utils.findRequiredViewAsType(source, R.id.filter_lay, "field 'filterLay'", LinearLayout.class);
    // The refresh container is only bound here; any refresh listener must be set by the activity.
    target.refreshLay = Utils.findRequiredViewAsType(source, R.id.refreshLay, "field 'refreshLay'", SwipeRefreshLayout.class);
    target.tvNullDev = Utils.findRequiredViewAsType(source, R.id.tv_null_dev, "field 'tvNullDev'", TextView.class);
    // btReload and btReloadRefresh both route to onViewClicked, each with its own id.
    view = Utils.findRequiredView(source, R.id.bt_reload, "field 'btReload' and method 'onViewClicked'");
    target.btReload = Utils.castView(view, R.id.bt_reload, "field 'btReload'", Button.class);
    view2131296531 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rlNullDevLay = Utils.findRequiredViewAsType(source, R.id.rl_null_dev_lay, "field 'rlNullDevLay'", RelativeLayout.class);
    target.llLoadmoreLay = Utils.findRequiredViewAsType(source, R.id.ll_loadmore_lay, "field 'llLoadmoreLay'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.bt_reload_refresh, "field 'btReloadRefresh' and method 'onViewClicked'");
    target.btReloadRefresh = Utils.castView(view, R.id.bt_reload_refresh, "field 'btReloadRefresh'", Button.class);
    view2131296532 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rlNetErrLay = Utils.findRequiredViewAsType(source, R.id.rl_net_err_lay, "field 'rlNetErrLay'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    TimeVideoActivity target = this.target;
    // A second unbind throws IllegalStateException instead of running the cleanup twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to the views; they are set again only by
    // a new binding.
    target.ivBack = null;
    target.tvSelectCurrent = null;
    target.tvSelectAll = null;
    target.llSelectLay = null;
    target.tvTitle = null;
    target.tvCancelView = null;
    target.ivEditView = null;
    target.rlTitleLay = null;
    target.recyclerView = null;
    target.tvDevs = null;
    target.rlFilterDevLay = null;
    target.tvTimes = null;
    target.rlFilterTimeLay = null;
    target.filterLay = null;
    target.refreshLay = null;
    target.tvNullDev = null;
    target.btReload = null;
    target.rlNullDevLay = null;
    target.llLoadmoreLay = null;
    target.btReloadRefresh = null;
    target.rlNetErrLay = null;

    // Each listener is removed before its field is nulled, because unbind has no other reference
    // to that view.
    view2131297254.setOnClickListener(null);
    view2131297254 = null;
    view2131298976.setOnClickListener(null);
    view2131298976 = null;
    view2131298975.setOnClickListener(null);
    view2131298975 = null;
    view2131298738.setOnClickListener(null);
    view2131298738 = null;
    view2131297297.setOnClickListener(null);
    view2131297297 = null;
    view2131298130.setOnClickListener(null);
    view2131298130 = null;
    view2131298131.setOnClickListener(null);
    view2131298131 = null;
    view2131296531.setOnClickListener(null);
    view2131296531 = null;
    view2131296532.setOnClickListener(null);
    // After this line no view holds a listener that references target, so the activity can be
    // collected even while the views live on.
    view2131296532 = null;
  }
}
