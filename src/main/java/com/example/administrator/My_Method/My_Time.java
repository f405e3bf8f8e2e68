/*
 * Countdown helper built from two date-time strings. The constructor parses both and stores their
 * difference in milliseconds. Each call to get_time or get_time_details first takes one second off
 * that shared remainder, then splits it into days, hours, minutes and seconds. get_time returns
 * text such as 1天2小时3分4秒, while get_time_details returns the four parts padded to two digits in a
 * Time_Nature. Because both change durationMillis, alternating the two calls counts down two
 * seconds per round.
 */
package com.example.administrator.My_Method;

import com.example.administrator.Nature.Time_Nature;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class My_Time
{
    private String time;
    private long durationMillis;
    private static My_Time my_time;

    /**
     * A T between date and time is turned into a space, so both inputs must then match yyyy-MM-dd
     * HH:mm:ss.
     */
    public My_Time(String first_time, String end_time)
    {
        if (end_time.contains("T"))
        {
            end_time = end_time.replace("T", " ");
        }
        if (first_time.contains("T"))
        {
            first_time = first_time.replace("T", " ");
        }

        try
        {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

            Date first_date = simpleDateFormat.parse(first_time);
            Date end_date = simpleDateFormat.parse(end_time);
            durationMillis = end_date.getTime() - first_date.getTime();
        } catch (ParseException e)
        {
            e.printStackTrace();
        }
    }

    public String get_time()
    {

        // Decrements before formatting, so each call shows one second less; e.g. 90500 ms becomes
        // 89500, giving 0 days, 0 hours, minute 1 and second 29.
        durationMillis = durationMillis - 1000;

        long day = durationMillis / (24 * 60 * 60 * 1000);
        long hour = (durationMillis - day * (24 * 60 * 60 * 1000)) / (60 * 60 * 1000);
        long minute = (durationMillis - day * (24 * 60 * 60 * 1000) - hour * (60 * 60 * 1000)) / (60 * 1000);
        long second = (durationMillis - day * (24 * 60 * 60 * 1000) - hour * (60 * 60 * 1000) - minute * (60 * 1000)) / 1000;


        // The countdown is over only when every part is zero or below; the later branches drop
        // leading zero units, e.g. 0 days, 0 hours, 5 minutes and 7 seconds gives 5分7秒.
        if (day<=0&&hour <= 0 && minute <= 0&& second <= 0)
        {
            time = "活动结束";
        }
        else if (day<=0&&hour <= 0 && minute <= 0)
        {
            time = second + "秒";
        }
        else if (day<=0&&hour <= 0)
        {
            time = minute + "分" + second + "秒";
        } else if (day <= 0)
        {
            time = hour + "小时" + minute + "分" + second + "秒";
        } else
        {
            time = day + "天" + hour + "小时" + minute + "分" + second + "秒";
        }

        return time;
    }

    public Time_Nature get_time_details()
    {

        // Uses and decrements the same durationMillis as get_time.
        durationMillis = durationMillis - 1000;

        long day = durationMillis / (24 * 60 * 60 * 1000);
        long hour = (durationMillis - day * (24 * 60 * 60 * 1000)) / (60 * 60 * 1000);
        long minute = (durationMillis - day * (24 * 60 * 60 * 1000) - hour * (60 * 60 * 1000)) / (60 * 1000);
        long second = (durationMillis - day * (24 * 60 * 60 * 1000) - hour * (60 * 60 * 1000) - minute * (60 * 1000)) / 1000;


        Time_Nature time_nature;
        if (day <= 0 && hour <= 0 && minute <= 0 && second <= 0)
        {
            // A finished countdown gives unpadded "0" strings, unlike the "00" padding used below.
            time_nature = new Time_Nature("0", "0", "0", "0");
        }
        else
             {
                String day_s = day + "";
                String hour_s = hour + "";
                String minute_s = minute + "";
                String second_s = second + "";

                //个位数是0，换成00
                if (day_s.equals("0"))
                {
                    day_s = "00";
                }

                if (hour_s.equals("0"))
                {
                    hour_s = "00";
                }

                if (minute_s.equals("0"))
                {
                    minute_s = "00";
                }

                if (second_s.equals("0"))
                {
                    second_s = "00";
                }

                //个位数前面补0，补成两位数
                if (day_s.length() == 1)
                {
                    day_s = "0" + day_s;
                }
                if (hour_s.length() == 1)
                {
                    hour_s = "0" + hour_s;
                }
                if (minute_s.length() == 1)
                {
                    minute_s = "0" + minute_s;
                }
                if (second_s.length() == 1)
                {
                    second_s = "0" + second_s;
                }
                 // With 3 hours, 0 minutes and 45 seconds left, the parts come out as "00", "03",
                 // "00", "45"; values of two or more digits stay as they are.
                 time_nature = new Time_Nature(day_s, hour_s, minute_s, second_s);
             }
        return time_nature;
    }
}
