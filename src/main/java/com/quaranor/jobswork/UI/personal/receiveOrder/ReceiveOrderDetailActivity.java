/*
 * Shows the detail of one received job application or order and lets the viewer accept or reject a
 * pending application. initData reads the intent extras, and whichever of userJobId or signoutId
 * is nonzero picks a loader. Each loader posts a JSON body through PostRequestData and, when
 * response_id is 1, fills the bound views and stores the parsed bean and phone number.
 * onViewClicked reads those stored fields, so avatar, call and audit clicks only act after a load
 * has succeeded. A successful audit shows a message, waits two seconds, then returns resultCode to
 * the caller and finishes.
 */
package com.quaranor.jobswork.UI.personal.receiveOrder;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.quaranor.jobswork.Abstract.ResultCallBack;
import com.quaranor.jobswork.Model.ApplyDetailModel;
import com.quaranor.jobswork.Model.OrderDetailModel;
import com.quaranor.jobswork.Model.ResponseInfoModel;
import com.quaranor.jobswork.R;
import com.quaranor.jobswork.UI.base.BaseActivity;
import com.quaranor.jobswork.UI.personal.my.information.PersonalCenterActivity;
import com.quaranor.jobswork.Uitls.DialogUtils;
import com.quaranor.jobswork.Uitls.UserUtil;
import com.quaranor.jobswork.Uitls.gson.GsonImpl;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;
import com.qmuiteam.qmui.widget.QMUITopBar;

import java.util.HashMap;
import java.util.Map;

public class ReceiveOrderDetailActivity extends BaseActivity {

    /**
     * State icon; only GetApplyDetail changes it, and only when receiveOrder is nonzero and the
     * job status is 0, 1 or 4.
     */
    @BindView(R.id.mImage_stateType)
    ImageView mImageStateType;
    @BindView(R.id.mText_stateType)
    TextView mTextStateType;
    /**
     * Holds the two action buttons mTextType1 and mTextType2; hidden in every apply-flow case
     * except receiveOrder 0 with job status 0, and never touched by the order flow.
     */
    @BindView(R.id.mLinear_dealOrder)
    LinearLayout mLinearDealOrder;
    /**
     * Sends JobStatus 2 to AuditUserJob when clicked.
     */
    @BindView(R.id.mText_type1)
    TextView mTextType1;
    /**
     * Sends JobStatus 1 to AuditUserJob when clicked.
     */
    @BindView(R.id.mText_type2)
    TextView mTextType2;
    @BindView(R.id.mLinear_header)
    LinearLayout mLinearHeader;
    @BindView(R.id.mText_project)
    TextView mTextProject;
    @BindView(R.id.mText_price)
    TextView mTextPrice;
    @BindView(R.id.mText_orderNumber)
    TextView mTextOrderNumber;
    /**
     * Hidden by both loaders once their response succeeds.
     */
    @BindView(R.id.mText_integrity)
    TextView mTextIntegrity;
    @BindView(R.id.mText_hintContent)
    TextView mTextHintContent;
    @BindView(R.id.mView_line)
    View mViewLine;
    @BindView(R.id.mQMUIRadiusImage)
    QMUIRadiusImageView mQMUIRadiusImage;
    @BindView(R.id.mText_companyName)
    TextView mTextCompanyName;
    @BindView(R.id.mText_callPhone)
    TextView mTextCallPhone;
    @BindView(R.id.mText_orderPrice)
    TextView mTextOrderPrice;
    @BindView(R.id.mText_serviceMoney)
    TextView mTextServiceMoney;
    @BindView(R.id.mText_amountReceived)
    TextView mTextAmountReceived;
    /**
     * Hidden in the apply flow; the order flow leaves it as the layout defines it.
     */
    @BindView(R.id.mLinear_ContentDetail)
    LinearLayout mLinearContentDetail;
    @BindView(R.id.mImage_numAndAddress)
    ImageView mImageNumAndAddress;
    @BindView(R.id.mText_numAndAddress)
    TextView mTextNumAndAddress;
    @BindView(R.id.mText_Num)
    TextView mTextNum;
    @BindView(R.id.mText_workAddress)
    TextView mTextWorkAddress;
    @BindView(R.id.mText_workTime)
    TextView mTextWorkTime;
    @BindView(R.id.mText_volumeNum)
    TextView mTextVolumeNum;
    @BindView(R.id.topbar)
    QMUITopBar topbar;
    @BindView(R.id.mText_createTime)
    TextView mTextCreateTime;
    @BindView(R.id.mText_workType)
    TextView mTextWorkType;


