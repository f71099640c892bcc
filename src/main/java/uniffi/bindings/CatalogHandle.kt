package uniffi.bindings

import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicLong
import uniffi.translator.DictionaryInfo
import uniffi.translator.Feature
import uniffi.translator.FfiConverterTypeFeature
import uniffi.translator_align.DocumentDetection
import uniffi.translator_align.DocumentQuad
import uniffi.translator_align.FfiConverterTypeDocumentQuad
import uniffi.translator_align.FfiConverterTypeWarpedImageRgba
import uniffi.translator_align.WarpedImageRgba
import uniffi.translator_core.DeletePlan
import uniffi.translator_core.DownloadPlan
import uniffi.translator_core.DownloadTask
import uniffi.translator_core.FfiConverterTypeDeletePlan
import uniffi.translator_core.FfiConverterTypeDownloadPlan
import uniffi.translator_core.FfiConverterTypePcmAudio
import uniffi.translator_core.FfiConverterTypePreparedImageOverlay
import uniffi.translator_core.FfiConverterTypeUrlsAndHashtags
import uniffi.translator_core.InstalledTtsPack
import uniffi.translator_core.LanguageAvailabilityRow
import uniffi.translator_core.PcmAudio
import uniffi.translator_core.PreparedImageOverlay
import uniffi.translator_core.SpeechChunk
import uniffi.translator_core.TaskInstall
import uniffi.translator_core.TtsVoicePickerRegion
import uniffi.translator_core.UrlsAndHashtags
import uniffi.translator_translate.FfiConverterTypeTranslationWithAlternatives
import uniffi.translator_translate.TranslationWithAlternatives

/**
 * The opened language catalog: which languages exist and are installed, download plans for them,
 * and translation and document work with the installed packs.
 *
 * Every method clones the handle for the call; each comment says what the native side reads from
 * the argument buffers and writes into the result buffer (uniffi's format: big-endian, a
 * top-level String is raw UTF-8, nested strings and byte arrays have an i32 length prefix, an
 * Optional a 1-byte tag, enums an i32 1-based, sequences an i32 count, records their fields in
 * order).
 */
open class CatalogHandle : Disposable, AutoCloseable, CatalogHandleInterface {

    /**
     * withHandle only selects this overload. From here on this object owns the handle: the cleaner
     * frees it once the object is unreachable, or the last call after destroy frees it.
     */
    constructor(withHandle: UniffiWithHandle, handle: Long) {
        this.handle = handle
        // The clean action is registered here, so the handle is freed even if destroy is never
        // called.
        this.cleanable = UniffiLib.INSTANCE.cleaner.register(this, UniffiCleanAction(handle))
    }

    /**
     * This constructor can be used to instantiate a fake object. Only used for tests. Any
     * attempt to actually use an object constructed this way will fail as there is no
     * connected Rust object.
     */
    constructor(noHandle: NoHandle) {
        // Handle 0 marks a fake. The clean action skips it and uniffiCloneHandle throws on it.
        this.handle = 0
        this.cleanable = null
    }

    val handle: Long
    val cleanable: UniffiCleaner.Cleanable?

    private val wasDestroyed = AtomicBoolean(false)
    /**
     * Starts at 1, which is the object's own reference. Each running call adds 1, and destroy
     * removes the initial 1. The native handle is freed when the count reaches 0.
     */
    private val callCounter = AtomicLong(1)

    /**
     * Example: with one call running the counter is 2. destroy takes it to 1, and that call's
     * finally takes it to 0 and frees the handle. With no call running, destroy frees the handle
     * at once.
     */
    override fun destroy() {
        // Only allow a single call to this method.
        if (this.wasDestroyed.compareAndSet(false, true)) {
            // This decrement always matches the initial count of 1 given at creation time.
            if (this.callCounter.decrementAndGet() == 0L) {
                cleanable?.clean()
            }
        }
    }

    /**
     * Synchronized, but destroy's compareAndSet already makes any second close or destroy do
     * nothing.
     */
    @Synchronized
    override fun close() {
        this.destroy()
    }

