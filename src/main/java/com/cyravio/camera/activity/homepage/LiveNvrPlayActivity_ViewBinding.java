/*
 * Looks up every widget LiveNvrPlayActivity uses by resource id, stores each one in the activity's
 * fields, and attaches listeners that forward clicks to target.onClick and touches to
 * target.onTouchView. It has to be built after the activity's layout is in place. Every lookup is
 * required, so a missing id or a wrong widget type throws IllegalStateException with a message
 * naming the field. The activity reference and the views that got listeners are kept here, so
 * unbind can null the fields and detach the listeners in one pass. unbind may run only once.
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

import com.cyravio.camera.views.NvrViewPager;
import com.cyravio.camera.views.Tab_AlarmControlView;
import com.cyravio.camera.views.Tab_LocationView;
import com.cyravio.camera.views.Tab_ZTPControlView;
import com.cyravio.camera.R;

/**
 * Binds LiveNvrPlayActivity's views by id and routes their events to it; unbind releases them.
 */
public class LiveNvrPlayActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled in. unbind sets it to null, and that null is also how a
   * second unbind call is detected.
   */
  private LiveNvrPlayActivity target;

  /**
   * Only views that received a listener are kept. They are held apart from the activity's fields
   * so unbind can still detach their listeners after those fields are nulled.
   */
  private View btnBackVideoView;
  private View btnVideoTapeView;
  private View tvTabPtzView;
  private View tvTabLocationView;
  private View tvTabLiveNewsView;
  private View tvTabLiveCallbackView;
  private View tvTabLiveSmartView;
  private View tvHoldAndTalkView;
  private View btnVoiceView;
  private View btnCotView;
  private View ivSwitchStreamView;
  private View ivGotoFullScreenView;
  private View btnPhoneView;
  private View liveSetView;
  private View tvBackVideoLiveView;
  private View ivGoto4ScreenView;

  /**
   * Uses the window's decor view as the search root, so any view in the content layout can be
   * found. Call it only after setContentView, or the required lookups throw.
   */
  public LiveNvrPlayActivity_ViewBinding(LiveNvrPlayActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * source is the root searched for every id. target is final so the anonymous listeners below can
   * call back into it later.
   */
  public LiveNvrPlayActivity_ViewBinding(final LiveNvrPlayActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws IllegalStateException instead of returning null, and its message
    // names both the field and the handler. A layout missing this id therefore fails at bind time,
    // not on the first click.
    view = Utils.findRequiredView(source, R.id.btn_back_video, "field 'btnBackVideo' and method 'onClick'");
    // castView checks the found view against ImageView and turns a mismatch into an
    // IllegalStateException that names the field.
    target.btnBackVideo = Utils.castView(view, R.id.btn_back_video, "field 'btnBackVideo'", ImageView.class);
    btnBackVideoView = view;
    // DebouncingOnClickListener drops clicks that arrive before its re-enable, posted to the main
    // thread, has run. Its flag is shared by all such listeners, so two quick taps on this or any
    // other debounced button reach onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every debounced button passes the tapped view to the same onClick, so the activity must
        // tell the buttons apart by view id.
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnVideoTape, "field 'btnVideoTape' and method 'onClick'");
    target.btnVideoTape = Utils.castView(view, R.id.btnVideoTape, "field 'btnVideoTape'", ImageView.class);
    btnVideoTapeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // These views are bound without a listener. Only the activity field is set, so unbind nulls
    // them but has nothing to detach.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.rlPalyLay = Utils.findRequiredViewAsType(source, R.id.rl_paly_lay, "field 'rlPalyLay'", FrameLayout.class);
    target.ztpControlView = Utils.findRequiredViewAsType(source, R.id.ztp_control_view, "field 'ztpControlView'", Tab_ZTPControlView.class);
    target.tabLocationView = Utils.findRequiredViewAsType(source, R.id.tab_LocationView, "field 'tabLocationView'", Tab_LocationView.class);
    target.tabAlarmControlView = Utils.findRequiredViewAsType(source, R.id.tab_AlarmControlView, "field 'tabAlarmControlView'", Tab_AlarmControlView.class);
    // Each tab label is a TextView wired to the same onClick. Adding a tab therefore needs a new
    // case in the activity's handler as well as a binding here.
    view = Utils.findRequiredView(source, R.id.tv_tab_ptz, "field 'tvTabPtz' and method 'onClick'");
    target.tvTabPtz = Utils.castView(view, R.id.tv_tab_ptz, "field 'tvTabPtz'", TextView.class);
    tvTabPtzView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_tab_location, "field 'tvTabLocation' and method 'onClick'");
    target.tvTabLocation = Utils.castView(view, R.id.tv_tab_location, "field 'tvTabLocation'", TextView.class);
    tvTabLocationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_tab_live_news, "field 'tvTabLiveNews' and method 'onClick'");
    target.tvTabLiveNews = Utils.castView(view, R.id.tv_tab_live_news, "field 'tvTabLiveNews'", TextView.class);
    tvTabLiveNewsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_tab_live_callback, "field 'tvTabLiveCallback' and method 'onClick'");
    target.tvTabLiveCallback = Utils.castView(view, R.id.tv_tab_live_callback, "field 'tvTabLiveCallback'", TextView.class);
    tvTabLiveCallbackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_tab_live_smart, "field 'tvTabLiveSmart' and method 'onClick'");
    target.tvTabLiveSmart = Utils.castView(view, R.id.tv_tab_live_smart, "field 'tvTabLiveSmart'", TextView.class);
    tvTabLiveSmartView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // A touch listener, not a debounced click listener, so every MotionEvent is delivered: down,
    // move, up and cancel. A press-and-hold control needs all of them.
    view = Utils.findRequiredView(source, R.id.tv_hold_and_talk, "field 'tvHoldAndTalk' and method 'onTouchView'");
    target.tvHoldAndTalk = Utils.castView(view, R.id.tv_hold_and_talk, "field 'tvHoldAndTalk'", ImageView.class);
    tvHoldAndTalkView = view;
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View p0, MotionEvent p1) {
        // The returned boolean goes back to the framework. True consumes the event; false on
        // ACTION_DOWN stops the rest of that gesture from reaching this listener.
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
    // Same touch routing as tvHoldAndTalk. onTouchView receives events from both views and must
    // branch on the view's id.
    view = Utils.findRequiredView(source, R.id.btnCot, "field 'btnCot' and method 'onTouchView'");
    target.btnCot = Utils.castView(view, R.id.btnCot, "field 'btnCot'", ImageView.class);
    btnCotView = view;
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View p0, MotionEvent p1) {
        return target.onTouchView(p0, p1);
      }
    });
    // Layout containers are fetched without listeners. findRequiredViewAsType does the required
    // lookup and the checked cast in one call.
    target.llBottomLay = Utils.findRequiredViewAsType(source, R.id.ll_bottom_lay, "field 'llBottomLay'", LinearLayout.class);
    target.rlBottomLay = Utils.findRequiredViewAsType(source, R.id.rl_bottom_lay, "field 'rlBottomLay'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_switch_stream, "field 'ivSwitchStream' and method 'onClick'");
    target.ivSwitchStream = Utils.castView(view, R.id.iv_switch_stream, "field 'ivSwitchStream'", ImageView.class);
    ivSwitchStreamView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_goto_full_screen, "field 'ivGotoFullScreen' and method 'onClick'");
    target.ivGotoFullScreen = Utils.castView(view, R.id.iv_goto_full_screen, "field 'ivGotoFullScreen'", ImageView.class);
    ivGotoFullScreenView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.realFlow = Utils.findRequiredViewAsType(source, R.id.real_flow, "field 'realFlow'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_phone, "field 'btnPhone' and method 'onClick'");
    target.btnPhone = Utils.castView(view, R.id.btn_phone, "field 'btnPhone'", ImageView.class);
    btnPhoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.live_set, "field 'liveSet' and method 'onClick'");
    target.liveSet = Utils.castView(view, R.id.live_set, "field 'liveSet'", ImageView.class);
    liveSetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_back_video_live, "field 'tvBackVideoLive' and method 'onClick'");
    target.tvBackVideoLive = Utils.castView(view, R.id.tv_back_video_live, "field 'tvBackVideoLive'", TextView.class);
    tvBackVideoLiveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.activityFunRealPlayer = Utils.findRequiredViewAsType(source, R.id.activity_fun_real_player, "field 'activityFunRealPlayer'", LinearLayout.class);
    target.liveTitleRl = Utils.findRequiredViewAsType(source, R.id.live_title_rl, "field 'liveTitleRl'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_goto_4_screen, "field 'ivGoto4Screen' and method 'onClick'");
    target.ivGoto4Screen = Utils.castView(view, R.id.iv_goto_4_screen, "field 'ivGoto4Screen'", ImageView.class);
    ivGoto4ScreenView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // NvrViewPager is a project view type. If the layout declares a different class for this id,
    // the cast fails at bind time.
    target.mainViewPager = Utils.findRequiredViewAsType(source, R.id.main_viewPager, "field 'mainViewPager'", NvrViewPager.class);
    target.llPointLay = Utils.findRequiredViewAsType(source, R.id.ll_point_lay, "field 'llPointLay'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    // The field is copied to a local first, so the activity's fields can still be reached after
    // this.target is cleared.
    LiveNvrPlayActivity target = this.target;
    // A second unbind call ends here with a clear exception, instead of a NullPointerException on
    // the listener views further down.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the widgets be collected even while the activity object itself is
    // still referenced.
    target.btnBackVideo = null;
    target.btnVideoTape = null;
    target.tvTitle = null;
    target.rlPalyLay = null;
    target.ztpControlView = null;
    target.tabLocationView = null;
    target.tabAlarmControlView = null;
    target.tvTabPtz = null;
    target.tvTabLocation = null;
    target.tvTabLiveNews = null;
    target.tvTabLiveCallback = null;
    target.tvTabLiveSmart = null;
    target.tvHoldAndTalk = null;
    target.btnVoice = null;
    target.btnCot = null;
    target.llBottomLay = null;
    target.rlBottomLay = null;
    target.ivSwitchStream = null;
    target.ivGotoFullScreen = null;
    target.realFlow = null;
    target.btnPhone = null;
    target.liveSet = null;
    target.tvBackVideoLive = null;
    target.activityFunRealPlayer = null;
    target.liveTitleRl = null;
    target.ivGoto4Screen = null;
    target.mainViewPager = null;
    target.llPointLay = null;

    // Removing each listener drops its anonymous class, which captures target, so the view tree no
    // longer points back at the activity.
    btnBackVideoView.setOnClickListener(null);
    btnBackVideoView = null;
    btnVideoTapeView.setOnClickListener(null);
    btnVideoTapeView = null;
    tvTabPtzView.setOnClickListener(null);
    tvTabPtzView = null;
    tvTabLocationView.setOnClickListener(null);
    tvTabLocationView = null;
    tvTabLiveNewsView.setOnClickListener(null);
    tvTabLiveNewsView = null;
    tvTabLiveCallbackView.setOnClickListener(null);
    tvTabLiveCallbackView = null;
    tvTabLiveSmartView.setOnClickListener(null);
    tvTabLiveSmartView = null;
    // Touch-routed views had no click listener, so setOnTouchListener(null) is the call that
    // detaches them.
    tvHoldAndTalkView.setOnTouchListener(null);
    tvHoldAndTalkView = null;
    btnVoiceView.setOnClickListener(null);
    btnVoiceView = null;
    btnCotView.setOnTouchListener(null);
    btnCotView = null;
    ivSwitchStreamView.setOnClickListener(null);
    ivSwitchStreamView = null;
    ivGotoFullScreenView.setOnClickListener(null);
    ivGotoFullScreenView = null;
    btnPhoneView.setOnClickListener(null);
    btnPhoneView = null;
    liveSetView.setOnClickListener(null);
    liveSetView = null;
    tvBackVideoLiveView.setOnClickListener(null);
    tvBackVideoLiveView = null;
    ivGoto4ScreenView.setOnClickListener(null);
    ivGoto4ScreenView = null;
  }
}
