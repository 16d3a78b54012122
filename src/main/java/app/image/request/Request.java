package app.image.request;

/**
 * A load request that can be started, paused, cleared and recycled.
 *
 * @see ThumbnailRequestCoordinator
 */
public interface Request {
    /**
     * Starts the request.
     */
    void begin();

    /**
     * Clears the request.
     */
    void clear();

    /**
     * Pauses the request.
     */
    void pause();

    /**
     * The coordinator reports this for the full request until it completes, then for the
     * thumbnail.
     */
    boolean isRunning();

    boolean isCancelled();

    boolean isFailed();

    boolean isResourceSet();

    /**
     * The coordinator's status queries switch from the full request to the thumbnail on this
     * value.
     */
    boolean isComplete();

    void recycle();

    /**
     * Returns {@code true} if this request is equivalent to the given request.
     */
    boolean isEquivalentTo(Request other);
}
