package com.brivavan.engine.util;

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

        /**
         * Only "yyyy-MM-dd HH:mm:ss" (case-insensitive) is formatted here; any other pattern
         * returns Date.toGMTString(). Needs setTimeZone first.
         */
        public String format(Date date)
        {
            String returnTime = date.toGMTString();
            if (format.equalsIgnoreCase("yyyy-MM-dd HH:mm:ss"))
            {
                // Whole hours only: a raw offset of 19800000 ms gives 19800000 / 3600000 = 5,
                // dropping the half hour.
                int hhOffset = zone.getRawOffset() / 3600000;
                // This shifts the caller's Date in place, so formatting the same Date twice shifts
                // it twice.
                date.setHours(date.getHours() + hhOffset);
                int year = date.getYear() + 1900;
                int month = date.getMonth() + 1;
                int day = date.getDate();
                // the offset is already applied to date above
                int hh = date.getHours();
                int mm = date.getMinutes();
                int ss = date.getSeconds();
                // Each field is zero-padded to two digits, e.g. month 3 becomes "03".
                returnTime = year + "-" + ((month >= 10) ? month : ("0" + month)) + "-" + ((day >= 10) ? day : ("0" + day)) + " " + ((hh >= 10) ? hh : ("0" + hh)) + ":" + ((mm >= 10) ? mm : ("0" + mm)) + ":" + ((ss >= 10) ? ss : ("0" + ss));
            }
            return returnTime;
        }

        /**
         * Reads fixed positions of "yyyy-MM-dd HH:mm:ss". A short or non-numeric string is logged
         * and yields null instead of throwing.
         */
        public Date parse(String time) throws Exception
        {
            Date date = null;
            try
            {
                int hhOffset = zone.getRawOffset() / 3600000;
                int year = Integer.parseInt(time.substring(0, 4)) - 1900;
                int month = Integer.parseInt(time.substring(5, 7)) - 1;
                int day = Integer.parseInt(time.substring(8, 10));
                int hh = Integer.parseInt(time.substring(11, 13)) + hhOffset;
                int mm = Integer.parseInt(time.substring(14, 16));
                int ss = Integer.parseInt(time.substring(17, 19));
                String str = year + "-" + month + "-" + day + " " + hh + ":" + mm + ":" + ss;
                date = new Date();
                date.setYear(year);
                date.setMonth(month);
                date.setDate(day);
                date.setHours(hh + hhOffset);
                date.setMinutes(mm);
                date.setSeconds(ss);
            }
            catch (Exception e)
            {
                e.printStackTrace();
                date = null;
            }
            return date;
        }
    }
