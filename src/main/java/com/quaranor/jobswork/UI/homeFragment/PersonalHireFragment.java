/*
 * Shows the logged-in user's own published jobs as a paged list filtered by a status radio group,
 * with pull-to-refresh, load-more and per-row actions. Every full reload (the auto-refresh from
 * initData, a pull, a status change, or onResume when PersonalMainActivity.isRefresh is set) goes
 * through initGetData, which resets pageIndex to 1 and calls getJobList. Load-more instead
 * increments pageIndex before calling getJobList. The response either replaces or appends the
 * adapter's data, and it tells the adapter whether more pages remain. The row toggle action
 * records the tapped row in currentPosition, and setJObPuton then flips that row's bean in place
 * once the server confirms.
 */
package com.quaranor.jobswork.UI.homeFragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.SizeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.quaranor.jobswork.Abstract.ResultCallBack;
import com.quaranor.jobswork.Adapter.HireAdapter;
import com.quaranor.jobswork.Interface.EmptyAgainRequestDataInterface;
import com.quaranor.jobswork.Model.PersonalHireModel;
import com.quaranor.jobswork.Model.ResponseInfoModel;
import com.quaranor.jobswork.PersonalMainActivity;
import com.quaranor.jobswork.R;
import com.quaranor.jobswork.UI.base.BaseFragment;
import com.quaranor.jobswork.UI.personal.hire.HireOrderManageActivity;
import com.quaranor.jobswork.UI.personal.hire.HireReceiveOrderActivity;
import com.quaranor.jobswork.UI.personal.hire.OddJobsDetailActivity;
import com.quaranor.jobswork.UI.personal.release.ReleaseWorkOrderActivity;
import com.quaranor.jobswork.Uitls.ItemDivider;
import com.quaranor.jobswork.Uitls.ShareUtils;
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

public class PersonalHireFragment extends BaseFragment {

