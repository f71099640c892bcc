package uniffi.bindings

/** What the live planar tracker translates; sent as its 1-based position. */
enum class PipelineTargetMode {
    /**
     * TEXT goes out as 1 and DOCUMENT as 2, so reordering entries changes both values.
     */
    TEXT,
    DOCUMENT,
}
