/*
 * Turns timestamps into Chinese day and time labels such as today, yesterday, the day before
 * yesterday, a weekday name, or a month/day or year/month/day date, and also gives the start and
 * end bounds of a day. The static helpers compare dates by formatting both through one shared
 * day-level pattern, so the comparison follows the default time zone. formatRelativeTime looks up
 * labels through a global context. The instance methods use the context passed in, and
 * formatListDate uses the today and yesterday values captured in the constructor.
 */
package com.valvirex.android.utils;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.valvirex.vulture.utils.ContextUtil;
import com.eldeza.xiaodu.R;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.logging.Logger;

public class DateTextFormatter {
    
    
    
    /**
     * Shared formatter that only keeps the year, month and day, so two times give the same string
     * exactly when they fall on the same local day.
     */
    public static DateFormat DATE_FORMAT = new SimpleDateFormat("yyyy年MM月dd日");//时间格式化
    

    /**
     * Fixed at construction; an instance kept past midnight still treats the old day as today in
     * formatListDate.
     */
    private Calendar now;
    private Calendar yesterday;
    private Context context;
    private Logger logger = Logger.getLogger("DateFormat");

    public DateTextFormatter(Context context) {
        
        this.context = context;
        
        now = Calendar.getInstance();

        yesterday = Calendar.getInstance();
        yesterday.add(Calendar.DATE, -1);
    }

    /**
     * Calendar.HOUR runs 0 to 11, so PM hours are turned into a 24-hour clock: 3:07 PM becomes "
     * 15:07", and noon (HOUR 0) becomes 12. AM keeps the raw value, so 0:05 stays " 0:05".
     */
    public static String formatRelativeTime(long nowTime) {
        
        Calendar now = Calendar.getInstance();
        int currentWeek = now.get(Calendar.WEEK_OF_YEAR);
        int CurrentYear = now.get(Calendar.YEAR);
        int currentMonth = now.get(Calendar.MONTH);
        int currentDays = now.get(Calendar.DAY_OF_YEAR);

        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(nowTime);
        int week = cal.get(Calendar.WEEK_OF_YEAR);
        int year = cal.get(Calendar.YEAR);
        int month = cal.get(Calendar.MONTH);
        int days = cal.get(Calendar.DAY_OF_YEAR);
        int AmOrPm = cal.get(Calendar.AM_PM);//上午下午 
        int hour = cal.get(Calendar.HOUR);
        int min = cal.get(Calendar.MINUTE);
        int dayForWeek = cal.get(Calendar.DAY_OF_WEEK);

        String dateTime = "";
        String hourTime = "";
        if(AmOrPm == Calendar.AM){//上午
            hourTime  = " " + hour + ":" +  (min < 10 ? "0" : "") + min;        
        } else {
            hour = (hour == 0 ? 12 : hour);
            hour = (hour == 12 ? hour : hour + 12);
            hourTime  = " " + hour + ":" +  (min < 10 ? "0" : "") + min; 
        }
        
        // Relative labels are given only within the same year and month. Yesterday across a month
        // boundary, and any later day in the month, fall to the date fallback below.
        if((CurrentYear == year) && (month == currentMonth)){
            if(days == currentDays) {
                dateTime = "今天" + hourTime;    
            } else if(currentDays > days){
                if((currentDays - days )== 1){
                    dateTime = "昨天" + hourTime;
                } else if((currentDays - days) == 2 ){
                    dateTime = "前天" + hourTime;
                } else if(currentWeek == week){
                    switch (dayForWeek) {
                    case 1:
                        dateTime = ContextUtil.getContext().getString(R.string.sunday);
                        break;
                    case 2:
                        dateTime = ContextUtil.getContext().getString(R.string.monday);
                        break;
                    case 3:
                        dateTime = ContextUtil.getContext().getString(R.string.tuesday);
                        break;    
                    case 4:
                        dateTime = ContextUtil.getContext().getString(R.string.wednesday);
                        break;
                    case 5:
                        dateTime = ContextUtil.getContext().getString(R.string.thursday);
                        break;
                    case 6:
                        dateTime = ContextUtil.getContext().getString(R.string.friday);
                        break;
                    case 7: 
                        dateTime = ContextUtil.getContext().getString(R.string.staurday);
                        break; 
                    default:
                        break;    
                    }
                    dateTime = dateTime +  hourTime;
                }
            }
        }
        
        // The fallback is also reached when nothing matched above. MONTH is zero-based, hence +1,
        // and hourTime already starts with a space, so two spaces separate the date and the time.
        if(TextUtils.isEmpty(dateTime)) {
            int dateOfMonth = cal.get(Calendar.DAY_OF_MONTH);
            if (year == CurrentYear) {
                dateTime = (month + 1) + ContextUtil.getContext().getString(R.string.month) + dateOfMonth + ContextUtil.getContext().getString(R.string.day) + " " + hourTime;
            } else {
                dateTime = year + ContextUtil.getContext().getString(R.string.year) + (month + 1) + ContextUtil.getContext().getString(R.string.month) + dateOfMonth + ContextUtil.getContext().getString(R.string.day) + " " + hourTime;
            }
        }
        
        return dateTime;
    }
    
