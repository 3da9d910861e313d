package com.melderio.mihome.soft;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.melderio.mihome.R;
import com.melderio.mihome.StubSupport;
import com.melderio.mihome.soft.ui.AllSoftWareActivity;
import com.melderio.mihome.soft.ui.AvailableLockActivity;
import com.melderio.mihome.ui.view.SwitchButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Issue 6, job 7: study mode, the apps that stay usable while the device is locked. */
@RunWith(RobolectricTestRunner.class)
public class StudyModeTest {

    static View rowOf(RecyclerView list, String name) {
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            View row = Kid.row(list, i);
            if (name.equals(((TextView) row.findViewById(R.id.soft_name_tv)).getText().toString())) {
                return row;
            }
        }
        throw new AssertionError("no row " + name);
    }

    @Test
    public void appsAreTakenOffAndPutOnTheLockScreenList() {
        Kid.signedIn();
        synchronized (StubSupport.server().store) {
            // The game is blocked and not usable while locked.
            Kid.app("com.example.game").available = 1;
            Kid.app("com.example.game").lock = 0;
        }
        Robolectric.buildActivity(AllSoftWareActivity.class).setup();
        StubSupport.request(450);
        AvailableLockActivity screen = Robolectric.buildActivity(AvailableLockActivity.class).setup().get();
        RecyclerView list = screen.findViewById(R.id.available_soft_rv);
        // Mini programs are not listed.
        assertEquals(3, list.getAdapter().getItemCount());

        SwitchButton weChat = rowOf(list, "微信").findViewById(R.id.soft_available_btn);
        assertTrue(weChat.isChecked());
        StubSupport.server().clearReceived();
        weChat.performClick();
        StubSupport.request(464);
        assertEquals(0, Kid.app("com.tencent.mm").lock);

        // Allowing the blocked game while locked unblocks it too, after a confirmation.
        StubSupport.server().clearReceived();
        rowOf(list, "王者荣耀").findViewById(R.id.soft_available_btn).performClick();
        StubSupport.idle();
        Kid.tap("确定");
        StubSupport.request(446);
        StubSupport.request(464);
        assertEquals(0, Kid.app("com.example.game").available);
        assertEquals(1, Kid.app("com.example.game").lock);
    }
}
