/*
 * Shows another user's profile page. On start it reads the viewed user's id from the launching
 * Intent and posts a "get_user_orderinfo" request. bindData then fills the header counts, a
 * collapsible details panel and two lists (take-order records and published-job records) from the
 * parsed UserInfoOrderModel. The two RecyclerViews share one screen area: the radio tabs choose
 * which one is visible and whether the empty view shows, based on the lists kept from the last
 * bind. favoriteId carries the favorite state between calls, and the collect button sends either
 * an add or a cancel request, each of which updates the icon and favoriteId only when the response
 * id is 1.
 */
package com.quaranor.jobswork.UI.personal.my.information;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.quaranor.jobswork.Abstract.ResultCallBack;
import com.quaranor.jobswork.Adapter.PubJobListAdapter;
import com.quaranor.jobswork.Adapter.TakeOrderListAdapter;
import com.quaranor.jobswork.Model.FavoriteResultModel;
import com.quaranor.jobswork.Model.ResponseInfoModel;
import com.quaranor.jobswork.Model.UserInfoOrderModel;
import com.quaranor.jobswork.R;
import com.quaranor.jobswork.UI.base.BaseActivity;
import com.quaranor.jobswork.Uitls.ItemDivider;
import com.quaranor.jobswork.Uitls.UserUtil;
import com.quaranor.jobswork.Uitls.gson.GsonImpl;
import com.qmuiteam.qmui.widget.QMUIEmptyView;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * description:个人中心
 */

public class PersonalCenterActivity extends BaseActivity {

    @BindView(R.id.mQMUIRadiusImage)
    QMUIRadiusImageView mQMUIRadiusImage;
    @BindView(R.id.mText_name)
    TextView mTextName;
    @BindView(R.id.mText_collect)
    TextView mTextCollect;
    @BindView(R.id.mText_issueRecord)
    TextView mTextIssueRecord;
    @BindView(R.id.mText_historyHire)
    TextView mTextHistoryHire;
    @BindView(R.id.mText_basicInfo)
    TextView mTextBasicInfo;
    @BindView(R.id.mRadio_rank)
    RadioButton mRadioRank;
    @BindView(R.id.mRadio_new)
    RadioButton mRadioNew;
    @BindView(R.id.mRadio_type)
    RadioGroup mRadioType;
    @BindView(R.id.mRecycle_jobList)
    RecyclerView mRecycleJobList;
    @BindView(R.id.mLinear_basicInfo)
    LinearLayout mLinearBasicInfo;
    @BindView(R.id.mImage_basicInfo)
    ImageView mImageBasicInfo;
    @BindView(R.id.mLinear_basicInfoContent)
    LinearLayout mLinearBasicInfoContent;
    @BindView(R.id.mTextNickName)
    TextView mTextNickName;
    @BindView(R.id.mTextRealName)
    TextView mTextRealName;
    @BindView(R.id.mTextIdentity)
    TextView mTextIdentity;
    @BindView(R.id.mTextHeight)
    TextView mTextHeight;
    @BindView(R.id.mTextWeight)
    TextView mTextWeight;
    @BindView(R.id.mTextAddress)
    TextView mTextAddress;
    @BindView(R.id.mTextEmail)
    TextView mTextEmail;
    @BindView(R.id.emptyView)
    QMUIEmptyView emptyView;
    @BindView(R.id.mRecycle_pubJobList)
    RecyclerView mRecyclePubJobList;
    @BindView(R.id.mLinear_collect)
    LinearLayout mLinearCollect;
    @BindView(R.id.mImage_collect)
    ImageView mImageCollect;
    /**
     * Adapter for the take-order list in mRecycleJobList; it receives takeOrderList in bindData.
     */
    private BaseQuickAdapter adapter;
    /**
     * Id of the user whose profile is shown, taken from the "UserId" extra. It stays 0 when the
     * Intent has no extras, and it is sent both as AvatarUserId and as the favorite's ObjectId.
     */
    private int userId=0;
    /**
     * Zero means the viewed user is not in the favorites. Any other value is the favorite id from
     * the server, which is sent back as FavoriteIds when canceling.
     */
    private int favoriteId=0;
    private UserInfoOrderModel userInfoOrderModel;
    /**
     * Adapter for published jobs in mRecyclePubJobList.
     */
    private BaseQuickAdapter pubAdapter;
    /**
     * Both lists stay null until the first successful response; the tab handlers treat null like
     * an empty list.
     */
    private List<UserInfoOrderModel.PubJobListBean> pubJobList=null;
    private List<UserInfoOrderModel.TakeOrderListBean> takeOrderList=null;
    @Override
    protected int bindLayout() {
        return R.layout.activity_personal_center;
    }

