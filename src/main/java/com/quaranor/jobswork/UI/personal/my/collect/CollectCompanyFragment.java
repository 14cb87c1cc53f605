/*
 * Lists the signed-in user's favorited companies with pull-to-refresh and lets the user remove
 * several favorites at once. Each refresh resets to page 1 and posts a favorite-list request. The
 * response either replaces the adapter data or is appended to it, and the adapter is told whether
 * more pages remain. A local broadcast with action "action.company" turns an edit mode on or off;
 * edit mode shows the bottom bar and sets the per-item checkbox flag held in visible. In edit
 * mode, item clicks and the two select texts change each bean's select flag, and the cancel button
 * sends the selected favorite ids, then reloads page 1 on success.
 */
package com.quaranor.jobswork.UI.personal.my.collect;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.support.v4.content.LocalBroadcastManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.SizeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.quaranor.jobswork.Abstract.ResultCallBack;
import com.quaranor.jobswork.Adapter.CompanyFavoriteListAdapter;
import com.quaranor.jobswork.Interface.EmptyAgainRequestDataInterface;
import com.quaranor.jobswork.Model.CompanyFavoriteListModel;
import com.quaranor.jobswork.Model.ResponseInfoModel;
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
 * 个人收藏企业列表
 */
public class CollectCompanyFragment extends BaseFragment
{
    @BindView(R.id.mRecycle_view)
    RecyclerView mRecycleView;
    @BindView(R.id.emptyView)
    QMUIEmptyView emptyView;
    @BindView(R.id.mButton_cancelCollect)
    Button mButtonCancelCollect;
    @BindView(R.id.mText_yesSelect)
    TextView mTextYesSelect;
    @BindView(R.id.mText_noSelect)
    TextView mTextNoSelect;
    /**
     * Bottom bar that CompanyReceiver shows in edit mode and hides when edit mode ends.
     */
    @BindView(R.id.mLinear_bottomView)
    LinearLayout mLinearBottomView;
    private LinearLayoutManager layoutManager;
    /**
     * Raw-typed adapter, so items from getData() are cast to
     * CompanyFavoriteListModel.FavoriteListBean wherever they are read. Its data list holds every
     * bean's selection state.
     */
    private BaseQuickAdapter adapter;

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    /**
     * Page sent by GetFavoritelist: 1 replaces the list, any higher page is appended to it.
     */
    private int pageIndex = 1;

    /**
     * Kept in a field so onDestroy can unregister the same instance that initView registered.
     */
    private CompanyReceiver recevier;
    private IntentFilter intentFilter;


    /**
     * 1 while edit mode is on and 0 otherwise. setData copies it onto every bean through
     * setAllVisible, and GetFavoritelist stamps it on appended pages.
     */
    private int visible = 0;//是否显示checkBox

    @Override
    public int bindLayout()
    {
        return R.layout.fragment_employee;
    }

    @Override
    public void initView(View view)
    {
        // Registered through LocalBroadcastManager, so only broadcasts with action
        // "action.company" sent through the same local manager reach CompanyReceiver.
        recevier = new CompanyReceiver();
        intentFilter = new IntentFilter();
        intentFilter.addAction("action.company");
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(recevier, intentFilter);

        // Retrying from the empty view goes back through initData, which means a full refresh from
        // page 1.
        initEmpty(emptyView, new EmptyAgainRequestDataInterface()
        {
            @Override
            public void AgainRequest()
            {
                initData();
            }
        });
        layoutManager = new LinearLayoutManager(getActivity());
        mRecycleView.setLayoutManager(layoutManager);
        // Puts a 10dp gap in the home_bg color between rows.
        mRecycleView.addItemDecoration(new ItemDivider().setDividerWith(SizeUtils.dp2px(10f)).setDividerColor(getResources().

                getColor(R.color.home_bg)));
        adapter = new CompanyFavoriteListAdapter(R.layout.item_collect_employee);
        adapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        mRecycleView.setAdapter(adapter);

    }


    @Override
    public void initData()
    {
        // autoRefresh shows the refresh header and fires the OnRefreshListener set in
        // initListener, and that listener does the actual loading.
        refreshLayout.autoRefresh();
    }

    /**
     * Reloads from page 1, but only for a logged-in user; otherwise no request is sent and the
     * list keeps its current items.
     */
    private void initGetData()
    {
        if (UserUtil.GetIsLogin(getActivity()))
        {
            pageIndex = 1;
            GetFavoritelist();
        }
    }


