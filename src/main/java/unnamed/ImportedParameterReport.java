/*
 * Builds the rows of a report that shows imported configuration parameters as readable Polish
 * text. The parameters of the "_pcm" and "_mm" groups are read once from the application's
 * parameter store into a map. For each known ParameterKey found in that map, a row with a fixed
 * label gets a value converted from its stored code, usually through one of the small describe
 * helpers. One more row is taken from the application settings. All these rows are then sorted and
 * placed after a fixed header row.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import pl.com.galnolix.pcpos7.application.main.PosApplication;
import pl.com.galnolix.pos72db.ParameterKey;

/**
 * Holds only static members: buildParameterList is the entry point, and the private describe
 * methods map stored code strings to display labels.
 */
class ImportedParameterReport {
  // wartości parametrów w raporcie przetwarzane do postaci
  // stringowej z opcjonalnymi dodatkowymi informacjami

  public static List<ParameterRow> buildParameterList(){

    // Parameter rows are kept apart from the header in sortedList, so the sort at the end can
    // never move the header away from index 0 of list.
    List<ParameterRow> list         = new ArrayList<>();
    List<ParameterRow> sortedList   = new ArrayList<>();

    // Starts as an empty map. If readParameters throws, this map stays in place, every containsKey
    // check below is false and no parameter rows are produced.
    HashMap<String, String> values  = new HashMap<>();

    // Both groups are read in a single call. Any exception is printed and swallowed, so the report
    // is still built from whatever the map then holds.
    try {
      values = PosApplication.getModules().getParameterStore().readParameters(new String[]{
              "_pcm",
              "_mm"
      } );
    } catch (Exception e) {
      e.printStackTrace();
    }
    {
      // Only the header row is created with true as its third argument; every other row below
      // passes false.
      list.add(new ParameterRow("Parametry importowane z PC-Market","Parametry importowane z PC-Market", true));


      // Each following block has the same pattern: look the key up by key.toString(), skip it
      // silently when absent, build a row with an empty first argument and a fixed label, set the
      // converted value and add the row to sortedList.
      ParameterKey key = ParameterKey.endOfCLosedPeriod;
      if (values.containsKey(key.toString())) {
        try {
          String value = "";
          // The single-argument DateValue.create parses the stored text in its default format, and
          // the result is reformatted as dd.MM.yyyy. A parse failure is caught below, so an
          // unreadable date drops the row instead of failing the report.
          String value1 = DateValue.create(values.get(key.toString())).format("dd.MM.yyyy");

          ParameterRow pr = new ParameterRow("", "Koniec okresu zamkniętego", false);
          pr.setValue(value1);
          sortedList.add(pr);

        } catch (Exception e) {
          e.printStackTrace();
        }
      }
      key = ParameterKey.defaultCustomerCardDateValidUntil;
      if (values.containsKey(key.toString())) {
        try {
          String value1 = "";

          // An empty stored value is shown as an empty cell and is not parsed. A non-empty value
          // must be in yyyyMMdd form, or the exception skips the row.
          if (values.get(key.toString()).length()>0)
            value1 = DateValue.create("yyyyMMdd", values.get(key.toString())).format("dd.MM.yyyy");

          ParameterRow pr = new ParameterRow("", "Domyślna data ważności karty kontrahenta", false);
          pr.setValue(value1);
          sortedList.add(pr);

        } catch (Exception e) {
          e.printStackTrace();
        }
      }

      key = ParameterKey.formulaAutoPurchasePrice;
      if (values.containsKey(key.toString())) {
        // Yes/no rows like this one show "Tak" only for the exact string "1". Any other content,
        // including an empty string, "true" or "2", shows "Nie".
        ParameterRow pr = new ParameterRow("", "Receptura/Przesuniecie zmienią zmienia cenę jedynej pozycji przychodowe", false);

        pr.setValue(
                values.get(key.toString()).equals("1") ? "Tak" : "Nie");
        sortedList.add(pr);
      }


      key = ParameterKey.orderFromCustomerExecutePriceFromProduct;
      if (values.containsKey(key.toString())) {
        ParameterRow pr = new ParameterRow("", "Realizacja zamówienia odbiorcy CenaDet zawsze z karty towaru", false);
        pr.setValue(
                values.get(key.toString()).equals("1") ? "Tak" : "Nie");
        sortedList.add(pr);
      }
      key = ParameterKey.orderFromCustomerStatusLimit;
      if (values.containsKey(key.toString())) {
        ParameterRow pr = new ParameterRow("", "Ograniczyć listę Status zamówienia na dokumencie Zamówienie od odbiorcy", false);
        pr.setValue(
                values.get(key.toString()).equals("1") ? "Tak" : "Nie");
        sortedList.add(pr);
      }

      key = ParameterKey.paymentOnExternalReleaseDocument;
      if (values.containsKey(key.toString())) {
        ParameterRow pr = new ParameterRow("", "Płatności za dokumenty magazynowe WZ", false);
        pr.setValue(
                values.get(key.toString()).equals("1") ? "Tak" : "Nie");
        sortedList.add(pr);
      }
      key = ParameterKey.findCustomerByTaxNumberOnNewDocuments;
      if (values.containsKey(key.toString())) {
        ParameterRow pr = new ParameterRow("", "Pytanie o NIP kontrahenta na nowych dokumentach", false);
        pr.setValue(
                values.get(key.toString()).equals("1") ? "Tak" : "Nie");
        sortedList.add(pr);
      }
      key = ParameterKey.checkTINCustomer;
      if (values.containsKey(key.toString())) {
        ParameterRow pr = new ParameterRow("", "Kontrola poprawności NIP kontrahenta", false);
        String value = values.get(key.toString());

        // Three-state TIN check: "2" gives "Tak", "0" gives "Brak" and every other value gives
        // "Ostrzeżenie".
        pr.setValue(describeTinCheck(value));
        sortedList.add(pr);
      }
      key = ParameterKey.DrukFiskAssortmentAllocation;
      if (values.containsKey(key.toString())) {
        ParameterRow pr = new ParameterRow("", "Przydział asortymentów do drukarki fiskalnej", false);
        // describeYesNo applies the same exact-"1" rule as the inline ternaries used elsewhere.
        pr.setValue(describeYesNo(values.get(key.toString())));
        sortedList.add(pr);
      }
      key = ParameterKey.SprzBlokWystFaktDoParZNIPDlaParZNIp450;
      if (values.containsKey(key.toString())) {
        ParameterRow pr = new ParameterRow("", "Blokada wystawienia Faktury do paragonu z NIP dla paragonu z NIP do kwoty 450 zł (100 Euro)", false);
        // Code "0" gives "Nie", "2" gives "Tak" and any other value gives "Ostrzeżenie". For
        // example, "1" shows as a warning.
        pr.setValue(describeInvoiceBlock(values.get(key.toString())));
        sortedList.add(pr);
      }
      key = ParameterKey.EdycjaZamowienPcm2www;
      if (values.containsKey(key.toString())) {
        ParameterRow pr = new ParameterRow("", "Edycja zamówień pcm2www", false);
        pr.setValue(describeYesNo(values.get(key.toString())));
        sortedList.add(pr);
      }

      key = ParameterKey.SprzedazFaktDoParZNIP90Dni;
      if (values.containsKey(key.toString())) {
        ParameterRow pr = new ParameterRow("", "Faktury do paragonu z NIP - możliwość wciągnięcia paragonów do 90 dni wstecz", false);
        pr.setValue(describeYesNo(values.get(key.toString())));
        sortedList.add(pr);
      }
      key = ParameterKey.checkUniqueTINCustomer;
      if (values.containsKey(key.toString())) {
        ParameterRow pr = new ParameterRow("", "Sprawdzać unikalność NIP", false);
        // "Tak" is the default, so it covers "1" and any unrecognised code. Only "0" and "2"
        // override it.
        String value = "Tak";

        String server_value = values.get(key.toString());
        if (server_value.equals("0"))
          value = "Nie";
        else
          if (server_value.equals("2"))
            value = "Tak z blokadą";

        pr.setValue(value);

        sortedList.add(pr);
      }

      key = ParameterKey.controlDeliveryForCustomerNonUE;
      if (values.containsKey(key.toString())) {
        ParameterRow pr = new ParameterRow("", "Kontrola dostaw importowych dla kontrahenta \"non-UE\"", false);
        // The three delivery-control keys and the three sale-control keys all go through
        // describeControlDelivery, so the same code gives the same label in all six rows.
        pr.setValue(describeControlDelivery(values.get(key.toString())));
        sortedList.add(pr);
      }
      key = ParameterKey.controlDeliveryForCustomerTaxPayerUE;
      if (values.containsKey(key.toString())) {
        ParameterRow pr = new ParameterRow("", "Kontrola dostaw WNT dla kontrahenta \"czynny podatnik UE\"", false);
        pr.setValue(describeControlDelivery(values.get(key.toString())));
        sortedList.add(pr);
      }
      key = ParameterKey.controlDeliveryForCustomerTaxPayerVat;
      if (values.containsKey(key.toString())) {
        ParameterRow pr = new ParameterRow("", "Kontrola dostaw krajowych dla kontrahenta \"czynny podatnik VAT\"", false);
        pr.setValue(describeControlDelivery(values.get(key.toString())));
        sortedList.add(pr);
      }
      key = ParameterKey.AllowCustomerIsPersonInvoiceVat;
      if (values.containsKey(key.toString())) {
        ParameterRow pr = new ParameterRow("", "Czy można wystawić fakturę VAT na osobę fizyczną ", false);
        // This mapping differs from the control helpers: here "1", not "2", means "Tak", and "2"
        // falls through to "Ostrzeżenie".
        pr.setValue(describePersonInvoice(values.get(key.toString())));
        sortedList.add(pr);
      }

      key = ParameterKey.controlSaleForCustomerNonUE;
      if (values.containsKey(key.toString())) {
        ParameterRow pr = new ParameterRow("", "Kontrola sprzedaży eksportowych dla kontrahenta \"non-UE\"", false);
        // The sale-control parameters reuse the delivery mapping: "0" Nie, "2" Tak, anything else
        // Ostrzeżenie.
        pr.setValue(describeControlDelivery(values.get(key.toString())));
        sortedList.add(pr);
      }
      key = ParameterKey.controlSaleForCustomerTaxPayerUE;
      if (values.containsKey(key.toString())) {
        ParameterRow pr = new ParameterRow("", "Kontrola sprzedaży WDT dla kontrahenta \"czynny podatnik UE\"", false);
        pr.setValue(describeControlDelivery(values.get(key.toString())));
        sortedList.add(pr);
      }
      key = ParameterKey.controlSaleForCustomerTaxPayerVat;
      if (values.containsKey(key.toString())) {
        ParameterRow pr = new ParameterRow("", "Kontrola sprzedaży krajowej dla kontrahenta \"czynny podatnik VAT\"", false);
        pr.setValue(describeControlDelivery(values.get(key.toString())));
        sortedList.add(pr);
      }

      key = ParameterKey.PasswordCaseSensitive;
      if (values.containsKey(key.toString())) {
        ParameterRow pr = new ParameterRow("", "Rozróżniaj wielkość liter w hasłach", false);
        pr.setValue(values.get(key.toString()).equals("1") ? "Tak" : "Nie");
        sortedList.add(pr);
      }

      key = ParameterKey.vatInRetailPriceCalculatedType;
      if (values.containsKey(key.toString())) {
        ParameterRow pr = new ParameterRow("", "Vat w cenie detalicznej liczony", false);

        // Only "1" selects "Od ceny"; every other value, including an empty string, is reported as
        // "Od wartości".
        pr.setValue(values.get(key.toString()).equals("1") ?
                "Od ceny" :"Od wartości");

        sortedList.add(pr);
      }
      key = ParameterKey.vatInRetailPriceCalculatedFrom;
      if (values.containsKey(key.toString())) {
        ParameterRow pr = new ParameterRow("", "Vat w cenie detalicznej liczony", false);

        pr.setValue(values.get(key.toString()).equals("1") ?
                "Od brutto" :"Od netto");

        sortedList.add(pr);
      }

      key = ParameterKey.retailPriceInItemOnReturnAndDiscrepancy;
      if (values.containsKey(key.toString())) {
        ParameterRow pr = new ParameterRow("", "Cena det. w pozycji zwrotu rozbieżności", false);

        // "1" means the price was copied from the corrected delivery item; any other code means
        // the current price from the product card.
        pr.setValue(values.get(key.toString()).equals("1") ?
                "Przepisana z korygowanej pozycji dostawy" :"Bieżąca z karty towaru");

        sortedList.add(pr);
      }

      key = ParameterKey.updateOfRetailPriceByDeliveries;
      if (values.containsKey(key.toString())) {
        ParameterRow pr = new ParameterRow("", "Aktualizacja ceny detalicznej przy nowej dostawie", false);

        pr.setValue(
                values.get(key.toString()).equals("1") ? "Tak" : "Nie");

        sortedList.add(pr);
      }

      key = ParameterKey.updateOfPurchasePriceByDeliveries;
      if (values.containsKey(key.toString())) {
        ParameterRow pr = new ParameterRow("", "Aktualizacja ceny ewidencyjnej przy nowej dostawie", false);

        pr.setValue(
                values.get(key.toString()).equals("1") ? "Tak" : "Nie");

        sortedList.add(pr);
      }

      key = ParameterKey.typeOfEnteredPurchaseAmount;
      if (values.containsKey(key.toString())) {
        ParameterRow pr = new ParameterRow("", "Typ wprowadzanych kwot zakupu", false);

        pr.setValue(
                values.get(key.toString()).equals("1") ? "Brutto" : "Netto");

        sortedList.add(pr);
      }

      key = ParameterKey.analyzeExistsDocumentsOnDiscrepancyAndReturn;
      if (values.containsKey(key.toString())) {
        ParameterRow pr = new ParameterRow("", "Pozycje na zwrocie / rozbieżności", false);

        // This test is inverted compared with the yes/no rows: only "0" gives the first label, and
        // every other value gives the second.
        pr.setValue(values.get(key.toString()).equals("0") ?
                "Jak na dostawie" : "Uwzględnić wcześniejsze zwroty / rozbieżności");
        sortedList.add(pr);
      }

      key = ParameterKey.vatOnDocumentSaleCalculatedFrom;
      if (values.containsKey(key.toString())) {
        ParameterRow pr = new ParameterRow("", "VAT w cenie detalicznej liczony", false);

        pr.setValue(values.get(key.toString()).equals("1") ? "Brutto" : "Netto");
        sortedList.add(pr);
      }

      key = ParameterKey.supportProductSerialNumbers;
      if (values.containsKey(key.toString())) {
        ParameterRow pr = new ParameterRow("", "Obsługa partii towarów", false);
        // equalsIgnoreCase against "1" behaves the same as equals here, because a digit has no
        // case.
        pr.setValue( values.get(key.toString()).equalsIgnoreCase("1") ? "Włączona" : "Wyłączona");
        sortedList.add(pr);
      }

      key = ParameterKey.deliveryInTransit;
      if (values.containsKey(key.toString())) {
        ParameterRow pr = new ParameterRow("", "Dostawy w drodze (PZ/MP)", false);
        String value = values.get(key.toString());
        String status="";
        // Codes 0 to 2 have labels. Any other value leaves status empty, so the row is still added
        // but shows a blank value.
        if (value.equalsIgnoreCase("0"))
                status="Wyłączone";
        else
          if (value.equalsIgnoreCase("1"))
                  status="Nowy dokument domyślnie zatwierdzony";
          else
            if (value.equalsIgnoreCase("2"))
                    status="Nowy dokument domyślnie w drodze";
        pr.setValue( status );
        sortedList.add(pr);
      }

      key = ParameterKey.findProductByLotNumberOnTheReceipt;
      if (values.containsKey(key.toString())) {
        String value = values.get(key.toString());
        ParameterRow pr = new ParameterRow("", "Wyszukiwanie po numerze partii dla dokumentów drukfiska", false);
        // Both lot-number search keys share describeLotMode, so the receipt documents and the
        // other outgoing documents show the same labels for the same code.
        pr.setValue( describeLotMode(value) );
        sortedList.add(pr);
      }

      key = ParameterKey.findProductByLotNumberOnTheOtherDocuments;
      if (values.containsKey(key.toString())) {
        String value = values.get(key.toString());
        ParameterRow pr = new ParameterRow("", "Wyszukiwanie po numerze partii dla innych dokumentów rozchodowych", false);
        pr.setValue( describeLotMode(value) );
        sortedList.add(pr);
      }

      key = ParameterKey.headOfficeMiniMarket;
      if (values.containsKey(key.toString())) {
        try {
          // The stored value is parsed as an integer id and looked up in the office store. A
          // non-numeric value throws NumberFormatException, and a null result from find makes
          // getName throw. Both are caught below, so the row is then left out.
          OfficeRecord or = PosApplication.getModules().getOfficeStore().find(IdFactory.instance().forId(Integer.valueOf( values.get(key.toString() ) ).intValue() ));
          ParameterRow pr = new ParameterRow("", "Centrala dla Mini-Marketa", false);
          pr.setValue( or.getName() );
          sortedList.add(pr);
        } catch (Exception e) {
          e.printStackTrace();
        }
      }


      key = ParameterKey.editableMultiplierOnItem;
      if (values.containsKey(key.toString())) {
        ParameterRow pr = new ParameterRow("", "Pozwalać na zmianę ilości w opakowaniu zbiorczym na pozycji dokumentu", false);
        pr.setValue( values.get(key.toString()).equals("1") ? "Tak" : "Nie" );
        sortedList.add(pr);
      }


      key = ParameterKey.supportDiscountRule;
      if (values.containsKey(key.toString())) {
        ParameterRow pr = new ParameterRow("", "Rabaty stałego klienta", false);
        pr.setValue(
                values.get(key.toString()).equals("1") ?
                        "Reguły rabatowe systemu lojalnościowego" : "Stałe poziomy rabatu"
        );
        sortedList.add(pr);
      }

      key = ParameterKey.IsPriceFifoInThePriceStore;
      if (values.containsKey(key.toString())) {
        ParameterRow pr = new ParameterRow("", "Rozliczenia przy użyciu programu cenyfifo.exe", false);
        pr.setValue(
                values.get(key.toString()).equals("1") ?
                        "Tak" : "Nie"
        );
        sortedList.add(pr);
      }

      key = ParameterKey.registerNumberBDO;
      if (values.containsKey(key.toString())) {
        ParameterRow pr = new ParameterRow("", "Numer rejestrowy BDO", false);
        // The registration number is shown exactly as stored, with no conversion; an empty stored
        // value gives an empty cell.
        pr.setValue( values.get(key.toString()) );
        sortedList.add(pr);
      }

      key = ParameterKey.printRegisterNumberBDO;
      if (values.containsKey(key.toString())) {
        ParameterRow pr = new ParameterRow("", "Czy drukować w danych firmy \"Numer rejestrowy BDO\"", false);
        String value = values.get(key.toString());
        String status="";
        // Four codes, 0 to 3, map to labels; any other value gives an empty status while the row
        // is still added.
        if (value.equalsIgnoreCase("0"))
          status="Nie";
        else
        if (value.equalsIgnoreCase("1"))
          status="Tak";
        else
        if (value.equalsIgnoreCase("2"))
          status="Tylko dla dokumentów";
        else
        if (value.equalsIgnoreCase("3"))
          status="Tylko dla raportów";
        pr.setValue( status );
        sortedList.add(pr);
      }

      key = ParameterKey.supportArticle;
      if (values.containsKey(key.toString())) {
        ParameterRow pr = new ParameterRow("", "Łączenie towarów w artykuły (rozmiarówka) ", false);

        pr.setValue(
                values.get(key.toString()).equals("1") ? "Tak" : "Nie");
        sortedList.add(pr);
      }

      key = ParameterKey.SprzedazFaktDoParZNIPPrzed2020;
      if (values.containsKey(key.toString())) {
        ParameterRow pr = new ParameterRow("", "Obsługa faktury do paragonu z NIP przed 01-01-2020 ", false);
        pr.setValue( values.get(key.toString()).equals("1") ? "Tak" : "Nie");
        sortedList.add(pr);
      }

      key = ParameterKey.SprzedazFOdbMPPTylkoGdySpelniaWarunki;
      if (values.containsKey(key.toString())) {
        ParameterRow pr = new ParameterRow("", "Obsługa faktury MPP tylko gdy spełnia warunki ", false);
        pr.setValue( values.get(key.toString()).equals("1") ? "Tak" : "Nie");
        sortedList.add(pr);
      }

      // Kontrola dat wciąganych paragonów na fakturę do paragonu od 01-01-2014

      ParameterRow pr = new ParameterRow("", "Kontrola dat wciąganych paragonów na fakturę do paragonu od 01-01-2014", false);

      // This row comes from the application settings, not from the parameter map, so it is added
      // on every call whatever the read returned.
      pr.setValue(
              PosApplication.getSettings().isReceiptDateCheckEnabled() ? "Tak" : "Nie"
                 );
      sortedList.add(pr);

      // The order of the blocks above doesn't set the display order; ParameterRowComparator does.
      // Only after sorting are the rows appended behind the header.
      Collections.sort(sortedList, new ParameterRowComparator());
      list.addAll(sortedList);
      // addAll has already copied the references into list, so clearing the local sortedList does
      // not change the returned list.
      sortedList.clear();

    }


    return list;
  }

