/*
 * Async result contract: success delivers the data, and failure delivers a numeric code and a
 * message.
 */
package app.util2;

public interface Callback<T> {
  void onSuccess(T data);

  void onError(int code, String msg);
}
