/*
 * Shows the details of one odd job fetched by its ID. From this screen the user can favourite the
 * job, share it, open the poster's profile, open the address in a map app, browse the job's
 * pictures and apply for the job. initData reads the job ID from the intent extras and sends one
 * POST request. Its callback fills the text views, the picture grid and the favourite icon, and
 * stores jobDetail and favoriteId. Those two fields are shared state: the favourite, profile and
 * apply handlers read them, and the favourite add and cancel callbacks rewrite favoriteId so that
 * the next tap toggles the other way. A scroll listener on the three-column picture grid keeps
 * firstItemPosition and lastItemPosition current, and the arrow buttons scroll one item past them.
 */
package com.quaranor.jobswork.UI.personal.hire;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.app.hubert.guide.NewbieGuide;
import com.app.hubert.guide.core.Controller;
import com.app.hubert.guide.listener.OnGuideChangedListener;
import com.app.hubert.guide.model.GuidePage;
import com.app.hubert.guide.model.HighlightOptions;
import com.blankj.utilcode.util.SizeUtils;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.quaranor.jobswork.Abstract.ResultCallBack;
import com.quaranor.jobswork.Adapter.NetImageAdapter;
import com.quaranor.jobswork.Model.FavoriteResultModel;
import com.quaranor.jobswork.Model.OddJobsDetailModel;
import com.quaranor.jobswork.Model.ResponseInfoModel;
import com.quaranor.jobswork.R;
import com.quaranor.jobswork.UI.base.BaseActivity;
import com.quaranor.jobswork.UI.company.my.companycenter.CompanyCenterActivity;
import com.quaranor.jobswork.UI.personal.my.information.PersonalCenterActivity;
import com.quaranor.jobswork.Uitls.ImageLoader;
import com.quaranor.jobswork.Uitls.ItemDivider;
import com.quaranor.jobswork.Uitls.ShareUtils;
import com.quaranor.jobswork.Uitls.UserUtil;
import com.quaranor.jobswork.Uitls.gson.GsonImpl;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.ImageViewerPopupView;
import com.lxj.xpopup.interfaces.OnSrcViewUpdateListener;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;
import com.qmuiteam.qmui.widget.QMUITopBar;
import com.qmuiteam.qmui.widget.dialog.QMUIBottomSheet;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class OddJobsDetailActivity extends BaseActivity {

    @BindView(R.id.topbar)
    QMUITopBar topbar;
    @BindView(R.id.mText_collect)
    TextView mTextCollect;
    @BindView(R.id.mText_share)
    TextView mTextShare;
    @BindView(R.id.mLinear_receiveOrder)
    LinearLayout mLinearReceiveOrder;
    @BindView(R.id.mQMUIRadiusImage)
    QMUIRadiusImageView mQMUIRadiusImage;
    @BindView(R.id.mText_messageTitle)
    TextView mTextMessageTitle;
    @BindView(R.id.mText_dayToPrice)
    TextView mTextDayToPrice;
    @BindView(R.id.mText_require)
    TextView mTextRequire;
    @BindView(R.id.mText_startTime)
    TextView mTextStartTime;
    @BindView(R.id.mText_timeContent)
    TextView mTextTimeContent;
    @BindView(R.id.mText_endTime)
    TextView mTextEndTime;
    @BindView(R.id.mText_address)
    TextView mTextAddress;
    @BindView(R.id.mLinear_address)
    LinearLayout mLinearAddress;
    @BindView(R.id.mText_oddJobsContent)
    TextView mTextOddJobsContent;
    @BindView(R.id.mText_oddJobsRequire)
    TextView mTextOddJobsRequire;
    @BindView(R.id.mLinear_jobRequire)
    LinearLayout mLinearJobRequire;
    @BindView(R.id.mLinear_jobDetail)
    LinearLayout mLinearJobDetail;
    @BindView(R.id.mLinearContent)
    LinearLayout mLinearContent;
    @BindView(R.id.mLinearRequire)
    LinearLayout mLinearRequire;
    @BindView(R.id.mText_receiveOrder)
    TextView mTextReceiveOrder;
    @BindView(R.id.mImage_left)
    ImageView mImageLeft;
    @BindView(R.id.mLinear_pics)
    LinearLayout mLinearPics;
    @BindView(R.id.mText_peopleNum)
    TextView mTextPeopleNum;
    @BindView(R.id.mImage_right)
    ImageView mImageRight;
    @BindView(R.id.mRecycleList)
    RecyclerView mRecycleList;


    /**
     * Created in initView and given the picture URLs in the detail callback. initListener attaches
     * the item click listener to it, so initView must have run before initListener or that call
     * fails on a null adapter.
     */
    private BaseQuickAdapter adapter;
    /**
     * Three-column grid set on mRecycleList. The scroll listener reads the manager back from the
     * RecyclerView itself rather than from this field.
     */
    private GridLayoutManager layoutManager;
    //大图显示
    private ArrayList<Object> imgList = new ArrayList<>();
    //记录当前第一个view的position
    private int firstItemPosition = 0;
    //记录当前最后一个view的position
    private int lastItemPosition = 0;
    //任务ID
    private int jobId = 0;
    //收藏ID
    private int favoriteId = 0;
    //任务详情
    private OddJobsDetailModel.JobDetailBean jobDetail = null;


    @Override
    protected int bindLayout() {
        return R.layout.activity_odd_jobs_detail;
    }

    @Override
    public void initTopBar() {
        topbar.setBackgroundColor(getResources().getColor(R.color.toolbar_color));
        topbar.setTitle(getResources().getString(R.string.odd_jobs_detail));
        // The left back button just finishes the activity and returns no result.
        topbar.addLeftImageButton(R.mipmap.ic_back, R.id.top_bar_left_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void initView() {
        ImmersionBar(R.color.toolbar_color);
        //设置排列
        layoutManager = new GridLayoutManager(OddJobsDetailActivity.this, 3);
        mRecycleList.setLayoutManager(layoutManager);
        // Declares that adapter changes never alter the RecyclerView's own size, so it can skip
        // re-measuring itself when the picture list is replaced.
        mRecycleList.setHasFixedSize(true);
        // Adds 10dp white gaps between the grid cells.
        mRecycleList.addItemDecoration(new ItemDivider().setDividerWith(SizeUtils.dp2px(10)).setDividerColor(getResources().getColor(R.color.white)));
        adapter = new NetImageAdapter(R.layout.item_net_image);
        adapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        //给RecyclerView设置适配器
        mRecycleList.setAdapter(adapter);
        //设置左右按钮不可用
        mImageLeft.setEnabled(false);
        // Both arrows start disabled. Only setLeftAndRightImage enables them, and it runs once the
        // scroll listener reports visible positions.
        mImageRight.setEnabled(false);
    }

    @Override
    public void initData() {
        Bundle bundle = getIntent().getExtras();
        // Without extras, jobId keeps its initial 0 and the detail request is still sent with
        // JobId 0. With extras but no JobId key, the default of 0 gives the same result.
        if (bundle != null) {
            jobId = bundle.getInt("JobId", 0);
        }
        //获取零工详情
        getJobDetail();
    }

    @Override
    protected void onResume() {
        // The guide is requested on every resume, but only for a logged-in user, so a guest never
        // sees it.
        super.onResume();
        //登录状态下
        if (UserUtil.GetIsLogin(OddJobsDetailActivity.this)) {
            //引导页
            guideReceiveOrder();
        }
    }

    /**
     * 引导页
     */
    private void guideReceiveOrder() {
        //Highlight 的点击事件
        HighlightOptions options = new HighlightOptions.Builder().setOnClickListener(v -> {
        }).build();
        //组装引导页
        GuidePage page = GuidePage.newInstance().setLayoutRes(R.layout.view_guide_simple7);
        // Builds a NewbieGuide with one page inflated from view_guide_simple7, labelled "guide7".
        // The library uses that label to identify this guide.
        NewbieGuide.with(this)
                .setLabel("guide7")//设置引导页标示
                .addGuidePage(page)
                .setOnGuideChangedListener(new OnGuideChangedListener() {

                    @Override
                    public void onShowed(Controller controller) {
                    }

                    @Override
                    public void onRemoved(Controller controller) {
                    }
                })
                .show();
    }

    /**
     * 获取零工详情
     */
    private void getJobDetail() {
        Map<String, Object> mData = new HashMap<>();
        mData.put("request_id", "get_jobdetail");
        // Guests send UserId 0 and an empty token, so the detail can be loaded without logging in.
        // Logged-in users send their stored ID and token.
        mData.put("UserId", UserUtil.GetIsLogin(this) ? UserUtil.GetUserId(this) : 0);
        mData.put("token", UserUtil.GetIsLogin(this) ? UserUtil.GetToken(this) : "");
        mData.put("JobId", jobId);
        String url = "https://api.jobboard.example/ApiService/ApiMain?userType=1";
        // Only onSuccess is overridden, so nothing on this screen reacts to a failed request. The
        // views keep their layout defaults in that case.
        PostRequestData(url, UserUtil.ToJsonString(mData), this, true, false, new ResultCallBack() {
            @Override
            public void onSuccess(String result) {
                // The whole response is parsed at once. jobDetail is kept in a field because the
                // favourite, profile and apply handlers read it long after this callback has
                // finished.
                OddJobsDetailModel oddJobsDetailModel = GsonImpl.get().toObject(result, OddJobsDetailModel.class);
                jobDetail = oddJobsDetailModel.getJobDetail();
                // When the response carries no job detail, the text fields are skipped, but the
                // pictures, applicant count and favourite state below are still applied.
                if (jobDetail != null) {
                    // The avatar path in the response is relative, so the server host is
                    // prepended. GetOptions is given the default avatar drawable to use with the
                    // request.
                    Glide.with(OddJobsDetailActivity.this).load("http://api.jobboard.example" + jobDetail.getPubAvatar()).apply(UserUtil.GetOptions(R.mipmap.touxiang)).into(mQMUIRadiusImage);
                    mTextMessageTitle.setText(UserUtil.NoEmptyString(jobDetail.getJobTitle()));
                    mTextDayToPrice.setText(UserUtil.UnitByPrice(jobDetail.getPriceByTime(), jobDetail.getTimeUnitName(), jobDetail.getPriceByNum()));
                    // Joins four fields with " | ", appending 人 after the required head count. For
                    // example, type A, settlement B, 5 people and gender C give "A | B | 5人 | C".
                    mTextRequire.setText(UserUtil.NoEmptyString(jobDetail.getJobTypeName()) + " | " + UserUtil.NoEmptyString(jobDetail.getSettTypeName()) + " | " + jobDetail.getRequireNum() + "人 | " + UserUtil.NoEmptyString(jobDetail.getGenderName()));
                    // Keeps only the text before the first space, so a "date time" value shows
                    // just its date part. An empty value yields an empty string, because splitting
                    // "" gives a one-element array holding "".
                    mTextStartTime.setText(UserUtil.NoEmptyString(jobDetail.getBeginTime()).split(" ")[0]);
                    mTextTimeContent.setText(UserUtil.NoEmptyString(jobDetail.getWorkTime()));
                    mTextEndTime.setText(UserUtil.NoEmptyString(jobDetail.getEndTime()).split(" ")[0]);
                    // Province, city, area and street are concatenated with no separator. The map
                    // tap later reads this view's text, and applyJob rebuilds the same string for
                    // the success screen.
                    mTextAddress.setText(UserUtil.NoEmptyString(jobDetail.getProvinceName()) + UserUtil.NoEmptyString(jobDetail.getCityName()) + UserUtil.NoEmptyString(jobDetail.getAreaName()) + UserUtil.NoEmptyString(jobDetail.getJobAddress()));
                    // When the job content is empty, its header, text and container are all hidden
                    // (GONE) so no empty section takes space. The requirement block below follows
                    // the same rule.
                    if (!UserUtil.NoEmptyString(jobDetail.getJobContent()).isEmpty()) {
                        mTextOddJobsContent.setText(jobDetail.getJobContent());
                    } else {
                        mLinearJobDetail.setVisibility(View.GONE);
                        mTextOddJobsContent.setVisibility(View.GONE);
                        mLinearContent.setVisibility(View.GONE);
                    }
                    if (!UserUtil.NoEmptyString(jobDetail.getRequirement()).isEmpty()) {
                        mTextOddJobsRequire.setText(jobDetail.getRequirement());
                    } else {
                        mLinearJobRequire.setVisibility(View.GONE);
                        mTextOddJobsRequire.setVisibility(View.GONE);
                        mLinearRequire.setVisibility(View.GONE);
                    }
                }
                //图片展示
                String jobPic = oddJobsDetailModel.getJobPicsView();
                //报名人数
                int applyNum = oddJobsDetailModel.getApplyNum();
                // JobPicsView is a comma-separated list of relative paths. "a.jpg,b.jpg" becomes
                // two full URLs, each prefixed with the host, in their original order.
                if (!jobPic.isEmpty()) {
                    mLinearPics.setVisibility(View.VISIBLE);
                    String[] jobPics = jobPic.split(",");
                    for (int i = 0; i < jobPics.length; i++) {
                        imgList.add("http://api.jobboard.example" + jobPics[i]);
                    }
                    // The adapter shows imgList in order, and bigImageShow later gives the image
                    // viewer the same list with the tapped adapter position. Grid positions and
                    // viewer indexes therefore refer to the same picture.
                    adapter.setNewData(imgList);
                    // The grid has three columns, so the arrows only make sense once there are
                    // more pictures than fit in one row. Four pictures show the arrows; three hide
                    // them. INVISIBLE keeps their space in the layout.
                    if (imgList.size() > 3) {
                        mImageLeft.setVisibility(View.VISIBLE);
                        mImageRight.setVisibility(View.VISIBLE);
                    } else {
                        mImageLeft.setVisibility(View.INVISIBLE);
                        mImageRight.setVisibility(View.INVISIBLE);
                    }
                } else {
                    mLinearPics.setVisibility(View.GONE);
                }
                // Fills the applicant count into the odd_jobs_people_num format string. This runs
                // whether or not the job detail was present.
                mTextPeopleNum.setText(String.format(getResources().getString(R.string.odd_jobs_people_num), applyNum));
                // A favoriteId of 0 means the job is not favourited. Any other value is the ID of
                // the favourite record, which FavoriteCancel sends to remove it.
                favoriteId = oddJobsDetailModel.getFavoriteId();
                //收藏设置
                collectImageChange(favoriteId);
            }
        });
    }

    @Override
    public void initListener() {
        //item监听
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Log.d("chh", "onScrollStateChanged");
                // Assumes the item's root view is a LinearLayout whose first child is the picture.
                // The viewer uses that ImageView as the view it opens from.
                ImageView newIamgeView = (ImageView) ((LinearLayout) view).getChildAt(0);
                bigImageShow(newIamgeView, position);
            }
        });
        //滚动监听
        mRecycleList.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                Log.d("chh", "onScrolled");
                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                // GridLayoutManager extends LinearLayoutManager, so this branch runs for the grid
                // set in initView and exposes the first and last visible item positions.
                if (layoutManager instanceof LinearLayoutManager) {
                    //查找last和first索引
                    LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
                    int visibleLastIndex = linearLayoutManager.findLastVisibleItemPosition();
                    int visibleFirstIndex = linearLayoutManager.findFirstVisibleItemPosition();
                    Log.d("chh", "lastItemPosition:" + visibleLastIndex + "  firstItemPosition:" + visibleFirstIndex);
                    // Both edges are recomputed on every scroll event. Type 1 updates the left
                    // arrow from the first visible item, and type 2 updates the right arrow from
                    // the last visible item.
                    setLeftAndRightImage(1, visibleFirstIndex);
                    setLeftAndRightImage(2, visibleLastIndex);
                }
            }
        });
    }

    /**
     * @param type     1:左图，2：右图
     * @param position 位置
     */
    private void setLeftAndRightImage(int type, int position) {
        // Any type other than 1 or 2 changes nothing. The position is stored before the checks, so
        // onViewClicked always sees the latest value.
        if (type == 1) {
            firstItemPosition = position;
            //判断是否不可用
            if (imgList.size() == 0 || firstItemPosition == 0) {
                // The left arrow is greyed and disabled at the start of the list or when there are
                // no pictures. For example, a first visible position of 2 enables it, and 0
                // disables it.
                mImageLeft.setImageResource(R.mipmap.ic_image_no_left);
                mImageLeft.setEnabled(false);
            } else if (imgList.size() > 0 && firstItemPosition > 0) {//判断是否可用
                mImageLeft.setImageResource(R.mipmap.ic_image_yes_left);
                mImageLeft.setEnabled(true);
            }
        } else if (type == 2) {
            lastItemPosition = position;
            //判断是否不可用
            if (imgList.size() == 0 || lastItemPosition == imgList.size() - 1) {
                mImageRight.setImageResource(R.mipmap.ic_image_no_right);
                mImageRight.setEnabled(false);
            } else if (imgList.size() > 0 && lastItemPosition < imgList.size() - 1) {//判断是否可用
                mImageRight.setImageResource(R.mipmap.ic_image_yes_right);
                mImageRight.setEnabled(true);
            }
        }
    }

    @OnClick({R.id.mImage_left, R.id.mImage_right, R.id.mText_collect, R.id.mText_share, R.id.mQMUIRadiusImage, R.id.mLinear_receiveOrder, R.id.mLinear_address})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            //左箭头
            case R.id.mImage_left:
                //不是第一个
                if (firstItemPosition != 0) {
                    // scrollToPosition only scrolls far enough to bring that one item into view. A
                    // first visible position of 3 reveals item 2, which moves the row back by
                    // about one column.
                    mRecycleList.scrollToPosition(firstItemPosition - 1);
                }
                break;
            //右箭头
            case R.id.mImage_right:
                // While lastItemPosition is still its initial 0 (no scroll reported yet), the tap
                // does nothing. Otherwise the next item after the last visible one is brought into
                // view.
                if (lastItemPosition != 0) {
                    mRecycleList.scrollToPosition(lastItemPosition + 1);
                }
                break;
            //地图跳转
            case R.id.mLinear_address:
                // Reads the address from the displayed text rather than from jobDetail, so it
                // works on exactly what the user sees.
                String add = mTextAddress.getText().toString();
                //判断地址是否为空
                if (!UserUtil.NoEmptyString(add).isEmpty()) {
                    // Builds a geo URI with an empty coordinate pair and the address as a search
                    // query. Uri.encode protects spaces and non-ASCII characters. Any installed
                    // app that handles geo: views can open it.
                    Uri mUri = Uri.parse("geo:,?q=" + Uri.encode(add));
                    Intent mIntent = new Intent(Intent.ACTION_VIEW, mUri);
                    try {
                        startActivity(mIntent);
                    } catch (ActivityNotFoundException e) {
                        showError(OddJobsDetailActivity.this, "未找到可以打开地图的应用");
                    }
                }
                break;
            //接单
            case R.id.mLinear_receiveOrder:
                // Applying needs a login and a stored IsAudit value of exactly 1. The error text
                // asks for real-name verification; a guest is sent to the login screen instead.
                if (UserUtil.GetIsLogin(this)) {
                    //判断是否已经实名认证
                    if (UserUtil.getIntSP(this, "IsAudit") == 1) {
                        //接单
                        applyJob();
                    } else {
                        showError(OddJobsDetailActivity.this, "请先进行实名认证!");
                    }
                } else {
                    startLoginActivity();
                }
                break;
            //头像
            case R.id.mQMUIRadiusImage:
                // Guests get no reaction here, and nothing happens before the detail has loaded. A
                // CompanyId of 0 opens the personal page; any other value opens the company page.
                // Both pages receive the poster's UserId.
                if (UserUtil.GetIsLogin(this)) {
                    //跳转到个人或者公司主页
                    Bundle bundle = new Bundle();
                    if (jobDetail != null) {
                        bundle.putInt("UserId", jobDetail.getUserId());
                        if (jobDetail.getCompanyId() == 0) {//个人
                            startActivity(PersonalCenterActivity.class, bundle);
                        } else {//公司
                            startActivity(CompanyCenterActivity.class, bundle);
                        }
                    }
                }
                break;
            //收藏
            case R.id.mText_collect:
                if (UserUtil.GetIsLogin(this)) {
                    // favoriteId decides the direction of the toggle. The add and cancel callbacks
                    // update it only on a successful response, so a failed call leaves the toggle
                    // unchanged.
                    if (favoriteId == 0) {
                        //添加收藏
                        FavoriteAdd();
                    } else {
                        //取消收藏
                        FavoriteCancel();
                    }
                } else {
                    startLoginActivity();
                }
                break;
            //分享
            case R.id.mText_share:
                if (UserUtil.GetIsLogin(this)) {
                    //分享
                    ShareUtils.showShare(this, null);
                } else {
                    startLoginActivity();
                }
                break;

        }
    }

    /**
     * @param favoriteId 收藏状态
     */
    private void collectImageChange(int favoriteId) {
        // setCompoundDrawables draws nothing for a drawable without bounds, so the icon is first
        // given a 20dp square. It is then placed above the text with a 3dp gap.
        Drawable drawable = null;
        // Only 0 picks the empty icon; any non-zero value picks the filled one. That is why
        // FavoriteAdd can pass 1 before it knows the real record ID.
        if (favoriteId == 0) {
            drawable = getResources().getDrawable(R.mipmap.ic_shoucang);
        } else {
            drawable = getResources().getDrawable(R.mipmap.ic_shoucang_);
        }
        drawable.setBounds(0, 0, SizeUtils.dp2px(20), SizeUtils.dp2px(20));
        mTextCollect.setCompoundDrawables(null, drawable, null, null);
        mTextCollect.setCompoundDrawablePadding(SizeUtils.dp2px(3));
    }

    /**
     * 添加收藏
     */
    private void FavoriteAdd() {
        // The ObjectId comes from jobDetail, so tapping before the detail has loaded does nothing.
        if (jobDetail == null) return;
        Map<String, Object> mData = new HashMap<>();
        mData.put("request_id", "favorite_add");
        mData.put("UserId", UserUtil.GetUserId(this));
        mData.put("token", UserUtil.GetToken(this));
        Map<String, Object> mMap = new HashMap<>();
        mMap.put("FavoriteType", "2");
        mMap.put("ObjectId", jobDetail.getJobId());
        // The favourite type and the job ID are nested under FavoriteInfo, while UserId and token
        // stay at the top level of the request.
        mData.put("FavoriteInfo", mMap);
        String url = "https://api.jobboard.example/ApiService/ApiMain?userType=1";
        PostRequestData(url, UserUtil.ToJsonString(mData), this, true, false, new ResultCallBack() {
            @Override
            public void onSuccess(String result) {
                FavoriteResultModel responseInfoModel = GsonImpl.get().toObject(result, FavoriteResultModel.class);
                // A response_id of 1 counts as success. The icon switches to filled, and
                // favoriteId takes the new record's ID so that the next tap cancels this record.
                if (responseInfoModel.getResponse_id() == 1) {
                    showSuccess(OddJobsDetailActivity.this, responseInfoModel.getResponse_msg());
                    collectImageChange(1);
                    favoriteId = responseInfoModel.getFavoriteId();
                } else {
                    showError(OddJobsDetailActivity.this, responseInfoModel.getResponse_msg());
                }
            }
        });
    }

    /**
     * 取消收藏
     */
    private void FavoriteCancel() {
        Map<String, Object> mData = new HashMap<>();
        mData.put("request_id", "favorite_cancel");
        mData.put("UserId", UserUtil.GetUserId(this));
        mData.put("token", UserUtil.GetToken(this));
        // favoriteId is reached here only when it is non-zero, so it always names an existing
        // favourite record from the detail or from FavoriteAdd.
        mData.put("FavoriteIds", favoriteId);
        String url = "https://api.jobboard.example/ApiService/ApiMain?userType=1";
        PostRequestData(url, UserUtil.ToJsonString(mData), this, true, false, new ResultCallBack() {
            @Override
            public void onSuccess(String result) {
                ResponseInfoModel responseInfoModel = GsonImpl.get().toObject(result, ResponseInfoModel.class);
                if (responseInfoModel.getResponse_id() == 1) {
                    showSuccess(OddJobsDetailActivity.this, responseInfoModel.getResponse_msg());
                    collectImageChange(0);
                    // Resetting to 0 makes the next tap add a favourite again, matching the empty
                    // icon set just above.
                    favoriteId = 0;
                } else {
                    showError(OddJobsDetailActivity.this, responseInfoModel.getResponse_msg());
                }
            }
        });
    }

    /**
     * 申请接单
     */
    private void applyJob() {
        // Tapping before the detail has loaded does nothing, because the job ID and the summary
        // passed on after success both come from jobDetail.
        if (jobDetail == null) return;
        Map<String, Object> mData = new HashMap<>();
        mData.put("request_id", "user_applyjob");
        mData.put("UserId", UserUtil.GetUserId(this));
        mData.put("token", UserUtil.GetToken(this));
        mData.put("JobId", jobDetail.getJobId());
        String url = "https://api.jobboard.example/ApiService/ApiMain?userType=1";
        PostRequestData(url, UserUtil.ToJsonString(mData), this, true, false, new ResultCallBack() {
            @Override
            public void onSuccess(String result) {
                ResponseInfoModel responseInfoModel = GsonImpl.get().toObject(result, ResponseInfoModel.class);
                if (responseInfoModel.getResponse_id() == 1) {
                    showSuccess(OddJobsDetailActivity.this, responseInfoModel.getResponse_msg());
                    // The Handler uses the looper of the thread running this callback. It waits
                    // 2000 ms so the success message stays visible before the success screen
                    // opens.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            //接单成功
                            Bundle bundle = new Bundle();
                            bundle.putString("jobTitle", jobDetail.getJobTitle());
                            bundle.putString("beginTime", jobDetail.getBeginTime());
                            bundle.putString("endTime", jobDetail.getEndTime());
                            bundle.putString("workTime", jobDetail.getWorkTime());
                            // Rebuilds the same unseparated address as the detail screen. The
                            // activity then finishes, so going back from the success screen skips
                            // this page.
                            bundle.putString("address", UserUtil.NoEmptyString(jobDetail.getProvinceName()) + UserUtil.NoEmptyString(jobDetail.getCityName()) + UserUtil.NoEmptyString(jobDetail.getAreaName()) + UserUtil.NoEmptyString(jobDetail.getJobAddress()));
                            startActivity(ReceiveSucceedActivity.class, bundle);
                            finish();
                        }
                    }, 2000);
                } else {
                    showError(OddJobsDetailActivity.this, responseInfoModel.getResponse_msg());
                }
            }
        });
    }

    /**
     * 大图显示
     */
    private void bigImageShow(ImageView imageView, int position) {
        // Opens a full-screen viewer over imgList at the tapped position, loading pictures through
        // ImageLoader.
        new XPopup.Builder(this)
                .asImageViewer(imageView, position, imgList, new OnSrcViewUpdateListener() {
                    @Override
                    public void onSrcViewUpdate(ImageViewerPopupView popupView, int position) {
                        // Whatever picture the user swipes to, the viewer's source view is set
                        // back to the originally tapped ImageView, so closing always animates back
                        // to that cell.
                        popupView.updateSrcView(imageView);
                    }
                }, new ImageLoader())
                .show();
    }

    private void setBottomSheet() {
        boolean hasInstall = false;
        final QMUIBottomSheet.BottomGridSheetBuilder builder = new QMUIBottomSheet.BottomGridSheetBuilder(this);
        //判断是否安装高德地图
        if (UserUtil.isAvilible(OddJobsDetailActivity.this, "com.autonavi.minimap")) {
            builder.addItem(R.mipmap.ic_gaode, "高德地图", 0, QMUIBottomSheet.BottomGridSheetBuilder.FIRST_LINE);
            hasInstall = true;
        } else {
            //判断是否安装百度地图
            if (UserUtil.isAvilible(OddJobsDetailActivity.this, "com.baidu.BaiduMap")) {
                builder.addItem(R.mipmap.ic_baidu, "百度地图", 1, QMUIBottomSheet.BottomGridSheetBuilder.FIRST_LINE);
                hasInstall = true;
            }
        }
        if (!hasInstall) {
            showError(OddJobsDetailActivity.this, "未检查到第三方地图软件，请先安装");
        } else {
            //显示
            builder.setOnSheetItemClickListener(new QMUIBottomSheet.BottomGridSheetBuilder.OnSheetItemClickListener() {
                @Override
                public void onClick(QMUIBottomSheet dialog, View itemView) {
                    dialog.dismiss();
                    int tag = (int) itemView.getTag();
                    switch (tag) {
                        case 0:
                            try {
                                String action = "android.intent.action.VIEW";
                                String data = "androidamap://keywordNavi?sourceApplication="
                                        + "softname" + "&keyword="
                                        + mTextAddress.getText().toString()
                                        + " &style=2";
                                String packageName = "com.autonavi.minimap";
                                Intent amapIntent = new Intent(action, Uri.parse(data));
                                amapIntent.setPackage(packageName);
                                startActivity(amapIntent);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            break;
                        case 1:
                            try {
                                Intent baiduMapIntent = new Intent();
                                baiduMapIntent.setData(Uri.parse("baidumap://map/geocoder?src=openApiDemo&address=" + mTextAddress.getText().toString()));
                                startActivity(baiduMapIntent);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            break;
                    }
                }
            }).build().show();
        }
    }
}
