package com.melderio.mihome.phone;

import android.app.Dialog;
import android.support.v4.view.ViewPager;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.melderio.mihome.R;
import com.melderio.mihome.StubSupport;
import com.melderio.mihome.address.ui.AddressHisActivity;
import com.melderio.mihome.address.ui.AddressManageActivity;
import com.melderio.mihome.util.DateUtils;
import com.melderio.stub.PhoneWebCommands;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** The child's blocked and allowed web addresses, and the pages it visited. */
@RunWith(RobolectricTestRunner.class)
public class WebListsTest {

    @After
    public void closeScreens() {
        Home.closeAll();
    }

    @Test
    public void managesTheBlockedAddresses() {
        PhoneWebCommands.Data data = Home.signedIn();
        PhoneWebCommands.add(StubSupport.server().store, data.blocked, Home.ID, "http://game.example", "游戏");
        AddressManageActivity screen = Home.open(AddressManageActivity.class);
        StubSupport.request(386);
        ListView list = (ListView) screen.findViewById(R.id.black_url_lv);
        assertEquals("[游戏]", names(list, R.id.black_name_tv));

        Home.pause();
        screen.findViewById(R.id.add_black_tv).performClick();
        fill(R.id.dialog_black_name, "视频", R.id.dialog_black_url, "http://video.example", R.id.black_confirm_btn);
        StubSupport.request(384);
        StubSupport.request(386);
        assertEquals("[游戏, 视频]", names(list, R.id.black_name_tv));

        // The same address twice is refused before anything is sent.
        Home.pause();
        screen.findViewById(R.id.add_black_tv).performClick();
        fill(R.id.dialog_black_name, "又是游戏", R.id.dialog_black_url, "http://game.example", R.id.black_confirm_btn);
        assertEquals("网址已经在白名单或黑名单中添加过,请换其它网址", ShadowToast.getTextOfLatestToast());
        assertNull(StubSupport.server().received(384));

        shadowOf(list).performItemClick(at(list, R.id.black_name_tv, "游戏"));
        fill(R.id.dialog_black_name, "小游戏", R.id.dialog_black_url, "http://minigame.example", R.id.black_confirm_btn);
        StubSupport.request(384);
        assertEquals("小游戏", data.blocked.get(Home.ID).get(0).name);
        // The edit is stored, so its old address may be added again.
        Home.pause();
        screen.findViewById(R.id.add_black_tv).performClick();
        fill(R.id.dialog_black_name, "游戏", R.id.dialog_black_url, "http://game.example", R.id.black_confirm_btn);
        StubSupport.request(384);
        StubSupport.request(386);
        assertEquals("[小游戏, 游戏, 视频]", names(list, R.id.black_name_tv));

        StubSupport.server().clearReceived();
        Home.row(list, at(list, R.id.black_name_tv, "小游戏")).findViewById(R.id.black_ll_menu).performClick();
        StubSupport.request(384);
        assertEquals("[游戏, 视频]", names(list, R.id.black_name_tv));
        assertEquals(2, data.blocked.get(Home.ID).size());
    }

