/*
 * Feeds a hand-built PGS display set to PgsDecoder, once raw and once zlib-deflated, and checks
 * that each yields a single bitmap cue with the expected pixels and placement. Each pass uses a
 * new decoder: it dequeues an input buffer, fills and flips it, and queues it. It then polls for
 * the output buffer, because the decoder produces its output on its own thread, and releases the
 * decoder after reading the cues.
 */
package com.weltevik.cameramonitor.library;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import com.google.android.exoplayer2.text.Cue;
import com.google.android.exoplayer2.text.SubtitleInputBuffer;
import com.google.android.exoplayer2.text.SubtitleOutputBuffer;
import java.io.ByteArrayOutputStream;
import java.util.List;
import java.util.zip.DeflaterOutputStream;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import subtitle.pgs.PgsDecoder;

/** PgsDecoder turns a PGS segment stream, plain or zlib-compressed, into one bitmap cue. */
@RunWith(RobolectricTestRunner.class)
public class PgsDecoderTest {

    /**
     * Held as ints so bytes above 0x7F are written without casts; they become bytes in the loop
     * below.
     */
    private static final int[] STREAM = {
            // presentation: video 16x8, one object at (4,6)
            0x16, 0, 19, 0, 16, 0, 8, 0x10, 0, 1, 0x80, 0, 0, 1, 0, 0, 0, 0, 0, 4, 0, 6,
            // palette: 1 = Y100 Cr200 Cb128 opaque, 2 = white half transparent
            0x14, 0, 12, 0, 0, 1, 100, 200, 128, 255, 2, 255, 128, 128, 0x80,
            // object 4x2, RLE rows: [1, 2 2 2] and [0 0 (transparent run), 1 1 (long run)]
            0x15, 0, 25, 0, 0, 0, 0xC0, 0, 0, 18, 0, 4, 0, 2,
            1, 0, 0x83, 2, 0, 0, 0, 2, 0, 0xC0, 2, 1, 0, 0,
            // end of display set
            0x80, 0, 0};

    @Test
    public void decodesPaletteObjectAndPresentationIntoABitmapCue() throws Exception {
        byte[] plain = new byte[STREAM.length];
        for (int i = 0; i < plain.length; i++) {
            plain[i] = (byte) STREAM[i];
        }
        ByteArrayOutputStream zipped = new ByteArrayOutputStream();
        // Closing the deflater writes the end of the zlib stream, so toByteArray holds complete
        // compressed data.
        try (DeflaterOutputStream out = new DeflaterOutputStream(zipped)) {
            out.write(plain);
        }
        for (byte[] data : new byte[][]{plain, zipped.toByteArray()}) {
            PgsDecoder decoder = new PgsDecoder();
            SubtitleInputBuffer input = decoder.dequeueInputBuffer();
            input.ensureSpaceForWrite(data.length);
            input.data.put(data);
            // flip sets the limit to the bytes written and the position to 0, so the decoder reads
            // the whole stream from its start.
            input.flip();
            decoder.queueInputBuffer(input);
            SubtitleOutputBuffer output;
            while ((output = decoder.dequeueOutputBuffer()) == null) {
                Thread.sleep(5);
            }
            // Cues at time 0, the only display set in the stream.
            List<Cue> cues = output.getCues(0);
            decoder.release();
            assertEquals(1, cues.size());
            Cue cue = cues.get(0);
            Bitmap bitmap = cue.bitmap;
            assertEquals(4, bitmap.getWidth());
            assertEquals(2, bitmap.getHeight());
            int red = 0xFFC83064;
            // Row-major over the 4x2 object, as the RLE comment lays out: palette 1 then three of
            // palette 2, then two transparent then two of palette 1.
            int[] expected = {red, 0x80FFFFFF, 0x80FFFFFF, 0x80FFFFFF, 0, 0, red, red};
            int[] pixels = new int[8];
            bitmap.getPixels(pixels, 0, 4, 0, 0, 4, 2);
            assertEquals(java.util.Arrays.toString(expected), java.util.Arrays.toString(pixels));
            assertEquals(0.25f, cue.position, 0f);
            assertEquals(0.75f, cue.line, 0f);
            assertEquals(0.25f, cue.size, 0f);
            assertEquals(0.25f, cue.bitmapHeight, 0f);
        }
    }
}