    @Override
    public void initListener()
    {
        refreshLayout.setOnRefreshListener(new OnRefreshListener()
        {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout)
            {
                initGetData();
            }
        });

        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener()
        {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position)
            {
                // Toggles the tapped bean's select flag between 0 and 1, then redraws only that
                // row.
                CompanyFavoriteListModel.FavoriteListBean favoriteListBean = (CompanyFavoriteListModel.FavoriteListBean) adapter.getData().get(position);
                int select = favoriteListBean.getSelect();
                // Selecting one item may complete the set, so checkSelectState rescans the whole
                // list. Deselecting always breaks "all selected", so the bottom text is set
                // straight back to state 0.
                if (select == 0)
                {
                    favoriteListBean.setSelect(1);
                    checkSelectState();
                } else
                {
                    favoriteListBean.setSelect(0);
                    selectBottom(0);
                }
                //刷新指定条目
                adapter.notifyItemChanged(position);

            }
        });


    }

    /**
     * Click handler that ButterKnife binds to the cancel button and to both select texts.
     */
    @OnClick({R.id.mButton_cancelCollect, R.id.mText_yesSelect, R.id.mText_noSelect})
    public void onViewClicked(View view)
    {
        switch (view.getId())
        {
            case R.id.mButton_cancelCollect:
                List<CompanyFavoriteListModel.FavoriteListBean> data = adapter.getData();
                String favoriteId = "";
                // Joins the favorite ids of the selected beans with commas, in list order; for
                // example, selected ids 12 and 15 give "12,15". The isEmpty check keeps a comma
                // off the front.
                for (int i = 0; i < data.size(); i++)
                {
                    CompanyFavoriteListModel.FavoriteListBean favoriteListBean = data.get(i);
                    int select = favoriteListBean.getSelect();
                    if (select == 1)
                    {
                        if (favoriteId.isEmpty())
                        {
                            favoriteId = favoriteId + favoriteListBean.getFavoriteId();
                        } else
                        {
                            favoriteId = favoriteId + "," + favoriteListBean.getFavoriteId();
                        }
                    }
                }
                // With nothing selected, no request is sent and only an error message appears.
                if (favoriteId.isEmpty())
                {
                    showError("请先选择需要取消的收藏!");
                } else
                {
                    FavoriteCancel(favoriteId);
                }
                break;
            // mText_yesSelect is shown only after everything was selected, so clicking it clears
            // every selection and shows mText_noSelect again.
            case R.id.mText_yesSelect:
                setData(0);
                selectBottom(0);
                break;
            // Clicking mText_noSelect marks every item selected and puts mText_yesSelect in its
            // place.
            case R.id.mText_noSelect:
                setData(1);
                selectBottom(1);
                break;
        }
    }

    /**
     * Writes one select value and the current visible flag onto every loaded bean, then redraws
     * the whole list. It serves select-all, clear-all, page-1 loads and edit-mode changes.
     */
    private void setData(int select)
    {
        List<CompanyFavoriteListModel.FavoriteListBean> data = adapter.getData();
        for (int i = 0; i < data.size(); i++)
        {
            CompanyFavoriteListModel.FavoriteListBean favoriteListBean = data.get(i);
            favoriteListBean.setAllVisible(visible);
            favoriteListBean.setSelect(select);
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Posts the favorite-list request for pageIndex with the stored user id and token. This
     * fragment sends FavoriteType "3".
     */
    private void GetFavoritelist()
    {
        Map<String, Object> params = new HashMap<>();
        params.put("request_id", "get_favoritelist");
        params.put("UserId", UserUtil.GetUserId(getActivity()));
        params.put("token", UserUtil.GetToken(getActivity()));
        params.put("FavoriteType", "3");
        params.put("PageIndex", pageIndex);
        PostRequestData("https://api.jobsapp.example/ApiService/ApiMain?userType=1", UserUtil.ToJsonString(params), true, true, new ResultCallBack()
        {
            @Override
            public void onSuccess(String result)
            {
                CompanyFavoriteListModel companyFavoriteListModel = GsonImpl.get().toObject(result, CompanyFavoriteListModel.class);
                int pageCount = companyFavoriteListModel.getPageCount();
                List<CompanyFavoriteListModel.FavoriteListBean> favoriteList = companyFavoriteListModel.getFavoriteList();
                // Puts the bottom text back in state 0 before the list changes.
                selectBottom(0);
                if (favoriteList != null && favoriteList.size() > 0)
                {
                    // Page 1 replaces the data, and setData(0) clears every selection while
                    // carrying the current edit-mode flag onto the new beans. This branch also
                    // ends the refresh animation when items arrive.
                    if (pageIndex == 1)
                    {
                        adapter.setNewData(favoriteList);
                        setData(0);
                        refreshLayout.finishRefresh();
                    } else
                    {
                        // Appended beans get allVisible 1 only while edit mode is on; their select
                        // flag stays as parsed.
                        if (visible == 1)
                        {
                            for (int i = 0; i < favoriteList.size(); i++)
                            {
                                favoriteList.get(i).setAllVisible(1);
                            }
                        }
                        adapter.addData(favoriteList);
                    }
                    // More pages remain while pageCount exceeds pageIndex. For example, pageCount
                    // 3 with pageIndex 1 marks this load complete, while pageCount 1 with
                    // pageIndex 1 ends loading more.
                    if (pageCount > pageIndex)
                    {
                        adapter.loadMoreComplete();
                    } else
                    {
                        adapter.loadMoreEnd();
                    }

                } else
                {
                    // An empty or null list on page 1 replaces the adapter data before the empty
                    // view is shown. On later pages the items already loaded stay.
                    if (pageIndex == 1) adapter.setNewData(favoriteList);
                    refreshLayout.finishRefresh();
                    showNoDataEmpty();
                }

            }
        });

    }

    private void FavoriteCancel(String favoriteId)
    {
        Map<String, Object> params = new HashMap<>();
        params.put("request_id", "favorite_cancel");
        params.put("UserId", UserUtil.GetUserId(getActivity()));
        params.put("token", UserUtil.GetToken(getActivity()));
        params.put("FavoriteIds", favoriteId);
        PostRequestData("https://api.jobsapp.example/ApiService/ApiMain?userType=1", UserUtil.ToJsonString(params), true, false, new ResultCallBack()
        {
            @Override
            public void onSuccess(String result)
            {
                ResponseInfoModel responseInfoModel = GsonImpl.get().toObject(result, ResponseInfoModel.class);
                int responseId = responseInfoModel.getResponse_id();
                // response_id 1 counts as success: the message is shown, the bottom text is reset,
                // and page 1 is reloaded, which also clears every selection through setData(0).
                // Any other id only shows the server message and keeps the current selection.
                if (responseId == 1)
                {
                    showSuccess(responseInfoModel.getResponse_msg());
                    selectBottom(0);
                    //取消成功后重新加载列表
                    initGetData();
                } else
                {
                    showError(responseInfoModel.getResponse_msg());
                }

            }
        });
    }

    /**
     * Does nothing here; loading starts from initData instead.
     */
    @Override
    public void onLazyLoad()
    {

    }

    /**
     * type 0 shows mText_noSelect (select all) and hides mText_yesSelect, and any other value does
     * the reverse, so exactly one of the two is visible after each call.
     */
    private void selectBottom(int type)
    {
        if (type == 0)
        {
            mTextNoSelect.setVisibility(View.VISIBLE);
            mTextYesSelect.setVisibility(View.GONE);
        } else
        {
            mTextNoSelect.setVisibility(View.GONE);
            mTextYesSelect.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Sets state 1 only if every bean has select 1. The scan stops at the first 0 with state 0;
     * reaching the last index sets state 1. Flags 1,1,1 reach i = 2 and give state 1, flags 1,0,1
     * stop at i = 1 with state 0, and an empty list changes nothing.
     */
    private void checkSelectState()
    {
        List<CompanyFavoriteListModel.FavoriteListBean> data = adapter.getData();
        for (int i = 0; i < data.size(); i++)
        {
            CompanyFavoriteListModel.FavoriteListBean favoriteListBean = data.get(i);
            int select = favoriteListBean.getSelect();
            if (select == 0)
            {
                selectBottom(0);
                break;
            }
            if (i == data.size() - 1)
            {
                selectBottom(1);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters the receiver from initView so later broadcasts no longer reach this
        // fragment's views.
        if (recevier != null) LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(recevier);
    }

    /**
     * Inner receiver, so it can change this fragment's views and its visible field.
     */
    public class CompanyReceiver extends BroadcastReceiver
    {
        @Override
        public void onReceive(Context context, Intent intent)
        {
            // A missing "type" extra reads as 0, and like any value other than 1 or 2 it is
            // ignored.
            int type = intent.getIntExtra("type", 0);
            // type 1 turns edit mode on: it shows the bar, sets visible to 1 and redraws every row
            // with checkboxes shown and nothing selected.
            if (type == 1)
            {
                mLinearBottomView.setVisibility(View.VISIBLE);
                visible = 1;
                setData(0);
            } else if (type == 2)
            {
                // type 2 turns edit mode off: it hides the bar and checkboxes and clears every
                // selection.
                mLinearBottomView.setVisibility(View.GONE);
                visible = 0;
                setData(0);
            }

        }
    }
}
