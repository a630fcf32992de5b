/*
 * Shows a line chart of the current user's records for the current mode and lets the user switch
 * it between the c_tv and f_tv views. initView and every click on either tab set the selection
 * state and unit text, then call updateDate. updateDate pulls the records through getAllData,
 * reverses them and redraws the chart with mCFlag. loadData subscribes to bus events so that other
 * screens' changes to the records redraw the chart.
 */
package com.example.ewenqiang.ui.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.example.ewenqiang.R;
import com.example.ewenqiang.base.BaseApplication;
import com.example.ewenqiang.base.BaseFragment;
import com.example.ewenqiang.bean.RxBusBean;
import com.example.ewenqiang.chart.ChartUtil;
import com.example.ewenqiang.greendao.bean.RecordBean;
import com.example.ewenqiang.greendao.bean.UserBean;
import com.example.ewenqiang.greendao.util.RecordBeanUtil;
import com.example.ewenqiang.utils.DoubleClickUtil;
import com.github.mikephil.charting.charts.LineChart;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

/**
 * 曲线图
 */
public class TwoFragment extends BaseFragment {

    @BindView(R.id.c_tv)
    TextView mCTv;
    @BindView(R.id.f_tv)
    TextView mFTv;
    @BindView(R.id.unit_tv)
    TextView mUnitTv;
    @BindView(R.id.c_layout)
    LinearLayout mCLayout;
    @BindView(R.id.chart)
    LineChart mChart;

    /**
     * Set only by the tab clicks and passed to every ChartUtil call, so the chart is drawn in the
     * form of whichever tab is selected; it starts true to match the c_tv selection made in
     * initView.
     */
    private boolean mCFlag = true;

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_two;
    }

    @Override
    public void initView(View view, Bundle savedInstanceState) {
        // These three lines set the same state as the c_tv click branch, so they must change
        // together if the default tab changes.
        mCTv.setSelected(true);
        mFTv.setSelected(false);
        mUnitTv.setText(R.string.one_c_t);

        updateDate();
    }

    @Override
    public void loadData() {
        // Each event id below leads only to a redraw; ids not listed are ignored.
        doSubscribe(new Consumer<RxBusBean>() {
            @Override
            public void accept(RxBusBean rxBusBean) throws Exception {
                switch (rxBusBean.id) {
                    case 25:
                    case 26:
                        updateDate();
                        break;
                    case 20:
                        updateDate();
                        break;
                    case 23:
                    // For these ids obj is cast to RecordBean, so a sender using them must put a
                    // RecordBean there or this throws ClassCastException; records from another
                    // mode are skipped because they are not in this chart.
                    case 24:
                        // 仅当记录属于当前模式时刷新
                        RecordBean recordBean = (RecordBean) rxBusBean.obj;
                        if (BaseApplication.get().getMode() == recordBean.mode) {
                            updateDate();
                        }
                        break;
                }
            }
        });
    }

    @OnClick({R.id.c_tv, R.id.f_tv})
    public void onViewClicked(View view) {
        // Returns early on a fast repeat click, so the tab state and the chart query do not change
        // twice in a row.
        if (DoubleClickUtil.isFastClick()) return;
        switch (view.getId()) {
            case R.id.c_tv:
                mCFlag = true;
                mCLayout.setBackgroundResource(R.mipmap.icon20);
                mCTv.setSelected(true);
                mFTv.setSelected(false);
                mUnitTv.setText(R.string.one_c_t);
                updateDate();
                break;
            case R.id.f_tv:
                mCFlag = false;
                mCLayout.setBackgroundResource(R.mipmap.icon19);
                mCTv.setSelected(false);
                mFTv.setSelected(true);
                mUnitTv.setText(R.string.one_f_t);
                updateDate();
                break;
        }
    }

    /**
     * With no logged-in user this returns an empty list, which makes updateDate hide the chart
     * instead of querying.
     */
    private List<RecordBean> getAllData() {
        UserBean userBean = BaseApplication.get().getUserBean();
        if (userBean == null) {
            return new ArrayList<>();
        }
        return RecordBeanUtil.queryDataByUserIdAndModeLimit48(userBean.id, BaseApplication.get().getMode());
    }

    /**
     * Rebuilds the chart from scratch on each call; a null or empty list hides both the chart and
     * the unit label, and any data shows them again.
     */
    private void updateDate() {
        List<RecordBean> recordBeanList = getAllData();
        if (recordBeanList != null && !recordBeanList.isEmpty()) {
            mChart.setVisibility(View.VISIBLE);
            mUnitTv.setVisibility(View.VISIBLE);
            // 反转列表顺序
            List<RecordBean> newRecordBeanList = new ArrayList<>();
            // Copies the records back to front, so a query result [r3, r2, r1] is charted as [r1,
            // r2, r3].
            for (int i = recordBeanList.size() - 1; i >= 0; i--) {
                newRecordBeanList.add(recordBeanList.get(i));
            }
            // Writes the reversed order back into the same list object, so the ChartUtil calls
            // below all receive it.
            recordBeanList.clear();
            recordBeanList.addAll(newRecordBeanList);
            // The chart is set up for this list, its old data is cleared, and only then is the new
            // line added, so a redraw never stacks lines.
            ChartUtil.initChart(mChart, recordBeanList, mCFlag);
            ChartUtil.clearChartData(mChart);
            ChartUtil.addRecordLine(mActivity, mChart, recordBeanList, mCFlag, true,getResources().getColor(R.color.blue_2683f5));
        } else {
            mChart.setVisibility(View.GONE);
            mUnitTv.setVisibility(View.GONE);
        }
    }
}
