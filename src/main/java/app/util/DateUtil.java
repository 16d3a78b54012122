/*
 * Formats and compares dates, and turns date strings into day and month numbers for range lists.
 * Each method builds its own SimpleDateFormat, so no formatter is shared between calls or threads.
 * The string formatters return "--" for blank or unparseable input, the single-number getters
 * return 0, and parse errors are logged through LogUtils. formatDate(String), format, formatTime
 * and isValidRange only forward to other methods here.
 */
package app.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class DateUtil {

    public static String formatMonth(Date date) {
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM");
        return f.format(date);
    }

    public static String formatDate(Date date) {
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd");
        return f.format(date);
    }

    public static String formatDate(String date) {
        return formatDateOnly(date);
    }

    public static String format(Date date) {
        return formatDate(date);
    }

    public static String formatTime(String date) {
        return formatTimeOnly(date);
    }

    /**
     * Parses and re-formats, so the output is always zero-padded, e.g. an hour of 9 and minute of
     * 5 written unpadded come back as 09:05; text after the minutes is ignored by parse and
     * dropped.
     */
    public static String formatDateTime(String date) {
        if (StringUtils.isBlank(date)) {
            return "--";
        }
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        try {
            return dateFormat.format(dateFormat.parse(date));
        } catch (ParseException e) {
            LogUtils.logExceptionEnd(e, "DateUtil formatDateTime error: ");
            return "--";
        }
    }

    /**
     * True when end is the same instant as start or later, because the arguments reach isAfter in
     * the same order.
     */
    public static boolean isValidRange(Date start, Date end) {
        return isAfter(start, end);
    }

    /**
     * Expects yyyy-MM-dd text and returns a day number from 1 to 31.
     */
    public static int getDayOfMonth(String dateStr) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        try {
            Calendar cal = Calendar.getInstance();
            cal.setTime(format.parse(dateStr));
            return cal.get(Calendar.DAY_OF_MONTH);
        } catch (ParseException e) {
            LogUtils.logExceptionEnd(e, "DateUtils getDayOfMonth: ");
        }
        return 0;
    }

    /**
     * 返回startDate与endDate之间每一天的日期(几号)，含两端; 任一为空时返回空列表
     */
    public static List<Integer> getDaysBetween(String startDate, String endDate) {
        List<Integer> days = new ArrayList<>();
        if (StringUtils.isBlank(startDate) || StringUtils.isBlank(endDate)) {
            return days;
        }
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        try {
            Calendar start = Calendar.getInstance();
            start.setTime(format.parse(startDate));
            Date end = format.parse(endDate);
            // Both ends are parsed to midnight and the end is included; from the 30th of a 31-day
            // month to the 2nd of the next month gives 30, 31, 1, 2, and a start after the end
            // gives an empty list.
            while (!start.getTime().after(end)) {
                days.add(start.get(Calendar.DAY_OF_MONTH));
                start.add(Calendar.DAY_OF_MONTH, 1);
            }
        } catch (ParseException e) {
            LogUtils.logExceptionEnd(e, "DateUtils getDaysBetween: ");
        }
        return days;
    }

    public static int getMonth(String dateStr) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            Date date = format.parse(dateStr);
            Calendar cal = Calendar.getInstance();
            cal.clear();
            cal.setTime(date);
            // Calendar.MONTH counts from 0, so adding 1 gives 1 to 12.
            return cal.get(Calendar.MONTH) + 1;
        } catch (ParseException e) {
            LogUtils.logExceptionEnd(e, "DateUtils getMonth: ");
        }
        return 0;
    }

    /**
     * 返回startDate与endDate之间的月份列表，不含endDate所在月份
     */
    public static List<Integer> getMonthsBetween(String startDate, String endDate) {
        List<Integer> months = new ArrayList<>();
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

        try {
            Date startDateObj = format.parse(startDate);
            Date endDateObj = format.parse(endDate);
            Calendar start = Calendar.getInstance();
            Calendar end = Calendar.getInstance();
            start.setTime(startDateObj);
            end.setTime(endDateObj);
            // Within one year the result runs from the start month up to, but not including, the
            // end month, so equal months give an empty list.
            if (start.get(Calendar.YEAR) == end.get(Calendar.YEAR)) {
                int startMonth = start.get(Calendar.MONTH) + 1;
                int endMonth = end.get(Calendar.MONTH) + 1;
                for (int i = startMonth; i < endMonth; i++) {
                    months.add(i);
                }
            } else if (start.get(Calendar.YEAR) < end.get(Calendar.YEAR)) {
                int startMonth = start.get(Calendar.MONTH) + 1;
                int endMonth = end.get(Calendar.MONTH) + 1;
                for (int i = startMonth; i < 13; i++) {
                    months.add(i);
                }
                for (int i = 1; i < endMonth; i++) {
                    months.add(i);
                }
            }
        } catch (ParseException e) {
            LogUtils.logExceptionEnd(e, "DateUtils getMonths: ");
        }
        return months;
    }

    /**
     * 判断dateA 和 dateB 的顺序，如果dateB 在 dateA之后，则为true，相等也是true
     */
    public static boolean isAfter(Date dateA, Date dateB) {
        long a = dateA.getTime();
        long b = dateB.getTime();
        // Compares epoch milliseconds, so equal instants give true.
        return b - a >= 0;
    }

    /**
     * False unless date2 falls in date1's year or the next one. The same year gives true whatever
     * the months. In the next year it is true only when month2 is not after month1, e.g. 12 then 1
     * gives 1 - 12 = -11 and true, while 3 then 5 gives false.
     */
    public static boolean isAdjacentMonth(Date date1, Date date2) {
        Calendar c1 = Calendar.getInstance();
        Calendar c2 = Calendar.getInstance();
        c1.setTime(date1);
        c2.setTime(date2);
        int year1 = c1.get(Calendar.YEAR);
        int month1 = c1.get(Calendar.MONTH) + 1;
        int year2 = c2.get(Calendar.YEAR);
        int month2 = c2.get(Calendar.MONTH) + 1;
        int yDiff = year2 - year1;
        if (yDiff > 1 || yDiff < 0) {
            return false;
        }
        if (yDiff == 0) {
            return true;
        }
        return (month2 - month1) <= 0;
    }


    /**
     * Parsing ignores text after the date, so an input that also has a time comes back as its
     * yyyy-MM-dd part only.
     */
    public static String formatDateOnly(String date) {
        if (StringUtils.isBlank(date)) {
            return "--";
        }
        SimpleDateFormat dateFormat2 = new SimpleDateFormat("yyyy-MM-dd");
        Date d = null;
        try {
            d = dateFormat2.parse(date);
            return dateFormat2.format(d);
        } catch (ParseException e) {
            LogUtils.logExceptionEnd(e, "DateUtil string2Time error: ");
            return "--";
        }
    }

    /**
     * The input must include hours and minutes; only the HH:mm part is returned.
     */
    public static String formatTimeOnly(String date) {
        if (StringUtils.isBlank(date)) {
            return "--";
        }
        SimpleDateFormat dateFormat1 = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        SimpleDateFormat dateFormat2 = new SimpleDateFormat("HH:mm");
        Date d = null;
        try {
            d = dateFormat1.parse(date);
            return dateFormat2.format(d);
        } catch (ParseException e) {
            LogUtils.logExceptionEnd(e, "DateUtil string2Time error: ");
            return "--";
        }
    }
}
