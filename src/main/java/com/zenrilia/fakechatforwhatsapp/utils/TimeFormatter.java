/*
 * Routes epoch-millisecond strings to the Chinese or the English formatter by the default locale's
 * language. It also adds two helpers of its own: formatDuration for counts of seconds, and
 * formatWithPattern, which parses text with a Joda pattern into epoch milliseconds returned as a
 * string.
 */
package com.zenrilia.fakechatforwhatsapp.utils;

import android.content.Context;

import com.zenrilia.fakechatforwhatsapp.WhatsAppApplication;

import java.util.Locale;

public class TimeFormatter {
    private static Context appContext = WhatsAppApplication.getContext();

    //format time of day
    public static String formatTimeOfDay(String inputTime){
        // Only a language code equal to zh, ignoring case, picks the Chinese formatter. The locale
        // is read on every call, so a locale change applies to the next call.
        if("zh".equalsIgnoreCase(Locale.getDefault().getLanguage())){
            return ChineseTimeFormatter.formatTimeOfDayZh(inputTime);
        } else {
            return EnglishTimeFormatter.formatTimeOfDay(inputTime);
        }
    }

    public static String formatDate(String inputTime) {
        if("zh".equalsIgnoreCase(Locale.getDefault().getLanguage())){
            return ChineseTimeFormatter.formatDateZh(inputTime);
        } else {
            return EnglishTimeFormatter.formatDate(inputTime);
        }
    }

    public static String formatRelativeTime(String inputTime) {
        if("zh".equalsIgnoreCase(Locale.getDefault().getLanguage())){
            return ChineseTimeFormatter.formatRelativeZh(inputTime);
        } else {
            return EnglishTimeFormatter.formatRelativeTime(inputTime);
        }
    }

    public static String formatDuration(long seconds) {
        String retDuration = "";
        // Worked cases: 45 gives 0:45. 125 gives 2 minutes with 5 left, so 2:05. 3725 gives 1
        // hour, then 125 seconds past it, then 2 minutes, so 1:02:05. The leading part is never
        // padded.
        if (seconds < 60L) {
            retDuration = "0:" + padTwoDigits(seconds);
        } else if (seconds < (60L * 60L)) {
            int minutes = (int) (seconds / 60L);
            retDuration = minutes + ":" + padTwoDigits(seconds - (minutes * 60));
        } else if (seconds < (60L * 60L * 24L)) {
            int hours = (int) (seconds / (60L * 60L));
            long secondsPastHour = seconds - (hours * 60L * 60L);
            int minutes = (int) (secondsPastHour / 60L);
            retDuration = hours + ":" + padTwoDigits(minutes) + ":" + padTwoDigits(secondsPastHour - (minutes * 60));
        } else {
            // not handling more than 1 day
            retDuration = "";
        }
        return retDuration;
    }

    private static String padTwoDigits(long duration) {
        String retString = "";
        if (duration <= 60) {
            // Values below 10 gain a leading zero, so 5 becomes 05.
            retString = (duration < 10 ? "0" : "") + duration;
        }
        return retString;
    }

    //format string according to the custom pattern
    public static String formatWithPattern(String pattern, String inputTime){
        String retMillis = "";
        // If the first parse throws, the trace is printed and a second path through LocalDateTime runs with
        // the same pattern. An exception there is not caught and reaches the caller.
        try{
            // On success the epoch milliseconds are appended to the empty string, so the result is
            // their decimal text.
            retMillis += org.joda.time.format.DateTimeFormat.forPattern(pattern).parseDateTime(inputTime).getMillis();
        } catch (Exception e){
            e.printStackTrace();
            retMillis += org.joda.time.LocalDateTime.parse(inputTime, org.joda.time.format.DateTimeFormat.forPattern(pattern)).toDateTime().getMillis();
        }
        return retMillis;
    }
}
