/*
 * Turns a string of epoch milliseconds into Chinese display text with Joda-Time, in the device's
 * default time zone. formatTimeOfDayZh builds a period prefix plus a 12-hour clock.
 * formatRelativeZh measures against the current instant. formatDateZh chooses between the time of
 * day, the yesterday word and a year/month/day string, and calls formatTimeOfDayZh for same-day
 * input. Each method throws NumberFormatException when the input is not a plain long.
 */
package com.zenrilia.fakechatforwhatsapp.utils;

public class ChineseTimeFormatter {
    public static String formatTimeOfDayZh(String inputTime) {
        long timeDate = Long.parseLong(inputTime);
        org.joda.time.DateTime dateTime = new org.joda.time.DateTime(timeDate);
        int hourOfDay = dateTime.getHourOfDay();
        int minuteOfHour = dateTime.getMinuteOfHour();
        String prefix = "";
        // Each hour from 0 to 23 lands in exactly one branch. Hour 0 becomes 12, hours 13 to 23
        // lose 12, and hours 1 to 12 keep their value. So 14:05 gives the afternoon prefix with
        // 2:05, and 00:30 gives the early-hours prefix with 12:30.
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
        // Minutes are padded to two digits and hours are not, so 9:07 prints as 9:07 after the
        // prefix.
        return prefix + hourOfDay + ":" + (minuteOfHour < 10 ? "0" : "") + minuteOfHour;
    }

    public static String formatRelativeZh(String inputTime) {
        long timeDate = Long.parseLong(inputTime);
        org.joda.time.DateTime dateTime = new org.joda.time.DateTime(timeDate);
        int hourOfDay = dateTime.getHourOfDay();
        int minuteOfHour = dateTime.getMinuteOfHour();
        int dateMinuteOfDay = dateTime.getMinuteOfDay();
        int dateYear = dateTime.getYear();
        int dateDayOfYear = dateTime.getDayOfYear();

        // Minute-of-day runs from 0 to 1439, so the difference counts clock minutes within today.
        // A timestamp at 10:15 (615) read at 10:40 (640) gives 25 and the minutes-ago suffix.
        // Same-day times an hour or more back, or later than now, fall to the today branch.
        if (dateYear == org.joda.time.DateTime.now().getYear() && dateDayOfYear == org.joda.time.DateTime.now().getDayOfYear()) {
            if (dateMinuteOfDay == org.joda.time.DateTime.now().getMinuteOfDay()) {
                return "刚刚";
            } else if (org.joda.time.DateTime.now().getMinuteOfDay() > dateMinuteOfDay && org.joda.time.DateTime.now().getMinuteOfDay() - dateMinuteOfDay < 60) {
                return (org.joda.time.DateTime.now().getMinuteOfDay() - dateMinuteOfDay) + " 分钟前";
            } else {
                return "今天 " + org.joda.time.format.DateTimeFormat.forPattern("hh:mm a").print(dateTime);
            }
        } else if (dateYear == org.joda.time.DateTime.now().getYear() && dateTime.getDayOfYear() == org.joda.time.DateTime.now().getDayOfYear() - 1) {
            return "昨天 " + org.joda.time.format.DateTimeFormat.forPattern("hh:mm a").print(dateTime);
        } else {
            return org.joda.time.format.DateTimeFormat.forPattern("MM/dd/yyyy").print(dateTime);
        }
    }

    public static String formatDateZh(String inputTime) {
        long timeDate = Long.parseLong(inputTime);
        org.joda.time.DateTime dateTime = new org.joda.time.DateTime(timeDate);
        int dateYear = dateTime.getYear();
        int dateMonth = dateTime.getMonthOfYear();
        int dateDay = dateTime.getDayOfMonth();
        int dateDayOfYear = dateTime.getDayOfYear();
        int todayDayOfYear = org.joda.time.DateTime.now().getDayOfYear();
        int todayYear = org.joda.time.DateTime.now().getYear();
        // A different year or a later day this year prints year/month/day with no zero padding.
        // The same day defers to formatTimeOfDayZh with the same string, and a one-day gap gives
        // the yesterday word.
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
