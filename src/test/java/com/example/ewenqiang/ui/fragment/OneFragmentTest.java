/*
 * Robolectric tests of the alarm on the live-reading page: the threshold dialog refuses empty,
 * malformed and out-of-range entries, keeps the threshold in Celsius under "sp_alarm_value"
 * whichever unit is shown, and restores it at the next launch; the value icon marks only a body
 * reading at or above the threshold; and the entry field keeps one decimal. mMain holds the
 * activity so alarmDialog can reach its alarm_tv button.
 */
package com.example.ewenqiang.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.widget.EditText;
import android.widget.ImageView;

import com.example.ewenqiang.AppTestCase;
import com.example.ewenqiang.R;
import com.example.ewenqiang.api.RxBus;
import com.example.ewenqiang.base.BaseApplication;
import com.example.ewenqiang.bean.RxBusBean;
import com.example.ewenqiang.ui.activity.MainActivity;
import com.example.ewenqiang.utils.SPUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The live reading's page: the alarm threshold and the alarm icon.
 */
public class OneFragmentTest extends AppTestCase {

    private MainActivity mMain;

    @Test
    public void alarmThresholdIsCheckedKeptInCelsiusAndRestoredAtTheNextLaunch() {
        savedMember("Ann");
        mMain = Robolectric.buildActivity(MainActivity.class).setup().get();

        Dialog dialog = alarmDialog();
        // The confirms run in order on one dialog: empty and "." give dialog_alarm_hint, "39.1"
        // gives the range toast toast_one_alarm_, and only "38.2" closes it.
        confirm(dialog, "");
        assertEquals(mMain.getString(R.string.dialog_alarm_hint), ShadowToast.getTextOfLatestToast());
        confirm(dialog, "39.1");
        assertEquals(mMain.getString(R.string.toast_one_alarm_), ShadowToast.getTextOfLatestToast());
        confirm(dialog, ".");
        assertEquals(mMain.getString(R.string.dialog_alarm_hint), ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());
        confirm(dialog, "38.2");
        assertFalse(dialog.isShowing());
        assertEquals(38.2f, BaseApplication.get().mAlarmValue, 0f);
        assertTrue(BaseApplication.get().mIsAlarm);

        // After a Fahrenheit reading the dialog shows the stored 38.2 °C in °F: 38.2 × 9/5 + 32 =
        // 100.76, shown as "100.8".
        reading("0000150003E8"); // 100.0 °F: the dialog now works in °F
        dialog = alarmDialog();
        assertEquals("100.8", ((EditText) dialog.findViewById(R.id.alarm_et)).getText().toString());
        // In °F, 99.4 is refused with toast_one_alarm_f; 100.4 °F is accepted and stored as (100.4
        // − 32) × 5/9 = 38.0 °C.
        confirm(dialog, "99.4");
        assertEquals(mMain.getString(R.string.toast_one_alarm_f), ShadowToast.getTextOfLatestToast());
        confirm(dialog, "100.4");
        assertEquals(38.0f, (float) SPUtil.get("sp_alarm_value", 0f), 0f);

        // Clearing the flag in memory shows that the next MainActivity restores both the flag and
        // the value from storage.
        BaseApplication.get().mIsAlarm = false;
        Robolectric.buildActivity(MainActivity.class).setup();
        assertTrue(BaseApplication.get().mIsAlarm);
        assertEquals(38.0f, BaseApplication.get().mAlarmValue, 0f);
    }

    @Test
    public void alarmIconOnlyForABodyReadingAtOrAboveTheThreshold() {
        savedMember("Ann");
        // Stored before launch so MainActivity loads 37.5 as its threshold.
        SPUtil.put("sp_alarm_value", 37.5f);
        mMain = Robolectric.buildActivity(MainActivity.class).setup().get();
        ImageView value = mMain.findViewById(R.id.value_iv);

        reading("00001A010177"); // 37.5 °C, body
        // 37.5 equals the threshold and gets icon27, so equality counts; 37.4 falls back to
        // icon29.
        assertEquals(R.mipmap.icon27, shadowOf(value.getDrawable()).getCreatedFromResId());
        reading("00001A010176"); // 37.4 °C, body
        assertEquals(R.mipmap.icon29, shadowOf(value.getDrawable()).getCreatedFromResId());
        // 40.0 is above the threshold but an object reading, so the value icon stays icon29 while
        // the mode icon switches to icon21.
        reading("00001A000190"); // 40.0 °C, object
        assertEquals(R.mipmap.icon29, shadowOf(value.getDrawable()).getCreatedFromResId());
        assertEquals(R.mipmap.icon21, shadowOf(((ImageView) mMain.findViewById(R.id.mode_iv)).getDrawable()).getCreatedFromResId());
    }

    @Test
    public void alarmEntryKeepsOneDecimal() {
        mMain = Robolectric.buildActivity(MainActivity.class).setup().get();
        EditText entry = alarmDialog().findViewById(R.id.alarm_et);
        entry.setText("37.5");
        // This entry would add a second decimal; the field keeps "37.5".
        entry.setText("37.55");
        assertEquals("37.5", entry.getText().toString());
    }

    private Dialog alarmDialog() {
        click(mMain.findViewById(R.id.alarm_tv));
        return ShadowDialog.getLatestDialog();
    }

    private static void confirm(Dialog dialog, String entry) {
        ((EditText) dialog.findViewById(R.id.alarm_et)).setText(entry);
        click(dialog.findViewById(R.id.confirm_tv));
    }
}
