/*
 * Publishes a new odd-job order, or edits an existing one, through a form that posts JSON to a
 * single API endpoint with a `request_id` for each call. initView starts a one-shot location fix
 * and sets up the picture grid. initData then loads the gender, price-type and time-unit
 * label-to-code maps, and either loads the job to edit or prefills the contact fields. Taps open
 * pickers and popups that write into shared fields such as JobTypeId, StartTime, EndTime, the
 * region fields and the picture lists imgList, imgStr and selectList. PubJob checks the form and
 * maps labels to codes through the three maps, so it refuses to run until pub_jobinit has filled
 * them. It then uploads the new local pictures together with the JSON on a background thread.
 */
package com.quaranor.jobswork.UI.personal.release;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.bigkoo.pickerview.view.TimePickerView;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.quaranor.jobswork.Abstract.ResultCallBack;
import com.quaranor.jobswork.Adapter.SelectImageAdapter;
import com.quaranor.jobswork.Model.CompanyInfoModel;
import com.quaranor.jobswork.Model.JobTypeModel;
import com.quaranor.jobswork.Model.OddJobsDetailModel;
import com.quaranor.jobswork.Model.PubJobInitModel;
import com.quaranor.jobswork.Model.ResponseInfoModel;
import com.quaranor.jobswork.Model.UserInfoModel;
import com.quaranor.jobswork.R;
import com.quaranor.jobswork.UI.base.BaseActivity;
import com.quaranor.jobswork.UI.base.BaseWebActivity;
import com.quaranor.jobswork.UI.personal.my.address.AddressManagerActivity;
import com.quaranor.jobswork.Uitls.ItemDivider;
import com.quaranor.jobswork.Uitls.JobTypeBottomPopupView;
import com.quaranor.jobswork.Uitls.UpdateFileUtils;
import com.quaranor.jobswork.Uitls.UserUtil;
import com.quaranor.jobswork.Uitls.gson.GsonImpl;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.tools.PictureFileUtils;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.OnSelectListener;
import com.lxj.xpopup.interfaces.XPopupCallback;
import com.qmuiteam.qmui.widget.QMUITopBar;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * describe:发布工单
 */

public class ReleaseWorkOrderActivity extends BaseActivity {
    @BindView(R.id.topbar)
    QMUITopBar topbar;

    @BindView(R.id.mEdit_titleName)
    EditText mEditTitleName;
    @BindView(R.id.mText_type)
    TextView mTextType;
    @BindView(R.id.mEdit_requireNum)
    EditText mEditRequireNum;
    /**
     * The text of whichever button in this group is checked becomes Gender, so the button labels
     * must be keys of GenderMap.
     */
    @BindView(R.id.mRadioGroup_sex)
    RadioGroup mRadioGroupSex;
    @BindView(R.id.mRadioButton_releaseUnlimited)
    RadioButton mRadioButtonReleaseUnlimited;
    @BindView(R.id.mRadioButton_releaseMan)
    RadioButton mRadioButtonReleaseMan;
    @BindView(R.id.mRadioButton_releaseWomen)
    RadioButton mRadioButtonReleaseWomen;
    /**
     * The checked button's text becomes SettType, which PubJob maps through PriceTypeMap to the
     * codes "1", "2" or "3".
     */
    @BindView(R.id.mRadioGroup_rewardType)
    RadioGroup mRadioGroupRewardType;
    @BindView(R.id.mRadioButton_releaseRewardTime)
    RadioButton mRadioButtonReleaseRewardTime;
    @BindView(R.id.mRadioButton_releaseRewardPiece)
    RadioButton mRadioButtonReleaseRewardPiece;
    @BindView(R.id.mRadioButton_releaseRewardTimePiece)
    RadioButton mRadioButtonReleaseRewardTimePiece;
    /**
     * Row for the time-based price. It is visible for the "by time" and "combined" reward types
     * and hidden for "by piece".
     */
    @BindView(R.id.mLinear_reward)
    LinearLayout mLinearReward;
    @BindView(R.id.mEdit_reword)
    EditText mEditReword;
    /**
     * Divider between the two price rows. onViewClicked shows it only for the combined reward
     * type.
     */
    @BindView(R.id.mView_lineReward)
    View mViewLineReward;
    /**
     * Holds the chosen time-unit label. It starts as the first label from pub_jobinit, and PubJob
     * looks its text up in TimeUnitMap to send the unit code.
     */
    @BindView(R.id.mText_reward)
    TextView mTextReward;
    /**
     * Row for the per-piece price, visible for the piece and combined reward types.
     */
    @BindView(R.id.mLinear_extraMoney)
    LinearLayout mLinearExtraMoney;
    @BindView(R.id.mEdit_extra)
    EditText mEditExtra;
    /**
     * Its text is both the displayed start date and the value sent as BeginTime. initTimePicker
     * parses it as yyyy-MM-dd to set the lowest date the end picker allows.
     */
    @BindView(R.id.mText_startTime)
    TextView mTextStartTime;
    @BindView(R.id.mText_endTime)
    TextView mTextEndTime;
    /**
     * Shows the release_order_add string until a shift is picked. PubJob rejects the form while
     * the text still equals that string.
     */
    @BindView(R.id.mText_startAndEndTime)
    TextView mTextStartAndEndTime;
    @BindView(R.id.mText_address)
    TextView mTextAddress;
    @BindView(R.id.mEdit_workContent)
    EditText mEditWorkContent;
    /**
     * Character counter for the work content box, refreshed by setEditLengthContent.
     */
    @BindView(R.id.mText_workContent)
    TextView mTextWorkContent;
    @BindView(R.id.mEdit_workRequire)
    EditText mEditWorkRequire;
    @BindView(R.id.mText_workRequire)
    TextView mTextWorkRequire;
    @BindView(R.id.mEdit_linkMan)
    EditText mEditLinkMan;
    @BindView(R.id.mEdit_linkPhone)
    EditText mEditLinkPhone;
    @BindView(R.id.mEdit_email)
    EditText mEditEmail;
    /**
     * Toggle image for isMasterCost, which is sent as SCType 1 or 0.
     */
    @BindView(R.id.mImage_masterCost)
    ImageView mImageMasterCost;
    /**
     * Toggle image for isCircleSelect, which is sent as IsBuyInsurance 1 or 0.
     */
    @BindView(R.id.mImage_select)
    ImageView mImageSelect;
    @BindView(R.id.mText_buySafe)
    TextView mTextBuySafe;
    @BindView(R.id.mText_readAgree)
    TextView mTextReadAgree;
    @BindView(R.id.mButton_release)
    Button mButtonRelease;
    /**
     * Three-column grid of the chosen pictures plus the add tile, backed by imgList.
     */
    @BindView(R.id.mRecycle_image)
    RecyclerView mRecycleImage;
    /**
     * Switch between the located region and an address chosen in AddressManagerActivity.
     * isSwitchWorkAdress holds its state.
     */
    @BindView(R.id.mImage_switchWorkAddress)
    ImageView mImageSwitchWorkAddress;
    @BindView(R.id.mImage_hint)
    ImageView mImageHint;

    /**
     * Created in initLocation and released and nulled in destroyLocation, so it is null only after
     * onDestroy.
     */
    private AMapLocationClient locationClient = null;
    private AMapLocationClientOption locationOption = null;
    private TimePickerView pvTime;
    /**
     * Format string with one number placeholder for the counters. initView loads it before the
     * first counter refresh, because String.format needs it.
     */
    private String strLength = "";
    private OptionsPickerView pvCustomOptions;
    private boolean isCircleSelect = false;
    /**
     * True when a specific address from the address manager, or from the edited job, is in use. It
     * decides where JobAddress is taken from and whether an address is required.
     */
    private boolean isSwitchWorkAdress = false;
    private boolean isMasterCost = false;

