package com.zenrilia.fakechatforwhatsapp.utils;

/**
 * Chinese counterpart of EnglishTimeFormatter. Every input is a long in decimal text, and
 * Long.parseLong throws NumberFormatException on anything else.
 */
public class ChineseTimeFormatter {
    public static String formatTimeOfDayZh(String inputTime) {
        long timeDate = Long.parseLong(inputTime);
        org.b.a.u2bc dateTime = new org.b.a.u2bc(timeDate);
        int hourOfDay = dateTime.ˉ();
        int minuteOfHour = dateTime.ˋ();
        String prefix = "";
        // hourOfDay 0 shows as 12 with 凌晨. 1–11 keep their value, 12 stays 12 with 中午, and 13–23
        // drop 12. Example: hourOfDay 14 and minute 5 give 下午2:05.
        if (hourOfDay == 0) {
            hourOfDay = 12;
            prefix = "凌晨";
        } else if (hourOfDay > 0 && hourOfDay < 12) {
            prefix = "上午";
        } else if (hourOfDay >= 12 && hourOfDay < 13) {
            prefix = "中午";
        } else if (hourOfDay >= 13 && hourOfDay <= 18) {
            prefix = "下午";
            hourOfDay = hourOfDay - 12;
        } else if (hourOfDay > 18 && hourOfDay <= 23) {
            prefix = "晚上";
            hourOfDay = hourOfDay - 12;
        }
        return prefix + hourOfDay + ":" + (minuteOfHour < 10 ? "0" : "") + minuteOfHour;
    }

    public static String formatRelativeZh(String inputTime) {
        long timeDate = Long.parseLong(inputTime);
        org.b.a.u2bc dateTime = new org.b.a.u2bc(timeDate);
        int hourOfDay = dateTime.ˉ();
        int minuteOfHour = dateTime.ˋ();
        int dateMinuteOfDay = dateTime.ˊ();
        int dateYear = dateTime.ʽ();
        int dateDayOfYear = dateTime.ˆ();

        // Same year and day number as now. An equal minute-of-day gives 刚刚, being 1–59 minutes
        // behind gives the count, and the rest of the day gives the 今天 form.
        if (dateYear == org.b.a.u2bc.z_().ʽ() && dateDayOfYear == org.b.a.u2bc.z_().ˆ()) {
            if (dateMinuteOfDay == org.b.a.u2bc.z_().ˊ()) {
                return "刚刚";
            } else if (org.b.a.u2bc.z_().ˊ() > dateMinuteOfDay && org.b.a.u2bc.z_().ˊ() - dateMinuteOfDay < 60) {
                return (org.b.a.u2bc.z_().ˊ() - dateMinuteOfDay) + " 分钟前";
            } else {
                return "今天 " + org.b.a.d.u2bb.ʻ("hh:mm a").ʻ(dateTime);
            }
        } else if (dateYear == org.b.a.u2bc.z_().ʽ() && dateTime.ˆ() == org.b.a.u2bc.z_().ˆ() - 1) {
            return "昨天 " + org.b.a.d.u2bb.ʻ("hh:mm a").ʻ(dateTime);
        } else {
            return org.b.a.d.u2bb.ʻ("MM/dd/yyyy").ʻ(dateTime);
        }
    }

    public static String formatDateZh(String inputTime) {
        long timeDate = Long.parseLong(inputTime);
        org.b.a.u2bc dateTime = new org.b.a.u2bc(timeDate);
        int dateYear = dateTime.ʽ();
        int dateMonth = dateTime.ʿ();
        int dateDay = dateTime.ˈ();
        int dateDayOfYear = dateTime.ˆ();
        int todayDayOfYear = org.b.a.u2bc.z_().ˆ();
        int todayYear = org.b.a.u2bc.z_().ʽ();
        // Another year, or a later day this year, gives year/month/day. Today delegates to
        // formatTimeOfDayZh, and exactly one day back gives 昨天.
        if (dateYear != todayYear || dateDayOfYear > todayDayOfYear) {
            return dateYear + "/" + dateMonth + "/" + dateDay;
        } else if (dateDayOfYear == todayDayOfYear) {
            return formatTimeOfDayZh(inputTime);
        } else if (todayDayOfYear - dateDayOfYear == 1) {
            return "昨天";
        } else {
            return dateYear + "/" + dateMonth + "/" + dateDay;
        }
    }
}
