/*
 * Holds a pack id, a display name and a list of TtsSpeakerEntry values. Two packs are equal only
 * when all three match, with the voices compared element by element in list order.
 */
package uniffi.translator_core;

import java.util.List;

public final class InstalledTtsPack {

    public String packId;
    public String displayName;
    public List<TtsSpeakerEntry> voices;

    /**
     * All three arguments must be non-null, because hashCode and equals call methods on each
     * field.
     */
    public InstalledTtsPack(String packId, String displayName, List<TtsSpeakerEntry> voices) {
        this.packId = packId;
        this.displayName = displayName;
        this.voices = voices;
    }

    @Override
    public final int hashCode() {
        int i = 0;
        // The hash folds the fields in declaration order as 31*i plus each field's hash, starting
        // from 0.
        i = 31 * i + packId.hashCode();
        i = 31 * i + displayName.hashCode();
        i = 31 * i + voices.hashCode();
        return i;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof InstalledTtsPack)) {
            return false;
        }
        InstalledTtsPack other_ = (InstalledTtsPack) other;
        if (!this.packId.equals(other_.packId)) {
            return false;
        }
        if (!this.displayName.equals(other_.displayName)) {
            return false;
        }
        if (!this.voices.equals(other_.voices)) {
            return false;
        }
        return true;
    }

    @Override
    public final String toString() {
        StringBuilder buf = new StringBuilder();
        buf.append("InstalledTtsPack(");
        buf.append("packId=").append(packId).append(", ");
        buf.append("displayName=").append(displayName).append(", ");
        buf.append("voices=").append(voices);
        buf.append(")");
        return buf.toString();
    }


}
