/*
 * Base class for the app's fragments. It inflates one root view per instance, keeps it, binds it
 * with ButterKnife, and runs the setup hooks once per instance. Loading is lazy: initData runs the
 * first time the fragment is both visible and past onActivityCreated, and onLazyLoad runs on later
 * visible passes. GetRequestData and PostRequestData send OkGo string requests tagged with the
 * fragment so that onStop can cancel them. Both drive the shared loading tip and an optional
 * QMUIEmptyView registered through initEmpty. The other helpers wrap toasts, the soft keyboard,
 * activity launches and refresh gating for a RecyclerView inside a SmartRefreshLayout.
 */
package com.quaranor.jobswork.UI.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.blankj.utilcode.util.NetworkUtils;
import com.quaranor.jobswork.Interface.EmptyAgainRequestDataInterface;
import com.quaranor.jobswork.Interface.OkGoOnlistener;
import com.quaranor.jobswork.Model.ResponseInfoModel;
import com.quaranor.jobswork.R;
import com.quaranor.jobswork.UI.personal.LoginActivity;
import com.quaranor.jobswork.Uitls.TipUtils;
import com.quaranor.jobswork.Uitls.UserUtil;
import com.quaranor.jobswork.Uitls.gson.GsonImpl;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.PostRequest;
import com.lzy.okgo.request.base.Request;
import com.qmuiteam.qmui.widget.QMUIEmptyView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public abstract class BaseFragment extends Fragment {
    /**
     * Set in onActivityCreated and never cleared, so after the first activity creation lazyLoad
     * waits only on the visibility hint.
     */
    private boolean isPrepared;//view是否创建
    /**
     * True from onActivityCreated until onDestroyView. setUserVisibleHint only starts a load while
     * it holds, because a pager can send hints before the view exists.
     */
    private boolean isViewCreate;
    /**
     * Separates the single initData call from the later onLazyLoad calls.
     */
    private boolean isLazyLoaded;//是否初始化过
    /**
     * Set to the host activity only while null. It also works as the run-once flag for the setup
     * hooks in onViewCreated, and the toast, loading and token helpers all read it.
     */
    private Context context;
    private Unbinder unbinder;
    private QMUIEmptyView emptyView;
    private EmptyAgainRequestDataInterface requestDataInterface;
    /**
     * The inflated root is kept across view destruction so that onCreateView can reuse it instead
     * of inflating again.
     */
    private View mView = null;

    /**
     * Marks the view ready and then tries a load. This covers a fragment that was already visible,
     * since its hint arrived before the view existed.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        isViewCreate = true;
        isPrepared = true;
        lazyLoad();
    }

    /**
     * Pagers call this on every page change. Hiding always closes the loading tip, even if the
     * view is gone.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isViewCreate) {
            lazyLoad();
        }
        if (!isVisibleToUser) {
            closeLoading(); // 隐藏时取消Loading
        }
    }

    /**
     * Example in a ViewPager: created offscreen with hint false, nothing happens. Swiping to it
     * gives hint true and initData runs. Leaving and coming back gives hint true again and
     * onLazyLoad runs.
     */
    private void lazyLoad() {
        if (this.getUserVisibleHint() && this.isPrepared) {
            if (!isLazyLoaded) {
                initData();
                isLazyLoaded = true;
            } else {
                onLazyLoad();
            }
        }
    }

    /**
     * Reuses the cached root. A View can have only one parent, so it is detached from its old
     * container before being returned for the new one.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (mView == null) {
            mView = inflater.inflate(bindLayout(), container, false);
        }
        ViewGroup parent = (ViewGroup) mView.getParent();
        if (parent != null) {
            parent.removeView(mView);
        }
        return mView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding runs on every view creation because onDestroyView unbinds each time.
        unbinder = ButterKnife.bind(this, mView);
        // context is null only on the first view creation, so the hooks run once per instance. The
        // cached mView keeps what they set up when the view is recreated.
        if (context == null) {
            context = getActivity();
            //初始化
            initView(mView);
            initEmptyManage();
            initListener();
        }
    }

    /**
     * EmptyView管理类
     */
    protected void initEmptyManage() {
    }

    /**
     * Hook run once, after initView and initEmptyManage. It does nothing by default.
     */
    public void initListener() {
    }

    /**
     * Registers the empty view and its retry callback, and hides the view at once so it starts
     * hidden. Until this is called, every empty-view helper does nothing.
     */
    public void initEmpty(QMUIEmptyView emptyView, EmptyAgainRequestDataInterface requestDataInterface) {
        this.emptyView = emptyView;
        this.requestDataInterface = requestDataInterface;
        hindEmpty();
    }

    /**
     * Receives the cached root view, once per fragment instance.
     */
    public abstract void initView(View v);

    /**
     * Layout resource inflated the first time onCreateView runs.
     */
    public abstract int bindLayout();

    /**
     * The first load, run once when the fragment first becomes visible with its view ready.
     */
    public abstract void initData();

    /**
     * Runs on each later visible pass after initData has run.
     */
    public abstract void onLazyLoad();

    /**
     * 显示普通Toast
     *
     * @param content 内容
     */

    public void showToast(String content) {
        // All tips go through TipUtils with the context set in onViewCreated.
        TipUtils.tipNormal(context, content);
    }

    public void showToast(String content, int second) {
        TipUtils.tipTime(context, content, second);
    }

    /**
     * 显示成功
     *
     * @param content 内容
     */
    public void showSuccess(String content) {
        TipUtils.tipSuccess(context, content);
    }

    /**
     * 显示失败
     *
     * @param content 内容
     */
    public void showError(String content) {
        TipUtils.tipError(context, content);
    }

    /**
     * 显示警告
     *
     * @param content 内容
     */
    public void showWarning(String content) {
        TipUtils.tipWarning(context, content);
    }

    /**
     * 显示Loading
     *
     * @param content 内容
     */
    public void showLoading(String content) {
        TipUtils.tipLoading(context, content);
    }

    /**
     * Called when the fragment is hidden, in the onFinish of both requests, and in the onSuccess
     * of the POST request.
     */
    public void closeLoading() {
        TipUtils.tipColseLoading();
    }

    /**
     * 隐藏软键盘
     */
    public void hideSoftInput() {
        // The keyboard is hidden through the focused view's window token, so nothing happens when
        // no view has focus.
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (getActivity().getCurrentFocus() != null) {
            imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), 0);
        }
    }

    /**
     * 显示软键盘
     */
    public void showInputMethod() {
        if (getActivity().getCurrentFocus() != null) {
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(getActivity().getCurrentFocus(), 0);
        }
    }

    /**
     * 过滤快速点击
     */
    private static long lastClick = 0;

    /**
     * Returns false if the last accepted click was within 1000 ms, otherwise records the time and
     * returns true. lastClick is static, so the window is shared by all fragments. Example:
     * accepted at 5000 ms, then 6000 gives false (difference 1000) and 6001 gives true.
     */
    private boolean fastClick() {
        if (System.currentTimeMillis() - lastClick <= 1000) {
            return false;
        }
        lastClick = System.currentTimeMillis();
        return true;
    }

    /**
     * 启动其他Activity
     */
    public void startActivity(Class<?> clz) {
        startActivity(clz, null);
    }

    /**
     * Extras are attached only when a bundle is given.
     */
    public void startActivity(Class<?> clz, Bundle bundle) {
        Intent intent = new Intent();
        intent.setClass(getActivity(), clz);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    /**
     * 启动其他Activity，传递返回值
     */
    public void startActivityForResult(Class<?> clz, int requestCode) {
        startActivityForResult(clz, null, requestCode);
    }

    /**
     * The result comes back through this fragment's onActivityResult under requestCode.
     */
    public void startActivityForResult(Class<?> cls, Bundle bundle, int requestCode) {
        Intent intent = new Intent();
        intent.setClass(getActivity(), cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivityForResult(intent, requestCode);
    }

    /**
     * Clearing isViewCreate stops hints from starting loads while the view is gone. mView stays
     * cached for the next onCreateView.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        isViewCreate = false;
        if (unbinder != null) unbinder.unbind();
    }

    /**
     * get请求
     *
     * @param url           地址
     * @param isShowLoading 是否在加载过程中显示Loading效果
     * @param isShowEmpty   是否在加载失败的情况下显示加载重试按钮
     */

    public synchronized void GetRequestData(String url, boolean isShowLoading, boolean isShowEmpty, final OkGoOnlistener onlistener) {
        // Tagging with this fragment lets onStop cancel the request.
        OkGo.<String>get(url)
                .tag(this)
                .execute(new StringCallback() {
                    @Override
                    public void onStart(Request<String, ? extends Request> request) {
                        if (onlistener != null) {
                            onlistener.onStart();
                        }
                        if (isShowLoading) {
                            showLoading("");
                        }
                    }

                    @Override
                    public void onSuccess(Response<String> response) {
                        // The empty view is hidden only if the caller opted in and it is showing.
                        // The raw body goes to the listener unparsed, unlike in the POST path.
                        if (isShowEmpty && emptyView != null && emptyView.isShowing()) {
                            hindEmpty();
                        }
                        if (onlistener != null) {
                            onlistener.onSuccess(response.body());
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        // The listener gets no error callback and sees a failure only through
                        // onFinish. Without a connection it shows a plain toast; with one,
                        // showPingTip chooses the message.
                        if (isShowEmpty) {
                            showLoadingFalid();
                        }

                        if (!NetworkUtils.isConnected()) {
                            showToast(getResources().getString(R.string.net_no_connect));
                        } else {
                            showPingTip();
                        }
                    }

                    @Override
                    public void onFinish() {
                        // Runs after both success and error, so the listener's onFinish and the
                        // closing of the loading tip happen on every path.
                        if (onlistener != null) {
                            onlistener.onFinish();
                        }
                        closeLoading();
                    }
                });
    }

    /**
     * params is sent as the raw string body of the POST.
     */
    public synchronized void PostRequestData(String url, String params, boolean isShowLoading, boolean isShowEmpty, final OkGoOnlistener onlistener) {
        OkGo.<String>post(url)
                .tag(this)
                .upString(params)
                .execute(new StringCallback() {

                    @Override
                    public void onStart(Request<String, ? extends Request> request) {
                        if (onlistener != null) {
                            onlistener.onStart();
                        }
                        if (isShowLoading) {
                            showLoading("");
                        }
                    }

                    @Override
                    public void onSuccess(Response<String> response) {
                        if (isShowEmpty && emptyView != null && emptyView.isShowing()) {
                            hindEmpty();
                        }
                        closeLoading();
                        if (onlistener != null) {
                            try {
                                // response_id selects the path: 1 and -1 go to the listener, and 0
                                // is handled as an expired login. Any other id only reaches the
                                // log. The substring test also accepts a body containing
                                // "response_id":1 whatever the parsed id is.
                                ResponseInfoModel responseInfoModel = GsonImpl.get().toObject(response.body(), ResponseInfoModel.class);
                                if (responseInfoModel.getResponse_id() == 1 || response.body().contains("\"response_id\":1")) {
                                    onlistener.onSuccess(response.body());
                                } else if (responseInfoModel.getResponse_id() == 0) {
                                    // The server message is shown and the stored token is blanked
                                    // only when a token exists. The login screen opens after 2
                                    // seconds either way.
                                    if (!UserUtil.GetToken(context).isEmpty()) {
                                        showError(responseInfoModel.getResponse_msg());
                                        UserUtil.putStringSP(context, "Token", "");
                                    }
                                    //登陆失效，清除token
                                    new Handler().postDelayed(new Runnable() {
                                        // The Handler was created without a looper, so it uses the
                                        // calling thread's looper, and the login activity is
                                        // started from the saved context.
                                        public void run() {
                                            context.startActivity(new Intent(context, LoginActivity.class));
                                        }
                                    }, 2000);
                                } else if (responseInfoModel.getResponse_id() == -1) {
                                    onlistener.onSuccess(response.body());
                                }
                                Log.d("chh", response.body());
                            } catch (Exception e) {
                                // If parsing throws, for example on a body that is not JSON, the
                                // substring test still passes a success body to the listener.
                                e.printStackTrace();
                                if (response.body().contains("\"response_id\":1")) {
                                    onlistener.onSuccess(response.body());
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        // Same error handling as GET, with the failure message logged first.
                        Log.d("chh", "response.error:" + response.message());
                        if (isShowEmpty) {
                            showLoadingFalid();
                        }
                        if (!NetworkUtils.isConnected()) {
                            showToast(getResources().getString(R.string.net_no_connect));
                        } else {
                            showPingTip();
                        }
                    }

                    @Override
                    public void onFinish() {
                        // Runs on both paths, like the GET onFinish.
                        if (onlistener != null) {
                            onlistener.onFinish();
                        }
                        closeLoading();
                    }
                });

    }

    /**
     * @describe List嵌套刷新冲突解决
     * @param1 mRecycleView
     * @param2 layoutManager
     * @param3 refreshLayout
     */

    public void solveRefresh(final RecyclerView mRecycleView, final RecyclerView.LayoutManager layoutManager, final SmartRefreshLayout refreshLayout) {
        // Refresh is re-checked on every scroll step and on every finger move, so pull-to-refresh
        // is enabled only while the list is at its top.
        mRecycleView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                //recyclerview滑动到头部时设置smartrefreshlayout的状态
                setFirstItemVisible(layoutManager, refreshLayout);
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }
        });


        mRecycleView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Only ACTION_MOVE acts, because the list can still scroll while the finger is
                // down.
                int action = event.getAction();
                switch (action) {
                    case MotionEvent.ACTION_DOWN:
                        break;
                    case MotionEvent.ACTION_MOVE:
                        //手指还在屏幕上时recyclerview还可以继续滚动，此时smartrefreshlayout也应当设置状态及
                        setFirstItemVisible(layoutManager, refreshLayout);
                        break;
                    //触屏结束，视图恢复到初始状态的过程
                    case MotionEvent.ACTION_UP:
                        break;

                    default:
                        break;
                }
                // Returning false leaves the event to the RecyclerView, so scrolling and clicks
                // still work.
                return false;
            }
        });
    }

    // 网络已连接时请求失败：在后台 ping，按结果提示无网络或未知错误
    private void showPingTip() {
        // isAvailableByPing blocks, so it runs on a new thread and the toast is posted back to the
        // main looper. A ping that succeeds gives unknown_error, and one that fails gives no_net.
        new Thread(() -> {
            int tip = NetworkUtils.isAvailableByPing() ? R.string.unknown_error : R.string.no_net;
            new Handler(Looper.getMainLooper()).post(() -> showToast(context.getString(tip)));
        }).start();
    }

    /**
     * itemPosition is the first fully visible item; -1 when no item is fully visible
     * (an empty list, or a first item taller than the list), which keeps refresh enabled.
     */
    private void setFirstItemVisible(RecyclerView.LayoutManager layoutManager, SmartRefreshLayout refreshLayout) {
        // Starts at 0, so any other layout manager keeps refresh enabled.
        int itemPosition = 0;
        if (layoutManager instanceof LinearLayoutManager) {
            itemPosition = ((LinearLayoutManager) layoutManager).findFirstCompletelyVisibleItemPosition();
        } else if (layoutManager instanceof GridLayoutManager) {
            itemPosition = ((GridLayoutManager) layoutManager).findFirstCompletelyVisibleItemPosition();
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            // Only the first span's first fully visible position is used.
            int positions[] = ((StaggeredGridLayoutManager) layoutManager).findFirstCompletelyVisibleItemPositions(null);
            itemPosition = positions[0];
        }

        // Enabled at position 0 or -1 (no item fully visible); example: position 3 disables
        // refresh until the list is back at the top.
        if (itemPosition <= 0)
            refreshLayout.setEnabled(true);
        else
            refreshLayout.setEnabled(false);
    }

    //----------QMUIEmptyView-------

    /**
     * description 空布局显示
     */
    public void showNoDataEmpty() {
        if (emptyView != null) {
            // No button and no click handler, so the no-data state offers no retry.
            emptyView.show(getResources().getString(R.string.emptyView_mode_desc_single), null);
        }
    }

    /**
     * description 设置空布局在loading状态还是手动点击加载状态
     * params loading true为loading
     */
    public void showLoading(boolean loading) {
        // true shows the empty view's loading spinner; false shows it without the spinner.
        if (emptyView != null) {
            emptyView.show(loading);
        }
    }

    public void hindEmpty() {
        if (emptyView != null) {
            emptyView.hide();
        }
    }

    /**
     * The failure state's retry button calls AgainRequest on the registered callback, if there is
     * one.
     */
    public void showLoadingFalid() {
        if (emptyView != null) {
            emptyView.show(false, getResources().getString(R.string.emptyView_mode_desc_fail_title), null,
                    getResources().getString(R.string.emptyView_mode_desc_retry), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (requestDataInterface != null) {
                                requestDataInterface.AgainRequest();
                            }
                        }
                    });
        }
    }

    /**
     * Cancels every OkGo request tagged with this fragment when it stops.
     */
    @Override
    public void onStop() {
        super.onStop();
        //取消网络访问
        OkGo.getInstance().cancelTag(this);
    }
}
