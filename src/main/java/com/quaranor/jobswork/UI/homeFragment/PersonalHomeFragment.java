/*
 * Runs the personal home screen: an announcement banner, a rotating two-line notification strip,
 * and a paged job list filtered by city, job type, sort order and screening options. initView
 * creates the location client, asks for permissions and sets up the list; initData loads job-type
 * data and banner announcements and starts the notification handler. The location callback,
 * pull-to-refresh, the three filter popups and the city picker all end in initRequestData, which
 * resets to page 1 and posts a job query built from the filter fields. MyHandler runs two timers
 * on the main thread (message 0 fetches push notifications, message 1 rotates announcement
 * titles); onResume re-arms them and onStop cancels them.
 */
package com.quaranor.jobswork.UI.homeFragment;

import android.Manifest;
import android.annotation.SuppressLint;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.blankj.utilcode.util.PermissionUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.quaranor.jobswork.Abstract.ResultCallBack;
import com.quaranor.jobswork.Adapter.HomeJobListAdapter;
import com.quaranor.jobswork.Interface.EmptyAgainRequestDataInterface;
import com.quaranor.jobswork.Model.GetJobListModel;
import com.quaranor.jobswork.Model.HomeMsgListModel;
import com.quaranor.jobswork.Model.JobListInitModel;
import com.quaranor.jobswork.Model.PushMessageModel;
import com.quaranor.jobswork.PersonalMainActivity;
import com.quaranor.jobswork.R;
import com.quaranor.jobswork.UI.base.BaseActivity;
import com.quaranor.jobswork.UI.base.BaseFragment;
import com.quaranor.jobswork.UI.personal.hire.OddJobsDetailActivity;
import com.quaranor.jobswork.UI.personal.home.GetTypeJobListActivity;
import com.quaranor.jobswork.Uitls.GlideImageLoader;
import com.quaranor.jobswork.Uitls.ItemDivider;
import com.quaranor.jobswork.Uitls.JobsTypePopupView;
import com.quaranor.jobswork.Uitls.ScreenPopupView;
import com.quaranor.jobswork.Uitls.SmartSortPopupView;
import com.quaranor.jobswork.Uitls.UserUtil;
import com.quaranor.jobswork.Uitls.gson.GsonImpl;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.XPopupCallback;
import com.qmuiteam.qmui.widget.QMUIEmptyView;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.youth.banner.Banner;
import com.youth.banner.Transformer;
import com.youth.banner.listener.OnBannerListener;
import com.zaaach.citypicker.CityPicker;
import com.zaaach.citypicker.adapter.OnPickListener;
import com.zaaach.citypicker.model.HotCity;
import com.zaaach.citypicker.model.LocatedCity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/*
 * 个人哆工首页
 * */
public class PersonalHomeFragment extends BaseFragment {
    /**
     * ButterKnife fills these views from the R ids when binding runs; network callbacks and the
     * handler write to them directly.
     */
    @BindView(R.id.banner)
    Banner banner;
    @BindView(R.id.mImage_message)
    ImageView mImageMessage;
    @BindView(R.id.mText_messageTop)
    TextView mTextMessageTop;
    @BindView(R.id.mText_messageBottom)
    TextView mTextMessageBottom;
    /**
     * Container of the two-line notification strip; set to GONE when the user is logged out or a
     * fetch returns nothing.
     */
    @BindView(R.id.mRelative_msg)
    RelativeLayout mRelativeMsg;

