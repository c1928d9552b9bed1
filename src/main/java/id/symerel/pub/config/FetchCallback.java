/*
 * Result of a Remote Config fetch: success says whether activated values changed, failure carries
 * the exception.
 */
package id.symerel.pub.config;

public interface FetchCallback {
  void onSuccess(boolean updated);
  void onFailure(Exception e);
}
