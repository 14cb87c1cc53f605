/*
 * Shows the detail of one hiring record in one of two modes, chosen by intent extras: a job
 * application (userJobId set) or a signed-out order (signoutId set). initData loads the record by
 * POST. The callback stores the model in applyDetail or orderDetail, saves the phone number and
 * fills the bound views. onViewClicked later reads those fields and the status extra to decide
 * which server action the two bottom buttons send. Each successful action shows the server
 * message, waits two seconds, returns result code 301 and finishes, and a payment screen replying
 * 302 does the same. The settlement popup is built once, on the first press, and submits its
 * params when dismissed.
 */
package com.quaranor.jobswork.UI.personal.hire;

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
import com.quaranor.jobswork.Model.EmployDetailModel;
import com.quaranor.jobswork.Model.HireOrderDetailModel;
import com.quaranor.jobswork.Model.ResponseInfoModel;
import com.quaranor.jobswork.R;
import com.quaranor.jobswork.UI.base.BaseActivity;
import com.quaranor.jobswork.UI.personal.my.information.PersonalCenterActivity;
import com.quaranor.jobswork.Uitls.ConfimCheckBottomPopupView;
import com.quaranor.jobswork.Uitls.DialogUtils;
import com.quaranor.jobswork.Uitls.UserUtil;
import com.quaranor.jobswork.Uitls.gson.GsonImpl;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.XPopupCallback;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;
import com.qmuiteam.qmui.widget.QMUITopBar;

import java.util.HashMap;
import java.util.Map;

/**
 * 订单详情
 */
public class HireOrderDetailActivity extends BaseActivity {


    /**
     * ButterKnife assigns each annotated field from the view with the matching id, so every id
     * here must exist in the layout returned by bindLayout.
     */
    @BindView(R.id.topbar)
    QMUITopBar topbar;
    @BindView(R.id.mText_stateType)
    TextView mTextStateType;
    @BindView(R.id.mText_callPhone)
    TextView mTextCallPhone;
    @BindView(R.id.mImage_stateType)
    ImageView mImageStateType;
    @BindView(R.id.mLinear_header)
    LinearLayout mLinearHeader;
    @BindView(R.id.mQMUIRadiusImage)
    QMUIRadiusImageView mQMUIRadiusImage;
    @BindView(R.id.mText_companyName)
    TextView mTextCompanyName;
    @BindView(R.id.mText_integrity)
    TextView mTextIntegrity;
    @BindView(R.id.mText_volumeNum)
    TextView mTextVolumeNum;
    @BindView(R.id.mView_line)
    View mViewLine;
    @BindView(R.id.mText_price)
    TextView mTextPrice;
    @BindView(R.id.mText_unitName)
    TextView mTextUnitName;
    @BindView(R.id.mText_workTime)
    TextView mTextWorkTime;
    @BindView(R.id.mText_workAddress)
    TextView mTextWorkAddress;
    @BindView(R.id.mText_Num)
    TextView mTextNum;
    @BindView(R.id.mText_type1)
    TextView mTextType1;
    @BindView(R.id.mText_type2)
    TextView mTextType2;
    @BindView(R.id.mText_hintContent)
    TextView mTextHintContent;
    @BindView(R.id.mLinear_dealOrder)
    LinearLayout mLinearDealOrder;
    @BindView(R.id.mText_orderNumber)
    TextView mTextOrderNumber;
    @BindView(R.id.mText_createTime)
    TextView mTextCreateTime;
    @BindView(R.id.mText_serviceMoney)
    TextView mTextServiceMoney;
    @BindView(R.id.mText_orderPrice)
    TextView mTextOrderPrice;
    @BindView(R.id.mText_amountReceived)
    TextView mTextAmountReceived;
    @BindView(R.id.mLinear_ContentDetail)
    LinearLayout mLinearContentDetail;
    @BindView(R.id.mLinear_orderMoney)
    LinearLayout mLinearOrderMoney;
    @BindView(R.id.mLinear_serviceMoney)
    LinearLayout mLinearServiceMoney;
    /**
     * Label whose text changes with the state: the required headcount label in order states 0 to 2
     * and the work address label in state 3, while mTextWorkAddress holds the matching value.
     */
    @BindView(R.id.mText_numAndAddress)
    TextView mTextNumAndAddress;
    @BindView(R.id.mImage_numAndAddress)
    ImageView mImageNumAndAddress;
    @BindView(R.id.mText_workType)
    TextView mTextWorkType;
    @BindView(R.id.mText_project)
    TextView mTextProject;
    /**
     * Retitled only in order status 2, where the amount row shows the sum to pay.
     */
    @BindView(R.id.mText_title)
    TextView mTextTitle;


