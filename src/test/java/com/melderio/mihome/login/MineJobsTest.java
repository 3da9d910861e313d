package com.melderio.mihome.login;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.ListView;
import android.widget.TextView;

import com.melderio.mihome.R;
import com.melderio.mihome.StubSupport;
import com.melderio.mihome.login.manager.LoginManager;
import com.melderio.mihome.main.MainActivity;
import com.melderio.mihome.main.StartTest;
import com.melderio.mihome.mine.FeedBackAciviy;
import com.melderio.mihome.mine.FeedBackDetailAcitvity;
import com.melderio.mihome.mine.FeedBackListActivity;
import com.melderio.mihome.mine.InviteFriendActivity;
import com.melderio.stub.Store;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Base64;

import static com.melderio.mihome.login.Screens.confirmDialog;
import static com.melderio.mihome.login.Screens.dialogSays;
import static com.melderio.mihome.login.Screens.nextIntent;
import static com.melderio.mihome.login.Screens.open;
import static com.melderio.mihome.login.Screens.sent;
import static com.melderio.mihome.login.Screens.tap;
import static com.melderio.mihome.StubSupport.toast;
import static com.melderio.mihome.login.Screens.type;
import static com.melderio.mihome.StubSupport.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** What the Mine tab shows and opens. */
@RunWith(RobolectricTestRunner.class)
public class MineJobsTest {
    private final Store store = StubSupport.server().store;

    @Before
    public void setUp() {
        Screens.signedIn();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @After
    public void tearDown() {
        Screens.closeAll();
    }

    @Test
    public void profileAndNewAvatarOnMineTab() throws IOException {
        MainActivity main = openMine();
        sent(117);
        until("profile", () -> "小明爸爸".equals(text(main, R.id.user_name_tv)));
        assertEquals(Store.SEED_PHONE, text(main, R.id.user_num_tv));

        tap(main, R.id.user_head_iv);
        ShadowActivity.IntentForResult pick = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        File picture = new File(main.getFilesDir(), "head.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            out.write(Base64.getDecoder().decode("iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAIAAACQd1PeAAAADElEQVR4nGNgYPgPAAEDAQAIicLsAAAAAElFTkSuQmCC"));
        }
        shadowOf(main).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        until("avatar stored", () -> !store.account(Store.SEED_USER).avatar.isEmpty());
        String avatar = store.account(Store.SEED_USER).avatar;
        assertTrue(avatar, StubSupport.server().http.uploads.containsKey(avatar));
        until("avatar kept", () -> avatar.equals(LoginManager.getInstance().loadUser(Store.SEED_USER).getImgUrl()));
    }

    @Test
    public void miniProgramNeedsWeChat() {
        MainActivity main = openMine();
        tap(main, R.id.mini_program_rl);
        toast("请先安装微信");
    }

    @Test
    public void inviteFriendsWithPosters() {
        MainActivity main = openMine();
        until("share row", () -> main.findViewById(R.id.share_detail_rl).isShown());
        tap(main, R.id.share_detail_rl);
        Intent intent = nextIntent(main);
        assertEquals(InviteFriendActivity.class.getName(), intent.getComponent().getClassName());
        InviteFriendActivity invite = open(InviteFriendActivity.class, intent);
        until("posters", () -> "1/1".equals(text(invite, R.id.pic_num_tv)));

        tap(invite, R.id.pic_share_wx_tv);
        toast("请先安装微信");
        tap(invite, R.id.pic_save_local_tv);
        toast("已保存到相册");
    }

    @Test
    public void sendFeedbackAndReadItBack() {
        FeedBackAciviy feedback = open(FeedBackAciviy.class);
        tap(feedback, R.id.feedback_commit_tv);
        toast("请填写您的意见与联系方式");

        type(feedback, R.id.feedback_contact, "13800000001");
        type(feedback, R.id.feedback_intput_et, "定位有时不准");
        tap(feedback, R.id.feedback_commit_tv);
        sent(550);
        dialogSays("提交成功");
        confirmDialog();
        assertEquals("定位有时不准", store.feedback.get(store.feedback.size() - 1)[2]);

        FeedBackListActivity list = open(FeedBackListActivity.class);
        ListView rows = (ListView) list.findViewById(R.id.feedback_list_view);
        assertEquals(1, rows.getAdapter().getCount());
        rows.performItemClick(rows.getAdapter().getView(0, null, rows), 0, 0);
        FeedBackDetailAcitvity detail = open(FeedBackDetailAcitvity.class, nextIntent(list));
        assertTrue(StartTest.texts(detail.getWindow().getDecorView()).contains("内容：定位有时不准"));
    }

    /** The main screen with the Mine tab open, as a signed-in user taps it. */
    private static MainActivity openMine() {
        MainActivity main = open(MainActivity.class);
        tap(main, R.id.tab_mine_rb);
        return main;
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }
}
