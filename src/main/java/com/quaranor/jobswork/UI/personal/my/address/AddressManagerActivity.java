/*
 * Lists the user's saved work addresses and lets them add, edit or delete one, or pick one for the
 * calling screen. A refresh sends get_jobaddress and the response replaces the adapter's rows, or
 * shows the empty view when there are none. Add and edit open AddAddressActivity with request code
 * 100, and a return carrying result code 101 reloads the list. Delete asks for confirmation, posts
 * del_jobaddress and reloads after success. When opened with inAddress 1, tapping a row hands that
 * address's region and detail back with result code 103.
 */
package com.quaranor.jobswork.UI.personal.my.address;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.SizeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.quaranor.jobswork.Abstract.ResultCallBack;
import com.quaranor.jobswork.Adapter.AddressListAdapter;
import com.quaranor.jobswork.Interface.EmptyAgainRequestDataInterface;
import com.quaranor.jobswork.Model.AddressListModel;
import com.quaranor.jobswork.Model.ResponseInfoModel;
import com.quaranor.jobswork.R;
import com.quaranor.jobswork.UI.base.BaseActivity;
import com.quaranor.jobswork.Uitls.DialogUtils;
import com.quaranor.jobswork.Uitls.ItemDivider;
import com.quaranor.jobswork.Uitls.UserUtil;
import com.quaranor.jobswork.Uitls.gson.GsonImpl;
import com.qmuiteam.qmui.widget.QMUIEmptyView;
import com.qmuiteam.qmui.widget.QMUITopBar;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AddressManagerActivity extends BaseActivity {

    @BindView(R.id.topbar)
    QMUITopBar topbar;
    @BindView(R.id.mRecycle_view)
    RecyclerView mRecycleView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.mButton_addAddress)
    Button mButtonAddAddress;
    @BindView(R.id.emptyView)
    QMUIEmptyView emptyView;
    private LinearLayoutManager layoutManager;
    private BaseQuickAdapter adapter;
    /**
     * 100 tags launches of AddAddressActivity. 101 must match that activity's result code on save.
     * 103 is returned when an address is picked.
     */
    private int requestCode = 100;
    private int resultCode = 101;
    private int releaseResultCode = 103;
    /**
     * 1 switches on picking mode, where tapping a row returns that address; any other value leaves
     * row taps doing nothing.
     */
    private int inAddress = 0;

    @Override
    protected int bindLayout() {
        return R.layout.activity_address_manager;
    }

    @Override
    public void initTopBar() {
        ImmersionBar(R.color.toolbar_color);
        topbar.setBackgroundColor(getResources().getColor(R.color.toolbar_color));
        topbar.addLeftImageButton(R.mipmap.ic_back, R.id.top_bar_left_back)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
        topbar.setTitle(getResources().getString(R.string.my_address_manager));
    }

    @Override
    protected void initEmptyManage() {
        // The empty view's retry action reloads through the same request as a pull to refresh.
        initEmpty(emptyView, new EmptyAgainRequestDataInterface() {
            @Override
            public void AgainRequest() {
                getJobAddress();
            }
        });
    }

    @Override
    public void initView() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            inAddress = bundle.getInt("inAddress", 0);
        }
        layoutManager = new LinearLayoutManager(this);
        mRecycleView.setLayoutManager(layoutManager);
        mRecycleView.setHasFixedSize(true);
        // Rows are separated by a 10 dp divider in the home background colour.
        mRecycleView.addItemDecoration(new ItemDivider().setDividerWith(SizeUtils.dp2px(10))// 分隔线宽度
                .setDividerColor(getResources().getColor(R.color.home_bg)));

        adapter = new AddressListAdapter(R.layout.item_address_manager);
        adapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        mRecycleView.setAdapter(adapter);
        solveRefresh(mRecycleView, layoutManager, refreshLayout);
    }

    @Override
    public void initData() {
        // The first load goes through the refresh layout, so the refresh indicator shows and the
        // same listener path as a pull is used.
        refreshLayout.autoRefresh();
    }

    @Override
    public void initListener() {
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                getJobAddress();
            }
        });
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Outside picking mode a tap on the row body is ignored. The returned extras carry
                // the region and detail text but not the address id or default flag.
                if (inAddress == 1) {
                    AddressListModel.AddressListBean addressListBean = (AddressListModel.AddressListBean) adapter
                            .getData().get(position);
                    Intent intent = new Intent();
                    intent.putExtra("ProvinceName", addressListBean.getProvinceName());
                    intent.putExtra("ProvinceId", addressListBean.getProvinceId());
                    intent.putExtra("CityName", addressListBean.getCityName());
                    intent.putExtra("CityId", addressListBean.getCityId());
                    intent.putExtra("AreaName", addressListBean.getAreaName());
                    intent.putExtra("AreaId", addressListBean.getAreaId());
                    intent.putExtra("JobAddress", addressListBean.getJobAddress());
                    setResult(releaseResultCode, intent);
                    finish();
                }
            }
        });
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // final so the delete dialog's listener can still read the tapped address when it
                // runs later.
                final AddressListModel.AddressListBean addressListBean = (AddressListModel.AddressListBean) adapter
                        .getData().get(position);
                switch (view.getId()) {
                    case R.id.mText_edit:// 编辑
                        // These keys must match the ones AddAddressActivity.initView reads. A
                        // nonzero "id" switches that screen into edit mode and makes its save
                        // update this record.
                        Bundle bundle = new Bundle();
                        bundle.putInt("id", addressListBean.getId());
                        bundle.putString("ProvinceName", addressListBean.getProvinceName());
                        bundle.putInt("ProvinceId", addressListBean.getProvinceId());
                        bundle.putString("CityName", addressListBean.getCityName());
                        bundle.putInt("CityId", addressListBean.getCityId());
                        bundle.putString("AreaName", addressListBean.getAreaName());
                        bundle.putInt("AreaId", addressListBean.getAreaId());
                        bundle.putString("JobAddress", addressListBean.getJobAddress());
                        bundle.putInt("IsDefault", addressListBean.getIsDefault());
                        startActivityForResult(AddAddressActivity.class, bundle, requestCode);
                        break;
                    case R.id.mText_delete:// 删除
                        // The delete request runs only from the confirm action, and tapping
                        // outside the dialog does not close it.
                        DialogUtils.sureDialog(AddressManagerActivity.this, "提示", "是否确认删除该地址?")
                                .addAction("确认", new QMUIDialogAction.ActionListener() {
                                    @Override
                                    public void onClick(QMUIDialog dialog, int index) {
                                        deleteAddress(addressListBean.getId());
                                        dialog.dismiss();
                                    }
                                }).setCanceledOnTouchOutside(false).show();
                        break;

                    default:
                        break;
                }
            }
        });
    }

    @OnClick(R.id.mButton_addAddress)
    public void onViewClicked() {
        // No extras are sent, so AddAddressActivity gets a null bundle, keeps id 0 and adds a new
        // address.
        startActivityForResult(AddAddressActivity.class, requestCode);
    }

    private void getJobAddress() {
        Map<String, Object> map = new HashMap<>();
        map.put("request_id", "get_jobaddress");
        map.put("UserId", UserUtil.GetUserId(this));
        map.put("token", UserUtil.GetToken(this));
        PostRequestData("https://api.jobsportal.example/ApiService/ApiMain?userType=1", UserUtil.ToJsonString(map),
                this, true, true, new ResultCallBack() {
            @Override
            public void onSuccess(String result) {
                AddressListModel addressListModel = GsonImpl.get().toObject(result, AddressListModel.class);
                // On a failed response the current rows stay and the server message is shown.
                if (addressListModel.getResponse_id() == 1) {
                    List<AddressListModel.AddressListBean> addressList = addressListModel.getAddressList();
                    Log.d("AddressManager", "addressList.size():" + (addressList == null ? 0 : addressList.size()));
                    // A null or empty list clears the rows and shows the empty view.
                    if (addressList != null && addressList.size() > 0) {
                        adapter.setNewData(addressList);
                    } else {
                        // Clearing the adapter first means no deleted rows stay behind the empty
                        // view.
                        adapter.setNewData(null);
                        showNoDataEmpty();
                    }
                } else {
                    showToast(AddressManagerActivity.this, addressListModel.getResponse_msg());
                }
            }

            @Override
            public void onFinish() {
                // Stops the refresh indicator once the request finishes; refreshLayout is
                // null-checked before use.
                if (refreshLayout != null) {
                    refreshLayout.finishRefresh();
                }
            }
        });
    }

    private void deleteAddress(int addressId) {
        Map<String, Object> map = new HashMap<>();
        map.put("request_id", "del_jobaddress");
        map.put("UserId", UserUtil.GetUserId(this));
        map.put("token", UserUtil.GetToken(this));
        map.put("AddressId", addressId);
        PostRequestData("https://api.jobsportal.example/ApiService/ApiMain?userType=1", UserUtil.ToJsonString(map),
                this, true, false, new ResultCallBack() {
            @Override
            public void onSuccess(String result) {
                ResponseInfoModel responseInfoModel = GsonImpl.get().toObject(result, ResponseInfoModel.class);
                // The server message is shown for both outcomes; only success reloads the list.
                showToast(AddressManagerActivity.this, responseInfoModel.getResponse_msg());
                if (responseInfoModel.getResponse_id() == 1) {
                    getJobAddress();
                }

            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both codes must match. Leaving AddAddressActivity by the back button sends no 101, so
        // the list is not reloaded.
        if (requestCode == this.requestCode && resultCode == this.resultCode) {
            this.getJobAddress();
        }
    }
}
