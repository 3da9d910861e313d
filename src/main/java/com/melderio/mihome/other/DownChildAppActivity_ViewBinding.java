/*
 * Connects the download-guide layout to DownChildAppActivity. The constructor finds each required
 * id in the given root view, fills the activity's view fields, and gives the clickable views
 * debouncing listeners that call the matching handler. unbind nulls those fields, detaches every
 * listener and throws if the binding was already cleared, so it must run at most once per binding.
 */
package com.melderio.mihome.other;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melderio.mihome.R;

public class DownChildAppActivity_ViewBinding implements Unbinder {
  private DownChildAppActivity target;

  /**
   * One field per view that received a listener, kept only so that unbind can detach it.
   */
  private View shareView;
  private View lookBindView;
  private View hwInstallView;
  private View miInstallView;
  private View generalInstallView;
  private View bindDevView;

  public DownChildAppActivity_ViewBinding(DownChildAppActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mTitle'", TextView.class);
    // Required lookups throw IllegalStateException when the id is missing or the view has the
    // wrong type, naming the field in the message.
    target.mDownChildQRCodeIv = Utils.findRequiredViewAsType(source, R.id.dialog_down_child_qr_code_iv, "field 'mDownChildQRCodeIv'", ImageView.class);
    // This view gets no click listener, so only its reference is bound.
    target.mIntallAppTv = Utils.findRequiredViewAsType(source, R.id.dialog_look_install_app_tv, "field 'mIntallAppTv'", TextView.class);
    View view;
    // A single lookup feeds both the mShareTv field and the shareDownLink listener; castView
    // checks the type before the view is assigned.
    view = Utils.findRequiredView(source, R.id.dialog_share_app_link_tv, "field 'mShareTv' and method 'shareDownLink'");
    target.mShareTv = Utils.castView(view, R.id.dialog_share_app_link_tv, "field 'mShareTv'", TextView.class);
    shareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.shareDownLink();
      }
    });
    view = Utils.findRequiredView(source, R.id.down_child_look_bind_intro_tv, "field 'mChildLookBindTv' and method 'intentBindHelp'");
    target.mChildLookBindTv = Utils.castView(view, R.id.down_child_look_bind_intro_tv, "field 'mChildLookBindTv'", TextView.class);
    lookBindView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.intentBindHelp();
      }
    });
    // The id-to-handler pairs decide which tutorial a tap opens: hw_install_app_tv calls
    // intentIntallTutor, and the mi and general views below call intentMiInstallTutor and
    // intentGnInstallTutor. Swapping ids here swaps the tutorials.
    view = Utils.findRequiredView(source, R.id.hw_install_app_tv, "field 'mHwInstallAppTv' and method 'intentIntallTutor'");
    target.mHwInstallAppTv = Utils.castView(view, R.id.hw_install_app_tv, "field 'mHwInstallAppTv'", TextView.class);
    hwInstallView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.intentIntallTutor();
      }
    });
    view = Utils.findRequiredView(source, R.id.mi_install_app_tv, "field 'mMiInstallAppTv' and method 'intentMiInstallTutor'");
    target.mMiInstallAppTv = Utils.castView(view, R.id.mi_install_app_tv, "field 'mMiInstallAppTv'", TextView.class);
    miInstallView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.intentMiInstallTutor();
      }
    });
    view = Utils.findRequiredView(source, R.id.general_install_app_tv, "field 'mGeneralInstallAppTv' and method 'intentGnInstallTutor'");
    target.mGeneralInstallAppTv = Utils.castView(view, R.id.general_install_app_tv, "field 'mGeneralInstallAppTv'", TextView.class);
    generalInstallView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.intentGnInstallTutor();
      }
    });
    // This image has no field on the activity; it only carries the listener that calls
    // bindDevOnClick.
    view = Utils.findRequiredView(source, R.id.down_child_bind_iv, "method 'bindDevOnClick'");
    bindDevView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.bindDevOnClick();
      }
    });
  }

  @Override
  public void unbind() {
    DownChildAppActivity target = this.target;
    // target is nulled on the first call, so a second unbind throws rather than repeating the
    // clearing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.mTitle = null;
    target.mDownChildQRCodeIv = null;
    target.mIntallAppTv = null;
    target.mShareTv = null;
    target.mChildLookBindTv = null;
    target.mHwInstallAppTv = null;
    target.mMiInstallAppTv = null;
    target.mGeneralInstallAppTv = null;

    // Each listener captures the activity, so detaching the listeners keeps these views from
    // holding on to it after unbind.
    shareView.setOnClickListener(null);
    shareView = null;
    lookBindView.setOnClickListener(null);
    lookBindView = null;
    hwInstallView.setOnClickListener(null);
    hwInstallView = null;
    miInstallView.setOnClickListener(null);
    miInstallView = null;
    generalInstallView.setOnClickListener(null);
    generalInstallView = null;
    bindDevView.setOnClickListener(null);
    bindDevView = null;
  }
}
