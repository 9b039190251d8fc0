/*
 * Looks up the views of an InfoActivity layout by resource id, stores them in the activity's
 * fields, and sends clicks on ten of them to the activity's single onClick(View) handler. The
 * first constructor searches the activity window's decor view, and the second accepts any root
 * view. Each clickable view is also kept in a private field here, so that unbind() can later
 * remove its listener. unbind() clears the activity fields, removes the listeners and drops its
 * own references, and it may run only once per binding.
 */
package com.cyravio.camera.activity.personal;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyravio.camera.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class InfoActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound. It is set in the constructor and nulled by unbind(), which uses that
   * null to detect a second call.
   */
  private InfoActivity target;

  /**
   * The click-view fields keep the exact View instances that received listeners, because unbind()
   * nulls the activity's own fields first and could not reach the views through them afterwards.
   */
  private View infoNameClickView;
  private View infoEmailClickView;
  private View editPwdClickView;
  private View phoneLayClickView;
  private View myheadPhotoUploadClickView;
  private View autoActiveLayClickView;
  private View infoQuitClickView;
  private View ivBackClickView;
  private View editMultiphoneClickView;
  private View infoThirdBindClickView;

  public InfoActivity_ViewBinding(InfoActivity target) {
    // Uses the whole window hierarchy as the search root, so the activity's content view must
    // already be set when this runs. Otherwise the required lookups fail and throw.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * target is final because every anonymous listener below captures it in order to call onClick.
   */
  public InfoActivity_ViewBinding(final InfoActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view is not of the given class. The
    // quoted description string is used only in that error message.
    target.setName = Utils.findRequiredViewAsType(source, R.id.set_name, "field 'setName'", TextView.class);
    // A view that both fills a field and carries a click handler is fetched once and then cast
    // separately. The same instance therefore ends up in the activity field and in the matching
    // click-view field.
    View view = Utils.findRequiredView(source, R.id.info_name, "field 'infoName' and method 'onClick'");
    target.infoName = Utils.castView(view, R.id.info_name, "field 'infoName'", RelativeLayout.class);
    infoNameClickView = view;
    // DebouncingOnClickListener suppresses rapid repeated clicks and forwards the rest to doClick.
    // Each listener passes the clicked view, so onClick can tell the sources apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.setEmail = Utils.findRequiredViewAsType(source, R.id.set_email, "field 'setEmail'", TextView.class);
    target.infoGogo = Utils.findRequiredViewAsType(source, R.id.info_gogo, "field 'infoGogo'", ImageView.class);
    // The local variable view is reused for every clickable lookup. Each instance must be stored
    // in its click-view field before view is reassigned, or unbind() could not remove that
    // listener.
    view = Utils.findRequiredView(source, R.id.info_email, "field 'infoEmail' and method 'onClick'");
    target.infoEmail = Utils.castView(view, R.id.info_email, "field 'infoEmail'", RelativeLayout.class);
    infoEmailClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.setPhone = Utils.findRequiredViewAsType(source, R.id.set_phone, "field 'setPhone'", TextView.class);
    target.textView3 = Utils.findRequiredViewAsType(source, R.id.textView3, "field 'textView3'", TextView.class);
    view = Utils.findRequiredView(source, R.id.edit_pwd, "field 'editPwd' and method 'onClick'");
    target.editPwd = Utils.castView(view, R.id.edit_pwd, "field 'editPwd'", LinearLayout.class);
    editPwdClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.activityInfo = Utils.findRequiredViewAsType(source, R.id.activity_info, "field 'activityInfo'", LinearLayout.class);
    target.meName = Utils.findRequiredViewAsType(source, R.id.me_name, "field 'meName'", TextView.class);
    target.meEmail = Utils.findRequiredViewAsType(source, R.id.me_email, "field 'meEmail'", TextView.class);
    target.meNumber = Utils.findRequiredViewAsType(source, R.id.me_number, "field 'meNumber'", TextView.class);
    view = Utils.findRequiredView(source, R.id.phone_lay, "field 'phoneLay' and method 'onClick'");
    target.phoneLay = Utils.castView(view, R.id.phone_lay, "field 'phoneLay'", RelativeLayout.class);
    phoneLayClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.ivGetload = Utils.findRequiredViewAsType(source, R.id.iv_getload, "field 'ivGetload'", CircleImageView.class);
    view = Utils.findRequiredView(source, R.id.myhead_photo_upload, "field 'myheadPhotoUpload' and method 'onClick'");
    target.myheadPhotoUpload = Utils.castView(view, R.id.myhead_photo_upload, "field 'myheadPhotoUpload'", RelativeLayout.class);
    myheadPhotoUploadClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.auto_active_lay, "field 'autoActiveLay' and method 'onClick'");
    target.autoActiveLay = Utils.castView(view, R.id.auto_active_lay, "field 'autoActiveLay'", RelativeLayout.class);
    autoActiveLayClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.autoActive = Utils.findRequiredViewAsType(source, R.id.auto_active, "field 'autoActive'", TextView.class);
    target.autoActiveSet = Utils.findRequiredViewAsType(source, R.id.auto_active_set, "field 'autoActiveSet'", TextView.class);
    view = Utils.findRequiredView(source, R.id.info_quit, "field 'infoQuit' and method 'onClick'");
    target.infoQuit = Utils.castView(view, R.id.info_quit, "field 'infoQuit'", Button.class);
    infoQuitClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onClick'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    ivBackClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.llTitleLay = Utils.findRequiredViewAsType(source, R.id.ll_title_lay, "field 'llTitleLay'", RelativeLayout.class);
    target.infoQq = Utils.findRequiredViewAsType(source, R.id.info_qq, "field 'infoQq'", ImageView.class);
    target.infoWechat = Utils.findRequiredViewAsType(source, R.id.info_wechat, "field 'infoWechat'", ImageView.class);
    // Here the id edit_multiphone fills the field llMultiPhone, so the field name differs from the
    // id. The click-view field follows the id.
    view = Utils.findRequiredView(source, R.id.edit_multiphone, "field 'llMultiPhone' and method 'onClick'");
    target.llMultiPhone = Utils.castView(view, R.id.edit_multiphone, "field 'llMultiPhone'", LinearLayout.class);
    editMultiphoneClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.setThirdLogin = Utils.findRequiredViewAsType(source, R.id.set_third_login, "field 'setThirdLogin'", TextView.class);
    target.infoIv = Utils.findRequiredViewAsType(source, R.id.info_iv, "field 'infoIv'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.info_third_bind, "field 'infoThirdBind' and method 'onClick'");
    target.infoThirdBind = Utils.castView(view, R.id.info_third_bind, "field 'infoThirdBind'", RelativeLayout.class);
    infoThirdBindClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    InfoActivity target = this.target;
    // A second unbind() call finds target already null and throws, so each binding must be unbound
    // exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target before any clearing marks the binding as spent, even if a later step throws.
    this.target = null;

    // Every bound field of the activity is cleared, so the activity keeps no references to views
    // of a torn-down layout.
    target.setName = null;
    target.infoName = null;
    target.setEmail = null;
    target.infoGogo = null;
    target.infoEmail = null;
    target.setPhone = null;
    target.textView3 = null;
    target.editPwd = null;
    target.activityInfo = null;
    target.meName = null;
    target.meEmail = null;
    target.meNumber = null;
    target.phoneLay = null;
    target.ivGetload = null;
    target.myheadPhotoUpload = null;
    target.autoActiveLay = null;
    target.autoActive = null;
    target.autoActiveSet = null;
    target.infoQuit = null;
    target.ivBack = null;
    target.llTitleLay = null;
    target.infoQq = null;
    target.infoWechat = null;
    target.llMultiPhone = null;
    target.tvTitle = null;
    target.setThirdLogin = null;
    target.infoIv = null;
    target.infoThirdBind = null;

    // The listeners are removed from the kept views because each anonymous listener holds the
    // activity. After that, the click-view references are dropped as well.
    infoNameClickView.setOnClickListener(null);
    infoNameClickView = null;
    infoEmailClickView.setOnClickListener(null);
    infoEmailClickView = null;
    editPwdClickView.setOnClickListener(null);
    editPwdClickView = null;
    phoneLayClickView.setOnClickListener(null);
    phoneLayClickView = null;
    myheadPhotoUploadClickView.setOnClickListener(null);
    myheadPhotoUploadClickView = null;
    autoActiveLayClickView.setOnClickListener(null);
    autoActiveLayClickView = null;
    infoQuitClickView.setOnClickListener(null);
    infoQuitClickView = null;
    ivBackClickView.setOnClickListener(null);
    ivBackClickView = null;
    editMultiphoneClickView.setOnClickListener(null);
    editMultiphoneClickView = null;
    infoThirdBindClickView.setOnClickListener(null);
    infoThirdBindClickView = null;
  }
}
