package com.melderio.mihome.home;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.GridView;
import android.widget.ImageView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.melderio.mihome.R;
import com.melderio.mihome.StubSupport;
import com.melderio.mihome.application.DaemonApplication;
import com.melderio.mihome.login.ui.ScanResultActivity;
import com.melderio.mihome.mine.BindDevActivity;
import com.melderio.mihome.mine.DevListInfoActivity;
import com.melderio.mihome.mine.DevQRCodeActivity;
import com.melderio.mihome.other.AddDevTypeActivity;
import com.melderio.mihome.other.DownChildAppActivity;
import com.melderio.mihome.other.PCTVLinkActivity;
import com.melderio.mihome.other.ScannerActivity;
import com.melderio.stub.DeviceCommands;
import com.melderio.stub.Frame;
import com.melderio.stub.Store;
import com.mylhyl.zxing.scanner.ScannerView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.DataInputStream;
import java.net.InetAddress;
import java.net.Socket;

import static com.melderio.mihome.StubSupport.request;
import static com.melderio.mihome.StubSupport.server;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 5, 6, 7 and 9: the child app onto a device, binding a device by its QR code, answering another parent's bind request, the device's QR code. */
@RunWith(RobolectricTestRunner.class)
public class BindTest {
    /**
     * A device id and IMEI not in the seeded store, added by newDevice.
     */
    static final long NEW_DEV = 20003L;
    static final String IMEI = "860000000000003";

    @After
    public void closeScreens() {
        StubSupport.closeScreens();
    }

