/*
 * Builds a Swing settings panel that picks which card-payment services are active and edits each
 * service's connection, timeout and printout settings in a ConfigStore2. The constructor creates
 * every control, disables the services that the appContext flags do not allow, fills the controls
 * through loadConfig and then arranges them with buildLayout. Three parallel arrays tie the code
 * together: index i of serviceLabels, serviceCodes and serviceCheckBoxes is one service, and
 * applyEnabledState switches on that same index to decide which controls can be edited. save
 * writes the controls back through saveConfig, mostly into the UposEft section, with the service
 * list going under Application.
 */
package unnamed;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JScrollPane;
import javax.swing.JSpinner;
import javax.swing.JTextField;
import javax.swing.SpinnerModel;
import javax.swing.SpinnerNumberModel;
import javax.swing.SpringLayout;

import pl.com.galnolix.pcpos7.application.main.ActionKeys;
import pl.com.galnolix.pcpos7.application.main.MainConstants;

/**
 * Implements ConfigPanel2 through getPanel, save and applyEnabledState. Every widget is a field,
 * so loadConfig, saveConfig and applyEnabledState all work on the same instances. Combo boxes
 * never store their labels. saveConfig turns each selected index into a code from a parallel array
 * (yesNoCodes, connectionTypes or printModeCodes). loadConfig matches the stored code back to an
 * index, ignoring case.
 */
class CardPaymentConfigPanel implements ConfigPanel2 {
	/**
	 * These free-text values are saved exactly as typed, with no parsing or range check.
	 * timeoutField holds a number but is written to UposEft/Timeout as a plain string.
	 */
	private JTextField timeoutField;
	private JTextField dllPathField;
	private JTextField uposHostIpField;
	private JTextField mpayHostField;
	private JTextField mpayTemplateIdField;
	private JTextField mpayPasswordField;
	/**
	 * Filled from MPY_SSLKeyStorageFile and replaced by browseCertPath when the user approves a
	 * file in the chooser.
	 */
	private JTextField sslKeyStoreField;
	/**
	 * Declared as JTextField but constructed as a JPasswordField. Input is masked on screen, while
	 * getText still returns the text for saveConfig.
	 */
	private JTextField sslKeyStorePasswordField;
	private JTextField clHostIpField;
	private JTextField clPortField;
	private JTextField elavonHostIpField;
	private JTextField elavonPortIpField;
	private JTextField smoopayHostField;
	private JTextField smoopayLoginField;
	/**
	 * Also built as a JPasswordField. Its text is the only value in this class that passes through
	 * PasswordCodec: it is encoded on save and decoded on load.
	 */
	private JTextField smoopayPasswordField;
	private JTextField speptTerminalIdField;
	private JTextField pepTerminalIdField;
	private JTextField elavon2IpField;
	private JTextField vematCode1Field;
	private JTextField vematCode2Field;
	private JTextField vematCode3Field;
	private JTextField firstDataIpField;
	private JTextField esv2HostIpField;
	private JTextField itcHostIpField;
	private JTextField itcard2IpField;
	private JTextField paytel2HostIpField;
    /**
     * These three fields have no connection-type combo and no serial editor. saveConfig stores the
     * host, key and installer id as plain strings under Paymentsense_* keys.
     */
    private JTextField paymentsenseHostField;
    private JTextField paymentsenseApiKeyField;
    private JTextField paymentsenseInstallerIdField;
	private JTextField pekaoIpField;

	/**
	 * Numeric settings. saveConfig casts each getValue() to Integer. The cast holds because every
	 * spinner has a SpinnerNumberModel (an explicit one or the JSpinner default) whose starting
	 * value is an Integer, and loadConfig only sets int values, which autobox to Integer.
	 */
	private JSpinner mpayConnectTimeoutSpinner;
	private JSpinner mpayReadTimeoutSpinner;
	private JSpinner elavonWaitTimeoutSpinner;
	private JSpinner esvTimeoutSpinner;
	private JSpinner clWaitTimeoutSpinner;
	private JSpinner pepTimeoutSpinner;
	private JSpinner ptTimeoutSpinner;
	private JSpinner smoopayTimeoutSpinner;
	private JSpinner speptWaitTimeoutSpinner;
	private JSpinner elavon2TimeoutSpinner;
	private JSpinner vematPortComSpinner;
	private JSpinner vematTimeoutSpinner;
	private JSpinner firstDataWaitTimeoutSpinner;
	/**
	 * The port spinners (firstData, esv2, itc, itcard2, paytel2 and pekao) get models that set a
	 * minimum of 0 and no maximum. The number typed is saved as its decimal string.
	 */
	private JSpinner firstDataPortSpinner;
	private JSpinner esv2PortSpinner;
	private JSpinner itcPortSpinner;
	private JSpinner paytel2PortSpinner;
	private JSpinner itcTimeoutSpinner;
	private JSpinner itcard2PortSpinner;
    private JSpinner pekaoPortSpinner;

	/**
	 * saveConfig reads each combo's selected index straight into a code array, so the items must
	 * stay in that array's order. Yes/no combos use yesNoLabels with yesNoCodes, connection combos
	 * use connectionTypes, and print-mode combos use printModeLabels with printModeCodes.
	 */
	private JComboBox scanTestingCombo;
	private JComboBox firstPinReceiptCombo;
    /**
     * Package-private. The constructor attaches a RadioSelectionListener to it, and its N/Y choice
     * is stored as Application/MultipleCardPaymentServices.
     */
    JComboBox multiCardServicesCombo;
	private JComboBox showCutWindowCombo;
	private JComboBox pepContactlessCombo;
	private JComboBox speptConnectionCombo;
	private JComboBox speptRejectedTransCombo;
	private JComboBox pepConnectionCombo;
	private JComboBox vematCheckExpCombo;
	private JComboBox firstDataConnectionCombo;
	private JComboBox firstDataPrintModeCombo;
	private JComboBox esv2ConnectionCombo;
	private JComboBox itcConnectionCombo;
	private JComboBox itcard2ConnectionCombo;
	private JComboBox paytel2ConnectionCombo;
	private JComboBox speptPrintModeCombo;
	private JComboBox elavon2PrintModeCombo;
	private JComboBox esv2PrintModeCombo;
	private JComboBox paytel2PrintModeCombo;
	private JComboBox paymentsensePrintModeCombo;
	private JComboBox pekaoConnectionCombo;

    /**
     * Display names for the service checkboxes, looked up from MessagesBundle once per instance.
     * Entry i must describe serviceCodes[i], because buildLayout pairs serviceLabels[i] with
     * serviceCheckBoxes[i]. Both arrays hold 24 entries.
     */
    private String[] serviceLabels = new String[]{
    		MessagesBundle.getInstance().getString("TVELocalConfDialog.UPOS_euroKarta_EFT_wer_2"),
    		MessagesBundle.getInstance().getString("TVELocalConfDialog.UPOS_euroKarta_EFT_wer_8"),
    		MessagesBundle.getInstance().getString("TVELocalConfDialog.UPOS_euroKarta_EFT_wer_9"),
    		MessagesBundle.getInstance().getString("TVELocalConfDialog.UPOS_demo_symulacja_transakcji"),
    		MessagesBundle.getInstance().getString("TVELocalConfDialog.Novitius_celto"),
			MessagesBundle.getInstance().getString("TVELocalConfDialog.Novitius_celto_i307070"),
			MessagesBundle.getInstance().getString("TVELocalConfDialog.CS_ticket"),
			MessagesBundle.getInstance().getString("TVELocalConfDialog.mPay_platnosc_telefonem_komorkowym"),
			MessagesBundle.getInstance().getString("TVELocalConfDialog.Elavon"),
			MessagesBundle.getInstance().getString("TVELocalConfDialog.Elavon_terminal_platniczy"),
			MessagesBundle.getInstance().getString("TVELocalConfDialog.EService_termnal_platniczy"),
			MessagesBundle.getInstance().getString("TVELocalConfDialog.Polskie_e_platnosci"),
			MessagesBundle.getInstance().getString("TVELocalConfDialog.Pay_tel"),
			MessagesBundle.getInstance().getString("TVELocalConfDialog.Smoopay"),
			MessagesBundle.getInstance().getString("TVELocalConfDialog.SPeP"),
			MessagesBundle.getInstance().getString("TVELocalConfDialog.Elavon_terminale_Ingenico_iCT2XX_iPP3XX"),
			MessagesBundle.getInstance().getString("TVELocalConfDialog.Vemat_system_VPay"),
			MessagesBundle.getInstance().getString("TVELocalConfDialog.FirstData"),
			MessagesBundle.getInstance().getString("TVELocalConfDialog.eService2"),
			MessagesBundle.getInstance().getString("TVELocalConfDialog.ITCard"),
			MessagesBundle.getInstance().getString("TVELocalConfDialog.ITCard2"),
			MessagesBundle.getInstance().getString("TVELocalConfDialog.PayTel2"),
			MessagesBundle.getInstance().getString("TVELocalConfDialog.Paymentsense"),
			MessagesBundle.getInstance().getString("TVELocalConfDialog.PEKAO")
    };
    
    /**
     * Codes written to the CardPayment keys and matched ignoring case on load; the licence loop
     * compares against them as well. applyEnabledState switches on literal indices, so the order
     * is fixed: index 7 must stay MPay and index 23 PEKAO. Inserting a code in the middle would
     * shift every later case onto the wrong controls.
     */
    private String[] serviceCodes = new String[]{
    		"Upos",
    		"UposEMV",
    		"UposEMV3",
    		"UposDemo",
    		"Celto",
    		"CeltoI3070",
			"CSTicket",
			"MPay",
			"Elavon",
			"ElavonTCPIP",			
			"eService",
			"PolePlatn",
			"PayTel",
			"Smoopay",
			"PeP",
			"Elavon2",
			"Vemat",
			"FirstData",
			"eService2",
			"ITCard",
			"ITCard2",
			"PayTel2",
			"Paymentsense",
			"PEKAO"
    };

    /**
     * Index 0 is the "no" label and index 1 the "yes" label, matching yesNoCodes position for
     * position.
     */
    private String[] yesNoLabels = new String[]{
    		MessagesBundle.getInstance().getString("TVELocalConfDialog.Nie"),
    		MessagesBundle.getInstance().getString("TVELocalConfDialog.Tak")
    };
    
    /**
     * Stored values for every yes/no combo: index 0 is "N" and index 1 is "Y". loadConfig compares
     * ignoring case, so a stored "y" selects index 1.
     */
    String[] yesNoCodes = new String[]{
    		"N",
    		"Y"
    };

    /**
     * Serves both as combo items and as the stored value, so the text shown is exactly what is
     * written to the *_TypeConnection keys. Index 0 (Ethernet) is the fallback in loadConfig when
     * a stored value matches neither entry.
     */
    private String[] connectionTypes = new String[]{
    		"Ethernet",
    		"RS232"
    };
    
    /**
     * The six print-mode labels, in the same order as printModeCodes.
     */
    private String[] printModeLabels = new String[]{
    		MessagesBundle.getInstance().getString("TVELocalConfDialog.Oryginal_i_kopia"),
    		MessagesBundle.getInstance().getString("TVELocalConfDialog.Oryginal_pytanie_o_kopie"),
    		MessagesBundle.getInstance().getString("TVELocalConfDialog.Tylko_oryginal"),
    		MessagesBundle.getInstance().getString("TVELocalConfDialog.Brak_oryginalu_pytanie_o_kopie"),
    		MessagesBundle.getInstance().getString("TVELocalConfDialog.Try_SCO"),
    		MessagesBundle.getInstance().getString("TVELocalConfDialog.Brak_wydrukow")
    };

    /**
     * Written verbatim by saveConfig and matched ignoring case in loadConfig. Index 0,
     * ORIGINAL_AND_COPY, is the default for every *_PrintMode key. It is also the fallback
     * selection when a stored value matches none of the six codes.
     */
    private String[] printModeCodes = new String[]{
    		"ORIGINAL_AND_COPY",
    		"ORIGINAL_AND_ASK_FOR_COPY",
    		"ORGINAL_ONLY",
    		"NO_ORIGINAL_AND_ASK_FOR_COPY",
    		"SCO",
    		"NONE"
    };

	/**
	 * One checkbox per service code. The constructor creates them with length serviceCodes.length,
	 * and deselectOthers walks the whole array.
	 */
	JCheckBox[] serviceCheckBoxes;
	
	/**
	 * One serial-port editor for each of eleven services. Each one exchanges its settings as a
	 * single connect string through getConnectString and setConnectString. The format is the
	 * Port:…|Speed:…|Parity:…|StopBits:…|DataBits:… form seen in the loadConfig defaults.
	 */
	private SerialConfigEditor elavonSerialConfig;
	private SerialConfigEditor esvSerialConfig;
	private SerialConfigEditor pepSerialConfig;
	private SerialConfigEditor ptSerialConfig;
	private SerialConfigEditor speptSerialConfig;
	private SerialConfigEditor firstDataSerialConfig;
	private SerialConfigEditor esv2SerialConfig;
	private SerialConfigEditor itcSerialConfig;
	private SerialConfigEditor itcard2SerialConfig;
	private SerialConfigEditor paytel2SerialConfig;
	private SerialConfigEditor pekaoSerialConfig;

	/**
	 * applyEnabledState enables browseDllButton for services 0 to 4, and browseCertButton only for
	 * index 7.
	 */
	private JButton browseDllButton;
	private JButton browseCertButton;

	/**
	 * Created by appContext.buttonFactory and placed in the bottom panel by buildLayout. The
	 * constructor attaches a ClearListener to it.
	 */
	private ToolbarButton refreshButton;
	/**
	 * Null until buildLayout runs at the end of the constructor; getPanel returns this panel.
	 */
	private JPanel mainPanel = null;

	/**
	 * The store that save() writes to. loadConfig takes its store as a parameter instead of
	 * reading this field.
	 */
	ConfigStore2 config;
	boolean modified = false;
	/**
	 * Editor built with the section name UposEft. It is loaded before and saved before this
	 * panel's own keys. buildLayout copies the components it returns into the same two-column
	 * grid.
	 */
	private LocalResourcesEditor uposEftPanel;
	/**
	 * Read for the licence flags (fullVersion, mpayEnabled, elavonEnabled, polePlatnEnabled), the
	 * button factory, the toolbar host, and the dialog host whose window parents the file
	 * choosers.
	 */
	final ConfigOwner appContext;

