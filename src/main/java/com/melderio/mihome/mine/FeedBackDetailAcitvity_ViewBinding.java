/*
 * Looks up the toolbar, the title and the three detail TextViews by id and assigns them into
 * FeedBackDetailAcitvity. No listeners are attached. unbind nulls the same five fields and throws
 * if it is called twice.
 */
package com.melderio.mihome.mine;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melderio.mihome.R;

public class FeedBackDetailAcitvity_ViewBinding implements Unbinder {
  private FeedBackDetailAcitvity target;

  public FeedBackDetailAcitvity_ViewBinding(FeedBackDetailAcitvity target, View source) {
    this.target = target;

    // If the id is absent or the view has another type, the lookup throws, and the message names
    // the field in quotes.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mTitle'", TextView.class);
    target.mTimeTv = Utils.findRequiredViewAsType(source, R.id.feedback_detail_time_tv, "field 'mTimeTv'", TextView.class);
    target.mContactTypeTv = Utils.findRequiredViewAsType(source, R.id.feedback_detail_contact_tv, "field 'mContactTypeTv'", TextView.class);
    target.mContentTv = Utils.findRequiredViewAsType(source, R.id.feedback_detail_content_tv, "field 'mContentTv'", TextView.class);
  }

  @Override
  public void unbind() {
    FeedBackDetailAcitvity target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.mTitle = null;
    target.mTimeTv = null;
    target.mContactTypeTv = null;
    target.mContentTv = null;
  }
}
