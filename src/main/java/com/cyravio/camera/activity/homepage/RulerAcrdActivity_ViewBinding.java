/*
 * Resolves every widget RulerAcrdActivity needs from its layout and assigns each to the activity's
 * fields. Debounced clicks are wired to target.onClick, and btnCot's touch stream goes to
 * target.onTouchView. Two parallel groups are bound: rulerView, resultText, the more arrows and
 * the quick-view label, then the same set with a Cloud suffix, each under its own id. All lookups
 * are mandatory, so a missing id or wrong widget class aborts construction with an
 * IllegalStateException naming the field. unbind may be called once; it clears the fields and then
 * removes the listeners it installed.
 */
package com.cyravio.camera.activity.homepage;

import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prilalix.player.PrilaLixPlayControl;
import com.vallavel.ruler.RulerView;
import com.cyravio.camera.R;

/**
 * Binds RulerAcrdActivity's views by id and routes their events to it; unbind releases them.
 */
public class RulerAcrdActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity. It is null after unbind, which is how a repeated unbind is caught.
   */
  private RulerAcrdActivity target;

  /**
   * Only the thirteen views that get a listener are kept, so unbind can detach them. Views bound
   * without a listener need no entry.
   */
  private View btnBackVideoView;
  private View resultTextView;
  private View tvCardPlaybackView;
  private View tvCloudPlaybackView;
  private View btnVideoTapeView;
  private View btnCotView;
  private View btnVoiceView;
  private View btnDownloadView;
  private View resultTextCloudView;
  private View tvQuickViewView;
  private View tvQuickViewCloudView;
  private View tvChannelNameView;
  private View tvBtnGoView;

  /**
   * Searches from the decor view, so the layout must already be set on the window when this runs.
   */
  public RulerAcrdActivity_ViewBinding(RulerAcrdActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * target is final because each anonymous listener captures it and calls back into it later.
   */
  public RulerAcrdActivity_ViewBinding(final RulerAcrdActivity target, View source) {
    this.target = target;

    View view;
    // A plain field binding. findRequiredViewAsType throws IllegalStateException if
    // R.id.ll_touch_layout is absent or is not a RelativeLayout.
    target.llTouchLayout = Utils.findRequiredViewAsType(source, R.id.ll_touch_layout, "field 'llTouchLayout'", RelativeLayout.class);
    // The description string is used only in the exception message when the id is missing.
    view = Utils.findRequiredView(source, R.id.btn_back_video, "field 'btnBackVideo' and method 'onClick'");
    target.btnBackVideo = Utils.castView(view, R.id.btn_back_video, "field 'btnBackVideo'", ImageView.class);
    btnBackVideoView = view;
    // Debounced click: once a tap is delivered, further taps on any debounced view are ignored
    // until a re-enable posted to the main thread runs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.liveTitleRl = Utils.findRequiredViewAsType(source, R.id.live_title_rl, "field 'liveTitleRl'", RelativeLayout.class);
    // RulerView comes from an external library. The cast checks the layout's declared class when
    // binding, not when the view is first used.
    target.rulerView = Utils.findRequiredViewAsType(source, R.id.ruler_view, "field 'rulerView'", RulerView.class);
    target.ivRightMore = Utils.findRequiredViewAsType(source, R.id.iv_right_more, "field 'ivRightMore'", ImageView.class);
    target.tvLineHms = Utils.findRequiredViewAsType(source, R.id.tv_line_hms, "field 'tvLineHms'", TextView.class);
    // A clickable TextView: resultText shows text through the field and also sends its taps to
    // onClick.
    view = Utils.findRequiredView(source, R.id.result_text, "field 'resultText' and method 'onClick'");
    target.resultText = Utils.castView(view, R.id.result_text, "field 'resultText'", TextView.class);
    resultTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.ivLeftMore = Utils.findRequiredViewAsType(source, R.id.iv_left_more, "field 'ivLeftMore'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_card_playback, "field 'tvCardPlayback' and method 'onClick'");
    target.tvCardPlayback = Utils.castView(view, R.id.tv_card_playback, "field 'tvCardPlayback'", TextView.class);
    tvCardPlaybackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_cloud_playback, "field 'tvCloudPlayback' and method 'onClick'");
    target.tvCloudPlayback = Utils.castView(view, R.id.tv_cloud_playback, "field 'tvCloudPlayback'", TextView.class);
    tvCloudPlaybackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.rlMainLay = Utils.findRequiredViewAsType(source, R.id.rl_main_lay, "field 'rlMainLay'", RelativeLayout.class);
    // The no-permission icon, text and container are bound as plain fields with no listeners.
    target.ivNoPermission = Utils.findRequiredViewAsType(source, R.id.iv_no_permission, "field 'ivNoPermission'", ImageView.class);
    target.tvNoPermission = Utils.findRequiredViewAsType(source, R.id.tv_no_permission, "field 'tvNoPermission'", TextView.class);
    target.tlNoPermissionLay = Utils.findRequiredViewAsType(source, R.id.tl_no_permission_lay, "field 'tlNoPermissionLay'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.btnVideoTape, "field 'btnVideoTape' and method 'onClick'");
    target.btnVideoTape = Utils.castView(view, R.id.btnVideoTape, "field 'btnVideoTape'", ImageView.class);
    btnVideoTapeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // btnCot gets every MotionEvent through onTouchView instead of a debounced click, so its
    // handler sees both the press and the release.
    view = Utils.findRequiredView(source, R.id.btnCot, "field 'btnCot' and method 'onTouchView'");
    target.btnCot = Utils.castView(view, R.id.btnCot, "field 'btnCot'", ImageView.class);
    btnCotView = view;
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View p0, MotionEvent p1) {
        // Returning true from onTouchView keeps the rest of the gesture coming here. Returning
        // false on the down event ends delivery for that gesture.
        return target.onTouchView(p0, p1);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnVoice, "field 'btnVoice' and method 'onClick'");
    target.btnVoice = Utils.castView(view, R.id.btnVoice, "field 'btnVoice'", ImageView.class);
    btnVoiceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.llToolLay = Utils.findRequiredViewAsType(source, R.id.ll_tool_lay, "field 'llToolLay'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btnDownload, "field 'btnDownload' and method 'onClick'");
    target.btnDownload = Utils.castView(view, R.id.btnDownload, "field 'btnDownload'", ImageView.class);
    btnDownloadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.rlStateLayout = Utils.findRequiredViewAsType(source, R.id.rl__state_layout, "field 'rlStateLayout'", RelativeLayout.class);
    target.ivCardType = Utils.findRequiredViewAsType(source, R.id.iv_card_type, "field 'ivCardType'", ImageView.class);
    target.linearCard = Utils.findRequiredViewAsType(source, R.id.linear_card, "field 'linearCard'", RelativeLayout.class);
    // The Cloud-suffixed views repeat the card-side set above under separate ids. Both groups must
    // exist in the layout together, since all of them are bound here.
    target.rulerViewCloud = Utils.findRequiredViewAsType(source, R.id.ruler_view_cloud, "field 'rulerViewCloud'", RulerView.class);
    view = Utils.findRequiredView(source, R.id.result_text_cloud, "field 'resultTextCloud' and method 'onClick'");
    target.resultTextCloud = Utils.castView(view, R.id.result_text_cloud, "field 'resultTextCloud'", TextView.class);
    resultTextCloudView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvLineHmsCloud = Utils.findRequiredViewAsType(source, R.id.tv_line_hms_cloud, "field 'tvLineHmsCloud'", TextView.class);
    target.ivRightMoreCloud = Utils.findRequiredViewAsType(source, R.id.iv_right_more_cloud, "field 'ivRightMoreCloud'", ImageView.class);
    target.ivLeftMoreCloud = Utils.findRequiredViewAsType(source, R.id.iv_left_more_cloud, "field 'ivLeftMoreCloud'", ImageView.class);
    target.ivCloudType = Utils.findRequiredViewAsType(source, R.id.iv_cloud_type, "field 'ivCloudType'", ImageView.class);
    target.linearCloud = Utils.findRequiredViewAsType(source, R.id.linear_cloud, "field 'linearCloud'", RelativeLayout.class);
    target.tvAlarmTip = Utils.findRequiredViewAsType(source, R.id.tv_alarm_tip, "field 'tvAlarmTip'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_quick_view, "field 'tvQuickView' and method 'onClick'");
    target.tvQuickView = Utils.castView(view, R.id.tv_quick_view, "field 'tvQuickView'", TextView.class);
    tvQuickViewView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_quick_view_cloud, "field 'tvQuickViewCloud' and method 'onClick'");
    target.tvQuickViewCloud = Utils.castView(view, R.id.tv_quick_view_cloud, "field 'tvQuickViewCloud'", TextView.class);
    tvQuickViewCloudView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // tvChannelName is also a click target on the shared onClick, so the activity's handler must
    // include its id.
    view = Utils.findRequiredView(source, R.id.tv_channel_name, "field 'tvChannelName' and method 'onClick'");
    target.tvChannelName = Utils.castView(view, R.id.tv_channel_name, "field 'tvChannelName'", TextView.class);
    tvChannelNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvNvrCardTitle = Utils.findRequiredViewAsType(source, R.id.tv_nvr_card_title, "field 'tvNvrCardTitle'", TextView.class);
    target.llTitleLay = Utils.findRequiredViewAsType(source, R.id.ll_title_lay, "field 'llTitleLay'", LinearLayout.class);
    target.flRulerContent = Utils.findRequiredViewAsType(source, R.id.fl_ruler_content, "field 'flRulerContent'", FrameLayout.class);
    target.flRulerContentCloud = Utils.findRequiredViewAsType(source, R.id.fl_ruler_content_cloud, "field 'flRulerContentCloud'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_btn_go, "field 'tvBtnGo' and method 'onClick'");
    target.tvBtnGo = Utils.castView(view, R.id.tv_btn_go, "field 'tvBtnGo'", TextView.class);
    tvBtnGoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Bound last. Like every other lookup here, it must be present with the stated class or
    // construction fails.
    target.mnPlayControl = Utils.findRequiredViewAsType(source, R.id.mn_play_control, "field 'mnPlayControl'", PrilaLixPlayControl.class);
  }

  @Override
  public void unbind() {
    // The reference is taken before clearing, so the activity's fields below can still be reached.
    RulerAcrdActivity target = this.target;
    // Guards against a second unbind, which would otherwise fail on the already-nulled listener
    // views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields lets the widgets be released even while the activity instance is still
    // reachable.
    target.llTouchLayout = null;
    target.btnBackVideo = null;
    target.liveTitleRl = null;
    target.rulerView = null;
    target.ivRightMore = null;
    target.tvLineHms = null;
    target.resultText = null;
    target.ivLeftMore = null;
    target.tvCardPlayback = null;
    target.tvCloudPlayback = null;
    target.rlMainLay = null;
    target.ivNoPermission = null;
    target.tvNoPermission = null;
    target.tlNoPermissionLay = null;
    target.btnVideoTape = null;
    target.btnCot = null;
    target.btnVoice = null;
    target.llToolLay = null;
    target.btnDownload = null;
    target.rlStateLayout = null;
    target.ivCardType = null;
    target.linearCard = null;
    target.rulerViewCloud = null;
    target.resultTextCloud = null;
    target.tvLineHmsCloud = null;
    target.ivRightMoreCloud = null;
    target.ivLeftMoreCloud = null;
    target.ivCloudType = null;
    target.linearCloud = null;
    target.tvAlarmTip = null;
    target.tvQuickView = null;
    target.tvQuickViewCloud = null;
    target.tvChannelName = null;
    target.tvNvrCardTitle = null;
    target.llTitleLay = null;
    target.flRulerContent = null;
    target.flRulerContentCloud = null;
    target.tvBtnGo = null;
    target.mnPlayControl = null;

    // Removing each listener also drops its captured target, so views that are still retained no
    // longer keep the activity alive.
    btnBackVideoView.setOnClickListener(null);
    btnBackVideoView = null;
    resultTextView.setOnClickListener(null);
    resultTextView = null;
    tvCardPlaybackView.setOnClickListener(null);
    tvCardPlaybackView = null;
    tvCloudPlaybackView.setOnClickListener(null);
    tvCloudPlaybackView = null;
    btnVideoTapeView.setOnClickListener(null);
    btnVideoTapeView = null;
    // btnCot had only a touch listener, so that is the one cleared.
    btnCotView.setOnTouchListener(null);
    btnCotView = null;
    btnVoiceView.setOnClickListener(null);
    btnVoiceView = null;
    btnDownloadView.setOnClickListener(null);
    btnDownloadView = null;
    resultTextCloudView.setOnClickListener(null);
    resultTextCloudView = null;
    tvQuickViewView.setOnClickListener(null);
    tvQuickViewView = null;
    tvQuickViewCloudView.setOnClickListener(null);
    tvQuickViewCloudView = null;
    tvChannelNameView.setOnClickListener(null);
    tvChannelNameView = null;
    tvBtnGoView.setOnClickListener(null);
    tvBtnGoView = null;
  }
}
