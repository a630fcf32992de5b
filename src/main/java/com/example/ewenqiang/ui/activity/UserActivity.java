/*
 * Lists the stored users in a swipeable list that marks the current user, and lets the user pick,
 * add, edit or delete entries and choose an avatar for the add/edit dialog. Any change of current
 * user goes through onChangeUser. Avatar capture is a chain of activity results: the camera or the
 * album, then a square crop whose output path is kept in mImageCropPath and handed to the dialog
 * held in mUserDialog. The adapter's list is the list on screen, so every in-place change to it is
 * followed by a notify call.
 */
package com.example.ewenqiang.ui.activity;

import android.Manifest;
import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.example.ewenqiang.R;
import com.example.ewenqiang.api.RxBus;
import com.example.ewenqiang.base.BaseActivity;
import com.example.ewenqiang.base.BaseApplication;
import com.example.ewenqiang.bean.RxBusBean;
import com.example.ewenqiang.greendao.bean.UserBean;
import com.example.ewenqiang.greendao.util.UserBeanUtil;
import com.example.ewenqiang.ui.adapter.UserAdapter;
import com.example.ewenqiang.ui.dialog.SelectIconDialog;
import com.example.ewenqiang.ui.dialog.UserDialog;
import com.example.ewenqiang.utils.DoubleClickUtil;
import com.example.ewenqiang.utils.PathUtil;
import com.example.ewenqiang.utils.PermissionUtils;
import com.example.ewenqiang.utils.SPUtil;
import com.example.ewenqiang.utils.ToastUtil;
import com.yanzhenjie.recyclerview.swipe.SwipeMenu;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuBridge;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItem;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItemClickListener;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import java.io.File;
import java.util.List;

/**
 * 多用户显示界面
 */
public class UserActivity extends BaseActivity {

    @BindView(R.id.top_v)
    View mTopV;
    @BindView(R.id.title_left_icon_iv)
    ImageView mTitleLeftIconIv;
    @BindView(R.id.title_left_iv)
    ImageView mTitleLeftIv;
    @BindView(R.id.title_tv)
    TextView mTitleTv;
    @BindView(R.id.title_right_iv)
    ImageView mTitleRightIv;
    @BindView(R.id.title_right_tv)
    TextView mTitleRightTv;
    @BindView(R.id.recycler_view)
    SwipeMenuRecyclerView mRecyclerView;

    private UserAdapter mAdapter;

    /* 拍照相关 */
    public static final int REQUEST_CAMERA = 1;
    /**
     * Request codes that let onActivityResult tell camera, album and crop results apart; a crop is
     * only started from the other two results.
     */
    public static final int REQUEST_ALBUM = 2;
    public static final int REQUEST_CROP = 3;
    /**
     * Path of the latest camera output; getImagePath replaces it before each capture, and the
     * camera result handler reads it back.
     */
    private String mImagePath = "imgPath.jpg";
    /**
     * Path the crop writes to; it is read when the crop result arrives and passed to the dialog.
     */
    private String mImageCropPath = "imgCorpPath.jpg";

    /**
     * The most recently opened user dialog; the crop result is delivered only to this one.
     */
    private UserDialog mUserDialog;

    @Override
    public int getLayoutId() {
        return R.layout.activity_user;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        setTopViewBackGround(mTopV);
        mTitleTv.setText(R.string.member_list);
        mTitleRightTv.setVisibility(View.VISIBLE);
        mTitleRightTv.setText(R.string.member_add);
        mTitleLeftIv.setVisibility(View.VISIBLE);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.setSwipeMenuItemClickListener(mMenuItemClickListener);
        mRecyclerView.setSwipeMenuCreator(mSwipeMenuCreator);
        List<UserBean> list = UserBeanUtil.queryAllData();

        // With no users stored, the add dialog opens immediately so a first user can be created.
        if (list == null || list.isEmpty()) {
            showUserDialog(null);
        } else {
            for (UserBean userBean : list) {
                // Marks the entry whose id matches the application's current user so that the
                // adapter can highlight it; the break leaves at most one entry marked.
                if (userBean.id == BaseApplication.get().getUserBean().id) {
                    userBean.isSelected = true;
                    break;
                }
            }
        }
        initAdapter(list);
    }

    private void showUserDialog(UserBean userBean) {
        mUserDialog = new UserDialog(this, false, userBean);
        mUserDialog.show();
        mUserDialog.setOnListenter(new UserDialog.OnListenter() {
            @Override
            public void onSelectIcon() {
                showIconDialog();
            }

            @Override
            public void onConfirm(UserBean userBean, boolean isAdd) {
                try {
                    if (isAdd) {
                        userBean.id = UserBeanUtil.insertData(userBean);
                        // The first user added to an empty list becomes the current user without
                        // needing a tap.
                        if (mAdapter.getDatas().isEmpty()) {
                            userBean.isSelected = true;
                            onChangeUser(userBean);
                        }
                        mAdapter.getDatas().add(userBean);
                    } else {
                        UserBeanUtil.updateData(userBean);
                    }
                    mAdapter.notifyDataSetChanged();
                } catch (Exception e) {
                    ToastUtil.showShort(UserActivity.this, R.string.user_name_exist);
                }
            }
        });
    }

