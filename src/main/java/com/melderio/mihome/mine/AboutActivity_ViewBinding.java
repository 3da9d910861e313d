/*
 * Connects AboutActivity to its layout. The constructor looks up each view by id in the source
 * view and stores the toolbar, title, version text and two rows in the activity's fields. It also
 * attaches debouncing click listeners that call the activity's service phone, agreement, company
 * intro and version check methods. Views that only carry listeners are kept in fields here so
 * unbind can detach them. unbind works once: it nulls the activity's view fields, removes every
 * listener and throws on a second call.
 */
package com.melderio.mihome.mine;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melderio.mihome.R;

public class AboutActivity_ViewBinding implements Unbinder {
  private AboutActivity target;

  private View serviceView;

  private View serviceAgreementView;

  private View privateAgreementView;

  private View aboutUsView;

  private View checkVersionView;

  /**
   * Each required lookup fails at once if the id is missing from the layout, and the quoted field
   * or method text goes into the error message.
   */
  public AboutActivity_ViewBinding(final AboutActivity target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mTitle'", TextView.class);
    target.mCurrentVersionTv = Utils.findRequiredViewAsType(source, R.id.current_version_tv, "field 'mCurrentVersionTv'", TextView.class);
    // emailRl is only stored; no click listener is attached to it.
    target.emailRl = Utils.findRequiredViewAsType(source, R.id.about_email, "field 'emailRl'", RelativeLayout.class);
    // The service row is both a field and a click target, so one lookup serves both: the plain
    // view gets the listener and the cast copy goes into serviceRl.
    view = Utils.findRequiredView(source, R.id.about_service, "field 'serviceRl' and method 'callServicePhone'");
    target.serviceRl = Utils.castView(view, R.id.about_service, "field 'serviceRl'", RelativeLayout.class);
    serviceView = view;
    // The debouncing listener drops a second tap that lands before the first is handled, so a
    // quick double tap starts one intent rather than two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.callServicePhone();
      }
    });
    view = Utils.findRequiredView(source, R.id.service_agreement_tv, "method 'startServiceAgreement'");
    serviceAgreementView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.startServiceAgreement();
      }
    });
    view = Utils.findRequiredView(source, R.id.private_agreement_tv, "method 'startPirvateAgreement'");
    privateAgreementView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.startPirvateAgreement();
      }
    });
    view = Utils.findRequiredView(source, R.id.about_us_tv, "method 'startCompanyIntro'");
    aboutUsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.startCompanyIntro();
      }
    });
    view = Utils.findRequiredView(source, R.id.check_version_rl, "method 'checkVersion'");
    checkVersionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.checkVersion();
      }
    });
  }

  @Override
  public void unbind() {
    AboutActivity target = this.target;
    // Clearing target first makes a second unbind fail fast instead of touching views that are
    // already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.mTitle = null;
    target.mCurrentVersionTv = null;
    target.emailRl = null;
    target.serviceRl = null;

    // Removing the listeners drops their captured references to the activity, which the views
    // would otherwise keep reachable.
    serviceView.setOnClickListener(null);
    serviceView = null;
    serviceAgreementView.setOnClickListener(null);
    serviceAgreementView = null;
    privateAgreementView.setOnClickListener(null);
    privateAgreementView = null;
    aboutUsView.setOnClickListener(null);
    aboutUsView = null;
    checkVersionView.setOnClickListener(null);
    checkVersionView = null;
  }
}
