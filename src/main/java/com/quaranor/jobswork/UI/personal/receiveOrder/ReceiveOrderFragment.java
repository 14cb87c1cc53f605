/*
 * Shows the logged-in user's taken orders in a paged list with pull-to-refresh and load-more, and
 * lets the user open, cancel or delete an order. A refresh, whether pulled, automatic, retried
 * from the empty view or triggered on resume, goes through initGetData. That method resets
 * pageIndex to 1 and calls getUserJobList, whose callback either replaces or appends adapter rows
 * and sets the load-more state. Load-more increments pageIndex before requesting. Row action taps
 * record the row and its position in fields, which the confirm dialog and AuditUserJob's callback
 * read later, so these flows depend on that shared state.
 */
package com.quaranor.jobswork.UI.personal.receiveOrder;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.blankj.utilcode.util.SizeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.quaranor.jobswork.Abstract.ResultCallBack;
import com.quaranor.jobswork.Adapter.UserJobListAdapter;
import com.quaranor.jobswork.Interface.EmptyAgainRequestDataInterface;
import com.quaranor.jobswork.Model.ResponseInfoModel;
import com.quaranor.jobswork.Model.UserJobListModel;
import com.quaranor.jobswork.PersonalMainActivity;
import com.quaranor.jobswork.R;
import com.quaranor.jobswork.UI.base.BaseFragment;
import com.quaranor.jobswork.Uitls.DialogUtils;
import com.quaranor.jobswork.Uitls.ItemDivider;
import com.quaranor.jobswork.Uitls.UserUtil;
import com.quaranor.jobswork.Uitls.gson.GsonImpl;
import com.qmuiteam.qmui.widget.QMUIEmptyView;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 我的接单
 */
public class ReceiveOrderFragment extends BaseFragment {
    /**
     * One-based page number of the most recent request. Refresh resets it to 1 and load-more
     * increments it, and the response callback reads it to choose between replacing and appending
     * rows.
     */
    private int pageIndex = 1;
    /**
     * Adapter index of the row whose action button was last tapped. AuditUserJob's callback uses
     * it to find the row to update.
     */
    private int currentPosition = 0;

    private BaseQuickAdapter adapter;
    private LinearLayoutManager layoutManager;
    /**
     * Row captured at the last action tap. The confirm dialogs run after the tap handler returns,
     * so they read the order id from here.
     */
    private UserJobListModel.UserJobListBean.RowsBean userJobListBean;

    @BindView(R.id.emptyView)
    QMUIEmptyView emptyView;
    @BindView(R.id.mRecycle_view)
    RecyclerView mRecycleView;

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    @Override
    public void onLazyLoad() {

    }

    @Override
    public int bindLayout() {
        return R.layout.fragment_receive_order;
    }

    @Override
    protected void initEmptyManage() {
        // Retrying from the empty view goes through the same login check and page-1 reset as a
        // pull-to-refresh.
        initEmpty(emptyView, new EmptyAgainRequestDataInterface() {
            @Override
            public void AgainRequest() {
                initGetData();
            }
        });
    }

    @Override
    public void initView(View view) {
        layoutManager = new LinearLayoutManager(getActivity());
        mRecycleView.setLayoutManager(layoutManager);
        // Rows are separated by a 10dp gap drawn in the home background colour.
        mRecycleView.addItemDecoration(new ItemDivider()
                .setDividerWith(SizeUtils.dp2px(10))
                .setDividerColor(getResources().getColor(R.color.home_bg)));
        adapter = new UserJobListAdapter(R.layout.item_receive_order);
        // New rows fade in using the adapter's alpha animation.
        adapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        mRecycleView.setAdapter(adapter);
        solveRefresh(mRecycleView,layoutManager,refreshLayout);
    }

    @Override
    public void initData() {
        // autoRefresh shows the refresh header and fires the refresh listener set in initListener,
        // so the first load reaches initGetData from there.
        refreshLayout.autoRefresh();
    }

