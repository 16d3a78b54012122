/*
 * Decodes bitmap subtitle samples for ExoPlayer into positioned image cues. decode loads a sample
 * into a reusable buffer and inflates it first when it starts with a byte of 120. readSegment then
 * hands palette, object and presentation segments to the nested PgsState, which collects colours,
 * run-length pixels and placement; a type 128 segment makes the state build one Cue and clear
 * itself. The state is reset at the start of every decode, so nothing carries from one sample into
 * the next.
 */
package subtitle.pgs;

import android.graphics.Bitmap;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.text.Cue;
import com.google.android.exoplayer2.text.SimpleSubtitleDecoder;
import com.google.android.exoplayer2.text.Subtitle;
import com.google.android.exoplayer2.util.ParsableByteArray;
import com.google.android.exoplayer2.util.Util;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.zip.Inflater;

public final class PgsDecoder extends SimpleSubtitleDecoder {

    private final ParsableByteArray buffer;
    private final ParsableByteArray inflatedBuffer;
    private final PgsDecoder.PgsState state;
    @Nullable
    private Inflater inflater;

    public PgsDecoder() {
        super("PgsDecoder");
        this.buffer = new ParsableByteArray();
        this.inflatedBuffer = new ParsableByteArray();
        this.state = new PgsDecoder.PgsState();
    }

    @Override
    protected Subtitle decode(byte[] data, int size, boolean reset) {
        this.buffer.reset(data, size);
        this.inflateSegment(this.buffer);
        this.state.reset();
        ArrayList bitmapCues = new ArrayList();

        // Three bytes is the size of a segment header, one type byte plus a 2-byte length, so
        // fewer leftover bytes are ignored.
        while (this.buffer.bytesLeft() >= 3) {
            Cue bitmapCue = readSegment(this.buffer, this.state);
            if (bitmapCue != null) {
                bitmapCues.add(bitmapCue);
            }
        }

        return new PgsSubtitle(Collections.unmodifiableList(bitmapCues));
    }

    private void inflateSegment(ParsableByteArray buffer) {
        // The Inflater is created once and reused; the main buffer switches to the inflated bytes
        // only when Util.inflate succeeds, and otherwise the raw bytes are parsed as they are.
        if (buffer.bytesLeft() > 0 && buffer.peekUnsignedByte() == 120) {
            if (this.inflater == null) {
                this.inflater = new Inflater();
            }

            if (Util.inflate(buffer, this.inflatedBuffer, this.inflater)) {
                buffer.reset(this.inflatedBuffer.getData(), this.inflatedBuffer.limit());
            }
        }
    }

    @Nullable
    private static Cue readSegment(ParsableByteArray buffer, PgsDecoder.PgsState state) {
        int limit = buffer.limit();
        int segmentType = buffer.readUnsignedByte();
        int segmentLength = buffer.readUnsignedShort();
        // For example, a type 20 segment of length 12 read at position 0 puts the next header at 3
        // + 12 = 15.
        int nextSegmentHeaderPosition = buffer.getPosition() + segmentLength;
        Cue cue = null;
        // When a segment claims more bytes than remain, the buffer moves to its end, which also
        // ends the loop in decode.
        if (nextSegmentHeaderPosition > limit) {
            buffer.setPosition(limit);
            return null;
        } else {
            switch (segmentType) {
                case 20:
                    state.readPaletteDefinition(buffer, segmentLength);
                    break;
                case 21:
                    state.readObjectData(buffer, segmentLength);
                    break;
                case 22:
                    state.readPresentationInfo(buffer, segmentLength);
                    break;
                case 128:
                    cue = state.buildBitmap();
                    state.reset();
            }

            // Jumping to the computed position keeps parsing aligned even when a reader ignores a
            // short segment or reads less than the segment length; unknown types are skipped the
            // same way.
            buffer.setPosition(nextSegmentHeaderPosition);
            return cue;
        }
    }

    private static final class PgsState {
        private final ParsableByteArray objectBuffer = new ParsableByteArray();
        /**
         * ARGB colour for each index; indexes missing from the last palette segment stay 0, which
         * is fully transparent.
         */
        private final int[] palette = new int[256];
        private int videoWidth;
        private int videoHeight;
        private int bitmapWidth;
        private int bitmapHeight;
        private int bitmapX;
        private int bitmapY;
        private boolean hasPalette;

        public PgsState() {
        }

        private void readObjectData(ParsableByteArray data, int length) {
            if (length >= 4) {
                data.skipBytes(3);
                // The top bit marks the first fragment, which carries a 3-byte total length and a
                // 2-byte width and height before the pixel bytes.
                boolean hasFirstFragment = (data.readUnsignedByte() & 128) != 0;
                length -= 4;
                if (hasFirstFragment) {
                    if (length < 7) {
                        return;
                    }

                    int totalObjectDataLength = data.readUnsignedInt24();
                    if (totalObjectDataLength < 4) {
                        return;
                    }

                    this.bitmapWidth = data.readUnsignedShort();
                    this.bitmapHeight = data.readUnsignedShort();
                    // The total length includes the 4 bytes of width and height, so a total of
                    // 1004 leaves room for 1000 pixel bytes, which may arrive over several
                    // fragments.
                    this.objectBuffer.reset(totalObjectDataLength - 4);
                    length -= 7;
                }

                int position = this.objectBuffer.getPosition();
                int limit = this.objectBuffer.limit();
                // Later fragments append at the current position, clipped to the space left; after
                // reset the limit is 0, so a fragment arriving before a first fragment is dropped.
                if (position < limit && length > 0) {
                    int bytesToRead = Math.min(length, limit - position);
                    data.readBytes(this.objectBuffer.getData(), position, bytesToRead);
                    this.objectBuffer.setPosition(position + bytesToRead);
                }

            }
        }

