package uniffi.bindings

/**
 * Per-frame cosmetic-filter payload.
 *
 * `hide_selectors` is the initial CSS hide list — apply it as
 * `display: none !important` immediately on first paint
 * (`document_start`). `style_rules` are the same selectors
 * bundled as `selector { display: none !important; }` strings,
 * handy when injecting a `<style>` block. `proceduralFilters`
 * carries extended-CSS JSON rules (`:has-text(...)`,
 * `:style(...)`, `:matches-css(...)`, …) — apply them after DOM
 * load.
 * `exceptions` lists selectors a procedural rule wanted to apply
 * but a `#@#` counterpart has lifted — the client filters them
 * out of the proceduralFilters list.
 * `injected_script` is a JS scriptlet bundle generated from
 * `+js(name, args)` rules; evaluate it only when non-empty.
 * `generichide = true` means the matching `@@...$generichide`
 * exception rule fired — the consuming layer should drop any
 * generic-class cosmetic rules and only honour host-specific
 * selectors.
 */
public data class AdblockCosmetic (
    /**
     * CSS selectors to hide immediately as `display: none !important`.
     */
    var `hideSelectors`: List<kotlin.String>, 
    /**
     * CSS rules of the form `selector { display: none !important; }`.
     */
    var `styleRules`: List<kotlin.String>, 
    /**
     * Procedural-filter JSON strings (`{"selector": "...", "tasks": [...]}`)
     */
    var `proceduralFilters`: List<kotlin.String>, 
    /**
     * Selectors lifted by a `#@#` exception rule. Drop these from
     * `procedural_filters` (and any other lists the caller applies).
     */
    var `exceptions`: List<kotlin.String>, 
    /**
     * Concatenated scriptlet bundle (empty if no JS rules fired).
     */
    var `injectedScript`: kotlin.String, 
    /**
     * `true` when an `@@$generichide` rule fired for this URL.
     */
    var `generichide`: kotlin.Boolean
) {
    /**
     * The companion object is empty but gives extension code a place to hang functions on the
     * type. Data-class equality compares every list element by element and the script by content.
     * Two payloads with the same selectors in a different order are therefore unequal.
     */
    companion object
}
