/*
 * Parses an incoming XML message from raw bytes into an XmlContainer tree and reads its
 * MessageType and MessageID children into fields; any failure along the way leaves the type as
 * Unknown. Field lookups then scan the root's direct children, or one group level below them, and
 * return an empty string when nothing matches. toXmlString writes the stored tree back out as
 * text.
 */
package pl.com.galnolix.posvimana;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.UUID;

import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.XMLReaderFactory;

import unnamed.CharsetCode;
import unnamed.XmlContainer;
import unnamed.XmlDocumentHandler;
import unnamed.XmlElement;

//******************************************************************************
public class IncomingMessage {

  //**************************************************************************
  XmlContainer document;

  //**************************************************************************
  InboundMessageType messageType;

  //**************************************************************************
  UUID messageId;

  //**************************************************************************
  IncomingMessage() {
    messageType = InboundMessageType.Unknown;
  }

  //**************************************************************************
  IncomingMessage(byte[] data) {
    // The text is flattened before parsing: carriage returns and newlines are removed, then runs
    // of four and of two spaces, so values lose spaces too, e.g. "A    B" becomes "AB" and "A   B"
    // (three spaces) becomes "A B"; the bytes then come from getBytes in the platform default
    // charset.
    try {

      // konwertuj zawartość dokumentu wejściowego do obsługiwanego formatu,
      byte[] format = CharsetCode.bytesToString(data)
          .replaceAll("\r", "")
          .replaceAll("\n", "")
          .replaceAll("    ", "")
          .replaceAll("  ", "")
          .replaceAll("utf-16", "UTF-8")
          .getBytes();

      // analizuj dokument wejściowy,
      XmlDocumentHandler xmlHandler = new XmlDocumentHandler();
      XMLReader xmlReader = XMLReaderFactory.createXMLReader();
      // nie rozwijaj zewnętrznych encji,
      xmlReader.setFeature("http://xml.org/sax/features/external-general-entities", false);
      // External general and parameter entities are switched off, so the parser does not fetch or
      // expand them.
      xmlReader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
      // One handler both builds the element tree and receives parse errors; after parse, getRoot
      // gives the root, which is cast to XmlContainer.
      xmlReader.setContentHandler(xmlHandler);
      xmlReader.setErrorHandler(xmlHandler);
      InputSource xmlSource = new InputSource(new ByteArrayInputStream(format));
      xmlReader.parse(xmlSource);
      document = (XmlContainer)xmlHandler.getRoot();

      // odszukaj w dokumencie elementy identyfikacyjne wiadomości,
      for (XmlElement element: document.getChildren()) {

        // identyfikator oraz typ wiadomości,
        if (element.getName().equals("MessageType")) {
          // valueOf needs an exact, case-sensitive constant name; any other text throws
          // IllegalArgumentException and ends in the catch below.
          messageType = InboundMessageType.valueOf(element.getValue().trim());
        }
        if (element.getName().equals("MessageID")) {
          // UUID.fromString throws on malformed text, which also lands in the catch and resets the
          // type even if MessageType was already read.
          messageId = UUID.fromString(element.getValue());
        }

      }

    // w razie błędu w wiadomości wejściowej, oznacz jako nieznaną
    } catch (Exception e) {
      // If parsing itself failed, document is still null here, and the lookup methods then return
      // empty strings.
      messageType = InboundMessageType.Unknown;
    }
  }

  //**************************************************************************
  public String getFieldValue(String name) {

    // jeśli podane pole występuje w wiadomości, zwróć jego wartość bieżącą,
    try {
      // Only direct children of the root are searched, and the first match wins; a null document
      // throws inside the try, so a failed parse and a missing field both give the empty string.
      for (XmlElement field: document.getChildren()) {
        if (field.getName().equals(name)) {
          return field.getValue();
        }
      }
    } catch (Exception e) {
    }

    // jeśli podane pole nie występuje w wiadomości, zwróć pustą wartość,
    return new String();
  }

  //**************************************************************************
  public String getNestedFieldValue(String group, String name) {

    // jeśli podane pole, zagnieżdżone w danej grupie wystepuje w wiadomości,
    // zwróć jego wartość bieżącą,
    try {
      // Every top-level element named group is checked in order, and the first child named name in
      // any of them is returned; deeper nesting is not searched.
      for (XmlElement element: document.getChildren()) {
        if (element.getName().equals(group)) {
          for (XmlElement field: element.getChildren()) {
            if (field.getName().equals(name)) {
              return field.getValue();
            }
          }
        }
      }
    } catch (Exception e) {
    }

    // jeśli podane pole nie występuje w wiadomości, zwróć pustą wartość,
    return new String();
  }

  //**************************************************************************
  public InboundMessageType getMessageType() {
    return messageType;
  }

  //**************************************************************************
  public String toXmlString() {
    XmlDocumentHandler xmlHandler = new XmlDocumentHandler();
    ByteArrayOutputStream xmlStream = new ByteArrayOutputStream();
    try {
      // Passes false as the third write argument, where OutgoingMessage.toXmlString passes true;
      // write errors are swallowed, leaving whatever was written, possibly nothing.
      xmlHandler.write(document, xmlStream, false);
    } catch (Exception e) {
    }
    // toString decodes the bytes with the platform default charset.
    return xmlStream.toString();
  }

}
