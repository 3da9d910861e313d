package com.melderio.mihome.phone.ui;

import android.Manifest;
import android.content.Intent;
import android.database.Cursor;
import android.provider.ContactsContract;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.melderio.mihome.R;
import com.melderio.mihome.base.BaseActivity;
import com.melderio.mihome.phone.ContactBean;
import com.melderio.mihome.phone.SideBar;
import com.melderio.mihome.util.PermissionUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 通讯录: picks one person from the phone's address book, listed A-Z with a letter side bar.
 * The pick is returned with RESULT_OK as the String extras "phone_name" and "phone_num"
 * (AddFamilyNumActivity, DevicePhoneActivity).
 */
public class ContactsActivity extends BaseActivity {
    private static final int REQUEST_READ_CONTACTS = 1;
    private static final String[] CONTACTS_PERMISSION = {Manifest.permission.READ_CONTACTS};

    private ListView contactsLv;
    private TextView emptyTv;
    private List<ContactBean> contacts = new ArrayList<>();
    private ArrayAdapter<ContactBean> adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_phone_contacts;
    }

    @Override
    protected void initView() {
        setupToolbar((Toolbar) findViewById(R.id.toolbar));
        ((TextView) findViewById(R.id.toolbar_title)).setText("通讯录");
        contactsLv = (ListView) findViewById(R.id.contacts_lv);
        emptyTv = (TextView) findViewById(R.id.contacts_empty_tv);
        adapter = new ArrayAdapter<ContactBean>(this, android.R.layout.simple_list_item_2, contacts) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                if (convertView == null) {
                    convertView = LayoutInflater.from(getContext()).inflate(android.R.layout.simple_list_item_2, parent, false);
                }
                ContactBean contact = getItem(position);
                ((TextView) convertView.findViewById(android.R.id.text1)).setText(contact.getName());
                ((TextView) convertView.findViewById(android.R.id.text2)).setText(contact.getNumber());
                return convertView;
            }
        };
        contactsLv.setAdapter(adapter);
        contactsLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ContactBean contact = contacts.get(position);
                Intent data = new Intent();
                data.putExtra("phone_name", contact.getName());
                data.putExtra("phone_num", contact.getNumber());
                setResult(RESULT_OK, data);
                finish();
            }
        });
        SideBar sideBar = (SideBar) findViewById(R.id.sidebar);
        sideBar.setTextView((TextView) findViewById(R.id.contacts_dialog_tv));
        sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
            @Override
            public void onTouchingLetterChanged(String letter) {
                // Jumps to the first contact under the letter; a letter nobody is under is ignored.
                for (int i = 0; i < contacts.size(); i++) {
                    if (letter.equals(contacts.get(i).getCatalog())) {
                        contactsLv.setSelection(i);
                        break;
                    }
                }
            }
        });
    }

    @Override
    protected void initData() {
        if (PermissionUtils.hasPermissions(this, CONTACTS_PERMISSION)) {
            loadContacts();
        } else {
            ActivityCompat.requestPermissions(this, CONTACTS_PERMISSION, REQUEST_READ_CONTACTS);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode != REQUEST_READ_CONTACTS) {
            return;
        }
        if (PermissionUtils.hasPermissions(this, CONTACTS_PERMISSION)) {
            loadContacts();
        } else {
            showToast("请开启读取通讯录权限");
            emptyTv.setVisibility(View.VISIBLE);
        }
    }

    /** Every phone number of the address book with its person's name, sorted by index letter. */
    private void loadContacts() {
        contacts.clear();
        Cursor cursor = getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                new String[]{ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME, ContactsContract.CommonDataKinds.Phone.NUMBER},
                null, null, null);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                ContactBean contact = new ContactBean(cursor.getString(0));
                // Address books keep numbers as typed ("138 0000-0001"); the device wants digits.
                String number = cursor.getString(1);
                contact.setNumber(number == null ? "" : number.replace(" ", "").replace("-", ""));
                contacts.add(contact);
            }
            cursor.close();
        }
        Collections.sort(contacts);
        adapter.notifyDataSetChanged();
        emptyTv.setVisibility(contacts.isEmpty() ? View.VISIBLE : View.GONE);
    }
}