    @BindView(R.id.topbar)
    QMUITopBar topbar;
    @BindView(R.id.mRadio_all)
    RadioButton mRadioAll;
    @BindView(R.id.mRadio_progress)
    RadioButton mRadioProgress;
    @BindView(R.id.mRadio_over)
    RadioButton mRadioOver;
    @BindView(R.id.mRadio_reject)
    RadioButton mRadioReject;
    @BindView(R.id.mRadio_type)
    RadioGroup mRadioType;
    @BindView(R.id.mRecycle_view)
    RecyclerView mRecycleView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.emptyView)
    QMUIEmptyView emptyView;
    /**
     * Created in initView; initListener registers its load-more and click listeners on it, so it
     * must already exist when initListener runs.
     */
    private BaseQuickAdapter adapter;
    private LinearLayoutManager layoutManager;
    /**
     * One-based page number, shared by the request and its response: getJobList sends it, and the
     * callback reads it again to choose between replacing and appending the rows.
     */
    private int pageIndex = 1;
    private String JobTitle = "所有记录";
    /**
     * Status filter sent as SearchKeys.JobStatus. The "all" radio maps to 0 and the other three
     * radios map to 2, 5 and 6.
     */
    private int JobStatus = 0;
    /**
     * Index of the row whose toggle was tapped last; the setJObPuton callback uses it to find the
     * bean to update.
     */
    private int currentPosition = 0;

    @Override
    public void onResume() {
        super.onResume();
        // The static flag is cleared before reloading, so each time it is set it causes only one
        // reload, not one per resume.
        if (PersonalMainActivity.isRefresh) {
            PersonalMainActivity.isRefresh = false;
            initGetData();
        }
    }

    @Override
    public void onLazyLoad() {

    }

    @Override
    public int bindLayout() {
        return R.layout.fragment_personal_hire;
    }

    @Override
    protected void initEmptyManage() {
        initEmpty(emptyView, new EmptyAgainRequestDataInterface() {
            @Override
            public void AgainRequest() {
                // Retry from the empty view calls getJobList directly, so it reuses the current
                // pageIndex instead of resetting it to 1.
                getJobList();
            }
        });
    }

    @Override
    public void initView(View view) {
        topbar.setBackgroundColor(getResources().getColor(R.color.toolbar_color));
        topbar.setTitle(getResources().getString(R.string.hire_title));

        layoutManager = new LinearLayoutManager(getActivity());
        mRecycleView.setLayoutManager(layoutManager);
        // Puts a 10dp gap in the home background colour between rows.
        mRecycleView.addItemDecoration(new ItemDivider()
                .setDividerWith(SizeUtils.dp2px(10))
                .setDividerColor(getResources().getColor(R.color.home_bg)));

        adapter = new HireAdapter(R.layout.item_hire);
        adapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        mRecycleView.setAdapter(adapter);

        solveRefresh(mRecycleView, layoutManager, refreshLayout);

    }

    @Override
    public void initData() {
        // autoRefresh fires the OnRefreshListener set in initListener, so the first page loads
        // through initGetData.
        refreshLayout.autoRefresh();
    }

    private void initGetData() {
        // When not logged in, no request is made; the refresh is only finished so the header does
        // not keep spinning.
        if (UserUtil.GetIsLogin(getActivity())) {
            // Resetting to page 1 makes the response replace the list rather than append to it.
            pageIndex = 1;
            getJobList();
        } else {
            refreshLayout.finishRefresh();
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
                // Incremented before the request. For example, after page 1 of a result with
                // pageCount 3, the first load-more requests page 2.
                pageIndex++;
                getJobList();
            }
        }, mRecycleView);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                PersonalHireModel.JobListBean bean = (PersonalHireModel.JobListBean) adapter.getData().get(position);
                Bundle bundle = new Bundle();
                // Passes the id under the key "JobId"; the target activity must read the same key.
                bundle.putInt("JobId", bean.getJobId());
                startActivity(OddJobsDetailActivity.class, bundle);
            }
        });
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                PersonalHireModel.JobListBean bean = (PersonalHireModel.JobListBean) adapter.getData().get(position);
                switch (view.getId()) {
                    case R.id.mText_itemAction1:
                        Bundle bundle = new Bundle();
                        // Unlike the other actions, this one passes the id under the lower-case
                        // key "jobId".
                        bundle.putInt("jobId", bean.getJobId());
                        startActivity(ReleaseWorkOrderActivity.class, bundle);
                        break;
                    case R.id.mText_itemAction2:
                        // Stored before the asynchronous request because the response callback
                        // reads it to locate the row.
                        currentPosition = position;
                        // Requests the opposite of the current state: 0 becomes 1, and any other
                        // value becomes 0.
                        if (bean.getIsPutOn() == 0) {
                            setJObPuton(bean.getJobId(), 1);
                        } else {
                            setJObPuton(bean.getJobId(), 0);
                        }
                        break;
                    case R.id.mRelative_hireOrderManage:
                        Bundle orderManageBundle = new Bundle();
                        orderManageBundle.putInt("JobId", bean.getJobId());
                        startActivity(HireOrderManageActivity.class, orderManageBundle);
                        break;
                    case R.id.mRelative_hireReceiveOrder:
                        Bundle receiveOrderBundle = new Bundle();
                        receiveOrderBundle.putInt("JobId", bean.getJobId());
                        startActivity(HireReceiveOrderActivity.class, receiveOrderBundle);
                        break;
                    case R.id.mText_itemShare:
                        ShareUtils.showShare(getActivity(),null);
                        break;
                }
            }
        });
    }

    @OnClick({R.id.mRadio_all, R.id.mRadio_progress, R.id.mRadio_over, R.id.mRadio_reject})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.mRadio_all:
                // A reload happens only when the status actually changes; tapping the radio that
                // is already selected does nothing.
                if (JobStatus != 0) {
                    JobStatus = 0;
                    initGetData();
                }
                break;
            case R.id.mRadio_progress:
                if (JobStatus != 2) {
                    JobStatus = 2;
                    initGetData();
                }
                break;
            case R.id.mRadio_over:
                if (JobStatus != 5) {
                    JobStatus = 5;
                    initGetData();
                }
                break;
            case R.id.mRadio_reject:
                if (JobStatus != 6) {
                    JobStatus = 6;
                    initGetData();
                }
                break;
        }
    }

    /**
     * Posts the list request with the user's id and token, the current pageIndex and the JobStatus
     * filter nested under SearchKeys, then applies the parsed JobList to the adapter.
     */
    private void getJobList() {
        Map<String, Object> map = new HashMap();
        map.put("request_id", "get_pubjoblist");
        map.put("UserId", UserUtil.GetUserId(getActivity()));
        map.put("token", UserUtil.GetToken(getActivity()));
        map.put("PageIndex", pageIndex);
        Map<String, Object> keymap = new HashMap();
        keymap.put("JobTitle","");
        keymap.put("JobStatus",JobStatus);
        map.put("SearchKeys", keymap);

        PostRequestData("https://api.jobs.example/ApiService/ApiMain?userType=1", UserUtil.ToJsonString(map), false, true, new ResultCallBack() {
            @Override
            public void onSuccess(String result) {
                PersonalHireModel personalHireModel = GsonImpl.get().toObject(result, PersonalHireModel.class);
                int pageCount = personalHireModel.getPageCount();
                List<PersonalHireModel.JobListBean> list = personalHireModel.getJobList();
                // Example with pageCount 3: page 1 replaces the data, finishes the refresh and,
                // since 3 > 1, re-arms load-more; page 3 appends and, since 3 > 3 is false, ends
                // load-more.
                if (list != null && list.size() > 0) {
                    if (pageIndex == 1) {
                        adapter.setNewData(list);
                        refreshLayout.finishRefresh();
                    } else {
                        adapter.addData(list);
                    }
                    if (pageCount > pageIndex) {
                        adapter.loadMoreComplete();
                    } else {
                        adapter.loadMoreEnd();
                    }
                } else if (pageIndex == 1) {
                    adapter.setNewData(list);
                    refreshLayout.finishRefresh();
                    showNoDataEmpty();
                } else {
                    adapter.loadMoreEnd();
                }
            }
        });
    }

    /**
     * Sends the requested listing state for one job. On response_id 1 it shows the server message
     * and flips the local bean at currentPosition; on any other id it shows the message as an
     * error.
     */
    private void setJObPuton(int jobid,int isPuton) {
        Map<String, Object> map = new HashMap();
        map.put("request_id", "job_puton_set");
        map.put("UserId", UserUtil.GetUserId(getActivity()));
        map.put("token", UserUtil.GetToken(getActivity()));
        map.put("JobId", jobid);
        map.put("IsPutOn", isPuton);
        PostRequestData("https://api.jobs.example/ApiService/ApiMain?userType=1", UserUtil.ToJsonString(map), true, false, new ResultCallBack() {
            @Override
            public void onSuccess(String result) {
                ResponseInfoModel infoModel = GsonImpl.get().toObject(result, ResponseInfoModel.class);
                if (infoModel.getResponse_id() == 1) {
                    showSuccess(infoModel.getResponse_msg());
                    PersonalHireModel.JobListBean bean = (PersonalHireModel.JobListBean) adapter.getData().get(currentPosition);
                    // Flips the bean from its current local state, which mirrors the value chosen
                    // in the click handler, and then redraws only that row instead of reloading
                    // the list.
                    if (bean.getIsPutOn()==0) {
                        bean.setIsPutOn(1);
                        bean.setIsPutOnName("上架");
                    }else{
                        bean.setIsPutOn(0);
                        bean.setIsPutOnName("下架");
                    }
                    adapter.notifyItemChanged(currentPosition);
                } else {
                    showError(infoModel.getResponse_msg());
                }
            }
        });
    }
}