    @Test
    public void childAppDownloadQrCodeAndLinks() throws Exception {
        Home.signedIn();
        AddDevTypeActivity chooser = StubSupport.open(AddDevTypeActivity.class, null).get();
        Thread.sleep(510); // the options ignore taps less than half a second apart
        Home.click(chooser.findViewById(R.id.add_dev_mobile_pad_tv));
        DownChildAppActivity down = StubSupport.open(DownChildAppActivity.class, Home.next(chooser)).get();
        assertTrue(((ImageView) down.findViewById(R.id.dialog_down_child_qr_code_iv)).getDrawable() instanceof BitmapDrawable);
        Home.click(down.findViewById(R.id.dialog_share_app_link_tv));
        // WeChat is not installed under Robolectric, so sharing only gives a toast.
        Home.click(down.getSupportFragmentManager().findFragmentByTag("BottomDialog").getView().findViewById(R.id.iv_share_wx));
        StubSupport.toast("请先安装微信");
        Thread.sleep(510);
        Home.click(chooser.findViewById(R.id.add_dev_pc_tv));
        StubSupport.toast("电脑版正在开发中,敬请期待!");
        Thread.sleep(510);
        Home.click(chooser.findViewById(R.id.add_dev_tv_tv));
        PCTVLinkActivity tv = StubSupport.open(PCTVLinkActivity.class, Home.next(chooser)).get();
        Home.click(tv.findViewById(R.id.copy_link_pc_tv_tv));
        ClipboardManager cm = (ClipboardManager) tv.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("http://app.example/wechat/childdownapp.html", cm.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void firstParentBindsAndFillsInTheChildsProfile() throws Exception {
        Home.signedIn();
        newDevice(0);
        ScannerActivity scanner = StubSupport.open(ScannerActivity.class, null).get();
        // scanText returns true when the scanner takes the text. The IMEI is read from the query.
        assertTrue(ScannerView.scanText("http://www.scanhost.example/download?imei=" + IMEI + "&version=3.0"));
        ShadowActivity.IntentForResult toBind = shadowOf(scanner).getNextStartedActivityForResult();
        // Relation 1 is shown later as "妈妈" on the profile form.
        BindDevActivity bind = bind(toBind.intent, 1);
        assertEquals(Home.ME, request(203).in().getLong());
        Intent form = Home.next(bind);
        assertEquals(NEW_DEV, form.getLongExtra("BIND_DID", 0));
        // Passes the bind screen's result to the scanner, which then sets result code 1.
        shadowOf(scanner).receiveResult(toBind.intent, Activity.RESULT_OK, null);
        assertEquals(1, shadowOf(scanner).getResultCode());

        ScanResultActivity result = StubSupport.open(ScanResultActivity.class, form).get();
        assertEquals("妈妈", Home.text(result, R.id.dev_relation_tv));
        Home.click(result.findViewById(R.id.add_done_btn));
        // The name is required and limited to 5 characters. "小红的平板电脑" has 7.
        StubSupport.toast("请输入孩子的名字");
        Home.name(result, "小红的平板电脑");
        StubSupport.toast("名字长度为5字以内");
        Home.name(result, "小红");
        Home.click(result.findViewById(R.id.dev_sex_rl));
        Home.tap("女孩");
        Home.click(result.findViewById(R.id.add_done_btn));
        StubSupport.until("the saved profile", result::isFinishing);
        Store.Device d = server().store.devices.get(NEW_DEV);
        // Choosing "女孩" stores sex 1, so alias + sex reads "小红1".
        assertEquals("小红1", d.alias + d.sex);
        // The first account to bind a device becomes its main parent.
        assertEquals(Home.ME, server().store.mainParent(NEW_DEV));
        assertEquals("小红", Home.device(NEW_DEV).getMobileAlias());
        assertEquals(NEW_DEV, DaemonApplication.getInstance().getDevId());
    }

    @Test
    public void secondParentWaitsForTheMainParentsAnswer() throws Exception {
        Home.signedIn();
        Home.withMum();
        newDevice(Home.MUM);
        // Mum already owns the device, so this request waits for her answer.
        bind(new Intent().putExtra("IME", IMEI), 0);
        StubSupport.until("waiting", () -> Home.dialogTexts().contains("请等待主家长审核"));
        DeviceCommands.decideBind(server(), NEW_DEV, false);
        StubSupport.until("the refusal", () -> Home.dialogTexts().contains("该设备主家长帐户拒绝您绑定"));

        BindDevActivity bind = bind(new Intent().putExtra("IME", IMEI), 0);
        // The decision applies only once the request is pending, so it waits for that first.
        StubSupport.until("waiting", () -> DeviceCommands.state(server().store).pending.containsKey(NEW_DEV));
        DeviceCommands.decideBind(server(), NEW_DEV, true);
        assertEquals(".main.MainActivity", Home.next(bind).getComponent().getShortClassName());
        assertNotNull(Home.device(NEW_DEV));
        // Mum's binding and this account's.
        assertEquals(2, server().store.bindingsOfDevice(NEW_DEV).size());
    }

    @Test
    public void mainParentAnswersAnotherParentsBindRequest() throws Exception {
        Home.signedIn();
        Home.home();
        // Waits until the app has this account as the device's manager before Mum's requests are
        // sent.
        StubSupport.until("the main parent", () -> Home.device(Home.DEV).getManageId() == Home.ME);
        Store.Account mum = Home.mum();
        // The server's threads use the store too, so it is changed under its lock.
        synchronized (server().store) {
            mum.phone = "13800000002";
            mum.token = "mum-token";
        }
        // Mum's own phone: signs in, then binds the child's device by its IMEI (203); the stand-in asks the app (205).
        try (Socket phone = new Socket(InetAddress.getLoopbackAddress(), server().appPort())) {
            // A missing reply then fails the test after 10 s instead of hanging it.
            phone.setSoTimeout(10000);
            DataInputStream in = new DataInputStream(phone.getInputStream());
            send(phone, 105, o -> o.putInt(2).putString("").putString("mum-token").putString(""));
            assertEquals(0, Frame.read(in).in().getInt());
            // Refusal first, then approval, so the binding is checked absent and then present.
            for (String answer : new String[]{"拒绝", "同意"}) {
                // Clears earlier frames so request(206) returns this round's answer.
                server().clearReceived();
                send(phone, 203, o -> o.putLong(Home.MUM).putString("860000000000001").putString("妈妈"));
                // Mum's phone gets 204 before the app is asked.
                assertEquals(204, Frame.read(in).flag);
                StubSupport.until("the question", () -> ShadowDialog.getLatestDialog() != null
                        && ShadowDialog.getLatestDialog().isShowing() && Home.dialogTexts().contains("绑定申请"));
                assertTrue(Home.dialogTexts().contains("小明妈妈(13800000002)申请以妈妈的身份绑定小明的设备,是否同意?"));
                Home.tap(answer);
                Frame sent = request(206);
                // The app answers 0 to agree and 1 to refuse, and 209 passes the same value on to
                // Mum.
                assertEquals(answer.equals("同意") ? 0 : 1, sent.in().getInt());
                Frame told = Frame.read(in);
                assertEquals(209, told.flag);
                assertEquals(answer.equals("同意") ? 0 : 1, told.in().getInt());
                assertEquals(answer.equals("同意"), server().store.binding(Home.MUM, Home.DEV) != null);
            }
        }
    }

    private static void send(Socket phone, int flag, Frame.Body body) throws Exception {
        // Every frame on this socket is sent as Mum's account.
        Frame f = Frame.of(flag, Home.MUM, body);
        phone.getOutputStream().write(f.encode());
    }

    @Test
    public void theDeviceQrCodeLeadsAnotherParentToTheBindScreen() throws Exception {
        Home.signedIn();
        DevListInfoActivity page = Home.page();
        Thread.sleep(510);
        Home.click(page.findViewById(R.id.dev_qr_code_rl));
        DevQRCodeActivity qr = StubSupport.open(DevQRCodeActivity.class, Home.next(page)).get();
        Bitmap code = ((BitmapDrawable) ((ImageView) qr.findViewById(R.id.dev_qr_code_iv)).getDrawable()).getBitmap();
        // Pixels are copied out as ARGB ints, which RGBLuminanceSource takes directly.
        int[] pixels = new int[code.getWidth() * code.getHeight()];
        code.getPixels(pixels, 0, code.getWidth(), 0, 0, code.getWidth(), code.getHeight());
        String read = new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(code.getWidth(), code.getHeight(), pixels)))).getText();
        ScannerActivity scanner = StubSupport.open(ScannerActivity.class, null).get();
        assertTrue(ScannerView.scanText(read));
        // Decoding the shown QR code and scanning it gives Home.DEV's IMEI.
        assertEquals("860000000000001", shadowOf(scanner).getNextStartedActivity().getStringExtra("IME"));
    }

    static void newDevice(long owner) {
        Store.Device d = new Store.Device();
        d.devId = NEW_DEV;
        d.imei = IMEI;
        synchronized (server().store) {
            server().store.devices.put(NEW_DEV, d);
            // Owner 0 leaves the device unbound, so the first binder becomes main parent.
            if (owner != 0) {
                server().store.bindings.add(new Store.Binding(owner, NEW_DEV, "妈妈", 0));
            }
        }
    }

    /** The bind screen: chooses relation number `relation` and confirms. */
    static BindDevActivity bind(Intent intent, int relation) throws Exception {
        BindDevActivity bind = StubSupport.open(BindDevActivity.class, intent).get();
        ((GridView) bind.findViewById(R.id.bind_relation_grid_view)).performItemClick(null, relation, relation);
        // Waits out the half-second gap between accepted taps.
        Thread.sleep(510);
        Home.click(bind.findViewById(R.id.next_step_tv));
        // Confirms in the dialog that follows "next step".
        Home.tap("绑定");
        return bind;
    }
}
