/*
 * Shows the employer's orders in a paged, pull-to-refresh list, filtered by the chosen status tab
 * and optionally by a job id, and lets the user act on one order or on a checked batch. Every
 * reload goes through initGetData, which resets pageIndex to 1 and posts a get_orderslist request
 * carrying jobId and the current Status. On the two batch tabs the reply also clears all check
 * marks. Item buttons and the bottom bar send audit, batch audit, delete or settle requests, and
 * each of these reloads page one when it succeeds. A matching result from the detail screen, or a
 * local "action.pay.success" broadcast, also reloads page one. The state shared across these paths
 * is Status, visible, pageIndex and the select flag stored in each bean the adapter holds.
 */
package com.quaranor.jobswork.UI.personal.hire;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.support.v4.content.LocalBroadcastManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.SizeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.quaranor.jobswork.Abstract.ResultCallBack;
import com.quaranor.jobswork.Adapter.HireOrderManageAdapter;
import com.quaranor.jobswork.Interface.EmptyAgainRequestDataInterface;
import com.quaranor.jobswork.Model.HireOrderManageModel;
import com.quaranor.jobswork.Model.ResponseInfoModel;
import com.quaranor.jobswork.R;
import com.quaranor.jobswork.UI.base.BaseActivity;
import com.quaranor.jobswork.Uitls.ConfimCheckBottomPopupView;
import com.quaranor.jobswork.Uitls.DialogUtils;
import com.quaranor.jobswork.Uitls.ItemDivider;
import com.quaranor.jobswork.Uitls.UserUtil;
import com.quaranor.jobswork.Uitls.gson.GsonImpl;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.XPopupCallback;
import com.qmuiteam.qmui.widget.QMUIEmptyView;
import com.qmuiteam.qmui.widget.QMUITopBar;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HireOrderManageActivity extends BaseActivity {
    @BindView(R.id.topbar)
    QMUITopBar topbar;
    @BindView(R.id.emptyView)
    QMUIEmptyView emptyView;
    @BindView(R.id.mRadio_all)
    RadioButton mRadioAll;
    @BindView(R.id.mRadio_settle)
    RadioButton mRadioSettle;
    @BindView(R.id.mRadio_noSettle)
    RadioButton mRadioNoSettle;
    @BindView(R.id.mRadio_type)
    RadioGroup mRadioType;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.mRecycle_view)
    RecyclerView mRecycleView;
    /**
     * Holds the OrdersListBean rows, and every batch helper reads from getData(). Each row's
     * select flag is the only record of which orders are checked, so replacing the data with
     * setNewData drops the current selection.
     */
    private BaseQuickAdapter adapter;
    /**
     * This is the page number sent with the list request. onSuccess branches on it: 1 replaces the
     * list, and any other value appends to it. initGetData is the only place in this screen that
     * writes it.
     */
    private int pageIndex = 1;
    private LinearLayoutManager layoutManager;
    /**
     * Stays 0 unless the launching Intent carries "JobId", and it is sent unchanged as the JobId
     * filter on every list request.
     */
    private int jobId = 0;
    /**
     * The active tab filter: -1 for the all tab, and 0, 1, 2 or 3 for the others. It also decides
     * what the bottom bar action buttons do and whether check marks are reset after a load. The
     * Status parameters of the audit methods shadow it and leave it unchanged.
     */
    private int Status = -1;
    /**
     * Registered in initView and unregistered in onDestroy, so it can reload the list for the
     * whole life of this screen.
     */
    private Receiver receiver;
    private IntentFilter intentFilter;

    @Override
    protected int bindLayout() {
        return R.layout.activity_hire_order_manage;
    }

    @Override
    public void initTopBar() {
        topbar.setBackgroundColor(getResources().getColor(R.color.toolbar_color));
        topbar.setTitle(getResources().getString(R.string.hire_item_order_manage));
        topbar.addLeftImageButton(R.mipmap.ic_back, R.id.top_bar_left_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The back button in the top bar closes this screen with no result set.
                finish();
            }
        });
    }

    @Override
    protected void initEmptyManage() {
        // The retry action on the empty view restarts loading from page one, the same as a
        // pull-to-refresh.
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
        //注册广播监听支付结果
        receiver = new Receiver();
        intentFilter = new IntentFilter();
        // LocalBroadcastManager delivers to Receiver only the local broadcasts whose action is
        // exactly this string. Receiver reloads page one for each of them.
        intentFilter.addAction("action.pay.success");
        LocalBroadcastManager.getInstance(this).registerReceiver(receiver, intentFilter);
        layoutManager = new LinearLayoutManager(this);
        mRecycleView.setLayoutManager(layoutManager);
        // Puts a 10dp gap in the home_bg colour between cards, with the size converted from dp to
        // pixels for the device.
        mRecycleView.addItemDecoration(new ItemDivider().setDividerWith(SizeUtils.dp2px(10)).setDividerColor(getResources().getColor(R.color.home_bg)));
        // Each order row is drawn by HireOrderManageAdapter with the item_hire_receive_order
        // layout, and that layout supplies the child views handled in onItemChildClick.
        adapter = new HireOrderManageAdapter(R.layout.item_hire_receive_order);
        adapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        mRecycleView.setAdapter(adapter);
        solveRefresh(mRecycleView, layoutManager, refreshLayout);
    }

    @Override
    public void initData() {
        // Extras can be absent when the screen is opened without a bundle. In that case jobId
        // keeps its default of 0.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            jobId = extras.getInt("JobId", 0);
        }
        // No request is made directly here. autoRefresh starts the refresh indicator, and the
        // OnRefreshListener installed in initListener then calls initGetData.
        refreshLayout.autoRefresh();
    }

    /**
     * This is the only entry point for reloading. Resetting the page first makes the reply replace
     * the list instead of appending to it.
     */
    private void initGetData() {
        pageIndex = 1;
        getOrderManageData();
    }

    @Override
    public void initListener() {
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                initGetData();
            }
        });

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The position indexes the adapter's current data. The detail screen is started
                // with requestCode 302, so onActivityResult can reload when it returns result 301.
                HireOrderManageModel.OrdersListBean ordersListBean = (HireOrderManageModel.OrdersListBean) adapter.getData().get(position);
                Bundle bundle = new Bundle();
                bundle.putInt("signoutId", ordersListBean.getSignoutId());
                bundle.putString("statusName", ordersListBean.getStatusName());
                bundle.putInt("status", ordersListBean.getStatus());
                startActivityForResult(HireOrderDetailActivity.class, bundle, requestCode);
            }
        });
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, final int position) {
                // Declared final so the delete confirmation listener below can capture it after
                // this method returns.
                final HireOrderManageModel.OrdersListBean ordersListBean = (HireOrderManageModel.OrdersListBean) adapter.getData().get(position);
                switch (view.getId()) {
                    case R.id.mImage_select:
                        // Checking a row re-scans every row to decide the select-all icon.
                        // Unchecking a row always turns the icon off, because the list can no
                        // longer be fully selected.
                        if (ordersListBean.getSelect() == 0) {
                            ordersListBean.setSelect(1);
                            checkSelectState();
                        } else {
                            ordersListBean.setSelect(0);
                            selectBottom(0);
                        }
                        // Redraws only the tapped row, so its checkbox image follows the new
                        // select value.
                        adapter.notifyItemChanged(position);
                        break;
                    case R.id.mText_itemAction1:
                        // Sends a single-order audit with status 4 for this row, and the list
                        // reloads if the server reports success.
                        AuditOrders(ordersListBean.getSignoutId(), 4);
                        break;
                    case R.id.mText_itemAction2:
                        // What the second button does depends on the row's own status: 0 audits it
                        // with 1, 1 opens the settlement popup, 2 opens the payment screen, and 3
                        // asks whether to delete the order. Any other status does nothing.
                        if (ordersListBean.getStatus() == 0) {//开工上岗
                            AuditOrders(ordersListBean.getSignoutId(), 1);
                        } else if (ordersListBean.getStatus() == 1) {//已上岗结算
                            //结算方式 1计时 2计件 3混合
                            int settleType = ordersListBean.getSettleType();
                            // Carries the row's prices and quantities to
                            // ConfimCheckBottomPopupView. JobPrice is built from the settle type.
                            // For example, type 1 with TimeUnitName "天" gives
                            // UserUtil.price(PriceByTime) + "/天", and type 3 joins the time price
                            // and the per-piece price with a space. Any other type leaves JobPrice
                            // unset.
                            Bundle bundle = new Bundle();
                            bundle.putInt("SignoutId", ordersListBean.getSignoutId());
                            bundle.putInt("SettleType", settleType);
                            bundle.putDouble("PriceByTime", ordersListBean.getPriceByTime());
                            bundle.putDouble("SignNumByTime", ordersListBean.getSignNumByTime());
                            bundle.putDouble("PriceByNum", ordersListBean.getPriceByNum());
                            bundle.putDouble("SignNum", ordersListBean.getSignNum());
                            bundle.putString("TimeUnitName", ordersListBean.getTimeUnitName());
                            if (settleType == 1) {
                                bundle.putString("JobPrice", UserUtil.price(ordersListBean.getPriceByTime()) + "/" + ordersListBean.getTimeUnitName());
                            } else if (settleType == 2) {
                                bundle.putString("JobPrice", UserUtil.price(ordersListBean.getPriceByNum()) + "/件");
                            } else if (settleType == 3) {
                                bundle.putString("JobPrice", UserUtil.price(ordersListBean.getPriceByTime()) + "/" + ordersListBean.getTimeUnitName() + " " + UserUtil.price(ordersListBean.getPriceByNum()) + "/件");
                            }
                            setPopupView(bundle);
                        } else if (ordersListBean.getStatus() == 2) {//立即支付
                            Bundle bundle = new Bundle();
                            // ConfirmPayActivity is started without a request code. Any reload
                            // after paying therefore comes only from the pay broadcast or from a
                            // manual refresh.
                            bundle.putInt("type", 0);
                            bundle.putInt("SignoutId", ordersListBean.getSignoutId());
                            startActivity(ConfirmPayActivity.class, bundle);
                        } else if (ordersListBean.getStatus() == 3) {
                            // The delete request is posted only after the user presses confirm.
                            // Touching outside the dialog does not dismiss it, so the user must
                            // choose an action.
                            DialogUtils.sureDialog(HireOrderManageActivity.this, "提示", "是否确认删除该订单?").addAction("确认", new QMUIDialogAction.ActionListener() {
                                @Override
                                public void onClick(QMUIDialog dialog, int index) {
                                    UserOrderDel(ordersListBean.getSignoutId());
                                    dialog.dismiss();
                                }
                            }).setCanceledOnTouchOutside(false).show();
                        }
                        break;
                }
            }
        });
    }

    /**
     * Copied into each bean's allVisible by setData. It is 1 on the Status 0 and Status 1 tabs,
     * which show checkboxes and the bottom bar, and 0 on every other tab.
     */
    private int visible = 0;

    /**
     * Handles both the tab buttons and the bottom bar. Each tab case acts only when Status
     * actually changes, so tapping the tab that is already active does not reload.
     */
    @OnClick({R.id.mLinear_allSelect, R.id.mRadio_all, R.id.mRadio_finished, R.id.mRadio_noSettle, R.id.mRadio_waitPay, R.id.mTextItemAction1, R.id.mRadio_settle, R.id.mTextItemAction2})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.mLinear_allSelect:
                //全选
                if (mImageYesSelect.getVisibility() == View.VISIBLE) {
                    setData(0);
                    selectBottom(0);
                } else {
                    setData(1);
                    selectBottom(1);
                }
                break;
            case R.id.mRadio_all:
                if (Status != -1) {
                    Status = -1;
                    visible = 0;
                    initGetData();
                    // The bottom batch bar is hidden on tabs without batch actions, which leaves
                    // its action buttons unreachable there.
                    mLinearUnify.setVisibility(View.GONE);
                }
                break;
            case R.id.mRadio_finished:
                if (Status != 3) {
                    Status = 3;
                    visible = 0;
                    initGetData();
                    mLinearUnify.setVisibility(View.GONE);
                }
                break;
            case R.id.mRadio_noSettle:
                if (Status != 0) {
                    Status = 0;
                    visible = 1;
                    initGetData();
                    // On this tab the bar offers two batch actions, labelled for cancelling orders
                    // and for starting work. The select-all icon is reset because the reload
                    // clears all check marks.
                    mLinearUnify.setVisibility(View.VISIBLE);
                    mTextItemAction1.setText("取消订单");
                    mTextItemAction2.setText("开工上岗");
                    mTextItemAction2.setVisibility(View.VISIBLE);
                    selectBottom(0);

                }
                break;
            case R.id.mRadio_settle:
                if (Status != 1) {
                    Status = 1;
                    visible = 1;
                    initGetData();
                    mLinearUnify.setVisibility(View.VISIBLE);
                    mTextItemAction1.setText("核算");
                    // The settle tab offers a single batch action, so the second button is hidden.
                    mTextItemAction2.setVisibility(View.GONE);
                    selectBottom(0);
                }
                break;
            case R.id.mRadio_waitPay:
                if (Status != 2) {
                    Status = 2;
                    visible = 0;
                    initGetData();
                    mLinearUnify.setVisibility(View.GONE);
                }
                break;
            case R.id.mTextItemAction1:
                // The first bar button depends on the tab. On Status 1 it opens the settlement
                // popup for the checked rows, and on Status 0 it batch-audits them with status 4.
                if (Status == 1) {
                    setAction();
                } else if (Status == 0) {
                    setAuditOrders(4);
                }
                break;
            case R.id.mTextItemAction2:
                // This button is visible only on the Status 0 tab, where it batch-audits the
                // checked rows with status 1.
                setAuditOrders(1);
                break;
        }
    }

    private void getOrderManageData() {
        Map<String, Object> map = new HashMap<>();
        map.put("request_id", "get_orderslist");
        map.put("UserId", UserUtil.GetUserId(this));
        map.put("token", UserUtil.GetToken(this));
        map.put("JobId", jobId);
        // The tab handlers set -1 for the all tab, and this value is sent as it is.
        map.put("Status", Status);
        map.put("PageIndex", pageIndex);
        Log.d("chh", "OrderManageFragment getOrderManageData: JobId=" + jobId + ", Status=" + Status + ", PageIndex=" + pageIndex);
        PostRequestData("https://api.jobsplatform.example/ApiService/ApiMain?userType=1", UserUtil.ToJsonString(map),
                this, true, true, new ResultCallBack() {
                    @Override
                    public void onSuccess(String result) {
                        // pageCount is the total number of pages the server reports, and it is
                        // compared with pageIndex below to decide whether more pages can load.
                        HireOrderManageModel hireOrderManageModel = GsonImpl.get().toObject(result, HireOrderManageModel.class);
                        int pageCount = hireOrderManageModel.getPageCount();
                        List<HireOrderManageModel.OrdersListBean> ordersList = hireOrderManageModel.getOrdersList();
                        if (ordersList != null && ordersList.size() > 0) {
                            if (pageIndex == 1) {
                                // On the first page, a batch tab runs setData(0), which sets
                                // allVisible from visible and unchecks every row. The refresh
                                // indicator is then stopped.
                                adapter.setNewData(ordersList);
                                if (Status == 1 || Status == 0) {
                                    setData(0);
                                    selectBottom(0);
                                }
                                refreshLayout.finishRefresh();
                            } else {
                                // Rows on appended pages are given allVisible 1 on batch tabs so
                                // their checkboxes show. Their select values are left as they were
                                // parsed.
                                if (Status == 1 || Status == 0) {
                                    for (int i = 0; i < ordersList.size(); i++) {
                                        ordersList.get(i).setAllVisible(1);
                                    }
                                }
                                adapter.addData(ordersList);
                                // For example, with pageCount 3, page 2 still allows loading more,
                                // while page 3 ends loading.
                                if (pageCount > pageIndex) {
                                    adapter.loadMoreComplete();
                                } else {
                                    adapter.loadMoreEnd();
                                }
                            }
                        } else {
                            // A null or empty reply clears the list only when it is page one. In
                            // both cases it stops the spinner and shows the empty view.
                            if (pageIndex == 1) adapter.setNewData(ordersList);
                            refreshLayout.finishRefresh();
                            showNoDataEmpty();
                        }
                    }
                });
    }

    //审核订单
    private void AuditOrders(int SignoutId, int Status) {
        // Sends the order id and the target status. A response_id of 1 shows the server message as
        // a success and reloads page one; any other value shows the server message as an error.
        Map<String, Object> map = new HashMap<>();
        map.put("request_id", "audit_orders");
        map.put("UserId", UserUtil.GetUserId(this));
        map.put("token", UserUtil.GetToken(this));
        map.put("SignoutId", SignoutId);
        map.put("Status", Status);
        PostRequestData("https://api.jobsplatform.example/ApiService/ApiMain?userType=1", UserUtil.ToJsonString(map),
                this, true, false, new ResultCallBack() {
                    @Override
                    public void onSuccess(String result) {
                        ResponseInfoModel responseInfoModel = GsonImpl.get().toObject(result, ResponseInfoModel.class);
                        if (responseInfoModel.getResponse_id() == 1) {
                            showSuccess(HireOrderManageActivity.this, responseInfoModel.getResponse_msg());
                            initGetData();
                        } else {
                            showError(HireOrderManageActivity.this, responseInfoModel.getResponse_msg());
                        }
                    }
                });
    }

    //批量审核订单
    private void AuditOrdersBatch(List<Integer> idList, int Status) {
        Map<String, Object> map = new HashMap<>();
        map.put("request_id", "audit_orders_batch");
        map.put("UserId", UserUtil.GetUserId(this));
        map.put("token", UserUtil.GetToken(this));
        // Each selected id becomes its own entry, and all entries carry the same status. For
        // example, ids [5, 9] with status 1 become orderList [{SignoutId 5, Status 1}, {SignoutId
        // 9, Status 1}].
        List<Map<String, Object>> SignoutIdMap = new ArrayList<>();
        for (int i = 0; i < idList.size(); i++) {
            Map<String, Object> idMap = new HashMap<>();
            idMap.put("SignoutId", idList.get(i));
            idMap.put("Status", Status);
            SignoutIdMap.add(idMap);
        }
        map.put("orderList", SignoutIdMap);
        PostRequestData("https://api.jobsplatform.example/ApiService/ApiMain?userType=1", UserUtil.ToJsonString(map),
                this, true, false, new ResultCallBack() {
                    @Override
                    public void onSuccess(String result) {
                        try {
                            ResponseInfoModel responseInfoModel = GsonImpl.get().toObject(result, ResponseInfoModel.class);
                            if (responseInfoModel.getResponse_id() == 1) {
                                showSuccess(HireOrderManageActivity.this, responseInfoModel.getResponse_msg());
                                initGetData();
                            } else {
                                showError(HireOrderManageActivity.this, responseInfoModel.getResponse_msg());
                            }
                        } catch (Exception e) {
                            // If parsing throws, the raw text is searched for response_id 1
                            // written exactly without spaces. A generic success or error message
                            // is shown in place of the server's message.
                            if (result.contains("\"response_id\":1")) {
                                showSuccess(HireOrderManageActivity.this, "处理成功");
                                initGetData();
                            } else {
                                showError(HireOrderManageActivity.this, "未知错误");
                            }

                        }
                    }
                });
    }

    private void setAuditOrders(int Status) {
        // Collects the SignoutId of every checked row in list order. If none are checked, an error
        // is shown and no request is sent.
        List<HireOrderManageModel.OrdersListBean> data = adapter.getData();
        List<Integer> idList = new ArrayList<>();
        for (int i = 0; i < data.size(); i++) {
            HireOrderManageModel.OrdersListBean ordersListBean = data.get(i);
            int select = ordersListBean.getSelect();
            if (select == 1) {
                idList.add(ordersListBean.getSignoutId());
            }
        }
        if (idList.size() == 0) {
            showError(this, "请先选择需要批量操作的订单!");
        } else {
            AuditOrdersBatch(idList, Status);
        }
    }

    //雇主个人订单删除
    private void UserOrderDel(int SignoutId) {
        // Deletes one order by id. It is reached only through the confirmation dialog for rows
        // with status 3.
        Map<String, Object> map = new HashMap<>();
        map.put("request_id", "user_order_del");
        map.put("UserId", UserUtil.GetUserId(this));
        map.put("token", UserUtil.GetToken(this));
        map.put("SignoutId", SignoutId);
        PostRequestData("https://api.jobsplatform.example/ApiService/ApiMain?userType=1", UserUtil.ToJsonString(map),
                this, true, false, new ResultCallBack() {
                    @Override
                    public void onSuccess(String result) {
                        ResponseInfoModel responseInfoModel = GsonImpl.get().toObject(result, ResponseInfoModel.class);
                        if (responseInfoModel.getResponse_id() == 1) {
                            showSuccess(HireOrderManageActivity.this, responseInfoModel.getResponse_msg());
                            initGetData();
                        } else {
                            showError(HireOrderManageActivity.this, responseInfoModel.getResponse_msg());
                        }
                    }
                });
    }

    /**
     * Kept in a field so that onDismiss can read the popup's params after the popup has closed.
     */
    private ConfimCheckBottomPopupView confimCheckBottomPopupView;

    private void setPopupView(Bundle bundle) {
        confimCheckBottomPopupView = new ConfimCheckBottomPopupView(this, bundle);
        // The popup does not shift up when the soft keyboard opens.
        XPopup.Builder builder = new XPopup.Builder(this).moveUpToKeyboard(false);//是否移动到软键盘上面
        builder.setPopupCallback(new XPopupCallback() {
            @Override
            public void onShow() {

            }

            @Override
            public void onDismiss() {
                // The settlement request is sent only when the popup yields non-empty params on
                // dismissal. Closing the popup with empty params sends nothing.
                String params = confimCheckBottomPopupView.getParams();
                if (!params.isEmpty()) {
                    SettleUserjob(params);
                }
            }
        }).asCustom(confimCheckBottomPopupView).show();
    }

    //上岗确认结算
    private void SettleUserjob(String params) {
        Log.d("chh", "params:" + params);
        // The popup's params string is posted as the whole request body, unlike the other calls
        // here, which build their body from a map.
        PostRequestData("https://api.jobsplatform.example/ApiService/ApiMain?userType=1", params,
                this, true, false, new ResultCallBack() {
                    @Override
                    public void onSuccess(String result) {
                        try {
                            ResponseInfoModel responseInfoModel = GsonImpl.get().toObject(result, ResponseInfoModel.class);
                            if (responseInfoModel.getResponse_id() == 1) {
                                showSuccess(HireOrderManageActivity.this, responseInfoModel.getResponse_msg());
                                initGetData();
                            } else {
                                showError(HireOrderManageActivity.this, responseInfoModel.getResponse_msg());
                            }
                        } catch (Exception e) {
                            // If the reply cannot be parsed, the same raw-text fallback as in the
                            // batch audit decides between the success and error messages.
                            if (result.contains("\"response_id\":1")) {
                                showSuccess(HireOrderManageActivity.this, "处理成功");
                                initGetData();
                            } else {
                                showError(HireOrderManageActivity.this, "未知错误");
                            }

                        }
                    }
                });
    }

    //核算订单整合
    private void setAction() {
        // Collects the checked ids in list order. The settle type and prices come from the last
        // checked row. For example, if rows 2 and 5 are checked, ids holds both of their
        // SignoutIds and the prices come from row 5.
        List<HireOrderManageModel.OrdersListBean> data = adapter.getData();
        HireOrderManageModel.OrdersListBean ordersListBeanReturn = null;
        ArrayList<Integer> idList = new ArrayList<>();
        for (int i = 0; i < data.size(); i++) {
            HireOrderManageModel.OrdersListBean ordersListBean = data.get(i);
            int select = ordersListBean.getSelect();
            if (select == 1) {
                idList.add(ordersListBean.getSignoutId());
                ordersListBeanReturn = ordersListBean;
            }
        }
        if (idList.size() == 0 || ordersListBeanReturn == null) {
            showError(this, "请先选择需要批量操作的订单!");
        } else {
            //结算方式 1计时 2计件 3混合
            int settleType = ordersListBeanReturn.getSettleType();
            Bundle bundle = new Bundle();
            bundle.putInt("SignoutId", ordersListBeanReturn.getSignoutId());
            bundle.putInt("SettleType", settleType);
            bundle.putDouble("PriceByTime", ordersListBeanReturn.getPriceByTime());
            bundle.putDouble("SignNumByTime", ordersListBeanReturn.getSignNumByTime());
            bundle.putDouble("PriceByNum", ordersListBeanReturn.getPriceByNum());
            bundle.putDouble("SignNum", ordersListBeanReturn.getSignNum());
            bundle.putString("TimeUnitName", ordersListBeanReturn.getTimeUnitName());
            // The popup receives the full id list under "ids", while SignoutId holds only the last
            // checked row's id.
            bundle.putIntegerArrayList("ids", idList);
            if (settleType == 1) {
                bundle.putString("JobPrice", UserUtil.price(ordersListBeanReturn.getPriceByTime()) + "/" + ordersListBeanReturn.getTimeUnitName());
            } else if (settleType == 2) {
                bundle.putString("JobPrice", UserUtil.price(ordersListBeanReturn.getPriceByNum()) + "/件");
            } else if (settleType == 3) {
                bundle.putString("JobPrice", UserUtil.price(ordersListBeanReturn.getPriceByTime()) + "/" + ordersListBeanReturn.getTimeUnitName() + " " + UserUtil.price(ordersListBeanReturn.getPriceByNum()) + "/件");
            }
            setPopupView(bundle);
        }
    }

    private void setData(int select) {
        // Applies to every loaded row: allVisible is set from the current visible value, and
        // select is set to the given value. The whole list is then redrawn.
        List<HireOrderManageModel.OrdersListBean> data = adapter.getData();
        for (int i = 0; i < data.size(); i++) {
            HireOrderManageModel.OrdersListBean ordersListBean = data.get(i);
            ordersListBean.setAllVisible(visible);
            ordersListBean.setSelect(select);
        }
        adapter.notifyDataSetChanged();
    }

    @BindView(R.id.mImageNoSelect)
    ImageView mImageNoSelect;
    @BindView(R.id.mImageYesSelect)
    ImageView mImageYesSelect;
    @BindView(R.id.mLinear_unify)
    LinearLayout mLinearUnify;
    @BindView(R.id.mTextItemAction1)
    TextView mTextItemAction1;
    @BindView(R.id.mTextItemAction2)
    TextView mTextItemAction2;

    /**
     * A value of 0 shows the empty select-all icon, and any other value shows the checked icon.
     * onViewClicked reads the checked icon's visibility as the select-all state.
     */
    private void selectBottom(int select) {
        if (select == 0) {
            mImageNoSelect.setVisibility(View.VISIBLE);
            mImageYesSelect.setVisibility(View.GONE);
        } else {
            mImageNoSelect.setVisibility(View.GONE);
            mImageYesSelect.setVisibility(View.VISIBLE);
        }
    }

    private void checkSelectState() {
        // Stops at the first unchecked row and turns the icon off. If it reaches the last row
        // without finding one, it turns the icon on. An empty list leaves the icon unchanged.
        List<HireOrderManageModel.OrdersListBean> data = adapter.getData();
        for (int i = 0; i < data.size(); i++) {
            HireOrderManageModel.OrdersListBean ordersListBean = data.get(i);
            if (ordersListBean.getSelect() == 0) {
                selectBottom(0);
                break;
            } else if (i == data.size() - 1) {
                selectBottom(1);
            }
        }
    }

    /**
     * This request code is used when starting the detail screen. resultCode below is the only
     * result the detail screen can return that triggers a reload.
     */
    private int requestCode = 302;
    private int resultCode = 301;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the pair 302 and 301 reloads page one; any other request or result code is ignored.
        if (requestCode == this.requestCode && resultCode == this.resultCode) {
            initGetData();
        }
    }

    public class Receiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Reloads page one for every matching broadcast, without reading anything from the
            // intent.
            initGetData();
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering here pairs with the registration in initView and stops the receiver from
        // calling into a destroyed screen.
        if (receiver != null) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(receiver);
        }
    }
}
