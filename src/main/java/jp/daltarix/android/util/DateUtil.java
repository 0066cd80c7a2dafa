package jp.daltarix.android.util;

import android.text.TextUtils;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import timber.log.Timber;

/**
 * SimpleDateFormat is not thread-safe, so every method builds a new formatter per call instead of
 * sharing one. Parsing and formatting use the device default time zone unless a zone is set
 * explicitly.
 */
public class DateUtil {

    /**
     * Date type pattern basic
     */
    public static final String PATTERN_DATE_BASIC =
            "yyyy/MM/dd";

    /**
     * Date type pattern basic
     */
    public static final String PATTERN_DATETIME_PHYSIOLOGY_CYCLE =
            "yyyy-MM-dd'T'HH:mm:ssZ";

    /**
     * Date type pattern basic
     */
    public static final String PATTERN_BASIC_YEAR_MONTH_DAY =
            PATTERN_DATE_BASIC;

    /**
     * Timestamp type pattern basic
     */
    public static final String PATTERN_BASIC_DATETIME =
            "yyyy-MM-dd HH:mm:ss";

    /**
     * Date type pattern basic
     */
    public static final String PATTERN_MONTH_DATE_PADDING =
            "MM/dd";

    /**
     * Compare two dates
     *
     * @param date1   a date
     * @param date2   the other date
     * @return the number of whole days from date1 to date2,
     *         or -1 if either date is null or the calculation failed
     */
    public static int compareDate(Calendar date1, Calendar date2) {
        if (null == date1 || null == date2) {
            return -1;
        }
        try {
            long timeMillis1 = date1.getTimeInMillis();
            long timeMillis2 = date2.getTimeInMillis();
            // Integer division truncates toward zero: 47 hours gives 1 and minus 47 hours gives
            // -1. Days are counted as 24-hour blocks of elapsed time, not date changes, so 23:00
            // to 01:00 the next day gives 0.
            return (int)((timeMillis2 - timeMillis1) / (24 * 60 * 60 * 1000));
        } catch (Exception ex) {
            Timber.e(ex);
            // error
            return -1;
        }
    }

    /**
     * Date to string
     *
     * @param date Date
     * @return formatted date string
     */
    public static String calendar2String(Calendar date,
                                         String inputFormat) {
        return calendar2String(date, inputFormat, null);
    }

    /**
     * Date to string
     *
     * @param date Date
     * @return formatted date string
     */
    public static String calendar2String(Calendar date,
                                         String inputFormat,
                                         String timeZoneId) {
        if (date == null) {
            return null;
        }

        // 本来フォーマットに従って文字列に変換
        DateFormat formatter = new SimpleDateFormat(inputFormat, Locale.getDefault());
        if (timeZoneId != null) {
            // This changes the caller's Calendar as well. The instant stays the same, but later
            // field reads use the new zone. An unknown id yields GMT.
            date.setTimeZone(TimeZone.getTimeZone(timeZoneId));
            formatter.setTimeZone(date.getTimeZone());
        }
        return formatter.format(date.getTime());
    }

    /**
     * Compare to
     *
     * @param date1Str  a calendar
     * @param fmt1      date1Str format
     * @param date2Str  the other date
     * @param fmt2      date2Str format
     * @return bool
     *               true   date1Str is later than date2Str
     *               false  date1Str is equivalent to or eariler than date2Str
     */
    public static boolean compareTo(String date1Str, String fmt1, String date2Str, String fmt2) throws ParseException {
        Calendar date1 = string2Calendar(date1Str, fmt1);
        Calendar date2 = string2Calendar(date2Str, fmt2);
        // Both strings must be non-null, because string2Calendar returns null for null input. A
        // parse failure escapes as ParseException.
        return date1.compareTo(date2) > 0;
    }

