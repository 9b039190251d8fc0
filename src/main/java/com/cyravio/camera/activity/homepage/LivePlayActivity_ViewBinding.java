/*
 * Connects LivePlayActivity's layout to its view fields and input handlers, then undoes that link
 * on request. The constructor looks up each view by resource id under a root view, casts it to the
 * field's declared type and stores it in the activity. For interactive views it also installs a
 * listener that forwards to the activity's onClick or onTouchView, and keeps that view in a
 * private field here. unbind clears the activity's fields and detaches those listeners, so it must
 * follow construction and may run only once per instance.
 */
package com.cyravio.camera.activity.homepage;

import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prilalix.player.PrilaLixPlayControl;
import com.cyravio.camera.R;
import com.cyravio.camera.views.BatteryView;
import com.cyravio.camera.views.Tab_AlarmControlView;
import com.cyravio.camera.views.Tab_CuriseView;
import com.cyravio.camera.views.Tab_LightView;
import com.cyravio.camera.views.Tab_LocationView;
import com.cyravio.camera.views.Tab_TimeVideoView;
import com.cyravio.camera.views.Tab_ZTPControlView;

/**
 * Keeps the bound activity and every listener-bearing view so that unbind can undo exactly what
 * the constructor installed; a null target marks an instance that has already been unbound.
 */
public class LivePlayActivity_ViewBinding implements Unbinder {
  private LivePlayActivity target;

  /**
   * One reference for each view that received a listener, seventeen click and two touch; views
   * bound only as plain fields get no listener, so they need no entry here and no removal later.
   */
  private View tvTabLiveAttendRecordView;
  private View ivSingleTypeView;
  private View tvTabTimeView;
  private View tvTabPtzView;
  private View tvTabLocationView;
  private View btnVoiceView;
  private View btnVideoTapeView;
  private View tvHoldAndTalkView;
  private View btnPhoneView;
  private View btnCotView;
  private View ivSwitchStreamView;
  private View btnBackVideoView;
  private View liveSetView;
  private View tvBackVideoLiveView;
  private View tvTabLiveNewsView;
  private View tvTabLiveCallbackView;
  private View tvTabLiveSmartView;
  private View tvTabCruiseView;
  private View tvTabLightView;

