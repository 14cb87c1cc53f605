/*
 * Shows the signed-in user's profile and lets them edit and save it. On start it requests the user
 * info; when that succeeds it first builds the picker option lists from the returned post and
 * education entries, then fills the fields. Area data is loaded separately, from a cached JSON
 * string in shared preferences or from a get_areainfo request. It becomes three index-aligned name
 * lists for a three-level picker and a map from parent id plus name back to area id. The top-bar
 * right button switches into edit mode, and a second press sends update_userinfo built from the
 * view texts and the remembered picker state. A picked avatar is previewed at once and uploaded on
 * a worker thread. Leaving by either back path reopens PersonalMainActivity with a refresh flag.
 */
package com.quaranor.jobswork.UI.personal.my.information;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.bumptech.glide.Glide;
import com.quaranor.jobswork.Abstract.ResultCallBack;
import com.quaranor.jobswork.Api.Constant;
import com.quaranor.jobswork.Model.AreaInfoModel;
import com.quaranor.jobswork.Model.ResponseInfoModel;
import com.quaranor.jobswork.Model.UserInfoModel;
import com.quaranor.jobswork.PersonalMainActivity;
import com.quaranor.jobswork.R;
import com.quaranor.jobswork.UI.base.BaseActivity;
import com.quaranor.jobswork.Uitls.UpdateFileUtils;
import com.quaranor.jobswork.Uitls.UserUtil;
import com.quaranor.jobswork.Uitls.gson.GsonImpl;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.tools.PictureFileUtils;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;
import com.qmuiteam.qmui.widget.QMUITopBar;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * @方法用途: 个人资料
 */
public class PersonalDataActivity extends BaseActivity {

    @BindView(R.id.topbar)
    QMUITopBar topbar;
    @BindView(R.id.mQMUIRadiusImage)
    QMUIRadiusImageView mQMUIRadiusImage;
    @BindView(R.id.mImage_photo)
    ImageView mImagePhoto;
    @BindView(R.id.mEdit_nickName)
    EditText mEditNickName;
    @BindView(R.id.mEdit_height)
    EditText mEditHeight;
    @BindView(R.id.mText_sex)
    TextView mTextSex;
    @BindView(R.id.mImage_sex)
    ImageView mImageSex;
    @BindView(R.id.mText_identity)
    TextView mTextIdentity;
    @BindView(R.id.mImage_identity)
    ImageView mImageIdentity;
    @BindView(R.id.mText_age)
    TextView mTextAge;
    @BindView(R.id.mImage_age)
    ImageView mImageAge;
    @BindView(R.id.mText_education)
    TextView mTextEducation;
    @BindView(R.id.mImage_education)
    ImageView mImageEducation;
    @BindView(R.id.mText_area)
    TextView mTextArea;
    @BindView(R.id.mImage_area)
    ImageView mImageArea;
    @BindView(R.id.mEdit_email)
    EditText mEditEmail;
    @BindView(R.id.mEdit_signature)
    EditText mEditSignature;
    @BindView(R.id.mLinear_sex)
    LinearLayout mLinearSex;
    @BindView(R.id.mLinear_identity)
    LinearLayout mLinearIdentity;
    @BindView(R.id.mLinear_age)
    LinearLayout mLinearAge;
    @BindView(R.id.mLinear_education)
    LinearLayout mLinearEducation;
    @BindView(R.id.mLinear_area)
    LinearLayout mLinearArea;

    /**
     * Set only in the get_userinfo success callback; initBaseData and setData both read it, so
     * neither may run before that response arrives.
     */
    private UserInfoModel userInfoModel;
    private Button button;
    private String strHint = "暂无";

    /**
     * Key is the parent id and the area name joined as a string, value is the area id; parent 12
     * and name "Foo" give key "12Foo". showPickerView rebuilds the same keys to turn chosen names
     * back into ids.
     */
    Map<String, Integer> siMap = new HashMap<>();//获取区域id

