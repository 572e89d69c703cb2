/*
 * Provides the Swing editor for an inventory document: a header with an optional surplus/shortage
 * summary, a main panel with the document number, issue and inventory dates and a two-choice type
 * combo, a reason panel, and a toolbar whose buttons depend on whether the document is new,
 * simple, editable or read-only. The constructor reads its settings from DialogFactory and
 * AppContext before the superclass builds the panels through the create* overrides. InventoryView
 * is the shared data model: rows are added through it, it reports totals back through a listener,
 * and it merges duplicate items. Saving runs validateBeforeSave, then applyValues copies the
 * widget values into the document, and afterSave records the comment.
 */
package unnamed;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.util.logging.Level;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.JTextField;
import javax.swing.SpringLayout;
import javax.swing.event.TableModelEvent;

import pl.com.galnolix.keyboard.KeyShortcut;
import pl.com.galnolix.pcpos7.application.main.ActionKeys;
import pl.com.galnolix.pcpos7.application.main.AppContext;
import pl.com.galnolix.pcpos7.application.main.AppServices;
import pl.com.galnolix.pcpos7.application.main.SaveNotice;

public class InventoryDocumentPanel extends DocumentEditor {

    /**
     * Holds the inventory date; its value goes into the document in applyValues, and refreshDates
     * reloads it from the document.
     */
    DatePicker remanentDate;
    private DatePicker issueDate;
    private JComboBox remanentTypeCombo;
    private JPanel fieldsPanel;
    JPanel wrapperPanel;
    JTextField reasonField;
    private JTextField surplusField;
    private JTextField shortageField;
    /**
     * Shows the net balance as a non-negative figure; overdueLabel is switched by showSummary to
     * say whether it is a surplus or a shortage.
     */
    private JTextField overdueOrShortageField;
    private JLabel overdueLabel;
    JPanel reasonPanel;
    /**
     * Registered with the inventory only while the summary is shown, and removed again in onClose
     * so the view holds no reference to a closed editor.
     */
    private TotalsListener listener;
    InventoryView inventory;
    /**
     * Replaced in the constructor with the factory's directory, or with the platform default
     * directory when that is "C:\" or empty.
     */
    String directory = "C:\\";
    /**
     * True for a document being created; buildMenu uses it to choose between the two new-document
     * toolbars and the existing-document ones.
     */
    private boolean newDocument = false;
    /**
     * Selects the reduced toolbar for new documents: print, close and optionally weight, with no
     * accept button.
     */
    boolean simpleMode = false;
    /**
     * True when the import manager has at least one importer; only then does the editable toolbar
     * get the import-from-device button.
     */
    private boolean hasInventoryImports = false;
    boolean lockQuantities = false;
    /**
     * Controls whether the surplus/shortage summary is built at all and whether the totals
     * listener is attached.
     */
    private boolean showSurplusPanel = true;
    boolean countingEnabled = false;
    /**
     * Combo labels; the selected index, 0 or 1, is stored directly as the document's inventory
     * type in applyValues, so their order matters.
     */
    private final String[] countTypes = {Messages2.getBundle().getString("TVEInventory.Czastkowy"), Messages2.getBundle().getString("TVEInventory.Calosciowy")};
    boolean roundingEnabled = false;
    protected SearchNavigator searchNavigator;
    /**
     * Supplies an optional informational message that validateBeforeSave shows before the final
     * save confirmation.
     */
    private SaveNotice validator = null;

    /**
     * Java assigns this class's field initializers and runs the rest of this body only after
     * super(...) returns, so every setting read below is available to methods called later, not
     * during the superclass constructor.
     */
    InventoryDocumentPanel(boolean newDocument, DocumentEvent messageHost, DocumentData data, DocumentParams parameters, InventoryView delivery, boolean editable, ActionBar toolbarBuilder, DocumentState settings, ButtonBar buttonBar, String[] entryRenderers, boolean embedded, DocumentOptions saveCallback) {
        super(messageHost, data, parameters, delivery, editable, toolbarBuilder, settings, true, true, false, buttonBar, entryRenderers, embedded, saveCallback, false);
        this.newDocument = newDocument;
        this.inventory = delivery;

        // A directory equal to "C:\" in any letter case, or empty, is treated as unset and
        // replaced by the file system view's default directory.
        directory = DialogFactory.getInstance().getDirectory();
        if (directory.equalsIgnoreCase("C:\\") || directory.equals("")) {
            directory = new JFileChooser().getFileSystemView().getDefaultDirectory().toString();
        }
        // Counts the registered importers once; the result is fixed for the life of the editor and
        // not re-read when the menu is rebuilt.
        hasInventoryImports = AppContext.getImportManager().getImporters().length > 0;
        roundingEnabled = AppContext.getConfiguration().getRoundingSettings().isEnabled();
        showSurplusPanel = DialogFactory.getInstance().isSummaryVisible();
        lockQuantities = DialogFactory.getInstance().isQuantityLocked();
        countingEnabled = DialogFactory.getInstance().isCountingEnabled();
        validator = AppServices.getInstance().getSaveNotice();
        // Items are loaded eagerly only for an existing document opened read-only.
        if (!newDocument && !editable) {
            delivery.loadItems();
        }

        // The three summary fields must exist before createSurplusPanel or showSummary touch them.
        initTextFields();
    }

