/*
 * Authenticates a connection asynchronously, reporting success, or a server code and message, to a
 * listener.
 */
package anet.channel;

public interface Authenticator {

    /**
     * 对连接进行身份验证，结果通过 listener 回调
     */
    void auth(ConnInfo connInfo, AuthListener listener);

    interface AuthListener {
        void onSuccess();

        void onFailure(int srvCode, String srvMsg);
    }

}
