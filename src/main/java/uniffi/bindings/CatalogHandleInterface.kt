package uniffi.bindings

import uniffi.translator.Feature
import uniffi.translator_align.DocumentDetection
import uniffi.translator_align.DocumentQuad
import uniffi.translator_align.WarpedImageRgba
import uniffi.translator_core.DownloadPlan
import uniffi.translator_core.LanguageAvailabilityRow
import uniffi.translator_core.PreparedImageOverlay
import uniffi.translator_translate.TranslationWithAlternatives

// The methods of CatalogHandle; a fake can implement this instead of subclassing.
interface CatalogHandleInterface {
    fun languageRows(): List<LanguageAvailabilityRow>

    fun canTranslate(`from`: kotlin.String, `to`: kotlin.String): kotlin.Boolean

    fun canSwapLanguages(`from`: kotlin.String, `to`: kotlin.String): kotlin.Boolean

    fun warmTranslationModels(`from`: kotlin.String, `to`: kotlin.String): kotlin.Boolean

    fun translateText(`from`: kotlin.String, `to`: kotlin.String, `text`: kotlin.String): kotlin.String?

    fun steer(`from`: kotlin.String, `to`: kotlin.String, `text`: kotlin.String, `instruction`: kotlin.String): TranslationWithAlternatives

    fun planDownload(`languageCode`: kotlin.String, `feature`: Feature, `packId`: kotlin.String?): DownloadPlan?

    fun planRepair(): DownloadPlan

    fun planOcrEngineUpgrades(`languageCodes`: List<kotlin.String>, `engineId`: kotlin.String): DownloadPlan

    fun planTranslationUpgrades(`languageCodes`: List<kotlin.String>): DownloadPlan

    fun planSupportDownloadByKind(`kind`: kotlin.String): DownloadPlan?

    fun defaultTtsPackId(`languageCode`: kotlin.String): kotlin.String?

    fun retranslateImagePlan(`overlay`: PreparedImageOverlay, `from`: kotlin.String, `to`: kotlin.String): PreparedImageOverlay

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

    companion object
}
