/*
 * Sends one serialized entry or a bulk of them, reporting through UploadCallback.
 */
package app.ralvitix;

import java.util.Collection;

public interface LogUploader {
  void upload(String json, UploadCallback callback);
  void uploadAll(Collection<String> bulk,
                          UploadCallback callback);
}