	/**
	 * Order matters here. The serial editors and checkboxes must exist before the licence loop and
	 * loadConfig touch them. Every control must exist before loadConfig fills it. buildLayout
	 * comes last because it greys the labels of boxes that are already disabled and gathers
	 * uposEftPanel's components after that editor has loaded.
	 */
	CardPaymentConfigPanel(final ConfigOwner appContext, JDialog parentWindow, ConfigStore2 config) {
		this.appContext = appContext;
		elavonSerialConfig = new SerialConfigEditor(appContext);
		esvSerialConfig = new SerialConfigEditor(appContext);
		pepSerialConfig = new SerialConfigEditor(appContext);
		ptSerialConfig = new SerialConfigEditor(appContext);
		speptSerialConfig = new SerialConfigEditor(appContext);
		firstDataSerialConfig = new SerialConfigEditor(appContext);
		esv2SerialConfig = new SerialConfigEditor(appContext);
		itcSerialConfig = new SerialConfigEditor(appContext);
		itcard2SerialConfig = new SerialConfigEditor(appContext);
		paytel2SerialConfig = new SerialConfigEditor(appContext);
		pekaoSerialConfig = new SerialConfigEditor(appContext);
		// The string argument names the section this editor works with. The editor's own load and
		// save run ahead of this panel's settings.
		uposEftPanel = new LocalResourcesEditor(appContext, "UposEft");
		this.config = config;
		// Sized from serviceCodes. Adding a service therefore means adding a code, a label and a
		// case in applyEnabledState, all at the same index.
		serviceCheckBoxes = new JCheckBox[serviceCodes.length];
		for (int i = 0; i < serviceCheckBoxes.length; ++i) {
			serviceCheckBoxes[i] = new JCheckBox();
			// Every box gets its own CheckBoxListener instance, bound to this panel and
			// appContext.
			serviceCheckBoxes[i].addActionListener(new CheckBoxListener(this, appContext));
		}

		// Services not covered by the license are shown but cannot be selected
		for (int i = 0; i < serviceCheckBoxes.length; ++i) {
			// The four flag checks are independent, so a service can be blocked by more than one
			// flag; Smoopay, for example, falls under both fullVersion and mpayEnabled. With only
			// fullVersion false, eight boxes stay enabled: UposDemo, CeltoI3070, MPay, Elavon,
			// ElavonTCPIP, PolePlatn, Elavon2 and eService2.
			if(!appContext.fullVersion) {
				if(serviceCodes[i].compareToIgnoreCase("Upos") == 0
				 ||serviceCodes[i].compareToIgnoreCase("UposEMV") == 0
				 ||serviceCodes[i].compareToIgnoreCase("UposEMV3") == 0
				 ||serviceCodes[i].compareToIgnoreCase("Celto") == 0
				 ||serviceCodes[i].compareToIgnoreCase("CSTicket") == 0
				 ||serviceCodes[i].compareToIgnoreCase("eService") == 0
				 ||serviceCodes[i].compareToIgnoreCase("PayTel") == 0
				 ||serviceCodes[i].compareToIgnoreCase("PeP") == 0
				 ||serviceCodes[i].compareToIgnoreCase("Smoopay") == 0
				 ||serviceCodes[i].compareToIgnoreCase("Vemat") == 0
				 ||serviceCodes[i].compareToIgnoreCase("FirstData") == 0
				 ||serviceCodes[i].compareToIgnoreCase("ITCard") == 0
				 ||serviceCodes[i].compareToIgnoreCase("ITCard2") == 0
				 ||serviceCodes[i].compareToIgnoreCase("PayTel2") == 0
				 ||serviceCodes[i].compareToIgnoreCase("Paymentsense") == 0
				 ||serviceCodes[i].compareToIgnoreCase("PEKAO") == 0) {
					// Only the enabled state changes. A disabled box can still be ticked by
					// loadConfig from stored settings, and applyEnabledState never touches the
					// checkboxes themselves.
					serviceCheckBoxes[i].setEnabled(false);
				}
			}			
			// Clearing mpayEnabled blocks both the MPay box and the Smoopay box.
			if(!appContext.mpayEnabled){
				if(serviceCodes[i].compareToIgnoreCase("MPay") == 0
				 ||serviceCodes[i].compareToIgnoreCase("Smoopay") == 0){
					serviceCheckBoxes[i].setEnabled(false);
				}
			}			
			// Clearing elavonEnabled blocks all three of Elavon, ElavonTCPIP and Elavon2. Each box
			// matches exactly one branch of the else-if chain.
			if(!appContext.elavonEnabled){
				if(serviceCodes[i].compareToIgnoreCase("Elavon") == 0){
					serviceCheckBoxes[i].setEnabled(false);
				}
				else if(serviceCodes[i].compareToIgnoreCase("ElavonTCPIP") == 0){
					serviceCheckBoxes[i].setEnabled(false);
				}
				else if(serviceCodes[i].compareToIgnoreCase("Elavon2") == 0){
					serviceCheckBoxes[i].setEnabled(false);
				}
			}			
			// Clearing polePlatnEnabled blocks only the PolePlatn box (index 11). That is the box
			// whose controls are the pep* fields.
			if(!appContext.polePlatnEnabled){
				if(serviceCodes[i].compareToIgnoreCase("PolePlatn") == 0){
					serviceCheckBoxes[i].setEnabled(false);
				}
			}
		}		
		    	    
		// These label fields are declared after the constructor. Java allows assigning them here
		// because they are instance fields.
		multiServiceLabel = new JLabel(MessagesBundle.getInstance().getString("TVELocalConfDialog.Obsluga_wielu_serwisow_platnosci"));

		timeoutLabel = new JLabel(MessagesBundle.getInstance().getString("TVELocalConfDialog.Maksymalny_czas_oczekiwania_na_odpowiedz"));
        uposIpLabel = new JLabel(MessagesBundle.getInstance().getString("TVELocalConfDialog.Adres_IP_Serwera_UPOs"));
        testWithoutReaderLabel = new JLabel(MessagesBundle.getInstance().getString("TVELocalConfDialog.Test_gdy_nie_ma_czytnika_kart_magnetycznych"));
        dllPathLabel = new JLabel(MessagesBundle.getInstance().getString("TVELocalConfDialog.Sciezka_do_katalogu_EFT_ADAPTER_DLL"));
        printReceiptCopyLabel = new JLabel(MessagesBundle.getInstance().getString("TVELocalConfDialog.Drukowac_kopie_pokwitowania_przy_weryfikacji_pinem"));

        mpayUrlLabel = new JLabel(MessagesBundle.getInstance().getString("TVELocalConfDialog.mPay_adres_serwera"));
        mpayConnectTimeoutLabel = new JLabel(MessagesBundle.getInstance().getString("TVELocalConfDialog.mPay_TimeOut_polaczenia_sek"));
        mpayReadTimeoutLabel = new JLabel(MessagesBundle.getInstance().getString("TVELocalConfDialog.mPay_TimeOut_oczekiwania_na_odpowiedz"));
        mpayTemplateLabel = new JLabel(MessagesBundle.getInstance().getString("TVELocalConfDialog.mPay_ID_szablonu_termianala"));
        mpayPasswordLabel = new JLabel(MessagesBundle.getInstance().getString("TVELocalConfDialog.mPay_haslo"));
        
        elavonSerialLabel = new JLabel(MessagesBundle.getInstance().getString("TVELocalConfDialog.Elavon_parametry_konfiguracji_portu_szeregowego"));
        elavonWaitLabel = new JLabel(MessagesBundle.getInstance().getString("TVELocalConfDialog.Elavon_czas_oczekiwania_na_transakcje"));
        elavonIpLabel = new JLabel(MessagesBundle.getInstance().getString("TVELocalConfDialog.Elavon_adres_IP"));
        elavonPortLabel = new JLabel(MessagesBundle.getInstance().getString("TVELocalConfDialog.Elavon_port_IP"));
        
        showTearOffLabel = new JLabel(MessagesBundle.getInstance().getString("TVELocalConfDialog.Pokazuj_okno_oderwij_wydruk_podczas_autoryzacji"));
        sslCertLabel = new JLabel(MessagesBundle.getInstance().getString("TVELocalConfDialog.Plik_z_certyfikatem_SSL"));
        sslPasswordLabel = new JLabel(MessagesBundle.getInstance().getString("TVELocalConfDialog.Haslo_pliku_z_certyfikatami_SSL"));
		
        celtoIpLabel = new JLabel(MessagesBundle.getInstance().getString("TVELocalConfDialog.Adres_IP_pogramu_Celto"));
        celtoPortLabel = new JLabel(MessagesBundle.getInstance().getString("TVELocalConfDialog.Port_IP_programu_Celto"));
        celtoWaitLabel = new JLabel(MessagesBundle.getInstance().getString("TVELocalConfDialog.Celto_czas_oczekiwania_na_transakcje_na_terminalu"));
        
        eServiceWaitLabel = new JLabel(MessagesBundle.getInstance().getString("TVELocalConfDialog.eService_czas_oczekiwania_na_odpowiedz_terminala"));
		
		// The yes/no combos all take their items from yesNoLabels, so their indices map through
		// yesNoCodes when saved.
		scanTestingCombo = new JComboBox(yesNoLabels);
		showCutWindowCombo = new JComboBox(yesNoLabels);
		pepContactlessCombo = new JComboBox(yesNoLabels);
		
		multiCardServicesCombo = new JComboBox(yesNoLabels);
		// The only combo given a listener in this class; the RadioSelectionListener is bound to
		// this panel and appContext.
		multiCardServicesCombo.addActionListener(new RadioSelectionListener(this, appContext));
		
		firstPinReceiptCombo = new JComboBox(yesNoLabels);
		timeoutField = new JTextField();
		uposHostIpField = new JTextField();
		browseDllButton = new JButton("...");
		// Wired to a DllPathBrowseListener. browseDllPath, defined below, opens a chooser for this
		// field and writes an approved path into it.
		browseDllButton.addActionListener(new DllPathBrowseListener(this, appContext));
		dllPathField = new JTextField();
		// Only some fields get this 285 by 28 preferred size; the others keep their default
		// preferred size in the grid.
		dllPathField.setPreferredSize(new Dimension(285, 28));
		
		mpayHostField = new JTextField();
		mpayHostField.setPreferredSize(new Dimension(285, 28));
		// esvTimeoutSpinner, clWaitTimeoutSpinner and elavonWaitTimeoutSpinner use the JSpinner
		// default number model. That model has no minimum, unlike the spinners built from the
		// model variable below.
		esvTimeoutSpinner = new JSpinner();
		esvTimeoutSpinner.setPreferredSize(new Dimension(285, 28));
		mpayTemplateIdField = new JTextField();
		mpayTemplateIdField.setPreferredSize(new Dimension(285, 28));
		mpayPasswordField = new JTextField();
		mpayPasswordField.setPreferredSize(new Dimension(285, 28));
		// Stored in a JTextField-typed field, but the object is a JPasswordField, so typed
		// characters are masked.
		sslKeyStorePasswordField = new JPasswordField();
		sslKeyStorePasswordField.setPreferredSize(new Dimension(285, 28));
		clHostIpField = new JTextField();
		clHostIpField.setPreferredSize(new Dimension(285, 28));		
		clPortField = new JTextField();
		clPortField.setPreferredSize(new Dimension(285, 28));	
		clWaitTimeoutSpinner = new JSpinner();
		clWaitTimeoutSpinner.setPreferredSize(new Dimension(285, 28));
		
		
		browseCertButton = new JButton("...");
		// Wired to a ResetListener bound to this panel. browseCertPath, defined below, picks a
		// key-store file for sslKeyStoreField.
		browseCertButton.addActionListener(new ResetListener(this, appContext));

		sslKeyStoreField = new JTextField();
		sslKeyStoreField.setPreferredSize(new Dimension(285, 28));		
		// Each numeric spinner gets its own SpinnerNumberModel with a minimum of 0 and a step of
		// 1. Its starting value is Integer 0 and there is no maximum. The variable is reassigned
		// before each spinner because one shared model would make two spinners show and change the
		// same value.
		SpinnerModel model = new SpinnerNumberModel();
		((SpinnerNumberModel)model).setMinimum(Integer.valueOf(0));		
		((SpinnerNumberModel)model).setStepSize(Integer.valueOf(1));
		mpayConnectTimeoutSpinner = new JSpinner(model);		
		
		elavonWaitTimeoutSpinner = new JSpinner();
		elavonWaitTimeoutSpinner.setPreferredSize(new Dimension(285, 28));		
		// A fresh model for mpayReadTimeoutSpinner. The two Elavon text fields created before its
		// setMinimum call have nothing to do with it.
		model = new SpinnerNumberModel();
		elavonHostIpField = new JTextField();
		elavonHostIpField.setPreferredSize(new Dimension(285, 28));
		elavonPortIpField = new JTextField();
		elavonPortIpField.setPreferredSize(new Dimension(285, 28));		
		((SpinnerNumberModel)model).setMinimum(Integer.valueOf(0));		
		((SpinnerNumberModel)model).setStepSize(Integer.valueOf(1));				
		mpayReadTimeoutSpinner = new JSpinner(model);		
		
		model = new SpinnerNumberModel();
		pepConnectionCombo = new JComboBox(connectionTypes);		
		pepTerminalIdField = new JTextField();		
		((SpinnerNumberModel)model).setMinimum(Integer.valueOf(0));		
		((SpinnerNumberModel)model).setStepSize(Integer.valueOf(1));				
		pepTimeoutSpinner = new JSpinner(model);		
		
		model = new SpinnerNumberModel();
		((SpinnerNumberModel)model).setMinimum(Integer.valueOf(0));		
		((SpinnerNumberModel)model).setStepSize(Integer.valueOf(1));				
		ptTimeoutSpinner = new JSpinner(model);		
		
		model = new SpinnerNumberModel();
		((SpinnerNumberModel)model).setMinimum(Integer.valueOf(0));		
		((SpinnerNumberModel)model).setStepSize(Integer.valueOf(1));				
		speptWaitTimeoutSpinner = new JSpinner(model);		
		speptConnectionCombo = new JComboBox(connectionTypes);
		speptTerminalIdField = new JTextField();		
		// Yes/no choice saved as SPeP_RejectedTrans through yesNoCodes.
		speptRejectedTransCombo = new JComboBox(yesNoLabels);
		// Print-mode combos take printModeLabels, so selected index k is saved as
		// printModeCodes[k].
		speptPrintModeCombo = new JComboBox(printModeLabels);

		smoopayHostField = new JTextField();
		smoopayLoginField = new JTextField();
		smoopayPasswordField = new JPasswordField();
		
		model = new SpinnerNumberModel();
		((SpinnerNumberModel)model).setMinimum(Integer.valueOf(0));		
		((SpinnerNumberModel)model).setStepSize(Integer.valueOf(1));				
		smoopayTimeoutSpinner = new JSpinner(model);		

		model = new SpinnerNumberModel();
		((SpinnerNumberModel)model).setMinimum(Integer.valueOf(0));		
		((SpinnerNumberModel)model).setStepSize(Integer.valueOf(1));				
		elavon2TimeoutSpinner = new JSpinner(model);		
		elavon2IpField = new JTextField();
		elavon2PrintModeCombo = new JComboBox(printModeLabels);
		
		vematCode1Field = new JTextField();
		vematCode2Field = new JTextField();
		vematCode3Field = new JTextField();
		
		model = new SpinnerNumberModel();
		((SpinnerNumberModel)model).setMinimum(Integer.valueOf(0));		
		((SpinnerNumberModel)model).setStepSize(Integer.valueOf(1));				
		vematTimeoutSpinner = new JSpinner(model);
		
		model = new SpinnerNumberModel();
		((SpinnerNumberModel)model).setMinimum(Integer.valueOf(0));		
		((SpinnerNumberModel)model).setStepSize(Integer.valueOf(1));				
		// The COM port here is a bare number in a spinner rather than a serial editor. saveConfig
		// stores it as VEMAT_Port_COM.
		vematPortComSpinner = new JSpinner(model);	
		
		vematCheckExpCombo = new JComboBox(yesNoLabels);
		
		firstDataConnectionCombo = new JComboBox(connectionTypes);
		firstDataIpField = new JTextField();
		
		model = new SpinnerNumberModel();
		((SpinnerNumberModel)model).setMinimum(Integer.valueOf(0));		
		((SpinnerNumberModel)model).setStepSize(Integer.valueOf(1));				
		firstDataPortSpinner = new JSpinner(model);		
		
		model = new SpinnerNumberModel();
		((SpinnerNumberModel)model).setMinimum(Integer.valueOf(0));		
		((SpinnerNumberModel)model).setStepSize(Integer.valueOf(1));				
		firstDataWaitTimeoutSpinner = new JSpinner(model);		
		firstDataPrintModeCombo = new JComboBox(printModeLabels);

		esv2ConnectionCombo = new JComboBox(connectionTypes);
		esv2HostIpField = new JTextField();

		model = new SpinnerNumberModel();
		((SpinnerNumberModel)model).setMinimum(Integer.valueOf(0));		
		((SpinnerNumberModel)model).setStepSize(Integer.valueOf(1));				
		esv2PortSpinner = new JSpinner(model);		
		esv2PrintModeCombo = new JComboBox(printModeLabels);

		itcConnectionCombo = new JComboBox(connectionTypes);
		itcHostIpField = new JTextField();

		model = new SpinnerNumberModel();
		((SpinnerNumberModel)model).setMinimum(Integer.valueOf(0));		
		((SpinnerNumberModel)model).setStepSize(Integer.valueOf(1));				
		itcPortSpinner = new JSpinner(model);		

		model = new SpinnerNumberModel();
		((SpinnerNumberModel)model).setMinimum(Integer.valueOf(0));		
		((SpinnerNumberModel)model).setStepSize(Integer.valueOf(1));				
		itcTimeoutSpinner = new JSpinner(model);		

		itcard2ConnectionCombo = new JComboBox(connectionTypes);
		itcard2IpField = new JTextField();

		model = new SpinnerNumberModel();
		((SpinnerNumberModel)model).setMinimum(Integer.valueOf(0));		
		((SpinnerNumberModel)model).setStepSize(Integer.valueOf(1));				
		itcard2PortSpinner = new JSpinner(model);		
		
		paytel2ConnectionCombo = new JComboBox(connectionTypes);
		paytel2HostIpField = new JTextField();

		model = new SpinnerNumberModel();
		((SpinnerNumberModel)model).setMinimum(Integer.valueOf(0));		
		((SpinnerNumberModel)model).setStepSize(Integer.valueOf(1));				
		paytel2PortSpinner = new JSpinner(model);		

		paytel2PrintModeCombo = new JComboBox(printModeLabels);
        pekaoConnectionCombo = new JComboBox(connectionTypes);
        pekaoIpField = new JTextField();
        
        model = new SpinnerNumberModel();
        ((SpinnerNumberModel)model).setMinimum(Integer.valueOf(0));     
        ((SpinnerNumberModel)model).setStepSize(Integer.valueOf(1));                
        pekaoPortSpinner = new JSpinner(model);     
        
        paymentsenseHostField = new JTextField();
        paymentsenseApiKeyField = new JTextField();
        paymentsenseInstallerIdField = new JTextField();
        paymentsensePrintModeCombo = new JComboBox(printModeLabels);	
		
		// The button comes from the application's button factory with its icon on the left. It is
		// then positioned against the toolbar host, and its text is replaced by a bundle string.
		refreshButton = appContext.buttonFactory.createButton(
				ActionKeys.REFRESH, IconPosition.ICON_ON_LEFT);
		refreshButton.setPosition(MainConstants.TOOLBAR_LAYOUT.getLeft(), appContext.toolbarHost,
				MainConstants.TOOLBAR_LAYOUT.getTop() );
		refreshButton.setText(MessagesBundle.getInstance().getString("TVELocalConfDialog.Odswiez_parametry"));
		// Clicks on the refresh button go to a ClearListener bound to this panel.
		refreshButton.addActionListener(new ClearListener(this, appContext));
		
		// loadConfig runs before buildLayout. That way every control already holds its stored
		// value, and uposEftPanel has loaded before its components are gathered.
		loadConfig(this.config);
		// Builds mainPanel. Until this returns, getPanel would return null.
		buildLayout();
	}

