/*
 * Has the same shape as a channel step, but ChannelChain runs these only after its main steps fail
 * or give an invalid result.
 */
package app.channel;

public interface FallbackStep {
    Result handle(String fileName, ChannelContext context);
}
