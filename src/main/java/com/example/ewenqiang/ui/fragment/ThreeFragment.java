/*
 * Lists the stored temperature records for the current user and mode in a RecyclerView and lets
 * the user select, delete or export them. Event-bus ids toggle edit mode (21 and 22), insert
 * matching live readings at the top (23 and 24), and reload from the database on a unit or
 * identity change (25, 26 and 20). Selection is held in each RecordBean's isSelected flag inside
 * the adapter's own list. The item listener, onAll and the counter keep the select-all toggle and
 * the count in step with those flags. Delete and share both first copy the selected rows into
 * mDeleteList, which the delete dialog and the spreadsheet export then read.
 */
package com.example.ewenqiang.ui.fragment;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.example.ewenqiang.R;
import com.example.ewenqiang.base.BaseApplication;
import com.example.ewenqiang.base.BaseFragment;
import com.example.ewenqiang.bean.RxBusBean;
import com.example.ewenqiang.greendao.bean.RecordBean;
import com.example.ewenqiang.greendao.util.RecordBeanUtil;
import com.example.ewenqiang.ui.activity.MainActivity;
import com.example.ewenqiang.ui.adapter.HistoryAdapter;
import com.example.ewenqiang.ui.dialog.DeleteDataDialog;
import com.example.ewenqiang.utils.DateUtil;
import com.example.ewenqiang.utils.DoubleClickUtil;
import com.example.ewenqiang.utils.ToastUtil;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.io.FileOutputStream;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;

