package dev.zallalia.translator

import java.io.StringReader
import javax.xml.parsers.SAXParserFactory
import org.xml.sax.Attributes
import org.xml.sax.InputSource
import org.xml.sax.helpers.DefaultHandler

/**
 * The words of a request to the system speech engine: the text of an SSML document (one whose root
 * element is speak), else the text as it is. External entities are refused, so SSML never loads
 * outside content; markup that does not parse, or asks for such an entity, fails with a
 * SAXException.
 */
fun systemTtsText(text: String): String {
  // Text that does not start with < is plain and skips the parser.
  if (!text.trimStart().startsWith("<")) return text
  val words = StringBuilder()
  val reader = SAXParserFactory.newInstance().newSAXParser().xmlReader
  reader.entityResolver = NoExternalEntityResolver()
  reader.contentHandler =
    object : DefaultHandler() {
      override fun startElement(uri: String?, localName: String?, qName: String, attributes: Attributes?) {
        // words is empty only until the root element is reached, so only the root is checked.
        if (words.isEmpty() && qName.substringAfter(':') != "speak") throw NotSsmlException("root element $qName is not speak")
        // Elements such as break and s part the words around them.
        words.append(' ')
      }

      override fun endElement(uri: String?, localName: String?, qName: String?) {
        words.append(' ')
      }

      override fun characters(ch: CharArray, start: Int, length: Int) {
        words.appendRange(ch, start, start + length)
      }
    }
  return try {
    reader.parse(InputSource(StringReader(text)))
    // For example, "<speak>Hi<break/>there</speak>" gives "Hi there": the spaces around break
    // collapse to one.
    words.trim().replace(Regex("\\s+"), " ")
  } catch (e: NotSsmlException) {
    // Only a non-speak root falls back to the raw text; other parse errors still throw.
    text
  }
}
