package uniffi.bindings

/**
 * One acquisition run, recorded at completion.
 *
 * `anchor_id` is the join key that ties this record to the other
 * telemetry recorded for the same run, without carrying any page text.
 *
 * All fields are non-identifying. There is no URL, host, page text,
 * or content.
 */
public data class AcquireTelemetryRecord (
    var `anchorId`: kotlin.ULong, 
    var `detectedCount`: kotlin.UInt, 
    var `recOkCount`: kotlin.UInt, 
    var `recEmptyCount`: kotlin.UInt, 
    var `cacheHits`: kotlin.UInt, 
    var `recCalledCount`: kotlin.UInt, 
    var `totalMs`: kotlin.Double, 
    var `canceled`: kotlin.Boolean, 
    /**
     * `null` for a normal completion; otherwise the error the run
     * ended with.
     */
    var `error`: kotlin.String?, 
    /**
     * `true` when the run was a refresh; `false` for the first
     * acquisition.
     */
    var `isRefresh`: kotlin.Boolean
) {
    /**
     * The companion object is empty but declared so that extension functions can be attached to
     * the type itself, for example `AcquireTelemetryRecord.someHelper()`. Without it no such
     * static-style extension could be written. All counters are `UInt`, so they never hold a
     * negative value.
     */
    companion object
}
