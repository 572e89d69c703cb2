/*
 * Dialog panel for re-exporting documents over a chosen time range. The constructor reads the end
 * of the closed period from the registry. build lays out start and end pickers, an export-type
 * combo and a missing-documents checkbox above the execute and cancel buttons.
 * ExecuteExportListener validates the range and runs ReexportTask, which calls runExport.
 * runExport builds an ExportContext from the current control values with this panel as listener,
 * creates the remote task and launches the exchange run. When the exchange reports back through
 * onMessage, the message is shown and the panel closes.
 */
package unnamed;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Point;
import java.util.EnumMap;
import java.util.Map;

import javax.swing.BorderFactory;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SpringLayout;
import javax.swing.border.BevelBorder;

import pl.com.galnolix.pcpos7.application.dbcontrollers.pospremium.ExtIdRegistry;
import pl.com.galnolix.pcpos7.application.main.ActionKeys;
import pl.com.galnolix.pcpos7.application.main.AppContext;
import pl.com.galnolix.pcpos7.application.main.MainConstants;
import pl.com.galnolix.pos72db.ConfigParam;

/**
 * Okno z ustawieniami ponownego exportu dokumentów do bazy PC MARKET
 */
public class ReexportDocumentsPanel implements ConfigPanel, ExchangeListener {
    /** Kontekst przekazywany do eksportu */
    private ReexportContext context = null;
    /** Kontener panelu */
    private PanelHost window = null;
    /** Kontekst interfejsu użytkownika */
    UiContext panelContext = null;
    /** Obsługa przycisków */
    private ButtonAction buttonAction = new ButtonAction();
    /** Początek zakresu czasowego eksportowanych dokumentów */
    DateTimePicker startDate;
    /** Koniec zakresu czasowego eksportowanych dokumentów */
    DateTimePicker endDate;
    /** Zaznaczyć checkbox oznacza eksport brakujących dokumentów do bazy PC MArket */
    JCheckBox missingDocumentsCheckBox;
    /** Typ ponownie eksportowanych dokumentów */
    EnumComboBox<ReexportType> exportTypeCombo;
    /** Czcionka */
    private Font font;
    /** Koniec okresu zamkniętego */
    CalendarDate closedPeriodEnd = null;

    /**
     * Konstruktor
     *
     * @param context kontekst eksportu
     * @param panelContext kontekst interfejsu użytkownika
     * @param font czcionka przycisków
     */
    ReexportDocumentsPanel(ReexportContext context, UiContext panelContext, Font font) {
        // The re-export context is kept only to be passed on into ExportContext.
        this.context = context;
        this.panelContext = panelContext;
        this.font = font;
        // The closed-period end is read once, from section "_pcm" under the endOfCLosedPeriod key.
        // An empty, missing or unparsable value leaves closedPeriodEnd null, which switches off
        // the closed-period check in ExecuteExportListener.
        try {
            String closedPeriod = AppContext.getSettings().getRegistry().getValue("_pcm", ConfigParam.endOfCLosedPeriod.toString());
            if (closedPeriod != null && closedPeriod.length() > 0) {
            	closedPeriodEnd = CalendarDates.parse(closedPeriod);
            }
        } catch (CashierException e) {
        	// Registry and parse errors are only printed; the panel is still built and works
        	// without a closed-period limit.
        	e.printStackTrace();
        } catch (DescriptorParseException e) {
        	e.printStackTrace();
        }
    }

    @Override
    public void close(boolean save) {
    	// As in ImportTimePanel, the save flag is ignored. The window is disposed only if it was
    	// built, then nulled so a repeated close is harmless.
    	if (window != null)
    		window.dispose();
    	window = null;
        refresh();
    }

    @Override
    public void refresh() {
        panelContext.getDialogs().refresh();
    }

