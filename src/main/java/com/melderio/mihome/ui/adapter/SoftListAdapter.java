/*
 * Drives a RecyclerView whose flat items list mixes String section headers, SoftGroupBean group
 * rows and SoftItemBean app rows. getItemViewType maps each element to one of four view type
 * codes, and onCreateViewHolder inflates the matching layout. Group rows build a grid icon by
 * matching the group's comma-separated package names against the current device's SoftItemBean
 * records in the greenDAO database. App rows show an icon, a system label, run time and an
 * availability switch. User actions are reported, not applied: switch touches, row clicks and
 * delete-menu clicks go to SoftActionListener with a type code (1 for app rows, 2 for groups), and
 * long presses go to OnItemLongClickListener.
 */
package com.melderio.mihome.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melderio.mihome.R;
import com.melderio.mihome.application.DaemonApplication;
import com.melderio.mihome.base.DatabaseManager;
import com.melderio.mihome.bean.SoftGroupBean;
import com.melderio.mihome.bean.SoftItemBean;
import com.melderio.mihome.greendao.gen.DaoSession;
import com.melderio.mihome.greendao.gen.SoftItemBeanDao;
import com.melderio.mihome.ui.view.SwitchButton;
import com.melderio.mihome.ui.view.combine.CombineImage;
import com.melderio.mihome.ui.view.combine.layout.GridIconLayout;
import com.melderio.mihome.util.FileUploader;
import com.melderio.mihome.util.TimeUtils;
import com.melderio.mihome.util.image.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class SoftListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<Object> items;

    private List<SoftItemBean> softItems;

    /**
     * Scratch list that loadIcons refills for each group row and onBindViewHolder reads right
     * afterwards. It is shared across bindings, so it only ever holds the URLs of the most
     * recently bound group.
     */
    private List<String> iconPaths;

    private Context context;

    private SoftActionListener actionListener;

    /**
     * Obtained once in the constructor from DatabaseManager's session. Every group binding queries
     * through it.
     */
    private SoftItemBeanDao softItemDao;

    private OnItemLongClickListener longClickListener;

    private boolean switchChecked;

    /**
     * Only decides whether the WeChat row's arrow shows the up or the down icon, and starts true.
     * setExpanded does not notify the adapter, so a change shows only after that row is rebound.
     */
    private boolean expanded = true;


    public SoftListAdapter(List<Object> items, List<SoftItemBean> softItems, Context context) {
        this.items = items;
        this.softItems = softItems;
        this.context = context;
        this.iconPaths = new ArrayList<>();
        DaoSession session = DatabaseManager.getInstance().getDaoSession();
        softItemDao = session.getSoftItemBeanDao();
    }

    public boolean isExpanded() {
        return expanded;
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    public void setActionListener(SoftActionListener listener) {
        this.actionListener = listener;
    }

    public void setLongClickListener(OnItemLongClickListener longClickListener) {
        this.longClickListener = longClickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // View type codes: 0 is a header text, 1 an ordinary app row, 2 a group row, and 3 a
        // mini-program app row. Types 1 and 3 share SoftItemViewHolder but inflate different
        // layouts. Any other code returns null.
        if (viewType == 0) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.soft_type_item, parent, false);
            return new TypeViewHolder(view);
        } else if (viewType == 2) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.soft_group_item, parent, false);
            return new GroupViewHolder(view);
        } else if (viewType == 1) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.soft_one_item, parent, false);
            return new SoftItemViewHolder(view);
        } else if (viewType == 3) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.soft_brand_item, parent, false);
            return new SoftItemViewHolder(view);
        }
        return null;
    }

    /**
     * For each package name in the group, in order, this adds one URL for every device record with
     * that package. A package with no record adds nothing, and duplicate records add duplicate
     * URLs. The query loads all records for the current device id on every call.
     */
    private void loadIcons(String group) {
        iconPaths.clear();
        ArrayList<String> packages = splitToList(group);
        List<SoftItemBean> datas = softItemDao.queryBuilder().where(
                SoftItemBeanDao.Properties.DeviceId.eq(
                        DaemonApplication.getInstance().getDevId())).list();
        if (datas != null | datas.size() > 0) {
            //item到组的包名的映射
            for (String packagName : packages) {
                for (SoftItemBean bean : datas) {
                    if (packagName.equals(bean.getSoftPagName())) {
                        iconPaths.add(FileUploader.buildUrl(bean.getSoftImg()));
                    }
                }
            }
        }
    }

    /**
     * Splits on commas without trimming, so "a, b" yields "a" and " b". An empty string yields one
     * empty entry.
     */
    private ArrayList<String> splitToList(String value) {
        ArrayList<String> values = new ArrayList<>();
        String[] sp = value.split(",");
        for (String s : sp) {
            values.add(s);
        }
        return values;
    }

    /**
     * Returns a new array holding the first limit entries. limit must not exceed values.length, or
     * arraycopy throws.
     */
    private String[] copyPrefix(String[] values, int limit) {
        String[] subArray = new String[limit];
        System.arraycopy(values, 0, subArray, 0, limit);
        return subArray;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof GroupViewHolder) {
            GroupViewHolder groupHolder = (GroupViewHolder) holder;
            SoftGroupBean bean = (SoftGroupBean) items.get(position);
            // Status 0 unchecks the switch and 1 checks it. Any other value leaves whatever state
            // the recycled holder already had.
            int status = bean.getStatus();
            if (status == 0) {
                groupHolder.groupSwitch.setChecked(false);
            } else if (status == 1) {
                groupHolder.groupSwitch.setChecked(true);
            }
            loadIcons(bean.getPackageName());
            if (iconPaths.size() > 0) {
                String[] values = iconPaths.toArray(new String[iconPaths.size()]);
                // At most nine icons go into the combined image. For example, 12 matched URLs are
                // cut to the first 9, while 4 stay at 4.
                int limit = values.length <= 9 ? values.length : 9;
                CombineImage.init(context).setLayoutManager(new GridIconLayout()).setSize(45).setGap(3).setUrls(copyPrefix(values, limit))
                        .setImageView(groupHolder.groupIcon).build();
            } else {
                // With no matched icon, the group name picks a bundled image: "游戏" maps to ic_game
                // and "娱乐" to ic_joy. For any other name the icon view is not touched.
                int color = -1;
                switch (bean.getGroupName()) {
                    case "游戏":
                        color = 0;
                        break;
                    case "娱乐":
                        color = 1;
                        break;
                }
                switch (color) {
                    case 0:
                        ImageLoader.getInstance().loadResource(context, groupHolder.groupIcon, R.mipmap.ic_game);
                        break;
                    case 1:
                        ImageLoader.getInstance().loadResource(context, groupHolder.groupIcon, R.mipmap.ic_joy);
                        break;
                }
            }
            groupHolder.titleView.setText(bean.getGroupName());
            // The touch listener for a group switch carries type 2 and the position bound here.
            groupHolder.groupSwitch.setOnTouchListener(new SwitchTouchListener(groupHolder.groupSwitch, position, 2));
        } else if (holder instanceof TypeViewHolder) {
            TypeViewHolder typeViewHolder = (TypeViewHolder) holder;
            typeViewHolder.typeView.setText((String) items.get(position));
            // The header text decides the right-hand legend. The "分类分时段管控" section shows "不管控|管控",
            // and every other header shows "禁用|可用".
            if (typeViewHolder.typeView.getText().toString().trim().equals("分类分时段管控")) {
                typeViewHolder.typeRightView.setText("不管控|管控");
            } else {
                typeViewHolder.typeRightView.setText("禁用|可用");
            }
        } else if (holder instanceof SoftItemViewHolder) {
            SoftItemViewHolder itemViewHolder = (SoftItemViewHolder) holder;
            SoftItemBean bean = (SoftItemBean) items.get(position);
            String name = bean.getSoftName();
            String packageName = bean.getSoftPagName();
            String icon = bean.getSoftImg();
            int isSystem = bean.getIsSystem();
            String url = FileUploader.buildUrl(icon);
            String system = null;
            ImageLoader.getInstance().loadRoundedWithBackground(context, itemViewHolder.iconView, url);
            // isSystem 0 and 2 show the switch and 1 hides it. Values 1 and 2 both use the
            // soft_system_txt label, and 0 uses soft_unknown_txt. Any other value leaves the label
            // and the switch visibility unchanged.
            switch (isSystem) {
                case 0:
                    system = context.getResources().getString(R.string.soft_unknown_txt);
                    itemViewHolder.availableSwitch.setVisibility(View.VISIBLE);
                    break;
                case 1:
                    itemViewHolder.availableSwitch.setVisibility(View.GONE);
                    system = context.getResources().getString(R.string.soft_system_txt);
                    break;
                case 2:
                    system = context.getResources().getString(R.string.soft_system_txt);
                    itemViewHolder.availableSwitch.setVisibility(View.VISIBLE);
                    break;
                default:
                    break;
            }

            // Mini-program entries (package containing com.tencent.mm.appbrand) get the delete
            // label and no long-press handler or background change. All other rows get the
            // uninstall label, a long-press handler when one is set, and a top or bottom line
            // background chosen by isTop.
            if (packageName.contains("com.tencent.mm.appbrand")) {
                itemViewHolder.deleteView.setText(context.getResources().getString(R.string.delete_txt));
            } else {
                itemViewHolder.deleteView.setText(context.getResources().getString(R.string.un_install_txt));
                if (longClickListener != null) {
                    itemViewHolder.containerView.setOnLongClickListener(new View.OnLongClickListener() {
                        @Override
                        public boolean onLongClick(View v) {
                            longClickListener.onItemLongClick(v, position);
                            return true;
                        }
                    });
                }
                if (bean.getIsTop()) {
                    itemViewHolder.containerView.setBackground(context.getResources().getDrawable(R.drawable.top_line_bg));
                } else {
                    itemViewHolder.containerView.setBackground(context.getResources().getDrawable(R.drawable.down_line_bg));
                }
            }

            //使用时长
            int runTime = bean.getRunTime();
            // Built as HTML so the duration can be coloured. Html.fromHtml turns the font tag into
            // a styled span around the text that TimeUtils.formatDuration produced.
            String stateContent = system + " | 已使用" + "<font color='#3acbb1'>" + TimeUtils.formatDuration(runTime) + "</font>";
            itemViewHolder.stateView.setText(Html.fromHtml(stateContent));

            int available = bean.getAvailable();
            itemViewHolder.availableSwitch.setEnableEffect(false);
            // available 0 means the switch is on, and any other value turns it off. This is the
            // reverse of the gprs flag's sense in MobileDataAdapter.
            if (available == 0) {
                itemViewHolder.availableSwitch.setChecked(true);
            } else {
                itemViewHolder.availableSwitch.setChecked(false);
            }
            // The touch listener for an app-row switch carries type 1 and the position bound here.
            itemViewHolder.availableSwitch.setOnTouchListener(new SwitchTouchListener(itemViewHolder.availableSwitch, position, 1));

            switchChecked = itemViewHolder.availableSwitch.isChecked();

            // The WeChat row gets a visible arrow and a suffix on its name, with the arrow
            // direction taken from expanded. Every other row hides the arrow.
            if (bean.getSoftPagName().equals("com.tencent.mm")) {
                itemViewHolder.arrowView.setVisibility(View.VISIBLE);
                name += "(点击查看小程序)";
                if (expanded) {
                    itemViewHolder.arrowView.setImageResource(R.mipmap.ic_up);
                } else {
                    itemViewHolder.arrowView.setImageResource(R.mipmap.ic_down);
                }
            } else {
                itemViewHolder.arrowView.setVisibility(View.GONE);
            }
            itemViewHolder.nameView.setText(name);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Classification order: SoftItemBean rows split on whether the package contains
        // com.tencent.mm.appbrand (3) or not (1), then SoftGroupBean (2), then String (0).
        // Anything else falls back to RecyclerView's default type of 0.
        if (items.get(position) instanceof SoftItemBean &&
                !((SoftItemBean) items.get(position)).getSoftPagName().contains("com.tencent.mm.appbrand")) {
            return 1;
        } else if (items.get(position) instanceof SoftItemBean &&
                ((SoftItemBean) items.get(position)).getSoftPagName().contains("com.tencent.mm.appbrand")) {
            return 3;
        } else if (items.get(position) instanceof SoftGroupBean) {
            return 2;
        } else if (items.get(position) instanceof String) {
            return 0;
        }
        return super.getItemViewType(position);
    }

    private class TypeViewHolder extends RecyclerView.ViewHolder {

        private TextView typeView;

        private TextView typeRightView;

        private TypeViewHolder(View view) {
            super(view);
            typeView = (TextView) view.findViewById(R.id.item_type_tv);
            typeRightView = (TextView) view.findViewById(R.id.item_type_tv_right);
        }
    }

    /**
     * Used for both view types 1 and 3, so it serves both soft_one_item and soft_brand_item.
     */
    private class SoftItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private ImageView iconView;

        private TextView nameView;

        private SwitchButton availableSwitch;

        private TextView stateView;

        private LinearLayout deleteMenu;

        private TextView deleteView;

        private RelativeLayout containerView;

        private ImageView arrowView;


        private SoftItemViewHolder(View view) {
            super(view);
            iconView = (ImageView) view.findViewById(R.id.soft_img_iv);
            nameView = (TextView) view.findViewById(R.id.soft_name_tv);
            availableSwitch = (SwitchButton) view.findViewById(R.id.soft_available_btn);
            stateView = (TextView) view.findViewById(R.id.soft_state_tv);
            deleteMenu = (LinearLayout) view.findViewById(R.id.swipe_delete_menu);
            deleteView = (TextView) view.findViewById(R.id.swipe_delete_tv);
            containerView = (RelativeLayout) view.findViewById(R.id.soft_item_container);
            arrowView = (ImageView) view.findViewById(R.id.soft_item_arrow);

            // containerView is null-checked but deleteMenu is not, so any layout bound to this
            // holder must contain swipe_delete_menu.
            if (containerView != null) {
                containerView.setOnClickListener(this);
            }

            deleteMenu.setOnClickListener(this);

        }

        /**
         * Dispatches by view id. A container click reports the switch's current state with type 1,
         * and a delete-menu click reports the menu with type 1. getAdapterPosition gives the
         * position at click time, not at binding time.
         */
        @Override
        public void onClick(View v) {
            if (actionListener != null) {
                switch (v.getId()) {
                    case R.id.soft_item_container:
                        actionListener.onSwitchChanged(availableSwitch.isChecked(), 1, getAdapterPosition());
                        break;
                    case R.id.swipe_delete_menu:
                        actionListener.onMenuClick(getAdapterPosition(), 1);
                        break;
                }
            }


        }
    }

    /**
     * Group row holder. It reports clicks to the same listener as app rows, but with type 2.
     */
    public class GroupViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private ImageView groupIcon;

        private TextView titleView;

        private SwitchButton groupSwitch;

        private RelativeLayout groupRoot;

        private LinearLayout deleteMenu;

        private GroupViewHolder(View view) {
            super(view);
            groupIcon = (ImageView) view.findViewById(R.id.soft_group_iv);
            titleView = (TextView) view.findViewById(R.id.soft_group_title_tv);
            groupSwitch = (SwitchButton) view.findViewById(R.id.soft_available_btn);
            groupRoot = (RelativeLayout) view.findViewById(R.id.soft_group_root);
            deleteMenu = (LinearLayout) view.findViewById(R.id.swipe_delete_menu);

            groupRoot.setOnClickListener(this);

            deleteMenu.setOnClickListener(this);
        }

        /**
         * Same dispatch as for app rows. A root click passes the group switch's current state, and
         * a delete-menu click passes the position, both with type 2.
         */
        @Override
        public void onClick(View v) {
            if (actionListener != null) {
                switch (v.getId()) {
                    case R.id.soft_group_root:
                        actionListener.onSwitchChanged(groupSwitch.isChecked(), 2, getAdapterPosition());
                        break;
                    case R.id.swipe_delete_menu:
                        actionListener.onMenuClick(getAdapterPosition(), 2);
                        break;
                }
            }
        }
    }

    /**
     * Reports a switch touch when the finger lifts. It passes the negation of the switch's current
     * checked state, together with the position and type stored when the row was bound. A stored
     * position of 0 is never reported.
     */
    private class SwitchTouchListener implements View.OnTouchListener {
        private SwitchButton switchButton;

        private int position;

        private int type;

        public SwitchTouchListener(SwitchButton switchButton, int position, int type) {
            this.switchButton = switchButton;
            this.position = position;
            this.type = type;
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            if (event.getActionMasked() == MotionEvent.ACTION_UP) {
                if (position > 0) {
                    actionListener.onTouchSwitch(!switchButton.isChecked(), position, type);
                }
            }
            // Returning false lets the switch still receive and handle the touch itself.
            return false;
        }

    }

    /**
     * onTouchSwitch and onSwitchChanged take their type and position arguments in opposite orders.
     * type is 1 for app rows and 2 for group rows.
     */
    public interface SoftActionListener {
        void onTouchSwitch(boolean checked, int position, int type);

        void onSwitchChanged(boolean checked, int type, int position);

        void onMenuClick(int position, int type);

    }

    public interface OnItemLongClickListener {
        void onItemLongClick(View view, int position);
    }
}
