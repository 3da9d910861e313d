package com.melderio.mihome.soft;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.melderio.mihome.R;
import com.melderio.mihome.StubSupport;
import com.melderio.mihome.soft.ui.SoftMobileDateActivity;
import com.melderio.stub.SoftCommands;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;

/** Issue 6, job 10: mobile data allowed or denied per app, with a monthly cap. */
@RunWith(RobolectricTestRunner.class)
public class MobileDataTest {

    private static int rowOf(ListView list, String name) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            if (name.equals(((TextView) row.findViewById(R.id.app_name_tv)).getText().toString())) {
                return i;
            }
        }
        throw new AssertionError("no row " + name);
    }

    private static SoftCommands.MobileData stored(String pkg) {
        return SoftCommands.soft(StubSupport.server().store).mobile.get(Kid.ID).get(pkg);
    }

    private static void cap(ListView list, int position, String megabytes) {
        Kid.pause();
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        StubSupport.idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.dialog_gprs_et)).setText(megabytes);
        dialog.findViewById(R.id.edit_gprs_ok_btn).performClick();
        StubSupport.idle();
    }

    @Test
    public void anAppGetsAMonthlyCapAndIsDeniedMobileData() {
        Kid.signedIn();
        SoftMobileDateActivity screen = Robolectric.buildActivity(SoftMobileDateActivity.class).setup().get();
        StubSupport.request(450);
        StubSupport.request(456);
        ListView list = screen.findViewById(R.id.app_mobile_date_lv);
        // Mini programs are left out.
        assertEquals(3, list.getAdapter().getCount());
        int game = rowOf(list, "王者荣耀");
        assertEquals("无限制", ((TextView) list.getAdapter().getView(game, null, list)
                .findViewById(R.id.limit_app_net_tv)).getText().toString());

        cap(list, game, "3000000");
        assertEquals("最大为2000G,请重新输入", Kid.toast());
        StubSupport.server().clearReceived();
        cap(list, game, "500");
        StubSupport.request(458);
        assertEquals(500 * 1024, stored("com.example.game").cap);
        assertEquals("500.00MB", ((TextView) screen.findViewById(R.id.soft_all_limit_tv)).getText().toString());
        assertEquals("1个", ((TextView) screen.findViewById(R.id.soft_all_limit_count)).getText().toString());

        StubSupport.server().clearReceived();
        game = rowOf(list, "王者荣耀");
        list.getAdapter().getView(game, null, list).findViewById(R.id.gprs_switch_button).performClick();
        StubSupport.idle();
        Kid.tap("确定");
        StubSupport.request(458);
        assertEquals(0, stored("com.example.game").gprs);
    }
}
