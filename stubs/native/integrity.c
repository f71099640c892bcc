/*
 * integrity.c: part of the stand-in for the app's native core library `bindings`
 * (libbindings.so), written for this project; it is not the app's core.
 *
 * Serves the functions the bindings call when they load, to check that the library matches them:
 * ffi_<package>_uniffi_contract_version for the six packages (each returns 30), and the API
 * checksums of uniffi.bindings, uniffi_bindings_checksum_<function>, each returning the value
 * Bindings.kt compares it with (as u16; the bindings compare N.toShort()). uniffi.translator has
 * no checksum functions.
 */
#include "uniffi_runtime.h"

/* ---- contract versions ---- */

UNIFFI_EXPORT int32_t ffi_bindings_uniffi_contract_version(void)
{
    return UNIFFI_CONTRACT_VERSION;
}

UNIFFI_EXPORT int32_t ffi_translator_uniffi_contract_version(void)
{
    return UNIFFI_CONTRACT_VERSION;
}

UNIFFI_EXPORT int32_t ffi_translator_core_uniffi_contract_version(void)
{
    return UNIFFI_CONTRACT_VERSION;
}

UNIFFI_EXPORT int32_t ffi_translator_align_uniffi_contract_version(void)
{
    return UNIFFI_CONTRACT_VERSION;
}

UNIFFI_EXPORT int32_t ffi_translator_render_uniffi_contract_version(void)
{
    return UNIFFI_CONTRACT_VERSION;
}

UNIFFI_EXPORT int32_t ffi_translator_translate_uniffi_contract_version(void)
{
    return UNIFFI_CONTRACT_VERSION;
}

/* ---- uniffi.bindings API checksums, in the order Bindings.kt checks them ---- */

UNIFFI_EXPORT uint16_t uniffi_bindings_checksum_func_detect_language_record(void)
{
    return 16753;
}

UNIFFI_EXPORT uint16_t uniffi_bindings_checksum_func_detect_language_robust_code_record(void)
{
    return 53281;
}

UNIFFI_EXPORT uint16_t uniffi_bindings_checksum_func_start_http_server(void)
{
    return 64825;
}

UNIFFI_EXPORT uint16_t uniffi_bindings_checksum_func_selection_nearest_word(void)
{
    return 2374;
}

UNIFFI_EXPORT uint16_t uniffi_bindings_checksum_func_selection_resolve(void)
{
    return 53921;
}

UNIFFI_EXPORT uint16_t uniffi_bindings_checksum_func_selection_word_at(void)
{
    return 50465;
}

UNIFFI_EXPORT uint16_t uniffi_bindings_checksum_func_selection_word_axis(void)
{
    return 24566;
}

UNIFFI_EXPORT uint16_t uniffi_bindings_checksum_func_transliterate_with_policy_record(void)
{
    return 63956;
}

UNIFFI_EXPORT uint16_t uniffi_bindings_checksum_func_render_translated_overlay(void)
{
    return 37598;
}

UNIFFI_EXPORT uint16_t uniffi_bindings_checksum_method_adblockengine_check_request(void)
{
    return 52170;
}

UNIFFI_EXPORT uint16_t uniffi_bindings_checksum_method_adblockengine_cosmetic_resources(void)
{
    return 2834;
}

UNIFFI_EXPORT uint16_t uniffi_bindings_checksum_method_adblockengine_hidden_class_id_selectors(void)
{
    return 24784;
}

UNIFFI_EXPORT uint16_t uniffi_bindings_checksum_method_adblockengine_serialize(void)
{
    return 27787;
}

UNIFFI_EXPORT uint16_t uniffi_bindings_checksum_method_httpserverhandle_stop(void)
{
    return 24688;
}

UNIFFI_EXPORT uint16_t uniffi_bindings_checksum_method_httpsessionsource_catalog(void)
{
    return 61878;
}

UNIFFI_EXPORT uint16_t uniffi_bindings_checksum_method_cataloghandle_available_ocr_engines(void)
{
    return 16345;
}

UNIFFI_EXPORT uint16_t uniffi_bindings_checksum_method_cataloghandle_available_tts_voices(void)
{
    return 11099;
}

UNIFFI_EXPORT uint16_t uniffi_bindings_checksum_method_cataloghandle_can_swap_languages(void)
{
    return 657;
}

UNIFFI_EXPORT uint16_t uniffi_bindings_checksum_method_cataloghandle_can_translate(void)
{
    return 3253;
}

UNIFFI_EXPORT uint16_t uniffi_bindings_checksum_method_cataloghandle_cancel_ongoing_work(void)
{
    return 53853;
}

UNIFFI_EXPORT uint16_t uniffi_bindings_checksum_method_cataloghandle_default_tts_pack_id(void)
{
    return 40409;
}

UNIFFI_EXPORT uint16_t uniffi_bindings_checksum_method_cataloghandle_detect_document_quad(void)
{
    return 36645;
}

UNIFFI_EXPORT uint16_t uniffi_bindings_checksum_method_cataloghandle_detect_image_boxes(void)
{
    return 38378;
}