    /**
     * Throws IllegalStateException once the counter is 0, which is after the handle has been
     * freed.
     */
    internal inline fun <R> callWithHandle(block: (handle: Long) -> R): R {
        // Check and increment the call counter, to keep the object alive.
        // This needs a compare-and-set retry loop in case of concurrent updates.
        do {
            val c = this.callCounter.get()
            if (c == 0L) {
                throw IllegalStateException("${this.javaClass.simpleName} object has already been destroyed")
            }
            // Stops the increment from wrapping past Long.MAX_VALUE.
            if (c == Long.MAX_VALUE) {
                throw IllegalStateException("${this.javaClass.simpleName} call counter would overflow")
            }
        } while (!this.callCounter.compareAndSet(c, c + 1L))
        // Now we can safely do the method call without the handle being freed concurrently.
        try {
            // The block gets a handle cloned on the native side, not this.handle itself.
            return block(this.uniffiCloneHandle())
        } finally {
            // This decrement always matches the increment we performed above.
            if (this.callCounter.decrementAndGet() == 0L) {
                // Frees the handle here when destroy ran while this call was in progress.
                cleanable?.clean()
            }
        }
    }

    // Use a static inner class instead of a closure so as not to accidentally
    // capture `this` as part of the cleanable's action.
    private class UniffiCleanAction(private val handle: Long) : Runnable {
        override fun run() {
            if (handle == 0.toLong()) {
                // Fake object created with `NoHandle`, don't try to free.
                return
            }
            // Reached from destroy, from the last call after destroy, or from the cleaner once
            // this object is unreachable.
            uniffiRustCall { status ->
                UniffiLib.INSTANCE.uniffi_bindings_fn_free_cataloghandle(handle, status)
            }
        }
    }

    /**
     * @suppress
     */
    fun uniffiCloneHandle(): Long {
        if (handle == 0.toLong()) {
            throw InternalException("uniffiCloneHandle() called on NoHandle object")
        }
        return uniffiRustCall() { status ->
            UniffiLib.INSTANCE.uniffi_bindings_fn_clone_cataloghandle(handle, status)
        }
    }

    // Result: i32 row count; per row code, displayName, shortDisplayName (strings), script (enum),
    // writing system (i32 tag 1-5, tag 1 followed by its script), dictionaryCode (string), then
    // five flag bytes: hasFromEnglish, hasToEnglish, ocrFiles, dictionaryFiles, ttsFiles.
    override fun languageRows(): List<LanguageAvailabilityRow> =
        FfiConverterSequenceTypeLanguageAvailabilityRow.lift(
            callWithHandle {
                // Lifting happens after callWithHandle returns. The lift reads only the result
                // buffer, and the counter is already back down by then.
                uniffiRustCall() { _status ->
                    UniffiLib.INSTANCE.uniffi_bindings_fn_method_cataloghandle_language_rows(it, _status)
                }
            }
        )

    // from and to are language codes as raw UTF-8; the result byte is 1 when a model path exists.
    override fun canTranslate(`from`: kotlin.String, `to`: kotlin.String): kotlin.Boolean =
        FfiConverterBoolean.lift(
            callWithHandle {
                // There is no declared error, so a pair with no model path gives false and does
                // not throw.
                uniffiRustCall() { _status ->
                    UniffiLib.INSTANCE.uniffi_bindings_fn_method_cataloghandle_can_translate(
                        it, FfiConverterString.lower(`from`), FfiConverterString.lower(`to`), _status)
                }
            }
        )

    // Same arguments as canTranslate; 1 when the pair can be translated the other way round too.
    override fun canSwapLanguages(`from`: kotlin.String, `to`: kotlin.String): kotlin.Boolean =
        FfiConverterBoolean.lift(
            callWithHandle {
                // As with canTranslate, a pair that cannot be swapped gives false, not an error.
                uniffiRustCall() { _status ->
                    UniffiLib.INSTANCE.uniffi_bindings_fn_method_cataloghandle_can_swap_languages(
                        it, FfiConverterString.lower(`from`), FfiConverterString.lower(`to`), _status)
                }
            }
        )

    // Loads the pair's models ahead of the first translation; same arguments as canTranslate, the
    // result byte is 1 when the models are loaded.
    override fun warmTranslationModels(`from`: kotlin.String, `to`: kotlin.String): kotlin.Boolean =
        FfiConverterBoolean.lift(
            callWithHandle {
                // There is no declared error, so a pair whose models do not load gives false.
                uniffiRustCall() { _status ->
                    UniffiLib.INSTANCE.uniffi_bindings_fn_method_cataloghandle_warm_translation_models(
                        it, FfiConverterString.lower(`from`), FfiConverterString.lower(`to`), _status)
                }
            }
        )

