/*
 * Shows a bottom sheet of industry tags in a flow layout where at most two can be selected at
 * once. A private adapter inflates one text view per list entry and restyles it on select and
 * unselect. The finish button turns the selected positions back into strings with getSelectList
 * and passes them to the SelectResultCallBack. The callback must be registered before finish is
 * tapped, since without it the tap neither reports nor closes.
 */
package com.quaranor.jobswork.Uitls;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.quaranor.jobswork.Interface.SelectResultCallBack;
import com.quaranor.jobswork.R;
import com.lxj.xpopup.core.BottomPopupView;
import com.qmuiteam.qmui.widget.QMUITopBar;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class TradeSelectPopupView extends BottomPopupView {
    private Context context;
    private TagFlowLayout mFlowlayout;
    private List<String> list = new ArrayList<>();
    private String currentIndustry;

    private SelectResultCallBack selectResult = null;

    public boolean isButtonClick = false;

    public TradeSelectPopupView(@NonNull Context context) {
        super(context);
        this.context = context;
    }

    public TradeSelectPopupView(@NonNull Context context, List<String> list) {
        super(context);
        this.context = context;
        // A null list keeps the empty default, so the sheet shows no tags instead of handing null
        // to the adapter.
        if (list != null) {
            this.list = list;
        }
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.popup_trade_select;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        QMUITopBar topbar = findViewById(R.id.topbar);
        topbar.setBackgroundColor(getResources().getColor(R.color.toolbar_color));
        topbar.setTitle("选择行业");

        topbar.addLeftImageButton(R.mipmap.ic_back, R.id.top_bar_left_back).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        //设置最多选中2个
        mFlowlayout = findViewById(R.id.mFlowlayout);
        // The two-item cap is kept by TagFlowLayout itself; this class only reads the resulting
        // selection.
        mFlowlayout.setMaxSelectCount(2);

        Button mButton_finish = findViewById(R.id.mButton_finish);
        mFlowlayout.setAdapter(new MyAdapter(list));

        mButton_finish.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty selection shows a toast and keeps the sheet open.
                if (mFlowlayout.getSelectedList().size() == 0) {
                    Toast.makeText(context, "请先选择所属行业", Toast.LENGTH_LONG).show();
                    return;
                } else {
                    if (selectResult != null) {
                        selectResult.selectedList(getSelectList());
                        dismiss();
                    }
                }
            }
        });

    }

    //返回选中的list
    public List<String> getSelectList() {
        // Needs onCreate to have assigned mFlowlayout. Positions come back as a set, so the
        // strings follow the set's iteration order, which need not be the order they were tapped;
        // for example, positions {0, 3} give list items 0 and 3.
        Set<Integer> selectedList = mFlowlayout.getSelectedList();
        List<String> slist = new ArrayList<>();
        for (Integer i : selectedList) {
            slist.add(list.get(i));
        }
        return slist;
    }

    public void setSelectResultCallBack(SelectResultCallBack callBack) {
        this.selectResult = callBack;
    }


    private class MyAdapter extends TagAdapter<String> {
        /**
         * Created with the outer context.
         */
        final LayoutInflater mInflater = LayoutInflater.from(context);

        public MyAdapter(List<String> datas) {
            super(datas);
        }

        @Override
        public View getView(FlowLayout parent, int position, String s) {
            // Inflated against mFlowlayout without attaching it, so the item layout's params are
            // resolved; the parent argument passed in is not used.
            TextView tv = (TextView) mInflater.inflate(R.layout.item_tv, mFlowlayout, false);
            tv.setText(s);
            return tv;
        }

        @Override
        public void onSelected(int position, View view) {
            // Calls super first, then switches the background drawable and sets white text for the
            // chosen look; unSelected below restores the other drawable and dark text.
            super.onSelected(position, view);
            TextView textView = (TextView) view;
            textView.setBackgroundResource(R.drawable.shape_blue_r5);
            textView.setTextColor(Color.parseColor("#FFFFFF"));
        }

        @Override
        public void unSelected(int position, View view) {
            super.unSelected(position, view);
            TextView textView = (TextView) view;
            textView.setBackgroundResource(R.drawable.shape_gray9_r5);
            textView.setTextColor(Color.parseColor("#333333"));
        }
    }
}
