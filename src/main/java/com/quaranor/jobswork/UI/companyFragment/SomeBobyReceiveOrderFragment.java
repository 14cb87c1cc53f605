/*
 * Shows a paged list of application orders for the signed-in user. The user can refresh it, search
 * it by keyword, load more pages, open an order's details, and approve, reject or delete orders
 * one at a time or in a batch of checked rows. Each list request posts the user id, token, job id,
 * keyword and page index; page 1 replaces the adapter data and later pages append to it. Every
 * successful approve, reject or delete reloads from page 1. Selection lives on each row bean's
 * select flag and is mirrored by the two bottom icons; view setup also builds a one-shot location
 * client and requests location and storage permissions.
 */
package com.quaranor.jobswork.UI.companyFragment;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.blankj.utilcode.util.PermissionUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.quaranor.jobswork.Abstract.ResultCallBack;
import com.quaranor.jobswork.Adapter.HireReceiveOrderAdapter;
import com.quaranor.jobswork.CompanyMainActivity;
import com.quaranor.jobswork.Model.HireReceiveOrderModel;
import com.quaranor.jobswork.Model.ResponseInfoModel;
import com.quaranor.jobswork.R;
import com.quaranor.jobswork.UI.base.BaseActivity;
import com.quaranor.jobswork.UI.base.BaseFragment;
import com.quaranor.jobswork.UI.personal.hire.HireOrderDetailActivity;
import com.quaranor.jobswork.Uitls.DialogUtils;
import com.quaranor.jobswork.Uitls.ItemDivider;
import com.quaranor.jobswork.Uitls.UserUtil;
import com.quaranor.jobswork.Uitls.gson.GsonImpl;
import com.qmuiteam.qmui.widget.QMUIEmptyView;
import com.qmuiteam.qmui.widget.QMUITopBar;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.tbruyelle.rxpermissions2.RxPermissions;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SomeBobyReceiveOrderFragment extends BaseFragment {
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.topbar)
    QMUITopBar topbar;
    @BindView(R.id.mRecycle_view)
    RecyclerView mRecycleView;
    @BindView(R.id.mImageNoSelect)
    ImageView mImageNoSelect;
    @BindView(R.id.mImageYesSelect)
    ImageView mImageYesSelect;
    @BindView(R.id.mTextItemAction1)
    TextView TextItemAction1;
    @BindView(R.id.mTextItemAction2)
    TextView TextItemAction2;

    /**
     * Holds the ApplyUserListBean rows; paging, selection, batch actions and result handling all
     * read adapter.getData(), so positions are indexes into that list.
     */
    private BaseQuickAdapter adapter;
    private LinearLayoutManager layoutManager;
    private AMapLocationClient locationClient = null;
    private AMapLocationClientOption locationOption = null;
    /**
     * One-based page number: initGetData resets it to 1 and load-more increments it before
     * requesting, and the response handler uses it to choose replace or append.
     */
    private int pageIndex = 1;
    /**
     * Never reassigned in this class, so every list request sends JobId 0.
     */
    private int jobId = 0;
    /**
     * Row last tapped, kept so onActivityResult can update that same row in place.
     */
    private int currentPosition = 0;
    /**
     * Paired with resultCode; onActivityResult acts only when an incoming result matches both
     * values.
     */
    private int requestCode = 300;
    private int resultCode = 301;
    /**
     * Static one-shot flag: when set, the next time this fragment is shown to a logged-in user it
     * is cleared and the list auto-refreshes.
     */
    public static boolean isReFresh = false;
    /**
     * Sent as keyword on every list request; empty until a search action stores the box text, and
     * then kept for later refreshes and load-more pages.
     */
    private String searchKey = "";

    @BindView(R.id.mEdit_search)
    EditText mEditSearch;
    @BindView(R.id.mLinear_search)
    LinearLayout mLinearSearch;
    @BindView(R.id.emptyView)
    QMUIEmptyView emptyView;

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // The flag is cleared before refreshing so one request triggers exactly one reload.
        if (!hidden && isReFresh && UserUtil.GetIsLogin(getActivity())) {
            isReFresh = false;
            refreshLayout.autoRefresh();
        } else if (!UserUtil.GetIsLogin(getActivity())) {
            adapter.setEmptyView(LayoutInflater.from(getActivity()).inflate(R.layout.empty_no_data, null));
        }
    }

    /**
     * Only ever 1 here; setData copies it into each row's allVisible, and appended pages receive
     * it too so new rows match the rows already shown.
     */
    private int visible = 1;

    @Override
    public void onLazyLoad() {

    }

    @Override
    protected void initEmptyManage() {
        // The empty-state retry reloads from page 1 with the current keyword.
        initEmpty(emptyView, () -> initGetData());
    }

    @Override
    public int bindLayout() {
        return R.layout.fragment_some_boby_receive_order;
    }

    @Override
    public void initView(View view) {
        topbar.setBackgroundColor(getResources().getColor(R.color.toolbar_color));
        topbar.setTitle(getResources().getString(R.string.tab_receive_order_company));

        // The location client is built before the permission request because a grant callback can
        // call startLocation, which uses locationClient.
        initLocation();
        requestPermission();
        layoutManager = new LinearLayoutManager(getActivity());
        mRecycleView.setLayoutManager(layoutManager);
        mRecycleView.addItemDecoration(new ItemDivider()
                .setDividerWith(SizeUtils.dp2px(10))
                .setDividerColor(getResources().getColor(R.color.home_bg)));
        adapter = new HireReceiveOrderAdapter(R.layout.item_hire_receive_order);
        adapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        mRecycleView.setAdapter(adapter);
        solveRefresh(mRecycleView, layoutManager, refreshLayout);

        mEditSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Returns true only for the search action, so any other editor action keeps its
                // default handling; an empty box searches with an empty keyword.
                boolean isSearch = false;
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    hideSoftInput();
                    searchKey = mEditSearch.getText().toString();
                    initGetData();
                    isSearch = true;
                }
                return isSearch;
            }
        });
    }

    @Override
    public void initData() {
        // The first load goes through autoRefresh, which fires the refresh listener and so
        // initGetData, keeping the refresh indicator in step with the request.
        refreshLayout.autoRefresh();
    }

    /**
     * 获取列表
     */
    private void initGetData() {
        // Resetting to page 1 makes the response replace the list instead of appending to it.
        pageIndex = 1;
        getUserJobList();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Static flag on the main activity, consumed once so a single resume triggers a single
        // reload.
        if (CompanyMainActivity.isGetApplylist) {
            CompanyMainActivity.isGetApplylist = false;
            initGetData();
        }
    }

    @Override
    public void initListener() {
        refreshLayout.setOnRefreshListener(refreshLayout -> initGetData());

        adapter.setOnLoadMoreListener(() -> {
            // The page is advanced before the request, so the response handler sees a page above 1
            // and appends.
            pageIndex++;
            getUserJobList();
        }, mRecycleView);

        adapter.setOnItemClickListener((adapter, view, position) -> {
            currentPosition = position;
            // The adapter holds raw data, so each row is cast to the bean type before its
            // userJobId is read.
            HireReceiveOrderModel.ApplyUserListBean applyUserListBean = (HireReceiveOrderModel.ApplyUserListBean) adapter.getData().get(position);
            Bundle bundle = new Bundle();
            bundle.putInt("userJobId", applyUserListBean.getUserJobId());
            startActivity(HireOrderDetailActivity.class, bundle);
        });

        //设置子控件点击事件
        adapter.setOnItemChildClickListener((adapter, view, position) -> {
            currentPosition = position;
            HireReceiveOrderModel.ApplyUserListBean applyUserListBean = (HireReceiveOrderModel.ApplyUserListBean) adapter.getData().get(position);
            switch (view.getId()) {
                // Reject asks for confirmation first and then audits the order with JobStatus 2.
                case R.id.mText_itemAction1:
                    //拒绝订单
                    DialogUtils.sureDialog(getActivity(), "提示", "是否确认拒绝该订单?")
                            .addAction("确认", new QMUIDialogAction.ActionListener() {
                                @Override
                                public void onClick(QMUIDialog dialog, int index) {
                                    AuditUserJob(applyUserListBean.getUserJobId(), 2);
                                    dialog.dismiss();
                                }
                            }).setCanceledOnTouchOutside(false).show();
                    break;
                case R.id.mText_itemAction2:
                    //同意或者删除订单
                    TextView itemAction2 = view.findViewById(R.id.mText_itemAction2);
                    // The button's current text picks the action: exactly "同意" approves at once
                    // with JobStatus 1 and no dialog, and any other text deletes after
                    // confirmation.
                    if (itemAction2.getText().toString().equals("同意")) {
                        AuditUserJob(applyUserListBean.getUserJobId(), 1);
                    } else {
                        DialogUtils.sureDialog(getActivity(), "提示", "是否确认删除该订单?")
                                .addAction("确认", new QMUIDialogAction.ActionListener() {
                                    @Override
                                    public void onClick(QMUIDialog dialog, int index) {
                                        UserJobDel(applyUserListBean.getUserJobId());
                                        dialog.dismiss();
                                    }
                                }).setCanceledOnTouchOutside(false).show();
                    }
                    break;
                case R.id.mImage_phone:
                    callPhone(applyUserListBean.getMobilePhone());
                    break;
                case R.id.mImage_select:
                    // Checking a row rescans all rows to see whether every one is now checked;
                    // unchecking one must turn the all-select icon off, so no scan is needed.
                    if (applyUserListBean.getSelect() == 0) {
                        applyUserListBean.setSelect(1);
                        checkSelectState();
                    } else {
                        applyUserListBean.setSelect(0);
                        selectBottom(0);
                    }
                    // Only this row is redrawn to show its new check state.
                    adapter.notifyItemChanged(position);
                    break;
            }
        });
    }

    /**
     * Dials only after the user confirms in a dialog that shows the number.
     */
    private void callPhone(String phone) {
        DialogUtils.sureDialog(getActivity(), "提示", "确认拨打" + phone)
                .addAction("确定", (dialog, index) -> {
                    UserUtil.callPhone(phone);
                    dialog.dismiss();
                }).setCanceledOnTouchOutside(false).show();
    }

    /**
     * 获取报名列表
     */
    private void getUserJobList() {
        Map<String, Object> map = new HashMap<>();
        map.put("request_id", "get_applylist_com");
        map.put("UserId", UserUtil.GetUserId(getActivity()));
        map.put("token", UserUtil.GetToken(getActivity()));
        map.put("JobId", jobId);
        map.put("keyword", searchKey);
        map.put("PageIndex", pageIndex);

        PostRequestData("https://api.example/ApiService/ApiMain?userType=1", UserUtil.ToJsonString(map), false, false, new ResultCallBack() {
            @Override
            public void onSuccess(String result) {
                // The refresh indicator stops on every successful response, including empty ones.
                refreshLayout.finishRefresh();
                HireReceiveOrderModel orderModel = GsonImpl.get().toObject(result, HireReceiveOrderModel.class);
                List<HireReceiveOrderModel.ApplyUserListBean> userJobList = orderModel.getApplyUserList();
                // A null or empty list skips this branch: on page 1 it clears the list and shows
                // the no-data layout, and on later pages it ends load-more.
                if (userJobList != null && userJobList.size() > 0) {
                    int pageCount = orderModel.getPageCount();
                    if (pageIndex == 1) {
                        if (userJobList == null || userJobList.size() == 0) {
                            adapter.setNewData(null);
                            adapter.setEmptyView(LayoutInflater.from(getActivity()).inflate(R.layout.empty_no_data, null));
                        } else {
                            // A fresh page 1 resets the bottom icon to unselected, replaces the
                            // data, then setData(0) unchecks every row and sets its allVisible.
                            selectBottom(0);
                            adapter.setNewData(userJobList);
                            setData(0);
                        }
                    } else {
                        // Appended rows only get allVisible set; their select flags stay as
                        // parsed.
                        if (visible == 1) {
                            for (int i = 0; i < userJobList.size(); i++) {
                                userJobList.get(i).setAllVisible(1);
                            }
                        }
                        adapter.addData(userJobList);
                    }
                    // More pages remain only while pageCount exceeds the current page: with
                    // pageCount 3, page 2 calls loadMoreComplete and page 3 calls loadMoreEnd.
                    if (pageCount > pageIndex) {
                        adapter.loadMoreComplete();
                    } else {
                        adapter.loadMoreEnd();
                    }
                } else if (pageIndex == 1) {
                    adapter.setNewData(null);
                    adapter.setEmptyView(LayoutInflater.from(getActivity()).inflate(R.layout.empty_no_data, null));
                } else {
                    adapter.loadMoreEnd();
                }
            }
        });
    }

    /**
     * Writes the shared visible value and the given select flag into every row, then redraws the
     * whole list; used after a page-1 load and by the all-select toggle.
     */
    private void setData(int select) {
        List<HireReceiveOrderModel.ApplyUserListBean> data = adapter.getData();
        for (int i = 0; i < data.size(); i++) {
            HireReceiveOrderModel.ApplyUserListBean applyUserListBean = data.get(i);
            applyUserListBean.setAllVisible(visible);
            applyUserListBean.setSelect(select);
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * 0 shows the unselected icon; any other value shows the selected one.
     */
    private void selectBottom(int type) {
        if (type == 0) {
            mImageNoSelect.setVisibility(View.VISIBLE);
            mImageYesSelect.setVisibility(View.GONE);
        } else {
            mImageNoSelect.setVisibility(View.GONE);
            mImageYesSelect.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 当一个item选中和非选中就改变底部状态
     */
    private void checkSelectState() {
        // Stops at the first unchecked row and shows the unselected icon; the selected icon
        // appears only when the last row is reached with all rows checked. For example, flags
        // 1,1,1 reach index 2 and select, while 1,0,1 stop at index 1. An empty list leaves the
        // icon unchanged.
        List<HireReceiveOrderModel.ApplyUserListBean> data = adapter.getData();
        for (int i = 0; i < data.size(); i++) {
            HireReceiveOrderModel.ApplyUserListBean applyUserListBean = data.get(i);
            if (applyUserListBean.getSelect() == 0) {
                selectBottom(0);
                break;
            } else {
                if (i == data.size() - 1) {
                    selectBottom(1);
                }
            }
        }
    }

    /**
     * 同意或者拒绝
     *
     * @param userJobId
     * @param jobStatus
     */
    private void AuditUserJob(int userJobId, int jobStatus) {
        // Callers pass 1 to approve and 2 to reject; the request carries one UserJobId with that
        // JobStatus.
        Map<String, Object> map = new HashMap<>();
        map.put("request_id", "audit_userjob");
        map.put("UserId", UserUtil.GetUserId(getActivity()));
        map.put("token", UserUtil.GetToken(getActivity()));
        map.put("UserJobId", userJobId);
        map.put("JobStatus", jobStatus);

        PostRequestData("https://api.example/ApiService/ApiMain?userType=1", UserUtil.ToJsonString(map), true, false, new ResultCallBack() {
            @Override
            public void onSuccess(String result) {
                ResponseInfoModel responseInfoModel = GsonImpl.get().toObject(result, ResponseInfoModel.class);
                // response_id 1 shows the server's message and reloads from page 1; any other
                // value shows the server's message as an error and leaves the list as it is.
                if (responseInfoModel.getResponse_id() == 1) {
                    showSuccess(responseInfoModel.getResponse_msg());
                    initGetData();
                } else {
                    showError(responseInfoModel.getResponse_msg());
                }
            }
        });
    }

    //批量处理用户请求
    private void AuditUserJobBatch(List<Map<String, Object>> mapList) {
        // Each map in mapList holds one UserJobId and its JobStatus, built by setAction.
        Map<String, Object> map = new HashMap<>();
        map.put("request_id", "audit_userjob_batch");
        map.put("UserId", UserUtil.GetUserId(getActivity()));
        map.put("token", UserUtil.GetToken(getActivity()));
        map.put("userjobList", mapList);
        Log.d("chh","AuditUserJobBatch");
        PostRequestData("https://api.example/ApiService/ApiMain?userType=1", UserUtil.ToJsonString(map), true, false, new ResultCallBack() {
            @Override
            public void onSuccess(String result) {
                // If parsing or reading the response throws, the raw text is checked for a
                // response_id of 1 instead, so a reply the model cannot read can still count as
                // success.
                try {
                    ResponseInfoModel responseInfoModel = GsonImpl.get().toObject(result, ResponseInfoModel.class);
                    if (responseInfoModel.getResponse_id() == 1) {
                        showSuccess(responseInfoModel.getResponse_msg());
                        initGetData();
                    } else {
                        showError(responseInfoModel.getResponse_msg());
                    }
                } catch (Exception e) {
                    if (result.contains("\"response_id\":1")) {
                        showSuccess("处理成功");
                        initGetData();
                    } else {
                        showError("未知错误");
                    }
                }
            }
        });
    }

    /**
     * 删除订单
     *
     * @param userJobId
     */
    private void UserJobDel(int userJobId) {
        // Deletes one order by UserJobId; on success the list reloads from page 1 so the removed
        // row disappears.
        Map<String, Object> map = new HashMap<>();
        map.put("request_id", "user_job_del");
        map.put("UserId", UserUtil.GetUserId(getActivity()));
        map.put("token", UserUtil.GetToken(getActivity()));
        map.put("UserJobId", userJobId);

        PostRequestData("https://api.example/ApiService/ApiMain?userType=1", UserUtil.ToJsonString(map), true, false, new ResultCallBack() {
            @Override
            public void onSuccess(String result) {
                ResponseInfoModel responseInfoModel = GsonImpl.get().toObject(result, ResponseInfoModel.class);
                if (responseInfoModel.getResponse_id() == 1) {
                    showSuccess(responseInfoModel.getResponse_msg());
                    initGetData();
                } else {
                    showError(responseInfoModel.getResponse_msg());
                }
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The returned JobStatus defaults to 0 when absent; it is written into the row at
        // currentPosition, and only that row is redrawn, with no reload.
        if (requestCode == this.requestCode && resultCode == this.resultCode) {
            if (data != null) {
                int jobStatus = data.getIntExtra("JobStatus", 0);
                HireReceiveOrderModel.ApplyUserListBean userJobListBean = (HireReceiveOrderModel.ApplyUserListBean) adapter.getData().get(currentPosition);
                userJobListBean.setJobStatus(jobStatus);
                adapter.notifyItemChanged(currentPosition);
            }
        }
    }

    @OnClick({R.id.mLinear_allSelect, R.id.mTextItemAction1, R.id.mTextItemAction2})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.mLinear_allSelect:
                // The visible bottom icon decides the toggle: if the selected icon shows, every
                // row is unchecked; otherwise every row is checked.
                if (mImageYesSelect.getVisibility() == View.VISIBLE) {
                    setData(0);
                    selectBottom(0);
                } else {
                    setData(1);
                    selectBottom(1);
                }
                break;
            // The bottom buttons use the same status codes as the per-row actions: action 1 sends
            // 2 (reject) and action 2 sends 1 (approve) for all checked rows.
            case R.id.mTextItemAction1:
                Log.d("chh","mText_itemAction1 ");
                setAction(2);
                break;
            case R.id.mTextItemAction2:
                Log.d("chh","mText_itemAction2 ");
                setAction(1);
                break;
        }
    }

    /**
     * 批量同意或者拒绝
     */
    private void setAction(int state) {
        Log.d("chh","setAction ");
        // Collects every checked row into a UserJobId and JobStatus map; with none checked it
        // shows an error and sends no request.
        List<HireReceiveOrderModel.ApplyUserListBean> data = adapter.getData();
        List<Map<String, Object>> mapList = new ArrayList<Map<String, Object>>();
        for (int i = 0; i < data.size(); i++) {
            HireReceiveOrderModel.ApplyUserListBean applyUserListBean = data.get(i);
            if (applyUserListBean.getSelect() == 1) {
                Map<String, Object> listMap = new HashMap<>();
                listMap.put("UserJobId", applyUserListBean.getUserJobId());
                listMap.put("JobStatus", state);
                mapList.add(listMap);
            }
        }
        Log.d("chh","setAction size:"+mapList.size());
        if (mapList.size() == 0) {
            showError("请先选择需要批量操作的订单!");
        } else {
            AuditUserJobBatch(mapList);
        }
    }

    /**
     * 初始化高德定位
     */
    private void initLocation() {
        //初始化client
        locationClient = new AMapLocationClient(getActivity());
        //设置定位参数
        locationOption = getDefaultOption();
        // 设置定位参数
        locationClient.setLocationOption(locationOption);
        // 设置定位监听
        locationClient.setLocationListener(locationListener);
    }

    /**
     * A null location or a nonzero error code shows a failure message; a successful fix triggers
     * nothing else here.
     */
    AMapLocationListener locationListener = aMapLocation -> {
        if (aMapLocation != null) {
            if (aMapLocation.getErrorCode() != 0) {
                showError("定位失败");
            }
        } else {
            showError("定位失败");
        }
    };

    /**
     * 默认的定位参数
     */
    private AMapLocationClientOption getDefaultOption() {
        AMapLocationClientOption mOption = new AMapLocationClientOption();
        //设置定位模式为高精度
        mOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        //设置gps不优先
        mOption.setGpsFirst(false);
        //设置网络请求超时时间为30秒
        mOption.setHttpTimeOut(30000);
        //设置定位间隔为2秒
        mOption.setInterval(2000);
        //设置返回逆地理地址信息
        mOption.setNeedAddress(true);
        //设置单次定位
        mOption.setOnceLocation(true);
        //设置不等待wifi刷新
        mOption.setOnceLocationLatest(false);
        //设置网络请求的协议为HTTP
        AMapLocationClientOption.setLocationProtocol(AMapLocationClientOption.AMapLocationProtocol.HTTP);
        //不使用传感器
        mOption.setSensorEnable(false);
        //开启wifi扫描
        mOption.setWifiScan(true);
        //使用缓存定位
        mOption.setLocationCacheEnable(true);
        //设置逆地理信息的语言为默认语言
        mOption.setGeoLanguage(AMapLocationClientOption.GeoLanguage.DEFAULT);
        // The protocol setter above is a static call on the option class, so it applies to all
        // location clients rather than only to mOption.
        return mOption;
    }

    /**
     * 开始定位
     */
    private void startLocation() {
        // 设置定位参数
        locationClient.setLocationOption(locationOption);
        // The option is reapplied before starting; this needs locationClient to exist, so it must
        // run after initLocation and before destroyLocation.
        locationClient.startLocation();
    }

    /**
     * 停止定位
     */
    private void stopLocation() {
// 停止定位
        locationClient.stopLocation();
    }

    /**
     * 销毁定位
     */
    private void destroyLocation() {
        // The null check makes repeated calls harmless, and nulling both fields releases the
        // client after onDestroy.
        if (null != locationClient) {
            locationClient.onDestroy();
            locationClient = null;
            locationOption = null;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the location client when the fragment is destroyed.
        destroyLocation();
    }

    /**
     * Kept as a field so the grant callback and the dialog actions can query isGranted on the same
     * instance.
     */
    private RxPermissions rxPermissions;

    private void requestPermission() {
        rxPermissions = new RxPermissions(this);
        // Both permissions are requested together and reported as one combined result whose name
        // contains each requested permission name.
        rxPermissions.requestEachCombined(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(permission -> { // will emit 1 Permission object
                    // granted is true only when every requested permission was granted, so both
                    // name checks below match in that case.
                    if (permission.granted) {
                        // All permissions are granted !
                        if (permission.name.contains(Manifest.permission.ACCESS_FINE_LOCATION)) {
                            startLocation();
                        }

                        if (permission.name.contains(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                            // The app update check runs only when the host activity is a
                            // BaseActivity.
                            if (getActivity() instanceof BaseActivity) {
                                ((BaseActivity) getActivity()).CheckUpDateApp(getActivity());
                            }
                        }

                        Log.d("chh", "所有权限通过 :" + permission.name);
                    } else if (permission.shouldShowRequestPermissionRationale) {
                        // At least one denied permission without ask never again
                        messagePermission(1, "重新申请");
                    } else {
                        // At least one permission was refused without a rationale to show;
                        // location still starts if that permission alone is held, and the dialog
                        // then offers the settings screen.
                        if (rxPermissions.isGranted(Manifest.permission.ACCESS_FINE_LOCATION)) {
                            startLocation();
                        }
                        messagePermission(2, "去设置");
                    }
                });
    }

    private void messagePermission(int type, String text) {
        // The message follows which permission is still held: location held means storage was
        // refused, storage held means location was refused, and neither held means both were
        // refused.
        if (rxPermissions.isGranted(Manifest.permission.ACCESS_FINE_LOCATION)) {
            showMessagePositiveDialog(type, text, "读写权限被拒绝，会导致您无法正常使用应用内的一些功能！");
        } else if (rxPermissions.isGranted(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            showMessagePositiveDialog(type, text, "定位权限被拒绝，会导致无法为您提供当前位置的服务信息！");
        } else {
            showMessagePositiveDialog(type, text, "定位、读写权限被拒绝，会导致您无法正常使用应用");
        }
    }

    /**
     * 展示对话框 默认
     */
    private void showMessagePositiveDialog(int type, String text, String content) {
        // Cancel still starts location when it is granted. The second action re-runs the whole
        // request for type 1 (a new RxPermissions instance) and opens the app settings for any
        // other type.
        new QMUIDialog.MessageDialogBuilder(getActivity())
                .setTitle("提示")
                .setMessage(content)
                .addAction("取消", (dialog, index) -> {
                    dialog.dismiss();
                    if (rxPermissions.isGranted(Manifest.permission.ACCESS_FINE_LOCATION)) {
                        startLocation();
                    }

                })
                .addAction(text, (dialog, index) -> {
                    dialog.dismiss();
                    if (type == 1) {
                        requestPermission();
                    } else {
                        PermissionUtils.openAppSettings();
                    }
                })
                .show();
    }
}
