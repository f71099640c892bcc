/*
 * Decodes a MixedTextTranslationResult from a native buffer. The layout is an int count of
 * translations, each holding a length-prefixed UTF-8 source text and then a translated text,
 * followed by an optional NothingReason. read consumes the bytes strictly in this order and
 * returns the result as an Object, and the shared INSTANCE holds no state.
 */
package uniffi.translator_translate;

import java.nio.ByteBuffer;
import java.util.ArrayList;

import kotlin.text.Charsets;

import uniffi.translator.NothingReason;

public final class FfiConverterTypeMixedTextTranslationResult implements FfiConverterRustBuffer {
    public static final FfiConverterTypeMixedTextTranslationResult INSTANCE = new FfiConverterTypeMixedTextTranslationResult();

    @Override
    public final Object read(ByteBuffer buf) {
        int _len = buf.getInt();
        ArrayList translations = new ArrayList(_len);
        for (int _i = 0; _i < _len; _i++) {
            byte[] sourceTextBytes = new byte[buf.getInt()];
            buf.get(sourceTextBytes);
            String sourceText = new String(sourceTextBytes, Charsets.UTF_8);
            byte[] translatedTextBytes = new byte[buf.getInt()];
            buf.get(translatedTextBytes);
            String translatedText = new String(translatedTextBytes, Charsets.UTF_8);
            TextTranslation textTranslation = new TextTranslation(sourceText, translatedText);
            translations.add(textTranslation);
        }
        NothingReason nothingReason;
        // A zero flag byte means no reason. Any other flag is followed by a one-based int, so 1
        // selects the first NothingReason constant, while 0 gives index -1 and throws, just as an
        // int beyond the constant count does.
        if (buf.get() == 0) {
            nothingReason = null;
        } else {
            try {
                nothingReason = NothingReason.values()[buf.getInt() - 1];
            } catch (IndexOutOfBoundsException e) {
                throw new RuntimeException("invalid enum value, something is very wrong!!", e);
            }
        }
        MixedTextTranslationResult mixedTextTranslationResult = new MixedTextTranslationResult();
        mixedTextTranslationResult.translations = translations;
        mixedTextTranslationResult.nothingReason = nothingReason;
        return mixedTextTranslationResult;
    }
}
