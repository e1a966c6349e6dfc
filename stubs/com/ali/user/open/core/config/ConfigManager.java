package com.ali.user.open.core.config;

/** Stand-in for the UCC member SDK (not served): its app key indexes. */
public class ConfigManager {
    public static void setAppKeyIndex(int onlineIndex, int testIndex) {
    }
}
