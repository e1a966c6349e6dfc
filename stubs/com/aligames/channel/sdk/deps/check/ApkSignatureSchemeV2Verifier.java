package com.aligames.channel.sdk.deps.check;

/**
 * Stand-in for the aligames channel SDK's v2 verifier (not served): ChannelContext only keeps a
 * signer of this type.
 */
public class ApkSignatureSchemeV2Verifier {

    public static class e {
    }
}
