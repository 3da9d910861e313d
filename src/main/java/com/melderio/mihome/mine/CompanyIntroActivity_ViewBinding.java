/*
 * Looks up CompanyIntroActivity's toolbar, toolbar title and company link text view by id, failing
 * if any is missing. unbind nulls those fields so the activity drops its view references.
 */
package com.melderio.mihome.mine;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melderio.mihome.R;

public class CompanyIntroActivity_ViewBinding implements Unbinder {
  private CompanyIntroActivity target;

  public CompanyIntroActivity_ViewBinding(CompanyIntroActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mTitle'", TextView.class);
    target.mConpanyLinkTv = Utils.findRequiredViewAsType(source, R.id.company_link_tv, "field 'mConpanyLinkTv'", TextView.class);
  }

  @Override
  public void unbind() {
    CompanyIntroActivity target = this.target;
    // target is cleared first, so a repeated unbind hits this check and throws instead of running
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.mTitle = null;
    target.mConpanyLinkTv = null;
  }
}
