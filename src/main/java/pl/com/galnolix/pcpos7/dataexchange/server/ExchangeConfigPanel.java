/*
 * Builds the Swing settings panel for the data exchange engine. A format combo sits at the top,
 * and below it a tabbed area holds one tab of options per format; applyFormat selects and enables
 * only the tab that matches a format. The constructor creates the controls, fills most of them
 * from the SettingsStore through loadSettings (reached from createPrinterPanels, so nearly all
 * controls must exist by then), lays them out and applies the starting format. save() writes the
 * controls back under the ExchangeEngine section as Y/N flags, numbers, an index or an array, and
 * asks the ExchangeController to switch format only when selectedFormat differs from the format
 * given to the constructor. reload() reads the store into the same controls again, and
 * getModuleIds and getSupportedIds pass requests on to the DataExchangeService.
 */
package pl.com.galnolix.pcpos7.dataexchange.server;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Font;
import java.awt.Window;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.EnumMap;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.JTabbedPane;
import javax.swing.SpinnerNumberModel;
import javax.swing.SpringLayout;

import unnamed.CashierException;
import unnamed.DataExchangeException;
import unnamed.ModuleInfo;
import unnamed.SettingsException;
import unnamed.SpringLayoutUtils;
import unnamed.YesNoToggle;

/**
 * Panel konfiguracji silnika wymiany danych.
 */
public class ExchangeConfigPanel extends SettingsPanelBase {

    /**
     * Etykiety.
     */
    private JLabel
            highPriorityLabel, 
            lowPriorityLabel;
    
    /**
     * Komponenty na panelu PCM72
     */
    JLabel 
            // wyświetla aktualne opóźnienie
            highPriorityValueLabel,
            // wyświetla całkowity czas synchronizacji wykazów 
            totalTimeLabel;
    /**
     * Package-private spinners. The high one starts and bottoms out at 60 seconds, and the low one
     * is a multiplier with a minimum of 1. Their product is what totalTimeLabel shows after
     * loading; for example, 60 and 3 give 180.
     */
    JSpinner
            // czas odświeżania tabel wysokiego priorytetu
            highPrioritySpinner,
            // mnożnik czasu odświeżania dla tabel niskiego priorytetu
            lowPrioritySpinner;
    /**
     * Number pickers whose getValue() is stored as text by saveSettings and whose setValue
     * receives the ints read by loadSettings; setOwnerWindow hands the owner window to all three
     * of them.
     */
    private SpinnerPanel
            // drukarka importu wykazów dla formatu EuroPos SM
            eurPosSmPrinterPanel,
            // pos3 - określa którego drukarka posiada pliki wymiany danych
            pos3PrinterPanel,
            // numer kasy PC POS Premium lub Online
            posAdminNumberField;
    // eksport dokumentów bez kasjera (Pos3)
    private YesNoToggle<YesNo>
            pos3CashierNullAllowed,
            // czy eksport powinien uwzględniać usunięte pozycje?
            pos3ExportDeletedItem,
            // czy importować faktury jako niezależne dokumenty
            pcm72InvoiceIndependent,
            // czy importować wpłaty jako dokumenty niezależne
            pcm72PaymentInOutIndependent,
            /// numer kasy zawarty w numerze dokumentu
            docNumberAppendPosNumber,
            /// numer sklepu zawarty w numerze dokumentu
            docNumberAppendShopNumber,
            // zaimportować harmonogramy zmian cen
            pcm72ImportPricePlan,
            // raporty fiskalne obsługiwać bezgotówkowe jako inna forma niż gotówkowa
            pcm72FrTransferAsOtherPaymentForm,
            // profil operatora będzie nadpisywany
            pcm72UpdateOperatorProfile,
            // ponownie zaimportować wszystkie wykazy
            updateAllProduct ,
            // niezależne ceny dla sklepów
            pcm72IndependentPricesForShops ,
            // czy importować informacje o stanowiskach kasowych 
            pcm72ImportPosPrinterInfo,
            // reguły lojalnościowe pomijać również przypisanie do sklepu
            pcm72ImportRuleSkipShop,
            // automatycznie aktualizuj cenę wg definicji w recepturze
            pcm72FormulaUpdatePrice,
            // importować stany magazynowe
            pcm72ImportStockQuantity;
    // przełączniki importu poszczególnych typów kontrahentów
    private List<YesNoToggle<YesNo>> customerTypeToggles = new ArrayList<YesNoToggle<YesNo>>();
    /**
     * Combo formatu wymiany danych i poziomu eksportu parametrów szczegółowych
     */
    private JComboBox
            premiumDocumentExportCombo,
            // sposób połączenia z bazą PC Market
            connectionModeCombo,            
            // wybór formatu danych
            formatCombo,
            cashierClearingCombo,
            partClearingCombo;
    /**
     * Etykiety formatów eksportu dokumentów szczegółowych
     */
    private String[] 
            documentDetailOptions = new String[]{
                        ServerMessages.getInstance().getString("TDeParamsVisualEditor.Bez_dokumentow_szczegolowych"),
                        ServerMessages.getInstance().getString("TDeParamsVisualEditor.Tylko_paragony_z_karta_klienta"),
                        ServerMessages.getInstance().getString("TDeParamsVisualEditor.Wszystkie_dokumenty")
            },
            /// sposoby połączenia z bazą PC_MARKET
            dataSourceOptions = new String[] {
                ServerMessages.getInstance().getString("TDeParamsVisualEditor.Bezposrednio_z_baza_PC_Market"), // type 0
                ServerMessages.getInstance().getString("TDeParamsVisualEditor.Serwer_danych_sieci_sklepow")// type 1
            },
            // etykiety do wyboru formatu
            formatOptions = new String[] {
                ServerMessages.getInstance().getString("TDeParamsVisualEditor.Zaden"),
                ServerMessages.getInstance().getString("TDeParamsVisualEditor.PC_Market_7_dokumenty_importu_utargu_sumowane_do_jednej_kasy"),
                ServerMessages.getInstance().getString("TDeParamsVisualEditor.PC_Market_7_dokumenty_importu_utargu_osobne_dla_kazdej_kasy"),
                ServerMessages.getInstance().getString("TDeParamsVisualEditor.Drukarki_online"),
                ServerMessages.getInstance().getString("TDeParamsVisualEditor.Plikow_PC_POS3"),
                ServerMessages.getInstance().getString("TDeParamsVisualEditor.Plikowy_EuroPos_SM")
            },
            // etykiety do wyboru pytań NIE / Tak
            yesNoOptions =  new String[] {
                ServerMessages.getInstance().getString("TDeParamsVisualEditor.Nie"),
                ServerMessages.getInstance().getString("TDeParamsVisualEditor.Tak")
            };
    /**
     * Panele docelowe
     */
    private JPanel
            /**
             * Panele z parametrami per format
             */
            pcm72Panel = null,   
            pos3Panel = null,
            euroPosSmPanel = null;
    /**
     * Magazyn ustawień
     */
    private SettingsStore settingsStore;
    /**
     * Kontroler silnika
     */
    private ExchangeController exchangeController;
    
    /**
     * Format zapisany w konfiguracji
     */
    private DatabaseType originalFormat;
    /**
     * Format w kontrolce UI
     */
    DatabaseType selectedFormat;
    /**
     * Komponent zakładek
     */
    private JTabbedPane tabbedPane;
    
    /**
     * Used only by getModuleIds and getSupportedIds; the panel's own settings go through
     * settingsStore instead.
     */
    private DataExchangeService dataExchangeService;
    
    // etykiety wartości Tak / Nie
    private EnumMap<YesNo, String> yesNoLabels = null;

