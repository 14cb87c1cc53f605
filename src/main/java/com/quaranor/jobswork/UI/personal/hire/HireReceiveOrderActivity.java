/*
 * Lists the applicants who took one job, page by page, and lets the employer call, reject, accept
 * or delete each of them. initData reads the job id and starts a refresh. The refresh listener and
 * the empty-view retry both reset pageIndex to 1, while load-more raises it; getUserJobList then
 * reads pageIndex to pick the page and either replaces or appends the rows. Taps store the row
 * index in currentPosition, which the audit callback and onActivityResult later read to patch that
 * row in place, while a deletion reloads from page 1. Each request posts a JSON body, built from a
 * map, through the inherited PostRequestData.
 */
package com.quaranor.jobswork.UI.personal.hire;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.blankj.utilcode.util.SizeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.quaranor.jobswork.Abstract.ResultCallBack;
import com.quaranor.jobswork.Adapter.HireReceiveOrderAdapter;
import com.quaranor.jobswork.Interface.EmptyAgainRequestDataInterface;
import com.quaranor.jobswork.Model.HireReceiveOrderModel;
import com.quaranor.jobswork.Model.ResponseInfoModel;
import com.quaranor.jobswork.R;
import com.quaranor.jobswork.UI.base.BaseActivity;
import com.quaranor.jobswork.Uitls.DialogUtils;
import com.quaranor.jobswork.Uitls.ItemDivider;
import com.quaranor.jobswork.Uitls.UserUtil;
import com.quaranor.jobswork.Uitls.gson.GsonImpl;
import com.qmuiteam.qmui.widget.QMUIEmptyView;
import com.qmuiteam.qmui.widget.QMUITopBar;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

//雇主的接单列表页
public class HireReceiveOrderActivity extends BaseActivity {
    @BindView(R.id.topbar)
    QMUITopBar topbar;
    @BindView(R.id.mRecycle_view)
    RecyclerView mRecycleView;
    @BindView(R.id.emptyView)
    QMUIEmptyView emptyView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    private LinearLayoutManager layoutManager;
    private BaseQuickAdapter adapter;
    /**
     * Page to fetch next, starting at 1. getUserJobList reads it both to build the request and to
     * choose between replacing and appending rows.
     */
    private int pageIndex = 1;
    /**
     * Job whose applicants are listed. It stays 0 when the intent carries no "JobId" extra.
     */
    private int jobId = 0;
    /**
     * Adapter index of the last tapped row. It is read again once an async response or a detail
     * result arrives, so it must still point at that row then.
     */
    private int currentPosition = 0;
    /**
     * The detail screen is started with this code, and onActivityResult acts only when both this
     * code and resultCode match.
     */
    private int requestCode = 300;//请求的requestCode
    private int resultCode = 301;//结果的resultCode

    @Override
    protected int bindLayout() {
        return R.layout.activity_hire_receive_order;
    }

    @Override
    protected void initEmptyManage() {
        // Retrying from the empty view reloads from the first page, the same way a pull-to-refresh
        // does.
        initEmpty(emptyView, new EmptyAgainRequestDataInterface() {
            @Override
            public void AgainRequest() {
                initGetData();
            }
        });
    }

    @Override
    public void initTopBar() {
        topbar.setBackgroundColor(getResources().getColor(R.color.toolbar_color));
        topbar.setTitle(getResources().getString(R.string.hire_item_receive_order));
        topbar.addLeftImageButton(R.mipmap.ic_back, R.id.top_bar_left_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void initView() {
        ImmersionBar(R.color.toolbar_color);

        layoutManager = new LinearLayoutManager(this);
        mRecycleView.setLayoutManager(layoutManager);
        // Puts a 10dp gap, in the page background colour, between cards.
        mRecycleView.addItemDecoration(new ItemDivider().setDividerWith(SizeUtils.dp2px(10))
                .setDividerColor(getResources().getColor(R.color.home_bg)));
        adapter = new HireReceiveOrderAdapter(R.layout.item_hire_receive_order);
        adapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        mRecycleView.setAdapter(adapter);

        // Wires the list, its layout manager and the refresh layout together in the base class. It
        // runs after the adapter is set.
        solveRefresh(mRecycleView, layoutManager, refreshLayout);
    }

    @Override
    public void initData() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            jobId = bundle.getInt("JobId", 0);
        }
        // Starts the refresh animation. The refresh listener set in initListener does the actual
        // loading.
        refreshLayout.autoRefresh();
    }