    @Override
    public void build(PanelHost container) {
    	// build must run before runExport or the listeners, since it creates the pickers, the
    	// combo and the checkbox they read.
    	this.window = container;
        window.getContainer().setLayout(new BorderLayout());
        window.getContainer().add(createFilterPanel(), BorderLayout.NORTH);
        window.getContainer().add(createButtonPanel(), BorderLayout.SOUTH);
        container.setTitle(NonFoodMessages.getInstance().getString("TVEServiceDataExchange.Ponowny_eskport_dokumentow_do_bazy_PC_Marketa"));
    }

    /**
     * Tworzenie panela z elementami sterującymi wyborem kryteriów exportu
     * @return panel kryteriów exportu
     */
    private JPanel createFilterPanel() {
        JPanel criteriaPanel = new JPanel(new SpringLayout());

        // Limity czasowe dokumentów
        JPanel criteriaDatePanel = new JPanel(new SpringLayout());

        criteriaDatePanel.setBorder(BorderFactory.createTitledBorder(BorderFactory.createBevelBorder(BevelBorder.RAISED),
                                                                     NonFoodMessages.getInstance().getString("TVEServiceDataExchange.Zakres_czasowy_dokumentow")));

        // No date is set on either picker here, so both start with whatever value DateTimePicker
        // gives by default.
        startDate = new DateTimePicker(DisplayMode.Custom, panelContext);
        startDate.setFormat("yyyy-MM-dd HH:mm:ss");

        endDate = new DateTimePicker(DisplayMode.Custom, panelContext);
        endDate.setFormat("yyyy-MM-dd HH:mm:ss");

        criteriaDatePanel.add(new JLabel(NonFoodMessages.getInstance().getString("TVEServiceDataExchange.Poczatkowa")));
        criteriaDatePanel.add(startDate);

        criteriaDatePanel.add(new JLabel(NonFoodMessages.getInstance().getString("TVEServiceDataExchange.Koncowa")));
        criteriaDatePanel.add(endDate);

        // This is a two-by-two grid: a start label and picker on the first row, an end label and
        // picker on the second.
        SpringLayoutUtils.layoutGrid(criteriaDatePanel, 2, 2, 5, 5, 5, 5);

        // Panel typu exportowanych dokumentów
        JPanel exportTypePanel = new JPanel(new SpringLayout());

        // An EnumMap iterates in ReexportType declaration order, whatever order the entries are
        // put in.
        Map<ReexportType, String> exportTypes = new EnumMap<ReexportType, String>(ReexportType.class);
        exportTypes.put(ReexportType.ExportReceipt, NonFoodMessages.getInstance().getString("TVEServiceDataExchange.Wszystkie_paragony"));
        exportTypes.put(ReexportType.ExportReceiptWithCustomerCard, NonFoodMessages.getInstance().getString("TVEServiceDataExchange.Paragony_z_karta_klienta"));
        exportTypes.put(ReexportType.AUpdateShiftOpen, NonFoodMessages.getInstance().getString("TVEServiceDataExchange.Wplaty_na_otwarcie_zmiany_kasjera"));
        exportTypes.put(ReexportType.UpdateFiscalReport, NonFoodMessages.getInstance().getString("TVEServiceDataExchange.Raporty_fiskalne"));
        exportTypes.put(ReexportType.RemoveDuplicateReceipt, NonFoodMessages.getInstance().getString("TVEServiceDataExchange.Usuwanie_powielonych_paragonow"));
        exportTypes.put(ReexportType.ExportStanStacji, NonFoodMessages.getInstance().getString("TVEServiceDataExchange.Dokumenty_stanu_stacji"));

        // The listener is added after the combo is built, so the initial selection does not fire
        // it; the checkbox state is therefore set explicitly below.
        exportTypeCombo = new EnumComboBox<ReexportType>(ReexportType.class, exportTypes);
        exportTypeCombo.addActionListener(new ExportTypeChangeListener(this));
        exportTypePanel.add(exportTypeCombo);
        exportTypePanel.setBorder(BorderFactory.createTitledBorder(BorderFactory.createBevelBorder(BevelBorder.RAISED),
                NonFoodMessages.getInstance().getString("TVEServiceDataExchange.Rodzaj_ponownie_eksportowanych_dokumentow")));

        SpringLayoutUtils.layoutGrid(exportTypePanel, 1, 1, 5, 5, 5, 5);

        // Inne parametry
        JPanel parametersPanel = new JPanel(new SpringLayout());

        parametersPanel.setBorder(BorderFactory.createTitledBorder(BorderFactory.createBevelBorder(BevelBorder.RAISED),
                NonFoodMessages.getInstance().getString("TVEServiceDataExchange.Inne_Parametry")));

        // The checkbox starts unticked.
        missingDocumentsCheckBox = new JCheckBox(NonFoodMessages.getInstance().getString("TVEServiceDataExchange.Zapisz_do_Pc_Market_brakujace_dokumenty"), false);
        // This repeats the rule in ExportTypeChangeListener for the initial selection: the
        // checkbox is disabled for shift-opening payments and duplicate-receipt removal.
        missingDocumentsCheckBox.setEnabled(exportTypeCombo.getSelected() != ReexportType.AUpdateShiftOpen && exportTypeCombo.getSelected() != ReexportType.RemoveDuplicateReceipt);
        parametersPanel.add(missingDocumentsCheckBox);

        SpringLayoutUtils.layoutGrid(parametersPanel, 1, 1, 5, 5, 5, 5);

        // Sumaryczne kryteria
        criteriaPanel.add(criteriaDatePanel);
        criteriaPanel.add(exportTypePanel);
        criteriaPanel.add(parametersPanel);

        // The criteria form three stacked rows: time range, export type, other parameters.
        SpringLayoutUtils.layoutGrid(criteriaPanel, 3, 1, 15, 15, 15, 15);

        return criteriaPanel;
    }

