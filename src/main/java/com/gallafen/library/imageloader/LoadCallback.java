/*
 * Bitmap result callback: onSuccess receives the decoded image, and onFailed signals a failure.
 */
package com.gallafen.library.imageloader;

import android.graphics.Bitmap;

public interface LoadCallback {
	void onSuccess(Bitmap bitmap);

	void onFailed();
}
