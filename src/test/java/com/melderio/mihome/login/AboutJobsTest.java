package com.melderio.mihome.login;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.melderio.mihome.R;
import com.melderio.mihome.StubSupport;
import com.melderio.mihome.login.ui.AgreementDialogActivity;
import com.melderio.mihome.login.ui.LoginActivity;
import com.melderio.mihome.mine.AboutActivity;
import com.melderio.mihome.mine.CompanyIntroActivity;
import com.melderio.mihome.mine.HelpActivity;
import com.melderio.mihome.mine.QuickStartActivity;
import com.melderio.mihome.util.FileUtils;
import com.melderio.stub.AccountCommands;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;

import static com.melderio.mihome.login.Screens.confirmDialog;
import static com.melderio.mihome.login.Screens.dialogSays;
import static com.melderio.mihome.login.Screens.nextIntent;
import static com.melderio.mihome.login.Screens.open;
import static com.melderio.mihome.login.Screens.sent;
import static com.melderio.mihome.login.Screens.tap;
import static com.melderio.mihome.StubSupport.toast;
import static com.melderio.mihome.StubSupport.until;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** App updates, and the terms, privacy, company and help pages. */
@RunWith(RobolectricTestRunner.class)
public class AboutJobsTest {
    private final AccountCommands.AppRelease release =
            StubSupport.server().store.area(AccountCommands.AppRelease.class, AccountCommands.AppRelease::new);

    @After
    public void tearDown() {
        release.latest = "3.0";
        release.minimum = "";
        Screens.closeAll();
    }

    @Test
    public void checkForAnUpdateAndDownloadIt() throws Exception {
        Screens.signedIn();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        AboutActivity about = open(AboutActivity.class);
        tap(about, R.id.check_version_rl);
        toast("当前已是最新版本！");

        byte[] apk = "stand-in apk".getBytes("UTF-8");
        StubSupport.server().http.uploads.put("/download/app.apk", apk);
        release.latest = "3.1";
        release.apkUrl = "http://download.example/download/app.apk?v=3.1";
        release.notes = "修复已知问题";
        StubSupport.server().clearReceived();
        tap(about, R.id.check_version_rl);
        sent(105);
        dialogSays("修复已知问题");
        confirmDialog();
        Intent[] install = new Intent[1];
        until("installer", () -> (install[0] = shadowOf(about).getNextStartedActivity()) != null);
        assertEquals("application/vnd.android.package-archive", install[0].getType());
        assertArrayEquals(apk, Files.readAllBytes(new File(FileUtils.getDownloaderPath(), "newapp.apk").toPath()));
    }

    @Test
    public void tooOldAnAppMustUpdateAtSignIn() throws Exception {
        Screens.signedOut();
        release.minimum = "3.1";
        LoginActivity login = open(LoginActivity.class);
        LoginJobsTest.signIn(login, Screens.PASSWORD);
        sent(105);
        dialogSays("新版本更新!");
        assertNull(Screens.next(login));
    }

    @Test
    public void readTermsPrivacyCompanyAndHelpPages() throws Exception {
        AgreementDialogActivity agreement = open(AgreementDialogActivity.class);
        page(agreement, R.id.dialog_agreement_service_tv, "声明及服务协议");
        page(agreement, R.id.dialog_agreement_private_tv, "隐私协议");

        AboutActivity about = open(AboutActivity.class);
        page(about, R.id.service_agreement_tv, "声明及服务协议");
        page(about, R.id.private_agreement_tv, "隐私协议");
        tap(about, R.id.about_us_tv);
        CompanyIntroActivity company = open(CompanyIntroActivity.class, nextIntent(about));
        assertEquals("关于示例科技", ((TextView) company.findViewById(R.id.toolbar_title)).getText().toString());
        assertEquals(200, served("http://www.company.example/"));

        page(open(HelpActivity.class), R.id.quick_get_rl, "帮助中心");
    }

    /** Taps a link, opens the page screen it starts, and checks its title and that the page is served. */
    private static void page(Activity from, int link, String title) throws Exception {
        tap(from, link);
        QuickStartActivity page = open(QuickStartActivity.class, nextIntent(from));
        assertEquals(title, ((TextView) page.findViewById(R.id.toolbar_title)).getText().toString());
        String url = shadowOf((WebView) page.findViewById(R.id.quick_start_wv)).getLastLoadedUrl();
        assertEquals(url, 200, served(url));
    }

    private static int served(String url) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            return connection.getResponseCode();
        } finally {
            connection.disconnect();
        }
    }
}
