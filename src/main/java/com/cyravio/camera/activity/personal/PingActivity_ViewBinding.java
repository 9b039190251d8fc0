/*
 * Looks up PingActivity's fields by view id, writes them into the activity, and attaches debounced
 * click listeners that forward to its onClick methods. The views that got listeners are kept here
 * so unbind can detach them and clear the activity's fields. Unbind may run only once.
 * Construction must come after the activity's layout is set, since every lookup is required.
 */
package com.cyravio.camera.activity.personal;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyravio.camera.R;

/**
 * Binds PingActivity's views by id and routes their events to it; unbind releases them.
 */
public class PingActivity_ViewBinding implements Unbinder {
  /**
   * Null once unbind has run; that null is how a second unbind is detected.
   */
  private PingActivity target;

  /**
   * Held only so unbind can remove the listeners; the activity's own fields are cleared
   * separately.
   */
  private View tv1View;
  private View tv2View;
  private View tv3View;
  private View tv4View;
  private View tv5View;
  private View tv6View;
  private View tv7View;
  private View tv8View;
  private View pingSpinView;
  private View btnCancelView;

  /**
   * With no root given, views are searched from the window's decor view, so the whole activity
   * layout is covered.
   */
  public PingActivity_ViewBinding(PingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PingActivity_ViewBinding(final PingActivity target, View source) {
    this.target = target;

    View view;
    // A required lookup throws if the id is missing from the layout, so a layout change that drops
    // one of these ids fails here at bind time.
    target.editIp = Utils.findRequiredViewAsType(source, R.id.edit_ip, "field 'editIp'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv1, "field 'tv1' and method 'onClick'");
    target.tv1 = Utils.castView(view, R.id.tv1, "field 'tv1'", TextView.class);
    tv1View = view;
    // The debouncing listener ignores further clicks until the main thread has moved past the
    // first one, so a quick double tap gives one onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All eight number views and the spinner share onClick(View); the activity tells them
        // apart by the view passed in.
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv2, "field 'tv2' and method 'onClick'");
    target.tv2 = Utils.castView(view, R.id.tv2, "field 'tv2'", TextView.class);
    tv2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv3, "field 'tv3' and method 'onClick'");
    target.tv3 = Utils.castView(view, R.id.tv3, "field 'tv3'", TextView.class);
    tv3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv4, "field 'tv4' and method 'onClick'");
    target.tv4 = Utils.castView(view, R.id.tv4, "field 'tv4'", TextView.class);
    tv4View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv5, "field 'tv5' and method 'onClick'");
    target.tv5 = Utils.castView(view, R.id.tv5, "field 'tv5'", TextView.class);
    tv5View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv6, "field 'tv6' and method 'onClick'");
    target.tv6 = Utils.castView(view, R.id.tv6, "field 'tv6'", TextView.class);
    tv6View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv7, "field 'tv7' and method 'onClick'");
    target.tv7 = Utils.castView(view, R.id.tv7, "field 'tv7'", TextView.class);
    tv7View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv8, "field 'tv8' and method 'onClick'");
    target.tv8 = Utils.castView(view, R.id.tv8, "field 'tv8'", TextView.class);
    tv8View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // tvAll is bound without a listener.
    target.tvAll = Utils.findRequiredViewAsType(source, R.id.tv_all, "field 'tvAll'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.ping_spin, "field 'pingSpin' and method 'onClick'");
    target.pingSpin = Utils.castView(view, R.id.ping_spin, "field 'pingSpin'", ImageView.class);
    pingSpinView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The cancel button gets no field in the activity, only a listener, and it calls the
    // no-argument onClick.
    view = Utils.findRequiredView(source, R.id.btn_cancel, "method 'onClick'");
    btnCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  public void unbind() {
    PingActivity target = this.target;
    // Calling unbind twice throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.editIp = null;
    target.tv1 = null;
    target.tv2 = null;
    target.tv3 = null;
    target.tv4 = null;
    target.tv5 = null;
    target.tv6 = null;
    target.tv7 = null;
    target.tv8 = null;
    target.tvAll = null;
    target.pingSpin = null;

    // Removing each listener drops its reference to the activity, which the views could otherwise
    // keep alive.
    tv1View.setOnClickListener(null);
    tv1View = null;
    tv2View.setOnClickListener(null);
    tv2View = null;
    tv3View.setOnClickListener(null);
    tv3View = null;
    tv4View.setOnClickListener(null);
    tv4View = null;
    tv5View.setOnClickListener(null);
    tv5View = null;
    tv6View.setOnClickListener(null);
    tv6View = null;
    tv7View.setOnClickListener(null);
    tv7View = null;
    tv8View.setOnClickListener(null);
    tv8View = null;
    pingSpinView.setOnClickListener(null);
    pingSpinView = null;
    btnCancelView.setOnClickListener(null);
    btnCancelView = null;
  }
}