    /**
     * Konstruktor
     * 
     * @param settingsStore
     * @param exchangeController
     * @param originalFormat 
     */
    ExchangeConfigPanel(
            SettingsStore settingsStore,
            ExchangeController exchangeController,
            DatabaseType originalFormat,
            DataExchangeService dataExchangeService) {
        
        this.dataExchangeService = dataExchangeService;
        // The map must be built before any YesNoToggle, because every toggle created later is
        // given this same map for its NIE/TAK captions.
        this.yesNoLabels = new EnumMap<YesNo, String>(YesNo.class);
        this.yesNoLabels.put(YesNo.NIE, ServerMessages.getInstance().getString("TDeParamsVisualEditor.Nie"));
        this.yesNoLabels.put(YesNo.TAK, ServerMessages.getInstance().getString("TDeParamsVisualEditor.Tak"));
        
        // Both formats start equal. save() calls setFormat only if selectedFormat has since been
        // changed away from originalFormat.
        this.originalFormat = originalFormat;
        this.selectedFormat = originalFormat;
        this.exchangeController = exchangeController;
        
        // Shared font for the controls built in the constructor; createPrinterPanels uses a
        // slightly larger 12-point font for the POS3 and EUROPOSSM tabs.
        Font f = new Font("Tahoma", Font.PLAIN, 11);
        
        // Must be assigned before createPrinterPanels runs, because that method ends with
        // loadSettings(settingsStore), which reads this field.
        this.settingsStore = settingsStore;
        
        /****************************************************
         * Komponenty dla formatu PCM72
         ****************************************************/
        
        // etykiety odswiezania tabel itp z PCM72
        // czas odświeżania tabel wysokiego priorytetu
        highPriorityLabel = new JLabel(ServerMessages.getInstance().getString("TDeParamsVisualEditor.Czas_odswiezania_tabel_wysokiego_priorytetu"));
        highPriorityLabel.setFont(f);
        // czas odświeżania tabel niskiego priorytetu
        lowPriorityLabel = new JLabel(ServerMessages.getInstance().getString("TDeParamsVisualEditor.Czas_odswiezania_tabel_niskiego_priorytetu"));
        lowPriorityLabel.setFont(f);

        // pokazuje aktualne opóźnienie synchronizacji
        highPriorityValueLabel = new JLabel("0");
        highPriorityValueLabel.setFont(f);

        totalTimeLabel = new JLabel("0");
        totalTimeLabel.setFont(f);
        
        
        // czas synchronizacji wykazów wysokiego prirorytetu (PCM72)
        highPrioritySpinner = new JSpinner();
        highPrioritySpinner.setFont(f);
        // The initial value is 60, the minimum is 60, there is no maximum (null) and the step is
        // 1, so the arrows cannot go below 60 seconds. loadSettings later replaces 60 with the
        // stored value.
        highPrioritySpinner.setModel(new SpinnerNumberModel(
                Integer.valueOf(60), 
                Integer.valueOf(60), 
                null, 
                Integer.valueOf(1)));
        // The listener is given this panel so it can reach the panel's package-private labels and
        // spinners.
        highPrioritySpinner.addChangeListener(new HighPrioritySpinnerListener(this));

        /* ****************************************************
         * Numer kasy PC POS Premium w programie PC Market
         ***************************************************** */
        this.posAdminNumberField = new AppException(this);
        this.posAdminNumberField
                .setToolTipText(ServerMessages.getInstance().getString("TDeParamsVisualEditor.Numer_kasy_typu_PC_Pos_Premium_programie_PC_Market"));
        // etykieta z przypisanym polem
        JLabel posNumberLabel = new JLabel(ServerMessages.getInstance().getString("TDeParamsVisualEditor.Numer_kasy_PC_Pos_Premium_lub_Online"));
        posNumberLabel.setFont(f);
        
        // niski priorytet
        lowPrioritySpinner = new JSpinner();
        lowPrioritySpinner.setFont(f);
        // The initial value is 1, the minimum is 1, there is no maximum and the step is 1. The
        // value acts as a multiplier of the high priority time, so 60 s with a multiplier of 3 is
        // shown as a total of 180.
        lowPrioritySpinner.setModel(new SpinnerNumberModel(
                Integer.valueOf(1), 
                Integer.valueOf(1), 
                null, 
                Integer.valueOf(1)));
        lowPrioritySpinner.addChangeListener(new ExtraComponent(this));
        
        /**
         * Lista formatów
         */
        formatCombo = new JComboBox(formatOptions);
        formatCombo.setFont(f);
        // The index must lie in 0..5, or JComboBox throws IllegalArgumentException. It is set
        // before the listener is added, so this first selection never reaches FormatComboListener.
        formatCombo.setSelectedIndex(originalFormat.getIndex());
        formatCombo.addActionListener( new FormatComboListener(this));         

        /*
         * Combo  eksportu dokumentów szczegółowych dla formatu PC_MARKET 7
         */
        premiumDocumentExportCombo = new JComboBox(documentDetailOptions);
        premiumDocumentExportCombo.setFont(f);
        premiumDocumentExportCombo.setToolTipText(
                ServerMessages.getInstance().getString("TDeParamsVisualEditor.W_bazie_PC_Market_tworzone_sa_dwa_dokumenty_dla_kazdego_dnia_importu_sprzedazy_i_utargu")
                // w oparciu o dokumenty eksportowane z bazy POS
                +ServerMessages.getInstance()
                        .getString("TDeParamsVisualEditor.Sa_one_tworzone_na_podstawie_dokumentow_eksportowanych_z_bazy_POS")
                // parametr dotyczy dokumentów wystawionych w systemie Premium
                +ServerMessages.getInstance()
                        .getString("TDeParamsVisualEditor.Parametr_decyduje_co_dalej_zrobic_z_dokumentami_wystawionymi")
                // brak dokumentów
                +ServerMessages.getInstance()
                        .getString("TDeParamsVisualEditor.Bez_dokumentow_szczegolowych_nie_zapisac_dokumentow_wystawionych")
                // dokumenty z kartami lojalnościowymi
                +ServerMessages.getInstance()
                        .getString("TDeParamsVisualEditor.Tylko_paragony_z_karta_klienta_zapisac_tylko_paragony_z_przypisanym_klientem")
                +ServerMessages.getInstance()
                        .getString("TDeParamsVisualEditor.Wszystkie_dokumenty_wystawione_w_systemie_Premium"));
        
        /*
         * Lista typu połączenia do bazy programu PC_MARKET.
         */
        connectionModeCombo = new JComboBox(dataSourceOptions);
        connectionModeCombo.setFont(f);
        connectionModeCombo.setToolTipText(
                // komunikacja z serwerem udostępniającym dane
                ServerMessages.getInstance()
                        .getString("TDeParamsVisualEditor.Jak_laczyc_sie_z_baz_programu_PC_Market")
                +ServerMessages.getInstance()
                        .getString("TDeParamsVisualEditor.Bezposrednio_z_baza_PC_Market_komunikacja_z_silnikiem_bazy_danych")
                +ServerMessages.getInstance()
                        .getString("TDeParamsVisualEditor.Serwer_danych_sieci_sklepow_laczenie_z_programem_udostepniajacym"));
        
        // yesNoOptions puts Nie at index 0 and Tak at index 1. saveSettings writes index 0 as N
        // and any other index as Y.
        cashierClearingCombo = new JComboBox(yesNoOptions);
        cashierClearingCombo.setFont(f);
        cashierClearingCombo.setToolTipText(
                ServerMessages.getInstance().getString("TDeParamsVisualEditor.Czy_nalezy_pobierac_z_bazy_pos_dokument_rozliczenia_zmiany")
                +ServerMessages.getInstance().getString("TDeParamsVisualEditor.Zapisac_go_w_bazie_programu_PC_Market")
                +ServerMessages.getInstance().getString("TDeParamsVisualEditor.Rozliczenia_Rozliczenie_kasjerow"));

        // Same index-to-flag mapping as the cashier clearing combo, stored under
        // Pcm72SendPartClearingAllowed.
        partClearingCombo = new JComboBox(yesNoOptions);
        partClearingCombo.setFont(f);
        partClearingCombo.setToolTipText(
                ServerMessages.getInstance()
                        .getString("TDeParamsVisualEditor.Czy_nalezy_pobierac_z_bazy_Pos7_dokument_odbioru_czesciowego")
                +ServerMessages.getInstance()
                        .getString("TDeParamsVisualEditor.zapisac_go_w_bazie_programu_PC_Market")
                +ServerMessages.getInstance()
                        .getString("TDeParamsVisualEditor.Rozliczenia_Rozliczenia_kasjerow_przegladanie_dokumentow_odbioru_czesciowego"));
        
        /**
         * Uruchomić import faktur jako niezależne dokumenty.
         */
        this.pcm72InvoiceIndependent = new YesNoToggle<YesNo>(YesNo.NIE, YesNo.class, this.yesNoLabels);
        pcm72InvoiceIndependent.setFont(f);
        
        /**
         * Uruchomić import wpłat jako niezależne dokumenty.
         * Wersja PCM_72
         */
        this.pcm72PaymentInOutIndependent = new YesNoToggle<YesNo>(YesNo.NIE, YesNo.class, this.yesNoLabels);
        pcm72PaymentInOutIndependent.setFont(f);
        
        /**
         * Czy dodać numer kasy do tekstowych form eksportu 
         */
        this.docNumberAppendPosNumber = new YesNoToggle<YesNo>(YesNo.TAK, YesNo.class, this.yesNoLabels);
        docNumberAppendPosNumber.setFont(f);
        
        /**
         * Czy dodać numer sklepu do tekstowych form eksportu 
         */
        this.docNumberAppendShopNumber = new YesNoToggle<YesNo>(YesNo.TAK, YesNo.class, this.yesNoLabels);
        this.docNumberAppendShopNumber.setFont(f);

        /**
         * Czy importować harmonogramy zmian cen.
         */
        this.pcm72ImportPricePlan = new YesNoToggle<YesNo>(YesNo.TAK, YesNo.class, this.yesNoLabels);
        pcm72ImportPricePlan.setFont(f);

         /**
         * Czy raporty fiskalne obsługiwać bezgotówkowe
         * jako inna forma niż gotówkowa
         * W wersji PCM72
         */
        this.pcm72FrTransferAsOtherPaymentForm = new YesNoToggle<YesNo>(YesNo.TAK, YesNo.class, this.yesNoLabels);
        pcm72FrTransferAsOtherPaymentForm.setFont(f);

        /**
         * Czy nadpisywać profil operatora
         * W wersji PCM72
         */
        this.pcm72UpdateOperatorProfile = new YesNoToggle<YesNo>(YesNo.TAK, YesNo.class, this.yesNoLabels);
        pcm72UpdateOperatorProfile.setFont(f);
        
        /**
         * Zaimportować ponownie wszystkie wykazy
         * W wersji PCM72
         */
        this.updateAllProduct  = new YesNoToggle<YesNo>(YesNo.NIE, YesNo.class, this.yesNoLabels);
        updateAllProduct.setFont(f);
        
        this.pcm72IndependentPricesForShops = new YesNoToggle<YesNo>(YesNo.NIE, YesNo.class, this.yesNoLabels);
        pcm72IndependentPricesForShops.setFont(f);

        /**
         * Czy importować informacje o stanowiskach kasowych
         * W wersji PCM72
         */
        this.pcm72ImportPosPrinterInfo = new YesNoToggle<YesNo>(YesNo.TAK, YesNo.class, this.yesNoLabels);
        pcm72ImportPosPrinterInfo.setFont(f);
        
        /**
         * Automatyczne receptury aktualizują cenę.
         * W wersji PCM72
         */
        this.pcm72FormulaUpdatePrice = new YesNoToggle<YesNo>(YesNo.NIE, YesNo.class, this.yesNoLabels);
        pcm72FormulaUpdatePrice.setFont(f);

        /**
         * Czy modyfikować podczas importu stan magazynu?
         * W wersji PCM72
         */
        this.pcm72ImportStockQuantity = new YesNoToggle<YesNo>(YesNo.NIE, YesNo.class, this.yesNoLabels);
        pcm72ImportStockQuantity.setFont(f);
                
        /**
         * Reguły lojalnościowe pomijać przypisanie do sklepu (nadpisać)
         * W wersji PCM72
         */
        this.pcm72ImportRuleSkipShop = new YesNoToggle<YesNo>(YesNo.NIE, YesNo.class, this.yesNoLabels);
        pcm72ImportRuleSkipShop.setFont(f);

        // Labels collected in step with customerTypeToggles: label i belongs to toggle i. This
        // order (regular customers, recipients, producers, suppliers, shops, shop headquarters)
        // fixes each position in the stored Pcm72UpdateCustomerType array.
        List<Component> customerTypeSequence = new ArrayList<Component>();
        /**
         * Importować klientów stałych?
         * W wersji PCM72
         */
        YesNoToggle<YesNo> importerYesNoToggle = new YesNoToggle<YesNo>(YesNo.TAK, YesNo.class, this.yesNoLabels);
        JLabel importerLabel = new JLabel(ServerMessages.getInstance().getString("TDeParamsVisualEditor.Importowac_stalych_klientow")); 
        importerYesNoToggle.setFont(f);
        importerLabel.setFont(f);
        customerTypeSequence.add(importerLabel);
        // Each toggle goes into the field list so saveSettings and loadSettings can walk it by
        // index; the matching label goes only into the local list used for layout.
        customerTypeToggles.add(importerYesNoToggle);
        /**
         * Importować odbiorców?
         * W wersji PCM72
         */
        importerYesNoToggle = new YesNoToggle<YesNo>(YesNo.NIE, YesNo.class, this.yesNoLabels);
        importerLabel = new JLabel(ServerMessages.getInstance().getString("TDeParamsVisualEditor.Importowac_odbiorcow")); 
        importerYesNoToggle.setFont(f);
        importerLabel.setFont(f);
        customerTypeSequence.add(importerLabel);
        customerTypeToggles.add(importerYesNoToggle);

        /**
         * Importować producentów?
         * W wersji PCM72
         */
        importerYesNoToggle = new YesNoToggle<YesNo>(YesNo.NIE, YesNo.class, this.yesNoLabels);
        importerLabel = new JLabel(ServerMessages.getInstance().getString("TDeParamsVisualEditor.Importowac_producentow")); 
        importerYesNoToggle.setFont(f);
        importerLabel.setFont(f);
        customerTypeSequence.add(importerLabel);
        customerTypeToggles.add(importerYesNoToggle);

        /**
         * Importować dostawców?
         * W wersji PCM72
         */
        importerYesNoToggle = new YesNoToggle<YesNo>(YesNo.NIE, YesNo.class, this.yesNoLabels);
        importerLabel = new JLabel(ServerMessages.getInstance().getString("TDeParamsVisualEditor.Importowac_dostawcow")); 
        importerYesNoToggle.setFont(f);
        importerLabel.setFont(f);
        customerTypeSequence.add(importerLabel);
        customerTypeToggles.add(importerYesNoToggle);

        /**
         * Importować sklepy?
         * W wersji PCM72
         */
        importerYesNoToggle = new YesNoToggle<YesNo>(YesNo.NIE, YesNo.class, this.yesNoLabels);
        importerLabel = new JLabel(ServerMessages.getInstance().getString("TDeParamsVisualEditor.Importowac_sklepy")); 
        importerYesNoToggle.setFont(f);
        importerLabel.setFont(f);
        customerTypeSequence.add(importerLabel);
        customerTypeToggles.add(importerYesNoToggle);

        /**
         * Importować centrale sklepów?
         * W wersji PCM72
         */
        importerYesNoToggle = new YesNoToggle<YesNo>(YesNo.NIE, YesNo.class, this.yesNoLabels);
        importerLabel = new JLabel(ServerMessages.getInstance().getString("TDeParamsVisualEditor.Importowac_centrale_sklepow")); 
        importerYesNoToggle.setFont(f);
        importerLabel.setFont(f);
        customerTypeSequence.add(importerLabel);
        customerTypeToggles.add(importerYesNoToggle);
        
        
        /**
         * Labelki opisowe
         */
        // etykieta opisowa
        JLabel
                // eksport paragonow szczegolowych
                premiumDocumentExportLabel = new JLabel(
                    ServerMessages.getInstance().getString("TDeParamsVisualEditor.Rodzaje_eksportu_paragonow_szczegolowych"));
        // Descriptive labels exist only inside the layout and are not kept in fields, since
        // nothing reads them after construction.
        premiumDocumentExportLabel.setFont(f);
        
        JLabel
                // sposób połączenia z bazą PC_MARKET
                connectionModeLabel = new JLabel(
                    ServerMessages.getInstance().getString("TDeParamsVisualEditor.Zrodlo_danych"));
        connectionModeLabel.setFont(f);
        
        JLabel
                // szybkość wymiany danych
                highPrioritySpeedLabel = new JLabel(
                    ServerMessages.getInstance().getString("TDeParamsVisualEditor.Szybkosc_wymiany_danych"));
        highPrioritySpeedLabel.setFont(f);       
                      
        
        JLabel
                // szybkość synchronizacji wykazów
                lowPrioritySpeedLabel = new JLabel(
                    ServerMessages.getInstance().getString("TDeParamsVisualEditor.Szybkosc_synchronizacji_wykazow"));
        lowPrioritySpeedLabel.setFont(f);       
        
        JLabel
                // eksport rozliczeń kasjera
                cashierClearingExportLabel = new JLabel(
                    ServerMessages.getInstance().getString("TDeParamsVisualEditor.Eksportowac_rozliczenia_kasjera"));
        cashierClearingExportLabel.setFont(f);
        
        JLabel
                // eksport odbiorów częściowych
                partClearingExportLabel = new JLabel(
                    ServerMessages.getInstance().getString("TDeParamsVisualEditor.Eksportowac_odbiory_czesciowe"));
        partClearingExportLabel.setFont(f);
                
        JLabel
                // zapis faktury jako niezależnego dokumentu
                pcm72InvoiceIndependentLabel = new JLabel(
                    ServerMessages.getInstance().getString("TDeParamsVisualEditor.Zapis_faktury_jako_niezaleznego_dokumentu"));
        pcm72InvoiceIndependentLabel.setFont(f);
        
        JLabel
                // zapis wpłaty jako niezależnego dokumentu
                pcm72PaymentInOutIndependentLabel = new JLabel(
                    ServerMessages.getInstance().getString("TDeParamsVisualEditor.Zapis_wplaty_jako_niezaleznego_dokumentu"));
        pcm72PaymentInOutIndependentLabel.setFont(f);
                  
        /**
         * Numer kasy w numerze dokumentu
         */
        JLabel docNumberAppendPosNumberLabel = new JLabel(
                    ServerMessages.getInstance().getString("TDeParamsVisualEditor.Dodac_do_tekstowych_formatow_numerow_dokumentow_nr_kasy"));
        docNumberAppendPosNumberLabel.setFont(f);
        /**
         * numer sklepu w numerze dokumentu
         */
        JLabel docNumberAppendShopNumberLabel = new JLabel(
                    ServerMessages.getInstance().getString("TDeParamsVisualEditor.Dodac_do_tekstowych_formatow_numerow_dokumentow"));
        docNumberAppendShopNumberLabel.setFont(f);

        JLabel pcm72ImportPricePlanLabel = new JLabel(
                    ServerMessages.getInstance().getString("TDeParamsVisualEditor.Czy_importowac_harmonogramy_zmian_cen"));
        pcm72ImportPricePlanLabel.setFont(f);
                
        JLabel posPrinterInfoLabel = new JLabel(
                ServerMessages.getInstance().getString("TDeParamsVisualEditor.Czy_importowac_liste_stanowisk_kasowych"));
        posPrinterInfoLabel.setFont(f);
        
        JLabel frTransferLabel = new JLabel(
                ServerMessages.getInstance().getString("TDeParamsVisualEditor.Raport_fiskalny_platnosci_przelewem"));
        frTransferLabel.setFont(f);

        JLabel pcm72UpdateOperatorProfileLabel = new JLabel(
                ServerMessages.getInstance().getString("TDeParamsVisualEditor.Nadpisywac_profil_operatora"));
        pcm72UpdateOperatorProfileLabel.setFont(f);

        JLabel updateAllProductLabel = new JLabel(
                ServerMessages.getInstance().getString("TDeParamsVisualEditor.Zaimportowac_ponownie_wszystkie_wykazy"));
        updateAllProductLabel.setFont(f);

        JLabel pcm72IndependentPricesForShopsLabel = new JLabel(
                ServerMessages.getInstance().getString("TDeParamsVisualEditor.Czy_pobierac_ceny_towarow_z_centrali"));
        pcm72IndependentPricesForShopsLabel.setFont(f);

        JLabel pcm72ImportRuleSkipShopLabel = new JLabel(
                ServerMessages.getInstance().getString("TDeParamsVisualEditor.Import_regul_lojalnosciowych_pomijac_przypisanie_do_sklepu"));
        pcm72ImportRuleSkipShopLabel.setFont(f);
         
        JLabel pcm72FormulaUpdatePriceLabel = new JLabel(
                ServerMessages.getInstance().getString("TDeParamsVisualEditor.Automatyczne_receptury_aktualizuja_cene_ew_w_programie_PC_Market"));
        pcm72FormulaUpdatePriceLabel.setFont(f);
        
        JLabel pcm72ImportStockQuantityLabel = new JLabel(
                ServerMessages.getInstance().getString("TDeParamsVisualEditor.Czy_importowac_stany_mag_tylko_format_PCM_72"));
        pcm72ImportStockQuantityLabel.setFont(f);

         /**
         * W ten panel pakujemy zawartość
         */
        int pcm72PanelRows = 0;
        // pcm72PanelRows counts the label/control pairs as they are added. With six customer types
        // the total comes to 28 rows, which is passed to makeCompactGrid below.
        this.pcm72Panel = new JPanel(new SpringLayout());
        
        // Components go in strictly in label-then-control pairs, so in the two-column grid every
        // label lands in the left column next to its own control.
        pcm72Panel.add(connectionModeLabel);
        pcm72Panel.add(connectionModeCombo);
        ++pcm72PanelRows;
        
        
        pcm72Panel.add(premiumDocumentExportLabel);
        pcm72Panel.add(premiumDocumentExportCombo);
        ++pcm72PanelRows;
              
        // eksport rozliczeń zmiany
        pcm72Panel.add(cashierClearingExportLabel);
        pcm72Panel.add(cashierClearingCombo);
        ++pcm72PanelRows;
              
        // eksport odbiorów częściowych
        pcm72Panel.add(partClearingExportLabel);
        pcm72Panel.add(partClearingCombo);
        ++pcm72PanelRows;
        
        // zapis faktur jako niezależne dokumenty
        pcm72Panel.add(pcm72InvoiceIndependentLabel);
        pcm72Panel.add(pcm72InvoiceIndependent );
        ++pcm72PanelRows;
        
        // zapis wpłat jako niezależne dokumenty
        pcm72Panel.add(pcm72PaymentInOutIndependentLabel);
        pcm72Panel.add(pcm72PaymentInOutIndependent );
        ++pcm72PanelRows;
        
        pcm72Panel.add(docNumberAppendPosNumberLabel);
        pcm72Panel.add(docNumberAppendPosNumber);
        ++pcm72PanelRows;
        
        pcm72Panel.add(docNumberAppendShopNumberLabel);
        pcm72Panel.add(docNumberAppendShopNumber);
        ++pcm72PanelRows;
        
        pcm72Panel.add(pcm72ImportPricePlanLabel);
        pcm72Panel.add(pcm72ImportPricePlan);
        ++pcm72PanelRows;
        
        pcm72Panel.add(posPrinterInfoLabel);
        pcm72Panel.add(pcm72ImportPosPrinterInfo);
        ++pcm72PanelRows;
        
        // Six iterations. Labels are taken from customerTypeSequence at the same index as the
        // toggle, which relies on the two lists having been filled together.
        for (int i = 0; i < this.customerTypeToggles.size(); ++i) {
            pcm72Panel.add(customerTypeSequence.get(i));
            pcm72Panel.add(customerTypeToggles.get(i));
            ++pcm72PanelRows;
        }
        
        pcm72Panel.add(frTransferLabel);
        pcm72Panel.add(pcm72FrTransferAsOtherPaymentForm);
        ++pcm72PanelRows;
        
        pcm72Panel.add(pcm72UpdateOperatorProfileLabel);
        pcm72Panel.add(pcm72UpdateOperatorProfile);
        ++pcm72PanelRows;

        pcm72Panel.add(pcm72IndependentPricesForShopsLabel);
        pcm72Panel.add(pcm72IndependentPricesForShops);
        ++pcm72PanelRows;

        pcm72Panel.add(pcm72FormulaUpdatePriceLabel);
        pcm72Panel.add(pcm72FormulaUpdatePrice);
        ++pcm72PanelRows;

        pcm72Panel.add(pcm72ImportStockQuantityLabel);
        pcm72Panel.add(pcm72ImportStockQuantity);
        ++pcm72PanelRows;

        pcm72Panel.add(updateAllProductLabel);
        pcm72Panel.add(updateAllProduct);
        ++pcm72PanelRows;

        pcm72Panel.add(pcm72ImportRuleSkipShopLabel);
        pcm72Panel.add(pcm72ImportRuleSkipShop);
        ++pcm72PanelRows;
        
        // numer kasy typu Pos Premium / Online
        pcm72Panel.add(posNumberLabel);
        // Adding the picker here places it as the control of the PCM72 row; its value comes from
        // PCM72_PosAdminNumber in loadSettings.
        pcm72Panel.add(this.posAdminNumberField);
        ++pcm72PanelRows;

        pcm72Panel.add(highPriorityLabel);
        pcm72Panel.add(highPrioritySpinner);
        ++pcm72PanelRows;
        
        pcm72Panel.add(lowPriorityLabel);
        pcm72Panel.add(lowPrioritySpinner);
        ++pcm72PanelRows;
        
        // Read-only rows. The first shows the high priority time with an " s." suffix and the
        // second the product of both spinners, both set at the end of loadSettings.
        pcm72Panel.add(highPrioritySpeedLabel);
        pcm72Panel.add(highPriorityValueLabel);
        ++pcm72PanelRows;
        
        pcm72Panel.add(lowPrioritySpeedLabel);
        pcm72Panel.add(totalTimeLabel);
        ++pcm72PanelRows;        
         
        // Lays the PCM72 panel out as pcm72PanelRows by 2 cells, so adding a row above without
        // increasing the counter would misalign or break the grid.
        SpringLayoutUtils.makeCompactGrid(
                pcm72Panel, 
                // liczba wierszy
                pcm72PanelRows, 
                // liczba kolumn
                2, 
                // odstępy
                4, 4, 
                // odstępy
                4, 4);

         
        /****************************************************
         * Komponent dla formatu Pos 3 jest obiektem globalnym
         ****************************************************/
        // pole wyboru jest dostępne dla Pos3
        this.pos3Panel = new JPanel(new BorderLayout());        
        
        /****************************************************
         * Komponent dla formatu EuroPosSm jest obiektem globalnym
         ****************************************************/
        
        // pole wyboru jest dostępne dla EuroPos_Sm
        this.euroPosSmPanel = new JPanel(new BorderLayout());        

        /******************************************
         * Drukarka Pos3  / EuroPosSqlMagic
         ******************************************/
        this.createPrinterPanels();

        /**
         * Tworzymy zakladki, dla poszczególych formatów
         * i nadajemy im nazwę formatu
         */
                
        tabbedPane = new JTabbedPane();
        // Tabs are added in a fixed order, PCM72 = 0, POS3 = 1, EUROPOSSM = 2, empty = 3, and
        // applyFormat addresses them only by these indexes.
        tabbedPane.addTab(
                ServerMessages.getInstance().getString("TDeParamsVisualEditor.Format_PC_Market_7"), 
                this.pcm72Panel);
        // pos3Panel and euroPosSmPanel were filled by createPrinterPanels before they are placed
        // in the tabs here.
        tabbedPane.addTab(
                ServerMessages.getInstance().getString("TDeParamsVisualEditor.Format_Plikowy_PcPos3"),
                this.pos3Panel);
        // Index 2 must stay the EUROPOSSM tab, because applyFormat selects it for that format.
        tabbedPane.addTab(
                ServerMessages.getInstance().getString("TDeParamsVisualEditor.Format_Plikowy_Euro_Pos_SM"),
                this.euroPosSmPanel);
        // pusta zakładka dla formatu NONE
        tabbedPane.addTab(
                "",
                new JPanel() );
        
        // panel z listą formatów
        JPanel northPartPanel  = new JPanel(new SpringLayout());
        // A single-cell grid that only holds the format combo above the tabs.
        northPartPanel.add(formatCombo);
        // One row and one column, with spacing given only by the last pair of values, which leaves
        // a gap under the combo.
        SpringLayoutUtils.makeCompactGrid(northPartPanel , 1, 1, 0, 0, 0, 10);

        // na panel
        setLayout(new BorderLayout());
        // The combo goes NORTH and the tabs CENTER, so the tab area takes the remaining height.
        add(northPartPanel, BorderLayout.NORTH);
        add(tabbedPane, BorderLayout.CENTER);
        
        // Called last, since it needs the finished tabbedPane and the PCM72 controls it enables or
        // disables.
        applyFormat(originalFormat); 
    }
    
