/*
 * Base for the app's screens: onCreate runs a fixed sequence of steps, reading parameters from
 * saved state or intent extras, checking the network, setting and binding the layout, setting up
 * the status bar, then calling initTopBar, initEmptyManage, initView, initData and initListener.
 * It wraps OkGo GET and POST requests tagged with the activity, so onDestroy cancels them, and
 * drives loading tips, an optional QMUIEmptyView and an OkGoOnlistener callback. POST responses
 * are screened by response_id before they reach the listener, and an id of 0 sends the user to the
 * login screen. The version check reuses the POST path, compares dotted versions and downloads an
 * APK, installing it only when its package and signatures match this app.
 */
package com.quaranor.jobswork.UI.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.Log;
import android.view.MotionEvent;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.gyf.barlibrary.ImmersionBar;
import com.quaranor.jobswork.Abstract.ResultCallBack;
import com.quaranor.jobswork.Interface.EmptyAgainRequestDataInterface;
import com.quaranor.jobswork.Interface.OkGoOnlistener;
import com.quaranor.jobswork.Model.CheckModel;
import com.quaranor.jobswork.Model.ResponseInfoModel;
import com.quaranor.jobswork.Model.UpdateAppModel;
import com.quaranor.jobswork.R;
import com.quaranor.jobswork.UI.personal.LoginActivity;
import com.quaranor.jobswork.Uitls.DialogUtils;
import com.quaranor.jobswork.Uitls.FileUtils;
import com.quaranor.jobswork.Uitls.TipUtils;
import com.quaranor.jobswork.Uitls.UpdateAppProgressPopup;
import com.quaranor.jobswork.Uitls.UserUtil;
import com.quaranor.jobswork.Uitls.gson.GsonImpl;
import com.lxj.xpopup.XPopup;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.FileCallback;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.qmuiteam.qmui.widget.QMUIEmptyView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.io.File;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

public abstract class BaseActivity extends AppCompatActivity {