    /**
     * Any full reload goes through here, so that page 1 replaces the current rows instead of being
     * appended to them.
     */
    private void initGetData() {
        pageIndex = 1;
        getUserJobList();
    }

    @Override
    public void initListener() {
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                initGetData();
            }
        });
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // The index is raised before the request, so getUserJobList asks for the following
                // page and appends what it gets.
                pageIndex = pageIndex + 1;
                getUserJobList();
            }
        }, mRecycleView);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                currentPosition = position;
                // Only the user-job id is passed to the detail screen, which loads the rest
                // itself.
                HireReceiveOrderModel.ApplyUserListBean applyUserListBean = (HireReceiveOrderModel.ApplyUserListBean) adapter.getData().get(position);

                Bundle bundle = new Bundle();
                bundle.putInt("userJobId",applyUserListBean.getUserJobId());
                startActivityForResult(HireOrderDetailActivity.class,bundle,requestCode);
            }
        });
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                currentPosition = position;
                HireReceiveOrderModel.ApplyUserListBean applyUserListBean = (HireReceiveOrderModel.ApplyUserListBean) adapter.getData().get(position);

                // A phone tap goes straight to a confirmation dialog. A reject always asks for
                // confirmation first and sends status 2.
                switch (view.getId()) {
                    case R.id.mImage_phone://电话
                        callPhone(applyUserListBean.getMobilePhone());
                        break;
                    case R.id.mText_itemAction1://拒绝
                        DialogUtils.sureDialog(HireReceiveOrderActivity.this, "提示", "是否确认拒绝该订单?")
                                .addAction("确认", new QMUIDialogAction.ActionListener() {
                                    @Override
                                    public void onClick(QMUIDialog dialog, int index) {
                                        AuditUserJob(applyUserListBean.getUserJobId(), 2);
                                        dialog.dismiss();
                                    }
                                }).setCanceledOnTouchOutside(false).show();
                        break;
                    case R.id.mText_itemAction2://同意、删除
                        TextView itemAction2 = view.findViewById(R.id.mText_itemAction2);
                        // The same button means accept or delete, depending on its current label.
                        // Accept sends status 1 at once, while delete asks for confirmation first.
                        if (itemAction2.getText().toString().equals("同意")) {
                            AuditUserJob(applyUserListBean.getUserJobId(), 1);
                        } else {//删除
                            DialogUtils.sureDialog(HireReceiveOrderActivity.this, "提示", "是否确认删除该订单?")
                                    .addAction("确认", new QMUIDialogAction.ActionListener() {
                                        @Override
                                        public void onClick(QMUIDialog dialog, int index) {
                                            UserJobDel(applyUserListBean.getUserJobId());
                                            dialog.dismiss();
                                        }
                                    }).setCanceledOnTouchOutside(false).show();
                        }
                        break;
                }
            }
        });
    }

    private void callPhone(String phoneNum) {
        // The number is dialled only after the user confirms the dialog.
        DialogUtils.sureDialog(HireReceiveOrderActivity.this, "提示", "确认拨打" + phoneNum)
                .addAction("确定", (dialog, index) -> {
                    UserUtil.callPhone(phoneNum);
                    dialog.dismiss();
                }).setCanceledOnTouchOutside(false).show();
    }

    /*
    雇主->接单列表
     */
    private void getUserJobList() {
        // Body of the applicant-list request. Keyword is sent empty, so the list is not filtered.
        Map<String, Object> map = new HashMap<>();
        map.put("request_id", "get_applylist_employ");
        map.put("UserId", UserUtil.GetUserId(this));
        map.put("token", UserUtil.GetToken(this));
        map.put("JobId", jobId);
        map.put("PageIndex", pageIndex);
        map.put("keyword", "");

        PostRequestData("https://api.jobservice.example/ApiService/ApiMain?userType=1", UserUtil.ToJsonString(map), this, false, true, new ResultCallBack() {
            @Override
            public void onSuccess(String info) {
                HireReceiveOrderModel orderModel = GsonImpl.get().toObject(info, HireReceiveOrderModel.class);
                List<HireReceiveOrderModel.ApplyUserListBean> userJobList = orderModel.getApplyUserList();
                // Total number of pages, compared against pageIndex to decide whether more can be
                // loaded.
                int pageCount = orderModel.getPageCount();

                // An empty or missing first page clears the rows, e.g. after the last applicant was
                // deleted, ends the pull-to-refresh and shows the no-data view; an empty later page
                // ends load-more.
                if (userJobList != null && userJobList.size() > 0) {
                    // Page 1 replaces the rows and ends the pull-to-refresh. Any later page is
                    // appended.
                    if (pageIndex == 1) {
                        adapter.setNewData(userJobList);
                        refreshLayout.finishRefresh();
                    } else {
                        adapter.addData(userJobList);
                    }
                    // If pageCount is 3, then page 2 leaves load-more enabled, while page 3 calls
                    // loadMoreEnd and stops further requests.
                    if (pageCount > pageIndex) {
                        adapter.loadMoreComplete();
                    } else {
                        adapter.loadMoreEnd();
                    }
                } else if (pageIndex == 1) {
                    adapter.setNewData(userJobList);
                    refreshLayout.finishRefresh();
                    showNoDataEmpty();
                } else {
                    adapter.loadMoreEnd();
                }
            }
        });
    }

    /*
    雇主->审核接单
     */
    private void AuditUserJob(int userJobId, int status) {
        // Sends the employer's decision, where 1 accepts and 2 rejects.
        Map<String, Object> map = new HashMap<>();
        map.put("request_id", "audit_userjob");
        map.put("UserId", UserUtil.GetUserId(this));
        map.put("token", UserUtil.GetToken(this));
        map.put("UserJobId", userJobId);
        map.put("JobStatus", status);

        PostRequestData("https://api.jobservice.example/ApiService/ApiMain?userType=1", UserUtil.ToJsonString(map), this, true, false, new ResultCallBack() {
            @Override
            public void onSuccess(String info) {
                ResponseInfoModel responseInfoModel = GsonImpl.get().toObject(info, ResponseInfoModel.class);
                // A response_id of 1 means success. Any other value shows the server message as an
                // error, and the row is left unchanged.
                if (responseInfoModel.getResponse_id() == 1) {
                    showSuccess(HireReceiveOrderActivity.this, responseInfoModel.getResponse_msg());
                    // Patches the tapped row in place instead of reloading, so the scroll position
                    // and the loaded pages are kept. For example, status 2 gives the label "已拒绝".
                    HireReceiveOrderModel.ApplyUserListBean userJobListBean = (HireReceiveOrderModel.ApplyUserListBean) adapter.getData().get(currentPosition);
                    userJobListBean.setJobStatus(status);
                    userJobListBean.setJobStatusName(status == 1 ? "已同意" : "已拒绝");
                    adapter.notifyItemChanged(currentPosition);
                } else {
                    showError(HireReceiveOrderActivity.this, responseInfoModel.getResponse_msg());
                }
            }
        });
    }

    /*
    删除接单信息
     */
    private void UserJobDel(int userJobId) {
        // Deletes one applicant record. On success the whole list is reloaded, because a removed
        // row would shift the adapter positions.
        Map<String, Object> map = new HashMap<>();
        map.put("request_id", "user_job_del");
        map.put("UserId", UserUtil.GetUserId(this));
        map.put("token", UserUtil.GetToken(this));
        map.put("UserJobId", userJobId);

        PostRequestData("https://api.jobservice.example/ApiService/ApiMain?userType=1", UserUtil.ToJsonString(map), this, true, false, new ResultCallBack() {
            @Override
            public void onSuccess(String info) {
                ResponseInfoModel responseInfoModel = GsonImpl.get().toObject(info, ResponseInfoModel.class);
                if (responseInfoModel.getResponse_id() == 1) {
                    showSuccess(HireReceiveOrderActivity.this, responseInfoModel.getResponse_msg());
                    // Reloads from page 1. If nothing is left, the empty first page shows the
                    // no-data view.
                    initGetData();
                } else {
                    showError(HireReceiveOrderActivity.this, responseInfoModel.getResponse_msg());
                }
            }
        });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Acts only on a result from the detail screen that carries data, so a plain back press
        // changes nothing.
        if (requestCode == this.requestCode && resultCode == this.resultCode && data != null) {
            int JobStatus = data.getIntExtra("JobStatus", 0);
            // Only the status code is copied onto the row; its label text is left as it was.
            HireReceiveOrderModel.ApplyUserListBean userJobListBean = (HireReceiveOrderModel.ApplyUserListBean) adapter.getData().get(currentPosition);
            userJobListBean.setJobStatus(JobStatus);
            adapter.notifyItemChanged(currentPosition);
        }
    }
}
