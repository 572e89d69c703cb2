/*
 * Builds a Swing settings panel for the data-exchange configuration and moves its values between
 * the controls and a ConfigStore2. The constructor creates every control, fills them through
 * loadSettings, attaches the format and server listeners, lays everything out in buildLayout, and
 * then sets which controls are enabled with updateFormatFields and updateControlStates. The
 * embedded ExchangeTablePanel loads, saves and enables itself alongside the panel's own controls.
 * Every two-option combo follows one rule: index 0 stands for true and index 1 for false. save
 * runs saveSettings, which writes each key inside its own try block, so one failed write does not
 * stop the rest.
 */
package unnamed;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.SpringLayout;

import pl.com.galnolix.pcpos7.application.dbcontrollers.pospremium.ExtIdRegistry;
import pl.com.galnolix.pcpos7.application.main.ActionKeys;
import pl.com.galnolix.pcpos7.application.main.AppContext;
import pl.com.galnolix.pcpos7.application.main.MainConstants;

/**
 * Implements ConfigPanel2. getPanel returns the layout that the constructor builds, and save
 * writes the current control values back to the store held in config.
 */
class ExchangeSettingsPanel implements ConfigPanel2 {
	private JLabel formatLabel;
	private JLabel lowRefreshLabel;
	private JLabel priceLabel;
	private JLabel directoryLabel;
	private JLabel reimportLabel;
	private JLabel sendCashierLabel;
	private JLabel highRefreshLabel;
	private JLabel cycleLabel;
	private JLabel exportReceiptLabel;
	private JLabel regularCustomersLabel;
	private JLabel recipientsLabel;
	private JLabel producersLabel;
	private JLabel suppliersLabel;
	private JLabel shopsLabel;
	private JLabel headOfficeLabel;
	private JLabel serverExchangeLabel;
	private JLabel serverIpLabel;
	private JLabel portLabel;
	private JLabel timeoutLabel;
	private JLabel remoteReadLabel;
	private JLabel stockImportLabel;
	private JLabel positiveStockLabel;
	private JLabel cashRegistersLabel;
	private JLabel remoteStockLabel;
	private JLabel remoteCounterLabel;
	private JLabel freeZoneLabel;
	private JLabel customerCardLabel;
	private JLabel timeDiffLabel;
	private JLabel configImportLabel;
	private JLabel compressLabel;
	private JLabel tempEntriesLabel;
	private JLabel jsonLabel;
	private JLabel loyaltyLabel;
	private JTextField directoryField;
	private JTextField lowRefreshField;
	private JTextField refreshField;
	private JTextField cycleField;
	JTextField serverIpField;
	JTextField serverPortField;
	JTextField timeoutField;
	private JTextField timeDiffField;
	private JButton testConnectionButton;
	JComboBox formatCombo;
	private JComboBox pricesCombo;
	private JComboBox updateAllCombo;
	private JComboBox cashierNullCombo;
	private JComboBox exportDeletedCombo;
	private JComboBox customerTypeCombo1;
	private JComboBox customerTypeCombo2;
	private JComboBox customerTypeCombo3;
	private JComboBox customerTypeCombo4;
	private JComboBox customerTypeCombo5;
	private JComboBox customerTypeCombo6;
	JComboBox remoteServerCombo;
	JComboBox remoteStockCombo;
	private JComboBox stockQuantityCombo;
	private JComboBox positiveStockCombo;
	private JComboBox posPrinterCombo;
	private JComboBox documentCounterCombo;
	private JComboBox receiptCombo;
	private JComboBox airportCombo;
	private JComboBox customerUpdateCombo;
	JComboBox configParamCombo;
	JComboBox compressCombo;
	private JComboBox flagsCombo;
	JComboBox jsonCombo;
	private JComboBox ruleSkipCombo;
	private JButton browseButton;
	private JButton refreshButton;
	/**
	 * formatNames, formatCodes and serverResources are parallel arrays, all indexed by
	 * formatCombo's selected index. The names are what the user sees, the code is stored under
	 * DataFormat, and a non-empty server resource is also written to the store and checked when
	 * loading.
	 */
	private String[] formatNames;
	private String[] formatCodes;
	private String[] serverResources;
	/**
	 * Combos built from yesNoOptions are read and written as booleans, with index 0 meaning true.
	 * The three-entry yesNoNoReceiptOptions is used only by receiptCombo, and its third index maps
	 * to ReceiptMode.BEZ_PARAGONOW.
	 */
	private String[] yesNoOptions;
	private String[] yesNoNoReceiptOptions;
	/**
	 * Null until buildLayout runs near the end of the constructor, so getPanel returns null only
	 * during construction.
	 */
	JPanel panel;
	ConfigStore2 config;
	private JDialog dialog;
	private ExchangeTablePanel exchangeTable;
	/**
	 * Holds formatCombo's index as loadSettings last left it. Later edits to the combo do not
	 * change it.
	 */
	int selectedFormat;
	final ExchangeHost host;

