/*
 * Computes day, month and year boundaries, shifts dates by calendar fields, and formats or parses
 * dates. All of it runs through Calendar and SimpleDateFormat in the JVM's default time zone. The
 * boundary and shift methods copy the date into a fresh Calendar with toCalendar and return a new
 * Date, so the caller's Date is left unchanged.
 */
package br.com.telsanor.bi.apidashboardbi.infra.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * Date arithmetic and formatting in the server's default time zone.
 */
public class DateUtil {

    public static Date getStartOfDay(Date date) {
        return atTime(date, 0, 0, 0, 0);
    }

    public static Date getEndOfDay(Date date) {
        // This is the last millisecond of the day, so a range ending here covers the whole date:
        // 2026-03-05 14:30 gives 2026-03-05 23:59:59.999.
        return atTime(date, 23, 59, 59, 999);
    }

    public static Date getStartOfMount(Date date) {
        // The time is already midnight, so only the day moves: 2026-03-05 14:30 gives 2026-03-01
        // 00:00:00.000.
        Calendar calendar = toCalendar(getStartOfDay(date));
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        return calendar.getTime();
    }

    public static Date getEndOfMount(Date date) {
        Calendar calendar = toCalendar(getEndOfDay(date));
        // getActualMaximum follows the month and leap years, so any day in February 2024 gives
        // 2024-02-29 23:59:59.999.
        calendar.set(Calendar.DAY_OF_MONTH, calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
        return calendar.getTime();
    }

    public static Date getStartOfYear(Date date) {
        // Starting from the first of the month leaves only the month to change: 2026-03-05 gives
        // 2026-01-01 00:00:00.000.
        Calendar calendar = toCalendar(getStartOfMount(date));
        calendar.set(Calendar.MONTH, Calendar.JANUARY);
        return calendar.getTime();
    }

    public static Date getEndOfYear(Date date) {
        Calendar calendar = toCalendar(getEndOfDay(date));
        calendar.set(Calendar.MONTH, Calendar.DECEMBER);
        calendar.set(Calendar.DAY_OF_MONTH, 31);
        return calendar.getTime();
    }

    public static Date addHour(Date date, int hours) {
        return add(date, Calendar.HOUR_OF_DAY, hours);
    }

    public static Date addDay(Date date, int days) {
        return add(date, Calendar.DAY_OF_MONTH, days);
    }

    public static Date addMonth(Date date, int months) {
        return add(date, Calendar.MONTH, months);
    }

    public static Date addYear(Date date, int years) {
        return add(date, Calendar.YEAR, years);
    }

    public static Integer getYearOfDate(Date date) {
        return toCalendar(date).get(Calendar.YEAR);
    }

    /**
     * Months count from 1, so January gives 1.
     */
    public static Integer getMonthOfDate(Date date) {
        // Calendar.MONTH is zero-based, hence the added 1.
        return toCalendar(date).get(Calendar.MONTH) + 1;
    }

    public static String formatDate(Date date, String pattern) {
        // A new formatter is made on each call because SimpleDateFormat keeps mutable state and is
        // not safe to share between threads.
        return new SimpleDateFormat(pattern).format(date);
    }

    public static String formatDateToLabel(Date date) {
        return formatDate(date, "dd/MM/yyyy");
    }

    public static String formatDateTimeToLabel(Date date) {
        return formatDate(date, "dd/MM/yyyy HH:mm:ss");
    }

    public static Date parseStringToDate(String value, String pattern) {
        try {
            return new SimpleDateFormat(pattern).parse(value);
        } catch (ParseException e) {
            // The checked ParseException becomes an unchecked IllegalArgumentException that names
            // both the value and the pattern.
            throw new IllegalArgumentException("Data inválida : '" + value + "' formato : '" + pattern + "'", e);
        }
    }

    private static Date atTime(Date date, int hour, int minute, int second, int millisecond) {
        Calendar calendar = toCalendar(date);
        calendar.set(Calendar.HOUR_OF_DAY, hour);
        calendar.set(Calendar.MINUTE, minute);
        calendar.set(Calendar.SECOND, second);
        calendar.set(Calendar.MILLISECOND, millisecond);
        return calendar.getTime();
    }

    private static Date add(Date date, int field, int amount) {
        Calendar calendar = toCalendar(date);
        // Calendar.add carries overflow into larger fields and clamps the day, so
        // addMonth(2026-01-31, 1) gives 2026-02-28 and addDay(2026-12-31, 1) gives 2027-01-01.
        calendar.add(field, amount);
        return calendar.getTime();
    }

    private static Calendar toCalendar(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        return calendar;
    }
}
