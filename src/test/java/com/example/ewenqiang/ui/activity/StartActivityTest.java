/*
 * Robolectric tests of the launcher screen's outcomes: with the four location and storage
 * permissions granted it starts MainActivity and finishes; without a Bluetooth adapter, or when
 * launched with the brought-to-front flag, it starts nothing; a tall screen configuration gets the
 * tall start image; and refused permissions keep it open with a toast. Tests that need the
 * permissions grant them on the application shadow before the activity is built.
 */
package com.example.ewenqiang.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.design.widget.TabLayout;
import android.widget.ImageView;

import com.example.ewenqiang.AppTestCase;
import com.example.ewenqiang.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowBluetoothAdapter;
import org.robolectric.shadows.ShadowToast;

/**
 * The app's start: the launcher screen asks for its permissions, then opens MainActivity.
 */
public class StartActivityTest extends AppTestCase {

    /**
     * The denial test reports each of these as refused, so its result array takes their length.
     */
    private static final String[] PERMISSIONS = {
            Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    @Test
    public void grantedPermissionsOpenMainActivity() {
        shadowOf((Application) RuntimeEnvironment.getApplication()).grantPermissions(PERMISSIONS);
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        // idle runs the pending main-looper work, so the launcher's start request has been issued
        // before the shadow is asked for it.
        idle();

        Intent next = shadowOf(start).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(start.isFinishing());
        // MainActivity built from the launcher's own intent must be able to set up its three tabs.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        assertEquals(3, ((TabLayout) main.findViewById(R.id.tab_layout)).getTabCount());
    }

    @Test
    public void aStartScreenThatClosesAtOnceOpensNothing() {
        shadowOf((Application) RuntimeEnvironment.getApplication()).grantPermissions(PERMISSIONS);
        // The adapter flag is static shadow state, so it is set back to true before the second
        // case, which then differs from a normal launch only by FLAG_ACTIVITY_BROUGHT_TO_FRONT.
        ShadowBluetoothAdapter.setIsBluetoothSupported(false);
        StartActivity noAdapter = Robolectric.buildActivity(StartActivity.class).setup().get();
        idle();
        assertEquals(noAdapter.getString(R.string.blue_device_error), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(noAdapter).getNextStartedActivity());

        ShadowBluetoothAdapter.setIsBluetoothSupported(true);
        Intent toFront = new Intent(RuntimeEnvironment.getApplication(), StartActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
        StartActivity broughtToFront = Robolectric.buildActivity(StartActivity.class, toFront).setup().get();
        idle();
        assertTrue(broughtToFront.isFinishing());
        assertNull(shadowOf(broughtToFront).getNextStartedActivity());
    }

    /**
     * Robolectric applies these qualifiers to resource lookup, so the screen selects start18_5
     * rather than its other image.
     */
    @Test
    @Config(qualifiers = "w360dp-h740dp")
    public void tallScreenShowsTheTallStartImage() {
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        ImageView image = start.findViewById(R.id.start_iv);
        assertEquals(R.mipmap.start18_5, shadowOf(image.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void deniedPermissionsStayWithToast() {
        // Nothing is granted here, so the screen is left waiting on its own permission request.
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        idle();

        int[] denied = new int[PERMISSIONS.length];
        java.util.Arrays.fill(denied, PackageManager.PERMISSION_DENIED);
        // Delivers the refusal by hand with request code 100, every entry denied; the screen must
        // stay open and toast blue_permission_give.
        start.onRequestPermissionsResult(100, PERMISSIONS, denied);

        assertFalse(start.isFinishing());
        assertEquals(start.getString(R.string.blue_permission_give), ShadowToast.getTextOfLatestToast());
    }
}