    // Tworzy pola tekstowe dla wartości nadwyżki, braków i superaty/manka
    private void initTextFields() {
        // All three fields are right-aligned, read-only and ten columns wide, because they only
        // display amounts formatted by showSummary.
        surplusField = new JTextField(10);
        surplusField.setEditable(false);
        surplusField.setHorizontalAlignment(JTextField.RIGHT);

        shortageField = new JTextField(10);
        shortageField.setEditable(false);
        shortageField.setHorizontalAlignment(JTextField.RIGHT);

        overdueOrShortageField = new JTextField(10);
        overdueOrShortageField.setEditable(false);
        overdueOrShortageField.setHorizontalAlignment(JTextField.RIGHT);

        // Starts with the surplus caption; showSummary swaps it for the shortage caption whenever
        // the balance is negative.
        overdueLabel = new JLabel(Messages2.getBundle().getString("TVEInventory.Superata_Brutto") + ": ");
    }

    /**
     * Lays out the header right-aligned with no gaps: the summary in the wide layout, then, when
     * sets are enabled in the extended view, either the full sets panel or a single sets button
     * depending on compactSets.
     */
    @Override
    protected JPanel createHeaderPanel() {
        JPanel headerPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT, 0, 0));

        // In the wide layout the summary goes in the header. Otherwise createCommentPanel adds it.
        // Both paths build their panel from the same three text fields, and the wide-layout test
        // is opposite in the two places, so the fields are never put into two panels at once.
        if (showSurplusPanel && extendedView) {
            if (isWideLayout()) {
                JPanel westPanel = createSurplusPanel();
                headerPanel.add(westPanel);
            }
        }

        if (setsEnabled && extendedView) {
            JPanel zestawyPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT, 0, 0));
            // A 25-pixel left border separates the sets block from the summary placed before it.
            zestawyPanel.setBorder(BorderFactory.createEmptyBorder(0, 25, 0, 0));

            if (!compactSets) {
                zestawyPanel.add(createSetsPanel());
            } else {
                zestawyPanel.add(createSetsButton());
            }

            headerPanel.add(zestawyPanel);
        }

        return headerPanel;
    }

    /**
     * Builds the document number row, the two date pickers and the type combo, arranges them for
     * the wide or narrow layout, and attaches the totals listener; the returned view wraps this
     * editor.
     */
    @Override
    protected PanelProvider createMainPanel(boolean editable) {
        JTextField documentNumberTextField = createTextField(200);
        JLabel documentNumberlabel = new JLabel(Messages2.getBundle().getString("ADeliveryVisualEditor.Numer_dokumentu") + ": ");

        JButton documentNumberButton = new JButton("...");
        // The browse button is one and a half button heights wide, so a buttonHeight of 30 gives a
        // 45 by 30 button.
        documentNumberButton.setPreferredSize(new Dimension(buttonHeight * 3 / 2, buttonHeight));
        documentNumberButton.setFocusable(false);

        // Documents without a number hide the whole number row, but the action listener is still
        // attached below.
        if (!getDocument().hasDocumentNumber()) {
            documentNumberButton.setVisible(false);
            documentNumberTextField.setVisible(false);
            documentNumberlabel.setVisible(false);
        }

        documentNumberButton.addActionListener(new InventoryDocumentNumberAction(this, documentNumberTextField));

        JPanel documentNumberPanel = new JPanel(new SpringLayout());
        documentNumberPanel.add(documentNumberTextField);
        documentNumberPanel.add(documentNumberButton);
        // Grid of one row and two columns: text field then browse button, with one-pixel padding
        // and gaps.
        LayoutUtil.makeCompactGrid(documentNumberPanel, 1, 2, 1, 1, 1, 1);

        JPanel edit2Panel = new JPanel(new SpringLayout());
        edit2Panel.add(documentNumberlabel);
        edit2Panel.add(documentNumberPanel);
        LayoutUtil.makeCompactGrid(edit2Panel, 1, 2, 10, 10, 10, 10);

        JLabel dateInventoryLabel = new JLabel(Messages2.getBundle().getString("TVEInventory.Data_remanentu"));

        JLabel issueDateLabel = new JLabel(Messages2.getBundle().getString("TVEInventory.Data_wystawienia") + " : ");

        JLabel remanentTypelabel = new JLabel(Messages2.getBundle().getString("TVEInventory.Rodzaj_remanentu"));

        remanentDate = new DatePicker(messageHost);
        remanentDate.setType(DisplayMode.Date);
        // The inventory date picker takes its start value from the document and forwards its
        // changes and key presses to this editor through CountEventForwarder and DateKeyListener.
        remanentDate.setDate(getDocument().getInventoryDate());
        styleButton(remanentDate.getIconButton());
        ((JSpinner.DefaultEditor) remanentDate.getSpinner().getEditor()).getTextField().setBorder(BorderFactory.createCompoundBorder(null, BorderFactory.createLineBorder(Color.white, 2)));
        ComponentStyler.style(((JSpinner.DefaultEditor) remanentDate.getSpinner().getEditor()).getTextField());
        remanentDate.addListener(new CountEventForwarder(this));
        ((JSpinner.DefaultEditor) remanentDate.getSpinner().getEditor()).getTextField().addKeyListener(new DateKeyListener(this));

        issueDate = new DatePicker(messageHost);
        issueDate.setType(DisplayMode.Date);
        issueDate.setDate(getDocument().getIssueDate());
        styleButton(issueDate.getIconButton());
        ((JSpinner.DefaultEditor) issueDate.getSpinner().getEditor()).getTextField().setBorder(BorderFactory.createCompoundBorder(null, BorderFactory.createLineBorder(Color.white, 2)));
        // The issue date is display-only here: both its spinner and its calendar button are
        // disabled whatever editable is.
        issueDate.getSpinner().setEnabled(false);
        issueDate.getIconButton().setEnabled(false);

        remanentTypeCombo = new JComboBox<>(countTypes);
        int selectedIndex = 0;
        // Editable documents start from the configured default (index 1 when the full-inventory
        // default is set), while read-only ones show the stored type, mapping 1 to index 1 and
        // every other value to index 0, and lock the combo.
        if (editable) {
            selectedIndex = DialogFactory.getInstance().isFullInventoryDefault() ? 1 : 0;
        } else {
            selectedIndex = inventory.getInventoryType() == 1 ? 1 : 0;
            remanentTypeCombo.setEnabled(false);
        }
        remanentTypeCombo.setSelectedIndex(selectedIndex);

        JPanel edit3Panel = new JPanel(new SpringLayout());

        JPanel issueDatePanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        issueDatePanel.add(issueDateLabel);
        issueDatePanel.add(issueDate);
        JPanel inventoryDatePanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        inventoryDatePanel.add(dateInventoryLabel);
        inventoryDatePanel.add(remanentDate);
        JPanel typePanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
        typePanel.add(remanentTypelabel);
        typePanel.add(remanentTypeCombo);

        // Wide layout: one row with the type on the left and both dates in a right-aligned block,
        // so the column count is the two children just added.
        if (isWideLayout()) {
            edit3Panel.add(typePanel);
            JPanel datesPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT, 0, 0));
            datesPanel.add(issueDatePanel);
            datesPanel.add(inventoryDatePanel);
            edit3Panel.add(datesPanel);
            LayoutUtil.makeCompactGrid(edit3Panel, 1, edit3Panel.getComponentCount(), 5, 5, 5, 5);
        } else {
            // Narrow layout: a two by two grid with the issue date and inventory date on the first
            // row and the type on the second.
            issueDatePanel.setLayout(new FlowLayout(FlowLayout.LEFT));
            edit3Panel.add(issueDatePanel);
            edit3Panel.add(inventoryDatePanel);
            edit3Panel.add(typePanel);
            typePanel.setLayout(new FlowLayout(FlowLayout.LEFT));
            // The empty label fills the fourth cell so the 2 by 2 grid gets exactly four
            // components.
            edit3Panel.add(new JLabel(""));
            LayoutUtil.makeCompactGrid(edit3Panel, 2, 2, 0, 0, 1, 1);
        }

        fieldsPanel = new JPanel(new BorderLayout());
        fieldsPanel.add(edit3Panel, java.awt.BorderLayout.CENTER);
        // Empty panels on both sides keep the fields in the centre region of the border layout.
        fieldsPanel.add(new JPanel(), java.awt.BorderLayout.EAST);
        fieldsPanel.add(new JPanel(), java.awt.BorderLayout.WEST);

        wrapperPanel = new JPanel(new SpringLayout());
        wrapperPanel.add(fieldsPanel);
        // The row count comes from the component count, which is one here, giving a single-column
        // grid.
        LayoutUtil.makeCompactGrid(wrapperPanel, wrapperPanel.getComponentCount(), 1, 0, 0, 0, 0);

        // Read-only documents lock the inventory date the same way the issue date is always
        // locked.
        if (!editable) {
            remanentDate.getSpinner().setEnabled(false);
            remanentDate.getIconButton().setEnabled(false);
        }

        // Registers the inventory date's text field with inputRegistry, as is done with
        // reasonField in createCommentPanel.
        inputRegistry.register(((JSpinner.DefaultEditor) remanentDate.getSpinner().getEditor()).getTextField());

        // The null check prevents a second listener from being attached if the main panel is built
        // again before onClose.
        if (listener == null && showSurplusPanel) {
            listener = new SummaryListener(this);
            inventory.addListener(listener);
        }

        return new InventoryDocumentView(this);
    }

    @Override
    public Component getFooterComponent() {
        return null;
    }

    @Override
    public Component getSideComponent() {
        return null;
    }

    @Override
    public void setEditable(boolean editable) {

    }

    @Override
    protected String getDocumentTypeName() {
        return "Inventory";
    }

    @Override
    protected void refreshDates() {
        remanentDate.setDate(getDocument().getInventoryDate());
        issueDate.setDate(getDocument().getIssueDate());
    }

    @Override
    CellEditor createCellEditor(ColumnType columnId) {
        return null;
    }

    @Override
    protected Component createToolbar() {
        return toolbarView.getComponent();

    }

    /**
     * Prepares the inventory for a change and then passes null, so the caller's defaultInitialRows
     * value is ignored.
     */
    @Override
    protected int resolveRowCount(Integer defaultInitialRows) {
        inventory.prepareChange();
        return super.resolveRowCount(null);
    }

    /**
     * Only the product count column can be edited, in every row; all other columns are read-only.
     */
    @Override
    protected boolean isEditableCell(int row, ColumnType column) {
        switch (column) {
            case PRODUCTCOUNT:
                return true;
            default:
                return false;
        }
    }

    /**
     * The inventory is told a change is coming before the row is inserted through the shared
     * insertItem path with all its options off.
     */
    @Override
    protected void addItem(String filter, Amount count) throws Exception {
        inventory.prepareChange();
        super.insertItem(filter, count, false, 0, false, false, false);
    }

    /**
     * Clears earlier key bindings, then builds one of four toolbars: new simple, new normal,
     * existing editable, existing read-only. Each button binds a key shortcut to an action name
     * and, when showShortcuts() is true, puts the key label and a space before its caption.
     */
    @Override
    protected void buildMenu(ActionBar toolbarBuilder, boolean editable, ButtonBar buttonBar, boolean showMenu) {
        buttonBar.clear();
        // New documents get the menu, print and close buttons, plus weight when the scale is
        // enabled; the normal variant adds an accept button first.
        if (newDocument) {
            if (simpleMode) {
                if (showMenu) {
                    toolbarBuilder
                            .addButton("Menu", ActionKeys.MENU, "pierwsza", "Menu", "TenDokument");
                }

                KeyShortcut printKey = getPrintKey();
                buttonBar.bind(printKey, "Wydruk");

                String printKeyTip = showShortcuts() ? printKey.getLabel() + " " : "";
                toolbarBuilder
                        .addButton(printKeyTip + Messages2.getBundle().getString("TVEExternalDelivery.Wydruk_Dokumentu"), ActionKeys.PRINT, "Wydruk", Messages2.getBundle().getString("TVEExternalDelivery.Wydruk_Dokumentu"), "TenDokument");

                KeyShortcut closeKey = getCancelKey();
                buttonBar.bind(closeKey, "Zamknij");

                String closeKeyTip = showShortcuts() ? closeKey.getLabel() + " " : "";
                toolbarBuilder
                        .addButton(closeKeyTip + Messages2.getBundle().getString("TVEExternalDelivery.Zamknij"), ActionKeys.CANCEL, "Zamknij", Messages2.getBundle().getString("TVEExternalDelivery.Zamknij"), "TenDokument");

                // The weight button appears only when the factory reports the scale as enabled.
                if (DialogFactory.getInstance().isScaleEnabled()) {
                    KeyShortcut weightKey = getWeightKey();
                    buttonBar.bind(weightKey, "Waga");

                    String weightKeyTip = showShortcuts() ? weightKey.getLabel() + " " : "";
                    toolbarBuilder
                            .addButton(weightKeyTip + Messages2.getBundle().getString("TVEExternalDelivery.Waga"), ActionKeys.WEIGHT, "Waga", Messages2.getBundle().getString("TVEExternalDelivery.Waga"), "TenDokument");
                }
            } else {
                if (showMenu) {
                    toolbarBuilder
                            .addButton("Menu", ActionKeys.MENU, "pierwsza", "Menu", "TenDokument");
                }

                KeyShortcut confirmKey = getSaveKey();
                buttonBar.bind(confirmKey, "Akceptuj");

                String confirmKeyTip = showShortcuts() ? confirmKey.getLabel() + " " : "";
                toolbarBuilder
                        .addButton(confirmKeyTip + Messages2.getBundle().getString("TVEInventory.Akceptuj"), ActionKeys.ACCEPT, "Akceptuj", Messages2.getBundle().getString("TVEInventory.Akceptuj"), "TenDokument");

                KeyShortcut printKey = getPrintKey();
                buttonBar.bind(printKey, "Wydruk");

                String printKeyTip = showShortcuts() ? printKey.getLabel() + " " : "";
                toolbarBuilder
                        .addButton(printKeyTip + Messages2.getBundle().getString("TVEExternalDelivery.Wydruk_Dokumentu"), ActionKeys.PRINT, "Wydruk", Messages2.getBundle().getString("TVEExternalDelivery.Wydruk_Dokumentu"), "TenDokument");

                KeyShortcut closeKey = getCancelKey();
                buttonBar.bind(closeKey, "Zamknij");

                String closeKeyTip = showShortcuts() ? closeKey.getLabel() + " " : "";
                toolbarBuilder
                        .addButton(closeKeyTip + Messages2.getBundle().getString("TVEExternalDelivery.Zamknij"), ActionKeys.CANCEL, "Zamknij", Messages2.getBundle().getString("TVEExternalDelivery.Zamknij"), "TenDokument");

            }
        } else {
            // An editable existing document gets the full tool set: save, cancel, issue date,
            // delete row, automat, grouping, save and load to file, imports, weight, comment,
            // sort, print, optional label printing and context search.
            if (editable) {
                if (showMenu) {
                    toolbarBuilder
                            .addButton("Menu", ActionKeys.MENU, "pierwsza", "Menu", "TenDokument");
                }

                KeyShortcut saveKey = getSaveKey();
                buttonBar.bind(saveKey, "Zapis");

                String saveKeyTip = showShortcuts() ? saveKey.getLabel() + " " : "";
                toolbarBuilder
                        .addButton(saveKeyTip + Messages2.getBundle().getString("TVEExternalDelivery.Zapis"), ActionKeys.ACCEPT, "Zapis", Messages2.getBundle().getString("TVEExternalDelivery.Zapis"), "TenDokument");

                KeyShortcut cancelKey = getCancelKey();
                buttonBar.bind(cancelKey, "Anuluj");

                String cancelKeyTip = showShortcuts() ? cancelKey.getLabel() + " " : "";
                toolbarBuilder
                        .addButton(cancelKeyTip + Messages2.getBundle().getString("TVEExternalDelivery.Anuluj"), ActionKeys.CANCEL, "Anuluj", Messages2.getBundle().getString("TVEExternalDelivery.Anuluj"), "TenDokument");

                KeyShortcut dateIssuedKey = getIssueDateKey();
                buttonBar.bind(dateIssuedKey, "DataWystawienia");

                String dateIssuedKeyTip = showShortcuts() ? dateIssuedKey.getLabel() + " " : "";
                toolbarBuilder
                        .addButton(dateIssuedKeyTip + Messages2.getBundle().getString("TVEExternalDelivery.Data_Wystawienia"), ActionKeys.CALENDAR, "DataWystawienia", Messages2.getBundle().getString("TVEExternalDelivery.Data_Wystawienia"), "TenDokument");

                KeyShortcut deleteRowKey = getDeleteRowKey();
                buttonBar.bind(deleteRowKey, "UsunPozycje");

                String deleteRowKeyTip = showShortcuts() ? deleteRowKey.getLabel() + " " : "";

                toolbarBuilder
                        .addButton(deleteRowKeyTip + Messages2.getBundle().getString("TVEExternalDelivery.Usun_pozycje"), ActionKeys.DELETE, "UsunPozycje", Messages2.getBundle().getString("TVEExternalDelivery.Usun_pozycje"), "TenDokument");

                KeyShortcut automatKey = getAutomatKey();
                buttonBar.bind(automatKey, "Automat");

                String automatKeyTip = showShortcuts() ? automatKey.getLabel() + " " : "";

                toolbarBuilder
                        .addButton(automatKeyTip + Messages2.getBundle().getString("TVEInventory.Automat"), ActionKeys.AUTOMAT, "Automat", Messages2.getBundle().getString("TVEInventory.Automat"), "TenDokument");

                KeyShortcut mergeDupsKey = getGroupKey();
                buttonBar.bind(mergeDupsKey, "Grupowanie");

                String mergeDupsKeyTip = showShortcuts() ? mergeDupsKey.getLabel() + " " : "";

                toolbarBuilder
                        .addButton(mergeDupsKeyTip + Messages2.getBundle().getString("TVEInventory.Zbijanie_w_jedna_pozycje"), ActionKeys.AUTOMAT, "Grupowanie", Messages2.getBundle().getString("TVEInventory.Zbijanie_w_jedna_pozycje"), "TenDokument");

                KeyShortcut saveToFileKey = getSaveToFileKey();
                buttonBar.bind(saveToFileKey, "ZapisDoPliku");

                String saveToFileKeyTip = showShortcuts() ? saveToFileKey.getLabel() + " " : "";

                toolbarBuilder
                        .addButton(saveToFileKeyTip + Messages2.getBundle().getString("TVEInventory.Zamrozenie"), ActionKeys.SAVE_TO_FILE, "ZapisDoPliku", Messages2.getBundle().getString("TVEInventory.Zamrozenie"), "TenDokument");

                KeyShortcut loadfromFileKey = getLoadFromFileKey();
                buttonBar.bind(loadfromFileKey, "OdczytZPliku");

                String loadfromFileKeyTip = showShortcuts() ? loadfromFileKey.getLabel() + " " : "";

                toolbarBuilder
                        .addButton(loadfromFileKeyTip + Messages2.getBundle().getString("TVEInventory.Odmrozenie"), ActionKeys.LOAD_FROM_FILE, "OdczytZPliku", Messages2.getBundle().getString("TVEInventory.Odmrozenie"), "TenDokument");

                // The device import button depends on hasInventoryImports, fixed in the
                // constructor; the import-from-file button below is always added.
                if (hasInventoryImports) {
                    KeyShortcut importKey = getImportKey();
                    buttonBar.bind(importKey, "ImportFromInwentaryzator");

                    String importKeyTip = showShortcuts() ? importKey.getLabel() + " " : "";

                    toolbarBuilder
                            .addButton(importKeyTip + Messages2.getBundle().getString("TVEExternalDelivery.Import_z_inwentaryzatora"), ImportIcon.INVENTORY, "ImportFromInwentaryzator", Messages2.getBundle().getString("TVEExternalDelivery.Import_z_inwentaryzatora"), "TenDokument");
                }

                KeyShortcut importFileKey = getImportFileKey();
                buttonBar.bind(importFileKey, "ImportFromInventoryFile");

                String importFileKeyTip = showShortcuts() ? importFileKey.getLabel() + " " : "";

                toolbarBuilder
                        .addButton(importFileKeyTip + Messages2.getBundle().getString("TVEReclamation.Import_z_pliku_inwentaryzatora"), ImportIcon.INVENTORY, "ImportFromInventoryFile", Messages2.getBundle().getString("TVEReclamation.Import_z_pliku_inwentaryzatora"), "TenDokument");


                if (DialogFactory.getInstance().isScaleEnabled()) {
                    KeyShortcut weightKey = getWeightKey();
                    buttonBar.bind(weightKey, "Waga");

                    String weightKeyTip = showShortcuts() ? weightKey.getLabel() + " " : "";

                    toolbarBuilder
                            .addButton(weightKeyTip + Messages2.getBundle().getString("TVEExternalDelivery.Waga"), ActionKeys.WEIGHT, "Waga", Messages2.getBundle().getString("TVEExternalDelivery.Waga"), "TenDokument");
                }

                KeyShortcut commentKey = getCommentKey();
                buttonBar.bind(commentKey, "AddDocComment");

                String commentKeyTip = showShortcuts() ? commentKey.getLabel() + " " : "";

                toolbarBuilder
                        .addButton(commentKeyTip + Messages2.getBundle().getString("TVEExternalDelivery.Komentarz"), ActionKeys.COMMENT, "AddDocComment", Messages2.getBundle().getString("TVEExternalDelivery.Mozliwosc_dodania_komentarza_do_dokumentu"), "TenDokument");

                KeyShortcut sortKey = getSortKey();
                buttonBar.bind(sortKey, "Sortuj");

                String sortKeyTip = showShortcuts() ? sortKey.getLabel() + " " : "";

                toolbarBuilder
                        .addButton(sortKeyTip + Messages2.getBundle().getString("TVEInventory.Sortuj"), ActionKeys.COMMENT, "Sortuj", Messages2.getBundle().getString("TVEInventory.Sortuj"), "TenDokument");

                KeyShortcut printKey = getPrintKey();
                buttonBar.bind(printKey, "Wydruk");

                String printKeyTip = showShortcuts() ? printKey.getLabel() + " " : "";

                toolbarBuilder
                        .addButton(printKeyTip + Messages2.getBundle().getString("TVEExternalDelivery.Wydruk_Dokumentu"), ActionKeys.PRINT, "Wydruk", Messages2.getBundle().getString("TVEExternalDelivery.Wydruk_Dokumentu"), "TenDokument");

                // Both label-printing buttons, normal and forced, are added only when label
                // printing is enabled in the factory.
                if (DialogFactory.getInstance().isLabelPrintingEnabled()) {
                    KeyShortcut printLabelsKey = getPrintLabelsKey();
                    buttonBar.bind(printLabelsKey, "WydrukEtykiet");

                    String printLabelsKeyTip = showShortcuts() ? printLabelsKey.getLabel() + " " : "";

                    toolbarBuilder
                            .addButton(printLabelsKeyTip + Messages2.getBundle().getString("TVEExternalDelivery.Wydruk_Etykiet"), ActionKeys.PRINT, "WydrukEtykiet", Messages2.getBundle().getString("TVEExternalDelivery.Wydruk_Etykiet"), "TenDokument");

                    KeyShortcut forceLabelPrintKey = getForcePrintLabelsKey();
                    buttonBar.bind(forceLabelPrintKey, "WymusWydrukEtykiet");

                    String forceLabelPrintKeyTip = showShortcuts() ? forceLabelPrintKey.getLabel() + " " : "";

                    toolbarBuilder
                            .addButton(forceLabelPrintKeyTip + Messages2.getBundle().getString("ADeliveryVisualEditor.Wymus_Wydruk_Etykiet"), ActionKeys.PRINT, "WymusWydrukEtykiet", Messages2.getBundle().getString("ADeliveryVisualEditor.Wymus_Wydruk_Etykiet"), "TenDokument");
                }
                KeyShortcut contextFindKey = getContextSearchKey();
                buttonBar.bind(contextFindKey, "WyszukiwanieKontekstowe");

                String contextFindKeyTip = showShortcuts() ? contextFindKey.getLabel() + " " : "";

                toolbarBuilder
                        .addButton(contextFindKeyTip + Messages2.getBundle().getString("TVEInventory.Wyszukiwanie_kontekstowe"), ActionKeys.SEARCH, "WyszukiwanieKontekstowe", Messages2.getBundle().getString("TVEInventory.Wyszukiwanie_kontekstowe"), "TenDokument");

            } else {
                // A read-only existing document gets only the menu, sort, print and close buttons.
                if (showMenu) {
                    toolbarBuilder
                            .addButton("Menu", ActionKeys.MENU, "pierwsza", "Menu", "TenDokument");
                }

                KeyShortcut sortKey = getSortKey();
                buttonBar.bind(sortKey, "Sortuj");

                String sortKeyTip = showShortcuts() ? sortKey.getLabel() + " " : "";

                toolbarBuilder
                        .addButton(sortKeyTip + Messages2.getBundle().getString("TVEInventory.Sortuj"), ActionKeys.COMMENT, "Sortuj", Messages2.getBundle().getString("TVEInventory.Sortuj"), "TenDokument");

                KeyShortcut printKey = getPrintKey();
                buttonBar.bind(printKey, "Wydruk");

                String printKeyTip = showShortcuts() ? printKey.getLabel() + " " : "";

                toolbarBuilder
                        .addButton(printKeyTip + Messages2.getBundle().getString("TVEExternalDelivery.Wydruk_Dokumentu"), ActionKeys.PRINT, "Wydruk", Messages2.getBundle().getString("TVEExternalDelivery.Wydruk_Dokumentu"), "TenDokument");

                KeyShortcut closeKey = getCancelKey();
                buttonBar.bind(closeKey, "Zamknij");

                String closeKeyTip = showShortcuts() ? closeKey.getLabel() + " " : "";

                toolbarBuilder
                        .addButton(closeKeyTip + Messages2.getBundle().getString("TVEExternalDelivery.Zamknij"), ActionKeys.CANCEL, "Zamknij", Messages2.getBundle().getString("TVEExternalDelivery.Zamknij"), "TenDokument");
            }
        }
    }

    /**
     * Actions are registered under every name whether or not the current mode added that button.
     * The names must match those bound in buildMenu exactly.
     */
    @Override
    protected void registerButtonActions(ActionBar builder) {

        // Each name maps to one action object built with this editor, and the ones that also take
        // the builder receive the same ActionBar. Next/previous match actions are registered even
        // though buildMenu adds no buttons under those names.
        builder.setAction("Waga", new ApplyQuantityAction(this));
        builder.setAction("Zapis", new SaveDocumentAction(this, builder));
        builder.setAction("Anuluj", new CancelDocumentAction2(this, builder));
        builder.setAction("DataWystawienia", new TriggerButtonAction(this));
        builder.setAction("Wydruk", new PrintAction(this));
        builder.setAction("WydrukEtykiet", new PrintRowLabelsAction(this));
        builder.setAction("WymusWydrukEtykiet", new ForcePrintLabelsAction(this));
        builder.setAction("UsunPozycje", new DeleteRowAction(this, builder));
        builder.setAction("Zamknij", new CloseAction(this));
        builder.setAction("Automat", new CountStartAction(this, builder));
        builder.setAction("Grupowanie", new MergeDuplicateItemsAction(this, builder));
        builder.setAction("ZapisDoPliku", new SaveCountToFileAction(this, builder));
        builder.setAction("OdczytZPliku", new LoadCountFromFileAction(this, builder));
        builder.setAction("Akceptuj", new AcceptCountAction(this));
        builder.setAction("ImportFromInwentaryzator", new DisableEditingAction(this, builder));
        builder.setAction("ImportFromInventoryFile", new RefreshAction(this));
        builder.setAction("AddDocComment", new RefreshTotalsAction(this, builder));
        builder.setAction("WyszukiwanieNastepny", new NextMatchAction(this, builder));
        builder.setAction("WyszukiwaniePoprzedni", new PreviousMatchAction(this, builder));
        builder.setAction("Sortuj", new SortByColumnAction(this, builder));
        builder.setAction("WyszukiwanieKontekstowe", new FindItemAction(this, builder));
    }

    /**
     * Shows the next and previous match buttons only while the navigator has a match in that
     * direction; searchNavigator must be set before this is called.
     */
    void updateSearchButtons(ActionBar builder) {
        if (searchNavigator.hasNext()) {
            builder.getButton("WyszukiwanieNastepny").setVisible(true);
        } else {
            builder.getButton("WyszukiwanieNastepny").setVisible(false);
        }
        if (searchNavigator.hasPrevious()) {
            builder.getButton("WyszukiwaniePoprzedni").setVisible(true);
        } else {
            builder.getButton("WyszukiwaniePoprzedni").setVisible(false);
        }
    }

    /**
     * Hides both match buttons; a NullPointerException raised inside the block is caught and
     * ignored.
     */
    void hideSearchButtons(ActionBar builder) {
        try {
            builder.getButton("WyszukiwanieNastepny").setVisible(false);
            builder.getButton("WyszukiwaniePoprzedni").setVisible(false);
        } catch (NullPointerException e) {

        }
    }

    /**
     * Builds the reason row and, in the narrow layout, the summary row below it; in the wide
     * layout the summary row stays an empty panel because createHeaderPanel already placed the
     * summary.
     */
    @Override
    protected PanelProvider createCommentPanel(boolean editable) {
        JPanel reasonPane = new JPanel(new BorderLayout());

        JLabel reasonLabel = new JLabel(Messages2.getBundle().getString("TVEInventory.Powod_remanentu") + ": ");
        JPanel summaryPanel = new JPanel(new BorderLayout());

        if (showSurplusPanel && extendedView) {
            if (!isWideLayout()) {
                JPanel summaryLeftPanel = createSurplusPanel();
                summaryPanel.add(summaryLeftPanel, java.awt.BorderLayout.WEST);
            }
        }

        // The reason is always shown read-only, and read-only documents also disable the field.
        reasonField = createTextField(100);
        reasonField.setEditable(false);
        reasonField.setText(document.getReason());
        reasonPane.add(reasonLabel, java.awt.BorderLayout.WEST);
        reasonPane.add(reasonField, java.awt.BorderLayout.CENTER);

        reasonPanel = new JPanel(new SpringLayout());
        reasonPanel.add(reasonPane);
        reasonPanel.add(summaryPanel);
        // A two-row, one-column grid: the reason on top, the summary underneath.
        LayoutUtil.makeCompactGrid(reasonPanel, 2, 1, 5, 5, 5, 5);

        if (!editable) {
            reasonField.setEnabled(false);
        }
        inputRegistry.register(reasonField);
        // Only a non-null reason is written into the field in this step.
        if (getDocument().getReason() != null) {
            reasonField.setText(getDocument().getReason());
        }
        return new InventoryReasonView(this);
    }

    /**
     * Fills the three fields with the inventory's current surplus, shortage and balance before
     * adding them, so the panel never appears blank until the first listener update.
     */
    private JPanel createSurplusPanel() {
        showSummary(inventory.getSurplus(), inventory.getShortage(), inventory.getBalance());

        JPanel surplusPanel = new JPanel(new SpringLayout());
        surplusPanel.add(new JLabel(Messages2.getBundle().getString("TVEInventory.Nadwyzka_Brutto") + ": "));
        surplusPanel.add(surplusField);

        surplusPanel.add(new JLabel(Messages2.getBundle().getString("TVEInventory.Braki_Brutto") + ": "));
        surplusPanel.add(shortageField);

        surplusPanel.add(overdueLabel);
        surplusPanel.add(overdueOrShortageField);
        // Three label/field rows: surplus, shortage, and the balance whose caption showSummary
        // chooses.
        LayoutUtil.makeCompactGrid(surplusPanel, 3, 2, 5, 5, 5, 5);

        return surplusPanel;
    }

    /**
     * Writes the three formatted amounts; the balance is always shown as a magnitude, and its sign
     * only chooses the caption.
     */
    void showSummary(Amount surplusBru, Amount shortageBru, Amount overdueOrShortageBru) {

        surplusField.setText(formatAmount(surplusBru.getValue()));
        shortageField.setText(formatAmount(shortageBru.getValue()));

        // A zero or positive balance keeps the surplus caption. For a balance of -12.50 the field
        // shows 12.50 and the caption switches to the shortage text.
        if (overdueOrShortageBru.compare(Money.ZERO) >= 0) {

            overdueOrShortageField.setText(formatAmount(overdueOrShortageBru.getValue()));
            overdueLabel.setText(Messages2.getBundle().getString("TVEInventory.Superata_Brutto") + ": ");
        } else {
            overdueOrShortageField.setText(formatAmount(overdueOrShortageBru.negate().getValue()));
            overdueLabel.setText(Messages2.getBundle().getString("TVEInventory.Manko_Brutto") + ":    ");
        }
    }

    /**
     * Passes the three totals straight to showSummary.
     */
    void updateTotals(Amount surplusBru, Amount shortageBru, Amount overdueOrShortageBru) {
        showSummary(surplusBru, shortageBru, overdueOrShortageBru);
    }

    /**
     * Copies the two dates and the combo index into the document, then pushes the document's price
     * mode down to its items.
     */
    @Override
    protected void applyValues() throws DocumentException2 {
        document.setInventoryDate(remanentDate.getDate());
        document.setIssueDate(issueDate.getDate());
        document.setInventoryType(remanentTypeCombo.getSelectedIndex());

        // A null price mode, or mode 1, leaves each item's own mode as it is; any other mode, say
        // 2, is set on every item, so three items all end up with mode 2.
        if (document.getPriceMode() != null) {
            if (document.getPriceMode().intValue() != 1) {
                for (int i = 0; i < document.getItems().getCount(); i++) {
                    document.getItems().getItem(i).setPriceMode(document.getPriceMode());
                }
            }
        }

    }

    /**
     * Checks run in a fixed order and the first failure stops the save: superclass checks,
     * duplicate merge, required comment, informational notice, final confirmation. The merge
     * happens before the final question, so answering no there still leaves the items merged.
     */
    @Override
    protected boolean validateBeforeSave() throws DocumentException {
        if (!super.validateBeforeSave()) {
            return false;
        }

        // Duplicates must be merged before saving; declining the prompt cancels the save, and a
        // failed merge is logged at SEVERE and also cancels it.
        if (inventory.hasDuplicates()) {
            if (messageHost.confirm("Uwaga", "Przed zapisaniem remanentu należy scalić pozycję. Czy uruchomić taką operację teraz?") == Answer.NO) {
                return false;
            }

            try {
                mergeItems();
            } catch (Exception e) {
                logger.logException(Level.SEVERE, "Błąd przy scalaniu pozycji na dokumencie remanentu: " + e.getMessage(), e);
                return false;
            }
        }

        // When a comment is required and empty, the comment button is clicked so the user can
        // enter one, and the save stops only if the text is still empty afterwards.
        if (commentRequired && commentManager.getComments().getText(commentKey).length() == 0) {

            toolbar.getButton("AddDocComment").doClick();
            if (commentManager.getComments().getText(commentKey).length() == 0) {
                messageHost.showMessage(Messages2.getBundle().getString("TVEInventory.Blad"), Messages2.getBundle().getString("TVEInventory.Komentarz_do_dokumentu_musi_byc_wybrany"));
                return false;
            }
        }

        // The notice is shown only when the validator is enabled and its message is not empty, and
        // it never blocks the save.
        if (validator.isEnabled()) {
            if (!validator.getMessage().isEmpty()) {
                messageHost.showMessage(Messages2.getBundle().getString("TVEInventory.Informacja"), validator.getMessage());
            }
        }

        if (messageHost.confirm(
                Messages2.getBundle().getString("TVEDeliveryElementsFactory.Zapis_dokumentu"),
                Messages2.getBundle().getString("TVEDeliveryElementsFactory.Czy_na_pewno_chcesz_zapisac_dokument")) == Answer.NO) {
            return false;
        }

        return true;
    }

    @Override
    protected void afterSave() throws DocumentException2 {
        // The current comment text is put into the document before the superclass's after-save
        // step runs.
        document.setComment(commentManager.getComments().getText(commentKey));
        super.afterSave();

        logger.log(Level.INFO,
                Messages2.getBundle().getString("TVEInventory.Remanent_zapis_dokumentu_numer") + getDocument().getNumber()
                + Messages2.getBundle().getString("TVEInventory.Identyfikator") + getDocument().getId());

        // After a save the type combo is enabled only while the editor is still in editing mode.
        remanentTypeCombo.setEnabled(isEditing());
    }

    @Override
    public void onClose() {
        // Detaches and clears the totals listener after the superclass closes, so closing twice
        // does not remove it twice.
        super.onClose();
        if (listener != null) {
            inventory.removeListener(listener);
            listener = null;
        }
    }

    @Override
    public CalendarDate getIssueDate() {
        // Returns the picker's date, which can differ from the document's issue date until
        // applyValues runs.
        return issueDate.getDate();
    }

    @Override
    protected boolean isAutoSaveEnabled() {
        return true;
    }

    @Override
    public boolean isCloseable() {
        return true;
    }

    /** A document opened for viewing only; the desktop's tab rules may keep its tab open. */
    public boolean isReadOnly() {
        // Read-only is exactly the inverse of isEditable().
        return !isEditable();
    }

    /**
     * The inventory groups its items with the progress dialog passed in before the dialog is
     * started. The table is grouped and refreshed afterwards. Cancelling surfaces as
     * ProgressException, so the table update is skipped.
     */
    public void mergeItems() throws ProgressException {
        // Wyświetlenie dialogu postępu operacji zbijania produktów, tak by obsługa mogła anulować operację
        ToolbarButton cancelButton = dialogs.createButton(ActionKeys.CANCEL, IconPosition.ICON_ON_LEFT);
        // The cancel button goes into the progress dialog so the user can stop the grouping while
        // it runs.
        cancelButton.setText(Messages2.getBundle().getString("TVEInventory.Anuluj"));
        ProgressCounter progressDialog = dialogs.createProgress(Messages2.getBundle().getString("TVEInventory.Grupowanie"), 0, true, true, false, true, cancelButton);
        // The inventory receives the dialog before it is awaited, so the grouping can report
        // progress and see a cancel.
        inventory.groupItems(progressDialog);

        logger.log(Level.INFO, "Remament|Zbijanie pozycji poprzez identyfikator towaru");
        // Blocks until the progress dialog completes; when grouping is cancelled the
        // ProgressException leaves the method here, before the table is touched.
        progressDialog.await();

        // The table model regroups its rows to match the merged inventory items.
        tableModel.groupRows();

        // The event names the last row index as first and last row, with column -1
        // (TableModelEvent.ALL_COLUMNS) and type -1 (TableModelEvent.DELETE); with 5 rows left
        // that is row 4.
        tableModel.fireChange(new TableModelEvent(tableModel, tableModel.getRowCount() - 1, tableModel.getRowCount() - 1, -1, -1));

        // Redraws the editor once the table model has been regrouped.
        refreshView();
    }

}
