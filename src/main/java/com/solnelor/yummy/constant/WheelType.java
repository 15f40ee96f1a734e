package com.solnelor.yummy.constant;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Items of the date wheels and the age of a birthday.
 */
public class WheelType {

    /**
     * 1: years "1980年" up to this year; 2: months "1月" to "12月".
     */
    public static List<String> getWheelData(int type) {
        List<String> list = new ArrayList<>();
        if (type == 1) {
            int thisYear = Calendar.getInstance().get(Calendar.YEAR);
            for (int year = 1980; year <= thisYear; year++) {
                list.add(year + "年");
            }
        } else if (type == 2) {
            for (int month = 1; month <= 12; month++) {
                list.add(month + "月");
            }
        }
        return list;
    }

    /**
     * The days of that month, "1日" to "28日".."31日".
     */
    public static List<String> getWheelDayList(int year, int month) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month - 1, 1);
        int days = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        List<String> list = new ArrayList<>();
        for (int day = 1; day <= days; day++) {
            list.add(day + "日");
        }
        return list;
    }

    /**
     * Full years from a birthday "yyyy-M-d" to today; 0 when it cannot be read.
     */
    public static int getAgeFromBirthTime(String birthday) {
        Calendar birth = Calendar.getInstance();
        try {
            birth.setTime(new SimpleDateFormat("yyyy-M-d").parse(birthday));
        } catch (ParseException | NullPointerException e) {
            return 0;
        }
        Calendar now = Calendar.getInstance();
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        if (now.get(Calendar.MONTH) < birth.get(Calendar.MONTH) || now.get(Calendar.MONTH) == birth.get(Calendar.MONTH)
                && now.get(Calendar.DAY_OF_MONTH) < birth.get(Calendar.DAY_OF_MONTH)) {
            age--;
        }
        return age;
    }
}
