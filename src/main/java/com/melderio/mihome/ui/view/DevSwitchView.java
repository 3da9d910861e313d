/*
 * Header view that inflates a device summary layout into itself and exposes its child views as
 * public fields for callers to fill. setShowInfo switches between an add-device button and an info
 * panel. Clicks on four children (head image, add button, lock switch, VIP validity text) go to a
 * single listener, chosen by view id.
 */
package com.melderio.mihome.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melderio.mihome.R;
import com.squareup.picasso.Picasso;

public class DevSwitchView extends RelativeLayout implements View.OnClickListener {

    /**
     * Kept for the Picasso load in setShowInfo.
     */
    private Context context;

    public TextView addButton;
    public RelativeLayout infoLayout;
    public ImageView headImg;
    public TextView bindOwnerTv;
    public TextView nameTv;
    public TextView phoneTv;
    public TextView phoneTypeTv;
    public BatteryView battery;
    public TextView powTv;
    public TextView lockTimeTv;
    public SwitchView lockSwitch;
    public TextView lockStateTv;

    public TextView vipValidityTv;
    public TextView bindCountTv;
    public TextView vipLevelTv;

    public DevSwitchView(Context context) {
        super(context);
        initView(context);
    }

    public DevSwitchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);

    }

    /**
     * May be null; clicks are then ignored.
     */
    private OnDevSwitchClickListener listener;

    public void setOnDevSwitchViewOnClickListener(OnDevSwitchClickListener listener) {
        this.listener = listener;
    }

    public DevSwitchView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        this.context = context;
        // Passing this as root attaches the inflated children to this layout, so the returned view
        // is this RelativeLayout and the lookups below search its children.
        View view = View.inflate(context, R.layout.main_top_view_layout, this);

        addButton = (TextView) view.findViewById(R.id.add_dev_btn);
        infoLayout = (RelativeLayout) view.findViewById(R.id.dev_info_Layout);
        headImg = (ImageView) view.findViewById(R.id.dev_head_img);
        bindOwnerTv = (TextView) view.findViewById(R.id.dev_bind_owner_tv);
        nameTv = (TextView) view.findViewById(R.id.dev_main_name_tv);
        phoneTv = (TextView) view.findViewById(R.id.dev_main_phone_tv);
        phoneTypeTv = (TextView) view.findViewById(R.id.dev_main_phone_type_tv);
        battery = (BatteryView) view.findViewById(R.id.dev_bev);
        powTv = (TextView) view.findViewById(R.id.dev_pow_tv);

        lockTimeTv = (TextView) view.findViewById(R.id.dev_lock_time_tv);
        lockSwitch = (SwitchView) view.findViewById(R.id.dev_lock_sv);
        lockStateTv = (TextView) view.findViewById(R.id.dev_lock_state_tv);

        vipValidityTv = (TextView) view.findViewById(R.id.dev_vip_validity_tv);
        bindCountTv = (TextView) view.findViewById(R.id.dev_main_bind_count_tv);
        vipLevelTv = (TextView) view.findViewById(R.id.dev_main_bev_vip_lev);

        // Listeners are attached only after the lookups, because each registered child must
        // already be found.
        setClickListeners();
        initExtra();
    }

    private void initExtra(){

    }
    private void setClickListeners(){
        headImg.setOnClickListener(this);
        addButton.setOnClickListener(this);
        lockSwitch.setOnClickListener(this);
        vipValidityTv.setOnClickListener(this);
    }

    /**
     * true hides the add button and shows the info panel. false does the reverse and also resets
     * the head image to the default picture, used as placeholder and error image too, so an
     * earlier avatar does not stay visible.
     */
    public void setShowInfo(boolean isShown){
        if (isShown){
            addButton.setVisibility(GONE);
            infoLayout.setVisibility(VISIBLE);
        }else {
            Picasso.with(context).load(R.mipmap.user_default_head).placeholder(R.mipmap.user_default_head).error(R.mipmap.user_default_head).into(headImg);
            addButton.setVisibility(VISIBLE);
            infoLayout.setVisibility(GONE);

        }
    }

    @Override
    public void onClick(View v) {
        // Ids other than the four registered ones fall through the switch with no effect.
        if (listener != null) {
            switch (v.getId()){
                case R.id.add_dev_btn:
                    listener.onAddClick();
                    break;
                case R.id.dev_head_img:
                    listener.onHeadClick();
                    break;
                case R.id.dev_lock_sv:
                    listener.onLockClick();
                    break;
                case R.id.dev_vip_validity_tv:
                    listener.onVipClick();
                    break;

            }


        }


    }

    /**
     * One callback per clickable child; implementations receive no view or state, only which child
     * was tapped.
     */
    public interface OnDevSwitchClickListener {

        void onAddClick();
        void onHeadClick();
        void onLockClick();
        void onVipClick();

    }

}
