// Stand-in for CityPicker's CityPicker (com.zaaach:citypicker 2.x, not served here): a full-window dialog listing the
// located city and the hot cities it is given; a tap reports the city (and its place in the list) to the
// OnPickListener, 取消 or back reports a cancel. It has no city database, so it lists only those cities.
package com.zaaach.citypicker;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.zaaach.citypicker.adapter.OnPickListener;
import com.zaaach.citypicker.model.City;
import com.zaaach.citypicker.model.HotCity;
import com.zaaach.citypicker.model.LocatedCity;

import java.util.ArrayList;
import java.util.List;

public class CityPicker {
    private final FragmentActivity activity;
    private boolean enableAnimation;
    private LocatedCity locatedCity;
    private List<HotCity> hotCities;
    private OnPickListener onPickListener;

    private CityPicker(FragmentActivity activity) {
        this.activity = activity;
    }

    public static CityPicker from(FragmentActivity activity) {
        return new CityPicker(activity);
    }

    public CityPicker enableAnimation(boolean enable) {
        enableAnimation = enable;
        return this;
    }

    public CityPicker setLocatedCity(LocatedCity city) {
        locatedCity = city;
        return this;
    }

    public CityPicker setHotCities(List<HotCity> cities) {
        hotCities = cities;
        return this;
    }

    public CityPicker setOnPickListener(OnPickListener listener) {
        onPickListener = listener;
        return this;
    }

    public void show() {
        final List<City> cities = new ArrayList<>();
        List<String> rows = new ArrayList<>();
        // Nothing here ever calls onLocate, unlike the library, which calls it to ask the caller
        // for a location.
        if (locatedCity != null) {
            cities.add(locatedCity);
            rows.add("当前定位：" + locatedCity.getName());
        }
        // With no hot cities given, this lists none; the library falls back to a built-in set of
        // popular cities.
        if (hotCities != null) {
            for (HotCity city : hotCities) {
                cities.add(city);
                rows.add("热门城市：" + city.getName());
            }
        }
        final Dialog dialog = new Dialog(activity, android.R.style.Theme_Light_NoTitleBar);
        if (enableAnimation) {
            // The platform dialog animation stands in for the library's own picker animation
            // style.
            dialog.getWindow().setWindowAnimations(android.R.style.Animation_Dialog);
        }
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        int padding = (int) (12 * activity.getResources().getDisplayMetrics().density);
        TextView cancel = new TextView(activity);
        cancel.setText("取消");
        cancel.setPadding(padding, padding, padding, padding);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });
        root.addView(cancel);
        ListView list = new ListView(activity);
        list.setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, rows));
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                dialog.dismiss();
                if (onPickListener != null) {
                    onPickListener.onPick(position, cities.get(position));
                }
            }
        });
        root.addView(list, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface d) {
                if (onPickListener != null) {
                    onPickListener.onCancel();
                }
            }
        });
        dialog.setContentView(root);
        dialog.show();
    }
}