    // from, to and text are raw UTF-8. Result: Optional<String> (tag byte, then an i32 length and
    // the UTF-8 translation); None when there is nothing to translate. A declared failure is a
    // CatalogError in error_buf (status 1).
    @Throws(CatalogException::class)
    override fun translateText(`from`: kotlin.String, `to`: kotlin.String, `text`: kotlin.String): kotlin.String? =
        FfiConverterOptionalString.lift(
            callWithHandle {
                // A null result means there was nothing to translate, not a failure; failures
                // throw CatalogException.
                uniffiRustCallWithError(CatalogException.ErrorHandler) { _status ->
                    UniffiLib.INSTANCE.uniffi_bindings_fn_method_cataloghandle_translate_text(
                        it, FfiConverterString.lower(`from`), FfiConverterString.lower(`to`),
                        FfiConverterString.lower(`text`), _status)
                }
            }
        )

    // from, to and text are raw UTF-8. Result (a translator_translate buffer):
    // TranslationWithAlternatives: sourceText and translatedText (i32 length + UTF-8 each), an i32
    // count of WordAlternatives, each i64 tgtBegin, i64 tgtEnd (a half-open range of the
    // translation in UTF-16 code units), f32 confidence, an i32 option count and each option's
    // text (string) and f32 prob. A declared failure is a CatalogError in error_buf (status 1).
    @Throws(CatalogException::class)
    override fun translateTextWithAlternatives(`from`: kotlin.String, `to`: kotlin.String, `text`: kotlin.String): TranslationWithAlternatives =
        FfiConverterTypeTranslationWithAlternatives.INSTANCE.liftFromRustBuffer(
            callWithHandle {
                // The ranges count UTF-16 code units, so they index the Kotlin String directly.
                uniffiRustCallWithError(CatalogException.ErrorHandler) { _status ->
                    UniffiLib.INSTANCE.uniffi_bindings_fn_method_cataloghandle_translate_text_with_alternatives(
                        it, FfiConverterString.lower(`from`), FfiConverterString.lower(`to`),
                        FfiConverterString.lower(`text`), _status)
                }
            }
        ) as TranslationWithAlternatives

    // from, to, text and the instruction are raw UTF-8. Result (a translator_translate buffer):
    // TranslationWithAlternatives, the source's translation with the instruction applied. An
    // instruction that cannot be applied is a CatalogError in error_buf (status 1).
    @Throws(CatalogException::class)
    override fun steer(`from`: kotlin.String, `to`: kotlin.String, `text`: kotlin.String, `instruction`: kotlin.String): TranslationWithAlternatives =
        FfiConverterTypeTranslationWithAlternatives.INSTANCE.liftFromRustBuffer(
            callWithHandle {
                // Returns the same shape as translateTextWithAlternatives, so callers can show
                // either result the same way.
                uniffiRustCallWithError(CatalogException.ErrorHandler) { _status ->
                    UniffiLib.INSTANCE.uniffi_bindings_fn_method_cataloghandle_steer(
                        it, FfiConverterString.lower(`from`), FfiConverterString.lower(`to`),
                        FfiConverterString.lower(`text`), FfiConverterString.lower(`instruction`), _status)
                }
            }
        ) as TranslationWithAlternatives

    // languageCode is raw UTF-8; feature is an i32 (1 CORE, 2 DICTIONARY, 3 TTS) in a translator
    // buffer; packId is Optional<String>. Result: Optional<DownloadPlan>: tag byte, then i64
    // totalSize, i32 task count and each DownloadTask (see FfiConverterTypeDownloadTask).
    @Throws(CatalogException::class)
    override fun planDownload(`languageCode`: kotlin.String, `feature`: Feature, `packId`: kotlin.String?): DownloadPlan? =
        FfiConverterOptionalTypeDownloadPlan.lift(
            callWithHandle {
                // A null packId leaves the choice of pack to the native side; planTtsUpgrades
                // relies on this to get each language's first pack.
                uniffiRustCallWithError(CatalogException.ErrorHandler) { _status ->
                    UniffiLib.INSTANCE.uniffi_bindings_fn_method_cataloghandle_plan_download(
                        it, FfiConverterString.lower(`languageCode`), FfiConverterTypeFeature.lower(`feature`),
                        FfiConverterOptionalString.lower(`packId`), _status)
                }
            }
        )

