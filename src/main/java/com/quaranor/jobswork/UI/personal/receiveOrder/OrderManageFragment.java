/*
 * Shows a paged, filterable list of received-order entries in a pull-to-refresh RecyclerView and
 * opens a detail screen when a row is tapped. initView wires the list and adapter, and initData
 * starts an automatic refresh. The refresh listener, the empty-view retry, onResume and the filter
 * radio buttons all call initGetData, which resets pageIndex to 1 before fetching. Load-more
 * increments pageIndex instead. getOrderManageData reads the shared pageIndex and Status fields
 * both to build the request and to decide whether a response replaces or extends the list.
 * Requests are only sent while the user is logged in.
 */
package com.quaranor.jobswork.UI.personal.receiveOrder;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.SizeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.quaranor.jobswork.Abstract.ResultCallBack;
import com.quaranor.jobswork.Adapter.OrderManageAdapter;
import com.quaranor.jobswork.Interface.EmptyAgainRequestDataInterface;
import com.quaranor.jobswork.Model.OrderManageModel;
import com.quaranor.jobswork.R;
import com.quaranor.jobswork.UI.base.BaseFragment;
import com.quaranor.jobswork.Uitls.ItemDivider;
import com.quaranor.jobswork.Uitls.UserUtil;
import com.quaranor.jobswork.Uitls.gson.GsonImpl;
import com.qmuiteam.qmui.widget.QMUIEmptyView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 订单管理(接单)
 */
public class OrderManageFragment extends BaseFragment {


    @BindView(R.id.mRadio_all)
    RadioButton mRadioAll;
    @BindView(R.id.mRadio_going)
    RadioButton mRadioGoing;
    @BindView(R.id.mRadio_finished)
    RadioButton mRadioFinished;
    @BindView(R.id.mRadio_type)
    RadioGroup mRadioType;
    @BindView(R.id.mRecycle_view)
    RecyclerView mRecycleView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.emptyView)
    QMUIEmptyView emptyView;
    private LinearLayoutManager layoutManager;
    private BaseQuickAdapter adapter;

    /**
     * Page number sent as PageIndex. A value of 1 means a fresh list, and getOrderManageData reads
     * it again after the response arrives to choose between replacing and appending.
     */
    private int pageIndex = 1;
    /**
     * Status filter sent with each request. -1 is the starting value and matches the mRadio_all
     * button, while the other two buttons set 1 and 3.
     */
    private int Status = -1;

    @Override
    public int bindLayout() {
        return R.layout.fragment_order_manage;
    }

    @Override
    public void onLazyLoad() {

    }

    @Override
    protected void initEmptyManage() {
        // The retry action on the empty view reloads from the first page.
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
        // Rows are separated by 10dp gaps drawn in the home_bg colour.
        mRecycleView.addItemDecoration(new ItemDivider()
                .setDividerWith(SizeUtils.dp2px(10))
                .setDividerColor(getResources().getColor(R.color.home_bg))
        );
        adapter = new OrderManageAdapter(R.layout.item_order_manage);
        adapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        mRecycleView.setAdapter(adapter);
        solveRefresh(mRecycleView, layoutManager, refreshLayout);
    }

    @Override
    public void initData() {
        // autoRefresh shows the refresh animation and fires the OnRefreshListener registered in
        // initListener, which loads the first page.
        refreshLayout.autoRefresh();
    }

    private void initGetData() {
        boolean login = UserUtil.GetIsLogin(getActivity());
        if (login) {
            // Paging is reset so that the response replaces the list rather than being appended to
            // it.
            pageIndex = 1;
            getOrderManageData();
        } else {
            // When logged out nothing is requested, so the refresh spinner has to be stopped here.
            refreshLayout.finishRefresh();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        List datas = adapter.getData();
        boolean loginState = UserUtil.GetIsLogin(getActivity());
        if (loginState) {
            // The list is refetched only when it is empty, so returning to this screen keeps rows
            // that are already loaded.
            if (datas == null || datas.size() == 0) initGetData();
        }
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
                // pageIndex is incremented before the request because getOrderManageData reads it
                // both for PageIndex and for the append branch; after page 1, for example, the
                // next load asks for page 2.
                pageIndex++;
                getOrderManageData();
            }
        }, mRecycleView);

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The tapped row's userJobId is passed to ReceiveOrderDetailActivity under the key
                // "userJobId".
                OrderManageModel.SettleJobListBean settleJobListBean = (OrderManageModel.SettleJobListBean) adapter.getData().get(position);
                Bundle bundle = new Bundle();
                bundle.putInt("userJobId", settleJobListBean.getUserJobId());
                startActivity(ReceiveOrderDetailActivity.class,bundle);
            }
        });
    }

    private void getOrderManageData() {
        Map<String, Object> map = new HashMap<>();
        map.put("request_id", "get_settlejoblist");
        map.put("UserId", UserUtil.GetUserId(getActivity()));
        map.put("token", UserUtil.GetToken(getActivity()));
        map.put("JobId", 0);
        map.put("Status", Status);
        map.put("PageIndex", pageIndex);

        // the token is left out of the logged request
        Map<String, Object> logMap = new HashMap<>(map);
        logMap.remove("token");
        Log.d("chh", "OrderManageFragment 订单管理:" + UserUtil.ToJsonString(logMap));

        PostRequestData("https://api.service.example/ApiService/ApiMain?userType=1", UserUtil.ToJsonString(map), true, true, new ResultCallBack() {
            @Override
            public void onSuccess(String data) {

                // The handler branches on list content and pageIndex. A non-empty first page
                // replaces the data and ends the refresh, while a non-empty later page is appended
                // and completes the load-more step.
                OrderManageModel orderManageModel = GsonImpl.get().toObject(data, OrderManageModel.class);
                List<OrderManageModel.SettleJobListBean> settleJobList = orderManageModel.getSettleJobList();
                if (settleJobList != null && settleJobList.size() > 0) {
                    if (pageIndex == 1) {
                        adapter.setNewData(settleJobList);
                        refreshLayout.finishRefresh();
                    } else {
                        adapter.addData(settleJobList);
                        adapter.loadMoreComplete();
                    }
                } else if (pageIndex == 1) {
                    adapter.setNewData(settleJobList);
                    refreshLayout.finishRefresh();
                    showNoDataEmpty();
                } else {
                    // An empty later page means there are no more pages, so loadMoreEnd marks
                    // loading as finished and no further pages are requested.
                    adapter.loadMoreEnd();
                }
            }
        });

    }


    @OnClick({R.id.mRadio_all, R.id.mRadio_finished, R.id.mRadio_going})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.mRadio_all:
                // Each button refetches only when the filter actually changes, so tapping the
                // already-selected button sends no request. initGetData also resets to page 1, so
                // the new filter starts from the top.
                if (Status != -1) {
                    Status = -1;
                    initGetData();
                }
                break;
            case R.id.mRadio_going:
                if (Status != 1) {
                    Status = 1;
                    initGetData();
                }
                break;
            case R.id.mRadio_finished:
                if (Status != 3) {
                    Status = 3;
                    initGetData();
                }
                break;
        }
    }
}
