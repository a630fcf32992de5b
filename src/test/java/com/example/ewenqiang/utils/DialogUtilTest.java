/*
 * Robolectric tests that each build MainActivity, have DialogUtil show an alert dialog through one
 * of three show overloads, and read that dialog back to check its title, message, buttons and
 * cancelability. Button presses reach the shared listener, which records them in mClicks. Each
 * test ends by comparing that list's text with the callbacks it expects.
 */
package com.example.ewenqiang.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import com.example.ewenqiang.AppTestCase;
import com.example.ewenqiang.R;
import com.example.ewenqiang.iface.OnDialogClickListener;
import com.example.ewenqiang.ui.activity.MainActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/**
 * The alert dialogs DialogUtil shows, and their buttons.
 */
public class DialogUtilTest extends AppTestCase {

    /**
     * JUnit makes a new test-class instance for each test method, so this list starts empty in
     * every test and "[cancel]" means exactly one cancel callback ran.
     */
    private final List<String> mClicks = new ArrayList<>();
    private final OnDialogClickListener mListener = new OnDialogClickListener() {
        @Override
        public void clickOk() {
            mClicks.add("ok");
        }

        @Override
        public void clickCancel() {
            mClicks.add("cancel");
        }
    };

    @Test
    public void titledDialogWithBothButtons() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        DialogUtil.show(activity, R.string.delete, R.string.delete_message, false, mListener);
        AlertDialog dialog = shown();
        // The title is looked up by the appcompat id, because the dialog under test is the
        // support-library AlertDialog.
        assertEquals(activity.getString(R.string.delete), text(dialog, android.support.v7.appcompat.R.id.alertTitle));
        assertEquals(activity.getString(R.string.delete_message), text(dialog, android.R.id.message));
        assertEquals(activity.getString(R.string.common_ok), dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());

        click(dialog.getButton(DialogInterface.BUTTON_NEGATIVE));
        // Pressing cancel must both dismiss the dialog and reach the listener.
        assertFalse(dialog.isShowing());
        assertEquals("[cancel]", mClicks.toString());
    }

    @Test
    public void okOnlyDialogWithoutTitle() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // A zero title id and a plain string message; with this single true flag the test expects
        // an ok-only dialog that can be cancelled.
        DialogUtil.show(activity, 0, "Saved", R.string.common_ok, R.string.common_cancel, true, mListener);
        AlertDialog dialog = shown();
        assertEquals("Saved", text(dialog, android.R.id.message));
        // The negative button still exists in the layout and is only hidden, so its visibility is
        // checked rather than null.
        assertEquals(View.GONE, dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getVisibility());
        assertTrue(shadowOf(dialog).isCancelable());

        click(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
        assertEquals("[ok]", mClicks.toString());
    }

    @Test
    public void overloadWithCancelableAppliesIt() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // With both flags false the dialog must not be cancellable, yet its positive button must
        // still reach the listener.
        DialogUtil.show(activity, R.string.delete, R.string.delete_message, R.string.common_ok,
                R.string.common_cancel, false, false, mListener);
        AlertDialog dialog = shown();
        assertFalse(shadowOf(dialog).isCancelable());
        assertEquals(activity.getString(R.string.delete_message), text(dialog, android.R.id.message));
        click(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
        assertEquals("[ok]", mClicks.toString());
    }

    private static AlertDialog shown() {
        // Robolectric keeps the most recently shown dialog, and the cast assumes DialogUtil built
        // a support AlertDialog.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return dialog;
    }

    /**
     * The cast to TextView assumes the view with this id exists in the dialog; a missing view
     * would fail with a NullPointerException.
     */
    private static String text(AlertDialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }
}