    /**
     * Mode is picked when exactly one of userJobId and signoutId is nonzero; if both or neither
     * are set, initData loads nothing.
     */
    private int userJobId = 0;//应聘id
    /**
     * Only read in application mode. A nonzero value hides the action bar and colours the header
     * by job status instead.
     */
    private int receiveOrder = 0;//0时显示拒绝/同意操作
    private int signoutId = 0;//签出id
    /**
     * Taken from the extras, not from the server response, and drives both the order-mode layout
     * and the button actions; the default -1 matches no branch, so no order buttons are set up.
     */
    private int status = -1;//订单状态
    /**
     * Shown as the state text in order mode only; application mode uses the server's job status
     * name.
     */
    private String statusName = "";//订单状态名称
    //应聘--实体
    private EmployDetailModel.EmployDetailBean applyDetail = null;
    //订单--实体
    private HireOrderDetailModel.OrderDetailBean orderDetail = null;
    /**
     * Sent back to the opener after any successful action so the list can refresh; it shares the
     * value 301 with requestCode but is used on the other side of the exchange.
     */
    private int resultCode = 301;//返回列表的结果码
    /**
     * Request code for the payment screen, matched again in onActivityResult.
     */
    private int requestCode = 301;
    /**
     * Result the payment screen is expected to return on success; any other result leaves this
     * page open.
     */
    private int payResultCode = 302;
    /**
     * Filled from the loaded record; until then the call dialog shows no number.
     */
    private String phone = "";
    //底部弹出窗口
    private ConfimCheckBottomPopupView confimCheckBottomPopupView;

    @Override
    protected int bindLayout() {
        return R.layout.activity_receive_order_detail;
    }

    @Override
    public void initTopBar() {
        topbar.setBackgroundColor(getResources().getColor(R.color.toolbar_color));
        topbar.setTitle(getResources().getString(R.string.receive_order_detail));
        // Back finishes without calling setResult, so the opener receives the default cancelled
        // result and no refresh code.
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
    }