    /**
     * Tworzenie listwy uruchamiającej wykonanie i przerywanie ponownego eksportu dokumentów
     * @return listwa
     */
    private JPanel createButtonPanel() {
        JPanel buttonPanel = new JPanel();

        // Przycisk wykonaj
        ToolbarButton executeButton = panelContext.createButton(ActionKeys.EXECUTE, IconPosition.ICON_ON_LEFT);
        executeButton.setText(NonFoodMessages.getInstance().getString("TVEServiceDataExchange.Wykonaj"));
        executeButton.setFont(font);
        executeButton.configure(MainConstants.EXECUTE_BUTTON.getIcon(), buttonAction, MainConstants.EXECUTE_BUTTON.getTooltip());
        // The listener gets the button so it can move focus onto it before validating.
        executeButton.addActionListener(new ExecuteExportListener(this, executeButton));
        buttonPanel.add(executeButton);

        // Przycisk anuluj
        ToolbarButton cancelButton = panelContext.createButton(ActionKeys.CANCEL, IconPosition.ICON_ON_LEFT);
        cancelButton.setText(NonFoodMessages.getInstance().getString("TVEServiceDataExchange.Anuluj"));
        cancelButton.setFont(font);
        cancelButton.configure(MainConstants.CANCEL_BUTTON.getIcon(), buttonAction, MainConstants.CANCEL_BUTTON.getTooltip());
        // Cancel only closes; no export is started.
        cancelButton.addActionListener(new CancelExportListener(this));
        buttonPanel.add(cancelButton);

        return buttonPanel;
    }

    @Override
    public Component getComponent() {
        return null;
    }

    @Override
    public Point getLocation() {
        return null;
    }

    @Override
    public boolean isModal() {
        return false;
    }

    @Override
    public boolean isCloseable() {
        return false;
    }

    @Override
    public Dimension getPreferredSize() {
        // This panel asks for a fixed 700 by 400 size, while ImportTimePanel returns null.
        return new Dimension(700, 400);
    }

    @Override
    public Component getFocusComponent() {
        return null;
    }

    @Override
    public boolean isDecorated() {
        return false;
    }

    @Override
    public void onShow(boolean first) {
    }

    @Override
    public void attachButtons() {
        // The same ButtonAction instance is also passed to both buttons in createButtonPanel.
        panelContext.getDialogs().setButtons(buttonAction);
    }

