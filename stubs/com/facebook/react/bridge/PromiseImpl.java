// Stand-in for the React Native bridge (the host is not served here; see README).
package com.facebook.react.bridge;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/** A promise that records how it settled; the first settlement counts. */
public class PromiseImpl implements Promise {
  private final CountDownLatch settled = new CountDownLatch(1);
  private Object value;
  private String code;
  private String message;
  private Throwable throwable;

  private synchronized void settle(Object value, String code, String message, Throwable throwable) {
    if (settled.getCount() == 0) return;
    this.value = value;
    this.code = code;
    this.message = message;
    this.throwable = throwable;
    settled.countDown();
  }

  @Override
  public void resolve(Object value) {
    settle(value, null, null, null);
  }

  @Override
  public void reject(String code, String message) {
    settle(null, code, message, null);
  }

  @Override
  public void reject(String code, Throwable throwable) {
    settle(null, code, throwable.getMessage(), throwable);
  }

  @Override
  public void reject(Throwable throwable) {
    settle(null, "EUNSPECIFIED", throwable.getMessage(), throwable);
  }

  /** Waits for the promise to settle; false when it has not settled in time. */
  public boolean await(long millis) throws InterruptedException {
    return settled.await(millis, TimeUnit.MILLISECONDS);
  }

  public boolean isSettled() {
    return settled.getCount() == 0;
  }

  public boolean isRejected() {
    // A reject with a null code keeps code null here; React Native substitutes EUNSPECIFIED.
    return code != null;
  }

  public Object getValue() {
    return value;
  }

  public String getCode() {
    return code;
  }

  public String getMessage() {
    return message;
  }

  public Throwable getThrowable() {
    return throwable;
  }

  @Override
  public String toString() {
    if (!isSettled()) return "pending";
    return isRejected() ? "rejected " + code + ": " + message : "resolved " + value;
  }
}
