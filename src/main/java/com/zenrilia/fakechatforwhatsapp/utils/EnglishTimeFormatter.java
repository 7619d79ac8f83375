/*
 * English formatter with the same branch structure as the Chinese one. Epoch-millisecond strings
 * are read with Joda-Time in the default zone and turned into 12-hour clock text, relative wording
 * measured against the current instant, or a short date. formatDate reuses formatTimeOfDay for
 * same-day input.
 */
package com.zenrilia.fakechatforwhatsapp.utils;

public class EnglishTimeFormatter {
    public static String formatTimeOfDay(String inputTime) {
        long timeDate = Long.parseLong(inputTime);
        org.joda.time.DateTime dateTime = new org.joda.time.DateTime(timeDate);
        int hourOfDay = dateTime.getHourOfDay();
        int minuteOfHour = dateTime.getMinuteOfHour();
        String suffix = "";
        // Hours 0 to 11 get AM, with 0 shown as 12; hours 12 to 23 get PM, with 13 to 23 reduced
        // by 12. So 00:05 gives 12:05 AM and 15:30 gives 3:30 PM.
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
        org.joda.time.DateTime dateTime = new org.joda.time.DateTime(timeDate);
        int hourOfDay = dateTime.getHourOfDay();
        int minuteOfHour = dateTime.getMinuteOfHour();
        int dateMinuteOfDay = dateTime.getMinuteOfDay();
        int dateYear = dateTime.getYear();
        int dateDayOfYear = dateTime.getDayOfYear();

        // A minute-of-day gap under 60 gives the minutes-ago text: 9:10 (550) seen at 9:45 (585)
        // gives 35 minutes ago. Other same-day times print the today prefix with a zero-padded
        // hh:mm a clock.
        if (dateYear == org.joda.time.DateTime.now().getYear() && dateDayOfYear == org.joda.time.DateTime.now().getDayOfYear()) {
            if (dateMinuteOfDay == org.joda.time.DateTime.now().getMinuteOfDay()) {
                return "Just now";
            } else if (org.joda.time.DateTime.now().getMinuteOfDay() > dateMinuteOfDay && org.joda.time.DateTime.now().getMinuteOfDay() - dateMinuteOfDay < 60) {
                return (org.joda.time.DateTime.now().getMinuteOfDay() - dateMinuteOfDay) + " minutes ago";
            } else {
                return "Today, " + org.joda.time.format.DateTimeFormat.forPattern("hh:mm a").print(dateTime);
            }
        } else if (dateYear == org.joda.time.DateTime.now().getYear() && dateTime.getDayOfYear() == org.joda.time.DateTime.now().getDayOfYear() - 1) {
            return "Yesterday, " + org.joda.time.format.DateTimeFormat.forPattern("hh:mm a").print(dateTime);
        } else {
            // Anything older prints the full month name, the day and the clock, without a year.
            return org.joda.time.format.DateTimeFormat.forPattern("MMMM d, hh:mm a").print(dateTime);
        }
    }

    public static String formatDate(String inputTime) {
        long timeDate = Long.parseLong(inputTime);
        org.joda.time.DateTime dateTime = new org.joda.time.DateTime(timeDate);
        int dateYear = dateTime.getYear();
        int dateMonth = dateTime.getMonthOfYear();
        int dateDay = dateTime.getDayOfMonth();
        int dateDayOfYear = dateTime.getDayOfYear();
        int todayDayOfYear = org.joda.time.DateTime.now().getDayOfYear();
        int todayYear = org.joda.time.DateTime.now().getYear();
        // Other years and later days this year print month/day/year unpadded; the same day gives
        // the clock time, and the previous day gives yesterday.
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