    @Test
    public void managesTheAllowedAddresses() {
        PhoneWebCommands.Data data = Home.signedIn();
        PhoneWebCommands.add(StubSupport.server().store, data.allowed, Home.ID, "http://study.example", "学习");
        AddressManageActivity screen = Home.open(AddressManageActivity.class);
        ((ViewPager) screen.findViewById(R.id.address_viewpager)).setCurrentItem(1);
        StubSupport.request(390);
        ListView list = (ListView) screen.findViewById(R.id.white_url_lv);
        assertEquals("[学习]", names(list, R.id.white_name_tv));

        // A name left empty is a mistake the dialog catches.
        Home.pause();
        screen.findViewById(R.id.add_white_tv).performClick();
        fill(R.id.dialog_white_name, "", R.id.dialog_white_url, "http://dict.example", R.id.white_confirm_btn);
        assertEquals("网址名称或网址不能为空", ShadowToast.getTextOfLatestToast());

        Home.pause();
        screen.findViewById(R.id.add_white_tv).performClick();
        fill(R.id.dialog_white_name, "词典", R.id.dialog_white_url, "http://dict.example", R.id.white_confirm_btn);
        StubSupport.request(388);
        StubSupport.request(390);
        assertEquals("[学习, 词典]", names(list, R.id.white_name_tv));

        shadowOf(list).performItemClick(at(list, R.id.white_name_tv, "学习"));
        fill(R.id.dialog_white_name, "学习网", R.id.dialog_white_url, "http://learn.example", R.id.white_confirm_btn);
        StubSupport.request(388);
        Home.pause();
        screen.findViewById(R.id.add_white_tv).performClick();
        fill(R.id.dialog_white_name, "学习", R.id.dialog_white_url, "http://study.example", R.id.white_confirm_btn);
        StubSupport.request(388);
        StubSupport.request(390);
        assertEquals("[学习, 学习网, 词典]", names(list, R.id.white_name_tv));

        StubSupport.server().clearReceived();
        Home.row(list, at(list, R.id.white_name_tv, "学习网")).findViewById(R.id.white_ll_menu).performClick();
        StubSupport.request(388);
        assertEquals("[学习, 词典]", names(list, R.id.white_name_tv));
        assertEquals("http://dict.example", data.allowed.get(Home.ID).get(0).value);
    }

    @Test
    public void readsTheBrowsingHistoryWithNewVisitsAsTheyComeIn() throws Exception {
        Home.signedIn();
        String today = DateUtils.getDateBefore(0);
        PhoneWebCommands.visit(StubSupport.server(), Home.ID, today,
                new PhoneWebCommands.Visit("http://news.example", today + " 08:00:00", 60, "新闻"));
        AddressHisActivity his = Home.open(AddressHisActivity.class);
        StubSupport.request(400);
        ListView list = (ListView) his.findViewById(R.id.address_his_lv);
        assertEquals("[新闻]", titles(list));

        PhoneWebCommands.visit(StubSupport.server(), Home.ID, today,
                new PhoneWebCommands.Visit("http://wiki.example", today + " 09:30:00", 300, "百科"));
        Thread.sleep(500);
        StubSupport.idle();
        assertEquals("[百科, 新闻]", titles(list));

        // Asking for the same day again lists each visit once.
        StubSupport.server().clearReceived();
        AddressHisActivity again = Home.open(AddressHisActivity.class);
        StubSupport.request(400);
        assertEquals("[百科, 新闻]", titles((ListView) again.findViewById(R.id.address_his_lv)));

        StubSupport.server().clearReceived();
        again.findViewById(R.id.his_prev_day_tv).performClick();
        StubSupport.request(400);
        assertEquals(DateUtils.getDateBefore(1), ((TextView) again.findViewById(R.id.his_date_tv)).getText().toString());
        assertEquals(0, ((ListView) again.findViewById(R.id.address_his_lv)).getCount());
    }

    /** Types into the shown edit dialog and taps its confirm button. */
    static void fill(int nameId, String name, int urlId, String url, int confirmId) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(nameId)).setText(name);
        ((EditText) dialog.findViewById(urlId)).setText(url);
        StubSupport.server().clearReceived();
        dialog.findViewById(confirmId).performClick();
    }

    /** The names a list shows, sorted: the lists come from the database in no fixed order. */
    static String names(ListView list, int nameId) {
        List<String> out = Home.texts(list, nameId);
        Collections.sort(out);
        return out.toString();
    }

    /** The list position of the row showing this name. */
    static int at(ListView list, int nameId, String name) {
        return Home.texts(list, nameId).indexOf(name);
    }

    /** The page titles the history shows, newest first. */
    static String titles(ListView list) {
        return Home.texts(list, android.R.id.text1).toString();
    }
}