    /**
     * Marker entry in imgList for the add tile. Tapping an item whose data equals it opens the
     * gallery, and it is skipped when building upload files.
     */
    private String addImage = "add";
    /**
     * Grid data kept in a fixed order: server picture URLs (prefixed with the server host), then
     * local file paths, then the marker if room remains. Deletion code relies on this order to map
     * a position back to imgStr or selectList.
     */
    private List<String> imgList = new ArrayList<>();
    private BaseQuickAdapter adapter;
    private GridLayoutManager layoutManager;
    /**
     * Cap on pictures per job. The gallery is allowed this many minus the number of server
     * pictures still kept.
     */
    private int maxSelectImage = 3;
    /**
     * Time-unit label mapped to its server code, filled by getPubJobinit. It is empty until that
     * call succeeds.
     */
    private Map<String, String> TimeUnitMap = new HashMap<>();
    private Map<String, String> PriceTypeMap = new HashMap<>();
    /**
     * Gender label mapped to a numeric code in string form. PubJob parses GenderMap.get(Gender) as
     * an int.
     */
    private Map<String, String> GenderMap = new HashMap<>();
    /**
     * Time-unit labels in server order, used for the unit dropdown. It stays null until
     * pub_jobinit succeeds, and until then selectrewardType offers two built-in labels.
     */
    private String[] timeUnitString = null;
    /**
     * Default label for the unlimited-gender choice. It must match a GenderMap key, and it is
     * replaced by the checked radio text or by the edited job's gender name.
     */
    private String Gender = "不限";
    /**
     * Default reward-type label. PubJob translates it with PriceTypeMap, so it must match a key
     * returned by pub_jobinit.
     */
    private String SettType = "计时";
    /**
     * Request code for AddressManagerActivity. onActivityResult accepts address data only when
     * this and ResultCodeAddress both match.
     */
    private int RequestCodeAddress = 102;
    private int ResultCodeAddress = 103;
    /**
     * Passed to setResult after a successful publish so the caller can tell that the job list
     * changed. The onActivityResult parameter of the same name hides this field there.
     */
    private int resultCode = 401;
    /**
     * Upload list rebuilt from imgList on every submit. It is cleared first so that a retry does
     * not send files twice.
     */
    private List<File> files = new ArrayList<>();
    /**
     * 0 means a new job. A nonzero value comes from the launching intent and switches to edit
     * mode, which adds JobId and JobPics to the request.
     */
    private int jobId = 0;
    /**
     * Server-relative paths of the edited job's pictures that the user still keeps. It shrinks as
     * server pictures are deleted and stays null for new jobs.
     */
    private String[] imgStr = null;
    /**
     * Top-level job types, those with ParentId 0, in server order. They are the first column of
     * the job-type popup.
     */
    private List<JobTypeModel.JobTypeBean> parentList = new ArrayList<>();
    /**
     * Child job types grouped by parent id. A top-level type with no children still gets an empty
     * list.
     */
    private Map<Integer, List<JobTypeModel.JobTypeBean>> allMap = new HashMap<>();
    /**
     * -1 means no job type has been chosen, which PubJob rejects.
     */
    private int JobTypeId = -1;
    /**
     * Built lazily once the job types have loaded. A non-null value lets later taps reopen it
     * without fetching again.
     */
    private JobTypeBottomPopupView jobTypeBottomPopupView;
    /**
     * yyyy-MM-dd strings set only by the date picker. They gate the end-date and shift pickers.
     * getJobDetail fills the date text views but not these fields.
     */
    private String StartTime = "";
    private String EndTime = "";
    /**
     * Region ids and names from the address manager or the edited job. They are 0 or "" while the
     * address switch is off.
     */
    private int ProvinceId = 0;
    private int CityId = 0;
    private int AreaId = 0;
    private String ProvinceName = "";
    private String CityName = "";
    private String AreaName = "";
    private String JobAddress = "";
    /**
     * The 96 quarter-hour times of day, filled once by getTimeData. Wheel indices map to them as
     * hour*4 + quarter.
     */
    private ArrayList<String> workTime = new ArrayList<>();
    private ArrayList<String> workType = new ArrayList<>();
    /**
     * Last chosen wheel positions, restored when the shift picker reopens. The defaults give index
     * 36: 36/4 = 9 and 36%4 = 0, so "09:00" for both start and end, plus workType[1].
     */
    private int select1 = 36, select2 = 36, select3 = 1;
    /**
     * Media picked in the gallery. It is passed back to the picker so earlier picks stay selected,
     * and indexed by deletions as a position minus the number of server pictures.
     */
    private List<LocalMedia> selectList = new ArrayList<>();
    /**
     * Filled only by a successful location fix. mProvince + mCity + mDistrict is sent as
     * XY_CityName, and also as JobAddress when the address switch is off. They stay "" if the fix
     * fails.
     */
    private double latitude = 0;
    private double longitude = 0;
    private String mProvince = "";
    private String mCity = "";
    private String mDistrict = "";
    private String mAddress = "";

    @Override
    protected int bindLayout() {
        return R.layout.activity_release_work_order;
    }

