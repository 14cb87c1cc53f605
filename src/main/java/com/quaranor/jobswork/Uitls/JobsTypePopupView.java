/*
 * Shows a part-shadow popup for picking one second-level job type from two lists. The left list
 * holds the parents, and the right list holds the children that allMap keys by the highlighted
 * parent's code. Tapping a parent swaps the children, and tapping a new child stores its code and
 * closes the popup at once. Reset clears the choice and closes, while Finish closes and turns
 * "nothing chosen" into 0.
 */
package com.quaranor.jobswork.Uitls;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.blankj.utilcode.util.SizeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quaranor.jobswork.Model.JobListInitModel;
import com.quaranor.jobswork.R;
import com.lxj.xpopup.impl.PartShadowPopupView;

import java.util.List;
import java.util.Map;

//选择工种弹框
public class JobsTypePopupView extends PartShadowPopupView {
    private Context mcontext;
    //一级工种列表
    private List<JobListInitModel.JobTypeBean> parentList;
    //二级工种列表
    private List<JobListInitModel.JobTypeBean> jobTypeBeans;
    //所有的工种
    private Map<Integer, List<JobListInitModel.JobTypeBean>> allMap;
    //一级工种所需变量
    private BaseQuickAdapter typesAdapter;
    /**
     * fPosition is the highlighted parent row. sPosition is the index of the last chosen child
     * within jobTypeBeans and stays -1 until a child is chosen.
     */
    private int fPosition = 0, sPosition = -1;
    //二级工种所需变量
    private BaseQuickAdapter jobsTypeAdapter;
    //二级工种ID
    private int JobTypeId = -1;

    public JobsTypePopupView(@NonNull Context context) {
        super(context);
    }

    /**
     * Only this constructor sets mcontext, parentList and allMap, which onCreate reads. parentList
     * must not be empty because its first entry's code picks the starting children.
     */
    public JobsTypePopupView(@NonNull Context context, List<JobListInitModel.JobTypeBean> pList, Map<Integer, List<JobListInitModel.JobTypeBean>> aMap) {
        super(context);
        mcontext = context;
        parentList = pList;
        allMap = aMap;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.popup_jobs_type_home;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        RecyclerView mRecycle_typeList = findViewById(R.id.mRecycle_typeList);
        RecyclerView mRecycle_jobTypeList = findViewById(R.id.mRecycle_jobTypeList);

        mRecycle_typeList.setLayoutManager(new LinearLayoutManager(mcontext));
        mRecycle_typeList.setHasFixedSize(true);
        typesAdapter = new TypesAdapter(R.layout.item_popup_jobs_type_home);
        typesAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        mRecycle_typeList.setAdapter(typesAdapter);
        typesAdapter.setNewData(parentList);

        mRecycle_jobTypeList.setLayoutManager(new LinearLayoutManager(mcontext));
        mRecycle_jobTypeList.setHasFixedSize(true);
        mRecycle_jobTypeList.addItemDecoration(new ItemDivider().setDividerWith(SizeUtils.dp2px(1)).setDividerColor(getResources().getColor(R.color.home_bg)));
        jobsTypeAdapter = new JobsTypeAdapter(R.layout.item_select_type_home);
        mRecycle_jobTypeList.setAdapter(jobsTypeAdapter);
        jobTypeBeans = allMap.get(parentList.get(0).getCode());
        jobsTypeAdapter.setNewData(jobTypeBeans);
        initListener();

        TextView jobsTypeReset = findViewById(R.id.mText_jobsTypeReset);
        TextView jobsTypeFinish = findViewById(R.id.mText_jobsTypeFinish);
        jobsTypeReset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Unlike Finish, Reset leaves JobTypeId at -1 when it closes, so a caller can tell
                // a reset (-1) from finishing with no choice (0).
                fPosition = 0;
                sPosition = -1;
                JobTypeId = -1;
                typesAdapter.notifyDataSetChanged();
                jobTypeBeans = allMap.get(parentList.get(0).getCode());
                jobsTypeAdapter.setNewData(jobTypeBeans);
                dismiss();
            }
        });
        jobsTypeFinish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Finishing with nothing chosen reports 0 instead of -1, and a chosen code is left
                // as it is.
                if (JobTypeId == -1) {
                    JobTypeId = 0;
                }
                dismiss();
            }
        });
    }

    //获取二级工种名字
    public String getJobTypeName() {
        // Indexes the current child list with sPosition, so a child must have been chosen first.
        // With sPosition at -1, at the start or after Reset, get throws IndexOutOfBoundsException.
        return jobTypeBeans.get(sPosition).getName();
    }

    //获取二级工种ID
    public int getJobTypeId() {
        return JobTypeId;
    }

    private void initListener() {
        typesAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                fPosition = position;
                // Switching parent replaces jobTypeBeans, which getJobTypeName indexes, while the
                // chosen code is kept.
                jobTypeBeans = allMap.get(parentList.get(position).getCode());
                jobsTypeAdapter.setNewData(jobTypeBeans);
                adapter.notifyDataSetChanged();
            }
        });
        jobsTypeAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                int jobTypeId = ((JobListInitModel.JobTypeBean) adapter.getItem(position)).getCode();
                // Tapping the child that is already chosen does nothing. A different child
                // replaces the choice and closes the popup, so at most one code is held.
                if (JobTypeId != jobTypeId) {
                    JobTypeId = jobTypeId;
                } else {
                    return;
                }
                // sPosition is set only for a new choice, so it indexes the list that was shown at
                // that tap.
                sPosition = position;
                adapter.notifyDataSetChanged();
                dismiss();
            }
        });
    }

    class TypesAdapter extends BaseQuickAdapter<JobListInitModel.JobTypeBean, BaseViewHolder> {

        public TypesAdapter(int layoutResId) {
            super(layoutResId);
        }

        @Override
        protected void convert(BaseViewHolder helper, JobListInitModel.JobTypeBean item) {
            // Highlights the parent row at fPosition with a white background and a visible marker,
            // and gives the others home_bg with the marker hidden.
            if (helper.getPosition() == fPosition) {
                helper.setVisible(R.id.mView_jobsType, true);
                helper.setBackgroundColor(R.id.mLinear_jobsType, getResources().getColor(R.color.white));
            } else {
                helper.setVisible(R.id.mView_jobsType, false);
                helper.setBackgroundColor(R.id.mLinear_jobsType, getResources().getColor(R.color.home_bg));
            }
            helper.setText(R.id.mText_jobsType, item.getName());
        }
    }

    class JobsTypeAdapter extends BaseQuickAdapter<JobListInitModel.JobTypeBean, BaseViewHolder> {

        public JobsTypeAdapter(int layoutResId) {
            super(layoutResId);
        }

        @Override
        protected void convert(BaseViewHolder helper, JobListInitModel.JobTypeBean item) {
            // Marks the child whose code equals JobTypeId, so the mark follows the code rather
            // than the row.
            if (item.getCode() == JobTypeId) {
                helper.setVisible(R.id.mImage_selectType, true);
            } else {
                helper.setVisible(R.id.mImage_selectType, false);
            }
            helper.setText(R.id.mText_selectType, item.getName());
        }
    }
}