    /**
     * Selects and enables the tab for the format and disables the rest; for PCM72 formats it also
     * switches individual controls. A format not listed in the cases leaves the tabs as they are.
     */
    void applyFormat(DatabaseType format) {
        switch (format) {
            // NONE selects the empty fourth tab and locks the three option tabs, so no format
            // options can be edited.
            case NONE:
                this.tabbedPane.setSelectedIndex(3);
                this.tabbedPane.setEnabledAt(0, false);
                this.tabbedPane.setEnabledAt(1, false);
                this.tabbedPane.setEnabledAt(2, false);
                this.tabbedPane.setEnabledAt(3, true); 
                break;

            // Both premium variants share a branch: the export, invoice, payment and clearing
            // controls are enabled and the fiscal report transfer toggle is disabled.
            case PCM72_PREMIUM:
            case PCM72_PREMIUM_MULTIPOS:
                this.tabbedPane.setSelectedIndex(0);
                this.tabbedPane.setEnabledAt(0, true);
                this.tabbedPane.setEnabledAt(1, false);
                this.tabbedPane.setEnabledAt(2, false);
                this.tabbedPane.setEnabledAt(3, false);         
                
                premiumDocumentExportCombo.setEnabled(true);
                pcm72InvoiceIndependent.setEnabled(true);           
                pcm72PaymentInOutIndependent.setEnabled(true);           
                cashierClearingCombo.setEnabled(true);
                partClearingCombo.setEnabled(true);
                pcm72FrTransferAsOtherPaymentForm.setEnabled(false);
                break;

            // The inverse of the premium branch: the premium-only controls are disabled and only
            // the fiscal report transfer toggle is enabled.
            case PCM72_ONLINE:
                this.tabbedPane.setSelectedIndex(0);
                this.tabbedPane.setEnabledAt(0, true);
                this.tabbedPane.setEnabledAt(1, false);
                this.tabbedPane.setEnabledAt(2, false);
                this.tabbedPane.setEnabledAt(3, false);         
                
                premiumDocumentExportCombo.setEnabled(false);
                pcm72InvoiceIndependent.setEnabled(false);           
                pcm72PaymentInOutIndependent.setEnabled(false);           
                cashierClearingCombo.setEnabled(false);
                partClearingCombo.setEnabled(false);
                pcm72FrTransferAsOtherPaymentForm.setEnabled(true);
                break;

            // POS3 shows tab 1; this branch and the EUROPOSSM one do not touch the PCM72 controls,
            // so they keep their last enabled state.
            case POS3:
                this.tabbedPane.setSelectedIndex(1);
                this.tabbedPane.setEnabledAt(0, false);
                this.tabbedPane.setEnabledAt(1, true);
                this.tabbedPane.setEnabledAt(2, false);
                this.tabbedPane.setEnabledAt(3, false);         
                break;

            // EUROPOSSM shows tab 2 and disables the rest.
            case EUROPOSSM:
                this.tabbedPane.setSelectedIndex(2);
                this.tabbedPane.setEnabledAt(0, false);
                this.tabbedPane.setEnabledAt(1, false);
                this.tabbedPane.setEnabledAt(2, true);
                this.tabbedPane.setEnabledAt(3, false);         
                break;
            
        }
    }
    