    private int userJobId = 0;//用户职位ID
    /**
     * Extra that decides the mode of the apply flow: 0 lets the viewer act on a pending
     * application, any other value hides the buttons and shows a status header instead.
     */
    private int receiveOrder = 0;
    /**
     * When nonzero and userJobId is 0, the order detail is loaded instead of the application
     * detail.
     */
    private int signoutId = 0;
    private int status = -1;
    /**
     * Used as the header text in the order flow, since GetOrderDetail takes no status name from
     * its response.
     */
    private String statusName = "";
    /**
     * Null until GetApplyDetail succeeds; the click handler checks it, so the audit buttons do
     * nothing before then.
     */
    private ApplyDetailModel.ApplyDetailBean applyDetail = null;
    /**
     * Null until GetOrderDetail succeeds.
     */
    private OrderDetailModel.OrderDetailBean orderDetail = null;
    /**
     * Result code handed back by setResult after any successful audit or settle request.
     */
    private int resultCode = 301;
    /**
     * Filled from whichever detail loads; before that it is empty and the call dialog shows the
     * prompt with no number.
     */
    private String phone = "";


    @Override
    protected int bindLayout() {
        return R.layout.activity_receive_order_detail;
    }

    /**
     * The back button finishes without calling setResult, so the caller receives Android's default
     * RESULT_CANCELED.
     */
    @Override
    public void initTopBar() {
        topbar.setBackgroundColor(getResources().getColor(R.color.toolbar_color));
        topbar.setTitle(getResources().getString(R.string.receive_order_detail));
        topbar.addLeftImageButton(R.mipmap.ic_back, R.id.top_bar_left_back)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
    }

    @Override
    public void initView() {
        ImmersionBar(R.color.toolbar_color);
    }

    @Override
    public void initData() {
        // With no extras, both IDs stay 0 and neither loader runs, leaving the views as the layout
        // defines them.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            userJobId = bundle.getInt("userJobId", 0);
            receiveOrder = bundle.getInt("receiveOrder", 0);
            signoutId = bundle.getInt("signoutId", 0);
            status = bundle.getInt("status", -1);
            statusName = bundle.getString("statusName", "");
        }

