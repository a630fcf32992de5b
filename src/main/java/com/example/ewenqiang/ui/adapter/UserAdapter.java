/*
 * The member list: avatar, name, and a mark on the current member.
 */
package com.example.ewenqiang.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.example.ewenqiang.R;
import com.example.ewenqiang.greendao.bean.UserBean;
import com.example.ewenqiang.utils.ImageUtil;

public class UserAdapter extends BaseListAdapter<UserBean> {

    public UserAdapter(Context context) {
        super(context, R.layout.item_user);
    }

    @Override
    protected void bind(View itemView, UserBean bean) {
        // Passes the stored path as given, which can be null, because ICON_PATH is a nullable
        // column.
        ImageUtil.get().setUserImage(bean.iconPath, itemView.findViewById(R.id.icon_iv));
        ((TextView) itemView.findViewById(R.id.name_tv)).setText(bean.userName);
        // The mark's selected state follows isSelected. The caller flags the current member and
        // notifies, so recycled rows don't keep an old mark.
        itemView.findViewById(R.id.select_iv).setSelected(bean.isSelected);
    }
}
