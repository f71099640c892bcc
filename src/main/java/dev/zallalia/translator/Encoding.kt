package dev.zallalia.translator

/** How a download's bytes arrive: as they are stored, or gzip-compressed (unpacked on the way in). */
enum class Encoding {
  IDENTITY,
  GZIP,
}