    /**
     * Sets up both lists the same way (vertical layout, 2-wide divider in home_bg color, fade-in
     * item animation) before any data arrives, so bindData only has to hand lists to the adapters.
     */
    @Override
    public void initView() {
        mRecycleJobList.setLayoutManager(new LinearLayoutManager(this));
        mRecycleJobList.setHasFixedSize(true);
        mRecycleJobList.addItemDecoration(new ItemDivider().setDividerWith(2).setDividerColor(getResources().getColor(R.color.home_bg)));
        adapter = new TakeOrderListAdapter(R.layout.item_personal_center);
        adapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        mRecycleJobList.setAdapter(adapter);

        mRecyclePubJobList.setLayoutManager(new LinearLayoutManager(this));
        mRecyclePubJobList.setHasFixedSize(true);
        mRecyclePubJobList.addItemDecoration(new ItemDivider().setDividerWith(2).setDividerColor(getResources().getColor(R.color.home_bg)));
        pubAdapter = new PubJobListAdapter(R.layout.item_personal_center);
        pubAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        mRecyclePubJobList.setAdapter(pubAdapter);
    }

    @Override
    protected void initEmptyManage() {
        // The retry action on the empty view reruns the whole profile request.
        initEmpty(emptyView, () -> getUserOrderinfo());
    }

    @Override
    public void initData() {
        Bundle bundle=getIntent().getExtras();
        if (bundle != null) {
            userId=bundle.getInt("UserId",0);
        }
        // Runs after userId is read so the request carries the right AvatarUserId.
        getUserOrderinfo();
    }



    @OnClick({R.id.mLinear_collect, R.id.mLinear_basicInfo ,R.id.mRadio_rank, R.id.mRadio_new,R.id.mImageBack})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.mImageBack:
                finish();
                break;
            case R.id.mLinear_basicInfo:
                // Toggles the details panel and flips the arrow to match: a visible panel goes
                // gone with the down arrow, otherwise it becomes visible with the up arrow.
                if (mLinearBasicInfoContent.getVisibility() == View.VISIBLE) {

                    mLinearBasicInfoContent.setVisibility(View.GONE);
                    mImageBasicInfo.setImageResource(R.mipmap.ic_my_center_down);
                } else {
                    mLinearBasicInfoContent.setVisibility(View.VISIBLE);
                    mImageBasicInfo.setImageResource(R.mipmap.ic_my_center_up);
                }

                break;
            case R.id.mLinear_collect:
                // Chooses the request from favoriteId, not from the icon, so the button adds when
                // favoriteId is 0 and cancels otherwise.
                if(favoriteId==0){
                    FavoriteAdd();
                }else{
                    FavoriteCancel();
                }

