package c.k.h.a;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MtopResponse;

/**
 * Stand-in for the gateway SDK's request listener (not served; the minified name is kept):
 * success, business error, or system error (network, HTTP or gateway failure).
 */
public interface a_2 {
    void onSuccess(int requestType, MtopResponse response, BaseOutDo outDo, Object context);

    void onError(int requestType, MtopResponse response, Object context);

    void onSystemError(int requestType, MtopResponse response, Object context);
}
