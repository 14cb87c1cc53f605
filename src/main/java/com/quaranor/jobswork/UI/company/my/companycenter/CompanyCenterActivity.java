/*
 * Shows a company's profile page: on start it reads the viewed user's id from the intent extras,
 * posts a get_com_orderinfo request, and on a successful reply fills the header counts, the
 * collapsible basic-info section and the list of published jobs. The field favoriteId carries the
 * favorite state between the load, the collect button and the add and cancel requests. Zero means
 * not favorited, so a tap adds a favorite; any other value is sent back to cancel it. The empty
 * view's retry runs the same load again.
 */
package com.quaranor.jobswork.UI.company.my.companycenter;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.RegexUtils;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.quaranor.jobswork.Abstract.ResultCallBack;
import com.quaranor.jobswork.Adapter.CompanyPubJobListAdapter;
import com.quaranor.jobswork.Interface.EmptyAgainRequestDataInterface;
import com.quaranor.jobswork.Model.CompanyInfoOrderModel;
import com.quaranor.jobswork.Model.FavoriteResultModel;
import com.quaranor.jobswork.Model.ResponseInfoModel;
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

public class CompanyCenterActivity extends BaseActivity {
    @BindView(R.id.mQMUIRadiusImage)
    QMUIRadiusImageView mQMUIRadiusImage;
    @BindView(R.id.mText_name)
    TextView mTextName;
    @BindView(R.id.mImage_collect)
    ImageView mImageCollect;
    @BindView(R.id.mText_collect)
    TextView mTextCollect;
    @BindView(R.id.mLinear_collect)
    LinearLayout mLinearCollect;
    @BindView(R.id.mLinearHeader)
    LinearLayout mLinearHeader;
    @BindView(R.id.mText_issueRecord)
    TextView mTextIssueRecord;
    @BindView(R.id.mText_historyHire)
    TextView mTextHistoryHire;
    @BindView(R.id.mImageBack)
    ImageView mImageBack;
    @BindView(R.id.mText_basicInfo)
    TextView mTextBasicInfo;
    @BindView(R.id.mImage_basicInfo)
    ImageView mImageBasicInfo;
    @BindView(R.id.mLinear_basicInfo)
    LinearLayout mLinearBasicInfo;
    @BindView(R.id.mTextCompanyNature)
    TextView mTextCompanyNature;
    @BindView(R.id.mTextCompanyTrade)
    TextView mTextCompanyTrade;
    @BindView(R.id.mTextCompanyIntroduction)
    TextView mTextCompanyIntroduction;
    @BindView(R.id.mTextCompanyLinkMan)
    TextView mTextCompanyLinkMan;
    @BindView(R.id.mTextCompanyPhone)
    TextView mTextCompanyPhone;
    @BindView(R.id.mTextCompanyEmail)
    TextView mTextCompanyEmail;
    @BindView(R.id.mLinear_basicInfoContent)
    LinearLayout mLinearBasicInfoContent;
    @BindView(R.id.mTextSendOrder)
    TextView mTextSendOrder;
    @BindView(R.id.mRecycle_pubJobList)
    RecyclerView mRecyclePubJobList;
    @BindView(R.id.emptyView)
    QMUIEmptyView emptyView;
    private CompanyInfoOrderModel companyInfoOrderModel;
    /**
     * Id of the profile being viewed, read from the "UserId" extra and sent as AvatarUserId; stays
     * 0 when the intent has no extras.
     */
    private int userId = 0;
    /**
     * 0 means not favorited; it is set from the load reply and from favorite_add's reply, and
     * reset to 0 after a successful cancel.
     */
    private int favoriteId = 0;//收藏ID
    private BaseQuickAdapter pubAdapter;
    /**
     * Holds the job list from the last successful load; null until bindData runs.
     */
    private List<CompanyInfoOrderModel.PubJobListBean> pubJobList = null;
    @Override
    protected int bindLayout() {
        return R.layout.activity_company_center;
    }


    @Override
    protected void initEmptyManage() {
        // A retry from the empty view reissues the full page load, not just the job list.
        initEmpty(emptyView,new EmptyAgainRequestDataInterface(){
            @Override
            public void AgainRequest() {
                getUserOrderinfo();
            }
        });
    }
    @Override
    public void initView() {
        mRecyclePubJobList.setLayoutManager(new LinearLayoutManager(this));
        mRecyclePubJobList.setHasFixedSize(true);
        // Two-unit dividers in the home background colour separate the job rows.
        mRecyclePubJobList.addItemDecoration(new ItemDivider().setDividerWith(2).setDividerColor(getResources().getColor(R.color.home_bg)));
        pubAdapter = new CompanyPubJobListAdapter(R.layout.item_personal_center);
        pubAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        mRecyclePubJobList.setAdapter(pubAdapter);
    }

