package com.melderio.mihome.ui.chatui.adapter;

import android.support.v4.view.ViewPager;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * Pages are the given views themselves. Each view is added to the pager when its page is
 * requested.
 */
public class ViewPagerAdapter<T extends View> extends PagerAdapter {

	private List<T> views;


	public ViewPagerAdapter(List<T> views) {
		this.views = views;
	}


	@Override
	public int getCount() {


		return views.size();
	}


	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// The page's own view is removed: after a refresh the list holds new views, and removing
		// views.get(position) would leave the old page in the pager.
		((ViewPager) container).removeView((View) object);
	}


	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		((ViewPager) container).addView(views.get(position));
		return views.get(position);
	}

	/**
	 * Since every page reports POSITION_NONE, a data change drops and rebuilds all pages.
	 */
	@Override
	public int getItemPosition(Object object) {
		// POSITION_NONE
		return -2;
	}


	@Override
	public boolean isViewFromObject(View arg0, Object arg1) {
		return arg0 == arg1;
	}

}
