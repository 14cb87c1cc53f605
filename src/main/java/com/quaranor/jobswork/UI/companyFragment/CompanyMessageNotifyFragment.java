/*
 * Shows the logged-in user's push messages as a paged, pull-to-refresh list. A pull-down or a
 * retry from the empty view resets to page 1 and fetches. Scrolling to the end of the list asks
 * for the next page. Page 1 replaces the adapter's contents and later pages are appended, and the
 * adapter is told whether more pages remain. The static isReFresh flag, when set, makes the list
 * reload the next time the fragment is unhidden.
 */
package com.quaranor.jobswork.UI.companyFragment;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.quaranor.jobswork.Abstract.ResultCallBack;
import com.quaranor.jobswork.Adapter.PushMessageAdapter;
import com.quaranor.jobswork.Model.PushMessageModel;
import com.quaranor.jobswork.R;
import com.quaranor.jobswork.UI.base.BaseFragment;
import com.quaranor.jobswork.Uitls.UserUtil;
import com.quaranor.jobswork.Uitls.gson.GsonImpl;
import com.qmuiteam.qmui.widget.QMUIEmptyView;
import com.qmuiteam.qmui.widget.QMUITopBar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CompanyMessageNotifyFragment extends BaseFragment {
    @BindView(R.id.topbar)
    QMUITopBar topbar;
    @BindView(R.id.mRecycle_view)
    RecyclerView mRecycleView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.emptyView)
    QMUIEmptyView emptyView;

    private BaseQuickAdapter adapter;
    private LinearLayoutManager layoutManager;
    /**
     * Static, so it is shared by every instance; it is consumed (reset to false) the next time the
     * fragment becomes unhidden, and that triggers one automatic refresh.
     */
    public static boolean isReFresh = false;
    /**
     * 1-based number of the page last requested. It is reset to 1 on refresh, incremented on
     * load-more, and decremented again when a later page fails.
     */
    private int pageIndex = 1;

    @Override
    public void onLazyLoad() {
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden && isReFresh) {//不被隐藏时刷新
            isReFresh = false;
            // autoRefresh fires the refresh listener set in initListener, so the reload still goes
            // through initGetData and its login check.
            refreshLayout.autoRefresh();
        }
    }

    @Override
    public int bindLayout() {
        return R.layout.fragment_company_message_notify;
    }

    @Override
    protected void initEmptyManage() {
        // The empty view's retry action reruns the same page-1 fetch as a pull-down.
        initEmpty(emptyView, () -> {
            initGetData();
        });
    }

    @Override
    public void initView(View view) {
        topbar.setBackgroundColor(getResources().getColor(R.color.toolbar_color));
        topbar.setTitle(getResources().getString(R.string.my_personal_message_notify));
        layoutManager = new LinearLayoutManager(getActivity());
        mRecycleView.setLayoutManager(layoutManager);
        adapter = new PushMessageAdapter(R.layout.item_message_notify);
        adapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        mRecycleView.setAdapter(adapter);
    }

    @Override
    public void initData() {
        // The first load is driven by starting the refresh animation, so it goes through the
        // refresh listener rather than calling the fetch directly.
        refreshLayout.autoRefresh();
    }

    private void initGetData() {
        // When the user is not logged in, no request is sent; only the spinner is stopped, and the
        // list keeps whatever it showed before.
        if (UserUtil.GetIsLogin(getActivity())) {
            pageIndex = 1;
            GetPushMsglist();
        } else {
            refreshLayout.finishRefresh();
        }
    }

    @Override
    public void initListener() {
        refreshLayout.setOnRefreshListener((refreshLayout -> {
            initGetData();
        }));
        adapter.setOnLoadMoreListener(() -> {
            // The increment comes before the request so that GetPushMsglist sends the next page
            // number; a failed response rolls it back.
            pageIndex++;
            GetPushMsglist();
        }, mRecycleView);
    }

    private void GetPushMsglist() {
        Map<String, Object> map = new HashMap<>();
        map.put("request_id", "get_push_msglist");
        map.put("UserId", UserUtil.GetUserId(getActivity()));
        map.put("token", UserUtil.GetToken(getActivity()));
        map.put("PageIndex", pageIndex);
        PostRequestData("https://api.app-server.example/ApiService/ApiMain?userType=1", UserUtil.ToJsonString(map), false, true, new ResultCallBack() {
            @Override
            public void onSuccess(String result) {
                PushMessageModel pushMessageModel = GsonImpl.get().toObject(result, PushMessageModel.class);
                // A response_id of 1 means the list came back; any other value is handled as a
                // failure in the outer else.
                if (pushMessageModel.getResponse_id() == 1) {
                    int pageCount = pushMessageModel.getPageCount();
                    List<PushMessageModel.MsgListBean> msgList = pushMessageModel.getMsgList();

                    if (msgList != null && msgList.size() > 0) {
                        // Page 1 replaces all items, and its finishRefresh is posted to run after
                        // setNewData. Later pages only append.
                        if (pageIndex == 1) {
                            adapter.setNewData(msgList);
                            refreshLayout.post(() -> {
                                refreshLayout.finishRefresh();
                            });
                        } else {
                            adapter.addData(msgList);
                        }
                        // Example: with pageCount 3, page 2 calls loadMoreComplete so loading can
                        // continue, and page 3 calls loadMoreEnd, which stops further load-more
                        // calls.
                        if (pageCount > pageIndex) {
                            adapter.loadMoreComplete();
                        } else {
                            adapter.loadMoreEnd();
                        }
                    } else {
                        refreshLayout.finishRefresh();
                        if (pageIndex > 1) {
                            adapter.loadMoreEnd();
                        } else {
                            showNoDataEmpty();
                        }
                    }
                } else {
                    refreshLayout.finishRefresh();
                    if (pageIndex > 1) {
                        // The page number is rolled back so the next load-more asks for the same
                        // page again; e.g. a failed page 3 leaves pageIndex at 2, and the next
                        // scroll requests 3 again.
                        pageIndex--;
                        adapter.loadMoreFail();
                    } else {
                        showNoDataEmpty();
                    }
                }
            }
        });
    }

}
