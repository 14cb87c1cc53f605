/*
 * Loads a company's profile from the server, shows it in an editable form, and posts the edited
 * profile back. getUserData fills the form and the selection fields: the location IDs and names,
 * the comma-joined IndustryId, the single PropertyId, and the text-to-ID maps and lists. The
 * nature and industry popups, the address screen result and the save request all read or overwrite
 * those same fields, so the save sends whatever the load or the last pick left in them. A logo is
 * picked with PictureSelector and previewed at once, then uploaded on a worker thread that
 * switches back to the UI thread for every message. On a successful save the screen waits two
 * seconds, closes, and reopens the main screen with a refresh flag set.
 */
package com.quaranor.jobswork.UI.company.my.companycenter;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.RegexUtils;
import com.bumptech.glide.Glide;
import com.quaranor.jobswork.Abstract.ResultCallBack;
import com.quaranor.jobswork.CompanyMainActivity;
import com.quaranor.jobswork.Interface.SelectResultCallBack;
import com.quaranor.jobswork.Model.CompanyInfoModel;
import com.quaranor.jobswork.Model.ResponseInfoModel;
import com.quaranor.jobswork.R;
import com.quaranor.jobswork.UI.base.BaseActivity;
import com.quaranor.jobswork.Uitls.PropertySelectPopupView;
import com.quaranor.jobswork.Uitls.TradeSelectPopupView;
import com.quaranor.jobswork.Uitls.UpdateFileUtils;
import com.quaranor.jobswork.Uitls.UserUtil;
import com.quaranor.jobswork.Uitls.gson.GsonImpl;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.tools.PictureFileUtils;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.XPopupCallback;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;
import com.qmuiteam.qmui.widget.QMUITopBar;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 1.  获取企业信息: request_id = get_companyinfo
 * 2.  更新企业信息: request_id = update_companyinfo
 * 3.  更新企业Logo: request_id = update_companylogo
 */
public class CompanyDataActivity extends BaseActivity {

    @BindView(R.id.topbar)
    QMUITopBar topbar;
    @BindView(R.id.mQMUIRadiusImage)
    QMUIRadiusImageView mQMUIRadiusImage;    //  企业Logo
    @BindView(R.id.mLinearLogo)
    LinearLayout mLinearLogo;
    @BindView(R.id.mEditCompanyName)
    EditText mEditCompanyName;    //   企业简称
    @BindView(R.id.mEditIntroduction)
    EditText mEditIntroduction;    //  企业介绍
    @BindView(R.id.mLinearCompanyNature)
    LinearLayout mLinearCompanyNature;    //  企业性质
    @BindView(R.id.mTextCompanyNature)
    TextView mTextCompanyNature;    //  企业性质值
    @BindView(R.id.mLinearCompanyTrade)
    LinearLayout mLinearCompanyTrade;    //  行业分类
    @BindView(R.id.mTextCompanyTrade)
    TextView mTextCompanyTrade;    //  行业分类值
    @BindView(R.id.mLinearCompanyAddress)
    LinearLayout mLinearCompanyAddress;    //  企业地址
    @BindView(R.id.mTextCompanyAddress)
    TextView mTextCompanyAddress;    //  企业地址值
    @BindView(R.id.mEditLinkMan)
    EditText mEditLinkMan;    //  联系人
    @BindView(R.id.mEditPhone)
    EditText mEditPhone;    //  联系电话
    @BindView(R.id.mEditEmail)
    EditText mEditEmail;    //  电子邮箱

