/*
 * Shows the latest temperature reading from the event bus subscription in loadData and lets the
 * user set an alarm threshold. Events 23 and 24 carry a RecordBean and redraw the value in Celsius
 * or Fahrenheit, recording which unit is showing in mIsF. Event 20 resets the screen to an empty
 * Celsius state. The alarm threshold is shared through BaseApplication and is always kept in
 * Celsius: the dialog converts a Fahrenheit entry before storing it, and every live reading is
 * compared through temperatureC. Clicks reach onViewClicked through the bound listeners and pass a
 * fast-click guard first.
 */
package com.example.ewenqiang.ui.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.example.ewenqiang.R;
import com.example.ewenqiang.base.BaseApplication;
import com.example.ewenqiang.base.BaseFragment;
import com.example.ewenqiang.bean.RxBusBean;
import com.example.ewenqiang.greendao.bean.RecordBean;
import com.example.ewenqiang.ui.activity.MainActivity;
import com.example.ewenqiang.ui.dialog.AlarmDialog;
import com.example.ewenqiang.utils.CommonUtil;
import com.example.ewenqiang.utils.DoubleClickUtil;
import com.example.ewenqiang.utils.SPUtil;
import com.example.ewenqiang.utils.ScreenUtil;

import io.reactivex.functions.Consumer;

public class OneFragment extends BaseFragment {


    @BindView(R.id.mode_iv)
    ImageView mModeIv;
    @BindView(R.id.value_iv)
    ImageView mValueIv;
    @BindView(R.id.value_none_tv)
    TextView mValueNoneTv;
    @BindView(R.id.value_tv)
    TextView mValueTv;
    @BindView(R.id.unit_tv)
    TextView mUnitTv;
    @BindView(R.id.tem_c_tv)
    TextView mTemCTv;
    @BindView(R.id.alarm_tv)
    TextView mAlarmTv;

    /**
     * Set in initView by casting the host activity, so the fragment must be hosted by MainActivity
     * or that cast throws ClassCastException.
     */
    MainActivity                mMainActivity;
    //是否是F值
    boolean                     mIsF = false;

    @Override
    public int getLayoutResId() {
        // Ratio codes 0 and 1 both pick fragment_one, and any other value picks fragment_one_2.
        // getScreenRatio may be called twice, and each call is a separate query.
        if (ScreenUtil.getScreenRatio(mActivity) == 0) {
            return R.layout.fragment_one;
        } else {
            if (ScreenUtil.getScreenRatio(mActivity) == 1){
                return R.layout.fragment_one;
            }else{
                return R.layout.fragment_one_2;
            }
        }
    }

    @Override
    public void initView(View view, Bundle savedInstanceState) {
        mMainActivity = (MainActivity) mActivity;
    }

