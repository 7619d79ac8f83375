package com.zenrilia.fakechatforwhatsapp.utils;

/**
 * English formatting of a long passed as decimal text. Long.parseLong throws NumberFormatException
 * on anything else.
 */
public class EnglishTimeFormatter {
    public static String formatTimeOfDay(String inputTime) {
        long timeDate = Long.parseLong(inputTime);
        org.b.a.u2bc dateTime = new org.b.a.u2bc(timeDate);
        int hourOfDay = dateTime.ˉ();
        int minuteOfHour = dateTime.ˋ();
        String suffix = "";
        // 12-hour clock: hourOfDay 0 shows as 12 AM, 12 stays 12 PM, and 13–23 subtract 12.
        // Example: hourOfDay 21 and minute 4 give "9:04 PM".
        if (hourOfDay >= 0 && hourOfDay < 12) {
            suffix = " AM";
            if (hourOfDay == 0) {
                hourOfDay = 12;
            }
        } else if (hourOfDay >= 12 && hourOfDay <= 23) {
            suffix = " PM";
            if (hourOfDay > 12) {
                hourOfDay = hourOfDay - 12;
            }
        }
        return hourOfDay + ":" + (minuteOfHour < 10 ? "0" : "") + minuteOfHour + suffix;
    }

    public static String formatRelativeTime(String inputTime) {
        long timeDate = Long.parseLong(inputTime);
        org.b.a.u2bc dateTime = new org.b.a.u2bc(timeDate);
        int hourOfDay = dateTime.ˉ();
        int minuteOfHour = dateTime.ˋ();
        int dateMinuteOfDay = dateTime.ˊ();
        int dateYear = dateTime.ʽ();
        int dateDayOfYear = dateTime.ˆ();

        // Same branches as the Chinese version. An equal minute-of-day gives "Just now", 1–59
        // minutes behind gives "N minutes ago", and the rest of the same day gives "Today, ".
        if (dateYear == org.b.a.u2bc.z_().ʽ() && dateDayOfYear == org.b.a.u2bc.z_().ˆ()) {
            if (dateMinuteOfDay == org.b.a.u2bc.z_().ˊ()) {
                return "Just now";
            } else if (org.b.a.u2bc.z_().ˊ() > dateMinuteOfDay && org.b.a.u2bc.z_().ˊ() - dateMinuteOfDay < 60) {
                return (org.b.a.u2bc.z_().ˊ() - dateMinuteOfDay) + " minutes ago";
            } else {
                return "Today, " + org.b.a.d.u2bb.ʻ("hh:mm a").ʻ(dateTime);
            }
        } else if (dateYear == org.b.a.u2bc.z_().ʽ() && dateTime.ˆ() == org.b.a.u2bc.z_().ˆ() - 1) {
            return "Yesterday, " + org.b.a.d.u2bb.ʻ("hh:mm a").ʻ(dateTime);
        } else {
            // The fallback pattern carries no year.
            return org.b.a.d.u2bb.ʻ("MMMM d, hh:mm a").ʻ(dateTime);
        }
    }

    public static String formatDate(String inputTime) {
        long timeDate = Long.parseLong(inputTime);
        org.b.a.u2bc dateTime = new org.b.a.u2bc(timeDate);
        int dateYear = dateTime.ʽ();
        int dateMonth = dateTime.ʿ();
        int dateDay = dateTime.ˈ();
        int dateDayOfYear = dateTime.ˆ();
        int todayDayOfYear = org.b.a.u2bc.z_().ˆ();
        int todayYear = org.b.a.u2bc.z_().ʽ();
        // Month/day/year for another year or a later day. Today shows only the time, and one day
        // back shows "yesterday".
        if (dateYear != todayYear || dateDayOfYear > todayDayOfYear) {
            return dateMonth + "/" + dateDay + "/" + dateYear;
        } else if (dateDayOfYear == todayDayOfYear) {
            return formatTimeOfDay(inputTime);
        } else if (todayDayOfYear - dateDayOfYear == 1) {
            return "yesterday";
        } else {
            return dateMonth + "/" + dateDay + "/" + dateYear;
        }
    }
}
