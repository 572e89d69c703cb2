/*
 * Dialog panel that sets the last import time of documents, a value kept in a register. build
 * places a description and a date-time picker above the execute and cancel buttons. The picker
 * starts at the stored value or, when that value is empty, at one millisecond after the epoch.
 * ApplyImportTimeListener reads lastImportTimePicker, configuration and panelContext from this
 * panel and runs SetImportTimeTask; cancel only closes. build must run before either listener
 * fires, because build creates the picker.
 */
package unnamed;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Point;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SpringLayout;
import javax.swing.border.BevelBorder;

import pl.com.galnolix.pcpos7.application.main.ActionKeys;
import pl.com.galnolix.pcpos7.application.main.MainConstants;

/**
 * Okno ustawiania czasu ostatniego importu dokumentów
 */
public class ImportTimePanel implements ConfigPanel {
	/** Kontener panelu */
    private PanelHost window = null;
    /** Kontekst interfejsu użytkownika */
    UiContext panelContext = null;
    /** Obsługa przycisków */
    private ButtonAction buttonAction = new ButtonAction();
	/** Picker czasu ostatniego importu */
    DateTimePicker lastImportTimePicker;
    /** Czcionka */
    private Font font;
    /** Rejestr */
    RegisterList configuration = null;

    /**
     * Konstruktor
     * 
     * @param panelContext kontekst interfejsu użytkownika
     * @param font czcionka przycisków
     * @param configuration rejestr z czasem ostatniego importu
     */
    ImportTimePanel(UiContext panelContext, Font font, RegisterList configuration) {
        // The constructor only stores its arguments; lastImportTimePicker stays null until build
        // runs.
        this.panelContext = panelContext;
        this.font = font;
        this.configuration = configuration;
    }

    @Override
    public void close(boolean save) {
    	// The save flag is ignored. The window is disposed only if build has run, and it is nulled
    	// so that a second close does not dispose it again.
    	if (window != null)
    		window.dispose();
    	window = null;
        // The dialogs are refreshed on every close, including when no window was built.
        refresh();
    }

    @Override
    public void refresh() {
        panelContext.getDialogs().refresh();
    }

    @Override
    public void build(PanelHost container) {
    	// The container is kept so that close can dispose it later.
    	this.window = container;
    	
    	window.getContainer().setLayout(new BorderLayout());
        // The time panel goes on the north edge and the buttons on the south edge.
        window.getContainer().add(createTimePanel(), BorderLayout.NORTH);
        window.getContainer().add(createButtonPanel(), BorderLayout.SOUTH);
        
        container.setTitle(NonFoodMessages.getInstance().getString("TVEServiceDataImportTime.Ustaw_czas_ostatniego_importu"));
    }

