/*
 * Shows the invitations a user has made as a paged list, with two tabs whose selection is held in
 * type (1 for personal, 2 for company, per the row comment below) and whose counts come from the
 * server. Every load goes through getInviteList, which posts type and pageIndex. Its callback
 * fills the counts, replaces or appends rows, and settles the refresh and load-more indicators.
 * Pull-to-refresh and tab clicks reset pageIndex to 1 first, load-more advances it, and the empty
 * view's retry reuses it as it stands. Tapping a row's child view offers to dial the inviter's
 * number if it looks like a mobile number.
 */
package com.quaranor.jobswork.UI.personal.my.invite;

import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.RegexUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.quaranor.jobswork.Abstract.ResultCallBack;
import com.quaranor.jobswork.Adapter.MyInviteAdapter;
import com.quaranor.jobswork.Interface.EmptyAgainRequestDataInterface;
import com.quaranor.jobswork.Model.MyInviteModel;
import com.quaranor.jobswork.R;
import com.quaranor.jobswork.UI.base.BaseActivity;
import com.quaranor.jobswork.Uitls.DialogUtils;
import com.quaranor.jobswork.Uitls.ItemDivider;
import com.quaranor.jobswork.Uitls.UserUtil;
import com.quaranor.jobswork.Uitls.gson.GsonImpl;
import com.qmuiteam.qmui.widget.QMUIEmptyView;
import com.qmuiteam.qmui.widget.QMUITopBar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyInviteActivity extends BaseActivity {
  @BindView(R.id.topbar)
  QMUITopBar topbar;
  @BindView(R.id.mText_invitePersonalName)
  TextView mTextInvitePersonalName;
  @BindView(R.id.mText_invitePersonalNum)
  TextView mTextInvitePersonalNum;
  @BindView(R.id.mText_inviteCompanyName)
  TextView mTextInviteCompanyName;
  @BindView(R.id.mText_inviteCompanyNum)
  TextView mTextInviteCompanyNum;
  @BindView(R.id.mRecycle_view)
  RecyclerView mRecycleView;
  @BindView(R.id.emptyView)
  QMUIEmptyView emptyView;
  @BindView(R.id.refreshLayout)
  SmartRefreshLayout refreshLayout;
  private LinearLayoutManager layoutManager;
  private BaseQuickAdapter adapter;
  /**
   * The company tab is selected until the user picks another; setColorChange and the first request
   * both read this default.
   */
  private int type = 2;
  /**
   * One-based page number shared by the request and its callback; a value of 1 makes the callback
   * replace the list and finish the pull-to-refresh.
   */
  private int pageIndex = 1;

  @Override
  protected int bindLayout() {
    return R.layout.activity_my_invite;
  }

  @Override
  public void initTopBar() {
    topbar.setBackgroundColor(getResources().getColor(R.color.toolbar_color));
    topbar.setTitle(getResources().getString(R.string.my_personal_invite_my));
    topbar.addLeftImageButton(R.mipmap.ic_back, R.id.top_bar_left_back).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        finish();
      }
    });
  }

  @Override
  protected void initEmptyManage() {
    // Retry calls getInviteList directly, so it repeats the last type and page rather than
    // resetting to page 1.
    initEmpty(emptyView, new EmptyAgainRequestDataInterface() {
      @Override
      public void AgainRequest() {
        getInviteList();
      }
    });
  }

  @Override
  public void initView() {
    ImmersionBar(R.color.toolbar_color);
    layoutManager = new LinearLayoutManager(this);
    mRecycleView.setLayoutManager(layoutManager);
    mRecycleView.addItemDecoration(new ItemDivider().setDividerWith(SizeUtils.dp2px(1)).setDividerColor(getResources()
        .getColor(R.color.home_bg)));
    // initListener registers listeners on this adapter, so it needs initView to have run first.
    adapter = new MyInviteAdapter(R.layout.item_invite);
    adapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
    mRecycleView.setAdapter(adapter);
    // Paints the tabs for the default type before any data arrives.
    setColorChange();
  }

  @Override
  public void initData() {
    // Starting the refresh animation is what triggers the first load: the refresh listener set in
    // initListener calls initGetData.
    refreshLayout.autoRefresh();
  }

  private void initGetData() {
    // Resetting to page 1 makes the callback replace the list instead of appending to it.
    pageIndex = 1;
    getInviteList();
  }

  @Override
  public void initListener() {
    refreshLayout.setOnRefreshListener(new OnRefreshListener() {
      @Override
      public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        initGetData();
      }
    });
    adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
      @Override
      public void onLoadMoreRequested() {
        // The page is advanced before the request; a failed answer rolls it back.
        pageIndex = pageIndex + 1;
        getInviteList();
      }
    }, mRecycleView);
    adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
      @Override
      public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // The cast holds because the adapter's data are the InvitationListBean lists passed to
        // setNewData and addData below.
        MyInviteModel.InvitationListBean invitationListBean = (MyInviteModel.InvitationListBean) adapter.getData()
            .get(position);
        String phone = invitationListBean.getSrcUserName();
        // A blank or non-mobile value is ignored, so the click does nothing rather than opening
        // the dialog.
        if (!UserUtil.NoEmptyString(phone).isEmpty() && RegexUtils.isMobileSimple(phone)) {
          callPhone(phone);
        }
      }
    });
  }

  private void callPhone(String phone) {
    // Dialing happens only on the confirm action, and the dialog cannot be dismissed by touching
    // outside it.
    DialogUtils.sureDialog(this, "提示", "确认拨打" + phone).addAction("确定", (dialog, index) -> {
      UserUtil.callPhone(phone);
      dialog.dismiss();
    }).setCanceledOnTouchOutside(false).show();
  }

  /**
   * Only the two tabs are handled below; the other ids listed have no effect when clicked.
   */
  @OnClick({R.id.mView_inviteCompanyBottom, R.id.mText_inviteListTitle, R.id.mView_inviteTabLine, R.id.mView_inviteTabDivider, R.id.mView_invitePersonalBottom, R.id.mLinear_inviteCompany, R.id.mLinear_invitePersonal})
  public void onViewClicked(View view) {
    // Selecting a tab, even the one already selected, recolors the tabs and reloads its first
    // page.
    switch (view.getId()) {
      case R.id.mLinear_invitePersonal:
        type = 1;
        setColorChange();
        initGetData();
        break;
      case R.id.mLinear_inviteCompany:
        type = 2;
        setColorChange();
        initGetData();
        break;
    }
  }

  /**
   * The selected tab gets popup_color_select on both its count and name, while the other tab gets
   * a separate color for each; a type other than 1 or 2 leaves the colors unchanged.
   */
  private void setColorChange() {
    if (type == 1) {
      mTextInviteCompanyNum.setTextColor(getResources().getColor(R.color.my_item_title_color));
      mTextInviteCompanyName.setTextColor(getResources().getColor(R.color.my_balance_info_color));
      mTextInvitePersonalNum.setTextColor(getResources().getColor(R.color.popup_color_select));
      mTextInvitePersonalName.setTextColor(getResources().getColor(R.color.popup_color_select));
    } else if (type == 2) {
      mTextInviteCompanyNum.setTextColor(getResources().getColor(R.color.popup_color_select));
      mTextInviteCompanyName.setTextColor(getResources().getColor(R.color.popup_color_select));
      mTextInvitePersonalNum.setTextColor(getResources().getColor(R.color.my_item_title_color));
      mTextInvitePersonalName.setTextColor(getResources().getColor(R.color.my_balance_info_color));
    }
  }

  private void getInviteList() {
    // type and pageIndex are read when the request is built, but the callback reads them again
    // when it runs, so a tab switch in between changes how the rows are tagged and placed.
    Map<String, Object> map = new HashMap<>();
    map.put("request_id", "get_invitation_list");
    map.put("UserId", UserUtil.GetUserId(this));
    map.put("token", UserUtil.GetToken(this));
    map.put("InvitationType", type);
    map.put("PageIndex", pageIndex);
    PostRequestData("https://api.recruit.example/ApiService/ApiMain?userType=1", UserUtil.ToJsonString(map), this, true, true,
        new ResultCallBack() {
          @Override
          public void onSuccess(String result) {
            MyInviteModel myInviteModel = GsonImpl.get().toObject(result, MyInviteModel.class);
            // Only a response_id of 1 counts as success; the counts are shown on both tabs
            // whichever is selected.
            if (myInviteModel.getResponse_id() == 1) {
              int pageCount = myInviteModel.getPageCount();
              int personNum = myInviteModel.getPersonNum();
              int companyNum = myInviteModel.getCompanyNum();
              if (type == 1) {  // 邀请个人
                mTextInvitePersonalNum.setText(personNum + "个");
                mTextInviteCompanyNum.setText(companyNum + "个");
              } else {
                mTextInvitePersonalNum.setText(personNum + "个");
                mTextInviteCompanyNum.setText(companyNum + "个");
              }

              List<MyInviteModel.InvitationListBean> invitationList = myInviteModel.getInvitationList();
              if (invitationList != null && invitationList.size() > 0) {
                for (int i = 0; i < invitationList.size(); i++) {
                  invitationList.get(i).setType(type); // 1--个人   2--企业
                }

                // The page-1 path ends the refresh animation. Later pages close the load-more
                // footer instead.
                if (pageIndex == 1) {
                  adapter.setNewData(invitationList);
                  refreshLayout.finishRefresh();
                } else {
                  adapter.addData(invitationList);
                }
                // With pageCount 3, page 2 keeps load-more enabled through loadMoreComplete and
                // page 3 calls loadMoreEnd.
                if (pageCount > pageIndex) {
                  adapter.loadMoreComplete();
                } else {
                  adapter.loadMoreEnd();
                }
              } else if (pageIndex == 1) {
                // An empty first page clears the rows and shows the empty view; an empty later
                // page just ends load-more, keeping pageIndex at the page that came back empty.
                adapter.setNewData(null);
                refreshLayout.finishRefresh();
                showNoDataEmpty();
              } else {
                adapter.loadMoreEnd();
              }
            } else {
              // Any response other than 1 leaves the list as it was and stops the refresh; a failed
              // later page ends its load-more as failed and goes back one page, a first page shows
              // the empty view.
              refreshLayout.finishRefresh();
              if (pageIndex > 1) {
                pageIndex--;
                adapter.loadMoreFail();
              } else {
                showNoDataEmpty();
              }
            }
          }
        });
  }

}