public class ThreeFragment extends BaseFragment {

    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.all_iv)
    TextView mAllIv;
    @BindView(R.id.number_tv)
    TextView mNumberTv;
    @BindView(R.id.delete_tv)
    TextView mDeleteTv;
    @BindView(R.id.share_tv)
    TextView mShareTv;
    @BindView(R.id.bottom_layout)
    LinearLayout mBottomLayout;

    /**
     * Created once in initAdapter. Its getDatas list is the one that the selection, delete and
     * insert code change in place.
     */
    private HistoryAdapter mAdapter;
    /**
     * Cast from the host activity, so the host must be MainActivity. Its mEditFlag decides whether
     * item taps select rows.
     */
    private MainActivity mMainActivity;
    //记录要删除的数据
    private List<RecordBean> mDeleteList;

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_three;
    }

    @Override
    public void initView(View view, Bundle savedInstanceState) {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mActivity);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        // The layout manager is attached before the adapter and its data, so the list can lay out
        // as soon as rows exist.
        initAdapter();
        mMainActivity = (MainActivity) mActivity;
        // Nothing is selected when the view is created, so the counter starts at 0.
        setNumberText(0);
    }

    @Override
    public void loadData() {
        doSubscribe(new Consumer<RxBusBean>() {
            @Override
            public void accept(RxBusBean rxBusBean) throws Exception {
                // Entering edit mode clears every earlier selection, so the counter restarts at 0
                // and select-all is unchecked.
                if (rxBusBean.id == 21){
                    //刷新数据 切换更多的编辑/完成
                    mBottomLayout.setVisibility(View.VISIBLE);
                    mAdapter.setEdit(true);
                    mAllIv.setSelected(false);
                    List<RecordBean> lists = mAdapter.getDatas();
                    if (lists != null && !lists.isEmpty()){
                        for (RecordBean mRecordBean : lists){
                            mRecordBean.isSelected = false;
                        }
                    }
                    mAdapter.notifyDataSetChanged();
                    setNumberText(0);
                }else if (rxBusBean.id == 22){
                    //不刷新数据 刷新界面
                    mBottomLayout.setVisibility(View.GONE);
                    // Leaving edit mode keeps the isSelected flags as they are and only redraws
                    // the rows.
                    mAdapter.setEdit(false);
                    mAdapter.notifyDataSetChanged();
                } else if (rxBusBean.id == 23 || rxBusBean.id == 24){
                    RecordBean mRecordBean = (RecordBean) rxBusBean.obj;
                    // Only readings whose mode matches the app's current mode are added, so modes
                    // are not mixed in the list. Each reading goes in at index 0 and the scroll
                    // brings it into view.
                    if (BaseApplication.get().getMode() == mRecordBean.mode){
                        mAdapter.getDatas().add(0,mRecordBean);
                        // Notifying a single insertion animates one row instead of rebinding the
                        // whole list.
                        mAdapter.notifyItemInserted(0);
                        mRecyclerView.scrollToPosition(0);
                    }
                } else if (rxBusBean.id == 25 || rxBusBean.id == 26){
                    //C/F切换 刷新数据
                    List<RecordBean> mRecordBeanList = RecordBeanUtil.queryDataByUserIdAndMode(BaseApplication.get().getUserBean().id, BaseApplication.get().getMode());
                    // Replaces the adapter's list with a fresh query. Unlike initAdapter, this
                    // does not check getUserBean() for null.
                    mAdapter.setDatas(mRecordBeanList,true);
                    mAdapter.notifyDataSetChanged();
                }else if (rxBusBean.id == 20){
                    //切换身份 刷新数据
                    List<RecordBean> mRecordBeanList = RecordBeanUtil.queryDataByUserIdAndMode(BaseApplication.get().getUserBean().id, BaseApplication.get().getMode());
                    mAdapter.setDatas(mRecordBeanList,true);
                    mAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    private void initAdapter() {
        mAdapter = new HistoryAdapter(mActivity);
        mRecyclerView.setAdapter(mAdapter);
        //条目选中
        mAdapter.setOnItemClickListener(new HistoryAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Taps are ignored while mEditFlag is 0, so selection changes only in edit mode.
                if (mMainActivity.mEditFlag == 0){
                    return;
                }
                List<RecordBean> mRecordBeanList = mAdapter.getDatas();
                // The size check drops a tap whose position is past the end of the current list.
                if (mRecordBeanList != null && mRecordBeanList.size() > position){
                    //此处取反
                    mRecordBeanList.get(position).isSelected = !mRecordBeanList.get(position).isSelected;
                    mAdapter.notifyItemChanged(position);
                    // Recounts the whole list after every toggle instead of keeping a running
                    // total. For example, 3 of 5 rows selected gives count 3 and leaves select-all
                    // off.
                    int count = 0;
                    for (RecordBean mRecordBean : mRecordBeanList){
                        if (mRecordBean.isSelected){
                            count++;
                        }
                    }
                    if (count == mRecordBeanList.size()){
                        //全选
                        mAllIv.setSelected(true);
                    }else{
                        mAllIv.setSelected(false);
                    }
                    setNumberText(count);
                }
            }
        });
        // The first load uses mode 0 and runs only when a user exists. Otherwise the list stays
        // empty until event 20, 25 or 26 reloads it.
        if (BaseApplication.get().getUserBean() != null){
            List<RecordBean> mRecordBeanList = RecordBeanUtil.queryDataByUserIdAndMode(BaseApplication.get().getUserBean().id, 0);
            mAdapter.setDatas(mRecordBeanList,true);
        }
    }

    private void setNumberText(int count){
        // record_number is a format string that receives the count as its argument.
        mNumberTv.setText(String.format(getString(R.string.record_number),count));
    }

    @OnClick({R.id.all_iv, R.id.delete_tv, R.id.share_tv})
    public void onViewClicked(View view) {
        if (DoubleClickUtil.isFastClick())return;
        switch (view.getId()) {
            case R.id.all_iv:
                //全选
                onAll();
                break;
            case R.id.delete_tv:
                //删除
                onJudeData(0);
                break;
            case R.id.share_tv:
                //分享
                onJudeData(1);
                break;
        }
    }

    /**
     * Flips every row to the opposite of the current select-all state. For example, with 4 rows
     * and select-all off, all 4 become selected and the counter shows 4; a second press clears
     * them and shows 0.
     */
    private void onAll(){
        List<RecordBean> mRecordBeanList = mAdapter.getDatas();
        // With no list, neither the toggle nor the counter changes.
        if (mRecordBeanList == null)return;
        boolean isSelected = mAllIv.isSelected();
        mAllIv.setSelected(!isSelected);
        for (RecordBean mRecordBean : mRecordBeanList){
            mRecordBean.isSelected = !isSelected;
        }
        mAdapter.notifyDataSetChanged();
        if (!isSelected){
            setNumberText(mRecordBeanList.size());
        }else{
            setNumberText(0);
        }
    }

    /**
     *
     * @param judge 判断是删除 还是分享
     */
    private void onJudeData(int judge){
        // An empty list gets the same toast as an empty selection.
        List<RecordBean> mRecordBeanList = mAdapter.getDatas();
        if (mRecordBeanList == null || mRecordBeanList.isEmpty()){
            //选中数量为0
            ToastUtil.showShort(mActivity, R.string.toast_select_number);
            return;
        }
        // Rebuilt on every call, so it holds exactly the current selection. The delete dialog and
        // the export both read this same list.
        mDeleteList = new ArrayList<>();
        for (RecordBean mRecordBean : mRecordBeanList){
            if (mRecordBean.isSelected){
                mDeleteList.add(mRecordBean);
            }
        }
        if (mDeleteList.isEmpty()){
            //选中数量为0
            ToastUtil.showShort(mActivity, R.string.toast_select_number);
            return;
        }
        // 0 means delete; any other value means share.
        if (judge == 0){
            //删除
            showDeleteDialog();
        }else{
            //分享 生成xls
            onShare();
        }
    }

    private void showDeleteDialog() {
        DeleteDataDialog dialog = new DeleteDataDialog(mActivity,true);
        dialog.show();
        //监听dialog的确定按钮
        dialog.setOnListenter(new DeleteDataDialog.OnListenter() {
            @Override
            public void onConfirm(int id) {
                // On confirm, the rows are removed from the adapter's list first, matched through
                // equals against the instances collected in onJudeData. Each one is then deleted
                // from the database by its id.
                List<RecordBean> lists = mAdapter.getDatas();
                if (lists == null)return;
                lists.removeAll(mDeleteList);
                mAdapter.notifyDataSetChanged();
                // No row is selected any more.
                mAllIv.setSelected(false);
                setNumberText(0);
                for (RecordBean mRecordBean : mDeleteList){
                    RecordBeanUtil.deleteData(mRecordBean.id);
                }
            }
        });
    }

    private void onShare(){
        if (mDeleteList.size() > 0){
            List dataList = createlist();
            // Any exception from writing the workbook or starting the share is caught here and
            // shown as the export_error toast.
            try {
                writeToXls(mActivity,dataList);
            } catch (Exception e) {
                e.printStackTrace();
                ToastUtil.showShort(mActivity, R.string.export_error);
            }
        }
    }

    /**
     * XLS 数据
     * @return
     */
    public List createlist() {
        // Builds a raw list of rows. Row 0 holds the three headers, and each later row holds one
        // record's time, Celsius and Fahrenheit as strings, so 2 selected records give 3 rows.
        List dataList = new ArrayList();
        List<String> headers = new ArrayList<>();
        headers.add(getString(R.string.three_one));
        headers.add(getString(R.string.three_two));
        headers.add(getString(R.string.three_three));
        dataList.add(headers);

        DecimalFormat decimalFormat = new DecimalFormat("#0.000");

        for (int i = 0; i < mDeleteList.size(); i++) {
            List<String> list = new ArrayList<>();
            RecordBean mRecordBean = mDeleteList.get(i);
            //0.时间
            list.add(DateUtil.millis2String(mRecordBean.dateTime, "yyyy/MM/dd HH:mm"));
            // String.valueOf writes the number as it is, with no rounding.
            list.add(String.valueOf(mRecordBean.temperatureC));
            list.add(String.valueOf(mRecordBean.temperatureF));
            dataList.add(list);
        }
        return dataList;
    }

    public void writeToXls(Context context, List data) throws Exception {
        // POI's HSSFWorkbook builds the binary Excel (.xls) workbook in memory. Nothing touches
        // storage until the write below.
        Workbook wb = new HSSFWorkbook();
        Sheet sheet = wb.createSheet("sheet1");
        sheet.setColumnWidth(0, 12984);
        sheet.setColumnWidth(1, 12984);
        sheet.setColumnWidth(2, 12984);
        Row row;
        if (data != null){
            for (int i = 0; i < data.size(); i++) {
                // Row index i matches the list position, so the header lands in row 0.
                row = sheet.createRow(i);
                // Unchecked cast: every element of data must be a List<String>, as createlist
                // builds them.
                List<String> rowData = (List<String>) data.get(i);
                for (int j = 0; j < rowData.size(); j++) {
                    Cell cell = row.createCell(j);
                    cell.setCellValue(rowData.get(j));
                }
            }
        }

        // android 6.0以上需要动态申请权限
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // If either storage permission is missing, both are requested with request code 101
            // and the method returns. The workbook is then discarded without being written or
            // shared.
            String[] PERMISSIONS = {
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_EXTERNAL_STORAGE
            };
            for(String str : PERMISSIONS){
                if (mActivity.checkSelfPermission(str) != PackageManager.PERMISSION_GRANTED) {
                    mActivity.requestPermissions(PERMISSIONS, 101);
                    return;
                }
            }
        }

        // 拼接excel文件路径
        String filepath = Environment.getExternalStorageDirectory().getPath() + "/BluetoothIR/";
        File file = new File(filepath);
        // mkdir creates only the last folder and its result is not checked. A failure here shows
        // up as an exception from FileOutputStream, which onShare catches.
        if (!file.exists()) {
            file.mkdir();
        }
        // The file is named after the current user, so each export replaces that user's earlier
        // file. getUserBean() must be non-null here.
        filepath = filepath + BaseApplication.get().getUserBean().getUserName() +".xls";
        FileOutputStream out = new FileOutputStream(filepath);
        try {
            wb.write(out);
        } finally {
            out.close();
        }

        // 调系统分享组件分享xls
        Intent intent = new Intent(Intent.ACTION_SEND);
        File fileAttach = new File(filepath);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(mActivity, "com.example.ewenqiang.fileprovider", fileAttach);
        } else {
            uri = Uri.fromFile(fileAttach);
        }
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        // The wildcard type lets any share target that accepts a stream appear in the chooser.
        intent.setType("*/*");

        startActivity(Intent.createChooser(intent, "Share"));
    }
}