    /**
     * Tworzenie panela z elementami sterującymi  
     * @return panel czasu ostatniego importu
     */
    private JPanel createTimePanel() {
        JPanel criteriaPanel = new JPanel(new SpringLayout());

        // Manualna zmiana czasu
        JPanel timePanel = new JPanel(new SpringLayout());
                
        // Opis czasu
        JPanel descPanel = new JPanel(new SpringLayout());
        
        // The labels name the document types whose import time is changed; some come from the
        // message bundle and some are literal text.
        descPanel.add(new JLabel(NonFoodMessages.getInstance().getString("TVEServiceDataImportTime.Ustaw_czas_ostatniego_importu_dla_dokumentow")));
        descPanel.add(new JLabel(NonFoodMessages.getInstance().getString("TVEServiceDataImportTime.Dostawy")));
        descPanel.add(new JLabel(new String("- Wydania zewnętrznego i wewnętrznego")));
        descPanel.add(new JLabel(new String("- Rozbieżności z dostawy zewnętrznej")));
        descPanel.add(new JLabel(new String("- Zwrotu do dostawy zewnętrznej")));
        descPanel.add(new JLabel(new String("- Zamówienia wewnętrznego")));
        descPanel.add(new JLabel(new String("- Przyjęcia i rozchodu wewnętrznego")));
        descPanel.add(new JLabel(NonFoodMessages.getInstance().getString("TVEServiceDataImportTime.Remanentu")));
        descPanel.add(new JLabel(NonFoodMessages.getInstance().getString("TVEServiceDataImportTime.Straty")));
        descPanel.add(new JLabel(NonFoodMessages.getInstance().getString("TVEServiceDataImportTime.Obrotu_opakowaniami")));
        descPanel.add(new JLabel(NonFoodMessages.getInstance().getString("TVEServiceDataImportTime.Kontraktu")));
        descPanel.add(new JLabel(NonFoodMessages.getInstance().getString("TVEServiceDataImportTime.Zmiany_stavki_vat")));
        
        // Rows equal the component count (twelve labels here) in one column, so adding a label
        // needs no change to this call.
        SpringLayoutUtils.layoutGrid(descPanel, descPanel.getComponentCount(), 1, 5, 5, 5, 5);
        
        // Manualna zmiana czasu importu
        timePanel.setBorder(BorderFactory.createTitledBorder(BorderFactory.createBevelBorder(BevelBorder.RAISED),
                                                             NonFoodMessages.getInstance().getString("TVEServiceDataImportTime.Czas_ostatniego_importu")));
        
        // The picker is created in PreciseDateTime mode, but the format set below shows only
        // seconds.
        lastImportTimePicker = new DateTimePicker(DisplayMode.PreciseDateTime, panelContext);
        try {
        	CalendarDate date = null;
        	String sTime = configuration.get(RegisterKey.LAST_IMPORT_TIME);
        	// An empty register value falls back to one millisecond after the epoch, so the picker
        	// always gets a date when no exception occurs.
        	if (sTime.length() == 0) {
        		date = CalendarDates.fromMillis(1L);
        	} else {
        		// The stored value is parsed without milliseconds here, while SetImportTimeTask
        		// writes the value with them.
        		date = CalendarDates.parse("yyyy-MM-dd HH:mm:ss", sTime);
        	}
			// On a parse or register error the exception is only printed and setDate is skipped,
			// so the picker keeps the date it was created with.
			lastImportTimePicker.setDate(date);
		} catch (DescriptorParseException e) {
			e.printStackTrace();
		} catch (DataExchangeException e) {
			e.printStackTrace();
		}
        lastImportTimePicker.setFormat("yyyy-MM-dd HH:mm:ss");
        timePanel.add(new JLabel(NonFoodMessages.getInstance().getString("TVEServiceDataExchange.Poczatkowa")));
        timePanel.add(lastImportTimePicker);
        // The grid is one row by two columns: the label, then the picker.
        SpringLayoutUtils.layoutGrid(timePanel, 1, 2, 5, 5, 5, 5);
        
        // Sumaryczne kryteria
        criteriaPanel.add(descPanel);
        criteriaPanel.add(timePanel);

        // The grid is two rows by one column, the description above the picker, with wider padding
        // than the inner grids.
        SpringLayoutUtils.layoutGrid(criteriaPanel, 2, 1, 15, 15, 15, 15);
        
        return criteriaPanel;
    }

    /**
     * Tworzenie listwy z przyciskami wykonania i anulowania
     * @return listwa
     */
    private JPanel createButtonPanel() {
        JPanel buttonPanel = new JPanel();

        // Przycisk wykonaj
        ToolbarButton executeButton = panelContext.createButton(ActionKeys.EXECUTE, IconPosition.ICON_ON_LEFT);
        executeButton.setText(NonFoodMessages.getInstance().getString("TVEServiceDataExchange.Wykonaj"));
        executeButton.setFont(font);
        executeButton.configure(MainConstants.EXECUTE_BUTTON.getIcon(), buttonAction, MainConstants.EXECUTE_BUTTON.getTooltip());
        // The listener gets the button as well as the panel so it can move focus onto the button
        // first.
        executeButton.addActionListener(new ApplyImportTimeListener(this, executeButton));
        buttonPanel.add(executeButton);

        // Przycisk anuluj
        ToolbarButton cancelButton = panelContext.createButton(ActionKeys.CANCEL, IconPosition.ICON_ON_LEFT);
        cancelButton.setText(NonFoodMessages.getInstance().getString("TVEServiceDataExchange.Anuluj"));
        cancelButton.setFont(font);
        cancelButton.configure(MainConstants.CANCEL_BUTTON.getIcon(), buttonAction, MainConstants.CANCEL_BUTTON.getTooltip());
        // Cancel only closes the panel; nothing is written to the register.
        cancelButton.addActionListener(new CancelImportTimeListener(this));
        buttonPanel.add(cancelButton);
        
        return buttonPanel;
    }

    @Override
    public Component getComponent() {
        // A null component, location, preferred size or focus component leaves those choices to
        // the host.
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
        // The panel reports itself non-modal, not closeable and undecorated.
        return false;
    }

    @Override
    public Dimension getPreferredSize() {
        return null;
    }

    @Override
    public Component getFocusComponent() {
        return null;
    }

    @Override
    public boolean isDecorated() {
        return false;
    }

    /**
     * onShow does nothing, so the picker is not re-read from the register when the panel is shown
     * again.
     */
    @Override
    public void onShow(boolean first) {
    }

    @Override
    public void attachButtons() {
        // The same ButtonAction instance is also passed to both buttons in createButtonPanel.
        panelContext.getDialogs().setButtons(buttonAction);
    }
}
