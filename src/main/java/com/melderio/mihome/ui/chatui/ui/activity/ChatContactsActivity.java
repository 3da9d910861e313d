/*
 * Contacts screen with two tabs in a ViewPager, groups first and friends second. initView sets the
 * toolbar title, then takePhoto fills the fragment list and pickImage builds the titles and
 * adapter. takePhoto must run first because the adapter is given that list, and both lists must
 * stay in the same order so each title matches its page.
 */
package com.melderio.mihome.ui.chatui.ui.activity;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.widget.ImageView;
import android.widget.TextView;

import com.melderio.mihome.R;
import com.melderio.mihome.base.BaseActivity;
import com.melderio.mihome.ui.chatui.adapter.FragmentTitleAdapter;
import com.melderio.mihome.ui.chatui.ui.fragment.ContactsFragmentExpandableListView;
import com.melderio.mihome.ui.chatui.ui.fragment.GroupFragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ChatContactsActivity extends BaseActivity {

    Toolbar mToolbar;
    TextView mTitle;
    ImageView mAddImage;
    TabLayout mTabContacts;
    ViewPager mViewpager;

    private List<String> tabTitles;
    private List<Fragment> fragments = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_contacts;
    }

    @Override
    protected void initView() {
        setupToolbar(mToolbar);
        mTitle.setText(getResources().getString(R.string.contacts));

        takePhoto();
        pickImage();
    }

    /**
     * initData has no work; all setup happens in initView.
     */
    @Override
    protected void initData() {
    }

    private void takePhoto() {
        fragments.add(new GroupFragment());
        fragments.add(new ContactsFragmentExpandableListView());
    }

    private void pickImage() {
        String group = getResources().getString(R.string.group);
        String friend = getResources().getString(R.string.friend);
        // Title order must match fragment order: index 0 group, index 1 friend.
        tabTitles = new ArrayList<>(Arrays.asList(group, friend));
        //初始化tab标题
        mTabContacts.setupWithViewPager(mViewpager);
        //设置ViewPager的适配器
        mViewpager.setAdapter(new FragmentTitleAdapter(getSupportFragmentManager(), fragments, tabTitles));
        //初始化当前页
        mViewpager.setCurrentItem(0);
    }

    /**
     * Starts AddGroupActivity without a groupId, so it opens in create-group mode.
     */
    public void startAddGroupActivity() {
        Intent intent = new Intent(this, AddGroupActivity.class);
        startActivity(intent);
    }
    /**
     * Opens SearchContactsActivity with no extras.
     */
    public void startSearchContactsActivity() {
        Intent intent = new Intent(this, SearchContactsActivity.class);
        startActivity(intent);
    }
}
