/*
 * Builds an outgoing XML message: the constructor creates a root element named after the type,
 * with two namespace attributes, a fresh random MessageID and a MessageType field. Callers then
 * add plain fields with setValue and nested groups with addGroupItems, in call order, and
 * serialise the result with toStream or toXmlString. Every text value passes through a UTF8 to
 * ASCII conversion before it is stored.
 */
package pl.com.galnolix.posvimana;

import java.io.ByteArrayOutputStream;
import java.util.UUID;

import unnamed.Charset;
import unnamed.CharsetCode;
import unnamed.XmlContainer;
import unnamed.XmlDocumentHandler;
import unnamed.XmlElement;

//******************************************************************************
public class OutgoingMessage {

  //**************************************************************************
  XmlContainer document;

  //**************************************************************************
  OutboundMessageType messageType;

  //**************************************************************************
  UUID messageId;

  //**************************************************************************
  OutgoingMessage(OutboundMessageType messageType) {
    this.messageType = messageType;
    // A new random UUID is made per message, so two messages built from the same source still get
    // different IDs.
    this.messageId = UUID.randomUUID();
    document = new XmlContainer(messageType.toString(), "");
    document.addAttribute("xmlns:xsi", "http://www.w3.org/2001/XMLSchema-instance");
    document.addAttribute("xmlns:xsd", "http://www.w3.org/2001/XMLSchema");
    document.addField("MessageID", messageId.toString());
    if (messageType == OutboundMessageType.POSError) {
      document.addField("MessageType", "PosError");
    } else {
      document.addField("MessageType", messageType.toString());
    }
  }

  //**************************************************************************
  public void setValue(String name, String value) {
    // A null value adds nothing, while an empty string is added as an empty field.
    if (value != null) {
      document.addField(name, toAsciiValue(value));
    }
  }

  //**************************************************************************
  public void addGroupItems(String groupName, String itemsName, MessageField... items) {

    // jeśli podana grupa nie występuje w wiadomości, zostanie utworzona,
    XmlContainer groupField = null;
    // The first top-level element named groupName is reused, so two calls with the same group put
    // two itemsName children under one group; the cast throws ClassCastException if that element
    // is not an XmlContainer.
    for (XmlElement element: document.getChildren()) {
      if (element.getName().equals(groupName)) {
        groupField = (XmlContainer)element;
        break;
      }
    }
    if (groupField == null) {
      groupField = new XmlContainer(groupName, "");
      document.addChild(groupField);
    }

    // do istniejącej (nowoutworzonej) grupy dodaj pozycje,
    XmlContainer itemsField = new XmlContainer(itemsName, "");
    groupField.addChild(itemsField);
    for (MessageField item: items) {
      itemsField.addChild(new XmlContainer(item.name, toAsciiValue(item.value)));
    }

  }

  //**************************************************************************
  public ByteArrayOutputStream toStream() {
    XmlDocumentHandler xmlHandler = new XmlDocumentHandler();
    ByteArrayOutputStream xmlStream = new ByteArrayOutputStream();
    try {
      // Write errors are swallowed, so the returned stream may be empty or partial; toXmlString
      // differs only in passing true as the third argument.
      xmlHandler.write(document, xmlStream, false);
    } catch (Exception e) {
    }
    return xmlStream;
  }

  //**************************************************************************
  public String toXmlString() {
    XmlDocumentHandler xmlHandler = new XmlDocumentHandler();
    ByteArrayOutputStream xmlStream = new ByteArrayOutputStream();
    try {
      xmlHandler.write(document, xmlStream, true);
    } catch (Exception e) {
    }
    return xmlStream.toString();
  }

  //**************************************************************************
  private String toAsciiValue(String value) {
    // Conversion goes from UTF8 to ASCII through CharsetCode, so how characters outside ASCII end
    // up depends on that class.
    return CharsetCode.convert(value, Charset.UTF8, Charset.ASCII);
  }

}