    // Result (a translator_core buffer): DownloadPlan, not optional: i64 totalSize, i32 task
    // count, the tasks; an empty plan when nothing needs repair.
    @Throws(CatalogException::class)
    override fun planRepair(): DownloadPlan =
        FfiConverterTypeDownloadPlan.lift(
            callWithHandle {
                // When there is nothing to repair, the result has totalSize 0 and no tasks; it is
                // never null.
                uniffiRustCallWithError(CatalogException.ErrorHandler) { _status ->
                    UniffiLib.INSTANCE.uniffi_bindings_fn_method_cataloghandle_plan_repair(it, _status)
                }
            }
        )

    // languageCodes is a sequence of strings; engineId is raw UTF-8 (e.g. "ppocr"). Result (a
    // translator_core buffer): DownloadPlan as in planRepair.
    @Throws(CatalogException::class)
    override fun planOcrEngineUpgrades(`languageCodes`: List<kotlin.String>, `engineId`: kotlin.String): DownloadPlan =
        FfiConverterTypeDownloadPlan.lift(
            callWithHandle {
                // One plan covers all the listed languages.
                uniffiRustCallWithError(CatalogException.ErrorHandler) { _status ->
                    UniffiLib.INSTANCE.uniffi_bindings_fn_method_cataloghandle_plan_ocr_engine_upgrades(
                        it, FfiConverterSequenceString.lower(`languageCodes`), FfiConverterString.lower(`engineId`), _status)
                }
            }
        )

    // languageCodes is a sequence of strings. Result (a translator_core buffer): DownloadPlan as
    // in planRepair.
    @Throws(CatalogException::class)
    override fun planTranslationUpgrades(`languageCodes`: List<kotlin.String>): DownloadPlan =
        FfiConverterTypeDownloadPlan.lift(
            callWithHandle {
                uniffiRustCallWithError(CatalogException.ErrorHandler) { _status ->
                    UniffiLib.INSTANCE.uniffi_bindings_fn_method_cataloghandle_plan_translation_upgrades(
                        it, FfiConverterSequenceString.lower(`languageCodes`), _status)
                }
            }
        )

    // kind is the support kind's serialized name as raw UTF-8. Result: Optional<DownloadPlan> as
    // in planDownload; None when the kind is unknown.
    @Throws(CatalogException::class)
    override fun planSupportDownloadByKind(`kind`: kotlin.String): DownloadPlan? =
        FfiConverterOptionalTypeDownloadPlan.lift(
            callWithHandle {
                // An unknown kind gives null; any other failure throws CatalogException.
                uniffiRustCallWithError(CatalogException.ErrorHandler) { _status ->
                    UniffiLib.INSTANCE.uniffi_bindings_fn_method_cataloghandle_plan_support_download_by_kind(
                        it, FfiConverterString.lower(`kind`), _status)
                }
            }
        )

    // languageCode is raw UTF-8. Result: Optional<String>, the pack id, None when the language
    // has no voice.
    override fun defaultTtsPackId(`languageCode`: kotlin.String): kotlin.String? =
        FfiConverterOptionalString.lift(
            callWithHandle {
                // The voice picker marks the row whose packId equals this one as the default.
                uniffiRustCall() { _status ->
                    UniffiLib.INSTANCE.uniffi_bindings_fn_method_cataloghandle_default_tts_pack_id(
                        it, FfiConverterString.lower(`languageCode`), _status)
                }
            }
        )

    // languageCode is raw UTF-8. Result: i32 pack count; per installed pack its packId and
    // displayName (strings), then its voices: i32 count, per voice the name (string) and the i32
    // speakerId.
    override fun installedTtsVoices(`languageCode`: kotlin.String): List<InstalledTtsPack> =
        FfiConverterSequenceTypeInstalledTtsPack.lift(
            callWithHandle {
                uniffiRustCall() { _status ->
                    UniffiLib.INSTANCE.uniffi_bindings_fn_method_cataloghandle_installed_tts_voices(
                        it, FfiConverterString.lower(`languageCode`), _status)
                }
            }
        )

    // languageCode is raw UTF-8; the result byte is 1 when a voice pack of the language is installed.
    override fun hasTtsVoices(`languageCode`: kotlin.String): kotlin.Boolean =
        FfiConverterBoolean.lift(
            callWithHandle {
                uniffiRustCall() { _status ->
                    UniffiLib.INSTANCE.uniffi_bindings_fn_method_cataloghandle_has_tts_voices(
                        it, FfiConverterString.lower(`languageCode`), _status)
                }
            }
        )

