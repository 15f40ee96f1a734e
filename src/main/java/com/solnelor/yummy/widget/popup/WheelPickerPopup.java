/*
 * setWheelTypes builds one WheelPicker per requested type and places them side by side, each with
 * equal width. Items for the dependent wheels (day and city) come only from
 * refreshFollowingWheels, which reads the current positions of the wheels they follow. Every
 * selection on any wheel reruns that refresh. Confirm saves each wheel's position into
 * defaultPositions, keyed by type, so the next setWheelTypes call reopens at the same rows. Call
 * setRegionBeans before setWheelTypes whenever type 6 is requested, because the province items and
 * city lookups read that list.
 */
package com.solnelor.yummy.widget.popup;

import android.app.Activity;
import android.util.SparseIntArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.aigestudio.wheelpicker.WheelPicker;
import com.solnelor.yummy.R;
import com.solnelor.yummy.constant.WheelType;
import com.solnelor.yummy.widget.library.type.RegionBean;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * One wheel per wheel type set: 1-3 year, month and day, 4 height (150 cm up, "170cm"), 5 income,
 * 6-7 province and its cities (the districts of a province whose single child holds them), 9
 * education, 10 weight (35 kg up, "60kg"). The day wheel follows year and month, the city wheel
 * the province. Confirm answers the texts picked and keeps their positions as the defaults of the
 * next showing.
 */
public class WheelPickerPopup extends PopupWindow {

    /**
     * Both bounds are inclusive, so the height wheel holds 71 items. Position 0 is "150cm" and
     * position 20 is "170cm".
     */
    private static final int MIN_HEIGHT = 150;
    private static final int MAX_HEIGHT = 220;
    /**
     * Both bounds are inclusive, so the weight wheel holds 86 items. Position 25 is "60kg".
     */
    private static final int MIN_WEIGHT = 35;
    private static final int MAX_WEIGHT = 120;

    private final Activity activity;
    private final LinearLayout wheelContainer;
    /**
     * Maps wheel type to the position to select. SparseIntArray.get returns 0 for a type never
     * stored, so an unset wheel opens on its first item.
     */
    private final SparseIntArray defaultPositions = new SparseIntArray();
    private final List<WheelPicker> wheels = new ArrayList<>();
    /**
     * Runs parallel to wheels: index i of this array is the type of wheels.get(i). wheelOf and
     * confirm both depend on this alignment.
     */
    private int[] wheelTypes = new int[0];
    private List<RegionBean> regionBeans;
    private OnWheelSelectListener listener;

