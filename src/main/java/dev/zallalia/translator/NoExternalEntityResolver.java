/*
 * Refuses every external entity by throwing SAXException from resolveEntity, so a SAX parser using
 * it stops instead of loading the referenced resource.
 */
package dev.zallalia.translator;

import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

public final class NoExternalEntityResolver implements EntityResolver {
    public final InputSource resolveEntity(String publicId, String systemId) throws SAXException {
        throw new SAXException("external entities are not allowed in SSML");
    }
}
