/*
 * Robolectric tests of the history tab: it lists the current member's records of the shown mode,
 * newest first, and puts new readings of that mode on top; the title's right button toggles an
 * edit mode where row taps mark rows, all_iv marks or clears every row, and delete removes the
 * marked rows after a confirm dialog; share writes the marked rows to an .xls workbook once
 * storage permission is granted and offers it through a chooser. openHistory sets mMain and mList,
 * which adapter, tapRow and text then read.
 */
package com.example.ewenqiang.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.example.ewenqiang.AppTestCase;
import com.example.ewenqiang.R;
import com.example.ewenqiang.greendao.bean.RecordBean;
import com.example.ewenqiang.greendao.bean.UserBean;
import com.example.ewenqiang.greendao.util.RecordBeanUtil;
import com.example.ewenqiang.ui.activity.MainActivity;
import com.example.ewenqiang.ui.adapter.HistoryAdapter;
import com.example.ewenqiang.utils.DateUtil;

import java.io.File;
import java.io.FileInputStream;

import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The history: its list, marking rows in edit mode, deleting them and exporting them.
 */
public class ThreeFragmentTest extends AppTestCase {

    private MainActivity mMain;
    private RecyclerView mList;

    @Test
    public void historyListsTheModeNewestFirstAndTakesNewReadingsOnTop() {
        UserBean ann = savedMember("Ann");
        // Two mode 0 records and one mode 1 record; only the two mode 0 rows are listed, the later
        // saved 37.0 first.
        savedRecord(ann, 36.0f, 0);
        savedRecord(ann, 37.0f, 0);
        savedRecord(ann, 30.0f, 1);
        openHistory();
        assertEquals(2, adapter().getItemCount());
        assertEquals(37.0f, adapter().getDatas().get(0).temperatureC, 0f);

        // The body reading goes in at the top, taking the count from 2 to 3; the object reading
        // after it adds no row.
        reading("00001A010186"); // 39.0 °C, body
        reading("00001A000186"); // object
        assertEquals(3, adapter().getItemCount());
        assertEquals(39.0f, adapter().getDatas().get(0).temperatureC, 0f);
    }

    @Test
    public void editModeMarksRowsCountsThemAndDeletesThem() {
        UserBean ann = savedMember("Ann");
        savedRecord(ann, 36.0f, 0);
        RecordBean newest = savedRecord(ann, 37.0f, 0);
        openHistory();
        // Outside edit mode a tap marks nothing.
        tapRow(0);
        assertFalse(adapter().getDatas().get(0).isSelected);

        click(mMain.findViewById(R.id.title_right_tv));
        assertEquals(View.VISIBLE, mMain.findViewById(R.id.bottom_layout).getVisibility());
        // Delete with nothing marked only toasts toast_select_number.
        click(mMain.findViewById(R.id.delete_tv));
        assertEquals(mMain.getString(R.string.toast_select_number), ShadowToast.getTextOfLatestToast());

        // Each mark updates the number_tv count; all_iv turns selected only once every row is
        // marked, here after the second tap.
        tapRow(0);
        assertEquals(mMain.getString(R.string.record_number, 1), text(R.id.number_tv));
        assertFalse(mMain.findViewById(R.id.all_iv).isSelected());
        tapRow(1);
        assertTrue(mMain.findViewById(R.id.all_iv).isSelected());
        // With every row marked, all_iv clears all marks; a second tap marks both again.
        click(mMain.findViewById(R.id.all_iv));
        assertEquals(mMain.getString(R.string.record_number, 0), text(R.id.number_tv));
        click(mMain.findViewById(R.id.all_iv));
        assertEquals(mMain.getString(R.string.record_number, 2), text(R.id.number_tv));
        // Unmarking row 0, the newest record, leaves only the older one to delete, so the database
        // keeps the newest id.
        tapRow(0); // the newest row stays

        click(mMain.findViewById(R.id.delete_tv));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.confirm_tv));
        assertEquals(1, adapter().getItemCount());
        assertEquals(1, RecordBeanUtil.queryAllData().size());
        assertEquals(newest.id, RecordBeanUtil.queryAllData().get(0).id);

        // Leaving edit mode hides the bottom bar again.
        click(mMain.findViewById(R.id.title_right_tv));
        assertEquals(View.GONE, mMain.findViewById(R.id.bottom_layout).getVisibility());
    }

    @Test
    public void shareWritesTheMarkedRowsToAWorkbookAndOffersIt() throws Exception {
        UserBean ann = savedMember("Ann");
        RecordBean record = savedRecord(ann, 37.5f, 0);
        openHistory();
        click(mMain.findViewById(R.id.title_right_tv));
        click(mMain.findViewById(R.id.share_tv));
        assertEquals(mMain.getString(R.string.toast_select_number), ShadowToast.getTextOfLatestToast());
        tapRow(0);

        // Without WRITE_EXTERNAL_STORAGE the share only requests it and writes nothing.
        click(mMain.findViewById(R.id.share_tv));
        // The workbook is named after the member, inside a BluetoothIR folder of external storage.
        File file = new File(Environment.getExternalStorageDirectory(), "BluetoothIR/Ann.xls");
        assertFalse(file.exists());
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                shadowOf(mMain).getLastRequestedPermission().requestedPermissions[0]);

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        click(mMain.findViewById(R.id.share_tv));
        // Row 0 is the header; row 1 holds the record's time as yyyy/MM/dd HH:mm, its Celsius
        // value and its Fahrenheit value, 37.5 × 9/5 + 32 = 99.5; there is no row 2, since one
        // record was marked.
        try (HSSFWorkbook workbook = new HSSFWorkbook(new FileInputStream(file))) {
            Sheet sheet = workbook.getSheetAt(0);
            assertEquals(mMain.getString(R.string.three_one), sheet.getRow(0).getCell(0).getStringCellValue());
            Row row = sheet.getRow(1);
            assertEquals(DateUtil.millis2String(record.dateTime, "yyyy/MM/dd HH:mm"), row.getCell(0).getStringCellValue());
            assertEquals("37.5", row.getCell(1).getStringCellValue());
            assertEquals("99.5", row.getCell(2).getStringCellValue());
            assertNull(sheet.getRow(2));
        }
        // The chooser wraps the send intent, whose EXTRA_STREAM goes through the app's
        // FileProvider authority.
        Intent chooser = shadowOf(mMain).getNextStartedActivity();
        Uri shared = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("com.example.ewenqiang.fileprovider", shared.getAuthority());
    }

    private void openHistory() {
        mMain = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((TabLayout) mMain.findViewById(R.id.tab_layout)).getTabAt(2).select();
        idle();
        mList = mMain.findViewById(R.id.recycler_view);
    }

    private HistoryAdapter adapter() {
        return (HistoryAdapter) mList.getAdapter();
    }

    private void tapRow(int position) {
        // findViewHolderForAdapterPosition returns null for a row the RecyclerView has not laid
        // out, so position must be on screen.
        click(mList.findViewHolderForAdapterPosition(position).itemView);
    }

    private String text(int id) {
        return ((TextView) mMain.findViewById(id)).getText().toString();
    }
}