    /**
     * Area id to its full bean, used while building the name lists to look up each child id's
     * name.
     */
    private Map<Integer, AreaInfoModel.AreaInfoBean> allMap = new HashMap<>();
    /**
     * ProvinceList, CityList and AreaList are index-aligned: CityList.get(i) holds the cities of
     * ProvinceList.get(i), and AreaList.get(i).get(j) holds the districts of city j of province i,
     * which is the shape the three-level picker expects.
     */
    private ArrayList<String> ProvinceList = new ArrayList<>();//省
    private ArrayList<ArrayList<String>> CityList = new ArrayList<>();//市
    private ArrayList<ArrayList<ArrayList<String>>> AreaList = new ArrayList<>();//区县
    /**
     * Parent id to its child ids in input order; the entry under key 0 holds the top-level
     * provinces.
     */
    private Map<Integer, ArrayList<Integer>> areamap = new HashMap<>();//子ID相同parentid
    /**
     * Current location selection: seeded from the server in setData, overwritten by the area
     * picker, and sent as-is on save, so saving without touching the picker resends the stored
     * location.
     */
    private int ProvinceId = 0;
    private int CityId = 0;
    private int AreaId = 0;
    private String ProvinceName = "";
    private String CityName = "";
    private String AreaName = "";
    /**
     * Picker indices of the last area choice, used to reopen the picker at that row; they start at
     * 0 and are not derived from the server's location.
     */
    private int Options1 = 0;
    private int Options2 = 0;
    private int Options3 = 0;

    /**
     * sexPosition indexes both Constant.GenderValue (display) and Constant.GenderKey (sent value);
     * the other positions only preselect their pickers.
     */
    private int sexPosition = 0;
    private int identityPosition = 0;
    private int agePosition = 0;
    private int educationPosition = 0;
    private List<String> sexList = new ArrayList<>();
    private List<String> identityList = new ArrayList<>();
    private List<String> ageList = new ArrayList<>();
    private List<String> educationList = new ArrayList<>();
    private List<UserInfoModel.PostInfoBean> postInfo;
    private List<UserInfoModel.EduInfoBean> eduInfo;
    /**
     * Display text to server value for post and education; saving maps text to value through
     * these, while setData uses UserUtil.getKey for the reverse.
     */
    private Map<String, String> identityMap = new HashMap<>();
    private Map<String, String> educationMap = new HashMap<>();

    private List<LocalMedia> selectList = new ArrayList<>();


    @Override
    protected int bindLayout() {
        return R.layout.activity_personal_data;
    }

