package com.ut.mini.core.sign;

/** Stand-in for the UT analytics SDK (not served): signs upload requests. */
public interface IUTRequestAuthentication {
}
