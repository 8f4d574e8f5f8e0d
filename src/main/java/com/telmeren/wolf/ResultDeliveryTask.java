/*
 * Runs a deferred hand-off into the result registry, reached through the dispatcher's component,
 * so delivery can be queued on any executor that accepts a Runnable.
 */
package com.telmeren.wolf;

// Delivers the result for a key, or null when no value is present.
public final class ResultDeliveryTask implements Runnable {
  public final ResultDispatcher dispatcher;
  public final String value;
  public final String key;
  public final String label;
  public final long timestamp;

  public ResultDeliveryTask(
      ResultDispatcher dispatcher,
      String value,
      String key,
      String label,
      long timestamp) {
    this.dispatcher = dispatcher;
    this.value = value;
    this.key = key;
    this.label = label;
    this.timestamp = timestamp;
  }

  @Override
  public final void run() {
    // Only value picks the branch; label and timestamp are dropped when it is null, and the
    // registry receives a DeliveredResult built from all three otherwise.
    if (value == null) {
      ResultDispatcher.componentOf(dispatcher).services().resultRegistry().deliver(key, null);
      return;
    }

    DeliveredResult result = new DeliveredResult(label, value, timestamp);
    ResultDispatcher.componentOf(dispatcher).services().resultRegistry().deliver(key, result);
  }
}
