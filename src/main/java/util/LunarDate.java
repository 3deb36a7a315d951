package util;

import android.icu.util.ChineseCalendar;
import android.icu.util.TimeZone;

import java.util.GregorianCalendar;

/**
 * The Chinese lunar date of a Gregorian day (year, month 1-12, day), worked out with the
 * platform's Chinese calendar: the month name ("正月" ... "腊月", "闰" before a leap month), the
 * day name ("初一" ... "三十") and the year's stem-branch name ("甲辰年").
 */
public class LunarDate {

    private static final String[] MONTH_NAMES = {
            "正月", "二月", "三月", "四月", "五月", "六月", "七月", "八月", "九月", "十月", "冬月", "腊月"};
    private static final String[] DAY_DIGITS = {"一", "二", "三", "四", "五", "六", "七", "八", "九", "十"};
    private static final String STEMS = "甲乙丙丁戊己庚辛壬癸";
    private static final String BRANCHES = "子丑寅卯辰巳午未申酉戌亥";

    private final int year;
    private final int month;
    private final int day;

    private String monthName;
    private String dayName;
    private String yearSign;

    public LunarDate(int year, int month, int day) {
        this.year = year;
        this.month = month;
        this.day = day;
        convert();
    }

    /** Works the lunar date out from the Gregorian one given. */
    public void convert() {
        GregorianCalendar gregorian = new GregorianCalendar(java.util.TimeZone.getTimeZone("GMT+8"));
        gregorian.clear();
        gregorian.set(year, month - 1, day, 12, 0, 0);
        ChineseCalendar chinese = new ChineseCalendar(TimeZone.getTimeZone("GMT+8"));
        chinese.setTimeInMillis(gregorian.getTimeInMillis());

        int lunarMonth = chinese.get(ChineseCalendar.MONTH);
        boolean leap = chinese.get(ChineseCalendar.IS_LEAP_MONTH) == 1;
        monthName = (leap ? "闰" : "") + MONTH_NAMES[lunarMonth];
        dayName = dayNameOf(chinese.get(ChineseCalendar.DAY_OF_MONTH));
        int cycleYear = chinese.get(ChineseCalendar.YEAR) - 1;
        yearSign = "" + STEMS.charAt(cycleYear % 10) + BRANCHES.charAt(cycleYear % 12) + "年";
    }

    private static String dayNameOf(int lunarDay) {
        if (lunarDay <= 10) {
            return "初" + DAY_DIGITS[lunarDay - 1];
        }
        if (lunarDay < 20) {
            return "十" + DAY_DIGITS[lunarDay - 11];
        }
        if (lunarDay == 20) {
            return "二十";
        }
        if (lunarDay < 30) {
            return "廿" + DAY_DIGITS[lunarDay - 21];
        }
        return "三十";
    }

    public String getMonthName() {
        return monthName;
    }

    public String getDayName() {
        return dayName;
    }

    public String getYearSign() {
        return yearSign;
    }
}
