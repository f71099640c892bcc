/*
 * Decodes a RenderedOverlay from the serialized bytes of a native buffer. The layout is an
 * int-length-prefixed RGBA byte array, then an int count of words. Each word is a length-prefixed
 * UTF-8 text, five floats for an oriented rectangle and an int line index. lift reads through the
 * shared INSTANCE and then frees the buffer, while read only advances the given ByteBuffer and
 * leaves freeing to its caller.
 */
package uniffi.translator_render;

import java.nio.ByteBuffer;
import java.util.ArrayList;

import kotlin.text.Charsets;

import uniffi.translator_core.OrientedRect;
import uniffi.translator_core.PositionedWord;

public final class FfiConverterTypeRenderedOverlay {
    public static final FfiConverterTypeRenderedOverlay INSTANCE = new FfiConverterTypeRenderedOverlay();

    /**
     * Lifts the buffer that render_translated_overlay returns, then frees it.
     */
    public static RenderedOverlay lift(RustBuffer.ByValue rbuf) {
        try {
            return INSTANCE.read(rbuf.asByteBuffer());
        } finally {
            // Freeing in finally releases the native buffer even when read throws on malformed
            // data, so rbuf must not be touched after lift returns.
            RustBuffer.free(rbuf);
        }
    }

    public final RenderedOverlay read(ByteBuffer buf) {
        // Every get advances the position, so any reordering of these reads misaligns all later
        // fields; a negative length throws NegativeArraySizeException.
        byte[] rgbaBytes = new byte[buf.getInt()];
        buf.get(rgbaBytes);
        int _len = buf.getInt();
        ArrayList translatedWords = new ArrayList(_len);
        for (int _i = 0; _i < _len; _i++) {
            byte[] textBytes = new byte[buf.getInt()];
            buf.get(textBytes);
            String text = new String(textBytes, Charsets.UTF_8);
            // The rectangle floats arrive in the fixed order cx, cy, width, height, angle in
            // radians.
            float cx = buf.getFloat();
            float cy = buf.getFloat();
            float width = buf.getFloat();
            float height = buf.getFloat();
            float angleRadians = buf.getFloat();
            OrientedRect orientedRect = new OrientedRect();
            orientedRect.cx = cx;
            orientedRect.cy = cy;
            orientedRect.width = width;
            orientedRect.height = height;
            orientedRect.angleRadians = angleRadians;
            int lineIndex = buf.getInt();
            PositionedWord positionedWord = PositionedWord.fromJava(text, orientedRect, lineIndex);
            translatedWords.add(positionedWord);
        }
        RenderedOverlay renderedOverlay = new RenderedOverlay();
        renderedOverlay.rgbaBytes = rgbaBytes;
        renderedOverlay.translatedWords = translatedWords;
        return renderedOverlay;
    }
}
