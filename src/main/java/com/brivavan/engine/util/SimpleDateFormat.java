/*
 * Formats a Date to, and parses a Date from, the fixed pattern yyyy-MM-dd HH:mm:ss in the zone
 * given to setTimeZone. It shifts by the zone's raw offset both ways, so daylight saving is not
 * applied. setTimeZone must be called before format with that pattern and before parse, since both
 * read the zone. With any other pattern, format returns Date.toGMTString unchanged.
 */
package com.brivavan.engine.util;

import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

public class SimpleDateFormat
    {
      private String format;
        public static final String FORMAT_YYYYMMDDHHMMSS = "yyyy-MM-dd HH:mm:ss";
        private TimeZone zone;

        public SimpleDateFormat(String strFormat)
        {
            format = strFormat;
        }

        public void setTimeZone(TimeZone zone)
        {
            this.zone = zone;
        }

        public String format(Date date)
        {
            String returnTime = date.toGMTString();
            // The pattern test ignores case.
            if (format.equalsIgnoreCase("yyyy-MM-dd HH:mm:ss"))
            {
                // The fields are read in GMT from the time plus the zone's raw offset (in ms, so
                // half hours stay); the caller's Date is not changed.
                Calendar c = Calendar.getInstance(TimeZone.getTimeZone("GMT"));
                c.setTimeInMillis(date.getTime() + zone.getRawOffset());
                int year = c.get(Calendar.YEAR);
                int month = c.get(Calendar.MONTH) + 1;
                int day = c.get(Calendar.DAY_OF_MONTH);
                int hh = c.get(Calendar.HOUR_OF_DAY);
                int mm = c.get(Calendar.MINUTE);
                int ss = c.get(Calendar.SECOND);
                // Month, day and time fields under 10 get a leading zero, so month 3 and second 5
                // print as 03 and 05.
                returnTime = year + "-" + ((month >= 10) ? month : ("0" + month)) + "-" + ((day >= 10) ? day : ("0" + day)) + " " + ((hh >= 10) ? hh : ("0" + hh)) + ":" + ((mm >= 10) ? mm : ("0" + mm)) + ":" + ((ss >= 10) ? ss : ("0" + ss));
            }
            return returnTime;
        }

        public Date parse(String time) throws Exception
        {
            Date date = null;
            try
            {
                // Reads digits at fixed positions without checking the separators, so the input
                // needs at least 19 characters.
                int year = Integer.parseInt(time.substring(0, 4)) - 1900;
                int month = Integer.parseInt(time.substring(5, 7)) - 1;
                int day = Integer.parseInt(time.substring(8, 10));
                int hh = Integer.parseInt(time.substring(11, 13));
                int mm = Integer.parseInt(time.substring(14, 16));
                int ss = Integer.parseInt(time.substring(17, 19));
                String str = year + "-" + month + "-" + day + " " + hh + ":" + mm + ":" + ss;
                // The fields are the zone's time: set in GMT, then less the zone's raw offset.
                Calendar c = Calendar.getInstance(TimeZone.getTimeZone("GMT"));
                // Drops the current time that getInstance filled in, so the result has zero
                // milliseconds.
                c.clear();
                c.set(year + 1900, month, day, hh, mm, ss);
                // With a raw offset of +8 hours, 12:00:00 in the text becomes 04:00:00 GMT.
                date = new Date(c.getTimeInMillis() - zone.getRawOffset());
            }
            catch (Exception e)
            {
                // A short string or non-digit field returns null instead of reaching the caller as
                // an exception.
                e.printStackTrace();
                date = null;
            }
            return date;
        }
    }
