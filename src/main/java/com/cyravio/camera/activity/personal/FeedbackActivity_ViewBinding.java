/*
 * Connects FeedbackActivity's annotated fields and its click handler to views found under a source
 * view. The constructor looks up each required view, casts it and stores it on the target. It also
 * attaches a debouncing click listener to the two clickable views, and each listener forwards to
 * target.onClick. unbind undoes all of this and may run only once.
 */
package com.cyravio.camera.activity.personal;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyravio.camera.R;

public class FeedbackActivity_ViewBinding implements Unbinder {
  private FeedbackActivity target;

  /**
   * Holds the feed_go view so unbind can detach its listener; view7f09016f does the same for
   * cancel_fee.
   */
  private View view7f0902ed;

  private View view7f09016f;

  public FeedbackActivity_ViewBinding(FeedbackActivity target) {
    // Uses the window's decor view as the root, so the layout must already be set, or the required
    // lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  public FeedbackActivity_ViewBinding(final FeedbackActivity target, View source) {
    this.target = target;

    View view;
    // The description string is used in the error raised when the id is absent from the layout.
    view = Utils.findRequiredView(source, R.id.feed_go, "field 'feedGo' and method 'onClick'");
    target.feedGo = Utils.castView(view, R.id.feed_go, "field 'feedGo'", Button.class);
    view7f0902ed = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cancel_fee, "field 'cancelFee' and method 'onClick'");
    target.cancelFee = Utils.castView(view, R.id.cancel_fee, "field 'cancelFee'", ImageView.class);
    view7f09016f = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.feedWrite = Utils.findRequiredViewAsType(source, R.id.feed_write, "field 'feedWrite'", EditText.class);
  }

  @Override
  public void unbind() {
    FeedbackActivity target = this.target;
    // A second unbind throws instead of touching fields that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.feedGo = null;
    target.cancelFee = null;
    target.feedWrite = null;

    // Removing the listeners drops the anonymous classes that captured the activity.
    view7f0902ed.setOnClickListener(null);
    view7f0902ed = null;
    view7f09016f.setOnClickListener(null);
    view7f09016f = null;
  }
}