    private void showIconDialog() {
        SelectIconDialog dialog = new SelectIconDialog(this, true);
        dialog.show();
        dialog.setOnListenter(new SelectIconDialog.OnListenter() {
            @Override
            public void onConfirm(int position) {
                // Position 0 of the icon dialog starts the camera path; every other position opens
                // the album.
                if (position == 0) {
                    showCameraNeeds();
                } else {
                    showStoreageNeeds();
                }
            }
        });
    }

    private void initAdapter(List<UserBean> users) {
        mAdapter = new UserAdapter(this);
        mAdapter.setDatas(users, true);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new UserAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                List<UserBean> users = mAdapter.getDatas();
                // Ignores a position past the end of the current list.
                if (users == null || users.size() <= position) {
                    return;
                }

                // Clears every mark before setting the new one, so exactly one user ends up
                // selected.
                for (UserBean user : users) {
                    user.isSelected = false;
                }

                UserBean newUser = users.get(position);
                newUser.isSelected = true;
                mAdapter.notifyDataSetChanged();

                onChangeUser(newUser);

                // Choosing a user also closes this screen.
                finish();
            }
        });
    }

    /**
     * Switches the app-wide current user: stores the bean in BaseApplication, saves its id under
     * sp_exist_user, and posts an RxBus event with code 20 and no payload.
     */
    private void onChangeUser(UserBean newUser) {
        BaseApplication.get().setUserBean(newUser);
        SPUtil.put("sp_exist_user", newUser.id);
        RxBus.getDefault().post(new RxBusBean(20, null));
    }

    /**
     * 上下文菜单
     */
    private SwipeMenuCreator mSwipeMenuCreator = new SwipeMenuCreator() {
        @Override
        public void onCreateMenu(SwipeMenu leftMenu, SwipeMenu rightMenu, int position) {
            // Both items use the x50 dimension as their width and fill the row's height; adding
            // edit before delete puts them at menu positions 0 and 1, which the click listener
            // relies on.
            int width = getResources().getDimensionPixelSize(R.dimen.x50);
            SwipeMenuItem editItem = new SwipeMenuItem(UserActivity.this).setText(R.string.edit)
                    .setTextColor(getResources().getColor(R.color.white)).setTextSize(14).setWidth(width).setHeight(ViewGroup.LayoutParams.MATCH_PARENT)
                    .setBackgroundColor(getResources().getColor(R.color.color_3cb71f));
            SwipeMenuItem deleteItem = new SwipeMenuItem(UserActivity.this).setText(R.string.delete)
                    .setTextColor(getResources().getColor(R.color.white)).setTextSize(14).setWidth(width).setHeight(ViewGroup.LayoutParams.MATCH_PARENT)
                    .setBackgroundColor(getResources().getColor(R.color.color_ff5858));

            rightMenu.addMenuItem(editItem);
            rightMenu.addMenuItem(deleteItem);
        }
    };

    private SwipeMenuItemClickListener mMenuItemClickListener = new SwipeMenuItemClickListener() {
        @Override
        public void onItemClick(SwipeMenuBridge menuBridge) {
            int direction = menuBridge.getDirection(); // 左侧还是右侧菜单。
            int adapterPosition = menuBridge.getAdapterPosition(); // RecyclerView的Item的position。
            int menuPosition = menuBridge.getPosition(); // 菜单在RecyclerView的Item中的Position。

            // Only right-side menu items act; the menu is closed after every click, whether or not
            // anything was done.
            if (direction == SwipeMenuRecyclerView.RIGHT_DIRECTION) {
                List<UserBean> datas = mAdapter.getDatas();
                if (datas != null && datas.size() > adapterPosition) {
                    UserBean data = datas.get(adapterPosition);
                    if (menuPosition == 0) {
                        showUserDialog(data);
                    } else if (menuPosition == 1) {
                        // Deletes the row from the database first, then from the shared list, then
                        // tells the adapter about the removed row and the rows shifted after it.
                        UserBeanUtil.deleteData(data.id);
                        datas.remove(data);
                        mAdapter.notifyItemRemoved(adapterPosition);
                        mAdapter.notifyItemRangeChanged(adapterPosition, datas.size());

                        // If the deleted user was the current one, the first remaining user
                        // becomes current and row 0 is redrawn as selected.
                        if (BaseApplication.get().getUserBean().id == data.id) {
                            if (datas.size() > 0) {
                                UserBean mData = datas.get(0);
                                mData.isSelected = true;
                                onChangeUser(mData);
                                mAdapter.notifyItemChanged(0);
                            }
                        }
                    }
                }
            }
            menuBridge.closeMenu();
        }
    };

    private void showCameraNeeds() {
        String[] permissions = {
                Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE
        };
        requestPermission(permissions, new PermissionUtils.PermissionGrant() {
            @Override
            public void onPermissionGranted(int requestCode) {
                // Removes the previous capture file; getImagePath then picks a new path and
                // records it in mImagePath for the result handler.
                deletePicture(mImagePath);
                File file = new File(getImagePath(false));
                Uri imgUri;
                // From Android N on, file URIs passed to another app are rejected, so the camera
                // gets a FileProvider content URI under this package's fileprovider authority;
                // older versions get a plain file URI.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    imgUri = FileProvider.getUriForFile(UserActivity.this, getPackageName() + ".fileprovider", file);
                } else {
                    imgUri = Uri.fromFile(file);
                }
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, imgUri);
                startActivityForResult(intent, REQUEST_CAMERA);
            }

            @Override
            public void onPermissionCancel() {
                ToastUtil.showShort(UserActivity.this, R.string.blue_permission_give);
            }
        });
    }

    private void showStoreageNeeds() {
        String[] permissions = {
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE
        };
        requestPermission(permissions, new PermissionUtils.PermissionGrant() {
            @Override
            public void onPermissionGranted(int requestCode) {
                // ACTION_PICK over external image media returns the chosen image's content URI as
                // the result's data.
                Intent intent = new Intent(Intent.ACTION_PICK, null);
                intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                startActivityForResult(intent, REQUEST_ALBUM);
            }

            @Override
            public void onPermissionCancel() {
                ToastUtil.showShort(UserActivity.this, R.string.blue_permission_give);
            }
        });
    }

    /**
     * Builds <root>/<current millis>.jpg under PathUtil's root and records it in the crop or
     * camera field, because onActivityResult reads the path from that field, not from the result
     * Intent.
     */
    private String getImagePath(boolean crop) {
        PathUtil.init();
        String filePath = PathUtil.getRootPath() + "/" + System.currentTimeMillis() + ".jpg";
        if (crop) {
            mImageCropPath = filePath;
        } else {
            mImagePath = filePath;
        }
        return filePath;
    }

    private void deletePicture(String filePath) {
        File file = new File(filePath);
        if (file.exists()) {
            file.delete();
        }
    }

    /**
     * Asks a crop activity for a 1:1 crop scaled to 400 by 400 pixels and written as JPEG to the
     * file to. return-data false keeps the bitmap out of the result Intent, so the caller reads
     * the file instead. The source is passed as the MediaStore content URI from
     * getImageContentUri.
     */
    public void startPhotoZoom(Activity context, File from, File to, int code) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(getImageContentUri(context, from), "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 400);
        intent.putExtra("outputY", 400);
        intent.putExtra("return-data", false);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(to));
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        context.startActivityForResult(intent, code);
    }

    /**
     * 把图片路径变成Uri路径
     */
    public Uri getImageContentUri(Context context, File imageFile) {
        String filePath = imageFile.getAbsolutePath();
        Cursor cursor = context.getContentResolver().query(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media._ID},
                MediaStore.Images.Media.DATA + "=? ",
                new String[]{filePath}, null);
        if (cursor != null && cursor.moveToFirst()) {
            int id = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID));
            cursor.close();
            Uri baseUri = Uri.parse("content://media/external/images/media");
            return Uri.withAppendedPath(baseUri, "" + id);
        } else {
            if (cursor != null) {
                cursor.close();
            }
            if (imageFile.exists()) {
                ContentValues values = new ContentValues();
                values.put(MediaStore.Images.Media.DATA, filePath);
                return context.getContentResolver().insert(
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            } else {
                return null;
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A cancelled or failed result ends the chain here, so nothing reaches the dialog.
        if (resultCode != RESULT_OK) {
            return;
        }

        switch (requestCode) {
            // The camera wrote to mImagePath; the previous crop file is deleted and a new crop
            // path is recorded before the crop starts.
            case REQUEST_CAMERA:
                File pictureCamera = new File(mImagePath);
                deletePicture(mImageCropPath);
                startPhotoZoom(this, pictureCamera, new File(getImagePath(true)), REQUEST_CROP);
                break;

            case REQUEST_ALBUM:
                if (data != null) {
                    // Converts the picked content URI to a file path so it can go back through
                    // getImageContentUri for the crop.
                    String path = PathUtil.getPathByUri4kitkat(this, data.getData());
                    File pictureAlbum = new File(path);
                    deletePicture(mImageCropPath);
                    startPhotoZoom(this, pictureAlbum, new File(getImagePath(true)), REQUEST_CROP);
                }
                break;

            case REQUEST_CROP:
                // A successful crop is recognized only by a non-null Intent; the image itself is
                // taken from mImageCropPath.
                if (data != null) {
                    mUserDialog.setImagePath(mImageCropPath);
                } else {
                    ToastUtil.showShort(this, R.string.info_picture_error);
                }
                break;

            default:
                break;
        }
    }

    @OnClick({R.id.title_left_iv, R.id.title_right_tv})
    public void onViewClicked(View view) {
        // Returns early when DoubleClickUtil reports a fast repeat click, so a quick double tap
        // cannot close the screen twice or open two add dialogs.
        if (DoubleClickUtil.isFastClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.title_left_iv:
                finish();
                break;

            case R.id.title_right_tv:
                showUserDialog(null);
                break;

            default:
                break;
        }
    }
}
