/*
 * Starts a MainActivity, then checks a ProgressXQ on it in order: setMessage hides the message
 * view for empty text and shows any other text; hideProgressDialog closes the dialog held in the
 * screen's mProgressDialog; isValidContext turns false once the screen is finishing.
 */
package com.example.ewenqiang.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.example.ewenqiang.AppTestCase;
import com.example.ewenqiang.R;
import com.example.ewenqiang.ui.activity.MainActivity;
import com.example.ewenqiang.ui.dialog.ProgressXQ;

import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * The loading dialog and the screen that holds it.
 */
public class BaseActivityTest extends AppTestCase {

    @Test
    public void progressDialogShowsItsMessageAndIsHiddenByItsScreen() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ProgressXQ progress = new ProgressXQ(activity);
        TextView message = progress.findViewById(R.id.message_tv);
        progress.setMessage("");
        assertEquals(View.GONE, message.getVisibility());
        progress.setMessage("Connecting");
        assertEquals(View.VISIBLE, message.getVisibility());
        assertEquals("Connecting", message.getText().toString());

        // Set directly because hideProgressDialog works on the dialog held in this field.
        activity.mProgressDialog = progress;
        progress.show();
        activity.hideProgressDialog();
        assertFalse(progress.isShowing());

        // True while the screen runs, false after finish.
        assertTrue(progress.isValidContext(activity));
        activity.finish();
        assertFalse(progress.isValidContext(activity));
    }
}