    // languageCode is raw UTF-8. Result: i32 region count; per region code and displayName
    // (strings), then i32 voice count and per installed voice pack: packId, displayName (strings),
    // quality (Optional<String>), sizeBytes (u64) and sampleUrl (Optional<String>).
    override fun installedTtsVoicePickerRegions(`languageCode`: kotlin.String): List<TtsVoicePickerRegion> =
        FfiConverterSequenceTypeTtsVoicePickerRegion.lift(
            callWithHandle {
                // Lists only installed packs; the picker builds one row per voice and labels it
                // with its region's name.
                uniffiRustCall() { _status ->
                    UniffiLib.INSTANCE.uniffi_bindings_fn_method_cataloghandle_installed_tts_voice_picker_regions(
                        it, FfiConverterString.lower(`languageCode`), _status)
                }
            }
        )

    // languageCode is raw UTF-8. Result: a sentence to sample the language's voices with, raw UTF-8.
    override fun ttsSampleText(`languageCode`: kotlin.String): kotlin.String =
        FfiConverterString.lift(
            callWithHandle {
                uniffiRustCall() { _status ->
                    UniffiLib.INSTANCE.uniffi_bindings_fn_method_cataloghandle_tts_sample_text(
                        it, FfiConverterString.lower(`languageCode`), _status)
                }
            }
        )

    // text is raw UTF-8; the voice selector and data dir go as empty strings (chunks do not depend
    // on them); urlsAndHashtags is an i32 (1 READ, 2 SKIP) in a translator_core buffer. Result:
    // i32 chunk count; per chunk its content (string), isPhonemes (byte) and pauseAfterMs
    // (Optional<i32>).
    override fun planSpeechChunks(`text`: kotlin.String, `urlsAndHashtags`: UrlsAndHashtags): List<SpeechChunk> =
        FfiConverterSequenceTypeSpeechChunk.lift(
            callWithHandle {
                uniffiRustCall() { _status ->
                    UniffiLib.INSTANCE.uniffi_bindings_fn_method_cataloghandle_plan_speech_chunks(
                        it, FfiConverterString.lower(`text`), FfiConverterString.lower(""), FfiConverterString.lower(""),
                        FfiConverterTypeUrlsAndHashtags.lower(`urlsAndHashtags`), _status)
                }
            }
        )

    // packId and text are raw UTF-8, speed an f32 (1 is normal); options and the data dir go as
    // empty strings and volume compensation as 0. Result (a translator_core buffer): PcmAudio, the
    // i32 sample rate, then i32 sample count and the 16-bit mono samples (i16 each). A pack that
    // is not installed is a CatalogError in error_buf (status 1).
    @Throws(CatalogException::class)
    override fun synthesizeSpeechPcm(`packId`: kotlin.String, `text`: kotlin.String, `speed`: kotlin.Float): PcmAudio =
        FfiConverterTypePcmAudio.lift(
            callWithHandle {
                uniffiRustCallWithError(CatalogException.ErrorHandler) { _status ->
                    UniffiLib.INSTANCE.uniffi_bindings_fn_method_cataloghandle_synthesize_speech_pcm(
                        it, FfiConverterString.lower(`packId`), FfiConverterString.lower(`text`), `speed`,
                        FfiConverterString.lower(""), 0.toByte(), FfiConverterString.lower(""), _status)
                }
            }
        )

    // packId is raw UTF-8. Result (a translator_core buffer): DeletePlan, the file paths, then the
    // directory paths (each a sequence of strings), relative to the data dir. An unknown pack is a
    // CatalogError in error_buf (status 1).
    @Throws(CatalogException::class)
    override fun prepareDeleteTtsPack(`packId`: kotlin.String): DeletePlan =
        FfiConverterTypeDeletePlan.lift(
            callWithHandle {
                uniffiRustCallWithError(CatalogException.ErrorHandler) { _status ->
                    UniffiLib.INSTANCE.uniffi_bindings_fn_method_cataloghandle_prepare_delete_tts_pack(
                        it, FfiConverterString.lower(`packId`), _status)
                }
            }
        )

