/*
 * Lets the user pick a province, city and district from a three-level picker and type a detailed
 * address, then returns them to the caller as an activity result. initView preloads names, ids and
 * the address from the starting intent. initData fills the picker lists from a JSON answer kept in
 * shared preferences or, when none is stored, from a network request that then caches its answer.
 * initAreaInfo turns the flat list of area records into parallel province, city and district
 * lists. showPickerView maps the chosen positions back to names and, through siMap, to ids.
 */
package com.quaranor.jobswork.UI.company.my.companycenter;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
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

public class CompanyDataAddAddressActivity extends BaseActivity {
    @BindView(R.id.topbar)
    QMUITopBar topbar;
    @BindView(R.id.mText_area)
    TextView mTextArea;
    @BindView(R.id.mLinear_area)
    LinearLayout mLinearArea;
    @BindView(R.id.mText_street)
    TextView mTextStreet;
    @BindView(R.id.mLinear_street)
    LinearLayout mLinearStreet;
    @BindView(R.id.mEdit_detail)
    EditText mEditDetail;
    @BindView(R.id.mLinear_detail)
    LinearLayout mLinearDetail;
    private int elementId = 0;
    /**
     * Sent with setResult on save; it is the only result code set here, and leaving by the back
     * button sets none.
     */
    private int resultCode = 502;
    /**
     * Keyed by parent id and name, so two areas sharing both keep only the id of the last one parsed.
     */
    Map<String, Integer> siMap = new HashMap<>();//存储地区名称和地区id
    private Map<Integer, AreaInfoModel.AreaInfoBean> allMap = new HashMap<>();//存储所有地区信息
    /**
     * Parallel picker data: ProvinceList[i] is a province name, CityList[i] holds its city names,
     * and AreaList[i][j] holds the district names of city j of province i. The picker indexes all
     * three by the same positions.
     */
    private ArrayList<String> ProvinceList = new ArrayList<>();
    private ArrayList<ArrayList<String>> CityList = new ArrayList<>();
    private ArrayList<ArrayList<ArrayList<String>>> AreaList = new ArrayList<>();
    /**
     * Child ids keyed by parent id; key 0 holds the top-level records.
     */
    private Map<Integer, ArrayList<Integer>> areamap = new HashMap<>();
    /**
     * The current choice, preset from the intent and replaced on each picker selection. These
     * fields, not the text on screen, are what save returns.
     */
    private int ProvinceId = 0;
    private int CityId = 0;
    private int AreaId = 0;
    private String ProvinceName = "";
    private String CityName = "";
    private String AreaName = "";
    /**
     * Last picked positions, used to reopen the picker at the previous choice; they stay 0 when
     * names only came in through the intent.
     */
    private int Options1 = 0;
    private int Options2 = 0;
    private int Options3 = 0;

    @Override
    protected int bindLayout() {
        return R.layout.activity_company_data_add_address;
    }

