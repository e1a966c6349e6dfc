/*
 * Holds per-run state handed to each channel step: the two flags copied from the chain, an
 * optional signer slot, and a log buffer that step messages are appended to.
 */
package app.channel;

import com.aligames.channel.sdk.deps.check.ApkSignatureSchemeV2Verifier;

public class ChannelContext {
    private ApkSignatureSchemeV2Verifier.e signer;
    private boolean useV1 = false;
    private boolean useV2 = false;
    /**
     * This field is public and is also returned by getLog, so callers append to this same buffer;
     * nothing here clears it.
     */
    public StringBuilder log = new StringBuilder();

    public ChannelContext() {
    }

    public void setUseV1(boolean useV1) {
        this.useV1 = useV1;
    }

    public void setUseV2(boolean useV2) {
        this.useV2 = useV2;
    }

    public boolean isUseV1() {
        return this.useV1;
    }

    public boolean isUseV2() {
        return this.useV2;
    }

    public ApkSignatureSchemeV2Verifier.e getSigner() {
        return this.signer;
    }

    public StringBuilder getLog() {
        return this.log;
    }

    public void setSigner(ApkSignatureSchemeV2Verifier.e signer) {
        this.signer = signer;
    }
}