    // overlay is a translator_core buffer: PreparedImageOverlay (FfiConverterTypePreparedImageOverlay);
    // from and to are raw UTF-8 language codes. Result (a translator_core buffer): the overlay with
    // every block translated again from -> to. A missing word list is a CatalogError in error_buf
    // (status 1).
    @Throws(CatalogException::class)
    override fun retranslateImagePlan(`overlay`: PreparedImageOverlay, `from`: kotlin.String, `to`: kotlin.String): PreparedImageOverlay =
        FfiConverterTypePreparedImageOverlay.lift(
            callWithHandle {
                uniffiRustCallWithError(CatalogException.ErrorHandler) { _status ->
                    UniffiLib.INSTANCE.uniffi_bindings_fn_method_cataloghandle_retranslate_image_plan(
                        it, FfiConverterTypePreparedImageOverlay.lower(`overlay`), FfiConverterString.lower(`from`),
                        FfiConverterString.lower(`to`), _status)
                }
            }
        )

    // rgba is a byte array (i32 length, then width * height * 4 bytes); width and height go as
    // u32. Result: Optional<DocumentDetection>: tag byte, then eight f32 (x, y of topLeft,
    // topRight, bottomRight, bottomLeft) and the f32 confidence.
    @Throws(CatalogException::class)
    override fun detectDocumentQuad(`rgba`: kotlin.ByteArray, `width`: kotlin.UInt, `height`: kotlin.UInt): DocumentDetection? =
        FfiConverterOptionalTypeDocumentDetection.lift(
            callWithHandle {
                // Example: a 100 x 50 image needs rgba of 100 * 50 * 4 = 20000 bytes.
                uniffiRustCallWithError(CatalogException.ErrorHandler) { _status ->
                    UniffiLib.INSTANCE.uniffi_bindings_fn_method_cataloghandle_detect_document_quad(
                        it, FfiConverterByteArray.lower(`rgba`), FfiConverterUInt.lower(`width`),
                        FfiConverterUInt.lower(`height`), _status)
                }
            }
        )

    // rgba as in detectDocumentQuad; width and height as u32; quad is a translator_align buffer
    // of eight f32 (topLeft, topRight, bottomRight, bottomLeft), no length prefix; outputWidth and
    // outputHeight are Optional<u32> (a lone 0 byte when null); enhance is a 0/1 byte. Result (a
    // translator_align buffer): the RGBA bytes (i32 length, then the bytes), width, height (u32).
    @Throws(CatalogException::class)
    override fun warpDocumentRgba(
        `rgba`: kotlin.ByteArray,
        `width`: kotlin.UInt,
        `height`: kotlin.UInt,
        `quad`: DocumentQuad,
        `outputWidth`: kotlin.UInt?,
        `outputHeight`: kotlin.UInt?,
        `enhance`: kotlin.Boolean,
    ): WarpedImageRgba =
        FfiConverterTypeWarpedImageRgba.lift(
            callWithHandle {
                uniffiRustCallWithError(CatalogException.ErrorHandler) { _status ->
                    UniffiLib.INSTANCE.uniffi_bindings_fn_method_cataloghandle_warp_document_rgba(
                        it, FfiConverterByteArray.lower(`rgba`), FfiConverterUInt.lower(`width`),
                        FfiConverterUInt.lower(`height`), FfiConverterTypeDocumentQuad.lowerIntoRustBuffer(`quad`),
                        FfiConverterOptionalUInt.lower(`outputWidth`), FfiConverterOptionalUInt.lower(`outputHeight`),
                        FfiConverterBoolean.lower(`enhance`), _status)
                }
            }
        )

    // requestJson is raw UTF-8, a JSON object {"from": code, "to": code}; inputPath and
    // outputPath are raw UTF-8. cancelPath and the warp policy go as empty strings and bitmap
    // display as 0; the sink goes as its u64 handle in the last argument (total_batches in
    // UniffiLib). The native side reports DocumentProgressEvents to the sink and asks its
    // isCancelled while it works. Result: the written file's MIME type, raw UTF-8. A declared
    // failure is a CatalogError in error_buf (status 1): MissingAsset, Other (e.g. a format it
    // cannot read) or Cancelled.
    @Throws(CatalogException::class)
    fun translateDocumentPathWithProgress(
        `requestJson`: kotlin.String,
        `inputPath`: kotlin.String,
        `outputPath`: kotlin.String,
        `sink`: DocumentProgressSink,
    ): kotlin.String =
        FfiConverterString.lift(
            callWithHandle {
                // The call returns only after the native side finishes or fails. Progress and
                // cancel checks reach the sink while it runs.
                uniffiRustCallWithError(CatalogException.ErrorHandler) { _status ->
                    UniffiLib.INSTANCE.uniffi_bindings_fn_method_cataloghandle_translate_document_path_with_progress(
                        it, FfiConverterString.lower(`requestJson`), FfiConverterString.lower(`inputPath`),
                        FfiConverterString.lower(`outputPath`), FfiConverterString.lower(""), 0,
                        FfiConverterString.lower(""), FfiConverterTypeDocumentProgressSink.lower(`sink`), _status)
                }
            }
        )