    @Override
    public void initTopBar() {
        // The back button finishes without setResult, so no address data reaches the caller.
        topbar.addLeftImageButton(R.mipmap.ic_back, R.id.top_bar_left_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        topbar.setTitle("地址");
        topbar.setBackgroundColor(getResources().getColor(R.color.toolbar_color));
        Button button = topbar.addRightTextButton("保存", R.id.top_bar_right);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only emptiness is checked, and the ids come from the fields. An address
                // preloaded from the intent and saved without opening the picker therefore returns
                // the ids it came in with.
                final String area = mTextArea.getText().toString();
                final String addressDetail = mEditDetail.getText().toString();
                if (area.isEmpty()) {
                    showError(CompanyDataAddAddressActivity.this, "请选择所在地区");
                    return;
                }
                if (addressDetail.isEmpty()) {
                    showError(CompanyDataAddAddressActivity.this, "请输入详细地址");
                    return;
                }
                // The keys match the ones initView reads, apart from id, so a returned bundle can
                // be passed back in to edit the same address.
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                bundle.putInt("ProvinceId", ProvinceId);
                bundle.putString("ProvinceName", ProvinceName);
                bundle.putInt("CityId", CityId);
                bundle.putString("CityName", CityName);
                bundle.putInt("AreaId", AreaId);
                bundle.putString("AreaName", AreaName);
                bundle.putString("JobAddress", addressDetail);
                intent.putExtras(bundle);
                setResult(resultCode, intent);
                finish();
            }
        });
    }

    @Override
    public void initView() {
        ImmersionBar(R.color.toolbar_color);
        // Without extras every field keeps its default of an empty name and id 0, and both text
        // views stay blank.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            elementId = extras.getInt("id", 0);
            ProvinceName = extras.getString("ProvinceName", "");
            ProvinceId = extras.getInt("ProvinceId", 0);
            CityName = extras.getString("CityName", "");
            CityId = extras.getInt("CityId", 0);
            AreaName = extras.getString("AreaName", "");
            AreaId = extras.getInt("AreaId", 0);
            String jobAddress = extras.getString("JobAddress", "");
            // The area text joins the three names with no separator, the same form the picker
            // writes.
            mTextArea.setText(ProvinceName + CityName + AreaName);
            mEditDetail.setText(jobAddress);
        }
    }

    @Override
    public void initData() {
        // The stored string is the whole server answer saved by getAreainfo, so both paths hand
        // initAreaInfo the same JSON.
        String StringArea = UserUtil.getStringSP(this, "AreaInfo");
        if (StringArea.isEmpty()) {
            getAreainfo();
        } else {
            initAreaInfo(StringArea);
        }
    }

    @OnClick({R.id.mLinear_area, R.id.mLinear_street})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.mLinear_area:
                // The lists fill only after initAreaInfo has run, which can wait on a network
                // answer, so an early tap shows an error instead of opening an empty picker.
                if (ProvinceList != null && ProvinceList.size() > 0 && CityList != null && CityList.size() > 0 && AreaList != null && AreaList.size() > 0) {
                    showPickerView();
                } else {
                    showError(this, "区域地址初始化未完成!");
                }
                break;
            default:
                break;
        }
    }

    //  获取地区信息
    private void getAreainfo() {
        // The body names its action in request_id and carries the user id and token; it is
        // serialized to JSON before PostRequestData sends it.
        Map<String, Object> map = new HashMap<>();
        map.put("request_id", "get_areainfo");
        map.put("UserId", UserUtil.GetUserId(this));
        map.put("token", UserUtil.GetToken(this));
        PostRequestData("https://api.example/ApiService/ApiMain?userType=1", UserUtil.ToJsonString(map), this, false, false, new ResultCallBack() {
            @Override
            public void onSuccess(String result) {
                // Only a successful answer is cached and parsed; an error answer is not kept for
                // the next opening.
                if (GsonImpl.get().toObject(result, ResponseInfoModel.class).getResponse_id() == 1) {
                    UserUtil.putStringSP(CompanyDataAddAddressActivity.this, "AreaInfo", result);
                    initAreaInfo(result);
                }
            }
        });
    }

    //  地区信息
    private void initAreaInfo(String StringArea) {
        // The lists are appended to and never cleared, so this must run once per activity for
        // picker positions to line up with the records.
        AreaInfoModel areaInfoModel = GsonImpl.get().toObject(StringArea, AreaInfoModel.class);
        List<AreaInfoModel.AreaInfoBean> areaInfoList = areaInfoModel.getAreaInfo();
        for (int i = 0; i < areaInfoList.size(); i++) {
            AreaInfoModel.AreaInfoBean areaInfoBean = areaInfoList.get(i);
            // Each record is indexed by its parent id and name, by id, and under its parent id, so
            // the tree can be rebuilt in any record order.
            int parentId = areaInfoBean.getParentId();
            int areaId = areaInfoBean.getAreaId();
            String areaName = areaInfoBean.getAreaName();
            siMap.put(parentId + areaName, areaId);
            allMap.put(areaId, areaInfoBean);
            if (areamap.containsKey(parentId)) {
                ArrayList<Integer> list = areamap.get(parentId);
                list.add(areaId);
                areamap.put(parentId, list);
            } else {
                ArrayList<Integer> list = new ArrayList<>();
                list.add(areaId);
                areamap.put(parentId, list);
            }
        }
        //解析省
        ArrayList<Integer> arrayList = areamap.get(0);
        for (int i = 0; i < arrayList.size(); i++) {
            AreaInfoModel.AreaInfoBean areaInfoBean = allMap.get(arrayList.get(i));
            String areaName = areaInfoBean.getAreaName();
            ProvinceList.add(areaName);
            int areaId = areaInfoBean.getAreaId();
            ArrayList<String> cl = new ArrayList<>();
            ArrayList<ArrayList<String>> al2 = new ArrayList<>();
            //如果是直辖市,存储到二级列表
            if (areaName.contains("市")) {
                // The province becomes its own single city and its direct children become that
                // city's districts. For example, province id 3 with children 31 and 32 gives
                // CityList[i] = [its name] and AreaList[i] = [[names of 31 and 32]].
                cl.add(areaName);
                ArrayList<String> al = new ArrayList<>();
                if (areamap.containsKey(areaId)) {
                    ArrayList<Integer> alList = areamap.get(areaId);
                    for (int k = 0; k < alList.size(); k++) {
                        AreaInfoModel.AreaInfoBean infoBean = allMap.get(alList.get(k));
                        al.add(infoBean.getAreaName());
                    }
                } else {
                    // A placeholder "" keeps every city with one district entry; a pick of it
                    // leaves AreaName empty and AreaId 0.
                    al.add("");
                }
                al2.add(al);
            } else {
                //解析市
                ArrayList<Integer> clList = areamap.get(areaId);
                // Cities keep the order of their records under the parent, and city j's district
                // list is added at position j of al2 so the two stay aligned.
                for (int j = 0; j < clList.size(); j++) {
                    int cId = clList.get(j);
                    AreaInfoModel.AreaInfoBean cityInfoBean = allMap.get(cId);
                    cl.add((cityInfoBean.getAreaName()));
                    ArrayList<String> al = new ArrayList<>();
                    //如果存在区域,则存储
                    if (areamap.containsKey(cId)) {
                        ArrayList<Integer> alList = areamap.get(cId);
                        for (int k = 0; k < alList.size(); k++) {
                            AreaInfoModel.AreaInfoBean infoBean = allMap.get(alList.get(k));
                            al.add(infoBean.getAreaName());
                        }
                    } else {
                        al.add("");
                    }
                    al2.add(al);
                }
            }
            // One entry is added per province, keeping CityList and AreaList the same length as
            // ProvinceList.
            CityList.add(cl);
            AreaList.add(al2);
        }
    }

    private void showPickerView() {// 弹出选择器
        // A new picker is built on every tap; the listener writes the choice back into the fields
        // that save reads.
        OptionsPickerView pvOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                Options1 = options1;
                Options2 = options2;
                Options3 = options3;
                // Positions index the parallel lists; a placeholder pick gives "" and, for the
                // district, AreaId 0.
                ProvinceName = ProvinceList.size() > 0 ? ProvinceList.get(options1) : "";
                CityName = (CityList.size() > 0 && CityList.get(options1).size() > 0) ? CityList.get(options1).get(options2) : "";
                AreaName = (AreaList.size() > 0 && AreaList.get(options1).size() > 0 && AreaList.get(options1).get(options2).size() > 0) ? AreaList.get(options1).get(options2).get(options3) : "";

                if (!ProvinceName.isEmpty()) {
                    // Names go back to ids through siMap under the chosen parent, so a district
                    // name that recurs under other cities gets the chosen city's district.
                    ProvinceId = siMap.get(0 + ProvinceName);
                }
                if (!CityName.isEmpty()) {
                    // For a city listed under its own province name, parent 0 is used, so the
                    // lookup finds the province's record. Province id 3 gives CityId 3, and its
                    // districts then resolve under key "3" plus their names, as initAreaInfo
                    // stored them.
                    CityId = siMap.get((CityName.equals(ProvinceName) ? 0 : ProvinceId) + CityName);
                }
                if (!AreaName.isEmpty()) {
                    // The key is the parent id as decimal text followed by the name, the same form
                    // initAreaInfo stores: parent 31 and name N give "31N".
                    AreaId = siMap.get(CityId + AreaName);
                } else {
                    AreaId = 0;
                }
                mTextArea.setText(ProvinceName + CityName + AreaName);
            }
        }).setTitleText("选择地址")
                .setDividerColor(Color.BLACK)
                .setTextColorCenter(Color.BLACK)
                .setContentTextSize(20)
                .build();
        // The saved positions are applied to each new picker so it opens on the previous choice.
        pvOptions.setSelectOptions(Options1, Options2, Options3);
        pvOptions.setPicker(ProvinceList, CityList, AreaList);
        pvOptions.show();
    }
}
