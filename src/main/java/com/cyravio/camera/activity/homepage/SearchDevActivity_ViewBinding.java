/*
 * Binds SearchDevActivity's widgets from its layout into its fields, and sends taps on four
 * clickable views to target.onViewClicked through debounced listeners. The search box, the two
 * result lists and the keyword flow layout are bound without listeners, so their behavior is set
 * up entirely by the activity. unbind may be called once; it nulls the fields and then removes the
 * four listeners.
 */
package com.cyravio.camera.activity.homepage;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zhy.view.flowlayout.TagFlowLayout;
import com.cyravio.camera.R;

/**
 * Binds SearchDevActivity's views by id and routes their events to it; unbind releases them.
 */
public class SearchDevActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind, so a second unbind sees null and throws.
   */
  private SearchDevActivity target;

  /**
   * The four clickable views, kept so their listeners can be removed after the activity's fields
   * are cleared.
   */
  private View ivHintClearView;
  private View ivDelHistoryView;
  private View ivDelKeywordView;
  private View tvCancelView;

  /**
   * Lookups start at the decor view, so setContentView must already have run.
   */
  public SearchDevActivity_ViewBinding(SearchDevActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SearchDevActivity_ViewBinding(final SearchDevActivity target, View source) {
    this.target = target;

    View view;
    // A required lookup: a missing id throws IllegalStateException whose message names the field
    // and onViewClicked.
    view = Utils.findRequiredView(source, R.id.iv_hint_clear, "field 'ivHintClear' and method 'onViewClicked'");
    target.ivHintClear = Utils.castView(view, R.id.iv_hint_clear, "field 'ivHintClear'", ImageView.class);
    ivHintClearView = view;
    // Debounced: a second tap before the posted re-enable runs is ignored, across all debounced
    // views.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All four clickable views share onViewClicked, so the activity tells them apart by view
        // id.
        target.onViewClicked(p0);
      }
    });
    target.edSearchView = Utils.findRequiredViewAsType(source, R.id.ed_search_view, "field 'edSearchView'", EditText.class);
    target.resultRecycler = Utils.findRequiredViewAsType(source, R.id.resultRecycler, "field 'resultRecycler'", RecyclerView.class);
    target.rlTitleLay = Utils.findRequiredViewAsType(source, R.id.rl_title_lay, "field 'rlTitleLay'", RelativeLayout.class);
    target.tvNoSearchDev = Utils.findRequiredViewAsType(source, R.id.tv_no_search_dev, "field 'tvNoSearchDev'", TextView.class);
    target.rlHistoryRecord = Utils.findRequiredViewAsType(source, R.id.rl_history_record, "field 'rlHistoryRecord'", LinearLayout.class);
    target.rlKeywordSearch = Utils.findRequiredViewAsType(source, R.id.rl_keyword_search, "field 'rlKeywordSearch'", LinearLayout.class);
    target.searchRecordsRecycler = Utils.findRequiredViewAsType(source, R.id.searchRecordsRecycler, "field 'searchRecordsRecycler'", RecyclerView.class);
    // TagFlowLayout comes from an external library. A different class under this id fails the cast
    // at bind time.
    target.flKeywordFlowLay = Utils.findRequiredViewAsType(source, R.id.fl_keyword_flow_Lay, "field 'flKeywordFlowLay'", TagFlowLayout.class);
    target.ivKeywordArrow = Utils.findRequiredViewAsType(source, R.id.iv_keyword_arrow, "field 'ivKeywordArrow'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.iv_del_history, "field 'ivDelHistory' and method 'onViewClicked'");
    target.ivDelHistory = Utils.castView(view, R.id.iv_del_history, "field 'ivDelHistory'", ImageView.class);
    ivDelHistoryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_del_keyword, "field 'ivDelKeyword' and method 'onViewClicked'");
    target.ivDelKeyword = Utils.castView(view, R.id.iv_del_keyword, "field 'ivDelKeyword'", ImageView.class);
    ivDelKeywordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'tvCancel' and method 'onViewClicked'");
    target.tvCancel = Utils.castView(view, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
    tvCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SearchDevActivity target = this.target;
    // Throws on a repeated unbind instead of reaching the null listener views below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivHintClear = null;
    target.edSearchView = null;
    target.resultRecycler = null;
    target.rlTitleLay = null;
    target.tvNoSearchDev = null;
    target.rlHistoryRecord = null;
    target.rlKeywordSearch = null;
    target.searchRecordsRecycler = null;
    target.flKeywordFlowLay = null;
    target.ivKeywordArrow = null;
    target.ivDelHistory = null;
    target.ivDelKeyword = null;
    target.tvCancel = null;

    // Removing the listeners releases the anonymous classes that capture target.
    ivHintClearView.setOnClickListener(null);
    ivHintClearView = null;
    ivDelHistoryView.setOnClickListener(null);
    ivDelHistoryView = null;
    ivDelKeywordView.setOnClickListener(null);
    ivDelKeywordView = null;
    tvCancelView.setOnClickListener(null);
    tvCancelView = null;
  }
}
