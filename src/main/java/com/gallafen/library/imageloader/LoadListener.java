/*
 * Outcome listener with no payload, told whether a load succeeded or failed.
 */
package com.gallafen.library.imageloader;

public interface LoadListener {
	void onSuccess();

	void onFailed();
}