    /**
     * Back arrow closes the screen without setting a result.
     */
    @Override
    public void initTopBar() {
        topbar.setBackgroundColor(getResources().getColor(R.color.toolbar_color));
        topbar.setTitle(getResources().getString(R.string.release_order_title));
        topbar.addLeftImageButton(R.mipmap.ic_back, R.id.top_bar_left_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @Override
    public void initView() {
        // Location starts here, early, so the one-shot fix can arrive before the user submits. The
        // adapter created below must exist before initEditPubJob and initListener touch it.
        ImmersionBar(R.color.toolbar_color);
        initLocation();
        startLocation();
        // Load the format string first, because the two counter calls right after it use it to
        // show a count of 0.
        strLength = getResources().getString(R.string.release_order_input_length);
        setEditLengthContent();
        setEditLengthRequire();
        layoutManager = new GridLayoutManager(this, 3);
        mRecycleImage.setLayoutManager(layoutManager);
        mRecycleImage.setNestedScrollingEnabled(false);
        // 10 dp white gaps between the grid cells.
        mRecycleImage.addItemDecoration(new ItemDivider().setDividerWith(SizeUtils.dp2px(10))
                .setDividerColor(getResources().getColor(R.color.white)));
        adapter = new SelectImageAdapter(R.layout.item_add_image);
        mRecycleImage.setAdapter(adapter);
    }

    @Override
    public void initData() {
        // Recount the trimmed content length after every edit.
        mEditWorkContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                setEditLengthContent();
            }
        });
        // Same live counter for the requirements box.
        mEditWorkRequire.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                setEditLengthRequire();
            }
        });
        // Both requests are asynchronous and their replies may arrive in either order. The form
        // data does not depend on the maps until PubJob runs.
        getPubJobinit();
        initEditPubJob();
    }


    /**
     * With extras, edit mode starts only when jobId is nonzero, and the grid is then filled by
     * getJobDetail. Without extras this is a new job: the grid starts with just the add tile, and
     * the contact fields are prefilled from the company profile for user type 2 and from the
     * personal profile otherwise.
     */
    private void initEditPubJob() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            jobId = bundle.getInt("jobId", 0);
            if (jobId != 0) {
                getJobDetail(jobId);
            }
        } else {
            imgList.add(addImage);
            adapter.setNewData(imgList);
            if (UserUtil.GetUserType(this) == 2) {
                getCompanyUserData();
            } else {
                getPersonalUserData();
            }
        }
    }

    /**
     * Loads an existing job and copies each field into the form and into the state fields PubJob
     * reads. Gender code 0 checks unlimited, 1 checks male and anything else checks female.
     * SettType 1 shows only the time price, 2 only the piece price, and any other value shows
     * both.
     */
    private void getJobDetail(int jobId) {
        Map<String, Object> map = new HashMap<>();
        map.put("request_id", "get_jobdetail");
        map.put("JobId", jobId);
        PostRequestData("https://api.service.example/ApiService/ApiMain?userType=1", UserUtil.ToJsonString(map), this, false, false, new ResultCallBack() {
            @Override
            public void onSuccess(String result) {
                // Parsed with no response_id check, so a failed reply surfaces as null fields
                // rather than an error message.
                OddJobsDetailModel oddJobsDetailModel = GsonImpl.get().toObject(result, OddJobsDetailModel.class);
                OddJobsDetailModel.JobDetailBean jobDetail = oddJobsDetailModel.getJobDetail();
                String jobPics = oddJobsDetailModel.getJobPics();
                mEditTitleName.setText(jobDetail.getJobTitle());
                JobTypeId = jobDetail.getJobType();
                mTextType.setText(jobDetail.getJobTypeName());
                mEditRequireNum.setText(String.valueOf(jobDetail.getRequireNum()));
                int gender = jobDetail.getGender();
                // The radio check below can also fire the gender group listener, which sets Gender
                // to the button's label. Both values have to be GenderMap keys.
                Gender = jobDetail.getGenderName();
                if (gender == 0) {
                    mRadioGroupSex.check(R.id.mRadioButton_releaseUnlimited);
                } else if (gender == 1) {
                    mRadioGroupSex.check(R.id.mRadioButton_releaseMan);
                } else {
                    mRadioGroupSex.check(R.id.mRadioButton_releaseWomen);
                }
                int settType = jobDetail.getSettType();
                SettType = jobDetail.getSettTypeName();
                if (settType == 1) {
                    mRadioGroupRewardType.check(R.id.mRadioButton_releaseRewardTime);
                    mLinearReward.setVisibility(View.VISIBLE);
                    mLinearExtraMoney.setVisibility(View.GONE);
                    mEditReword.setText(String.valueOf(jobDetail.getPriceByTime()));
                    mTextReward.setText(jobDetail.getTimeUnitName());
                } else if (settType == 2) {
                    mRadioGroupRewardType.check(R.id.mRadioButton_releaseRewardPiece);
                    mLinearReward.setVisibility(View.GONE);
                    mLinearExtraMoney.setVisibility(View.VISIBLE);
                    mEditExtra.setText(String.valueOf(jobDetail.getPriceByNum()));
                } else {
                    mRadioGroupRewardType.check(R.id.mRadioButton_releaseRewardTimePiece);
                    mLinearReward.setVisibility(View.VISIBLE);
                    mLinearExtraMoney.setVisibility(View.VISIBLE);
                    mEditReword.setText(String.valueOf(jobDetail.getPriceByTime()));
                    mTextReward.setText(jobDetail.getTimeUnitName());
                    mEditExtra.setText(String.valueOf(jobDetail.getPriceByNum()));
                }
                mTextStartTime.setText(jobDetail.getBeginTime());
                mTextEndTime.setText(jobDetail.getEndTime());
                mTextStartAndEndTime.setText(jobDetail.getWorkTime());
                mTextStartAndEndTime.setBackground(getResources().getDrawable(R.drawable.shape_gray_black_bg));
                mTextStartAndEndTime.setTextColor(getResources().getColor(R.color.my_item_title_color));
                ProvinceId = jobDetail.getProvinceId();
                ProvinceName = jobDetail.getProvinceName();
                CityId = jobDetail.getCityId();
                CityName = jobDetail.getCityName();
                AreaId = jobDetail.getAreaId();
                AreaName = jobDetail.getAreaName();
                JobAddress = jobDetail.getJobAddress();
                // A nonzero province id means the job had an explicit address: switch on, full
                // address shown. Otherwise only the region names are shown and the switch is off.
                if (ProvinceId != 0) {
                    isSwitchWorkAdress = true;
                    mImageSwitchWorkAddress.setImageResource(R.mipmap.ic_switch_on);
                    mTextAddress.setText(ProvinceName + CityName + AreaName + JobAddress);
                } else {
                    isSwitchWorkAdress = false;
                    mImageSwitchWorkAddress.setImageResource(R.mipmap.ic_switch_off);
                    mTextAddress.setText(ProvinceName + CityName + AreaName);
                }
                mEditWorkContent.setText(jobDetail.getJobContent());
                mEditWorkRequire.setText(jobDetail.getRequirement());
                mEditLinkMan.setText(jobDetail.getLinkMan());
                mEditLinkPhone.setText(jobDetail.getPhone());
                mEditEmail.setText(jobDetail.getEmail());
                int scType = jobDetail.getSCType();
                if (scType == 0) {
                    isMasterCost = false;
                    mImageMasterCost.setImageResource(R.mipmap.ic_switch_off);
                } else {
                    isMasterCost = true;
                    mImageMasterCost.setImageResource(R.mipmap.ic_switch_on);
                }
                int isBuyInsurance = jobDetail.getIsBuyInsurance();
                if (isBuyInsurance == 0) {
                    isCircleSelect = false;
                    mImageSelect.setImageResource(R.mipmap.ic_circle_no_select);
                } else {
                    isCircleSelect = true;
                    mImageSelect.setImageResource(R.mipmap.ic_circle_select);
                }
                // No pictures: the grid holds only the add tile.
                if (UserUtil.NoEmptyString(jobPics).isEmpty()) {
                    imgList.add(addImage);
                    adapter.setNewData(imgList);
                } else {
                    // Example: "a.png,b.png" becomes two host-prefixed URLs and then the add tile,
                    // since 2 < 3. Three or more pictures leave no add tile.
                    imgStr = jobPics.split(",");
                    for (int i = 0; i < imgStr.length; i++) {
                        imgList.add("http://api.service.example" + imgStr[i]);
                    }
                    if (imgStr.length < maxSelectImage) {
                        imgList.add(addImage);
                    }
                    adapter.setNewData(imgList);
                }
            }
        });
    }

    /**
     * Fetches the option lists for the form and fills GenderMap, PriceTypeMap, TimeUnitMap and
     * timeUnitString. Response_id 1 is success. On any other value the maps stay empty and PubJob
     * blocks submission.
     */
    private void getPubJobinit() {
        Map<String, Object> map = new HashMap<>();
        map.put("request_id", "pub_jobinit");
        map.put("UserId", UserUtil.GetUserId(this));
        map.put("token", UserUtil.GetToken(this));
        PostRequestData("https://api.service.example/ApiService/ApiMain?userType=1", UserUtil.ToJsonString(map), this, true, false, new ResultCallBack() {
            @Override
            public void onSuccess(String result) {
                PubJobInitModel pubJobInitModel = GsonImpl.get().toObject(result, PubJobInitModel.class);
                if (pubJobInitModel.getResponse_id() == 1) {
                    List<PubJobInitModel.GenderBean> gender = pubJobInitModel.getGender();
                    List<PubJobInitModel.PriceTypeBean> priceType = pubJobInitModel.getPriceType();
                    List<PubJobInitModel.TimeUnitBean> timeUnit = pubJobInitModel.getTimeUnit();
                    int i;
                    for (i = 0; i < gender.size(); i++) {
                        PubJobInitModel.GenderBean genderBean = gender.get(i);
                        GenderMap.put(genderBean.getText(), genderBean.getValue());
                    }
                    for (i = 0; i < priceType.size(); i++) {
                        PubJobInitModel.PriceTypeBean priceTypeBean = priceType.get(i);
                        PriceTypeMap.put(priceTypeBean.getText(), priceTypeBean.getValue());
                    }
                    // Sized to the list so that labels keep server order for the dropdown. Index 0
                    // also becomes the default unit shown.
                    timeUnitString = new String[timeUnit.size()];
                    for (i = 0; i < timeUnit.size(); i++) {
                        PubJobInitModel.TimeUnitBean timeUnitBean = timeUnit.get(i);
                        TimeUnitMap.put(timeUnitBean.getText(), timeUnitBean.getValue());
                        timeUnitString[i] = timeUnitBean.getText();
                        if (i == 0) {
                            mTextReward.setText(timeUnitBean.getText());
                        }
                    }
                } else {
                    showError(ReleaseWorkOrderActivity.this, pubJobInitModel.getResponse_msg());
                }

            }
        });

    }

    /**
     * Fetches job types for the user's category, sent as CategoryId = user type, and builds a
     * two-level tree. ParentId 0 entries go to parentList with an empty child list. Other entries
     * are appended to their parent's list in allMap, which is created if the child arrives before
     * its parent. The popup opens only when there is at least one top-level type.
     */
    private void getJobType() {
        Map<String, Object> map = new HashMap<>();
        map.put("request_id", "get_jobtype");
        map.put("UserId", UserUtil.GetUserId(this));
        map.put("token", UserUtil.GetToken(this));
        map.put("CategoryId", UserUtil.GetUserType(this));
        PostRequestData("https://api.service.example/ApiService/ApiMain?userType=1", UserUtil.ToJsonString(map), this, true, false, new ResultCallBack() {
            @Override
            public void onSuccess(String result) {
                JobTypeModel jobTypeModel = GsonImpl.get().toObject(result, JobTypeModel.class);
                if (jobTypeModel.getResponse_id() == 1) {
                    List<JobTypeModel.JobTypeBean> jobType = jobTypeModel.getJobType();
                    for (int i = 0; i < jobType.size(); i++) {
                        JobTypeModel.JobTypeBean jobTypeBean = jobType.get(i);
                        if (jobTypeBean.getParentId() == 0) {
                            parentList.add(jobType.get(i));
                            // The check keeps any children collected before their parent arrived.
                            // Example: child 7 under parent 3 arrives first and creates allMap[3]
                            // = [7]; when parent 3 follows, the list is kept instead of being
                            // replaced with an empty one.
                            if (!allMap.containsKey(jobTypeBean.getJobTypeId())) {
                                List<JobTypeModel.JobTypeBean> list = new ArrayList<>();
                                allMap.put(jobTypeBean.getJobTypeId(), list);
                            }
                        } else {
                            if (allMap.containsKey(jobTypeBean.getParentId())) {
                                List<JobTypeModel.JobTypeBean> jobTypeBeans = allMap.get(jobTypeBean.getParentId());
                                jobTypeBeans.add(jobTypeBean);
                                allMap.put(jobTypeBean.getParentId(), jobTypeBeans);
                            } else {
                                List<JobTypeModel.JobTypeBean> list = new ArrayList<>();
                                list.add(jobTypeBean);
                                allMap.put(jobTypeBean.getParentId(), list);
                            }
                        }
                    }
                    if (parentList != null && parentList.size() > 0) {
                        showJobTypePopupView();
                    }
                } else {
                    showError(ReleaseWorkOrderActivity.this, jobTypeModel.getResponse_msg());
                }
            }
        });
    }

    /**
     * Builds the popup from the tree and keeps it for reuse. On dismiss, a chosen id other than -1
     * replaces JobTypeId and the label. Closing without a choice keeps the previous type.
     */
    private void showJobTypePopupView() {
        jobTypeBottomPopupView = new JobTypeBottomPopupView(this, parentList, allMap);
        new XPopup.Builder(this)
                .moveUpToKeyboard(false)
                .setPopupCallback(new XPopupCallback() {
                    @Override
                    public void onShow() {

                    }

                    @Override
                    public void onDismiss() {
                        int jobTypeId = jobTypeBottomPopupView.getJobTypeId();
                        if (jobTypeId != -1) {
                            JobTypeId = jobTypeId;
                            mTextType.setText(jobTypeBottomPopupView.getJobTypeName());
                        }
                    }
                })
                .asCustom(jobTypeBottomPopupView).show();
    }

    @Override
    public void initListener() {
        // A tap on the add tile opens the gallery. Taps on a picture do nothing here.
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                String imagePath = (String) adapter.getData().get(position);
                if (imagePath.equals(addImage)) {
                    pictureSelector();
                }
            }
        });
        // Removing a picture. If it is a server picture, its relative path is dropped from imgStr.
        // Otherwise it is a local pick at index position - imgStr.length in selectList. Example:
        // imgList [srv, p1, p2] with one server path: deleting position 2 removes selectList[1].
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Checked before any removal, so the offset used for local pictures is the count
                // of server pictures still in front of them.
                if (imgStr != null) {
                    boolean flag = false;
                    for (int i = 0; i < imgStr.length; i++) {
                        String s = imgStr[i];
                        if (("http://api.service.example" + s).equals(imgList.get(position))) {
                            flag = true;
                            Log.d("chh", "img:" + imgList.get(position).replace("http://api.service.example", ""));
                            // Shrinking imgStr raises the gallery limit in pictureSelector and
                            // removes the path from JobPics.
                            imgStr = removeString(imgStr, imgList.get(position).replace("http://api.service.example", ""));
                            Log.d("chh", "imgStr:" + imgStr.length);
                            break;
                        }
                    }
                    if (!flag) {
                        // local images follow the server images in imgList
                        selectList.remove(position - imgStr.length);
                    }
                } else {
                    selectList.remove(position);
                }
                imgList.remove(position);
                // A full grid has no add tile, so removing any picture brings it back.
                if (!imgList.contains(addImage)) {
                    imgList.add(addImage);
                }
                adapter.setNewData(imgList);

            }
        });
        mRadioGroupSex.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                // The checked button's visible label becomes Gender. PubJob later converts it
                // through GenderMap.
                Gender = ((RadioButton) findViewById(radioGroup.getCheckedRadioButtonId())).getText().toString();
            }
        });
        mRadioGroupRewardType.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                // Likewise, the reward label becomes SettType for PriceTypeMap.
                SettType = ((RadioButton) findViewById(radioGroup.getCheckedRadioButtonId())).getText().toString();
            }
        });
    }

    @OnClick({R.id.mButton_release, R.id.mText_type, R.id.mText_startTime, R.id.mText_endTime, R.id.mText_startAndEndTime,
            R.id.mImage_masterCost, R.id.mImage_select, R.id.mImage_switchWorkAddress, R.id.mRadioButton_releaseRewardTime,
            R.id.mRadioButton_releaseRewardPiece, R.id.mText_reward, R.id.mRadioButton_releaseRewardTimePiece, R.id.mText_insuranceKnow
            , R.id.mImage_hint, R.id.mRadioButton_releaseUnlimited, R.id.mRadioButton_releaseMan, R.id.mRadioButton_releaseWomen})
    public void onViewClicked(View view) {
        // One handler for all the bound views. The radio buttons here change only which price rows
        // are visible, while the group listeners record the chosen value.
        switch (view.getId()) {
            case R.id.mImage_hint:
                Intent intent = new Intent(this, BaseWebActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("title", "服务费");
                bundle.putString("url", "http://api.service.example/About/Index/90");
                intent.putExtras(bundle);
                startActivity(intent);
                break;
            case R.id.mRadioButton_releaseRewardTime:
                mLinearReward.setVisibility(View.VISIBLE);
                mViewLineReward.setVisibility(View.GONE);
                mLinearExtraMoney.setVisibility(View.GONE);
                break;
            case R.id.mRadioButton_releaseRewardPiece:
                mLinearReward.setVisibility(View.GONE);
                mViewLineReward.setVisibility(View.GONE);
                mLinearExtraMoney.setVisibility(View.VISIBLE);
                break;
            case R.id.mRadioButton_releaseRewardTimePiece:
                mLinearReward.setVisibility(View.VISIBLE);
                mViewLineReward.setVisibility(View.VISIBLE);
                mLinearExtraMoney.setVisibility(View.VISIBLE);
                break;
            case R.id.mImage_switchWorkAddress:
                // Turning the switch off clears the region and falls back to the located area.
                // Turning it on first opens the address manager, and the switch flips only when
                // onActivityResult receives an address.
                if (isSwitchWorkAdress) {
                    isSwitchWorkAdress = false;
                    mImageSwitchWorkAddress.setImageResource(R.mipmap.ic_switch_off);
                    mTextAddress.setText("");
                    ProvinceId = 0;
                    CityId = 0;
                    AreaId = 0;
                    ProvinceName = "";
                    CityName = "";
                    AreaName = "";
                } else {
                    Bundle addressBundle = new Bundle();
                    addressBundle.putInt("inAddress", 1);
                    startActivityForResult(AddressManagerActivity.class, addressBundle, RequestCodeAddress);
                }
                break;
            case R.id.mButton_release:
                // Only users whose stored IsAudit flag is 1 may publish. Everyone else gets an
                // error instead.
                if (UserUtil.getIntSP(this, "IsAudit") == 1) {
                    PubJob();
                } else {
                    showError(this, "请先进行认证");
                }
                break;
            case R.id.mText_insuranceKnow:
                Bundle insuranceBundle = new Bundle();
                insuranceBundle.putString("url", "http://api.service.example/About/Index/84");
                insuranceBundle.putString("title", "保险须知");
                startActivity(BaseWebActivity.class, insuranceBundle);
                break;
            case R.id.mText_type:
                // The first tap fetches the types, and later taps reopen the kept popup. If the
                // fetch returns no top-level types, the popup stays null and the next tap fetches
                // again.
                if (jobTypeBottomPopupView == null) {
                    getJobType();
                } else {
                    jobTypeBottomPopupView.show();
                }
                break;
            case R.id.mText_startTime:
                initTimePicker(1);
                break;
            case R.id.mText_endTime:
                // The end picker's range starts at the chosen start date, so a start date is
                // required first.
                if (StartTime.isEmpty()) {
                    showError(this, "请先选择开始日期");
                } else {
                    initTimePicker(2);
                }
                break;
            case R.id.mText_startAndEndTime:
                // The shift picker needs both dates. In edit mode they must be picked again,
                // because getJobDetail sets only the text views.
                if (StartTime.isEmpty()) {
                    showError(this, "请选择干活开始日期");
                } else if (EndTime.isEmpty()) {
                    showError(this, "请选择干活结束日期");
                } else {
                    initCustomOptionPicker();
                }
                break;
            case R.id.mImage_masterCost:
                if (isMasterCost) {
                    isMasterCost = false;
                    mImageMasterCost.setImageResource(R.mipmap.ic_switch_off);
                } else {
                    isMasterCost = true;
                    mImageMasterCost.setImageResource(R.mipmap.ic_switch_on);
                }
                break;

            case R.id.mImage_select:
                if (isCircleSelect) {
                    isCircleSelect = false;
                    mImageSelect.setImageResource(R.mipmap.ic_circle_no_select);
                } else {
                    isCircleSelect = true;
                    mImageSelect.setImageResource(R.mipmap.ic_circle_select);
                }
                break;
            case R.id.mText_reward:
                selectrewardType();
                break;
            default:
                break;
        }
    }


    /**
     * Guards against missing option maps, reads every field, and checks them in a fixed order,
     * showing only the first error. Passing forms get a request with an outer map holding
     * request_id, UserId, token and a nested JobInfo map. The request is sent with the new picture
     * files by UpdateFileUtils on a worker thread.
     */
    private void PubJob() {
        if (GenderMap.isEmpty() || TimeUnitMap.isEmpty() || PriceTypeMap.isEmpty()) {
            showError(this, "数据初始化失败，无法发布工单，请尝试退出该界面后重新进入！");
            return;
        }
        String JobTitle = mEditTitleName.getText().toString();
        String RequireNum = mEditRequireNum.getText().toString().trim();
        String setttype = PriceTypeMap.get(SettType);
        String PriceByTime = mEditReword.getText().toString().trim();
        String PriceByNum = mEditExtra.getText().toString().trim();
        String TimeUnit = mTextReward.getText().toString();
        String BeginTime = mTextStartTime.getText().toString();
        String EndTime = mTextEndTime.getText().toString();
        String WorkTime = mTextStartAndEndTime.getText().toString();
        String JobContent = mEditWorkContent.getText().toString();
        String Requirement = mEditWorkRequire.getText().toString();
        String LinkMan = mEditLinkMan.getText().toString();
        String Phone = mEditLinkPhone.getText().toString();
        String Email = mEditEmail.getText().toString();
        String address = mTextAddress.getText().toString();


        if (JobTitle.isEmpty()) {
            showError(this, getResources().getString(R.string.release_order_input_name));
        } else if (JobTypeId == -1) {
            showError(this, getResources().getString(R.string.release_order_select_type));
        } else if (RequireNum.isEmpty()) {
            showError(this, getResources().getString(R.string.release_order_input_people_num));
        } else if (Integer.parseInt(RequireNum) > 1000) {
            showError(this, "零工需求数量最多为1000人！");
        } else if (setttype.equals("1") && PriceByTime.isEmpty()) {
            showError(this, getResources().getString(R.string.release_order_input_reward));
        } else if (setttype.equals("2") && PriceByNum.isEmpty()) {
            showError(this, getResources().getString(R.string.release_order_input_extra_money));
        } else if (setttype.equals("3") && (PriceByTime.isEmpty() || PriceByNum.isEmpty())) {
            showError(this, "请输入报酬金额和提成金额");
        } else if (BeginTime.isEmpty()) {
            showError(this, "请选择开始日期");
        } else if (EndTime.isEmpty()) {
            showError(this, "请选择结束日期");
        } else if (WorkTime.equals(getResources().getString(R.string.release_order_add))) {
            showError(this, "请添加干活起止时间");
        } else if (LinkMan.isEmpty()) {
            showError(this, getResources().getString(R.string.release_order_input_linkman_hint));
        } else if (Phone.isEmpty()) {
            showError(this, getResources().getString(R.string.release_order_input_link_phone_hint));
        } else if (isSwitchWorkAdress && address.isEmpty()) {
            showError(this, "请指定干活地址");
        } else {
            showLoading(this, "");
            Map<String, Object> map = new HashMap<>();
            map.put("request_id", "pub_job");
            map.put("UserId", UserUtil.GetUserId(this));
            map.put("token", UserUtil.GetToken(this));
            Map<String, Object> mapinfo = new HashMap<>();
            mapinfo.put("JobTitle", JobTitle);
            mapinfo.put("JobProperty", UserUtil.GetUserType(this));
            mapinfo.put("JobType", JobTypeId);
            mapinfo.put("RequireNum", RequireNum);
            mapinfo.put("Gender", Integer.parseInt(GenderMap.get(Gender)));
            mapinfo.put("SettType", setttype);
            // The price that does not apply to the chosen type is sent as "0", and an empty
            // applicable price also becomes "0". Example: type "1" with a typed piece price of "5"
            // still sends PriceByNum "0".
            if (setttype.equals("2")) {
                PriceByTime = "0";
            } else {
                if (PriceByTime.isEmpty()) {
                    PriceByTime = "0";
                }
            }
            mapinfo.put("PriceByTime", PriceByTime);
            if (setttype.equals("1")) {
                PriceByNum = "0";
            } else {
                if (PriceByNum.isEmpty()) {
                    PriceByNum = "0";
                }
            }
            mapinfo.put("PriceByNum", PriceByNum);
            mapinfo.put("TimeUnit", TimeUnitMap.get(TimeUnit));
            mapinfo.put("BeginTime", BeginTime);
            mapinfo.put("EndTime", EndTime);
            mapinfo.put("WorkTime", WorkTime);
            mapinfo.put("ProvinceId", ProvinceId);
            mapinfo.put("ProvinceName", ProvinceName);
            mapinfo.put("CityId", CityId);
            mapinfo.put("CityName", CityName);
            mapinfo.put("AreaId", AreaId);
            mapinfo.put("AreaName", AreaName);

            // With the switch off, the job address is the located province, city and district.
            // With it on, it is the detailed address from the address manager or the edited job.
            mapinfo.put("JobAddress", !isSwitchWorkAdress ? mProvince + mCity + mDistrict : JobAddress);
            mapinfo.put("JobContent", JobContent);
            mapinfo.put("Requirement", Requirement);
            mapinfo.put("LinkMan", LinkMan);
            mapinfo.put("Phone", Phone);
            mapinfo.put("Email", Email);
            mapinfo.put("SCType", isMasterCost ? 1 : 0);
            mapinfo.put("IsBuyInsurance", isCircleSelect ? 1 : 0);
            mapinfo.put("XY_CityName", mProvince + mCity + mDistrict);
            // In edit mode the kept server paths are joined into JobPics, for example ["a","b"]
            // gives "a,b". Their URLs are taken out of imgList so that only local pictures are
            // turned into upload files.
            if (jobId != 0) {
                String jobPics = "";
                if (imgStr != null && imgStr.length > 0) {
                    for (int i = 0; i < imgStr.length; i++) {
                        if (imgList.contains("http://api.service.example" + imgStr[i])) {
                            imgList.remove("http://api.service.example" + imgStr[i]);
                        }
                        if (i == 0) {
                            jobPics = imgStr[i];
                        } else {
                            jobPics = jobPics + "," + imgStr[i];
                        }
                    }
                }
                mapinfo.put("JobPics", jobPics);
                mapinfo.put("JobId", jobId);
            }

            map.put("JobInfo", mapinfo);

            // Every entry except the add tile becomes a File. After the edit-mode removal above,
            // only local paths remain.
            files.clear();
            if (imgList != null && imgList.size() > 0) {
                for (int i = 0; i < imgList.size(); i++) {
                    if (!imgList.get(i).equals(addImage)) {
                        files.add(new File(imgList.get(i)));
                    }
                }
            }
            // The upload blocks, so it runs off the main thread, and every UI change goes back
            // through runOnUiThread. An empty result only closes the loading dialog and shows no
            // message.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    String result = UpdateFileUtils.UploadFiles(files, UserUtil.ToJsonString(map), "JobPic");
                    ReleaseWorkOrderActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            closeLoading();
                        }
                    });
                    Log.d("chh", "result:" + result);
                    if (!UserUtil.NoEmptyString(result).isEmpty()) {
                        ResponseInfoModel response = GsonImpl.get().toObject(result, ResponseInfoModel.class);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // On success the message stays up for 2000 ms before
                                // setResult(resultCode) and finish.
                                if (response.getResponse_id() == 1) {
                                    showSuccess(ReleaseWorkOrderActivity.this, response.getResponse_msg());
                                    new Handler().postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            setResult(resultCode);
                                            finish();
                                        }
                                    }, 2000);
                                } else {
                                    showError(ReleaseWorkOrderActivity.this, response.getResponse_msg());
                                    // the form stays: the server's pictures, taken out of imgList to
                                    // upload only the new ones, go back in front of them
                                    if (jobId != 0 && imgStr != null) {
                                        for (int i = 0; i < imgStr.length; i++) {
                                            imgList.add(i, "http://api.service.example" + imgStr[i]);
                                        }
                                    }
                                }
                            }
                        });
                    }
                }
            }).start();
        }
    }

    /**
     * Attaches a dropdown of time-unit labels to the unit text, flipping its arrow up while open
     * and down when closed. The chosen label is shown and later looked up in TimeUnitMap. The two
     * built-in labels are offered only while timeUnitString is null.
     */
    private void selectrewardType() {
        new XPopup.Builder(this)
                .atView(mTextReward)  // 依附于所点击的View，内部会自动判断在上方或者下方显示
                .setPopupCallback(new XPopupCallback() {
                    @Override
                    public void onShow() {
                        showRightImage(2);
                    }

                    @Override
                    public void onDismiss() {
                        showRightImage(1);
                    }
                })
                .asAttachList(timeUnitString == null ? new String[]{"天", "时"} : timeUnitString,
                        new int[]{},
                        new OnSelectListener() {
                            @Override
                            public void onSelect(int position, String text) {
                                mTextReward.setText(text);
                            }
                        })
                .show();
    }

    /**
     * Type 1 shows the down arrow and any other value shows the up arrow. Bounds must be set
     * because setCompoundDrawables draws using the drawable's own bounds.
     */
    private void showRightImage(int type) {
        Drawable drawable;
        if (type == 1) {
            drawable = getResources().getDrawable(R.mipmap.ic_select_down);
        } else {
            drawable = getResources().getDrawable(R.mipmap.ic_select_up);
        }
        drawable.setBounds(0, 0, SizeUtils.dp2px(25), SizeUtils.dp2px(25));
        mTextReward.setCompoundDrawables(null, null, drawable, null);
        mTextReward.setCompoundDrawablePadding(SizeUtils.dp2px(5));
    }

    /**
     * Builds a date-only picker (year, month and day columns) that opens on today. Type 1 sets the
     * start date with today as the lowest choice. Type 2 sets the end date with the current start
     * date as the lowest choice, so an end before the start cannot be picked. A new start later
     * than an existing EndTime is rejected.
     */
    private void initTimePicker(final int type) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        String today = TimeUtils.getNowString(simpleDateFormat);
        String[] splitTime = today.split("-");
        final Calendar selectedDate = Calendar.getInstance();//系统当前时间
        // Calendar months are zero-based, so the parsed month is reduced by one. The same applies
        // to each set call below.
        selectedDate.set(Integer.parseInt(splitTime[0]), Integer.parseInt(splitTime[1]) - 1, Integer.parseInt(splitTime[2]));
        Calendar startDate = Calendar.getInstance();
        if (type == 1) {
            startDate.set(Integer.parseInt(splitTime[0]), Integer.parseInt(splitTime[1]) - 1, Integer.parseInt(splitTime[2]));
        } else {
            String startTime = mTextStartTime.getText().toString();
            String[] split = startTime.split("-");
            // Reads the start from its text view in yyyy-MM-dd form, as written by getTime or
            // getJobDetail.
            startDate.set(Integer.parseInt(split[0]), Integer.parseInt(split[1]) - 1, Integer.parseInt(split[2]));
        }
        Calendar endDate = Calendar.getInstance();
        // Fixed upper limit of the selectable range. Month 1 is the second month because months
        // are zero-based.
        endDate.set(2030, 1, 1);
        //时间选择器
        pvTime = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                if (type == 1) {
                    // Comparing as millis of yyyy-MM-dd strings. A start equal to the end is
                    // allowed.
                    if (!EndTime.isEmpty()) {
                        if (TimeUtils.string2Millis(getTime(date), new SimpleDateFormat("yyyy-MM-dd")) >
                                TimeUtils.string2Millis(EndTime, new SimpleDateFormat("yyyy-MM-dd"))) {
                            showError(ReleaseWorkOrderActivity.this, "开始日期早于结束日期，请重新选择");
                        } else {
                            StartTime = getTime(date);
                            mTextStartTime.setText(StartTime);
                        }
                    } else {
                        StartTime = getTime(date);
                        mTextStartTime.setText(StartTime);
                    }

                } else if (type == 2) {
                    // No check is needed here, because the range above already begins at the start
                    // date.
                    EndTime = getTime(date);
                    mTextEndTime.setText(EndTime);
                }
            }
        })
                .setType(new boolean[]{true, true, true, false, false, false})
                .setDate(selectedDate)
                .setRangDate(startDate, endDate)
                .isDialog(true) //默认设置false ，内部实现将DecorView 作为它的父控件。
                .build();
        // Turns the dialog into a full-width sheet at the bottom with a slide animation and a
        // light dim.
        Dialog mDialog = pvTime.getDialog();
        if (mDialog != null) {

            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    Gravity.BOTTOM);

            params.leftMargin = 0;
            params.rightMargin = 0;
            pvTime.getDialogContainerLayout().setLayoutParams(params);

            Window dialogWindow = mDialog.getWindow();
            if (dialogWindow != null) {
                dialogWindow.setWindowAnimations(R.style.picker_view_slide_anim);//修改动画样式
                dialogWindow.setGravity(Gravity.BOTTOM);//改成Bottom,底部显示
                dialogWindow.setDimAmount(0.1f);
            }
        }
        pvTime.show();


    }

    /**
     * The yyyy-MM-dd format that both pickers and the start/end comparison depend on.
     */
    private String getTime(Date date) {//可根据需要自行截取数据显示
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        return format.format(date);

    }

    /**
     * Fills workTime with 96 entries, four per hour at :00, :15, :30 and :45, with the hour
     * zero-padded. Example: i = 9 adds "09:00" through "09:45" at indices 36–39. It also fills the
     * five shift names. Called only while workTime is empty, so the lists are never doubled.
     */
    private void getTimeData() {

        String minute1 = ":00";
        String minute2 = ":15";
        String minute3 = ":30";
        String minute4 = ":45";
        for (int i = 0; i < 24; i++) {
            String hour;
            if (i < 10) {
                hour = "0" + String.valueOf(i);
            } else {
                hour = String.valueOf(i);
            }
            workTime.add(hour + minute1);
            workTime.add(hour + minute2);
            workTime.add(hour + minute3);
            workTime.add(hour + minute4);
        }
        workType.add("早班");
        workType.add("白班");
        workType.add("中班");
        workType.add("晚班");
        workType.add("夜班");
    }

    /**
     * Three independent wheels: start time, end time and shift. A choice is written as "start-end
     * shift", for example indices 36, 40, 1 give "09:00-10:00" plus workType[1]. The custom
     * layout's finish button commits with returnData before dismissing, cancel only dismisses, and
     * tapping outside does not close it.
     */
    private void initCustomOptionPicker() {
        if (workTime != null && workTime.size() == 0) {
            getTimeData();
        }
        pvCustomOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                select1 = options1;
                select2 = option2;
                select3 = options3;
                //返回的分别是三个级别的选中位置
                mTextStartAndEndTime.setText(workTime.get(options1) + "-" + workTime.get(option2) + " " + workType.get(options3));
                mTextStartAndEndTime.setBackground(getResources().getDrawable(R.drawable.shape_gray_black_bg));
                mTextStartAndEndTime.setTextColor(getResources().getColor(R.color.my_item_title_color));
            }
        })

                .setLayoutRes(R.layout.pickerview_custom_options, new CustomListener() {
                    @Override
                    public void customLayout(View v) {
                        final TextView tvSubmit = v.findViewById(R.id.tv_finish);
                        final TextView ivCancel = v.findViewById(R.id.iv_cancel);

                        tvSubmit.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                pvCustomOptions.returnData();
                                pvCustomOptions.dismiss();
                            }
                        });

                        ivCancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                pvCustomOptions.dismiss();
                            }
                        });
                    }
                })
                .isDialog(true) //默认设置false ，内部实现将DecorView 作为它的父控件。
                .setOutSideCancelable(false)
                .build();


        Dialog mDialog = pvCustomOptions.getDialog();
        if (mDialog != null) {

            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    Gravity.BOTTOM);

            params.leftMargin = 0;
            params.rightMargin = 0;
            pvCustomOptions.getDialogContainerLayout().setLayoutParams(params);

            Window dialogWindow = mDialog.getWindow();
            if (dialogWindow != null) {
                dialogWindow.setWindowAnimations(R.style.picker_view_slide_anim);//修改动画样式
                dialogWindow.setGravity(Gravity.BOTTOM);//改成Bottom,底部显示
                dialogWindow.setDimAmount(0.1f);
            }
        }
        // Independent lists, not linked ones, so any start can pair with any end. The previous
        // indices are restored before showing.
        pvCustomOptions.setNPicker(workTime, workTime, workType);
        pvCustomOptions.setSelectOptions(select1, select2, select3);
        pvCustomOptions.show();

    }

    /**
     * Opens the gallery for images. The limit counts the server pictures still kept: with 2 server
     * pictures only 1 more can be picked. Earlier picks in selectList come back preselected, and
     * compressed copies go to UserUtil.getPath(). The result arrives in onActivityResult under
     * request code 188.
     */
    private void pictureSelector() {
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())//.ofAll() 包括图片、视频、音频 PictureMimeType.ofAll()、ofImage()、ofVideo()、ofAudio()
                .theme(R.style.picture_QQ_style)//xml设置主题
                .maxSelectNum(imgStr == null ? maxSelectImage : maxSelectImage - imgStr.length)// 最大图片选择数量
                .minSelectNum(1)// 最小选择数量

                .imageSpanCount(4)// 每行显示个数
                .selectionMode(3)// 多选 or 单选
                .previewImage(true)// 是否可预览图片
                .previewVideo(true)// 是否可预览视频
                .enablePreviewAudio(true) // 是否可播放音频
                .isCamera(true)// 是否显示拍照按钮
                .imageFormat(".png")// 拍照保存图片格式后缀,默认jpeg
                .isZoomAnim(true)// 图片列表点击 缩放效果 默认true
                .sizeMultiplier(0.5f)// glide 加载图片大小 0~1之间 如设置 .glideOverride()无效
                .setOutputCameraPath("/CustomPath")// 自定义拍照保存路径
                .enableCrop(false)// 是否裁剪
                .compress(true)// 是否压缩
                .glideOverride(320, 320)// int glide 加载宽高，越小图片列表越流畅，但会影响列表图片浏览的清晰度
                .withAspectRatio(1, 1)// int 裁剪比例 如16:9 3:2 3:4 1:1 可自定义
                .hideBottomControls(true)// 是否显示uCrop工具栏，默认不显示
                .isGif(true)// 是否显示gif图片
                .compressSavePath(UserUtil.getPath())//压缩图片保存地址
                .freeStyleCropEnabled(true)// 裁剪框是否可拖拽
                .circleDimmedLayer(false)// 是否圆形裁剪
                .showCropFrame(true)// 是否显示裁剪矩形边框 圆形裁剪时建议设为false
                .showCropGrid(true)// 是否显示裁剪矩形网格 圆形裁剪时建议设为false
                .openClickSound(false)// 是否开启点击声音
                .selectionMedia(selectList)// 是否传入已选图片
                .previewEggs(true)// 预览图片时 是否增强左右滑动图片体验(图片滑动一半即可看到上一张是否选中)
                .cropCompressQuality(90)// 裁剪压缩质量 默认90 int
                .minimumCompressSize(100)// 小于100kb的图片不压缩
                .synOrAsy(true)//同步true或异步false 压缩 默认同步
                .cropWH(480, 480)// 裁剪宽高比，设置如果大于图片本身宽高则无效
                .rotateEnabled(true) // 裁剪是否可旋转图片
                .scaleEnabled(true)// 裁剪是否可放大缩小图片
                .videoQuality(0)// 视频录制质量 0 or 1 int
                .videoMaxSecond(15)
                .videoMinSecond(10)
                .recordVideoSecond(60)//录制视频秒数 int
                .isDragFrame(false)// 是否可拖动裁剪框(固定)
                // 结果回调onActivityResult code
                .forResult(188);
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results marked RESULT_OK reach the picture branch. The address screen answers with
        // ResultCodeAddress instead, so it is handled by the else-if.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 188:
                    // 图片、视屏选择结果回调
                    selectList = PictureSelector.obtainMultipleResult(data);
                    imgList.clear();
                    if (imgStr != null) {
                        for (int i = 0; i < imgStr.length; i++) {
                            imgList.add("http://api.service.example" + imgStr[i]);
                        }
                    }
                    for (int i = 0; i < selectList.size(); i++) {
                        imgList.add(selectList.get(i).getPath());
                    }
                    // Example: 1 server picture plus 1 new pick gives size 2 < 3, so the add tile
                    // is appended. With 3 pictures there is no add tile.
                    if (imgList.size() < maxSelectImage) {
                        imgList.add(addImage);
                    }
                    adapter.setNewData(imgList);
                    break;
                default:
                    break;
            }


        } else if (requestCode == RequestCodeAddress && resultCode == ResultCodeAddress) {
            // The address screen returned without data, so the switch is turned off and every
            // region field is reset.
            if (data == null) {
                isSwitchWorkAdress = false;
                mImageSwitchWorkAddress.setImageResource(R.mipmap.ic_switch_off);
                ProvinceId = 0;
                CityId = 0;
                AreaId = 0;
                ProvinceName = "";
                CityName = "";
                AreaName = "";
                JobAddress = "";
            } else {

                // Stores the chosen address in the fields PubJob sends, then shows it and turns
                // the switch on.
                ProvinceName = data.getStringExtra("ProvinceName");
                ProvinceId = data.getIntExtra("ProvinceId", 0);
                CityName = data.getStringExtra("CityName");
                CityId = data.getIntExtra("CityId", 0);
                AreaName = data.getStringExtra("AreaName");
                AreaId = data.getIntExtra("AreaId", 0);
                JobAddress = data.getStringExtra("JobAddress");
                mTextAddress.setText(ProvinceName + CityName + AreaName + JobAddress);
                isSwitchWorkAdress = true;
                mImageSwitchWorkAddress.setImageResource(R.mipmap.ic_switch_on);
            }


        }
    }


    /**
     * Counts characters after trimming, so leading and trailing spaces are not counted.
     */
    private void setEditLengthContent() {
        int length = mEditWorkContent.getText().toString().trim().length();
        mTextWorkContent.setText(String.format(strLength, length));
    }

    private void setEditLengthRequire() {
        int length = mEditWorkRequire.getText().toString().trim().length();
        mTextWorkRequire.setText(String.format(strLength, length));
    }


    /**
     * Builds the client with getDefaultOption and attaches locationListener. It must run before
     * startLocation, which uses both.
     */
    private void initLocation() {
        //初始化client
        locationClient = new AMapLocationClient(this);
        locationOption = getDefaultOption();
        //设置定位参数
        locationClient.setLocationOption(locationOption);
        // 设置定位监听
        locationClient.setLocationListener(locationListener);

    }

    /**
     * Error code 0 means a successful fix, which stores the coordinates and the region names. Any
     * failure shows an error and leaves the region strings empty, so XY_CityName is sent empty.
     */
    AMapLocationListener locationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation location) {
            if (null != location) {
                if (location.getErrorCode() == 0) {
                    latitude = location.getLatitude();
                    longitude = location.getLongitude();
                    mProvince = location.getProvince();
                    mCity = location.getCity();
                    mDistrict = location.getDistrict();
                    mAddress = location.getAddress();

                } else {
                    showError(ReleaseWorkOrderActivity.this, "定位失败");
                }
            } else {
                showError(ReleaseWorkOrderActivity.this, "定位失败");
            }
        }
    };

    /**
     * 默认的定位参数
     */
    private AMapLocationClientOption getDefaultOption() {
        // Single high-accuracy fix with reverse-geocoded address, so the listener receives at most
        // one result for each startLocation call.
        AMapLocationClientOption mOption = new AMapLocationClientOption();
        mOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);//可选，设置定位模式，可选的模式有高精度、仅设备、仅网络。默认为高精度模式
        mOption.setGpsFirst(false);//可选，设置是否gps优先，只在高精度模式下有效。默认关闭
        mOption.setHttpTimeOut(30000);//可选，设置网络请求超时时间。默认为30秒。在仅设备模式下无效
        mOption.setInterval(2000);//可选，设置定位间隔。默认为2秒
        mOption.setNeedAddress(true);//可选，设置是否返回逆地理地址信息。默认是true
        mOption.setOnceLocation(true);//可选，设置是否单次定位。默认是false
        mOption.setOnceLocationLatest(false);//可选，设置是否等待wifi刷新，默认为false.如果设置为true,会自动变为单次定位，持续定位时不要使用
        AMapLocationClientOption.setLocationProtocol(AMapLocationClientOption.AMapLocationProtocol.HTTP);//可选， 设置网络请求的协议。可选HTTP或者HTTPS。默认为HTTP
        mOption.setSensorEnable(false);//可选，设置是否使用传感器。默认是false
        mOption.setWifiScan(true); //可选，设置是否开启wifi扫描。默认为true，如果设置为false会同时停止主动刷新，停止以后完全依赖于系统刷新，定位位置可能存在误差
        mOption.setLocationCacheEnable(true); //可选，设置是否使用缓存定位，默认为true
        mOption.setGeoLanguage(AMapLocationClientOption.GeoLanguage.DEFAULT);//可选，设置逆地理信息的语言，默认值为默认语言（根据所在地区选择语言）
        return mOption;
    }

    /**
     * 开始定位
     */

    private void startLocation() {
        // 重新设置定位参数
        locationClient.setLocationOption(locationOption);
        // 启动定位
        locationClient.startLocation();
    }


    /**
     * 停止定位
     */
    private void stopLocation() {
        // 停止定位
        locationClient.stopLocation();
    }


    /**
     * 销毁定位
     */

    private void destroyLocation() {
        // Guarded so that a repeated call, after the fields are nulled below, does nothing.
        if (null != locationClient) {
            /**
             * 如果AMapLocationClient是在当前Activity实例化的，
             * 在Activity的onDestroy中一定要执行AMapLocationClient的onDestroy
             */
            locationClient.onDestroy();
            locationClient = null;
            locationOption = null;
        }
    }

    /**
     * On leaving, clears the picture library's cache files and releases the location client.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        PictureFileUtils.deleteCacheDirFile(this);
        destroyLocation();

    }

    /**
     * Returns a copy that is one element shorter and leaves out every element equal to str.
     * Callers must pass a value that occurs exactly once, as the delete handler does after finding
     * a match. Example: ["a","b","c"] without "b" gives ["a","c"].
     */
    private String[] removeString(String[] arrays, String str) {
        String[] tempArr = new String[arrays.length - 1];
        //定义一个自增变量，用于临时数组
        int i = 0;
        for (String s : arrays) {
            if (!s.equals(str)) {
                tempArr[i] = s;
                i++;
            }
        }
        return tempArr;
    }

    /**
     * For company users: loads the stored company's profile and prefills the contact name, email
     * and phone.
     */
    private void getCompanyUserData() {
        Map<String, Object> map = new HashMap<>();
        map.put("request_id", "get_companyinfo");
        map.put("UserId", UserUtil.GetUserId(this));
        map.put("token", UserUtil.GetToken(this));
        map.put("CompanyId", UserUtil.getIntSP(this, "CompanyId"));
        PostRequestData("https://api.service.example/ApiService/ApiMain?userType=1", UserUtil.ToJsonString(map), this, false, false, new ResultCallBack() {
            @Override
            public void onSuccess(String result) {
                CompanyInfoModel comInfoModel = GsonImpl.get().toObject(result, CompanyInfoModel.class);
                CompanyInfoModel.CompanyInfoBean companyInfo = comInfoModel.getCompanyInfo();
                mEditLinkMan.setText(UserUtil.NoEmptyString(companyInfo.getLinkMan()));
                mEditEmail.setText(UserUtil.NoEmptyString(companyInfo.getEmail()));
                mEditLinkPhone.setText(UserUtil.NoEmptyString(companyInfo.getLinkPhone()));
            }
        });
    }

    /**
     * For other users: prefills the contact name from the alias and the email from the profile.
     * The phone field gets the value returned by UserUtil.GetUserName.
     */
    private void getPersonalUserData() {
        Map<String, Object> map = new HashMap<>();
        map.put("request_id", "get_userinfo");
        map.put("UserId", UserUtil.GetUserId(this));
        map.put("token", UserUtil.GetToken(this));
        PostRequestData("https://api.service.example/ApiService/ApiMain?userType=1", UserUtil.ToJsonString(map), this, true, false, new ResultCallBack() {
            @Override
            public void onSuccess(String result) {
                UserInfoModel userInfoModel = GsonImpl.get().toObject(result, UserInfoModel.class);
                UserInfoModel.UserInfoBean userInfo = userInfoModel.getUserInfo();
                mEditLinkMan.setText(UserUtil.NoEmptyString(userInfo.getUserAlias()));
                mEditEmail.setText(UserUtil.NoEmptyString(userInfo.getEmail()));
                mEditLinkPhone.setText(UserUtil.NoEmptyString(UserUtil.GetUserName(ReleaseWorkOrderActivity.this)));
            }
        });
    }


}
