/*
 * Sends stock items to a label scale over a USB HID port, and registers the configuration settings
 * that the export reads. exportData prepares a ProductExport from the store and sets its PLU
 * options from the settings. It then opens the port through UsbPortFactory, using the directory of
 * the configured driver file. For each added or updated item it sends every frame from
 * MedesaProtocol.buildPackets as a ProductWrite packet, and marks the item sent only when every
 * reply validates. Before anything is sent it stores the logger in MedesaProtocol's static field,
 * which sendPacket writes to.
 */
package unnamed;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.logging.Level;

import pl.com.galnolix.usb.EUsbException;
import pl.com.galnolix.usb.UsbPort;
import pl.com.galnolix.usb.UsbPortFactory;

/**
 * Ties the Medesa packet protocol to the AbstractLabelScale driver framework: deviceId, store,
 * settings and logger, and the logging, progress and cancellation helpers used below, are not
 * declared here and come from the base class.
 */
class MedesaBasicUsbLabelScale extends AbstractLabelScale implements LabelScaleDriver {

    // konstruktor
    MedesaBasicUsbLabelScale() {
        // Passes four identifying strings to the base class: a qualified identifier, a description
        // assembled from localized text, a short display name and a code.
        super("pl.com.galnolix.labelscale.TLabelScale_MedesaBasic",
                "Medesa Basic Label Scale" + LabelScaleMessages.getInstance().getString("TLabelScale_MedesaBasic.Zlacze_komunikacyjne")
                + "<br>http://www.elzab.com.pl/archiwum_medesy"
                + LabelScaleMessages.getInstance().getString("TLabelScale_MedesaBasic.W_chwili_testow_dzialaly_tylko_na_systemach_windows"),
                "Medesa Basic USB",
                "LS_MedUSB");
    }

    // rejestruje ustawienia konfiguracyjne
    @Override
    public void addSettings(HashMap<String, SettingDefinition> aSettings) {
        // Each definition is stored in the map under its own name, so registering a setting with
        // an existing name replaces the earlier entry.
        SettingDefinition s; // skrót

        // sterownik
        s = SettingDefinitions.createFileSetting(MedesaSetting.UsbHidDll.name(),
                LabelScaleMessages.getInstance().getString("TLabelScale_MedesaBasic.Sterownik"),
                "C:\\Program Files\\Example\\MiniMarket\\nativehidport.dll",
                "nativehidport.dll");
        // The driver file setting names the native HID library; exportData only checks that the
        // file exists and then loads the port from the file's parent directory.
        aSettings.put(s.getName(), s);
        // numer kanału
        s = SettingDefinitions.createListSetting(MedesaSetting.ChannelNumber.toString(), SettingType.vt_IndexedList,
                LabelScaleMessages.getInstance().getString("TLabelScale_MedesaBasic.Numer_kanalu"), 0, new String[]{"1", "2", "3", "4"});
        // Channel choices run from 1 to 4 with index 0 preselected; exportData parses the
        // setting's value and subtracts one before the result goes into the packet's channel byte.
        aSettings.put(s.getName(), s);
        // numer wagi
        s = SettingDefinitions.createListSetting(MedesaSetting.TerminalNumber.toString(), SettingType.vt_IndexedList,
                LabelScaleMessages.getInstance().getString("TLabelScale_MedesaBasic.Numer_Wagi"), 0, new String[]{"1", "2", "3", "4", "5", "6", "7", "8", "9", "10", "11", "12", "13", "14", "15", "16", "17", "18", "19", "20", "21", "22", "23", "24", "25", "26", "27", "28", "29", "30", "31", "32"});
        // Terminal choices run from 1 to 32; exportData subtracts one and buildPacket adds one
        // back when writing the address byte, so that byte equals the parsed value.
        aSettings.put(s.getName(), s);
        // sposób tworzenia numeru PLU
        s = SettingDefinitions.createListSetting(MedesaSetting.PluCreateMethod.toString(), SettingType.vt_IndexedList,
                LabelScaleMessages.getInstance().getString("TLabelScale_MedesaBasic.Sposob_tworzenia_PLU"), 0, new String[]{
                            LabelScaleMessages.getInstance().getString("TLabelScale_MedesaBasic.Numer_towaru_z_automatu"),
                            LabelScaleMessages.getInstance().getString("TLabelScale_MedesaBasic.Numer_towaru_z_kodu_kreskowego")});
        // In exportData, index 0 of this list maps to PluCreationMode.cm_Auto and any other index
        // maps to cm_Barcode.
        aSettings.put(s.getName(), s);
        // rodzaj wysyłanych kodów PLU
        s = SettingDefinitions.createListSetting(MedesaSetting.PluWhatIsWeighed.toString(), SettingType.vt_IndexedList,
                LabelScaleMessages.getInstance().getString("TLabelScale_MedesaBasic.Jako_kody_wazone"), 0, new String[]{
                            LabelScaleMessages.getInstance().getString("TLabelScale_MedesaBasic.Krotkie"),
                            LabelScaleMessages.getInstance().getString("TLabelScale_MedesaBasic.Dlugie")});
        // Index 0 selects PluCodeLength.sl_Short and any other index selects sl_Long.
        aSettings.put(s.getName(), s);
        // początek zakresu numerów PLU
        s = SettingDefinitions.createIntegerSetting(MedesaSetting.PluStart.toString(), SettingType.vt_Integer,
                LabelScaleMessages.getInstance().getString("TLabelScale_MedesaBasic.Kod_poczatkowy_kody_krotkie"), "1", 1, 2000);
        // Start of the PLU range, an integer from 1 to 2000 with default 1; it is read with
        // parseIntSetting and passed to setPluOptions.
        aSettings.put(s.getName(), s);
        // koniec zakresu numerów PLU
        s = SettingDefinitions.createIntegerSetting(MedesaSetting.PluEnd.toString(), SettingType.vt_Integer,
                LabelScaleMessages.getInstance().getString("TLabelScale_MedesaBasic.Kod_koncowy_kody_dluegie"), "2000", 1, 2000);
        // End of the PLU range, with the same bounds and a default of 2000.
        aSettings.put(s.getName(), s);
    }

