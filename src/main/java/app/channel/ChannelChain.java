/*
 * Runs a list of ChannelStep handlers against one file, with every step sharing a single
 * ChannelContext. Each step's message is appended to the context log, and the run stops at the
 * first result that failed or was marked invalid. executeWithFallback runs that list first. Only
 * if its final result failed or was invalid does it try the FallbackStep handlers in order,
 * stopping when one succeeds with a non-empty value map. Both paths copy the log into the returned
 * Result's trace. The context is created once per chain and never reset, so its log keeps growing
 * across repeated calls.
 */
package app.channel;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public class ChannelChain {
    private boolean useV1;
    private boolean useV2;
    private List<FallbackStep> fallbackSteps;
    private List<ChannelStep> steps;
    private ChannelContext context;

    public ChannelChain() {
        new LinkedList();
        this.fallbackSteps = new LinkedList();
        this.steps = new LinkedList();
        this.context = new ChannelContext();
    }

    public void setSteps(List<ChannelStep> steps) {
        this.steps = steps;
    }

    public void configure(List<Object> fext) {
    }

    public void setFallbackSteps(List<FallbackStep> fallbackSteps) {
        this.fallbackSteps = fallbackSteps;
    }

    public Result execute(String fileName) {
        // The flags are copied into the shared context on every run, so steps read them from the
        // context rather than from the chain.
        this.context.setUseV1(this.useV1);
        this.context.setUseV2(this.useV2);
        // With an empty step list this default Result is returned: code 0, message "success", and
        // a ChannelResult whose valid is false. executeWithFallback then sees it as invalid and
        // goes on to the fallbacks.
        Result res = new Result();
        if (!this.steps.isEmpty()) {
            Iterator iterator = this.steps.iterator();

            while(iterator.hasNext()) {
                ChannelStep step = (ChannelStep)iterator.next();
                res = step.handle(fileName, this.context);
                this.context.getLog().append(res.getMessage());
                // A step that reports success but an invalid channel result still ends the chain,
                // so a later step runs only while every earlier one was both successful and valid.
                if (!res.isSuccess() || !res.getChannelResult().isValid()) {
                    break;
                }
            }
        }

        res.setTrace(this.context.getLog().toString());
        return res;
    }

    public Result executeWithFallback(String fileName) {
        Result res = this.execute(fileName);
        if ((!res.isSuccess() || !res.getChannelResult().isValid()) && !this.fallbackSteps.isEmpty()) {
            Iterator iterator = this.fallbackSteps.iterator();

            while(iterator.hasNext()) {
                FallbackStep fallbackStep = (FallbackStep)iterator.next();
                res = fallbackStep.handle(fileName, this.context);
                this.context.getLog().append(res.getMessage());
                // A fallback counts as done only when it succeeds and returns at least one value;
                // validity is not checked here. If every fallback misses, the last fallback's
                // result is returned.
                if (res.isSuccess() && res.getChannelResult().getValues() != null && !res.getChannelResult().getValues().isEmpty()) {
                    break;
                }
            }
        }

        res.setTrace(this.context.getLog().toString());
        return res;
    }
}