    @Override
    public void initData() {
        // Extras can be absent, so userId keeps its default of 0 in that case.
        Bundle arguments = getIntent().getExtras();
        if(arguments!=null){
            userId = arguments.getInt("UserId",0);
        }
        getUserOrderinfo();
    }

    /**
     * 获取公司信息和发单记录
     */
    private void getUserOrderinfo(){
        Map<String,Object> map = new HashMap<>();
        map.put("request_id","get_com_orderinfo");
        // A guest sends UserId 0 and an empty token, so the page loads without login; the viewer's
        // own id is kept apart from AvatarUserId, the company being viewed.
        map.put("UserId",UserUtil.GetIsLogin(this)?UserUtil.GetUserId(this):0);
        map.put("token",UserUtil.GetIsLogin(this)?UserUtil.GetToken(this):"");
        map.put("AvatarUserId",userId);
        PostRequestData("https://api.jobboard.example/ApiService/ApiMain?userType=1",UserUtil.ToJsonString(map), this, true, true, new ResultCallBack() {
            @Override
            public void onSuccess(String result) {
                companyInfoOrderModel = GsonImpl.get().toObject(result,CompanyInfoOrderModel.class);
                // Response_id 1 means success; any other value shows the server's message and
                // leaves every view as it was.
                if(companyInfoOrderModel.getResponse_id()==1){
                    bindData();
                }else {
                    showError(CompanyCenterActivity.this,companyInfoOrderModel.getResponse_msg());
                }

            }
        });
    }
    /**
     * Copies the loaded model into the views; the null check stops a call before any load from
     * touching the views.
     */
    private void bindData(){
        if (companyInfoOrderModel != null) {
            //将返回的公司数据显示到页面
            CompanyInfoOrderModel.ComInfoBean comInfo = companyInfoOrderModel.getComInfo();
            pubJobList = companyInfoOrderModel.getPubJobList();
            int employeeNum = companyInfoOrderModel.getEmployeeNum();
            int pubNum = companyInfoOrderModel.getPubNum();
            // The collect icon follows the server's favorite id: 0 gives the plain icon, any other
            // value the highlighted one.
            favoriteId = companyInfoOrderModel.getFavoriteId();
            collectImageChange(favoriteId);
            // Glide runs only when the logo path, passed through NoEmptyString, is non-empty; the
            // relative path is prefixed with the API host.
            if(!UserUtil.NoEmptyString(comInfo.getCompanyLogo()).isEmpty()){
                Glide.with(this)
                        .load("https://api.jobboard.example" + comInfo.getCompanyLogo())
                        .apply(UserUtil.GetOptions(R.drawable.shape_company_logo))
                        .into(mQMUIRadiusImage);
            }
            mTextIssueRecord.setText(UserUtil.NoEmptyString(String.valueOf(pubNum)));
            mTextHistoryHire.setText(UserUtil.NoEmptyString(String.valueOf(employeeNum)));
            mTextCompanyNature.setText(UserUtil.NoEmptyString(comInfo.getPropertyName()));
            mTextCompanyTrade.setText(UserUtil.NoEmptyString(comInfo.getIndustryName()));
            mTextCompanyIntroduction.setText(UserUtil.NoEmptyString(comInfo.getCompanyIntro()));
            mTextCompanyLinkMan.setText(UserUtil.NoEmptyString(comInfo.getLinkMan()));
            // A phone that passes RegexUtils.isMobileSimple is shown through
            // PhoneNumberFourCenter; any other value is shown as received.
            mTextCompanyPhone.setText(RegexUtils.isMobileSimple(UserUtil.NoEmptyString(comInfo.getLinkPhone()))?
                    UserUtil.PhoneNumberFourCenter(comInfo.getLinkPhone()):comInfo.getLinkPhone());
            mTextCompanyEmail.setText(UserUtil.NoEmptyString(comInfo.getEmail()));

            // With three jobs the label ends in (3) and the adapter gets the list; a null or empty
            // list gives (0) and the no-data empty view, and the adapter is not touched.
            if(pubJobList!=null && pubJobList.size()>0){
                mTextSendOrder.setText("发单记录("+pubJobList.size()+")");
                pubAdapter.setNewData(pubJobList);
            }else {
                mTextSendOrder.setText("发单记录("+0+")");
                showNoDataEmpty();
            }
        }
    }


