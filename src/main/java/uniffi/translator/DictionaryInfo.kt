/*
 * Mutable record of dictionary file metadata, with size and word count as unsigned longs.
 */
package uniffi.translator

data class DictionaryInfo (
    var `date`: kotlin.Long, 
    var `filename`: kotlin.String, 
    var `size`: kotlin.ULong, 
    var `typeName`: kotlin.String, 
    var `wordCount`: kotlin.ULong
) {
    companion object
}
