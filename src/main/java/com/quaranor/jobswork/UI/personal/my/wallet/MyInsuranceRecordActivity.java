/*
 * Lists insurance records in a RecyclerView with dividers, pull-to-refresh wiring, a help button
 * and a detail popup. initView builds the list and its adapter, initData fills the adapter, and
 * initListener attaches the child-click handler, so the adapter must exist before either of the
 * last two runs. Tapping a child view in any row opens an InsuranceRecordPopupView through XPopup.
 * The help icon opens BaseWebActivity with a bundle holding a url and a title.
 */
package com.quaranor.jobswork.UI.personal.my.wallet;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.blankj.utilcode.util.SizeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.quaranor.jobswork.Adapter.MyInsuranceRecordAdapter;
import com.quaranor.jobswork.Interface.EmptyAgainRequestDataInterface;
import com.quaranor.jobswork.R;
import com.quaranor.jobswork.UI.base.BaseActivity;
import com.quaranor.jobswork.UI.base.BaseWebActivity;
import com.quaranor.jobswork.Uitls.InsuranceRecordPopupView;
import com.quaranor.jobswork.Uitls.ItemDivider;
import com.lxj.xpopup.XPopup;
import com.qmuiteam.qmui.widget.QMUIEmptyView;
import com.qmuiteam.qmui.widget.QMUITopBar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class MyInsuranceRecordActivity extends BaseActivity {
    @BindView(R.id.topbar)
    QMUITopBar topbar;
    @BindView(R.id.mRecycle_view)
    RecyclerView mRecycleView;
    @BindView(R.id.emptyView)
    QMUIEmptyView emptyView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    private LinearLayoutManager layoutManager;
    private BaseQuickAdapter adapter;
    private InsuranceRecordPopupView popupView;

    @Override
    protected int bindLayout() {
        return R.layout.activity_my_insurance_record;
    }

    @Override
    public void initTopBar() {
        topbar.setBackgroundColor(getResources().getColor(R.color.toolbar_color));
        topbar.setTitle(getResources().getString(R.string.wallet_insurance));
        topbar.addLeftImageButton(R.mipmap.ic_back, R.id.top_bar_left_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // The right-hand help icon opens the shared web screen, passing the page address under
        // "url" and its heading under "title".
        topbar.addRightImageButton(R.mipmap.ic_question, R.id.top_bar_right).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle=new Bundle();
                bundle.putString("url","http://api.app.example/About/Index/87");
                bundle.putString("title", "保险记录说明");
                startActivity(BaseWebActivity.class,bundle);
            }
        });
    }

    @Override
    protected void initEmptyManage() {
        // Gives the QMUI empty view to BaseActivity's empty-state handling, together with a retry
        // callback.
        initEmpty(emptyView, new EmptyAgainRequestDataInterface() {
            @Override
            public void AgainRequest() {
            }
        });
    }

    @Override
    public void initView() {
        ImmersionBar(R.color.toolbar_color);

        layoutManager = new LinearLayoutManager(this);
        mRecycleView.setLayoutManager(layoutManager);
        // Rows are separated by a 10dp gap in the home_bg color. dp2px converts this to pixels for
        // the screen density, so at density 3 it becomes 30px.
        mRecycleView.addItemDecoration(new ItemDivider()
                .setDividerWith(SizeUtils.dp2px(10))
                .setDividerColor(getResources().getColor(R.color.home_bg)));
        adapter = new MyInsuranceRecordAdapter(R.layout.item_insurance_record);
        // ALPHAIN fades each row in the first time it appears.
        adapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        mRecycleView.setAdapter(adapter);
        // Hands the list, its layout manager and the refresh layout to the BaseActivity helper
        // together, so the helper works with the same instances set up above.
        solveRefresh(mRecycleView, layoutManager, refreshLayout);
    }

    @Override
    public void initData() {
        // Six empty strings give the adapter six rows. setNewData replaces any earlier list
        // instead of adding to it.
        List<String> list=new ArrayList<>();
        for (int i=0;i<6;i++){
            list.add("");
        }
        adapter.setNewData(list);
    }

    @Override
    public void initListener(){
        // The handler ignores position, so every row's clickable children open the same popup.
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                showInsuranceRecordPopupView();
            }
        });
    }

    private void showInsuranceRecordPopupView() {
        // Each tap builds a new popup and stores it in popupView, replacing the previous instance.
        popupView=new InsuranceRecordPopupView(this);
        new XPopup.Builder(this).asCustom(popupView).show();
    }
}