    /**
     * Category strip; scrollLocation scrolls to its top, and all three filter popups are anchored
     * to it.
     */
    @BindView(R.id.mLinear_select_type)
    LinearLayout mLinearSelectType;
    @BindView(R.id.mText_oddJobs)
    TextView mTextOddJobs;
    @BindView(R.id.mText_volunteers)
    TextView mTextVolunteers;
    @BindView(R.id.mText_shoppingGuide)
    TextView mTextShoppingGuide;
    @BindView(R.id.mText_partTimeJob)
    TextView mTextPartTimeJob;
    @BindView(R.id.mLinear_select)
    LinearLayout mLinearSelect;
    @BindView(R.id.mView_selectBottom)
    View mViewSelectBottom;

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.emptyView)
    QMUIEmptyView emptyView;
    @BindView(R.id.mLinear_bar)
    LinearLayout mLinearBar;
    @BindView(R.id.mText_jobsType)
    TextView mTextJobsType;
    @BindView(R.id.mLinear_jobsType)
    LinearLayout mLinearJobsType;
    @BindView(R.id.mText_smartSort)
    TextView mTextSmartSort;
    @BindView(R.id.mLinear_smartSort)
    LinearLayout mLinearSmartSort;
    @BindView(R.id.mText_screen)
    TextView mTextScreen;
    @BindView(R.id.mLinear_screen)
    LinearLayout mLinearScreen;
    /**
     * Shows the bare city name; RequestData compares this text with the located city to decide
     * whether coordinates are sent.
     */
    @BindView(R.id.mText_city)
    TextView mTextCity;
    /**
     * The job list sits inside this scroll view with nested scrolling off, so reaching this view's
     * bottom is what re-enables load-more.
     */
    @BindView(R.id.mNestScrollView)
    NestedScrollView mNestScrollView;
    @BindView(R.id.mRecycle_list)
    RecyclerView mRecycleList;

    /**
     * Null until getJobListInit succeeds; getJobType builds nothing while it is null.
     */
    private JobListInitModel jobListInitModel;
    private LinearLayoutManager layoutManager;
    private BaseQuickAdapter adapter;
    /**
     * Announcement titles for the rotating strip; assigned only in getMsgList's non-banner branch,
     * and onResume re-arms the timers only once it is non-null.
     */
    private List<HomeMsgListModel.MsgListBean> msgList;
    /**
     * Created with the fragment, so its messages run on the thread that created the fragment.
     */
    private MyHandler myHandler = new MyHandler(PersonalHomeFragment.this);

    /**
     * 1000 * 60 * 10 = 600,000 ms, the ten-minute delay onResume uses before message 0 refetches
     * push messages.
     */
    public int MsgNotifyDataRefreshTime = 1000 * 60 * 10;                          //后台拉取消息通知刷新时间
    /**
     * 1000 * 10 = 10,000 ms, the delay between rotations of the notification strip (message 1).
     */
    public int MsgNotifyDataVisibleRefreshTime = 1000 * 10;                        //前台轮播消息通知刷新时间
    private AMapLocationClient locationClient = null;
    private AMapLocationClientOption locationOption = null;
    private RxPermissions rxPermissions;        // 申请权限
    /**
     * One-based page of the job list; initRequestData resets it to 1 and the load-more listener
     * increments it before each request.
     */
    private int pageIndex = 1;
    /**
     * Filter fields hold server ids, not labels. The defaults match the first id of each parallel
     * array below, and JobPrice "0" is also the value used when no price is chosen.
     */
    private String OrderType = "1";
    private String SettType = "0";
    private String Gender = "0";
    private String IsBuyInsurance = "-1";
    private String JobPrice = "0";
    /**
     * 0 means no type filter, which RequestData sends as an empty string.
     */
    private int JobType = 0;
    /**
     * Set when the server reports more pages. It is applied to the adapter only when the scroll
     * view reaches its bottom.
     */
    private boolean isLoadMore = false;

    /**
     * Parallel lists handed to the banner; index i of each describes the same announcement.
     */
    private List<String> images = new ArrayList<>();
    private List<String> titles = new ArrayList<>();
    /**
     * Index of the next title setMsgNotify will show. It advances by up to two per tick and wraps
     * to 0 past the end.
     */
    private int currentNum = 0;

    //全部岗位类别
    private List<JobListInitModel.JobTypeBean> parentList = new ArrayList<>();
    /**
     * Maps a root category's code to its child categories; filled by getJobType together with
     * parentList.
     */
    private Map<Integer, List<JobListInitModel.JobTypeBean>> allMap = new HashMap<>();
    private JobsTypePopupView jobsTypePopupView;
    private SmartSortPopupView smartSortPopupView;
    private ScreenPopupView screenPopupView;

    /**
     * Labels matched against the sort popup's text; the same index in smartSortId gives the value
     * sent, e.g. "价格从低到高" at index 2 maps to "3".
     */
    private String[] smartSortType = {"最新发布", "价格从高到低", "价格从低到高", "距离从近到远"};
    private String[] smartSortId = {"1", "2", "3", "4"};

    /**
     * Same label-to-id pairing for the pay type, gender and insurance filters. Insurance id "-1"
     * corresponds to the label meaning all.
     */
    private String[] rewardType = {"全部", "计时", "计件", "计时+计件"};
    private String[] rewardId = {"0", "1", "2", "3"};

    private String[] GenderType = {"不限", "男", "女"};
    private String[] GenderId = {"0", "1", "2"};

    private String[] InsuranceType = {"全部", "无保险", "有保险"};
    private String[] InsuranceId = {"-1", "0", "1"};

    private String[] types = {"酒店餐饮", "销售", "医疗", "公益组织", "科研", "农业", "环保"};
    private String[] jobsType = {"服务员", "送餐员", "厨师", "后厨", "洗碗工", "传菜员", "洗衣工"};

    /**
     * Province and city from the last successful location fix, with the "省"/"市" suffix stripped;
     * the city picker and the coordinate check in RequestData use them.
     */
    private String Provice = "";
    private String city = "";

    /**
     * Stay 0.0 until a location fix succeeds.
     */
    private double latitude = 0.0d;
    private double longitude = 0.0d;
    /**
     * Full names from the fix. mCity is sent as CityName, and a pick in the city picker overwrites
     * it with the picked name plus "市".
     */
    private String mProvince = "";
    private String mCity = "";
    private String mDistrict = "";
    private String mAddress = "";

    /**
     * Static and holding only a weak reference, so queued delayed messages do not keep a destroyed
     * fragment alive. Messages that arrive after the fragment is collected are ignored.
     */
    static class MyHandler extends Handler {
        WeakReference<PersonalHomeFragment> mFragment;

        public MyHandler(PersonalHomeFragment fragment) {
            mFragment = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            PersonalHomeFragment fragment = mFragment.get();
            if (fragment != null) {
                switch (msg.what) {
                    // Fetches push messages only for a logged-in user. It does not reschedule
                    // itself, so only onResume's delayed send repeats it.
                    case 0:
                        if (UserUtil.GetIsLogin(fragment.getActivity())) {
                            fragment.GetPushMsglist();
                        } else {
                            fragment.mRelativeMsg.setVisibility(View.GONE);
                        }
                        break;
                    // Rotates the strip and reposts itself every 10 s. The loop continues until
                    // removeMessages(1) runs in getMsgList, onResume or onStop.
                    case 1:
                        fragment.setMsgNotify();
                        fragment.myHandler.sendEmptyMessageDelayed(1, fragment.MsgNotifyDataVisibleRefreshTime);
                        break;
                    default:
                        break;
                }
            }
            super.handleMessage(msg);
        }
    }

    @Override
    public void onLazyLoad() {
        // The main activity raises this flag. Clearing it after the fetch makes each raise cause
        // exactly one refresh when the fragment lazy-loads.
        if (PersonalMainActivity.isRefreshPushData) {
            GetPushMsglist();
            PersonalMainActivity.isRefreshPushData = false;
        }
    }

    @Override
    public int bindLayout() {
        return R.layout.fragment_personal_home;
    }

    @Override
    public void initView(View view) {
        // The location client must exist before requestPermission, because a grant callback calls
        // startLocation on it.
        initLocation();
        requestPermission();
        layoutManager = new LinearLayoutManager(getActivity());
        mRecycleList.setLayoutManager(layoutManager);
        // Nested scrolling is off, so the outer NestedScrollView scrolls the banner, filter bar
        // and list as one page.
        mRecycleList.setNestedScrollingEnabled(false);
        mRecycleList.setFocusable(false);
        mRecycleList.addItemDecoration(new ItemDivider()
                .setDividerWith(SizeUtils.dp2px(1)).setDividerColor(getResources().getColor(R.color.home_bg)));
        adapter = new HomeJobListAdapter(R.layout.item_job_home);
        adapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        mRecycleList.setAdapter(adapter);
        solveRefresh(mRecycleList, layoutManager, refreshLayout);
    }

    @Override
    protected void initEmptyManage() {
        initEmpty(emptyView, new EmptyAgainRequestDataInterface() {
            @Override
            public void AgainRequest() {

            }
        });
    }

    @Override
    public void initData() {
        // The job list is first requested from getJobListInit's success and again from the
        // location callback, whichever arrives.
        getJobListInit();
        getMsgList("1");                  //轮播消息
        myHandler.sendEmptyMessage(0);    //拉取消息通知
    }

    //获取岗位列表信息
    private void getJobListInit() {
        // Posts the init request. On success it stores the model that getJobType later splits,
        // then loads page 1 of jobs.
        Map<String, Object> map = new HashMap<>();
        map.put("request_id", "get_joblistinit");
        PostRequestData("https://api.service.example/ApiService/ApiMain?userType=1", UserUtil.ToJsonString(map), false, false, new ResultCallBack() {
            @Override
            public void onSuccess(String result) {
                jobListInitModel = GsonImpl.get().toObject(result, JobListInitModel.class);
                initRequestData();
            }
        });
    }

    //获取消息列表-系统公告
    private void getMsgList(String TypeId) {
        // TypeId "1" feeds the banner. Any other TypeId cancels the pending rotation, stores the
        // list and starts rotating at once, or hides the strip when the list is empty.
        Map<String, Object> map = new HashMap<>();
        map.put("request_id", "get_msglist");
        map.put("TypeId", TypeId);
        PostRequestData("https://api.service.example/ApiService/ApiMain?userType=1", UserUtil.ToJsonString(map), false, false, new ResultCallBack() {
            @Override
            public void onSuccess(String result) {
                HomeMsgListModel homeMsgListModel = GsonImpl.get().toObject(result, HomeMsgListModel.class);
                List<HomeMsgListModel.MsgListBean> newMsgList = homeMsgListModel.getMsgList();
                if (TypeId.equals("1")) {
                    if (newMsgList != null && newMsgList.size() > 0) {
                        setBanner(newMsgList);
                    }
                } else {
                    myHandler.removeMessages(1);
                    if (newMsgList != null && newMsgList.size() > 0) {
                        msgList = newMsgList;
                        myHandler.sendEmptyMessage(1);
                    } else {
                        mRelativeMsg.setVisibility(View.GONE);
                    }
                }
            }
        });
    }

    //系统公告轮播列表处理
    private void setBanner(List<HomeMsgListModel.MsgListBean> msgList) {
        // Appends each announcement's image and title in step, so the banner's index i pairs the
        // right image with the right title.
        for (int i = 0; i < msgList.size(); i++) {
            HomeMsgListModel.MsgListBean msgListBean = msgList.get(i);
            images.add(UserUtil.NoEmptyString(msgListBean.getNewsImage()));
            titles.add(UserUtil.NoEmptyString(msgListBean.getTitle()));
        }
        //2.设置Banner加载样式
        banner.setBannerStyle(3);
        //3.设置图片  图片可以是本地数据 可以是URL数据
        banner.setImageLoader(new GlideImageLoader());
        banner.setImages(images);
        //4.设置动画
        banner.setBannerAnimation(Transformer.Stack);
        //5.设置标题
        banner.setBannerTitles(titles);
        //6.设置自动轮播
        banner.isAutoPlay(true);
        //7.设置轮播时间
        banner.setDelayTime(3000);
        //8.设置指示器位置（当banner模式中有指示器时）
        banner.setIndicatorGravity(7);
        //轮播的点击事件
        banner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
            }
        });
        //9.banner设置方法全部调用完毕时最后调用
        banner.start();
    }

    //处理多条信息的时候滑动轮播
    private void setMsgNotify() {
        // Precondition: msgList is non-empty; message 1 is only scheduled after a non-empty list
        // is stored. Trace with 3 titles: tick 1 shows 0 and 1 and sets currentNum to 2; tick 2
        // shows 2, hides the bottom line and sets it to 3; tick 3 resets to 0 and recurses,
        // showing 0 and 1 again.
        if (msgList.size() > currentNum) {
            mTextMessageTop.setText(msgList.get(currentNum).getTitle());
            currentNum++;
            if (msgList.size() > currentNum) {
                mTextMessageBottom.setVisibility(View.VISIBLE);
                mTextMessageBottom.setText(msgList.get(currentNum).getTitle());
                currentNum++;
            } else {
                mTextMessageBottom.setVisibility(View.INVISIBLE);
            }
        } else {
            currentNum = 0;
            setMsgNotify();
        }
    }

    //个人用户获取推送消息列表
    private void GetPushMsglist() {
        // Requests page 1 of push messages with the user id and token. A response_id of 1 means
        // success, and the first two PushContent entries fill the strip.
        Map<String, Object> map = new HashMap<>();
        map.put("request_id", "get_push_msglist");
        map.put("UserId", UserUtil.GetUserId(getActivity()));
        map.put("token", UserUtil.GetToken(getActivity()));
        map.put("PageIndex", 1);
        PostRequestData("https://api.service.example/ApiService/ApiMain?userType=1", UserUtil.ToJsonString(map), false, false, new ResultCallBack() {
            @Override
            public void onSuccess(String result) {
                PushMessageModel pushMessageModel = GsonImpl.get().toObject(result, PushMessageModel.class);
                if (pushMessageModel.getResponse_id() == 1) {
                    int pageCount = pushMessageModel.getPageCount();
                    List<PushMessageModel.MsgListBean> msgList = pushMessageModel.getMsgList();
                    if (msgList != null && msgList.size() > 0) {
                        mRelativeMsg.setVisibility(View.VISIBLE);
                        mTextMessageTop.setText(msgList.get(0).getPushContent());
                        if (msgList.size() > 1) {
                            mTextMessageBottom.setText(msgList.get(1).getPushContent());
                        } else {
                            // With a single message, the bottom line is hidden instead of showing
                            // stale text.
                            mTextMessageBottom.setVisibility(View.INVISIBLE);
                        }
                    } else {
                        mRelativeMsg.setVisibility(View.GONE);
                    }
                } else {
                    // Any response_id other than 1 hides the whole strip.
                    mRelativeMsg.setVisibility(View.GONE);
                }
            }
        });
    }

    //设置岗位类别列表
    private void getJobType() {
        // Splits the flat type list: entries with ParentId 0 go to parentList and get an empty
        // child list keyed by their code; other entries join the list for their ParentId. A child
        // listed before its parent creates the list early, and the parent's containsKey check
        // keeps it. Example: a parent with code 5 and a child with ParentId 5 give allMap {5:
        // [child]}. The popup opens only when the model is loaded.
        if (jobListInitModel != null) {
            List<JobListInitModel.JobTypeBean> jobType = jobListInitModel.getJobType();
            for (int i = 0; i < jobType.size(); i++) {
                JobListInitModel.JobTypeBean jobTypeBean = jobType.get(i);
                if (jobTypeBean.getParentId() == 0) {
                    parentList.add(jobType.get(i));
                    //类别
                    if (!allMap.containsKey(jobTypeBean.getCode())) {
                        List<JobListInitModel.JobTypeBean> list = new ArrayList<>();
                        allMap.put(jobTypeBean.getCode(), list);
                    }
                } else {
                    if (allMap.containsKey(jobTypeBean.getParentId())) {
                        List<JobListInitModel.JobTypeBean> jobTypeBeans = allMap.get(jobTypeBean.getParentId());
                        jobTypeBeans.add(jobTypeBean);
                        allMap.put(jobTypeBean.getParentId(), jobTypeBeans);
                    } else {
                        List<JobListInitModel.JobTypeBean> list = new ArrayList<>();
                        list.add(jobTypeBean);
                        allMap.put(jobTypeBean.getParentId(), list);
                    }
                }
            }
            jobsTypeClick();
        }
    }

    //请求岗位类型列表数据
    private void initRequestData() {
        // Every filter change goes through here, so results restart at page 1 and the response
        // replaces the adapter data instead of appending.
        pageIndex = 1;
        RequestData();
    }

    //个人哆工岗位列表请求
    private void RequestData() {
        Log.d("chh", "PersonalHomeFragment longitude:" + longitude + " latitude:" + latitude + " mCity:" + mCity);
        Map<String, Object> map = new HashMap<>();
        map.put("request_id", "get_joblist");
        // Coordinates are sent only while the displayed city equals the located city. After
        // picking another city, Lon and Lat go out as 0.
        map.put("Lon", city.equals(mTextCity.getText().toString()) ? longitude : 0d);
        map.put("Lat", city.equals(mTextCity.getText().toString()) ? latitude : 0d);
        map.put("PageIndex", pageIndex);
        map.put("JobCategory", "0");
        map.put("CityName", mCity);
        // An empty id falls back to the first id of its array. This covers a sort label that
        // matched nothing in smartSortClick.
        map.put("OrderType", OrderType.isEmpty() ? smartSortId[0] : OrderType);
        map.put("ADType", "0");

        Map<String, Object> searchMap = new HashMap<>();
        searchMap.put("JobTitle", "");
        // JobType 0 becomes an empty string, meaning no type filter.
        searchMap.put("JobType", JobType == 0 ? "" : String.valueOf(JobType));
        searchMap.put("SettType", SettType.isEmpty() ? rewardId[0] : SettType);
        searchMap.put("JobPrice", JobPrice);
        searchMap.put("Gender", Gender.isEmpty() ? GenderId[0] : Gender);
        searchMap.put("IsBuyInsurance", IsBuyInsurance.isEmpty() ? InsuranceId[0] : IsBuyInsurance);
        map.put("SearchKeys", searchMap);

        Log.d("chh", UserUtil.ToJsonString(map));

        PostRequestData("https://api.service.example/ApiService/ApiMain?userType=1", UserUtil.ToJsonString(map), true, true, new ResultCallBack() {
            @Override
            public void onSuccess(String result) {
                GetJobListModel getJobListModel = GsonImpl.get().toObject(result, GetJobListModel.class);
                List<GetJobListModel.JobListBean> jobList = getJobListModel.getJobList();
                int pageCount = getJobListModel.getPageCount();
                if (jobList != null && jobList.size() > 0) {
                    // The first page replaces the list and stops the refresh spinner; later pages
                    // are appended.
                    if (pageIndex == 1) {
                        adapter.setNewData(jobList);
                        refreshLayout.finishRefresh();
                    } else {
                        adapter.addData(jobList);
                    }
                    // When more pages remain, load-more is marked complete but disabled; the
                    // scroll listener re-enables it through isLoadMore once the page bottom is
                    // reached. Example: pageCount 3 with pageIndex 1 sets isLoadMore to true.
                    if (pageCount > pageIndex) {
                        isLoadMore = true;
                        adapter.loadMoreComplete();
                        adapter.setEnableLoadMore(false);
                    } else {
                        isLoadMore = false;
                        adapter.loadMoreEnd();
                    }
                } else if (pageIndex == 1) {
                    refreshLayout.finishRefresh();
                    refreshLayout.setEnableRefresh(true);
                    adapter.setNewData(null);
                    adapter.setEmptyView(LayoutInflater.from(getActivity()).inflate(R.layout.empty_no_data, null));
                } else {
                    isLoadMore = false;
                    adapter.loadMoreEnd();
                }
            }
        });
    }

    @Override
    public void initListener() {
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Casts the clicked item to JobListBean, the type RequestData puts into the
                // adapter, and opens its detail screen with the JobId.
                GetJobListModel.JobListBean jobListBean = (GetJobListModel.JobListBean) adapter.getData().get(position);
                Bundle bundle = new Bundle();
                bundle.putInt("JobId", jobListBean.getJobId());
                startActivity(OddJobsDetailActivity.class, bundle);
            }
        });

        //刷新和加载功能
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Pull-to-refresh reloads from page 1 with the current filters.
                initRequestData();
            }
        });
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // The page is incremented before the request, so the response handler sees
                // pageIndex above 1 and appends.
                pageIndex++;
                RequestData();
            }
        }, mRecycleList);

        //scrollView监听,是否滑动到底部加载分页数据
        mNestScrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @SuppressLint("RestrictedApi")
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // Bottom is reached when scroll offset plus visible height equals the content
                // range, e.g. range 3000 and height 1200 match at scrollY 1800; the check is exact
                // equality.
                if ((v.getScrollY() + v.getHeight()) == v.computeVerticalScrollRange()) {
                    Log.d("chh", "------滚动到最下方------");
                    adapter.setEnableLoadMore(isLoadMore);
                }
            }
        });
    }

    //滚动到筛选栏位置
    private void scrollLocation() {
        // Posted so the scroll runs after pending layout, when the category strip's top position
        // is final.
        mNestScrollView.post(new Runnable() {
            public void run() {
                mNestScrollView.scrollTo(0, mLinearSelectType.getTop());
            }
        });
    }

    @OnClick({R.id.mLinear_screen,R.id.mLinear_search,R.id.mText_city, R.id.mText_partTimeJob, R.id.mText_volunteers, R.id.mText_shoppingGuide, R.id.mText_oddJobs, R.id.mLinear_smartSort, R.id.mLinear_jobsType})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.mText_city:
                selectCity();
                break;
            case R.id.mText_partTimeJob:
                toTypeJobListActivity(4,"校园兼职",1);
                break;
            case R.id.mText_volunteers:
                toTypeJobListActivity(1,"志愿义工",1);
                break;
            case R.id.mText_shoppingGuide:
                toTypeJobListActivity(3,"促销导购",1);
                break;
            case R.id.mText_oddJobs:
                toTypeJobListActivity(2,"在线零工",1);
                break;
            case R.id.mLinear_jobsType:
                // The first tap builds the category data, which then opens the popup itself; later
                // taps reuse the built lists.
                if(parentList.size()==0 || allMap.size()==0)
                    getJobType();
                else
                    jobsTypeClick();
                break;
            case R.id.mLinear_smartSort:
                smartSortClick();
                break;
            case R.id.mLinear_screen:
                screenClick();
                break;
            case R.id.mLinear_search:
                // Search opens the same typed list screen with type 0, no title and visibleType 0;
                // the category shortcuts pass their type id, title and visibleType 1.
                toTypeJobListActivity(0,"",0);
                break;
            default:
                break;
        }
    }

    private void setTextColorChange(int type) {
    }

    private void toTypeJobListActivity(int type,String title,int visibleType){
        Bundle bundle = new Bundle();
        // Coordinates and city are passed as 0 and empty regardless of the current location; only
        // type, title and visibleType vary.
        bundle.putDouble("Lat", 0d);
        bundle.putDouble("Lon", 0d);
        bundle.putString("city", "");
        bundle.putString("title", title);
        bundle.putInt("visibleType",visibleType);
        bundle.putInt("type",type);
        startActivity(GetTypeJobListActivity.class,bundle);
    }

    //岗位类型选择的弹框
    private void jobsTypeClick() {
        // The popup is built once and reused, so it keeps its previous selection between openings.
        scrollLocation();
        if (jobsTypePopupView == null) {
            jobsTypePopupView = new JobsTypePopupView(getActivity(), parentList, allMap);
        }
        // The isShow guard stops a second tap from stacking another popup over an open one.
        if (!jobsTypePopupView.isShow()) {
            new XPopup.Builder(getActivity()).setPopupCallback(new XPopupCallback() {
                @Override
                public void onShow() {
                    changeDrawable(0, mTextJobsType);
                }

                @Override
                public void onDismiss() {
                    // A popup id of -1 means no selection and maps to 0 (no filter). The list
                    // reloads only when the id actually changed.
                    int jobTypeId = 0;
                    if (jobsTypePopupView.getJobTypeId()!= -1) {
                        jobTypeId = jobsTypePopupView.getJobTypeId();
                    }
                    changeDrawable(1, mTextJobsType);
                    if (JobType != jobTypeId) {
                        JobType = jobTypeId;
                        initRequestData();
                    }
                }
            })
                    .atView(mLinearSelectType)
                    .asCustom(jobsTypePopupView)
                    .show();
        }
    }

    //智能排序选择的弹框
    private void smartSortClick() {
        scrollLocation();
        if (smartSortPopupView == null) {
            smartSortPopupView = new SmartSortPopupView(getActivity());
        }
        if (!smartSortPopupView.isShow()) {
            new XPopup.Builder(getActivity()).setPopupCallback(new XPopupCallback() {
                @Override
                public void onShow() {
                    changeDrawable(0, mTextSmartSort);
                }

                @Override
                public void onDismiss() {
                    // The popup's label maps to its id. An empty result means the default "1"; a
                    // label matching nothing leaves result empty, which RequestData then sends as
                    // "1".
                    String result = "";
                    if ((!smartSortPopupView.getResult().isEmpty())) {
                        for (int i = 0; i < smartSortType.length; i++) {
                            if (smartSortPopupView.getResult().equals(smartSortType[i])) {
                                result = smartSortId[i];
                            }
                        }
                    } else {
                        result = smartSortId[0];
                    }
                    changeDrawable(1, mTextSmartSort);
                    // Reloading only on change avoids a redundant request when the popup closes
                    // with the same choice.
                    if (!OrderType.equals(result)) {
                        OrderType = result;
                        initRequestData();
                    }
                }
            })
                    .atView(mLinearSelectType)
                    .asCustom(smartSortPopupView)
                    .show();
        }
    }

    //筛选的弹框
    private void screenClick() {
        scrollLocation();
        if (screenPopupView == null) {
            screenPopupView = new ScreenPopupView(getActivity());
        }
        if (!screenPopupView.isShow()) {
            new XPopup.Builder(getActivity()).setPopupCallback(new XPopupCallback() {
                @Override
                public void onShow() {
                    changeDrawable(0, mTextScreen);
                }

                @Override
                public void onDismiss() {
                    // Price is taken as the popup's raw text ("0" when empty); pay type, gender
                    // and insurance labels map to ids through the parallel arrays. Example:
                    // choosing "计件" and "女" yields reward "2" and sex "2".
                    String reward = "";    //奖励类型
                    String price = "";     //价格
                    String sex = "";       //是否男女限制
                    String insurance = "";

                    if (!screenPopupView.priceType().isEmpty()) {
                        price = screenPopupView.priceType();
                    } else {
                        price = "0";
                    }

                    if (!screenPopupView.rewardType().isEmpty()) {
                        for (int i = 0; i < rewardType.length; i++) {
                            if (rewardType[i].equals(screenPopupView.rewardType())) {
                                reward = rewardId[i];
                            }
                        }
                    } else {
                        reward = rewardId[0];
                    }
                    if (!screenPopupView.sexType().isEmpty()) {
                        for (int i = 0; i < GenderType.length; i++) {
                            if (GenderType[i].equals(screenPopupView.sexType())) {
                                sex = GenderId[i];
                            }
                        }
                    } else {
                        sex = GenderId[0];
                    }
                    if (!screenPopupView.insuranceType().isEmpty()) {
                        for (int i = 0; i < InsuranceType.length; i++) {
                            if (InsuranceType[i].equals(screenPopupView.insuranceType())) {
                                insurance = InsuranceId[i];
                            }
                        }
                    } else {
                        insurance = InsuranceId[0];
                    }
                    changeDrawable(1, mTextScreen);
                    Log.d("chh", "reward:" + reward + " price:" + price + " sex:" + sex + " insurance:" + insurance);
                    Log.d("chh", "SettType:" + SettType + " JobPrice:" + JobPrice + " Gender:" + Gender + " IsBuyInsurance:" + IsBuyInsurance);
                    // All four values are replaced together and the list reloads once if any one
                    // of them differs.
                    if (!reward.equals(SettType) || !price.equals(JobPrice) || !sex.equals(Gender) || !insurance.equals(IsBuyInsurance)) {
                        SettType = reward;
                        JobPrice = price;
                        Gender = sex;
                        IsBuyInsurance = insurance;
                        initRequestData();
                    }
                }
            })
                    .atView(mLinearSelectType)
                    .asCustom(screenPopupView)
                    .show();
        }
    }

    private void changeDrawable(int type, TextView textView) {
        Drawable drawable;
        // Type 1 is the closed look (down arrow, grey text); any other value is the open look (up
        // arrow, blue text).
        if (type == 1) {
            drawable = getResources().getDrawable(R.mipmap.ic_select_down);
            textView.setTextColor(Color.parseColor("#555555"));
        } else {
            drawable = getResources().getDrawable(R.mipmap.ic_select_up);
            textView.setTextColor(Color.parseColor("#409FE3"));
        }
        // setCompoundDrawables uses the drawable's own bounds, so they are set here to 25dp square
        // before attaching it on the right.
        drawable.setBounds(0, 0, SizeUtils.dp2px(25), SizeUtils.dp2px(25));
        textView.setCompoundDrawables(null, null, drawable, null);
        textView.setCompoundDrawablePadding(SizeUtils.dp2px(5));
    }

    //城市选择
    private void selectCity() {
        LocatedCity locatedCity = null;
        // Without a location fix, the picker's located entry falls back to a fixed default city.
        if (!city.isEmpty()) {
            locatedCity = new LocatedCity(city, Provice, "");
        } else {
            locatedCity = new LocatedCity("苏州", "江苏", "101190401");
        }
        List<HotCity> hotCities = new ArrayList<>();
        hotCities.add(new HotCity("北京", "北京", "101010100"));
        hotCities.add(new HotCity("上海", "上海", "101020100"));
        hotCities.add(new HotCity("广州", "广东", "101280101"));
        hotCities.add(new HotCity("深圳", "广东", "101280601"));
        hotCities.add(new HotCity("杭州", "浙江", "101210101"));
        hotCities.add(new HotCity("苏州", "江苏", "101190401"));

        CityPicker.from(getActivity())
                .enableAnimation(true)
                .setLocatedCity(locatedCity)
                .setHotCities(hotCities)
                .setOnPickListener(new OnPickListener() {
                    @Override
                    public void onPick(int position, com.zaaach.citypicker.model.City data) {
                        // Picked names carry no "市", so it is appended to match the full city name
                        // a location fix gives for CityName. The label gets the bare name, which
                        // turns off coordinates unless it equals the located city.
                        mCity = data.getName() + "市";
                        mTextCity.setText(data.getName());
                        initRequestData();
                    }

                    @Override
                    public void onCancel() {
                    }

                    @Override
                    public void onLocate() {
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {

                            }
                        }, 3000);
                    }
                })
                .show();
    }

    //获取定位信息
    AMapLocationListener locationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation location) {
            // Both success and failure reload the list. On failure the previous city and
            // coordinates are kept, which are empty and 0 before any fix.
            if (location != null) {
                if (location.getErrorCode() == 0) {
                    // Suffixes are stripped for display and the picker, while the unstripped names
                    // below go into the request.
                    Provice = location.getProvince().replace("省", "");
                    city = location.getCity().replace("市", "");
                    mTextCity.setText(city);
                    latitude = location.getLatitude();
                    longitude = location.getLongitude();
                    mProvince = location.getProvince();
                    mCity = location.getCity();
                    mDistrict = location.getDistrict();
                    mAddress = location.getAddress();
                    //请求岗位列表
                    initRequestData();
                } else {
                    showError("定位失败");
                    initRequestData();
                }
            } else {
                showError("定位失败");
                initRequestData();
            }
        }
    };

    /**
     * Only configures the client; locating starts through startLocation once permission is
     * granted.
     */
    private void initLocation() {
        //初始化定位
        locationClient = new AMapLocationClient(getActivity());
        locationOption = getDefaultOption();
        locationClient.setLocationOption(locationOption);
        locationClient.setLocationListener(locationListener);
    }

    /**
     * Builds a single high-accuracy fix that also returns address data; setOnceLocation(true)
     * makes each start produce one result.
     */
    private AMapLocationClientOption getDefaultOption() {
        AMapLocationClientOption mOption = new AMapLocationClientOption();
        mOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);//可选，设置定位模式，可选的模式有高精度、仅设备、仅网络。默认为高精度模式
        mOption.setGpsFirst(false);//可选，设置是否gps优先，只在高精度模式下有效。默认关闭
        mOption.setHttpTimeOut(30000);//可选，设置网络请求超时时间。默认为30秒。在仅设备模式下无效
        mOption.setInterval(2000);//可选，设置定位间隔。默认为2秒
        mOption.setNeedAddress(true);//可选，设置是否返回逆地理地址信息。默认是true
        mOption.setOnceLocation(true);//可选，设置是否单次定位。默认是false
        mOption.setOnceLocationLatest(false);//可选，设置是否等待wifi刷新，默认为false.如果设置为true,会自动变为单次定位，持续定位时不要使用
        // This setter is static, so the protocol choice applies to all option instances, not only
        // this one.
        AMapLocationClientOption.setLocationProtocol(AMapLocationClientOption.AMapLocationProtocol.HTTP);//可选， 设置网络请求的协议。可选HTTP或者HTTPS。默认为HTTP
        mOption.setSensorEnable(false);//可选，设置是否使用传感器。默认是false
        mOption.setWifiScan(true); //可选，设置是否开启wifi扫描。默认为true，如果设置为false会同时停止主动刷新，停止以后完全依赖于系统刷新，定位位置可能存在误差
        mOption.setLocationCacheEnable(true); //可选，设置是否使用缓存定位，默认为true
        mOption.setGeoLanguage(AMapLocationClientOption.GeoLanguage.DEFAULT);//可选，设置逆地理信息的语言，默认值为默认语言（根据所在地区选择语言）
        return mOption;
    }

    // 根据控件的选择，重新设置定位参数
    private void startLocation() {
        // Re-applies the stored option before starting a fresh single fix.
        locationClient.setLocationOption(locationOption);              // 设置定位参数
        locationClient.startLocation();                                // 启动定位
    }

    // 停止定位
    private void stopLocation() {
        locationClient.stopLocation();
    }

    // 销毁定位
    private void destroyLocation() {
        // The null check plus nulling both fields make repeated calls do nothing.
        if (null != locationClient) {
            // 如果AMapLocationClient是在当前Activity实例化的，
            // 单次定位结束后，在离开当前Activity页面后销毁AMapLocationClient对象，可以帮助重用AMapLocationClient对象。
            locationClient.onDestroy();
            locationClient = null;
            locationOption = null;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        destroyLocation();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Timers are re-armed only after announcements are loaded. Removing first prevents
        // duplicate chains: push refresh in 10 minutes, rotation in 10 s.
        if (msgList != null) {
            myHandler.removeMessages(0);
            myHandler.removeMessages(1);
            myHandler.sendEmptyMessageDelayed(0, MsgNotifyDataRefreshTime);
            myHandler.sendEmptyMessageDelayed(1, MsgNotifyDataVisibleRefreshTime);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        Log.d("chh", "PersonalHomeFragment :onStop");
        // Cancels both timers so no fetch or rotation runs while stopped; onResume starts them
        // again.
        if (myHandler != null) {
            myHandler.removeMessages(0);
            myHandler.removeMessages(1);
        }
    }

    private void requestPermission() {
        // requestEachCombined emits one combined result whose name joins the requested names, so
        // each permission is checked with contains. granted is true only when both are granted.
        rxPermissions = new RxPermissions(this);
        rxPermissions
                .requestEachCombined(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(permission -> {
                    if (permission.granted) {
                        if (permission.name.contains(Manifest.permission.ACCESS_FINE_LOCATION)) {
                            startLocation();
                        }
                        // The update check runs only with storage granted and a BaseActivity host.
                        if (permission.name.contains(Manifest.permission.WRITE_EXTERNAL_STORAGE) && getActivity() instanceof BaseActivity) {
                            ((BaseActivity) getActivity()).CheckUpDateApp(getActivity());
                        }
                        Log.d("chh", "所有权限通过 :" + permission.name);
                    } else if (permission.shouldShowRequestPermissionRationale) {
                        // Type 1 means the dialog's action asks again.
                        messagePermission(1, "重新申请");
                    } else {
                        // After a permanent denial, location still starts if that permission alone
                        // was granted, and type 2 sends the user to the app settings.
                        if (rxPermissions.isGranted(Manifest.permission.ACCESS_FINE_LOCATION)) {
                            startLocation();
                        }
                        //今后该应用程序弹出这些请求权限的对话框——"禁用"和"不允许"被选为禁用，并且用户也被禁止进行进一步的权限请求. 这时请把用户引导至设置页面
                        messagePermission(2, "去设置");
                    }
                });
    }

    //权限提示
    private void messagePermission(int type, String text) {
        // Chooses the message by what was granted: location granted means storage was denied,
        // storage granted means location was denied, and otherwise both were denied.
        if (rxPermissions.isGranted(Manifest.permission.ACCESS_FINE_LOCATION)) {
            showMessagePositiveDialog(type, text, "读写权限被拒绝，会导致您无法正常使用应用内的一些功能！");
        } else if (rxPermissions.isGranted(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            showMessagePositiveDialog(type, text, "定位权限被拒绝，会导致无法为您提供当前位置的服务信息！");
        } else {
            showMessagePositiveDialog(type, text, "定位、读写权限被拒绝，会导致您无法正常使用应用");
        }
    }

    //权限申请
    private void showMessagePositiveDialog(int type, String text, String content) {
        // Cancel still starts location if it is granted. The second action re-requests when type
        // is 1 and opens app settings otherwise.
        new QMUIDialog.MessageDialogBuilder(getActivity())
                .setTitle("提示")
                .setMessage(content)
                .addAction("取消", (dialog1, index) -> {
                    dialog1.dismiss();
                    if (rxPermissions.isGranted(Manifest.permission.ACCESS_FINE_LOCATION)) {
                        startLocation();
                    }
                })
                .addAction(text, (dialog1, index) -> {
                    dialog1.dismiss();
                    if (type == 1) {
                        //重新申请权限
                        requestPermission();
                    } else {
                        PermissionUtils.openAppSettings();
                    }
                })
                .show();
    }
}