                break;
            case R.id.mRadio_new:
                // Each tab shows the empty view when its own list is null or empty, then makes its
                // own RecyclerView the only visible one.
                if(pubJobList!=null&&pubJobList.size()>0){
                    hindEmpty();
                }else{
                    showNoDataEmpty();
                }
                mRecycleJobList.setVisibility(View.GONE);
                mRecyclePubJobList.setVisibility(View.VISIBLE);
                break;
            case R.id.mRadio_rank:
                if(takeOrderList!=null&&takeOrderList.size()>0){
                    hindEmpty();
                }else{
                    showNoDataEmpty();
                }
                mRecycleJobList.setVisibility(View.VISIBLE);
                mRecyclePubJobList.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }
    private void getUserOrderinfo(){
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("request_id", "get_user_orderinfo");
        // A guest sends UserId 0 and an empty token; the viewed profile is still named through
        // AvatarUserId.
        map.put("UserId", UserUtil.GetIsLogin(this) ? UserUtil.GetUserId(this) : 0);
        map.put("token", UserUtil.GetIsLogin(this) ? UserUtil.GetToken(this) : "");
        map.put("AvatarUserId", userId);
        PostRequestData("https://api.jobservice.example/ApiService/ApiMain?userType=1", UserUtil.ToJsonString(map), this, true, true, new ResultCallBack() {
            @Override
            public void onSuccess(String result) {
                userInfoOrderModel = GsonImpl.get().toObject(result, UserInfoOrderModel.class);
                // Only response id 1 counts as success; any other id leaves the screen as it was
                // and shows the server message as a toast.
                if (userInfoOrderModel.getResponse_id() == 1) {
                    bindData();
                }else{
                    showToast(PersonalCenterActivity.this,userInfoOrderModel.getResponse_msg());
                }
            }
        });
    }
    /**
     * Copies the response into fields and views; each text field falls back to "无" when
     * UserUtil.NoEmptyString of its value is empty. The lists are kept in fields so the tab
     * handlers can decide on the empty view later without another request.
     */
    private void bindData(){
        if(userInfoOrderModel!=null){
            int employeeNum=userInfoOrderModel.getEmployeeNum();
            int pubNum=userInfoOrderModel.getPubNum();
            favoriteId=userInfoOrderModel.getFavoriteId();
            // Paints the collect button from the server state: 0 gives the gray icon, any other id
            // gives the highlighted one.
            collectImageChange(favoriteId);
            pubJobList=userInfoOrderModel.getPubJobList();
            takeOrderList=userInfoOrderModel.getTakeOrderList();
            UserInfoOrderModel.UserInfoBean userInfoBean=userInfoOrderModel.getUserInfo();
            // The avatar is loaded only when a path is present, by appending that path to the
            // fixed host; otherwise the view keeps what it already shows.
            if(!UserUtil.NoEmptyString(userInfoBean.getAvatar()).isEmpty()){
                Glide.with(this)
                        .load("http://api.jobservice.example" + userInfoBean.getAvatar())
                        .apply(UserUtil.GetOptions(R.mipmap.touxiang))
                        .into(mQMUIRadiusImage);
            }
            mTextIssueRecord.setText(String.valueOf(pubNum));
            mTextHistoryHire.setText(String.valueOf(employeeNum));
            mTextName.setText(UserUtil.NoEmptyString(userInfoBean.getUserAlias()).isEmpty()?"无":userInfoBean.getUserAlias());
            mTextNickName.setText(UserUtil.NoEmptyString(userInfoBean.getUserAlias()).isEmpty()?"无":userInfoBean.getUserAlias());
            // Masks the last character of the real name, so "ABC" becomes "AB*"; a one-character
            // name is shown unchanged.
            mTextRealName.setText(UserUtil.NoEmptyString(userInfoBean.getRealName()).isEmpty()?"无":(userInfoBean.getRealName().length()>1?userInfoBean.getRealName().substring(0,userInfoBean.getRealName().length()-1)+"*":userInfoBean.getRealName()));
            mTextIdentity.setText(UserUtil.NoEmptyString(userInfoBean.getPostName()).isEmpty()?"无":userInfoBean.getPostName());
            mTextHeight.setText(String.valueOf(userInfoBean.getHeight()).isEmpty()?"无":String.valueOf(userInfoBean.getHeight()));
            mTextWeight.setText("");
            mTextAddress.setText(UserUtil.NoEmptyString(userInfoBean.getAddress()).isEmpty()?"无":userInfoBean.getAddress());
            mTextEmail.setText(UserUtil.NoEmptyString(userInfoBean.getEmail()).isEmpty()?"无":userInfoBean.getEmail());
            // Tab labels carry the list size, so three take-order entries give "接单记录(3)". Only an
            // empty take-order list shows the empty view here; an empty published list leaves the
            // empty view as it is.
            if(takeOrderList!=null&&takeOrderList.size()>0){
                mRadioRank.setText("接单记录"+"("+takeOrderList.size()+")");
                adapter.setNewData(takeOrderList);
            }else{
                mRadioRank.setText("接单记录"+"(0)");
                showNoDataEmpty();
            }
            if(pubJobList!=null&&pubJobList.size()>0){
                mRadioNew.setText("发单记录"+"("+pubJobList.size()+")");
                pubAdapter.setNewData(pubJobList);
            }else{
                mRadioNew.setText("发单记录"+"(0)");
            }

        }
    }
    /**
     * Sends FavoriteType "1" with the viewed user as ObjectId. On success it highlights the icon
     * and keeps the returned favorite id, so the next click cancels that record.
     */
    private void FavoriteAdd(){
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("request_id", "favorite_add");
        map.put("UserId", UserUtil.GetUserId(this));
        map.put("token", UserUtil.GetToken(this));
        Map<String, Object> child = new HashMap<String, Object>();
        child.put("FavoriteType", "1");
        child.put("ObjectId", userId);
        map.put("FavoriteInfo", child);
        PostRequestData("https://api.jobservice.example/ApiService/ApiMain?userType=1", UserUtil.ToJsonString(map), this, true, false, new ResultCallBack() {
            @Override
            public void onSuccess(String result) {
                FavoriteResultModel model = GsonImpl.get().toObject(result, FavoriteResultModel.class);
                showToast(PersonalCenterActivity.this,model.getResponse_msg());
                if (model.getResponse_id() == 1) {
                    collectImageChange(1);
                    favoriteId=model.getFavoriteId();
                }
            }
        });
    }
    /**
     * Cancels the stored favorite by its id. On success it resets the icon and sets favoriteId to
     * 0 so the next click adds again; on failure both stay as they were.
     */
    private void FavoriteCancel(){
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("request_id", "favorite_cancel");
        map.put("UserId", UserUtil.GetUserId(this));
        map.put("token", UserUtil.GetToken(this));
        map.put("FavoriteIds", favoriteId);
        PostRequestData("https://api.jobservice.example/ApiService/ApiMain?userType=1", UserUtil.ToJsonString(map), this, true, false, new ResultCallBack() {
            @Override
            public void onSuccess(String result) {
                ResponseInfoModel model=GsonImpl.get().toObject(result, ResponseInfoModel.class);
                showToast(PersonalCenterActivity.this,model.getResponse_msg());
                if (model.getResponse_id() == 1) {
                    collectImageChange(0);
                    favoriteId=0;
                }
            }
        });
    }
    /**
     * Type 0 shows the plain icon with gray_5 text; every other value shows the alternate icon
     * with my_collect_yellow_text.
     */
    private void collectImageChange(int type){
        if(type==0){
            mImageCollect.setImageResource(R.mipmap.ic_shoucang);
            mTextCollect.setTextColor(ContextCompat.getColor(this, R.color.gray_5));
        }else{
            mImageCollect.setImageResource(R.mipmap.ic_shoucang_);
            mTextCollect.setTextColor(ContextCompat.getColor(this, R.color.my_collect_yellow_text));
        }
    }
}
