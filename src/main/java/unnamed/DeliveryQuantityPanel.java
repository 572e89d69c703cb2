/*
 * Pop-up panel for editing a document row's quantity, and optionally its pack count, pack size and
 * pack price, in one of three input modes. The constructor reads the row's starting mode and
 * applies settings-driven editability. attach lays out the fields, mode button, optional keypad
 * and OK/Cancel buttons in the host and fills the fields through refreshValues, while
 * rebuildFields swaps the field set whenever the mode changes. Confirming runs saveInput, which
 * validates, writes the row and sets accepted; close then fires one of the owner panel's two
 * actions according to that flag. show stores the points that computePosition uses to place the
 * panel on screen.
 */
package unnamed;

import pl.com.galnolix.pcpos7.application.main.Icons;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Point;
import java.awt.Toolkit;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SpringLayout;
import javax.swing.SwingConstants;

import pl.com.galnolix.pcpos7.application.main.ActionKeys;
import pl.com.galnolix.pcpos7.application.main.MainApplication;
import pl.com.galnolix.pcpos7.application.main.MainConstants;

/**
 * Klasa obsługująca panel do wprowadzania ilości.
 */
public class DeliveryQuantityPanel implements ConfigPanel {
    /**
     * Popup action set built by createPopup; it holds the keypad when hasPopup is true and is the
     * target for the mode and cancel button shortcuts.
     */
    private ButtonAction popup;
    private AppContext appContext = null;
    /**
     * Created only when hasPopup is true and left null otherwise; SelectAllOnFocusListener checks
     * for null before retargeting it.
     */
    Keypad keyboard = null;

    /**
     * Guards show, so a second call while the panel is up does nothing; close resets it.
     */
    private boolean shown = false;
    protected ToolbarButton modeButton, okButton, cancelButton;
    /**
     * Both are set by show and read by computePosition, so show must run before the panel is
     * positioned.
     */
    private Point anchorPoint, positionPoint;
    /**
     * The same six field objects are reused across mode switches; rebuildFields only moves them
     * between layouts, so their text survives a mode change.
     */
    JTextField quantityField = createField(), priceField = createField(), packCountField = createField(), packSizeField = createField(), packPriceField = createField(), valueField = createField();

    /**
     * These stay zero when hasPopup is false, because initPopupSize returns early.
     */
    private int popupWidth = 0;
    private int popupHeight = 0;
    /**
     * Extra vertical room added to the keypad height when sizing the popup; it is static, so every
     * instance shares it.
     */
    private static int extraHeight = 120;
    PanelHost panelHost;
    private DocumentRow item;
    private OwnerPanel ownerPanel;
    /**
     * Set only by a successful saveInput; ConfirmActionListener reads it to decide whether to
     * close, and close reads it to pick the action to fire.
     */
    boolean accepted = false;
    private boolean hasPopup = false;

    /**
     * Holds the mode-specific label and field rows; rebuildFields clears and refills it.
     */
    private JPanel fieldsPanel = new JPanel(new SpringLayout());

    /**
     * Current input mode, read by rebuildFields, validateInput and saveInput and cycled by
     * InputModeToggleListener; values other than 0, 1 and 3 leave the field panel empty and skip
     * the mode-specific checks and writes.
     */
    int mode = 0;
    DeliverySettings settings = null;
    private DocumentView context;

    /**
     * Order matters: createPopup hands the popup the keypad that initPopupSize makes, and
     * createButtons binds shortcuts through popup, so createPopup must run before it.
     * Fields are not built here, because rebuildFields needs panelHost, which attach sets.
     */
    DeliveryQuantityPanel(AppContext ac, DocumentView context, DocumentRow item, DeliverySettings settings, OwnerPanel ownerPanel, boolean hasPopup) throws DocumentListException {
        appContext = ac;
        this.context = context;
        this.item = item;
        this.settings = settings;
        this.ownerPanel = ownerPanel;
        this.hasPopup = hasPopup;
        initPopupSize();
        createPopup();
        createButtons();

        // Every field selects its whole text on focus and, when a keypad exists, becomes the
        // keypad's target.
        for(JTextField textField : new JTextField[]{quantityField, priceField, packCountField, packSizeField, valueField, packPriceField}) {
            textField.addFocusListener(new SelectAllOnFocusListener(this, textField));
        }

        // Price, value and pack price share one editability switch from the settings; pack size
        // has its own.
        for(JTextField textField : new JTextField[]{priceField, valueField, packPriceField}) {
            textField.setEditable(this.settings.isPriceEditable());
        }
        packSizeField.setEditable(this.settings.isPackSizeEditable());
        // The starting mode comes from the row, but an article of type 1003 with a positive pack
        // size always opens in pack mode 3.
        mode = item.getInputMode();
        if(item.getArticleType() == 1003 && item.getPackSize().isPositive()) {
            mode = 3;
        }
    }

