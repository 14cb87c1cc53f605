/*
 * A bottom popup in which the user confirms a settlement by time, by piece or both, and which then
 * yields a JSON request body. The Bundle constructor loads prices, counts, the settlement type and
 * optional batch IDs. onCreate shows the rows that type needs, fills the count fields and the
 * first total, then attaches watchers that recompute the total on every edit. The confirm and
 * cancel buttons set isConfirmed before dismissing. getParams reads that flag and the current
 * field text to build one SignList entry per signup ID.
 */
package com.quaranor.jobswork.Uitls;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.quaranor.jobswork.R;
import com.lxj.xpopup.core.BottomPopupView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ConfimCheckBottomPopupView extends BottomPopupView {

    /**
     * Settlement type: 1 is by time, 2 by piece and 3 mixed. Any other value leaves both rows
     * visible and neither count field filled in onCreate.
     */
    private int settleType = 0; //结算方式
    private int SignoutId = 0; //报名ID

    private String timeUnitName = ""; //单位时间名称
    private String jobPrice = ""; //兼职价格
    /**
     * Price per time unit. It is fixed after construction, multiplies the typed time count in
     * every total, and is sent unchanged as SignPriceByTime.
     */
    private double priceByTime = 0; //按时费
    /**
     * Starting time count. onCreate shows it truncated to an int, but getParams sends the edited
     * field text rather than this value.
     */
    private double signNumByTime = 0; //时间量
    /**
     * Price per piece, used the same way as priceByTime for the piece count and sent as
     * SignPriceByNum.
     */
    private double priceByNum = 0; //按件费
    private double signNum = 0; //件数量

    private TextView mTextUnitPrice; //单价
    private EditText mEditTime; //时间量
    private EditText mEditUnitNum; //件数量
    private TextView mTextTotalPrice; //总价
    private TextView mTextConfirm; //确定
    private TextView mTextCancel; //取消
    private RelativeLayout mRelativeTime; //按时布局
    private RelativeLayout mRelativeNum; //按件布局
    private TextView mText_unitTime; //单位时间名称
    /**
     * Only a confirm click that passes the empty-field checks sets this to true. While it is
     * false, getParams returns an empty string.
     */
    private boolean isConfirmed = false;

    private Context context;
    /**
     * Signup IDs for batch settlement. When the list is non-empty, getParams ignores SignoutId and
     * emits one entry per ID. The Bundle constructor replaces the list with "ids", which is null
     * if the Bundle has no such key.
     */
    private ArrayList<Integer> idsList = new ArrayList<>(); //批量结算报名ID集合

    /**
     * Leaves every value at its default: type 0 and no IDs. onCreate then fills no count field,
     * and getParams sends a single entry with SignoutId 0.
     */
    public ConfimCheckBottomPopupView(@NonNull Context context) {
        super(context);
        this.context = context;
    }

    /**
     * Key names must match what the caller puts in the Bundle. A missing numeric key falls back to
     * 0 and a missing string key to "".
     */
    public ConfimCheckBottomPopupView(@NonNull Context context, Bundle bundle) {
        super(context);

        this.context = context;
        SignoutId = bundle.getInt("SignoutId", 0);
        settleType = bundle.getInt("SettleType", 0);
        priceByTime = bundle.getDouble("PriceByTime", 0);
        signNumByTime = bundle.getDouble("SignNumByTime", 0);
        priceByNum = bundle.getDouble("PriceByNum", 0);
        signNum = bundle.getDouble("SignNum", 0);
        timeUnitName = bundle.getString("TimeUnitName", "");
        jobPrice = bundle.getString("JobPrice", "");
        idsList = bundle.getIntegerArrayList("ids");

        // A zero count for a dimension the type uses is raised to 1, so the popup starts with a
        // usable quantity. Example: SettleType 3 with SignNumByTime 0 and SignNum 4 becomes time 1
        // and pieces 4.
        if (signNumByTime == 0 && settleType == 1){
            signNumByTime = 1;
        }

        if (signNum == 0 && settleType == 2){
            signNum = 1;
        }

        if (settleType == 3){
            if (signNumByTime == 0){
                signNumByTime = 1;
            }
            if (signNum == 0){
                signNum = 1;
            }
        }
    }


    @Override
    protected int getImplLayoutId() {
        // The layout must contain every view ID looked up in onCreate; otherwise findViewById
        // returns null and the calls that follow fail.
        return R.layout.popup_confirm_check;
    }

    @Override
    protected void onCreate() {
        super.onCreate();

        mTextUnitPrice = findViewById(R.id.mText_unitPrice);
        mEditTime = findViewById(R.id.mEdit_time);
        mTextTotalPrice = findViewById(R.id.mText_totalPrice);
        mTextConfirm = findViewById(R.id.mText_confirm);
        mTextCancel = findViewById(R.id.mText_cancel);
        mRelativeTime = findViewById(R.id.mRelative_time);
        mRelativeNum = findViewById(R.id.mRelative_num);
        mEditUnitNum = findViewById(R.id.mEdit_unitNum);
        mText_unitTime = findViewById(R.id.mText_unitTime);

        // jobPrice is shown only as text. Totals come from the numeric prices, not from this
        // string.
        mTextUnitPrice.setText(jobPrice);
        mText_unitTime.setText(timeUnitName);
        if (settleType == 1){ //按时结算
            mRelativeNum.setVisibility(View.GONE);
            // Counts are truncated to whole numbers for display and for the first total. For
            // example, priceByTime 20 and signNumByTime 2.5 show "2" and "40.0元". The selection
            // call puts the cursor at the end of the prefilled text.
            mEditTime.setText(String.valueOf((int) signNumByTime));
            mEditTime.setSelection(mEditTime.getText().toString().length());
            // The total is computed here directly because the text watchers are attached only
            // after these setText calls, so the prefills do not trigger them.
            final double total = priceByTime * (int) signNumByTime;
            mTextTotalPrice.setText(String.valueOf(total) + "元");
        }
        else if (settleType == 2){ //按件结算
            mRelativeTime.setVisibility(View.GONE);
            mEditUnitNum.setText(String.valueOf((int) signNum));
            mEditUnitNum.setSelection(mEditUnitNum.getText().toString().length());
            final double total = priceByNum * (int) signNum;
            mTextTotalPrice.setText(String.valueOf(total) + "元");
        }
        else if (settleType == 3){ //混合结算
            mEditTime.setText(String.valueOf((int) signNumByTime));
            mEditTime.setSelection(mEditTime.getText().toString().length());
            mEditUnitNum.setText(String.valueOf((int) signNum));
            mEditUnitNum.setSelection(mEditUnitNum.getText().toString().length());
            // Mixed example: priceByTime 20 × 2 plus priceByNum 5 × 3 gives "55.0元".
            final double total = (priceByTime * (int) signNumByTime) + (priceByNum * (int) signNum);
            mTextTotalPrice.setText(String.valueOf(total) + "元");
        }

        //时间量文本修改事件
        mEditTime.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                // Recomputes the total from both fields on each time edit, treating an empty field
                // as 0. For example, time "3" with an empty piece field at priceByTime 20 shows
                // "60.0元".
                String num = s.toString();
                String UnitNum = mEditUnitNum.getText().toString();
                int uNum = 0, tNum = 0;
                if (!UnitNum.isEmpty()) {
                    uNum = Integer.parseInt(UnitNum);
                }
                if (!num.isEmpty()) {
                    tNum = Integer.parseInt(num);
                }

                mTextTotalPrice.setText(String.valueOf((priceByTime * tNum) + (priceByNum * uNum)) + "元");

            }
        });

        //件量文本修改事件
        mEditUnitNum.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                // Mirrors the time watcher with the roles swapped. Both use the same formula, so
                // the total is the same whichever field changed last.
                String num = s.toString();
                String TimeNum = mEditTime.getText().toString();
                int tNum = 0, uNum = 0;
                if (!TimeNum.isEmpty()) {
                    tNum = Integer.parseInt(TimeNum);
                }
                if (!num.isEmpty()) {
                    uNum = Integer.parseInt(num);
                }
                mTextTotalPrice.setText(String.valueOf((priceByTime * tNum) + (priceByNum * uNum)) + "元");
            }
        });


        mTextConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Confirm is blocked while a field required by the current settleType is empty;
                // only success sets isConfirmed so getParams() returns data.
                if (settleType == 1 && mEditTime.getText().toString().isEmpty()) {
                    Toast.makeText(context, "请输入时间", Toast.LENGTH_LONG).show();
                } else if (settleType == 2 && mEditUnitNum.getText().toString().isEmpty()) {
                    Toast.makeText(context, "请输入件数", Toast.LENGTH_LONG).show();
                } else if (settleType == 3 && (mEditTime.getText().toString().isEmpty() || mEditUnitNum.getText().toString().isEmpty())) {
                    Toast.makeText(context, "请输入时间和件数", Toast.LENGTH_LONG).show();
                } else {
                    isConfirmed = true;
                    dismiss(); //执行确定
                }
            }
        });

        mTextCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Cancel clears isConfirmed so a later getParams() returns an empty string.
                isConfirmed = false;
                dismiss();
            }
        });


    }


    //获取参数
    public String getParams() {
        // Stays "" when the popup was not confirmed. Otherwise it holds the UserUtil.ToJsonString
        // output of a map with request_id, UserId, token and SignList.
        String params = "";
        if (isConfirmed) {
            Map<String, Object> map = new HashMap<String, Object>();
            map.put("request_id", "settle_userjob_batch");
            map.put("UserId", UserUtil.GetUserId(context));
            map.put("token", UserUtil.GetToken(context));

            List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
            Map<String, Object> infoMap;

            // A null or empty idsList falls back to a single entry for SignoutId. IDs [7, 9] give
            // two entries with the same prices and counts.
            if (idsList != null && idsList.size() > 0) {
                for (int i = 0; i < idsList.size(); i++) {
                    infoMap = new HashMap<String, Object>();
                    infoMap.put("SignoutId", idsList.get(i));
                    infoMap.put("SettleType", settleType);
                    infoMap.put("SignPriceByTime", priceByTime);
                    // Counts are sent as the trimmed field strings, with "0" for an empty field,
                    // while prices go as doubles. The counts come from the edit fields, not from
                    // signNumByTime or signNum.
                    infoMap.put("SignNumByTime", mEditTime.getText().toString().trim().isEmpty() ? "0" : mEditTime.getText().toString().trim());
                    infoMap.put("SignPriceByNum", priceByNum);
                    infoMap.put("SignNum", mEditUnitNum.getText().toString().trim().isEmpty() ? "0" : mEditUnitNum.getText().toString().trim());
                    list.add(infoMap);
                }
            } else {
                infoMap = new HashMap<String, Object>();
                infoMap.put("SignoutId", SignoutId);
                infoMap.put("SettleType", settleType);
                infoMap.put("SignPriceByTime", priceByTime);
                infoMap.put("SignNumByTime", mEditTime.getText().toString().trim().isEmpty() ? "0" : mEditTime.getText().toString().trim());
                infoMap.put("SignPriceByNum", priceByNum);
                infoMap.put("SignNum", mEditUnitNum.getText().toString().trim().isEmpty() ? "0" : mEditUnitNum.getText().toString().trim());
                list.add(infoMap);
            }

            map.put("SignList", list);
            params = UserUtil.ToJsonString(map);
        }
        return params;
    }

}