    /**
     * Fills pos3Panel and euroPosSmPanel, creates the two printer pickers and the POS3 toggles,
     * and finally calls loadSettings. It must therefore run after those panels and every other
     * control exist, and before the tabs are assembled.
     */
    private void createPrinterPanels() {
        // Local 12-point font, slightly larger than the 11-point one used on the PCM72 tab.
        Font f = new Font("Tahoma", Font.PLAIN, 12);
        
        JLabel pos3NumberLabel = 
                // drukarka importu wykazów
                new JLabel(ServerMessages.getInstance().getString("TDeParamsVisualEditor.Drukarka_importu_wykazow"));
        pos3NumberLabel.setFont(f);
        
        JLabel euroPosSqlLabel =  
                // drukarka importu wykazów
                new JLabel(ServerMessages.getInstance().getString("TDeParamsVisualEditor.Drukarka_importu_wykazow"));
        euroPosSqlLabel.setFont(f);
        
        // dokumenty bez kasjera
        JLabel documentNoCashierLabel = 
                // eksport dokumentów bez kasjera
                new JLabel(ServerMessages.getInstance().getString("TDeParamsVisualEditor.Eksport_dokumentow_bez_kasjera"));
        documentNoCashierLabel.setFont(f);
         
       // usunięte pozycje na paragonach
        JLabel canceledItemLabel = 
                // eksport stornowanych pozycji              
                new JLabel(ServerMessages.getInstance().getString("TDeParamsVisualEditor.Eksport_stornowanych_pozycji"));
        canceledItemLabel.setFont(f);
        
        // numer drukarki importu wykazów
        this.eurPosSmPrinterPanel = new EuroPosSmSpinnerPanel(this);
        
        /**
         * Drukarka z importem wykazów
         */
        this.pos3PrinterPanel = new DateField(this);
        
        // comba czy importować dokumenty z kasjerem == 0
        pos3CashierNullAllowed = new YesNoToggle<YesNo>(YesNo.NIE, YesNo.class, this.yesNoLabels);
        // Both POS3 toggles start NIE. loadSettings later gives Pos3ExportDeletedItem the fallback
        // Y, so a missing key shows TAK.
        pos3ExportDeletedItem = new YesNoToggle<YesNo>(YesNo.NIE, YesNo.class, this.yesNoLabels);
        // tworzymy panele zakladek
        JPanel  
                // pc pos 3
                northPartPanel0 =  new JPanel(new SpringLayout()),
                // europos SM
                northPartPanel1 =  new JPanel(new SpringLayout());
        // drukarka importu wykazów
        northPartPanel0.add(pos3NumberLabel);
        // The POS3 picker's value is saved under Pos3SelectPrinterImportData.
        northPartPanel0.add(pos3PrinterPanel);
        // bez kasjera
        northPartPanel0.add(documentNoCashierLabel);
        northPartPanel0.add(pos3CashierNullAllowed);
        // usunięte pozycje
        northPartPanel0.add(canceledItemLabel);
        northPartPanel0.add(pos3ExportDeletedItem);
        // Three rows of label and control: the printer, documents without a cashier, and deleted
        // items.
        SpringLayoutUtils.makeCompactGrid(northPartPanel0, 3, 2, 10, 10, 10, 10);        

        // One long explanatory text built from message parts; the same string is shown on both
        // file-format tabs.
        String sMessage =
                ServerMessages.getInstance().getString("TDeParamsVisualEditor.Jest_to_specjalnie_wybrana_jedna_kasa")
                +ServerMessages.getInstance().getString("TDeParamsVisualEditor.Z_jej_podkatalogu_wymiany_danych")
                +ServerMessages.getInstance().getString("TDeParamsVisualEditor.Towary")
                +ServerMessages.getInstance().getString("TDeParamsVisualEditor.Kontrahenci")
                +ServerMessages.getInstance().getString("TDeParamsVisualEditor.Waluty")
                +ServerMessages.getInstance().getString("TDeParamsVisualEditor.FormyPlatnosci")
                +ServerMessages.getInstance().getString("TDeParamsVisualEditor.StawkiVat")
                +ServerMessages.getInstance().getString("TDeParamsVisualEditor.InneWykazy")
                +ServerMessages.getInstance().getString("TDeParamsVisualEditor.W_pozostalych_podkatalogach_komunikacyjnych")
                +ServerMessages.getInstance().getString("TDeParamsVisualEditor.Html");
        
        JLabel northPanelLabel0 = new JLabel(sMessage);
        northPanelLabel0.setFont(f);

        // The explanation fills the CENTER and the controls sit at the SOUTH edge of the tab.
        this.pos3Panel.add(northPanelLabel0, BorderLayout.CENTER);
        this.pos3Panel.add(northPartPanel0, BorderLayout.SOUTH );
                    
        /**
         * W ten panel pakujemy zawartość
         */
        northPartPanel1.add(euroPosSqlLabel );
        // The EUROPOSSM picker is the only control on its tab, hence the single-row grid below.
        northPartPanel1.add(this.eurPosSmPrinterPanel);
        SpringLayoutUtils.makeCompactGrid(northPartPanel1, 1, 2, 10, 10, 10, 10);
        
        // A second JLabel is needed because a Swing component can have only one parent, so the
        // first label cannot be shared between the two tabs.
        JLabel northPanelLabel1 = new JLabel(sMessage);
        northPanelLabel1.setFont(f);

        this.euroPosSmPanel.add(northPanelLabel1, BorderLayout.CENTER);
        this.euroPosSmPanel.add(northPartPanel1, BorderLayout.SOUTH );
       
        // Reached once from the constructor; every control read by loadSettings has been created
        // by this point.
        loadSettings(settingsStore);               
    }
    
