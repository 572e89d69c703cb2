package unnamed;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.logging.Level;

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;

import pl.com.galnolix.pcpos7.application.main.AppContext;

/**
 * The form of a correction (discrepancy) document: its number, its comment chosen from the
 * comment list or typed, the barcode entry, the table of the document's items (a click on its
 * header sorts them by a chosen column) and the list of the other items of its source document,
 * each with its add and remove buttons. Refresh reads the
 * document again from the database; process saves it.
 */
class CorrectionDocumentForm extends DocumentForm {

    private final JTextField numberField = new JTextField(15);
    private final DefaultListModel<String> inactiveItems = new DefaultListModel<String>();
    private final JList<String> inactiveList = new JList<String>(inactiveItems);

    CorrectionDocumentForm(DocumentEvent parent, DocumentData rowUpdater, DocumentType documentType, DocumentView document,
            TextList commentOptions) {
        this.parent = parent;
        this.rowUpdater = rowUpdater;
        this.documentType = documentType;
        this.document = document;
        this.commentOptions = commentOptions;
        this.editable = !document.isReadOnly();
        setLayout(new BorderLayout());

        JPanel header = new JPanel(new FlowLayout(FlowLayout.LEFT));
        numberField.setEditable(false);
        JButton numberButton = new JButton("...");
        numberButton.addActionListener(new DocumentNumberListener2(this, numberField));
        commentField.setColumns(30);
        commentField.setEditable(false);
        JButton commentButton = new JButton("...");
        CorrectionDocumentChooser chooser = new CorrectionDocumentChooser(this);
        commentButton.addActionListener(e -> parent.showDialog(
                Settings.choiceDialogs().createChoicePanel(parent, chooser, selectedCommentIndex + 1), true));
        barcodeInput.getComponent().addKeyListener(new BarcodeKeyListener(this));
        JButton refreshButton = new JButton(Translations.getBundle().getString("TVEInternalOrder.Odswiez"));
        refreshButton.addActionListener(new RefreshActionListener(this));
        header.add(new JLabel(Translations.getBundle().getString("ADeliveryVisualEditor.Numer_dokumentu")));
        header.add(numberField);
        header.add(numberButton);
        header.add(new JLabel(Translations.getBundle().getString("TVEInternalDeliveryCorrection.Komentarz")));
        header.add(commentField);
        header.add(commentButton);
        header.add(new JLabel(Translations.getBundle().getString("ADeliveryVisualEditor.Kod")));
        header.add(barcodeInput.getComponent());
        header.add(refreshButton);
        add(header, BorderLayout.NORTH);

        panel.setLayout(new GridLayout(1, 2));
        panel.add(listPanel(table, activeControls));
        panel.add(listPanel(new JScrollPane(inactiveList), inactiveControls));
        // A click on the table's header asks for the column that the rows are sorted by.
        table.getTable().setAutoSort(false);
        SelectionDialogHandler sortHandler = new SelectionDialogHandler(this);
        table.getTable().getTableHeader().addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent e) {
                sortHandler.openSelectionDialog(parent);
            }
        });
        activeControls.getAddButton().addActionListener(e -> addSelectedItem());
        activeControls.getRemoveButton().addActionListener(e -> removeSelectedRow());
        PanelProvider controls = editable ? new ActivePanelControls(this) : new InactivePanelControls(this);
        add(controls.getPanel(), BorderLayout.CENTER);
        controls.setEditable(editable);
        showDocument(document);
    }

    private static JPanel listPanel(Component list, ListButtons buttons) {
        JPanel listPanel = new JPanel(new BorderLayout());
        listPanel.add(list, BorderLayout.CENTER);
        JPanel buttonPanel = new JPanel();
        buttonPanel.add(buttons.getAddButton());
        buttonPanel.add(buttons.getRemoveButton());
        listPanel.add(buttonPanel, BorderLayout.SOUTH);
        return listPanel;
    }

    /** Shows the document: its number in the field and the title, its comment and its rows, and the other items. */
    private void showDocument(DocumentView view) {
        numberField.setText(view.getNumber());
        commentField.setText(view.getComment());
        setDocumentTitle(rowUpdater.getDocumentName() + " " + view.getNumber());
        summary.refresh();
        inactiveItems.clear();
        for (int i = 0; i < itemModel.getCount(); i++) {
            inactiveItems.addElement(itemModel.getProduct(i).getName() + "  " + itemModel.getAdjustment(i));
        }
    }

    /** The selected item of the other items goes onto the document with its quantity. */
    private void addSelectedItem() {
        int index = inactiveList.getSelectedIndex();
        if (index < 0) {
            return;
        }
        DocumentRow row = document.getItems().createRow(document.getTypeCode());
        try {
            row.getProductRef().selectProduct(itemModel.getProduct(index).getId());
            row.setQuantity(itemModel.getAdjustment(index));
        } catch (DocumentException e) {
            row.remove();
            parent.showError(Translations.getBundle().getString("TVEInternalDeliveryCorrection.Blad"), e.getLocalizedMessage(), e);
        }
        showDocument(document);
    }

    /** The selected row leaves the document. */
    private void removeSelectedRow() {
        int index = table.getTable().getSelectedRow();
        if (index >= 0) {
            document.getItems().get(index).remove();
            showDocument(document);
        }
    }

    /** Reads the saved document again from the database and shows it; a new one is shown as it is. */
    @Override
    void refresh() {
        try {
            if (document.getKey() != null) {
                StructValue record = DocumentLoader.readRecord(AppContext.getConnection(), document.getKey().getId());
                if (record != null) {
                    document = DocumentLoader.loadDocument(record, null, null, null, document.getKind());
                }
            }
            showDocument(document);
        } catch (DocumentException e) {
            AppContext.getLogger().log(Level.SEVERE, e.getLocalizedMessage(), e);
            parent.showError(Translations.getBundle().getString("TVEInternalDeliveryCorrection.Blad"), e.getLocalizedMessage(), e);
        }
    }

    /** Saves the document with its comment and shows it as saved. */
    @Override
    void process() throws DocumentException {
        document.setComment(commentField.getComment());
        DocumentLoader.save(AppContext.getConnection(), document);
        refresh();
    }
}
