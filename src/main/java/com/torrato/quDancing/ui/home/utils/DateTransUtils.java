/*
 * Formats Unix timestamps in seconds, given as an int or as decimal text, using the default time
 * zone and locale. Each method builds a fresh Calendar and SimpleDateFormat, so no formatter state
 * is shared. Only the pattern differs, and an int argument selects the year-month-day overload.
 */
package com.torrato.quDancing.ui.home.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class DateTransUtils {
    public static String intToDate(int time) {
        Calendar cd = Calendar.getInstance();
        // Boxing to Long makes the product a long, so it cannot overflow int. For example, 86400
        // becomes 86,400,000 ms, one day after the epoch.
        cd.setTimeInMillis(new Long(time) * 1000);

        SimpleDateFormat sdr = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        String date= sdr.format(cd.getTime());
        return date;
    }

    public static String intToDates(String times) {
        if (times == null) {
            times = "";
        }
        // Integer.valueOf throws NumberFormatException for text that is not a decimal int, which
        // includes null after the replacement above.
        int time=Integer.valueOf(times);
        Calendar cd = Calendar.getInstance();
        cd.setTimeInMillis(new Long(time) * 1000);

        SimpleDateFormat sdr = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        String date= sdr.format(cd.getTime());
        return date;
    }

    public static String strToPointDates1(String times){
        if (times == null) {
            times = "";
        }
        int time = Integer.valueOf(times);
        Calendar cd = Calendar.getInstance();
        cd.setTimeInMillis(new Long(time) * 1000);
        SimpleDateFormat sdr = new SimpleDateFormat("yyyy.MM.dd");
        String date = sdr.format(cd.getTime());
        return date;
    }

    public static String intToDate(String times) {
        if (times == null) {
            times = "";
        }
        int time=Integer.valueOf(times);
        Calendar cd = Calendar.getInstance();
        cd.setTimeInMillis(new Long(time) * 1000);

        SimpleDateFormat sdr = new SimpleDateFormat("MM月dd日 HH:mm");
        String date= sdr.format(cd.getTime());
        return date;
    }
}
