/*
 * Screen built on the renew dialog layout, whose two buttons are wired by its binding: one closes
 * the screen, and the other shows a second prompt and then closes it. initView and initData do
 * nothing; the layout id is all this activity gives its base class.
 */
package com.melderio.mihome.vipcentre.ui;

import com.melderio.mihome.R;
import com.melderio.mihome.base.BaseActivity;
import com.melderio.mihome.ui.view.sweetalterview.SweetAlertDialog;

public class VipCancelAutoActivity extends BaseActivity {

    @Override
    protected void initView() {
    }

    @Override
    protected void initData() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_renew_layout;
    }

    public void cancelOnClick(){
        // The prompt is built on the context held in VipAutoRenewAcitivity.activityContext, not on
        // this activity, and this activity finishes right after the prompt is shown. Both prompt
        // buttons only dismiss it, and neither starts a cancellation here.
        SweetAlertDialog sweetAlertDialog = new SweetAlertDialog(VipAutoRenewAcitivity.activityContext);
        sweetAlertDialog.setTitleText("您还是要取消自动续费吗?");
        sweetAlertDialog.setContentText("客户请留步!请您再好好考虑一下是否确认要取消自动续费?");
        sweetAlertDialog.setCancelText("还是要取消");
        sweetAlertDialog.setConfirmText("不取消了");
        sweetAlertDialog.setCancelBackground(R.drawable.shape_gray_btn);
        sweetAlertDialog.setConfirmBackground(R.drawable.shape_golden_btn);
        sweetAlertDialog.setCancelClickListener(new SweetAlertDialog.OnSweetAlertClickListener() {
            @Override
            public void onClick(SweetAlertDialog sweetAlertDialog) {
                sweetAlertDialog.dismiss();
            }
        });
        sweetAlertDialog.setConfirmClickListener(new SweetAlertDialog.OnSweetAlertClickListener() {
            @Override
            public void onClick(SweetAlertDialog sweetAlertDialog) {
                sweetAlertDialog.dismiss();
            }
        });
        sweetAlertDialog.show();
        finish();
    }

    /**
     * Closes the screen with no further action.
     */
    public void confrimOnClick(){
        finish();
    }
}
