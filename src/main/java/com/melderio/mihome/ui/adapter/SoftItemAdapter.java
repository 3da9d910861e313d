/*
 * Drives a RecyclerView of installed-app rows, each with an icon, a name, a type label, an on/off
 * switch and a delete menu. The adapter runs in one of two modes fixed at construction. Manage
 * mode shows each app's lock state and keeps five fixed packages on a locked, always-on switch.
 * The other mode shows each app's availability and labels the delete menu either delete or
 * uninstall. Switch toggles and delete taps go through the optional SoftItemListener with the
 * holder's current adapter position, so callers get the right row even after items shift.
 */
package com.melderio.mihome.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melderio.mihome.R;
import com.melderio.mihome.bean.SoftItemBean;
import com.melderio.mihome.ui.view.SwitchButton;
import com.melderio.mihome.util.FileUploader;
import com.melderio.mihome.util.TimeUtils;
import com.melderio.mihome.util.image.ImageLoader;

import java.util.List;

public class SoftItemAdapter extends RecyclerView.Adapter<SoftItemAdapter.SoftViewHolder>{

    private Context context;
    private List<SoftItemBean> softItems;
    /**
     * Set once in the constructor; it decides which switch each row shows and which bean field
     * that switch reflects.
     */
    private boolean manageMode;

    public SoftItemAdapter(Context context, List<SoftItemBean> softItems, boolean manageMode) {
        super();

        this.context = context;
        this.softItems = softItems;
        this.manageMode = manageMode;
    }

    @Override
    public void onBindViewHolder(SoftViewHolder holder, int position) {

        bindSoft(holder, position);
    }

    @Override
    public SoftViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        return inflateView(parent, viewType);
    }

    public void setListener(SoftItemListener listener) {
        this.listener = listener;
    }

    /**
     * May stay null, in which case delete taps and switch toggles do nothing.
     */
    private SoftItemListener listener;


    /**
     * Looks up the row's child views once and listens for taps on the delete menu itself.
     */
    class SoftViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{

        private ImageView iconView;
        private TextView nameView;
        private SwitchButton normalSwitch;
        private SwitchButton availableSwitch;
        private TextView stateView;
        private TextView deleteView;
        private LinearLayout deleteMenu;


        public SoftViewHolder(View itemView) {
            super(itemView);

            iconView = (ImageView) itemView.findViewById(R.id.soft_img_iv);
            nameView = (TextView) itemView.findViewById(R.id.soft_name_tv);
            normalSwitch = (SwitchButton) itemView.findViewById(R.id.soft_available_normal_btn);
            availableSwitch = (SwitchButton) itemView.findViewById(R.id.soft_available_btn);
            stateView = (TextView) itemView.findViewById(R.id.soft_state_tv);
            deleteMenu = (LinearLayout) itemView.findViewById(R.id.swipe_delete_menu);
            deleteView = (TextView) itemView.findViewById(R.id.swipe_delete_tv);
            deleteMenu.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {

            if(listener == null) return;

            if(v.getId() == R.id.swipe_delete_menu){  //删除
                // getAdapterPosition gives the row's current place in the data, not the position
                // it was bound at.
                listener.onItemDelete(getAdapterPosition());
            }
        }
    }

    public interface SoftItemListener{

        void onItemDelete(int position);
        void onCheckedChanged(SwitchButton switchButton, int position, boolean check);
    }

    /**
     * Inflates with the parent's context and does not attach the view, leaving the attach to the
     * RecyclerView.
     */
    public SoftViewHolder inflateView(ViewGroup parent, int viewType){

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.soft_one_item, parent, false);

        return new SoftViewHolder(view);
    }

    public void bindSoft(final SoftViewHolder holder, int position){

        SoftItemBean bean = softItems.get(position);

        holder.nameView.setText(bean.getSoftName());
        String iconUrl = bean.getSoftImg();

        int appType = bean.getIsSystem();

        ImageLoader.getInstance().loadRoundedWithBackground(this.context, holder.iconView, FileUploader.buildUrl(iconUrl));

        String type = null;
        // Type 0 gives the unknown label, and types 1 and 2 both give the system label.
        if(appType == 0){
            type = context.getResources().getString(R.string.soft_unknown_txt);
        }else if(appType == 1){
            type = context.getResources().getString(R.string.soft_system_txt);
        } else if(appType == 2){
            type = context.getResources().getString(R.string.soft_system_txt);
        }

        TimeUtils.formatDuration(bean.getRunTime());

        holder.stateView.setText(Html.fromHtml(type));

        holder.availableSwitch.setEnableEffect(false);

        String softPkg = bean.getSoftPagName();

        if(manageMode){


            // These five packages get a checked, disabled switch in place of the lock switch, so
            // they cannot be toggled from this screen.
            if("com.melderio.family".equals(softPkg) || "com.android.deskclock".equals(softPkg)
                    || "com.adobe.flashplayer".equals(softPkg) || "cn.netin.flashbrowser".equals(softPkg)
                    || "org.videolan.vlc".equals(softPkg)){  //这些应用不允许禁用
                holder.normalSwitch.setVisibility(View.VISIBLE);
                holder.availableSwitch.setVisibility(View.GONE);

                holder.normalSwitch.setChecked(true);
                holder.normalSwitch.setEnabled(false);
            }else{  //可以禁用

                holder.normalSwitch.setVisibility(View.GONE);
                holder.availableSwitch.setVisibility(View.VISIBLE);
                holder.availableSwitch.setEnabled(true);
                // A lock value of 0 shows the switch off; any other value shows it on.
                if(bean.getAvaliableLock()==0){
                    holder.availableSwitch.setChecked(false);
                }else{
                    holder.availableSwitch.setChecked(true);
                }
            }

        }else{

            // Packages whose name contains this fragment get the delete label; all others get the
            // uninstall label.
            if(softPkg.contains("com.tencent.mm.appbrand")){
                holder.deleteView.setText(context.getResources().getString(R.string.delete_txt));
            }else{
                holder.deleteView.setText(context.getResources().getString(R.string.un_install_txt));
            }

            holder.availableSwitch.setCheckedColor(context.getResources().getColor(R.color.colorSkyBlue));

            // The sense is the reverse of the lock field: availability 0 shows the switch on, and
            // any other value shows it off.
            if(bean.getAvailable()==0){
                holder.availableSwitch.setChecked(true);
            }else{
                holder.availableSwitch.setChecked(false);
            }
        }

        // The listener is attached after the checked state is applied, and it reads the position
        // at toggle time. NO_POSITION means the row is being removed or has not been laid out yet,
        // so the event is dropped.
        holder.availableSwitch.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                if(listener != null){
                    int position = holder.getAdapterPosition();

                    if(position == RecyclerView.NO_POSITION) return;
                    listener.onCheckedChanged(view, holder.getAdapterPosition(), isChecked);
                }

            }
        });

    }

    @Override
    public int getItemCount() {
        return softItems.size();
    }
}
