package dev.zallalia.translator

/** The catalog's support packs; serialized is the kind's name in the catalog index. */
enum class SupportKind(val serialized: String) {
  /**
   * serialized must match the name the catalog index uses for this kind.
   */
  ADBLOCK("adblock"),
}