    /**
     * 是否是前天（当前时刻往前48小时所在的那一天）
     * @param time
     * @return
     */
    public static boolean isDayBeforeYesterday(long time){
    	// Steps back exactly 48 hours from now and compares calendar days, so the result depends
    	// on the hour-by-hour offset, not on the calendar date minus two.
    	long oneDayAgo = System.currentTimeMillis() - 1000l * 3600 * 48;
        return isSameDay(time, oneDayAgo);
    }
    /**
     * 两个时间是否在同一天
     */
    public static boolean isSameDay(long time1, long time2){
    	String timeInString = DATE_FORMAT.format(time1);
    	String timeInString2 = DATE_FORMAT.format(time2);
        // Guards against an empty formatted string before the equality check.
        if (TextUtils.isEmpty(timeInString) || TextUtils.isEmpty(timeInString2)){
        	return false;
        }
    	if(timeInString.equals(timeInString2)) return true;
        return false;
    }
    /**
     * 是否是今天
     */
    public static boolean isToday(long time) {
    	
        return isSameDay(time, System.currentTimeMillis());
    }
  
    /**
     * 是否是昨天
     */
    public static boolean isYesterday(long time) {
        // Yesterday here is whatever local day falls 24 hours before now.
        return isSameDay(time, System.currentTimeMillis() - 1000l * 3600 * 24);
    }

    /**
     * 列表项的日期描述：今天、昨天、月日或年月日
     */
    public String formatListDate(long time) {
        Calendar itemCalendar = Calendar.getInstance();
        itemCalendar.setTimeInMillis(time);

        // Today and yesterday are checked only inside the same-year branch. On January 1, an item
        // from December 31 therefore gets the full year-month-day label.
        if (itemCalendar.get(Calendar.YEAR) == now.get(Calendar.YEAR)) {
            if (itemCalendar.get(Calendar.MONTH) == now.get(Calendar.MONTH) &&
                itemCalendar.get(Calendar.DAY_OF_MONTH) == now.get(Calendar.DAY_OF_MONTH)) {
                return context.getString(R.string.vod_list_item_today);
            }

            if (itemCalendar.get(Calendar.MONTH) == yesterday.get(Calendar.MONTH) &&
                itemCalendar.get(Calendar.DAY_OF_MONTH) == yesterday.get(Calendar.DAY_OF_MONTH)) {
                return context.getString(R.string.vod_list_item_yesterday);
            }

            // MONTH is zero-based, so +1 gives the month a user sees.
            return String.format(context.getString(R.string.vod_list_item_month_date),
                    itemCalendar.get(Calendar.MONTH) + 1,
                    itemCalendar.get(Calendar.DAY_OF_MONTH));
        }
        return String.format(context.getString(R.string.vod_list_item_year_month_date), itemCalendar.get(Calendar.YEAR),
                itemCalendar.get(Calendar.MONTH) + 1,
                itemCalendar.get(Calendar.DAY_OF_MONTH));
    }

