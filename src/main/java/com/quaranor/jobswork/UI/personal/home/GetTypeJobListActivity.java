/*
 * Shows a paged list of jobs for one job category, fetched from a remote API, either as a titled
 * page or as a list with a search bar. initTopBar reads the mode, category, coordinates and city
 * from the intent extras, and initData then decides from that mode whether to load at once.
 * Pull-to-refresh, the empty view's retry and the search button all call initRequestData, which
 * goes back to page 1. Load more moves forward one page, and RequestData sends the query. The
 * success callback either replaces or appends rows, depending on the shared pageIndex. Tapping a
 * row opens OddJobsDetailActivity with that job's id.
 */
package com.quaranor.jobswork.UI.personal.home;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.SizeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.quaranor.jobswork.Abstract.ResultCallBack;
import com.quaranor.jobswork.Adapter.HomeJobListAdapter;
import com.quaranor.jobswork.Interface.EmptyAgainRequestDataInterface;
import com.quaranor.jobswork.Model.GetJobListModel;
import com.quaranor.jobswork.R;
import com.quaranor.jobswork.UI.base.BaseActivity;
import com.quaranor.jobswork.UI.personal.hire.OddJobsDetailActivity;
import com.quaranor.jobswork.Uitls.ItemDivider;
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
 *  获取指定工作的列表
 */
public class GetTypeJobListActivity extends BaseActivity {

    @BindView(R.id.topbar) QMUITopBar topbar;
    @BindView(R.id.mEdit_search) EditText mEditSearch;
    @BindView(R.id.mText_search) TextView mTextSearch;
    @BindView(R.id.mImage_searchDel) ImageView mImageSearchDel;
    @BindView(R.id.mLinear_search) LinearLayout mLinearSearch;
    @BindView(R.id.emptyView) QMUIEmptyView emptyView;

    @BindView(R.id.refreshLayout) SmartRefreshLayout refreshLayout;
    @BindView(R.id.mRecycle_view) RecyclerView mRecycleView;
    private BaseQuickAdapter adapter;
    private LinearLayoutManager layoutManager;

    @Override
    protected int bindLayout() {
        return R.layout.activity_get_type_job_list;
    }

    /**
     * A page counter that starts at 1: load more increases it and initRequestData resets it, and
     * the success callback reads it to choose between replacing and appending rows.
     */
    private int pageIndex = 1;
    private String title = "";
    private String city = "";
    private int type = 0;
    private double longitude = 0.00;
    private double latitude = 0.00;
    /**
     * A value of 0 hides the topbar and shows the search bar. Any other value shows a titled
     * topbar and hides the search bar, but initData auto-loads only when the value is exactly 1.
     */
    private int visibleType = 0;    // 是否顯示topbar
    /**
     * Changed only by a tap on the search button, so typing alone does not change the query;
     * refresh and load more reuse the last submitted text.
     */
    private String searchContent = "";      // 搜索內容


