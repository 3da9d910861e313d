/*
 * Lists the members of one class, read from ClassMemberBean rows whose cid is the "groupId" extra
 * and whose type is not 2 or 5, sorted by a first-letter key and filterable by typed text.
 * fillSortLetters gives each member a letter from the pinyin of its name, and MemberComparator
 * orders members by that letter. Touching a letter on the SideBar scrolls the list to the
 * adapter's first row for it. Each text change rebuilds a filtered, sorted list for the adapter,
 * while members keeps every loaded row. characterParser and comparator are created in findViews,
 * called from initView, and initData uses both.
 */
package com.melderio.mihome.ui.chatui.ui.activity;

import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.melderio.mihome.R;
import com.melderio.mihome.base.BaseActivity;
import com.melderio.mihome.base.DatabaseManager;
import com.melderio.mihome.bean.ClassMemberBean;
import com.melderio.mihome.greendao.gen.ClassMemberBeanDao;
import com.melderio.mihome.ui.chatui.util.MemberListAdapter;
import com.melderio.mihome.phone.SideBar;
import com.melderio.mihome.ui.view.ClearEditText;
import com.melderio.mihome.util.CharacterParser;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 班级成员
 */
public class GroupMemberActivity extends BaseActivity {
    private String TAG = "GroupMemberActivity";
    private MemberListAdapter adapter;
    /**
     * toolbar and mTitle are set by GroupMemberActivity_ViewBinding; the other views are found in
     * findViews.
     */
    Toolbar                         toolbar;
    TextView mTitle;
    private   SideBar               sideBar;
    private   TextView              dialogText;
    private   ClearEditText         filterEdit;
    private   ListView              memberList;
    private   CharacterParser       characterParser;
    private   MemberComparator      comparator;
    /**
     * Holds every loaded member; an empty filter hands this same list to the adapter and sorts it
     * in place.
     */
    private   List<ClassMemberBean> members = new ArrayList<>();
    private long groupId = 0;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_group_member;
    }

    @Override
    protected void initView() {
        setupToolbar(toolbar);
        mTitle.setText("群成员列表");
        findViews();
        setListeners();
    }

    @Override
    protected void initData() {
        // Here the id is the class id matched against cid.
        groupId = getIntent().getExtras().getLong("groupId", 0);
        members = DatabaseManager.getInstance().getDaoSession().getClassMemberBeanDao().queryBuilder()
                .where(ClassMemberBeanDao.Properties.cid.eq(groupId), ClassMemberBeanDao.Properties.type.notIn(2, 5))
                .list();
        // Sort letters must be filled before sorting, because the comparator reads them.
        fillSortLetters(members);
        Collections.sort(members, comparator);
        adapter = new MemberListAdapter(this, members, null);
        memberList.setAdapter(adapter);

    }

    private void findViews() {
        characterParser = CharacterParser.getInstance();
        comparator = new MemberComparator();
        filterEdit = (ClearEditText) findViewById(R.id.filter_edit);
        sideBar = (SideBar) findViewById(R.id.sildbar);
        dialogText = (TextView) findViewById(R.id.dialog);
        memberList = (ListView) findViewById(R.id.country_lvcountry);
        sideBar.setTextView(dialogText);
    }

    private void setListeners() {
        //设置右侧SideBar触摸监听
        sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
            @Override
            public void onTouchingLetterChanged(String s) {
                //该字母首次出现的位置
                int position = adapter.getPositionForSection(s.charAt(0));
                if (position != -1) {
                    memberList.setSelection(position);
                }
            }
        });
        memberList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
            }
        });
        //根据输入框输入值的改变来过滤搜索
        filterEdit.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                //当输入框里面的值为空，更新为原来的列表，否则为过滤数据列表
                filterMembers(s.toString());
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    /**
     * 按名字拼音的首字母设置排序字母，非英文字母的归为"#"
     */
    private List<ClassMemberBean> fillSortLetters(List<ClassMemberBean> date) {
        // An empty list is returned unchanged.
        if (date.size() > 0) {
            for (int i = 0; i < date.size(); i++) {
                ClassMemberBean sortModel = date.get(i);
                String memberName = date.get(i).getName();
                //汉字转换成拼音
                String pinyin = characterParser.toPinyin(memberName);
                // Example: a name whose pinyin is "abc" gets "A"; a pinyin starting with a digit
                // or symbol fails the letter test and gets "#".
                String sortString = pinyin.substring(0, 1).toUpperCase();
                //正则表达式，判断首字母是否是英文字母
                if (sortString.matches("[A-Z]")) {
                    sortModel.setSortLetters(sortString.toUpperCase());
                } else {
                    sortModel.setSortLetters("#");
                }
            }
        }
        return date;
    }

    /**
     * 根据输入框中的值来过滤数据并更新ListView
     */
    private void filterMembers(String filterStr) {
        List<ClassMemberBean> filterDateList = new ArrayList<>();
        if (TextUtils.isEmpty(filterStr)) {
            // An empty filter shows the full list again.
            filterDateList = members;
        } else {
            filterDateList.clear();
            for (ClassMemberBean sortModel : this.members) {
                String memName = sortModel.getName();
                // A member matches when its name contains the text or its pinyin starts with it;
                // for example "ab" matches pinyin "abc".
                if (memName.indexOf(filterStr.toString()) != -1 || characterParser.toPinyin(memName).startsWith(filterStr.toString())) {
                    filterDateList.add(sortModel);
                }
            }
        }
        // 根据a-z进行排序
        Collections.sort(filterDateList, comparator);
        adapter.updateList(filterDateList);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * A raw Comparator that casts both arguments, so it only works on lists of ClassMemberBean.
     */
    public class MemberComparator implements Comparator {
        @Override
        public int compare(Object o1, Object o2) {
            return compareMembers((ClassMemberBean) o1, (ClassMemberBean) o2);
        }

        /**
         * "@" always sorts first and "#" last; other letters sort alphabetically. Two equal
         * sort letters compare as 0.
         */
        public int compareMembers(ClassMemberBean o1, ClassMemberBean o2) {
            if (o1.getSortLetters().equals(o2.getSortLetters())) {
                return 0;
            } else if (o1.getSortLetters().equals("@")
                    || o2.getSortLetters().equals("#")) {
                // Example: "#" against "A" skips this branch and returns 1 below, so "#" sorts
                // after "A".
                return -1;
            } else if (o1.getSortLetters().equals("#")
                    || o2.getSortLetters().equals("@")) {
                return 1;
            } else {
                // Example: "B" against "D" gives a negative value, so "B" sorts first.
                return o1.getSortLetters().compareTo(o2.getSortLetters());
            }
        }
    }
}
