package com.melderio.mihome.ui.chatui.ui.activity;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melderio.mihome.R;

/**
 * Binds ChatContactsActivity's toolbar, tabs and pager. The add icon opens the new-group screen and
 * the search bar the contact search, each through a debouncing listener.
 */
public class ChatContactsActivity_ViewBinding implements Unbinder {
  private ChatContactsActivity target;

  /**
   * Kept only so unbind can remove the click listeners set on these views.
   */
  private View addView;

  private View searchView;

  public ChatContactsActivity_ViewBinding(final ChatContactsActivity target, View source) {
    this.target = target;

    View view;
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mTitle'", TextView.class);
    // A required view: a missing id or a wrong type throws at bind time, naming the quoted field
    // or method.
    view = Utils.findRequiredView(source, R.id.contacts_add_iv, "field 'mAddImage' and method 'startAddGroupActivity'");
    target.mAddImage = Utils.castView(view, R.id.contacts_add_iv, "field 'mAddImage'", ImageView.class);
    addView = view;
    // Further clicks are ignored until the current one is handled, so a double tap opens the
    // screen once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.startAddGroupActivity();
      }
    });
    // The search bar has a click method but no field.
    view = Utils.findRequiredView(source, R.id.search_contacts_tv, "method 'startSearchContactsActivity'");
    searchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.startSearchContactsActivity();
      }
    });
    target.mTabContacts = Utils.findRequiredViewAsType(source, R.id.tab_contacts, "field 'mTabContacts'", TabLayout.class);
    target.mViewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewpager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    ChatContactsActivity target = this.target;
    // unbind may run only once; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mTitle = null;
    target.mAddImage = null;
    target.mTabContacts = null;
    target.mViewpager = null;

    // The listeners are removed so the views no longer point back at the activity.
    addView.setOnClickListener(null);
    addView = null;
    searchView.setOnClickListener(null);
    searchView = null;
  }
}