    /** 
     * Przekazanie okna właściciela do pól wyboru numerów kas i drukarek
     */
    void setOwnerWindow(Window owner) {
        // The owner must be passed in after construction, because the three pickers it reaches are
        // created by the constructor; calling this earlier would find null fields.
        eurPosSmPrinterPanel.addButtonListener(owner);
        pos3PrinterPanel.addButtonListener(owner);
        posAdminNumberField.addButtonListener(owner);
    }
    
    /**
     * Zapisuje wartości z panelu w ustawieniach;
     * błędy zapisu poszczególnych wartości są pomijane
     */
    private void saveSettings(SettingsStore settingsStore) {
        // Each key is written in its own try block, so a SettingsException on one key only skips
        // that key and the remaining values are still written.
        final String sectionName = "ExchangeEngine";
        String valueToStore;
        
        // czas wymiany danych priorytety wysokie
        valueToStore = highPrioritySpinner.getValue().toString();
        try {
            settingsStore.set(sectionName, "PCM72_refresh_sek", valueToStore);
        } catch (SettingsException ex) {}
       
        // czas wymiany danych priorytety niskie
        valueToStore = lowPrioritySpinner.getValue().toString();
        try {
            settingsStore.set(sectionName, "PCM72_lowRefreshTime", valueToStore);
        } catch (SettingsException ex) {}
        
        // The picker's value is stored through toString, so it reads back as an integer only if
        // that text is a plain number.
        valueToStore = posAdminNumberField.getValue().toString();
        try {
            settingsStore.set(sectionName, "PCM72_PosAdminNumber", valueToStore);
        } catch (SettingsException ex) {}
        
        // The index is stored as text, for example "2" for all documents, matching the 0..2 range
        // checked on load.
        try {
            settingsStore.set(
                    sectionName, 
                    // szczegółowe dokumenty w systemie Premium
                    "PremiumDocumentExportMode", 
                    // stan combo
                    ""+premiumDocumentExportCombo.getSelectedIndex());
        } catch (SettingsException ex) {
        }
        
        try {
            settingsStore.set(
                    sectionName, 
                    // drukarka importu wykazów Pos3
                    "Pos3SelectPrinterImportData", 
                    this.pos3PrinterPanel.getValue().toString());
        } catch (SettingsException ex) {
        }

        try {
            settingsStore.set(
                    sectionName, 
                    // drukarka importu wykazów EuroPos SM
                    "EuroPosSmSelectPrinterImportData", 
                    this.eurPosSmPrinterPanel.getValue().toString());
        } catch (SettingsException ex) {
        }
        
        // Index 0 (direct connection) is written as N and index 1 as Y, which is the reverse of
        // the check in loadSettings.
        try {
            settingsStore.set(
                    sectionName, 
                    // to jest metoda połączenia
                    "Pcm72ViaRemoteServer",
                    connectionModeCombo.getSelectedIndex() == 0 ? "N" : "Y");
        } catch (SettingsException ex) {
        }
        
        // Index 0 (Nie) becomes N and index 1 (Tak) becomes Y.
        try {
            settingsStore.set(
                    sectionName, 
                    "Pcm72SendCashierClearingAllowed",
                    cashierClearingCombo.getSelectedIndex() == 0 ? "N" : "Y");
        } catch (SettingsException ex) {
        }
        
        try {
            settingsStore.set(
                    sectionName, 
                    "Pcm72SendPartClearingAllowed",
                    partClearingCombo.getSelectedIndex() == 0 ? "N" : "Y");
        } catch (SettingsException ex) {
        }

        // For toggles only TAK writes Y; any other value writes N.
        try {
            settingsStore.set(
                    sectionName, 
                    "Pos3ExportDeletedItem",
                    pos3ExportDeletedItem.getValue() == YesNo.TAK ? "Y" : "N");
        } catch (SettingsException ex) {
        }

        try {
            settingsStore.set(
                    sectionName, 
                    "Pos3CashierNullAllowed",
                    pos3CashierNullAllowed.getValue() == YesNo.TAK ? "Y" : "N");
        } catch (SettingsException ex) {
        }
        
        try {
            settingsStore.set(
                    sectionName, 
                    "Pcm72InvoiceIndependent",
                    pcm72InvoiceIndependent.getValue() == YesNo.TAK ? "Y" : "N");
        } catch (SettingsException ex) {
        }
        
        try {
            settingsStore.set(
                    sectionName, 
                    "Pcm72PaymentInOutIndependent",
                    pcm72PaymentInOutIndependent.getValue() == YesNo.TAK ? "Y" : "N");
        } catch (SettingsException ex) {
        }
        
        // Written as Y/N, but on load anything but N counts as TAK, so only an explicit N turns
        // this option off.
        try {
            settingsStore.set(
                    sectionName, 
                    "DocNumberFormatAppendPosNumber",
                    docNumberAppendPosNumber.getValue() == YesNo.TAK ? "Y" : "N");
        } catch (SettingsException ex) {
        }
        
        try {
            settingsStore.set(
                    sectionName, 
                    "DocNumberFormatAppendShopNumber",
                    docNumberAppendShopNumber.getValue() == YesNo.TAK ? "Y" : "N");
        } catch (SettingsException ex) {
        }

        
        try {
            settingsStore.set(
                    sectionName, 
                    // importować zaplanowane zmiany cen
                    "Pcm72ImportPricePlan",
                    pcm72ImportPricePlan.getValue() == YesNo.TAK ? "Y" : "N");
        } catch (SettingsException ex) {
        }
        
        try {
            settingsStore.set(
                    sectionName, 
                    // importować dane o stanowiskach kasowych
                    "Pcm72ImportPosPrinterInfo",
                    pcm72ImportPosPrinterInfo.getValue() == YesNo.TAK ? "Y" : "N");
        } catch (SettingsException ex) {
        }

        // Saved regardless of format, even when applyFormat has disabled this toggle for the
        // premium variants.
        try {
            settingsStore.set(
                    sectionName, 
                    // płatności przelewem w raporcie fiskalnym jako inna forma płatności
                    "Pcm72FrTransferAsOtherPaymentForm",
                    pcm72FrTransferAsOtherPaymentForm.getValue() == YesNo.TAK ? "Y" : "N");
        } catch (SettingsException ex) {
        }
        
        try {
            settingsStore.set(
                    sectionName, 
                    // nadpisywać profil operatora
                    "PCM72_UpdateOperatorProfile",
                    pcm72UpdateOperatorProfile.getValue() == YesNo.TAK ? "Y" : "N");
        } catch (SettingsException ex) {
        }
        
        try {
            settingsStore.set(
                    sectionName, 
                    // importuj wszystkie towary
                    "UpdateAllProduct",
                    updateAllProduct.getValue() == YesNo.TAK ? "Y" : "N");
        } catch (SettingsException ex) {
        }
        
        try {
            settingsStore.set(
                    sectionName, 
                    // używaj indywidualnych cen na sklepie
                    "PCM72_IndependentPricesForShops",
                    pcm72IndependentPricesForShops.getValue() == YesNo.TAK ? "Y" : "N");
        } catch (SettingsException ex) {
        }

        try {
            settingsStore.set(
                    sectionName, 
                    // automatycznie aktualizuj cenę wg definicji w recepturze
                    "PCM72_FormulaUpdatePrice",
                    pcm72FormulaUpdatePrice.getValue() == YesNo.TAK ? "Y" : "N");
        } catch (SettingsException ex) {
        }

        try {
            settingsStore.set(
                    sectionName, 
                    // importować stany magazynowe
                    "Pcm72ImportStockQuantity",
                    pcm72ImportStockQuantity.getValue() == YesNo.TAK ? "Y" : "N");
        } catch (SettingsException ex) {
        }
        
        try {
            settingsStore.set(
                    sectionName, 
                    //  reguły lojalnościowe pomijać przypisanie do sklepu (nadpisać)
                    "PCM72_ImportRuleSkipShop",
                    pcm72ImportRuleSkipShop.getValue() == YesNo.TAK ? "Y" : "N");
        } catch (SettingsException ex) {
        }
        
        // One "1" or "0" per customer type, in toggle order. For example, only regular customers
        // TAK gives {"1","0","0","0","0","0"}, and regular customers plus suppliers gives
        // {"1","0","0","1","0","0"}.
        try {
            String[] sequence = { "1", "0", "0", "0", "0", "0"};
            for (int i = 0; i < this.customerTypeToggles.size(); ++i) {
                sequence[i] = 
                        i < sequence.length && customerTypeToggles.get(i).getValue() == YesNo.TAK 
                        ? "1" : "0";
            }
            // Stored as one array value, so a failure here loses all six customer-type flags
            // together.
            settingsStore.arrays().set(
                    sectionName, 
                    "Pcm72UpdateCustomerType", 
                    sequence);
        } catch (SettingsException ex) {}
    }
    
