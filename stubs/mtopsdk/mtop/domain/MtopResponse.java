package mtopsdk.mtop.domain;

import org.json.JSONObject;

/**
 * Stand-in for the gateway SDK (not served): one answer of the gateway, with its return code
 * ("SUCCESS" or an error code), message, HTTP status and data.
 */
public class MtopResponse {

    private final String api;
    private final String retCode;
    private final String retMsg;
    private final int responseCode;
    private final JSONObject dataJsonObject;

    public MtopResponse(String api, String retCode, String retMsg, int responseCode, JSONObject dataJsonObject) {
        this.api = api;
        this.retCode = retCode;
        this.retMsg = retMsg;
        this.responseCode = responseCode;
        this.dataJsonObject = dataJsonObject;
    }

    public String getRetCode() {
        return retCode;
    }

    public String getRetMsg() {
        return retMsg;
    }

    public int getResponseCode() {
        return responseCode;
    }

    public JSONObject getDataJsonObject() {
        return dataJsonObject;
    }

    @Override
    public String toString() {
        return "MtopResponse{api=" + api + ", retCode=" + retCode + ", retMsg=" + retMsg
                + ", responseCode=" + responseCode + ", data=" + dataJsonObject + "}";
    }
}