    // locale is the dictionary code (Language.dictionaryCode) and word the word to look up, both
    // raw UTF-8. Result: Optional<DictionaryWordRecord>: tag byte, then word (string), tag (i32,
    // see WordTag), entries (i32 count; per entry an i32 sense count; per sense pos (string), an
    // i32 gloss count and per gloss its lines as a sequence of strings), sounds
    // (Optional<String>), hyphenations and redirects (sequences of strings). None when no
    // dictionary with that code is installed or it lacks the word.
    override fun lookupDictionary(`locale`: kotlin.String, `word`: kotlin.String): DictionaryWordRecord? =
        FfiConverterOptionalTypeDictionaryWordRecord.lift(
            callWithHandle {
                // A missing dictionary or a missing word gives null, not an error.
                uniffiRustCall() { _status ->
                    UniffiLib.INSTANCE.uniffi_bindings_fn_method_cataloghandle_lookup_dictionary(
                        it, FfiConverterString.lower(`locale`), FfiConverterString.lower(`word`), _status)
                }
            }
        )

    // languageCode is raw UTF-8; feature an i32 as in planDownload. Result: the u64 download size
    // of the feature's files (the first voice pack for TTS), 0 when the catalog has none.
    fun sizeBytes(`languageCode`: kotlin.String, `feature`: Feature): kotlin.Long =
        callWithHandle {
            // The u64 size comes back directly as a Long, with no buffer to lift.
            uniffiRustCall() { _status ->
                UniffiLib.INSTANCE.uniffi_bindings_fn_method_cataloghandle_size_bytes(
                    it, FfiConverterString.lower(`languageCode`), FfiConverterTypeFeature.lower(`feature`), _status)
            }
        }

    // Result: Sequence<String>, the codes of the languages whose installed word lists are older
    // than the catalog's.
    fun translationUpgradeLanguageCodes(): List<kotlin.String> =
        FfiConverterSequenceString.lift(
            callWithHandle {
                // An empty list means every installed word list is current.
                uniffiRustCall() { _status ->
                    UniffiLib.INSTANCE.uniffi_bindings_fn_method_cataloghandle_translation_upgrade_language_codes(it, _status)
                }
            }
        )

    // locale is the dictionary code as raw UTF-8. Result: Optional<DictionaryInfo>: tag byte, then
    // date (i64, seconds since 1970), filename (string), size (u64 bytes), typeName (string) and
    // wordCount (u64); None when no dictionary with that code is installed.
    override fun dictionaryInfo(`locale`: kotlin.String): DictionaryInfo? =
        FfiConverterOptionalTypeDictionaryInfo.lift(
            callWithHandle {
                // Looked up by dictionary code, the same key lookupDictionary uses.
                uniffiRustCall() { _status ->
                    UniffiLib.INSTANCE.uniffi_bindings_fn_method_cataloghandle_dictionary_info(
                        it, FfiConverterString.lower(`locale`), _status)
                }
            }
        )

    // kind is raw UTF-8. Result: Sequence<CatalogFileRecord>, the support pack's files when it is
    // installed whole, else empty.
    fun supportFilesByKind(`kind`: kotlin.String): List<CatalogFileRecord> =
        FfiConverterSequenceTypeCatalogFileRecord.lift(
            callWithHandle {
                // A support pack that is only partly installed lists no files.
                uniffiRustCall() { _status ->
                    UniffiLib.INSTANCE.uniffi_bindings_fn_method_cataloghandle_support_files_by_kind(
                        it, FfiConverterString.lower(`kind`), _status)
                }
            }
        )

    // No arguments; the result is an i32 returned directly (no buffer): the newest format version
    // among the installed dictionaries, 0 when none is installed.
    override fun dictionaryVersion(): kotlin.Int =
        FfiConverterInt.lift(
            callWithHandle {
                // The i32 comes back directly, so the lift only converts it.
                uniffiRustCall() { _status ->
                    UniffiLib.INSTANCE.uniffi_bindings_fn_method_cataloghandle_dictionary_version(it, _status)
                }
            }
        )