    /**
     * Wczytuje wartości z ustawień do komponentów panelu;
     * błędy odczytu poszczególnych wartości są pomijane
     */
    private void loadSettings(SettingsStore settingsStore) {
        // Each value is read in its own try block that catches any Exception, so a bad or missing
        // entry leaves that control or local default unchanged and reading goes on.
        final String sectionName = "ExchangeEngine";
        
        // czas wymiany danych
        Integer highPriorityRefreshTime = 1, lowPriorityRefreshTime = 3;
        // The local defaults (1 and 3) are used only if the read throws; a missing key yields the
        // getInteger fallback instead, 60 for the high priority time and 3 for the low priority
        // multiplier.
        try {
            // wysoki priorytet
            highPriorityRefreshTime = settingsStore.getInteger(
                    sectionName, 
                    "PCM72_refresh_sek", 
                    60);
        } catch (Exception e) {
            // do nothing
        }
        
        // niski priorytet
        try {
            lowPriorityRefreshTime = settingsStore.getInteger(
                    sectionName, 
                    "PCM72_lowRefreshTime", 
                    3);
        } catch (Exception e) {
            // do nothing
        }
        
        // Fallback picker value used when reading the POS number throws.
        Integer posNumber = 1;

        // numer kasy
        try {
            posNumber = settingsStore.getInteger(
                    sectionName, 
                    "PCM72_PosAdminNumber", 
                    1);
        } catch (Exception e) {
            // do nothing
        }
        
        // A stored mode outside 0..2 is replaced with 2 before it reaches the combo; for example,
        // 7 or -1 both become 2 (all documents).
        try {
            int premiumDocumentExportValue = settingsStore.getInteger(
                    sectionName, 
                    // szczegółowe dokumenty w systemie Premium
                    "PremiumDocumentExportMode", 
                    // domyślnie wszystkie dokumenty
                    2);
            if (premiumDocumentExportValue < 0 || premiumDocumentExportValue > 2) 
                premiumDocumentExportValue = 2;
            premiumDocumentExportCombo.setSelectedIndex(premiumDocumentExportValue);
        } catch (Exception ex) {
        }
        
        try {
            String s = settingsStore.getString(
                    sectionName, 
                    // serwer zdalny
                    "Pcm72ViaRemoteServer", 
                    // domyślnie nie
                    "N");
            // Case is ignored, so y or Y selects the remote server; every other text, including
            // the fallback N, selects direct connection.
            if (s.equalsIgnoreCase("Y"))
                connectionModeCombo.setSelectedIndex(1);
            else
                connectionModeCombo.setSelectedIndex(0);                
        } catch (Exception ex) {
        }
        
        try {
            String s = settingsStore.getString(
                    sectionName, 
                    // eksport rozliczeń kasjera
                    "Pcm72SendCashierClearingAllowed", 
                    // domyślnie nie
                    "N");
            if (s.equalsIgnoreCase("Y"))
                cashierClearingCombo.setSelectedIndex(1);
            else
                cashierClearingCombo.setSelectedIndex(0);                
        } catch (Exception ex) {
        }
        
        try {
            String s = settingsStore.getString(
                    sectionName, 
                    // eksport odbiorów częściowych
                    "Pcm72SendPartClearingAllowed", 
                    // domyślnie nie
                    "N");
            if (s.equalsIgnoreCase("Y"))
                partClearingCombo.setSelectedIndex(1);
            else
                partClearingCombo.setSelectedIndex(0);                
        } catch (Exception ex) {
        }
        
       // Read into locals here but applied to the pickers only at the end of the method.
       int pos3SelectPrinterImportData = 1;
        // drukarka importu wykazów Pos3
        try {
            pos3SelectPrinterImportData = settingsStore.getInteger(
                    sectionName, 
                    "Pos3SelectPrinterImportData", 
                    1);
        } catch (Exception e) {
            // do nothing
        }
        
        int euroPosSqlMagicSelectPrinterImportData = 1;
        // drukarka importu wykazów EuroPos SM
        try {
            euroPosSqlMagicSelectPrinterImportData = settingsStore.getInteger(
                    sectionName, 
                    "EuroPosSmSelectPrinterImportData", 
                    1);
        } catch (Exception e) {
            // do nothing
        }
        
        
        try {
            String s = settingsStore.getString(
                    sectionName, 
                    "Pos3CashierNullAllowed", 
                    // domyślnie nie
                    "N");

            // Only text equal to Y (any case) gives TAK; anything else, including the fallback N,
            // gives NIE.
            pos3CashierNullAllowed.setValue( s.compareToIgnoreCase("Y") == 0 ? YesNo.TAK : YesNo.NIE);
        } catch (Exception ex) {
        }
        // The fallback Y makes a missing key show TAK even though the toggle was created with NIE.
        try {
            String s = settingsStore.getString(
                    sectionName, 
                    "Pos3ExportDeletedItem", 
                    // domyślnie tak
                    "Y");

            pos3ExportDeletedItem.setValue( s.compareToIgnoreCase("Y") == 0 ? YesNo.TAK : YesNo.NIE );
        } catch (Exception ex) {
        }
        try {
            String s = settingsStore.getString(
                    sectionName, 
                    "Pos3ExportDeletedItem", 
                    // domyślnie tak
                    "Y");

            pos3ExportDeletedItem.setValue( s.compareToIgnoreCase("Y") == 0 ? YesNo.TAK : YesNo.NIE);
        } catch (Exception ex) {
        }

        try {
            String s = settingsStore.getString(
                    sectionName, 
                    "Pcm72InvoiceIndependent", 
                    // domyślnie nie
                    "N");

            pcm72InvoiceIndependent.setValue( s.compareToIgnoreCase("Y") == 0 ? YesNo.TAK : YesNo.NIE);
        } catch (Exception ex) {
        }
        
        try {
            String s = settingsStore.getString(
                    sectionName, 
                    "Pcm72PaymentInOutIndependent", 
                    // domyślnie nie
                    "N");

            pcm72PaymentInOutIndependent.setValue( s.compareToIgnoreCase("Y") == 0 ? YesNo.TAK : YesNo.NIE);
        } catch (Exception ex) {
        }
        
        try {
            String s = settingsStore.getString(
                    sectionName, 
                    // czy numer kasy w numerze dokumentu 
                    "DocNumberFormatAppendPosNumber", 
                    // numer kasy domyślnie
                    "Y");

            // The test is for N, so the option is on by default: a missing key, Y or any
            // unexpected text gives TAK, and only N or n gives NIE.
            docNumberAppendPosNumber.setValue( s.compareToIgnoreCase("N") == 0 ? YesNo.NIE : YesNo.TAK);
        } catch (Exception ex) {
        }
        
        try {
            String s = settingsStore.getString(
                    sectionName, 
                    // czy numer sklepu w numerze dokumentu 
                    "DocNumberFormatAppendShopNumber", 
                    // numer sklepu domyślnie
                    "Y");

            docNumberAppendShopNumber.setValue( s.compareToIgnoreCase("N") == 0 ? YesNo.NIE : YesNo.TAK);
        } catch (Exception ex) {
        }

        try {
            String s = settingsStore.getString(
                    sectionName, 
                    // importować zaplanowane zmiany cen
                    "Pcm72ImportPricePlan", 
                    "Y");

            // Like the document number options, this is on unless the stored text is N.
            pcm72ImportPricePlan.setValue( s.compareToIgnoreCase("N") == 0 ? YesNo.NIE : YesNo.TAK);
        } catch (Exception ex) {
        }
        try {
            String s = settingsStore.getString(
                    sectionName, 
                    // importować informacje o stanowisku kasowym
                    "Pcm72ImportPosPrinterInfo", 
                    "N");

            // Tested against N with the fallback N, so a missing key gives NIE despite the
            // toggle's starting TAK.
            pcm72ImportPosPrinterInfo.setValue( s.compareToIgnoreCase("N") == 0 ? YesNo.NIE : YesNo.TAK);
        } catch (Exception ex) {
        }
        
        
        try {
            String s = settingsStore.getString(
                    sectionName, 
                    // płatności przelewem w raporcie fiskalnym jako inna forma płatności
                    "Pcm72FrTransferAsOtherPaymentForm", 
                    "Y");

            // Default-on: the fallback Y and any text other than N give TAK.
            pcm72FrTransferAsOtherPaymentForm.setValue( s.compareToIgnoreCase("N") == 0 ? YesNo.NIE : YesNo.TAK);
        } catch (Exception ex) {
        }
        
        
        try {
            String s = settingsStore.getString(
                    sectionName, 
                    // czy aktualizować profile operatorów
                    "PCM72_UpdateOperatorProfile", 
                    "Y");

            pcm72UpdateOperatorProfile.setValue( s.compareToIgnoreCase("N") == 0 ? YesNo.NIE : YesNo.TAK);
        } catch (Exception ex) {
        }
                
        try {
            String s = settingsStore.getString(
                    sectionName, 
                    // używaj indywidualnych cen na sklepie
                    "PCM72_IndependentPricesForShops", 
                    "N");

            // Default-off: only Y gives TAK, and the fallback N gives NIE.
            pcm72IndependentPricesForShops.setValue( s.compareToIgnoreCase("Y") == 0 ? YesNo.TAK : YesNo.NIE);
        } catch (Exception ex) {
        }


        try {
            String s = settingsStore.getString(
                    sectionName, 
                    // wymuś aktualizację wszystkich towarów
                    "UpdateAllProduct", 
                    "N");

            updateAllProduct.setValue( s.compareToIgnoreCase("Y") == 0 ? YesNo.TAK : YesNo.NIE);
        } catch (Exception ex) {
        }
        
        try {
            String s = settingsStore.getString(
                    sectionName, 
                    // aktualizacja cen wg receptur
                    "PCM72_FormulaUpdatePrice", 
                    "N");

            pcm72FormulaUpdatePrice.setValue( s.compareToIgnoreCase("Y") == 0 ? YesNo.TAK : YesNo.NIE);
        } catch (Exception ex) {
        }
        
        try {
            String s = settingsStore.getString(
                    sectionName, 
                    // importować stany magazynowe
                    "Pcm72ImportStockQuantity", 
                    "Y");

            // Tested against Y with the fallback Y, so a missing key gives TAK.
            pcm72ImportStockQuantity.setValue( s.compareToIgnoreCase("Y") == 0 ? YesNo.TAK : YesNo.NIE);
        } catch (Exception ex) {
        }
        
        try {
            String s = settingsStore.getString(
                    sectionName, 
                    // reguły lojalnościowe pomijać przypisanie do sklepu
                    "PCM72_ImportRuleSkipShop", 
                    "Y");

            // Fallback Y again, so a store without PCM72_ImportRuleSkipShop shows TAK.
            pcm72ImportRuleSkipShop.setValue( s.compareToIgnoreCase("Y") == 0 ? YesNo.TAK : YesNo.NIE);
        } catch (Exception ex) {
        }
        
        try {
            // domyślna sekwencja
            String[] defaultSequence = { "1", "0", "0", "0", "0", "0"};
            // When the key is missing, the default array enables only the first customer type.
            String[] sequence = settingsStore.arrays().get(
                    sectionName,
                    "Pcm72UpdateCustomerType", 
                    defaultSequence);
            
            for (int i = 0; i < this.customerTypeToggles.size(); ++i) {
                // An element counts as TAK only if it equals 1 after trimming. A stored array
                // shorter than six leaves the remaining toggles NIE; for example, {"1"," 1"} turns
                // on the first two types only.
                if (i < sequence.length && sequence[i].trim().compareTo("1") == 0)
                    this.customerTypeToggles.get(i).setValue(YesNo.TAK);
                else
                    this.customerTypeToggles.get(i).setValue(YesNo.NIE);
            }
        } catch (Exception ex) {
        }
                

       //////////////////// ----------------------------------------------------
       //               ZAPISANIE WARTOŚCI NA KOMPONENTACH
       //////////////////// ----------------------------------------------------
       
        highPriorityValueLabel.setText(""+highPriorityRefreshTime.intValue()+" s.");
        // The label text is set from the same value, for example "60 s.", so it matches the
        // spinner right after loading.
        highPrioritySpinner.setValue(highPriorityRefreshTime.intValue());
        
        // The product has no unit suffix; for example, 60 and 3 give "180".
        totalTimeLabel.setText(""+highPriorityRefreshTime.intValue()*lowPriorityRefreshTime.intValue());
        lowPrioritySpinner.setValue(lowPriorityRefreshTime.intValue());
        
        // The int read above, or 1 when reading failed.
        posAdminNumberField.setValue(posNumber.intValue());
        
        // Both printer pickers receive their stored numbers, or 1 when reading failed.
        this.pos3PrinterPanel.setValue(pos3SelectPrinterImportData);
        this.eurPosSmPrinterPanel.setValue(euroPosSqlMagicSelectPrinterImportData);        
    }
    
