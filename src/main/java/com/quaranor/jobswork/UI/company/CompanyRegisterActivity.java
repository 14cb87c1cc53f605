/*
 * Company registration screen that only binds its layout, with no view setup and no data loading.
 */
package com.quaranor.jobswork.UI.company;

import com.quaranor.jobswork.R;
import com.quaranor.jobswork.UI.base.BaseActivity;

public class CompanyRegisterActivity extends BaseActivity {
    @Override
    protected int bindLayout() {
        return R.layout.activity_company_register;
    }

    @Override
    public void initView() {

    }

    @Override
    public void initData() {

    }
}