    @Override
    public void initData() {
        // With no extras, both ids stay 0 and neither request is sent.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            userJobId = bundle.getInt("userJobId", 0);//应聘id
            receiveOrder = bundle.getInt("receiveOrder", 0);
            signoutId = bundle.getInt("signoutId", 0);//签出id
            status = bundle.getInt("status", -1);
            statusName = bundle.getString("statusName", "");
        }
        // Example: userJobId 12 with signoutId 0 loads the application; signoutId 7 with userJobId
        // 0 loads the order.
        if (signoutId == 0 && userJobId != 0) {//应聘详情
            GetApplyDetail();
        } else if (userJobId == 0 && signoutId != 0) {//订单详情
            GetOrderDetail();
        }
    }

    /**
     * ButterKnife routes clicks on all four views here.
     */
    @OnClick({R.id.mText_callPhone, R.id.mText_type2, R.id.mText_type1, R.id.mQMUIRadiusImage})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.mText_callPhone:
                callPhone(phone);
                break;
            case R.id.mText_type1:
                //拒绝应聘,取消订单或删除订单
                if (userJobId != 0) {//应聘操作
                    // Uses the id from the loaded applyDetail rather than the extra, so it needs
                    // the detail request to have completed.
                    AuditUserJob(applyDetail.getUserJobId(), 2);
                } else if (signoutId != 0) {//订单操作
                    if (status == 0) {//取消订单
                        AuditOrders(signoutId, 4);
                    } else if (status == 3) {//删除订单
                        UserOrderDel(signoutId);
                    }
                }
                break;
            case R.id.mText_type2:
                //同意,开工上岗,核算,立即支付
                if (userJobId != 0) {//应聘操作
                    // JobStatus 1 is the agree value documented on AuditUserJob.
                    AuditUserJob(applyDetail.getUserJobId(), 1);
                } else if (signoutId != 0) {//订单操作
                    if (status == 0) {//开工上岗
                        AuditOrders(signoutId, 1);
                    } else if (status == 1) {//核算
                        // On later presses the existing popup instance is shown again rather than
                        // rebuilt from orderDetail.
                        if (confimCheckBottomPopupView != null) {//复用已创建的弹窗
                            confimCheckBottomPopupView.show();
                        } else {
                            setPopupData();
                        }
                    } else if (status == 2) {//立即支付
                        // Payment amounts come from the loaded order; the reply returns through
                        // onActivityResult under requestCode 301.
                        Bundle bundle = new Bundle();
                        bundle.putInt("type", 1);
                        bundle.putDouble("Amount", orderDetail.getPayAmount());
                        bundle.putDouble("InsuranceAmount", orderDetail.getInsuranceAmount());
                        bundle.putDouble("SCAmount", orderDetail.getSCAmount());
                        bundle.putInt("SignoutId", orderDetail.getSignoutId());
                        bundle.putString("OrderNo", orderDetail.getOrderNo());
                        startActivityForResult(ConfirmPayActivity.class, bundle, requestCode);
                    }
                }
                break;
            case R.id.mQMUIRadiusImage:
                //跳转到个人中心
                Bundle bundle = new Bundle();
                if (applyDetail != null) {
                    bundle.putInt("UserId", applyDetail.getApplyUserId());//用户id
                } else if (orderDetail != null) {
                    bundle.putInt("UserId", orderDetail.getApplyUserId());//用户id
                }
                startActivity(PersonalCenterActivity.class, bundle);
                break;

        }
    }

    /**
     * Dialing happens only after the user confirms, and the dialog cannot be dismissed by tapping
     * outside it.
     */
    private void callPhone(String phone) {
        DialogUtils.sureDialog(this, "提示", "确认拨打" + phone)
                .addAction("确定", (dialog, index) -> {
                    UserUtil.callPhone(phone);
                    dialog.dismiss();
                }).setCanceledOnTouchOutside(false).show();
    }

    /**
     * 应聘详情
     */
    private void GetApplyDetail() {
        // request_id selects the server operation, and UserId plus token identify the caller;
        // every request in this class uses this shape.
        Map<String, Object> params = new HashMap<>();
        params.put("request_id", "get_applydetail_employ");
        params.put("UserId", UserUtil.GetUserId(this));
        params.put("token", UserUtil.GetToken(this));
        params.put("UserJobId", userJobId);
        String json = UserUtil.ToJsonString(params);

        // Only the success callback is handled here; the other arguments are passed through to the
        // BaseActivity request helper.
        PostRequestData("https://api.jobs-hire.example/ApiService/ApiMain?userType=1", json, this, true, false, new ResultCallBack() {
            @Override
            public void onSuccess(String response) {
                EmployDetailModel model = GsonImpl.get().toObject(response, EmployDetailModel.class);
                // A response_id of 1 means success; any other value only shows response_msg and
                // leaves the views unfilled.
                if (model.getResponse_id() == 1) {
                    applyDetail = model.getEmployDetail();
                    // Stored for the call button, which reads this field rather than the model.
                    phone = applyDetail.getApplyPhone();
                    mTextStateType.setText(applyDetail.getJobStatusName());
                    // The avatar field is a path appended to the server host; GetOptions is given
                    // the default avatar image.
                    Glide.with(HireOrderDetailActivity.this).load("http://api.jobs-hire.example" + applyDetail.getApplyAvatar())
                            .apply(UserUtil.GetOptions(R.mipmap.touxiang))
                            .into(mQMUIRadiusImage);
                    mTextCompanyName.setText(applyDetail.getApplyUserName());
                    // The integrity label and divider are hidden in both modes.
                    mTextIntegrity.setVisibility(View.GONE);
                    mViewLine.setVisibility(View.GONE);
                    mTextVolumeNum.setText("成交" + applyDetail.getDoneNum() + "单");

                    mTextWorkAddress.setText(applyDetail.getProvinceName() + applyDetail.getCityName() +
                            applyDetail.getAreaName() + applyDetail.getJobAddress());
                    mTextWorkTime.setText(applyDetail.getWorkTime());
                    mTextProject.setText(applyDetail.getJobTitle());
                    mTextPrice.setText(applyDetail.getJobPrice());
                    // The category row is hidden when the normalised category name is empty;
                    // otherwise the raw value is shown.
                    String jobCategoryName = UserUtil.NoEmptyString(applyDetail.getJobCategoryName());
                    if (jobCategoryName.isEmpty()) {
                        mTextWorkType.setVisibility(View.GONE);
                    } else {
                        mTextWorkType.setText(applyDetail.getJobCategoryName());
                    }
                    mTextCreateTime.setText("创建时间：" + applyDetail.getCreateTime());
                    String orderNo = UserUtil.NoEmptyString(applyDetail.getOrderNo());
                    if (!orderNo.isEmpty()) {
                        mTextOrderNumber.setText("订单编号：" + applyDetail.getOrderNo());
                    } else {
                        mTextOrderNumber.setVisibility(View.GONE);
                    }

                    // Application mode never shows the money section or the hint text.
                    mLinearContentDetail.setVisibility(View.GONE);
                    mTextHintContent.setVisibility(View.GONE);

                    // Example: receiveOrder 0 with jobStatus 0 shows the reject and agree buttons;
                    // receiveOrder 1 with jobStatus 4 hides the bar and sets the wait-order icon
                    // and the third header colour. Job statuses other than 0, 1 and 4 keep the
                    // layout's default header.
                    int jobStatus = applyDetail.getJobStatus();
                    Log.d("chh", "receiveOrder:" + receiveOrder);
                    if (receiveOrder == 0) {
                        if (jobStatus == 0) {//待处理时显示拒绝/同意
                            mTextType1.setText("拒绝");
                            mTextType2.setText("同意");
                        } else {
                            mLinearDealOrder.setVisibility(View.GONE);
                        }
                    } else {
                        mLinearDealOrder.setVisibility(View.GONE);
                        if (jobStatus == 0) {
                            mImageStateType.setImageResource(R.mipmap.ic_wait);
                            mLinearHeader.setBackgroundColor(ContextCompat.getColor(HireOrderDetailActivity.this, R.color.head_item_1));
                        } else if (jobStatus == 1) {
                            mImageStateType.setImageResource(R.mipmap.ic_jinxingzh);
                            mLinearHeader.setBackgroundColor(ContextCompat.getColor(HireOrderDetailActivity.this, R.color.head_item_2));
                        } else if (jobStatus == 4) {
                            mImageStateType.setImageResource(R.mipmap.ic_wait_order);
                            mLinearHeader.setBackgroundColor(ContextCompat.getColor(HireOrderDetailActivity.this, R.color.head_item_3));
                        }
                    }
                } else {
                    showError(HireOrderDetailActivity.this, model.getResponse_msg());
                }
            }
        });
    }

    /**
     * 订单详情
     */
    private void GetOrderDetail() {
        Map<String, Object> params = new HashMap<>();
        params.put("request_id", "get_orderdetail_employ");
        params.put("UserId", UserUtil.GetUserId(this));
        params.put("token", UserUtil.GetToken(this));
        params.put("SignoutId", signoutId);
        String json = UserUtil.ToJsonString(params);

        PostRequestData("https://api.jobs-hire.example/ApiService/ApiMain?userType=1", json, this, true, false, new ResultCallBack() {
            @Override
            public void onSuccess(String response) {
                // Same request and success check as GetApplyDetail, but keyed by SignoutId and
                // parsed into the order model.
                HireOrderDetailModel model = GsonImpl.get().toObject(response, HireOrderDetailModel.class);
                if (model.getResponse_id() == 1) {
                    orderDetail = model.getOrderDetail();
                    phone = orderDetail.getApplyPhone();
                    // Order mode shows the statusName extra rather than a status from the
                    // response.
                    mTextStateType.setText(statusName);
                    Glide.with(HireOrderDetailActivity.this).load("http://api.jobs-hire.example" + orderDetail.getApplyAvatar())
                            .apply(UserUtil.GetOptions(R.mipmap.touxiang))
                            .into(mQMUIRadiusImage);
                    mTextCompanyName.setText(orderDetail.getApplyUserName());
                    mTextIntegrity.setVisibility(View.GONE);
                    mViewLine.setVisibility(View.GONE);
                    mTextVolumeNum.setText("成交" + orderDetail.getDoneNum() + "单");

                    mTextWorkTime.setText(orderDetail.getWorkTime());
                    mTextProject.setText(orderDetail.getJobTitle());
                    mTextPrice.setText(orderDetail.getJobPrice());

                    String jobCategoryName = UserUtil.NoEmptyString(orderDetail.getJobCategoryName());
                    if (jobCategoryName.isEmpty()) {
                        mTextWorkType.setVisibility(View.GONE);
                    } else {
                        mTextWorkType.setText(orderDetail.getJobCategoryName());
                    }
                    mTextCreateTime.setText("创建时间：" + orderDetail.getCreateTime());
                    String orderNo = UserUtil.NoEmptyString(orderDetail.getOrderNo());
                    if (!orderNo.isEmpty()) {
                        mTextOrderNumber.setText("订单编号：" + orderDetail.getOrderNo());
                    } else {
                        mTextOrderNumber.setVisibility(View.GONE);
                    }
                    mTextHintContent.setVisibility(View.GONE);

                    // Each branch sets the icon, header colour, headcount or address row, money
                    // section and which buttons show; these must match the actions onViewClicked
                    // runs for the same status.
                    if (status == 0) {//取消订单/开工上岗
                        mImageStateType.setImageResource(R.mipmap.ic_wait);
                        mLinearHeader.setBackgroundColor(ContextCompat.getColor(HireOrderDetailActivity.this,
                                R.color.head_item_2));
                        mTextNumAndAddress.setText("需要人数：");
                        mTextWorkAddress.setText(orderDetail.getRequireNum() + "人");
                        mLinearContentDetail.setVisibility(View.GONE);
                        mTextType1.setVisibility(View.VISIBLE);
                        mTextType2.setVisibility(View.VISIBLE);
                        mTextType1.setText("取消订单");
                        mTextType2.setText("开工上岗");
                    } else if (status == 1) {//核算
                        mImageStateType.setImageResource(R.mipmap.ic_jinxingzh);
                        mLinearHeader.setBackgroundColor(ContextCompat.getColor(HireOrderDetailActivity.this,
                                R.color.head_item_4));
                        mTextNumAndAddress.setText("需要人数：");
                        mTextWorkAddress.setText(orderDetail.getRequireNum() + "人");
                        mLinearContentDetail.setVisibility(View.GONE);
                        mTextType1.setVisibility(View.GONE);
                        mTextType2.setVisibility(View.VISIBLE);
                        mTextType2.setText("核算");
                    } else if (status == 2) {//待支付
                        mImageStateType.setImageResource(R.mipmap.ic_wait_pay);
                        mLinearHeader.setBackgroundColor(ContextCompat.getColor(HireOrderDetailActivity.this,
                                R.color.head_item_1));
                        mTextNumAndAddress.setText("需要人数：");
                        mTextWorkAddress.setText(orderDetail.getRequireNum() + "人");

                        mLinearContentDetail.setVisibility(View.VISIBLE);
                        mLinearOrderMoney.setVisibility(View.GONE);
                        mLinearServiceMoney.setVisibility(View.GONE);
                        // Each count is truncated to int separately before adding; for example
                        // SignNumByTime 2.7 and SignNum 3.0 give 2 + 3, shown as *5.
                        mTextNum.setText("*" + ((int) orderDetail.getSignNumByTime() + (int) orderDetail.getSignNum()));
                        // The amount to pay is PayAmount, with the order and service-fee rows
                        // hidden.
                        mTextAmountReceived.setText(UserUtil.price(orderDetail.getPayAmount()));
                        mTextAmountReceived.setTextColor(getResources().getColor(R.color.my_collect_red));
                        mTextTitle.setText("应支付金额：");
                        mTextTitle.setTextColor(getResources().getColor(R.color.my_center_content_color));
                        mTextUnitName.setTextColor(getResources().getColor(R.color.my_center_content_color));
                        mTextType1.setVisibility(View.GONE);
                        mTextType2.setVisibility(View.VISIBLE);
                        mTextType2.setText("立即支付");
                    } else if (status == 3) {//可删除
                        mImageStateType.setImageResource(R.mipmap.ic_done);
                        mLinearHeader.setBackgroundColor(ContextCompat.getColor(HireOrderDetailActivity.this,
                                R.color.head_item_3));
                        mTextNumAndAddress.setText("工作地址：");
                        mTextWorkAddress.setText(orderDetail.getProvinceName() + orderDetail.getCityName() +
                                orderDetail.getAreaName() + orderDetail.getJobAddress());
                        // The received amount is the order amount minus the service fee; for
                        // example Amount 500 and SCAmount 50 show a fee of -50 and 450 received.
                        mTextServiceMoney.setText("-" + UserUtil.price(orderDetail.getSCAmount()) + "元");
                        mTextOrderPrice.setText(UserUtil.price(orderDetail.getAmount()));
                        mTextAmountReceived.setText(UserUtil.price(orderDetail.getAmount() - orderDetail.getSCAmount()));
                        mTextNum.setText("*" + ((int) orderDetail.getSignNumByTime() + (int) orderDetail.getSignNum()));
                        mLinearContentDetail.setVisibility(View.VISIBLE);
                        mTextType1.setVisibility(View.VISIBLE);
                        mTextType2.setVisibility(View.GONE);
                        mTextType1.setText("删除");
                    }
                } else {
                    showError(HireOrderDetailActivity.this, model.getResponse_msg());
                }
            }
        });
    }


    /**
     * Copies the settlement inputs from orderDetail into a bundle for the popup, so the order must
     * have loaded before the settle button is pressed.
     */
    private void setPopupData() {

        int settleType = orderDetail.getSettleType();
        Bundle bundle = new Bundle();
        bundle.putInt("SignoutId", orderDetail.getSignoutId());
        bundle.putInt("SettleType", settleType);
        bundle.putDouble("PriceByTime", orderDetail.getPriceByTime());
        bundle.putDouble("SignNumByTime", orderDetail.getSignNumByTime());
        bundle.putDouble("PriceByNum", orderDetail.getPriceByNum());
        bundle.putDouble("SignNum", orderDetail.getSignNum());
        bundle.putString("TimeUnitName", orderDetail.getTimeUnitName());
        bundle.putString("JobPrice", orderDetail.getJobPrice());

        setPopupView(bundle);
    }

    /**
     * Keeps the new instance in the field so onDismiss and later settle presses use the same
     * popup.
     */
    private void setPopupView(Bundle bundle) {
        confimCheckBottomPopupView = new ConfimCheckBottomPopupView(this, bundle);
        // moveUpToKeyboard(false) stops the popup from being pushed up when the soft keyboard
        // opens.
        new XPopup.Builder(this)
                .moveUpToKeyboard(false)
                .setPopupCallback(new XPopupCallback() {
                    @Override
                    public void onShow() {

                    }

                    @Override
                    public void onDismiss() {
                        //弹窗关闭后,有参数则提交核算
                        String params = confimCheckBottomPopupView.getParams();
                        if (!params.isEmpty()) {
                            SettleUserjob(params);
                        }
                    }
                })
                .asCustom(confimCheckBottomPopupView).show();

    }

    /**
     * 应聘拒绝/同意
     *
     * @param userJobId 应聘id
     * @param jobStatus 1同意,2拒绝
     */
    private void AuditUserJob(int userJobId, int jobStatus) {
        // Request shape as in GetApplyDetail, plus UserJobId and the chosen JobStatus.
        Map<String, Object> params = new HashMap<>();
        params.put("request_id", "audit_userjob");
        params.put("UserId", UserUtil.GetUserId(this));
        params.put("token", UserUtil.GetToken(this));
        params.put("UserJobId", userJobId);
        params.put("JobStatus", jobStatus);
        String json = UserUtil.ToJsonString(params);

        PostRequestData("https://api.jobs-hire.example/ApiService/ApiMain?userType=1", json, this, true, false, new ResultCallBack() {
            @Override
            public void onSuccess(String response) {
                ResponseInfoModel model = GsonImpl.get().toObject(response, ResponseInfoModel.class);
                if (model.getResponse_id() == 1) {
                    showSuccess(HireOrderDetailActivity.this, model.getResponse_msg());
                    // The two-second delay leaves the success message visible before the page
                    // closes.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            //返回结果码和应聘状态
                            Intent intent = new Intent();
                            // Returns the chosen status along with the result code.
                            intent.putExtra("JobStatus", jobStatus);
                            setResult(resultCode, intent);
                            finish();
                        }
                    }, 2000);
                } else {
                    showError(HireOrderDetailActivity.this, model.getResponse_msg());
                }
            }
        });
    }

    /**
     * 订单审核
     *
     * @param signoutId 签出id
     * @param status    1开工上岗,4取消订单
     */
    private void AuditOrders(int signoutId, int status) {
        // Request shape as in GetOrderDetail, plus the Status action code.
        Map<String, Object> params = new HashMap<>();
        params.put("request_id", "audit_orders");
        params.put("UserId", UserUtil.GetUserId(this));
        params.put("token", UserUtil.GetToken(this));
        params.put("SignoutId", signoutId);
        params.put("Status", status);
        String json = UserUtil.ToJsonString(params);

        PostRequestData("https://api.jobs-hire.example/ApiService/ApiMain?userType=1", json, this, true, false, new ResultCallBack() {
            @Override
            public void onSuccess(String response) {
                ResponseInfoModel model = GsonImpl.get().toObject(response, ResponseInfoModel.class);
                if (model.getResponse_id() == 1) {
                    showSuccess(HireOrderDetailActivity.this, model.getResponse_msg());
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            //返回结果码
                            setResult(resultCode);
                            finish();
                        }
                    }, 2000);
                } else {
                    showError(HireOrderDetailActivity.this, model.getResponse_msg());
                }
            }
        });
    }

    /**
     * 核算
     *
     * @param params params
     */
    private void SettleUserjob(String params) {
        // params is the JSON body built by the popup and is posted as is; no request_id or token
        // is added here.
        Log.d("chh", "params:" + params);
        PostRequestData("https://api.jobs-hire.example/ApiService/ApiMain?userType=1", params, this, true, false, new ResultCallBack() {
            @Override
            public void onSuccess(String response) {
                ResponseInfoModel model = GsonImpl.get().toObject(response, ResponseInfoModel.class);
                if (model.getResponse_id() == 1) {
                    showSuccess(HireOrderDetailActivity.this, model.getResponse_msg());
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            //返回结果码
                            setResult(resultCode);
                            finish();
                        }
                    }, 2000);
                } else {
                    showError(HireOrderDetailActivity.this, model.getResponse_msg());
                }
            }
        });
    }

    /**
     * 删除订单
     *
     * @param signoutId 签出id
     */
    private void UserOrderDel(int signoutId) {
        // Same request shape as GetOrderDetail but with the delete request_id; only shown and
        // reachable in order status 3.
        Map<String, Object> params = new HashMap<>();
        params.put("request_id", "user_order_del");
        params.put("UserId", UserUtil.GetUserId(this));
        params.put("token", UserUtil.GetToken(this));
        params.put("SignoutId", signoutId);
        String json = UserUtil.ToJsonString(params);

        PostRequestData("https://api.jobs-hire.example/ApiService/ApiMain?userType=1", json, this, true, false, new ResultCallBack() {
            @Override
            public void onSuccess(String response) {
                ResponseInfoModel model = GsonImpl.get().toObject(response, ResponseInfoModel.class);
                if (model.getResponse_id() == 1) {
                    showSuccess(HireOrderDetailActivity.this, model.getResponse_msg());
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            //返回结果码
                            setResult(resultCode);
                            finish();
                        }
                    }, 2000);
                } else {
                    showError(HireOrderDetailActivity.this, model.getResponse_msg());
                }
            }
        });
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // this.requestCode refers to the field because the parameter of the same name shadows it;
        // only a reply of 302 to the payment request closes the page, passing 301 up to the
        // opener.
        if (requestCode == this.requestCode && resultCode == payResultCode) {
            //支付成功,关闭页面
            setResult(this.resultCode);
            finish();
        }
    }


}
