/*
 * Wires the pay result activity's views into its fields from the given root view, and routes
 * clicks on the finish button to backOnclick through a debouncing listener. unbind clears those
 * fields and the listener; a second call throws IllegalStateException.
 */
package com.melderio.mihome.wxapi;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melderio.mihome.R;

public class WXPayEntryActivity_ViewBinding implements Unbinder {
  private WXPayEntryActivity target;

  /**
   * Kept so unbind can detach the click listener from the same view.
   */
  private View viewBtnPayFinish;

  public WXPayEntryActivity_ViewBinding(final WXPayEntryActivity target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mTitle'", TextView.class);
    target.tvPayState = Utils.findRequiredViewAsType(source, R.id.tv_pay_finish_state, "field 'tvPayState'", TextView.class);
    target.tvFinishTips = Utils.findRequiredViewAsType(source, R.id.tv_pay_finish_tips, "field 'tvFinishTips'", TextView.class);
    // The button is looked up once as a plain view, so the same reference both fills btnFinish and
    // receives the listener; a missing id fails here with the quoted description.
    view = Utils.findRequiredView(source, R.id.btn_pay_finish, "field 'btnFinish' and method 'backOnclick'");
    target.btnFinish = Utils.castView(view, R.id.btn_pay_finish, "field 'btnFinish'", Button.class);
    viewBtnPayFinish = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.backOnclick();
      }
    });
  }

  @Override
  public void unbind() {
    WXPayEntryActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind fail the check above.
    this.target = null;

    target.toolbar = null;
    target.mTitle = null;
    target.tvPayState = null;
    target.tvFinishTips = null;
    target.btnFinish = null;

    viewBtnPayFinish.setOnClickListener(null);
    viewBtnPayFinish = null;
  }
}
