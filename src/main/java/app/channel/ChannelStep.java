/*
 * Defines one stage of a ChannelChain, which reads the named file and reports a Result, sharing
 * state through the context.
 */
package app.channel;

public interface ChannelStep {
    Result handle(String fileName, ChannelContext context);
}