    //按照时间戳获取时分值
    public String formatTime(long timestamp){
    	// Uses local 24-hour time; minutes are zero-padded but hours are not, so 9:05 gives
    	// "9:05".
    	Date date = new Date(timestamp);
    	int hour = date.getHours();
    	int minute = date.getMinutes();
    	
    	return ""
    			+ hour
    			+ ":"
    			+ (minute <= 9 ? "0" + minute : minute);
    	
    }

    //获取年月日信息
    public String formatDayLabel(long timestamp){
    	String fomatIt = "";
    	
    	Calendar now = Calendar.getInstance();
        int currentWeek = now.get(Calendar.WEEK_OF_YEAR);
        int CurrentYear = now.get(Calendar.YEAR);
        
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(timestamp);
        int week = cal.get(Calendar.WEEK_OF_YEAR);
        int year = cal.get(Calendar.YEAR);
        int month = cal.get(Calendar.MONTH);
        int dayForWeek = cal.get(Calendar.DAY_OF_WEEK);
        
        // Today, yesterday and the day before use fixed 24-hour and 48-hour offsets from the
        // current time. The weekday branch compares WEEK_OF_YEAR and year, and fallback labels end
        // with a space.
        if (isToday(timestamp)) {    
        	fomatIt = "今天";
        } else if (isYesterday(timestamp)){
        	fomatIt = "昨天";
        } else if (isDayBeforeYesterday(timestamp)){
        	fomatIt = "前天";
        } else if(currentWeek == week && year == CurrentYear){
        	fomatIt = "";
            switch (dayForWeek) {
                case 1:
                	fomatIt = "星期日";
                    break;
                case 2:
                	fomatIt = "星期一";
                    break;
                case 3:
                	fomatIt = "星期二";
                    break;    
                case 4:
                	fomatIt = "星期三";
                    break;
                case 5:
                	fomatIt = "星期四";
                    break;
                case 6:
                	fomatIt = "星期五";
                    break;
                case 7: 
                	fomatIt = "星期六";
                    break; 
                default:
                    break;    
                }
         }
        if (TextUtils.isEmpty(fomatIt)) {
            int dateOfMonth = cal.get(Calendar.DAY_OF_MONTH);
            if (year == CurrentYear) {
                // MONTH is zero-based, so +1 gives the month a user sees; the year is added only
                // for other years.
                fomatIt = (month + 1) + "月" + dateOfMonth + "日 ";
            } else {
                fomatIt = year + "年" + (month + 1) + "月" + dateOfMonth + "日 ";
            }
        }
        
        return fomatIt;
    }
    
    
    //获取一天24小时的时间戳数组
    public long[] getDayBounds(long timestamp){
    	// Both bounds are for the local calendar day that contains the timestamp; index 0 is the
    	// start and index 1 is the end, each logged at error level.
    	long[] dayAndNight = new long[2];
    	
    	Calendar cal = Calendar.getInstance();
    	cal.setTimeInMillis(timestamp);
    	// MILLISECOND is set to 0 for the start bound and 999 for the end bound, so the bounds
    	// are 00:00:00.000 and 23:59:59.999.
    	cal.set(Calendar.HOUR_OF_DAY, 0);    //  设置时间为0时    
    	cal.set(Calendar.MINUTE, 0);     //   设置分    
    	cal.set(Calendar.SECOND, 0);     //   设置秒  
    	cal.set(Calendar.MILLISECOND, 0);
    	dayAndNight[0] = cal.getTimeInMillis();
    	Log.e("dayAndNight[0] :", ""+dayAndNight[0]);
    	cal.set(Calendar.HOUR_OF_DAY, 23);    //  设置时间为23时    
    	cal.set(Calendar.MINUTE, 59);     //   设置分    
    	cal.set(Calendar.SECOND, 59);     //   设置秒  
    	cal.set(Calendar.MILLISECOND, 999);
    	dayAndNight[1] = cal.getTimeInMillis();
    	Log.e("dayAndNight[1] :", ""+dayAndNight[1]);
    	return dayAndNight;
    }
    

}