	ExchangeSettingsPanel(ExchangeHost aHost, JDialog aDialog, ConfigStore2 someConfig, final ExchangeOptions options) {
		host = aHost;
		panel = null;

		selectedFormat = 0;

		// Only the first display name comes from the message bundle. The other three are fixed
		// strings that match formatCodes entry for entry.
		formatNames = new String[] { MessagesBundle.getInstance().getString("TDatabaseTabs.Zaden"), "PcPos3", "EuroposSM", "Pcm72" };

		formatCodes = new String[] { "None", "PcPos3", "EuroposSM", "Pcm72" };

		// Only index 3 has a non-empty resource. That makes it the only format for which
		// saveSettings writes ServerResource and the Application flags, and the only one whose
		// loadSettings match also checks the stored resource.
		serverResources = new String[] { "", "", "", "Pcm72" };

		yesNoOptions = new String[] { MessagesBundle.getInstance().getString("TDatabaseTabs.tak"),
				MessagesBundle.getInstance().getString("TDatabaseTabs.nie") };

		yesNoNoReceiptOptions = new String[] { MessagesBundle.getInstance().getString("TDatabaseTabs.tak"), MessagesBundle.getInstance().getString("TDatabaseTabs.nie"),
				MessagesBundle.getInstance().getString("TDatabaseTabs.tak_bez_paragonow") };
		dialog = aDialog;
		config = someConfig;

		formatLabel = new JLabel(MessagesBundle.getInstance().getString("TDatabaseTabs.Format_wymiany_danych"));
		formatLabel.setPreferredSize(new Dimension(150, 28));

		formatCombo = new JComboBox(formatNames);
		formatCombo.setPreferredSize(new Dimension(300, 28));

		directoryLabel = new JLabel(MessagesBundle.getInstance().getString("TDatabaseTabs.Katalog_z_plikami_wymiany"));
		directoryField = new JTextField();

		browseButton = new JButton("...");
		browseButton.addActionListener(new BrowseButtonAction(this, host));

		cycleLabel = new JLabel(MessagesBundle.getInstance().getString("TDatabaseTabs.Co_ile_monitorowany_jest_katalog"));

		cycleField = new JTextField();

		highRefreshLabel = new JLabel(MessagesBundle.getInstance().getString("TDatabaseTabs.czas_odswiezania_tabel_wysokiego_priorytetu"));

		refreshField = new JTextField();

		lowRefreshLabel = new JLabel(MessagesBundle.getInstance().getString("TDatabaseTabs.Przelicznik_odswiezania_tabel_niskiego_priortytetu"));

		lowRefreshField = new JTextField();

		timeDiffLabel = new JLabel(MessagesBundle.getInstance().getString("TDatabaseTabs.Maksymalna_dopuszczalna_roznica_czasu_kasy_i_serwera"));

		timeDiffField = new JTextField();

		// Created before loadSettings and the update methods, because loadSettings starts by
		// delegating to exchangeTable.loadSettings and both update methods toggle the table's
		// enabled state.
		exchangeTable = new ExchangeTablePanel(aHost, dialog, config, null, 0, TableKind.Exchange, options);

		updateAllCombo = new JComboBox(yesNoOptions);

		reimportLabel = new JLabel(MessagesBundle.getInstance().getString("TDatabaseTabs.Czy_zaimportowac_ponownie_wszystkie_wykazy"));

		pricesCombo = new JComboBox(yesNoOptions);

		priceLabel = new JLabel(MessagesBundle.getInstance().getString("TDatabaseTabs.Czy_pobierac_ceny_towrow_z_centrali"));

		cashierNullCombo = new JComboBox(yesNoOptions);

		sendCashierLabel = new JLabel(MessagesBundle.getInstance().getString("TDatabaseTabs.Czy_wysylac_dokumenty_z_kasjerem"));

		exportReceiptLabel = new JLabel(MessagesBundle.getInstance().getString("TDatabaseTabs.Czy_eksportowac_paragon_anulowany"));

		exportDeletedCombo = new JComboBox(yesNoOptions);

		flagsCombo = new JComboBox(yesNoOptions);

		tempEntriesLabel = new JLabel(MessagesBundle.getInstance().getString("TDatabaseTabs.Czy_tworzyc_tymczasowe_wpisy_powiazane_z_dokumentami_Flagi_W_Zapisie"));

		ruleSkipCombo = new JComboBox(yesNoOptions);

		loyaltyLabel = new JLabel(MessagesBundle.getInstance().getString("TDatabaseTabs.Import_regul_lojalnosciowych_pomijac_przypisanie_do_sklepu"));

		stockImportLabel = new JLabel(MessagesBundle.getInstance().getString("TDatabaseTabs.Czy_importowac_stany_magazynowe_tylko_fomrat_PCM72"));

		stockQuantityCombo = new JComboBox(yesNoOptions);

		remoteStockLabel = new JLabel(MessagesBundle.getInstance().getString("TDatabaseTabs.Czy_zdalna_obsluga_stanow_magazynowych"));

		documentCounterCombo = new JComboBox(yesNoOptions);

		remoteCounterLabel = new JLabel(MessagesBundle.getInstance().getString("TDatabaseTabs.Czy_zdalne_liczniki_dokumentow_tylko_format_PCM72_i_bez_serwera"));

		receiptCombo = new JComboBox(yesNoNoReceiptOptions);

		positiveStockLabel = new JLabel(MessagesBundle.getInstance().getString("TDatabaseTabs.Czy_pokazywac_tylko_stany_magazynowe_dodatnie"));

		positiveStockCombo = new JComboBox(yesNoOptions);

		customerCardLabel = new JLabel(MessagesBundle.getInstance().getString("TDatabaseTabs.Eksport_zmian_w_karcie_klienta"));

		customerUpdateCombo = new JComboBox(yesNoOptions);

		configImportLabel = new JLabel(MessagesBundle.getInstance().getString("TDatabaseTabs.Czy_importowac_konfiguracje_dla_Stanowiska_z_centrali"));

		configParamCombo = new JComboBox(yesNoOptions);
		// This listener is attached before loadSettings runs. JComboBox notifies action listeners
		// on setSelectedIndex, so the selection that loadSettings makes here reaches
		// ConfigParamAction too.
		configParamCombo.addActionListener(new ConfigParamAction(this, host));

		freeZoneLabel = new JLabel(MessagesBundle.getInstance().getString("TDatabaseTabs.Import_danych_dla_stanowiska_strefy_wolnoclowej"));

		airportCombo = new JComboBox(yesNoOptions);

		regularCustomersLabel = new JLabel(MessagesBundle.getInstance().getString("TDatabaseTabs.Czy_pobierac_informacje_o_stalych_klientach"));
		customerTypeCombo1 = new JComboBox(yesNoOptions);

		recipientsLabel = new JLabel(MessagesBundle.getInstance().getString("TDatabaseTabs.Czy_pobierac_informacje_o_odbiorcach"));
		customerTypeCombo2 = new JComboBox(yesNoOptions);

		producersLabel = new JLabel(MessagesBundle.getInstance().getString("TDatabaseTabs.Czy_pobierac_informacje_o_producentach"));
		customerTypeCombo3 = new JComboBox(yesNoOptions);

		suppliersLabel = new JLabel(MessagesBundle.getInstance().getString("TDatabaseTabs.Czy_pobierac_informacje_o_dostawcach"));
		customerTypeCombo4 = new JComboBox(yesNoOptions);

		shopsLabel = new JLabel(MessagesBundle.getInstance().getString("TDatabaseTabs.Czy_pobierac_informacje_o_sklepach"));
		customerTypeCombo5 = new JComboBox(yesNoOptions);

		cashRegistersLabel = new JLabel(MessagesBundle.getInstance().getString("TDatabaseTabs.Czy_pobierac_liste_stanowisk_kasowych"));
		posPrinterCombo = new JComboBox(yesNoOptions);

		headOfficeLabel = new JLabel(MessagesBundle.getInstance().getString("TDatabaseTabs.Czy_pobierac_informacje_o_centrali"));
		customerTypeCombo6 = new JComboBox(yesNoOptions);

		serverExchangeLabel = new JLabel(MessagesBundle.getInstance().getString("TDatabaseTabs.Czy_wymiana_poprzez_serwer"));

		remoteServerCombo = new JComboBox(yesNoOptions);

		serverIpLabel = new JLabel(MessagesBundle.getInstance().getString("TDatabaseTabs.IP_serwera_wymiany"));
		serverIpField = new JTextField(13);

		portLabel = new JLabel(MessagesBundle.getInstance().getString("TDatabaseTabs.Nr_portu2"));

		serverPortField = new JTextField(4);

		timeoutLabel = new JLabel(MessagesBundle.getInstance().getString("TDatabaseTabs.TimeOut"));
		timeoutField = new JTextField(3);

		compressLabel = new JLabel(MessagesBundle.getInstance().getString("TDatabaseTabs.Czy_kompresowac_transmije_wyagana_JAVA_7"));
		compressCombo = new JComboBox(yesNoOptions);

		jsonLabel = new JLabel(MessagesBundle.getInstance().getString("TDatabaseTabs.Czy_uzyc_kodowania_w_formacie_json"));
		jsonCombo = new JComboBox(yesNoOptions);

		testConnectionButton = new JButton(MessagesBundle.getInstance().getString("TDatabaseTabs.Sprawdz_polaczenie"));
		testConnectionButton.addActionListener(new TestConnectionAction(this, host));

		remoteReadLabel = new JLabel(MessagesBundle.getInstance().getString("TDatabaseTabs.Zdalany_odczyt_stanow_na_sklepie"));

		remoteStockCombo = new JComboBox(yesNoOptions);

		// With no toolbar, a plain button is created. Otherwise the refresh command is registered
		// on the toolbar as ToolbarRefreshAction. In both cases the resulting button lands in
		// refreshButton.
		if (host.toolbar == null) {
			refreshButton = new JButton(MessagesBundle.getInstance().getString("TDatabaseTabs.Odswiez_parametry"));
			refreshButton.addActionListener(new RefreshParamsAction(this, host));
		} else {
			// The toolbar button is stored in refreshButton as well, which works because the field
			// type accepts it. buildLayout then puts it in the panel's bottom row, just as it does
			// the plain button.
			ToolbarButton toolBtn = host.toolbar.addButton(ActionKeys.REFRESH_PARAMETERS, IconPosition.ICON_ON_LEFT);
			toolBtn.setImage(MainConstants.REFRESH_ICON.getImageName(), host.iconTheme, MainConstants.REFRESH_ICON.getImageVariant());
			toolBtn.setText(MessagesBundle.getInstance().getString("TDatabaseTabs.Odswiez_parametry"));
			toolBtn.addActionListener(new ToolbarRefreshAction(this, host));
			refreshButton = toolBtn;
		}

		// Fills every control from the store before the three listeners below exist.
		loadSettings(config);

		// Because these listeners are attached only after loadSettings, the selections it made
		// above do not trigger them.
		formatCombo.addActionListener(new FormatChangeAction(this, host));
		remoteServerCombo.addActionListener(new RemoteServerAction(this, host));
		remoteStockCombo.addActionListener(new RemoteStockAction(this, host));

		buildLayout();

		// The order matters. updateFormatFields enables the table for format 3, and
		// updateControlStates then disables it again when remoteServerCombo is at index 0, so the
		// second call decides the table's final state.
		updateFormatFields(formatCombo.getSelectedIndex());
		updateControlStates(remoteServerCombo.getSelectedIndex(), formatCombo.getSelectedIndex(), remoteStockCombo.getSelectedIndex());
	}