    /**
     * 其他变量
     */
    private int requestCode = 501;
    /**
     * Paired with requestCode 501, this must be the result code the address screen returns.
     * Because 502 is not RESULT_OK, the address data is read in the else branch of
     * onActivityResult and not in the picture branch.
     */
    private int resultCode = 502;
    /**
     * Location IDs start at 0 and the names at "", so opening the address screen before the load
     * has finished sends zeros and empty strings. getUserData sets these fields from the server,
     * and the address screen's result replaces them.
     */
    private int ProvinceId = 0;
    private int CityId = 0;
    private int AreaId = 0;
    private String ProvinceName = "";
    private String CityName = "";
    private String AreaName = "";
    private String JobAddress = "";
    /**
     * Comma-joined industry values, e.g. "3,7". The load sets it, and each industry popup pick
     * rebuilds it from industryMap.
     */
    private String IndustryId = "";    //  行业id
    /**
     * A single nature value. The load sets it, and the nature popup sets it again, or clears it to
     * "" when the key is empty.
     */
    private String PropertyId = "";    //  企业性质id
    private String currentIndustry = "";
    /**
     * Both popups are created on the first click on their row and reused after that, so they keep
     * the list they were built with.
     */
    private TradeSelectPopupView tradeSelectPopupView;
    private PropertySelectPopupView propertySelectPopupView;
    /**
     * Maps display text to value ID, so that the texts the popups return can be turned back into
     * the IDs the server expects. If two entries share a text, the later value wins.
     */
    private Map<String, String> industryMap = new HashMap<>();
    private Map<String, String> propertyMap = new HashMap<>();
    /**
     * Display texts in server order, passed to the popup constructors. Each successful load
     * appends to these lists rather than replacing them.
     */
    private List<String> industryList = new ArrayList<>();
    private List<String> propertyList = new ArrayList<>();
    /**
     * Holds the result of the last gallery pick. Only its first element is used.
     */
    private List<LocalMedia> selectList = new ArrayList<>();

    /**
     * 重写基类方法
     */
    @Override
    protected int bindLayout() {
        return R.layout.activity_company_data;
    }

