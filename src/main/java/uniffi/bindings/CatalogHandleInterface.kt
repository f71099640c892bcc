/*
 * Declares, as signatures only, the operations a catalog handle offers: language availability and
 * translation between two language codes, planning of downloads, repairs and upgrades,
 * text-to-speech voices and synthesis, image overlay retranslation, document quad detection and
 * warping on raw RGBA bytes, and dictionary lookup. Callers depend on these signatures rather than
 * on a concrete class, so any implementation, real or test, must supply every method.
 */
package uniffi.bindings

import uniffi.translator.DictionaryInfo
import uniffi.translator.Feature
import uniffi.translator_align.DocumentDetection
import uniffi.translator_align.DocumentQuad
import uniffi.translator_align.WarpedImageRgba
import uniffi.translator_core.DeletePlan
import uniffi.translator_core.DownloadPlan
import uniffi.translator_core.InstalledTtsPack
import uniffi.translator_core.LanguageAvailabilityRow
import uniffi.translator_core.PcmAudio
import uniffi.translator_core.SpeechChunk
import uniffi.translator_core.TtsVoicePickerRegion
import uniffi.translator_core.UrlsAndHashtags
import uniffi.translator_core.PreparedImageOverlay
import uniffi.translator_translate.TranslationWithAlternatives

// The methods of CatalogHandle; a fake can implement this instead of subclassing.
interface CatalogHandleInterface {
    fun languageRows(): List<LanguageAvailabilityRow>

    fun canTranslate(`from`: kotlin.String, `to`: kotlin.String): kotlin.Boolean

    fun canSwapLanguages(`from`: kotlin.String, `to`: kotlin.String): kotlin.Boolean

    fun warmTranslationModels(`from`: kotlin.String, `to`: kotlin.String): kotlin.Boolean

    /**
     * Returns a nullable String, so callers must handle a missing translation;
     * translateTextWithAlternatives and steer return a non-null TranslationWithAlternatives
     * instead.
     */
    fun translateText(`from`: kotlin.String, `to`: kotlin.String, `text`: kotlin.String): kotlin.String?

    fun translateTextWithAlternatives(`from`: kotlin.String, `to`: kotlin.String, `text`: kotlin.String): TranslationWithAlternatives

    fun steer(`from`: kotlin.String, `to`: kotlin.String, `text`: kotlin.String, `instruction`: kotlin.String): TranslationWithAlternatives

    /**
     * packId is optional and the result is nullable, so a plan may be absent; of the other plan
     * methods only planSupportDownloadByKind can also return null.
     */
    fun planDownload(`languageCode`: kotlin.String, `feature`: Feature, `packId`: kotlin.String?): DownloadPlan?

    fun planRepair(): DownloadPlan

    fun planOcrEngineUpgrades(`languageCodes`: List<kotlin.String>, `engineId`: kotlin.String): DownloadPlan

    fun planTranslationUpgrades(`languageCodes`: List<kotlin.String>): DownloadPlan

    fun planSupportDownloadByKind(`kind`: kotlin.String): DownloadPlan?

    fun defaultTtsPackId(`languageCode`: kotlin.String): kotlin.String?

    fun installedTtsVoices(`languageCode`: kotlin.String): List<InstalledTtsPack>

    fun hasTtsVoices(`languageCode`: kotlin.String): kotlin.Boolean

    fun installedTtsVoicePickerRegions(`languageCode`: kotlin.String): List<TtsVoicePickerRegion>

    fun ttsSampleText(`languageCode`: kotlin.String): kotlin.String

    fun planSpeechChunks(`text`: kotlin.String, `urlsAndHashtags`: UrlsAndHashtags): List<SpeechChunk>

    fun synthesizeSpeechPcm(`packId`: kotlin.String, `text`: kotlin.String, `speed`: kotlin.Float): PcmAudio

    fun prepareDeleteTtsPack(`packId`: kotlin.String): DeletePlan

    fun retranslateImagePlan(`overlay`: PreparedImageOverlay, `from`: kotlin.String, `to`: kotlin.String): PreparedImageOverlay

    /**
     * rgba is a raw byte buffer whose dimensions are given as unsigned width and height; a null
     * result means no DocumentDetection was produced.
     */
    fun detectDocumentQuad(`rgba`: kotlin.ByteArray, `width`: kotlin.UInt, `height`: kotlin.UInt): DocumentDetection?

    fun warpDocumentRgba(
        `rgba`: kotlin.ByteArray,
        `width`: kotlin.UInt,
        `height`: kotlin.UInt,
        `quad`: DocumentQuad,
        `outputWidth`: kotlin.UInt?,
        `outputHeight`: kotlin.UInt?,
        `enhance`: kotlin.Boolean,
    ): WarpedImageRgba

    fun lookupDictionary(`locale`: kotlin.String, `word`: kotlin.String): DictionaryWordRecord?

    fun dictionaryInfo(`locale`: kotlin.String): DictionaryInfo?

    fun dictionaryVersion(): kotlin.Int

    /**
     * The empty companion lets extension functions be declared on
     * CatalogHandleInterface.Companion.
     */
    companion object
}
