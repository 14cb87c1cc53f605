/*
 * Shows a paged list of invoices already issued, fetched from a remote API, with pull-to-refresh,
 * load-more and taps that open a detail screen. initView builds the list and adapter, and
 * initListener wires refresh, load-more and item taps. initData starts an auto refresh that flows
 * through initGetData into GetInvoicelist. pageIndex is shared state: a refresh resets it to 1,
 * load-more raises it, and the response handler reads it to choose between replacing and appending
 * rows. A static flag on InvoiceManageActivity and a result from the detail screen both reload
 * from page 1.
 */
package com.quaranor.jobswork.UI.company.my.invoice.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.quaranor.jobswork.Abstract.ResultCallBack;
import com.quaranor.jobswork.Adapter.AlreadyInvoiceAdapter;
import com.quaranor.jobswork.Model.AlreadyInvoiceModel;
import com.quaranor.jobswork.R;
import com.quaranor.jobswork.UI.base.BaseFragment;
import com.quaranor.jobswork.UI.company.my.invoice.ApplyInvoiceDetailActivity;
import com.quaranor.jobswork.UI.company.my.invoice.InvoiceManageActivity;
import com.quaranor.jobswork.Uitls.ItemDivider;
import com.quaranor.jobswork.Uitls.UserUtil;
import com.quaranor.jobswork.Uitls.gson.GsonImpl;
import com.qmuiteam.qmui.widget.QMUIEmptyView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AlreadyInvoiceFragment extends BaseFragment {


    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.emptyView)
    QMUIEmptyView emptyView;
    @BindView(R.id.mRecycle_view)
    RecyclerView mRecycleView;
    @BindView(R.id.mText_noSelect)
    TextView mTextNoSelect;
    @BindView(R.id.mText_yesSelect)
    TextView mTextYesSelect;
    @BindView(R.id.mTextNumPrice)
    TextView mTextNumPrice;
    @BindView(R.id.mButtonNext)
    Button mButtonNext;
    @BindView(R.id.mLinear_bottomView)
    LinearLayout mLinearBottomView;

    //初始化控制当前Fragment是否可见
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            //不可见变为可见  并且数据是true需要进行刷新请求
            if (InvoiceManageActivity.isAlreadyRefresh) {
                //设置已经刷新过了
                InvoiceManageActivity.isAlreadyRefresh = false;
                // The hint can arrive before initView has built the list and adapter; then the
                // flag is still cleared but no request is sent from here.
                if (mRecycleView != null && adapter != null) {
                    initGetData();
                }
            }
        }
    }

    /**
     * Left empty; loading starts from initData's auto refresh instead.
     */
    @Override
    public void onLazyLoad() {
    }

    @Override
    public int bindLayout() {
        return R.layout.fragment_already_invoice;
    }

    private LinearLayoutManager layoutManager;
    /**
     * Raw adapter type, so rows read back through getData() in the listeners must be cast to
     * InvoiceListBean.
     */
    private BaseQuickAdapter adapter;


    @Override
    public void initView(View view) {
        layoutManager = new LinearLayoutManager(getActivity());
        mRecycleView.setLayoutManager(layoutManager);
        mRecycleView.addItemDecoration(new ItemDivider().setDividerWith(2).setDividerColor(getResources().getColor(R.color.home_bg)));
        adapter = new AlreadyInvoiceAdapter(R.layout.item_already_invoice);
        adapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        mRecycleView.setAdapter(adapter);

        // initData is passed to initEmpty as a callback, so whatever it triggers reruns the auto
        // refresh.
        initEmpty(emptyView, this::initData);

    }


    @Override
    public void initData() {
        // autoRefresh fires the refresh listener set in initListener, which is what resets
        // pageIndex and sends the first request.
        refreshLayout.autoRefresh();
    }

    /**
     * 1-based page number sent to the server as PageIndex.
     */
    private int pageIndex = 1;

    private void initGetData() {
        pageIndex = 1;
        GetInvoicelist();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 100 matches the request code of the child-click launch below; only a result of 101
        // reloads, any other result leaves the list as it is.
        if (requestCode == 100 && resultCode == 101) {
            initGetData();
        }
    }

    @Override
    public void initListener() {
        refreshLayout.setOnRefreshListener(refreshLayout -> initGetData());


        adapter.setOnLoadMoreListener(() -> {
            // Incremented before the request; the failure branch decrements it again so the page
            // is retried rather than skipped.
            ++pageIndex;
            GetInvoicelist();
        }, mRecycleView);

        adapter.setOnItemClickListener((adapter, view, position) -> {
            AlreadyInvoiceModel.InvoiceListBean invoiceListBean = (AlreadyInvoiceModel.InvoiceListBean) adapter.getData().get(position);
            Bundle bundle = new Bundle();
            bundle.putInt("type", 1); //1-已开票
            bundle.putInt("invoiceId", invoiceListBean.getInvoiceId()); //已开票的ID
            startActivity(ApplyInvoiceDetailActivity.class, bundle);
        });

        // Child taps open the same detail screen with waitPay set, and for a result, so returning
        // with 101 refreshes the list.
        adapter.setOnItemChildClickListener((adapter, view, position) -> {
            AlreadyInvoiceModel.InvoiceListBean invoiceListBean = (AlreadyInvoiceModel.InvoiceListBean) adapter.getData().get(position);
            Bundle bundle = new Bundle();
            bundle.putInt("waitPay", 1);
            bundle.putInt("type", 1); //1-已开票
            bundle.putInt("invoiceId", invoiceListBean.getInvoiceId()); //已开票的ID
            startActivityForResult(ApplyInvoiceDetailActivity.class, bundle, 100);
        });


    }


    @OnClick({R.id.mText_noSelect, R.id.mText_yesSelect, R.id.mButtonNext})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.mText_noSelect:

                break;
            case R.id.mText_yesSelect:


                break;
            case R.id.mButtonNext:

                break;
        }
    }


    private void GetInvoicelist() {
        // Request body: endpoint id, user id, token and the current page.
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("request_id", "get_invoicelist");
        map.put("UserId", UserUtil.GetUserId(getActivity()));
        map.put("token", UserUtil.GetToken(getActivity()));
        map.put("PageIndex", pageIndex);

        PostRequestData("https://api.invoice-service.example/ApiService/ApiMain?userType=1", UserUtil.ToJsonString(map), true, true, new ResultCallBack() {
            @Override
            public void onSuccess(String result) {
                /***列表数据获取成功**/
                AlreadyInvoiceModel alreadyInvoiceModel = GsonImpl.get().toObject(result, AlreadyInvoiceModel.class);
                // A response_id of 1 is treated as success; any other value goes to the error
                // branch.
                if (alreadyInvoiceModel.getResponse_id() == 1) {
                    int pageCount = alreadyInvoiceModel.getPageCount();
                    List<AlreadyInvoiceModel.InvoiceListBean> invoiceList = alreadyInvoiceModel.getInvoiceList();
                    // For pageCount 3: at pageIndex 2 the check 3 > 2 calls loadMoreComplete so
                    // more can load; at pageIndex 3 it calls loadMoreEnd.
                    if (invoiceList != null && invoiceList.size() > 0) {
                        if (pageIndex == 1) {
                            adapter.setNewData(invoiceList);
                            refreshLayout.finishRefresh();
                        } else {
                            adapter.addData(invoiceList);
                        }

                        if (pageCount > pageIndex) {
                            adapter.loadMoreComplete();
                        } else {
                            adapter.loadMoreEnd();
                        }
                    } else if (pageIndex == 1) {
                        // An empty first page clears the rows, stops the spinner and shows the
                        // no-invoice image as the adapter's empty view.
                        adapter.setNewData(null);
                        refreshLayout.finishRefresh();

                        View inflate = LayoutInflater.from(getActivity()).inflate(R.layout.layout_coustom_empty, null);
                        ImageView mImageEmpty = inflate.findViewById(R.id.mImageEmpty);
                        mImageEmpty.setImageResource(R.mipmap.ic_empty_no_invoice);
                        adapter.setEmptyView(inflate);
                    } else {
                        // An empty later page means nothing is left, so load-more is ended without
                        // touching existing rows.
                        adapter.loadMoreEnd();
                    }
                } else {
                    // Stops the pull-to-refresh spinner on every failure, whatever the page.
                    refreshLayout.finishRefresh();
                    // A failed later page ends its load-more as failed and goes back one page, so
                    // the retry asks for the same page again.
                    if (pageIndex > 1) {
                        pageIndex--;
                        adapter.loadMoreFail();
                    }

                    // The no-invoice empty view is set on every failure, before the server's
                    // message is shown.
                    View inflate = LayoutInflater.from(getActivity()).inflate(R.layout.layout_coustom_empty, null);
                    ImageView mImageEmpty = inflate.findViewById(R.id.mImageEmpty);
                    mImageEmpty.setImageResource(R.mipmap.ic_empty_no_invoice);
                    adapter.setEmptyView(inflate);
                    showError(alreadyInvoiceModel.getResponse_msg());
                }
            }
        });
    }
}
