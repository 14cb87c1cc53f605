/*
 * Lets the user add a new work address or edit an existing one, picking province, city and
 * district from a three-level picker. initView prefills the form from the extras sent by the
 * address list, where a nonzero "id" means edit. initData loads the region table from the
 * "AreaInfo" preference, or fetches and caches it, and initAreaInfo builds the picker's nested
 * name lists and a name-to-id map. A picker selection turns names back into ids through that map.
 * Confirm validates the form, posts the record and, on success, returns result code 101 after a 2
 * second delay.
 */
package com.quaranor.jobswork.UI.personal.my.address;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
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
import com.quaranor.jobswork.Abstract.ResultCallBack;
import com.quaranor.jobswork.Model.AreaInfoModel;
import com.quaranor.jobswork.Model.ResponseInfoModel;
import com.quaranor.jobswork.R;
import com.quaranor.jobswork.UI.base.BaseActivity;
import com.quaranor.jobswork.Uitls.UserUtil;
import com.quaranor.jobswork.Uitls.gson.GsonImpl;
import com.qmuiteam.qmui.widget.QMUITopBar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AddAddressActivity extends BaseActivity {
    @BindView(R.id.topbar)
    QMUITopBar topbar;
    @BindView(R.id.mText_area)
    TextView mTextArea;
    @BindView(R.id.mLinear_area)
    LinearLayout mLinearArea;
    @BindView(R.id.mEdit_detail)
    EditText mEditDetail;
    @BindView(R.id.mLinear_detail)
    LinearLayout mLinearDetail;
    @BindView(R.id.mImage_default)
    ImageView mImageDefault;
    @BindView(R.id.mLinear_default)
    LinearLayout mLinearDefault;
    @BindView(R.id.mButton_sure)
    Button mButtonSure;
    @BindView(R.id.mText_street)
    TextView mTextStreet;
    @BindView(R.id.mLinear_street)
    LinearLayout mLinearStreet;
    /**
     * Toggled by the default row and sent as IsDefault 1 or 0; it starts from the IsDefault extra
     * when editing.
     */
    private boolean isSetDefaultAddress = false;
    /**
     * 0 means a new address; otherwise it is the server id of the record being edited. It is sent
     * as "Id", so one request serves both add and edit.
     */
    private int id = 0;
    /**
     * Must equal the result code AddressManagerActivity checks in onActivityResult, or the list is
     * not reloaded after saving.
     */
    private int resultCode = 101;

    @Override
    protected int bindLayout() {
        return R.layout.activity_add_address;
    }

    @Override
    public void initTopBar() {
        topbar.addLeftImageButton(R.mipmap.ic_back, R.id.top_bar_left_back)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
        topbar.setTitle(getResources().getString(R.string.my_address_add_address));
        topbar.setBackgroundColor(getResources().getColor(R.color.toolbar_color));
    }

    @Override
    public void initView() {
        ImmersionBar(R.color.toolbar_color);
        Bundle bundle = getIntent().getExtras();
        // With no extras (opened from the add button), every field stays blank and the title set
        // in initTopBar stays.
        if (bundle != null) {
            id = bundle.getInt("id", 0);
            if (id == 0) {
                mButtonSure.setText("确认添加");
                topbar.setTitle(getResources().getString(R.string.my_address_add_address));
            } else {
                mButtonSure.setText("确认修改");
                topbar.setTitle(getResources().getString(R.string.my_address_edit_address));
            }
            // The region names and ids are kept in fields, so saving without reopening the picker
            // resends the stored region unchanged.
            ProvinceName = bundle.getString("ProvinceName", "");
            ProvinceId = bundle.getInt("ProvinceId", 0);
            CityName = bundle.getString("CityName", "");
            CityId = bundle.getInt("CityId", 0);
            AreaName = bundle.getString("AreaName", "");
            AreaId = bundle.getInt("AreaId", 0);
            String JobAddress = bundle.getString("JobAddress", "");
            // The region text is only the names joined together, and the confirm button checks it
            // for emptiness. Blank names in the extras therefore make confirm ask for a region.
            mTextArea.setText(ProvinceName + CityName + AreaName);
            mEditDetail.setText(JobAddress);
            int isDefault = bundle.getInt("IsDefault", 0);
            if (isDefault == 1) {
                isSetDefaultAddress = true;
                mImageDefault.setImageResource(R.mipmap.ic_switch_on);
            } else {
                isSetDefaultAddress = false;
                mImageDefault.setImageResource(R.mipmap.ic_switch_off);
            }
        }
    }

    @Override
    public void initData() {
        // An empty cached string triggers one network fetch. getAreainfo writes the cache only
        // after a successful response, so a failed fetch is retried on the next visit.
        String Areainfo = UserUtil.getStringSP(this, "AreaInfo");
        if (Areainfo.isEmpty()) {
            getAreainfo();
        } else {
            initAreaInfo(Areainfo);
        }
    }

    @OnClick({R.id.mButton_sure, R.id.mLinear_area, R.id.mLinear_default, R.id.mText_street})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.mButton_sure:
                String AreaAddress = mTextArea.getText().toString();
                String DetailAddress = mEditDetail.getText().toString();
                // Region is checked before the detail text, and break skips the request, so only
                // one toast shows per tap.
                if (AreaAddress.isEmpty()) {
                    showToast(AddAddressActivity.this, "请选择所在地区");
                    break;
                }
                if (DetailAddress.isEmpty()) {
                    showToast(AddAddressActivity.this, "请输入详细地址");
                    break;
                }
                EditJobAddress();
                break;
            case R.id.mLinear_area:
                // The lists stay empty until initAreaInfo has run, for example while the first
                // fetch is still in flight. In that case a toast replaces the picker.
                if (ProvinceList != null && ProvinceList.size() > 0 && CityList != null && CityList.size() > 0
                        && AreaList != null && AreaList.size() > 0) {
                    showPickerView();
                } else {
                    showToast(AddAddressActivity.this, "区域地址初始化未完成!");
                }
                break;
            case R.id.mLinear_default:
                if (isSetDefaultAddress) {
                    isSetDefaultAddress = false;
                    mImageDefault.setImageResource(R.mipmap.ic_switch_off);
                } else {
                    isSetDefaultAddress = true;
                    mImageDefault.setImageResource(R.mipmap.ic_switch_on);
                }
                break;
            // Taps on the street row are accepted but do nothing.
            case R.id.mText_street:
                break;
            default:
                break;
        }
    }

    /**
     * Builds the edit_jobaddress request: user id and token at the top level, and the address
     * record nested under "JobAddress". The ids and names come from the fields set by initView or
     * the picker.
     */
    private void EditJobAddress() {
        Map<String, Object> map = new HashMap<>();
        map.put("request_id", "edit_jobaddress");
        map.put("UserId", UserUtil.GetUserId(this));
        map.put("token", UserUtil.GetToken(this));

        Map<String, Object> item = new HashMap<>();
        item.put("Id", id);
        item.put("ProvinceId", ProvinceId);
        item.put("ProvinceName", ProvinceName);
        item.put("CityId", CityId);
        item.put("CityName", CityName);
        item.put("AreaId", AreaId);
        item.put("AreaName", AreaName);
        item.put("JobAddress", mEditDetail.getText().toString());
        item.put("IsDefault", isSetDefaultAddress ? 1 : 0);
        map.put("JobAddress", item);
        PostRequestData("https://api.jobsportal.example/ApiService/ApiMain?userType=1", UserUtil.ToJsonString(map),
                AddAddressActivity.this, true, false,
                new ResultCallBack() {
                    @Override
                    public void onSuccess(String result) {
                        ResponseInfoModel responseInfoModel = GsonImpl.get().toObject(result, ResponseInfoModel.class);
                        // response_id 1 marks success; any other value shows the server message
                        // and keeps the form open for another try.
                        if (responseInfoModel.getResponse_id() == 1) {
                            showSuccess(AddAddressActivity.this, responseInfoModel.getResponse_msg());
                            // The 2000 ms delay leaves the success message on screen before the
                            // result is set and the screen closes.
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    setResult(resultCode);
                                    finish();
                                }
                            }, 2000);
                        } else {
                            showToast(AddAddressActivity.this, responseInfoModel.getResponse_msg());
                        }

                    }
                });
    }

    /**
     * Maps a parent id and an area name to the area's id so a picker selection, which gives only
     * names, can be turned back into ids. The parent id keeps a district apart from one of the
     * same name in another city.
     */
    Map<String, Integer> siMap = new HashMap<>();// 汉字map
    /**
     * The picker indices are remembered so the picker reopens at the last choice. They start at 0,
     * the first entry, even when a region was prefilled.
     */
    private int Options1 = 0;// 省的Index
    private int Options2 = 0;// 市的Index
    private int Options3 = 0;// 区的Index
    private String ProvinceName = "";
    private String CityName = "";
    private String AreaName = "";
    private int ProvinceId = 0;
    private int CityId = 0;
    private int AreaId = 0;
    /**
     * Maps an area id to its record, so the ids held in areamap can be turned back into names.
     */
    private Map<Integer, AreaInfoModel.AreaInfoBean> allMap = new HashMap<>();// 存放所有编号
    /**
     * The three lists stay index-aligned: CityList.get(i) holds the cities of ProvinceList.get(i),
     * and AreaList.get(i).get(j) holds the districts of city j. The picker needs this shape.
     */
    private ArrayList<String> ProvinceList = new ArrayList<>();// 省集合
    private ArrayList<ArrayList<String>> CityList = new ArrayList<>();// 市的集合
    private ArrayList<ArrayList<ArrayList<String>>> AreaList = new ArrayList<>();// 区的集合

    private void getAreainfo() {
        Map<String, Object> map = new HashMap<>();
        map.put("request_id", "get_areainfo");
        map.put("UserId", UserUtil.GetUserId(this));
        map.put("token", UserUtil.GetToken(this));
        PostRequestData("https://api.jobsportal.example/ApiService/ApiMain?userType=1", UserUtil.ToJsonString(map),
                AddAddressActivity.this, false, false,
                new ResultCallBack() {
                    @Override
                    public void onSuccess(String result) {
                        // Only a response with response_id 1 is cached and parsed; otherwise the
                        // lists stay empty and the region row shows its toast.
                        if (GsonImpl.get().toObject(result, ResponseInfoModel.class).getResponse_id() == 1) {
                            UserUtil.putStringSP(AddAddressActivity.this, "AreaInfo", result);
                            initAreaInfo(result);
                        }
                    }
                });
    }

    /**
     * Maps a parent id to its child ids in the order they appear in the response; provinces sit
     * under parent 0.
     */
    private Map<Integer, ArrayList<Integer>> areamap = new HashMap<>();// 存放所有关系

    /**
     * 按照先省级后市级的顺序
     */
    private void initAreaInfo(String Areainfo) {
        // 省份的父类为0，其下为市，数据结构为 [[ ],[ ]]
        AreaInfoModel areaInfoModel = GsonImpl.get().toObject(Areainfo, AreaInfoModel.class);
        // First pass: each record is indexed by name key, by id and under its parent; the lists
        // are built in the second pass.
        List<AreaInfoModel.AreaInfoBean> areaInfoList = areaInfoModel.getAreaInfo();
        for (int i = 0; i < areaInfoList.size(); i++) {
            AreaInfoModel.AreaInfoBean areaInfoBean = areaInfoList.get(i);
            int parentId = areaInfoBean.getParentId();
            int areaId = areaInfoBean.getAreaId();
            String areaName = areaInfoBean.getAreaName();
            siMap.put(parentId + areaName, areaId);
            allMap.put(areaId, areaInfoBean);
            // A parent's child list is created on its first child and appended to afterwards.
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
        // Second pass: walks the children of 0 as provinces, keeping response order, so list index
        // i always means the same province in all three lists.
        ArrayList<Integer> provinceIds = areamap.get(0);
        for (int i = 0; i < provinceIds.size(); i++) {
            AreaInfoModel.AreaInfoBean areaInfoBean = allMap.get(provinceIds.get(i));
            String areaName = areaInfoBean.getAreaName();
            ProvinceList.add(areaName);// ------------------添加到省数组
            int areaId = areaInfoBean.getAreaId();
            ArrayList<String> cityNames = new ArrayList<>();
            ArrayList<ArrayList<String>> districtNamesByCity = new ArrayList<>();
            // 判断省下是否有市--北京直辖市没有市
            if (areaName.contains("市")) {// 用了市来排除
                cityNames.add(areaName);
                ArrayList<String> districtNames = new ArrayList<>();
                if (areamap.containsKey(areaId)) {
                    ArrayList<Integer> districtIds = areamap.get(areaId);
                    for (int k = 0; k < districtIds.size(); k++) {
                        AreaInfoModel.AreaInfoBean district = allMap.get(districtIds.get(k));
                        districtNames.add(district.getAreaName());// -----------------------添加到区数组
                    }
                } else {
                    // A "" placeholder keeps every city's district list non-empty so the picker's
                    // third column stays aligned. Picking it gives an empty AreaName, which skips
                    // the id lookup.
                    districtNames.add("");
                }
                districtNamesByCity.add(districtNames);
            } else {
                // A province without "市" in its name must have children in areamap. Otherwise cityIds
                // is null and this throws.
                ArrayList<Integer> cityIds = areamap.get(areaId);
                // Ordinary province: each child is a city whose own children are its districts.
                for (int j = 0; j < cityIds.size(); j++) {
                    int cityId = cityIds.get(j);
                    AreaInfoModel.AreaInfoBean city = allMap.get(cityId);
                    cityNames.add(city.getAreaName());// -------------------------添加到市数组
                    ArrayList<String> districtNames = new ArrayList<>();
                    if (areamap.containsKey(cityId)) {
                        ArrayList<Integer> districtIds = areamap.get(cityId);
                        for (int k = 0; k < districtIds.size(); k++) {
                            AreaInfoModel.AreaInfoBean district = allMap.get(districtIds.get(k));
                            districtNames.add(district.getAreaName());// -----------------------添加到区数组
                        }
                    } else {
                        districtNames.add("");
                    }
                    districtNamesByCity.add(districtNames);
                }
            }
            // Exactly one entry is added to each list per province, which keeps the three lists
            // aligned.
            CityList.add(cityNames);
            AreaList.add(districtNamesByCity);
        }
    }

    private void showPickerView() {// 弹出选择器
        OptionsPickerView pvOptions = new OptionsPickerBuilder(AddAddressActivity.this,
                new OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int options2, int options3, View v) {// 返回的分别是三个级别的选中位置
                        // Saved so the next showPickerView starts at this selection.
                        Options1 = options1;
                        Options2 = options2;
                        Options3 = options3;
                        // The size checks turn empty columns into empty names, which then skip the
                        // id lookups below.
                        ProvinceName = ProvinceList.size() > 0 ? ProvinceList.get(options1) : "";
                        CityName = CityList.size() > 0 && CityList.get(options1).size() > 0
                                ? CityList.get(options1).get(options2) : "";
                        AreaName = AreaList.size() > 0 && AreaList.get(options1).size() > 0
                                && AreaList.get(options1).get(options2).size() > 0
                                ? AreaList.get(options1).get(options2).get(options3) : "";

                        // Ids are recovered through siMap using the same parent+name keys. For
                        // example, a province "A市" with id 5 gives ProvinceId from "0A市". Because
                        // its single city has the same name, CityId is also looked up under parent
                        // 0 and is 5. A district "B区" is then found under "5B区".
                        if (!ProvinceName.isEmpty())
                            ProvinceId = siMap.get(0 + ProvinceName);
                        if (!CityName.isEmpty())
                            CityId = siMap.get((CityName.equals(ProvinceName) ? 0 : ProvinceId) + CityName);
                        // When the placeholder district is picked, AreaId keeps whatever value it
                        // held before.
                        if (!AreaName.isEmpty())
                            AreaId = siMap.get(CityId + AreaName);
                        // This text is also what the confirm button checks when it validates the
                        // region.
                        mTextArea.setText(ProvinceName + CityName + AreaName);
                    }
                }).setTitleText("选择地址").setDividerColor(Color.BLACK).setTextColorCenter(Color.BLACK)
                .setContentTextSize(20).build();
        pvOptions.setSelectOptions(Options1, Options2, Options3);// 设置选择的三级单位
        pvOptions.setPicker(ProvinceList, CityList, AreaList);// 三级选择器
        pvOptions.show();
    }
}
