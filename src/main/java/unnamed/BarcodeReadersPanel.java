/*
 * Combines two BarcodeReaderSettings panels, at positions 0 and 1 and sharing one store, with a
 * field for the repeated-code time in milliseconds and a refresh button. apply() stores the repeat
 * time and then applies each reader in turn. The refresh button rereads the repeat time and both
 * readers from the store and puts the stored values into the controls.
 */
package unnamed;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.ScrollPaneConstants;
import javax.swing.SpringLayout;

import pl.com.galnolix.pcpos7.application.main.ActionKeys;
import pl.com.galnolix.pcpos7.application.main.MainConstants;

class BarcodeReadersPanel implements ConfigPanel2 {

    private ConfigStore2 store;
    BarcodeReaderSettings readerOne;
    BarcodeReaderSettings readerTwo;
    private JLabel firstReaderLabel;
    private JLabel secondReaderLabel;
    private JLabel repeatLabel;
    private JTextField repeatMillisField;
    private JPanel mainPanel;
    private ToolbarButton refreshButton;
    final ConfigOwner owner;

    BarcodeReadersPanel(ConfigOwner owner, ConfigStore2 store) {
        this.owner = owner;
        this.store = store;
        // Positions 0 and 1 give the two readers the key suffixes "" and "_1".
        readerOne = new BarcodeReaderSettings(owner, this.store, 0);
        readerTwo = new BarcodeReaderSettings(owner, this.store, 1);
        firstReaderLabel = new JLabel(MessagesBundle.getInstance().getString("TVELocalConfDialog.Ustawienie_pierwszego_czytnika_kodow_kreskowych"));
        secondReaderLabel = new JLabel(MessagesBundle.getInstance().getString("TVELocalConfDialog.Ustawienie_drugiego_czytnika_kodow_kreskowych"));
        repeatLabel = new JLabel(MessagesBundle.getInstance().getString("TVELocalConfDialog.Odczyt_Powtorzonego_kodu")
                + MessagesBundle.getInstance().getString("TVELocalConfDialog.Powt_kod_zawsze_ignorowany")
                + MessagesBundle.getInstance().getString("TVELocalConfDialog.Kod_akceptowany")
                + MessagesBundle.getInstance().getString("TVELocalConfDialog.Podany_w_milsekundach_czas_martwy_powt_kod_bedzie_ignorowany"));
        repeatMillisField = new JTextField();
        repeatMillisField.setPreferredSize(new Dimension(50, 28));
        // The button carries the owner's action and also RefreshListener2, which reloads this
        // panel's values from the store.
        refreshButton = owner.buttonFactory.createButton(ActionKeys.REFRESH_PARAMETERS, IconPosition.ICON_ON_LEFT);
        refreshButton.setAction(MainConstants.REFRESH_PARAMETERS.getTitle(), owner.actionHandler, MainConstants.REFRESH_PARAMETERS.getTooltip());
        refreshButton.setText(MessagesBundle.getInstance().getString("TVELocalConfDialog.Odswiez_parametry"));
        refreshButton.addActionListener(new RefreshListener2(this, owner));

        loadRepeatMillis();
        buildLayout();
    }

    /**
     * The repeat time is kept as text with a default of "0"; it is not parsed as a number here or
     * when it is saved.
     */
    final void loadRepeatMillis() {
        String text = store.getStringOrDefault("LocalResources", "BarcodeReaderRepeatMillis", "0");
        repeatMillisField.setText(text);
    }

    /**
     * A failure while storing the repeat time is rethrown as ConfigException before either reader
     * is applied; the readers' own write failures are swallowed inside BarcodeReaderSettings.
     */
    private void saveRepeatMillis() throws ConfigException {
        String text = repeatMillisField.getText();
        try {
            store.setString("LocalResources", "BarcodeReaderRepeatMillis", text);
        } catch (SettingsException ex) {
            throw new ConfigException(ex.getMessage(), ex);
        }
        readerOne.apply();
        readerTwo.apply();
    }

    private void buildLayout() {
        JPanel readersGroup = new JPanel(new SpringLayout());
        JPanel repeatGroup = new JPanel(new FlowLayout());
        repeatGroup.add(repeatLabel);
        repeatGroup.add(repeatMillisField);
        readersGroup.add(firstReaderLabel);
        readersGroup.add(readerOne.getPanel());
        readersGroup.add(secondReaderLabel);
        readersGroup.add(readerTwo.getPanel());
        // Four rows of one column, each reader's label sitting above its panel.
        SpringLayoutUtils.layoutGrid(readersGroup, 4, 1, 1, 1, 1, 1);

        // Both reader panels scroll together, while the repeat row stays fixed at the top and the
        // refresh button at the bottom.
        JScrollPane scrollPane = new JScrollPane(readersGroup);
        scrollPane.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
        mainPanel = new JPanel(new BorderLayout());
        mainPanel.add(scrollPane, BorderLayout.CENTER);
        mainPanel.add(repeatGroup, BorderLayout.NORTH);

        JPanel buttonGroup = new JPanel(new FlowLayout());
        buttonGroup.add(refreshButton);
        mainPanel.add(buttonGroup, BorderLayout.SOUTH);
    }

    @Override
    public JPanel getPanel() {
        return mainPanel;
    }

    @Override
    public void reset() {
    }
    @Override public void applyEnabledState() { reset(); }

    /**
     * Saving the repeat time also applies both readers, so this single call commits the whole
     * panel.
     */
    @Override
    public void apply() throws ConfigException {
        saveRepeatMillis();
    }
    @Override public void save() throws ConfigException { apply(); }
}
