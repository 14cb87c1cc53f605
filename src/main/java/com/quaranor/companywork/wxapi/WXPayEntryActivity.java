/*
 * Receives the WeChat SDK's payment result: each launching or new intent is handed to IWXAPI,
 * which calls back onResp. An error code of 0 shows a success message and -2 a cancel toast. Two
 * seconds later a success sends the local broadcast "action.wx.success", and the activity finishes
 * whatever the code.
 */
package com.quaranor.companywork.wxapi;

import android.content.Intent;
import android.os.Handler;
import android.util.Log;
import android.support.v4.content.LocalBroadcastManager;

import com.quaranor.jobswork.R;
import com.quaranor.jobswork.UI.base.BaseActivity;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WXPayEntryActivity extends BaseActivity implements IWXAPIEventHandler{
	
	private IWXAPI api;

	@Override
	protected int bindLayout() {
		return R.layout.pay_result;
	}

	@Override
	public void initView() {
    	api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        api.handleIntent(getIntent(), this);
	}

	@Override
	public void initData() {

	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Keeps getIntent in step with the newest intent before the SDK parses it.
		setIntent(intent);
        api.handleIntent(intent, this);
	}

	@Override
	public void onReq(BaseReq req) {
	}

	/**
	 * 支付完毕
	 */
	@Override
	public void onResp(final BaseResp resp) {
		Log.d("chh", "onPayFinish, errCode = " + resp.errCode);
		if (resp.errCode == 0){    //成功
			showSuccess(WXPayEntryActivity.this, "支付成功");
		}else if (resp.errCode==-2){   //用户取消
			showToast(WXPayEntryActivity.this, "用户取消");
		}
		// The delay leaves the message visible, and the LocalBroadcastManager broadcast reaches
		// only receivers in this app's process.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				if (resp.errCode==0) {
					Intent intent = new Intent("action.wx.success");
					LocalBroadcastManager.getInstance(WXPayEntryActivity.this).sendBroadcast(intent);
				}
				finish();
			}
		}, 2000);

		if(resp.getType() ==  ConstantsAPI.COMMAND_PAY_BY_WX){
		}
	}
}
