package com.bun.miitmdid.supplier;

/**
 * Stand-in for the MSA OAID SDK (not served): the device ids it hands out.
 */
public interface IdSupplier {
    String getOAID();

    String getVAID();

    String getAAID();

    void shutDown();
}