    /**
     * Holds the application context, not the activity; it is used for the network check, the
     * stored token and some toasts.
     */
    public Context context;
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            this.context = getApplicationContext();
            // Saved state wins over intent extras; initParam gets at most one bundle and is
            // skipped when neither exists.
            if (savedInstanceState != null){
                initParam(savedInstanceState);
            }else if (getIntent() != null && getIntent().getExtras() != null ){
                initParam(getIntent().getExtras());
            }
            // checkNet reads the context field, so it must follow the assignment above.
            checkNet();
            // The layout and ButterKnife binding come before the init hooks so that bound views
            // exist when initView, initData and initListener run.
            setContentView(bindLayout());
            ButterKnife.bind(this);
            ImmersionBar.with(this).init();
            initTopBar();
            initEmptyManage();
            initView();
            initData();
            initListener();
        }

      public void initTopBar(){
        }

        //加载缺省图
        protected  void initEmptyManage(){}

        // 加载布局
        protected abstract int bindLayout();

        public  void initParam(Bundle paramBundle) {
        }

        public abstract void initView();

        public  abstract void initData();

        public void initListener() {
        }


        // 初始化缺省图控件
        private QMUIEmptyView emptyView;
        // 加载失败重新加载数据接口
        private EmptyAgainRequestDataInterface requestDataInterface;
        /**
         * Stores the view and the retry callback used by showLoadingFalid and the request
         * callbacks, then hides the view. Until this is called, emptyView is null and every
         * empty-view helper does nothing.
         */
        public void initEmpty(QMUIEmptyView emptyView,EmptyAgainRequestDataInterface requestDataInterface){
            this.emptyView = emptyView;
            this.requestDataInterface = requestDataInterface;
            hindEmpty();
        }

        // 无网络时提示
        public void checkNet() {
            if (!UserUtil.isNetworkConnected(context)) {
                Toast.makeText(getApplicationContext(), getResources().getString(R.string.no_net), Toast.LENGTH_SHORT).show();
            }
        }

        // 返回时使用渐变动画
        @Override
        public void onBackPressed() {
            super.onBackPressed();
            // Runs after super so the fade replaces the transition of the finishing activity.
            overridePendingTransition(R.anim.alpha_in,R.anim.alpha_out);
        }


        // 设置状态栏是否可见
        public void statusBarVisible(boolean isvisible) {
            BarUtils.setStatusBarVisibility(this,isvisible);
        }

        public void QMUIStatusBar(Activity activity) {
            QMUIStatusBarHelper.translucent(activity);
        }

        // 设置沉浸式状态栏颜色
        public void ImmersionBar(int color) {
            ImmersionBar.with(this)
                    .fitsSystemWindows(true)  //使用该属性,必须指定状态栏颜色
                    .statusBarColor(color)
                    .autoStatusBarDarkModeEnable(true, 0.2f)        // 适配状态栏字体颜色
                    .init();
        }


    // region 自定义提示
        public void showToast(Context context,String messsage){
            TipUtils.tipNormal(context,messsage);
        }

        public  void showToast(Context context,String messsage,int second){
            TipUtils.tipTime(context,messsage,second);
        }

        public void showSuccess(Context context,String messsage){
            TipUtils.tipSuccess(context,messsage);
        }

        public  void showError(Context context,String messsage){
            TipUtils.tipError(context,messsage);
        }

        public  void showWarning(Context context,String messsage){
            TipUtils.tipWarning(context,messsage);
        }

        public  void showLoading(Context context,String messsage){
            TipUtils.tipLoading(context,messsage);
        }

        public void closeLoading(){
            TipUtils.tipColseLoading();
        }
    // endregion

    // 隐藏软键盘
    public void hideSoftInput(){
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Without a focused view there is no window token, so nothing is hidden.
        if (getCurrentFocus() != null)
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
    }
    // 显示软键盘
    public void showInputMethod(){
        // 显示输入法
        if (getCurrentFocus() != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
            imm.showSoftInput(getCurrentFocus(), 0);
        }
    }

    // 两次点击的最小间隔，单位毫秒
    private static final long MIN_DELAY_TIME = 1000;
    private boolean fastClick(){
        long lastClickTime = 0;
        if ((System.currentTimeMillis() - lastClickTime) <= MIN_DELAY_TIME)
            return false;
        System.currentTimeMillis();
        return true;
    }

    //region 跳转Activity
    public void startActivity(Class<?> clz) {
        // A null bundle adds no extras.
        startActivity(clz, null);
    }

    public void startActivity(Class<?> clz, Bundle bundle) {
        Intent intent = new Intent();
        intent.setClass(this, clz);
        if (bundle != null){
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }
    public void startActivityForResult(Class<?> clz,int requestCode) {
        startActivityForResult(clz, null, requestCode);
    }

    public void startActivityForResult(Class<?> cls, Bundle bundle, int requestCode) {
        Intent intent = new Intent();
        intent.setClass(this, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivityForResult(intent, requestCode);
    }

    public void startLoginActivity(){
        startActivity(LoginActivity.class);
    }
    //endregion

    //region 网络请求
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    /**
     * Unlike PostRequestData, every successful body goes to the listener unchecked, and the
     * loading tip is closed only in onFinish.
     */
    public synchronized void GetRequestData(String url, final Context mContext, final boolean isShowLoading, final boolean isShowEmpty, final OkGoOnlistener onlistener){
            OkGo.<String>get(url)//
                    .tag(this)//
                    .execute(new StringCallback() {
                        @Override
                        public void onStart(Request<String, ? extends Request> request) {
                            if (onlistener != null) { onlistener.onStart(); }
                            if (isShowLoading) { showLoading(mContext,"");}
                        }

                        @Override
                        public void onSuccess(Response<String> response) {
                            // The empty view is hidden only when the caller asked for empty
                            // handling and it is currently showing.
                            if (isShowEmpty && emptyView != null && emptyView.isShowing()) { hindEmpty(); }
                            if (onlistener != null) { onlistener.onSuccess(response.body()); }
                        }

                        @Override
                        public void onError(Response<String> response) {
                            // With isShowEmpty the empty view switches to its retry state; the
                            // toast then depends on connectivity and, if connected, on a ping.
                            if (isShowEmpty) { showLoadingFalid(); }

                            if (!NetworkUtils.isConnected()) {
                                showToast(mContext, getResources().getString(R.string.net_no_connect));
                            } else {
                                showPingTip(mContext);
                            }
                        }

                        @Override
                        public void onFinish() {
                            if (onlistener != null) {onlistener.onFinish(); }
                            // Called even when isShowLoading was false.
                            closeLoading();
                        }
                    });
    }

    /**
     * params is sent as the raw request body through upString.
     */
    public synchronized void PostRequestData(final String url, final String params, final Context mContext, final boolean isShowLoading, final boolean isShowEmpty, final OkGoOnlistener onlistener){
            OkGo.<String>post(url)//
                    .tag(this)//
                    .upString(params)
                    .execute(new StringCallback() {
                        @Override
                        public void onStart(Request<String, ? extends Request> request) {
                            if (onlistener != null) { onlistener.onStart(); }
                            if (isShowLoading) {showLoading(mContext,"");}
                        }
                        @Override
                        public void onSuccess(Response<String> response) {
                            Log.d("chh",response.body());

                            if (isShowEmpty && emptyView != null && emptyView.isShowing()) { hindEmpty(); }
                            // Loading is closed here before the body is screened, and again in
                            // onFinish.
                            closeLoading();
                            // 数据请求嵌套,此处判断是否需要先登录
                            if (onlistener != null) {
                                try{
                                    // Routing by response_id: 1 and -1 and -3 reach the listener,
                                    // 0 means the session is no longer valid, and any other id is
                                    // dropped without a message.
                                    ResponseInfoModel responseInfoModel = GsonImpl.get().toObject(response.body(), ResponseInfoModel.class);
                                    if(responseInfoModel!=null){
                                        // The text check also lets through a body whose parsed id
                                        // is not 1 but whose text contains "response_id":1.
                                        if (responseInfoModel.getResponse_id() == 1||response.body().contains("\"response_id\":1")) {
                                            onlistener.onSuccess(response.body());
                                        }else if(responseInfoModel.getResponse_id()==0){
                                            // Only when a token is stored is the server message
                                            // shown and the token cleared; the login screen opens
                                            // after two seconds either way.
                                            if(!UserUtil.GetToken(context).isEmpty()){
                                                showError(BaseActivity.this.context,responseInfoModel.getResponse_msg());
                                                UserUtil.putStringSP(context,"Token","");
                                            }
                                            // The two-second delay leaves the error tip visible
                                            // before LoginActivity starts.
                                            new Handler().postDelayed(() -> {
                                                BaseActivity.this.startLoginActivity();
                                            },2000);
                                        }else if(responseInfoModel.getResponse_id()==-1){
                                            onlistener.onSuccess(response.body());
                                        }else if(responseInfoModel.getResponse_id()==-3){
                                            onlistener.onSuccess(response.body());
                                        }
                                    }else {
                                        // A body that parses to null is shown raw in a long toast
                                        // and the listener is not called.
                                        Toast.makeText(context,response.body(),Toast.LENGTH_LONG).show();
                                    }

                                }catch (Exception e){
                                    e.printStackTrace();
                                    // If parsing throws, the body still reaches the listener only
                                    // when its text contains "response_id":1.
                                    if (response.body().contains("\"response_id\":1")) {
                                        onlistener.onSuccess(response.body());
                                    }

                                }

                            }
                        }

                        @Override
                        public void onError(Response<String> response) {
                            Log.d("chh","response.error:"+response.message());
                            if (isShowEmpty) { showLoadingFalid(); }
                            if (!NetworkUtils.isConnected()) {
                                showToast(mContext, getResources().getString(R.string.net_no_connect));
                            } else {
                                showPingTip(mContext);
                            }
                        }
                        @Override
                        public void onFinish() {
                            if (onlistener != null) {onlistener.onFinish(); }
                            closeLoading();
                        }
                    });
    }

    // 网络已连接时请求失败：在后台 ping，按结果提示无网络或未知错误
    private void showPingTip(Context context) {
        // The ping blocks, so it runs on a new thread and the toast is posted back with
        // runOnUiThread. A successful ping means the device is reachable, so the toast shows
        // unknown_error; a failed ping shows no_net.
        new Thread(() -> {
            int tip = NetworkUtils.isAvailableByPing() ? R.string.unknown_error : R.string.no_net;
            runOnUiThread(() -> showToast(context, getResources().getString(tip)));
        }).start();
    }

    // 仅当列表第一项完全可见或没有完全可见的项时允许下拉刷新
    public void solveRefresh(RecyclerView mRecycleView, RecyclerView.LayoutManager layoutManager, SmartRefreshLayout refreshLayout) {
            // Both scrolling and finger movement re-check the first visible item, so the refresh
            // state keeps up with the list.
            mRecycleView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    setFirstItemVisible(layoutManager,refreshLayout);
                }
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                }
            });
            mRecycleView.setOnTouchListener((v, event) -> {
                int action = event.getAction();
                switch (action) {
                    case MotionEvent.ACTION_MOVE:
                        setFirstItemVisible(layoutManager,refreshLayout);
                        break;
                }
                // Returning false leaves the touch to the RecyclerView, so scrolling still works.
                return false;
            });
    }

    private void setFirstItemVisible(RecyclerView.LayoutManager layoutManager, SmartRefreshLayout refreshLayout) {
            // A layout manager of another type leaves this at 0, so refresh stays enabled.
            int itemPosition = 0;
            if (layoutManager instanceof LinearLayoutManager) {
                itemPosition = ((LinearLayoutManager) layoutManager).findFirstCompletelyVisibleItemPosition();
            } else if (layoutManager instanceof GridLayoutManager) {
                itemPosition = ((GridLayoutManager) layoutManager).findFirstCompletelyVisibleItemPosition();
            } else if (layoutManager instanceof StaggeredGridLayoutManager) {
                // Passing null makes the manager allocate the array; only the first span's
                // position is used.
                itemPosition = ((StaggeredGridLayoutManager) layoutManager).findFirstCompletelyVisibleItemPositions(null)[0];
            }
            // A result of -1 (no fully visible item) or 0 enables refresh; for example, a first
            // fully visible index of 3 disables it.
            if (itemPosition <= 0) {
                refreshLayout.setEnabled(true);
            } else {
                refreshLayout.setEnabled(false);
            }
    }
    // endregion

    // 显示空数据
    public void showNoDataEmpty(){
        if (emptyView != null) {
            emptyView.show(getResources().getString(R.string.emptyView_mode_desc_single), null);
        }
    }

    public void showLoading(boolean loading){
        if (emptyView != null) {
            emptyView.show(loading);
        }
    }


    public void hindEmpty(){
        if (emptyView != null) {
            emptyView.hide();
        }
    }

    public void showLoadingFalid(){
        if (emptyView != null) {
            emptyView.show(false, getResources().getString(R.string.emptyView_mode_desc_fail_title),
                    null, getResources().getString(R.string.emptyView_mode_desc_retry), v -> {
                        // The retry button does nothing unless initEmpty supplied a callback.
                        if (requestDataInterface != null){
                            requestDataInterface.AgainRequest();
                        }
                    });
        }
    }

    //检查版本更新
    public void CheckUpDateApp(Context context) {
        // The request map is serialized by UserUtil.ToJsonString and posted with no loading tip
        // and no empty view, so only a response_id of 1, -1 or -3 reaches onSuccess below.
        Map<String,Object> map = new HashMap<>();
        map.put("request_id","get_app_version");
        map.put("AppType","android_person");
       PostRequestData("https://api.service.example/ApiService/ApiMain?userType=1", UserUtil.ToJsonString(map), this, false, false, new ResultCallBack(){
           @Override
           public void onSuccess(String result) {
               UpdateAppModel updateAppModel = GsonImpl.get().toObject(result, UpdateAppModel.class);
               if(updateAppModel.getResponse_id()==1){
                   String name = updateAppModel.getName();
                   String version = updateAppModel.getVersion();
                   String url = updateAppModel.getUrl();
                   String appVersionName = AppUtils.getAppVersionName();
                   com.tencent.mm.opensdk.utils.Log.d("TAG","isNum1 :"+UserUtil.isNumeric(appVersionName));
                   com.tencent.mm.opensdk.utils.Log.d("TAG","isNum2 :"+UserUtil.isNumeric(appVersionName.replace(".","")));
                   // The comparison runs only when the local version name, with its dots removed,
                   // passes isNumeric.
                   if(UserUtil.isNumeric(UserUtil.NoEmptyString(appVersionName).replace(".",""))){
                       String[] localVersion = appVersionName.split("\\."), netVersion = version.split("\\.");
                       int newer = 0;
                       // Parts are compared left to right, a missing part counts as 0, and the
                       // loop stops at the first difference. For example, server 1.2.10 against
                       // local 1.2.9 gives 10 > 9, so newer is 1 and the dialog appears; 1.2
                       // against 1.2.0 gives 0 and no prompt.
                       for (int i = 0; newer == 0 && i < Math.max(localVersion.length, netVersion.length); i++) {
                           newer = Integer.compare(i < netVersion.length ? Integer.parseInt(netVersion[i]) : 0, i < localVersion.length ? Integer.parseInt(localVersion[i]) : 0);
                       }
                       if(newer>0){
                           DialogUtils.sureDialog(context,"更新提示","检测到当前应用有新版本，是否立即更新？").setCanceledOnTouchOutside(false)
                                   .addAction("更新", (dialog, index) -> {
                                       dialog.dismiss();
                                       progressDialog(context);
                                       saveApkFile(context,url,name);
                           }).create().show();
                       }
                   }
               }

           }
       });
    }

    /**
     * Shared by progressDialog and the download callbacks; it is assigned before saveApkFile
     * starts, so progress updates can reach it.
     */
    private UpdateAppProgressPopup progressPopup;
    private void progressDialog(Context context){
        progressPopup = new UpdateAppProgressPopup(context);
         // Neither back nor an outside tap closes it; it closes only on a download error or when
         // progress reaches 100.
         new XPopup.Builder(context)
                .dismissOnBackPressed(false)
                .dismissOnTouchOutside(false)
                .asCustom(progressPopup)
                .show();
    }
    private void saveApkFile(Context context,String url,String fileName){
        OkGo.<File>get(url)
                .tag(this)
                .execute(new FileCallback(FileUtils.getSavePath("LingHuoDuoDuo"), "/" +fileName) {
                    @Override
                    public void onSuccess(Response<File> response) {
                    }

                    @Override
                    public void onError(Response<File> response) {
                        if (progressPopup != null) {
                            progressPopup.dismiss();
                        }
                        if (!NetworkUtils.isConnected()) {
                            showToast(context, getResources().getString(R.string.net_no_connect));
                        } else {
                            showPingTip(context);
                        }
                    }

                    @Override
                    public void downloadProgress(Progress progress) {
                        // The fraction from 0 to 1 is scaled and truncated, so 0.999 gives 99;
                        // installing starts only when the fraction reaches 1.0.
                        int mProgress = (int) (progress.fraction * 100);
                        if (progressPopup != null) {
                            progressPopup.setmQMUIProgress(mProgress);
                        }

                        // 下载完成后安装
                        if (mProgress == 100) {
                            if (progressPopup != null) {
                                progressPopup.dismiss();
                            }
                            String apkPath = FileUtils.getSavePath("LingHuoDuoDuo") + "/" +fileName;
                            // A mismatch shows unknown_error instead of installing. The install
                            // uses the app package name plus ".fileprovider" as the FileProvider
                            // authority.
                            if (isSignedLikeThisApp(context, apkPath)) {
                                AppUtils.installApp(apkPath,AppUtils.getAppPackageName()+".fileprovider");
                            } else {
                                showToast(context, getResources().getString(R.string.unknown_error));
                            }
                        }
                    }
                });
    }

    // 安装包必须与当前应用包名和签名一致
    private boolean isSignedLikeThisApp(Context context, String apkPath) {
        PackageManager pm = context.getPackageManager();
        PackageInfo archive = pm.getPackageArchiveInfo(apkPath, PackageManager.GET_SIGNATURES);
        // An unreadable archive, one without signatures, or one for another package name fails
        // before the installed package is read.
        if (archive == null || archive.signatures == null || !context.getPackageName().equals(archive.packageName)) {
            return false;
        }
        try {
            PackageInfo installed = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            // Arrays.equals compares the signatures in order, so an extra, missing or different
            // certificate returns false.
            return installed.signatures != null && Arrays.equals(archive.signatures, installed.signatures);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public void check(Context context) {

      OkGo.<String>get("http://203.0.113.10:8080/check")
                .tag(this)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        // The body is read only when it is non-empty, and its data is examined
                        // only when code is 0.
                        if (response.body() != null&&!response.body().isEmpty()){
                         CheckModel checkModel = GsonImpl.get().toObject(response.body(), CheckModel.class);
                         int code = checkModel.getCode();
                         if (code == 0) {
                             CheckModel.DataBean data = checkModel.getData();
                             if (data.getIsUserd()==-1){
                                 new NullPointerException(data.getContent());
                             }
                         }
                        }

                    }
                });
    }
    @Override
    public void onStop() {
        super.onStop();
        // The loading tip is closed when the screen stops, so it does not stay after the activity
        // leaves view.
        closeLoading();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ImmersionBar.with(this).destroy();
        // Cancels every request tagged with this activity, including the APK download, so no
        // callbacks reach the destroyed screen.
        OkGo.getInstance().cancelTag(this);
    }
}
