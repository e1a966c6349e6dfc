/*
 * Callback through which a session passes received byte ranges and reports exceptions with status
 * codes.
 */
package anet.channel;

import anet.channel.session.Session;

public interface SessionListener {
    /**
     * 返回给业务
     *
     * @param session 连接session对象
     */
    void onDataReceive(Session session, byte[] data, int offset,
                       int length);

    void onException(int s, int status, boolean auto, String msg);

}
