/*
 * Supplies a three-page ViewPager whose pages each hold seven day toggles. All pages share one map
 * of day states, keyed 0 for Sunday through 6 for Saturday. The constructor fills that map from an
 * encoded week mode through initWeekDays. Tapping a day flips both the view and the map, and
 * dispatchModeChanged then reports which pattern the days now form. refreshWeekState replaces the
 * map with a page's preset (every day, Monday to Friday, or the weekend) and repaints that page's
 * cached views, while getSelectedDays reads the same map back as a list of day numbers.
 */
package com.melderio.mihome.ui.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melderio.mihome.R;
import com.melderio.mihome.util.FreqUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WeekPagerAdapter extends PagerAdapter{

    private List<String> weekLabels;
    private Context context;
    private WeekModeListener listener;

    /**
     * Holds each inflated page by position so refreshWeekState can reach its day views. Entries
     * are written in instantiateItem and are never removed.
     */
    private HashMap<Integer, View> viewCache = new HashMap<>();

    /**
     * Must hold all seven keys, 0 to 6, before any page is built or a mode is dispatched, because
     * each lookup is unboxed to a boolean. initWeekDays fills all seven keys, and refreshWeekState
     * does too for positions 0 to 2.
     */
    private Map<Integer, Boolean> dayStates;

    public WeekPagerAdapter(Context context, List<String> weekLabels, int weekMode){
        super();
        this.context = context;
        this.weekLabels = weekLabels;

        // The listener is still null at this point, so the mode computed during this call is not
        // reported. Calling initWeekDays again after setListener delivers the starting mode.
        initWeekDays(weekMode);

    }

    public void setListener(WeekModeListener listener) {
        this.listener = listener;
    }

    public interface WeekModeListener{

        void onModeChanged(int mode);  //当前的星期时间模式
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {

        // instantiateItem returns the page view itself as its key, so an identity comparison is
        // enough.
        return view == object;
    }

    @Override
    public CharSequence getPageTitle(int position) {

        // weekLabels needs at least three entries, one for each page.
        return weekLabels.get(position);
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {

        // With a null root the layout's own root layout parameters are not applied; the view is
        // attached only by the addView call below.
        View view = LayoutInflater.from(context).inflate(R.layout.week_switch_layout, null);

        final TextView mondayView = (TextView) view.findViewById(R.id.monday_tv);
        final TextView tuesdayView = (TextView) view.findViewById(R.id.tuesday_tv);
        final TextView wednesdayView = (TextView) view.findViewById(R.id.wednesday_tv);
        final TextView thursdayView = (TextView) view.findViewById(R.id.thursday_tv);
        final TextView fridayView = (TextView) view.findViewById(R.id.friday_tv);
        final TextView saturdayView = (TextView) view.findViewById(R.id.saturday_tv);
        final TextView sundayView = (TextView) view.findViewById(R.id.sunday_tv);

        // Each page starts from the shared map, so a page built after taps on another page shows
        // those taps.
        mondayView.setSelected(dayStates.get(1));
        tuesdayView.setSelected(dayStates.get(2));
        wednesdayView.setSelected(dayStates.get(3));
        thursdayView.setSelected(dayStates.get(4));
        fridayView.setSelected(dayStates.get(5));
        saturdayView.setSelected(dayStates.get(6));
        sundayView.setSelected(dayStates.get(0));

        // Each day listener toggles its own view and the matching map key, then reports the new
        // pattern. The other six days follow the same form with their own keys.
        mondayView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if(mondayView.isSelected()){
                    mondayView.setSelected(false);
                    dayStates.put(1,false);
                }else{
                    mondayView.setSelected(true);
                    dayStates.put(1,true);
                }
                dispatchModeChanged();

            }
        });

        tuesdayView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if(tuesdayView.isSelected()){
                    tuesdayView.setSelected(false);
                    dayStates.put(2,false);
                }else{
                    tuesdayView.setSelected(true);
                    dayStates.put(2,true);

                }

                dispatchModeChanged();


            }
        });

        wednesdayView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if(wednesdayView.isSelected()){
                    wednesdayView.setSelected(false);
                    dayStates.put(3,false);
                }else{
                    wednesdayView.setSelected(true);
                    dayStates.put(3,true);
                }

                dispatchModeChanged();

            }
        });

        thursdayView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if(thursdayView.isSelected()){
                    thursdayView.setSelected(false);
                    dayStates.put(4,false);
                }else{
                    thursdayView.setSelected(true);
                    dayStates.put(4,true);
                }

                dispatchModeChanged();

            }
        });

        fridayView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if(fridayView.isSelected()){
                    fridayView.setSelected(false);
                    dayStates.put(5,false);
                }else{
                    fridayView.setSelected(true);
                    dayStates.put(5,true);
                }

                dispatchModeChanged();

            }
        });

        saturdayView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if(saturdayView.isSelected()){
                    saturdayView.setSelected(false);
                    dayStates.put(6,false);
                }else{
                    saturdayView.setSelected(true);
                    dayStates.put(6,true);
                }

                dispatchModeChanged();

            }
        });

        sundayView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if(sundayView.isSelected()){
                    sundayView.setSelected(false);
                    dayStates.put(0,false);
                }else{
                    sundayView.setSelected(true);
                    dayStates.put(0,true);
                }

                dispatchModeChanged();

            }
        });

        container.addView(view);
        // Overwrites any earlier entry for this position, so the cache points at the most recently
        // built view.
        viewCache.put(position, view);

        return view;
    }

    /**
     * Resets the shared map to the preset for the given page and repaints only that page's cached
     * view. It does not report a mode change.
     */
    public void refreshWeekState(int position){

        com.orhanobut.logger.Logger.d("---------" + position);

        // If no page has been built yet there is nothing to repaint, and the map keeps its old
        // contents.
        if(viewCache.size() == 0) return;

        View view = viewCache.get(position);

        final TextView mondayView = (TextView) view.findViewById(R.id.monday_tv);
        final TextView tuesdayView = (TextView) view.findViewById(R.id.tuesday_tv);
        final TextView wednesdayView = (TextView) view.findViewById(R.id.wednesday_tv);
        final TextView thursdayView = (TextView) view.findViewById(R.id.thursday_tv);
        final TextView fridayView = (TextView) view.findViewById(R.id.friday_tv);
        final TextView saturdayView = (TextView) view.findViewById(R.id.saturday_tv);
        final TextView sundayView = (TextView) view.findViewById(R.id.sunday_tv);

        dayStates = new HashMap<>();

        // Only positions 0 to 2 fill the map, matching the three pages from getCount.
        switch (position){

            case 0:  //全部

                dayStates.put(0, true);  //周日

                dayStates.put(1, true);
                dayStates.put(2, true);
                dayStates.put(3, true);
                dayStates.put(4, true);
                dayStates.put(5, true);

                dayStates.put(6, true); //周六

                break;

            case 1:  //周一--周五

                dayStates.put(0, false);  //周日

                dayStates.put(1, true);
                dayStates.put(2, true);
                dayStates.put(3, true);
                dayStates.put(4, true);
                dayStates.put(5, true);

                dayStates.put(6, false); //周六

                break;
            case 2:   //周六、日

                dayStates.put(0, true);  //周日

                dayStates.put(1, false);
                dayStates.put(2, false);
                dayStates.put(3, false);
                dayStates.put(4, false);
                dayStates.put(5, false);

                dayStates.put(6, true); //周六

                break;
        }

        com.orhanobut.logger.Logger.d("----" + dayStates.get(1));

        mondayView.setSelected(dayStates.get(1));
        tuesdayView.setSelected(dayStates.get(2));
        wednesdayView.setSelected(dayStates.get(3));
        thursdayView.setSelected(dayStates.get(4));
        fridayView.setSelected(dayStates.get(5));
        saturdayView.setSelected(dayStates.get(6));
        sundayView.setSelected(dayStates.get(0));


    }

    /**
     * Classifies the seven states into a mode code: 0 for every day, 2 for only Saturday and
     * Sunday, 1 for only Monday to Friday, and -1 for any other pattern. For example, Monday to
     * Friday on with both weekend days off gives 1, and turning Saturday on as well gives -1. The
     * three patterns cannot overlap, so the order of the checks does not change the result.
     */
    private void dispatchModeChanged(){

        if(listener == null) return;

        boolean isAll = dayStates.get(1) && dayStates.get(2) && dayStates.get(3) &&
                dayStates.get(4) && dayStates.get(5) && dayStates.get(6) && dayStates.get(0);

        boolean isWeekEnd = !dayStates.get(1) && !dayStates.get(2) && !dayStates.get(3) &&
                !dayStates.get(4) && !dayStates.get(5) && dayStates.get(6) && dayStates.get(0);

        boolean isWorkday = dayStates.get(1) && dayStates.get(2) && dayStates.get(3) &&
                dayStates.get(4) && dayStates.get(5) && !dayStates.get(6) && !dayStates.get(0);


        if(isAll){
            listener.onModeChanged(0);
        }else if(isWeekEnd){
            listener.onModeChanged(2);
        }else if(isWorkday){
            listener.onModeChanged(1);
        }else{
            listener.onModeChanged(-1);
        }

    }

    /**
     * Clears all seven days, then sets each day number that FreqUtils.toPowersOfTwo returns for
     * the mode. Only returned values from 0 to 6 mark a day; any other value is ignored. It
     * finishes by reporting the resulting mode if a listener is set.
     */
    public void initWeekDays(int weekMode){

        dayStates = new HashMap<>();
        dayStates.put(0,false); //周日
        dayStates.put(1,false);
        dayStates.put(2,false);
        dayStates.put(3,false);
        dayStates.put(4,false);
        dayStates.put(5,false);

        dayStates.put(6,false);

        ArrayList<Integer> selectedDays = FreqUtils.toPowersOfTwo(weekMode);

        for (int i = 0; i < selectedDays.size(); i++) {

            int weekday = selectedDays.get(i);

            switch (weekday){

                case 0:

                    dayStates.put(0, true);
                    break;

                case 1:
                    dayStates.put(1, true);
                    break;
                case 2:
                    dayStates.put(2, true);
                    break;
                case 3:
                    dayStates.put(3, true);
                    break;
                case 4:
                    dayStates.put(4, true);
                    break;
                case 5:
                    dayStates.put(5, true);
                    break;
                case 6:
                    dayStates.put(6, true);
                    break;

            }
        }

        dispatchModeChanged();
    }

    /**
     * 获取选择的日期
     */
    public ArrayList<Integer> getSelectedDays(){

        // Day numbers come out in the map's iteration order, and a map with every day off gives an
        // empty list.
        ArrayList<Integer> selectedDays = new ArrayList<>();

        selectedDays.clear();

        for (Map.Entry<Integer,Boolean> entry: dayStates.entrySet()) {

            boolean selected = entry.getValue();

            if(selected){

                selectedDays.add(entry.getKey());
            }

        }

        return selectedDays;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Only detaches the view; its viewCache entry stays in place.
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        // Fixed at three pages, one for each preset handled in refreshWeekState.
        return 3;
    }
}
