/*
 * Creates or edits a UserBean through a centered form with an avatar, a name field and male/female
 * toggles. onCreate fills the form from the bean passed to the constructor, or defaults to male
 * for a new user. Tapping the avatar asks the OnListenter to pick an icon, and the chosen path
 * comes back through setImagePath. Confirm requires a non-empty name and writes the name, icon
 * path and gender into the bean. It then reports the bean with a flag that tells whether it was
 * newly created.
 */
package com.example.ewenqiang.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.example.ewenqiang.R;
import com.example.ewenqiang.greendao.bean.UserBean;
import com.example.ewenqiang.utils.DoubleClickUtil;
import com.example.ewenqiang.utils.ImageUtil;
import com.example.ewenqiang.utils.ToastUtil;

import de.hdodenhof.circleimageview.CircleImageView;

public class UserDialog extends Dialog implements View.OnClickListener {

    private Boolean         mCancel;
    private Context         mContext;
    private OnListenter     mOnListenter;
    private CircleImageView mImageView;
    private UserBean        mUserBean;
    private EditText        mNameEt;
    private TextView        mMaleTv, mFemaleTv;
    /**
     * Holds the icon path that confirm stores. Only setImagePath sets it, so it stays null if no
     * icon was ever given.
     */
    private String mPath;
    /**
     * Holds the gender code, kept in step with the selected state of the two toggle views.
     */
    private String mGender = "0";

    public UserDialog(Context context, boolean isCancel, UserBean userBean) {
        super(context, R.style.Dialog);
        mContext = context;
        mCancel = isCancel;
        mUserBean = userBean;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = View.inflate(mContext, R.layout.dialog_user, null);
        setContentView(view);
        setCanceledOnTouchOutside(mCancel);

        Window win = getWindow();
        WindowManager.LayoutParams params = win.getAttributes();
        params.width = (int) mContext.getResources().getDimension(R.dimen.x320);
        params.height = (int) mContext.getResources().getDimension(R.dimen.x300);
        win.setGravity(Gravity.CENTER);
        win.setAttributes(params);

        mNameEt = view.findViewById(R.id.name_et);
        mImageView = view.findViewById(R.id.icon_iv);
        mImageView.setOnClickListener(this);

        mMaleTv = view.findViewById(R.id.male_tv);
        mFemaleTv = view.findViewById(R.id.female_tv);
        mMaleTv.setOnClickListener(this);
        mFemaleTv.setOnClickListener(this);

        view.findViewById(R.id.cancel_tv).setOnClickListener(this);
        view.findViewById(R.id.confirm_tv).setOnClickListener(this);

        // "0" = male, "1" = female
        if (mUserBean != null) {
            setImagePath(mUserBean.iconPath);
            // If the stored gender is neither code, both toggles stay unselected and mGender keeps
            // that value.
            mGender = mUserBean.gender;
            mMaleTv.setSelected("0".equals(mGender));
            mFemaleTv.setSelected("1".equals(mGender));
            mNameEt.setText(mUserBean.userName);
        }else {
            mGender = "0";
            mMaleTv.setSelected(true);
        }
    }

    @Override
    public void onClick(View v) {
        if (DoubleClickUtil.isFastClick()) {
            return;
        }
        // Without a listener every control is ignored, including the gender toggles and cancel.
        if (mOnListenter == null) {
            return;
        }
        switch (v.getId()) {
            case R.id.cancel_tv:
                dismiss();
                break;
            case R.id.confirm_tv:
                String name = mNameEt.getText().toString().trim();
                if (TextUtils.isEmpty(name)) {
                    ToastUtil.showShort(mNameEt.getHint().toString());
                    return;
                }
                boolean isNew = false;
                // With no bean given, confirm creates one here and stamps it with the current
                // time. An existing bean is changed in place, so the caller's object already holds
                // the edits before onConfirm runs.
                if (mUserBean == null) {
                    isNew = true;
                    mUserBean = new UserBean();
                    mUserBean.registerTime = System.currentTimeMillis();
                }
                mUserBean.userName = name;
                mUserBean.iconPath = mPath;
                mUserBean.gender = mGender;
                dismiss();
                if (mOnListenter != null) {
                    mOnListenter.onConfirm(mUserBean, isNew);
                }
                break;
            case R.id.icon_iv:
                if (mOnListenter != null) {
                    // The dialog stays open while an icon is picked, so setImagePath can update
                    // the avatar afterwards.
                    mOnListenter.onSelectIcon();
                }
                break;
            case R.id.male_tv:
                mGender = "0";
                mMaleTv.setSelected(true);
                mFemaleTv.setSelected(false);
                break;
            case R.id.female_tv:
                mGender = "1";
                mMaleTv.setSelected(false);
                mFemaleTv.setSelected(true);
                break;
            default:
                break;

        }
    }

    public void setOnListenter(OnListenter onListenter) {
        mOnListenter = onListenter;
    }

    /**
     * Uses mImageView, which is assigned only in onCreate, so call this after the dialog has been
     * created. A later call replaces the path that confirm will save.
     */
    public void setImagePath(String path) {
        mPath = path;
        ImageUtil.get().setUserAddImage(path, mImageView);
    }

    public interface OnListenter {
        void onSelectIcon();

        /**
         * isAdd is true only when confirm created the bean because none was passed to the
         * constructor.
         */
        void onConfirm(UserBean bean, boolean isAdd);
    }
}
