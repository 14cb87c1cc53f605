/*
 * Lists the logged-in user's push messages page by page in a RecyclerView inside a pull-to-refresh
 * layout. A refresh runs initGetData, which resets pageIndex to 1 and calls GetPushMsglist.
 * Reaching the end of the list increments pageIndex and calls the same method. Its callback
 * replaces the adapter data for page 1, appends it for later pages, and then tells the adapter
 * whether more pages remain. pageIndex is the state shared between the listeners and the response
 * callback, so its value when the response arrives decides how the data is applied.
 */
package com.quaranor.jobswork.UI.personal.my.message;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.quaranor.jobswork.Abstract.ResultCallBack;
import com.quaranor.jobswork.Adapter.PushMessageAdapter;
import com.quaranor.jobswork.Model.HomeMsgListModel;
import com.quaranor.jobswork.Model.PushMessageModel;
import com.quaranor.jobswork.R;
import com.quaranor.jobswork.UI.base.BaseActivity;
import com.quaranor.jobswork.Uitls.UserUtil;
import com.quaranor.jobswork.Uitls.gson.GsonImpl;
import com.qmuiteam.qmui.widget.QMUIEmptyView;
import com.qmuiteam.qmui.widget.QMUITopBar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MessageNotifyActivity extends BaseActivity {

    @BindView(R.id.topbar)
    QMUITopBar topbar;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.mRecycle_view)
    RecyclerView mRecycleView;
    @BindView(R.id.emptyView)
    QMUIEmptyView emptyView;

    private LinearLayoutManager layoutManager;
    private BaseQuickAdapter adapter;
    /**
     * This is the 1-based page last requested. It is set to 1 on refresh, raised before each
     * load-more request, and lowered again when a later page fails.
     */
    private int pageIndex = 1;

    @Override
    protected int bindLayout() {
        return R.layout.activity_message_notify;
    }

    @Override
    public void initTopBar() {

        topbar.setBackgroundColor(getResources().getColor(R.color.toolbar_color));
        topbar.setTitle(getResources().getString(R.string.my_personal_message_notify));
        topbar.addLeftImageButton(R.mipmap.ic_back, R.id.top_bar_left_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void initEmptyManage() {
        // A retry from the empty view calls GetPushMsglist with whatever pageIndex currently
        // holds, without resetting it.
        initEmpty(emptyView, () -> GetPushMsglist());
    }

    @Override
    public void initView() {
        ImmersionBar(R.color.toolbar_color);
        layoutManager = new LinearLayoutManager(this);
        mRecycleView.setLayoutManager(layoutManager);
        adapter = new PushMessageAdapter(R.layout.item_message_notify);
        adapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        mRecycleView.setAdapter(adapter);
    }

    @Override
    public void initData() {
        // autoRefresh fires the refresh listener set in initListener, so the first load goes
        // through initGetData's login check.
        refreshLayout.autoRefresh();
    }

    /**
     * This method fetches the list for TypeId "2" in a single request with no paging. It replaces
     * all adapter data, or shows the no-data view when the list is null or empty.
     */
    private void getMsgList() {
        Map<String, Object> map = new HashMap<>();
        map.put("request_id", "get_msglist");
        map.put("TypeId", "2");
        PostRequestData("https://api.service.example/ApiService/ApiMain?userType=1", UserUtil.ToJsonString(map), this, false, true, new ResultCallBack() {
            @Override
            public void onSuccess(String result) {
                refreshLayout.finishRefresh();
                HomeMsgListModel homeMsgListModel = GsonImpl.get().toObject(result, HomeMsgListModel.class);
                List<HomeMsgListModel.MsgListBean> msgList = homeMsgListModel.getMsgList();
                if (msgList != null && msgList.size() > 0) {
                    adapter.setNewData(msgList);
                } else {
                    showNoDataEmpty();
                }
            }
        });
    }

    @Override
    public void initListener() {

        refreshLayout.setOnRefreshListener(refreshLayout -> {
            initGetData();
        });

        adapter.setOnLoadMoreListener(() -> {
            // The index is raised before the request, so PageIndex asks for the next page. If that
            // page fails, the callback lowers it again.
            pageIndex++;
            GetPushMsglist();
        }, mRecycleView);

        adapter.setOnItemClickListener((adapter, view, position) -> {

        });
    }

    private void initGetData() {
        // When the user is not logged in, only the refresh indicator is stopped and the current
        // list stays as it was.
        if (UserUtil.GetIsLogin(this)) {
            pageIndex = 1;
            GetPushMsglist();
        } else {
            refreshLayout.finishRefresh();
        }
    }

    private void GetPushMsglist() {

        Map<String, Object> map = new HashMap<>();
        map.put("request_id", "get_push_msglist");
        map.put("UserId", UserUtil.GetUserId(this));
        map.put("token", UserUtil.GetToken(this));
        map.put("PageIndex", pageIndex);
        PostRequestData("https://api.service.example/ApiService/ApiMain?userType=1", UserUtil.ToJsonString(map), this, false, true, new ResultCallBack() {
            @Override
            public void onSuccess(String result) {

                PushMessageModel pushMessageModel = GsonImpl.get().toObject(result, PushMessageModel.class);

                // A response_id of 1 counts as success. Any other value takes the failure branch
                // below.
                if (pushMessageModel.getResponse_id() == 1) {

                    int pageCount = pushMessageModel.getPageCount();
                    List<PushMessageModel.MsgListBean> msgList = pushMessageModel.getMsgList();

                    if (msgList != null && msgList.size() > 0) {

                        // On success, the refresh indicator is stopped only here on page 1. Later
                        // pages come from load-more, not pull-to-refresh.
                        if (pageIndex == 1) {
                            adapter.setNewData(msgList);
                            refreshLayout.finishRefresh();
                        } else {
                            adapter.addData(msgList);
                        }

                        // For example, with pageCount 3, pageIndex 2 gives loadMoreComplete, so
                        // load-more stays active. pageIndex 3 gives loadMoreEnd, which stops
                        // further load-more calls.
                        if (pageCount > pageIndex) {
                            adapter.loadMoreComplete();
                        } else {
                            adapter.loadMoreEnd();
                        }

                    } else {
                        refreshLayout.finishRefresh();
                        // An empty page after the first means the list has ended. An empty first
                        // page shows the no-data view instead.
                        if (pageIndex > 1) {
                            adapter.loadMoreEnd();
                        } else {
                            showNoDataEmpty();
                        }
                    }
                } else {
                    refreshLayout.finishRefresh();
                    // Reverting keeps the next attempt on the same page. For example, if page 3
                    // fails, pageIndex returns to 2, and the next load-more raises it to 3 again.
                    if (pageIndex > 1) {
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