    private void initPopupSize() throws DocumentListException {
        // Without a keypad popup, the size fields stay 0 and keyboard stays null.
        if(!hasPopup) return;
        try {
            // The popup width is the keypad's preferred width plus 3 pixels, and its height adds
            // extraHeight; for example, a 300×250 keypad gives a 303×370 popup.
            keyboard = appContext.createKeypad(null, getComponent(), false, false, false);
            popupWidth = keyboard.getComponent().getPreferredSize().width + 3;
            popupHeight = keyboard.getComponent().getPreferredSize().height + extraHeight;
        } catch(Exception e) {
            // Any failure while building the keypad is rethrown as DocumentListException with the
            // original as its cause, so construction fails.
            throw new DocumentListException(e.getMessage(), e);
        }

    }

    /**
     * Fires one of two entries from the owner panel's action map, chosen by accepted, and returns
     * focus to the owner panel. It closes the host only if attach has set one, and clears shown so
     * that show can open the panel again.
     */
    @Override
    public synchronized void close(boolean force) {
        if(accepted)
            ownerPanel.getComponent().getActionMap().get("AkcjaPoOknieWprowadzIloscOk").actionPerformed(null);
        else ownerPanel.getComponent().getActionMap().get("AkcjaPoOknieWprowadzIloscCancel").actionPerformed(null);
        ownerPanel.getComponent().requestFocus();
        if(panelHost != null)
            panelHost.close();
        shown = false;
    }

    /* Zakonczenie preentowania panelu. */

    @Override
    public void onClose() {
        // Hides every popup the popup manager holds, not only this panel's; hidePopup hides just
        // this one.
        appContext.getPopupManager().hideAll();
    }

    /* Odswiezenie wartosci na panelu. */

    public void refreshValues() {
        // Pack size falls back to the article's pack size when the row's is zero, and pack count
        // is quantity divided by that size to 4 places: quantity 12 with pack size 6 gives 2,
        // shown as 2.000. Any exception is printed, and fields not yet set keep their old text.
        try {
            Amount quantity = item.getQuantity();
            Amount piecesCount = item.getPackSize();
            if(piecesCount.isZero()) piecesCount = item.getArticle().getPackSize();

            Amount packCount = Amounts.ZERO;
            // A zero pack size leaves the pack count at zero instead of dividing.
            if(!piecesCount.isZero()) packCount = quantity.divide(piecesCount, 4);
            Amount packSize = Amounts.ZERO;
            Amount price;
            // The shown price is the selling or purchase price, gross or net, as the settings
            // choose.
            if(settings.isSellingPrice()) {
                price = settings.isGross() ? item.getGrossSellingPrice() : item.getNetSellingPrice();
            } else {
                price = settings.isGross() ? item.getGrossPurchasePrice() : item.getNetPurchasePrice();
            }
            Amount packPrice = item.getPackPrice();
            // With no stored pack price, it is derived as unit price × pack size rounded to 2
            // places, e.g. 1.50 × 6 = 9.00.
            if(packPrice.isZero())
                packPrice = price.multiply(piecesCount).round(2);
            // A non-negative unit scale shows the quantity with the "0" pattern; a negative one,
            // e.g. -3, shows that many decimals (3) through formatDecimals.
            int scale = item.getArticle().getUnit().getPrecision().getScale();
            String quantityScale;
            if(scale >= 0) {
                quantityScale = quantity.format("0");
            } else {
                quantityScale = quantity.formatDecimals(scale * -1);
            }
            quantityField.setText(quantityScale);
            priceField.setText(price.format("0.00"));
            packPriceField.setText(packPrice.format("0.00"));
            packCountField.setText(packCount.formatDecimals(3));
            packSizeField.setText(piecesCount.format("0.00"));
        } catch(Exception e) {
            e.printStackTrace();
        }

    }