UNIFFI_EXPORT uint16_t uniffi_bindings_checksum_method_cataloghandle_dictionary_info(void)
{
    return 34007;
}

UNIFFI_EXPORT uint16_t uniffi_bindings_checksum_method_cataloghandle_dictionary_version(void)
{
    return 56919;
}

UNIFFI_EXPORT uint16_t uniffi_bindings_checksum_method_cataloghandle_discard_migration(void)
{
    return 4400;
}

UNIFFI_EXPORT uint16_t uniffi_bindings_checksum_method_cataloghandle_format_version(void)
{
    return 5603;
}

UNIFFI_EXPORT uint16_t uniffi_bindings_checksum_method_cataloghandle_generated_at(void)
{
    return 4377;
}

UNIFFI_EXPORT uint16_t uniffi_bindings_checksum_method_cataloghandle_has_tts_voices(void)
{
    return 38375;
}

UNIFFI_EXPORT uint16_t uniffi_bindings_checksum_method_cataloghandle_installed_ocr_engines(void)
{
    return 18662;
}

UNIFFI_EXPORT uint16_t uniffi_bindings_checksum_method_cataloghandle_installed_tts_voice_picker_regions(void)
{
    return 8922;
}

UNIFFI_EXPORT uint16_t uniffi_bindings_checksum_method_cataloghandle_installed_tts_voices(void)
{
    return 61760;
}

UNIFFI_EXPORT uint16_t uniffi_bindings_checksum_method_cataloghandle_language_rows(void)
{
    return 55332;
}

UNIFFI_EXPORT uint16_t uniffi_bindings_checksum_method_cataloghandle_lookup_dictionary(void)
{
    return 58042;
}

UNIFFI_EXPORT uint16_t uniffi_bindings_checksum_method_cataloghandle_ocr_engine_ready(void)
{
    return 45660;
}

UNIFFI_EXPORT uint16_t uniffi_bindings_checksum_method_cataloghandle_plan_delete_superseded_files(void)
{
    return 2991;
}

UNIFFI_EXPORT uint16_t uniffi_bindings_checksum_method_cataloghandle_plan_download(void)
{
    return 24520;
}

UNIFFI_EXPORT uint16_t uniffi_bindings_checksum_method_cataloghandle_plan_migration(void)
{
    return 32677;
}

UNIFFI_EXPORT uint16_t uniffi_bindings_checksum_method_cataloghandle_plan_ocr_engine_download(void)
{
    return 44887;
}

UNIFFI_EXPORT uint16_t uniffi_bindings_checksum_method_cataloghandle_plan_ocr_engine_downloads(void)
{
    return 33955;
}

UNIFFI_EXPORT uint16_t uniffi_bindings_checksum_method_cataloghandle_plan_ocr_engine_upgrades(void)
{
    return 7857;
}

UNIFFI_EXPORT uint16_t uniffi_bindings_checksum_method_cataloghandle_plan_repair(void)
{
    return 60215;
}

UNIFFI_EXPORT uint16_t uniffi_bindings_checksum_method_cataloghandle_plan_speech_chunks(void)
{
    return 57125;
}

UNIFFI_EXPORT uint16_t uniffi_bindings_checksum_method_cataloghandle_plan_support_download_by_kind(void)
{
    return 11086;
}

UNIFFI_EXPORT uint16_t uniffi_bindings_checksum_method_cataloghandle_plan_translation_upgrades(void)
{
    return 52895;
}

UNIFFI_EXPORT uint16_t uniffi_bindings_checksum_method_cataloghandle_prepare_delete(void)
{
    return 6281;
}

UNIFFI_EXPORT uint16_t uniffi_bindings_checksum_method_cataloghandle_prepare_delete_superseded_tts(void)
{
    return 44747;
}

UNIFFI_EXPORT uint16_t uniffi_bindings_checksum_method_cataloghandle_prepare_delete_support_by_kind(void)
{
    return 42827;
}

UNIFFI_EXPORT uint16_t uniffi_bindings_checksum_method_cataloghandle_prepare_delete_tts_pack(void)
{
    return 5446;
}

UNIFFI_EXPORT uint16_t uniffi_bindings_checksum_method_cataloghandle_retranslate_image_plan(void)
{
    return 49750;
}

UNIFFI_EXPORT uint16_t uniffi_bindings_checksum_method_cataloghandle_size_bytes(void)
{
    return 8917;
}

UNIFFI_EXPORT uint16_t uniffi_bindings_checksum_method_cataloghandle_steer(void)
{
    return 58821;
}

UNIFFI_EXPORT uint16_t uniffi_bindings_checksum_method_cataloghandle_support_files_by_kind(void)
{
    return 51974;
}

UNIFFI_EXPORT uint16_t uniffi_bindings_checksum_method_cataloghandle_support_size_bytes_by_kind(void)
{
    return 18149;
}

UNIFFI_EXPORT uint16_t uniffi_bindings_checksum_method_cataloghandle_synthesize_speech_pcm(void)
{
    return 31779;
}

