/*
 * Parses "yyyy-MM-dd HH:mm:ss" times to compute how much of a countdown remains, and formats
 * remaining milliseconds as Chinese text in days, hours, minutes and seconds.
 */
package com.gallafen.base.utils;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * [时间工具类，用于订单和支付时间部分的展示文案]
 */

public class TimeUtils {
    /**
     * SimpleDateFormat is not thread-safe, so each thread gets its own instance from this holder.
     */
    private static ThreadLocal<SimpleDateFormat> dateFormatHolder = new ThreadLocal<>();
    private static ThreadLocal<SimpleDateFormat> formatHolderHour_minute = new ThreadLocal<>();
    private static ThreadLocal<SimpleDateFormat> formatHolderNoHour = new ThreadLocal<>();

    public static SimpleDateFormat getDateFormat() {
        SimpleDateFormat simpleDateFormat = dateFormatHolder.get();
        // Created on first use in each thread and reused on later calls from the same thread.
        if (simpleDateFormat == null) {
            simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            dateFormatHolder.set(simpleDateFormat);
        }

        return simpleDateFormat;
    }

    /**
     * 计算倒计时的剩余比率。<br>
     *
     * @param start        开始时间，格式如 "2017-02-23 13:00:00"
     * @param finish       结束时间，格式同上
     * @param timeDistance 时间差（毫秒）
     * @return 剩余比率，解析失败或时间差不在范围内时返回 1
     */
    public static float getRemainingRatio(String start, String finish, long timeDistance) {
        long timeFinish;
        long timeStart;
        try {
            Date startTime = getDateFormat().parse(start);
            timeFinish = getDateFormat().parse(finish).getTime();
            timeStart = startTime.getTime();
        } catch (Exception e) {
            e.printStackTrace();
            return 1f;
        }
        // Start "13:00:00" and finish "14:00:00" on the same day give a span of 3,600,000 ms, and
        // a timeDistance of 900,000 then gives 1 - 0.25 = 0.75.
        long timeDifference = timeFinish - timeStart;
        // A timeDistance of 0 or less, or greater than the span, gives 1, as does a failed parse
        // above.
        if (timeDistance > 0 && timeDistance <= timeDifference) {
            float remainRatio = 1f - timeDistance * 1.0f / timeDifference;
            if (remainRatio < 0) {
                return 1;
            }
            return remainRatio;
        } else {
            return 1f;
        }
    }

    /**
     * 用于商品列表和订单中支付那部分 <br>
     *
     * @param timeDistance 距离目标时间相差的毫秒数
     * @return 剩余时间文案，
     * 1.如果60min以内，显示“剩余X分Y秒”<br>
     * 2.如果60min到24h之间，显示“剩余X小时Y分Z秒”<br>
     * 3.如果24h以上，显示“剩余X天Y小时Z分N秒”<br>
     * 秒数小于10时前面补0
     */
    public static String formatRemainingTime(long timeDistance) {
        String payTime;
        try {
            if (timeDistance <= 0) {
                return "剩余 0时 0分 0秒";
            }
            StringBuilder payTimesb = new StringBuilder("剩余");
            // 90,061,000 ms is more than a day, so 1 day is taken, then 1 hour, 1 minute and 1
            // second, giving "剩余1天1小时1分01秒".
            if (timeDistance > 24 * 60 * 60 * 1000) {
                int put_time_day_value = (int) Math.floor(timeDistance * 1.0 / (1000 * 60 * 60 * 24));
                payTimesb.append(put_time_day_value + "天");
                timeDistance -= put_time_day_value * (1000L * 60 * 60 * 24);
            }
            // Exactly 86,400,000 ms is not over a day, so it shows as 24 hours: "剩余24小时0分00秒".
            if (timeDistance >= 60 * 60 * 1000) {
                int put_time_hour_value = (int) Math.floor(timeDistance * 1.0 / (1000 * 60 * 60));
                payTimesb.append(put_time_hour_value + "小时");
                timeDistance -= put_time_hour_value * (1000L * 60 * 60);
            }
            if (timeDistance < 60 * 60 * 1000) {
                int mintues = (int) Math.floor(timeDistance * 1.0 / (1000 * 60));
                payTimesb.append(mintues + "分");
                timeDistance -= mintues * (1000L * 60);
            }
            if (timeDistance < 60 * 1000) {
                // Whole seconds come from integer division, so leftover milliseconds are dropped,
                // and a single digit gets a leading zero.
                if (timeDistance / 1000 < 10) {
                    payTimesb.append("0" + timeDistance / 1000 + "秒");
                } else {
                    payTimesb.append(timeDistance / 1000 + "秒");
                }
            }
            payTime = payTimesb.toString();
        } catch (Exception e) {
            e.printStackTrace();
            payTime = "";
        }
        return payTime;
    }
}
