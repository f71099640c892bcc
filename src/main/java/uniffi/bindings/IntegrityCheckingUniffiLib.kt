/*
 * Binds the component's checksum and contract-version functions through JNA direct mapping and
 * checks them once, when the object is first touched. The init block must register before the two
 * checks run, since each external fun here has no body until Native.register binds it to the
 * library symbol of the same name. Every checksum getter takes no arguments and returns a Short,
 * while the contract version is an Int.
 */
package uniffi.bindings

import com.sun.jna.Native

/**
 * The contract version and API checksum functions of the "bindings" component. Loading the object
 * registers them and runs both checks, so a library built from another interface fails here, at
 * uniffiEnsureInitialized(), before any call.
 */
internal object IntegrityCheckingUniffiLib {
    init {
        // Native.register binds every external fun declared in this class to the library that
        // findLibraryName gives for "bindings"; calling one before this line throws
        // UnsatisfiedLinkError.
        Native.register(IntegrityCheckingUniffiLib::class.java, findLibraryName(componentName = "bindings"))
        // Passes the object itself so the check can call ffi_bindings_uniffi_contract_version; an
        // exception thrown here fails the object's initialization, and the JVM then reports
        // NoClassDefFoundError on later uses instead of running init again.
        uniffiCheckContractApiVersion(this)
        // Runs after the contract check, so the checksums are read only once the version call has
        // returned.
        uniffiCheckApiChecksums(this)
    }

    /**
     * Returns the library's contract version as an Int, unlike the Short checksums below.
     */
    external fun ffi_bindings_uniffi_contract_version(): Int

    /**
     * Checksums of the top-level functions, each named uniffi_bindings_checksum_func_ plus the
     * function's name, one getter per function through render_translated_overlay.
     */
    external fun uniffi_bindings_checksum_func_detect_language_record(): Short

    external fun uniffi_bindings_checksum_func_detect_language_robust_code_record(): Short

    external fun uniffi_bindings_checksum_func_start_http_server(): Short

    external fun uniffi_bindings_checksum_func_selection_nearest_word(): Short

    external fun uniffi_bindings_checksum_func_selection_resolve(): Short

    external fun uniffi_bindings_checksum_func_selection_word_at(): Short

    external fun uniffi_bindings_checksum_func_selection_word_axis(): Short

    external fun uniffi_bindings_checksum_func_transliterate_with_policy_record(): Short

    external fun uniffi_bindings_checksum_func_render_translated_overlay(): Short

    /**
     * Checksums of the adblockengine methods, named checksum_method_ plus the lowercased object
     * and the method.
     */
    external fun uniffi_bindings_checksum_method_adblockengine_check_request(): Short

    external fun uniffi_bindings_checksum_method_adblockengine_cosmetic_resources(): Short

    external fun uniffi_bindings_checksum_method_adblockengine_hidden_class_id_selectors(): Short

    external fun uniffi_bindings_checksum_method_adblockengine_serialize(): Short

    /**
     * stop, the one method of HttpServerHandle.
     */
    external fun uniffi_bindings_checksum_method_httpserverhandle_stop(): Short

    /**
     * catalog, the one method of HttpSessionSource; it covers both the vtable callback that Kotlin
     * implementations answer and HttpSessionSourceImpl.catalog.
     */
    external fun uniffi_bindings_checksum_method_httpsessionsource_catalog(): Short

    /**
     * Checksums of the cataloghandle methods, kept in alphabetical order from
     * available_ocr_engines to warp_document_rgba.
     */
    external fun uniffi_bindings_checksum_method_cataloghandle_available_ocr_engines(): Short

    external fun uniffi_bindings_checksum_method_cataloghandle_available_tts_voices(): Short

    external fun uniffi_bindings_checksum_method_cataloghandle_can_swap_languages(): Short

    external fun uniffi_bindings_checksum_method_cataloghandle_can_translate(): Short

    external fun uniffi_bindings_checksum_method_cataloghandle_cancel_ongoing_work(): Short

    external fun uniffi_bindings_checksum_method_cataloghandle_default_tts_pack_id(): Short

    external fun uniffi_bindings_checksum_method_cataloghandle_detect_document_quad(): Short

    external fun uniffi_bindings_checksum_method_cataloghandle_detect_image_boxes(): Short

    external fun uniffi_bindings_checksum_method_cataloghandle_dictionary_info(): Short

    external fun uniffi_bindings_checksum_method_cataloghandle_dictionary_version(): Short

    external fun uniffi_bindings_checksum_method_cataloghandle_discard_migration(): Short

    external fun uniffi_bindings_checksum_method_cataloghandle_format_version(): Short

    external fun uniffi_bindings_checksum_method_cataloghandle_generated_at(): Short

    external fun uniffi_bindings_checksum_method_cataloghandle_has_tts_voices(): Short

    external fun uniffi_bindings_checksum_method_cataloghandle_installed_ocr_engines(): Short

    external fun uniffi_bindings_checksum_method_cataloghandle_installed_tts_voice_picker_regions(): Short

    external fun uniffi_bindings_checksum_method_cataloghandle_installed_tts_voices(): Short

    external fun uniffi_bindings_checksum_method_cataloghandle_language_rows(): Short

    external fun uniffi_bindings_checksum_method_cataloghandle_lookup_dictionary(): Short

    external fun uniffi_bindings_checksum_method_cataloghandle_ocr_engine_ready(): Short

    external fun uniffi_bindings_checksum_method_cataloghandle_plan_delete_superseded_files(): Short

    external fun uniffi_bindings_checksum_method_cataloghandle_plan_download(): Short

