/*
 * Offers string and Date helpers for clock times and chat-style labels. The parse helpers split
 * "H:M:S" text on colons for isEarlier, formatDuration spells seconds out as hours, minutes and
 * seconds, and formatTime and formatDate turn dates into today, yesterday, weekday or date labels.
 * These labels are built from the deprecated Date getters in the local calendar.
 */
package com.melderio.mihome.util;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TimeUtils {

    private final static DateFormat hourMinuteFormat =	new SimpleDateFormat("HH:mm", Locale.getDefault());

    private static int parseHour(String time)
    {
        // An absent part gives 0, e.g. "08" has minute 0, while a part that is not a number throws
        // NumberFormatException.
        String[] tmp = time.split(":");
        if(tmp == null || tmp.length < 1)
            return 0;
        return Integer.parseInt(tmp[0]);
    }

    private static int parseMinute(String time)
    {
        String[] tmp = time.split(":");
        if(tmp == null || tmp.length < 2)
            return 0;
        return Integer.parseInt(tmp[1]);
    }

    private static int parseSecond(String time)
    {
        String[] tmp = time.split(":");
        if(tmp == null || tmp.length < 3)
            return 0;
        return Integer.parseInt(tmp[2]);
    }

    public static boolean isEarlier(String time1, String time2)
    {
        // Compares hour, then minute, then second, and equal times count as earlier, e.g. "08:30"
        // against "08:30:15" ends with 0 <= 15, true.
        int lh = parseHour(time1);
        int lm = parseMinute(time1);
        int ls = parseSecond(time1);

        int rh = parseHour(time2);
        int rm = parseMinute(time2);
        int rs = parseSecond(time2);

        if(lh < rh)
            return true;
        else if(lh > rh)
            return false;

        if(lm < rm)
            return true;
        else if(lm > rm)
            return false;

        return ls <= rs;
    }


    public static String trimToHourMinute(String time)
    {
        String[] tmp = time.split(":");
        // e.g. "08:30:15" becomes "08:30"; text with two or fewer parts is returned as is.
        if(tmp.length <= 2)
            return time;
        return tmp[0] + ":" + tmp[1];
    }

    public static String formatDuration(int seconds)
    {
        // Anything under 60 seconds, negatives included, is shown in seconds alone, e.g. 45 gives
        // "45秒".
        if(seconds == 0)
            return "0秒";

        if(seconds < 10)
            return seconds + "秒";

        if(seconds < 60)
            return seconds + "秒";

        if(seconds < 3600)
        {
            // e.g. 125 gives minute 2 and second 5, so "2分5秒"; neither part is zero padded.
            int minute = seconds / 60;
            int second= seconds - minute * 60;
            if(minute < 10)
            {
                if(second<10)
                    return minute + "分" + second + "秒";
                else
                    return minute + "分" + second + "秒";
            }
            else
            {
                if(second < 10)
                    return minute + "分" + second + "秒";
                else
                    return minute + "分" + second + "秒";
            }

        }

        // e.g. 3725 gives hour 1, leave 125, minute 2 and second 5, so "1小时2分5秒".
        int hour = seconds / 3600;
        int leave = seconds - hour * 3600;
        int minute = leave / 60;
        int second = leave - minute * 60;

        if(hour<10)
        {
            if(minute < 10)
            {
                if(second < 10)
                    return hour + "小时" + minute +"分"+ second + "秒";
                else
                    return hour+ "小时"+ minute + "分"+ second + "秒";
            }
            else
            {
                // Only this branch pads: an hour under 10 with 10 or more minutes gets a leading
                // zero, e.g. 4205 gives "01小时10分5秒".
                if(second < 10)
                    return "0"+hour+"小时"+minute+"分"+second+"秒";
                else
                    return "0"+hour+"小时"+minute+"分"+second+"秒";
            }
        }
        else
        {
            if(minute < 10)
            {
                if(second < 10)
                    return hour+"小时"+minute+"分"+second+"秒";
                else
                    return hour+"小时"+minute+"分"+second+"秒";
            }
            else
            {
                if(second < 10)
                    return hour+"小时"+minute+"分"+second+"秒";
                else
                    return hour+"小时"+minute+"分"+second+"秒";
            }
        }
    }

    //格式化时间：今天返回时刻，昨天返回`昨天`，本周返回星期，今年内返回月日时刻，否则返回完整日期时间。
    public static String formatTime(Date date) {
        // The order matters: today and yesterday are tested before the weekday case, which would
        // otherwise also match yesterday.
        long time = date.getTime();
        if (isSameYear(date)) {
            // A SimpleDateFormat built without a locale uses the default locale and time zone.
            SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
            if (isToday(date)) {
                return sdf.format(date);
            } else if (isYesterday(date)) {
                return "昨天 ";
            } else if (isWithinWeek(date)) {
                String week = null;
                // getDay counts from 0 for Sunday to 6 for Saturday.
                if (date.getDay() == 1) {
                    week = "星期一";
                }

                if (date.getDay() == 2) {
                    week = "星期二";
                }

                if (date.getDay() == 3) {
                    week = "星期三";
                }
                if (date.getDay() == 4) {
                    week = "星期四";
                }
                if (date.getDay() == 5) {
                    week = "星期五";
                }
                if (date.getDay() == 6) {
                    week = "星期六";
                }
                if (date.getDay() == 0) {
                    week = "星期日";
                }
                return week;
            } else {
                sdf = new SimpleDateFormat("MM-dd HH:mm");
                return sdf.format(date);
            }
        } else {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            return sdf.format(date);
        }
    }

    //格式化前天昨天今天, 注意要传入date，且格式是yyyy-MM-dd
    public static String formatDate(String str) {
        SimpleDateFormat pattern = new SimpleDateFormat("yyyy-MM-dd");
        Date dt = null;
        try {
            // parse yields local midnight of that day; text that does not match goes to the catch,
            // and the input is returned unchanged.
            dt = pattern.parse(str);
            if (isToday(dt)) {
                return "今天";
            } else if (isYesterday(dt)) {
                return "昨天";
            } else if (isDayBeforeYesterday(dt)){
                return "前天";
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return str;
    }

    //判断是否是今天
    private static boolean isToday(Date date) {
        Date today = new Date();
        // getYear counts from 1900 and getMonth from 0, but both dates are read the same way, so
        // the offsets cancel out.
        return date.getYear() == today.getYear() && date.getMonth() == today.getMonth() && date.getDate() == today.getDate();
    }

    //判断是否是昨天
    private static boolean isYesterday(Date date) {
        Date today = new Date();
        // Matches only within the same year and month, e.g. the 14th against today the 15th; the
        // last day of the previous month does not match.
        return date.getYear() == today.getYear() && date.getMonth() == today.getMonth() && (date.getDate() + 1) == today.getDate();
    }

    //判断是否是前天
    private static boolean isDayBeforeYesterday(Date date) {
        Date today = new Date();
        return date.getYear() == today.getYear() && date.getMonth() == today.getMonth() && (date.getDate() + 2) == today.getDate();
    }

    //判断日期是否在本周
    private static boolean isWithinWeek(Date date) {
        Date today = new Date();
        // The weekday condition reduces to date.getDay() > 0, so a Sunday date is excluded; with a
        // day-of-month gap of 1 to 6 in the same month, a Tuesday the 10th matches when today is
        // Friday the 13th.
        return date.getYear() == today.getYear() && date.getMonth() == today.getMonth() && today.getDay() - date.getDay() < today.getDay() && today.getDate() - date.getDate() > 0 && today.getDate() - date.getDate() < 7;
    }

    //判断日期是否在今年
    private static boolean isSameYear(Date date) {
        Date today = new Date();
        return date.getYear() == today.getYear();
    }
}