  /**
   * Uses the window's decor view as the lookup root, so every id below must exist somewhere in the
   * activity's inflated content; called before the content view is set, the first required lookup
   * would fail.
   */
  public LivePlayActivity_ViewBinding(LivePlayActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Every lookup is required: a missing id, or a view of a different class, makes Utils throw with
   * the quoted description naming the failing field. So a layout edit that drops or retypes any of
   * these ids breaks the screen as soon as binding runs, not later with a null field.
   */
  public LivePlayActivity_ViewBinding(final LivePlayActivity target, View source) {
    this.target = target;

    View view;
    // Views that also get a listener are found as plain Views and cast in a second step, so that
    // one lookup fills the typed field, receives the listener and is remembered for unbind.
    view = Utils.findRequiredView(source, R.id.tv_tab_live_attend_record, "field 'tvTabLiveAttendRecord' and method 'onClick'");
    target.tvTabLiveAttendRecord = Utils.castView(view, R.id.tv_tab_live_attend_record, "field 'tvTabLiveAttendRecord'", TextView.class);
    tvTabLiveAttendRecordView = view;
    // The anonymous listener captures the final target, so this view keeps the activity reachable
    // until unbind removes the listener. The debouncing base class drops rapid repeat clicks
    // before they reach onClick, which receives the tapped view v and is shared by all seventeen
    // clickable views.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Display-only views need no listener, so lookup and cast happen in one call and no local
    // reference is kept.
    target.tvFlow = Utils.findRequiredViewAsType(source, R.id.tv_flow, "field 'tvFlow'", TextView.class);
    target.tvAllFlow = Utils.findRequiredViewAsType(source, R.id.tv_all_flow, "field 'tvAllFlow'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_single_type, "field 'ivSingleType' and method 'onClick'");
    target.ivSingleType = Utils.castView(view, R.id.iv_single_type, "field 'ivSingleType'", ImageView.class);
    ivSingleTypeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.rlDevNavBarLay = Utils.findRequiredViewAsType(source, R.id.rl_dev_nav_bar_lay, "field 'rlDevNavBarLay'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_tab_time, "field 'tvTabTime' and method 'onClick'");
    target.tvTabTime = Utils.castView(view, R.id.tv_tab_time, "field 'tvTabTime'", TextView.class);
    tvTabTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvElectricity = Utils.findRequiredViewAsType(source, R.id.tv_electricity, "field 'tvElectricity'", TextView.class);
    target.llElectricityLay = Utils.findRequiredViewAsType(source, R.id.ll_electricity_lay, "field 'llElectricityLay'", LinearLayout.class);
    // Custom view classes are checked by cast, so the layout must declare these exact classes or a
    // subclass, not just any View, for binding to succeed.
    target.batteryView = Utils.findRequiredViewAsType(source, R.id.batteryView, "field 'batteryView'", BatteryView.class);
    target.tabTimeVideoView = Utils.findRequiredViewAsType(source, R.id.tab_time_video_View, "field 'tabTimeVideoView'", Tab_TimeVideoView.class);
    target.ztpControlView = Utils.findRequiredViewAsType(source, R.id.ztp_control_view, "field 'ztpControlView'", Tab_ZTPControlView.class);
    target.tabLocationView = Utils.findRequiredViewAsType(source, R.id.tab_LocationView, "field 'tabLocationView'", Tab_LocationView.class);
    target.tabCurseView = Utils.findRequiredViewAsType(source, R.id.tab_curiseView, "field 'tabCurseView'", Tab_CuriseView.class);
    target.tabAlarmControlView = Utils.findRequiredViewAsType(source, R.id.tab_AlarmControlView, "field 'tabAlarmControlView'", Tab_AlarmControlView.class);
    target.tabLightView = Utils.findRequiredViewAsType(source, R.id.tab_LightControlView, "field 'tabLightView'", Tab_LightView.class);
    view = Utils.findRequiredView(source, R.id.tv_tab_ptz, "field 'tvTabPtz' and method 'onClick'");
    target.tvTabPtz = Utils.castView(view, R.id.tv_tab_ptz, "field 'tvTabPtz'", TextView.class);
    tvTabPtzView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_tab_location, "field 'tvTabLocation' and method 'onClick'");
    target.tvTabLocation = Utils.castView(view, R.id.tv_tab_location, "field 'tvTabLocation'", TextView.class);
    tvTabLocationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The player control is bound like any other field; only its class is checked here, and
    // nothing about its state or readiness.
    target.mnPlayControl = Utils.findRequiredViewAsType(source, R.id.mn_play_control, "field 'mnPlayControl'", PrilaLixPlayControl.class);
    view = Utils.findRequiredView(source, R.id.btnVoice, "field 'btnVoice' and method 'onClick'");
    target.btnVoice = Utils.castView(view, R.id.btnVoice, "field 'btnVoice'", ImageView.class);
    btnVoiceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnVideoTape, "field 'btnVideoTape' and method 'onClick'");
    target.btnVideoTape = Utils.castView(view, R.id.btnVideoTape, "field 'btnVideoTape'", ImageView.class);
    btnVideoTapeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Bound for touch rather than click: onTouchView sees every MotionEvent of a gesture, press
    // and release included, and its boolean result tells the view whether the event was consumed.
    // No debouncing applies, so each event is passed through.
    view = Utils.findRequiredView(source, R.id.tv_hold_and_talk, "field 'tvHoldAndTalk' and method 'onTouchView'");
    target.tvHoldAndTalk = Utils.castView(view, R.id.tv_hold_and_talk, "field 'tvHoldAndTalk'", ImageView.class);
    tvHoldAndTalkView = view;
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View v, MotionEvent event) {
        return target.onTouchView(v, event);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_phone, "field 'btnPhone' and method 'onClick'");
    target.btnPhone = Utils.castView(view, R.id.btn_phone, "field 'btnPhone'", ImageView.class);
    btnPhoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The second of the two touch-bound views; it shares onTouchView with the one above, so that
    // method gets v to tell them apart.
    view = Utils.findRequiredView(source, R.id.btnCot, "field 'btnCot' and method 'onTouchView'");
    target.btnCot = Utils.castView(view, R.id.btnCot, "field 'btnCot'", ImageView.class);
    btnCotView = view;
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View v, MotionEvent event) {
        return target.onTouchView(v, event);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_switch_stream, "field 'ivSwitchStream' and method 'onClick'");
    target.ivSwitchStream = Utils.castView(view, R.id.iv_switch_stream, "field 'ivSwitchStream'", ImageView.class);
    ivSwitchStreamView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Title text is display-only, so it is bound without a listener.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_back_video, "field 'btnBackVideo' and method 'onClick'");
    target.btnBackVideo = Utils.castView(view, R.id.btn_back_video, "field 'btnBackVideo'", ImageView.class);
    btnBackVideoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Clicks on this settings icon go to the same shared onClick as the tab and button views.
    view = Utils.findRequiredView(source, R.id.live_set, "field 'liveSet' and method 'onClick'");
    target.liveSet = Utils.castView(view, R.id.live_set, "field 'liveSet'", ImageView.class);
    liveSetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.liveTitleRl = Utils.findRequiredViewAsType(source, R.id.live_title_rl, "field 'liveTitleRl'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_back_video_live, "field 'tvBackVideoLive' and method 'onClick'");
    target.tvBackVideoLive = Utils.castView(view, R.id.tv_back_video_live, "field 'tvBackVideoLive'", TextView.class);
    tvBackVideoLiveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Layout containers are bound as fields only, typically so the activity can show, hide or
    // resize them.
    target.realFlow = Utils.findRequiredViewAsType(source, R.id.real_flow, "field 'realFlow'", LinearLayout.class);
    target.rlPalyLay = Utils.findRequiredViewAsType(source, R.id.rl_paly_lay, "field 'rlPalyLay'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_tab_live_news, "field 'tvTabLiveNews' and method 'onClick'");
    target.tvTabLiveNews = Utils.castView(view, R.id.tv_tab_live_news, "field 'tvTabLiveNews'", TextView.class);
    tvTabLiveNewsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_tab_live_callback, "field 'tvTabLiveCallback' and method 'onClick'");
    target.tvTabLiveCallback = Utils.castView(view, R.id.tv_tab_live_callback, "field 'tvTabLiveCallback'", TextView.class);
    tvTabLiveCallbackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_tab_live_smart, "field 'tvTabLiveSmart' and method 'onClick'");
    target.tvTabLiveSmart = Utils.castView(view, R.id.tv_tab_live_smart, "field 'tvTabLiveSmart'", TextView.class);
    tvTabLiveSmartView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Two bottom containers of different classes are bound separately; each cast must match its
    // own layout class.
    target.llBottomLay = Utils.findRequiredViewAsType(source, R.id.ll_bottom_lay, "field 'llBottomLay'", LinearLayout.class);
    target.rlBottomLay = Utils.findRequiredViewAsType(source, R.id.rl_bottom_lay, "field 'rlBottomLay'", RelativeLayout.class);
    target.activityFunRealPlayer = Utils.findRequiredViewAsType(source, R.id.activity_fun_real_player, "field 'activityFunRealPlayer'", RelativeLayout.class);
    // Cruise and light tabs are bound last, but binding order has no effect on behaviour beyond
    // which failing id is reported first.
    view = Utils.findRequiredView(source, R.id.tv_tab_cruise, "field 'tvTabCruise' and method 'onClick'");
    target.tvTabCruise = Utils.castView(view, R.id.tv_tab_cruise, "field 'tvTabCruise'", TextView.class);
    tvTabCruiseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Declared and cast as RelativeLayout; the layout element with this id must be that class
    // regardless of the field's prefix.
    target.llTouchLayout = Utils.findRequiredViewAsType(source, R.id.ll_touch_layout, "field 'llTouchLayout'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_tab_light, "field 'tvTabLight' and method 'onClick'");
    target.tvTabLight = Utils.castView(view, R.id.tv_tab_light, "field 'tvTabLight'", TextView.class);
    tvTabLightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  /**
   * Reads target into a local and nulls the field before any other step, so a second call throws
   * IllegalStateException, even if an earlier call stopped partway through.
   */
  @Override
  public void unbind() {
    LivePlayActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's view fields lets the views be collected even if the activity object
    // outlives its layout; any code that reads these fields after unbind sees null.
    target.tvTabLiveAttendRecord = null;
    target.tvFlow = null;
    target.tvAllFlow = null;
    target.ivSingleType = null;
    target.rlDevNavBarLay = null;
    target.tvTabTime = null;
    target.tvElectricity = null;
    target.llElectricityLay = null;
    target.batteryView = null;
    target.tabTimeVideoView = null;
    target.ztpControlView = null;
    target.tabLocationView = null;
    target.tabCurseView = null;
    target.tabAlarmControlView = null;
    target.tabLightView = null;
    target.tvTabPtz = null;
    target.tvTabLocation = null;
    target.mnPlayControl = null;
    target.btnVoice = null;
    target.btnVideoTape = null;
    target.tvHoldAndTalk = null;
    target.btnPhone = null;
    target.btnCot = null;
    target.ivSwitchStream = null;
    target.tvTitle = null;
    target.btnBackVideo = null;
    target.liveSet = null;
    target.liveTitleRl = null;
    target.tvBackVideoLive = null;
    target.realFlow = null;
    target.rlPalyLay = null;
    target.tvTabLiveNews = null;
    target.tvTabLiveCallback = null;
    target.tvTabLiveSmart = null;
    target.llBottomLay = null;
    target.rlBottomLay = null;
    target.activityFunRealPlayer = null;
    target.tvTabCruise = null;
    target.llTouchLayout = null;
    target.tvTabLight = null;

    // Each removal breaks the reference from view to activity that the anonymous listener held;
    // the view field is nulled straight after so this instance keeps no views either.
    tvTabLiveAttendRecordView.setOnClickListener(null);
    tvTabLiveAttendRecordView = null;
    ivSingleTypeView.setOnClickListener(null);
    ivSingleTypeView = null;
    tvTabTimeView.setOnClickListener(null);
    tvTabTimeView = null;
    tvTabPtzView.setOnClickListener(null);
    tvTabPtzView = null;
    tvTabLocationView.setOnClickListener(null);
    tvTabLocationView = null;
    btnVoiceView.setOnClickListener(null);
    btnVoiceView = null;
    btnVideoTapeView.setOnClickListener(null);
    btnVideoTapeView = null;
    // Touch-bound views are cleared with setOnTouchListener, matching how they were bound;
    // clearing a click listener here instead would leave the touch listener, and the activity
    // reference, attached.
    tvHoldAndTalkView.setOnTouchListener(null);
    tvHoldAndTalkView = null;
    btnPhoneView.setOnClickListener(null);
    btnPhoneView = null;
    btnCotView.setOnTouchListener(null);
    btnCotView = null;
    ivSwitchStreamView.setOnClickListener(null);
    ivSwitchStreamView = null;
    btnBackVideoView.setOnClickListener(null);
    btnBackVideoView = null;
    liveSetView.setOnClickListener(null);
    liveSetView = null;
    tvBackVideoLiveView.setOnClickListener(null);
    tvBackVideoLiveView = null;
    tvTabLiveNewsView.setOnClickListener(null);
    tvTabLiveNewsView = null;
    tvTabLiveCallbackView.setOnClickListener(null);
    tvTabLiveCallbackView = null;
    tvTabLiveSmartView.setOnClickListener(null);
    tvTabLiveSmartView = null;
    tvTabCruiseView.setOnClickListener(null);
    tvTabCruiseView = null;
    // Last removal; from here this instance holds no references and cannot be rebound, since
    // target is null and a new binding must be constructed instead.
    tvTabLightView.setOnClickListener(null);
    tvTabLightView = null;
  }
}