    /**
     * Utworzenie i uruchomienie operacji ponownego exportu dokumentów
     * @param progress interfejs prezentacji postępu operacji
     * @throws SettingsException wyjątek rzucany z powodu błędów inicjalizacji eksportu
     */
    void runExport(ProgressCounter progress) throws SettingsException {
    	try {
            // Runs on the thread started by ExecuteExportListener, with ReexportTask between them.
            // The output is looked up by the name "ExchangeEngine".
            PrinterOutput output = ParamsRegistry.getOutput(AppContext.getDatabase(), "ExchangeEngine");
    		// The register is created for the default id and handed to the launcher below; a
    		// separately opened copy, opened with both flags false, goes into the export context.
    		RegisterList extIdRegistry = ExtIdRegistry.createRegister(AppContext.getDatabase(),
    																   AppContext.getLogger(),
    																   ExtIdRegistry.getDefaultId());

    		// Tworzenie kontekstu eksportu i zadania
        	ExportContext exportContext = new ExportContext(startDate.getDate(),
        													endDate.getDate(),
                                                            exportTypeCombo.getSelected(),
        													missingDocumentsCheckBox.isSelected(),
        													AppContext.getSettings().getStationId(),
        													output,
                                                            AppContext.getLogger(),
        													progress,
        													this,
        													extIdRegistry.openRegister(false, false),
                                                            this.context);
        	// The remote task is built from the export context with the exchange-enabled flag and
        	// the configured remote host and port.
        	ServiceTask task = ExchangeFactory.createRemoteExchange(exportContext,
    																AppContext.getExchangeConfig().isEnabled(),
    		                                                        AppContext.getSettings().getRemoteHost(),
    		                                                        AppContext.getSettings().getRemotePort());

        	ExchangeRun run = ExchangeLauncher.launch(extIdRegistry,
        											  ExchangeSettings.load(AppContext.getConfigData(), false),
        											  task,
                                                      AppContext.getLogger(),
        											  true);

        	// The progress factory must be set before execute; its handlers drop every event and
        	// always answer PROCEED.
        	run.setProgressFactory(createProgressHandler(), true);
        	run.execute();
        } catch (CashierException e) {
    		// Each of the three failure types is shown to the user and then rethrown as
    		// SettingsException. ReexportTask catches that exception and shows a second dialog of
    		// its own.
    		panelContext.showException(NonFoodMessages.getInstance().getString("TVEServiceDataExchange.Blad_inicjalizacji_serwisowej_wymiany_danych"), e.getMessage(), e);
    		throw new SettingsException(NonFoodMessages.getInstance().getString("TVEServiceDataExchange.Blad_inicjalizacji_serwisowej_wymiany_danych"), e);
        } catch (DataExchangeException e) {
    		panelContext.showException(NonFoodMessages.getInstance().getString("TVEServiceDataExchange.Blad_inicjalizacji_serwisowej_wymiany_danych"), e.getMessage(), e);
			throw new SettingsException(NonFoodMessages.getInstance().getString("TVEServiceDataExchange.Blad_inicjalizacji_serwisowej_wymiany_danych"), e);
		} catch (DocumentException e) {
    		panelContext.showException(NonFoodMessages.getInstance().getString("TVEServiceDataExchange.Blad_inicjalizacji_serwisowej_wymiany_danych"), e.getMessage(), e);
			throw new SettingsException(NonFoodMessages.getInstance().getString("TVEServiceDataExchange.Blad_inicjalizacji_serwisowej_wymiany_danych"), e);
		}
    }

    /**
     * Utworzenie fabryki obsługi progresu operacji
     * @return fabryka obsługi progresu
     */
    private ProgressHandlerFactory createProgressHandler() {
        // Each call returns a new factory bound to this panel.
        return new ExportProgressHandlerFactory(this);
    }

    // Wyświetlenie komunikatu i zamknięcie okna
    @Override
    public void onMessage(String message, String details) {
    	// The message is shown before the panel closes; close ignores the true save flag, and any
    	// DocumentListException is discarded.
    	panelContext.showMessage(message, details);
        try {
			close(true);
		} catch (DocumentListException ignore) {
		}
    }
}
