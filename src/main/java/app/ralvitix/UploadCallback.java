/*
 * Reports the outcome of an upload, as success or as a failure exception.
 */
package app.ralvitix;

public interface UploadCallback {
  void onSuccess();
  void onFailure(Exception e);
}