    // languageCode is raw UTF-8; feature an i32 as in planDownload. Result (a translator_core
    // buffer): DeletePlan, the file and folder paths (relative to the data dir) of the feature.
    fun prepareDelete(`languageCode`: kotlin.String, `feature`: Feature): DeletePlan =
        FfiConverterTypeDeletePlan.lift(
            callWithHandle {
                // No declared error here, unlike prepareDeleteTtsPack.
                uniffiRustCall() { _status ->
                    UniffiLib.INSTANCE.uniffi_bindings_fn_method_cataloghandle_prepare_delete(
                        it, FfiConverterString.lower(`languageCode`), FfiConverterTypeFeature.lower(`feature`), _status)
                }
            }
        )

    // kind is raw UTF-8. Result: DeletePlan as in prepareDelete, for the support pack.
    fun prepareDeleteSupportByKind(`kind`: kotlin.String): DeletePlan =
        FfiConverterTypeDeletePlan.lift(
            callWithHandle {
                uniffiRustCall() { _status ->
                    UniffiLib.INSTANCE.uniffi_bindings_fn_method_cataloghandle_prepare_delete_support_by_kind(
                        it, FfiConverterString.lower(`kind`), _status)
                }
            }
        )

    // No native symbol serves these two; they are written here from what the download engine
    // needs. The data dir the catalog was opened on, for downloadTaskInstalled.
    var dataDir: kotlin.String = ""

    /**
     * Whether the task's file is installed and current, as the catalog counts it
     * (stubs/catalog/FORMAT.md): a zip by its marker's version (or its folder when it has no
     * marker), a gzip file by its path, any other file by its path and size.
     */
    fun downloadTaskInstalled(`task`: DownloadTask): kotlin.Boolean {
        // Paths are taken relative to dataDir, which open sets.
        val file = { path: kotlin.String -> java.io.File(dataDir, path) }
        // A zip's folder is checked only when the task has no marker. A marker that fails the
        // check gives false, not this fallback.
        return when (val install = task.install) {
            is TaskInstall.Zip ->
                install.marker?.let { marker ->
                    val version = file(marker.path).takeIf { it.isFile }?.readText()?.trim()?.toUIntOrNull()
                    // Example: a marker file holding "3" with marker.version 2 counts as
                    // installed. A missing or non-numeric marker counts as not installed.
                    version != null && version >= marker.version
                } ?: file(install.extractTo).isDirectory
            // Only the file's presence is checked, not its size.
            TaskInstall.Gunzip -> file(task.installPath).isFile
            // The size must match exactly, so a partial download counts as not installed.
            TaskInstall.Raw -> file(task.installPath).let { it.isFile && it.length() == task.sizeBytes }
        }
    }

    /** The voice packs of these languages that are not current (each one's first pack), in one plan. */
    fun planTtsUpgrades(`languageCodes`: List<kotlin.String>): DownloadPlan {
        // Languages with nothing to download are dropped. A CatalogException from any one language
        // aborts the whole plan.
        val plans = languageCodes.mapNotNull { planDownload(it, Feature.TTS, null) }
        // Example: plans of 10 and 5 bytes with one and two tasks merge into totalSize 15 with
        // three tasks. No languages give an empty plan.
        return DownloadPlan(plans.sumOf { it.totalSize }, plans.flatMap { it.tasks })
    }

    /**
     * open calls no method on a handle, so no call counter is involved. It sets dataDir after
     * lifting, so downloadTaskInstalled resolves paths against the folder the catalog was opened
     * on.
     */
    companion object {
        // dataDir is raw UTF-8 (the folder holding index_v7.json and the packs); releaseLocales is
        // a sequence of strings (the app's locales); overridesJson is Optional<String>. A catalog
        // that cannot be read fails with CatalogOpenError ParseFailed (status 1, error_buf i32 1).
        @Throws(CatalogOpenException::class)
        fun open(`dataDir`: kotlin.String, `releaseLocales`: List<kotlin.String>, `overridesJson`: kotlin.String?): CatalogHandle =
            FfiConverterTypeCatalogHandle.lift(
                uniffiRustCallWithError(CatalogOpenException.ErrorHandler) { _status ->
                    UniffiLib.INSTANCE.uniffi_bindings_fn_constructor_cataloghandle_open(
                        FfiConverterString.lower(`dataDir`), FfiConverterSequenceString.lower(`releaseLocales`),
                        FfiConverterOptionalString.lower(`overridesJson`), _status)
                }
            ).also { it.dataDir = `dataDir` }
    }

}