    /**
     * One handler serves the three clickable views; the view id picks the branch.
     */
    @OnClick({R.id.mImageBack, R.id.mLinear_basicInfo, R.id.mLinear_collect})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.mImageBack:
                finish();
                break;
            case R.id.mLinear_basicInfo:
                // Toggle: visible content collapses and the down arrow is shown, hidden content
                // expands with the up arrow.
                if(mLinearBasicInfoContent.getVisibility()==View.VISIBLE){
                    mLinearBasicInfoContent.setVisibility(View.GONE);
                    mImageBasicInfo.setImageResource(R.mipmap.ic_my_center_down);
                }else {
                    mLinearBasicInfoContent.setVisibility(View.VISIBLE);
                    mImageBasicInfo.setImageResource(R.mipmap.ic_my_center_up);
                }
                break;
            case R.id.mLinear_collect:
                // A zero favoriteId means no favorite exists yet, so the tap adds one; otherwise
                // the stored id is cancelled.
                if(favoriteId==0){
                    FavoriteAdd();
                }else {
                    FavoriteCancel();
                }

                break;
        }
    }



    /**
     * 收藏
     */
    private void FavoriteAdd(){
        Map<String,Object> map = new HashMap<>();
        map.put("request_id","favorite_add");
        map.put("UserId",UserUtil.GetUserId(this));
        map.put("token",UserUtil.GetToken(this));
        Map<String,Object> infoMap = new HashMap<>();
        infoMap.put("FavoriteType","3");//3 ：公司
        // ObjectId is the company id from the loaded model, or 0 when no page data has loaded.
        infoMap.put("ObjectId",companyInfoOrderModel!=null?companyInfoOrderModel.getComInfo().getCompanyId():0);
        map.put("FavoriteInfo",infoMap);
        PostRequestData("https://api.jobboard.example/ApiService/ApiMain?userType=1",UserUtil.ToJsonString(map), this, true, false, new ResultCallBack() {
            @Override
            public void onSuccess(String result) {
                FavoriteResultModel responseInfoModel = GsonImpl.get().toObject(result,FavoriteResultModel.class);
                if(responseInfoModel.getResponse_id()==1){
                    showSuccess(CompanyCenterActivity.this,responseInfoModel.getResponse_msg());
                    // The icon is set to the favorited state, then favoriteId is stored from the
                    // server's reply, and a later tap cancels this id.
                    collectImageChange(1);
                    favoriteId = responseInfoModel.getFavoriteId();
                }else {
                    showError(CompanyCenterActivity.this,responseInfoModel.getResponse_msg());
                }
            }
        });
    }

    /**
     * 收藏取消
     *
     */
    private void FavoriteCancel(){
        Map<String,Object> map = new HashMap<>();
        map.put("request_id","favorite_cancel");
        map.put("UserId",UserUtil.GetUserId(this));
        map.put("token",UserUtil.GetToken(this));
        // The single stored favorite id is sent under the plural key FavoriteIds.
        map.put("FavoriteIds",favoriteId);
        PostRequestData("https://api.jobboard.example/ApiService/ApiMain?userType=1",UserUtil.ToJsonString(map), this, true, false, new ResultCallBack() {
            @Override
            public void onSuccess(String result) {
                ResponseInfoModel responseInfoModel = GsonImpl.get().toObject(result,ResponseInfoModel.class);
                if(responseInfoModel.getResponse_id()==1){
                    showSuccess(CompanyCenterActivity.this,responseInfoModel.getResponse_msg());
                    // On success the icon returns to the plain state and favoriteId goes back to
                    // 0, so the next tap adds again.
                    collectImageChange(0);
                    favoriteId = 0;
                }else {
                    showError(CompanyCenterActivity.this,responseInfoModel.getResponse_msg());
                }
            }
        });
    }

    /**
     * 设置收藏图标
     */
    private void collectImageChange(int type){
        if(type==0){
            mImageCollect.setImageResource(R.mipmap.ic_shoucang);
            mTextCollect.setTextColor(ContextCompat.getColor(this,R.color.gray_5));
        }else {
            mImageCollect.setImageResource(R.mipmap.ic_shoucang_);
            mTextCollect.setTextColor(ContextCompat.getColor(this,R.color.my_collect_yellow_text));
        }
    }

}