    /* Metoda abstrakcyjna ConfigPanel, inicjuje panel. */

    @Override
    public void attach(PanelHost ph) {
        // panelHost must be set before rebuildFields runs, because rebuildFields sets the host's
        // title.
        panelHost = ph;
        rebuildFields();
        panelHost.getContainer().setLayout(new BorderLayout());

        // The mode toggle button sits under the fields with 15 pixels of bottom padding.
        JPanel toggleButtonPanel = new JPanel(new FlowLayout(FlowLayout.CENTER, 0, 0));
        toggleButtonPanel.add(modeButton);
        toggleButtonPanel.setBorder(BorderFactory.createEmptyBorder(0, 0, 15, 0));

        JPanel fieldsLayoutPanel = new JPanel(new SpringLayout());
        fieldsLayoutPanel.add(fieldsPanel);
        fieldsLayoutPanel.add(toggleButtonPanel);

        // Fields and the mode button are stacked as two rows in one column at the top; the keypad,
        // when present, fills the centre, and OK/Cancel sit at the bottom.
        SpringLayoutUtils.makeGrid(fieldsLayoutPanel, 2, 1, 10, 10, 3, 3);
        panelHost.getContainer().add(fieldsLayoutPanel, BorderLayout.NORTH);
        if(hasPopup) {
            panelHost.getContainer().add(keyboard.getComponent(), BorderLayout.CENTER);
        }

        FlowLayout flowLayout = new FlowLayout(FlowLayout.CENTER, 1, 1);
        JPanel buttonsPanel = new JPanel(flowLayout);

        buttonsPanel.add(okButton);
        buttonsPanel.add(cancelButton);

        panelHost.getContainer().add(buttonsPanel, BorderLayout.SOUTH);

        // Values are loaded only after the fields are placed.
        refreshValues();
    }

