/*
 * Presents one product record in an editable Swing form and writes the edits back into it. The
 * constructor only stores the contexts and flags, reads the key shortcuts and creates the amount
 * fields. init then builds every other control, fills it from the product and ends by switching
 * editing on or off through setFieldsEnabled. Saving runs confirmBarcodeUniqueness, then
 * collectChanges when tracking is on, copies the form into the product, asks for confirmation,
 * calls save on the product and passes any pending change set to the change logger. Both
 * saveProduct and cancel close the host and set product and viewHolder to null, so nothing that
 * reads the product may run after either of them completes.
 */
package unnamed;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.Point;
import java.awt.event.KeyEvent;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.logging.Level;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.DefaultCellEditor;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.SpringLayout;
import javax.swing.SwingConstants;
import javax.swing.text.NumberFormatter;

import pl.com.galnolix.keyboard.KeyShortcut;

public class ProductEditPanel implements ConfigPanel {


    /**
     * Stays null unless init finds an external ID on the product and calls createExternalIdPanel.
     * While it is null, collectChanges and saveProduct skip the external ID entirely.
     */
    protected JTextField externalIdField = null;
    JPanel descriptionPanel = null;
    /**
     * Points at the description area currently shown. createDescriptionPanel sets it to
     * description1Area, and setFieldsEnabled uses it without a null check, so that panel must be
     * built first.
     */
    protected JTextArea activeDescriptionArea = null;
    /**
     * Hold descriptions 1 to 5. All five are filled from the product when the description tab is
     * built, although only one sits in descriptionPanel at first, and saveProduct writes each one
     * back under its own index.
     */
    protected JTextArea description1Area = new JTextArea();
    protected JTextArea description2Area = new JTextArea();
    protected JTextArea description3Area = new JTextArea();
    protected JTextArea description4Area = new JTextArea();
    protected JTextArea description5Area = new JTextArea();
    /**
     * Holds the gastronomic attributes as text, one attribute per line. createAttributesPanel
     * joins the product's lines with the platform line separator, and getDescriptionLines splits
     * them again when saving.
     */
    protected JTextArea gastronomicAttributesArea = new JTextArea();
    PanelContext parentPanelContext = null;
    protected PricingContext pricingContext = null;
    protected ProductContext productContext = null;
    /**
     * Read in registerActions, which binds only its key code; unlike most other shortcuts, it is
     * not bound to a button in init.
     */
    private KeyShortcut saveShortcut = null;
    KeyShortcut additionalShortcut = null;
    /**
     * cancelButtonShortcut is bound with its modifiers to the cancel button in init, while
     * cancelShortcut is bound by key code alone in registerActions.
     */
    protected KeyShortcut cancelButtonShortcut = null;
    protected KeyShortcut cancelShortcut = null;
    protected KeyShortcut addCodeShortcut = null;
    protected KeyShortcut addPriceShortcut = null;
    protected KeyShortcut editPriceShortcut = null;
    protected KeyShortcut removePriceShortcut = null;
    protected KeyShortcut removeCodeShortcut = null;
    protected KeyShortcut addAttributeShortcut = null;
    protected KeyShortcut removeCategoryShortcut = null;
    /**
     * Set by init; saveProduct and cancel close it and then set it to null. The null check before
     * closing lets a view whose init never ran still be cancelled.
     */
    protected PanelHost viewHolder = null;
    protected Product product = null;
    protected JTextField nameField = new JTextField(10);
    protected JTextField shortNameField = new JTextField(10);
    /**
     * All seven amount fields come from appContext.createAmountField(2, 10) in the constructor, so
     * they exist before init. Their text is read back through Amounts.parse in collectChanges and
     * saveProduct.
     */
    protected NumberField minSalePriceField = null;
    protected NumberField wholesalePriceField = null;
    protected NumberField retailPriceField = null;
    protected NumberField purchasePriceField = null;
    protected NumberField basePriceField = null;
    protected NumberField registerPriceField = null;
    protected NumberField extraDiscountField = null;
    /**
     * Index i holds the box for printer number i + 1, ten in all. The constructor allocates an
     * array of null slots, and init replaces it with one whose boxes exist. collectChanges,
     * saveProduct and setFieldsEnabled call methods on every element, so they must not run before
     * init.
     */
    protected JCheckBox[] printerCheckBoxes = new JCheckBox[10];
    protected JTextField pkwiuField = new JTextField(5);
    protected JTextField articleField = new JTextField(5);
    /**
     * Lists the values of product.getStatus(), the product status; the price status values are in
     * priceStatusCombo2.
     */
    protected JComboBox priceStatusCombo = null;
    protected JComboBox vatRateCombo = null;
    protected JComboBox unitCombo = null;
    protected JComboBox assortmentCombo = null;
    protected ToolbarButton saveButton = null;
    protected ToolbarButton cancelButton = null;
    protected ToolbarButton removeCodeButton = null;
    protected ToolbarButton addCodeButton = null;
    protected ToolbarButton removeCategoryButton = null;
    protected ToolbarButton addAttributeButton = null;
    protected ToolbarButton addPriceButton = null;
    protected ToolbarButton editPriceButton = null;
    protected ToolbarButton removePriceButton = null;
    protected JCheckBox exciseCheckBox = null;
    protected JCheckBox weightDishCheckBox = null;
    protected JCheckBox splitPaymentCheckBox = null;
    protected JTable codesTable = null;
    protected JTable attributeValuesTable = null;
    protected JTabbedPane tabbedPane = null;
    protected JComboBox categoryCombo = null;
    protected JComboBox subcategoryCombo = null;
    protected JComboBox priceStatusCombo2 = null;
    protected JComboBox supplierStatusCombo = null;
    protected JComboBox gtuGroupCombo = null;
    protected JTextField packagingField = new JTextField(30);
    /**
     * Set to false while loadSubcategories clears and refills subcategoryCombo, and back to true
     * afterwards; at all other times it is true.
     */
    protected boolean updatingCategories = true;
    /**
     * Label texts for the wholesale, retail, purchase and base price rows, in that order.
     * readPackagingState copies them from productContext before init builds the labels.
     */
    protected String priceLabel2Text = "";
    protected String priceLabel3Text = "";
    protected String priceLabel4Text = "";
    protected String priceLabel5Text = "";
    protected AppContext appContext = null;
    /**
     * Created at the start of init, where the button shortcuts are bound against it.
     * registerActions does nothing while it is still null.
     */
    protected ButtonAction actionListener;
    protected boolean newProduct;

    /**
     * When null, collectChanges returns at once, so pendingChanges stays null and saveProduct logs
     * nothing.
     */
    private ImageEventListener changeLogger = null;
    /**
     * collectChanges builds it up across save attempts. It is cleared only after product.save
     * succeeds and the set has been passed to changeLogger.
     */
    private ChangeSet pendingChanges = null;
    /**
     * When false, saveProduct skips collectChanges altogether, so nothing is logged even if a
     * logger was given.
     */
    private boolean trackChanges = false;
    /**
     * When true, the register price row is shown, compared in collectChanges and written back in
     * saveProduct. The field itself is filled from the product either way.
     */
    boolean aoFlag;
    /**
     * Read only to pass it on to PackagingEditPanel in editPackaging.
     */
    private boolean apFlag;
    /**
     * Receives the constructor's hiddenFlag and is handed to setFieldsEnabled at the end of init,
     * so true leaves the form editable and false makes it read-only.
     */
    private boolean visibleFlag = true;


    /**
     * productContext and appContext must be non-null, since shortcuts and amount fields are
     * fetched from them here before anything else happens. No layout work is done yet; that is
     * init's job. Each shortcut fetched here is later dereferenced in init or registerActions, so
     * the context must supply every one of them.
     */
    protected ProductEditPanel(AppContext appContext, boolean newProduct, Product product, ProductContext productContext, PanelContext parentPanelContext, PricingContext pricingContext, boolean aoFlag, boolean apFlag, ImageEventListener changeLogger, boolean trackChanges, boolean hiddenFlag) {
        this.visibleFlag = hiddenFlag;
        this.changeLogger = changeLogger;
        this.appContext = appContext;
        this.pricingContext = pricingContext;
        this.product = product;
        additionalShortcut = productContext.getAdditionalShortcut();
        cancelButtonShortcut = productContext.getCancelButtonShortcut();
        cancelShortcut = productContext.getCancelShortcut();
        addCodeShortcut = productContext.getAddCodeShortcut();
        removeCodeShortcut = productContext.getRemoveCodeShortcut();
        addPriceShortcut = productContext.getAddPriceShortcut();
        editPriceShortcut = productContext.getEditPriceShortcut();
        removePriceShortcut = productContext.getRemovePriceShortcut();
        this.productContext = productContext;
        this.parentPanelContext = parentPanelContext;
        this.trackChanges = trackChanges;
        this.saveShortcut = productContext.getSaveShortcut();
        // Every amount field is made with the same two arguments, so all price and discount fields
        // share one configuration.
        this.minSalePriceField = this.appContext.createAmountField(2, 10);
        this.wholesalePriceField = this.appContext.createAmountField(2, 10);
        this.retailPriceField = this.appContext.createAmountField(2, 10);
        this.purchasePriceField = this.appContext.createAmountField(2, 10);
        this.basePriceField = this.appContext.createAmountField(2, 10);
        this.registerPriceField = this.appContext.createAmountField(2, 10);
        this.extraDiscountField = this.appContext.createAmountField(2, 10);
        // The array is allocated again here, and its ten slots stay null until init fills them.
        this.printerCheckBoxes = new JCheckBox[10];
        this.addAttributeShortcut = productContext.getAddAttributeShortcut();
        this.removeCategoryShortcut = productContext.getRemoveCategoryShortcut();
        this.newProduct = newProduct;
        this.aoFlag = aoFlag;
        this.apFlag = apFlag;
    }


