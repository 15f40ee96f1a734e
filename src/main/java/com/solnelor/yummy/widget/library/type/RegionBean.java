package com.solnelor.yummy.widget.library.type;

import java.util.List;

/**
 * A region of assets/adcode.json: its name, its administrative code and the regions under it
 * (null for a city).
 */
public class RegionBean {
    private String label;
    private int value;
    private List<RegionBean> children;

    public String getLabel() {
        return label;
    }

    public int getValue() {
        return value;
    }

    public List<RegionBean> getChildren() {
        return children;
    }
}
