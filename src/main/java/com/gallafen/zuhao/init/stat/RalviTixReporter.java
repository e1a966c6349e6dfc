/*
 * Sends RalviTix records to the app server as the content of a common log-report MTOP request.
 * upload and uploadAll differ only in that upload wraps its single record in a one-element list.
 * Both flatten the records through toJsonArray and toLogLine and pass the JSON text to sendLog,
 * whose MTOP callback relays success or failure to the RalviTix UploadCallback.
 */
package com.gallafen.zuhao.init.stat;

import app.ralvitix.LogUploader;
import app.ralvitix.UploadCallback;

import com.gallafen.zuhao.common2.LogUtil;
import com.gallafen.zuhao.mtop.CachedMtopRequest;
import com.gallafen.zuhao.third.mtop.pojo.CommonResponse;
import com.gallafen.zuhao.third.mtop.pojo.MtopJymAppserverCommonLogReportRequest;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MtopResponse;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Uploads RalviTix records with one POST request. Each record becomes a backtick-separated key=value
 * line, and the lines are sent as a JSON array of strings.
 */
public class RalviTixReporter implements LogUploader {

    private void sendLog(String data, final UploadCallback callback) {
        LogUtil.logDebugWithTag("RalviTixReport", "logRequest " + data);
        MtopJymAppserverCommonLogReportRequest logRequest = new MtopJymAppserverCommonLogReportRequest();
        logRequest.setContent(data);
        CachedMtopRequest request = CachedMtopRequest.create(logRequest, CommonResponse.class);
        request.setUsePost(true);
        // Failure details stay in the log: the UploadCallback gets null, not the MTOP response or
        // the failure type.
        request.executeNoCache(new CachedMtopRequest.ResultCallback() {
            @Override
            public void onSuccess2(MtopResponse mtopResponse, BaseOutDo outDo) {
                LogUtil.logDebugWithTag("RalviTixReport", "logRequest onSuccess " + mtopResponse.getDataJsonObject());
                callback.onSuccess();
            }

            @Override
            public void onFailure(MtopResponse mtopResponse, int failureType) {
                LogUtil.logErrorWithTag("RalviTixReport", "logRequest onFailure " + mtopResponse.getDataJsonObject());
                callback.onFailure(null);
            }
        });
    }

    @Override
    public void upload(String data, UploadCallback callback) {
        LogUtil.logDebugWithTag("RalviTixReport", "upload1 data " + data);
        List<String> logs = new ArrayList<String>();
        logs.add(data);
        sendLog(toJsonArray(logs), callback);
    }

    @Override
    public void uploadAll(Collection<String> data, UploadCallback callback) {
        LogUtil.logDebugWithTag("RalviTixReport", "upload2 data " + data.toString());
        sendLog(toJsonArray(data), callback);
    }

    /**
     * Keeps the input order. One record gives, for example, ["action=click`a1=x`"], and an empty
     * collection gives "[]".
     */
    private String toJsonArray(Collection<String> data) {
        JSONArray array = new JSONArray();
        for (String s : data) {
            array.put(toLogLine(s));
        }
        return array.toString();
    }


    /**
     * Parses one record as JSON and writes each key=value pair followed by a backtick. It renames
     * "ac_action" to "action" and flattens the string held in "ac_param" by parsing it the same
     * way. For example, ac_action click with ac_param holding {"a1":"x"} becomes
     * action=click`a1=x`, in the JSON object's key order.
     */
    private String toLogLine(String data) {
        StringBuffer buffer = new StringBuffer();

        try {
            JSONObject json = new JSONObject(data);
            Iterator<String> iterator = json.keys();
            while (iterator.hasNext()) {
                String key = iterator.next();
                String value = json.getString(key);
                if ("ac_param".equals(key)) {
                    buffer.append(toLogLine(value));
                } else if ("ac_action".equals(key)){
                    buffer.append("action");
                    buffer.append("=");
                    buffer.append(value);
                    buffer.append("`");
                } else {
                    buffer.append(key);
                    buffer.append("=");
                    buffer.append(value);
                    buffer.append("`");
                }
            }
        } catch (Exception e) {
            // A parse error stops the loop but keeps the pairs already written, so text that is
            // not JSON yields "". A malformed ac_param adds only what it parsed before failing,
            // because the nested call catches its own error and the outer loop continues.
            e.printStackTrace();
        }

        return buffer.toString();
    }
}