    external fun uniffi_bindings_checksum_method_cataloghandle_plan_migration(): Short

    external fun uniffi_bindings_checksum_method_cataloghandle_plan_ocr_engine_download(): Short

    external fun uniffi_bindings_checksum_method_cataloghandle_plan_ocr_engine_downloads(): Short

    external fun uniffi_bindings_checksum_method_cataloghandle_plan_ocr_engine_upgrades(): Short

    external fun uniffi_bindings_checksum_method_cataloghandle_plan_repair(): Short

    external fun uniffi_bindings_checksum_method_cataloghandle_plan_speech_chunks(): Short

    external fun uniffi_bindings_checksum_method_cataloghandle_plan_support_download_by_kind(): Short

    external fun uniffi_bindings_checksum_method_cataloghandle_plan_translation_upgrades(): Short

    external fun uniffi_bindings_checksum_method_cataloghandle_prepare_delete(): Short

    external fun uniffi_bindings_checksum_method_cataloghandle_prepare_delete_superseded_tts(): Short

    external fun uniffi_bindings_checksum_method_cataloghandle_prepare_delete_support_by_kind(): Short

    external fun uniffi_bindings_checksum_method_cataloghandle_prepare_delete_tts_pack(): Short

    external fun uniffi_bindings_checksum_method_cataloghandle_retranslate_image_plan(): Short

    external fun uniffi_bindings_checksum_method_cataloghandle_size_bytes(): Short

    external fun uniffi_bindings_checksum_method_cataloghandle_steer(): Short

    external fun uniffi_bindings_checksum_method_cataloghandle_support_files_by_kind(): Short

    external fun uniffi_bindings_checksum_method_cataloghandle_support_size_bytes_by_kind(): Short

    external fun uniffi_bindings_checksum_method_cataloghandle_synthesize_speech_pcm(): Short

    external fun uniffi_bindings_checksum_method_cataloghandle_translate_document_path_with_progress(): Short

    external fun uniffi_bindings_checksum_method_cataloghandle_translate_html_fragments(): Short

    external fun uniffi_bindings_checksum_method_cataloghandle_translate_image_plan(): Short

    external fun uniffi_bindings_checksum_method_cataloghandle_translate_mixed_texts(): Short

    external fun uniffi_bindings_checksum_method_cataloghandle_translate_text(): Short

    external fun uniffi_bindings_checksum_method_cataloghandle_translate_text_with_alternatives(): Short

    external fun uniffi_bindings_checksum_method_cataloghandle_translation_upgrade_language_codes(): Short

    external fun uniffi_bindings_checksum_method_cataloghandle_tts_sample_text(): Short

    external fun uniffi_bindings_checksum_method_cataloghandle_tts_voice_picker_regions(): Short

    external fun uniffi_bindings_checksum_method_cataloghandle_warm_translation_models(): Short

    external fun uniffi_bindings_checksum_method_cataloghandle_warp_document_rgba(): Short

    /**
     * The two documentprogresssink methods, on_progress and is_cancelled.
     */
    external fun uniffi_bindings_checksum_method_documentprogresssink_on_progress(): Short

    external fun uniffi_bindings_checksum_method_documentprogresssink_is_cancelled(): Short

    /**
     * liveplanartracker methods, one for each of the six methods LivePlanarTrackerInterface
     * declares, from clearOverlay to setTargetMode.
     */
    external fun uniffi_bindings_checksum_method_liveplanartracker_clear_overlay(): Short

    external fun uniffi_bindings_checksum_method_liveplanartracker_last_acquire_telemetry(): Short

    external fun uniffi_bindings_checksum_method_liveplanartracker_raw_address_for_jni(): Short

    external fun uniffi_bindings_checksum_method_liveplanartracker_reset(): Short

    external fun uniffi_bindings_checksum_method_liveplanartracker_set_languages(): Short

    external fun uniffi_bindings_checksum_method_liveplanartracker_set_target_mode(): Short

    /**
     * livescreentracker methods, one for each of the five methods LiveScreenTrackerInterface
     * declares.
     */
    external fun uniffi_bindings_checksum_method_livescreentracker_clear_overlay(): Short

    external fun uniffi_bindings_checksum_method_livescreentracker_raw_address_for_jni(): Short

    external fun uniffi_bindings_checksum_method_livescreentracker_reset(): Short

    external fun uniffi_bindings_checksum_method_livescreentracker_set_languages(): Short

    external fun uniffi_bindings_checksum_method_livescreentracker_set_region(): Short

    /**
     * ocrimage methods, detect through retranslate_into.
     */
    external fun uniffi_bindings_checksum_method_ocrimage_detect(): Short

    external fun uniffi_bindings_checksum_method_ocrimage_ocr(): Short

    external fun uniffi_bindings_checksum_method_ocrimage_render_into(): Short

    external fun uniffi_bindings_checksum_method_ocrimage_retranslate_into(): Short

    /**
     * Constructor checksums, named checksum_constructor_ plus object and constructor;
     * ocrimage_from_pixels backs OcrImage.fromPixels.
     */
    external fun uniffi_bindings_checksum_constructor_adblockengine_deserialize(): Short

    external fun uniffi_bindings_checksum_constructor_adblockengine_from_rules(): Short

    external fun uniffi_bindings_checksum_constructor_cataloghandle_open(): Short

    external fun uniffi_bindings_checksum_constructor_liveplanartracker_new(): Short

    external fun uniffi_bindings_checksum_constructor_livescreentracker_new(): Short

    external fun uniffi_bindings_checksum_constructor_ocrimage_from_pixels(): Short
}
