/*
 * Resolves a file's channel by trying the v2 resource reader, then the v1 reader, then
 * DefaultChannelReader with a fresh context. Each reader runs only when the previous result failed
 * or carried a null value map.
 */
package app.channel;

import com.aligames.channel.sdk.resource.Resource;
import com.aligames.channel.sdk.resource.ResourceChannelReader;
import com.aligames.channel.sdk.resource.fallback.DefaultChannelReader;

public class ChannelLookup {
    public static Result lookup(String fileName) {
        Result res = ResourceChannelReader.of(Resource.v2).read(fileName);
        // An empty but non-null map counts as found here, unlike the fallback rule in
        // ChannelChain.
        if (!res.isSuccess() || res.getChannelResult().getValues() == null) {
            res = ResourceChannelReader.of(Resource.v1).read(fileName);
        }

        if (!res.isSuccess() || res.getChannelResult().getValues() == null) {
            res = (new DefaultChannelReader()).handle(fileName, new ChannelContext());
        }

        return res;
    }
}