	/**
	 * With no toolbar, the text is always shown in a modal dialog over the parent dialog and
	 * isYesNo is ignored. With a toolbar, true shows it through showInfo and false through
	 * showError.
	 */
	final void showMessage(String aText, boolean isYesNo) {
		if (host.toolbar == null) {
			JOptionPane.showMessageDialog(dialog, aText);
		} else if (isYesNo) {
			host.toolbar.showInfo("", aText);
		} else {
			host.toolbar.showError("", aText);
		}
	}

	/**
	 * A worked case: remote server 1, format 3 and stock 0 give remoteEnabled true (stock is 0)
	 * and formatEnabled true. The server fields and the test button are enabled, the table is
	 * enabled (1 != 0), positiveStockCombo is enabled, and the two counter combos stay enabled
	 * because the remote-server index is 1.
	 */
	final void updateControlStates(int aRemoteServerIndex, int aFormatIndex, int aStockIndex) {
		boolean remoteEnabled = (aRemoteServerIndex == 0) || (aStockIndex == 0);
		boolean formatEnabled = (aFormatIndex == 3) || (aFormatIndex == 4);
		boolean remoteAllowed = remoteEnabled && formatEnabled;
		serverIpField.setEnabled(remoteAllowed);
		serverPortField.setEnabled(remoteAllowed);
		timeoutField.setEnabled(remoteAllowed);
		testConnectionButton.setEnabled(remoteAllowed);
		// The remote-stock combo depends only on the format, so it can be toggled even while the
		// server fields are off.
		remoteStockCombo.setEnabled((aFormatIndex == 3) || (aFormatIndex == 4));
		boolean tableEnabled = (aRemoteServerIndex != 0) && ((aFormatIndex == 3) || (aFormatIndex == 4));
		exchangeTable.setTableEnabled(tableEnabled);
		positiveStockCombo.setEnabled((aStockIndex == 0) && ((aFormatIndex == 3) || (aFormatIndex == 4)));
		// At any remote-server index other than 1, both combos are disabled and forced to index 1.
		// saveSettings later persists that forced choice: false for the remote stock flag and BRAK
		// for the counter mode.
		if (aRemoteServerIndex == 1) {
			documentCounterCombo.setEnabled(true);
			receiptCombo.setEnabled(true);
		} else {
			documentCounterCombo.setEnabled(false);
			documentCounterCombo.setSelectedIndex(1);
			receiptCombo.setEnabled(false);
			receiptCombo.setSelectedIndex(1);
		}
	}