    /**
     * Refills subcategoryCombo with the values of the attribute in the given table row and selects
     * the value stored for that attribute. An index outside 0 to count − 1, such as the −1 a table
     * reports when no row is selected, leaves the combo untouched. Example: a row with values A,
     * B, C and stored index 1 gives items A, B, C with B selected.
     */
    protected void loadSubcategories(int rowIndex) {
        if (rowIndex >= 0 && rowIndex < this.product.getAttributes().getCount()) {
            int cnt = this.product.getAttributes().get(rowIndex).getValues().getCount();
            this.updatingCategories = false;
            this.subcategoryCombo.removeAllItems();

            for (int i = 0; i < cnt; ++i) {
                try {
                    // A value that cannot be read is printed and skipped, so the combo can hold
                    // fewer than cnt items, and every later value moves down one position.
                    this.subcategoryCombo.addItem(this.product.getAttributes().get(rowIndex).getValues().getItem(i));
                } catch (CursorException ex) {
                    ex.printStackTrace();
                }
            }

            int storedIndex = this.product.getAttributes().get(rowIndex).getSelectedIndex();
            // A stored index at or above the item count becomes −1, which JComboBox accepts as no
            // selection. Example: stored index 5 against 3 items leaves nothing selected instead
            // of failing.
            this.subcategoryCombo.setSelectedIndex(storedIndex < this.subcategoryCombo.getItemCount() ? storedIndex : -1);
            this.updatingCategories = true;
        }
    }

    /**
     * Zbiera zmiany dokonane na edytowanym towarze
     * i zapamiętuje je do logu po udanym zapisie. Jeśli nie ustawiono loggera,
     * nic nie robi.
     */
    private void collectChanges() {
        if (changeLogger == null) {
            // nie ustawiono loggera
            return;
        }
        // Changes of an attempt that was declined or failed stay pending and are logged with the save.
        ChangeSet changes = pendingChanges != null ? pendingChanges : new ChangeSet();
        // Each scalar field is compared with the product's current value. When they differ, the
        // pair is recorded as old and new, tagged with its ProductField; unchanged fields add
        // nothing.
        if (!product.getName().equals(nameField.getText())) {
            changes.addChange(product.getName(), nameField.getText(), ProductField.NAME);
        }
        if (!product.getShortName().equals(shortNameField.getText())) {
            changes.addChange(product.getShortName(), shortNameField.getText(), ProductField.SHORT_NAME);
        }
        // Amounts are compared with compareTo against the parsed field text, so text that parses
        // to an equal amount is not counted as a change.
        if (product.getMinSalePrice(true).compareTo(Amounts.parse(minSalePriceField.getText())) != 0) {
            changes.addChange(product.getMinSalePrice(true), Amounts.parse(minSalePriceField.getText()), ProductField.MIN_SALE_PRICE);
        }
        if (product.getWholesalePrice(true).compareTo(Amounts.parse(wholesalePriceField.getText())) != 0) {
            changes.addChange(product.getWholesalePrice(true), Amounts.parse(wholesalePriceField.getText()), ProductField.WHOLESALE_PRICE);
        }
        if (product.getRetailPrice(true).compareTo(Amounts.parse(retailPriceField.getText())) != 0) {
            changes.addChange(product.getRetailPrice(true), Amounts.parse(retailPriceField.getText()), ProductField.RETAIL_PRICE);
        }
        if (product.getPurchasePrice(true).compareTo(Amounts.parse(purchasePriceField.getText())) != 0) {
            changes.addChange(product.getPurchasePrice(true), Amounts.parse(purchasePriceField.getText()), ProductField.PURCHASE_PRICE);
        }
        if (product.getBasePrice(true).compareTo(Amounts.parse(basePriceField.getText())) != 0) {
            changes.addChange(product.getBasePrice(true), Amounts.parse(basePriceField.getText()), ProductField.BASE_PRICE);
        }
        // The register price is compared only when aoFlag is set, which matches saveProduct
        // writing it back only then.
        if (aoFlag) {
            if (product.getRegisterPrice(false).compareTo(Amounts.parse(registerPriceField.getText())) != 0) {
                changes.addChange(product.getRegisterPrice(false), Amounts.parse(registerPriceField.getText()), ProductField.REGISTER_PRICE);
            }
        }

        // The extra discount getter takes no argument here, just as its setter does in
        // saveProduct.
        if (product.getExtraDiscount().compareTo(Amounts.parse(extraDiscountField.getText())) != 0) {
            changes.addChange(product.getExtraDiscount(), Amounts.parse(extraDiscountField.getText()), ProductField.EXTRA_DISCOUNT);
        }
        // definicja drukarek
        String oldPrinters = "", newPrinters = "";
        // The old printer list is built in the product's stored order, and the new one in
        // ascending box order. Example: stored [2, 5] gives "2,5", and boxes 2 and 5 checked give
        // "2,5", so no change is recorded. Stored [5, 2] with the same boxes gives "5,2" against
        // "2,5", which is recorded as a change.
        for (int i = 0; i < product.getPrinterNumbers().length; ++i) {
            if (i > 0) {
                oldPrinters += ",";
            }
            oldPrinters += product.getPrinterNumbers()[i];
        }
        for (int i = 0; i < printerCheckBoxes.length; ++i) {
            if (printerCheckBoxes[i].isSelected()) {
                if (newPrinters.length() > 0) {
                    newPrinters += ",";
                }
                newPrinters += Integer.toString(i + 1);
            }
        }
        // Compared ignoring case; both strings hold only digits and commas.
        if (oldPrinters.equalsIgnoreCase(newPrinters) != true) {
            changes.addChange(oldPrinters, newPrinters, ProductField.PRINTERS);
        }
        // kwiu
        if (product.getPkwiu().equals(pkwiuField.getText()) != true) {
            changes.addChange(product.getPkwiu(), pkwiuField.getText(), ProductField.PKWIU);
        }
        // akcyza
        if (product.isExcise() != exciseCheckBox.isSelected()) {
            // The flag is logged as the strings "true" and "false".
            changes.addChange(String.valueOf(product.isExcise()), String.valueOf(exciseCheckBox.isSelected()), ProductField.EXCISE);
        }
        // Zewnętrzny Identyfikator
        if (externalIdField != null) {
            // Reached only when init created the external ID panel.
            if (product.getExternalId().equals(externalIdField.getText()) != true) {
                changes.addChange(product.getExternalId(), externalIdField.getText(), ProductField.EXTERNAL_ID);
            }
        }
        // od 1 do 5
        if (product.getDescription(1).equals(description1Area.getText()) != true) {
            // All five descriptions are logged under the same ProductField.DESCRIPTION tag, so the
            // entries themselves do not say which description number changed.
            changes.addChange(product.getDescription(1), description1Area.getText(), ProductField.DESCRIPTION);
        }
        if (product.getDescription(2).equals(description2Area.getText()) != true) {
            changes.addChange(product.getDescription(2), description2Area.getText(), ProductField.DESCRIPTION);
        }
        if (product.getDescription(3).equals(description3Area.getText()) != true) {
            changes.addChange(product.getDescription(3), description3Area.getText(), ProductField.DESCRIPTION);
        }
        if (product.getDescription(4).equals(description4Area.getText()) != true) {
            changes.addChange(product.getDescription(4), description4Area.getText(), ProductField.DESCRIPTION);
        }
        if (product.getDescription(5).equals(description5Area.getText()) != true) {
            changes.addChange(product.getDescription(5), description5Area.getText(), ProductField.DESCRIPTION);
        }
        String lines[] = product.getGastronomicAttributes();
        // Both sides go through getDescriptionLines' splitting rules only on the new side; the
        // stored side is the product's array as it is.
        String newLines[] = getDescriptionLines();
        // Gastronomic attributes are compared line by line when both arrays have the same
        // length, recording at most the first line that differs; otherwise both lists are recorded.
        if (lines.length == newLines.length) {
            // Example with a "\n" separator: stored [a, b] and text "a\nx" both have two lines, so
            // only the pair (b, x) is recorded. Stored [a] against "a\nb" differs in length, so
            // "[a]" and "[a, b]" are recorded.
            for (int i = 0; i < lines.length; ++i) {
                if (lines[i].equals(newLines[i]) != true) {
                    changes.addChange(lines[i], newLines[i], ProductField.GASTRONOMIC_ATTRIBUTES);
                    break;
                }
            }
        } else {
            changes.addChange(Arrays.toString(lines), Arrays.toString(newLines), ProductField.GASTRONOMIC_ATTRIBUTES);
        }
        // The change set is kept even when no field differs, so the one logged after saving can
        // be empty.
        pendingChanges = changes;
    }


    /**
     * Splits the gastronomic area's text on the platform line separator into the array that
     * saveProduct stores and collectChanges compares. Empty text yields an empty array, not one
     * empty string. String.split drops trailing empty strings, so with "\n" the text "a\nb\n\n"
     * gives [a, b].
     */
    private String[] getDescriptionLines() {
        String lines[] = new String[0];
        String s = gastronomicAttributesArea.getText();
        if (s.length() != 0) {
            lines = s.split(
                    System.getProperty("line.separator"));
        }
        return lines;
    }


