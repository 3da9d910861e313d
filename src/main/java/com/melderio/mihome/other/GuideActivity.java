/*
 * Shows three guide pages in a ViewPager and, from a button on the last page, opens LoginActivity
 * and closes itself. The pages are inflated once in initView and kept in pages, so the adapter
 * only attaches and detaches the same view objects.
 */
package com.melderio.mihome.other;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.melderio.mihome.R;
import com.melderio.mihome.base.BaseActivity;
import com.melderio.mihome.login.ui.LoginActivity;

import java.util.ArrayList;
import java.util.List;

public class GuideActivity extends BaseActivity {

	private Context mContext;
	private ViewPager viewPager;
	private PagerAdapter pagerAdapter;
	private List<View> pages = new ArrayList<>();
	private Button toMainButton;

	@Override
	protected int getLayoutId() {
		return R.layout.activity_guide_layout;
	}

	@Override
	protected void initData() {

	}

	@Override
	protected void initView() {
		this.mContext = this;
		this.viewPager = (ViewPager) findViewById(R.id.view_pager);

		LayoutInflater inflater = LayoutInflater.from(this);
		// Inflated with no parent, so each page stays detached until instantiateItem adds it to
		// the pager.
		View page1 = inflater.inflate(R.layout.guidance01, null);
		View page2 = inflater.inflate(R.layout.guidance02, null);
		View page3 = inflater.inflate(R.layout.guidance03, null);
		pages.add(page1);
		pages.add(page2);
		pages.add(page3);

		pagerAdapter = new PagerAdapter() {
			@Override
			public int getCount() {
				return pages.size();
			}

			@Override
			public boolean isViewFromObject(View view, Object object) {
				// The view itself is the key instantiateItem returns, so identity comparison is
				// enough.
				return view == object;
			}

			@Override
			public Object instantiateItem(ViewGroup container, int position) {
				View view = pages.get(position);
				container.addView(view);
				return view;
			}

			@Override
			public void destroyItem(ViewGroup container, int position, Object object) {
				// Removing the stored view lets the same instance be added again later; adding a
				// view that still has a parent throws.
				container.removeView(pages.get(position));
			}

		};
		viewPager.setAdapter(pagerAdapter);

		// The button is in the third page's layout, so it is looked up on that page rather than on
		// the activity.
		toMainButton = (Button) page3.findViewById(R.id.to_Main);
		toMainButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext, LoginActivity.class);
				startActivity(intent);
				finish();
			}
		});

	}
}