    @Override
    public void initTopBar() {
        // Calls setResult before finish, so leaving by the top-bar back button also starts
        // PersonalMainActivity, as onBackPressed does.
        topbar.addLeftImageButton(R.mipmap.ic_back, R.id.top_bar_left_back)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        setResult();
                        finish();
                    }
                });
        topbar.setTitle(getResources().getString(R.string.my_personal_data));
        topbar.setBackgroundColor(getResources().getColor(R.color.toolbar_color));
        // The reference is kept because this button's label doubles as the edit/finish state.
        button = topbar.addRightTextButton(getResources().getString(R.string.my_personal_data_edit), R.id.top_bar_right);
        button.setTextColor(getResources().getColor(R.color.my_item_title_color));
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String buttonText = button.getText().toString();
                // The label decides the action: while it reads "edit", a press switches to edit
                // mode and relabels it "finish"; any other label submits. If the update fails the
                // label stays "finish", so the next press retries the save.
                if (buttonText.equals(getResources().getString(R.string.my_personal_data_edit))) {
                    button.setText(getResources().getString(R.string.my_personal_data_finish));
                    button.setTextColor(getResources().getColor(R.color.popup_color_select));
                    isEditState(true);
                } else {
                    UpdateUserInfo();
                }
            }
        });
    }

    @Override
    public void initView() {
        ImmersionBar(R.color.toolbar_color);
        // Inputs start disabled with their arrow icons hidden until the user presses edit.
        isEditState(false);
    }

    @Override
    public void initData() {
        Map<String, Object> map = new HashMap<>();
        map.put("request_id", "get_userinfo");
        map.put("UserId", UserUtil.GetUserId(this));
        map.put("token", UserUtil.GetToken(this));
        PostRequestData("https://api.appserver.example/ApiService/ApiMain?userType=1", UserUtil.ToJsonString(map), this, true, false, new ResultCallBack() {
            @Override
            public void onSuccess(String result) {
                // initBaseData must run before setData, because setData's identity and education
                // texts come from identityMap and educationMap, which initBaseData fills.
                userInfoModel = GsonImpl.get().toObject(result, UserInfoModel.class);
                initBaseData();
                setData();
            }
        });
        // Area loading runs independently of the user-info request. An empty cache triggers a
        // fetch, which also stores the result for later launches.
        String AreaInfo = UserUtil.getStringSP(this, "AreaInfo");
        if (AreaInfo.isEmpty()) {
            getAreainfo();
        } else {
            initAreaInfo(AreaInfo);
        }
    }

    /**
     * Each call appends to the lists and maps without clearing them; it is reached once per
     * initData, from the cache or from a fresh response.
     */
    private void initAreaInfo(String areaInfo) {
        AreaInfoModel areaInfoModel = GsonImpl.get().toObject(areaInfo, AreaInfoModel.class);
        List<AreaInfoModel.AreaInfoBean> areaInfoList = areaInfoModel.getAreaInfo();
        for (int i = 0; i < areaInfoList.size(); i++) {
            AreaInfoModel.AreaInfoBean areaInfoBean = areaInfoList.get(i);
            int parentId = areaInfoBean.getParentId();
            int areaId = areaInfoBean.getAreaId();
            String areaName = areaInfoBean.getAreaName();
            // Example: a district "Foo" whose parent is 12 is stored as "12Foo" mapped to its own
            // id.
            siMap.put(parentId + areaName, areaId);
            allMap.put(areaId, areaInfoBean);
            // Groups child ids under their parent; a new list is created the first time a parent
            // id is seen.
            if (areamap.containsKey(parentId)) {
                ArrayList<Integer> childIds = areamap.get(parentId);
                childIds.add(areaId);
                areamap.put(parentId, childIds);
            } else {
                ArrayList<Integer> childIds = new ArrayList<>();
                childIds.add(areaId);
                areamap.put(parentId, childIds);
            }
        }
        // Entries with parent id 0 are the top level of the picker.
        ArrayList<Integer> provinceIds = areamap.get(0);//获取省
        for (int i = 0; i < provinceIds.size(); i++) {
            //省
            AreaInfoModel.AreaInfoBean areaInfoBean = allMap.get(provinceIds.get(i));
            String areaName = areaInfoBean.getAreaName();
            ProvinceList.add(areaName);
            int areaId = areaInfoBean.getAreaId();
            ArrayList<String> cityNames = new ArrayList<>();
            ArrayList<ArrayList<String>> districtNamesByCity = new ArrayList<>();
            // A top-level name containing "市" is treated as a city in its own right. It becomes
            // the only entry of its second column, and its direct children become that city's
            // districts.
            if (areaName.contains("市")) {
                cityNames.add(areaName);
                ArrayList<String> districtNames = new ArrayList<>();
                if (areamap.containsKey(areaId)) {
                    ArrayList<Integer> districtIds = areamap.get(areaId);
                    for (int k = 0; k < districtIds.size(); k++) {
                        AreaInfoModel.AreaInfoBean district = allMap.get(districtIds.get(k));
                        districtNames.add(district.getAreaName());
                    }
                } else {
                    // A city without children gets one empty-string district, so every city has a
                    // non-empty third column. Choosing it yields an empty AreaName, which skips
                    // the id lookup.
                    districtNames.add("");
                }
                districtNamesByCity.add(districtNames);
            } else {
                // Otherwise the children of the top-level entry are its cities, each followed by
                // its own districts.
                ArrayList<Integer> cityIds = areamap.get(areaId);//获取市
                for (int j = 0; j < cityIds.size(); j++) {
                    int cityId = cityIds.get(j);
                    AreaInfoModel.AreaInfoBean city = allMap.get(cityId);
                    cityNames.add(city.getAreaName());
                    ArrayList<String> districtNames = new ArrayList<>();
                    if (areamap.containsKey(cityId)) {
                        ArrayList<Integer> districtIds = areamap.get(cityId);
                        for (int k = 0; k < districtIds.size(); k++) {
                            AreaInfoModel.AreaInfoBean district = allMap.get(districtIds.get(k));
                            districtNames.add(district.getAreaName());
                        }
                    } else {
                        districtNames.add("");
                    }
                    districtNamesByCity.add(districtNames);
                }
            }
            // Appended once per top-level entry, which keeps index i aligned with ProvinceList.
            CityList.add(cityNames);
            AreaList.add(districtNamesByCity);
        }
    }

    private void showPickerView() {
        OptionsPickerView pvOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                // Kept so the next opening starts at this choice.
                Options1 = options1;
                Options2 = options2;
                Options3 = options3;

                // Each name is read only when its list level is non-empty, otherwise it becomes an
                // empty string.
                ProvinceName = ProvinceList.size() > 0 ? ProvinceList.get(options1) : "";
                CityName = (CityList.size() > 0 && CityList.get(options1).size() > 0) ? CityList.get(options1).get(options2) : "";
                AreaName = (AreaList.size() > 0 && AreaList.get(options1).size() > 0 && AreaList.get(options1).get(options2).size() > 0) ? AreaList.get(options1).get(options2).get(options3) : "";

                if (!ProvinceName.isEmpty()) {
                    // Names are resolved back to ids with the same key shape as initAreaInfo.
                    // Provinces use parent 0. A city whose name equals the province name, as built
                    // for "市" entries, also uses 0 and so resolves to the province's own id.
                    // Districts use CityId. For example, "A市" with id 5 gives ProvinceId 5, CityId
                    // 5, and a district key of "5" plus its name.
                    ProvinceId = siMap.get(0 + ProvinceName);
                }
                if (!CityName.isEmpty()) {
                    CityId = siMap.get((CityName.equals(ProvinceName) ? 0 : ProvinceId) + CityName);
                }
                if (!AreaName.isEmpty()) {
                    AreaId = siMap.get(CityId + AreaName);
                }
                // The concatenated names are what UpdateUserInfo later sends as Address.
                mTextArea.setText(ProvinceName + CityName + AreaName);
            }
        }).setTitleText("选择地址")//标题
                .setDividerColor(Color.BLACK)//设置分割线的颜色
                .setTextColorCenter(Color.BLACK)//设置选中项的颜色
                .setContentTextSize(20)
                .build();
        // Reopens at the indices of the previous choice, which start at 0 on each screen opening.
        pvOptions.setSelectOptions(Options1, Options2, Options3);
        pvOptions.setPicker(ProvinceList, CityList, AreaList);//三级选择器
        pvOptions.show();
    }

    private void getAreainfo() {
        Map<String, Object> map = new HashMap<>();
        map.put("request_id", "get_areainfo");
        map.put("UserId", UserUtil.GetUserId(this));
        map.put("token", UserUtil.GetToken(this));
        PostRequestData("https://api.appserver.example/ApiService/ApiMain?userType=1", UserUtil.ToJsonString(map), this, false, false, new ResultCallBack() {
            @Override
            public void onSuccess(String result) {
                // Only a response_id of 1 is cached and parsed. Otherwise the lists stay empty,
                // the area row shows its not-ready toast, and the next launch fetches again
                // because the cache is still empty.
                if (GsonImpl.get().toObject(result, ResponseInfoModel.class).getResponse_id() == 1) {
                    UserUtil.putStringSP(PersonalDataActivity.this, "AreaInfo", result);
                    initAreaInfo(result);
                }
            }
        });
    }

    private void setData() {
        UserInfoModel.UserInfoBean userInfo = userInfoModel.getUserInfo();
        // The avatar field holds a server path, prefixed here with the API host.
        if (!UserUtil.NoEmptyString(userInfo.getAvatar()).isEmpty()) {
            Glide.with(this).load("http://api.appserver.example" + userInfo.getAvatar()).into(mQMUIRadiusImage);
        }
        mEditNickName.setText(UserUtil.NoEmptyString(userInfo.getUserAlias()));
        // The gender value is used directly as an index into Constant.GenderValue. A value of -1
        // leaves the text blank and sexPosition at 0.
        if (userInfo.getGender() != -1) {
            mTextSex.setText(Constant.GenderValue[userInfo.getGender()]);
            sexPosition = userInfo.getGender();
        }
        // An empty PostId shows nothing; otherwise the text whose value matches PostId is shown,
        // or an empty string when no entry matches.
        mTextIdentity.setText(UserUtil.NoEmptyString(userInfo.getPostId()).isEmpty() ? "" : UserUtil.getKey(identityMap, userInfo.getPostId()) == null ? "" : UserUtil.getKey(identityMap, userInfo.getPostId()).toString());
        mTextAge.setText(UserUtil.NoEmptyString(userInfo.getAge()));
        mEditHeight.setText(UserUtil.NoEmptyString(userInfo.getHeight()));
        mTextEducation.setText(UserUtil.NoEmptyString(userInfo.getEduId()).isEmpty() ? "" : UserUtil.getKey(educationMap, userInfo.getEduId()) == null ? "" : UserUtil.getKey(educationMap, userInfo.getEduId()).toString());
        mTextArea.setText(UserUtil.NoEmptyString(userInfo.getAddress()));
        mEditEmail.setText(UserUtil.NoEmptyString(userInfo.getEmail()));
        mEditSignature.setText(UserUtil.NoEmptyString(userInfo.getRemark()));
        // Copying the server's ids and names lets a save without using the area picker send the
        // same location back.
        ProvinceId = userInfo.getProvinceId();
        CityId = userInfo.getCityId();
        AreaId = userInfo.getAreaId();
        ProvinceName = userInfo.getProvinceName();
        CityName = userInfo.getCityName();
        AreaName = userInfo.getAreaName();
    }

    private void UpdateUserInfo() {
        String NickName = mEditNickName.getText().toString();
        String Height = mEditHeight.getText().toString().trim();
        String Email = mEditEmail.getText().toString().trim();
        String Signature = mEditSignature.getText().toString();
        String Sex = mTextSex.getText().toString();
        String Identity = mTextIdentity.getText().toString();
        String Age = mTextAge.getText().toString();
        String Education = mTextEducation.getText().toString();
        String Area = mTextArea.getText().toString();

        // Email is optional; only a non-empty value is format-checked, and a bad one stops the
        // save with a toast.
        if (!Email.isEmpty() && !UserUtil.isEmail(Email)) {
            showToast(this, "邮箱格式不正确！");
        } else {
            Map<String, Object> map = new HashMap<>();
            Map<String, Object> mapUserInfo = new HashMap<>();
            map.put("request_id", "update_userinfo");
            map.put("UserId", UserUtil.GetUserId(this));
            map.put("token", UserUtil.GetToken(this));
            mapUserInfo.put("UserAlias", NickName);
            // The chosen text is mapped back to its server value; an empty text is sent as an
            // empty string.
            mapUserInfo.put("PostId", Identity.isEmpty() ? "" : identityMap.get(Identity));
            mapUserInfo.put("Age", Age);
            mapUserInfo.put("Height", Height);
            mapUserInfo.put("EduId", Education.isEmpty() ? "" : educationMap.get(Education));
            mapUserInfo.put("Email", Email);
            // Ids and names come from the selection fields, not from parsing the Area text.
            mapUserInfo.put("ProvinceId", ProvinceId);
            mapUserInfo.put("ProvinceName", ProvinceName);
            mapUserInfo.put("CityId", CityId);
            mapUserInfo.put("CityName", CityName);
            mapUserInfo.put("AreaId", AreaId);
            mapUserInfo.put("AreaName", AreaName);
            mapUserInfo.put("Address", Area);
            mapUserInfo.put("Remark", Signature);
            // Sent through GenderKey with the same index as the GenderValue display list; if
            // gender was never set, index 0 is sent.
            mapUserInfo.put("Gender", Constant.GenderKey[sexPosition]);
            map.put("UserInfo", mapUserInfo);
            PostRequestData("https://api.appserver.example/ApiService/ApiMain?userType=1", UserUtil.ToJsonString(map), this, true, false, new ResultCallBack() {
                @Override
                public void onSuccess(String result) {
                    ResponseInfoModel responseInfoModel = GsonImpl.get().toObject(result, ResponseInfoModel.class);
                    // On success the screen returns to view mode and the alias and gender are also
                    // stored locally. On failure it stays in edit mode with the server's message.
                    if (responseInfoModel.getResponse_id() == 1) {
                        showSuccess(PersonalDataActivity.this, responseInfoModel.getResponse_msg());
                        button.setText(getResources().getString(R.string.my_personal_data_edit));
                        button.setTextColor(getResources().getColor(R.color.my_item_title_color));
                        isEditState(false);
                        UserUtil.putStringSP(PersonalDataActivity.this, "UserAlias", mEditNickName.getText().toString());
                        UserUtil.putStringSP(PersonalDataActivity.this, "Gender", Constant.GenderKey[sexPosition]);
                    } else {
                        showToast(PersonalDataActivity.this, responseInfoModel.getResponse_msg());
                    }
                }
            });
        }
    }

    /**
     * Disabled rows and fields ignore taps, so the pickers and the avatar chooser only open in
     * edit mode; the arrow icons mark the editable rows.
     */
    private void isEditState(boolean isedit) {
        mQMUIRadiusImage.setEnabled(isedit);
        mEditNickName.setEnabled(isedit);
        mEditHeight.setEnabled(isedit);
        mEditEmail.setEnabled(isedit);
        mLinearSex.setEnabled(isedit);
        mLinearIdentity.setEnabled(isedit);
        mLinearAge.setEnabled(isedit);
        mLinearEducation.setEnabled(isedit);
        mLinearArea.setEnabled(isedit);
        mEditSignature.setEnabled(isedit);

        mImagePhoto.setVisibility(isedit ? View.VISIBLE : View.GONE);
        mImageSex.setVisibility(isedit ? View.VISIBLE : View.GONE);
        mImageIdentity.setVisibility(isedit ? View.VISIBLE : View.GONE);
        mImageAge.setVisibility(isedit ? View.VISIBLE : View.GONE);
        mImageEducation.setVisibility(isedit ? View.VISIBLE : View.GONE);
        mImageArea.setVisibility(isedit ? View.VISIBLE : View.GONE);
    }

    @OnClick({R.id.mQMUIRadiusImage, R.id.mLinear_sex, R.id.mLinear_age, R.id.mLinear_identity, R.id.mLinear_education, R.id.mLinear_area})
    public void onViewClicked(View view) {
        // Hides the soft keyboard from all four text fields before a picker or the gallery opens.
        closeKeyBord();
        switch (view.getId()) {
            case R.id.mQMUIRadiusImage:
                pictureSelector();
                break;
            case R.id.mLinear_sex:
                // Type codes 1 to 4 tell selectItem which position and text view to update.
                selectItem(1, sexList, sexPosition);
                break;
            case R.id.mLinear_identity:
                selectItem(2, identityList, identityPosition);
                break;
            case R.id.mLinear_age:
                selectItem(3, ageList, agePosition);
                break;
            case R.id.mLinear_education:
                selectItem(4, educationList, educationPosition);
                break;
            case R.id.mLinear_area:
                // The area lists fill asynchronously, from the cache or the network, so the picker
                // opens only once they are non-empty.
                if (ProvinceList != null && ProvinceList.size() > 0 && CityList != null && CityList.size() > 0 && AreaList != null && AreaList.size() > 0) {
                    showPickerView();
                } else {
                    showToast(this, "区域地址初始化未完成!");
                }
                break;
        }
    }

    private void closeKeyBord() {
        UserUtil.closeKeybord(mEditNickName, this);
        UserUtil.closeKeybord(mEditHeight, this);
        UserUtil.closeKeybord(mEditEmail, this);
        UserUtil.closeKeybord(mEditSignature, this);
    }

    private void initBaseData() {
        // Built from Constant.GenderValue, so a picker index equals the gender index used by
        // GenderKey.
        for (int i = 0; i < Constant.GenderValue.length; i++) {
            sexList.add(Constant.GenderValue[i]);
        }
        postInfo = userInfoModel.getPostInfo();
        for (int i = 0; i < postInfo.size(); i++) {
            UserInfoModel.PostInfoBean postInfoBean = postInfo.get(i);
            identityList.add(postInfoBean.getText());
            // The same text is both the option label and the map key; a repeated text keeps the
            // last value.
            identityMap.put(postInfoBean.getText(), postInfoBean.getValue());
        }
        // Ages 20 to 50 inclusive, 31 entries; agePosition 0 selects "20".
        for (int i = 20; i <= 50; i++) {
            ageList.add(String.valueOf(i));
        }
        eduInfo = userInfoModel.getEduInfo();
        for (int i = 0; i < eduInfo.size(); i++) {
            UserInfoModel.EduInfoBean eduInfoBean = eduInfo.get(i);
            educationList.add(eduInfoBean.getText());
            educationMap.put(eduInfoBean.getText(), eduInfoBean.getValue());
        }
    }

    /**
     * type picks the field to update, list supplies the options, position is the row preselected
     * when the picker opens.
     */
    private void selectItem(int type, List<String> list, int position) {
        OptionsPickerView pvOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                // Storing the index makes the next opening of the same picker start at this
                // choice.
                if (type == 1) {
                    sexPosition = options1;
                    mTextSex.setText(list.get(options1));
                } else if (type == 2) {
                    identityPosition = options1;
                    mTextIdentity.setText(list.get(options1));
                } else if (type == 3) {
                    agePosition = options1;
                    mTextAge.setText(list.get(options1));
                } else if (type == 4) {
                    educationPosition = options1;
                    mTextEducation.setText(list.get(options1));
                }
            }
        }).build();
        pvOptions.setPicker(list);//一级选择器
        pvOptions.setSelectOptions(position);//设置选择到的item
        pvOptions.show();
    }

    /**
     * Opens the gallery for a single image with camera capture, square cropping and compression
     * into UserUtil.getPath(). The result comes back to onActivityResult under
     * PictureConfig.CHOOSE_REQUEST.
     */
    private void pictureSelector() {
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())
                .theme(R.style.picture_QQ_style)
                .maxSelectNum(1)
                .minSelectNum(1)
                .imageSpanCount(4)
                .selectionMode(PictureConfig.SINGLE)
                .previewImage(true)
                .previewVideo(true)
                .enablePreviewAudio(true)

                .isCamera(true)
                .imageFormat(PictureMimeType.PNG)// 拍照保存图片格式后缀
                .isZoomAnim(true)
                .sizeMultiplier(0.5f)// glide 加载图片大小
                .setOutputCameraPath("/CustomPath")

                .enableCrop(true)
                .compress(true)
                .glideOverride(320, 320)
                .withAspectRatio(1, 1)
                .hideBottomControls(true)
                .isGif(true)

                .compressSavePath(UserUtil.getPath())
                .freeStyleCropEnabled(true)
                .circleDimmedLayer(false)
                .showCropFrame(true)
                .showCropGrid(true)
                .openClickSound(false)
                .previewEggs(true)
                .cropCompressQuality(90)
                .minimumCompressSize(100)
                .synOrAsy(true)
                .cropWH(480, 480)
                .rotateEnabled(true)
                .scaleEnabled(true)
                .videoQuality(0)
                .videoMaxSecond(15)
                .videoMinSecond(10)
                .recordVideoSecond(60)
                .isDragFrame(true)
                .forResult(PictureConfig.CHOOSE_REQUEST);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed picks are ignored.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case PictureConfig.CHOOSE_REQUEST:
                    selectList = PictureSelector.obtainMultipleResult(data);
                    // Acts only when exactly one item comes back.
                    if (selectList != null && selectList.size() == 1) {
                        final LocalMedia localMedia = selectList.get(0);
                        // After a crop the cropped file is both previewed and uploaded, otherwise
                        // the original path is used.
                        if (localMedia.isCut()) {
                            Glide.with(this)
                                    .load(localMedia.getCutPath())
                                    .into(mQMUIRadiusImage);
                            // UploadFile returns the server response directly, so the upload runs
                            // on a new thread to keep it off the main thread.
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    UpdateAvatar(new File(localMedia.getCutPath()));
                                }
                            }).start();
                        } else {
                            Glide.with(this)
                                    .load(localMedia.getPath())
                                    .into(mQMUIRadiusImage);
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    UpdateAvatar(new File(localMedia.getPath()));
                                }
                            }).start();
                        }
                    }
                    break;
            }
        }
    }

    /**
     * Runs on the worker thread started in onActivityResult, so every UI update is posted with
     * runOnUiThread.
     */
    private void UpdateAvatar(File file) {
        try {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    showToast(PersonalDataActivity.this, "上传中...");
                }
            });
            JSONObject params = new JSONObject();
            params.put("request_id", "update_avatar");
            params.put("UserId", UserUtil.GetUserId(this));
            params.put("token", UserUtil.GetToken(this));
            // The request fields travel as a JSON string next to the file, under the field name
            // "Avatar_1".
            final String result = UpdateFileUtils.UploadFile(file, params.toString(), "Avatar_1");
            Log.d("chh", result);
            // A null or empty result is handled as a failed upload.
            if (!UserUtil.NoEmptyString(result).isEmpty()) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        closeLoading();
                        ResponseInfoModel responseInfoModel = GsonImpl.get().toObject(result, ResponseInfoModel.class);
                        if (responseInfoModel.getResponse_id() == 1) {
                            showSuccess(PersonalDataActivity.this, responseInfoModel.getResponse_msg());
                        } else {
                            showToast(PersonalDataActivity.this, responseInfoModel.getResponse_msg());
                            // On a rejected upload the optimistic preview is replaced with the
                            // default avatar.
                            mQMUIRadiusImage.setImageResource(R.mipmap.touxiang);
                        }
                    }
                });
            } else {
                // runs on the upload thread, so UI work goes through the main thread
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showToast(PersonalDataActivity.this, "上传失败");
                        mQMUIRadiusImage.setImageResource(R.mipmap.touxiang);
                    }
                });
            }
        } catch (Exception e) {
            // Any exception while building the parameters or uploading is only printed; neither
            // result branch runs.
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the picture library's cache directory, where its crop and compression files are
        // written.
        PictureFileUtils.deleteCacheDirFile(this);
    }

    @Override
    public void onBackPressed() {
        // Like the top-bar back button, this also calls setResult so PersonalMainActivity is
        // started again.
        super.onBackPressed();
        setResult();
    }

    /**
     * A private zero-argument helper, separate from Activity.setResult. It sets
     * PersonalMainActivity's static refresh flag and starts that activity with type 4 in its
     * bundle.
     */
    private void setResult() {
        PersonalMainActivity.isRefreshPersonalCenter = true;
        Bundle bundle = new Bundle();
        bundle.putInt("type", 4);
        startActivity(PersonalMainActivity.class, bundle);
    }
}
