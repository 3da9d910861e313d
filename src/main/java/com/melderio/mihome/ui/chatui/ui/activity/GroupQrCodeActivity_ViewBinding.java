/*
 * Connects GroupQrCodeActivity to its inflated layout using ButterKnife helpers. The constructor
 * looks up each view by id and stores it in the activity's package-private field. It then attaches
 * debouncing click listeners that call qqShare and wxShare. unbind reverses this by nulling every
 * field and detaching both listeners. It may run only once, since a second call finds target null
 * and throws.
 */
package com.melderio.mihome.ui.chatui.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melderio.mihome.R;
import com.melderio.mihome.ui.view.nineview.NineGridImageView;

public class GroupQrCodeActivity_ViewBinding implements Unbinder {
    /**
     * Becomes null in unbind, and that null is what makes a repeated unbind fail.
     */
    private GroupQrCodeActivity target;
    /**
     * The share button views are kept only so unbind can remove their listeners, which hold a
     * reference to the activity.
     */
    private View qqShareView;
    private View wxShareView;

    @UiThread
    public GroupQrCodeActivity_ViewBinding(final GroupQrCodeActivity target, View source) {
        this.target = target;

        View view;
        // Each lookup is required: a missing id or a view of another type ends binding with an
        // exception instead of leaving the field null. The quoted text names the field in that
        // message.
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.mTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mTitle'", TextView.class);
        target.mGroupIconIv = Utils.findRequiredViewAsType(source, R.id.group_icon_IV, "field 'mGroupIconIv'", ImageView.class);
        target.mGroupNameTV = Utils.findRequiredViewAsType(source, R.id.group_name_TV, "field 'mGroupNameTV'", TextView.class);
        target.mGroupIdTv = Utils.findRequiredViewAsType(source, R.id.group_id_tv, "field 'mGroupIdTv'", TextView.class);
        target.mHeadmasterTV = Utils.findRequiredViewAsType(source, R.id.headmaster_TV, "field 'mHeadmasterTV'", TextView.class);
        target.mQrCodeIV = Utils.findRequiredViewAsType(source, R.id.qr_code_IV, "field 'mQrCodeIV'", ImageView.class);
        target.mGroupNineIcon = Utils.findRequiredViewAsType(source, R.id.group_qr_nine_icon, "field 'mGroupNineIcon'", NineGridImageView.class);
        target.share_LL = Utils.findRequiredViewAsType(source, R.id.share_ll, "field 'share_LL'", LinearLayout.class);
        target.mFamilyCodeTv = Utils.findRequiredViewAsType(source, R.id.family_code_tv, "field 'mFamilyCodeTv'", TextView.class);
        view = Utils.findRequiredView(source, R.id.qq_share_ib, "method 'qqShare'");
        qqShareView = view;
        // DebouncingOnClickListener filters rapid repeated taps before calling doClick, so a quick
        // double tap does not start two shares.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.qqShare();
            }
        });
        view = Utils.findRequiredView(source, R.id.wx_share_ib, "method 'wxShare'");
        wxShareView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.wxShare();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        GroupQrCodeActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbar = null;
        target.mTitle = null;
        target.mGroupIconIv = null;
        target.mGroupNameTV = null;
        target.mGroupIdTv = null;
        target.mHeadmasterTV = null;
        target.mQrCodeIV = null;
        target.mGroupNineIcon = null;
        target.share_LL = null;
        target.mFamilyCodeTv = null;

        // Listeners are detached before the references are dropped, so a later click on a view
        // that outlives the binding cannot reach the activity.
        qqShareView.setOnClickListener(null);
        qqShareView = null;
        wxShareView.setOnClickListener(null);
        wxShareView = null;
    }
}