    /**
     * Decides whether saving may go on; true lets saveProduct continue. It refuses a product with
     * no codes, and lets a product whose code check is disabled through without any lookup.
     * Otherwise it asks the product for duplicated codes. A user who confirms after a
     * DataExchangeException proceeds, with a warning logged. DataException and ProductException
     * end in a warning dialog and false.
     */
    private boolean confirmBarcodeUniqueness() {
        boolean forceBarcode = false;
        // Returns false before any lookup, so a product needs at least one code to be saved.
        if (this.product.getCodes().getItems().getCount() == 0) {
            this.appContext.showWarning(Messages.getBundle().getString("TVEProduct.Brak_kodu_kreskowego"), Messages.getBundle().getString("TVEProduct.Do_zapisania_kodu_towaru_wymagany_jest_kod_kreskowy"));
            return false;
        } else {
            try {
                // When the product reports its code check disabled, true is returned without
                // looking for duplicates.
                forceBarcode = this.product.isCodeCheckDisabled();
                if (forceBarcode) {
                    return true;
                } else {
                    List duplicateCodesSystem = new ArrayList<>();
                    List duplicateCodesCloud = new ArrayList<>();

                    if (duplicateCodesSystem.size() == 0) {
                        duplicateCodesCloud = this.product.findDuplicatedCodes();
                    }

                    // With no duplicates, saving may proceed. Otherwise a BarcodeConflictDialog
                    // lists the conflicting codes and false is returned, whatever happens in the
                    // dialog, so the user has to save again afterwards.
                    if (duplicateCodesSystem.size() == 0 && duplicateCodesCloud.size() == 0) {
                        return true;
                    } else {
                        BarcodeConflictDialog duplicateDialog = null;
                        if (duplicateCodesSystem.size() > 0) {
                            duplicateDialog = new BarcodeConflictDialog(this.appContext, duplicateCodesSystem, this.productContext, false);
                        } else if (duplicateCodesCloud.size() > 0) {
                            // The dialog for codes from findDuplicatedCodes is created with true
                            // as its last argument.
                            duplicateDialog = new BarcodeConflictDialog(this.appContext, duplicateCodesCloud, this.productContext, true);
                        }

                        this.appContext.showPanel(duplicateDialog, true);
                        return false;
                    }
                }
            } catch (DataExchangeException ex) {
                ex.printStackTrace();
                // The user decides whether to save without the uniqueness check. A yes is logged
                // at WARNING with the product name, plus the ID for a product that already has
                // one, and then true is returned.
                if (this.appContext.ask("Brak połączenia z bazą centrali", "Brak połączenia z bazą centrali. Sprawdzenie unikalności kodu aktualnie nie jest jest możliwe. Czy chcesz kontynuować zapis towaru ?") == Answer.YES) {
                    String log = "";
                    // A new product's ID is left out, so the log suffix stays empty.
                    if (!this.product.getId().isNew()) {
                        log = ", productId: " + this.product.getId().toString();
                    }

                    this.appContext.getLogger().log(Level.WARNING, "Brak połączenia z bazą centrali. Sprawdzenie unikalności kodu aktualnie nie jest jest możliwe. Użytkownik kontynuuje zapis towaru: " + this.product.getName() + log);
                    return true;
                } else {
                    return false;
                }
            } catch (DataException ex) {
                ex.printStackTrace();
                // The exception's message is shown under the localised error title, and saving
                // stops.
                this.appContext.showWarning(Messages.getBundle().getString("TVEProduct.Blad"), ex.getMessage());
                return false;
            } catch (ProductException ex) {
                ex.printStackTrace();
                this.appContext.showWarning(Messages.getBundle().getString("TVEProduct.Blad"), ex.getMessage());
                return false;
            }
        }
    }


    /**
     * Runs the whole save sequence in this order: barcode check, optional change collection,
     * copying every field into the product, confirmation, product.save, change logging and closing
     * the view. Each early return leaves the view open.
     */
    protected void saveProduct() {

        // The barcode check runs first, so a refusal leaves both the product and pendingChanges
        // untouched.
        if(!confirmBarcodeUniqueness()) {
            return;
        }

        // collectChanges compares the product's current values with the form, so it must run
        // before the fields are copied into the product. Afterwards both sides would match and no
        // change would be found.
        if (trackChanges) {
            collectChanges();
        }

        // przepisuje zmiany z okna
        product.setName(this.nameField.getText());
        product.setShortName(this.shortNameField.getText());
        // Each price goes through Amounts.parse, and the boolean passed to each setter matches the
        // one the getters used when filling and comparing the same field.
        product.setMinSalePrice(Amounts.parse(minSalePriceField.getText()), true);
        product.setWholesalePrice(Amounts.parse(wholesalePriceField.getText()), true);
        product.setRetailPrice(Amounts.parse(retailPriceField.getText()), true);
        product.setPurchasePrice(Amounts.parse(purchasePriceField.getText()), true);
        product.setBasePrice(Amounts.parse(basePriceField.getText()), true);

        if (aoFlag) {
            product.setRegisterPrice(Amounts.parse(registerPriceField.getText()), false);
        }

        product.setExtraDiscount(Amounts.parse(extraDiscountField.getText()));
        // definicja drukarek
        int checked = 0;
        // The selected printers become an ascending array in two passes: the first counts checked
        // boxes to size the array, the second stores i + 1 for each checked box. Example: boxes 1
        // and 3 checked give [1, 3]; none checked gives an empty array.
        for (int i = 0; i < printerCheckBoxes.length; ++i) {
            if (printerCheckBoxes[i].isSelected()) {
                checked++;
            }
        }
        int printers[] = new int[checked];
        int pos = 0;
        for (int i = 0; i < printerCheckBoxes.length; ++i) {
            if (printerCheckBoxes[i].isSelected()) {
                printers[pos++] = i + 1;
            }
        }
        product.setPrinterNumbers(printers);
        product.setPkwiu(pkwiuField.getText());
        product.setExcise(exciseCheckBox.isSelected());
        product.setWeightDish(weightDishCheckBox.isSelected());
        // Zewnętrzny Identyfikator
        if (externalIdField != null) {
            // Writes back the text set in createExternalIdPanel; the field is not editable, so it
            // holds the value loaded there.
            product.setExternalId(externalIdField.getText());
        }
        // od 1 do 5
        product.setDescription(1, description1Area.getText());
        product.setDescription(2, description2Area.getText());
        product.setDescription(3, description3Area.getText());
        product.setDescription(4, description4Area.getText());
        product.setDescription(5, description5Area.getText());
        // Stored as the lines from getDescriptionLines, which is an empty array when the area is
        // empty.
        product.setGastronomicAttributes(getDescriptionLines());

        // wyświetla pytanie o potwierdzenie wprowadzonych zmian
        if (appContext.ask(
                    Messages.getBundle().getString("TVEProduct.Pytanie"),
                    Messages.getBundle().getString("TVEProduct.Czy_potwierdzasz_wprowadzone_zmiany"))
                != Answer.YES) {
            // By now the form values are already in the product object. Declining skips only
            // save(), so the copied values stay in the product, and pendingChanges stays filled
            // for the next attempt.
            return;
        }
        // zapisuje towar
        try {
            // A ProductDataException is logged at SEVERE and shown to the user, and the method
            // returns with the view still open, so the user can correct the data and save again.
            product.save();
        } catch (ProductDataException ex) {
            appContext.getLogger().log(Level.SEVERE, "", ex);
            appContext.showError(
                        Messages.getBundle().getString("TVEProduct.Blad"),
                        ex.getMessage(),
                        ex);
            return;
        }
        // Non-null only when tracking is on and a logger was given. It is cleared after logging so
        // the next save starts a fresh set.
        if (pendingChanges != null) {
            changeLogger.logChange(
                    LogCategory.PRODUCT,
                    product.getId(),
                    EventKind.UPDATE,
                    EventTarget.PRODUCT,
                    product.getName(),
                    pendingChanges);
            pendingChanges = null;
        }
        // kończy działanie widoku
        if (viewHolder != null) {
            viewHolder.close();
        }
        // After these assignments product and viewHolder are null, so any later call that reads
        // the product, such as collectChanges or cancel, would throw NullPointerException.
        viewHolder = null;
        product = null;
        // Closes whichever window the window manager holds active.
        closeView();
    }


    /**
     * Asks before discarding. On a yes, the product's edits are dropped through discardChanges and
     * the view closes as it does after a save. Text typed into the form has not reached the
     * product at this point, because copying happens only in saveProduct.
     */
    @Override
    public void cancel(boolean flag) {

        if (appContext.ask(
                Messages.getBundle().getString("TVEProduct.Pytanie"),
                Messages.getBundle().getString("TVEProduct.Czy_rezygnujesz_z_wprowadzonych_zmian"))
                != Answer.YES) {
            return;
        }
        product.discardChanges();
        // kończy działanie widoku
        if (viewHolder != null) {
            viewHolder.close();
        }
        viewHolder = null;
        product = null;
        closeView();
    }


    /**
     * Opens a PackagingEditPanel on the product's packaging through showPanel. When that call
     * returns, the field shows the packaging content's name, or is cleared if the packaging is now
     * empty.
     */
    protected void editPackaging() {
        PackagingEditPanel editPanel = new PackagingEditPanel(
                appContext,
                product.getPackaging(),
                true,
                productContext,
                parentPanelContext,
                pricingContext,
                aoFlag,
                apFlag,
                null);
        appContext.showPanel(editPanel, true);
        if (product.getPackaging().isEmpty() != true) {
            packagingField.setText(
                    product.getPackaging().getContent().getName());
        } else {
            // usunięto
            packagingField.setText("");
        }
    }


    /**
     * Asks with the current packaging name appended to the question and removes the packaging on a
     * yes. The field is cleared only if the packaging then reports empty; otherwise the old name
     * stays.
     */
    protected void removePackaging() {
        String message = Messages.getBundle().getString("TVEProduct.Czy_na_pewno_usunac_opakowanie");

        message += packagingField.getText() + " ?";
        if (appContext.ask(
                Messages.getBundle().getString("TVEProduct.Pytanie"),
                message) != Answer.YES) {
            return;
        }
        product.getPackaging().remove();
        if (product.getPackaging().isEmpty() == true) {
            packagingField.setText("");
        }
    }


    /**
     * Opens an AttributeValuesPanel over the attribute definitions. Once showPanel returns, the
     * attribute table is revalidated and repainted so it shows the current attribute list.
     */
    protected void addAttributeValue() {
        AttributeValuesPanel attributesPanel = new AttributeValuesPanel(
                appContext,
                product.getAttributes().getDefinitions(),
                pricingContext);
        appContext.showPanel(attributesPanel, true);
        attributeValuesTable.revalidate();
        attributeValuesTable.repaint();
    }