        // Exactly one ID must be nonzero: for example userJobId 12 with signoutId 0 loads the
        // application; both nonzero or both zero loads nothing.
        if (signoutId == 0 && userJobId != 0) {//只有UserJobId(用户职位id)
            GetApplyDetail();
        } else if (userJobId == 0 && signoutId != 0) {
            GetOrderDetail();
        }

    }


    /**
     * Handles the avatar, phone and both action-button clicks through one ButterKnife handler.
     */
    @OnClick({R.id.mQMUIRadiusImage, R.id.mText_callPhone, R.id.mText_type1, R.id.mText_type2})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.mQMUIRadiusImage://进入个人信息
                // In the apply flow the publisher's user ID goes into the bundle as UserId;
                // otherwise the bundle stays empty.
                Bundle bundle = new Bundle();
                if (applyDetail != null) {
                    bundle.putInt("UserId", applyDetail.getPubUserId());
                } else if (orderDetail != null) {

                }
                startActivity(PersonalCenterActivity.class, bundle);
                break;
            case R.id.mText_callPhone:
                callPhone(phone);
                break;
            case R.id.mText_type1:
                if (applyDetail != null) {
                    // mTextType1 carries the first label set in GetApplyDetail and maps to status
                    // 2, matching the code list noted there.
                    AuditUserJob(applyDetail.getUserJobId(), 2);
                }
                break;
            case R.id.mText_type2:
                if (applyDetail != null) {
                    // mTextType2 carries the second label and maps to status 1.
                    AuditUserJob(applyDetail.getUserJobId(), 1);
                }
                break;
        }
    }

    /**
     * The call is placed only from the confirm action; cancelling on outside touch is disabled so
     * the dialog closes only through its actions.
     */
    private void callPhone(String phone) {
        DialogUtils.sureDialog(this, "提示", "确认拨打" + phone)
                .addAction("确定", (dialog, index) -> {
                    UserUtil.callPhone(phone);
                    dialog.dismiss();
                }).setCanceledOnTouchOutside(false).show();
    }

    /**
     * Loads the application detail keyed by UserJobId, sending the current user's ID and token;
     * the response is parsed with Gson and response_id 1 marks success.
     */
    private void GetApplyDetail() {
        Map<String, Object> map = new HashMap<>();
        map.put("request_id", "get_applydetail");
        map.put("UserId", UserUtil.GetUserId(this));
        map.put("token", UserUtil.GetToken(this));
        map.put("UserJobId", userJobId);
        String url = "https://api.service.example/ApiService/ApiMain?userType=1";
        PostRequestData(url, UserUtil.ToJsonString(map),
                this, true, false, new ResultCallBack() {
                    @Override
                    public void onSuccess(String result) {
                        ApplyDetailModel applyDetailModel = GsonImpl.get().toObject(result, ApplyDetailModel.class);
                        if (applyDetailModel.getResponse_id() == 1) {
                            applyDetail = applyDetailModel.getApplyDetail();
                            // Stored for the call button, which reads this field rather than the
                            // view text.
                            phone = applyDetail.getPhone();
                            mTextStateType.setText(applyDetail.getJobStatusName());
                            // The avatar path from the response is appended to the host, with the
                            // touxiang image given as the fallback option.
                            Glide.with(ReceiveOrderDetailActivity.this)
                                    .load("http://api.service.example" + applyDetail.getAvatar())
                                    .apply(UserUtil.GetOptions(R.mipmap.touxiang))
                                    .into(mQMUIRadiusImage);
                            mTextCompanyName.setText(applyDetail.getPubName());
                            mTextIntegrity.setVisibility(View.GONE);
                            mViewLine.setVisibility(View.GONE);
                            // Formats the completed-deal count, e.g. doneNum 5 becomes "成交5单".
                            mTextVolumeNum.setText("成交"+applyDetail.getDoneNum()+"单");
                            // Province, city, area and street are joined with no separators
                            // between them.
                            mTextWorkAddress.setText(applyDetail.getProvinceName()+applyDetail.getCityName()
                            +applyDetail.getAreaName()+applyDetail.getJobAddress());
                            mTextWorkTime.setText(applyDetail.getWorkTime());
                            mTextProject.setText(applyDetail.getJobTitle());
                            mTextPrice.setText(applyDetail.getJobPrice());
                            // The work-type label is hidden when the category name is empty once
                            // passed through NoEmptyString.
                            if(UserUtil.NoEmptyString(applyDetail.getJobCategoryName()).isEmpty()){
                                mTextWorkType.setVisibility(View.GONE);
                            }else {
                                mTextWorkType.setText(applyDetail.getJobCategoryName());
                            }
                            mTextCreateTime.setText("创建时间：" +applyDetail.getCreateTime());
                            // The order number row appears only when an order number is present;
                            // otherwise the row is hidden.
                            if(!UserUtil.NoEmptyString(applyDetail.getOrderNo()).isEmpty()){
                                mTextOrderNumber.setText("订单编号："+applyDetail.getOrderNo());
                            }else {
                                mTextOrderNumber.setVisibility(View.GONE);
                            }

                            // Both of these sections are hidden in the application flow.
                            mLinearContentDetail.setVisibility(View.GONE);
                            mTextHintContent.setVisibility(View.GONE);
                            int jobStatus = applyDetail.getJobStatus();//0 待确认 1 进行中 2 已拒绝 4 待签到
                            Log.d("chh","receiveOrder:"+receiveOrder);
                            // With receiveOrder 0, the buttons stay visible only for status 0;
                            // with any other receiveOrder, the buttons are hidden and status 0, 1
                            // or 4 picks an icon and header color, while other statuses keep the
                            // layout defaults.
                            if(receiveOrder ==0){
                                if(jobStatus ==0){
                                    mTextType1.setText("拒绝");
                                    mTextType2.setText("同意");
                                }else {
                                    mLinearDealOrder.setVisibility(View.GONE);
                                }
                            }else {
                                mLinearDealOrder.setVisibility(View.GONE);
                                if(jobStatus ==0){
                                    mImageStateType.setImageResource(R.mipmap.ic_wait);
                                    mLinearHeader.setBackgroundColor(ContextCompat.getColor(ReceiveOrderDetailActivity.this,R.color.head_item_1));
                                }else if(jobStatus ==1){
                                    mImageStateType.setImageResource(R.mipmap.ic_jinxingzh);
                                    mLinearHeader.setBackgroundColor(ContextCompat.getColor(ReceiveOrderDetailActivity.this,R.color.head_item_2));
                                }else if(jobStatus ==4){
                                    mImageStateType.setImageResource(R.mipmap.ic_wait_order);
                                    mLinearHeader.setBackgroundColor(ContextCompat.getColor(ReceiveOrderDetailActivity.this,R.color.head_item_3));
                                }
                            }

                        } else {
                            // On failure only the message is shown; the views and applyDetail keep
                            // their prior values.
                            showError(ReceiveOrderDetailActivity.this, applyDetailModel.getResponse_msg());
                        }
                    }
                });
    }

    /**
     * Loads an order keyed by SignoutId in the same way, but sets no address and leaves the
     * buttons and content section as the layout defines them.
     */
    private void GetOrderDetail() {
        Map<String, Object> map = new HashMap<>();
        map.put("request_id", "get_orderdetail");
        map.put("UserId", UserUtil.GetUserId(this));
        map.put("token", UserUtil.GetToken(this));
        map.put("SignoutId", signoutId);
        String url = "https://api.service.example/ApiService/ApiMain?userType=1";
        PostRequestData(url, UserUtil.ToJsonString(map),
                this, true, false, new ResultCallBack() {
                    @Override
                    public void onSuccess(String result) {
                        OrderDetailModel orderDetailModel = GsonImpl.get().toObject(result, OrderDetailModel.class);
                        if (orderDetailModel.getResponse_id() == 1) {
                            orderDetail = orderDetailModel.getOrderDetail();
                            phone = orderDetail.getPhone();

                            // The header text comes from the statusName extra, not from the
                            // response.
                            mTextStateType.setText(statusName);

                            Glide.with(ReceiveOrderDetailActivity.this)
                                    .load("http://api.service.example" + orderDetail.getAvatar())
                                    .apply(UserUtil.GetOptions(R.mipmap.touxiang))
                                    .into(mQMUIRadiusImage);
                            mTextCompanyName.setText(orderDetail.getPubName());
                            mTextIntegrity.setVisibility(View.GONE);
                            mViewLine.setVisibility(View.GONE);
                            mTextVolumeNum.setText("成交"+orderDetail.getDoneNum()+"单");
                            mTextWorkTime.setText(orderDetail.getWorkTime());
                            mTextProject.setText(orderDetail.getJobTitle());
                            mTextPrice.setText(orderDetail.getJobPrice());

                            // Unlike the apply flow, the category is set even when it is empty, so
                            // the label stays visible.
                            mTextWorkType.setText(orderDetail.getJobCategoryName());
                            mTextCreateTime.setText("创建时间：" +orderDetail.getCreateTime());
                            if(!UserUtil.NoEmptyString(orderDetail.getOrderNo()).isEmpty()){
                                mTextOrderNumber.setText("订单编号："+orderDetail.getOrderNo());
                            }else {
                                mTextOrderNumber.setVisibility(View.GONE);
                            }

                            mTextHintContent.setVisibility(View.GONE);


                        } else {
                            showError(ReceiveOrderDetailActivity.this, orderDetailModel.getResponse_msg());
                        }
                    }
                });
    }


    /**
     * The userJobId parameter shadows the field; callers pass the ID from applyDetail.
     */
    private void AuditUserJob(int userJobId, int jobStatus) {
        Map<String, Object> map = new HashMap<>();
        map.put("request_id", "audit_userjob");
        map.put("UserId", UserUtil.GetUserId(this));
        map.put("token", UserUtil.GetToken(this));
        map.put("UserJobId", userJobId);
        map.put("JobStatus", jobStatus);
        String url = "https://api.service.example/ApiService/ApiMain?userType=1";
        PostRequestData(url, UserUtil.ToJsonString(map),
                this, true, false, new ResultCallBack() {
                    @Override
                    public void onSuccess(String result) {
                        ResponseInfoModel responseInfoModel = GsonImpl.get().toObject(result, ResponseInfoModel.class);
                        if (responseInfoModel.getResponse_id() == 1) {
                            showSuccess(ReceiveOrderDetailActivity.this, responseInfoModel.getResponse_msg());

                            // A new Handler delays the finish by 2000 ms so the success message
                            // stays visible; the caller then gets resultCode with the chosen
                            // status in the JobStatus extra.
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    Intent it = new Intent();
                                    it.putExtra("JobStatus", jobStatus);
                                    setResult(resultCode, it);
                                    finish();
                                }
                            }, 2000);
                        } else {
                            showError(ReceiveOrderDetailActivity.this, responseInfoModel.getResponse_msg());
                        }
                    }
                });

    }

    /**
     * Audits an order keyed by SignoutId with the given Status, following the same success and
     * error handling as AuditUserJob.
     */
    private void AuditOrders(int signoutId, int status) {
        Map<String, Object> map = new HashMap<>();
        map.put("request_id", "audit_orders");
        map.put("UserId", UserUtil.GetUserId(this));
        map.put("token", UserUtil.GetToken(this));
        map.put("SignoutId", signoutId);
        map.put("Status", status);
        String url = "https://api.service.example/ApiService/ApiMain?userType=1";
        PostRequestData(url, UserUtil.ToJsonString(map),
                this, true, false, new ResultCallBack() {
                    @Override
                    public void onSuccess(String result) {
                        ResponseInfoModel responseInfoModel = GsonImpl.get().toObject(result, ResponseInfoModel.class);
                        if (responseInfoModel.getResponse_id() == 1) {
                            showSuccess(ReceiveOrderDetailActivity.this, responseInfoModel.getResponse_msg());

                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    // Only the code is returned here, with no extra data for the
                                    // caller to read.
                                    setResult(resultCode);
                                    finish();
                                }
                            }, 2000);
                        } else {
                            showError(ReceiveOrderDetailActivity.this, responseInfoModel.getResponse_msg());
                        }
                    }
                });
    }

    /**
     * Posts a JSON body that the caller has already built, unchanged, after logging it; success
     * finishes after the same 2000 ms delay with resultCode.
     */
    private void SettleUserjob(String params) {
        Log.d("chh", "params:" + params);
        String url = "https://api.service.example/ApiService/ApiMain?userType=1";
        PostRequestData(url, params,
                this, true, false, new ResultCallBack() {
                    @Override
                    public void onSuccess(String result) {
                        ResponseInfoModel responseInfoModel = GsonImpl.get().toObject(result, ResponseInfoModel.class);
                        if (responseInfoModel.getResponse_id() == 1) {
                            showSuccess(ReceiveOrderDetailActivity.this, responseInfoModel.getResponse_msg());

                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    setResult(resultCode);
                                    finish();
                                }
                            }, 2000);
                        } else {
                            showError(ReceiveOrderDetailActivity.this, responseInfoModel.getResponse_msg());
                        }
                    }
                });
    }

}
