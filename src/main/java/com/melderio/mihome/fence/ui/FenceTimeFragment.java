/*
 * Edits a fence's name, daily time window and weekday frequency mask. Initial values come from a
 * FenceBean passed in arguments under "FENCE_BEAN"; without one, the window runs from the current
 * time to 23:59 and the mask is 127. The time row opens a PickTimeDialog whose callback rewrites
 * startTime and endTime. The name is committed from the done icon or an IME action. Three preset
 * tabs stay in sync with a WeekPagerAdapter through tab listeners and the adapter's
 * WeekModeListener. A host reads the results through getStartTime, getEndTime, getFenceName and
 * computeFrequency.
 */
package com.melderio.mihome.fence.ui;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.melderio.mihome.R;
import com.melderio.mihome.base.BaseFragment;
import com.melderio.mihome.base.LazyFragment;
import com.melderio.mihome.bean.FenceBean;
import com.melderio.mihome.ui.adapter.WeekPagerAdapter;
import com.melderio.mihome.ui.view.pickdatetime.PickTimeDialog;
import com.melderio.mihome.ui.view.pickdatetime.RangeSelectListener;
import com.melderio.mihome.util.DateUtils;
import com.melderio.mihome.util.FreqUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class FenceTimeFragment extends LazyFragment {

    /**
     * Created by ButterKnife.bind in onCreateView and released in onDestroyView, which nulls the
     * view fields below.
     */
    Unbinder binder;
    LinearLayout fenceTimeLv;
    ImageView editDoneIv;
    TextView fenceTimeTv;
    EditText fenceTitleEt;
    TabLayout mFrequencyTab;
    ViewPager mViewPager;

    private WeekPagerAdapter cycleAdapter;

    /**
     * Captured when the fragment object is built, not when its view is created.
     */
    private String startTime = DateUtils.getCurrentTime();
    private String endTime = "23:59";
    private String fenceName;
    private List<String> frequencyLabels;
    /**
     * Bitmask of days; 127 is the sum of 2^0 through 2^6, i.e. all seven bits. setupFrequencyTabs
     * maps 127, 62 and 65 to preset tabs.
     */
    private int frequency = 127;

    private FenceBean fenceBean;


    /**
     * Rebuilds the mask from the pager's current day selection and stores it. cycleAdapter exists
     * only after setupFrequencyTabs has run, so this must not be called before onCreateView.
     */
    public int computeFrequency()
    {
        frequency = FreqUtils.sumPowers(cycleAdapter.getSelectedDays());
        return frequency;
    }

    /**
     * The bean may be null; onCreateView then keeps the field defaults.
     */
    public static BaseFragment newInstance(FenceBean fenceBean)
    {
        BaseFragment fragment = new FenceTimeFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("FENCE_BEAN", fenceBean);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void init() {

    }

    @Override
    public void loadData() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {

        View view = inflater.inflate(R.layout.fragment_fence_time, container, false);
        binder = ButterKnife.bind(this, view);

        // getArguments() is dereferenced directly, so the fragment must be created through
        // newInstance or otherwise given arguments.
        fenceBean = getArguments().getParcelable("FENCE_BEAN");
        if (fenceBean != null)
        {
            startTime = fenceBean.getStartTime();
            endTime = fenceBean.getEndTime();
            frequency = fenceBean.getFre();
            fenceName = fenceBean.getFenceName();
        }
        // Runs after binding and after the bean's values are copied, because it both uses the
        // views and shows these values.
        setupViews();

        return view;
    }

    @Override
    public void onPause()
    {
        super.onPause();
    }

    @Override
    public void onStop()
    {
        super.onStop();
    }

    @Override
    public void onDestroyView()
    {
        super.onDestroyView();
        // After this, fenceTitleEt is null, and getFenceName falls back to the last committed
        // name.
        binder.unbind();
    }

    private void setupViews()
    {
        fenceTitleEt.setText(fenceName);
        fenceTimeTv.setText(startTime + " - " + endTime);

        fenceTimeLv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                // The listener is attached only to fenceTimeLv, so this case is the one that
                // matches.
                switch (v.getId())
                {
                    case R.id.fence_time_ll:
                        showTimePicker(3);
                        break;
                }
            }
        });

        editDoneIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view)
            {
                commitFenceName();
                // Dropping focus after the commit ends editing; the IME path below commits without
                // clearing focus.
                fenceTitleEt.clearFocus();
            }
        });

        fenceTitleEt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b)
            {
                // 获得焦点重新请求焦点
                if (b == true)
                {
                    fenceTitleEt.requestFocus();
                }
            }
        });

        fenceTitleEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent)
            {
                // IME_NULL covers an Enter key event as well as the done action. Returning true
                // consumes the event so the editor takes no default action.
                if (i == EditorInfo.IME_NULL || i == EditorInfo.IME_ACTION_DONE)
                {
                    commitFenceName();
                    return true;
                }
                else
                {
                    return false;
                }
            }
        });
        setupFrequencyTabs();
    }

    private void showTimePicker(int fragmentMode)
    {
        PickTimeDialog.Builder builder = new PickTimeDialog.Builder(fragmentMode);
        // Both HH:mm strings are parsed to seed the picker with the current window.
        builder.setStartDate(DateUtils.parseTime(startTime));

        builder.setEndDate(DateUtils.parseTime(endTime)).setRangeListener(new RangeSelectListener() {
            @Override
            public void onRangeSelected(Date minDate, Date maxDate)
            {
                // Picked dates are formatted back as 24-hour HH:mm. For example, 8:05 pm becomes
                // "20:05", which keeps the same shape as the defaults and the bean's values.
                startTime = new SimpleDateFormat("HH:mm").format(minDate);
                endTime = new SimpleDateFormat("HH:mm").format(maxDate);
                fenceTimeTv.setText(startTime + " - " + endTime);
            }
        }).show2(activity);
    }

    private void setupFrequencyTabs()
    {
        frequencyLabels = new ArrayList<String>();

        frequencyLabels.add(getResources().getString(R.string.every_day_str));
        frequencyLabels.add(getResources().getString(R.string.school_day_str));
        frequencyLabels.add(getResources().getString(R.string.week_end_str));

        mFrequencyTab.addTab(mFrequencyTab.newTab().setText(frequencyLabels.get(0)));
        mFrequencyTab.addTab(mFrequencyTab.newTab().setText(frequencyLabels.get(1)));
        mFrequencyTab.addTab(mFrequencyTab.newTab().setText(frequencyLabels.get(2)));

        // The adapter receives the initial mask so its pages start with that day selection.
        cycleAdapter = new WeekPagerAdapter(activity, frequencyLabels, frequency);

        // A limit of 3 keeps every page of the three-page pager alive, so day selections are not
        // rebuilt when paging.
        mViewPager.setOffscreenPageLimit(3);

        mViewPager.setAdapter(cycleAdapter);
        // setupWithViewPager rebuilds the tabs from the pager adapter's page titles and links tab
        // selection and page swipes in both directions.
        mFrequencyTab.setupWithViewPager(mViewPager);

        // Preset masks select their tab. Any other mask, for example 3, keeps the default first
        // tab but hides the indicator and greys the text, so no preset looks chosen.
        if (frequency == 127)
        {
            mFrequencyTab.getTabAt(0).select();
        }
        else if (frequency == 65)
        {
            mFrequencyTab.getTabAt(2).select();
        }
        else if (frequency == 62)
        {
            mFrequencyTab.getTabAt(1).select();
        }
        else
        {
            mFrequencyTab.setSelectedTabIndicatorColor(Color.TRANSPARENT);
            mFrequencyTab.setTabTextColors(Color.GRAY, Color.GRAY);
        }

        // Added after the initial selection, so the programmatic selects above do not call
        // refreshWeekState.
        mFrequencyTab.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab)
            {
                // Resets the pager's days to the tab's preset and restores the indicator that a
                // custom mask may have hidden.
                cycleAdapter.refreshWeekState(tab.getPosition());
                mFrequencyTab.setSelectedTabIndicatorColor(ContextCompat.getColor(activity, R.color.colorSkyBlue));
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab)
            {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab)
            {
                // A tab left selected under a custom mask is only reselected; apply its preset
                // unless the pager already shows it.
                int[] presets = {127, 62, 65};
                // presets is indexed by tab position, so its order must match the tabs: 0 is 127,
                // 1 is 62 and 2 is 65.
                if (FreqUtils.sumPowers(cycleAdapter.getSelectedDays()) != presets[tab.getPosition()])
                {
                    cycleAdapter.refreshWeekState(tab.getPosition());
                    mFrequencyTab.setSelectedTabIndicatorColor(ContextCompat.getColor(activity, R.color.colorSkyBlue));
                }
            }
        });
        // Mode -1 hides the indicator and greys the tabs; modes 0 to 2 select the matching tab.
        // That selection fires onTabSelected, or onTabReselected if the tab is already selected.
        cycleAdapter.setListener(new WeekPagerAdapter.WeekModeListener() {
            @Override
            public void onModeChanged(int mode)
            {
                if (mode == -1)
                {
                    mFrequencyTab.setSelectedTabIndicatorColor(Color.TRANSPARENT);
                    mFrequencyTab.setTabTextColors(Color.GRAY, Color.GRAY);
                }
                else if (mode == 0)
                {
                    mFrequencyTab.setSelectedTabIndicatorColor(ContextCompat.getColor(activity, R.color.colorSkyBlue));
                    mFrequencyTab.getTabAt(0).select();
                }
                else if (mode == 1)
                {
                    mFrequencyTab.setSelectedTabIndicatorColor(ContextCompat.getColor(activity, R.color.colorSkyBlue));
                    mFrequencyTab.getTabAt(1).select();
                }
                else if (mode == 2)
                {
                    mFrequencyTab.setSelectedTabIndicatorColor(ContextCompat.getColor(activity, R.color.colorSkyBlue));
                    mFrequencyTab.getTabAt(2).select();
                }
            }
        });

    }

    /**
     * Either the initial value or the last range picked in the dialog.
     */
    public String getStartTime()
    {
        return this.startTime;
    }

    public String getEndTime()
    {
        return this.endTime;
    }

    /**
     * Hides the keyboard using the decor view's window token, then stores the field text as the
     * committed name.
     */
    private void commitFenceName()
    {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null)
        {
            imm.hideSoftInputFromWindow(activity.getWindow().getDecorView().getWindowToken(), 0);
        }
        fenceName = fenceTitleEt.getText().toString();
    }

    public String getFenceName()
    {
        // Live text is returned while the view is bound; after that, the last committed name.
        return fenceTitleEt != null ? fenceTitleEt.getText().toString() : fenceName;
    }
}