    /**
     * Metoda przebudowuje pola w zaleznosci od sposobu wprowadzania
     * (0 - ilosc i cena, 1 - ilosc i wartosc, 3 - opakowania zbiorcze).
     */
    final void rebuildFields() {
        // Clearing first keeps a mode switch from stacking a second set of rows on top of the old
        // one.
        fieldsPanel.removeAll();
        switch(mode) {
        case 0: {
            JLabel quantityText = new JLabel("Ilość:");
            quantityText.setPreferredSize(new Dimension(130, quantityText.getPreferredSize().height));
            quantityText.setHorizontalAlignment(SwingConstants.RIGHT);
            fieldsPanel.add(quantityText);
            JPanel quantityPanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 0));
            quantityPanel.add(quantityField);
            fieldsPanel.add(quantityPanel);
            if(settings.isPriceVisible()) {
                panelHost.setTitle("Podaj ilość i cene");
                fieldsPanel.add(captionLabel("Cena:"));
                JPanel pricePanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 0));
                pricePanel.add(priceField);
                pricePanel.add(unitLabel());
                fieldsPanel.add(pricePanel);
            } else {
                panelHost.setTitle("Podaj ilość");
                // With the price hidden, an empty label and an invisible field pad the grid to
                // four cells, so it still forms 2 rows of 2.
                fieldsPanel.add(new JLabel(""));
                JTextField tmp = new JTextField("");
                tmp.setVisible(false);
                fieldsPanel.add(tmp);
            }
            // The row count is the component count / 2; case 0 always adds 4 components, giving 2
            // rows.
            SpringLayoutUtils.makeGrid(fieldsPanel, fieldsPanel.getComponentCount() / 2, 2, 0, 0, 3, 3);
            quantityField.requestFocus();
            break;
        }
        case 1: {
            panelHost.setTitle("Podaj wartość i ilość");
            JLabel quantityText = new JLabel("Ilość:");
            quantityText.setPreferredSize(new Dimension(130, quantityText.getPreferredSize().height));
            quantityText.setHorizontalAlignment(SwingConstants.RIGHT);
            fieldsPanel.add(quantityText);
            JPanel quantityPanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 0));
            quantityPanel.add(quantityField);
            fieldsPanel.add(quantityPanel);
            if(settings.isPriceVisible()) {
                fieldsPanel.add(captionLabel("Wartość:"));
                JPanel pricePanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 0));
                pricePanel.add(valueField);
                pricePanel.add(unitLabel());
                fieldsPanel.add(pricePanel);
            }

            // Case 1 has 2 components without the value row and 4 with it, so the grid has 1 or 2
            // rows.
            SpringLayoutUtils.makeGrid(fieldsPanel, fieldsPanel.getComponentCount() / 2, 2, 0, 0, 3, 3);
            quantityField.requestFocus();
            break;
        }
        case 3: {
            panelHost.setTitle("Podaj ilość i cenę opakowań");

            // Pack mode shows pack count × pack size on one row and pack price on the next, always
            // as a fixed 2×2 grid; the quantity and value fields are not placed.
            JLabel packCountText = new JLabel("Ilość opak. zbiorczych:");
            packCountText.setPreferredSize(new Dimension(130, packCountText.getPreferredSize().height));
            fieldsPanel.add(packCountText);

            JPanel packsLayout = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 0));
            packsLayout.add(packCountField);
            packsLayout.add(captionLabel(" X "));
            packsLayout.add(packSizeField);
            fieldsPanel.add(packsLayout);
            fieldsPanel.add(new JLabel("Cena opakowania:"));

            JPanel pricePanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 0));
            pricePanel.add(packPriceField);
            pricePanel.add(unitLabel());
            fieldsPanel.add(pricePanel);

            SpringLayoutUtils.makeGrid(fieldsPanel, 2, 2, 0, 0, 3, 3);
            // Focus starts on pack count here and on quantity in modes 0 and 1, which also makes
            // that field the keypad target through its focus listener.
            packCountField.requestFocus();
            break;
        }
        // Any other mode leaves the panel empty and the title unchanged.
        default:
            break;
        }
    }

    private JLabel captionLabel(String s) {
        JLabel label = new JLabel(s);
        label.setHorizontalAlignment(SwingConstants.RIGHT);
        return label;
    }

    private JLabel unitLabel() {
        // The suffix follows the settings' gross flag and is shown in blue after the price field.
        JLabel label = new JLabel(settings.isGross() ? " brutto" : " netto");
        label.setForeground(Color.BLUE);
        label.setBorder(BorderFactory.createEmptyBorder(0, 3, 0, 0));
        return label;
    }

    private void createPopup() {
        // With a keypad, the popup is built around it; attach also places the same keypad in the
        // panel.
        if(hasPopup)
            popup = new InputPopup(this, keyboard);
        else
            popup = new InputPopup(this);
    }

    private void createButtons() {
        // The mode and cancel buttons register their keyboard shortcuts through popup, so popup
        // must already exist; OK gets no shortcut.
        modeButton = appContext.createButton(ActionKeys.CHANGE_INPUT_MODE, IconPosition.ICON_ON_LEFT);
        modeButton.setShortcut(MainConstants.CHANGE_MODE.getKey(), popup, MainConstants.CHANGE_MODE.getLabel());
        modeButton.setText("Zmiana sposobu wprowadzania");

        modeButton.addActionListener(new InputModeToggleListener(this));

        okButton = appContext.createButton(Icons.OK, IconPosition.ICON_ON_LEFT);

        // Confirm validates and saves before closing; cancel closes straight away, leaving
        // accepted unchanged.
        okButton.addActionListener(new ConfirmActionListener(this));

        cancelButton = appContext.createButton(Icons.CANCEL, IconPosition.ICON_ON_LEFT);
        cancelButton.setShortcut(MainConstants.CANCEL.getKey(), popup, "");
        cancelButton.addActionListener(new CancelActionListener(this));
    }

    @Override
    public Component getComponent() {
        return null;
    }

    /**
     * Places the panel just below positionPoint unless it would run past the bottom of the screen.
     * In that case it goes above anchorPoint if it fits there; otherwise it starts at anchorPoint
     * (onTop) and is clamped to the bottom edge.
     */
    @Override
    public Point computePosition() {
        boolean onTop = false;
        int y = 0;
        Dimension size = Toolkit.getDefaultToolkit().getScreenSize();
        y = positionPoint.y + 8;
        // Example: screen height 768, popup height 400 and positionPoint.y 500 give y 508, and 508
        // + 8 + 400 > 768; with anchorPoint.y 450, the popup moves above to 450 − 400 − 2 = 48.
        if(y + 8 + popupHeight > size.height) {
            if((anchorPoint.y - popupHeight) - 2 >= 0) {
                y = (anchorPoint.y - popupHeight) - 2;
            } else {
                // With anchorPoint.y 300, 300 − 402 is negative, so y becomes 298, and since 298 +
                // 400 ≤ 768, it stays there.
                onTop = true;
                y = anchorPoint.y - 2;
                if(y + popupHeight > size.height) {
                    y = size.height - popupHeight - 2;
                }
            }
        }

        int x = 0;
        // The popup is normally centred on the midpoint of the two x values and shifted 8 right: x
        // values 200 and 100 with width 300 give 150 − 150 + 8 = 8.
        x = (positionPoint.x + anchorPoint.x) / 2 - popupWidth / 2 + 8;
        if(onTop) {
            // In the onTop case, the popup starts 8 pixels right of positionPoint and is only kept
            // inside the right edge.
            x = positionPoint.x + 8;
            if(x + popupWidth > size.width) {
                x = size.width - popupWidth;
            }
        } else {
            // Otherwise it is kept at least 8 pixels from the left edge and 5 from the right.
            if(x < 8) {
                x = 8;
            }
            if(x + popupWidth + 5 > size.width) {
                x = size.width - popupWidth - 5;
            }
        }

        return new Point(x, y);
    }

    @Override
    public boolean isModal() {
        return false;
    }

    @Override
    public boolean isClosable() {
        return false;
    }

    @Override
    public Dimension getPreferredSize() {
        return null;
    }

    @Override
    public Component getContent() {
        return null;
    }

    @Override
    public boolean isFocusable() {
        return false;
    }

    @Override
    public void onFocusChanged(boolean hasFocus) {
    }

    @Override
    public void hidePopup() {
        // Hides only this panel's popup, unlike onClose.
        if(popup != null) {
            appContext.getPopupManager().hide(popup);
        }
    }

    /**
     * Stores the points for computePosition before showing the panel through the app context, and
     * does nothing while the panel is already shown; it is synchronized with close, which resets
     * shown.
     */
    public synchronized void show(Point point, Point point1) {
        if(!shown) {
            anchorPoint = point;
            positionPoint = point1;
            appContext.showPanel(this, true);
            shown = true;
        }
    }

    private JTextField createField() {
        JTextField field = new JTextField(6);
        field.setHorizontalAlignment(SwingConstants.RIGHT);
        return field;
    }

    /**
     * On the first required field found empty for the current mode, moves focus there, shows a
     * message and returns false. Every mode then checks the quantity field against the unit's
     * allowed precision. Any exception thrown on the way is printed and counts as invalid.
     */
    public boolean validateInput() {
        try {
            switch(mode) {
            case 0: {
                if(quantityField.getText().length() == 0) {
                    appContext.showMessage("Wypełnj pole ilość", "Wypełnj pole ilość");
                    quantityField.requestFocus();
                    return false;
                }
                if(settings.isPriceVisible()) {
                    if(priceField.getText().length() == 0) {
                        appContext.showMessage("Wypełnj pole cena", "Wypełnj pole cena");
                        priceField.requestFocus();
                        return false;
                    }
                }
                break;
            }
            case 1: {
                if(quantityField.getText().length() == 0) {
                    appContext.showMessage("Wypełnj pole ilość", "Wypełnj pole ilość");
                    quantityField.requestFocus();
                    return false;
                }
                if(settings.isPriceVisible()) {
                    if(valueField.getText().length() == 0) {
                        valueField.requestFocus();
                        appContext.showMessage("Wypełnj pole wartość", "Wypełnj pole wartość");
                        return false;
                    }
                }
                break;
            }
            case 3: {
                if(packCountField.getText().length() == 0) {
                    packCountField.requestFocus();
                    appContext.showMessage("Wypełnj pole ilość opakowań zbiorczych", "Wypełnj pole ilość opakowań zbiorczych");
                    return false;
                }
                if(packSizeField.getText().length() == 0) {
                    packSizeField.requestFocus();
                    appContext.showMessage("Wypełnj pole", "Wypełnij pole");
                    return false;
                }
                if(packPriceField.getText().length() == 0) {
                    packPriceField.requestFocus();
                    appContext.showMessage("Wypełnj pole cena opakowania", "Wypełnij pole cena opakowania");
                    return false;
                }
                // Pack mode also rejects a pack price that parses to zero.
                Amount packPrice = Amounts.parse(packPriceField.getText());
                if(packPrice.isZero()) {
                    packPriceField.requestFocus();
                    appContext.showMessage("Cena opakowania nie może być 0", "Cena opakowania nie może być 0");
                    return false;
                }
                break;
            }
            default:
                break;
            }

            // This check always reads the quantity field, whichever mode is active.
            Amount amount = Amounts.parse(quantityField.getText());
            if(!item.getArticle().getUnit().isValidQuantity(amount)) {
                appContext.showMessage(Translations.getBundle().getString("ADeliveryVisualEditor.Blad"), Translations.getBundle().getString("ADeliveryVisualEditor.Precyzja_ilosci_nie_jest_zgodna_z_wymagana_przez_jednostke_miary"));
                return false;
            }
            return true;
        } catch(Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /* Akcja ok(zaakceptowanie wprowadzonych danych). */

    final void saveInput() throws DocumentException {
        // An invalid form returns without setting accepted, so ConfirmActionListener keeps the
        // panel open.
        if(!validateInput()) {
            return;
        }
        try {
            // Rows of article type 1003 are always saved with input mode 0. The quantity comes
            // from the quantity field, or in pack mode from pack count × pack size (4 × 6 = 24).
            // The pack size is stored as that size in pack mode and as zero otherwise.
            if(item.getArticleType() == 1003) {
                item.setEditing(true);
                item.setInputMode(0);
                Amount quantity = Amounts.parse(quantityField.getText());
                Amount piecesCount = Amounts.ZERO;
                if(mode == 3) {
                    Amount packCount = Amounts.parse(packCountField.getText());
                    piecesCount = Amounts.parse(packSizeField.getText());
                    quantity = packCount.multiply(piecesCount);
                }
                item.setPackSize(piecesCount);
                item.setQuantity(quantity);
                item.setEditing(false);
                item.setModified(true);
            } else {
                // Each change is wrapped in setEditing(true)/setEditing(false) and then marked
                // modified; modes 0 and 1 write only the quantity.
                switch(mode) {
                case 0: {
                    item.setEditing(true);
                    item.setInputMode(mode);
                    item.setQuantity(Amounts.parse(quantityField.getText()));
                    item.setEditing(false);
                    item.setModified(true);
                    break;
                }
                case 1: {
                    item.setEditing(true);
                    item.setInputMode(mode);
                    item.setQuantity(Amounts.parse(quantityField.getText()));
                    item.setEditing(false);
                    item.setModified(true);
                    break;
                }
                // Pack mode stores the pack size, the pack price and the quantity derived as pack
                // count × pack size.
                case 3: {
                    Amount packCount = Amounts.parse(packCountField.getText());
                    Amount packSize = Amounts.parse(packSizeField.getText());
                    Amount packPrice = Amounts.parse(packPriceField.getText());
                    Amount quantity = packCount.multiply(packSize);
                    item.setEditing(true);
                    item.setInputMode(mode);
                    item.setPackSize(packSize);
                    item.setQuantity(quantity);
                    item.setPackPrice(packPrice);
                    item.setEditing(false);
                    item.setModified(true);
                    break;
                }
                // Any other mode writes nothing but still reaches the print check and sets
                // accepted.
                default:
                    break;
                }
            }

            // Auto-printing runs only when the application config enables it, the article type is
            // 1001, and the row's warehouse uses periods with an open current period. The
            // conditions are checked in order, so the current period is null-checked before its
            // status is read.
            if(MainApplication.getInstance().getConfig().isAutoPrintEnabled()
                    && item.getArticleType() == 1001
                    && item.getDocument().getWarehouse().hasPeriods()
                    && item.getDocument().getWarehouse().getCurrentPeriod() != null
                    && item.getDocument().getWarehouse().getCurrentPeriod().getStatus() == PeriodStatus.PERIOD_OPEN) {
                PrintHelper.print(true, item, context, appContext);
            }
            // Set last, so any exception from the row setters or from printing leaves it false and
            // propagates to the caller.
            accepted = true;
        } catch(Exception e) {
            throw e;
        }
    }
}
