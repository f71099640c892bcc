/*
 * Describes a text selection's view: a list of OrientedRect pills, start and end Point handles, a
 * Rect bounds and the selected string. It compares, hashes and prints by field content, so two
 * selections are equal only with the same pills in the same order and matching handles, bounds and
 * text.
 */
package uniffi.translator_core;

import java.util.List;

public final class SelectionView {
    public List<OrientedRect> pills;
    public Point startHandle;
    public Point endHandle;
    public Rect bounds;
    public String text;

    /**
     * Stores references without copying; the pills list stays shared with the caller.
     */
    public SelectionView(List<OrientedRect> pills, Point startHandle, Point endHandle, Rect bounds, String text) {
        this.pills = pills;
        this.startHandle = startHandle;
        this.endHandle = endHandle;
        this.bounds = bounds;
        this.text = text;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof SelectionView)) return false;
        SelectionView that = (SelectionView) other;
        // Pills compare as a List, so order matters and each pair goes through
        // OrientedRect.equals; a null field on this side throws.
        if (!this.pills.equals(that.pills)) return false;
        if (!this.startHandle.equals(that.startHandle)) return false;
        if (!this.endHandle.equals(that.endHandle)) return false;
        if (!this.bounds.equals(that.bounds)) return false;
        if (!this.text.equals(that.text)) return false;
        return true;
    }

    @Override
    public int hashCode() {
        // The hash starts from the pills list and folds in the other fields with 31, over the same
        // fields equals checks.
        int result = this.pills.hashCode();
        result = 31 * result + this.startHandle.hashCode();
        result = 31 * result + this.endHandle.hashCode();
        result = 31 * result + this.bounds.hashCode();
        result = 31 * result + this.text.hashCode();
        return result;
    }

    @Override
    public String toString() {
        return "SelectionView(" +
                "pills=" + this.pills +
                ", startHandle=" + this.startHandle +
                ", endHandle=" + this.endHandle +
                ", bounds=" + this.bounds +
                ", text=" + this.text +
                ")";
    }
}
