/*
 * Holds one text line: its string, a Rect and an OrientedRect box, a list of word Rects, an int
 * backgroundArgb and a list of LineColorStop foreground entries. It compares, hashes and prints by
 * field content, with list order counting.
 */
package uniffi.translator_core;

import java.util.List;

import kotlin.UInt;

public final class PreparedTextLine {
    public String text;
    public Rect boundingBox;
    public OrientedRect orientedBox;
    public List<Rect> wordRects;
    public int backgroundArgb;
    public List<LineColorStop> foreground;

    /**
     * References are stored without copying, so the wordRects and foreground lists stay shared
     * with the caller.
     */
    public PreparedTextLine(String text, Rect boundingBox, OrientedRect orientedBox, List<Rect> wordRects, int backgroundArgb, List<LineColorStop> foreground) {
        this.text = text;
        this.boundingBox = boundingBox;
        this.orientedBox = orientedBox;
        this.wordRects = wordRects;
        this.backgroundArgb = backgroundArgb;
        this.foreground = foreground;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof PreparedTextLine)) return false;
        PreparedTextLine that = (PreparedTextLine) other;
        if (!this.text.equals(that.text)) return false;
        if (!this.boundingBox.equals(that.boundingBox)) return false;
        if (!this.orientedBox.equals(that.orientedBox)) return false;
        if (!this.wordRects.equals(that.wordRects)) return false;
        if (this.backgroundArgb != that.backgroundArgb) return false;
        if (!this.foreground.equals(that.foreground)) return false;
        return true;
    }

    @Override
    public int hashCode() {
        int result = this.text.hashCode();
        result = 31 * result + this.boundingBox.hashCode();
        result = 31 * result + this.orientedBox.hashCode();
        result = 31 * result + this.wordRects.hashCode();
        // The background value adds in as its raw int bits, so its sign plays no special part in
        // the hash.
        result = 31 * result + this.backgroundArgb;
        result = 31 * result + this.foreground.hashCode();
        return result;
    }

    @Override
    public String toString() {
        // backgroundArgb prints unsigned: a stored 0xFF000000, which is -16777216 as an int, shows
        // as 4278190080.
        return "PreparedTextLine(" +
                "text=" + this.text +
                ", boundingBox=" + this.boundingBox +
                ", orientedBox=" + this.orientedBox +
                ", wordRects=" + this.wordRects +
                ", backgroundArgb=" + Integer.toUnsignedString(this.backgroundArgb) +
                ", foreground=" + this.foreground +
                ")";
    }
}
