/*
 * Company login screen: binds its layout and tints the status bar with the toolbar colour, loading
 * no data.
 */
package com.quaranor.jobswork.UI.company;

import com.quaranor.jobswork.R;
import com.quaranor.jobswork.UI.base.BaseActivity;

public class CompanyLoginActivity extends BaseActivity {
    @Override
    protected int bindLayout() {
        return R.layout.activity_company_login;
    }

    @Override
    public void initView() {
        ImmersionBar(R.color.toolbar_color);
    }

    @Override
    public void initData() {

    }


}