	/**
	 * Enables or disables the controls that depend on the format index: index 1 or 2 for the
	 * directory group, index 3 or 4 for the refresh and table settings, and index 1 alone for the
	 * two document-export combos.
	 */
	void updateFormatFields(int aFormatIndex) {
		// Disabled first, and only the index 3 or 4 branch turns it back on, so every other format
		// leaves it off.
		remoteServerCombo.setEnabled(false);
		if ((aFormatIndex == 1) || (aFormatIndex == 2)) {
			directoryField.setEnabled(true);
			browseButton.setEnabled(true);
			cycleField.setEnabled(true);
		} else {
			directoryField.setEnabled(false);
			browseButton.setEnabled(false);
			cycleField.setEnabled(false);
		}
		if ((aFormatIndex == 3) || (aFormatIndex == 4)) {
			refreshField.setEnabled(true);
			lowRefreshField.setEnabled(true);
			timeDiffField.setEnabled(true);
			exchangeTable.setTableEnabled(true);
			updateAllCombo.setEnabled(true);
			pricesCombo.setEnabled(true);
			remoteServerCombo.setEnabled(true);
			flagsCombo.setEnabled(true);
		} else {
			refreshField.setEnabled(false);
			lowRefreshField.setEnabled(false);
			timeDiffField.setEnabled(false);
			exchangeTable.setTableEnabled(false);
			updateAllCombo.setEnabled(false);
			pricesCombo.setEnabled(false);
			flagsCombo.setEnabled(false);
		}
		if (aFormatIndex == 1) {
			cashierNullCombo.setEnabled(true);
			exportDeletedCombo.setEnabled(true);
		} else {
			cashierNullCombo.setEnabled(false);
			exportDeletedCombo.setEnabled(false);
		}
	}