    // implementacja metody do eksportu danych
    @Override
    public void exportData(OperationType aOperationType) throws LabelScaleException {
        StockItem loStockzKarty;
        int el;
        // Zero-based channel and terminal numbers, filled in only once the driver file has been
        // found.
        int lUSBAdres = 0;
        int lUSBWaga = 0;
        // Stays null until createPort succeeds; the finally block closes it only when it is set.
        UsbPort lUSB = null; // interfejs komunikacyjny z wagą medesa usb
        // sendPacket logs every sent and received buffer through this static field, so the field
        // must be assigned before any packet goes out.
        MedesaProtocol.log = logger;
        // Counters for the summary: items the scale confirmed, items whose frames were not all
        // acknowledged, and items marked sent without contacting the device.
        int ile_wyslano = 0;
        int ile_blad = 0;
        int ile_nieeksportowanych = 0;

        logMessage(LabelScaleMessages.getInstance().getString("TLabelScale_MedesaBasic.Eksport_do_wagi_o_ID") + deviceId + " [Medesa Basic USB]", LogStatus.LPV_None);

        try {
            // przygotowuje eksport
            final ProductExport lExport = new ProductExport(this, store);

            // Clearing the point-of-sale export only resets the ProductExport data for this
            // device; this check is not an else-branch, so the same call then goes on to prepare
            // and send like a normal export.
            if (aOperationType == OperationType.et_ClearPosProductExport) {
                // kasuje cały eksport
                lExport.clearExport(deviceId);
            }
            // A full clear is only logged as unsupported: nothing is sent and LastExportTime is
            // not updated.
            if (aOperationType == OperationType.et_ClearAll) {
                // kasowanie całej bazy urządzenia
                // nie ma funkcji w protokole jak to zrobić więc pomija
                logMessage(LabelScaleMessages.getInstance().getString("TLabelScale_MedesaBasic.Urzadzenie_nie_obsluguje_bazy_towarowej"), LogStatus.LPV_Error);
            } else {
                // wysyłanie zdefiniowanej bazy towarów do urządzenia
                final CalendarDate now = CalendarDates.now();

                // przygotowuje eksport z bazy towarów
                lExport.prepareExport(deviceId, aOperationType);
                // The creation mode and code length come from list positions (getIndex), while the
                // range bounds come from parsed values; the options are applied after
                // prepareExport.
                lExport.setPluOptions((getIntSetting(MedesaSetting.PluCreateMethod) == 0) ? PluCreationMode.cm_Auto : PluCreationMode.cm_Barcode,
                        (getIntSetting(MedesaSetting.PluWhatIsWeighed) == 0) ? PluCodeLength.sl_Short : PluCodeLength.sl_Long,
                        parseIntSetting(MedesaSetting.PluStart),
                        parseIntSetting(MedesaSetting.PluEnd));
                // sprawdza wynik przygotowania eksportu
                if (lExport.countItems() != 0) {
                    // sprawdza czy istnieje sterownik USB
                    File lUSBDllFile = new File(getStringSetting(MedesaSetting.UsbHidDll));
                    // When the driver file is missing, the error is logged and no port is opened;
                    // the finally block, and with it finishExport, is skipped, but LastExportTime
                    // is still written.
                    if (!lUSBDllFile.exists()) {
                        logMessage(LabelScaleMessages.getInstance().getString("TLabelScale_MedesaBasic.Brak_sterownika_USB")
                                + lUSBDllFile.getAbsolutePath(),
                                LogStatus.LPV_Error);
                    } else {
                        // odczytuje numer kanału i numer wagi
                        lUSBAdres = parseIntSetting(MedesaSetting.ChannelNumber) - 1;
                        // Both numbers are the parsed setting minus one; for channel setting 2 the
                        // packet's channel byte becomes 1.
                        lUSBWaga = parseIntSetting(MedesaSetting.TerminalNumber) - 1;

                        // Errors from createPort or open leave this block as EUsbException; errors
                        // during write and read are caught inside sendPacket and come back as an
                        // invalid response instead.
                        try {
                            // otwiera port komunikacyjny
                            logMessage(LabelScaleMessages.getInstance().getString("TLabelScale_MedesaBasic.Otwarcie_portu_USB"), LogStatus.LPV_None);
                            // The factory receives the directory that contains the driver file,
                            // not the file itself, together with the port type Native.
                            lUSB = UsbPortFactory.createPort(lUSBDllFile.getParent(), "Native", logger);
                            lUSB.open("US-BUS CONTROLLER");
                            // The driver state is set to OK as soon as the port opens, before any
                            // item is sent.
                            setState(LogStatus.LPV_Ok);

                            final ArrayList lStockToSend = lExport.getItemsToSend(); // towary do wysłania
                            // rozpoczyna raport postępu dla wszystkich towarów
                            if (lStockToSend.size() > 0) {
                                // Progress is started against the item count and then advanced
                                // with the zero-based loop index after each item.
                                logProgressMessage(LabelScaleMessages.getInstance().getString("TLabelScale_MedesaBasic.Przetwarzenie_towary"), LogStatus.LPV_Percent, lStockToSend.size());
                            }
                            // isCancelled is checked before each item; items left over after a
                            // cancel keep their current sent flag and are not counted.
                            for (el = 0; el < lStockToSend.size() && !isCancelled(); el++) {
                                // odczytuje lStockZKarty
                                loStockzKarty = (StockItem) lStockToSend.get(el);
                                // wybiera co ma zrobić z daną
                                if (loStockzKarty.status == StockStatus.st_Add || loStockzKarty.status == StockStatus.st_Upd) {
                                    // wysyła zdefiniowane towary
                                    boolean[] lOdpowiedz; // true sukces, false porażka
                                    // buildPackets yields one frame for the name and price plus up
                                    // to eight for the article text, so one item can take up to
                                    // nine ProductWrite exchanges, each addressed with the channel
                                    // and terminal read above.
                                    ArrayList lPackety = MedesaProtocol.buildPackets(loStockzKarty);
                                    // One flag is kept per frame; a failed frame does not stop the
                                    // remaining frames of the same item from being sent.
                                    lOdpowiedz = new boolean[lPackety.size()];
                                    for (int i = 0; i < lPackety.size(); i++) {
                                        final MedesaFrame pakiet = (MedesaFrame) lPackety.get(i);
                                        // wyślij towar
                                        final MedesaPacket wiadomosc = MedesaProtocol.buildPacket(MedesaCommand.ProductWrite,
                                                pakiet.data, lUSBAdres, lUSBWaga);
                                        // wykonanie polecenia
                                        final MedesaResponse responses = MedesaProtocol.sendPacket(lUSB, wiadomosc);
                                        // sprawdza wyniki
                                        final MedesaResponse response = new MedesaResponse(responses);
                                        // eksportuj status
                                        lOdpowiedz[i] = response.isValid();
                                        // The reply from sendPacket is validated again by building
                                        // a new MedesaResponse from it; an error is logged with
                                        // its cause, and the next frame is still sent.
                                        if (response.hasError()) {
                                            logger.logWithCause(Level.SEVERE,
                                                    LabelScaleMessages.getInstance().getString("TLabelScale_MedesaBasic.Blad_wysylania_towaru"),
                                                    response.getError());
                                        }
                                    }
                                    // oznacza czy towar został przesłany do wagi
                                    loStockzKarty.sent = allTrue(lOdpowiedz);
                                    // allTrue is true only if every frame was acknowledged, and
                                    // buildPackets always returns the first frame, so the array is
                                    // never empty. Example: replies valid, invalid, valid leave
                                    // the item unsent and add one to ile_blad.
                                    if (loStockzKarty.sent) {
                                        // zalicza operację do poprawnych
                                        ile_wyslano++;
                                    } else {
                                        // zalicza operację do nie poprawnych
                                        ile_blad++;
                                    }
                                } else if (loStockzKarty.status == StockStatus.st_Del) {
                                    // waga nie obsługuje skasowania PLU
                                    logger.log(Level.WARNING, LabelScaleMessages.getInstance().getString("TLabelScale_MedesaBasic.Waga_medesa_basic_label_Scale_nie")
                                            + LabelScaleMessages.getInstance().getString("TLabelScale_MedesaBasic.Obsluguje_kasowania_PLU") + loStockzKarty.plu);
                                    // The item is marked sent even though the scale received
                                    // nothing, and it is counted as not exported.
                                    loStockzKarty.sent = true;
                                    ile_nieeksportowanych++;
                                } else {
                                    // nie wymaga żadnego działania ze strony urządzenia
                                    logger.log(Level.INFO, LabelScaleMessages.getInstance().getString("TLabelScale_MedesaBasic.Nie_Musi_nic_robic_status_towaru_o_PLU")
                                            + loStockzKarty.plu + LabelScaleMessages.getInstance().getString("TLabelScale_MedesaBasic.Jest") + loStockzKarty.status);
                                    // Any other status also needs no device action and is handled
                                    // the same way as a deletion.
                                    loStockzKarty.sent = true;
                                    ile_nieeksportowanych++;
                                }
                                // przesyła informację o poziomie postępu operacji
                                reportProgress(el);
                            }
                        } catch (EUsbException ex) {
                            // Reached when the port cannot be created or opened; after logging,
                            // the exception is rethrown and the outer handler wraps it in
                            // LabelScaleException, while the finally block still runs first.
                            ex.printStackTrace();
                            logMessage(LabelScaleMessages.getInstance().getString("TLabelScale_MedesaBasic.Blad_otwarcia_portu_USB"), LogStatus.LPV_Error);
                            throw ex;
                        } finally {
                            // zamyka port komunikacyjny
                            if (lUSB != null) {
                                // Closing the port and finishExport run after a completed loop,
                                // after a cancel and after a port error alike.
                                lUSB.close();
                            }
                            // kończy eksport
                            lExport.finishExport(deviceId);
                        }
                    }
                }
                // The timestamp is taken before sending starts, as 17 digits running from the year
                // down to milliseconds, and is stored per device under LastExportTime.
                final String lSTempString = now.format("yyyyMMddHHmmssSSS");
                store.putValue(deviceId, "LastExportTime", lSTempString);
            }
            // raport z wykonania poprawności eksportu
            if (ile_blad > 0) {
                // The detailed counts are written only when at least one item failed; otherwise a
                // single completion message is logged, even when nothing was sent.
                logMessage(LabelScaleMessages.getInstance().getString("TLabelScale_MedesaBasic.Operacja_zakonczona_z_bledami"), LogStatus.LPV_Warning);
                logMessage(LabelScaleMessages.getInstance().getString("TLabelScale_MedesaBasic.NIe_eksportowane") + ile_nieeksportowanych, LogStatus.LPV_Ok);
                logMessage(LabelScaleMessages.getInstance().getString("TLabelScale_MedesaBasic.Wyslano") + ile_wyslano
                        + LabelScaleMessages.getInstance().getString("TLabelScale_MedesaBasic.Towarow"), LogStatus.LPV_Ok);
                logMessage(LabelScaleMessages.getInstance().getString("TLabelScale_MedesaBasic.Nie_wyslano") + ile_blad
                        + LabelScaleMessages.getInstance().getString("TLabelScale_MedesaBasic.Towarow"), LogStatus.LPV_Warning);
            } else {
                logMessage(LabelScaleMessages.getInstance().getString("TLabelScale_MedesaBasic.Zakonczono_poprawnie"), LogStatus.LPV_Ok);
            }
            // zwolnienie zasobów
            finish();
        } catch (Exception ex) { // obsługa błędów
            // Catches everything thrown above, including the rethrown EUsbException; the state
            // becomes error and finish runs before wrapping, just as finish runs on the success
            // path.
            ex.printStackTrace();
            setState(LogStatus.LPV_Error);

            final String lMsg = LabelScaleMessages.getInstance().getString("TLabelScale_MedesaBasic.Blad_podczas_przesylania_danych_do_wagi_o_id") + deviceId;
            logError(lMsg + "\n" + ex.getMessage(), ex);
            // zwolnienie zasobów
            finish();
            // The localized message with the device id becomes the new exception's message, and
            // the original exception is kept as its cause.
            throw new LabelScaleException(lMsg, ex);
        }
    }

