/*
 * Gates logcat output behind a static debug flag, and builds and uploads error reports. The flag
 * is false until setDebug is called, so every log method is silent by default. reportException
 * logs the throwable, but only in debug mode. It then always hands the throwable to sendErrorLog,
 * which formats it with buildErrorLog and commits an "error_report" tracker event.
 */
package com.gallafen.zuhao.common2;

import android.content.Context;
import android.util.Log;

import app.ralvitix.RalviTixEvent;
import com.gallafen.zuhao.BaseApplication;
import com.gallafen.zuhao.common.AppInfo;
import com.gallafen.zuhao.init.stat.RequestBuilder;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.Date;

public class LogUtil {

    /**
     * Sent as the "terminal" parameter of every error report. It is public and mutable, so it may
     * be changed before reports are sent.
     */
    public static String terminalName = "main_app";

    private static boolean isDebug() {
        return debugEnabled;
    }

    private static boolean debugEnabled;

    public static void logInfo(String log) {
        if (isDebug()) {
            Log.i("DemoApp", log);
        }
    }

    public static void logInfoWithTag(String tag, String log) {
        if (isDebug()) {
            Log.i(tag, log);
        }
    }

    public static void setDebug(boolean isDebug) {
        debugEnabled = isDebug;
    }

    public static void logDebugWithTag(String tag, String log) {
        if (isDebug()) {
            Log.d(tag, log);
        }
    }

    public static void logErrorWithTag(String tag, String log) {
        if (isDebug()) {
            Log.e(tag, log);
        }
    }

    public static void logDebug(String log) {
        if (isDebug()) {
            Log.d("DemoApp", log);
        }
    }

    /**
     * Also prints the stack trace to standard error. A null message is logged as "no message".
     */
    public static void logException(Throwable e) {
        if (isDebug()) {
            String m = "no message";
            if (e.getMessage() != null)
                m = e.getMessage();
            Log.e("DemoApp", m);
            e.printStackTrace();
        }
    }

    /**
     * A null context or throwable drops the report entirely. Otherwise the upload happens whether
     * or not debug logging is on.
     */
    public static void reportException(Context context, String subtag, Throwable e) {
        if (context == null || null == e) {
            return;
        }
        logException(e);
        sendErrorLog(context, e, subtag);
    }

    /**
     * Writes the throwable's stack trace, then the trace of each cause in turn. It then appends
     * "_version_channel_timestamp", where the timestamp is fourteen digits from the yyyyMMddHHmmss
     * pattern, followed by the fixed "ERRORLOG_@DemoApp" suffix with no separator. A null
     * throwable gives an empty string.
     */
    public static String buildErrorLog(Throwable throwr) {
        if (null == throwr)
            return "";
        final StringWriter result = new StringWriter();
        PrintWriter writer = null;
        String str = "";
        try {
            writer = new PrintWriter(result);
            throwr.printStackTrace(writer);
            Throwable t = throwr.getCause();
            while (t != null) {
                t.printStackTrace(writer);
                t = t.getCause();
            }
        } catch (Throwable ignored) {
            // keep whatever part of the trace was already written
        } finally {
            if (null != writer)
                writer.close();
        }
        str = result.toString();
        SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMddHHmmss");
        Date curDate = new Date(System.currentTimeMillis());// 获取当前时间
        String t = str
                + "_"
                + AppInfo.getVersionName(BaseApplication.instance)
                + "_"
                + AppInfo.getChannel(BaseApplication.instance)
                + "_"
                + formatter.format(curDate);
        t = t + "ERRORLOG_@DemoApp";
        return t;
    }


    // 上报异常到数据中心日志
    public static void sendErrorLog(Context act, Throwable throwr, String subtag) {
        String content = LogUtil.buildErrorLog(throwr);
        RalviTixEvent ralviTixEvent = RequestBuilder.getInstance().getTracker("error_report");
        ralviTixEvent.addParam("log", subtag + "_" + content);
        // Epoch seconds: for example, 1700000000123 ms divided by 1000L gives 1700000000.
        ralviTixEvent.addParam("etime", String.valueOf(System.currentTimeMillis() / 1000L));
        ralviTixEvent.addParam("terminal", terminalName);
        ralviTixEvent.commit();
    }
}
