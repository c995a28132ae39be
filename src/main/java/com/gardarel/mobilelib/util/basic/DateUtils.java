/*
 * Converts between epoch milliseconds, Date objects and date strings in fixed patterns, and
 * renders the gap between two instants as Chinese day, hour and minute text. The shared
 * SimpleDateFormat fields keep mutable state, so the methods in this class that use them are
 * synchronized on the class; most other methods build a new SimpleDateFormat per call. The
 * relative formatters compare an instant with the current clock in the default time zone. They
 * then choose text for today, yesterday, the day before or a plain date. A null Long input mostly
 * yields an empty string, and the duration methods treat a null bound as 0.
 */
package com.gardarel.mobilelib.util.basic;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import com.gardarel.mobilelib.util.log.LogUtils;

import java.text.DateFormat;
import java.text.MessageFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

public class DateUtils {

    private DateUtils() {
    }

    /**
     * Each shared formatter takes the default locale and time zone at class load. It must only be
     * used while holding the class lock, as the synchronized methods here do.
     */
    public static final SimpleDateFormat dateTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    public static final SimpleDateFormat yearFormat = new SimpleDateFormat("yyyy");

    public static final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");

    public static final SimpleDateFormat chineseDateFormat = new SimpleDateFormat("yyyy年MM月dd日");

    public static final SimpleDateFormat chineseMonthDayFormat = new SimpleDateFormat("MM月dd日");

    public static final SimpleDateFormat monthDayFormat = new SimpleDateFormat("MM-dd");

    public static final SimpleDateFormat slashMonthDayTimeFormat = new SimpleDateFormat("MM/dd HH:mm");

    public static final SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm");

    public static final SimpleDateFormat chineseMonthDayTimeFormat = new SimpleDateFormat("MM月dd日 HH:mm");

    /**
     * 将 yyyy年MM月dd日 格式的日期转为 yyyy-MM-dd (2016年04月12日 -> 2016-04-12)
     *
     * @param s 字符串格式的日期
     * @return 2016-04-12格式的日期字符串
     * @throws ParseException
     */
    public static synchronized String toStandardDate(String s) throws ParseException {
        // Null or empty input returns an empty string before any parsing.
        if (TextUtils.isEmpty(s)) {
            return "";
        }
        // Input that does not start with the yyyy年MM月dd日 shape throws ParseException. Parsing is
        // lenient, so out-of-range fields roll over: month 13 of a year becomes January of the
        // next year.
        Date date = chineseDateFormat.parse(s);
        return dateFormat.format(date);

    }

    /**
     * 将 yyyy-MM-dd 格式的日期转为 yyyy年MM月dd日(2016-05-26~ 2016年05月26日)
     *
     * @param s 字符串格式的日期
     * @return yyyy年MM月dd日格式的日期字符串
     * @throws ParseException
     */
    public static synchronized String toChineseDate(String s) throws ParseException {
        if (TextUtils.isEmpty(s)) {
            return "";
        }
        // Parses leniently with yyyy-MM-dd, so a day of 32 rolls into the next month instead of
        // failing; text that does not match throws ParseException.
        Date date = dateFormat.parse(s);
        return chineseDateFormat.format(date);

    }

    /**
     * 毫秒数以自定义格式呈现 (1464762885458，yyyy-MM-dd)
     *
     * @param millis 毫秒数
     * @param sdf    自定义时间格式
     * @return 指定格式的日期字符串
     */
    public static String formatWith(Long millis, SimpleDateFormat sdf) {
        if (millis == null) {
            return "";
        }
        // The caller's formatter is used without taking the class lock, so passing one of the
        // shared fields here is only sound when no other thread uses it at the same time.
        return sdf.format(new Date(millis));
    }

    /**
     * 将时间以yyyy-MM-dd HH:mm:ss格式呈现
     *
     * @param time 时间
     * @return yyyy-MM-dd HH:mm:ss格式的日期时间字符串
     */
    public static synchronized String formatDateTime(long time) {
        return dateTimeFormat.format(new Date(time));
    }

    /**
     * 将时间以yyyy-MM-dd格式呈现
     *
     * @param time 时间
     * @return yyyy-MM-dd 格式的日期字符串
     */
    public static synchronized String formatDay(long time) {
        return dateFormat.format(new Date(time));
    }

    /**
     * 当前时间毫秒数
     *
     * @return 当前时间毫秒数
     */
    public static long currentTimeMillis() {
        return System.currentTimeMillis();
    }

