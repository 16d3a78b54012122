package app.image.request;

/**
 * An interface for coordinating multiple {@link Request}s.
 */
public interface RequestCoordinator {
  /**
   * Returns true if the coordinator allows the given {@link Request} to set its image.
   *
   * @see #isAnyResourceSet()
   */
  boolean canSetImage(Request request);

  /**
   * Returns {@code true} if the coordinator allows the given {@link Request} to notify a change
   * of its status.
   */
  boolean canNotifyStatusChanged(Request request);

  /**
   * Returns true if the coordinator allows the given {@link Request} to notify that it has been
   * cleared.
   */
  boolean canNotifyCleared(Request request);

  /**
   * Returns true if this coordinator or one of its parents has a resource set.
   *
   * @see #canSetImage(Request)
   */
  boolean isAnyResourceSet();

  /**
   * Called by a {@link Request} when it succeeds.
   */
  void onRequestSuccess(Request request);

  /**
   * Called by a {@link Request} when it fails.
   */
  void onRequestFailed(Request request);
}
