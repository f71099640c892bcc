/*
 * Request kinds that AdblockEngine.checkRequest takes alongside the URL and source URL.
 */
package uniffi.bindings

enum class AdblockRequestType {
    
    DOCUMENT,
    SUBDOCUMENT,
    STYLESHEET,
    SCRIPT,
    IMAGE,
    FONT,
    MEDIA,
    OBJECT,
    XHR,
    FETCH,
    WEB_SOCKET,
    PING,
    OTHER;

    companion object
}
