/*
 * Holds one image's overlay data: a byte array with its width and height, the extracted and
 * translated text, and lists of PreparedTextBlock and PositionedWord entries. Objects compare and
 * hash by value, with the array compared byte by byte, so two overlays built from equal inputs are
 * equal and hash alike while left unchanged.
 */
package uniffi.translator_core;

import java.util.List;
import java.util.Arrays;

import kotlin.UInt;

public final class PreparedImageOverlay {
    public byte[] rgbaBytes;
    public int width;
    public int height;
    public String extractedText;
    public String translatedText;
    public List<PreparedTextBlock> blocks;
    public List<PositionedWord> sourceWords;
    public List<PositionedWord> translatedWords;

    /**
     * Each argument reference is kept as given, with no copy or check, so later changes to a
     * passed array or list show through this object; nothing ties the array's length to width and
     * height.
     */
    public PreparedImageOverlay(byte[] rgbaBytes, int width, int height, String extractedText, String translatedText, List<PreparedTextBlock> blocks, List<PositionedWord> sourceWords, List<PositionedWord> translatedWords) {
        this.rgbaBytes = rgbaBytes;
        this.width = width;
        this.height = height;
        this.extractedText = extractedText;
        this.translatedText = translatedText;
        this.blocks = blocks;
        this.sourceWords = sourceWords;
        this.translatedWords = translatedWords;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof PreparedImageOverlay)) return false;
        PreparedImageOverlay that = (PreparedImageOverlay) other;
        // Every field is dereferenced without a null check, so a null field in this object throws
        // here. The byte array is compared by content, as hashCode uses Arrays.hashCode.
        if (!Arrays.equals(this.rgbaBytes, that.rgbaBytes)) return false;
        if (this.width != that.width) return false;
        if (this.height != that.height) return false;
        if (!this.extractedText.equals(that.extractedText)) return false;
        if (!this.translatedText.equals(that.translatedText)) return false;
        if (!this.blocks.equals(that.blocks)) return false;
        if (!this.sourceWords.equals(that.sourceWords)) return false;
        if (!this.translatedWords.equals(that.translatedWords)) return false;
        return true;
    }

    @Override
    public int hashCode() {
        // Each field is folded in by multiplying by 31 and adding, in the field order equals
        // checks, so equal objects hash alike; the array contributes its content hash.
        int result = Arrays.hashCode(rgbaBytes);
        result = 31 * result + this.width;
        result = 31 * result + this.height;
        result = 31 * result + this.extractedText.hashCode();
        result = 31 * result + this.translatedText.hashCode();
        result = 31 * result + this.blocks.hashCode();
        result = 31 * result + this.sourceWords.hashCode();
        result = 31 * result + this.translatedWords.hashCode();
        return result;
    }

    @Override
    public String toString() {
        // Width and height print unsigned, so a stored -1 shows as 4294967295; the byte array
        // prints every element.
        return "PreparedImageOverlay(" +
                "rgbaBytes=" + Arrays.toString(rgbaBytes) +
                ", width=" + Integer.toUnsignedString(width) +
                ", height=" + Integer.toUnsignedString(height) +
                ", extractedText=" + this.extractedText +
                ", translatedText=" + this.translatedText +
                ", blocks=" + this.blocks +
                ", sourceWords=" + this.sourceWords +
                ", translatedWords=" + this.translatedWords +
                ")";
    }
}