    // ---------------------------------------------------------------
    @Override
    public void save() {
        // PCM72_PREMIUM aborts the save: an error dialog is shown and an unchecked exception is
        // thrown before any setting is written, so the caller must handle that exception.
        // PCM72_PREMIUM_MULTIPOS is not affected by this check.
        if (selectedFormat == DatabaseType.PCM72_PREMIUM) {
            JOptionPane.showMessageDialog(
                    this, 
                    "Przerwano zapis konfiguracji.\nOd wersji 7.5.59.185 zapis dokumentów importu utargu / sprzedaży \nsumowanych do jednej kasy Premium nie jest już wspierany.",
                    "Przerwano zapis konfiguracji",
                    JOptionPane.ERROR_MESSAGE);
            throw new RuntimeException("Przerwano zapis konfiguracji.Od wersji 7.5.59.185 Zapis dokumentów importu utargu / sprzedaży sumowanych do jednej kasy Premium nie jest już wspierany");
            
        }
        
        // Every option is written before the format, so options are kept even if the format change
        // below fails.
        saveSettings(settingsStore);
        
        // zapisz format, jezeli sie zmienił
        if (originalFormat != selectedFormat) {

            // Zapisz format
            try {
                // A SettingsException here is shown in a dialog and not rethrown, so save()
                // returns normally while the stored format stays as it was.
                exchangeController.setFormat(selectedFormat);
            }
            catch (SettingsException ex) {
                JOptionPane.showMessageDialog(
                        this,
                        ServerMessages.getInstance().getString("TDeParamsVisualEditor.Zapis_formatu_wymiany_nie_zostal_wykonany"),
                        ServerMessages.getInstance().getString("TDeParamsVisualEditor.Blad"),
                        JOptionPane.ERROR_MESSAGE);
            }
        }        
    }