    /**
     * Removes the attribute value in the given row after a confirmation that names it. A
     * ProductDataException, whether from reading the text or from removing, is shown as an error,
     * and the table is then not refreshed.
     */
    protected void removeAttributeValue(int rowIndex) {
        try {
            String message = Messages.getBundle().getString("TVEProduct.Czy_na_pewno_usunac_wartosc");

            message += product.getAttributes().getValueText(rowIndex) + " ?";
            if (appContext.ask(
                    Messages.getBundle().getString("TVEProduct.Pytanie"),
                    message) != Answer.YES) {
                return;
            }
            product.getAttributes().remove(rowIndex);
            attributeValuesTable.revalidate();
            attributeValuesTable.repaint();
        } catch (ProductDataException ex) {
            appContext.showError(
                    Messages.getBundle().getString("TVEProduct.Blad"),
                    ex.getMessage(),
                    ex);
        }
    }


    /**
     * Starts from 1024 × 768, clamps each side to the screen size, then subtracts 32 and 24. A
     * size is returned only if at least one side was clamped; otherwise a DocumentListException
     * with an empty message is thrown. Examples: an 800 × 600 screen gives 768 × 576, a 1280 × 700
     * screen gives 992 × 676, and a 1280 × 1024 screen throws.
     */
    @Override
    public Dimension getPreferredSize() throws DocumentListException {
        Dimension screenSize = appContext.getScreenSize();
        int w = 1024, h = 768;
        boolean ok = true;

        if (w > screenSize.width) {
            ok = false;
            w = screenSize.width;
        }
        if (h > screenSize.height) {
            ok = false;
            h = screenSize.height;
        }
        w -= 32;
        h -= 24;
        if (ok == false) {
            return new Dimension(w, h);
        }
        throw new DocumentListException("");
    }
    
    @Override
    public boolean isResizable() {
        return true;
    }
    
    @Override
    public boolean isMaximizable() {
        return true;
    }
    
    /**
     * Returns null instead of a position.
     */
    @Override
    public Point getLocation() {
        return null;
    }

    /**
     * init calls this right after creating the action listener, because the price labels built
     * later take their text from these fields.
     */
    protected void readPackagingState() {
        priceLabel2Text = productContext.getWholesalePriceLabel();
        priceLabel3Text = productContext.getRetailPriceLabel();
        priceLabel4Text = productContext.getPurchasePriceLabel();
        priceLabel5Text = productContext.getBasePriceLabel();
    }

    /**
     * Builds a one-row grid with a label and a read-only field for the external ID, and stores the
     * field in externalIdField. That field turns on the external ID comparison in collectChanges
     * and the write-back in saveProduct. The row count is the component count / 2, here 1.
     */
    protected JPanel createExternalIdPanel(String extId) {
        JLabel label = new JLabel(
                Messages.getBundle().getString("TVEProduct.Zewnetrzny_identyfikator"));
        JPanel panel = new JPanel(new SpringLayout());

        externalIdField = new JTextField(10);
        label.setFont(
                productContext.getLabelFont());
        externalIdField.setFont(
                productContext.getFieldFont());
        externalIdField.setText(extId);
        externalIdField.setEditable(false);
        panel.add(label);
        panel.add(externalIdField);
        panel.setBorder(BorderFactory.createTitledBorder(""));
        SpringLayoutUtils.makeCompactGrid(
                panel,
                panel.getComponentCount() / 2, 2,
                10, 10,
                10, 10);
        return panel;
    }


    /**
     * Fills all five description areas from the product, puts area 1 into descriptionPanel as the
     * active one, and builds five radio buttons with button 1 selected. Each button registers a
     * DescriptionSelectListener with its 1-based index. The ButtonGroup allows one button to be
     * selected at a time.
     */
    private JPanel createDescriptionPanel() {
        JPanel panel = new JPanel(new BorderLayout());
        descriptionPanel = new JPanel(new BorderLayout());
        description1Area.setText(product.getDescription(1));
        descriptionPanel.add(description1Area, BorderLayout.CENTER);
        activeDescriptionArea = description1Area;
        panel.add(descriptionPanel, BorderLayout.CENTER);
        description2Area.setText(product.getDescription(2));
        description3Area.setText(product.getDescription(3));
        description4Area.setText(product.getDescription(4));
        description5Area.setText(product.getDescription(5));
        JRadioButton pane1Button = new JRadioButton(
                Messages.getBundle().getString("TVEProductList.Opis_1"));
        pane1Button.addActionListener(new DescriptionSelectListener(this, 1));
        JRadioButton pane2Button = new JRadioButton(
                Messages.getBundle().getString("TVEProductList.Opis_2"));
        pane2Button.addActionListener(new DescriptionSelectListener(this, 2));
        JRadioButton pane3Button = new JRadioButton(
                Messages.getBundle().getString("TVEProductList.Opis_3"));
        pane3Button.addActionListener(new DescriptionSelectListener(this, 3));
        JRadioButton pane4Button = new JRadioButton(
                Messages.getBundle().getString("TVEProductList.Opis_4"));
        pane4Button.addActionListener(new DescriptionSelectListener(this, 4));
        JRadioButton pane5Button = new JRadioButton(
                Messages.getBundle().getString("TVEProductList.Opis_5"));
        pane5Button.addActionListener(new DescriptionSelectListener(this, 5));
        ButtonGroup radioButtons = new ButtonGroup();
        radioButtons.add(pane1Button);
        radioButtons.add(pane2Button);
        radioButtons.add(pane3Button);
        radioButtons.add(pane4Button);
        radioButtons.add(pane5Button);
        boolean selected = true;
        pane1Button.setSelected(selected);
        JPanel radioPanel = new JPanel(new SpringLayout());
        radioPanel.add(pane1Button);
        radioPanel.add(pane2Button);
        radioPanel.add(pane3Button);
        radioPanel.add(pane4Button);
        radioPanel.add(pane5Button);
        // The five buttons are laid out in one column, one row each.
        SpringLayoutUtils.makeCompactGrid(
                radioPanel,
                radioPanel.getComponentCount(), 1,
                10, 10,
                10, 10);
        panel.add(radioPanel, BorderLayout.WEST);
        return panel;
    }


    /**
     * Joins the product's gastronomic attributes with the platform line separator into one text,
     * the reverse of getDescriptionLines. Example with "\n": [a, b] becomes "a\nb", and an empty
     * array gives empty text.
     */
    private JPanel createAttributesPanel() {
        JPanel panel = new JPanel(new BorderLayout());
        String lines[] = product.getGastronomicAttributes();
        String separator = System.getProperty("line.separator");
        String text = "";
        for (int i = 0; i < lines.length; ++i) {
            if (i > 0) {
                text += separator;
            }
            text += lines[i];
        }
        gastronomicAttributesArea.setText(text);
        panel.add(gastronomicAttributesArea, BorderLayout.CENTER);
        return panel;
    }


    /**
     * Shows the supplier status as one of four fixed labels, selected by the product's status
     * index, in a disabled combo. JComboBox.setSelectedIndex throws IllegalArgumentException below
     * −1 or at 4 and above, so the product's value must lie in −1 to 3.
     */
    private JPanel createSupplierPanel() {
        JPanel supplierPanel = new JPanel(new FlowLayout());
        String supplierStatusList[] = {"nie ustawiono", "rekomendowany",
            "obowiązkowy", "wyprzedaż"};
        supplierStatusCombo = new JComboBox(supplierStatusList);
        supplierStatusCombo.setSelectedIndex(product.getSupplierStatus());
        supplierStatusCombo.setEnabled(false);
        supplierPanel.add(
                new JLabel("Status do zamówień:", JLabel.LEFT));
        supplierPanel.add(supplierStatusCombo);
        return supplierPanel;
    }