  /**
   * Maps a lot-search code: "0" gives "Nie", "1" gives automatic linking to a lot and "2" gives
   * choosing a lot by hand. Any other value returns an empty string. A null argument would throw,
   * but callers only pass values read from the map for keys that exist.
   */
  private static String describeLotMode(String igValue) {
    String status="";
    if (igValue.equalsIgnoreCase("0"))
      status = "Nie";
    else
      if (igValue.equalsIgnoreCase("1"))
        status = "Tak, automatyczne powiązanie z partią";
        else
          if (igValue.equalsIgnoreCase("2"))
            status = "Tak, wskazanie wybranej partii";
    return status;
  }

  private static String describeTinCheck(String value) {
    // "2" is tested first, then "0", so "1" and every unrecognised value end up as "Ostrzeżenie".
    return value.equals("2") ? "Tak"   : (  value.equals("0") ?  "Brak" : "Ostrzeżenie" );
  }

  private static String describeYesNo(String value) {
    // Exact, case-sensitive match on "1". For example, " 1" with a leading space returns "Nie".
    return value.equals("1") ? "Tak" : "Nie";
  }

  private static String describeControlDelivery(String value) {
    // Used for all six delivery and sale control rows: "0" gives "Nie", "2" gives "Tak", and
    // everything else, such as "1", gives "Ostrzeżenie".
    return value.equals("0") ? "Nie"   : ( value.equals("2") ? "Tak" : "Ostrzeżenie");
  }

  private static String describeInvoiceBlock(String value) {
    // Gives the same mapping as describeControlDelivery but is kept separate and used only by the
    // invoice-block row.
    return value.equals("0") ? "Nie"   : ( value.equals("2") ? "Tak" : "Ostrzeżenie");
  }

  private static String describePersonInvoice(String value) {
    // In this three-state mapping "1" means "Tak". It differs from the control helpers, where "2"
    // is the code for "Tak".
    return value.equals("0") ? "Nie"   : ( value.equals("1") ? "Tak" : "Ostrzeżenie" );
  }
}