    /**
     * Collects the id of every module returned by the service, in the same order; an empty module
     * array gives an empty list. A CashierException from the service passes through to the caller.
     */
    final List<Integer> getModuleIds() 
            throws CashierException {

        ModuleInfo[] modulesInfo = dataExchangeService.getModules();

        List<Integer> selectedIds = 
                new ArrayList<Integer>();
            
        for (ModuleInfo info : modulesInfo) {
            selectedIds.add(info.getId());
        }
        
        return selectedIds;
    }
    

    /**
     * Passes true for every selected format except PCM72_ONLINE, including NONE and the file
     * formats.
     */
    final List<Integer> getSupportedIds() 
            throws DataExchangeException,
                    SettingsException {
        return dataExchangeService.getSupportedIds(selectedFormat != DatabaseType.PCM72_ONLINE);
    }
      
    // ---------------------------------------------------------------
    @Override
    public List<JButton> getButtons() {

        // An empty fixed-size list, so callers must not try to add buttons to it.
        return Arrays.asList(new JButton[0]);
    }
    
    /**
     * Reads the store into the controls again but does not change selectedFormat or call
     * applyFormat, so the visible tab stays as it was.
     */
    @Override
    public void reload() {
        loadSettings(this.settingsStore);
    }
    
    /**
     * Nothing to free; release() only delegates here.
     */
    @Override
    public void onClose() {
    }
    /**
     * Delegates to onClose(), so both calls have the same (empty) effect.
     */
    @Override public void release() { onClose(); }
}
