/*
 * Binds a grid of feature tiles, each an ImageTitle with a title, an image resource and a string
 * key, and decorates each tile according to its key. Two keys get a red badge with a count, one
 * key gets an app tag, and most keys are mapped through a key-to-number switch to a showVipTag
 * call. That call shows the VIP tag only when the supported list contains the given value and the
 * device platform is not 3. Badge counts, the supported list and the device are fields set from
 * outside and read during getView, so they take effect on the next bind.
 */
package com.melderio.mihome.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.melderio.mihome.R;
import com.melderio.mihome.bean.DeviceBean;
import com.melderio.mihome.bean.ImageTitle;
import com.melderio.mihome.ui.view.BadgeView;
import com.melderio.mihome.util.NumberConstants;

import java.util.List;

/**
 * <p>Type:com.melderio.mihome.ui.adapter.DeviceGridAdapter</p>
 */
public class DeviceGridAdapter extends BaseAdapter {

    private Context context;
    private List<ImageTitle> items;
    /**
     * Created once in the constructor and shared by every row whose key is new_install_app;
     * showBadge points it at the target view of the row being bound.
     */
    private BadgeView newInstallBadge;  //新安装小红点
    private BadgeView helpInfoBadge;  //帮助信息小红点
    /**
     * Counts shown on the two badges; both start at 0 and change only through their setters.
     */
    private int newInstallCount;
    private int helpInfoCount;
    /**
     * Values that showVipTag looks up; while null, no VIP tag is shown.
     */
    private List<String> supportedItems;
    /**
     * Device whose platform showVipTag checks; while null, no VIP tag is shown.
     */
    private DeviceBean device;

    public DeviceGridAdapter(Context context, List<ImageTitle> items) {
        this.context = context;
        this.items = items;
        this.newInstallBadge = new BadgeView(context);
        this.helpInfoBadge = new BadgeView(context);
    }

    /**
     * This setter and the other plain setters do not call notifyDataSetChanged, so the new value
     * appears only when rows are next bound; setItems is the one setter that refreshes the grid
     * itself.
     */
    public void setNewInstallCount(int newInstallCount) {
        this.newInstallCount = newInstallCount;
    }

    public void setHelpInfoCount(int helpInfoCount) {
        this.helpInfoCount = helpInfoCount;
    }

    public void setSupportedItems(List<String> supportedItems) {
        this.supportedItems = supportedItems;
    }