    // sprawdza czy wszystkie elementy są prawdziwe
    private boolean allTrue(boolean[] results) {
        // Returns false at the first false entry; an empty array gives true.
        for (boolean result : results) {
            if (!result) {
                return false;
            }
        }
        return true;
    }

    // odczytuje ustawienie jako indeks wybranej pozycji
    private int getIntSetting(MedesaSetting aSetting) {
        // Returns the selected position of an indexed list setting, not its text.
        return settings.getSetting(aSetting.toString()).getIndex();
    }

    // odczytuje ustawienie jako liczbę
    private int parseIntSetting(MedesaSetting aSetting) {
        // Parses the setting's value text; a null or non-numeric value raises
        // NumberFormatException, which is logged with the setting name and turned into -1.
        try {
            // konwertuje parametr do postaci liczbowej
            return Integer.valueOf(settings.getSetting(aSetting.toString()).getValue());
        } catch (NumberFormatException ex) {
            logger.logWithCause(Level.SEVERE, LabelScaleMessages.getInstance().getString("TLabelScale_MedesaBasic.Blad_odczytu_paremetrow_konfiguracyjnych")
                    + aSetting.toString(), ex);
            return -1;
        }
    }

    // odczytuje ustawienie jako tekst
    private String getStringSetting(MedesaSetting aSetting) {
        // Returns the raw value text, which exportData uses as a file path.
        return settings.getSetting(aSetting.toString()).getValue();
    }
}
// MedesaBasicUsbLabelScale
