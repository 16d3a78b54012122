/*
 * Wraps two requests in one Request that also acts as their RequestCoordinator and passes
 * permission checks up to an optional parent. setRequests must run before any other call, because
 * every method reads both fields without a null check. begin starts only the full request. Its
 * success makes onRequestSuccess begin the thumbnail, and only the thumbnail's success is
 * forwarded to the parent, with this coordinator as the request.
 */
package app.image.request;

import androidx.annotation.Nullable;

/**
 * Coordinates a full request and a thumbnail request under an optional parent coordinator.
 * While the full request is not complete it answers for both; afterwards the thumbnail does.
 */
public final class ThumbnailRequestCoordinator implements RequestCoordinator, Request {
  /**
   * When null, every parent check passes and success or failure goes nowhere.
   */
  @Nullable
  private final RequestCoordinator parentCoordinator;
  private Request thumbRequest;
  private Request fullRequest;

  public ThumbnailRequestCoordinator(@Nullable RequestCoordinator parentCoordinator) {
    this.parentCoordinator = parentCoordinator;
  }

  public void setRequests(Request full, Request thumb) {
    this.fullRequest = full;
    this.thumbRequest = thumb;
  }

  @Override
  public void begin() {
    // Skipping a running full request avoids beginning it twice; the thumbnail is never started
    // here.
    if (!fullRequest.isRunning()) {
      fullRequest.begin();
    }
  }

  @Override
  public void pause() {
    // A completed full request is left alone, so a later pause only reaches a running thumbnail.
    if (!fullRequest.isComplete()) {
      fullRequest.pause();
    }
    // The thumbnail request is only paused while it is running.
    if (thumbRequest.isRunning()) {
      thumbRequest.pause();
    }
  }

  @Override
  public void clear() {
    fullRequest.clear();
    // The thumbnail request is only cleared while it is running.
    if (thumbRequest.isRunning()) {
      thumbRequest.clear();
    }
  }

  @Override
  public boolean canSetImage(Request request) {
    // Both must hold: with a parent that refuses, even the full request may not set its image.
    return parentCanSetImage() && isEitherRequest(request);
  }

  private boolean parentCanSetImage() {
    return parentCoordinator == null || parentCoordinator.canSetImage(this);
  }

  @Override
  public boolean canNotifyStatusChanged(Request request) {
    return parentCanNotifyStatusChanged() && isEitherRequest(request);
  }

  @Override
  public boolean canNotifyCleared(Request request) {
    return parentCanNotifyCleared() && isEitherRequest(request);
  }

  // The thumbnail request only counts once the full request is complete.
  private boolean isEitherRequest(Request request) {
    // Before the full request completes, the thumbnail gets false here, so it may neither set its
    // image nor notify.
    return request.equals(fullRequest)
        || (fullRequest.isComplete() && request.equals(thumbRequest));
  }

  private boolean parentCanNotifyStatusChanged() {
    return parentCoordinator == null || parentCoordinator.canNotifyStatusChanged(this);
  }

  private boolean parentCanNotifyCleared() {
    return parentCoordinator == null || parentCoordinator.canNotifyCleared(this);
  }

  @Override
  public void onRequestSuccess(Request request) {
    // Any request other than the thumbnail starts the thumbnail instead of notifying the parent.
    if (!request.equals(thumbRequest)) {
      // The running check keeps a repeated success of the full request from beginning the
      // thumbnail twice.
      if (!thumbRequest.isRunning()) {
        thumbRequest.begin();
      }

      return;
    }

    if (parentCoordinator != null) {
      parentCoordinator.onRequestSuccess(this);
    }
  }

  @Override
  public void onRequestFailed(Request request) {
    // A failure of either request is forwarded at once, without checking which one failed.
    if (parentCoordinator != null) {
      parentCoordinator.onRequestFailed(this);
    }
  }

  @Override
  public boolean isComplete() {
    // A complete full request with a still-running thumbnail gives false.
    return fullRequest.isComplete() && thumbRequest.isComplete();
  }

  @Override
  public boolean isRunning() {
    // With the full request complete and the thumbnail running, this gives true; isCancelled,
    // isFailed and isResourceSet switch the same way.
    return fullRequest.isComplete() ? thumbRequest.isRunning() : fullRequest.isRunning();
  }

  @Override
  public boolean isCancelled() {
    return fullRequest.isComplete() ? thumbRequest.isCancelled() : fullRequest.isCancelled();
  }

  @Override
  public boolean isFailed() {
    return fullRequest.isComplete() ? thumbRequest.isFailed() : fullRequest.isFailed();
  }

  @Override
  public boolean isResourceSet() {
    return fullRequest.isComplete() ? thumbRequest.isResourceSet() : fullRequest.isResourceSet();
  }

  @Override
  public boolean isEquivalentTo(Request other) {
    // Any other Request type, and null, is never equivalent.
    if (!(other instanceof ThumbnailRequestCoordinator)) {
      return false;
    }

    ThumbnailRequestCoordinator that = (ThumbnailRequestCoordinator) other;
    // The pairs are compared full against full and thumbnail against thumbnail, never crossed.
    return fullRequest.isEquivalentTo(that.fullRequest)
        && thumbRequest.isEquivalentTo(that.thumbRequest);
  }

  @Override
  public void recycle() {
    fullRequest.recycle();
    thumbRequest.recycle();
  }

  @Override
  public boolean isAnyResourceSet() {
    // The parent is asked first; isResourceSet then checks whichever request currently answers for
    // this coordinator.
    return parentHasResourceSet() || isResourceSet();
  }

  private boolean parentHasResourceSet() {
    return parentCoordinator != null && parentCoordinator.isAnyResourceSet();
  }
}