    @Override
    public void loadData() {
        // Each RxBusBean is dispatched on its id. Ids other than 20, 23 and 24 leave the screen
        // unchanged.
        doSubscribe(new Consumer<RxBusBean>() {
            @Override
            public void accept(RxBusBean rxBusBean) throws Exception {
                if (rxBusBean.id == 23){
                    //实时数据-C摄氏度
                    mIsF = false;
                    // Assumes obj holds a RecordBean whenever the id is 23. Any other object
                    // throws ClassCastException inside the consumer.
                    RecordBean recordBean = (RecordBean) rxBusBean.obj;
                    // The unselected state of the C/F label marks Celsius, and event 24 selects
                    // it.
                    mTemCTv.setSelected(false);
                    mTemCTv.setText(R.string.one_c);
                    mUnitTv.setText(R.string.one_c_t);
                    mValueTv.setVisibility(View.VISIBLE);
                    // Appending "" turns the number into text with Java's default formatting, so
                    // no rounding or fixed number of decimals is applied.
                    mValueTv.setText(recordBean.temperatureC + "");
                    mValueNoneTv.setVisibility(View.GONE);
                    mModeIv.setVisibility(View.VISIBLE);
                    if (recordBean.mode == 0){
                        //体温
                        mModeIv.setImageResource(R.mipmap.icon22);
                    } else {
                        //物温 环境温度
                        mModeIv.setImageResource(R.mipmap.icon21);
                    }
                    //判断报警
                    if (BaseApplication.get().mIsAlarm){
                        if (recordBean.mode == 0){
                            // The alarm icon appears only when the alarm is enabled, the mode is 0
                            // and the reading is at or above the threshold. The test is inclusive:
                            // with a threshold of 37.5, a reading of 37.5 triggers it. Every other
                            // combination shows icon29.
                            if (recordBean.temperatureC >= BaseApplication.get().mAlarmValue){
                                mValueIv.setImageResource(R.mipmap.icon27);
                            }else{
                                mValueIv.setImageResource(R.mipmap.icon29);
                            }
                        }else{
                            mValueIv.setImageResource(R.mipmap.icon29);
                        }
                    }else{
                        mValueIv.setImageResource(R.mipmap.icon29);
                    }
                } else if (rxBusBean.id == 24){
                    //实时数据-F华氏度
                    mIsF = true;
                    RecordBean recordBean = (RecordBean) rxBusBean.obj;
                    mModeIv.setVisibility(View.VISIBLE);
                    mTemCTv.setSelected(true);
                    mTemCTv.setText(R.string.one_f);
                    mUnitTv.setText(R.string.one_f_t);
                    mValueTv.setVisibility(View.VISIBLE);
                    mValueTv.setText(recordBean.temperatureF + "");
                    mValueNoneTv.setVisibility(View.GONE);
                    mModeIv.setVisibility(View.VISIBLE);
                    if (recordBean.mode == 0){
                        //体温
                        mModeIv.setImageResource(R.mipmap.icon22);
                    } else {
                        //物温 环境温度
                        mModeIv.setImageResource(R.mipmap.icon21);
                    }
                    //判断报警
                    if (BaseApplication.get().mIsAlarm){
                        if (recordBean.mode == 0){
                            // Compares temperatureC even while Fahrenheit is shown, because
                            // mAlarmValue is stored in Celsius by onConfirm. A Fahrenheit reading
                            // is therefore tested through the record's Celsius value.
                            if (recordBean.temperatureC >= BaseApplication.get().mAlarmValue){
                                mValueIv.setImageResource(R.mipmap.icon27);
                            }else{
                                mValueIv.setImageResource(R.mipmap.icon29);
                            }
                        }else{
                            mValueIv.setImageResource(R.mipmap.icon29);
                        }
                    }else{
                        mValueIv.setImageResource(R.mipmap.icon29);
                    }
                } else if (rxBusBean.id == 20){
                    //切换身份 初始化
                    mTemCTv.setSelected(false);
                    mTemCTv.setText(R.string.one_c);
                    mUnitTv.setText(R.string.one_c_t);
                    // Hides the number and shows the placeholder until the next live reading
                    // arrives. icon28 replaces both alarm icons in this state.
                    mValueTv.setVisibility(View.GONE);
                    mValueNoneTv.setVisibility(View.VISIBLE);
                    mModeIv.setVisibility(View.GONE);
                    mValueIv.setImageResource(R.mipmap.icon28);
                    // Going back to Celsius means the next alarm dialog opens in Celsius and
                    // onConfirm skips the conversion.
                    mIsF = false;
                }
            }
        });
    }


    @OnClick({R.id.alarm_tv, R.id.tem_c_tv})
    public void onViewClicked(View view) {
        // Repeated clicks that come too quickly are dropped before any dispatch.
        if (DoubleClickUtil.isFastClick())return;
        switch (view.getId()) {
            // Clicks on tem_c_tv are routed here as well, but they match no case, so only the
            // alarm label has an effect.
            case R.id.alarm_tv:
                //报警设置
                showAlarmDialog();
                break;
        }
    }

    private void showAlarmDialog() {
        AlarmDialog dialog = new AlarmDialog(mActivity,true, mIsF);
        dialog.show();
        //监听dialog的确定按钮
        dialog.setOnListenter(new AlarmDialog.OnListenter() {
            @Override
            public void onConfirm(float value) {
                // The confirmed value is in the unit the user saw. A Fahrenheit entry is
                // converted, so the stored threshold is always Celsius and matches the
                // temperatureC comparisons in loadData.
                if (mIsF){
                    value = CommonUtil.getCelsiusByFahrenheit(value);
                }
                // Takes effect in memory at once, so the next reading is judged against the new
                // threshold. Only the value is persisted under "sp_alarm_value"; mIsAlarm is set
                // in memory only.
                BaseApplication.get().mAlarmValue = value;
                BaseApplication.get().mIsAlarm = true;
                SPUtil.put("sp_alarm_value",value);
            }
        });
    }
}