	/**
	 * Labels for rows created in the constructor. Most per-service rows in buildLayout create
	 * their labels inline instead.
	 */
	private JLabel timeoutLabel;
	private JLabel uposIpLabel;
	private JLabel dllPathLabel;
	private JLabel testWithoutReaderLabel;
	private JLabel printReceiptCopyLabel;
	private JLabel multiServiceLabel;

	private JLabel sslCertLabel;
	private JLabel sslPasswordLabel;
	
	private JLabel celtoIpLabel; 
	private JLabel celtoPortLabel; 
	private JLabel celtoWaitLabel;
	
	private JLabel elavonIpLabel; 
	private JLabel elavonPortLabel; 
	
	private JLabel mpayUrlLabel; 
	private JLabel mpayConnectTimeoutLabel;
	private JLabel mpayReadTimeoutLabel;
	private JLabel mpayTemplateLabel;
	private JLabel mpayPasswordLabel;
	
	private JLabel elavonSerialLabel; 
	private JLabel elavonWaitLabel; 
	private JLabel showTearOffLabel;
	private JLabel eServiceWaitLabel;
	
	/**
	 * Puts every control into a two-column SpringLayout grid, label on the left and control on the
	 * right, inside a vertical scroll pane with the refresh button below. The row count is the
	 * component count divided by two, so every row must add exactly two components. A header row
	 * is padded with a blank label, and the next row places a blank label to the left of a wide
	 * sub-editor.
	 */
	private void buildLayout() {
        JPanel dllPanel = new JPanel(new SpringLayout());
		dllPanel.add(dllPathField);
		dllPanel.add(browseDllButton);
		// The DLL path field and its browse button sit side by side in a one-row grid, so together
		// they form a single right-hand cell in the main grid.
		SpringLayoutUtils.makeCompactGrid(dllPanel, 1, 2, // rows, cols
				1, 1, // initX, initY
				1, 1); // xPad, yPad

        // Same arrangement for the key-store path and browseCertButton, which count as one cell.
        JPanel sslPanel = new JPanel(new SpringLayout());
		sslPanel.add(sslKeyStoreField);
		sslPanel.add(browseCertButton);
		SpringLayoutUtils.makeCompactGrid(sslPanel, 1, 2, // rows, cols
				1, 1, // initX, initY
				1, 1); // xPad, yPad
		
				
        JPanel contentPanel = new JPanel(new SpringLayout());
		
		JLabel cardLabel = new JLabel(MessagesBundle.getInstance().getString("TVELocalConfDialog.Obsługa_kart_platniczych"));
		
        JPanel serviceCheckPanel = new JPanel(new SpringLayout());
		// One row per service, checkbox first, then label, in serviceCodes order.
		for (int i = 0; i < serviceCheckBoxes.length; ++i) {
			JLabel lab = new JLabel(serviceLabels[i]);
			// The checkbox has no text of its own, so this separate label is its caption. The
			// label is greyed to match a box the licence loop disabled, which is why this method
			// must run after that loop.
			if(!serviceCheckBoxes[i].isEnabled()){
				lab.setForeground(Color.gray);
			}
			serviceCheckPanel.add(serviceCheckBoxes[i]);
			serviceCheckPanel.add(lab);
		}
		// Rows equal the number of services, with two columns each.
		SpringLayoutUtils.makeCompactGrid(serviceCheckPanel, serviceCheckBoxes.length, 2, // rows, cols	
				1, 1,		// initX, initY
				1, 1);		// xPad, yPad

		
		// From here on, components are added in label/control pairs, and each pair becomes one
		// grid row.
		contentPanel.add(multiServiceLabel);			
		contentPanel.add(multiCardServicesCombo);
		
		contentPanel.add(cardLabel);
		// Two blank labels. The first fills the right cell beside cardLabel; the second fills the
		// left cell beside serviceCheckPanel, which puts the checklist in the right column.
		contentPanel.add(new JLabel(" "));
		contentPanel.add(new JLabel(" "));
		contentPanel.add(serviceCheckPanel);
		
		contentPanel.add(dllPathLabel);
		contentPanel.add(dllPanel);
		
		contentPanel.add(uposIpLabel);
		contentPanel.add(uposHostIpField);
		
		contentPanel.add(timeoutLabel);
		contentPanel.add(timeoutField);
		
		contentPanel.add(printReceiptCopyLabel);
		contentPanel.add(firstPinReceiptCombo);
		
		contentPanel.add(celtoIpLabel);	
		contentPanel.add(clHostIpField);
		contentPanel.add(celtoPortLabel);	
		contentPanel.add(clPortField);
		contentPanel.add(celtoWaitLabel);	
		contentPanel.add(clWaitTimeoutSpinner);		
		
		contentPanel.add(testWithoutReaderLabel);
		contentPanel.add(scanTestingCombo);
		
		contentPanel.add(mpayUrlLabel);	
		contentPanel.add(mpayHostField);		
		contentPanel.add(mpayConnectTimeoutLabel);	
		contentPanel.add(mpayConnectTimeoutSpinner);	
		contentPanel.add(mpayReadTimeoutLabel);	
		contentPanel.add(mpayReadTimeoutSpinner);	
		contentPanel.add(mpayTemplateLabel);	
		contentPanel.add(mpayTemplateIdField);		
		contentPanel.add(mpayPasswordLabel);	
		contentPanel.add(mpayPasswordField);		
		contentPanel.add(sslCertLabel);
		contentPanel.add(sslPanel);	
		contentPanel.add(sslPasswordLabel);
		contentPanel.add(sslKeyStorePasswordField);
		
		contentPanel.add(showTearOffLabel);
		contentPanel.add(showCutWindowCombo);
		
		// Same padding pattern as the checklist: the header's row ends in a blank, and the serial
		// editor sits in the right column of the next row.
		contentPanel.add(elavonSerialLabel);	
		contentPanel.add(new JLabel(" "));
		contentPanel.add(new JLabel(" "));		
		// getComponent returns the editor's Swing component. The editor object itself stays in a
		// field so that its connect string can be read and set.
		contentPanel.add(elavonSerialConfig.getComponent());
		
		contentPanel.add(elavonIpLabel);	
		contentPanel.add(elavonHostIpField);
		contentPanel.add(elavonPortLabel);	
		contentPanel.add(elavonPortIpField);
		contentPanel.add(elavonWaitLabel);	
		contentPanel.add(elavonWaitTimeoutSpinner);		

		// eService 1
		contentPanel.add(new JLabel(MessagesBundle.getInstance().getString("TVELocalConfDialog.Eservice_parametry_konfiguracji_portu_szeregowego")));
		contentPanel.add(new JLabel(" "));
		contentPanel.add(new JLabel(" "));		
		contentPanel.add(esvSerialConfig.getComponent());
		contentPanel.add(eServiceWaitLabel);
		contentPanel.add(esvTimeoutSpinner);
		
		{
			// Polskie e-platnosci (PeP) -->
			// 1
			contentPanel.add(new JLabel(MessagesBundle.getInstance().getString("TVELocalConfDialog.Polskie_eplatnosci_typ_polaczenia")));
			// These pep* controls and their PEP_* keys belong to index 11 (code PolePlatn) in
			// applyEnabledState, not to index 14.
			contentPanel.add(pepConnectionCombo);
			// 2
			contentPanel.add(new JLabel(MessagesBundle.getInstance().getString("TVELocalConfDialog.Polskie_eplatnosci_TID_terminala")));		
			contentPanel.add(pepTerminalIdField);
			// 3
			contentPanel.add(new JLabel(MessagesBundle.getInstance().getString("TVELocalConfDialog.Polskie_eplatnosci_parametry_konfiguracji_portu_szeregowego")));
			contentPanel.add(new JLabel(" "));				
			contentPanel.add(new JLabel(" "));	
			contentPanel.add(pepSerialConfig.getComponent());
			// 4
			contentPanel.add(new JLabel(MessagesBundle.getInstance().getString("TVELocalConfDialog.Polskie_eplatnosci_czas_oczekiwania_na_odpowiedz_terminala")));
			contentPanel.add(pepTimeoutSpinner);	
			// 5
			contentPanel.add(new JLabel(MessagesBundle.getInstance().getString("TVELocalConfDialog.Czy_uzywac_kart_bezstykowych")));
			contentPanel.add(pepContactlessCombo);
			// Polskie e-platnosci (PeP) <--			
		}
		
		{
			// PayTel -->
			// 1
			contentPanel.add(new JLabel(MessagesBundle.getInstance().getString("TVELocalConfDialog.Parametry_konfiguracji_portu_szeregowego")));
			contentPanel.add(new JLabel(" "));				
			contentPanel.add(new JLabel(" "));	
			contentPanel.add(ptSerialConfig.getComponent());
			// 2
			contentPanel.add(new JLabel(MessagesBundle.getInstance().getString("TVELocalConfDialog.PayTel_czas_oczekiwania_na_odpowiedz_terminala_w_sekundach")));
			contentPanel.add(ptTimeoutSpinner);	
			// PayTel <--			
		}
		
		
		{
			// Smoopay -->
			// 1
			contentPanel.add(new JLabel(MessagesBundle.getInstance().getString("TVELocalConfDialog.Smoopay_adres_serwera")));
			contentPanel.add(smoopayHostField);
			// 2
			contentPanel.add(new JLabel(MessagesBundle.getInstance().getString("TVELocalConfDialog.Smoopay_login")));		
			contentPanel.add(smoopayLoginField);
			// 3
			contentPanel.add(new JLabel(MessagesBundle.getInstance().getString("TVELocalConfDialog.Smoopay_haslo")));
			contentPanel.add(smoopayPasswordField);
			// 4
			contentPanel.add(new JLabel(MessagesBundle.getInstance().getString("TVELocalConfDialog.Smoopay_timeout_ooczekiwania_na_odpowiedz")));
			contentPanel.add(smoopayTimeoutSpinner);	
			// Smoopay <--
		}

		{
			// SPeP -->
			// 1
			contentPanel.add(new JLabel(MessagesBundle.getInstance().getString("TVELocalConfDialog.SPeP_typ_polaczenia")));
			// The spept* controls belong to index 14, whose stored code is PeP, and they are saved
			// under SPeP_* keys.
			contentPanel.add(speptConnectionCombo);
			// 2
			contentPanel.add(new JLabel(MessagesBundle.getInstance().getString("TVELocalConfDialog.SPeP_TID_terminala")));		
			contentPanel.add(speptTerminalIdField);
			// 3
			contentPanel.add(new JLabel(MessagesBundle.getInstance().getString("TVELocalConfDialog.SPeP_parametry_konfiguracji_portu_szeregowego")));
			contentPanel.add(new JLabel(" "));				
			contentPanel.add(new JLabel(" "));	
			contentPanel.add(speptSerialConfig.getComponent());
			// 4
			contentPanel.add(new JLabel(MessagesBundle.getInstance().getString("TVELocalConfDialog.SPeP_czas_oczekiwania_na_odpowiedz_terminala_w_sekundach")));
			contentPanel.add(speptWaitTimeoutSpinner);	
			// 5
			contentPanel.add(new JLabel(MessagesBundle.getInstance().getString("TVELocalConfDialog.SPeP_Drukuj_oraz_loguj_odrzucone_transakcje")));
			contentPanel.add(speptRejectedTransCombo);
			// 6
			contentPanel.add(new JLabel(MessagesBundle.getInstance().getString("TVELocalConfDialog.SPeP_Tryb_wydruku_potwierdzen")));
			contentPanel.add(speptPrintModeCombo);
		}
		
		{
			// Elavon2 -->
			// 1
			contentPanel.add(new JLabel(MessagesBundle.getInstance().getString("TVELocalConfDialog.Elavon_IP_terminala")));
			contentPanel.add(elavon2IpField);
			// 2
			contentPanel.add(new JLabel(MessagesBundle.getInstance().getString("TVELocalConfDialog.Elavon_czas_oczekiwania_na_odpowiedz_terminala_w_sekundach")));
			contentPanel.add(elavon2TimeoutSpinner);		
			// 3
			contentPanel.add(new JLabel(MessagesBundle.getInstance().getString("TVELocalConfDialog.Elavon_Tryb_wydruku_potwierdzen")));
			contentPanel.add(elavon2PrintModeCombo);
			// Elavon2 <--
		}
		
		{
			// Vemat -->
			// 1
			contentPanel.add(new JLabel(MessagesBundle.getInstance().getString("TVELocalConfDialog.Vemat_Numer_port_COM")));
			// A port number spinner followed by three code text fields, each saved under its own
			// VEMAT_* key.
			contentPanel.add(vematPortComSpinner);
			// 2
			contentPanel.add(new JLabel(MessagesBundle.getInstance().getString("TVELocalConfDialog.Vemat_Kod_1")));		
			contentPanel.add(vematCode1Field);
			// 3
			contentPanel.add(new JLabel(MessagesBundle.getInstance().getString("TVELocalConfDialog.Vemat_Kod_2")));
			contentPanel.add(vematCode2Field);		
			// 4
			contentPanel.add(new JLabel(MessagesBundle.getInstance().getString("TVELocalConfDialog.Vemat_Kod_3")));
			contentPanel.add(vematCode3Field);
			// 5
			contentPanel.add(new JLabel(MessagesBundle.getInstance().getString("TVELocalConfDialog.Vemat_Sprawdzac_termin_waznosci_karty")));
			contentPanel.add(vematCheckExpCombo);
			// 6
			contentPanel.add(new JLabel(MessagesBundle.getInstance().getString("TVELocalConfDialog.Vemat_Czas_oczekiwania_na_odczyt_karty")));
			contentPanel.add(vematTimeoutSpinner);		
			// Vemat <--
		}

		{
			// FirstData -->
			// 1
			contentPanel.add(new JLabel(MessagesBundle.getInstance().getString("TVELocalConfDialog.FirstData_typ_polaczenia")));
			contentPanel.add(firstDataConnectionCombo);
			// 2
			contentPanel.add(new JLabel(MessagesBundle.getInstance().getString("TVELocalConfDialog.FirstData_parametry_konfiguracji_portu_szeregowego")));		
			contentPanel.add(new JLabel(" "));	
			contentPanel.add(new JLabel(" "));	
			// Each serial-capable service follows the same block: a connection combo, a padded
			// serial editor, then IP and port rows.
			contentPanel.add(firstDataSerialConfig.getComponent());
			// 3
			contentPanel.add(new JLabel(MessagesBundle.getInstance().getString("TVELocalConfDialog.FirstData_IP_terminala")));
			contentPanel.add(firstDataIpField);		
			// 4
			contentPanel.add(new JLabel(MessagesBundle.getInstance().getString("TVELocalConfDialog.FirstData_port_terminala")));
			contentPanel.add(firstDataPortSpinner);
			// 5
			contentPanel.add(new JLabel(MessagesBundle.getInstance().getString("TVELocalConfDialog.FirstData_czas_oczekiwania_na_odpowiedz_terminala_w_sekundach")));
			contentPanel.add(firstDataWaitTimeoutSpinner);		
			// 6
			contentPanel.add(new JLabel(MessagesBundle.getInstance().getString("TVELocalConfDialog.FirstData_Tryb_wydruku_potwierdzen")));
			contentPanel.add(firstDataPrintModeCombo);		
			// FirstData <--
		}

		{
			// eService2 -->
			// 1
			contentPanel.add(new JLabel("eService iPP3xx - typ po\u0142\u0105czenia:"));
			contentPanel.add(esv2ConnectionCombo);
			// 2
			contentPanel.add(new JLabel("eService IPP3xx - Parametry konfiguracji portu szeregowego:"));		
			contentPanel.add(new JLabel(" "));	
			contentPanel.add(new JLabel(" "));	
			contentPanel.add(esv2SerialConfig.getComponent());
			// 3
			contentPanel.add(new JLabel("eService IPP3xx - IP terminala:"));
			contentPanel.add(esv2HostIpField);		
			// 4
			contentPanel.add(new JLabel("eService IPP3xx - Port terminala:"));
			contentPanel.add(esv2PortSpinner);
			// 5
			contentPanel.add(new JLabel(MessagesBundle.getInstance().getString("TVELocalConfDialog.eService_IPP3xx_Tryb_wydruku_potwierdzen")));
			contentPanel.add(esv2PrintModeCombo);		
			// eService2 <--
		}

		{
			// ITCard -->
			// 1
			contentPanel.add(new JLabel(MessagesBundle.getInstance().getString("TVELocalConfDialog.ITCard_-_typ_polaczenia")));
			contentPanel.add(itcConnectionCombo);
			// 2
			contentPanel.add(new JLabel(MessagesBundle.getInstance().getString("TVELocalConfDialog.ITCard_-_Parametry_konfiguracji_portu_szeregowego")));		
			contentPanel.add(new JLabel(" "));	
			contentPanel.add(new JLabel(" "));	
			contentPanel.add(itcSerialConfig.getComponent());
			// 3
			contentPanel.add(new JLabel(MessagesBundle.getInstance().getString("TVELocalConfDialog.ITCard_-_IP_terminala")));
			contentPanel.add(itcHostIpField);		
			// 4
			contentPanel.add(new JLabel(MessagesBundle.getInstance().getString("TVELocalConfDialog.ITCard_-_Port_terminala")));
			contentPanel.add(itcPortSpinner);
			// 5
			contentPanel.add(new JLabel(MessagesBundle.getInstance().getString("TVELocalConfDialog.ITCard_czas_oczekiwania_na_odpowiedz_terminala_w_sekundach")));
			contentPanel.add(itcTimeoutSpinner);	
			// ITCard <--
		}

		{
			// ITCard2 -->
			// 1
			contentPanel.add(new JLabel(MessagesBundle.getInstance().getString("TVELocalConfDialog.ITCard2_-_typ_polaczenia")));
			contentPanel.add(itcard2ConnectionCombo);
			// 2
			contentPanel.add(new JLabel(MessagesBundle.getInstance().getString("TVELocalConfDialog.ITCard2_-_Parametry_konfiguracji_portu_szeregowego")));		
			contentPanel.add(new JLabel(" "));	
			contentPanel.add(new JLabel(" "));	
			contentPanel.add(itcard2SerialConfig.getComponent());
			// 3
			contentPanel.add(new JLabel(MessagesBundle.getInstance().getString("TVELocalConfDialog.ITCard2_-_IP_terminala")));
			contentPanel.add(itcard2IpField);		
			// 4
			contentPanel.add(new JLabel(MessagesBundle.getInstance().getString("TVELocalConfDialog.ITCard2_-_Port_terminala")));
			contentPanel.add(itcard2PortSpinner);
			// ITCard2 <--
		}
		
		{
			// PayTel2 -->
			// 1
			contentPanel.add(new JLabel(MessagesBundle.getInstance().getString("TVELocalConfDialog.PayTel_IPP3xx_-_typ_polaczenia")));
			contentPanel.add(paytel2ConnectionCombo);
			// 2
			contentPanel.add(new JLabel(MessagesBundle.getInstance().getString("TVELocalConfDialog.PayTel_IPP3xx_-_parametry_konfiguracji_portu_szeregowego")));		
			contentPanel.add(new JLabel(" "));	
			contentPanel.add(new JLabel(" "));	
			contentPanel.add(paytel2SerialConfig.getComponent());
			// 3
			contentPanel.add(new JLabel(MessagesBundle.getInstance().getString("TVELocalConfDialog.PayTel_IPP3xx_-_IP_terminala")));
			contentPanel.add(paytel2HostIpField);		
			// 4
			contentPanel.add(new JLabel(MessagesBundle.getInstance().getString("TVELocalConfDialog.PayTel_IPP3xx_-_Port_terminala")));
			contentPanel.add(paytel2PortSpinner);
			// 5
			contentPanel.add(new JLabel(MessagesBundle.getInstance().getString("TVELocalConfDialog.PayTel_IPP3xx_-_Tryb_wydruku_potwierdzen")));
			contentPanel.add(paytel2PrintModeCombo);		
			// PayTel2 <--			
		}

		{
			// Paymentsense -->
			// 1
			contentPanel.add(new JLabel(MessagesBundle.getInstance().getString("TVELocalConfDialog.Paymentsense_-_Host")));
			// These rows have no serial editor or connection type, so all four fit as plain
			// label/control pairs with no padding.
			contentPanel.add(paymentsenseHostField);
			// 2	     
			contentPanel.add(new JLabel(MessagesBundle.getInstance().getString("TVELocalConfDialog.Paymentsense_-_Api_key")));       
			contentPanel.add(paymentsenseApiKeyField);
			// 3
			contentPanel.add(new JLabel(MessagesBundle.getInstance().getString("TVELocalConfDialog.Paymentsense_-_Installer_id")));        
			contentPanel.add(paymentsenseInstallerIdField);
			// 4
			contentPanel.add(new JLabel(MessagesBundle.getInstance().getString("TVELocalConfDialog.Paymentsense_-_Tryb_wydruku_potwierdzen")));
			contentPanel.add(paymentsensePrintModeCombo);                             
			// Paymentsense <--          
		}
		
		{
            // PEKAO -->
            // 1
            contentPanel.add(new JLabel(MessagesBundle.getInstance().getString("TVELocalConfDialog.PEKAO_-_typ_polaczenia")));
            contentPanel.add(pekaoConnectionCombo);
            // 2
            contentPanel.add(new JLabel(MessagesBundle.getInstance().getString("TVELocalConfDialog.PEKAO_-_Parametry_konfiguracji_portu_szeregowego")));        
            contentPanel.add(new JLabel(" "));  
            contentPanel.add(new JLabel(" ")); 
            contentPanel.add(pekaoSerialConfig.getComponent());
            // 3
            contentPanel.add(new JLabel(MessagesBundle.getInstance().getString("TVELocalConfDialog.PEKAO_-_IP_terminala")));
            contentPanel.add(pekaoIpField);       
            // 4
            contentPanel.add(new JLabel(MessagesBundle.getInstance().getString("TVELocalConfDialog.PEKAO_-_Port_terminala")));
            contentPanel.add(pekaoPortSpinner);                          
            // PEKAO <--               
		}
		
		// The components returned by uposEftPanel.getComponents are appended in order. They must
		// come in label/control pairs, because the row count below is computed from the total
		// component count.
		Component[] comp = uposEftPanel.getComponents();
		for(final Component elem : comp){
			contentPanel.add(elem);
		}
		
		// Rows are getComponentCount()/2 with integer division, so 100 components give 50 rows of
		// two. An odd count would leave the grid one row short of what its components need.
		SpringLayoutUtils.makeCompactGrid(contentPanel, contentPanel.getComponentCount()/2, 2, // rows,
																					// cols
				10, 10, // initX, initY
				10, 10); // xPad, yPad

		final JScrollPane scrollPane = new JScrollPane(contentPanel);
		scrollPane.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);