    @Override
    public void initTopBar() {
        topbar.setBackgroundColor(getResources().getColor(R.color.company_data_header));
        topbar.setTitle("企业资料").setTextColor(Color.parseColor("#FFFFFF"));
        //  回退
        topbar.addLeftImageButton(R.mipmap.ic_white_back, R.id.top_bar_left_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        //  保存
        Button topBarEdit = topbar.addRightTextButton("保存", R.id.top_bar_right);
        topBarEdit.setTextColor(Color.parseColor("#FFFFFF"));
        topBarEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The values are read as shown in the form. UpdateCompanyData reads the same
                // EditTexts again when it builds the request.
                String str_companyName = mEditCompanyName.getText().toString();
                String str_companyIntroduction = mEditIntroduction.getText().toString();
                String str_companyLink = mEditLinkMan.getText().toString();
                String str_email = mEditEmail.getText().toString();
                String str_phone = mEditPhone.getText().toString();
                if (str_companyName.isEmpty()) {
                    showError(CompanyDataActivity.this, "请填写企业名称或简称");
                } else if (str_companyIntroduction.isEmpty()) {
                    showError(CompanyDataActivity.this, "请填写企业简介");
                } else if (str_companyLink.isEmpty()) {
                    showError(CompanyDataActivity.this, "请填写联系人");
                } else if (str_email.isEmpty()) {
                    showError(CompanyDataActivity.this, "请填写邮箱地址");
                } else if (!RegexUtils.isEmail(str_email)) {
                    showError(CompanyDataActivity.this, "请填写正确的邮箱地址");
                } else if (str_phone.isEmpty()) {
                    showError(CompanyDataActivity.this, "请填写联系人电话");
                } else {
                    //  更新企业信息
                    UpdateCompanyData();
                }
            }
        });
    }

    @Override
    public void initView() {
        ImmersionBar(R.color.company_data_header);
    }

    @Override
    public void initData() {
        //  获取企业信息
        getUserData();
    }

    /**
     * ButterKnife routes these five views here. The round logo image and the logo row both open
     * the same picker.
     */
    @OnClick({R.id.mQMUIRadiusImage, R.id.mLinearCompanyNature, R.id.mLinearCompanyTrade, R.id.mLinearCompanyAddress, R.id.mLinearLogo})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.mQMUIRadiusImage: //  更换头像
                pictureSelector();
                break;

            case R.id.mLinearCompanyNature: //  企业性质
                // The first click builds the popup in propertySelect, which also shows it and
                // registers its callback. Later clicks only call show() on the same instance, so
                // that callback stays in place.
                if (propertySelectPopupView == null) {
                    propertySelect();
                } else {
                    propertySelectPopupView.show();
                }
                break;

            case R.id.mLinearCompanyTrade:  //  行业类别
                if (tradeSelectPopupView == null) {
                    tradeSelect();
                } else {
                    tradeSelectPopupView.show();
                }
                break;

            case R.id.mLinearCompanyAddress:    //  企业地址
                //  选择地址信息
                Bundle bundle = new Bundle();
                // The current location is passed so the address screen can open with it filled in.
                // The answer comes back in onActivityResult under request code 501.
                bundle.putInt("ProvinceId", ProvinceId);
                bundle.putString("ProvinceName", ProvinceName);
                bundle.putInt("CityId", CityId);
                bundle.putString("CityName", CityName);
                bundle.putInt("AreaId", AreaId);
                bundle.putString("AreaName", AreaName);
                bundle.putString("JobAddress", JobAddress);
                startActivityForResult(CompanyDataAddAddressActivity.class, bundle, requestCode);
                break;

            case R.id.mLinearLogo:  //  更换Logo
                pictureSelector();
                break;
        }
    }

    /**
     * 获取企业信息
     */
    private void getUserData() {
        // The server tells requests apart by request_id. Each request carries the user ID and
        // token, and this one also carries the company ID kept as an int in shared preferences.
        Map<String, Object> params = new HashMap<>();
        params.put("request_id", "get_companyinfo");
        params.put("UserId", UserUtil.GetUserId(this));
        params.put("token", UserUtil.GetToken(this));
        params.put("CompanyId", UserUtil.getIntSP(this, "CompanyId"));
        // onSuccess receives the raw JSON string, which is parsed into CompanyInfoModel. The one
        // response carries the company record plus the full industry and nature option lists.
        PostRequestData("https://api.jobsapp.example/ApiService/ApiMain?userType=1", UserUtil.ToJsonString(params), this, false, false, new ResultCallBack() {
            @Override
            public void onSuccess(String result) {
                Log.d("chh", "result:" + result);
                // The model's getIndustry and getProperty supply the choice lists that the form
                // and popups use.
                CompanyInfoModel comInfoModel = GsonImpl.get().toObject(result, CompanyInfoModel.class);
                CompanyInfoModel.CompanyInfoBean companyInfoBean = comInfoModel.getCompanyInfo();
                //  设置企业简称
                mEditCompanyName.setText(UserUtil.NoEmptyString(companyInfoBean.getShortName()));
                //  设置企业简介
                mEditIntroduction.setText(UserUtil.NoEmptyString(companyInfoBean.getCompanyIntro()));
                //  设置企业地址
                mTextCompanyAddress.setText(UserUtil.NoEmptyString(companyInfoBean.getProvinceName()) +
                        UserUtil.NoEmptyString(companyInfoBean.getCityName()) +
                        UserUtil.NoEmptyString(companyInfoBean.getAreaName()) +
                        UserUtil.NoEmptyString(companyInfoBean.getAddress()));
                //  联系人
                mEditLinkMan.setText(UserUtil.NoEmptyString(companyInfoBean.getLinkMan()));
                //  设置邮箱地址
                mEditEmail.setText(UserUtil.NoEmptyString(companyInfoBean.getEmail()));
                //  设置联系人电话
                mEditPhone.setText(UserUtil.NoEmptyString(companyInfoBean.getLinkPhone()));
                //  企业logo
                String companyLogo = companyInfoBean.getCompanyLogo();
                // The logo field holds a path, and the server host is put in front of it. When it
                // is empty nothing is loaded and the layout's image stays.
                if (!UserUtil.NoEmptyString(companyLogo).isEmpty())
                    Glide.with(CompanyDataActivity.this).load("http://api.jobsapp.example" + companyLogo)
                            .apply(UserUtil.GetOptions(R.drawable.shape_company_logo)).into(mQMUIRadiusImage);
                //  所属行业(可能多个，以逗号分隔)
                IndustryId = companyInfoBean.getIndustryId();
                //  企业性质(只有一个)
                PropertyId = companyInfoBean.getPropertyId();
                //  处理后台传过来的所属行业id，将之存到一个自定义集合中
                String[] industrys = IndustryId.split(",");
                // Turns the stored IDs into a list for membership checks, e.g. "3,7" becomes
                // ["3","7"]. The check uses exact string equality, so " 7" with a space would not
                // match "7".
                List<String> sctIndustrys = new ArrayList<>();
                for (int i = 0; i < industrys.length; i++) {
                    sctIndustrys.add(industrys[i]);
                }
                //  处理接收到的后台数据
                List<CompanyInfoModel.IndustryBean> industry = comInfoModel.getIndustry();
                List<CompanyInfoModel.PropertyBean> property = comInfoModel.getProperty();
                // Each industry option is added to the map and the list, and the text of each
                // selected one is appended with "、". For example, options (A,"3"), (B,"5"),
                // (C,"7") with IndustryId "3,7" give the label "A、C".
                if (industry != null && industry.size() > 0) {
                    String cfields = "";
                    for (int i = 0; i < industry.size(); i++) {
                        CompanyInfoModel.IndustryBean industryBean = industry.get(i);
                        industryMap.put(industryBean.getText(), industryBean.getValue());
                        industryList.add(industryBean.getText());
                        if (sctIndustrys.contains(industryBean.getValue())) {
                            // The first match goes in bare and later ones get the "、" prefix, so
                            // the label never starts with a separator.
                            cfields += cfields.isEmpty() ? industryBean.getText() : "、" + industryBean.getText();
                        }
                    }
                    //  设置行业名称值
                    mTextCompanyTrade.setText(cfields);
                }
                // Every nature option goes into the map and the list, but only the option whose
                // value equals PropertyId sets the label.
                if (property != null && property.size() > 0) {
                    for (int j = 0; j < property.size(); j++) {
                        CompanyInfoModel.PropertyBean propertyBean = property.get(j);
                        propertyMap.put(propertyBean.getText(), propertyBean.getValue());
                        propertyList.add(propertyBean.getText());
                        if (UserUtil.NoEmptyString(PropertyId).equals(propertyBean.getValue())) {
                            //  设置性质值
                            mTextCompanyNature.setText(propertyBean.getText());
                        }
                    }
                }
                //  提交地址时需要传的值，进行保存
                ProvinceId = companyInfoBean.getProvinceId();
                // These are stored so that the address screen opens with them and the save request
                // sends them unchanged if the address is never edited.
                ProvinceName = companyInfoBean.getProvinceName();
                CityId = companyInfoBean.getCityId();
                CityName = companyInfoBean.getCityName();
                AreaId = companyInfoBean.getAreaId();
                AreaName = companyInfoBean.getAreaName();
                JobAddress = companyInfoBean.getAddress();
            }
        });
    }

    /**
     * 行业信息弹窗
     */
    private void tradeSelect() {
        // 显示选择
        if (null == tradeSelectPopupView) {
            // Built once from industryList. The list must already be filled by the load for the
            // popup to show any options.
            tradeSelectPopupView = new TradeSelectPopupView(CompanyDataActivity.this, industryList);
        }
        // The isShow check keeps the same view from being shown twice. XPopup wraps the custom
        // view in its own dialog.
        if (!tradeSelectPopupView.isShow()) {
            //  显示列表信息
            new XPopup.Builder(CompanyDataActivity.this).setPopupCallback(new XPopupCallback() {
                @Override
                public void onShow() {
                    // Each time the popup appears, its isButtonClick flag is reset to false.
                    if (tradeSelectPopupView != null)
                        tradeSelectPopupView.isButtonClick = false;
                }

                @Override
                public void onDismiss() {

                }
            }).asCustom(tradeSelectPopupView).show();
        }
        if (tradeSelectPopupView != null) {
            // Registered on the first call only, since later clicks call show() directly. The
            // popup delivers its result through selectedList, and selectedKey is not used for
            // industries.
            tradeSelectPopupView.setSelectResultCallBack(new SelectResultCallBack() {
                @Override
                public void selectedKey(String key) {

                }

                @Override
                public void selectedList(List<String> list) {
                    // Rebuilds both the label and IndustryId from the chosen texts in order. For
                    // example, ["A","C"] with A→"3" and C→"7" gives the label "A、C" and the IDs
                    // "3,7". A null or empty list clears both.
                    if (list != null && list.size() > 0) {
                        String names = "";
                        for (int i = 0; i < list.size(); i++) {
                            String name = list.get(i);
                            if (i == 0) {
                                names = name;
                                IndustryId = industryMap.get(name);
                            } else {
                                names += "、" + name;
                                IndustryId += "," + industryMap.get(name);
                            }
                        }
                        //  设置行业类别
                        mTextCompanyTrade.setText(names);
                    } else {
                        IndustryId = "";
                        mTextCompanyTrade.setText("");
                    }
                }
            });
        }
    }

    /**
     * 企业性质信息弹窗
     */
    private void propertySelect() {
        //  显示选择
        if (null == propertySelectPopupView) {
            propertySelectPopupView = new PropertySelectPopupView(CompanyDataActivity.this, propertyList);
        }
        if (!propertySelectPopupView.isShow()) {
            //  显示列表信息
            new XPopup.Builder(CompanyDataActivity.this).setPopupCallback(new XPopupCallback() {
                @Override
                public void onShow() {
                    if (propertySelectPopupView != null)
                        propertySelectPopupView.isButtonClick = false;
                }

                @Override
                public void onDismiss() {

                }
            }).asCustom(propertySelectPopupView).show();
        }
        if (propertySelectPopupView != null) {
            // The nature popup answers through selectedKey with one display text, and selectedList
            // is not used here.
            propertySelectPopupView.setSelectResultCallBack(new SelectResultCallBack() {
                @Override
                public void selectedKey(String key) {
                    // A non-empty key is looked up in propertyMap to get its ID, and an empty key
                    // clears both the ID and the label.
                    if (!key.isEmpty()) {
                        PropertyId = propertyMap.get(key);
                        //  设置企业性质
                        mTextCompanyNature.setText(key);
                    } else {
                        PropertyId = "";
                        mTextCompanyNature.setText("");
                    }
                }

                @Override
                public void selectedList(List<String> list) {

                }
            });
        }
    }

    /**
     * 提交更新基本信息
     */
    private void UpdateCompanyData() {
        // The outer map carries the routing fields. The nested CompanyInfo map is serialized
        // inside the same JSON body by ToJsonString.
        Map<String, Object> params = new HashMap<>();
        params.put("request_id", "update_companyinfo");
        params.put("UserId", UserUtil.GetUserId(CompanyDataActivity.this));
        params.put("token", UserUtil.GetToken(CompanyDataActivity.this));
        Map<String, Object> companyInfo = new HashMap<>();
        // Id uses the same CompanyId preference that getUserData sent as CompanyId.
        companyInfo.put("Id", UserUtil.getIntSP(this, "CompanyId"));
        companyInfo.put("ShortName", mEditCompanyName.getText().toString()); //  企业简称
        companyInfo.put("CompanyIntro", mEditIntroduction.getText().toString());  //  企业简介
        // PropertyId and IndustryId come from the load or the last popup pick, not from the label
        // TextViews.
        companyInfo.put("PropertyId", PropertyId);  //  企业性质
        companyInfo.put("IndustryId", IndustryId);  //  所属行业
        companyInfo.put("LinkMan", mEditLinkMan.getText().toString());  //  联系人
        companyInfo.put("LinkPhone", mEditPhone.getText().toString());  //  联系人电话
        companyInfo.put("Email", mEditEmail.getText().toString());    //  邮箱
        // The location fields hold whatever the load or the latest address result set.
        companyInfo.put("ProvinceId", ProvinceId);
        companyInfo.put("ProvinceName", ProvinceName);
        companyInfo.put("CityId", CityId);
        companyInfo.put("CityName", CityName);
        companyInfo.put("AreaId", AreaId);
        companyInfo.put("AreaName", AreaName);
        companyInfo.put("Address", JobAddress);   //  联系地址
        params.put("CompanyInfo", companyInfo);
        PostRequestData("https://api.jobsapp.example/ApiService/ApiMain?userType=1", UserUtil.ToJsonString(params), this, true, false, new ResultCallBack() {
            @Override
            public void onSuccess(String result) {
                ResponseInfoModel responseInfoModel = GsonImpl.get().toObject(result, ResponseInfoModel.class);
                // A response_id of 1 means success. Any other value shows the server's message and
                // the user stays on the form.
                if (responseInfoModel.getResponse_id() == 1) {
                    showSuccess(CompanyDataActivity.this, responseInfoModel.getResponse_msg());
                    //  2秒后关闭当前页面,跳转到企业中心页面进行更新数据
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // The static refresh flag is set before the main screen is started,
                            // with type 4 in the bundle, so the main screen can see it when it
                            // comes up. This path finishes without setResult(101).
                            finish();
                            Bundle bundle = new Bundle();
                            bundle.putInt("type", 4);
                            CompanyMainActivity.isRefreshCompanyCenter = true;
                            startActivity(CompanyMainActivity.class, bundle);
                        }
                    }, 2000);
                } else {
                    showError(CompanyDataActivity.this, responseInfoModel.getResponse_msg());
                }
            }
        });
    }

    /**
     * 相册选取图片
     */
    private void pictureSelector() {
        // Picks exactly one image, crops it square to 480×480 and compresses it. The result
        // returns to onActivityResult under PictureConfig.CHOOSE_REQUEST.
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())//全部.PictureMimeType.ofAll()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()
                .theme(R.style.picture_QQ_style)//主题样式
                .maxSelectNum(1)// 最大图片选择数量 int      选择的张数
                .minSelectNum(1)// 最小选择数量 int
                .imageSpanCount(4)// 每行显示个数 int
                .selectionMode(PictureConfig.SINGLE)// 多选 or 单选 PictureConfig.MULTIPLE or PictureConfig.SINGLE
                .previewImage(true)// 是否可预览图片 true or false
                .previewVideo(true)// 是否可预览视频 true or false
                .enablePreviewAudio(true) // 是否可播放音频 true or false
                .isCamera(true)// 是否显示拍照按钮 true or false
                .imageFormat(PictureMimeType.PNG)// 拍照保存图片格式后缀
                .isZoomAnim(true)// 图片列表点击 缩放效果
                .sizeMultiplier(0.5f)// glide 加载图片大小 0~1之间
                .setOutputCameraPath("/CustomPath")// 自定义拍照保存路径
                .enableCrop(true)// 是否裁剪 true or false
                .compress(true)// 是否压缩 true or false
                .glideOverride(320, 320)// int glide 加载宽高，越小图片列表越流畅，但会影响列表图片浏览的清晰度
                .withAspectRatio(1, 1)// int 裁剪比例 如16:9 3:2 3:4 1:1 可自定义
                .hideBottomControls(true)// 是否隐藏uCrop工具栏 true or false
                .isGif(true)// 是否显示gif图片 true or false
                .compressSavePath(UserUtil.getPath())//压缩图片保存地址
                .freeStyleCropEnabled(true)// 裁剪框是否可拖拽 true or false
                .circleDimmedLayer(false)// 是否圆形裁剪 true or false
                .showCropFrame(true)// 是否显示裁剪矩形边框 true or false
                .showCropGrid(true)// 是否显示裁剪矩形网格 true or false
                .openClickSound(false)// 是否开启点击声音 true or false
                .previewEggs(true)// 预览图片时 是否增强左右滑动图片体验 true or false
                .cropCompressQuality(90)// 裁剪压缩质量 int
                .minimumCompressSize(100)// 小于100kb的图片不压缩
                .synOrAsy(true)//同步true或异步false 压缩
                .cropWH(480, 480)// 裁剪宽高 int
                .rotateEnabled(true) // 裁剪是否可旋转图片 true or false
                .scaleEnabled(true)// 裁剪是否可放大缩小图片 true or false
                .videoQuality(0)// 视频录制质量 0 or 1 int
                .videoMaxSecond(15)// 显示多少秒以内的视频 int
                .videoMinSecond(10)// 显示多少秒以上的视频 int
                .recordVideoSecond(60)//视频录制秒数 int
                .isDragFrame(true)// 是否可拖动裁剪框(固定)
                .forResult(PictureConfig.CHOOSE_REQUEST);//结果回调onActivityResult code
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A RESULT_OK with CHOOSE_REQUEST is a picture pick. Every other result falls through to
        // the address check.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case PictureConfig.CHOOSE_REQUEST:
                    // 图片选择结果回调
                    selectList = PictureSelector.obtainMultipleResult(data);
                    // 例如 LocalMedia 里面返回三种path
                    // 1.media.getPath(); 为原图path
                    // 2.media.getCutPath();为裁剪后path，需判断media.isCut();切勿直接使用
                    // 3.media.getCompressPath();为压缩后path，需判断media.isCompressed();切勿直接使用
                    if (selectList != null && selectList.size() == 1) {
                        // Only the first item is used: it is previewed at once, then uploaded off
                        // the main thread because UpdateAvatar blocks on the network.
                        for (final LocalMedia localMedia : selectList) {
                            // The cropped file is used when isCut() is true, otherwise the
                            // original path. As the library's own comment notes, getCutPath is
                            // only valid after isCut.
                            if (localMedia.isCut()) {
                                Glide.with(CompanyDataActivity.this).load(localMedia.getCutPath()).into(mQMUIRadiusImage);
                                new Thread(new Runnable() {
                                    @Override
                                    public void run() {
                                        UpdateAvatar(new File(localMedia.getCutPath()));
                                    }
                                }).start();
                            } else {
                                Glide.with(CompanyDataActivity.this).load(localMedia.getPath()).into(mQMUIRadiusImage);
                                new Thread(new Runnable() {
                                    @Override
                                    public void run() {
                                        UpdateAvatar(new File(localMedia.getPath()));
                                    }
                                }).start();
                            }
                            // Stops after the first item, which matches the single-selection mode.
                            break;
                        }
                    }
                    break;
            }
        } else {
            // Accepts address data only when the request code is 501, the result code is 502 and
            // an Intent came back. Missing keys fall back to 0 or "".
            if (CompanyDataActivity.this.requestCode == requestCode && CompanyDataActivity.this.resultCode == resultCode && data != null) {
                Bundle bundle = data.getExtras();
                if (bundle != null) {
                    ProvinceId = bundle.getInt("ProvinceId", 0);
                    ProvinceName = bundle.getString("ProvinceName", "");
                    CityId = bundle.getInt("CityId", 0);
                    CityName = bundle.getString("CityName", "");
                    AreaId = bundle.getInt("AreaId", 0);
                    AreaName = bundle.getString("AreaName", "");
                    JobAddress = bundle.getString("JobAddress", "");
                    // The label is built the same way as at load time, by joining province, city,
                    // area and street address with no separators.
                    String newAddres = ProvinceName + CityName + AreaName + JobAddress;
                    mTextCompanyAddress.setText(newAddres);
                }
            }
        }
    }

    /**
     * 更新Logo
     */
    private void UpdateAvatar(File file) {
        // Runs on the worker thread started in onActivityResult. Every toast and view change
        // inside it is posted back with runOnUiThread.
        try {
            CompanyDataActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    showToast(CompanyDataActivity.this, "上传中...");
                }
            });
            // Upload metadata goes as a JSON string next to the file, which is sent under the
            // "CompanyLogo" field name.
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("request_id", "update_companylogo");
            jsonObject.put("UserId", UserUtil.GetUserId(CompanyDataActivity.this));
            jsonObject.put("token", UserUtil.GetToken(CompanyDataActivity.this));
            jsonObject.put("CompanyId", UserUtil.getIntSP(this, "CompanyId"));
            // The upload blocks until it returns the response body. A null or empty body counts as
            // a failed upload.
            final String result = UpdateFileUtils.UploadFile(file, jsonObject.toString(), "CompanyLogo");
            Log.d("chh", result);
            if (!UserUtil.NoEmptyString(result).isEmpty()) {
                CompanyDataActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        closeLoading();
                        ResponseInfoModel responseInfoModel = GsonImpl.get().toObject(result, ResponseInfoModel.class);
                        // Same success rule as the profile save: response_id 1. On any other value
                        // the preview reverts to the default image.
                        if (responseInfoModel.getResponse_id() == 1) {
                            showSuccess(CompanyDataActivity.this, responseInfoModel.getResponse_msg());
                        } else {
                            showError(CompanyDataActivity.this, responseInfoModel.getResponse_msg());
                            // Resets the image that was previewed before the upload, so the logo
                            // shown does not stay on an image the server rejected.
                            mQMUIRadiusImage.setImageResource(R.mipmap.touxiang);
                        }
                    }
                });
            } else {
                //  运行在子线程中，界面操作需切回主线程
                CompanyDataActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showError(CompanyDataActivity.this, "上传失败");
                        mQMUIRadiusImage.setImageResource(R.mipmap.touxiang);
                    }
                });
            }
        } catch (Exception e) {
            // An exception from the JSON building or the upload is only printed. After the
            // "上传中..." toast the user gets no result message.
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        // The result is set before super.onBackPressed finishes the activity, so the caller
        // receives 101 on back navigation.
        setResult(101);
        super.onBackPressed();
    }

    /**
     * Deletes PictureSelector's cache folder, which holds the cropped and compressed copies, when
     * this screen is destroyed.
     */
    @Override
    public void onDestroy() {
        // 清空图片缓存，包括裁剪、压缩后的图片
        PictureFileUtils.deleteCacheDirFile(CompanyDataActivity.this);
        super.onDestroy();
    }
}
