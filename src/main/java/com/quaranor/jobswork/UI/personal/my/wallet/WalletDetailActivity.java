/*
 * Shows a paged list of wallet transactions from the server, filtered by a transaction type picked
 * with three radio buttons. Pull-to-refresh, the empty view's retry action and each filter click
 * all go through initGetData, which resets pageIndex to 1 before calling getSeqList. The adapter's
 * load-more callback increments pageIndex first and then calls getSeqList. getSeqList posts the
 * current pageIndex and type, and its callback replaces the list, appends to it or ends paging
 * depending on the page number and result, so both fields must still hold the values of the
 * request in flight.
 */
package com.quaranor.jobswork.UI.personal.my.wallet;

import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.quaranor.jobswork.Abstract.ResultCallBack;
import com.quaranor.jobswork.Adapter.WalletDetailAdapter;
import com.quaranor.jobswork.Interface.EmptyAgainRequestDataInterface;
import com.quaranor.jobswork.Model.SeqListModel;
import com.quaranor.jobswork.R;
import com.quaranor.jobswork.UI.base.BaseActivity;
import com.quaranor.jobswork.Uitls.UserUtil;
import com.quaranor.jobswork.Uitls.gson.GsonImpl;
import com.qmuiteam.qmui.widget.QMUIEmptyView;
import com.qmuiteam.qmui.widget.QMUITopBar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 钱包明细
 **/
public class WalletDetailActivity extends BaseActivity {

    @BindView(R.id.topbar)
    QMUITopBar topbar;
    @BindView(R.id.mRadio_all)
    RadioButton mRadioAll;
    @BindView(R.id.mRadio_finished)
    RadioButton mRadioFinished;
    @BindView(R.id.mRadio_going)
    RadioButton mRadioGoing;
    @BindView(R.id.mRadio_type)
    RadioGroup mRadioType;
    @BindView(R.id.mRecycle_view)
    RecyclerView mRecycleView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.emptyView)
    QMUIEmptyView emptyView;

    /**
     * Sent as PageIndex. A value of 1 means a fresh load that replaces the adapter's data, and any
     * higher value appends to it.
     */
    private int pageIndex = 1;//页数
    private LinearLayoutManager layoutManager;
    private BaseQuickAdapter adapter;
    /**
     * Sent as TranType. The radio handlers set 0 for all, 1 for finished and 2 for ongoing.
     */
    private int type = 0;//交易类型 0为全部，1为完结，2为进行中

    @Override
    protected int bindLayout() {
        return R.layout.activity_wallet_detail;
    }

    @Override
    public void initTopBar() {
        topbar.setBackgroundColor(getResources().getColor(R.color.toolbar_color));
        topbar.setTitle(getResources().getString(R.string.wallet_detail_money));
        topbar.addLeftImageButton(R.mipmap.ic_back, R.id.top_bar_left_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @Override
    protected void initEmptyManage() {
        initEmpty(emptyView, new EmptyAgainRequestDataInterface() {
            @Override
            public void AgainRequest() {
                initGetData();
            }
        });
    }

    @Override
    public void initView() {
        ImmersionBar(R.color.toolbar_color);
        layoutManager = new LinearLayoutManager(this);
        mRecycleView.setLayoutManager(layoutManager);
        adapter = new WalletDetailAdapter(R.layout.item_wallet_detail);
        adapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        mRecycleView.setAdapter(adapter);
        solveRefresh(mRecycleView, layoutManager, refreshLayout);
    }

    @Override
    public void initData() {
        // Starts a refresh, which fires the OnRefreshListener set in initListener and so loads
        // page 1 through initGetData.
        refreshLayout.autoRefresh();
    }

    //加载
    private void initGetData() {
        // Resetting to 1 makes the response replace the list instead of appending, which is why
        // refresh, retry and filter changes all come through here.
        pageIndex = 1;
        getSeqList();
    }


    @Override
    public void initListener() {
        super.initListener();
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                initGetData();
            }
        });
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Incremented before the request so getSeqList asks for the next page. On a failed
                // response the callback decrements it again, e.g. page 3 failing returns pageIndex
                // to 2, so the next load-more asks for page 3 again.
                pageIndex++;
                getSeqList();
            }
        }, mRecycleView);
    }

    @OnClick({R.id.mRadio_all, R.id.mRadio_finished, R.id.mRadio_going})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Each filter click sets type and restarts at page 1, so rows from the previous filter
            // are replaced rather than mixed with the new ones.
            case R.id.mRadio_all:
                //全部
                type = 0;
                initGetData();
                break;
            case R.id.mRadio_finished:
                //已结束
                type = 1;
                initGetData();
                break;
            case R.id.mRadio_going:
                //进行中
                type = 2;
                initGetData();
                break;
        }
    }

    //钱包明细
    private void getSeqList() {

        // PageIndex and TranType are read when the request is built, so they reflect the latest
        // page and filter.
        Map<String, Object> map = new HashMap<>();
        map.put("request_id", "get_seqlist");
        map.put("UserId", UserUtil.GetUserId(this));
        map.put("token", UserUtil.GetToken(this ));
        map.put("PageIndex", pageIndex);
        map.put("TranType", type);
        PostRequestData("https://api.service.example/ApiService/ApiMain?userType=1", UserUtil.ToJsonString(map), this, true, true, new ResultCallBack() {
            @Override
            public void onSuccess(String result) {
                SeqListModel seqListModel = GsonImpl.get().toObject(result, SeqListModel.class);
                // Response_id 1 is treated as success, and any other value takes the error branch
                // below.
                if (seqListModel.getResponse_id() == 1) {
                    List<SeqListModel.SeqListBean> seqList = seqListModel.getSeqList();
                    if (seqList != null && seqList.size() > 0) {
                        // Page 1 with items replaces the data and stops the pull-down spinner. A
                        // later page with items appends them and completes the load-more footer.
                        if (pageIndex == 1) {
                            adapter.setNewData(seqList);
                            refreshLayout.finishRefresh();
                        } else {
                            adapter.addData(seqList);
                            adapter.loadMoreComplete();
                        }
                    } else if (pageIndex != 1 && adapter.getData().size() > 0 && (seqList == null || seqList.size() == 0)) {
                        adapter.loadMoreEnd();
                    } else {
                        // Reached for an empty first page, e.g. a filter with no transactions. The
                        // list is cleared with the empty result, the refresh stops and the no-data
                        // empty view is shown.
                        if (pageIndex == 1) adapter.setNewData(seqList);
                        refreshLayout.finishRefresh();
                        showNoDataEmpty();
                    }
                } else {
                    // On a server error the refresh spinner is stopped whatever the page. For
                    // pages above 1 the counter is rolled back and the load-more footer shows
                    // failure before the message is displayed.
                    refreshLayout.finishRefresh();
                    if (pageIndex > 1) {
                        pageIndex--;
                        adapter.loadMoreFail();
                    }
                    showError(WalletDetailActivity.this, seqListModel.getResponse_msg());
                }
            }
        });
    }
}
