/*
 * Holds the cues from one decoded sample as a subtitle with a single event at time 0. getCues
 * returns the same list for any time, and getNextEventTimeIndex always answers -1, so no later
 * event is reported.
 */
package subtitle.pgs;

import java.util.List;

import com.google.android.exoplayer2.text.Cue;
import com.google.android.exoplayer2.text.Subtitle;

final class PgsSubtitle implements Subtitle {
    private final List<Cue> cues;

    public PgsSubtitle(List<Cue> flattenedCues) {
        this.cues = flattenedCues;
    }

    @Override
    public int getNextEventTimeIndex(long timeUs) {
        return -1;
    }

    @Override
    public int getEventTimeCount() {
        return 1;
    }

    @Override
    public long getEventTime(int index) {
        return 0L;
    }

    @Override
    public List<Cue> getCues(long timeUs) {
        return this.cues;
    }
}