    /**
     * Builds the whole form in the host's content pane: the buttons go at the bottom, and the
     * centre holds the fields and options above a tab pane for codes, categories, descriptions,
     * gastronomic attributes and suppliers. Every control is filled from the product, which must
     * be set. A failure to read VAT or unit labels aborts init with a DocumentListException. It
     * ends with setFieldsEnabled, which needs every component present.
     */
    @Override
    public void init(PanelHost viewHolder) throws DocumentListException {
        // Created first because the shortcut bindings below pass it in.
        actionListener = new ButtonAction();
        // Must come before the price labels, which read the texts it fills.
        readPackagingState();
        this.viewHolder = viewHolder;
        this.viewHolder.getContentPane().setLayout(new BorderLayout());
        // panel przycisków
        JPanel buttonsPanel = new JPanel(new FlowLayout(FlowLayout.CENTER));
        // przycisk 'Zapisz'
        saveButton = appContext.createButton(
                productContext.getSaveIcon(),
                IconPosition.ICON_ON_LEFT);
        saveButton.setText(Messages.getBundle().getString("TVEProduct.Zapisz"));
        // The save button is wired only through its action listener; its key shortcut is bound
        // separately in registerActions.
        saveButton.addActionListener(new SaveListener(this));
        buttonsPanel.add(saveButton);
        // przycisk 'Anuluj'
        cancelButton = appContext.createButton(
                productContext.getCancelIcon(),
                IconPosition.ICON_ON_LEFT);
        // getKeyCode and getModifiers are called on each shortcut, so the product context must
        // supply every one of them.
        cancelButton.bindShortcut(cancelButtonShortcut.getKeyCode(), actionListener, cancelButtonShortcut.getModifiers());
        cancelButton.setText(
                Messages.getBundle().getString("TVEProduct.Anuluj"));
        cancelButton.addActionListener(new CancelListener(this));
        buttonsPanel.add(cancelButton);
        this.viewHolder.getContentPane().add(buttonsPanel, BorderLayout.SOUTH);
        // panel ceny
        JPanel pricePanel = new JPanel(new SpringLayout());

        // Nazwa towaru
        JLabel nameLabel = new JLabel(
                Messages.getBundle().getString("TVEProduct.Nazwa") + ":", JLabel.LEFT);
        nameLabel.setFont(
                productContext.getLabelFont());
        nameField.setFont(
                productContext.getFieldFont());
        nameField.setText(
                product.getName());
        // Skrócona nazwa
        JLabel shortNameLabel = new JLabel(
                Messages.getBundle().getString("TVEProduct.Nazwa_skrocona") + ":",
                JLabel.LEFT);
        shortNameLabel.setFont(
                productContext.getLabelFont());
        shortNameField.setFont(
                productContext.getFieldFont());
        shortNameField.setText(
                product.getShortName());

        JLabel pkwiuLabel = new JLabel(Messages.getBundle().getString("TVEProduct.PKWiU"), JLabel.LEFT);
        pkwiuLabel.setFont(productContext.getLabelFont());
        pkwiuField.setFont(productContext.getFieldFont());
        pkwiuField.setText(product.getPkwiu());


        DecimalFormatSymbols decimalFormatSymbols = new DecimalFormatSymbols();
        decimalFormatSymbols.setDecimalSeparator('.');
        NumberFormatter formatter = new NumberFormatter(
                new DecimalFormat("0.00", decimalFormatSymbols));
        formatter.setAllowsInvalid(false);
        decimalFormatSymbols = new DecimalFormatSymbols();
        decimalFormatSymbols.setDecimalSeparator('.');
        formatter = new NumberFormatter(
                new DecimalFormat("0.00", decimalFormatSymbols));
        formatter.setAllowsInvalid(false);
        decimalFormatSymbols = new DecimalFormatSymbols();
        decimalFormatSymbols.setDecimalSeparator('.');
        formatter = new NumberFormatter(
                new DecimalFormat("0.00", decimalFormatSymbols));
        formatter.setAllowsInvalid(false);
        decimalFormatSymbols = new DecimalFormatSymbols();
        decimalFormatSymbols.setDecimalSeparator('.');
        formatter = new NumberFormatter(
                new DecimalFormat("0.00", decimalFormatSymbols));
        formatter.setAllowsInvalid(false);

        JLabel basePriceLabel = new JLabel(priceLabel5Text + ": ", JLabel.LEFT);
        basePriceLabel.setFont(productContext.getLabelFont());
        basePriceField.setFont(productContext.getFieldFont());
        // Each amount field is filled with the product value formatted with the pattern "0.00".
        // The boolean passed to each getter is the same one collectChanges and saveProduct use for
        // that price.
        basePriceField.setText(product.getBasePrice(true).format("0.00"));
        basePriceField.setHorizontalAlignment(JTextField.RIGHT);
        basePriceField.setEditable(true);
        basePriceField.setFocusable(true);
        /*
         * zakup
         */
        JLabel purchasePriceLabel = new JLabel(priceLabel4Text + ": ",
                JLabel.LEFT);
        purchasePriceLabel.setFont(productContext.getLabelFont());
        purchasePriceField.setFont(productContext.getFieldFont());
        purchasePriceField.setText(product.getPurchasePrice(true).format("0.00"));
        purchasePriceField.setHorizontalAlignment(JTextField.RIGHT);
        purchasePriceField.setEditable(true);
        purchasePriceField.setFocusable(true);
        /*
         * detal
         */
        JLabel retailPriceLabel = new JLabel(priceLabel3Text + ": ",
                JLabel.LEFT);
        retailPriceLabel.setFont(productContext.getLabelFont());
        retailPriceField.setFont(productContext.getFieldFont());
        retailPriceField.setText(product.getRetailPrice(true).format("0.00"));
        retailPriceField.setHorizontalAlignment(JTextField.RIGHT);
        retailPriceField.setEditable(true);
        retailPriceField.setFocusable(true);
        /*
         * hurtowa
         */
        JLabel wholesalePriceLabel = new JLabel(priceLabel2Text + ": ",
                JLabel.LEFT);
        wholesalePriceLabel.setFont(productContext.getLabelFont());
        wholesalePriceField.setFont(productContext.getFieldFont());
        wholesalePriceField.setText(product.getWholesalePrice(true).format("0.00"));
        wholesalePriceField.setHorizontalAlignment(JTextField.RIGHT);
        wholesalePriceField.setVerifyInputWhenFocusTarget(true);
        wholesalePriceField.setEditable(true);
        wholesalePriceField.setFocusable(true);
        /*
         * cena minimalna
         */
        JLabel minSalePriceLabel = new JLabel(
                Messages.getBundle().getString("TVEProduct.Cena_sprzedazy_min") + ": ",
                JLabel.LEFT);
        minSalePriceLabel.setFont(productContext.getLabelFont());
        minSalePriceField.setFont(productContext.getFieldFont());
        minSalePriceField.setText(product.getMinSalePrice(true).format("0.00"));
        minSalePriceField.setHorizontalAlignment(JTextField.RIGHT);
        minSalePriceField.setVerifyInputWhenFocusTarget(true);
        minSalePriceField.setEditable(true);
        minSalePriceField.setFocusable(true);
        /*
         * cena ewidencyjna
         */
        JLabel registerPriceLabel = new JLabel(
                Messages.getBundle().getString("TVEProduct.Cena_ewidencyjna") + ": ",
                JLabel.LEFT);
        registerPriceLabel.setFont(productContext.getLabelFont());
        registerPriceField.setFont(productContext.getFieldFont());
        // Read with false, like its comparison and write-back. The field is filled even when
        // aoFlag keeps the row hidden.
        registerPriceField.setText(product.getRegisterPrice(false).format("0.00"));
        registerPriceField.setHorizontalAlignment(JTextField.RIGHT);
        registerPriceField.setVerifyInputWhenFocusTarget(true);
        registerPriceField.setEditable(true);
        registerPriceField.setFocusable(true);
        /*
         * dodatkowy rabat
         */
        JLabel extraDiscountLabel = new JLabel(
                Messages.getBundle().getString("TVEProduct.Dodatkowy_rabat"),
                JLabel.LEFT);
        extraDiscountLabel.setFont(productContext.getLabelFont());
        extraDiscountField.setFont(productContext.getFieldFont());
        extraDiscountField.setText(product.getExtraDiscount().format("0.00"));
        extraDiscountField.setHorizontalAlignment(JTextField.RIGHT);
        extraDiscountField.setEditable(true);
        extraDiscountField.setFocusable(true);

        /*
         * nr drukarki w kuchni
         */
        JLabel printerLabel = new JLabel(
                Messages.getBundle().getString("TVEProduct.Nr_drukarki_w_kuchni"),
                JLabel.LEFT);
        printerLabel.setFont(productContext.getLabelFont());

        JPanel printersPanel = new JPanel(new SpringLayout());
        printerCheckBoxes = new JCheckBox[10];
        // Ten boxes labelled 1 to 10 replace the constructor's array, and their positions define
        // the printer numbers written on save.
        for (int i = 0; i < 10; ++i) {
            printerCheckBoxes[i] = new JCheckBox(
                    Integer.toString(i + 1));
            printerCheckBoxes[i].setFont(productContext.getFieldFont());
            printerCheckBoxes[i].setEnabled(true);
            printerCheckBoxes[i].setFocusable(true);
            printersPanel.add(printerCheckBoxes[i]);
        }
        int printers[] = product.getPrinterNumbers();
        // Only stored numbers from 1 to 10 check a box. Example: [3, 12] checks box 3 and drops
        // 12, so saving without touching the boxes writes [3].
        for (int i = 0; i < printers.length; ++i) {
            if (printers[i] > 0 && printers[i] <= 10) {
                printerCheckBoxes[printers[i] - 1].setSelected(true);
            }
        }
        // The ten boxes are laid out in 2 rows of 5.
        SpringLayoutUtils.makeCompactGrid(
                printersPanel,
                2, 5,
                1, 1,
                10, 10);
        /*
         * czy akcyzowy
         */
        exciseCheckBox = new JCheckBox();
        JLabel exciseLabel = new JLabel(
                Messages.getBundle().getString("TVEProduct.Czy_akcyzowy"),
                JLabel.LEFT);
        exciseLabel.setFont(productContext.getLabelFont());
        exciseCheckBox.setEnabled(true);
        exciseCheckBox.setFocusable(true);
        exciseCheckBox.setSelected(product.isExcise());
        /*
         * czy na wage
         */
        weightDishCheckBox = new JCheckBox();
        JLabel weightDishLabel = new JLabel(
                Messages.getBundle().getString("TVEProduct.Czy_danie_na_wage"),
                JLabel.LEFT);
        weightDishLabel.setFont(productContext.getLabelFont());
        weightDishCheckBox.setEnabled(true);
        weightDishCheckBox.setFocusable(true);
        weightDishCheckBox.setSelected(product.isWeightDish());
        
        // podzielona płatność
        splitPaymentCheckBox = new JCheckBox();
        JLabel splitPaymentLabel = new JLabel("Czy podzielona płatność", JLabel.LEFT);
        splitPaymentLabel.setFont(productContext.getLabelFont());
        // Shows the product's split payment value but stays disabled and unfocusable;
        // setFieldsEnabled also keeps it disabled.
        splitPaymentCheckBox.setEnabled(false);
        splitPaymentCheckBox.setFocusable(false);
        splitPaymentCheckBox.setSelected(product.isSplitPayment());
        /*
         * status ceny
         */
        JLabel priceLabel2 = new JLabel(
                Messages.getBundle().getString("TVEProduct.Status_ceny"),
                JLabel.LEFT);
        priceLabel2.setFont(productContext.getLabelFont());
        String priceStatusList2[];
        int priceStatusCount2;

        // Each list combo follows one pattern: names are copied from the product's value list into
        // an array, then the product's selected index is applied. If nothing is selected while
        // items exist, item 0 is chosen. That fallback runs after the listener is attached, so the
        // listener is notified of the change to item 0.
        priceStatusCount2 = product.getPriceStatus().getValues().getCount();
        priceStatusList2 = new String[priceStatusCount2];
        for (int i = 0; i < priceStatusCount2; ++i) {
            priceStatusList2[i] = product.getPriceStatus().getValues().getName(i);
        }
        priceStatusCombo2 = new JComboBox(priceStatusList2);
        priceStatusCombo2.setSelectedIndex(product.getPriceStatus().getSelectedIndex());
        priceStatusCombo2.setFont(productContext.getFieldFont());
        priceStatusCombo2.addActionListener(new PriceStatusListener(this));
        if (priceStatusCombo2.getSelectedIndex() == -1 && priceStatusCount2 > 0) {
            priceStatusCombo2.setSelectedIndex(0);
        }
        JPanel attributesPanel = new JPanel(new SpringLayout());
        /*
         * status towaru
         */
        JLabel priceLabel = new JLabel(
                Messages.getBundle().getString("TVEProduct.Status_produktu"),
                JLabel.LEFT);
        priceLabel.setFont(productContext.getLabelFont());
        String pStatusList[];
        int pStatusCount;

        pStatusCount = product.getStatus().getValues().getCount();
        pStatusList = new String[pStatusCount];
        for (int i = 0; i < pStatusCount; ++i) {
            pStatusList[i] = product.getStatus().getValues().getName(i);
        }
        priceStatusCombo = new JComboBox(pStatusList);
        priceStatusCombo.setSelectedIndex(product.getStatus().getSelectedIndex());
        priceStatusCombo.setFont(productContext.getFieldFont());
        // zachowanie przyciskow
        priceStatusCombo.addActionListener(new ProductStatusListener(this));
        if (priceStatusCombo.getSelectedIndex() == -1 && pStatusCount > 0) {
            priceStatusCombo.setSelectedIndex(0);
        }
        // These two are added again to attributes2Panel further down; a Swing component has one
        // parent, so they end up there.
        attributesPanel.add(priceLabel);
        attributesPanel.add(priceStatusCombo);

        JLabel vatRateLabel = new JLabel(
                Messages.getBundle().getString("TVEProduct.Stawka_Vat"),
                JLabel.LEFT);
        vatRateLabel.setFont(productContext.getLabelFont());
        String vatRateList[];
        int vatRateCount;

        vatRateCount = product.getVatRate().getValues().getCount();
        vatRateList = new String[vatRateCount];
        // A TaxRateException while reading a label is rethrown as DocumentListException, which
        // stops init with the form only partly built.
        try {
            for (int i = 0; i < vatRateCount; ++i) {
                vatRateList[i] = product.getVatRate().getValues().getLabel(i);
            }
        } catch (TaxRateException ex) {
            throw new DocumentListException(ex.getMessage(), ex);
        }
        vatRateCombo = new JComboBox(vatRateList);
        vatRateCombo.setSelectedIndex(product.getVatRate().getSelectedIndex());
        vatRateCombo.setFont(productContext.getFieldFont());
        // zachowanie przycisków
        vatRateCombo.addActionListener(new VatRateListener(this));
        if (vatRateCombo.getSelectedIndex() == -1 & vatRateCount > 0) {
            vatRateCombo.setSelectedIndex(0);
        }

        JLabel unitLabel = new JLabel(
                Messages.getBundle().getString("TVEProduct.Jednostka"),
                JLabel.LEFT);
        unitLabel.setFont(productContext.getLabelFont());
        String unitList[];
        int unitCount;

        unitCount = product.getUnit().getValues().getCount();
        unitList = new String[unitCount];
        try {
            // A UnitException is treated the same way as the VAT rate failure above.
            for (int i = 0; i < unitCount; ++i) {
                unitList[i] = product.getUnit().getValues().getLabel(i);
            }
        } catch (UnitException ex) {
            throw new DocumentListException(ex.getMessage(), ex);
        }
        unitCombo = new JComboBox(unitList);
        unitCombo.setSelectedIndex(product.getUnit().getSelectedIndex());
        unitCombo.setFont(productContext.getFieldFont());
        // zachowanie przycisków
        unitCombo.addActionListener(new UnitListener(this));
        if (unitCombo.getSelectedIndex() == -1 & unitCount > 0) {
            unitCombo.setSelectedIndex(0);
        }
        // GTU
        JLabel gtuGroupLabel = new JLabel("Grupa GTU", JLabel.LEFT);
        gtuGroupLabel.setFont(productContext.getLabelFont());
        String gtuGroupList[];
        int gtuGroupCount;
        
        gtuGroupCount = product.getGtuGroup().getValues().getCount();
        gtuGroupList = new String[gtuGroupCount];
        for (int i = 0; i < gtuGroupCount; ++i) {
            gtuGroupList[i] = product.getGtuGroup().getValues().getName(i);
        }
        // Editable only for a product whose ID is new, as setFieldsEnabled decides at the end of
        // init.
        gtuGroupCombo = new JComboBox(gtuGroupList);
        gtuGroupCombo.setSelectedIndex(product.getGtuGroup().getSelectedIndex());
        gtuGroupCombo.setFont(productContext.getFieldFont());
        gtuGroupCombo.addActionListener(new GtuListener(this));
        if (gtuGroupCombo.getSelectedIndex() == -1 && gtuGroupCount > 0) {
            gtuGroupCombo.setSelectedIndex(0);
        }

        /*
         * asortyment
         */
        JLabel assortmentLabel = new JLabel(
                Messages.getBundle().getString("TVEProduct.Asortyment"),
                JLabel.LEFT);
        assortmentLabel.setFont(productContext.getLabelFont());
        String assortmentList[];
        int assortmentCount;

        assortmentCount = product.getAssortment().getValues().getCount();
        assortmentList = new String[assortmentCount];
        for (int i = 0; i < assortmentCount; ++i) {
            try {
                // A missing name becomes an empty string, so the list keeps its length and
                // positions still match the product's values.
                assortmentList[i] = product.getAssortment().getValues().getName(i);
            } catch (MissingItemException ex) {
                assortmentList[i] = "";
            }
        }
        assortmentCombo = new JComboBox(assortmentList);
        // Only the first of the product's selected assortment indices is shown.
        assortmentCombo.setSelectedIndex(product.getAssortment().getSelectedIndices()[0]);
        assortmentCombo.setFont(productContext.getFieldFont());
        assortmentCombo.addActionListener(new AssortmentListener(this));
        if (assortmentCombo.getSelectedIndex() == -1 & assortmentCount > 0) {
            assortmentCombo.setSelectedIndex(0);
        }
        /*
         * opakowanie
         */
        JLabel packagingLabel = new JLabel(
                Messages.getBundle().getString("TVEProduct.Opakowanie"),
                JLabel.LEFT);
        packagingLabel.setFont(
                productContext.getLabelFont());
        packagingField.setEditable(false);
        packagingField.setFont(productContext.getFieldFont());
        // The field stays empty when the product has no packaging.
        if (product.getPackaging().isEmpty() != true) {
            packagingField.setText(product.getPackaging().getContent().getName());
        }
        addCodeButton = appContext.createButton(
                productContext.getAddCodeIcon(),
                IconPosition.ICON_ON_LEFT);
        // addCodeButton and removeCodeButton are placed in packagingPanel beside packagingField
        // further down.
        addCodeButton.bindShortcut(addCodeShortcut.getKeyCode(), actionListener, addCodeShortcut.getModifiers());
        addCodeButton.setText(Messages.getBundle().getString("TVEProduct.Dodaj"));
        addCodeButton.setFocusable(true);
        addCodeButton.addActionListener(new AddCodeListener(this));
        removeCodeButton = appContext.createButton(
                productContext.getRemoveCodeIcon(),
                IconPosition.ICON_ON_LEFT);
        removeCodeButton.bindShortcut(removeCodeShortcut.getKeyCode(), actionListener, removeCodeShortcut.getModifiers());
        removeCodeButton.setText(Messages.getBundle().getString("TVEProduct.Usun"));
        removeCodeButton.setFocusable(true);
        removeCodeButton.addActionListener(new RemoveCodeListener(this));
        // boczny panel
        JPanel sidePanel = new JPanel(new SpringLayout());
        // The model comes from ProductMapper over the product's code items; SINGLE_SELECTION
        // limits the table to one selected row.
        codesTable = new JTable(ProductMapper.createCodesModel(product.getCodes().getItems(), appContext.getLogger()));
        codesTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        codesTable.setPreferredScrollableViewportSize(new Dimension(520, 100));
        codesTable.setFont(productContext.getTableFont());
        codesTable.getTableHeader().setFont(productContext.getTableFont());
        JScrollPane scrollPane = new JScrollPane(codesTable);
        codesTable.getColumnModel().getColumn(1).setCellRenderer(new CellRenderer(SwingConstants.RIGHT));
        // Column 0 uses a CellRenderer given the localised new-code text, and column 1 gets a
        // right-aligned renderer.
        codesTable.getColumnModel().getColumn(0).setCellRenderer(new CellRenderer(JLabel.LEFT, 0, Messages.getBundle().getString("TVEProduct.nowy_kod")));
        codesTable.getTableHeader().setReorderingAllowed(false);
        codesTable.getColumnModel().getColumn(0).setPreferredWidth(150);
        codesTable.getColumnModel().getColumn(1).setPreferredWidth(30);
        codesTable.getColumnModel().getColumn(2).setPreferredWidth(30);
        // Whenever newProduct is true, getColumn(3) and getColumn(4) require the model to have at
        // least five columns.
        if (newProduct) {
            codesTable.getColumnModel().getColumn(3).setPreferredWidth(150);
            codesTable.getColumnModel().getColumn(4).setPreferredWidth(30);
            codesTable.getColumnModel().getColumn(4).setCellRenderer(new CellRenderer(SwingConstants.RIGHT));
        }
        codesTable.setFont(productContext.getTableFont());
        JTextField packCel = new JTextField();
        packCel.setHorizontalAlignment(JTextField.RIGHT);
        // Cells in column 1 are edited in a plain right-aligned text field.
        DefaultCellEditor packEditor = new DefaultCellEditor(packCel);
        codesTable.getColumnModel().getColumn(1).setCellEditor(packEditor);

        codesTable.addFocusListener(new CodesFocusListener(this));
        addPriceButton = appContext.createButton(
                productContext.getAddIcon(),
                IconPosition.ICON_ON_LEFT);
        addPriceButton.bindShortcut(addPriceShortcut.getKeyCode(), actionListener, addPriceShortcut.getModifiers());
        addPriceButton.setText(Messages.getBundle().getString("TVEProduct.Dodaj"));
        addPriceButton.addActionListener(new AddPriceListener(this));
        editPriceButton = appContext.createButton(
                productContext.getEditIcon(),
                IconPosition.ICON_ON_LEFT);
        editPriceButton.bindShortcut(editPriceShortcut.getKeyCode(), actionListener, editPriceShortcut.getModifiers());
        editPriceButton.setText(Messages.getBundle().getString("TVEProduct.Edytuj"));
        editPriceButton.addActionListener(new EditPriceListener(this));
        removePriceButton = appContext.createButton(
                productContext.getRemoveIcon(),
                IconPosition.ICON_ON_LEFT);
        removePriceButton.bindShortcut(removePriceShortcut.getKeyCode(), actionListener, removePriceShortcut.getModifiers());
        removePriceButton.setText(Messages.getBundle().getString("TVEProduct.Usun"));
        removePriceButton.addActionListener(new RemovePriceListener(this));
        // A white viewport keeps the area below the last row white.
        scrollPane.getViewport().setBackground(Color.WHITE);
        JPanel buttonsPanel2 = new JPanel(new SpringLayout());
        buttonsPanel2.add(addPriceButton);
        buttonsPanel2.add(editPriceButton);
        buttonsPanel2.add(removePriceButton);
        // The three price buttons are stacked in one column beside the codes table.
        SpringLayoutUtils.makeCompactGrid(
                buttonsPanel2,
                3, 1,
                1, 1,
                1, 1);
        JPanel codesPanel = new JPanel(new SpringLayout());
        codesPanel.add(scrollPane);
        codesPanel.add(buttonsPanel2);
        SpringLayoutUtils.makeCompactGrid(
                codesPanel,
                1, 2,
                10, 10,
                10, 10);
        sidePanel.add(codesPanel);
        SpringLayoutUtils.makeCompactGrid(
                sidePanel,
                1, 1,
                10, 10,
                10, 10);
        // kategorie
        addAttributeButton = appContext.createButton(
                productContext.getAddIcon(),
                IconPosition.ICON_ON_LEFT);
        addAttributeButton.bindShortcut(addAttributeShortcut.getKeyCode(), actionListener, addAttributeShortcut.getModifiers());
        addAttributeButton.setText(Messages.getBundle().getString("TVEProduct.Dodaj"));
        addAttributeButton.addActionListener(new AddAttributeListener(this));
        removeCategoryButton = appContext.createButton(
                productContext.getRemoveIcon(),
                IconPosition.ICON_ON_LEFT);
        removeCategoryButton.bindShortcut(removeCategoryShortcut.getKeyCode(), actionListener, removeCategoryShortcut.getModifiers());
        removeCategoryButton.setText(Messages.getBundle().getString("TVEProduct.Usun"));
        removeCategoryButton.addActionListener(new RemoveAttributeListener(this));
        JPanel buttonsPanel3 = new JPanel(new SpringLayout());
        buttonsPanel3.add(addAttributeButton);
        buttonsPanel3.add(removeCategoryButton);
        SpringLayoutUtils.makeCompactGrid(
                buttonsPanel3,
                2, 1,
                1, 1,
                1, 1);
        // -- boczny panel
        JPanel sidePanel2 = new JPanel(new SpringLayout());
        attributeValuesTable = new JTable(new AttributeValuesModel(this));
        attributeValuesTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        attributeValuesTable.setPreferredScrollableViewportSize(new Dimension(200, 100));
        attributeValuesTable.setFont(productContext.getTableFont());
        attributeValuesTable.getTableHeader().setFont(productContext.getTableFont());
        JScrollPane scrollPane2 = new JScrollPane(attributeValuesTable);
        attributeValuesTable.getTableHeader().setReorderingAllowed(false);
        // Column 1 shows a CellRenderer with the localised new-value text and is edited through
        // SubcategoryCellEditor.
        attributeValuesTable.getColumnModel().getColumn(1).setCellRenderer(new CellRenderer(JLabel.LEFT, 1, Messages.getBundle().getString("TVEProduct.nowa_wartosc")));
        attributeValuesTable.setRowHeight(20);
        // Definition names fill the category combo; a name that cannot be read becomes an empty
        // string, so positions still match the cursor.
        Cursor categoriesCursor = product.getAttributes().getDefinitions().getCursor();
        int categoriesSize = categoriesCursor.getCount();
        String categoryList[];

        categoryList = new String[categoriesSize];
        for (int i = 0; i < categoriesSize; ++i) {
            try {
                categoryList[i] = categoriesCursor.getName(i);
            } catch (CursorException ex) {
                categoryList[i] = "";
            }
        }

        // kategorie
        JLabel categoryLabel = new JLabel(
                Messages.getBundle().getString("TVEProduct.Kategorie") + ":",
                JLabel.LEFT);
        categoryLabel.setFont(
                productContext.getLabelFont());
        categoryCombo = new JComboBox(categoryList);
        categoryCombo.setFont(
                productContext.getComboFont());
        // The listener is attached before the stored selection is applied, so setSelectedItem
        // notifies it when the item changes the selection.
        categoryCombo.addActionListener(new CategoryListener(this));
        categoryCombo.setSelectedItem(product.getAttributes().getDefinitions().getSelected());

        // podkategorie
        subcategoryCombo = new JComboBox();
        subcategoryCombo.setFont(
                productContext.getComboFont());
        // subcategoryCombo serves as the editor for column 1, and loadSubcategories refills it for
        // a given row.
        attributeValuesTable.getColumnModel().getColumn(1).setCellEditor(new SubcategoryCellEditor(this, subcategoryCombo));
        // Right after construction no row is selected, so getSelectedRow returns −1 and
        // loadSubcategories leaves the combo empty here.
        int curIndex = attributeValuesTable.getSelectedRow();
        loadSubcategories(curIndex);
        // Attached after the first fill, so that fill does not notify it.
        subcategoryCombo.addActionListener(new SubcategoryListener(this));
        scrollPane2.getViewport().setBackground(Color.WHITE);

        JPanel buttonsPanel4 = new JPanel(new FlowLayout(FlowLayout.LEFT));
        buttonsPanel4.add(categoryLabel);
        buttonsPanel4.add(categoryCombo);

        sidePanel2.add(scrollPane2);
        sidePanel2.add(buttonsPanel3);
        SpringLayoutUtils.makeCompactGrid(
                sidePanel2,
                1, 2,
                10, 10,
                10, 10);
        // zakładki
        tabbedPane = new JTabbedPane();
        tabbedPane.setFont(productContext.getLabelFont());
        tabbedPane.addTab(
                Messages.getBundle().getString("TVEProduct.Kody"),
                sidePanel);
        // Mnemonic indices 0 to 4 follow the order of the addTab calls, so inserting a tab means
        // renumbering the setMnemonicAt calls after it.
        tabbedPane.setMnemonicAt(0, KeyEvent.VK_1);
        tabbedPane.addTab(
                Messages.getBundle().getString("TVEProduct.Kategorie"),
                sidePanel2);
        tabbedPane.setMnemonicAt(1, KeyEvent.VK_2);

        tabbedPane.addTab(
                Messages.getBundle().getString("TVEProduct.Opis"),
                createDescriptionPanel());
        tabbedPane.setMnemonicAt(2, KeyEvent.VK_3);

        tabbedPane.addTab(
                Messages.getBundle().getString("TVEProduct.Atrybuty_Gastronomiczne"),
                createAttributesPanel());
        tabbedPane.setMnemonicAt(3, KeyEvent.VK_4);

        tabbedPane.addTab(
                "Dostawcy",
                createSupplierPanel());
        tabbedPane.setMnemonicAt(4, KeyEvent.VK_5);
        JPanel packagingPanel = new JPanel(new SpringLayout());
        packagingPanel.add(packagingField);
        packagingPanel.add(addCodeButton);
        packagingPanel.add(removeCodeButton);
        // Field and two buttons sit in a single row.
        SpringLayoutUtils.makeCompactGrid(
                packagingPanel,
                1, 3,
                1, 1,
                1, 1);
        
        // Labels and fields are added in pairs, so the grid's row count is the component count /
        // 2: seven pairs, or eight when aoFlag adds the register price.
        JPanel pricesPanel = new JPanel(new SpringLayout());
        pricesPanel.add(nameLabel);
        pricesPanel.add(nameField);
        pricesPanel.add(wholesalePriceLabel);
        pricesPanel.add(wholesalePriceField);
        pricesPanel.add(retailPriceLabel);
        pricesPanel.add(retailPriceField);
        pricesPanel.add(purchasePriceLabel);
        pricesPanel.add(purchasePriceField);
        pricesPanel.add(basePriceLabel);
        pricesPanel.add(basePriceField);
        pricesPanel.add(minSalePriceLabel);
        pricesPanel.add(minSalePriceField);
        if (aoFlag) {
            pricesPanel.add(registerPriceLabel);
            pricesPanel.add(registerPriceField);
        }
        pricesPanel.add(pkwiuLabel);
        pricesPanel.add(pkwiuField);
        SpringLayoutUtils.makeCompactGrid(
                pricesPanel,
                pricesPanel.getComponentCount() / 2, 2,
                1, 1,
                10, 5);
        
        // Seven pairs, or eight when the product has an article. articleField only displays the
        // article name, and setFieldsEnabled keeps it read-only.
        JPanel attributes2Panel = new JPanel(new SpringLayout());
        attributes2Panel.add(shortNameLabel);
        attributes2Panel.add(shortNameField);
        attributes2Panel.add(priceLabel);
        attributes2Panel.add(priceStatusCombo);
        attributes2Panel.add(assortmentLabel);
        attributes2Panel.add(assortmentCombo);
        attributes2Panel.add(vatRateLabel);
        attributes2Panel.add(vatRateCombo);
        attributes2Panel.add(unitLabel);
        attributes2Panel.add(unitCombo);
        attributes2Panel.add(priceLabel2);
        attributes2Panel.add(priceStatusCombo2);
        attributes2Panel.add(gtuGroupLabel);
        attributes2Panel.add(gtuGroupCombo);
        if (product.getArticle() != null) {
            JLabel articleLabel = new JLabel("Artykuł");
            articleLabel.setFont(productContext.getLabelFont());
            articleField.setFont(productContext.getFieldFont());
            articleField.setText(product.getArticle().getName());


            attributes2Panel.add(articleLabel);
            attributes2Panel.add(articleField);
        }

        SpringLayoutUtils.makeCompactGrid(
                attributes2Panel,
                attributes2Panel.getComponentCount() / 2, 2,
                1, 1,
                10, 5);
        
        // GridLayout gives the two column panels equal halves side by side.
        JPanel panels1s2 = new JPanel(new GridLayout(1, 2));

        panels1s2.add(pricesPanel);
        panels1s2.add(attributes2Panel);

        // One row of four: the printer label, the printer grid, the discount label and the
        // discount field.
        JPanel panel6 = new JPanel(new SpringLayout());
        panel6.add(printerLabel);
        panel6.add(printersPanel);
        panel6.add(extraDiscountLabel);
        panel6.add(extraDiscountField);

        SpringLayoutUtils.makeCompactGrid(
                panel6,
                1, 4,
                1, 1,
                10, 10);
        
        JPanel restPanels = new JPanel(new SpringLayout());
        restPanels.add(panels1s2);
        
        JPanel panel2temp = new JPanel(new SpringLayout());
        panel2temp.add(packagingLabel);
        panel2temp.add(packagingPanel);
        SpringLayoutUtils.makeCompactGrid(
                panel2temp,
                1, panel2temp.getComponentCount(),
                1, 1,
                10, 10);
        restPanels.add(panel2temp);
        restPanels.add(panel6);
        
        JPanel panel7 = new JPanel(new SpringLayout());
        panel7.add(exciseLabel);
        panel7.add(exciseCheckBox);
        panel7.add(weightDishLabel);
        panel7.add(weightDishCheckBox);
        panel7.add(splitPaymentLabel);
        panel7.add(splitPaymentCheckBox);
        SpringLayoutUtils.makeCompactGrid(
                panel7,
                1, panel7.getComponentCount(),
                1, 1,
                10, 10);
        restPanels.add(panel7);
        
        // Stacks the field columns, the packaging row, the printer and discount row, and the check
        // box row in one column.
        SpringLayoutUtils.makeCompactGrid(
                restPanels,
                restPanels.getComponentCount(), 1,
                10, 10,
                1, 1);
        
        JPanel middlePanel = new JPanel(new BorderLayout());
        middlePanel.add(restPanels, BorderLayout.CENTER);
        // Added only for products that report an external ID, which is also the only time
        // externalIdField is set.
        if (product.hasExternalId()) {
            middlePanel.add(
                    createExternalIdPanel(product.getExternalId()), BorderLayout.SOUTH);
        }
        JPanel rootPanel = new JPanel(new BorderLayout());
        rootPanel.add(middlePanel, BorderLayout.CENTER);
        rootPanel.add(tabbedPane, BorderLayout.SOUTH);
        this.viewHolder.getContentPane().add(rootPanel, BorderLayout.CENTER);
        // The title is the localised prefix followed by the product name.
        this.viewHolder.setTitle(Messages.getBundle().getString("TVEProduct.Produkt") + product.getName());
        // Runs last because it touches nearly every control built above, including
        // activeDescriptionArea, which it uses without a null check.
        setFieldsEnabled(visibleFlag);

    }


