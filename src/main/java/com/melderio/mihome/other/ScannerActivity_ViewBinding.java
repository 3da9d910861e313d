/*
 * Binds ScannerActivity's scanner view, toolbar title and album button from the layout, and sends
 * album-button taps to intentToPhoto. unbind clears those fields and the listener and refuses to
 * run a second time.
 */
package com.melderio.mihome.other;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melderio.mihome.R;
import com.mylhyl.zxing.scanner.ScannerView;

public class ScannerActivity_ViewBinding implements Unbinder {
    private ScannerActivity target;

    private View viewPhoto;

    public ScannerActivity_ViewBinding(final ScannerActivity target, View source) {
        this.target = target;

        View view;
        target.mScannerView = Utils.findRequiredViewAsType(source, R.id.scanner_view, "field 'mScannerView'", ScannerView.class);
        target.mTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mTitle'", TextView.class);
        // The album button is looked up once, used both as mRigthTv and as the click target, and
        // kept in viewPhoto so unbind can detach its listener.
        view = Utils.findRequiredView(source, R.id.add_done_btn, "field 'mRigthTv' and method 'intentToPhoto'");
        target.mRigthTv = Utils.castView(view, R.id.add_done_btn, "field 'mRigthTv'", TextView.class);
        viewPhoto = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.intentToPhoto();
            }
        });
    }

    @Override
    public void unbind() {
        ScannerActivity target = this.target;
        // target doubles as the bound flag. A null here means unbind has already run.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mScannerView = null;
        target.mTitle = null;
        target.mRigthTv = null;

        viewPhoto.setOnClickListener(null);
        viewPhoto = null;
    }
}
