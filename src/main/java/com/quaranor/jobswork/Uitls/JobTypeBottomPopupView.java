/*
 * Shows a two-pane bottom sheet for picking one second-level job type. The left list holds the
 * parents, and the right list holds the children that allMap keys by the highlighted parent's id.
 * Tapping a parent moves the highlight and swaps the right list, and tapping a child selects it or
 * clears it. Reset goes back to the first parent with nothing chosen, and Finish closes the sheet
 * only once an id is chosen. Callers read the result through getJobTypeId and getJobTypeName.
 */
package com.quaranor.jobswork.Uitls;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.blankj.utilcode.util.SizeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quaranor.jobswork.Model.JobTypeModel;
import com.quaranor.jobswork.R;
import com.lxj.xpopup.core.BottomPopupView;

import java.util.List;
import java.util.Map;

public class JobTypeBottomPopupView extends BottomPopupView {
    private Context mcontext;
    //一级工种列表
    private List<JobTypeModel.JobTypeBean> parentList;
    //二级工种列表
    private List<JobTypeModel.JobTypeBean> jobTypeBeans;
    //所有的工种
    private Map<Integer, List<JobTypeModel.JobTypeBean>> allMap;
    //一级工种所需变量
    private BaseQuickAdapter typesAdapter;
    /**
     * fPosition is the parent row that TypesAdapter paints as highlighted, and it starts at 0 to
     * match the children loaded from the first parent.
     */
    private int fPosition = 0, sPosition = -1;
    //二级工种所需变量
    private BaseQuickAdapter jobsTypeAdapter;
    //二级工种ID
    private int JobTypeId = -1;
    /**
     * Set together with JobTypeId when a child is chosen, but it is not cleared when the choice is
     * undone or reset.
     */
    private String jobTypeName = "";

    public JobTypeBottomPopupView(@NonNull Context context) {
        super(context);
    }

    /**
     * Only this constructor sets mcontext, parentList and allMap, which onCreate reads. parentList
     * must hold at least one entry because the first parent's children are loaded up front.
     */
    public JobTypeBottomPopupView(@NonNull Context context, List<JobTypeModel.JobTypeBean> pList, Map<Integer, List<JobTypeModel.JobTypeBean>> aMap) {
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
        // Loads the first parent's children so the right pane matches fPosition 0, and the map key
        // is that parent's JobTypeId.
        jobTypeBeans = allMap.get(parentList.get(0).getJobTypeId());
        jobsTypeAdapter.setNewData(jobTypeBeans);
        initListener();

        TextView jobsTypeReset = findViewById(R.id.mText_jobsTypeReset);
        TextView jobsTypeFinish = findViewById(R.id.mText_jobsTypeFinish);
        jobsTypeReset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reset clears the choice and returns to the first parent but keeps the sheet
                // open, and notifyDataSetChanged repaints the parent highlight.
                fPosition = 0;
                sPosition = -1;
                JobTypeId = -1;
                typesAdapter.notifyDataSetChanged();
                jobTypeBeans = allMap.get(parentList.get(0).getJobTypeId());
                jobsTypeAdapter.setNewData(jobTypeBeans);
            }
        });
        jobsTypeFinish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // -1 means nothing is chosen, so Finish shows a toast instead of closing.
                if (JobTypeId == -1) {
                    Toast.makeText(mcontext, "请先选择一项", Toast.LENGTH_LONG).show();
                } else {
                    dismiss();
                }
            }
        });
    }

    //获取二级工种名字
    public String getJobTypeName() {
        // The name of the child chosen with JobTypeId, kept when it was picked.
        return jobTypeName;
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
                // Swaps the right pane to the tapped parent's children while keeping JobTypeId, so
                // the check mark shows again if the chosen child is among them.
                jobTypeBeans = allMap.get(parentList.get(position).getJobTypeId());
                jobsTypeAdapter.setNewData(jobTypeBeans);
                // Repaints every parent row so the old highlight is cleared and the new one drawn.
                adapter.notifyDataSetChanged();
            }
        });
        jobsTypeAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                int jobTypeId = ((JobTypeModel.JobTypeBean) adapter.getItem(position)).getJobTypeId();
                // For example, with nothing chosen, tapping id 7 selects it and tapping 7 again
                // sets -1. Tapping 9 while 7 is held only shows the at-most-one toast and keeps 7.
                if (JobTypeId == -1) {
                    JobTypeId = jobTypeId;
                    jobTypeName = ((JobTypeModel.JobTypeBean) adapter.getItem(position)).getJobTypeName();
                } else if (jobTypeId == JobTypeId) {
                    // This clears the id but leaves jobTypeName as it was.
                    JobTypeId = -1;
                } else {
                    Toast.makeText(mcontext, "最多选中一项", Toast.LENGTH_LONG).show();
                }
                // sPosition and the repaint happen in all three cases, including the refused tap.
                sPosition = position;
                adapter.notifyDataSetChanged();
            }
        });
    }

    class TypesAdapter extends BaseQuickAdapter<JobTypeModel.JobTypeBean, BaseViewHolder> {

        public TypesAdapter(int layoutResId) {
            super(layoutResId);
        }

        @Override
        protected void convert(BaseViewHolder helper, JobTypeModel.JobTypeBean item) {
            // Compares the row position with fPosition, giving the chosen parent a white
            // background and a visible marker view and the others home_bg with the marker hidden.
            if (helper.getPosition() == fPosition) {
                helper.setVisible(R.id.mView_jobsType, true);
                helper.setBackgroundColor(R.id.mLinear_jobsType, getResources().getColor(R.color.white));
            } else {
                helper.setVisible(R.id.mView_jobsType, false);
                helper.setBackgroundColor(R.id.mLinear_jobsType, getResources().getColor(R.color.home_bg));
            }
            helper.setText(R.id.mText_jobsType, item.getJobTypeName());
        }
    }

    class JobsTypeAdapter extends BaseQuickAdapter<JobTypeModel.JobTypeBean, BaseViewHolder> {

        public JobsTypeAdapter(int layoutResId) {
            super(layoutResId);
        }

        @Override
        protected void convert(BaseViewHolder helper, JobTypeModel.JobTypeBean item) {
            // The check image follows the chosen id rather than a row position, so it stays
            // correct when the right pane is swapped.
            if (item.getJobTypeId() == JobTypeId) {
                helper.setVisible(R.id.mImage_selectType, true);
            } else {
                helper.setVisible(R.id.mImage_selectType, false);
            }
            helper.setText(R.id.mText_selectType, item.getJobTypeName());
        }
    }
}
