/*
 * Checks the order in which ThumbnailRequestCoordinator drives two FakeRequest objects. begin
 * starts only the full request, and calling it again while that request runs starts nothing more.
 * The thumbnail begins only after onRequestSuccess for the full request, and canSetImage moves
 * from the full request to the thumbnail at that point. clear clears both requests.
 */
package com.weltevik.cameramonitor.library;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import app.image.request.Request;
import app.image.request.ThumbnailRequestCoordinator;
import org.junit.Test;

/** The coordinator begins the full request, then the thumbnail, answers status for the pair and clears both. */
public class ThumbnailRequestCoordinatorTest {

    /**
     * Records calls in fields the test reads. Only begin, clear and pause change its state, and
     * the test sets complete and running itself to stand for a finished load.
     */
    private static class FakeRequest implements Request {
        int begun;
        boolean running;
        boolean complete;
        boolean cleared;

        public void begin() { begun++; running = true; }
        public void clear() { running = false; cleared = true; }
        public void pause() { running = false; }
        public boolean isRunning() { return running; }
        public boolean isCancelled() { return false; }
        public boolean isFailed() { return false; }
        public boolean isResourceSet() { return complete; }
        public boolean isComplete() { return complete; }
        public void recycle() { }
        public boolean isEquivalentTo(Request other) { return other == this; }
    }

    @Test
    public void beginStatusAndClearOverTheFullRequestAndItsThumbnail() {
        FakeRequest full = new FakeRequest();
        FakeRequest thumb = new FakeRequest();
        ThumbnailRequestCoordinator coordinator = new ThumbnailRequestCoordinator(null);
        coordinator.setRequests(full, thumb);

        coordinator.begin();
        // The second begin, while full is running, leaves its begin count at 1.
        coordinator.begin();
        assertEquals(1, full.begun);
        assertEquals(0, thumb.begun);
        assertTrue(coordinator.isRunning());
        assertTrue(coordinator.canSetImage(full));
        assertFalse(coordinator.canSetImage(thumb));

        // Marks the full request done before reporting success, which is what starts the
        // thumbnail.
        full.running = false;
        full.complete = true;
        coordinator.onRequestSuccess(full);
        assertEquals(1, thumb.begun);
        assertTrue(coordinator.isRunning());
        // The pair is not complete while the thumbnail has not completed.
        assertFalse(coordinator.isComplete());
        assertTrue(coordinator.canSetImage(thumb));

        coordinator.clear();
        assertTrue(full.cleared && thumb.cleared);
        assertFalse(coordinator.isRunning());
    }
}
