package com.ali.user.open.core.config;

/** Stand-in for the UCC member SDK (not served): the account server environment. */
public enum Environment {
    TEST, PRE, ONLINE
}