UNIFFI_EXPORT uint16_t uniffi_bindings_checksum_method_cataloghandle_translate_document_path_with_progress(void)
{
    return 22999;
}

UNIFFI_EXPORT uint16_t uniffi_bindings_checksum_method_cataloghandle_translate_html_fragments(void)
{
    return 4152;
}

UNIFFI_EXPORT uint16_t uniffi_bindings_checksum_method_cataloghandle_translate_image_plan(void)
{
    return 21276;
}

UNIFFI_EXPORT uint16_t uniffi_bindings_checksum_method_cataloghandle_translate_mixed_texts(void)
{
    return 27242;
}

UNIFFI_EXPORT uint16_t uniffi_bindings_checksum_method_cataloghandle_translate_text(void)
{
    return 6018;
}

UNIFFI_EXPORT uint16_t uniffi_bindings_checksum_method_cataloghandle_translate_text_with_alternatives(void)
{
    return 20333;
}

UNIFFI_EXPORT uint16_t uniffi_bindings_checksum_method_cataloghandle_translation_upgrade_language_codes(void)
{
    return 22962;
}

UNIFFI_EXPORT uint16_t uniffi_bindings_checksum_method_cataloghandle_tts_sample_text(void)
{
    return 1794;
}

UNIFFI_EXPORT uint16_t uniffi_bindings_checksum_method_cataloghandle_tts_voice_picker_regions(void)
{
    return 42989;
}

UNIFFI_EXPORT uint16_t uniffi_bindings_checksum_method_cataloghandle_warm_translation_models(void)
{
    return 53203;
}

UNIFFI_EXPORT uint16_t uniffi_bindings_checksum_method_cataloghandle_warp_document_rgba(void)
{
    return 61599;
}

UNIFFI_EXPORT uint16_t uniffi_bindings_checksum_method_documentprogresssink_on_progress(void)
{
    return 27700;
}

UNIFFI_EXPORT uint16_t uniffi_bindings_checksum_method_documentprogresssink_is_cancelled(void)
{
    return 61628;
}

UNIFFI_EXPORT uint16_t uniffi_bindings_checksum_method_liveplanartracker_clear_overlay(void)
{
    return 52502;
}

UNIFFI_EXPORT uint16_t uniffi_bindings_checksum_method_liveplanartracker_last_acquire_telemetry(void)
{
    return 43136;
}

UNIFFI_EXPORT uint16_t uniffi_bindings_checksum_method_liveplanartracker_raw_address_for_jni(void)
{
    return 39247;
}

UNIFFI_EXPORT uint16_t uniffi_bindings_checksum_method_liveplanartracker_reset(void)
{
    return 50942;
}

UNIFFI_EXPORT uint16_t uniffi_bindings_checksum_method_liveplanartracker_set_languages(void)
{
    return 26334;
}

UNIFFI_EXPORT uint16_t uniffi_bindings_checksum_method_liveplanartracker_set_target_mode(void)
{
    return 65223;
}

UNIFFI_EXPORT uint16_t uniffi_bindings_checksum_method_livescreentracker_clear_overlay(void)
{
    return 64910;
}

UNIFFI_EXPORT uint16_t uniffi_bindings_checksum_method_livescreentracker_raw_address_for_jni(void)
{
    return 24365;
}

UNIFFI_EXPORT uint16_t uniffi_bindings_checksum_method_livescreentracker_reset(void)
{
    return 34274;
}

UNIFFI_EXPORT uint16_t uniffi_bindings_checksum_method_livescreentracker_set_languages(void)
{
    return 49806;
}

UNIFFI_EXPORT uint16_t uniffi_bindings_checksum_method_livescreentracker_set_region(void)
{
    return 34057;
}

UNIFFI_EXPORT uint16_t uniffi_bindings_checksum_method_ocrimage_detect(void)
{
    return 20342;
}

UNIFFI_EXPORT uint16_t uniffi_bindings_checksum_method_ocrimage_ocr(void)
{
    return 48852;
}

UNIFFI_EXPORT uint16_t uniffi_bindings_checksum_method_ocrimage_render_into(void)
{
    return 5321;
}

UNIFFI_EXPORT uint16_t uniffi_bindings_checksum_method_ocrimage_retranslate_into(void)
{
    return 28795;
}

UNIFFI_EXPORT uint16_t uniffi_bindings_checksum_constructor_adblockengine_deserialize(void)
{
    return 53277;
}

UNIFFI_EXPORT uint16_t uniffi_bindings_checksum_constructor_adblockengine_from_rules(void)
{
    return 10563;
}

UNIFFI_EXPORT uint16_t uniffi_bindings_checksum_constructor_cataloghandle_open(void)
{
    return 55560;
}

UNIFFI_EXPORT uint16_t uniffi_bindings_checksum_constructor_liveplanartracker_new(void)
{
    return 61988;
}

UNIFFI_EXPORT uint16_t uniffi_bindings_checksum_constructor_livescreentracker_new(void)
{
    return 43047;
}

UNIFFI_EXPORT uint16_t uniffi_bindings_checksum_constructor_ocrimage_from_pixels(void)
{
    return 55771;
}
