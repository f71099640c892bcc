/*
 * Pairs the raw RGBA bytes of a rendered image with its list of translated words, using value
 * equality in which the bytes compare and hash by content.
 */
package uniffi.translator_render;

import java.util.ArrayList;
import java.util.Arrays;

public final class RenderedOverlay {
    public byte[] rgbaBytes;
    public ArrayList translatedWords;

    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof RenderedOverlay)) {
            return false;
        }
        RenderedOverlay renderedOverlay = (RenderedOverlay) other;
        // Arrays compare by content, as hashCode hashes them.
        if (!Arrays.equals(this.rgbaBytes, renderedOverlay.rgbaBytes)) {
            return false;
        }
        // translatedWords must be non-null here and in hashCode, or a NullPointerException is
        // thrown.
        return this.translatedWords.equals(renderedOverlay.translatedWords);
    }

    public final String toString() {
        // Arrays.toString prints every byte, so this string grows with the image size.
        return "RenderedOverlay(rgbaBytes=" + Arrays.toString(this.rgbaBytes) + ", translatedWords=" + this.translatedWords + ")";
    }

    public final int hashCode() {
        int result = Arrays.hashCode(this.rgbaBytes);
        return (result * 31) + this.translatedWords.hashCode();
    }
}
