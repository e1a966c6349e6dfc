/*
 * Single-method source of a token string, held by ServiceRegistry.
 */
package com.gallafen.zuhao.services.token;

public interface TokenProvider {
    String getToken();
}
