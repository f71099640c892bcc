/*
 * Groups a region code and display name with the TtsVoicePackInfo entries listed under it,
 * compared, hashed and printed by content.
 */
package uniffi.translator_core;

import java.util.List;

public final class TtsVoicePickerRegion {
    public String code;
    public String displayName;
    public List<TtsVoicePackInfo> voices;

    public TtsVoicePickerRegion(String code, String displayName, List<TtsVoicePackInfo> voices) {
        this.code = code;
        this.displayName = displayName;
        this.voices = voices;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof TtsVoicePickerRegion)) return false;
        TtsVoicePickerRegion that = (TtsVoicePickerRegion) other;
        // The code is checked first, so regions with different codes fail fast; voices must match
        // element for element in the same order.
        if (!this.code.equals(that.code)) return false;
        if (!this.displayName.equals(that.displayName)) return false;
        if (!this.voices.equals(that.voices)) return false;
        return true;
    }

    @Override
    public int hashCode() {
        // Example with code "a", displayName "b" and an empty voices list: 97*31+98 = 3105, then
        // 3105*31+1 = 96256.
        int result = this.code.hashCode();
        result = 31 * result + this.displayName.hashCode();
        result = 31 * result + this.voices.hashCode();
        return result;
    }

    @Override
    public String toString() {
        return "TtsVoicePickerRegion(" +
                "code=" + this.code +
                ", displayName=" + this.displayName +
                ", voices=" + this.voices +
                ")";
    }
}
