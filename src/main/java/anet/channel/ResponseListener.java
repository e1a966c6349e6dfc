/*
 * Receives a request's outcome: the response code with its headers, body data in pieces flagged
 * when complete, and a final code, message and statistics.
 */
package anet.channel;

import anet.channel.data.BodyData;
import anet.channel.statist.RequestStatistic;

import java.util.List;
import java.util.Map;

/**
 * 业务回调callback
 */
public interface ResponseListener {
    /**
     * @param bodyData 返回数据
     * @param isFinish 是否已经完成数据
     */
    void onDataReceive(BodyData bodyData, boolean isFinish);

    void onFinish(int code, String msg, RequestStatistic stat);

    void onResponseCode(int code, Map<String, List<String>> headers);
}