    /**
     * Throws a DocumentListException with an empty message instead of returning a component.
     */
    @Override
    public Component getComponent() throws DocumentListException {
        throw new DocumentListException("");
    }


    /**
     * Binds the save and cancel shortcuts by key code only, without their modifiers, and hands the
     * listener to the window manager. Before init has created actionListener, the call does
     * nothing.
     */
    @Override
    public void registerActions() {
        if (actionListener != null) {
            actionListener.bind(saveShortcut.getKeyCode(), new SaveKeyListener(this));
            actionListener.bind(cancelShortcut.getKeyCode(), new CancelKeyListener(this));
            appContext.getWindowManager().setActions(actionListener);
        }
    }


    /**
     * saveProduct and cancel call this after closing viewHolder.
     */
    @Override
    public void closeView() {
        appContext.getWindowManager().closeActive();
    }


    /**
     * Does nothing.
     */
    @Override
    public void setActive(boolean isActive) {
    }


    /**
     * Returns false.
     */
    @Override
    public boolean isFocusable() {
        return false;
    }

    /**
     * Returns null.
     */
    @Override
    public Component getContentComponent() {
        return null;
    }
    /**
     * Switches the form between editable and read-only. The name, wholesale, retail, purchase and
     * base price fields and the text areas use setEditable, so their text can still be selected.
     * The register and minimum price fields, discount, PKWiU, combos, check boxes and buttons use
     * setEnabled and are greyed out. Null checks let it run on controls not yet built, but
     * activeDescriptionArea and the printerCheckBoxes elements are used without them, so it needs
     * the state init leaves.
     */
    private void setFieldsEnabled(boolean enableFlag) {
        if (saveButton != null) {
            saveButton.setEnabled(enableFlag);
        }
        if (nameField != null) {
            nameField.setEditable(enableFlag);
        }
        if (shortNameField != null) {
            shortNameField.setEditable(enableFlag);
        }
        if (wholesalePriceField != null) {
            wholesalePriceField.setEditable(enableFlag);
        }
        if(retailPriceField != null){
            this.retailPriceField.setEditable(enableFlag);
        }
        if (purchasePriceField != null) {
            purchasePriceField.setEditable(enableFlag);
        }
        if (basePriceField != null) {
            basePriceField.setEditable(enableFlag);
        }
        if (registerPriceField != null) {
            registerPriceField.setEnabled(enableFlag);
        }
        if (minSalePriceField != null) {
            minSalePriceField.setEnabled(enableFlag);
        }
        if (vatRateCombo != null) {
            vatRateCombo.setEnabled(enableFlag);
        }
        if (priceStatusCombo != null) {
            priceStatusCombo.setEnabled(enableFlag);
        }
        if (assortmentCombo != null) {
            assortmentCombo.setEnabled(enableFlag);
        }
        if (unitCombo != null) {
            unitCombo.setEnabled(enableFlag);
        }
        if (gtuGroupCombo != null) {
            // The GTU group can change only while the form is editable and the product's ID is
            // new; an existing product keeps its group fixed.
            if (enableFlag == true && product.getId().isNew()) {
                gtuGroupCombo.setEnabled(true);
            } else {
                gtuGroupCombo.setEnabled(false);
            }
        }
        if (exciseCheckBox != null) {
            exciseCheckBox.setEnabled(enableFlag);
        }
        if (weightDishCheckBox != null) {
            weightDishCheckBox.setEnabled(enableFlag);
        }
        if (splitPaymentCheckBox != null) {
            // Disabled whatever the flag.
            splitPaymentCheckBox.setEnabled(false);
        }
        if (subcategoryCombo != null) {
            subcategoryCombo.setEnabled(enableFlag);
        }
        if (categoryCombo != null) {
            categoryCombo.setEnabled(enableFlag);
        }
        if (priceStatusCombo2 != null) {
            priceStatusCombo2.setEnabled(enableFlag);
        }
        if (pkwiuField != null) {
            pkwiuField.setEnabled(enableFlag);
        }
        if (addCodeButton != null) {
            addCodeButton.setEnabled(enableFlag);
        }
        if (removeCodeButton != null) {
            removeCodeButton.setEnabled(enableFlag);
        }
        if (printerCheckBoxes != null) {
            // Each of the ten elements is dereferenced, so the boxes must already exist.
            for (int i = 0; i < printerCheckBoxes.length; ++i) {
                printerCheckBoxes[i].setEnabled(enableFlag);
            }
        }
        if (extraDiscountField != null) {
            extraDiscountField.setEnabled(enableFlag);
        }
        if (addPriceButton != null) {
            addPriceButton.setEnabled(enableFlag);
        }
        if (editPriceButton != null) {
            editPriceButton.setEnabled(enableFlag);
        }
        if (removePriceButton != null) {
            removePriceButton.setEnabled(enableFlag);
        }
        if (addAttributeButton != null) {
            addAttributeButton.setEnabled(enableFlag);
        }
        if (removeCategoryButton != null) {
            removeCategoryButton.setEnabled(enableFlag);
        }

        activeDescriptionArea.setEditable(enableFlag);
        description1Area.setEditable(enableFlag);
        description2Area.setEditable(enableFlag);
        description3Area.setEditable(enableFlag);
        description4Area.setEditable(enableFlag);
        description5Area.setEditable(enableFlag);
        gastronomicAttributesArea.setEditable(enableFlag);
        // The article field is read-only in every case.
        articleField.setEditable(false);
    }
}