    /**
     * Compare to
     *
     * @param date1TimeZone  UTC milli-seconds of the first date
     * @param date1Str  time zone id of the first date
     * @param date2TimeZone  UTC milli-seconds of the other date
     * @param date2Str  time zone id of the other date
     * @param fmt  format used to compare both dates
     * @return bool
     *               true   the first date is later than the other date
     *               false  the first date is equivalent to or eariler than the other date
     */
    public static boolean compareTo(long date1TimeZone,
                                    String date1Str,
                                    long date2TimeZone,
                                    String date2Str,
                                    String fmt)
            throws Exception {
        // Both instants are formatted and parsed back with fmt, so only the fields in fmt count.
        // With "yyyy/MM/dd", two times on the same day compare as equal.
        String date1 = convertFromUTC(date1TimeZone, date1Str, fmt);
        String date2 = convertFromUTC(date2TimeZone, date2Str, fmt);
        return compareTo(date1, fmt, date2, fmt);
    }

    /**
     * Converts a date string from one format to another
     *
     * @param date String
     * fmt Original format
     * covertFmt Return format
     * @return String
     */
    public static String convertDateStrFormat(String date, String fmt, String covertFmt)
            throws ParseException {
        SimpleDateFormat sdf = new SimpleDateFormat(fmt, Locale.getDefault());
        Date parseDate = sdf.parse(date);
        SimpleDateFormat covert = new SimpleDateFormat(covertFmt, Locale.getDefault());
        // Both patterns use the default locale. A date that does not match fmt throws
        // ParseException.
        return covert.format(parseDate);
    }

    /**
     * Convert Date to UTC milli-seconds
     *
     * @param date Date
     * @param type 0 : Begin Time
     *             1: End Time
     * @return UTC milli-seconds
     * @throws Exception Convert error
     */
    public static long convertDateToUTC(Date date, int type) throws Exception {
        try {
            Calendar cal = Calendar.getInstance();
            cal.setTime(date);
            // Any other type leaves the time of day unchanged. Fields are set in the device
            // default zone.
            if (0 == type) {
                cal = getEarliestOfDayCalendar(cal);
            } else if (1 == type) {
                cal = getLatestOfDayCalendar(cal);
            }
            return cal.getTimeInMillis();
        } catch (Exception e) {
            // Every failure, unchecked ones included, is rethrown as a plain checked Exception
            // that carries only the message text.
            throw new Exception(e.toString());
        }
    }

    /**
     * Convert UTC to Date String
     *
     * @param utcTime utc time
     * @param zoneId timeZone id
     * @param formatStr format string
     * @return converted date
     * @throws Exception Convert error
     */
    public static String convertFromUTC(long utcTime, String zoneId, String formatStr) throws Exception {
        try {
            Calendar cal = Calendar.getInstance();
            cal.setTimeInMillis(utcTime);
            if (TextUtils.isEmpty(zoneId)) {
                cal.setTimeZone(TimeZone.getDefault());
            } else {
                cal.setTimeZone(TimeZone.getTimeZone(zoneId));
            }
            DateFormat formatter = new SimpleDateFormat(formatStr, Locale.getDefault());
            formatter.setTimeZone(cal.getTimeZone());
            return formatter.format(cal.getTime());
        } catch (Exception e) {
            throw new Exception(e.toString());
        }
    }

    /**
     * Convert String to UTC
     *
     * @param date     Date
     * @param formatter Date formatter
     * @param type     -1/0/1
     *                 -1: Do not change
     *                 0: Begin Time
     *                 1: End Time
     * @return UTC milli-seconds since January 1, 1970, 00:00:00.000 GMT
     * @throws Exception Convert error
     */
    public static long convertStrToUTC(String date, String formatter, int type) throws Exception {
        try {
            Calendar c;
            // For a date-only pattern, type 1 turns the parsed midnight into 23:59:59.999 of the
            // same day. A type of -1, or any other value, keeps the parsed time.
            if (0 == type) {
                c = getEarliestOfDayCalendar(string2Calendar(date, formatter));
            } else if (1 == type) {
                c = getLatestOfDayCalendar(string2Calendar(date, formatter));
            } else {
                c = string2Calendar(date, formatter);
            }
            return c.getTimeInMillis();
        } catch (Exception e) {
            throw new Exception(e.toString());
        }
    }