    /**
     * 将当前时间以yyyy-MM-dd HH:mm:ss格式呈现
     *
     * @return yyyy-MM-dd HH:mm:ss格式的当前日期时间字符串
     */
    public static String currentDateTime() {
        // Goes through formatDateTime, so the shared dateTimeFormat is used under the class lock.
        return formatDateTime(currentTimeMillis());
    }

    /**
     * 以时间戳(yymmssSSS)生成的紧凑Id
     */
    @SuppressLint("SimpleDateFormat")
    public static int currentCompactId() {
        // The pattern gives two year digits, minute, second and millisecond, nine digits at most.
        // The largest is 999595999, which is below Integer.MAX_VALUE, so parseInt cannot overflow.
        // The value repeats whenever those fields repeat.
        return Integer.parseInt(new SimpleDateFormat(compactTimePattern).format(new Date()));
    }

    private static final String compactTimePattern = "yymmssSSS";


    /**
     * 返回yyyy-MM-dd HH:mm格式的日期,不包括秒
     *
     * @param millis 毫秒数
     * @return yyyy-MM-dd HH:mm 格式的日期字符串
     */
    public static String formatDateMinuteMillis(Long millis) {
        return millis == null ? "" : formatDateMinute(new Date(millis));
    }

    /**
     * 返回yyyy-MM-dd HH:mm格式的日期,不包括秒
     *
     * @param date 日期
     * @return 格式化的日期
     */
    private static String formatDateMinute(Date date) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        return date != null ? format.format(date) : "";
    }

    /**
     * 返回毫秒数格式化后的MM-dd HH:mm (04-23 12:44)
     *
     * @param millis 毫秒数
     * @return MM-dd HH:mm 格式的日期字符串
     */
    public static String formatMonthDayMinuteMillis(Long millis) {
        return millis == null ? "" : formatMonthDayMinute(new Date(millis));
    }

    /**
     * 将日期以“MM-dd HH:mm”格式呈现
     *
     * @param date 日期
     * @return MM-dd HH:mm 格式的日期时间字符串
     */
    public static String formatMonthDayMinute(Date date) {
        SimpleDateFormat format = new SimpleDateFormat("MM-dd HH:mm");
        return date != null ? format.format(date) : "";
    }

    /**
     * 将毫秒数以yyyy-MM-dd格式呈现
     *
     * @param millis 毫秒数
     * @return yyyy-MM-dd 日期字符串
     */
    public static String formatDateOnlyMillis(long millis) {
        return formatDateOnly(new Date(millis));
    }

    /**
     * 将日期以yyyy-MM-dd格式呈现
     *
     * @param date 日期
     * @return yyyy-MM-dd 日期字符串
     */
    @SuppressLint("SimpleDateFormat")
    public static String formatDateOnly(Date date) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        return date != null ? format.format(date) : "";
    }

    /**
     * 将毫秒数以“MM月dd日 HH:mm”格式呈现
     *
     * @param millis 毫秒数
     * @return MM月dd日 HH:mm 格式的日期时间字符串
     */
    public static synchronized String formatChineseMonthDayTime(Long millis) {
        // DateFormat.format accepts a Number and reads it as epoch milliseconds, so the Long is
        // passed straight through.
        return millis == null ? "" : chineseMonthDayTimeFormat.format(millis);
    }

    /**
     * 将毫秒数以"yyyy-MM-dd  HH:mm:ss"格式呈现
     *
     * @param millis 毫秒数
     * @return "yyyy-MM-dd  HH:mm:ss" 格式的日期字符串
     */
    public static String formatDateTimeSpaced(Long millis) {
        Date date = new Date(millis);
        // The pattern has two spaces between the date and the time.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd  HH:mm:ss");
        return date != null ? format.format(date) : "";
    }

    /**
     * 当前时间距指定时间的剩余时间
     *
     * @param millis 目标时间的毫秒数
     * @return 剩余时间字符串
     */
    public static String formatTimeLeftSinceNow(Long millis) {
        // The start is the current time truncated to whole seconds, and the target must be later
        // than it to avoid the expired text.
        return millis != null ? formatTimeLeft(currentMillisTruncated(), millis) : "";
    }

    // 获取精确到秒的当前时间
    private static Long currentMillisTruncated() {

        Long time = null;

        Calendar dt1 = Calendar.getInstance();
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // Formatting to yyyy-MM-dd HH:mm:ss and parsing it back drops the millisecond part: a
        // clock at 123 ms past a second becomes that second exactly. On a ParseException the
        // method returns null.
        String dtstr = dateFormat.format(dt1.getTime());
        try {
            time = dateFormat.parse(dtstr).getTime();
        } catch (ParseException e) {

            e.printStackTrace();
        }
        return time;
    }

    /**
     * 计算两个日期中间的时间
     *
     * @param millis1 开始时间的毫秒数
     * @param millis2 结束时间的毫秒数
     * @return 剩余时间表示的字符串
     */
    public static String formatTimeLeft(Long millis1, Long millis2) {
        if (millis1 == null) {
            millis1 = Long.valueOf(0);
        }
        if (millis2 == null) {
            millis2 = Long.valueOf(0);
        }
        // A null bound counts as epoch 0, so one null argument makes the gap span the whole epoch.
        long diff = millis2 - millis1;
        // A target equal to or earlier than the start gives 已过期.
        if (diff <= 0) {
            return "已过期";
        }
        // Seconds are split into days, hours and minutes, and leftover seconds are dropped. For
        // example, 90,061,000 ms is 90061 s, which is 1 day with 3661 s left, then 1 hour and 1
        // minute: 还剩1天1小时1分.
        Long day = diff / 1000 / (24 * 60 * 60);
        Long hour = diff / 1000 % (24 * 60 * 60) / 3600;
        Long min = (diff / 1000 % (24 * 60 * 60)) % 3600 / 60;

        return String.format("还剩%s天%s小时%s分", day + "", hour + "", min + "");
    }


    /**
     * 返回两个时间点之间相差的时间描述
     *
     * @param begin 开始时间的毫秒数
     * @param end   结束时间的毫秒数
     * @return 结束时间减去开始时间所需要的天，小时，分钟，秒数
     */
    public static String formatDurationFull(Long begin, Long end) {
        if (begin == null) {
            begin = Long.valueOf(0);
        }
        if (end == null) {
            end = Long.valueOf(0);
        }
        long diff = end - begin;
        // Same split as formatTimeLeft, plus seconds. Java division truncates toward zero, so a
        // negative gap gives negative parts: -86,400,000 ms prints -1天0时0分0秒.
        Long day = diff / 1000 / (24 * 60 * 60);
        Long hour = diff / 1000 % (24 * 60 * 60) / 3600;
        Long min = (diff / 1000 % (24 * 60 * 60)) % 3600 / 60;
        Long second = (diff / 1000 % (24 * 60 * 60)) % 3600 % 60;

        String retStr = String.format("%s天%s时%s分%s秒", day + "", hour + "", min + "", second + "");

        return retStr;
    }

    /**
     * 计算指定时间毫秒数中含有的 天，小时，分钟等
     *
     * @param diff 指定时间的毫秒数
     * @return xx天xx小时xx分
     */
    public static String formatDuration(Long diff) {
        if (diff == null) {
            diff = Long.valueOf(0);
        }
        // No sign check here. For example, 3,600,000 ms gives 0天1小时0分, and anything under a minute
        // gives 0天0小时0分.
        Long day = diff / 1000 / (24 * 60 * 60);
        Long hour = diff / 1000 % (24 * 60 * 60) / 3600;
        Long min = (diff / 1000 % (24 * 60 * 60)) % 3600 / 60;

        String retStr = String.format("%s天%s小时%s分", day + "", hour + "", min + "");

        return retStr;
    }

    /**
     * 计算两个时间之间的天数/小时数
     *
     * @param begin 开始时间的毫秒数
     * @param end   结束时间的毫秒数
     * @return 结束时间-开始时间的天数/小时数
     */
    public static String formatDaysLeft(Long begin, Long end) {
        if (begin == null) {
            begin = Long.valueOf(0);
        }
        if (end == null) {
            end = Long.valueOf(0);
        }
        long diff = end - begin;
        // Rounds up by adding one to the truncated unit unless the difference is an exact multiple
        // of it. 36 hours gives day 1, shown as "2天"; exactly 2 days gives "2天"; 3 h 20 min gives
        // "4小时". Under one hour, and any negative difference, gives "0天".
        Long day = diff / 1000 / (24 * 60 * 60);
        String remains = "";
        if (day <= 0) {
            Long hour = diff / 1000 % (24 * 60 * 60) / 3600;
            if (hour > 0) {
                remains = (diff % (3600 * 1000L) == 0 ? hour : hour + 1) + "小时";
            } else {
                remains = "0天";
            }
        } else {
            remains = (diff % (24 * 60 * 60 * 1000L) == 0 ? day : day + 1) + "天";
        }
        return remains;
    }

    /**
     * 两个日期之间的时间间隔天数
     *
     * @param begin 开始时间的毫秒数
     * @param end   结束时间的毫秒数
     * @return 结束时间-开始时间的天数
     */
    public static String formatDaysElapsed(Long begin, Long end) {
        if (begin == null) {
            begin = Long.valueOf(0);
        }
        if (end == null) {
            end = Long.valueOf(0);
        }
        long diff = end - begin;
        // Counts whole elapsed days, truncated: 47 hours gives "1". Any gap under one day, and any
        // negative gap, ends up as "0" through the branches below.
        Long day = diff / 1000 / (24 * 60 * 60);
        String remains = "";
        if (day <= 0) {
            Long hour = diff / 1000 % (24 * 60 * 60) / 3600;
            if (hour > 0) {
                remains = day + "";
            } else {
                remains = "0";
            }
        } else {
            remains = day + "";
        }
        return remains;
    }

    /**
     * 计算两个时间的小时数差值
     *
     * @param begin 开始时间的毫秒数
     * @param end   结束时间的毫秒数
     * @return 结束时间-开始时间的小时数
     */
    public static String formatHoursBetween(Long begin, Long end) {
        if (begin == null) {
            begin = Long.valueOf(0);
        }
        if (end == null) {
            end = Long.valueOf(0);
        }
        long diff = end - begin;
        // Whole hours, truncated toward zero: 5,400,000 ms gives 1时. A negative result is replaced
        // by 0时, and a gap between -59 minutes and 0 already truncates to 0.
        Long hour = diff / 1000 / 3600;
        String remains = "";
        if (hour < 0) {

            remains = "" + "0时";
        } else {
            remains = hour + "时";
        }

        return remains;
    }

    /**
     * 返回 yyyy-MM-dd  HH:mm格式的日期字符串
     *
     * @param date 日期
     * @return yyyy-MM-dd  HH:mm格式的日期字符串
     */
    @SuppressLint("SimpleDateFormat")
    public static String formatDateHourMinute(Date date) {
        String result = "";
        // The pattern has two spaces between date and time, as in formatDateTimeSpaced.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd  HH:mm");
        result = date != null ? sdf.format(date) : "";
        return result;
    }

    /**
     * 返回 yyyy-MM-dd  HH:mm格式的日期字符串
     *
     * @param millis 毫秒数
     * @return yyyy-MM-dd  HH:mm格式的日期字符串
     */
    @SuppressLint("SimpleDateFormat")
    public static String formatDateHourMinuteMillis(Long millis) {
        String result = "";
        // Formats only when EmptyCheck.isNotEmpty accepts the value; otherwise the result stays an
        // empty string.
        if (!EmptyCheck.isNotEmpty(millis)) {
            result = "";
        } else {
            Date date = new Date(millis);
            result = formatDateHourMinute(date);
        }
        return result;
    }

    /**
     * 将毫秒数以“MM-dd”格式呈现
     *
     * @param millis 毫秒数
     * @return MM-dd字符串
     */
    @SuppressLint("SimpleDateFormat")
    public static String formatMonthDayDash(Long millis) {
        return millis == null ? "" : new SimpleDateFormat("MM-dd").format(new Date(millis));
    }

    /**
     * 将毫秒数以“MM月dd日”格式呈现
     *
     * @param millis 毫秒数
     * @return MM月dd日字符串
     */
    @SuppressLint("SimpleDateFormat")
    public static String formatChineseMonthDay(Long millis) {
        return millis == null ? "" : new SimpleDateFormat("MM月dd日").format(new Date(millis));
    }

    /**
     * 将毫秒数以特定字符串呈现
     *
     * @param millis  毫秒数
     * @param pattern 输出的日期字符串的格式
     * @return 根据指定格式的日期字符串
     */
    @SuppressLint("SimpleDateFormat")
    public static String formatMillisWithPattern(Long millis, String pattern) {

        // The pattern goes straight to SimpleDateFormat, which throws IllegalArgumentException for
        // an invalid pattern.
        return millis == null ? "" : new SimpleDateFormat(pattern).format(new Date(millis));
    }

    /**
     * 将毫秒数以yyyy格式呈现
     *
     * @param millis 毫秒数
     * @return yyyy格式的字符串
     */
    @SuppressLint("SimpleDateFormat")
    public static String formatYear(Long millis) {
        return millis == null ? "" : new SimpleDateFormat("yyyy").format(new Date(millis));
    }

    /**
     * 将毫秒数以“HH:mm”格式呈现
     *
     * @param millis 指定毫秒数
     * @return HH:mm格式的日期字符串
     */
    @SuppressLint("SimpleDateFormat")
    public static String formatHourMinute(Long millis) {

        return millis == null ? "" : new SimpleDateFormat("HH:mm").format(new Date(millis));
    }

    /**
     * 是否为当天时间
     *
     * @param millis 毫秒数
     * @return 指定的毫秒数是否是今天
     */
    public static boolean isTodayMillis(Long millis) {
        Date date = new Date(millis);
        return isToday(date);
    }

    /**
     * 是否为当天时间
     *
     * @param date 日期
     * @return 指定的日期是否是今天
     */
    public static boolean isToday(Date date) {
        String str = formatDateOnly(date);
        // Compares the yyyy-MM-dd text of the date with that of the current moment in the default
        // time zone. A null date formats as an empty string, and the null check keeps it from
        // counting as today.
        return date != null && str.equals(formatDateOnly(new Date()));
    }


    /**
     * 打印当前时间与昨天同一时刻的时间差字符串
     *
     * @param args
     */
    public static void logElapsedSinceYesterday(String[] args) {
        // The calendar moves back one day after dt1 is read, so the end passed to
        // formatDurationFull is earlier than its begin. On a day with no clock change this logs
        // -1天0时0分0秒.
        Calendar c1 = Calendar.getInstance();
        Date dt1 = c1.getTime();
        c1.add(Calendar.DATE, -1);
        Date dt2 = c1.getTime();
        LogUtils.print(DateUtils.formatDurationFull(dt1.getTime(), dt2.getTime()));
    }

    /**
     * 比较两个日期是否相同的，如果相同，返回0 dt1 在dt2后：返回1 dt1在dt2前：返回-1
     *
     * @param DATE1 日期
     * @param DATE2 日期
     * @return dt1 在dt2后：返回1 dt1在dt2前：返回-1 否则返回0
     */
    public static int compareDateStrings(String DATE1, String DATE2) {
        DateFormat df = new SimpleDateFormat("yyyy-MM-dd");
        Date dt1 = null;
        Date dt2 = null;
        int retValue = 0;
        try {
            // Both strings are parsed leniently as yyyy-MM-dd. A null or unparseable string is
            // caught and gives 0, the same value as equal dates.
            dt1 = df.parse(DATE1);
            dt2 = df.parse(DATE2);
            if (dt1.getTime() > dt2.getTime()) {
                LogUtils.print("dt1 在dt2前");
                retValue = 1;
            } else if (dt1.getTime() < dt2.getTime()) {
                LogUtils.print("dt1在dt2后");
                retValue = -1;
            } else {
                retValue = 0;
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }

        return retValue;
    }

    /**
     * dt1 在DT2后：返回1 DT1在dt2前：返回-1
     */
    public static int compareDates(Date DT1, Date DT2) {
        int retValue = 0;
        try {
            // A null argument throws here, and the catch turns that into a return of 0.
            if (DT1.getTime() > DT2.getTime()) {
                LogUtils.print("dt1 在dt2前");
                retValue = 1;
            } else if (DT1.getTime() < DT2.getTime()) {
                LogUtils.print("dt1在dt2后");
                retValue = -1;
            } else {
                retValue = 0;
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }

        return retValue;
    }

    /**
     * 智能时间 昨天 前天 分钟前 小时前
     */
    public static synchronized String formatFriendly(Date date) {
        if (date == null) {
            return "时间转换异常";
        }
        Calendar calendar = Calendar.getInstance();
        String target = dateFormat.format(calendar.getTime());
        String rs = "";
        // A time on the same local calendar day shows whole hours, or minutes with a floor of 1
        // when under an hour. For example, 30 seconds ago gives 1分钟前 and 150 minutes ago gives
        // 2小时前.
        if (target.equals(dateFormat.format(date))) {
            int hours = (int) ((calendar.getTimeInMillis() - date.getTime()) / (1000 * 60 * 60));
            if (hours == 0) {
                rs = Math.max((calendar.getTimeInMillis() - date.getTime()) / (60 * 1000), 1) + "分钟前";
            } else {
                rs = hours + "小时前";
            }
            return rs;
        }
        // Shifting epoch millis by the default zone's offset and dividing by 86,400,000 gives
        // whole local days. So dayDiff counts local day boundaries.
        long time = (date.getTime() + TimeZone.getDefault().getOffset(date.getTime())) / (1000 * 60 * 60 * 24);
        long now = (calendar.getTimeInMillis() + TimeZone.getDefault().getOffset(calendar.getTimeInMillis())) / (1000 * 60 * 60 * 24);
        // Yesterday 23:50 seen at 00:10 today gives dayDiff 1, even though only 20 minutes passed.
        int dayDiff = (int) (now - time);
        Calendar eventCalendar = Calendar.getInstance();
        eventCalendar.setTime(date);
        int minute = eventCalendar.get(Calendar.MINUTE);
        // Calendar.HOUR_OF_DAY is the 24-hour field, ranging 0 to 23. The minute below is padded
        // to two digits, so 7 becomes "07".
        int hour = eventCalendar.get(Calendar.HOUR_OF_DAY);
        String minuteStr;
        if (minute >= 10) {
            minuteStr = minute + "";
        } else {
            minuteStr = 0 + "" + minute;
        }
        if (dayDiff == 0) {
            int hours = (int) ((calendar.getTimeInMillis() - date.getTime()) / (1000 * 60 * 60));
            if (hours == 0) {
                rs = Math.max((calendar.getTimeInMillis() - date.getTime()) / (60 * 1000), 1) + "分钟前";
            } else {
                rs = hours + "小时前";
            }
        } else if (dayDiff == 1) {
            // The hour is not padded: 7:05 yesterday gives 昨天 7:05.
            rs = MessageFormat.format("昨天 {0}:{1}", hour, minuteStr);
        } else if (dayDiff == 2) {
            rs = MessageFormat.format("前天 {0}:{1}", hour, minuteStr);
        } else if (dayDiff > 2) {
            // Three or more days back gives the full yyyy年MM月dd日 date. A later day makes dayDiff
            // negative, so no branch matches and an empty string is returned.
            rs = chineseDateFormat.format(date);
        }
        return rs;
    }

    public static synchronized String formatMonthDay(Date date) {

        // Formats with the shared chineseMonthDayFormat under the class lock, or returns an empty
        // string when EmptyCheck.isNotEmpty rejects the date.
        return (EmptyCheck.isNotEmpty(date)) ? chineseMonthDayFormat.format(date) : "";
    }

    public static synchronized String formatRelativeDay(Date date) {
        if (date == null) {
            return "时间转换异常";
        }
        Calendar calendar = Calendar.getInstance();
        String target = dateFormat.format(calendar.getTime());
        String rs = "";
        if (target.equals(dateFormat.format(date))) {
            int hours = (int) ((calendar.getTimeInMillis() - date.getTime()) / (1000 * 60 * 60));
            if (hours == 0) {
                // minutes is never below 1, so only a gap under two minutes prints 刚刚. For
                // example, 90 seconds gives 1, which prints 刚刚, and 150 seconds gives 2分钟前.
                long minutes = Math.max((calendar.getTimeInMillis() - date.getTime()) / (60 * 1000), 1);
                if (minutes <= 1) {
                    rs = "刚刚";
                } else {
                    rs = Math.max((calendar.getTimeInMillis() - date.getTime()) / (60 * 1000), 1) + "分钟前";
                }


            } else {
                rs = hours + "小时前";
            }
            return rs;
        }
        long time = (date.getTime() + TimeZone.getDefault().getOffset(date.getTime())) / (1000 * 60 * 60 * 24);
        long now = (calendar.getTimeInMillis() + TimeZone.getDefault().getOffset(calendar.getTimeInMillis())) / (1000 * 60 * 60 * 24);
        int dayDiff = (int) (now - time);
        int minute = calendar.get(Calendar.MINUTE);
        int hour = calendar.get(Calendar.HOUR);
        String minuteStr;
        if (minute >= 10) {
            minuteStr = minute + "";
        } else {
            minuteStr = 0 + "" + minute;
        }
        if (dayDiff == 0) {
            int hours = (int) ((calendar.getTimeInMillis() - date.getTime()) / (1000 * 60 * 60));
            if (hours == 0) {

                long minutes = Math.max((calendar.getTimeInMillis() - date.getTime()) / (60 * 1000), 1);
                if (minutes <= 1) {
                    rs = "刚刚";
                } else {
                    rs = Math.max((calendar.getTimeInMillis() - date.getTime()) / (60 * 1000), 1) + "分钟前";
                }

            } else {
                rs = hours + "小时前";
            }
        } else if (dayDiff == 1) {
            rs = "昨天";
        } else if (dayDiff == 2) {
            rs = "前天";
        } else {
            // Beyond two days, a date in the current calendar year shows as MM-dd. Any other date,
            // including a later day with a negative dayDiff, shows only its year followed by 年.
            boolean b = dayDiff > 2 && isSameYear(date, calendar.getTime());
            if (b) {
                rs = monthDayFormat.format(date);
            } else {
                rs = yearFormat.format(date) + "年";

            }
        }
        return rs;
    }

    private static boolean isSameYear(Date date1, Date date2) {
        // Compares year strings from the shared yearFormat without locking, so it relies on its
        // caller, formatRelativeDay, holding the class lock.
        return yearFormat.format(date1).equals(yearFormat.format(date2));
    }


    /**
     * 智能显示日期时间：今天 HH:mm、昨天 HH:mm，否则 MM-dd HH:mm
     *
     * @param dateTime 毫秒数
     * @return 格式化后的字符串
     */
    public static String formatSmartDateTime(Long dateTime) {

        String ret = null;
        if (dateTime != null) {

            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
            try {
                // Both today and the event are reduced to local midnight before daysBetween, so
                // the interval counts calendar days, not 24-hour spans.
                Date now = format.parse(todayString());
                int dayInterval = daysBetween(format.parse(DateUtils.formatDateOnlyMillis(dateTime)), now);
                switch (dayInterval) {
                    case 0:
                        ret = "今天 " + formatHourMinute(dateTime);
                        break;
                    case 1:
                        ret = "昨天 " + formatHourMinute(dateTime);
                        break;
                    default:
                        // Other intervals, including future days, cut the yyyy-MM-dd text after
                        // its first '-' to get MM-dd, then append the HH:mm time.
                        ret = formatDateOnlyMillis(dateTime).substring(formatDateOnlyMillis(dateTime).indexOf("-") + 1) + " " + formatHourMinute(dateTime);
                        break;
                }

            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        // Null input or a ParseException gives null here, not an empty string.
        return ret;


    }

    /**
     * 将当前时间以yyyy-MM-dd格式呈现（2016-05-26）
     *
     * @return 当前时间以yyyy-MM-dd格式呈现（2016-05-26）
     */
    private static String todayString() {
        Calendar c = Calendar.getInstance();
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        return format.format(c.getTime());
    }

    /**
     * 获取d2与d1相差的天数
     *
     * @param d1
     * @param d2
     * @return
     * @throws ParseException
     */
    public static int daysBetween(Date d1, Date d2) throws ParseException {
        long between_days = 0;
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        // Formatting and parsing again with yyyy-MM-dd truncates each date to local midnight.
        Date date1 = format.parse(format.format(d1));
        Date date2 = format.parse(format.format(d2));
        Calendar cal = Calendar.getInstance();
        cal.setTime(date1);
        long time1 = cal.getTimeInMillis();
        cal.setTime(date2);
        long time2 = cal.getTimeInMillis();
        // The result is d2 minus d1 in whole days: positive when d2 is later, so yesterday to
        // today gives 1.
        between_days = (time2 - time1) / (1000 * 3600 * 24);
        return Integer.parseInt(String.valueOf(between_days));
    }

    /**
     * 获取日期的年份加一
     *
     * @param d1 date
     * @return
     */
    public static int getYear(Date d1) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(d1);
        int year = calendar.get(Calendar.YEAR) + 1;
        return year;
    }

    /**
     * 获取日期的月
     *
     * @param d1 date
     * @return
     */
    public static int getMonth(Date d1) {
        int month = 0;
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(d1);
        // Calendar.MONTH is zero-based, so one is added: January gives 1.
        month = calendar.get(Calendar.MONTH) + 1;
        return month;
    }

    /**
     * 获取日期的日
     *
     * @param d1 date
     * @return
     */
    public static int getDay(Date d1) {
        int day = 0;
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(d1);
        day = calendar.get(Calendar.DAY_OF_MONTH);
        return day;
    }

    /**
     * 获取日期的时
     *
     * @param d1 date
     * @return
     */
    public static int getHour(Date d1) {
        int hour = 0;
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(d1);
        // Calendar.HOUR_OF_DAY is the 24-hour field: 15:30 gives 15, and noon gives 12.
        hour = calendar.get(Calendar.HOUR_OF_DAY);
        return hour;
    }

    /**
     * 获取日期的分
     *
     * @param d1 date
     * @return
     */
    public static int getMinute(Date d1) {
        int minute = 0;
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(d1);
        minute = calendar.get(Calendar.MINUTE);
        return minute;
    }

    /**
     * 将秒数以指定格式呈现
     * @param seconds 秒
     * @param format 格式化字符串，可以空(默认yyyy-MM-dd HH:mm:ss)
     * @return 指定格式的字符串
     */
	public static String formatEpochSeconds(String seconds, String format) {

		String retStr = "";
		// The literal text "null" is treated like a missing value and gives an empty string.
		if (!(seconds == null || seconds.isEmpty() || seconds.equals("null"))) {

			String formatStr = "yyyy-MM-dd HH:mm:ss";
			if (!(format == null || format.isEmpty())) {

				formatStr = format;
			}
			SimpleDateFormat fmt = new SimpleDateFormat(formatStr);
			// Appending "000" scales seconds to milliseconds as text: "1464762885" becomes
			// 1464762885000. Non-numeric text throws NumberFormatException.
			Date date = new Date(Long.valueOf(seconds + "000"));// seconds*1000
			retStr = fmt.format(date);
		}

		return retStr;
	}

    /**
     * 智能显示时间 早上 上午 下午 晚上 昨天
     *
     * @param millis
     * @return
     */
    public static String formatSmartTime(Long millis) {
        String ret = null;
        if (millis != null) {

            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
            try {
                Date now = format.parse(todayString());
                int dayInterval = DateUtils.daysBetween(format.parse(DateUtils.formatDateOnlyMillis(millis)), now);
                switch (dayInterval) {
                    case 0:
                        // The first two characters of HH:mm are the 24-hour hour. For example,
                        // 15:30 gives 15, which falls in 下午; the bands are 0–5, 6–11, 12–17 and
                        // 18–23.
                        int hour = Integer.parseInt(formatHourMinute(millis).substring(0, 2));
                        if (hour >= 0 && hour < 6) {
                            ret = "早上  " + formatHourMinute(millis);
                        } else if (hour >= 6 && hour < 12) {
                            ret = "上午  " + formatHourMinute(millis);
                        } else if (hour >= 12 && hour < 18) {
                            ret = "下午  " + formatHourMinute(millis);
                        } else if (hour >= 18 && hour < 24) {
                            ret = "晚上  " + formatHourMinute(millis);
                        }
                        break;
                    case 1:
                        ret = "昨天 " + formatHourMinute(millis);
                        break;
                    default:
                        // Every other interval, including future days, uses MM月dd日 with two spaces
                        // before the time.
                        ret = formatMillis(millis, "MM月dd日  HH:mm");
                        break;
                }

            } catch (ParseException e) {

                e.printStackTrace();
            }
        }
        return ret;
    }

    /**
     * 毫秒数转字符串
     * @param millis 毫秒数
     * @param format 格式化字符串
     * @return
     */
    public static String formatMillis(Long millis, String format) {
        String ret = "";
        if (millis != null) {
            Date date = new Date(millis);
            if (date != null) {
                SimpleDateFormat fmt = new SimpleDateFormat(format);
                ret = fmt.format(date);
            }
        }

        return ret;
    }

    /**
     * 字符串转毫秒数
     *
     * @param strDate
     * @param format
     * @return
     */
    @SuppressLint("SimpleDateFormat")
    public static long parseToMillis(String strDate, String format) {
        long time = 0;
        if (strDate != null) {
            try {
                DateFormat fmt = new SimpleDateFormat(format);
                // An unparseable string is printed and 0 is returned, the same as a null input, so
                // 0 also stands for failure.
                time = fmt.parse(strDate).getTime();
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }

        return time;
    }

    /**
     * 当前时间 秒数
     *
     * @return
     */
    public static String currentTimeSeconds() {
        // Whole seconds since the epoch as decimal text, the form that formatEpochSeconds reads
        // back.
        return String.valueOf(System.currentTimeMillis() / 1000);
    }

    /**
     * 当前时间毫秒数
     *
     * @return
     */
    public static Long currentMillis() {
        return System.currentTimeMillis();
    }
}
