/*
 * Parses a CEIDG XML response into the inherited company-info fields, and does all of its work in
 * the constructor. A SAX reader, driven by the handler from the given FieldLayout, builds an
 * element tree. findActiveEntry then picks one InformacjaOWpisie entry, and the identification,
 * contact, main-address, delivery-address and status texts are copied from that entry's child
 * elements. Malformed XML becomes a CompanyInfoException that carries the response text. An empty
 * document, or a document with no usable entry, raises NoSuchElementException unwrapped.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.util.NoSuchElementException;

import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.XMLReaderFactory;

/**
 * 
 * Parser odpowiedzi XML z serwera CEIDG.
 */
class CeidgXmlParser extends pl.com.galnolix.businfo.CompanyInfoBase implements pl.com.galnolix.businfo.CompanyInfo
{

    /**
     * The InformacjaOWpisie element chosen by findActiveEntry; every field below is read beneath
     * it.
     */
    private final XmlElement root;
    private XmlDocumentHandler handler;
    private XmlElement document;

    CeidgXmlParser(String xml, final FieldLayout layout) throws pl.com.galnolix.businfo.CompanyInfoException
    {
        try {
            // The handler acts as both content handler and error handler, so parse errors it
            // reports come back out of parse as SAXException.
            handler = layout.createHandler();

            // Parsowanie XML
            XMLReader xmlReader = XMLReaderFactory.createXMLReader();
            // External general and parameter entities are switched off, so the reader does not
            // load entity content referenced outside the response.
            xmlReader.setFeature("http://xml.org/sax/features/external-general-entities", false);
            xmlReader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            xmlReader.setContentHandler(handler);
            xmlReader.setErrorHandler(handler);
            // The string is encoded as UTF-8 and the source declares the same encoding, so the
            // reader decodes the bytes the way they were written.
            ByteArrayInputStream stream = new ByteArrayInputStream(xml.getBytes("UTF-8"));
            InputSource inputSource = new InputSource(stream);
            inputSource.setEncoding("UTF-8");
            xmlReader.parse(inputSource);
            document = handler.getDocument();
            // A response with no elements under the document is treated like a response with no
            // entry.
            if (document.children().length == 0) {
                throw new NoSuchElementException();
            }

            // Wybór wpisu "InformacjaOWpisie" (preferowany aktywny).
            root = findActiveEntry(document);

            // Bazowe dane identyfikacyjne.
            XmlElement dane_podstawowe = root.child("DanePodstawowe");
            firstName = dane_podstawowe.text("Imie");
            lastName = dane_podstawowe.text("Nazwisko");
            companyName = dane_podstawowe.text("Firma");
            // Example: when Firma is empty or "-", companyName becomes the Imie and Nazwisko texts
            // joined by CharsetCode.join.
            if (companyName.isEmpty() || companyName.equals("-")) {
                companyName = CharsetCode.join(new String[] { firstName, lastName });
            }
            nip = dane_podstawowe.text("NIP");
            regon = dane_podstawowe.text("REGON");

            // Dane kontaktowe.
            XmlElement dane_kontaktowe = root.child("DaneKontaktowe");
            email = dane_kontaktowe.text("AdresPocztyElektronicznej");
            website = dane_kontaktowe.text("AdresStronyInternetowej");
            phone = dane_kontaktowe.text("Telefon");
            fax = dane_kontaktowe.text("Faks");

            // Adres głównego miejsca wykonywania działalności.
            XmlElement dane_adresowe = root.child("DaneAdresowe");
            // Only the main place of business fills the plain address fields; the delivery address
            // below fills the delivery-prefixed ones.
            XmlElement adres_glownego_miejsca_dzialalnosci = dane_adresowe.child("AdresGlownegoMiejscaWykonywaniaDzialalnosci");
            city = adres_glownego_miejsca_dzialalnosci.text("Miejscowosc");
            postalCode = adres_glownego_miejsca_dzialalnosci.text("KodPocztowy");
            postOffice = adres_glownego_miejsca_dzialalnosci.text("Poczta");
            street = adres_glownego_miejsca_dzialalnosci.text("Ulica");
            building = adres_glownego_miejsca_dzialalnosci.text("Budynek");
            apartment = adres_glownego_miejsca_dzialalnosci.text("Lokal");
            commune = adres_glownego_miejsca_dzialalnosci.text("Gmina");
            county = adres_glownego_miejsca_dzialalnosci.text("Powiat");
            voivodeship = adres_glownego_miejsca_dzialalnosci.text("Wojewodztwo");

            // Adres do doręczeń.
            XmlElement adres_do_doreczen = dane_adresowe.child("AdresDoDoreczen");
            deliveryCity = adres_do_doreczen.text("Miejscowosc");
            deliveryPostalCode = adres_do_doreczen.text("KodPocztowy");
            deliveryPostOffice = adres_do_doreczen.text("Poczta");
            deliveryStreet = adres_do_doreczen.text("Ulica");
            deliveryBuilding = adres_do_doreczen.text("Budynek");
            deliveryApartment = adres_do_doreczen.text("Lokal");
            deliveryCommune = adres_do_doreczen.text("Gmina");
            deliveryCounty = adres_do_doreczen.text("Powiat");
            deliveryVoivodeship = adres_do_doreczen.text("Wojewodztwo");

            // Status firmy.
            XmlElement dane_dodatkowe = root.child("DaneDodatkowe");
            // Matching ignores case, so "AKTYWNY" also counts as active.
            active = dane_dodatkowe.text("Status").equalsIgnoreCase("Aktywny");

        } catch (SAXException ex) {
            // The message embeds the whole response, so the server's text can be seen in the
            // error.
            throw new pl.com.galnolix.businfo.CompanyInfoException("Serwer CEIDG przysłał nieprawidłowy XML o treści: \"" + xml + "\"");
        } catch (NoSuchElementException ex) {
            // Rethrown as is so that the general handler below does not wrap it in
            // CompanyInfoException.
            throw ex;
        } catch (Exception ex) {
            // Any other failure, such as an exception from a child or text lookup, is wrapped with
            // its message and kept as the cause.
            throw new pl.com.galnolix.businfo.CompanyInfoException(ex.getMessage(), ex);
        }
    }

    /**
     * Scans the direct children named InformacjaOWpisie and returns the first one whose
     * DaneDodatkowe/Status is "Aktywny", ignoring case. If no entry is active, it returns the last
     * entry whose status could be read. Entries whose lookup throws NoSuchFieldException are
     * skipped. Example: inactive, active, active gives the second entry; inactive X, inactive Y
     * gives Y.
     */
    private XmlElement findActiveEntry(XmlElement root)
    {
        XmlElement result = null;

        for(XmlElement child: root.children()) {
            if(child.name().equals("InformacjaOWpisie")) {
                try {
                    XmlElement dane_dodatkowe = child.child("DaneDodatkowe");
                    String active = dane_dodatkowe.text("Status");
                    if(active.equalsIgnoreCase("Aktywny")) {
                        // Uwaga: algorytm uwzględnia tylko pierwszy aktywny element.
                        result = child;
                        break;
                    } else {
                        // This is overwritten by each later readable entry, which is why the last
                        // inactive entry wins.
                        result = child;
                    }
                } catch(NoSuchFieldException ignore) {}
            }
        }

        // If no entry could be read, the constructor passes this NoSuchElementException on
        // unwrapped.
        if(result == null) {
            throw new NoSuchElementException();
        }

        return result;
    }

}