    public WheelPickerPopup(Activity activity) {
        super(LayoutInflater.from(activity).inflate(R.layout.pop_wheel_picker, null),
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        this.activity = activity;
        View content = getContentView();
        wheelContainer = content.findViewById(R.id.ll_pop_wheel_container);
        content.findViewById(R.id.tv_pop_wheel_cancel).setOnClickListener(v -> dismiss());
        content.findViewById(R.id.tv_pop_wheel_confirm).setOnClickListener(v -> confirm());
    }

    public void setOnWheelSelectListener(OnWheelSelectListener listener) {
        this.listener = listener;
    }

    /**
     * Affects only wheels built by a later setWheelTypes call, because positions are applied while
     * the wheels are being built.
     */
    public void setWheelTypeDefaultPosition(int wheelType, int position) {
        defaultPositions.put(wheelType, position);
    }

    public void setRegionBeans(List<RegionBean> regionBeans) {
        this.regionBeans = regionBeans;
    }

    public List<RegionBean> getRegionBeans() {
        return regionBeans;
    }

    /** Builds one wheel per type, each at its default position. */
    public void setWheelTypes(int[] wheelTypes) {
        // Replacing the type array and clearing the old wheels and views together keeps the two
        // lists aligned index by index.
        this.wheelTypes = wheelTypes;
        wheels.clear();
        wheelContainer.removeAllViews();
        for (final int type : wheelTypes) {
            WheelPicker wheel = new WheelPicker(activity);
            wheel.setData(getWheelData(type));
            // For types 3 and 7 this runs on an empty list, which is why the positions are applied
            // again after the refresh below.
            wheel.setSelectedItemPosition(defaultPositions.get(type), false);
            wheel.setOnWheelChangeListener(new WheelPicker.OnWheelChangeListener() {
                @Override
                public void onWheelScrolled(int offset) {
                }

                @Override
                public void onWheelSelected(int position) {
                    refreshFollowingWheels();
                    // When the province changes, the city list has just been replaced, so the city
                    // wheel goes back to its first row instead of keeping an index from the
                    // previous province.
                    if (type == 6) {
                        wheelOf(7).setSelectedItemPosition(0, false);
                    }
                }

                @Override
                public void onWheelScrollStateChanged(int state) {
                }
            });
            wheels.add(wheel);
            wheelContainer.addView(wheel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
        }
        // Fills the day and city wheels from the year, month and province positions that the loop
        // above has just set.
        refreshFollowingWheels();
        // the day and city wheels get their items only now
        for (int i = 0; i < wheels.size(); i++) {
            wheels.get(i).setSelectedItemPosition(defaultPositions.get(wheelTypes[i]), false);
        }
    }

    public void showPopupWindow() {
        showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }

    private List<String> getWheelData(int type) {
        List<String> data = new ArrayList<>();
        switch (type) {
            case 1:
            case 2:
                // Year and month items come from WheelType. Types with no case here, such as 3 and
                // 7, fall through to the empty list and are filled by refreshFollowingWheels.
                return WheelType.getWheelData(type);
            case 4:
                for (int height = MIN_HEIGHT; height <= MAX_HEIGHT; height++) {
                    data.add(height + "cm");
                }
                break;
            case 5:
                // Income and education items come straight from string-array resources, in
                // resource order.
                return Arrays.asList(activity.getResources().getStringArray(R.array.IncomeStr));
            case 6:
                // One item per top-level region, in list order. Province position p therefore
                // matches regionBeans.get(p) in refreshFollowingWheels.
                for (RegionBean province : regionBeans) {
                    data.add(province.getLabel());
                }
                break;
            case 9:
                return Arrays.asList(activity.getResources().getStringArray(R.array.EducationStr));
            case 10:
                for (int weight = MIN_WEIGHT; weight <= MAX_WEIGHT; weight++) {
                    data.add(weight + "kg");
                }
                break;
        }
        return data;
    }

    /** Fills the day wheel from the year and month picked, the city wheel from the province. */
    private void refreshFollowingWheels() {
        WheelPicker year = wheelOf(1);
        WheelPicker month = wheelOf(2);
        WheelPicker day = wheelOf(3);
        if (year != null && month != null && day != null) {
            // The year is 1980 plus the year wheel's position, and the month is its position plus
            // one. Example: positions 18 and 1 ask for the days of February 1998.
            day.setData(WheelType.getWheelDayList(1980 + year.getCurrentItemPosition(), month.getCurrentItemPosition() + 1));
        }
        WheelPicker province = wheelOf(6);
        WheelPicker city = wheelOf(7);
        if (province != null && city != null) {
            List<String> cities = new ArrayList<>();
            List<RegionBean> children = regionBeans.get(province.getCurrentItemPosition()).getChildren();
            // Steps one level down only when a province has exactly one child that has children of
            // its own. Example: children [X], where X holds [a, b, c], gives cities a, b, c. A
            // province with null children gives an empty city list.
            if (children != null && children.size() == 1 && children.get(0).getChildren() != null) {
                children = children.get(0).getChildren();
            }
            for (int i = 0; children != null && i < children.size(); i++) {
                cities.add(children.get(i).getLabel());
            }
            city.setData(cities);
        }
    }

    private WheelPicker wheelOf(int type) {
        // Linear search that returns the first wheel of the type, or null when that type was not
        // requested. This is what the null checks in refreshFollowingWheels test.
        for (int i = 0; i < wheelTypes.length; i++) {
            if (wheelTypes[i] == type) {
                return wheels.get(i);
            }
        }
        return null;
    }

    private void confirm() {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < wheels.size(); i++) {
            WheelPicker wheel = wheels.get(i);
            int position = wheel.getCurrentItemPosition();
            // Remembers every wheel's position as its default, including wheels the user never
            // touched.
            defaultPositions.put(wheelTypes[i], position);
            // A position past the end of the data, for example on an empty city list, gives an
            // empty string. The answer list therefore always has one entry per wheel type.
            texts.add(position < wheel.getData().size() ? String.valueOf(wheel.getData().get(position)) : "");
        }
        // The popup is dismissed before the listener runs, so the listener sees it already closed.
        dismiss();
        if (listener != null) {
            listener.onSelectWheelContent(wheelTypes, texts);
        }
    }

    public interface OnWheelSelectListener {
        void onSelectWheelContent(int[] wheelTypes, List<String> contents);
    }
}