        mainPanel = new JPanel(new BorderLayout());
		// The string constraints "Center" and "South" are the values of BorderLayout.CENTER and
		// BorderLayout.SOUTH.
		mainPanel.add(scrollPane, "Center");
		
		final JPanel buttonPanel = new JPanel(new FlowLayout());
		buttonPanel.add(refreshButton);		
		// The refresh button sits in its own FlowLayout panel below the scroll pane, so it stays
		// visible while the grid scrolls.
		mainPanel.add(buttonPanel, "South");	
	}
	
	/**
	 * Writes every control back to config in a fixed order: uposEftPanel first, then the
	 * Application keys (the multi-service flag and the service list), then each service's UposEft
	 * keys. Almost every set call swallows SettingsException without trace, so one failed key does
	 * not stop the rest. Only a failed removal of CardPayment prints a stack trace.
	 */
	private void saveConfig(final ConfigStore2 config) {
		uposEftPanel.save(config);

		// The combo index picks the code directly: index 0 stores N and index 1 stores Y.
		String val = yesNoCodes[multiCardServicesCombo.getSelectedIndex()];
		try {
			config.set("Application", "MultipleCardPaymentServices", val);
		} catch (SettingsException e1) {
		}
				
		int idx = 0;
		try {
			// Old list entries are removed before the list is rewritten, so a service the user has
			// unticked does not linger in the store.
			config.remove("Application", "CardPayment");
		} catch (SettingsException e1) {
			e1.printStackTrace();
		}
		// Removes CardPayment_1 through CardPayment_23, one fewer than the 24 codes. At most 24
		// boxes can be ticked and the first goes to CardPayment, so this covers every numbered key
		// the loop below can write.
		for(int n = 1; n < serviceCodes.length; ++n) {
			try {
				config.remove("Application", "CardPayment_" + n);
			} catch (SettingsException e1) {
			}
		}
		
		// The first selected service goes to CardPayment, the following ones to CardPayment_1, CardPayment_2, ...
		for(int i=0; i<serviceCheckBoxes.length; ++i) {
			// Ticked services are written in serviceCodes order, not in the order the user ticked
			// them. Example: with MPay (index 7) and FirstData (index 17) ticked, CardPayment
			// becomes MPay, CardPayment_1 becomes FirstData, and idx ends at 2.
			if(serviceCheckBoxes[i].isSelected()) {
				if(idx == 0) {
					try {
						config.set("Application", "CardPayment", serviceCodes[i]);
					} catch (SettingsException e) {
					} catch (Exception e) {
					}
				} else {
					try {
						// idx already counts the first service. The second ticked service
						// therefore gets suffix 1, the third suffix 2, and so on with no gaps,
						// which the loadConfig read loop needs because it stops at the first empty
						// key.
						config.set("Application", "CardPayment_" + idx, serviceCodes[i]);
					} catch (SettingsException e) {
					} catch (Exception e) {
					}
				}
				idx++;
			}			
		}
		
		// With nothing ticked, CardPayment is set to None rather than left absent. No code matches
		// None, so a reload ticks no box.
		if(idx == 0) {
			try {
				config.set("Application", "CardPayment", "None");
			} catch (SettingsException e) {
			} catch (Exception e) {
			}
		}
		
		// Each UposEft key below takes its control's text or code without validation; an empty
		// field stores an empty string.
		val =  dllPathField.getText();
		try {
			config.set("UposEft", "DllPath", val);
		} catch (SettingsException e) {
		} catch (Exception e) {            
		}
		
		val = uposHostIpField.getText();
		try {
			config.set("UposEft", "HostIP", val);
		} catch (SettingsException e1) {
		}
		
		val = timeoutField.getText();
		try {
			config.set("UposEft", "Timeout", val);
		} catch (SettingsException e) {
		}
		
		val = yesNoCodes[scanTestingCombo.getSelectedIndex()];
		try {
			config.set("UposEft", "ScanTesting", val);
		} catch (SettingsException e) {
		}
		
		val = yesNoCodes[firstPinReceiptCombo.getSelectedIndex()];
		try {
			config.set("UposEft", "PrintFirstPINReceipt", val);
		} catch (SettingsException e) {
		}
		
		val = yesNoCodes[showCutWindowCombo.getSelectedIndex()];
		try {
			config.set("UposEft", "ShowCutWindow", val);
		} catch (SettingsException e) {
		} 
		
		val = mpayHostField.getText();
		try {
			config.set("UposEft", "MPY_Host", val);
		} catch (SettingsException e) {
		}
		
		val = sslKeyStoreField.getText();
		try {
			config.set("UposEft", "MPY_SSLKeyStorageFile", val);
		} catch (SettingsException e) {
		}	
		
		// Written as typed. loadConfig reads this key back unchanged, so the store holds exactly
		// what the field shows.
		val = sslKeyStorePasswordField.getText();
		try {
			config.set("UposEft", "MPY_SSLKeyStoragePassword", val);
		} catch (SettingsException e) {
		}		
		
		// The Integer cast relies on the spinner models and the int values loaded into them. A
		// spinner showing 10 stores the string 10.
		val = ((Integer)mpayConnectTimeoutSpinner.getValue()).toString();
		try {
			config.set("UposEft", "MPY_ConnectTimeoutSec", val);
		} catch (SettingsException e) {
		}	
		
		val = ((Integer)mpayReadTimeoutSpinner.getValue()).toString();
		try {
			config.set("UposEft", "MPY_ReadTimeoutSec", val);
		} catch (SettingsException e) {
		}		
		
		val = mpayTemplateIdField.getText();
		try {
			config.set("UposEft", "MPY_TemplateID", val);
		} catch (SettingsException e) {
		}
		
		val = mpayPasswordField.getText();
		try {
			config.set("UposEft", "MPY_Password", val);
		} catch (SettingsException e) {
		}	
		
		// The serial editor supplies the whole port setup as one string, stored under the
		// service's RS232 key.
		val = elavonSerialConfig.getConnectString();
		try {
			config.set("UposEft", "ELV_RS232ConnectString", val);
		} catch (SettingsException e) {
		}
		
		val = elavonHostIpField.getText();
		try {
			config.set("UposEft", "ELV_HostIP", val);
		} catch (SettingsException e) {
		}
				
		val = elavonPortIpField.getText();
		try {
			config.set("UposEft", "ELV_PortIP", val);
		} catch (SettingsException e) {
		}		
		
		// One wait timeout is shared by index 8 and index 9, the serial and TCP/IP variants, and
		// is saved under one key.
		val = ((Integer)elavonWaitTimeoutSpinner.getValue()).toString();
		try {
			config.set("UposEft", "ELV_WaitTimeoutSec", val);
		} catch (SettingsException e) {
		}	
			
		val = ((Integer)esvTimeoutSpinner.getValue()).toString();
		try {
			config.set("UposEft", "ESV_TimeoutSec", val);
		} catch (SettingsException e) {
		}
		
		val = esvSerialConfig.getConnectString();
		try {
			config.set("UposEft", "ESV_RS232ConnectString", val);                 
		} catch (SettingsException e) {
		}
		
		val = clHostIpField.getText();
		try {
			config.set("UposEft", "CL2_HostIP", val);
		} catch (SettingsException e) {
		}
		
		val = clPortField.getText();
		try {
			config.set("UposEft", "CL2_PortIP", val);
		} catch (SettingsException e) {
		}		
		
		val = ((Integer)clWaitTimeoutSpinner.getValue()).toString();
		try {
			config.set("UposEft", "CL2_WaitTimeoutSec", val);
		} catch (SettingsException e) {
		}
		
		// connectionTypes doubles as the stored value, so index 0 writes Ethernet and index 1
		// writes RS232.
		val = connectionTypes[pepConnectionCombo.getSelectedIndex()];
		try {
			config.set("UposEft", "PEP_TypeConnection", val);
		} catch (SettingsException e) {
		}
		
		val = pepTerminalIdField.getText();
		try {
			config.set("UposEft", "PEP_TID", val);
		} catch (SettingsException e) {
		}
		
		val = pepSerialConfig.getConnectString();
		try {
			config.set("UposEft", "PEP_RS232ConnectString", val);
		} catch (SettingsException e) {
		}	
		
		val = ((Integer)pepTimeoutSpinner.getValue()).toString();
		try {
			config.set("UposEft", "PEP_TimeoutSec", val);
		} catch (SettingsException e) {
		}
		
		// Stored as N or Y, chosen by the combo index through yesNoCodes.
		val = yesNoCodes[pepContactlessCombo.getSelectedIndex()];
		try {
			config.set("UposEft", "PEP_UseContactless", val);
		} catch (SettingsException e) {
		}
		
		val = ptSerialConfig.getConnectString();
		try {
			config.set("UposEft", "PT_RS232ConnectString", val);          
		} catch (SettingsException e) {
		}
		
		val = ((Integer)ptTimeoutSpinner.getValue()).toString();
		try {
			config.set("UposEft", "PT_TimeoutSec", val);
		} catch (SettingsException e) {
		}

		{
			// Smoopay -->
			
			val = smoopayHostField.getText();
			try {
				config.set("UposEft", "SPay_Host", val);
			} catch (SettingsException e) {
			}
			
			val = smoopayLoginField.getText();
			try {
				config.set("UposEft", "SPay_Login", val);
			} catch (SettingsException e) {
			}
			
			// val starts empty, so if encoding throws, the password stored is an empty string and
			// not the plain text.
			val = "";
			try {
				// Encoded here and decoded in loadConfig. The two calls must stay a matching pair,
				// or the field shows the stored form after a reload.
				val = PasswordCodec.encode(smoopayPasswordField.getText());
			} catch(PasswordCodecException ex) {

			}
			try {
				config.set("UposEft", "SPay_Password", val);
			} catch (SettingsException e) {
			}
			
			val = ((Integer)smoopayTimeoutSpinner.getValue()).toString();
			try {
				config.set("UposEft", "SPay_TimeoutSec", val);
			} catch (SettingsException e) {
			}
			
			// Smoopay <--			
		}
		
		{			
			// Spept -->
			
			val = connectionTypes[speptConnectionCombo.getSelectedIndex()];
			try {
				config.set("UposEft", "SPeP_TypeConnection", val);
			} catch (SettingsException e) {
			}
			
			val = speptTerminalIdField.getText();
			try {
				config.set("UposEft", "SPeP_TID", val);
			} catch (SettingsException e) {
			}	
			val = speptSerialConfig.getConnectString();
			try {
				config.set("UposEft", "SPeP_RS232ConnectString", val);
			} catch (SettingsException e) {
			}
			
			val = ((Integer)speptWaitTimeoutSpinner.getValue()).toString();
			try {
				config.set("UposEft", "SPeP_WaitTimeoutSec", val);
			} catch (SettingsException e) {
			}
			
			val = yesNoCodes[speptRejectedTransCombo.getSelectedIndex()];
			try {
				config.set("UposEft", "SPeP_RejectedTrans", val);
			} catch (SettingsException e) {
			}	
			
			// The combo index selects from printModeCodes; for example, index 0 stores
			// ORIGINAL_AND_COPY.
			val = printModeCodes[speptPrintModeCombo.getSelectedIndex()];
			try {
				config.set("UposEft", "SPeP_PrintMode", val);
			} catch (SettingsException e) {
			}						
			
			// Spept <--			
		}

		{
			// Elavon2 -->	
			
			val = elavon2IpField.getText();
			try {
				config.set("UposEft", "EL2_IP", val);
			} catch (SettingsException e) {
			}
			
			val = ((Integer)elavon2TimeoutSpinner.getValue()).toString();
			try {
				config.set("UposEft", "EL2_TimeoutSec", val);
			} catch (SettingsException e) {
			}			
			
			val = printModeCodes[elavon2PrintModeCombo.getSelectedIndex()];
			try {
				config.set("UposEft", "EL2_PrintMode", val);
			} catch (SettingsException e) {
			}
			
			// Elavon2 <--			
		}
		
		{
			//Vemat -->

			val = ((Integer) vematPortComSpinner.getValue()).toString();
			// The COM number is stored as its decimal string, for example 1.
			try {
				config.set("UposEft", "VEMAT_Port_COM", val);
			} catch (SettingsException e) {
			}
			
			val = ((Integer) vematTimeoutSpinner.getValue()).toString();
			try {
				config.set("UposEft", "VEMAT_TimeoutSec", val);
			} catch (SettingsException e) {
			}
			
			val = yesNoCodes[vematCheckExpCombo.getSelectedIndex()];
			try {
				config.set("UposEft", "VEMAT_CheckExpDate", val);
			} catch (SettingsException e) {
			}
			
			val = vematCode1Field.getText();
			try {
				config.set("UposEft", "VEMAT_CODE1", val);
			} catch (SettingsException e) {
			}
			
			val = vematCode2Field.getText();
			try {
				config.set("UposEft", "VEMAT_CODE2", val);
			} catch (SettingsException e) {
			}
			
			val = vematCode3Field.getText();
			try {
				config.set("UposEft", "VEMAT_CODE3", val);
			} catch (SettingsException e) {
			}
			
			//Vemat <--
		}

		{
			// FirstData -->
			
			val = connectionTypes[firstDataConnectionCombo.getSelectedIndex()];
			try {
				config.set("UposEft", "FData_TypeConnection", val);
			} catch (SettingsException e) {
			}
			
			val = firstDataSerialConfig.getConnectString();
			try {
				config.set("UposEft", "FData_RS232ConnectString", val);
			} catch (SettingsException e) {
			}
			
			val = firstDataIpField.getText();
			try {
				config.set("UposEft", "FData_IP", val);
			} catch (SettingsException e) {
			}
		
			val = ((Integer)firstDataPortSpinner.getValue()).toString();
			try {
				config.set("UposEft", "FData_Port", val);
			} catch (SettingsException e) {
			}
			
			val = printModeCodes[firstDataPrintModeCombo.getSelectedIndex()];
			try {
				config.set("UposEft", "FData_PrintMode", val);
			} catch (SettingsException e) {
			}
			
			val = ((Integer)firstDataWaitTimeoutSpinner.getValue()).toString();
			try {
				config.set("UposEft", "FData_WaitTimeoutSec", val);
			} catch (SettingsException e) {
			}
			
			
			// FirstData <--
		}

		{
			// ESV2 -->
			
			val = connectionTypes[esv2ConnectionCombo.getSelectedIndex()];
			try {
				config.set("UposEft", "ESV2_TypeConnection", val);
			} catch (SettingsException e) {
			}
			
			val = esv2SerialConfig.getConnectString();
			try {
				config.set("UposEft", "ESV2_RS232ConnectString", val);
			} catch (SettingsException e) {
			}
			
			val = esv2HostIpField.getText();
			try {
				config.set("UposEft", "ESV2_HostIP", val);
			} catch (SettingsException e) {
			}
		
			val = ((Integer)esv2PortSpinner.getValue()).toString();
			try {
				config.set("UposEft", "ESV2_PortIP", val);
			} catch (SettingsException e) {
			}
			
			val = printModeCodes[esv2PrintModeCombo.getSelectedIndex()];
			try {
				config.set("UposEft", "ESV2_PrintMode", val);
			} catch (SettingsException e) {
			}
			
			
			// ESV2 <--
		}

		{
			// ITC -->
			
			val = connectionTypes[itcConnectionCombo.getSelectedIndex()];
			try {
				config.set("UposEft", "ITC_TypeConnection", val);
			} catch (SettingsException e) {
			}
			
			val = itcSerialConfig.getConnectString();
			try {
				config.set("UposEft", "ITC_RS232ConnectString", val);
			} catch (SettingsException e) {
			}
			
			val = itcHostIpField.getText();
			try {
				config.set("UposEft", "ITC_HostIP", val);
			} catch (SettingsException e) {
			}
		
			val = ((Integer)itcPortSpinner.getValue()).toString();
			try {
				config.set("UposEft", "ITC_PortIP", val);
			} catch (SettingsException e) {
			}
			
			val = ((Integer)itcTimeoutSpinner.getValue()).toString();
			try {
				config.set("UposEft", "ITC_Timeout", val);
			} catch (SettingsException e) {
			}		
			
			// ITC <--
		}

		{
			// ITCard2 -->
			
			val = connectionTypes[itcard2ConnectionCombo.getSelectedIndex()];
			try {
				config.set("UposEft", "ITCard2_TypeConnection", val);
			} catch (SettingsException e) {
			}
			
			val = itcard2SerialConfig.getConnectString();
			try {
				// ITCard2 and PEKAO use the key names ConnectStringRS232, ConnectStringEthernetIP
				// and ConnectStringEthernetPort. The other services use RS232ConnectString, HostIP
				// and PortIP. loadConfig reads the same names, so any rename must change both
				// methods together.
				config.set("UposEft", "ITCard2_ConnectStringRS232", val);
			} catch (SettingsException e) {
			}
			
			val = itcard2IpField.getText();
			try {
				config.set("UposEft", "ITCard2_ConnectStringEthernetIP", val);
			} catch (SettingsException e) {
			}
		
			val = ((Integer)itcard2PortSpinner.getValue()).toString();
			try {
				config.set("UposEft", "ITCard2_ConnectStringEthernetPort", val);
			} catch (SettingsException e) {
			}
			
			// ITCard2 <--
		}
		
		{
			// PayTel2 -->
			
			val = connectionTypes[paytel2ConnectionCombo.getSelectedIndex()];
			try {
				config.set("UposEft", "PayTel2_TypeConnection", val);
			} catch (SettingsException e) {
			}
			
			val = paytel2SerialConfig.getConnectString();
			try {
				config.set("UposEft", "PayTel2_RS232ConnectString", val);
			} catch (SettingsException e) {
			}
			
			val = paytel2HostIpField.getText();
			try {
				config.set("UposEft", "PayTel2_HostIP", val);
			} catch (SettingsException e) {
			}
		
			val = ((Integer)paytel2PortSpinner.getValue()).toString();
			try {
				config.set("UposEft", "PayTel2_PortIP", val);
			} catch (SettingsException e) {
			}
			
			val = printModeCodes[paytel2PrintModeCombo.getSelectedIndex()];
			try {
				config.set("UposEft", "PayTel2_PrintMode", val);
			} catch (SettingsException e) {
			}
			
			// PayTel2 <--
		}
		
        // Paymentsense -->

        val = paymentsenseHostField.getText();
        try {
            config.set("UposEft", "Paymentsense_Host", val);
        } catch (SettingsException e) {}
        
        val = paymentsenseApiKeyField.getText();
        try {
            config.set("UposEft", "Paymentsense_ApiKey", val);
        } catch (SettingsException e) {}
        
        val = paymentsenseInstallerIdField.getText();
        try {
            config.set("UposEft", "Paymentsense_InstallerID", val);
        } catch (SettingsException e) {}

        // Same index-to-code mapping as the other print-mode combos.
        val = printModeCodes[paymentsensePrintModeCombo.getSelectedIndex()];
        try {
            config.set("UposEft", "Paymentsense_PrintMode", val);
        } catch (SettingsException e) {}        

        // Paymentsense <--	
		
		{
			// PEKAO -->
			
			val = connectionTypes[pekaoConnectionCombo.getSelectedIndex()];
			try {
				config.set("UposEft", "PEKAO_TypeConnection", val);
			} catch (SettingsException e) {
			}
			
			val = pekaoSerialConfig.getConnectString();
			try {
				config.set("UposEft", "PEKAO_ConnectStringRS232", val);
			} catch (SettingsException e) {
			}
			
			val = pekaoIpField.getText();
			try {
				config.set("UposEft", "PEKAO_ConnectStringEthernetIP", val);
			} catch (SettingsException e) {
			}
		
			// The port spinner value goes in as a decimal string, the same way as for the other
			// services.
			val = ((Integer)pekaoPortSpinner.getValue()).toString();
			try {
				config.set("UposEft", "PEKAO_ConnectStringEthernetPort", val);
			} catch (SettingsException e) {
			}
			
			// PEKAO <--
		}

	}

	/**
	 * Clears every service checkbox except box; passing null clears all of them. JCheckBox does
	 * not override equals, so the comparison is identity. The kept box is left as it was, not
	 * ticked.
	 */
	void deselectOthers(JCheckBox box){
		for(final JCheckBox elem : serviceCheckBoxes) {
			// The null test comes first, so box.equals is never called on null.
			if(box == null || (!box.equals(elem))) {
				elem.setSelected(false);	
			}
		}
	}
	
	/**
	 * Fills every control from a store, the reverse of saveConfig. It reads all values first, each
	 * with a default, and only then pushes them into the widgets. Some keys are read with get
	 * inside try/catch, where the variable's initial value is the default if the call throws; the
	 * rest use getOrDefault or getIntOrDefault. Combo values are mapped back to indices by a
	 * case-insensitive search, with a fixed fallback index when nothing matches.
	 */
	final void loadConfig(final ConfigStore2 config) {
		uposEftPanel.load(config);
		
		String val = "";		
		try {
			// If the read throws, val stays an empty string. That matches neither code, so the
			// combo stays on index 0 (N).
			val = config.getOrDefault("Application", "MultipleCardPaymentServices", "N");
		} catch (Exception e) {

		}
		// Fallback first, then search: a stored y or Y selects index 1, and anything else leaves
		// N.
		multiCardServicesCombo.setSelectedIndex(0);
		
		for(int i=0; i<yesNoCodes.length; ++i) {
			if(yesNoCodes[i].compareToIgnoreCase(val) == 0) {
				multiCardServicesCombo.setSelectedIndex(i);
				break;
			}
		}
		
		// Reads CardPayment, CardPayment_1, CardPayment_2, ... until an empty entry
		int posCnt = 0;
		String cardServiceTmp = "";
		try {
			// CardPayment holds the first service. If the read throws, cardServiceTmp stays empty
			// and matches no code, but the loop still goes on to read CardPayment_1.
			cardServiceTmp = config.get("Application", "CardPayment");
		} catch (SettingsException e) {
		} catch (Exception e) {

		}   	
		// Each pass ticks the box whose code matches the current value, then reads the next
		// numbered key, so numbering must have no gaps. Example: CardPayment=MPay,
		// CardPayment_1=FirstData and no CardPayment_2 tick boxes 7 and 17, with posCnt ending at
		// 2. A value such as None or an unknown code ticks nothing but does not stop the loop.
		while (true) {
			for(int i=0; i<serviceCodes.length; ++i) {
				if(serviceCodes[i].compareToIgnoreCase(cardServiceTmp) == 0) {
					serviceCheckBoxes[i].setSelected(true);
					break;
				}						
			}
			
			// Reset before each read, so a read that throws leaves an empty value and ends the
			// loop instead of reusing the previous code.
			cardServiceTmp = new String("");
			posCnt++;
			try {
				// Numbered keys start at 1, matching the suffixes that saveConfig writes after
				// CardPayment.
				cardServiceTmp = config.get("Application", "CardPayment_" + posCnt);
			 } catch (SettingsException e) {
			} catch (Exception e) {

			}   
			// An empty string is the only stop condition; any non-empty value, known or not,
			// continues the loop.
			if(cardServiceTmp.compareTo("") == 0) {
				break;
			}
		}
		
		String dllPath = "";
		try {
			dllPath = config.get("UposEft", "DllPath");
		} catch (SettingsException e) {
		} catch (Exception e) {
		}
		
		// The initial values of val1 to val4 are used only when get throws. val3 and val4 are also
		// reset in their catch blocks, which has the same effect.
		String val1 = "0.0.0.0:0 ";
		try {
			val1 = config.get("UposEft", "HostIP");
		} catch (SettingsException e) {
		}	
		
		String val2 = "15";
		try {
			val2 = config.get("UposEft", "Timeout");
		} catch (SettingsException e) {
		}
		
		String val3 = "N";
		try {
			val3 = config.get("UposEft", "ScanTesting");
		} catch (SettingsException e) {
			val3 = "N";
		}
		
		String val4 = "Y";
		try {
			val4 = config.get("UposEft", "PrintFirstPINReceipt");
		} catch (SettingsException e) {
			val4 = "Y";
		}
		
		String val5 = "";
		try {
			val5 = config.get("UposEft", "MPY_Host");
		} catch (SettingsException e) {
		}
		
		// Passed as the defaults to getIntOrDefault. The int results are boxed to Integer when the
		// spinners are set.
		final int defConTime = 10;
		final int defReadTime = 45;		
		int mpayConTimeout = config.getIntOrDefault("UposEft", "MPY_ConnectTimeoutSec", defConTime);
		int mpayReadTimeout = config.getIntOrDefault("UposEft", "MPY_ReadTimeoutSec", defReadTime);
		
		String mpayTemplateID = config.getOrDefault("UposEft", 
				"MPY_TemplateID", "000000");
		String mpayPassword = config.getOrDefault("UposEft", 
				"MPY_Password", "");
		String sslKeyStoreFile = config.getOrDefault("UposEft", 
				"MPY_SSLKeyStorageFile", ".\\mPay\\sslcerts.jks");
		String sslKeyStorePassword = config.getOrDefault("UposEft", 
				"MPY_SSLKeyStoragePassword", "changeit");

		// Default serial settings use the same connect-string form that the serial editors
		// produce, so they can go straight into setConnectString.
		String elavonRS232Connect = config.getOrDefault("UposEft", 
				"ELV_RS232ConnectString", "Port:COM4|Speed:BR__9600|Parity:PARITY_NONE|StopBits:STOPBITS_1|DataBits:DATABITS_8");

        int elavonWaitTime = config.getIntOrDefault("UposEft", "ELV_WaitTimeoutSec", 180);
		
        String elavonHostIp = config.getOrDefault("UposEft", 
				"ELV_HostIP", "127.0.0.1");

        String elavonPortIp = config.getOrDefault("UposEft", 
				"ELV_PortIP", "4000");

        int esvTimeout = config.getIntOrDefault("UposEft", "ESV_TimeoutSec", 60);
        
        String val8 = config.getOrDefault("UposEft", "ShowCutWindow", "N");

        String esvRS232Connect = config.getOrDefault("UposEft", 
				"ESV_RS232ConnectString", "Port:COM4|Speed:BR__9600|Parity:PARITY_NONE|StopBits:STOPBITS_1|DataBits:DATABITS_8");

        String clHostIp = config.getOrDefault("UposEft", 
				"CL2_HostIP", "127.0.0.1");

        String clPort = config.getOrDefault("UposEft", 
				"CL2_PortIP", "10025");
        
        int clWaitTime = config.getIntOrDefault("UposEft", "CL2_WaitTimeoutSec", 300);

        // RS232 is only the default for the stored key. If a stored value matches no entry, the
        // combo's fallback is index 0, Ethernet.
        String pepTypeConnect = config.getOrDefault("UposEft", 
				"PEP_TypeConnection", "RS232");
        
        String pepTid = config.getOrDefault("UposEft", 
				"PEP_TID", "00000001");
       
        String pepRS232Connect = config.getOrDefault("UposEft", 
				"PEP_RS232ConnectString", "Port:COM1|Speed:BR__9600|Parity:PARITY_NONE|StopBits:STOPBITS_1|DataBits:DATABITS_8");

        int pepTimeoutSec = config.getIntOrDefault("UposEft", "PEP_TimeoutSec", 60);
        
        String pepUseContactless = config.getOrDefault("UposEft", 
				"PEP_UseContactless", "N");

        String ptRS232Connect = config.getOrDefault("UposEft", 
				"PT_RS232ConnectString", "Port:COM1|Speed:BR__9600|Parity:PARITY_NONE|StopBits:STOPBITS_1|DataBits:DATABITS_8");

        int ptTimeoutSec = config.getIntOrDefault("UposEft", "PT_TimeoutSec", 60);        
		
		// Smoopay -->
		
		int smpay_timeout = config.getIntOrDefault("UposEft", "SPay_TimeoutSec", 35); 

	    String smpay_host = config.getOrDefault("UposEft", 
				"SPay_Host", "http://api.smoopay.com");
	    
	    String smpay_login = config.getOrDefault("UposEft", 
				"SPay_Login", "");
	    
	    String smpay_password = config.getOrDefault("UposEft", 
				"SPay_Password", "");
	    
	    // If decoding throws, smpay_password keeps the raw stored text, and that text is what the
	    // field shows.
	    try {
	    	smpay_password = PasswordCodec.decode(smpay_password);                   
		} catch (PasswordCodecException e1) {
		}
	    
		// Smoopay <--		
				
		// Spept -->
		
	    String sePT_Typeconnection = config.getOrDefault("UposEft", 
				"SPeP_TypeConnection", "Ethernet");

	    String sePT_TID = config.getOrDefault("UposEft", 
				"SPeP_TID", "00000001");

	    int sePT_WaitTimeoutSec = config.getIntOrDefault("UposEft", "SPeP_WaitTimeoutSec", 60);

	    String sePT_RS232connectString = config.getOrDefault("UposEft", 
				"SPeP_RS232ConnectString", "Port:COM1|Speed:BR__9600|Parity:PARITY_NONE|StopBits:STOPBITS_1|DataBits:DATABITS_8");

	    String sePT_RejectedTrans = config.getOrDefault("UposEft", 
				"SPeP_RejectedTrans", "Y");
	    
	    String sePT_PrintMode = config.getOrDefault("UposEft", 
				"SPeP_PrintMode", "ORIGINAL_AND_COPY");
		
		// Spept <--						

		// Elavon2 -->

	    String show2IP = config.getOrDefault("UposEft", 
				"EL2_IP", "192.168.0.100");

	    int show2Timeout = config.getIntOrDefault("UposEft", "EL2_TimeoutSec", 10);
	    
	    String show2PrintMode = config.getOrDefault("UposEft", 
				"EL2_PrintMode", "ORIGINAL_AND_COPY");
	    
		// Elavon2 <--			
		
		// Vemat -->

		int vematPort = config.getIntOrDefault("UposEft", "VEMAT_Port_COM", 1);

		int vematTimeout = config.getIntOrDefault("UposEft", "VEMAT_TimeoutSec", 20);
	        
		String vematExpDate = config.getOrDefault("UposEft", 
					"VEMAT_CheckExpDate", "N");

		String vematCode1 = config.getOrDefault("UposEft", 
					"VEMAT_CODE1", "0");

		String vematCode2 = config.getOrDefault("UposEft", 
					"VEMAT_CODE2", "0");

		String vematCode3 = config.getOrDefault("UposEft", 
					"VEMAT_CODE3", "0");

		// Vemat <--						

		// FirstData -->

	    String frDT_Typeconnection = config.getOrDefault("UposEft", 
				"FData_TypeConnection", "Ethernet");

	    String frDT_RS232connectString = config.getOrDefault("UposEft", 
				"FData_RS232ConnectString", "Port:COM1|Speed:BR__9600|Parity:PARITY_NONE|StopBits:STOPBITS_1|DataBits:DATABITS_8");

	    String frDT_IP = config.getOrDefault("UposEft", 
				"FData_IP", "192.168.0.100");

	    // Port defaults reach the spinners through setValue and are saved back as decimal strings.
	    int frDT_Port = config.getIntOrDefault("UposEft", "FData_Port", 5050);
	    
	    int frDT_WaitTimeoutSec = config.getIntOrDefault("UposEft", "FData_WaitTimeoutSec", 60);
	   
	    String frDT_PrintMode = config.getOrDefault("UposEft", 
				"FData_PrintMode", "ORIGINAL_AND_COPY");
		
		// FirstData <--						

		// ESV2 -->

	    String esv2_Typeconnection = config.getOrDefault("UposEft", 
				"ESV2_TypeConnection", "RS232");

	    String esv2_RS232connectString = config.getOrDefault("UposEft", 
				"ESV2_RS232ConnectString", "Port:COM1|Speed:BR__9600|Parity:PARITY_NONE|StopBits:STOPBITS_1|DataBits:DATABITS_8");

	    String esv2_IP = config.getOrDefault("UposEft", 
				"ESV2_HostIP", "192.168.0.100");

	    int esv2_Port = config.getIntOrDefault("UposEft", "ESV2_PortIP", 3000);
	    
	    String esv2_PrintMode = config.getOrDefault("UposEft", 
				"ESV2_PrintMode", "ORIGINAL_AND_COPY");
		
		// ESV2 <--						

		// ITC -->

	    String itc_Typeconnection = config.getOrDefault("UposEft", 
				"ITC_TypeConnection", "RS232");

	    String itc_RS232connectString = config.getOrDefault("UposEft", 
				"ITC_RS232ConnectString", "Port:COM1|Speed:BR__9600|Parity:PARITY_NONE|StopBits:STOPBITS_1|DataBits:DATABITS_8");

	    String itc_IP = config.getOrDefault("UposEft", 
				"ITC_HostIP", "192.168.0.100");

	    int itc_Port = config.getIntOrDefault("UposEft", "ITC_PortIP", 3000);
	    
	    int itc_Timeout = config.getIntOrDefault("UposEft", "ITC_Timeout", 60);
		
		// ITC <--						

		// ITCard2 -->

	    String itcard2_Typeconnection = config.getOrDefault("UposEft", 
				"ITCard2_TypeConnection", "RS232");

	    String itcard2_RS232connectString = config.getOrDefault("UposEft", 
				"ITCard2_ConnectStringRS232", "Port:COM1|Speed:BR115200|Parity:PARITY_NONE|StopBits:STOPBITS_1|DataBits:DATABITS_8");

	    String itcard2_IP = config.getOrDefault("UposEft", 
				"ITCard2_ConnectStringEthernetIP", "192.168.0.100");

	    int itcard2_Port = config.getIntOrDefault("UposEft", "ITCard2_ConnectStringEthernetPort", 5050);
		
		// ITCard2 <--						
		
		// Paytel2 -->

	    String paytel2_Typeconnection = config.getOrDefault("UposEft", 
				"PayTel2_TypeConnection", "RS232");

	    String paytel2_RS232connectString = config.getOrDefault("UposEft", 
				"PayTel2_RS232ConnectString", "Port:COM1|Speed:BR__9600|Parity:PARITY_NONE|StopBits:STOPBITS_1|DataBits:DATABITS_8");

	    String paytel2_IP = config.getOrDefault("UposEft", 
				"PayTel2_HostIP", "192.168.0.100");

	    int paytel2_Port = config.getIntOrDefault("UposEft", "PayTel2_PortIP", 3000);
	    
	    String paytel2_PrintMode = config.getOrDefault("UposEft", 
				"PayTel2_PrintMode", "ORIGINAL_AND_COPY");

		// PayTel2 <--						

        // Paymentsense -->
        
        String paymentsense_Host = config.getOrDefault("UposEft", 
                "Paymentsense_Host", "http://your-account.connect.paymentsense.cloud");

        String paymentsense_Apikey = config.getOrDefault("UposEft", 
                "Paymentsense_ApiKey", "");

        String paymentsense_InstallerID = config.getOrDefault("UposEft", 
                "Paymentsense_InstallerID", "");

        String paymentsense_PrintMode = config.getOrDefault("UposEft", 
                "Paymentsense_PrintMode", "ORIGINAL_AND_COPY");
        
        //Paymentsense <--          
		
		// PEKAO -->
		
		String pekao_Typeconnection = config.getOrDefault("UposEft", 
						"PEKAO_TypeConnection", "RS232");

		String pekao_RS232connectString = config.getOrDefault("UposEft", 
						"PEKAO_ConnectStringRS232", "Port:COM1|Speed:BR115200|Parity:PARITY_NONE|StopBits:STOPBITS_1|DataBits:DATABITS_8");

		String pekao_IP = config.getOrDefault("UposEft", 
						"PEKAO_ConnectStringEthernetIP", "192.168.0.100");

		// Reads the ConnectString* key names that saveConfig writes for this service.
		int pekao_Port = config.getIntOrDefault("UposEft", "PEKAO_ConnectStringEthernetPort", 8282);
		
		// PEKAO <--							
		
		scanTestingCombo.setSelectedIndex(0);
		// Each yes/no combo is set to index 0 (N) first, so a stored value matching neither code
		// still leaves a defined selection.
		for(int i=0; i<yesNoCodes.length; ++i) {
			if(yesNoCodes[i].compareToIgnoreCase(val3) == 0) {
				scanTestingCombo.setSelectedIndex(i);
				break;
			}
		}
		
		// The stored default here is Y, but a present value that matches neither code still falls
		// back to index 0, N.
		firstPinReceiptCombo.setSelectedIndex(0);
		for(int i=0; i<yesNoCodes.length; ++i) {
			if(yesNoCodes[i].compareToIgnoreCase(val4) == 0) {
				firstPinReceiptCombo.setSelectedIndex(i);
				break;
			}
		}
		
		showCutWindowCombo.setSelectedIndex(0);
		for(int i=0; i<yesNoCodes.length; ++i) {
			if(yesNoCodes[i].compareToIgnoreCase(val8) == 0) {
				showCutWindowCombo.setSelectedIndex(i);
				break;
			}
		}
		
		speptRejectedTransCombo.setSelectedIndex(0);
		for(int i=0; i<yesNoCodes.length; ++i) {
			if(yesNoCodes[i].compareToIgnoreCase(sePT_RejectedTrans) == 0) {
				speptRejectedTransCombo.setSelectedIndex(i);
				break;
			}
		}	
		
		dllPathField.setText(dllPath);
		uposHostIpField.setText(val1);
		timeoutField.setText(val2);
		mpayHostField.setText(val5);
		mpayTemplateIdField.setText(mpayTemplateID);
		mpayPasswordField.setText(mpayPassword);	
		// setValue with an int autoboxes it to Integer, which keeps the Integer cast in saveConfig
		// valid. SpinnerNumberModel.setValue does not check bounds, so a negative stored number is
		// shown even though the minimum is 0.
		mpayConnectTimeoutSpinner.setValue(mpayConTimeout);
		mpayReadTimeoutSpinner.setValue(mpayReadTimeout);
		elavonSerialConfig.setConnectString(elavonRS232Connect);
		elavonHostIpField.setText(elavonHostIp);
		elavonPortIpField.setText(elavonPortIp);
		elavonWaitTimeoutSpinner.setValue(elavonWaitTime);
		esvTimeoutSpinner.setValue(esvTimeout);	
		sslKeyStoreField.setText(sslKeyStoreFile);
		sslKeyStorePasswordField.setText(sslKeyStorePassword);			
		esvSerialConfig.setConnectString(esvRS232Connect);	
		clHostIpField.setText(clHostIp);
		clPortField.setText(clPort);
		clWaitTimeoutSpinner.setValue(clWaitTime);
		// Connection combos fall back to index 0, Ethernet, then search connectionTypes ignoring
		// case, so a stored rs232 selects index 1.
		pepConnectionCombo.setSelectedIndex(0);
		for(int i=0; i<connectionTypes.length; ++i) {
			if(connectionTypes[i].compareToIgnoreCase(pepTypeConnect) == 0) {
				pepConnectionCombo.setSelectedIndex(i);
				break;		
			}
		}
		
		pepTerminalIdField.setText(pepTid);
		pepSerialConfig.setConnectString(pepRS232Connect);
		pepTimeoutSpinner.setValue(pepTimeoutSec);
		pepContactlessCombo.setSelectedIndex(0);
		for(int i=0; i<yesNoCodes.length; ++i) {
			if(yesNoCodes[i].compareToIgnoreCase(pepUseContactless) == 0){
				pepContactlessCombo.setSelectedIndex(i);
				break;
			}						
		}
		
		ptSerialConfig.setConnectString(ptRS232Connect);
		ptTimeoutSpinner.setValue(ptTimeoutSec);

		{
			// Smoopay -->
			
			smoopayHostField.setText(smpay_host);
			smoopayLoginField.setText(smpay_login);
			// Shows the decoded password, or the raw stored text if decoding failed.
			smoopayPasswordField.setText(smpay_password);
			smoopayTimeoutSpinner.setValue(smpay_timeout);
			
			// Smoopay <--			
		}
				
		{
			// Spept -->		
			
			speptConnectionCombo.setSelectedIndex(0);
			for(int i=0; i<connectionTypes.length; ++i) {
				if(connectionTypes[i].compareToIgnoreCase(sePT_Typeconnection) == 0) {
					speptConnectionCombo.setSelectedIndex(i);
					break;
				}						
			}
			speptSerialConfig.setConnectString(sePT_RS232connectString);
			speptWaitTimeoutSpinner.setValue(sePT_WaitTimeoutSec);
			speptTerminalIdField.setText(sePT_TID);

			// Print-mode combos fall back to index 0, ORIGINAL_AND_COPY, then search
			// printModeCodes ignoring case.
			speptPrintModeCombo.setSelectedIndex(0);
			for(int i=0; i<printModeCodes.length; ++i) {
				if(printModeCodes[i].compareToIgnoreCase(sePT_PrintMode) == 0) {
					speptPrintModeCombo.setSelectedIndex(i);
					break;
				}						
			}			
			
			// Spept <--						
		}

		{
			// Elavon2 -->
			
			elavon2IpField.setText(show2IP);
			elavon2TimeoutSpinner.setValue(show2Timeout);
			
			elavon2PrintModeCombo.setSelectedIndex(0);
			for(int i=0; i<printModeCodes.length; ++i) {
				if(printModeCodes[i].compareToIgnoreCase(show2PrintMode) == 0) {
					elavon2PrintModeCombo.setSelectedIndex(i);
					break;
				}						
			}
			
			// Elavon2 <--			
		}		

		{
			// Vemat -->

			vematCode1Field.setText(vematCode1);
			vematCode2Field.setText(vematCode2);
			vematCode3Field.setText(vematCode3);
			vematPortComSpinner.setValue(vematPort);
			vematTimeoutSpinner.setValue(vematTimeout);
			
			// Unlike the other yes/no combos, this one falls back to index 1 (Y) when the stored
			// value is neither N nor Y. With the key missing, the default N still selects index 0.
			vematCheckExpCombo.setSelectedIndex(1);
			for(int i=0; i<yesNoCodes.length; ++i) {
				if(yesNoCodes[i].compareToIgnoreCase(vematExpDate) == 0) {
					vematCheckExpCombo.setSelectedIndex(i);
					break;
				}						
			}
			
			// Vemat <--			
		}

		{
			// FirstData -->

			firstDataConnectionCombo.setSelectedIndex(0);
			// Same fallback-then-search pattern; the stored default Ethernet matches index 0
			// directly.
			for(int i=0; i<connectionTypes.length; ++i) {
				if(connectionTypes[i].compareToIgnoreCase(frDT_Typeconnection) == 0) {
					firstDataConnectionCombo.setSelectedIndex(i);
					break;
				}						
			}
			
			firstDataSerialConfig.setConnectString(frDT_RS232connectString);
			firstDataIpField.setText(frDT_IP);
			firstDataPortSpinner.setValue(frDT_Port);
			firstDataWaitTimeoutSpinner.setValue(frDT_WaitTimeoutSec);
			firstDataPrintModeCombo.setSelectedIndex(0);
			for(int i=0; i<printModeCodes.length; ++i) {
				if(printModeCodes[i].compareToIgnoreCase(frDT_PrintMode) == 0) {
					firstDataPrintModeCombo.setSelectedIndex(i);
					break;
				}						
			}
						
			// FirstData <--			
		}


		{
			// ESV2 -->

			esv2ConnectionCombo.setSelectedIndex(0);
			for(int i=0; i<connectionTypes.length; ++i) {
				if(connectionTypes[i].compareToIgnoreCase(esv2_Typeconnection) == 0) {
					esv2ConnectionCombo.setSelectedIndex(i);
					break;
				}						
			}
			
			esv2SerialConfig.setConnectString(esv2_RS232connectString);
			esv2HostIpField.setText(esv2_IP);
			esv2PortSpinner.setValue(esv2_Port);
			esv2PrintModeCombo.setSelectedIndex(0);
			for(int i=0; i<printModeCodes.length; ++i) {
				if(printModeCodes[i].compareToIgnoreCase(esv2_PrintMode) == 0) {
					esv2PrintModeCombo.setSelectedIndex(i);
					break;
				}						
			}
			
			// ESV2 <--			
		}

		{
			// ITC -->

			itcConnectionCombo.setSelectedIndex(0);
			for(int i=0; i<connectionTypes.length; ++i) {
				if(connectionTypes[i].compareToIgnoreCase(itc_Typeconnection) == 0) {
					itcConnectionCombo.setSelectedIndex(i);
					break;
				}						
			}
			
			itcSerialConfig.setConnectString(itc_RS232connectString);
			itcHostIpField.setText(itc_IP);
			itcPortSpinner.setValue(itc_Port);
			itcTimeoutSpinner.setValue(itc_Timeout);
			
			// ITC <--			
		}

		{
			// ITCard2 -->

			itcard2ConnectionCombo.setSelectedIndex(0);
			for(int i=0; i<connectionTypes.length; ++i) {
				if(connectionTypes[i].compareToIgnoreCase(itcard2_Typeconnection) == 0) {
					itcard2ConnectionCombo.setSelectedIndex(i);
					break;
				}						
			}
			
			itcard2SerialConfig.setConnectString(itcard2_RS232connectString);
			itcard2IpField.setText(itcard2_IP);
			itcard2PortSpinner.setValue(itcard2_Port);
			
			// ITCard2 <--			
		}
		
		{
			// PayTel2 -->

			paytel2ConnectionCombo.setSelectedIndex(0);
			for(int i=0; i<connectionTypes.length; ++i) {
				if(connectionTypes[i].compareToIgnoreCase(paytel2_Typeconnection) == 0) {
					paytel2ConnectionCombo.setSelectedIndex(i);
					break;
				}						
			}
			
			paytel2SerialConfig.setConnectString(paytel2_RS232connectString);
			paytel2HostIpField.setText(paytel2_IP);
			paytel2PortSpinner.setValue(paytel2_Port);
			paytel2PrintModeCombo.setSelectedIndex(0);
			for(int i=0; i<printModeCodes.length; ++i) {
				if(printModeCodes[i].compareToIgnoreCase(paytel2_PrintMode) == 0) {
					paytel2PrintModeCombo.setSelectedIndex(i);
					break;
				}						
			}
						
			// PayTel2 <--			
		}

        {
            // Paymentsense -->

            paymentsenseHostField.setText(paymentsense_Host);
            paymentsenseApiKeyField.setText(paymentsense_Apikey);
            paymentsenseInstallerIdField.setText(paymentsense_InstallerID);
            
            paymentsensePrintModeCombo.setSelectedIndex(0);
            for(int i=0; i<printModeCodes.length; ++i) {
                if(printModeCodes[i].compareToIgnoreCase(paymentsense_PrintMode) == 0) {
                    paymentsensePrintModeCombo.setSelectedIndex(i);
                    break;
                }                                       
            }           
            // Paymentsense <--            
        }
		
		{
			// PEKAO -->

			pekaoConnectionCombo.setSelectedIndex(0);
			for(int i=0; i<connectionTypes.length; ++i) {
				if(connectionTypes[i].compareToIgnoreCase(pekao_Typeconnection) == 0) {
					pekaoConnectionCombo.setSelectedIndex(i);
					break;
				}						
			}
			
			// The serial string is applied whatever the connection type; the combo only records
			// which connection is in use.
			pekaoSerialConfig.setConnectString(pekao_RS232connectString);
			pekaoIpField.setText(pekao_IP);
			pekaoPortSpinner.setValue(pekao_Port);
						
			// PEKAO <--			
		}		
	}

	/**
	 * Returns the panel that buildLayout assembled; every call returns the same instance.
	 */
	@Override
	public JPanel getPanel() {
		return mainPanel;
	}

	/**
	 * Writes to the store passed to the constructor, through saveConfig.
	 */
	@Override
	public void save() {
		saveConfig(config);
	}

	/**
	 * Opens a file chooser that starts from the current dllPathField text and is parented to the
	 * dialog host's window. Only an approved choice replaces the field, so cancelling keeps the
	 * old path. The file or directory mode comes from FileChooserFactory, not from this method.
	 */
	final void browseDllPath() {
		JFileChooser chooser = FileChooserFactory.create(dllPathField.getText());
		chooser.setDialogTitle(MessagesBundle.getInstance().getString("TVELocalConfDialog.Wskaz_katalog_z_bibliotekami_EFTADAPTer"));
		// showOpenDialog blocks until the chooser is closed; its return value is then compared
		// with APPROVE_OPTION.
		int retval = chooser.showOpenDialog(appContext.dialogHost.getParentWindow());
		if (retval == JFileChooser.APPROVE_OPTION) {
			String val = chooser.getSelectedFile().getPath();
			dllPathField.setText(val);
		}
	}
	
	/**
	 * Same flow for the key-store file: the chooser starts from sslKeyStoreField's text, and only
	 * an approved file replaces it.
	 */
	final void browseCertPath() {
		JFileChooser chooser = FileChooserFactory.create(sslKeyStoreField.getText(), "");
		chooser.setDialogTitle(MessagesBundle.getInstance().getString("TVELocalConfDialog.Wskaz_plik_z_certyfikatem_SSL"));
		int retval = chooser.showOpenDialog(appContext.dialogHost.getParentWindow());
		if (retval == JFileChooser.APPROVE_OPTION) {
			String val = chooser.getSelectedFile().getPath();
			sslKeyStoreField.setText(val);
		}
	}
	
	/**
	 * Disables every per-service control, then re-enables the group for each ticked box, so the
	 * result is the union over all ticked services. The indices must match serviceCodes order. The
	 * checkboxes and multiCardServicesCombo are never touched, so licence-disabled boxes stay
	 * disabled. Example: with boxes 4 and 5 ticked, dllPathField, browseDllButton, clHostIpField,
	 * clPortField and clWaitTimeoutSpinner end up enabled, while timeoutField stays disabled.
	 */
	@Override
	public void applyEnabledState() {
		// Reset phase: everything is switched off first, so unticking a service disables its
		// controls on the next call.
		timeoutField.setEnabled(false); 
		dllPathField.setEnabled(false); 
		uposHostIpField.setEnabled(false);
		browseDllButton.setEnabled(false);
		firstPinReceiptCombo.setEnabled(false);
		scanTestingCombo.setEnabled(false);
		
		mpayHostField.setEnabled(false);
		mpayTemplateIdField.setEnabled(false);
		mpayPasswordField.setEnabled(false);	
		mpayConnectTimeoutSpinner.setEnabled(false);	
		mpayReadTimeoutSpinner.setEnabled(false);	
		elavonSerialConfig.setEnabled(false);
		elavonHostIpField.setEnabled(false);
		elavonPortIpField.setEnabled(false);
		elavonWaitTimeoutSpinner.setEnabled(false);		
		esvTimeoutSpinner.setEnabled(false);
		showCutWindowCombo.setEnabled(false);	
		sslKeyStoreField.setEnabled(false);	
		browseCertButton.setEnabled(false);	
		sslKeyStorePasswordField.setEnabled(false);	
		esvSerialConfig.setEnabled(false);
		clHostIpField.setEnabled(false);
		clPortField.setEnabled(false);
		clWaitTimeoutSpinner.setEnabled(false);
		pepConnectionCombo.setEnabled(false);		
		pepTerminalIdField.setEnabled(false);	
		pepSerialConfig.setEnabled(false);		
		pepTimeoutSpinner.setEnabled(false);	
		pepContactlessCombo.setEnabled(false);
		ptSerialConfig.setEnabled(false);		
		ptTimeoutSpinner.setEnabled(false);

		{
			smoopayHostField.setEnabled(false);
			smoopayLoginField.setEnabled(false);
			smoopayPasswordField.setEnabled(false);
			smoopayTimeoutSpinner.setEnabled(false);
		}		

		{
			// Spept -->						
			speptConnectionCombo.setEnabled(false);
			speptTerminalIdField.setEnabled(false);
			speptSerialConfig.setEnabled(false);
			speptWaitTimeoutSpinner.setEnabled(false);
			speptRejectedTransCombo.setEnabled(false);
			speptPrintModeCombo.setEnabled(false);
			// Spept <--			
		}	

		{
			// Elavon2 -->						
			elavon2IpField.setEnabled(false);
			elavon2TimeoutSpinner.setEnabled(false);
			elavon2PrintModeCombo.setEnabled(false);
			// Elavon2 <--			
		}	

		{
			// Vemat -->						
			vematCode1Field.setEnabled(false);
			vematCode2Field.setEnabled(false);
			vematCode3Field.setEnabled(false);
			vematPortComSpinner.setEnabled(false);
			vematTimeoutSpinner.setEnabled(false);
			vematCheckExpCombo.setEnabled(false);
			// Vemat <--			
		}

		{
			// FirstData -->						
			firstDataConnectionCombo.setEnabled(false);
			firstDataSerialConfig.setEnabled(false);
			firstDataIpField.setEnabled(false);
			firstDataPortSpinner.setEnabled(false);
			firstDataWaitTimeoutSpinner.setEnabled(false);
			firstDataPrintModeCombo.setEnabled(false);
			// FirstData <--			
		}

		{
			// ESV2 -->						
			esv2ConnectionCombo.setEnabled(false);
			esv2SerialConfig.setEnabled(false);
			esv2HostIpField.setEnabled(false);
			esv2PortSpinner.setEnabled(false);
			esv2PrintModeCombo.setEnabled(false);
			// ESV2 <--			
		}

		{
			// ITC -->						
			itcConnectionCombo.setEnabled(false);
			itcSerialConfig.setEnabled(false);
			itcHostIpField.setEnabled(false);
			itcPortSpinner.setEnabled(false);
			itcTimeoutSpinner.setEnabled(false);
			// ITC <--			
		}

		{
			// ITCard2 -->						
			itcard2ConnectionCombo.setEnabled(false);
			itcard2SerialConfig.setEnabled(false);
			itcard2IpField.setEnabled(false);
			itcard2PortSpinner.setEnabled(false);
			// ITCard2 <--			
		}
		
		{
			// Paytel2 -->						
			paytel2ConnectionCombo.setEnabled(false);
			paytel2SerialConfig.setEnabled(false);
			paytel2HostIpField.setEnabled(false);
			paytel2PortSpinner.setEnabled(false);
			paytel2PrintModeCombo.setEnabled(false);
			// Paytel2 <--			
		}
		
        {
            // Paymentsense -->                     
            paymentsenseHostField.setEnabled(false);
            paymentsenseApiKeyField.setEnabled(false);
            paymentsenseInstallerIdField.setEnabled(false);
            paymentsensePrintModeCombo.setEnabled(false);
            // Paymentsense <--            
        }
		
        {
			// PEKAO -->						
            pekaoConnectionCombo.setEnabled(false);
            pekaoSerialConfig.setEnabled(false);
            pekaoIpField.setEnabled(false);
            pekaoPortSpinner.setEnabled(false);
			// PEKAO <--			
		}
		
		// Unticked boxes are skipped, so their groups stay disabled from the reset phase.
		for(int i=0; i<serviceCheckBoxes.length; ++i) {
			if(serviceCheckBoxes[i].isSelected()){				
				// Some controls belong to several groups: dllPathField and browseDllButton to
				// indices 0 to 4, scanTestingCombo to 0 to 3 and 6, and elavonWaitTimeoutSpinner
				// to 8 and 9. Nothing is disabled inside this loop, so a shared control stays
				// enabled while any of its owners is ticked.
				switch (i) {
					// Indices 0 to 3 fall through to one shared group of statements.
					case 0:
					case 1:
					case 2:
					case 3:
						firstPinReceiptCombo.setEnabled(true);
					timeoutField.setEnabled(true); 
						dllPathField.setEnabled(true); 
						uposHostIpField.setEnabled(true);
						browseDllButton.setEnabled(true);
						scanTestingCombo.setEnabled(true);
					break;
				// Index 4 enables only the DLL path field and its browse button.
				case 4: //Novitius celto
					dllPathField.setEnabled(true); 
					browseDllButton.setEnabled(true);
					break;
				// Index 5 uses the cl* host, port and wait controls, saved under CL2_* keys.
				case 5: //Novitius celto i30 7070
					clHostIpField.setEnabled(true);
					clPortField.setEnabled(true);
					clWaitTimeoutSpinner.setEnabled(true);
					break;
				case 6: //CS ticket
					scanTestingCombo.setEnabled(true);
					break;
				// Index 7 also enables the key-store path, its browse button and the key-store
				// password.
				case 7: //mpay
					mpayHostField.setEnabled(true);
					mpayTemplateIdField.setEnabled(true);
					mpayPasswordField.setEnabled(true);	
					mpayConnectTimeoutSpinner.setEnabled(true);	
					mpayReadTimeoutSpinner.setEnabled(true);	
					sslKeyStoreField.setEnabled(true);
					browseCertButton.setEnabled(true);	
					sslKeyStorePasswordField.setEnabled(true);	
					break;
				// Index 8 enables the serial editor and the shared wait timeout; index 9 enables
				// the host and port with the same timeout.
				case 8: //Serwis Elavon
					elavonSerialConfig.setEnabled(true);
					elavonWaitTimeoutSpinner.setEnabled(true);		
					break;
				case 9: //Elavon TCP/IP
					elavonHostIpField.setEnabled(true);
					elavonPortIpField.setEnabled(true);
					elavonWaitTimeoutSpinner.setEnabled(true);
					break;
				case 10: //eService
					esvTimeoutSpinner.setEnabled(true);
					esvSerialConfig.setEnabled(true);						
					break;
				// Index 11 (code PolePlatn) enables the pep* controls, which save under PEP_*
				// keys.
				case 11: //Polskie e platnosci
					pepConnectionCombo.setEnabled(true);		
					pepTerminalIdField.setEnabled(true);	
					pepSerialConfig.setEnabled(true);		
					pepTimeoutSpinner.setEnabled(true);	
					pepContactlessCombo.setEnabled(true);
					break;
				case 12: //Pay Tel
					ptSerialConfig.setEnabled(true);		
					ptTimeoutSpinner.setEnabled(true);
					break;
				case 13: //Smoopay					
					smoopayHostField.setEnabled(true);
					smoopayLoginField.setEnabled(true);
					smoopayPasswordField.setEnabled(true);
					smoopayTimeoutSpinner.setEnabled(true);					
					break;
				// Index 14 (code PeP) enables the spept* controls, which save under SPeP_* keys.
				case 14: //SPeP						
					// Spept -->						
					speptConnectionCombo.setEnabled(true);
					speptTerminalIdField.setEnabled(true);
					speptSerialConfig.setEnabled(true);
					speptWaitTimeoutSpinner.setEnabled(true);
					speptRejectedTransCombo.setEnabled(true);
					speptPrintModeCombo.setEnabled(true);
					// Spept <--										
					break;
				case 15: //Elavon2						
					// Elavon2 -->						
					elavon2IpField.setEnabled(true);
					elavon2TimeoutSpinner.setEnabled(true);
					elavon2PrintModeCombo.setEnabled(true);
					// Elavon2 <--										
					break;
				case 16: //Vemat						
					// Vemat -->						
					vematCode1Field.setEnabled(true);
					vematCode2Field.setEnabled(true);
					vematCode3Field.setEnabled(true);
					vematPortComSpinner.setEnabled(true);
					vematTimeoutSpinner.setEnabled(true);
					vematCheckExpCombo.setEnabled(true);
					// Vemat <--										
					break;
				case 17: //FirstData						
					// FirstData -->						
					firstDataConnectionCombo.setEnabled(true);
					firstDataSerialConfig.setEnabled(true);
					firstDataIpField.setEnabled(true);
					firstDataPortSpinner.setEnabled(true);
					firstDataWaitTimeoutSpinner.setEnabled(true);
					firstDataPrintModeCombo.setEnabled(true);
					// FirstData <--										
					break;
				case 18: //eService2
					// ESV2 -->						
					esv2ConnectionCombo.setEnabled(true);
					esv2SerialConfig.setEnabled(true);
					esv2HostIpField.setEnabled(true);
					esv2PortSpinner.setEnabled(true);
					esv2PrintModeCombo.setEnabled(true);
					// ESV2 <--										
					break;
				case 19: //ITCard
					// ITC -->						
					itcConnectionCombo.setEnabled(true);
					itcSerialConfig.setEnabled(true);
					itcHostIpField.setEnabled(true);
					itcPortSpinner.setEnabled(true);
					itcTimeoutSpinner.setEnabled(true);
					// ITC <--										
					break;
				case 20: //ITCard2
					// ITCard2 -->						
					itcard2ConnectionCombo.setEnabled(true);
					itcard2SerialConfig.setEnabled(true);
					itcard2IpField.setEnabled(true);
					itcard2PortSpinner.setEnabled(true);
					// ITCard2 <--										
					break;
				case 21: //PayTel2
					// PayTel2 -->						
					paytel2ConnectionCombo.setEnabled(true);
					paytel2SerialConfig.setEnabled(true);
					paytel2HostIpField.setEnabled(true);
					paytel2PortSpinner.setEnabled(true);
					paytel2PrintModeCombo.setEnabled(true);
					// PayTel2 <--										
					break;
                case 22: //Paymentsense
                    // Paymentsense -->                		                    
                    paymentsenseHostField.setEnabled(true);
                    paymentsenseApiKeyField.setEnabled(true);
                    paymentsenseInstallerIdField.setEnabled(true);
                    paymentsensePrintModeCombo.setEnabled(true);
                    // Paymentsense <--                                      
                    break;
                case 23: //Pekao
                    // PEKAO -->
                    pekaoConnectionCombo.setEnabled(true);
                    pekaoSerialConfig.setEnabled(true);
                    pekaoIpField.setEnabled(true);
                    pekaoPortSpinner.setEnabled(true);
                    // PEKAO <--
                    break;
				}
				
				// A second switch, so one index can enable extra controls beyond its group.
				// showCutWindowCombo is enabled only when index 1 (UposEMV) is ticked, not for 0,
				// 2 or 3.
				switch (i) {
					case 1: //UPOS euroKarta EFT
						showCutWindowCombo.setEnabled(true);
						break;				
				}
				
			}
		}		
	}
}