    @Override
    public void initTopBar() {
        Bundle bundle = getIntent().getExtras();
        // With no extras, every field keeps its default: search mode, category 0, coordinates 0.0
        // and an empty city.
        if (bundle != null){
            visibleType = bundle.getInt("visibleType",0);
            title = bundle.getString("title","");
            type = bundle.getInt("type",0);
            longitude = bundle.getDouble("Lon",0.00);
            latitude = bundle.getDouble("Lat",0.00);
            city = bundle.getString("city","");
        }


        if (visibleType == 0){
            topbar.setVisibility(View.GONE);
        }else {
            mLinearSearch.setVisibility(View.GONE);

            topbar.setBackgroundColor(getResources().getColor(R.color.toolbar_color));
            topbar.setTitle(title);
            topbar.addLeftImageButton(R.mipmap.ic_back,R.id.top_bar_left_back)
                    .setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            finish();
                        }
                    });
        }
    }

    @Override
    protected void initEmptyManage() {
        // A retry from the empty view starts again from page 1, not from the page that failed.
        initEmpty(emptyView, new EmptyAgainRequestDataInterface() {
            @Override
            public void AgainRequest() {
                initRequestData();
            }
        });
    }

    @Override
    public void initView() {
        ImmersionBar(R.color.toolbar_color);
        layoutManager = new LinearLayoutManager(this);
        mRecycleView.setLayoutManager(layoutManager);
        mRecycleView.setNestedScrollingEnabled(false);
        mRecycleView.setHasFixedSize(true);
        mRecycleView.setFocusable(false);
        mRecycleView.addItemDecoration(new ItemDivider()
                .setDividerWith(SizeUtils.dp2px(1))
                .setDividerColor(getResources().getColor(R.color.home_bg)));
        adapter = new HomeJobListAdapter(R.layout.item_job_home);
        adapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        mRecycleView.setAdapter(adapter);
        solveRefresh(mRecycleView,layoutManager,refreshLayout);

        // 设置输入框变化监听事件
        mEditSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String content = s.toString();
                // Not trimmed, so text made only of spaces still shows the delete icon.
                if (content.isEmpty()){
                    mImageSearchDel.setVisibility(View.GONE);
                }else {
                    mImageSearchDel.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    @Override
    public void initData() {
        // Only titled mode loads on open; search mode stays empty until a search or a
        // pull-to-refresh.
        if (visibleType == 1){
            initRequestData();
        }
    }

    @Override
    public void initListener() {
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                initRequestData();
            }
        });

        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Increased before the request so that RequestData asks for the next page, and the
                // callback sees pageIndex greater than 1 and appends.
                pageIndex++;
                RequestData();
            }
        },mRecycleView);

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The position indexes the adapter's data directly, and each item is cast to
                // JobListBean.
                GetJobListModel.JobListBean bean = (GetJobListModel.JobListBean) adapter.getData().get(position);
                Bundle bundle = new Bundle();
                bundle.putInt("JobId",bean.getJobId());
                startActivity(OddJobsDetailActivity.class,bundle);
            }
        });

    }

    private void initRequestData() {
        // Going back to page 1 makes the callback replace the rows and finish the refresh, instead
        // of appending.
        pageIndex = 1;
        RequestData();
    }

    private void RequestData() {
        // Paging, category, city and coordinates go at the top level of the body. Filters go under
        // SearchKeys, where only JobTitle changes between requests; ADType is sent as a string,
        // while the other values are numbers.
        Map<String,Object> map = new HashMap<>();
        map.put("request_id","get_joblist");
        map.put("Lon",longitude);
        map.put("Lat",latitude);
        map.put("PageIndex",pageIndex);
        map.put("JobCategory",type);
        map.put("CityName",city);
        map.put("OrderType",1);
        map.put("ADType","0");

        Map<String,Object> searchKeys = new HashMap<>();
        searchKeys.put("JobTitle" ,searchContent);
        searchKeys.put("JobType","");
        searchKeys.put("SettType",0);
        searchKeys.put("JobPrice",0);
        searchKeys.put("Gender",0);
        searchKeys.put("IsBuyInsurance",-1);

        map.put("SearchKeys",searchKeys);
        Log.d("chh", UserUtil.ToJsonString(map));
        PostRequestData("https://api.jobservice.example/ApiService/ApiMain?userType=1", UserUtil.ToJsonString(map), this, true, true, new ResultCallBack() {
            @Override
            public void onSuccess(String result) {
                GetJobListModel model = GsonImpl.get().toObject(result,GetJobListModel.class);
                List<GetJobListModel.JobListBean> list = model.getJobList();
                // The total page count reported by the server, compared with pageIndex below to
                // decide whether more pages remain.
                int pageCount = model.getPageCount();
                Log.d("chh","size:"+(list == null ? 0 : list.size()));
                // An empty or null first page clears the rows of the previous search, ends the
                // refresh and shows the empty view; an empty later page ends load more.
                if (list != null && list.size() >0){
                    // The first page replaces whatever the list showed and ends the refresh
                    // animation; later pages are added to the end.
                    if (pageIndex == 1){
                        adapter.setNewData(list);
                        refreshLayout.finishRefresh();
                    }else {
                        adapter.addData(list);
                    }

                    // For example, with pageCount 3: at pageIndex 2, loadMoreComplete lets the
                    // list ask for page 3, while at pageIndex 3, loadMoreEnd stops further
                    // load-more requests.
                    if (pageCount > pageIndex){
                        adapter.loadMoreComplete();
                    }else {
                        adapter.loadMoreEnd();
                    }
                }else if (pageIndex == 1){
                    adapter.setNewData(list);
                    refreshLayout.finishRefresh();
                    showNoDataEmpty();
                }else {
                    adapter.loadMoreEnd();
                }
            }
        });
    }

    @OnClick({R.id.mText_search, R.id.mImage_searchDel})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.mText_search:
                // The text is trimmed before it is stored, so "  cook " searches for "cook"; empty
                // input sends an empty JobTitle and reloads from page 1.
                searchContent = mEditSearch.getText().toString().trim();
                initRequestData();
                break;
            case R.id.mImage_searchDel:
                // Clearing the field hides the delete icon through the text watcher, but it leaves
                // searchContent and the list unchanged until the next search or refresh.
                mEditSearch.setText("");
                break;
        }
    }
}
