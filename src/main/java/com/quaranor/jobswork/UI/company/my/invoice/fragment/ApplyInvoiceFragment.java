/*
 * Shows the user's paid orders that can be invoiced as a paged list and lets them tick single
 * orders or all of them, keeping a live count and total amount. Pull-to-refresh and load-more both
 * go through GetPayedOrderlist, which replaces the list on page 1 and appends on later pages.
 * Selection lives in each item's select flag (1 on, 0 off). checkSelectState and
 * sumSelectNumAndPrice rebuild selectNum and amountPrice from that flag and redraw the summary.
 * The next button turns the ticked items into JSON and opens ApplyInvoiceDetailActivity with the
 * stored total.
 */
package com.quaranor.jobswork.UI.company.my.invoice.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.quaranor.jobswork.Abstract.ResultCallBack;
import com.quaranor.jobswork.Adapter.ApplyInvoiceAdapter;
import com.quaranor.jobswork.Interface.EmptyAgainRequestDataInterface;
import com.quaranor.jobswork.Model.ApplyInvoiceModel;
import com.quaranor.jobswork.Model.InvoiceApplyinitModel;
import com.quaranor.jobswork.R;
import com.quaranor.jobswork.UI.base.BaseFragment;
import com.quaranor.jobswork.UI.company.my.invoice.ApplyInvoiceDetailActivity;
import com.quaranor.jobswork.UI.company.my.invoice.InvoiceManageActivity;
import com.quaranor.jobswork.Uitls.ItemDivider;
import com.quaranor.jobswork.Uitls.UserUtil;
import com.quaranor.jobswork.Uitls.gson.GsonImpl;
import com.qmuiteam.qmui.widget.QMUIEmptyView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ApplyInvoiceFragment extends BaseFragment {
    @BindView(R.id.mText_yesSelect)
    TextView mTextYesSelect;
    @BindView(R.id.mText_noSelect)
    TextView mTextNoSelect;
    @BindView(R.id.mTextNumPrice)
    TextView mTextNumPrice;
    @BindView(R.id.mButtonNext)
    Button mButtonNext;
    @BindView(R.id.mLinear_bottomView)
    LinearLayout mLinearBottomView;
    @BindView(R.id.mRecycle_view)
    RecyclerView mRecycleView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.emptyView)
    QMUIEmptyView emptyView;
    /**
     * The adapter's data list is the only record of which orders are ticked; totals, the bottom
     * toggle and the next step all read the items' select flags from it.
     */
    private BaseQuickAdapter adapter;
    private LinearLayoutManager layoutManager;
    //开发票的请求初始化参数
    private InvoiceApplyinitModel invoiceApplyinitModel;
    //分页
    private int pageIndex = 1;
    /**
     * Copied into each item's allVisible by setData and, while it is 1, onto every item of a later
     * page before it is appended.
     */
    private int visible = 1;
    /**
     * selectNum and amountPrice are zeroed and rebuilt on every recount, so they reflect the list
     * only as of the last checkSelectState or sumSelectNumAndPrice call.
     */
    private int selectNum = 0;
    private double amountPrice = 0;

    @Override
    public void onLazyLoad() {

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            if (InvoiceManageActivity.isApplyRefresh) {
                InvoiceManageActivity.isApplyRefresh = false;
                // The static flag is cleared before reloading, so one set flag gives one reload.
                // The adapter check skips the reload when the hint arrives before initView has
                // built the adapter.
                if (adapter != null) initGetData();
            }
        }
    }

    @Override
    public int bindLayout() {
        return R.layout.fragment_apply_invoice;
    }

    @Override
    public void initView(View view) {
        layoutManager = new LinearLayoutManager(getActivity());
        mRecycleView.setLayoutManager(layoutManager);
        mRecycleView.addItemDecoration(new ItemDivider().setDividerWith(2).setDividerColor(getResources().getColor(R.color.home_bg)));
        adapter = new ApplyInvoiceAdapter(R.layout.item_apply_invoice_order);
        adapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        mRecycleView.setAdapter(adapter);
        // Retrying from the empty view reruns initData, so both the list refresh and the init
        // request are sent again.
        initEmpty(emptyView, new EmptyAgainRequestDataInterface() {
            @Override
            public void AgainRequest() {
                initData();
            }
        });
        // Starts the summary at zero orders and a zero amount before any page has loaded.
        mTextNumPrice.setText(Html.fromHtml("已选0个订单 共" + UserUtil.ColorText("#EB0102", "0元")));
    }

    @Override
    public void initData() {
        // autoRefresh fires the refresh listener set in initListener, which loads page 1; the init
        // request is sent alongside it.
        refreshLayout.autoRefresh();
        InvoiceApplyinit();
    }

    /**
     * 获取数据
     */
    private void initGetData() {
        // With pageIndex at 1, the response handler replaces the list and clears all selections
        // instead of appending.
        pageIndex = 1;
        GetPayedOrderlist();
    }

    @Override
    public void initListener() {
        refreshLayout.setOnRefreshListener(refreshLayout -> {
            initGetData();
        });
        adapter.setOnLoadMoreListener(() -> {
            // Advanced before the request is sent; a failed response steps it back so load-more
            // asks for the same page again.
            pageIndex++;
            GetPayedOrderlist();
        }, mRecycleView);

        adapter.setOnItemChildClickListener((adapter, view, position) -> {
        });
        adapter.setOnItemClickListener((adapter, view, position) -> {
            ApplyInvoiceModel.InvoiceListBean invoiceListBean = (ApplyInvoiceModel.InvoiceListBean) adapter.getData().get(position);
            // Ticking an item needs a full scan to find out whether every item is now ticked.
            // Unticking one can never leave all ticked, so the toggle is set straight to state 0
            // and only the totals are recounted.
            if (invoiceListBean.getSelect() == 0) {
                invoiceListBean.setSelect(1);
                checkSelectState();
            } else {
                invoiceListBean.setSelect(0);
                selectBottom(0);
                sumSelectNumAndPrice();
            }
            adapter.notifyItemChanged(position);
        });
    }

    //开发票初始化获取必要参数
    private void InvoiceApplyinit() {
        Map<String, Object> map = new HashMap<>();
        map.put("request_id", "invoice_applyinit");
        map.put("UserId", UserUtil.GetUserId(getActivity()));
        map.put("token", UserUtil.GetToken(getActivity()));
        PostRequestData("https://api.invoice-service.example/ApiService/ApiMain?userType=1", UserUtil.ToJsonString(map), false, false, new ResultCallBack() {
            @Override
            public void onSuccess(String result) {
                invoiceApplyinitModel = GsonImpl.get().toObject(result, InvoiceApplyinitModel.class);
                // A response_id of 1 means success; any other value shows the server's message
                // instead.
                if (invoiceApplyinitModel.getResponse_id() == 1) {
                    invoiceApplyinitModel.getFeeRate();
                    invoiceApplyinitModel.getInvoiceInfo();
                    invoiceApplyinitModel.getInvoiceTypeList();
                } else {
                    showToast(invoiceApplyinitModel.getResponse_msg());
                }
            }
        });
    }

    //获取可以开票的订单列表
    private void GetPayedOrderlist() {
        Map<String, Object> map = new HashMap<>();
        map.put("request_id", "get_payed_orderlist");
        map.put("UserId", UserUtil.GetUserId(getActivity()));
        map.put("token", UserUtil.GetToken(getActivity()));
        map.put("PageIndex", pageIndex);
        // Each call sends the current pageIndex; the handler below decides between replacing and
        // appending by that same field.
        PostRequestData("https://api.invoice-service.example/ApiService/ApiMain?userType=1", UserUtil.ToJsonString(map), true, true, new ResultCallBack() {
            @Override
            public void onSuccess(String result) {
                ApplyInvoiceModel applyInvoiceModel = GsonImpl.get().toObject(result, ApplyInvoiceModel.class);
                if (applyInvoiceModel.getResponse_id() == 1) {
                    int pageCount = applyInvoiceModel.getPageCount();
                    List<ApplyInvoiceModel.InvoiceListBean> invoiceList = applyInvoiceModel.getInvoiceList();
                    if (invoiceList != null && invoiceList.size() > 0) {
                        if (pageIndex == 1) {
                            // A fresh first page is shown fully unticked: the toggle goes to state
                            // 0, every item's select is set to 0, and the summary drops back to
                            // zero.
                            selectBottom(0);
                            adapter.setNewData(invoiceList);
                            setData(0);
                            sumSelectNumAndPrice();
                            refreshLayout.finishRefresh();
                        } else {
                            if (visible == 1) {
                                for (int i = 0; i < invoiceList.size(); i++) {
                                    invoiceList.get(i).setAllVisible(1);
                                }
                            }
                            // Appended items keep the select value they arrived with, and the
                            // summary is not recounted here.
                            adapter.addData(invoiceList);
                        }

                        // With pageCount 3, page 2 calls loadMoreComplete so more can load, while
                        // page 3 calls loadMoreEnd and stops further loading.
                        if (pageCount > pageIndex) {
                            adapter.loadMoreComplete();
                        } else {
                            adapter.loadMoreEnd();
                        }
                    } else if (pageIndex == 1) {
                        // A successful first page with an empty or null list clears the adapter
                        // and shows the custom empty layout; an empty later page ends load-more.
                        adapter.setNewData(null);
                        refreshLayout.finishRefresh();
                        adapter.setEmptyView(LayoutInflater.from(getActivity()).inflate(R.layout.layout_coustom_empty, null));
                    } else {
                        adapter.loadMoreEnd();
                    }
                } else {
                    refreshLayout.finishRefresh();
                    // A failed later page ends its load-more as failed and goes back one page, so
                    // the retry asks for the same page again.
                    if (pageIndex > 1) {
                        pageIndex--;
                        adapter.loadMoreFail();
                    }
                    adapter.setEmptyView(LayoutInflater.from(getActivity()).inflate(R.layout.layout_coustom_empty, null));
                    showToast(applyInvoiceModel.getResponse_msg());
                }
            }
        });
    }

    @OnClick({R.id.mText_yesSelect, R.id.mText_noSelect, R.id.mButtonNext})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.mText_yesSelect:
                setData(0);
                selectBottom(0);
                sumSelectNumAndPrice();
                break;
            case R.id.mText_noSelect:
                setData(1);
                selectBottom(1);
                sumSelectNumAndPrice();
                break;
            case R.id.mButtonNext:
                // Only items with select 1 are sent. Each becomes a map whose OrderId is taken
                // from getSignoutId.
                List<ApplyInvoiceModel.InvoiceListBean> data = adapter.getData();
                List<Map<String, Object>> list = new ArrayList<>();
                for (int i = 0; i < data.size(); i++) {
                    ApplyInvoiceModel.InvoiceListBean invoiceListBean = data.get(i);
                    int select = invoiceListBean.getSelect();
                    if (select == 1) {
                        Map<String, Object> detailMap = new HashMap<>();
                        detailMap.put("SN", invoiceListBean.getSN());
                        detailMap.put("OrderId", invoiceListBean.getSignoutId());
                        detailMap.put("OrderAmount", invoiceListBean.getTranAmount());
                        detailMap.put("OrderCreateTime", invoiceListBean.getCreateTime());
                        list.add(detailMap);
                    }
                }

                // With nothing ticked, a toast is shown and no screen is opened.
                if (list.size() <= 0) {
                    showToast("请先选择需要申请开票的订单!");
                    return;
                }
                Bundle bundle = new Bundle();
                bundle.putInt("type", 0);
                // Forwards the amountPrice from the last recount rather than summing the list
                // again here.
                bundle.putDouble("amount", amountPrice);
                bundle.putString("InvoiceDetail", UserUtil.ToJsonString(list));
                startActivity(ApplyInvoiceDetailActivity.class, bundle);
                break;
        }
    }

    /**
     * Exactly one of the two select views is visible at a time: type 0 shows mTextNoSelect and
     * hides mTextYesSelect, and any other value does the reverse.
     */
    private void selectBottom(int type) {
        if (type == 0) {
            mTextNoSelect.setVisibility(View.VISIBLE);
            mTextYesSelect.setVisibility(View.GONE);
        } else {
            mTextNoSelect.setVisibility(View.GONE);
            mTextYesSelect.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 全体取消/勾选
     *
     * @param select
     */
    private void setData(int select) {
        // Every loaded item gets the same select value, then the whole list is redrawn.
        List<ApplyInvoiceModel.InvoiceListBean> data = adapter.getData();
        for (int i = 0; i < data.size(); i++) {
            ApplyInvoiceModel.InvoiceListBean invoiceListBean = data.get(i);
            invoiceListBean.setAllVisible(visible);
            invoiceListBean.setSelect(select);
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Recounts the ticked items and amount, and also decides the toggle state. Any unticked item
     * sets state 0; state 1 is set only on the last item, and only if all items are ticked.
     */
    private void checkSelectState() {
        selectNum = 0;
        amountPrice = 0;
        List<ApplyInvoiceModel.InvoiceListBean> data = adapter.getData();
        for (int i = 0; i < data.size(); i++) {
            ApplyInvoiceModel.InvoiceListBean invoiceListBean = data.get(i);
            if (invoiceListBean.getSelect() == 1) {
                selectNum++;
                amountPrice += invoiceListBean.getTranAmount();
            }

            if (invoiceListBean.getSelect() == 0) {
                selectBottom(0);
            } else {
                // With 3 items all ticked, at i = 2 selectNum is 3, equal to the size, so state 1
                // is shown. If the middle one is unticked, state 0 is set at i = 1, and at i = 2
                // selectNum is 2, so the state stays 0.
                if (i == data.size() - 1 && selectNum == data.size()) {
                    selectBottom(1);
                }
            }

            // The summary is written only on the last pass, so an empty list leaves the previous
            // text in place. Amounts come from double string conversion: 10.0 plus 20.5 shows as
            // "30.5元".
            if (i == data.size() - 1) {
                mTextNumPrice.setText(Html.fromHtml("已选" + selectNum + "个订单 共" + UserUtil.ColorText("#EB0102", amountPrice + "元")));
            }
        }
    }

    //计算选择的订单数量和金额
    private void sumSelectNumAndPrice() {
        // Recounts the totals without touching the toggle, which is why callers set the toggle
        // themselves first.
        selectNum = 0;
        amountPrice = 0;
        List<ApplyInvoiceModel.InvoiceListBean> data = adapter.getData();
        if (data != null && data.size() != 0) {
            for (int i = 0; i < data.size(); i++) {
                ApplyInvoiceModel.InvoiceListBean invoiceListBean = data.get(i);
                if (invoiceListBean.getSelect() == 1) {
                    selectNum++;
                    amountPrice += invoiceListBean.getTranAmount();
                }
                if (i == data.size() - 1) {
                    mTextNumPrice.setText(Html.fromHtml("已选" + selectNum + "个订单 共" + UserUtil.ColorText("#EB0102", amountPrice + "元")));
                }
            }
        } else {
            // For a null or empty list, the counters were just zeroed, so this shows zero orders
            // and "0.0元".
            mTextNumPrice.setText(Html.fromHtml("已选" + selectNum + "个订单 共" + UserUtil.ColorText("#EB0102", amountPrice + "元")));
        }
    }
}
