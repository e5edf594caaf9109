/*
 * Keeps shared static SimpleDateFormat instances and stateless helpers that parse date strings and
 * render them as absolute text or as relative "N 秒前/分钟前/小时前/天前" text, plus unrelated text and view
 * helpers: weighted character counting and truncation, size and color spans, soft keyboard show
 * and hide, view measuring, video playback intents and touch hit tests. Every parse goes through a
 * ParsePosition(0), so bad input yields a null Date rather than an exception, and each caller then
 * falls back to "" or to the input string. The formatters are public, non-final fields, so
 * reassigning one changes the behavior of every helper that reads it.
 */
package com.baidu.duer.libcore.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.webkit.URLUtil;
import android.widget.EditText;
import android.widget.TextView;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TimeUtil {
    /**
     * Default output format for getTime and the getFormatTime overloads whenever they are given a
     * null output format.
     */
    public static SimpleDateFormat SDF_NewsText = new SimpleDateFormat("MM月dd日 HH:mm");
    /**
     * Appended to the seconds count in getLastTime and formatTime when fewer than 60 seconds have
     * passed; the next two constants follow the minute and hour counts in the same way.
     */
    public static final String SDF_MINUTE_SUFFIX = "秒前";
    public static final String SDF_HOUR_SUFFIX = "分钟前";
    public static final String SDF_TODAY_SUFFIX = "小时前";
    public static final String SDF_TODAY_PREFIX = "今天 ";
    public static final String SDF_DAY_SUFFIX = "天前";
    public static SimpleDateFormat SDF_Hour = new SimpleDateFormat(" H");
    public static SimpleDateFormat SDF_Day = new SimpleDateFormat(" d日");
    /**
     * Default parser for getCalendar, getLastTime and getNewsTextTime; Locale.US lets English day
     * and month abbreviations parse whatever the device locale is.
     */
    public static SimpleDateFormat SDF_US = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss Z", Locale.US);
    public static SimpleDateFormat SDF_US_EX = new SimpleDateFormat("MMM dd hh:mma z", Locale.US);
    public static SimpleDateFormat SDF_HH_MM = new SimpleDateFormat("HH:mm", Locale.US);
    public static SimpleDateFormat SDF_YYYY = new SimpleDateFormat("yyyy");
    // 年月
    public static SimpleDateFormat SDF_YYYYMM = new SimpleDateFormat("yyyyMM");
    // 日期   月/日
    public static SimpleDateFormat SDF_MM_DD = new SimpleDateFormat("MM月dd日");
    public static SimpleDateFormat SDF_YYYY_MM_DD = new SimpleDateFormat("yyyy-MM-dd");
    // 日期   年/月/日
    public static SimpleDateFormat SDF_YYYY_MM_DD_CN = new SimpleDateFormat("yyyy年MM月dd日");
    public static SimpleDateFormat SDF_YYYYMMDD = new SimpleDateFormat("yyyyMMdd");
    public static SimpleDateFormat SDF_YYYY_MM_DD_HH = new SimpleDateFormat("yyyy-MM-dd HH");
    public static SimpleDateFormat SDF_YYYY_MM_DD_HH_MM = new SimpleDateFormat("yyyy-MM-dd HH:mm");
    public static SimpleDateFormat sDF_YYYY_MM_DD_HH_MM_CN = new SimpleDateFormat("yyyy年MM月dd日 HH:mm");
    public static SimpleDateFormat SDF_YYYY_MM_DD_HH_MM_SS = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    public static SimpleDateFormat SDF_MM_DD_HH_MM_SS = new SimpleDateFormat("MM-dd HH:mm:ss");
    public static SimpleDateFormat SDF_MM_DD_HH_MM = new SimpleDateFormat("MM-dd HH:mm");
    public static SimpleDateFormat SDF_MM_DD_HH_MM_CN = new SimpleDateFormat("MM月dd日 HH:mm");
    public static SimpleDateFormat SDF_HH_MM_SS = new SimpleDateFormat("HH:mm:ss");
    public static SimpleDateFormat SDF_WeiboStatus = new SimpleDateFormat("EEE MMM dd HH:mm:ss Z yyyy", Locale.US);

    /**
     * Compares the parsed year with the current year; if parsing fails, getCalendar leaves sdf's
     * calendar untouched, so the result reflects whatever time that calendar last held.
     */
    private static boolean isCurrentYear(SimpleDateFormat sdf, String str) {
        Calendar calendar = getCalendar(sdf, str);
        Calendar calendarNow = Calendar.getInstance();
        return (calendar.get(Calendar.YEAR) == calendarNow.get(Calendar.YEAR));
    }

    /**
     * Returns sdf's own Calendar set to the parsed instant, not a new object, so a later format or
     * parse on the same formatter overwrites it; a null or unparseable str returns that calendar
     * unchanged.
     */
    public static Calendar getCalendar(SimpleDateFormat sdf, String str) {
        if (sdf == null) {
            sdf = SDF_US;
        }
        Calendar calendar = sdf.getCalendar();
        if (str != null) {
            Date date = sdf.parse(str, new ParsePosition(0));
            if (date != null) {
                calendar.setTime(date);
            }
        }
        return calendar;
    }

    public static String getLastTime(String timeFrom) {
        return getLastTime(null, timeFrom);
    }

    /**
     * Picks the largest unit whose truncated count stays under its limit: 90,000 ms is 90 s, not
     * under 60, so it becomes 1 minute and returns "1分钟前"; 11,400,000 ms is 190 minutes, so 3
     * hours gives "3小时前". Null, unparseable, future or same-instant input returns "".
     */
    public static String getLastTime(SimpleDateFormat sdf, String timeFrom) {
        if (timeFrom == null)
            return "";
        Calendar calendarNow = Calendar.getInstance();
        long timeNow = calendarNow.getTimeInMillis();

        Date dateFrom = (sdf == null ? SDF_US : sdf).parse(timeFrom, new ParsePosition(0));
        if (dateFrom == null) {
            return "";
        }
        long timeFromMillis = dateFrom.getTime();
        long distance = timeNow - timeFromMillis;
        if (distance <= 0) {
            return "";
        }
        long temp = distance / 1000;
        if (temp < 60) {
            return temp + SDF_MINUTE_SUFFIX;
        }
        temp = distance / (1000 * 60);
        if (temp < 60) {
            return temp + SDF_HOUR_SUFFIX;
        }
        temp = distance / (1000 * 60 * 60);
        if (temp < 24) {
            return temp + SDF_TODAY_SUFFIX;
        }
        // Int arithmetic is enough here because 1000*60*60*24 is 86,400,000; whole days are
        // truncated, so 47 hours gives "1天前".
        temp = distance / (1000 * 60 * 60 * 24);
        return temp + SDF_DAY_SUFFIX;
    }

    public static String getCurrentTime() {
        return getTime(SDF_HH_MM_SS, new Date());
    }

    public static String getCurrentDate() {
        return getTime(SDF_YYYY_MM_DD, new Date());
    }

    public static int getCurrentHour() {
        Calendar calendarNow = Calendar.getInstance();
        return calendarNow.get(Calendar.HOUR_OF_DAY);
    }

    public static String getTime(SimpleDateFormat sdf, Date date) {
        if (sdf == null) {
            sdf = SDF_NewsText;
        }
        if (date == null) {
            return "";
        }
        return sdf.format(date);
    }

    /**
     * Reads the string as "yyyy-MM-dd HH:mm:ss" in the default time zone and returns epoch
     * milliseconds, with 0 standing for a failed parse.
     */
    public static long getTimeStamp(String time) {
        Date date = SDF_YYYY_MM_DD_HH_MM_SS.parse(time, new ParsePosition(0));
        if (null == date) {
            return 0;
        }
        return date.getTime();
    }

    /**
     * Same-day test done by comparing the yyyy-MM-dd renderings of now and of the parsed time;
     * both callers reach it only after the same string has already parsed, so formatDate is
     * non-null there.
     */
    private static boolean isToday(SimpleDateFormat format, String time) {
        String current = SDF_YYYY_MM_DD.format(new Date());
        Date formatDate = format.parse(time, new ParsePosition(0));
        String old = SDF_YYYY_MM_DD.format(formatDate);
        return current != null && old != null && current.equalsIgnoreCase(old);
    }

    /**
     * Shows only the time of day for a timestamp from today, and month-day plus time otherwise.
     */
    public static String getUpdateTime(long time, boolean half) {
        return (isToday(time) ? SDF_HH_MM_SS : SDF_MM_DD_HH_MM_SS).format(new Date(time));
    }

    private static boolean isToday(long time) {
        String current = SDF_YYYY_MM_DD.format(new Date());
        String old = SDF_YYYY_MM_DD.format(new Date(time));
        return current != null && old != null && current.equalsIgnoreCase(old);
    }

    public static String getTimeByMillis(SimpleDateFormat format, long millis) {
        return getTime(format, new Date(millis));
    }

    /**
     * The greedy leading ".*" pushes the match toward the end, and the lookbehind stops the group
     * starting mid-number: "a12b345c" gives "345", where without the lookbehind the greedy prefix
     * would keep "34" and leave only "5". Returns "" when no digit is present.
     */
    public static String getLastNumbers(String cmt) {
        if (cmt != null) {
            Pattern pattern = Pattern.compile("^.*((?<!\\d)\\d+).*$");
            Matcher ma = pattern.matcher(cmt);
            if (ma.matches()) {
                return ma.group(1);
            }
        }
        return "";
    }

    /**
     * Description 获取 left 与 right 之间的字符串
     *
     * @param str   要操作的str
     * @param left  左边条件字符串
     * @param right 右边条件字符串
     * @return 第一个匹配的字符串, 如果没有找到返回 null
     */
    public static String getMiddleString(String str, String left, String right) {
        if (str == null || left == null || right == null) {
            return null;
        }
        // left and right go into the regex unescaped, so any metacharacters in them act as pattern
        // syntax; the reluctant ".+?" takes the shortest non-empty span, e.g. "x=1;y=2;" with "="
        // and ";" gives "1".
        Pattern pattern = Pattern.compile("(?<=" + left + ").+?(?=" + right + ')');
        Matcher matcher = pattern.matcher(str);
        if (!matcher.find()) {
            return null;
        }
        return matcher.group();
    }


    /**
     * Converts an SDF_US string to SDF_NewsText text, returning "" on null or unparseable input.
     */
    public static String getNewsTextTime(String str) {
        if (str != null) {
            Date date = SDF_US.parse(str, new ParsePosition(0));
            if (date != null) {
                return SDF_NewsText.format(date);
            }
        }
        return "";
    }


    /**
     * Unlike getFormatTime, failures return the input string unchanged, and the default output is
     * sDF_YYYY_MM_DD_HH_MM_CN.
     */
    public static String getPublicTime(SimpleDateFormat inputFormat, SimpleDateFormat outputFormat, String time) {
        if (time == null || inputFormat == null) {
            return time;
        }
        Date date = inputFormat.parse(time, new ParsePosition(0));
        if (outputFormat == null) {
            outputFormat = sDF_YYYY_MM_DD_HH_MM_CN;
        }
        if (date != null) {
            return outputFormat.format(date);
        } else {
            return time;
        }
    }

    // 按 inputFormat 解析时间串, 再按 outputFormat 输出
    public static String getFormatTime(SimpleDateFormat inputFormat, SimpleDateFormat outputFormat, String time) {
        if (time == null || inputFormat == null) {
            return "";
        }
        Date date = inputFormat.parse(time, new ParsePosition(0));
        if (outputFormat == null) {
            outputFormat = SDF_NewsText;
        }
        if (date != null) {
            return outputFormat.format(date);
        } else {
            return "";
        }
    }

    // 今天的时间以 SDF_HH_MM 显示
    public static String getFormatTime(SimpleDateFormat inputFormat, SimpleDateFormat outputFormat, String time, boolean formatTime) {
        return getFormatTime(inputFormat, outputFormat, SDF_HH_MM, time, formatTime);
    }

    // 按 inputFormat 解析时间串; formatTime 为 true 且是今天时输出 "今天" 加时分
    public static String getFormatTime(SimpleDateFormat inputFormat, SimpleDateFormat outputFormat, SimpleDateFormat formatHourFormat, String time, boolean formatTime) {
        if (time != null && inputFormat != null) {
            Date date = inputFormat.parse(time, new ParsePosition(0));
            if (outputFormat == null) {
                outputFormat = SDF_NewsText;
            }
            if (date != null) {
                // The today prefix is used only when formatTime is set; a null formatHourFormat
                // falls back to SDF_HH_MM_SS with seconds.
                if ((formatTime && isToday(inputFormat, time))) {
                    SimpleDateFormat sdf = formatHourFormat == null ? SDF_HH_MM_SS : formatHourFormat;
                    return "今天" + '\t' + sdf.format(date);
                } else {
                    return outputFormat.format(date);
                }

            } else {
                return "";
            }
        }
        return "";
    }


    /**
     * Measures a view before it has a parent so its measured size can be read; missing layout
     * params are treated as MATCH_PARENT by WRAP_CONTENT.
     */
    public static void measureView(View child) {
        ViewGroup.LayoutParams p = child.getLayoutParams();
        if (p == null) {
            p = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        // A parent spec of 0 is UNSPECIFIED with size 0, so a positive layout width becomes an
        // exact width while MATCH_PARENT or WRAP_CONTENT stays unconstrained.
        int childWidthSpec = ViewGroup.getChildMeasureSpec(0, 0, p.width);
        int lpHeight = p.height;
        int childHeightSpec;
        // Only a positive height is imposed exactly; otherwise the view reports its natural height
        // through getMeasuredHeight.
        if (lpHeight > 0) {
            childHeightSpec = View.MeasureSpec.makeMeasureSpec(lpHeight, View.MeasureSpec.EXACTLY);
        } else {
            childHeightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        }
        child.measure(childWidthSpec, childHeightSpec);
    }


    /**
     * 隐藏虚拟键盘
     *
     * @param act  Activity
     * @param view 当前获得焦点的View
     * @return true 隐藏成功 false 隐藏失败
     */
    public static boolean hideInputMethod(Context act, View view) {
        if (act == null || view == null) {
            return false;
        }
        InputMethodManager inputmanger = (InputMethodManager) act.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputmanger == null) {
            return false;
        }
        // Uses the view's window token, so the view has to be attached to a window for the
        // keyboard of that window to be hidden.
        return inputmanger.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * 显示虚拟键盘
     *
     * @param act  Activity
     * @param view 当前获得焦点的View
     */
    public static void showInputMethodForQuery(Context act, View view) {

        if (act == null || view == null) {
            return;
        }
        InputMethodManager inputmanger = (InputMethodManager) act.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputmanger == null) {
            return;
        }
        inputmanger.showSoftInput(view, 0);
    }

    /**
     * 计算一个字符串中英文,数字和特殊符号的个数 特殊符号是指：非数字跟英文字母,汉字外，如 $@ / # （）等
     * 汉字算1个字，其他的算0.5个
     */
    public static int countWords(String str) {
        return Math.round(countWordsFloat(str));
    }

    /**
     * ASCII digits and letters and every non-letter count 0.5, while any other letter counts 1,
     * e.g. "ab中!" is 0.5+0.5+1+0.5 = 2.5, which countWords rounds to 3; an empty or null string
     * counts 0 and scanning from the end does not change the sum.
     */
    public static float countWordsFloat(String str) {
        if (!TextUtils.isEmpty(str)) {
            float rtnCount = 0.0f;
            float wordCount = 0.0f; // 字
            float gdzfCount = 0.0f; // 特殊符号
            for (int i = str.length() - 1; i >= 0; i--) {
                char ca = str.charAt(i);
                if ((ca >= '0' && ca <= '9')// 数字
                        || (ca >= 'a' && ca <= 'z')// 英文
                        || (ca >= 'A' && ca <= 'Z')// 英文
                        ) {
                    // 数字跟英文字母包含合体的字符 半角算0.5个
                    gdzfCount += 0.5;
                } else {
                    if (!Character.isLetter(ca)) {
                        // 单个的特殊符号
                        gdzfCount += 0.5;
                    } else {
                        wordCount++;
                    }
                }
            }

            rtnCount = wordCount + gdzfCount;
            return rtnCount;
        }
        return 0.0f;
    }

    /**
     * Uses the same weights as countWordsFloat and cuts after the first character at which the
     * running weight reaches num: "ab中文" with num 2 runs 0.5, 1.0, 2.0 and returns "ab中". If the
     * weight never reaches num the whole string comes back; empty input or num <= 0 returns "".
     */
    public static String getWords(String str, int num) {
        if (!TextUtils.isEmpty(str) && num > 0) {
            float wordCount = 0.0f; // 字
            for (int i = 0; i < str.length(); i++) {
                char ca = str.charAt(i);
                if ((ca >= '0' && ca <= '9')// 数字
                        || (ca >= 'a' && ca <= 'z')// 英文
                        || (ca >= 'A' && ca <= 'Z')// 英文
                        ) {
                    // 数字跟英文字母包含合体的字符 半角算0.5个
                    wordCount += 0.5;
                } else {
                    if (!Character.isLetter(ca)) {
                        // 单个的特殊符号
                        wordCount += 0.5;
                    } else {
                        wordCount++;
                    }
                }

                if (wordCount >= num) {
                    str = str.substring(0, i + 1);
                    break;
                }

            }
            return str;
        } else {
            return "";
        }
    }

    public static SpannableString getSizeSpannable(String content, float rate) {
        if (content == null) {
            return null;
        }
        SpannableString spannable = new SpannableString(content);
        spannable.setSpan(new RelativeSizeSpan(rate), 0, spannable.length(),
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        return spannable;
    }

    public static SpannableString getSizeSpannable(String content, int maxWidth) {
        if (content == null) {
            return null;
        }
        SpannableString spannable = new SpannableString(content);
        // Scale is maxWidth per character clamped to [0.8, 1]: 8 over 10 characters gives 0.8, 8
        // over 12 gives 0.67 which is raised to 0.8; empty content with a positive maxWidth
        // divides to infinity and is clamped to 1.
        float rate = (float) maxWidth / content.length();
        if (rate >= 1) {
            rate = 1;
        } else if (rate < 0.8) {
            rate = (float) 0.8;
        }
        spannable.setSpan(new RelativeSizeSpan(rate), 0, spannable.length(),
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        return spannable;
    }

    public static void setLimitText(TextView tv, String text, float size) {
        if (tv != null && text != null && size > 0) {
            float currentSize = countWordsFloat(text);
            if (size < currentSize) {
                // Shrinks text in proportion to how far its weighted length exceeds size, with 0.3
                // as the floor: size 5 against a weight of 10 gives 0.5, against 40 gives 0.125
                // raised to 0.3.
                float rate = size / currentSize;
                if (rate < 0.3f) {
                    rate = 0.3f;
                }
                tv.setText(getSizeSpannable(text, rate));
            } else {
                tv.setText(text);
            }
        }
    }

    public static void setFundName(TextView tv, String fundName) {
        if (tv != null && fundName != null) {
            tv.setText(TimeUtil.getSizeSpannable(fundName, 0.9f));
        }
    }

    public static SpannableString getSizeColorSpannable(String content,
                                                        float rate, int color) {
        if (content == null) {
            return null;
        }
        SpannableString spannable = new SpannableString(content);
        spannable.setSpan(new RelativeSizeSpan(rate), 0, spannable.length(),
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        // A color of 0 means no color span, so only the size span is applied in that case.
        if (color != 0) {
            spannable.setSpan(new ForegroundColorSpan(color), 0,
                    spannable.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        return spannable;
    }

    public static SpannableString getForegroundColorColorSpannable(
            String content, int start, int end, int color) {
        // Rejects empty or reversed ranges and ranges outside the string by returning null instead
        // of letting setSpan fail.
        if (content == null || start >= end || start < 0 || end > content.length()) {
            return null;
        }
        SpannableString ss = new SpannableString(content);
        ss.setSpan(new ForegroundColorSpan(color), start, end,
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        return ss;
    }

    /**
     * 秒转时间串
     */
    public static String secToTime(int second) {
        // Non-positive input gives "00:00"; under an hour gives "mm:ss", e.g. 125 gives "02:05";
        // otherwise "hh:mm:ss", e.g. 3725 gives 62 minutes, hour 1, minute 2, second 3725-3600-120
        // = 5, so "01:02:05".
        String result = "00:00";
        if (second > 0) {
            int minute = second / 60;
            StringBuilder sb = new StringBuilder();
            if (minute >= 60) {
                int hour = minute / 60;
                sb.append(unitFormat(hour)).append(':');
                if (hour > 99) {
                    // From 100 hours up the builder is replaced, discarding the hour already
                    // appended, so the result caps at "99:59:59".
                    sb = new StringBuilder("99:59:59");
                } else {
                    minute %= 60;
                    sb.append(unitFormat(minute)).append(':');
                    second = (second - hour * 3600 - minute * 60);
                    sb.append(unitFormat(second));
                }

            } else {
                second %= 60;
                sb.append(unitFormat(minute)).append(':');
                sb.append(unitFormat(second));
            }
            result = sb.toString();
        }
        return result;

    }

    /**
     * Zero-pads only 0 to 9; negative values and values of 10 or more are printed as they are.
     */
    private static String unitFormat(int i) {
        if (i >= 0 && i < 10) {
            return "0" + Integer.toString(i);
        } else {
            return Integer.toString(i);
        }
    }

    /**
     * 调用系统视频播放器播放 url
     */
    public static void openVideoPlayer(Context context, String url) {
        // An invalid or null URL is ignored; startActivity is not guarded, so its exceptions reach
        // the caller, and FLAG_ACTIVITY_NEW_TASK allows a non-Activity context.
        if (url == null || !URLUtil.isValidUrl(url)) {
            return;
        }
        Uri uri = Uri.parse(url);
        Intent it = new Intent(Intent.ACTION_VIEW);
        it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        it.setDataAndType(uri, "video/*");
        context.startActivity(it);
    }

    /**
     * 判断touch事件是否发生在指定的editview内
     */
    public static boolean isTouchEventHappenInEditTextView(View view, MotionEvent event) {
        // Only EditText views can match; any other view returns false.
        if (view == null || !(view instanceof EditText)) {
            return false;
        }
        int[] leftTop = {0, 0};
        // the location is written into leftTop
        view.getLocationInWindow(leftTop);
        int left = leftTop[0];
        int top = leftTop[1];
        int bottom = top + view.getHeight();
        int right = left + view.getWidth();
        // Event coordinates are used as they are against window coordinates, so they must come
        // from a view whose origin is the window origin; strict comparisons treat the border
        // pixels as outside.
        float clickXDistance = event.getX();
        float clickYDistance = event.getY();
        boolean isInEditTextRect = (clickXDistance > left && clickXDistance < right
                && clickYDistance > top && clickYDistance < bottom);
        return isInEditTextRect;
    }

    /**
     * Renders a time relative to now: under a minute as seconds ago, under an hour as minutes ago,
     * same day as "今天 HH:mm", same year as "MM-dd HH:mm", otherwise "yyyy-MM-dd HH:mm". Future
     * times show as "MM-dd HH:mm", and null sdf, empty or unparseable input return the string
     * unchanged.
     */
    public static String formatTime(SimpleDateFormat sdf, String time) {
        if (sdf == null || TextUtils.isEmpty(time)) {
            return time;
        }
        long currentTime = new Date().getTime();

        Calendar calendar = TimeUtil.getCalendar(sdf, time);
        Date newsTime = sdf.parse(time, new ParsePosition(0));
        if (newsTime == null) {
            return time;
        }
        // oldTime comes from sdf's calendar, which both parses of the same string leave at that
        // instant.
        long oldTime = calendar.getTimeInMillis();

        long duration = currentTime - oldTime;

        if (duration <= 0) {
            return SDF_MM_DD_HH_MM.format(newsTime);

        }

        long temp = duration / 1000;
        if (temp < 60) {
            return temp + TimeUtil.SDF_MINUTE_SUFFIX;
        }

        temp = duration / (1000 * 60);
        if (temp < 60) {
            return temp + TimeUtil.SDF_HOUR_SUFFIX;
        }
        // Any exception from the day and year checks falls back to the raw input string.
        try {
            // 于今天
            if (isToday(sdf, time)) {
                return TimeUtil.SDF_TODAY_PREFIX + TimeUtil.SDF_HH_MM.format(newsTime);

            }
            // 于今年
            if (isCurrentYear(sdf, time)) {
                return TimeUtil.SDF_MM_DD_HH_MM.format(newsTime);

            }
            return TimeUtil.SDF_YYYY_MM_DD_HH_MM.format(newsTime);
        } catch (Exception e) {
            return time;
        }
    }

    /**
     * Shortcut for strings in "yyyy-MM-dd HH:mm:ss" form.
     */
    public static String formatLcsViewPointTime(String time){
        return formatTime(TimeUtil.SDF_YYYY_MM_DD_HH_MM_SS, time);
    }


    /**
     * Takes epoch seconds as a decimal string; Long.parseLong throws on non-numeric input and
     * nothing catches it. The value is formatted with sdf and parsed back, so detail sdf lacks is
     * lost: with "yyyy-MM-dd HH:mm" the seconds are dropped before the age is measured.
     */
    public static String formatTimeForSecond(SimpleDateFormat sdf, String time) {
        long sinceTimeran = Long.parseLong(time) * 1000;
        return formatTime(sdf, getTimeByMillis(sdf, sinceTimeran));
    }
}