    /**
     * Returns the earliest of day calendar.
     *
     * @param calendar a calendar
     *
     * @return Calendar
     */
    public static Calendar getEarliestOfDayCalendar(Calendar calendar) {

        // Mutates and returns the passed instance, so callers that need the original must clone it
        // first.
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar;
    }

    public static Calendar getFirstDateOfMonth(Calendar calendar) {
        // The day is set before the time is cleared. Both steps edit the same instance, so the
        // return value need not be used.
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        getEarliestOfDayCalendar(calendar);
        return calendar;
    }

    /**
     * Returns the latest of day calendar.
     *
     * @param calendar a calendar
     *
     * @return Calendar
     */
    public static Calendar getLatestOfDayCalendar(Calendar calendar) {

        // 23:59:59.999 is the last millisecond of the day. Paired with getEarliestOfDayCalendar,
        // it gives an inclusive day range.
        calendar.set(Calendar.HOUR_OF_DAY, 23);
        calendar.set(Calendar.MINUTE, 59);
        calendar.set(Calendar.SECOND, 59);
        calendar.set(Calendar.MILLISECOND, 999);
        return calendar;
    }

    /**
     * Returns a localized now date and time.
     *
     * @return date and time string
     */
    public static String getNowDateTime(String dateFormat) {

        // Locale.US keeps digits and names fixed whatever the device language; the other methods
        // here use the default locale.
        return
                new SimpleDateFormat(dateFormat, Locale.US)
                        .format(new Date(System.currentTimeMillis()));
    }

    /**
     * Gets now date time utc.
     *
     * @return milli-seconds since January 1, 1970, 00:00:00.000 GMT
     */
    public static long getNowDateTimeUTC() {
        // Epoch milliseconds do not depend on the time zone.
        return Calendar.getInstance().getTimeInMillis();
    }

    /**
     * String to calendar
     *
     * @param str  date string
     * @param fmt  date string format
     * @return formatted date
     */
    public static Calendar string2Calendar(String str,
                                           String fmt) throws ParseException {
        // Null input gives null, so compareTo and addDaysStr need a non-null string.
        if (str == null) {
            return null;
        }

        DateFormat formatter = new SimpleDateFormat(fmt, Locale.getDefault());
        // Fields absent from fmt take the epoch defaults, so a date-only pattern yields midnight
        // in the default zone.
        Calendar d = Calendar.getInstance();
        try {
            d.setTime(formatter.parse(str));
        } catch (ParseException e) {
            // rethrown as the ParseException that the signature declares
            throw sneakyThrow(e);
        }
        return d;
    }

    public static Date addDaysToCurrentDate(int day) {
        Calendar cal = Calendar.getInstance();
        // Keeps the current time of day. Negative values go back, and Calendar handles month and
        // year rollover.
        cal.add(Calendar.DATE, day);
        return cal.getTime();
    }

    public static String addDaysStr(String strDate, String orgStrDateFmt, int day, String convertStrDateFmt) throws ParseException {
        Calendar cal = string2Calendar(strDate, orgStrDateFmt);
        // Month and year boundaries roll over, so adding 1 to the last day of a month gives the
        // first day of the next.
        cal.add(Calendar.DATE, day);
        SimpleDateFormat sdf = new SimpleDateFormat(convertStrDateFmt, Locale.getDefault());
        return sdf.format(cal.getTime());
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Generics are erased, so this cast is unchecked at run time and the checked exception is
        // thrown without being declared. The RuntimeException return type only lets callers write
        // throw; the method never returns.
        throw (T) thrown;
    }

}