        private void readPresentationInfo(ParsableByteArray data, int length) {
            if (length >= 19) {
                this.videoWidth = data.readUnsignedShort();
                this.videoHeight = data.readUnsignedShort();
                data.skipBytes(11);
                this.bitmapX = data.readUnsignedShort();
                this.bitmapY = data.readUnsignedShort();
            }
        }

        private void readPaletteDefinition(ParsableByteArray data, int length) {
            // A valid length is 2 header bytes plus 5 bytes per entry, e.g. 12 = 2 + 2×5 gives two
            // entries, since integer division drops the 2.
            if (length % 5 == 2) {
                data.skipBytes(2);
                Arrays.fill(this.palette, 0);
                int entryCount = length / 5;

                for (int i = 0; i < entryCount; ++i) {
                    int index = data.readUnsignedByte();
                    int y = data.readUnsignedByte();
                    int cr = data.readUnsignedByte();
                    int cb = data.readUnsignedByte();
                    int a = data.readUnsignedByte();
                    double y1 = y;
                    double cr1 = cr - 128;
                    double cb1 = cb - 128;
                    // Turns Y, Cr and Cb into red, green and blue, each clamped to 0..255, with
                    // alpha in the top byte; Y, Cr and Cb of 128 with alpha 255 give 0xFF808080, a
                    // solid grey.
                    this.palette[index] = a << 24 | Util.constrainValue((int) (y1 + 1.402D * cr1), 0, 255) << 16 | Util.constrainValue((int) (y1 - 0.34414D * cb1 - 0.71414D * cr1), 0, 255) << 8 | Util.constrainValue((int) (y1 + 1.772D * cb1), 0, 255);
                }

                this.hasPalette = true;
            }
        }

        @Nullable
        public Cue buildBitmap() {
            // A cue needs both the video and bitmap sizes, every object fragment (position equals
            // limit) and a palette; otherwise the result is null and decode adds no cue.
            if (this.videoWidth != 0 && this.videoHeight != 0 && this.bitmapWidth != 0 && this.bitmapHeight != 0 && this.objectBuffer.limit() != 0 && this.objectBuffer.getPosition() == this.objectBuffer.limit() && this.hasPalette) {
                this.objectBuffer.setPosition(0);
                int[] colors = new int[this.bitmapWidth * this.bitmapHeight];
                int colorsIndex = 0;

                int xBitmap;
                while (colorsIndex < colors.length) {
                    xBitmap = this.objectBuffer.readUnsignedByte();
                    int color;
                    int run;
                    if (xBitmap != 0) {
                        color = this.palette[xBitmap];
                        run = colorsIndex + 1;
                        colors[colorsIndex] = color;
                    } else {
                        xBitmap = this.objectBuffer.readUnsignedByte();
                        if (xBitmap == 0) {
                            // End-of-line marker: no pixels written
                            continue;
                        }
                        // After a 0 byte, the next byte holds flags: with its 64 bit clear, the
                        // run length is its low 6 bits; with that bit set, those 6 bits and the
                        // following byte form a 14-bit run length.
                        int runLength = (xBitmap & 64) == 0 ? xBitmap & 63 : (xBitmap & 63) << 8 | this.objectBuffer.readUnsignedByte();
                        // With the 128 bit set, the colour comes from one more palette-index byte;
                        // otherwise it is 0. For example, 0, 138, 3 fills 10 pixels with
                        // palette[3], and 0, 5 fills 5 transparent pixels.
                        color = (xBitmap & 128) == 0 ? 0 : this.palette[this.objectBuffer.readUnsignedByte()];
                        // Clipping the run to the end of the array keeps a long run from writing
                        // past it.
                        run = Math.min(colorsIndex + runLength, colors.length);
                        Arrays.fill(colors, colorsIndex, run, color);
                    }

                    colorsIndex = run;
                }

                Bitmap bitmap = Bitmap.createBitmap(colors, this.bitmapWidth, this.bitmapHeight, Bitmap.Config.ARGB_8888);
                // Placement and size are fractions of the video frame, e.g. an x of 480 in a
                // 1920-wide video gives a position of 0.25.
                return new Cue.Builder().setBitmap(bitmap).setPosition((float) this.bitmapX / (float) this.videoWidth).setLineAnchor(Cue.ANCHOR_TYPE_START).setLine((float) this.bitmapY / (float) this.videoHeight, Cue.LINE_TYPE_FRACTION).setPositionAnchor(Cue.ANCHOR_TYPE_START).setSize((float) this.bitmapWidth / (float) this.videoWidth).setBitmapHeight((float) this.bitmapHeight / (float) this.videoHeight).build();
            } else {
                return null;
            }
        }

        /**
         * Palette colours stay in the array, but hasPalette turns false, so a new palette segment
         * is needed before the next cue.
         */
        public void reset() {
            this.videoWidth = 0;
            this.videoHeight = 0;
            this.bitmapX = 0;
            this.bitmapY = 0;
            this.bitmapWidth = 0;
            this.bitmapHeight = 0;
            this.objectBuffer.setLimit(0);
            this.hasPalette = false;
        }
    }
}