	/**
	 * Builds four stacked sections (format and directory, the exchange table, the server
	 * parameters, and the label/control rows), then wraps them in a scroll pane with the refresh
	 * button beneath.
	 */
	private void buildLayout() {
		JPanel exchangePanel = new JPanel(new SpringLayout());

		JPanel settingsGroup = new JPanel(new SpringLayout());

		JPanel directoryGroup = new JPanel(new SpringLayout());

		directoryGroup.add(directoryField);
		directoryGroup.add(browseButton);
		// The directory field and the browse button share a single row.
		SpringLayoutUtils.makeGrid(directoryGroup, 1, 2, 1, 1, 1, 1);

		settingsGroup.add(formatLabel);
		settingsGroup.add(formatCombo);
		settingsGroup.add(serverExchangeLabel);
		settingsGroup.add(remoteServerCombo);
		settingsGroup.add(directoryLabel);
		settingsGroup.add(directoryGroup);

		// The three rows here are the format, the exchange-via-server choice and the directory
		// group, in that order.
		SpringLayoutUtils.makeGrid(settingsGroup, 3, 2, 10, 10, 10, 10);

		// Components are added as label then control, two per row. Each label sits beside the
		// control added right after it, whatever their names say.
		exchangePanel.add(cycleLabel);
		exchangePanel.add(cycleField);
		exchangePanel.add(highRefreshLabel);
		exchangePanel.add(refreshField);
		exchangePanel.add(lowRefreshLabel);
		exchangePanel.add(lowRefreshField);
		exchangePanel.add(timeDiffLabel);
		exchangePanel.add(timeDiffField);
		exchangePanel.add(reimportLabel);
		exchangePanel.add(updateAllCombo);
		exchangePanel.add(priceLabel);
		exchangePanel.add(pricesCombo);
		exchangePanel.add(sendCashierLabel);
		exchangePanel.add(cashierNullCombo);
		exchangePanel.add(exportReceiptLabel);
		exchangePanel.add(exportDeletedCombo);
		exchangePanel.add(stockImportLabel);
		exchangePanel.add(stockQuantityCombo);
		exchangePanel.add(remoteStockLabel);
		exchangePanel.add(documentCounterCombo);
		exchangePanel.add(remoteCounterLabel);
		exchangePanel.add(receiptCombo);
		exchangePanel.add(cashRegistersLabel);
		exchangePanel.add(posPrinterCombo);
		exchangePanel.add(regularCustomersLabel);
		exchangePanel.add(customerTypeCombo1);
		exchangePanel.add(recipientsLabel);
		exchangePanel.add(customerTypeCombo2);
		exchangePanel.add(producersLabel);
		exchangePanel.add(customerTypeCombo3);
		exchangePanel.add(suppliersLabel);
		exchangePanel.add(customerTypeCombo4);
		exchangePanel.add(shopsLabel);
		exchangePanel.add(customerTypeCombo5);
		exchangePanel.add(headOfficeLabel);
		exchangePanel.add(customerTypeCombo6);
		exchangePanel.add(customerCardLabel);
		exchangePanel.add(customerUpdateCombo);
		exchangePanel.add(freeZoneLabel);
		exchangePanel.add(airportCombo);
		exchangePanel.add(configImportLabel);
		exchangePanel.add(configParamCombo);
		exchangePanel.add(tempEntriesLabel);
		exchangePanel.add(flagsCombo);
		exchangePanel.add(loyaltyLabel);
		exchangePanel.add(ruleSkipCombo);

		// The 23 here matches the number of label/control pairs added above, so adding or removing
		// a pair means changing it.
		SpringLayoutUtils.makeGrid(exchangePanel, 23, 2, 10, 10, 10, 10);

		JPanel serverPanel = new JPanel(new SpringLayout());
		serverPanel.add(remoteReadLabel);
		serverPanel.add(remoteStockCombo);
		serverPanel.add(positiveStockLabel);
		serverPanel.add(positiveStockCombo);

		JPanel serverGroup = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 0));

		serverGroup.add(serverIpField);
		serverGroup.add(portLabel);
		serverGroup.add(serverPortField);
		serverGroup.add(timeoutLabel);
		serverGroup.add(timeoutField);

		serverPanel.add(serverIpLabel);
		serverPanel.add(serverGroup);
		serverPanel.add(compressLabel);
		serverPanel.add(compressCombo);
		serverPanel.add(jsonLabel);
		serverPanel.add(jsonCombo);
		// The 5 rows are the remote-read pair, the positive-stock pair, the IP row whose control
		// is the whole serverGroup strip, compression and JSON.
		SpringLayoutUtils.makeGrid(serverPanel, 5, 2, 5, 0, 5, 10);

		JPanel serverSectionPanel = new JPanel(new SpringLayout());
		serverSectionPanel.setBorder(BorderFactory.createTitledBorder(MessagesBundle.getInstance().getString("TDatabaseTabs.Parametry_serwera_wymiany")));
		serverSectionPanel.add(serverPanel);

		JPanel buttonGroup = new JPanel(new FlowLayout(FlowLayout.CENTER, 0, 0));
		buttonGroup.add(testConnectionButton);
		serverSectionPanel.add(buttonGroup);

		// One column: the server grid above the centred test-connection button.
		SpringLayoutUtils.makeGrid(serverSectionPanel, 2, 1, 0, 10, 0, 10);

		JPanel mainPanel = new JPanel(new SpringLayout());

		exchangeTable.getPanel().setBorder(BorderFactory.createTitledBorder(MessagesBundle.getInstance().getString("TDatabaseTabs.Parametry_polaczenia_z_baza_PCM72")));

		mainPanel.add(settingsGroup);
		mainPanel.add(exchangeTable.getPanel());
		mainPanel.add(serverSectionPanel);
		mainPanel.add(exchangePanel);

		// Passing the component count stacks the four sections in one column, in the order they
		// were added.
		SpringLayoutUtils.makeGrid(mainPanel, mainPanel.getComponentCount(), 1, 1, 1, 1, 1);

		panel = new JPanel(new BorderLayout());

		// A left-aligned FlowLayout gives mainPanel its preferred size inside the scroll viewport
		// instead of stretching it. The vertical scrollbar is always shown.
		JPanel wrapPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
		wrapPanel.add(mainPanel);
		JScrollPane scrollPane = new JScrollPane(wrapPanel);
		scrollPane.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);

		panel.add(scrollPane, "Center");

		JPanel buttonPanel = new JPanel(new FlowLayout());
		buttonPanel.add(refreshButton);

		panel.add(buttonPanel, "South");
	}

	/**
	 * Writes every control to the store, switching the section variable between the engine and
	 * server sections as it goes. Most write failures are swallowed and some are printed. The
	 * exchange table is saved last.
	 */
	private void saveSettings(ConfigStore2 config) {
		String section = "ExchangeEngine";
		try {
			boolean isEcrReadFromDB = false;
			// If this read fails, isEcrReadFromDB stays false, which allows the Application flags
			// below to be written.
			try {
				isEcrReadFromDB = config.readBoolean("LocalResources", "ReadConfigFromDb");
			} catch (Throwable e) {
				e.printStackTrace();
			}
			config.setString(section, "DataFormat", formatCodes[formatCombo.getSelectedIndex()]);
			// If any write in this block throws, the rest of this block is skipped but the later
			// blocks still run.
			if (serverResources[formatCombo.getSelectedIndex()].length() > 0) {
				config.setString("StoreChainServer", "ServerResource", serverResources[formatCombo.getSelectedIndex()]);
			}
			if ("Pcm72".equals(serverResources[formatCombo.getSelectedIndex()])) {
				// The three Application keys are written unless both host.localMode and
				// ReadConfigFromDb are true. For example, localMode true with the read returning
				// false still writes them.
				if (!host.localMode || !isEcrReadFromDB) {
					config.setString("Application", "ReadOnlyListOperator", "Y");
					config.setString("Application", "CustomerCardEditAllowed", "N");
					config.setString("Application", "ReadOnlyListPaymentForm", "Y");
				}
			}
		} catch (SettingsException ignored) {
		}
		try {
			config.setString(section, "ExchangeDirectory", directoryField.getText());
		} catch (SettingsException ignored) {
		}
		try {
			config.setString(section, "POS3_CycleMsec", cycleField.getText());
		} catch (SettingsException ignored) {
		}
		try {
			config.setString(section, "PCM72_refresh_sek", refreshField.getText());
		} catch (SettingsException ignored) {
		}
		try {
			config.setString(section, "PCM72_lowRefreshTime", lowRefreshField.getText());
		} catch (SettingsException ignored) {
		}
		// Catches Throwable, so text that is not a number, such as "15m", throws
		// NumberFormatException and leaves the stored value unchanged, while "30" is stored as the
		// int 30.
		try {
			config.setInt(section, "ClientServerTimeDiffAllowedMinutes", Integer.valueOf(timeDiffField.getText()).intValue());
		} catch (Throwable e) {
		}
		try {
			config.setBoolean(section, "UpdateAllProduct", updateAllCombo.getSelectedIndex() == 0);
		} catch (SettingsException ignored) {
		}
		try {
			config.setBoolean(section, "PCM72_IndependentPricesForShops", pricesCombo.getSelectedIndex() == 0);
		} catch (SettingsException ignored) {
		}
		try {
			config.setBoolean(section, "PCM72_ObslugaFlagiWZapisie", flagsCombo.getSelectedIndex() == 0);
		} catch (SettingsException ignored) {
		}
		try {
			config.setBoolean(section, "Pos3CashierNullAllowed", cashierNullCombo.getSelectedIndex() == 0);
		} catch (SettingsException ignored) {
		}
		try {
			config.setBoolean(section, "Pos3ExportDeletedItem", exportDeletedCombo.getSelectedIndex() == 0);
		} catch (SettingsException ignored) {
		}
		try {
			config.setBoolean(section, "Pcm72ImportStockQuantity", stockQuantityCombo.getSelectedIndex() == 0);
		} catch (SettingsException ignored) {
		}
		// documentCounterCombo is persisted through ExchangeFactory.setRemoteStock, and
		// loadSettings reads it back with isRemoteStock.
		try {
			ExchangeFactory.setRemoteStock(config, documentCounterCombo.getSelectedIndex() == 0);
		} catch (SettingsException ignored) {
		}
		// Maps index 0 to PELNA, 1 to BRAK and 2 to BEZ_PARAGONOW, the reverse of the switch in
		// loadSettings. BRAK is also the fallback for any other index.
		try {
			ReceiptMode receiptMode = ReceiptMode.BRAK;
			int selectedIndex = receiptCombo.getSelectedIndex();
			if (selectedIndex == 0) {
				receiptMode = ReceiptMode.PELNA;
			} else if (selectedIndex == 1) {
				receiptMode = ReceiptMode.BRAK;
			} else if (selectedIndex == 2) {
				receiptMode = ReceiptMode.BEZ_PARAGONOW;
			}
			ExchangeFactory.setRemoteCounter(config, receiptMode);
		} catch (SettingsException ignored) {
		}
		try {
			config.setBoolean(section, "Pcm72ImportPosPrinterInfo", posPrinterCombo.getSelectedIndex() == 0);
		} catch (SettingsException ignored) {
		}
		// This single key belongs to the server section, so the section is switched back to the
		// engine section right after it.
		section = "StoreChainServer";
		try {
			config.setBoolean(section, "ReadOnlyPositiveStock", positiveStockCombo.getSelectedIndex() == 0);
		} catch (SettingsException ignored) {
		}
		section = "ExchangeEngine";
		// Each customer-type combo becomes "1" for index 0 and "0" otherwise. For example, yes,
		// no, no, no, no, yes is stored as {"1","0","0","0","0","1"}.
		String[] types = new String[6];

		types[0] = (customerTypeCombo1.getSelectedIndex() == 0 ? "1" : "0");
		types[1] = (customerTypeCombo2.getSelectedIndex() == 0 ? "1" : "0");
		types[2] = (customerTypeCombo3.getSelectedIndex() == 0 ? "1" : "0");
		types[3] = (customerTypeCombo4.getSelectedIndex() == 0 ? "1" : "0");
		types[4] = (customerTypeCombo5.getSelectedIndex() == 0 ? "1" : "0");
		types[5] = (customerTypeCombo6.getSelectedIndex() == 0 ? "1" : "0");
		try {
			config.setStringArray(section, "Pcm72UpdateCustomerType", types);
		} catch (SettingsException e) {
			e.printStackTrace();
		}
		try {
			config.setBoolean(section, "Pcm72ViaRemoteServer", remoteServerCombo.getSelectedIndex() == 0);
		} catch (SettingsException e) {
			e.printStackTrace();
		}
		section = "StoreChainServer";
		try {
			config.setBoolean(section, "ReadRemoteStock", remoteStockCombo.getSelectedIndex() == 0);
		} catch (SettingsException e) {
			e.printStackTrace();
		}
		try {
			// ServerActive is true whenever either the remote stock combo or the remote server
			// combo is at index 0, and false only when both are at index 1.
			if ((remoteStockCombo.getSelectedIndex() == 0) || (remoteServerCombo.getSelectedIndex() == 0)) {
				config.setBoolean(section, "ServerActive", true);
			} else {
				config.setBoolean(section, "ServerActive", false);
			}
		} catch (SettingsException e) {
			e.printStackTrace();
		}
		// An empty field skips the write, so clearing the IP, port or timeout field keeps the
		// value already stored rather than erasing it.
		try {
			if (serverIpField.getText().length() > 0) {
				config.setString(section, "ServerIP", serverIpField.getText());
			}
		} catch (SettingsException e) {
			e.printStackTrace();
		}
		try {
			if (serverPortField.getText().length() > 0) {
				config.setString(section, "ServerPortNumber", serverPortField.getText());
			}
		} catch (SettingsException e) {
			e.printStackTrace();
		}
		try {
			if (timeoutField.getText().length() > 0) {
				config.setString(section, "ServerTimeout", timeoutField.getText());
			}
		} catch (SettingsException e) {
			e.printStackTrace();
		}
		try {
			config.setBoolean(section, "TransmissionCompressed", compressCombo.getSelectedIndex() == 0);
		} catch (SettingsException e) {
			e.printStackTrace();
		}
		try {
			config.setBoolean(section, "UseJsonFormat", jsonCombo.getSelectedIndex() == 0);
		} catch (SettingsException e) {
			e.printStackTrace();
		}
		section = "ExchangeEngine";
		try {
			config.setBoolean(section, "Pcm72ImportAirportData", airportCombo.getSelectedIndex() == 0);
		} catch (SettingsException e) {
			e.printStackTrace();
		}
		try {
			config.setBoolean(section, "Pcm72ExportCustomerUpdate", customerUpdateCombo.getSelectedIndex() == 0);
		} catch (SettingsException e) {
			e.printStackTrace();
		}
		try {
			config.setBoolean(section, "PCM72_ImportRuleSkipShop", ruleSkipCombo.getSelectedIndex() == 0);
		} catch (SettingsException ignored) {
		}
		try {
			// The previous flag is read before the new value is written, so the registry reset
			// below runs only on a change from false to true. Saving with the flag already true
			// does not reset it again.
			boolean existProperty = config.getBoolean(section, "PCM72_ImportConfigParam", false);

			boolean changeProperty = configParamCombo.getSelectedIndex() == 0;
			config.setBoolean(section, "PCM72_ImportConfigParam", changeProperty);
			if ((!existProperty) && (changeProperty)) {
				try {
					// Reset the parameter modification time so the configuration is imported again
					ExtIdRegistry eir = ExtIdRegistry.open(AppContext.getDatabase(), host.dataSource, KeyProvider.getInstance());

					// The stored value is a fixed early timestamp, parsed with one pattern and
					// written in the registry's pattern.
					eir.putValue("czasModParams", CalendarDates.parse("dd.MM.yyyy HH:mm:ss:SSS", "01.01.1970 01:00:00:001").format("yyyy-MM-dd HH:mm:ss.SSS"));
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		} catch (SettingsException e) {
			e.printStackTrace();
		}
		try {
			// While the update-all combo stays at index 0, every save repeats these steps: it
			// resets the import service if one exists, clears ExchangeCache, sets the web rule
			// time to a timestamp built from one millisecond, and shows a notice in a dialog or as
			// a toolbar warning.
			if (updateAllCombo.getSelectedIndex() == 0) {
				if (AppContext.getImportService() != null) {
					AppContext.getImportService().reset();
				}
				ExchangeCache.clear(); // NOPMD

				AppContext.getSettings().getProperties().setProperty("DataExchangeProperties", "czasModWebRule", CalendarDates.fromMillis(1L).format("yyyy-MM-dd HH:mm:ss.SSS"), false);
				if (host.toolbar == null) {
					JOptionPane.showMessageDialog(dialog, "Należy ponownie uruchomić program.");
				} else {
					host.toolbar.showWarning("Należy ponownie uruchomić program", "Należy ponownie uruchomić program.");
				}
			}
		} catch (Exception e) { // NOPMD
			e.printStackTrace();
		}
		// Runs after all the panel's own keys, and outside any try block here.
		exchangeTable.saveTable(config);
	}

	/**
	 * The chooser opens at the path currently typed in the field. Its parent is the dialog when
	 * there is no toolbar and the host owner's window otherwise. Cancelling leaves the field
	 * unchanged.
	 */
	final void browseDirectory() {
		JFileChooser fileChooser = FileChooserFactory.create(directoryField.getText());
		if (host.toolbar == null) {
			if (fileChooser.showOpenDialog(dialog) == JFileChooser.APPROVE_OPTION) {
				directoryField.setText(fileChooser.getSelectedFile().getPath());
			}
		} else if (fileChooser.showOpenDialog(host.owner.getWindow()) == JFileChooser.APPROVE_OPTION) {
			directoryField.setText(fileChooser.getSelectedFile().getPath());
		}
	}

	/**
	 * Reads every value first, applying the defaults shown when a key is missing, and only then
	 * sets the controls. Booleans map true to index 0 and false to index 1.
	 */
	final void loadSettings(ConfigStore2 config) {
		String section = "ExchangeEngine";

		// The table loads its own settings before this panel reads any keys.
		exchangeTable.loadSettings(config);
		String buff = "";

		buff = config.getString(section, "DataFormat", "None");

		String directory = "";

		directory = config.getString(section, "ExchangeDirectory", "");

		String cycle = "";

		cycle = config.getString(section, "POS3_CycleMsec", "1000");

		String refresh = "";

		refresh = config.getString(section, "PCM72_refresh_sek", "15");

		String timeDiffMin = "";

		timeDiffMin = config.getString(section, "ClientServerTimeDiffAllowedMinutes", "15");

		String lowRefresh = "";

		lowRefresh = config.getString(section, "PCM72_lowRefreshTime", "2");

		boolean updateAll = config.getBoolean(section, "UpdateAllProduct", false);

		boolean pricePerShop = config.getBoolean(section, "PCM72_IndependentPricesForShops", true);

		boolean obslugaSygnaluTMP = config.getBoolean(section, "PCM72_ObslugaFlagiWZapisie", false);

		boolean nullCashier = config.getBoolean(section, "Pos3CashierNullAllowed", false);

		boolean exportCancel = config.getBoolean(section, "Pos3ExportDeletedItem", false);

		boolean exportStockQuantity = config.getBoolean(section, "Pcm72ImportStockQuantity", false);

		boolean remoteStockQuantity = ExchangeFactory.isRemoteStock(config);

		ReceiptMode remoteCounterMode = ExchangeFactory.getRemoteCounter(config);

		boolean importPrinters = config.getBoolean(section, "Pcm72ImportPosPrinterInfo", false);

		boolean importAirport = config.getBoolean(section, "Pcm72ImportAirportData", false);

		boolean customerUpdate = config.getBoolean(section, "Pcm72ExportCustomerUpdate", false);

		boolean configParam = config.getBoolean(section, "PCM72_ImportConfigParam", false);

		section = "StoreChainServer";

		boolean positiveStock = config.getBoolean(section, "ReadOnlyPositiveStock", false);

		section = "ExchangeEngine";

		String[] updateCustomer = config.getStringArray(section, "Pcm72UpdateCustomerType", new String[] { "1", "0", "0", "0", "0", "0" });

		boolean importViaRemote = config.getBoolean(section, "Pcm72ViaRemoteServer", false);

		section = "StoreChainServer";
		String serverIp = config.getString(section, "ServerIP", "");
		String serverPort = config.getString(section, "ServerPortNumber", "");
		String serverTimeout = config.getString(section, "ServerTimeout", "60");
		boolean readRemoteStock = config.getBoolean(section, "ReadRemoteStock", false);
		boolean compressed = config.getBoolean(section, "TransmissionCompressed", false);
		boolean useJson = config.getBoolean(section, "UseJsonFormat", false);

		section = "ExchangeEngine";
		boolean ruleSkip = config.getBoolean(section, "PCM72_ImportRuleSkipShop", false);

		// The stored code is compared with formatCodes ignoring case. A format with no server
		// resource is selected on a match alone. For index 3, the stored ServerResource must also
		// match, and its default is that same entry, so a missing key still selects it. With no
		// match, the combo keeps its earlier selection, which on the first call is index 0.
		for (int idx = 0; idx < formatCodes.length; idx++) {
			if (formatCodes[idx].compareToIgnoreCase(buff) == 0) {
				if (serverResources[idx].length() <= 0) {
					formatCombo.setSelectedIndex(idx);
					break;
				}
				String res = config.getString("StoreChainServer", "ServerResource", "Pcm72");
				if (serverResources[idx].compareToIgnoreCase(res) == 0) {
					formatCombo.setSelectedIndex(idx);
					break;
				}
			}
		}
		directoryField.setText(directory);
		cycleField.setText(cycle);
		refreshField.setText(refresh);
		timeDiffField.setText(timeDiffMin);
		lowRefreshField.setText(lowRefresh);
		if (updateAll) {
			updateAllCombo.setSelectedIndex(0);
		} else {
			updateAllCombo.setSelectedIndex(1);
		}
		if (pricePerShop) {
			pricesCombo.setSelectedIndex(0);
		} else {
			pricesCombo.setSelectedIndex(1);
		}
		if (obslugaSygnaluTMP) {
			flagsCombo.setSelectedIndex(0);
		} else {
			flagsCombo.setSelectedIndex(1);
		}
		if (nullCashier) {
			cashierNullCombo.setSelectedIndex(0);
		} else {
			cashierNullCombo.setSelectedIndex(1);
		}
		if (exportCancel) {
			exportDeletedCombo.setSelectedIndex(0);
		} else {
			exportDeletedCombo.setSelectedIndex(1);
		}
		if (exportStockQuantity) {
			stockQuantityCombo.setSelectedIndex(0);
		} else {
			stockQuantityCombo.setSelectedIndex(1);
		}
		if (remoteStockQuantity) {
			documentCounterCombo.setSelectedIndex(0);
		} else {
			documentCounterCombo.setSelectedIndex(1);
		}
		// Any mode not listed leaves receiptCombo at its current selection.
		switch (remoteCounterMode) {
		case BRAK:
			receiptCombo.setSelectedIndex(1);
			break;
		case PELNA:
			receiptCombo.setSelectedIndex(0);
			break;
		case BEZ_PARAGONOW:
			receiptCombo.setSelectedIndex(2);
			break;
		default:
			break;
		}
		if (importPrinters) {
			posPrinterCombo.setSelectedIndex(0);
		} else {
			posPrinterCombo.setSelectedIndex(1);
		}
		if (importAirport) {
			airportCombo.setSelectedIndex(0);
		} else {
			airportCombo.setSelectedIndex(1);
		}
		if (customerUpdate) {
			customerUpdateCombo.setSelectedIndex(0);
		} else {
			customerUpdateCombo.setSelectedIndex(1);
		}
		if (configParam) {
			configParamCombo.setSelectedIndex(0);
		} else {
			configParamCombo.setSelectedIndex(1);
		}
		if (positiveStock) {
			positiveStockCombo.setSelectedIndex(0);
		} else {
			positiveStockCombo.setSelectedIndex(1);
		}
		// Captured once the format has been chosen. The customer and server combos set below do
		// not affect it.
		selectedFormat = formatCombo.getSelectedIndex();

		// All six are reset to index 1 first, so entries that are missing, null or not "1" read as
		// false. For example, a stored {"1","0","1"} sets combos 1 and 3 to index 0 and leaves 2,
		// 4, 5 and 6 at index 1.
		customerTypeCombo1.setSelectedIndex(1);
		customerTypeCombo2.setSelectedIndex(1);
		customerTypeCombo3.setSelectedIndex(1);
		customerTypeCombo4.setSelectedIndex(1);
		customerTypeCombo5.setSelectedIndex(1);
		customerTypeCombo6.setSelectedIndex(1);
		if ((updateCustomer.length > 0) && (updateCustomer[0] != null)) {
			if (updateCustomer[0].compareToIgnoreCase("1") == 0) {
				customerTypeCombo1.setSelectedIndex(0);
			}
		}
		if ((updateCustomer.length > 1) && (updateCustomer[1] != null)) {
			if (updateCustomer[1].compareToIgnoreCase("1") == 0) {
				customerTypeCombo2.setSelectedIndex(0);
			}
		}
		if ((updateCustomer.length > 2) && (updateCustomer[2] != null)) {
			if (updateCustomer[2].compareToIgnoreCase("1") == 0) {
				customerTypeCombo3.setSelectedIndex(0);
			}
		}
		if ((updateCustomer.length > 3) && (updateCustomer[3] != null)) {
			if (updateCustomer[3].compareToIgnoreCase("1") == 0) {
				customerTypeCombo4.setSelectedIndex(0);
			}
		}
		if ((updateCustomer.length > 4) && (updateCustomer[4] != null)) {
			if (updateCustomer[4].compareToIgnoreCase("1") == 0) {
				customerTypeCombo5.setSelectedIndex(0);
			}
		}
		if ((updateCustomer.length > 5) && (updateCustomer[5] != null)) {
			if (updateCustomer[5].compareToIgnoreCase("1") == 0) {
				customerTypeCombo6.setSelectedIndex(0);
			}
		}
		if (importViaRemote) {
			remoteServerCombo.setSelectedIndex(0);
		} else {
			remoteServerCombo.setSelectedIndex(1);
		}
		if (readRemoteStock) {
			remoteStockCombo.setSelectedIndex(0);
		} else {
			remoteStockCombo.setSelectedIndex(1);
		}
		// The text fields show the stored strings as they are, and the timeout defaults to "60"
		// when it is absent.
		serverIpField.setText(serverIp);
		serverPortField.setText(serverPort);
		timeoutField.setText(serverTimeout);
		compressCombo.setSelectedIndex(compressed ? 0 : 1);
		jsonCombo.setSelectedIndex(useJson ? 0 : 1);
		ruleSkipCombo.setSelectedIndex(ruleSkip ? 0 : 1);
	}

	/**
	 * Returns the BorderLayout panel that buildLayout created, with the scrolling settings in the
	 * centre and the refresh button at the bottom.
	 */
	@Override
	public JPanel getPanel() {
		return panel;
	}

	/**
	 * Writes to the same store that the constructor loaded from.
	 */
	@Override
	public void save() // NOPMD
	{
		saveSettings(config);
	}

	/**
	 * Has no body, so applyEnabledState, which only calls this method, has no effect either.
	 */
	@Override
	public void reset() // NOPMD
	{
	}
	@Override public void applyEnabledState() { reset(); }
}