    /**
     * Replaces the backing list and redraws. The list must not be null, because getCount and
     * getView index it directly.
     */
    public void setItems(List<ImageTitle> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    public void setDevice(DeviceBean device) {
        this.device = device;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        GridViewHolder mHolder;
        // Views are inflated once and their children are cached in a GridViewHolder stored as the
        // tag. Recycled views reuse the holder, which is why target and appTag visibility are
        // reset on each bind below.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_gird_custom, parent, false);
            mHolder = new GridViewHolder();
            mHolder.icon = (ImageView) convertView.findViewById(R.id.item_gird_iv);
            mHolder.title = (TextView) convertView.findViewById(R.id.item_gird_tv);
            mHolder.appTag = (TextView) convertView.findViewById(R.id.item_grid_app_tv);
            mHolder.vipTag = (TextView) convertView.findViewById(R.id.item_grid_vip_tv);
            mHolder.target = convertView.findViewById(R.id.item_gird_target);
            convertView.setTag(mHolder);
        } else {
            mHolder = (GridViewHolder) convertView.getTag();
        }

        ImageTitle mItem = items.get(position);
        mHolder.title.setText(mItem.getTitle());
        mHolder.icon.setImageResource(mItem.getImageId());

        //显示小红点
        mHolder.target.setVisibility(View.GONE);
        // The target is hidden first and then shown only for the two badge keys. getStrIndex must
        // not be null, because equals and the switch below are called on it.
        if (mItem.getStrIndex().equals("new_install_app")) {
            mHolder.target.setVisibility(View.VISIBLE);
            // Sets this row's target on the shared badge and shows the count; for example,
            // newInstallCount 3 shows 3.
            showBadge(mHolder, newInstallCount, newInstallBadge);
        }
        if (mItem.getStrIndex().equals("help_info")) {
            mHolder.target.setVisibility(View.VISIBLE);
            showBadge(mHolder, helpInfoCount, helpInfoBadge);
        }

        // The app tag has an explicit else branch, so a recycled tile always has it cleared unless
        // its key is all_software_app.
        if (mItem.getStrIndex().equals("all_software_app")) {
            mHolder.appTag.setVisibility(View.VISIBLE);
        } else {
            mHolder.appTag.setVisibility(View.GONE);
        }

        // 不在会员列表中的占位键
        Integer noVipKey = 0;
        // count is only a case label for the next switch, not a quantity. Each listed key maps to
        // a number from 0 to 17, and an unlisted key keeps -1, which matches no case below.
        int count = -1;
        switch (mItem.getStrIndex()){
            case "temp_lock":
                count = 1;
                break;
            case "new_install_app":
                count = 2;
                break;
            case "all_software_app":
                count = 3;
                break;
            case "group_software_app":
                count = 4;
                break;
            case "study_mode_enable_lock":
                count = 5;
                break;
            case "net_control":
                count = 6;
                break;
            case "family_number":
                count = 7;
                break;
            case "incoming_call_control":
                count = 8;
                break;
            case "flow_control":
                count = 9;
                break;
            case "eye_guard":
                count = 10;
                break;
            case "fence_protection":
                count = 11;
                break;
            case "help_info":
                count = 12;
                break;
            case "remote_screenshot":
                count = 13;
                break;
            case "walk_not_look":
                count = 14;
                break;
            case "schedule_reminder":
                count = 15;
                break;
            case "other_set":
                count = 16;
                break;
            case "school_info":
                count = 17;
                break;
            case "time_manager":
                count = 0;
                break;
        }
        // Chooses what to pass to showVipTag. Most keys pass a NumberConstants value, eye_guard
        // and other_set pass noVipKey, all_software_app and study_mode_enable_lock hide the tag
        // outright, and temp_lock does nothing. Example: time_manager gives count 0, so showVipTag
        // receives NumberConstants.four.
        switch (count) {
            case 0:
                showVipTag(mHolder, NumberConstants.four);
                break;
            case 1:
                break;
            case 2:
                showVipTag(mHolder, NumberConstants.fourteen);
                break;
            case 3:
                mHolder.vipTag.setVisibility(View.GONE);
                break;
            case 4:
                showVipTag(mHolder, NumberConstants.seven);
                break;
            case 5:
                mHolder.vipTag.setVisibility(View.GONE);
                break;
            case 6:
                showVipTag(mHolder, NumberConstants.two);
                break;
            case 7:
                showVipTag(mHolder, NumberConstants.twentySix);
                break;
            case 8:
                showVipTag(mHolder, NumberConstants.sixteen);
                break;
            case 9:
                showVipTag(mHolder, NumberConstants.seventeen);
                break;
            case 10:
                showVipTag(mHolder, noVipKey);
                break;
            case 11:
                showVipTag(mHolder, NumberConstants.twentyTwo);
                break;
            case 12:
                showVipTag(mHolder, NumberConstants.twentyFour);
                break;
            case 13:
                showVipTag(mHolder, NumberConstants.thirtySeven);
                break;
            case 14:
                showVipTag(mHolder, NumberConstants.thirtyThree);
                break;
            case 15:
                showVipTag(mHolder, NumberConstants.twentyFive);
                break;
            case 16:
                showVipTag(mHolder, noVipKey);
                break;
            case 17:
                showVipTag(mHolder, NumberConstants.thirtyFive);
                break;
        }
        return convertView;
    }

    /**
     * Points the given badge at this row's target view. The left margin of 45 and the text size of
     * 10 are fixed for both badge kinds.
     */
    public void showBadge(GridViewHolder mHolder, int count, BadgeView mBadge) {
        mBadge.setTargetView(mHolder.target);
        mBadge.setBadgeMargin(45, 0, 0, 0);
        mBadge.setTextSize(10.0f);
        mBadge.setBadgeCount(count);
    }

    /**
     * 显示vip标签
     * @param mHolder ViewHolder
     * @param mItem 功能标识
     */
    private void showVipTag(GridViewHolder mHolder, Object mItem) {
        // Three checks must all pass before the platform is read: supportedItems is non-null, it
        // contains mItem by equals, and device is non-null. The tag then shows for any platform
        // other than 3, and any failed check hides it.
        if (supportedItems != null && supportedItems.contains(mItem) && device != null) {
           if (device.getPlatform() != 3) {
               mHolder.vipTag.setVisibility(View.VISIBLE);
           } else {
               mHolder.vipTag.setVisibility(View.GONE);
           }
        } else {
            mHolder.vipTag.setVisibility(View.GONE);
        }
    }

    /**
     * Caches the child views of one tile and is stored as the convertView tag.
     */
    public static class GridViewHolder {
        ImageView icon;
        TextView title, appTag, vipTag;
        View target;
    }
}