    /**
     * Sends no request when the user is not logged in, and ends the refresh header instead.
     */
    private void initGetData() {
        if (UserUtil.GetIsLogin(getActivity())) {
            // Resetting to page 1 makes the callback replace the list rather than append to it.
            pageIndex = 1;
            getUserJobList();
        } else {
            refreshLayout.finishRefresh();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        final List data = adapter.getData();

        // Reloads only for a logged-in user whose list is empty or whose reload flag is set. The
        // flag is cleared before the request, so each time it is set produces a single reload.
        if (UserUtil.GetIsLogin(getActivity())
                && (data == null || data.size() == 0 || PersonalMainActivity.isReceiveRefresh)) {
            PersonalMainActivity.isReceiveRefresh = false;
            initGetData();
        }
    }

    //获取用户求职列表
    private void getUserJobList() {
        Map<String, Object> map = new HashMap<>();
        map.put("request_id", "get_userjoblist");
        map.put("UserId", UserUtil.GetUserId(getActivity()));
        map.put("token", UserUtil.GetToken(getActivity()));
        map.put("JobId", 0);//工作ID
        // The page number is sent as is. The server's pageCount in the reply decides whether
        // load-more continues.
        map.put("PageIndex", pageIndex);
        PostRequestData("https://api.orderhub.example/ApiService/ApiMain?userType=1", UserUtil.ToJsonString(map), false, true, new ResultCallBack() {

            @Override
            public void onSuccess(String result) {
                UserJobListModel userJobListModel = GsonImpl.get().toObject(result, UserJobListModel.class);
                // The response groups rows under entries that carry a key/value pair. These groups
                // are flattened into one list for the adapter.
                List<UserJobListModel.UserJobListBean> userJobList = userJobListModel.getUserJobList();
                int pageCount = userJobListModel.getPageCount();
                List<UserJobListModel.UserJobListBean.RowsBean> allList = new ArrayList<>();
                if (userJobList != null && userJobList.size() > 0) {
                    for (int i = 0; i < userJobList.size(); i++) {
                        UserJobListModel.UserJobListBean userJobListBean = userJobList.get(i);
                        List<UserJobListModel.UserJobListBean.RowsBean> rows = userJobListBean.getRows();
                        if (rows != null && rows.size() > 0) {
                            // Only the first row of each group is tagged with the group's key and
                            // value. For example, a group with rows A, B and C adds three items,
                            // and only A carries the pair.
                            UserJobListModel.UserJobListBean.RowsBean rowsBean = rows.get(0);
                            rowsBean.setmKey(userJobListBean.getMKey());
                            rowsBean.setmValue(userJobListBean.getMValue());
                            allList.addAll(rows);
                        }
                    }

                    // Page 1 replaces the data and ends the pull-to-refresh; later pages append.
                    // Every page reports whether more pages exist, e.g. pageCount 3 on pageIndex 2
                    // leaves loading enabled, on pageIndex 3 it ends.
                    if (pageIndex == 1) {
                        adapter.setNewData(allList);
                        refreshLayout.finishRefresh();
                    } else {
                        adapter.addData(allList);
                    }
                    if (pageCount > pageIndex) {
                        adapter.loadMoreComplete();
                    } else {
                        adapter.loadMoreEnd();
                    }
                } else {
                    // An empty page 1 clears the rows, e.g. after the last order was deleted, ends
                    // the pull-to-refresh and shows the empty state; an empty later page ends loading.
                    if (pageIndex == 1) {
                        adapter.setNewData(allList);
                        refreshLayout.finishRefresh();
                        showNoDataEmpty();
                    } else {
                        adapter.loadMoreEnd();
                    }
                }
            }
        });
    }

    @Override
    public void initListener() {
        // Pulling down reloads from page 1 through initGetData, and an unauthenticated user just
        // has the header closed.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                initGetData();
            }
        });
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Incremented before the request. For example, after page 1 has loaded, the first
                // load-more asks for page 2, and getUserJobList's callback then appends.
                pageIndex++;
                getUserJobList();
            }
        }, mRecycleView);

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Opens the detail screen with the row's order id and a receiveOrder flag of 1.
                UserJobListModel.UserJobListBean.RowsBean userJobListBean = (UserJobListModel.UserJobListBean.RowsBean) adapter.getData().get(position);
                Bundle bundle = new Bundle();
                bundle.putInt("userJobId", userJobListBean.getUserJobId());
                bundle.putInt("receiveOrder", 1);
                startActivity(ReceiveOrderDetailActivity.class, bundle);
            }
        });

        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Stored in a field rather than a local variable because the dialog actions below
                // run later and read it from there.
                userJobListBean = (UserJobListModel.UserJobListBean.RowsBean) adapter.getData().get(position);
                switch (view.getId()) {
                    case R.id.mText_itemAction:
                        currentPosition = position;
                        int jobStatus = userJobListBean.getJobStatus();
                        // Statuses 3 and 4 offer deletion, status 0 offers cancellation, and any
                        // other status does nothing on tap.
                        switch (jobStatus) {
                            case 3:
                            case 4:
                                //删除
                                DialogUtils.sureDialog(getActivity(), "提示", "是否确认删除该订单?")
                                        .addAction("确认", new QMUIDialogAction.ActionListener() {
                                            @Override
                                            public void onClick(QMUIDialog dialog, int index) {
                                                UserJobDel(userJobListBean.getUserJobId());
                                                dialog.dismiss();
                                            }
                                        }).setCanceledOnTouchOutside(false)
                                        .show();

                                break;
                            case 0:
                                //取消抢单
                                DialogUtils.sureDialog(getActivity(), "提示", "是否确认取消抢单?")
                                        .addAction("确认", new QMUIDialogAction.ActionListener() {
                                            @Override
                                            public void onClick(QMUIDialog dialog, int index) {
                                                // Cancelling a taken order is sent as a status
                                                // change to 4.
                                                AuditUserJob(userJobListBean.getUserJobId(), 4);
                                                dialog.dismiss();
                                            }
                                        }).setCanceledOnTouchOutside(false)
                                        .show();
                                break;
                        }


                        break;
                }
            }
        });
    }


    //修改求职状态
    private void AuditUserJob(int userJobId, final int jobStatus) {
        Map<String, Object> map = new HashMap<>();
        map.put("request_id", "audit_userjob");
        map.put("UserId", UserUtil.GetUserId(getActivity()));
        map.put("token", UserUtil.GetToken(getActivity()));
        map.put("UserJobId", userJobId);//求职ID
        map.put("JobStatus", jobStatus);//求职状态
        PostRequestData("https://api.orderhub.example/ApiService/ApiMain?userType=1", UserUtil.ToJsonString(map), true, false, new ResultCallBack() {
            @Override
            public void onSuccess(String result) {
                ResponseInfoModel responseInfoModel = GsonImpl.get().toObject(result, ResponseInfoModel.class);
                // A response_id of 1 means success. Any other value shows the server's message as
                // an error and leaves the row unchanged.
                if (responseInfoModel.getResponse_id() == 1) {
                    showSuccess(responseInfoModel.getResponse_msg());
                    // The row is found again by the index recorded at the tap, not by its order
                    // id.
                    UserJobListModel.UserJobListBean.RowsBean userJobListBean = (UserJobListModel.UserJobListBean.RowsBean) adapter.getData().get(currentPosition);
                    // Only a change to status 4 updates the local row, setting both the status and
                    // its display name. The row is then redrawn without reloading the list.
                    if (jobStatus == 4) {
                        userJobListBean.setJobStatus(jobStatus);
                        userJobListBean.setJobStatusName("取消报名");
                    }

                    // Redraws just this row so its action button reflects the new status.
                    adapter.notifyItemChanged(currentPosition);
                } else {
                    showError(responseInfoModel.getResponse_msg());
                }
            }
        });
    }

    //删除用户求职
    private void UserJobDel(int userJobId) {
        Map<String, Object> map = new HashMap<>();
        map.put("request_id", "user_job_del");
        map.put("UserId", UserUtil.GetUserId(getActivity()));
        map.put("token", UserUtil.GetToken(getActivity()));
        map.put("UserJobId", userJobId);//求职ID
        PostRequestData("https://api.orderhub.example/ApiService/ApiMain?userType=1", UserUtil.ToJsonString(map), true, false, new ResultCallBack() {
            @Override
            public void onSuccess(String result) {
                ResponseInfoModel responseInfoModel = GsonImpl.get().toObject(result, ResponseInfoModel.class);
                if (responseInfoModel.getResponse_id() == 1) {
                    showSuccess(responseInfoModel.getResponse_msg());
                    // After a successful delete, the list reloads from page 1 instead of removing
                    // the row locally, so pagination starts over.
                    initGetData();
                } else {
                    showError(responseInfoModel.getResponse_msg());
                }
            }
        });
    }


}
