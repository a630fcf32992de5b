/*
 * Robolectric tests of member handling: a launch with no member leads from MainActivity's create
 * dialog to UserActivity's add dialog; adding refuses an empty or taken name and makes the first
 * member current, its id stored under "sp_exist_user"; swipe-menu edit and delete keep names
 * unique and move the current member on deletion; tapping a row picks the current member for later
 * launches too; and the avatar goes through camera or album, then crop, into the saved member's
 * iconPath. Helpers seed members, open a row's swipe menu and fill a dialog's name field.
 */
package com.example.ewenqiang.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.ewenqiang.AppTestCase;
import com.example.ewenqiang.R;
import com.example.ewenqiang.base.BaseApplication;
import com.example.ewenqiang.greendao.bean.UserBean;
import com.example.ewenqiang.greendao.util.UserBeanUtil;
import com.example.ewenqiang.ui.dialog.CreateUserDialog;
import com.example.ewenqiang.ui.dialog.UserDialog;
import com.example.ewenqiang.utils.SPUtil;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import java.io.FileOutputStream;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Members: the first run, adding, editing, deleting, picking the current one, and the avatar.
 */
public class UserActivityTest extends AppTestCase {

    /**
     * The add dialog avatarChoice opened; kept here because tapping the avatar shows a source
     * dialog that then becomes ShadowDialog's latest in its place.
     */
    private Dialog mUserDialog;

    @Test
    public void firstRunLeadsToTheAddDialog() {
        // No member is saved, so setting up MainActivity and idling makes it show
        // CreateUserDialog.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        Dialog create = ShadowDialog.getLatestDialog();
        assertTrue(create instanceof CreateUserDialog);

        click(create.findViewById(R.id.confirm_tv));
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(UserActivity.class.getName(), next.getComponent().getClassName());
        // Setting up UserActivity from the started intent must open its add dialog at once.
        Robolectric.buildActivity(UserActivity.class, next).setup();
        assertTrue(ShadowDialog.getLatestDialog() instanceof UserDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void addRefusesAnEmptyOrTakenNameAndMakesTheFirstMemberCurrent() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // MainActivity is already running, so the title check below shows it takes the new member
        // without being rebuilt.
        UserActivity activity = Robolectric.buildActivity(UserActivity.class).setup().get();
        Dialog dialog = ShadowDialog.getLatestDialog();

        // Confirming with the name field still empty toasts user_name_hint and leaves the dialog
        // open.
        click(dialog.findViewById(R.id.confirm_tv));
        assertEquals(activity.getString(R.string.user_name_hint), ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());

        addMember(dialog, "Ann");
        UserBean ann = BaseApplication.get().getUserBean();
        assertEquals("Ann", ann.userName);
        // The key a later launch reads its current member from holds the new member's id.
        assertEquals(ann.id, SPUtil.get("sp_exist_user", 0L));
        assertEquals("Ann", ((TextView) main.findViewById(R.id.title_tv)).getText().toString());

        // The title's right button opens a fresh add dialog; the same name is refused with
        // user_name_exist and the table stays at one row.
        click(activity.findViewById(R.id.title_right_tv));
        addMember(ShadowDialog.getLatestDialog(), "Ann");
        assertEquals(activity.getString(R.string.user_name_exist), ShadowToast.getTextOfLatestToast());
        assertEquals(1, UserBeanUtil.queryAllData().size());
    }

    @Test
    public void editUpdatesTheRowAndRefusesATakenName() {
        UserActivity activity = withMembers("Ann", "Bob");
        // Row 0, menu item 0, is Ann's edit entry; the dialog opens with her name already filled
        // in.
        clickMenu(activity, 0, 0);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Ann", ((EditText) dialog.findViewById(R.id.name_et)).getText().toString());
        // Choosing female_tv is saved as gender "1".
        click(dialog.findViewById(R.id.female_tv));
        addMember(dialog, "Amy");
        UserBean amy = UserBeanUtil.queryAllData().get(0);
        assertEquals("Amy", amy.userName);
        assertEquals("1", amy.gender);

        // Bob's row renamed to the now taken "Amy" is refused, so names stay unique on edit as
        // well as on add.
        clickMenu(activity, 1, 0);
        addMember(ShadowDialog.getLatestDialog(), "Amy");
        assertEquals(activity.getString(R.string.user_name_exist), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void deletingTheCurrentMemberMakesTheFirstOtherCurrent() {
        UserActivity activity = withMembers("Ann", "Bob");
        // Deletes row 0, Ann, whom withMembers made current; the first remaining member, Bob,
        // takes her place both in the application and in the stored id.
        clickMenu(activity, 0, 1);
        assertEquals(1, UserBeanUtil.queryAllData().size());
        assertEquals("Bob", BaseApplication.get().getUserBean().userName);
        assertEquals(BaseApplication.get().getUserBean().id, SPUtil.get("sp_exist_user", 0L));
    }

    @Test
    public void pickingAMemberMakesItCurrentAtTheNextLaunchToo() {
        UserActivity activity = withMembers("Ann", "Bob");
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        // Taps the layout around row 1's name; the activity finishes with Bob current.
        click((View) list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.name_tv).getParent());
        assertTrue(activity.isFinishing());
        assertEquals("Bob", BaseApplication.get().getUserBean().userName);

        // Clearing the in-memory member leaves only the stored id, so the new MainActivity can
        // show Bob only by reading it back.
        BaseApplication.get().setUserBean(null);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals("Bob", ((TextView) main.findViewById(R.id.title_tv)).getText().toString());
    }

    @Test
    public void cameraThenCropGivesTheMemberItsPicture() throws Exception {
        UserActivity activity = avatarChoice(R.id.camera_tv);
        Dialog dialog = mUserDialog;
        Intent camera = shadowOf(activity).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        Uri output = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The camera is told to write through the app's FileProvider authority.
        assertEquals("com.example.ewenqiang.fileprovider", output.getAuthority());

        // An OK camera result with no data is enough to start the crop.
        shadowOf(activity).receiveResult(camera, Activity.RESULT_OK, null);
        Intent crop = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        // This first crop result carries no data and nothing exists yet at the crop output; it is
        // refused with info_picture_error.
        shadowOf(activity).receiveResult(crop, Activity.RESULT_OK, null);
        assertEquals(activity.getString(R.string.info_picture_error), ShadowToast.getTextOfLatestToast());

        String cropPath = ((Uri) crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath();
        // Writes a 4 by 4 PNG to the crop output path so the next result has a real image to load.
        try (FileOutputStream out = new FileOutputStream(cropPath)) {
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // With that file present and a non-null data intent, the dialog's icon becomes a
        // BitmapDrawable, and saving the member keeps the crop path as its iconPath.
        shadowOf(activity).receiveResult(crop, Activity.RESULT_OK, new Intent());
        assertTrue(((ImageView) dialog.findViewById(R.id.icon_iv)).getDrawable() instanceof BitmapDrawable);
        addMember(dialog, "Ann");
        assertEquals(cropPath, UserBeanUtil.queryAllData().get(0).iconPath);
    }

    @Test
    public void albumPickGoesToTheCrop() throws Exception {
        UserActivity activity = avatarChoice(R.id.album_tv);
        Intent pick = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());

        // Inserting a row into the shadow MediaStore yields a content URI with a row id to hand
        // back as the picked image.
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DISPLAY_NAME, "picked.jpg");
        Uri picked = activity.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picked));
        Intent crop = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        // The crop is started on the picked image: its data URI carries the same row id.
        assertEquals(ContentUris.parseId(picked), ContentUris.parseId(crop.getData()));
    }

