package com.aligames.channel.sdk.resource;

/**
 * Stand-in for the aligames channel SDK (not served): where an APK carries its channel, v1 in the
 * ZIP comment, v2 in the APK signing block.
 */
public enum Resource {
    v1, v2
}
