/*
 * SAXException subtype carrying only a message, so it can be caught apart from other SAX errors.
 */
package dev.zallalia.translator;

import org.xml.sax.SAXException;

public final class NotSsmlException extends SAXException {
    public NotSsmlException(String message) {
        super(message);
    }
}