    /**
     * The add dialog of an empty list, its avatar tapped and this source chosen, permissions given.
     */
    private UserActivity avatarChoice(int source) {
        // Granted before the activity is built, so both avatar sources can start their activities
        // at once.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        UserActivity activity = Robolectric.buildActivity(UserActivity.class).setup().get();
        mUserDialog = ShadowDialog.getLatestDialog();
        // Tapping the avatar shows the source dialog; source is camera_tv or album_tv.
        click(mUserDialog.findViewById(R.id.icon_iv));
        click(ShadowDialog.getLatestDialog().findViewById(source));
        return activity;
    }

    /**
     * UserActivity over these members, the first one current.
     */
    private static UserActivity withMembers(String... names) {
        for (String name : names) {
            savedMember(name);
        }
        // Marks the first saved member current before UserActivity is built, so the activity
        // starts with a current member.
        BaseApplication.get().setUserBean(UserBeanUtil.queryAllData().get(0));
        return Robolectric.buildActivity(UserActivity.class).setup().get();
    }

    /**
     * Swipes a row open and taps an item of its menu (0 edit, 1 delete).
     */
    private static void clickMenu(UserActivity activity, int row, int item) {
        SwipeMenuRecyclerView list = activity.findViewById(R.id.recycler_view);
        // smoothOpenRightMenu animates, so idleFor(1000) lets the animation run and computeScroll
        // makes the row apply its scroller's offset before the tap.
        list.smoothOpenRightMenu(row);
        idleFor(1000);
        View rowView = list.findViewHolderForAdapterPosition(row).itemView;
        rowView.computeScroll();
        // swipe_right is the library's right-menu container; its children are the menu items in
        // order, so item indexes into it.
        click(((ViewGroup) rowView.findViewById(com.yanzhenjie.recyclerview.swipe.R.id.swipe_right)).getChildAt(item));
    }

    /**
     * Shared by add and edit, since both go through the dialog's name_et and confirm_tv.
     */
    private static void addMember(Dialog dialog, String name) {
        ((EditText) dialog.findViewById(R.id.name_et)).setText(name);
        click(dialog.findViewById(R.id.confirm_tv));
    }
}
