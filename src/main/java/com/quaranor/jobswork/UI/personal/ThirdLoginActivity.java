/*
 * Landing screen for a user who signed in through a third-party login, offering either linking to
 * an existing account or registering a new one. Both choices pass third = 1 to the next screen.
 * The register choice also copies the login type, nickname, icon, token and login name from this
 * activity's extras, which RegisterActivity.thirduserRegister later sends to the server.
 */
package com.quaranor.jobswork.UI.personal;

import android.os.Bundle;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.quaranor.jobswork.R;
import com.quaranor.jobswork.UI.base.BaseActivity;
import com.qmuiteam.qmui.widget.QMUITopBar;

public class ThirdLoginActivity extends BaseActivity {

    @BindView(R.id.topbar)
    QMUITopBar topbar;


    @Override
    protected int bindLayout() {
        return R.layout.activity_third_login;
    }

    @Override
    public void initTopBar() {
        topbar.setBackgroundColor(getResources().getColor(R.color.toolbar_color));
        topbar.setTitle("关联账号");
        // The left back button only finishes this screen.
        topbar.addLeftImageButton(R.mipmap.ic_back, R.id.top_bar_left_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void initView() {
        ImmersionBar(R.color.toolbar_color);
    }

    @Override
    public void initData() {

    }


    /**
     * Each choice builds a fresh bundle, so extras from this activity reach the next screen only
     * where they are copied explicitly.
     */
    @OnClick({R.id.mLinear_toBind, R.id.mLinear_toRegister})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.mLinear_toBind:
                Bundle bundle = new Bundle();
                bundle.putInt("third", 1);
                startActivity(LoginActivity.class, bundle);
                break;
            case R.id.mLinear_toRegister:
                Bundle registerBundle = new Bundle();
                registerBundle.putInt("third", 1);
                Bundle extras = getIntent().getExtras();
                // Without extras, only the third flag is passed, and RegisterActivity then sends
                // its default values for the profile fields.
                if (extras != null) {
                    registerBundle.putInt("LoginType", extras.getInt("LoginType", 0));
                    registerBundle.putString("UserName", extras.getString("UserName", ""));
                    registerBundle.putString("UserIcon", extras.getString("UserIcon", ""));
                    registerBundle.putString("Token", extras.getString("Token", ""));
                    registerBundle.putString("loginName", extras.getString("loginName", ""));

                }
                startActivity(RegisterActivity.class, registerBundle);
                break;
            default:
                break;
        }
    }


}
