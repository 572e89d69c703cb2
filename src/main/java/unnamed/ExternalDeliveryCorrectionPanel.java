/*
 * Builds and drives a Swing editor for a delivery correction document by overriding the hooks of
 * DeliveryVisualEditor for layout, item entry, saving and menus. The constructor records the mode
 * flags and then wires the item processor and the table. createMainPanel lays out the supplier,
 * delivery-number, stage, tax-mode and date controls, and createCommentPanel adds a read-only
 * comment row. Items arrive through addItem (scanned barcode), selectOrAddItem (picker panels) or
 * addItemRow (barcode matched against originalDelivery), and each is gated by
 * validateDocumentNumber and the ADD_OUTSIDE_DELIVERY permission. On save, confirmSave applies the
 * comment rules and asks the user, then prepareSave writes dates, counts, net prices and the stage
 * into the document; buildMenu and registerActions must use the same string action ids.
 */
package unnamed;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.util.ArrayList;
import java.util.logging.Level;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSpinner;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.ScrollPaneConstants;
import javax.swing.SpringLayout;

import pl.com.galnolix.keyboard.KeyboardKey;
import pl.com.galnolix.pcpos7.application.main.ActionKeys;
import pl.com.galnolix.pcpos7.application.main.AppContext;
import pl.com.galnolix.pcpos7.application.main.ApplicationException;
import pl.com.galnolix.pcpos7.application.main.Permission;
import pl.com.galnolix.pos72db.Columns;

public class ExternalDeliveryCorrectionPanel extends DeliveryVisualEditor {

	/**
	 * Both pickers are created in createMainPanel; prepareSave, refreshDates and getDate read or
	 * write them, so they are null until the main panel has been built.
	 */
	DateTimePicker deliveryDate;
	DateTimePicker issueDate;
	private JPanel rightPanel;
	private JPanel centerPanel;
	JPanel mainPanel;
	/**
	 * The supplier name, short name and tax id fields are filled from getData().getSupplier() and
	 * are never editable here; changeDelivery empties them when the delivery is replaced.
	 */
	JTextField shortNameField;
	JTextField nipField;
	/**
	 * Created only when internalMode is set or localDelivery is false; otherwise it stays null,
	 * and validateDocumentNumber and getFocusTarget treat null as no delivery to choose.
	 */
	JTextField documentNumberField;
	JTextArea supplierArea;

	/**
	 * Index 0 means gross and index 1 means net, in the order of taxModeNames; prepareSave turns
	 * index 0 into view.setGrossPricing(true).
	 */
	JComboBox taxCalcCombo;
	private JButton supplierButton;
	private JButton deliveryButton;

	JButton openButton;

	private boolean flagFromDocument = false;
	/**
	 * True when the inventory configuration lists at least one device; buildMenu adds the
	 * inventory import entry only in that case.
	 */
	boolean hasInventoryImport = false;

	/**
	 * Switches the internal and external behaviour: it lifts the lot/FIFO and permission checks in
	 * addItem, skips initTable, picks the document-based item processor, changes the comment rule
	 * and hides the date menu entries.
	 */
	boolean internalMode = false;

	boolean optionFlag = false;

	LineEditor lineEditor = null;

	JPanel commentPanel;
	JTextField commentField = null;
	private final String[] taxModeNames = new String[]{Translations.get().getString("TVEExternalDeliveryCorrection.Brutto"), Translations.get().getString("TVEExternalDeliveryCorrection.Netto")};
	private JComboBox stageCombo = null;
	/**
	 * The order matters: createStageCombo selects index 0 for parameter 52 value 0 and index 1 for
	 * any other value.
	 */
	private String[] stageNames = new String[]{Translations.get().getString("ADeliveryVisualEditor.W_drodze"), Translations.get().getString("ADeliveryVisualEditor.Potwerdzony")};

	/**
	 * The title captured at construction; getTitle returns it for every type except 1024, whose
	 * title is read again on each call.
	 */
	private String savedTitle = null;

	/**
	 * Product picker state, created on the first selectOrAddItem call that reaches the free
	 * product choice and reused afterwards, with only the row swapped in through setLine.
	 */
	private ProductSlot itemModel = null;
	private ConfigPanel itemTable = null;
	private ItemTableWindow itemTableHandle = null;

	/**
	 * Filled after the original-delivery table closes, and by changeDelivery, so the last column
	 * sizes and table size stay available.
	 */
	int[] columnWidths;
	Dimension tableSize = null;
	/**
	 * Reset to 0 by changeDelivery when the chosen delivery is discarded.
	 */
	int lineCount = 0;

	/**
	 * The super constructor runs first; initSelection and initTable come last because both read
	 * internalMode and getData(), which must be set by then.
	 */
	ExternalDeliveryCorrectionPanel(MainWindow mainWindow, DocumentData documentData, DocumentParams documentParams, DocumentView view, boolean localDelivery, ActionBar actionBar, DocumentState documentState, ButtonBar buttonBar, boolean internalMode, String[] readOnlyParams, boolean allowFastEdit, DocumentOptions documentOptions) {
		super(mainWindow, documentData, documentParams, view, localDelivery, actionBar, documentState, true, true, false, buttonBar, readOnlyParams, allowFastEdit, documentOptions, false);
		this.flagFromDocument = view.isFromDocument();
		// An empty device array gives false, so the import entry stays out of the menu.
		hasInventoryImport = AppContext.getInventoryConfig().getDevices().length > 0;
		this.internalMode = internalMode;
		this.optionFlag = extendedView;
		// Saved before any later title change, so getTitle keeps the construction-time title for
		// types other than 1024.
		savedTitle = getData().getDocumentTitle();
		initSelection();
		initTable();
	}

	@Override
	public void attach(PanelHost panelHost) {
		super.attach(panelHost);
	}

	/**
	 * Adds a scanned barcode. It refuses when no delivery number has been chosen or the barcode is
	 * already on the document, blocks external corrections while lot tracking or FIFO pricing is
	 * on or the permission is unavailable, then delegates to addItemByBarcode and, for type 1024,
	 * reprices the new row.
	 */
	@Override
	protected void addItem(String barcode, Amount price) throws Exception {
		if (!validateDocumentNumber()) {
			return;
		}
		// A duplicate barcode only shows an error and returns normally; nothing is thrown, so the
		// caller cannot tell it apart from a success.
		if (hasLine(barcode)) {
			MessageDialogs.getDialogs().showError(Translations.get().getString("TVEZwrotDostawyWewnetrznej.Blad"), Translations.get().getString("TVEZwrotDostawyWewnetrznej.Pozycja_jest_na_dokumencie"));
			return;
		}
		// In internal mode both checks below are skipped, so internal corrections accept items
		// whatever the lot/FIFO settings or the ADD_OUTSIDE_DELIVERY state.
		if (!internalMode) {
			if (view.isLotTrackingEnabled() || view.isFifoPricingEnabled()) {
				throw new DocumentException("Nie można dodać pozycji na dokument akceptacji dostawy zewnętrznej z powodu wlączonej obsługi rozliczeń bazy przez: partie / cenyfifo.exe", ErrorCode.PRODUCT_CANNOT_BE_ADDED);
			}
			if (MessageDialogs.getDialogs().getPermission(Permission.ADD_OUTSIDE_DELIVERY)==AuthorizationState.UNAAVAILABLEE) {
			  throw new DocumentException("Nie można dodać pozycji na dokument akceptacji dostawy zewnętrznej.", ErrorCode.PRODUCT_CANNOT_BE_ADDED);
			}
		}
		addItemByBarcode(barcode, price, true, 0, false, false, false);
		// For type 1024 with a delivery type index below 5, the item's prices for that index
		// replace the row prices; a null index or one of 5 and above keeps the prices
		// addItemByBarcode set. For example, index 2 copies getNetPrice(2) and getGrossPrice(2).
		if (view.getType() == 1024) {
			Integer deliveryIdx= view.getDeliveryTypeIndex();
			if (deliveryIdx!=null) {
				if (deliveryIdx < 5) {
					int lineCount = view.getLines().size();
					// The row to reprice is taken as the last line of the list, the one
					// addItemByBarcode has just added.
					DocumentRow row = view.getLines().get(lineCount - 1);
					row.setNetPrice(row.getItem().getProduct().getNetPrice(deliveryIdx));
					row.setGrossPrice(row.getItem().getProduct().getLevelPrice(deliveryIdx));
					// update(true) is called after both prices change so the row recalculates with
					// the new values.
					row.update(true);
				}
			}
		}
	}

	/**
	 * Lets the user pick an item and returns whether a row was kept. With an originalDelivery it
	 * first shows a type-1008 table of the original lines; with no original delivery, or when that
	 * table reports not found, it falls back to the product picker. Rows that end up unconfirmed
	 * are removed.
	 */
	@Override
	protected boolean selectOrAddItem() {
		if (!validateDocumentNumber()) {
			return false;
		}
		boolean success = false;
		DocumentRow row = null;
		try {
			boolean noFoundInList = false;
			if (originalDelivery!=null) {
				row = view.getLines().createRowForType(1008);

				DeliveryCorrectionTableModel tableModel = new DeliveryCorrectionTableModel(this, row);
				ItemTableWindow tablePanel = MessageDialogs.getListFactory().createSelectionDialog(tableModel, 1008, dialogs, true);
				// The table state is read after showPanel returns, so columnWidths, tableSize, the
				// selection and the not-found flag reflect what the user did in the table.
				host.showPanel(tablePanel, true);

				columnWidths = tablePanel.getColumnWidths();
				tableSize = tablePanel.getDialogSize();
				success = tableModel.isSelected();

				noFoundInList = tableModel.isNotFound();
			}
			// Runs when there is no original delivery or the user asked for an item that is not on
			// it; the row is replaced by a fresh one from createRow.
			if (originalDelivery == null || noFoundInList) {
				row = document.getLines().createRow(document.getTypeCode());


				// The first time through, this builds the product dialog; later calls only point itemModel at the new row.
				if (itemModel == null) {
					itemModel = new ProductSlot(this, row, row.getProductRef());
					itemTableHandle = MessageDialogs.getListFactory().createProductDialog(dialogs, itemModel, false);
					itemTable = itemTableHandle;
				} else {
					itemModel.setLine(row);
				}
				// The picker's add button is enabled only when neither lots nor FIFO pricing is on
				// and the permission is not unavailable; otherwise the button keeps its current
				// state.
				if (!view.isLotTrackingEnabled() && !view.isFifoPricingEnabled() && MessageDialogs.getDialogs().getPermission(Permission.ADD_OUTSIDE_DELIVERY)!=AuthorizationState.UNAAVAILABLEE) {
					itemTableHandle.setAddEnabled(true);
				}
				dialogs.showDialog(itemTable, true);
				success = itemModel.isChanged();
			}

			// With a product filter set, a NO answer rejects the row, and any error during the
			// confirmation is logged and also treated as a rejection.
			if (success && productFilter.length() > 0) {
				try {
					if (confirmProduct(row.getItem().getProduct().getName(), row.getItem().getProduct().getCode()) == Answer.NO) {
						success = false;
					}
				} catch (Throwable e) {
					host.getLogger().log(Level.SEVERE, e.getMessage(), e);
					success = false;
				}
			}

			// finish operations
			if (success) {
				try {
					// Sale price and tax rate come from the item master for any external
					// correction or any row from the not-found fallback; an internal row picked
					// from the original table keeps the values it already holds.
					if (noFoundInList || !internalMode) {
						row.setRetailPrice(row.getItem().getProduct().getSalePrice());
						row.setVatRate(row.getItem().getProduct().getVatRate());
					}

					// The type-1024 repricing below only applies to external corrections, with the
					// same index rule as in addItem: an index below 5 selects that price level.
					if (!internalMode && view.getType() == 1024) {
						Integer deliveryIdx= view.getDeliveryTypeIndex();
							if (deliveryIdx != null) {
								if (deliveryIdx < 5) {
									row.setNetPrice(row.getItem().getProduct().getNetPrice(deliveryIdx));
									row.setGrossPrice(row.getItem().getProduct().getLevelPrice(deliveryIdx));
								}
							}
					}

					row.update(true);

				} catch (DocumentIssueException e) {
					// Update failures are only printed; success keeps its value, so the row is
					// kept and the method can still return true.
					e.printStackTrace();
				} catch (DocumentException e) {
					e.printStackTrace();
				}
			} else {
				// An unselected or rejected row is removed so no empty line stays on the document.
				row.remove();
			}


		} catch (Throwable e) {
			// Any other error is shown to the user, and the method returns whatever success held
			// when the error was thrown.
			host.showError("Błąd", e.getMessage());
		}

		return success;
	}

  /**
   * Resolves a barcode into docRow. It searches originalDelivery line by line and barcode by
   * barcode, ignoring case; on a match it sets the item, sets the package when priceEnabled, and
   * for type 1008 copies the original line through copyItem. Without a match it checks
   * ADD_OUTSIDE_DELIVERY, loads the product by code, applies the contract and authorization
   * checks, then removes the row.
   */
  @Override
  protected boolean addItemRow(DocumentRow docRow, Amount price, String lineNumber, boolean checkContract, boolean chargeFilterEnabled, boolean allowTableActions) throws Exception {
    boolean foundInOriginal = false;

    if (originalDelivery!=null) {
			// Both loops stop at the first match through their !foundInOriginal conditions; the
			// break below also ends the outer loop.
			for (int i=0; i<originalDelivery.getCount() && !foundInOriginal; i++) {
				Product item = originalDelivery.getSource(i);

				for (int j=0; j<item.getBarcodeCount() && !foundInOriginal; j++) {
					// Matching ignores case: a scanned "abc123" matches a stored "ABC123".
					if (item.getBarcode(j).compareToIgnoreCase(lineNumber)==0) {
						docRow.getItem().setProductId(item.getId());
						if (priceSupported) docRow.setPackSize(item.getBarcodeInfo(j).getMultiplier());
						if (view.getType()==1008) {
							docRow.setOriginalQuantity(originalDelivery.getQuantity(i));
							copyItem(docRow, i);
						}

						foundInOriginal=true;
					}
				}
				if (foundInOriginal) break;
			}
    }
    if (!foundInOriginal || originalDelivery==null) {
			// UNAAVAILABLEE throws at once, while AUTORIZATION is handled further down with an
			// authorize prompt, after the product has loaded.
			AuthorizationState authorizationState = AppContext.getPermissions().check(Permission.ADD_OUTSIDE_DELIVERY);

			if (authorizationState ==AuthorizationState.UNAAVAILABLEE) {
				throw new DocumentException("Brak uprawnień na dodawanie pozycji z poza oryginalnej dostawy.",  ErrorCode.NO_PERMISSION_ADD_ITEMS_OUTSIDE_DELIVERY);
			}

			docRow.getItem().setItemProcessor(new PackageCountHandler(this));
      docRow.getItem().loadProduct(AppContext.getConnection(), lineNumber);

      if (priceEnabled) {
      	Product item = docRow.getItem().getProduct();
        // Products missing from contractChecker are rejected only when charge filtering is on, a
        // contract is set and checkContract is false.
        if (chargeFilterEnabled && document.getSupplier() != null && !checkContract) {
          if (!contractPrices.contains(item.getId()))
            throw new DocumentException(Translations.get().getString("ADeliveryVisualEditor.Tego_produktu_nie_na_kontrakcie"));
        }
				// This loop does not stop at a match, so when several barcodes match, the package
				// of the last one is the one kept.
				for (int i=0; i<item.getBarcodeCount(); i++) {
					if (item.getBarcode(i).compareToIgnoreCase(lineNumber)==0) {
						docRow.setPackSize(item.getBarcodeInfo(i).getMultiplier());
					}
				}
			}

			Product item = docRow.getItem().getProduct();

			// The authorization prompt runs only when a product actually loaded; item being null
			// skips it.
			if (authorizationState ==AuthorizationState.AUTORIZATION && item!=null) {
				if (!Settings.getDialogs().authorize(Permission.ADD_OUTSIDE_DELIVERY, " ")) {
				  throw new DocumentException("Brak uprawnień na dodawanie pozycji z poza oryginalnej dostawy.",  ErrorCode.NO_PERMISSION_ADD_ITEMS_OUTSIDE_DELIVERY);
				}
			}

			// Within this block foundInOriginal is always false, so the loading and authorization
			// above act only as checks that can throw, after which the row is removed and false
			// returned.
			if (!foundInOriginal) {
				docRow.remove();
				return false;
			}
		}

      // Only rows matched against the original delivery reach this point.
      docRow.setBarcode(lineNumber);

			// A NO answer throws a DocumentException, which the first catch passes on unchanged;
			// any other failure is logged and wrapped in a new DocumentException.
			if (productFilter.length() > 0) {
				try {
					if (confirmProduct(docRow.getItem().getProduct().getName(), docRow.getItem().getProduct().getCode()) == Answer.NO) {
						throw new DocumentException(Translations.get().getString("ADeliveryVisualEditor.Zrezygnowano_z_dodania_towaru"));
					}
				} catch (DocumentException documentException) {
					throw documentException;
				}	catch (Throwable e) {
					host.getLogger().log(Level.SEVERE, e.getMessage(), e);
					throw new DocumentException(Translations.get().getString("ADeliveryVisualEditor.Blad_podczas_dodania_towaru"), e);
				}
			}

			// check product availability
			if (!docRow.getItem().isStockIgnored()) {
				// The stock check is skipped for products marked as ignoring stock; hasStock is
				// asked with a null second argument.
				if (!hasStock(docRow.getItem().getProduct().getId(), null))
					throw new DocumentException(Translations.get().getString("ADeliveryVisualEditor.Brak_towaru_na_stanie"));
			}

			// complete operations
			if (AppContext.getDatabase().getSettings().isAutoLotEnabled() && docRow.getItem().getProduct().getDefaultLot() == null) {
				docRow.getProduct().assignDefaultLot();
			}
      return false;
  }

  /**
   * Returns false and shows an error when the delivery number field exists but is empty; a null
   * field always passes. addItem and selectOrAddItem call this first, so no line can be added
   * before a delivery is chosen.
   */
  final boolean validateDocumentNumber() {
		if (documentNumberField != null && documentNumberField.getText().length() == 0) {
			Settings.getDialogs().showError(Translations.get().getString("TVEInternalDeliveryCorrection.Blad"), Translations.get().getString("TVEInternalDeliveryCorrection.Przed_dodaniem_pozycji_nalezy_wskazac_dokument_dostawy"));

			// deliveryButton is created in the same branch as documentNumberField, so it is
			// non-null whenever this line runs.
			deliveryButton.setFocusable(true);

			return false;
		} else {
			return true;
		}
	}

  /**
   * Writes editor state into the document before saving: it clamps the delivery date, stores both
   * picker dates, sets each line's confirmed count to its count and its net price to the
   * calculated one, records the tax mode and advances parameter 52.
   */
  @Override
  protected void prepareSave() throws DocumentException  {
    // Delivery date may not precede the supply date
    if (getData().getDeliveryDate().compare(getSupplyDate())<0) {
      getData().setDeliveryDate(getSupplyDate());
      deliveryDate.setDate(getSupplyDate());
    }
    getData().setDeliveryDate(deliveryDate.getDate());
    getData().setIssueDate(issueDate.getDate());

    for (int i=0; i<getData().getLines().size(); i++) {
      DocumentRow row=getData().getLines().get(i);
      // Every line is saved as fully confirmed at its current count.
      row.setConfirmedCount(row.getCount());
      try {
        row.setNetPrice(row.getCalculatedNetPrice());
      } catch (Exception e) {
        // A failed price calculation is wrapped so that the save stops with a DocumentException.
        throw new DocumentException(e);
      }
      row.update(true);
    }
    // Combo index 0 means gross pricing and index 1 net.
    this.view.setGrossPricing(this.taxCalcCombo.getSelectedIndex() == 0);

		// Issue stage "0" (in transit) becomes "1" (confirmed) on save
		String status = this.view.getParameter(52);
		if ((status != null) && (status.equalsIgnoreCase("0"))) {
			this.view.setParameter(52, "1");
			// When the view is editable, every line is flagged as changed and updated after the
			// stage moves to "1".
			if (this.view.isEditable()) {
				for (int i = 0; i < this.view.getLines().size(); i++) {
					DocumentRow row = this.view.getLines().get(i);
		  		row.setChanged(true);
					row.update(false);
				}
			}
		}
  }

  /**
   * Runs the base check, then the comment rules, then a yes/no prompt; any false result stops the
   * save. The comment block runs only when commentRequired is set and the comment is still empty.
   */
  @Override
  protected boolean confirmSave() throws DocumentException
  {
    if (!super.confirmSave()) {
      return false;
    }

		if (this.commentRequired == true && this.comment.getText().length() == 0)
		{
			if (this.comment.getText().length() == 0) {
	  		// Clicks the toolbar key registered as "AddDocComment" in buildMenu to open the
	  		// comment entry; if the comment is still empty afterwards the save is refused.
	  		this.toolbar.getButton("AddDocComment").doClick();
				if (this.comment.getText().length() == 0)
				{
		  		  this.host.showWarning(Translations.get().getString("TVEExternalDelivery.Blad"), Translations.get().getString("TVEExternalDelivery.Komentarz_do_dokumentu_musi_byc_wybrany"));
					  return false;
				}
			}

			// Always-required setting, then internal mode, then changed counts decide this flag.
			// For an external correction, an active line with original count 10 and count 8
			// compares non-zero and makes it true, while all active lines unchanged leave it
			// false.
			boolean commentIsMandatory = false;

			if (AppContext.getDeliverySettings().isCommentAlwaysRequired())
			{
				commentIsMandatory = true;
			}
			else
			if (this.internalMode == false)
			{
				commentIsMandatory = false;
				DocumentView.Rows lines = this.document.getLines();
				for (int i = 0; i < lines.size(); i++)
				{
					if (lines.isValid(i))
					{
						if (lines.getRow(i).getOriginalQuantity().compare(lines.getQuantity(i)) != 0)
						{
							commentIsMandatory = true;
							break;
						}
					}
				}
			}
			else
				commentIsMandatory = true;

			// This point is reached only after a comment was entered above; a true flag shows the
			// warning and refuses the save only while the comment is still empty.
			if (commentIsMandatory == true && this.comment.getText().length() == 0)
			{
    		this.host.showWarning(Translations.get().getString("TVEInternalDelivery.Blad"), Translations.get().getString("TVEInternalDelivery.Komentarz_do_dokumentu_musi_byc_wybrany"));
				return false;
			}
		}


    // Ask for confirmation before saving
    if (host.confirm(Translations.get().getString("TVEDeliveryElementsFactory.Zapis_dokumentu"),
                    Translations.get().getString("TVEDeliveryElementsFactory.Czy_na_pewno_chcesz_zapisac_dokument")) == Answer.NO) {
        return false;
    }
		return true;
	}

  /**
   * Copies the comment text into the view before the base load, then shows parameter 52 in the
   * stage combo, locks the tax combo and the supplier and delivery buttons, opens linked documents
   * for external corrections, and finally replaces view with a freshly loaded INACTIVE_RECEIPT
   * view when it has an item key.
   */
  @Override
  protected void loadDocument() throws DocumentException {
		this.view.setComment(this.comment.getText());
	  super.loadDocument();
		String status = this.view.getParameter(52);
		if (status != null) {
			if (this.stageCombo != null) {
				// Integer.valueOf throws on non-numeric text, and JComboBox rejects indexes above
				// 1 here, whereas createStageCombo maps any non-zero value to index 1.
				this.stageCombo.setSelectedIndex(Integer.valueOf(status));
			}
		}

    taxCalcCombo.setEnabled(false);

    try {

			// Linked documents open only for external corrections; load failures are reported with
			// the same message whichever exception type occurs.
			if (!internalMode) {
				openLinkedDocuments();
			}

    } catch(DocumentLoadException documentLoadException) {
      host.showError(Translations.get().getString("TVEExternalDeliveryCorrection.Blad"), Translations.get().getString("TVEExternalDeliveryCorrection.Blad_odczytu_dokumentu_rozbieznosci"));
    } catch(DataException2 | DocumentException dataException2) {
      host.showError(Translations.get().getString("TVEExternalDeliveryCorrection.Blad"), Translations.get().getString("TVEExternalDeliveryCorrection.Blad_odczytu_dokumentu_rozbieznosci"));
    }

    // Both buttons are null-checked because deliveryButton exists only when the delivery row was
    // built.
    if (supplierButton != null) supplierButton.setEnabled(false);
    if (deliveryButton != null) deliveryButton.setEnabled(false);

    // The view is swapped for a new one loaded from the database by its item key; a failure is
    // only printed and the current view is kept.
    if (view.getItemKey()!=null) {
      try {
        view = document = DocumentLoader.createView(AppContext.getDatabase().loadRecord(view.getItemKey(), null), AppContext.getDatabase(), AppContext.getTaxRates(), AppContext.getConfiguration(), DocumentKind.INACTIVE_RECEIPT);
      } catch (Exception e) {
      e.printStackTrace();
      }
    }
	}

  /**
   * Builds the header: a left grid of label/field pairs (supplier, tax id with short name, an
   * optional delivery row, an optional external number and an optional stage), the tax-mode panel
   * below it in compact layout, and on the right the tax mode and the two date pickers. The
   * supplier controls stay read-only throughout.
   */
  @Override
  protected PanelProvider createMainPanel(boolean localDelivery) {
    // Called first because stageCombo must exist, or be known to be null, before the left grid
    // decides whether to add the stage row.
    createStageCombo();

    supplierArea = createTextArea();
    supplierArea.setText(getData().getSupplier().getName());
    supplierArea.setEditable(false);
    supplierArea.setFocusable(true);

	ComponentStyler.style(supplierArea);

    shortNameField = createField(200);
    shortNameField.setText(getData().getSupplier().getShortName());
    shortNameField.setEditable(false);
    shortNameField.setFocusable(false);

    supplierButton = new JButton("...");
    supplierButton.addActionListener(new SupplierButtonListener(this));
    supplierButton.setPreferredSize(new Dimension(30, 20));
    supplierButton.setFocusable(false);

    JScrollPane supplierAreaScroll = new JScrollPane(supplierArea);
    supplierAreaScroll.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED);
    supplierAreaScroll.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_NEVER);
    // The scroll pane is one row tall plus 15 pixels of room for the horizontal scroll bar, with
    // vertical scrolling turned off.
    supplierAreaScroll.setPreferredSize(new Dimension(200, rowHeight + 15));
    supplierAreaScroll.setFocusable(true);
    JPanel supplierAreaWrapper = new JPanel(new SpringLayout());
    supplierAreaWrapper.add(supplierAreaScroll);
    SpringLayoutUtils.makeGrid(supplierAreaWrapper, 1, 1, 1, 1, 1, 1);

    // Create supplier label
    JLabel supplierLabel = new JLabel(Translations.get().getString("TVEExternalDeliveryCorrection.Dostawca")+": ");

    // Create NIP label
    JLabel nipLabel = new JLabel(Translations.get().getString("TVEExternalDeliveryCorrection.NIP")+":");
    nipField = createField(5);
    nipField.setText(getData().getSupplier().getTaxId());
    nipField.setEditable(false);
    nipField.setFocusable(false);

		supplierArea.addKeyListener(new SupplierKeyListener(this));

    JPanel leftPanel = new JPanel(new SpringLayout());
    JTextField documentNumberField2 = createField(200);
    JLabel numberLabel = new JLabel(Translations.get().getString("ADeliveryVisualEditor.Numer_dokumentu")+": ");

    JButton documentNumberButton = new JButton("...");
    documentNumberButton.setPreferredSize(new Dimension((rowHeight*3)/2, rowHeight));
    documentNumberButton.setFocusable(false);

    // When external numbers are disabled, the number controls are still created but hidden, and
    // they are left out of the grid further down.
    if (!getData().isExternalNumberEnabled()) {
      documentNumberButton.setVisible(false);
      documentNumberField2.setVisible(false);
      numberLabel.setVisible(false);
    }
    // The listener receives documentNumberField2, the external-number field, not the delivery
    // number field.
    documentNumberButton.addActionListener(new DocumentNumberButtonListener(this, documentNumberField2));

    JPanel taxPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT, 0, 5));
    JLabel taxLabel = new JLabel(Translations.get().getString("TVEExternalDeliveryCorrection.Wyliczanie_podatku_od_wartosci"));
    taxPanel.add(taxLabel);
    taxCalcCombo = new JComboBox(taxModeNames);
    taxCalcCombo.setEnabled(false);

    JPanel documentNumberFieldWrapper = new JPanel(new SpringLayout());
    documentNumberFieldWrapper.add(documentNumberField2);
    documentNumberFieldWrapper.add(documentNumberButton);
    SpringLayoutUtils.makeGrid(documentNumberFieldWrapper, 1, 2, 1, 1, 1, 1);

    leftPanel.add(supplierLabel);
    leftPanel.add(supplierAreaWrapper);

    JPanel supplierWrapper = new JPanel(new SpringLayout());
    supplierWrapper.add(nipField);

    JLabel shortNameLabel = new JLabel(Translations.get().getString("ADeliveryVisualEditor.Nazwa_skrocona"));
    shortNameLabel.setBorder(BorderFactory.createEmptyBorder(0, 7, 0, 5));
    supplierWrapper.add(shortNameLabel);
    supplierWrapper.add(shortNameField);
    SpringLayoutUtils.makeGrid(supplierWrapper, 1, 3, 1, 1, 1, 1);

    leftPanel.add(nipLabel);
    leftPanel.add(supplierWrapper);

    // The delivery row exists only in internal mode or for non-local deliveries; in every other
    // case documentNumberField, deliveryButton and openButton stay null.
    if (internalMode || !localDelivery) {
      JLabel deliveryLabel = new JLabel(Translations.get().getString("TVEInternalDeliveryCorrection.Dostawa"));

      deliveryButton = new JButton("...");
      deliveryButton.addActionListener(new DeliveryButtonListener(this));
      deliveryButton.setPreferredSize(new Dimension((rowHeight*3)/2, rowHeight));

      openButton = new JButton(Translations.get().getString("TVEInternalDeliveryCorrection.Otworz"));
      openButton.addActionListener(new OpenButtonListener(this));
      openButton.setEnabled(false);
      deliveryButton.setFocusable(false);

      // For a non-local delivery the delivery is fixed: the chooser is disabled and the open
      // button is enabled.
      if (!localDelivery) {
        openButton.setEnabled(true);
        deliveryButton.setEnabled(false);
      }

      JPanel deliveryPanel = new JPanel(new SpringLayout());
      documentNumberField = createField(200);
      documentNumberField.addKeyListener(new DeliveryNumberKeyListener(this));

			ComponentStyler.style(documentNumberField);

      deliveryPanel.add(documentNumberField);
      deliveryPanel.add(deliveryButton);
      deliveryPanel.add(openButton);
      SpringLayoutUtils.makeGrid(deliveryPanel, 1, 3, 1, 1, 1, 1);

      leftPanel.add(deliveryLabel);
      leftPanel.add(deliveryPanel);
    }
    if (getData().isExternalNumberEnabled()) {
      leftPanel.add(numberLabel);
      leftPanel.add(documentNumberFieldWrapper);
    }
    if (this.stageCombo != null) {
    	leftPanel.add(new JLabel(Translations.get().getString("ADeliveryVisualEditor.Etap_wydania")));
    	leftPanel.add(this.stageCombo);
    }

	// Pack spring layout
    if (isCompactLayout())
      SpringLayoutUtils.makeGrid(leftPanel, leftPanel.getComponentCount()/2, 2, 10, 0, 10, 3);
    else
      SpringLayoutUtils.makeGrid(leftPanel, leftPanel.getComponentCount()/2, 2, 10, 5, 10, 10);

    JPanel topPanel = new JPanel(new SpringLayout());
    topPanel.add(leftPanel);

	// In compact layout the tax mode is shown below the supplier data
    if (isCompactLayout()) {
      taxPanel.setLayout(new FlowLayout(FlowLayout.LEFT));
      taxPanel.setBorder(BorderFactory.createEmptyBorder(0,5,0,0));

	  topPanel.add(taxPanel);
    }

  SpringLayoutUtils.makeGrid(topPanel, topPanel.getComponentCount(), 1, 0, 0, 0, 0);

    // The supplier button and area are locked again after layout, and the supplier texts are
    // rewritten from the document data.
    supplierButton.setEnabled(false);
    supplierArea.setEditable(false);
    supplierArea.setFocusable(false);

    supplierArea.setText(getData().getSupplier().getName());
    nipField.setText(getData().getSupplier().getTaxId());

    JLabel issueDateLabel = new JLabel(Translations.get().getString("TVEExternalDeliveryCorrection.Data_wystawienia")+": ");

    issueDate = new DateTimePicker(host);

    issueDate.setType(DisplayMode.Date);
    issueDate.setDate(getData().getIssueDate());
    // registerField is given each picker's button, while the spinner text fields are made
    // unfocusable below.
    styleButton(issueDate.getIconButton());

    //Change the look of date picker field to look the same as other fields
    ((JSpinner.DefaultEditor) issueDate.getSpinner().getEditor()).getTextField().setBorder(BorderFactory.createCompoundBorder(null, BorderFactory.createLineBorder(Color.white, 2)));

		ComponentStyler.style(((JSpinner.DefaultEditor) issueDate.getSpinner().getEditor()).getTextField());

		((JSpinner.DefaultEditor) issueDate.getSpinner().getEditor()).getTextField().addKeyListener(new IssueDateKeyListener(this));

    ((JSpinner.DefaultEditor) issueDate.getSpinner().getEditor()).getTextField().setFocusable(false);

    JLabel deliveryDateLabel = new JLabel(Translations.get().getString("TVEExternalDeliveryCorrection.Data_dostawy")+": ");

    deliveryDate = new DateTimePicker(host);

    deliveryDate.setType(DisplayMode.Date);
    deliveryDate.setDate(getData().getDeliveryDate());
    styleButton(deliveryDate.getIconButton());

    //Change the look of date picker field to look the same as other fields
    ((JSpinner.DefaultEditor) deliveryDate.getSpinner().getEditor()).getTextField().setBorder(BorderFactory.createCompoundBorder(null, BorderFactory.createLineBorder(Color.white, 2)));

		ComponentStyler.style(((JSpinner.DefaultEditor) deliveryDate.getSpinner().getEditor()).getTextField());

		((JSpinner.DefaultEditor) deliveryDate.getSpinner().getEditor()).getTextField().addKeyListener(new DeliveryDateKeyListener(this));

    ((JSpinner.DefaultEditor) issueDate.getSpinner().getEditor()).getTextField().setFocusable(false);
    ((JSpinner.DefaultEditor) deliveryDate.getSpinner().getEditor()).getTextField().setFocusable(false);

    JPanel rightPanel = new JPanel(new SpringLayout());

    JPanel issueDatePanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
    issueDatePanel.add(issueDateLabel);
    issueDatePanel.add(issueDate);

    JPanel deliveryDatePanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
    deliveryDatePanel.add(deliveryDateLabel);
    deliveryDatePanel.add(deliveryDate);

    // Gross pricing starts from the view's flag, but the first line's isGrossPriced overrides it
    // when lines exist; on DocumentException the view's flag is kept.
    boolean useGross = view.isGrossPricing();

    try {
    	if (getData().getLines().size()>0)
      	useGross = getData().getLines().isGrossPriced(0);
    } catch(DocumentException de) {
       de.printStackTrace();
    }

    taxCalcCombo.setSelectedIndex(useGross ? 0 : 1);
    taxPanel.add(taxCalcCombo);
	// The tax panel joins the right row only when isTaxVisible() is true; the extra border adds 8
	// pixels between the label and the combo.
	if (this.priceSupported) {
		taxLabel.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createEmptyBorder(), BorderFactory.createEmptyBorder(0, 0, 0, 8)));
		rightPanel.add(taxPanel);
	}
    rightPanel.add(issueDatePanel);
    rightPanel.add(deliveryDatePanel);
    // One row with as many columns as components, so the tax panel, when present, sits left of the
    // two dates.
    SpringLayoutUtils.makeGrid(rightPanel, 1, rightPanel.getComponentCount(), 5, 5, 5, 0);

    // The local grid is wrapped in the field panel at BorderLayout.EAST so it sits against the
    // right edge, and the blank label fills the west side.
    this.rightPanel = new JPanel(new BorderLayout());
    this.rightPanel.add(rightPanel,BorderLayout.EAST);
    this.rightPanel.add(new JLabel(" "),BorderLayout.WEST);

    this.centerPanel = new JPanel(new BorderLayout());
    this.centerPanel.add(topPanel,BorderLayout.CENTER);

    // mainPanel stacks the right-hand date row above the supplier section in a single column.
    mainPanel = new JPanel(new SpringLayout());
    mainPanel.add(this.rightPanel);
    mainPanel.add(this.centerPanel);
    SpringLayoutUtils.makeGrid(mainPanel, mainPanel.getComponentCount(), 1, 0, 0, 0, 0);

    // For a non-local delivery both dates are read-only, in the spinner and in the picker button.
    if (!localDelivery) {
			issueDate.getSpinner().setEnabled (false);
      issueDate.getIconButton().setEnabled (false);
			deliveryDate.getSpinner().setEnabled (false);
      deliveryDate.getIconButton().setEnabled (false);
    }
    focusHelper.register(((JSpinner.DefaultEditor) issueDate.getSpinner().getEditor()).getTextField());
    focusHelper.register(((JSpinner.DefaultEditor) deliveryDate.getSpinner().getEditor()).getTextField());

    // documentNumberField exists here because a non-local delivery also built the delivery row.
    // The number comes from the first link of type 1 that loads: a failed load is printed and the
    // loop moves on, while a successful load stops the loop even if the record is null.
    if (!localDelivery) {
      for (DocumentLink l : getData().getLinks()) {
        if (l.getType() == 1) {
          try {
            ItemKey deliveryKey = l.getKey();
            DataRecord delivery = AppContext.getDatabase().load(deliveryKey, null);
            if (delivery!=null) {
              documentNumberField.setText(delivery.getString("DocNumber"));
            }
            break;
          } catch(DocumentLoadException | DocumentException documentLoadException) {
            documentLoadException.printStackTrace();
          } catch(DataException2 dataException2) {
            dataException2.printStackTrace();
          }
        }
      }
    }

    if (documentNumberField!=null) {
      focusHelper.register(documentNumberField);
    }

    return new MainPanelProvider(this);
  }

  /**
   * Creates the combo only when parameter 52 is present, leaving stageCombo null otherwise, which
   * createMainPanel and loadDocument check before use. Value 0 selects the first stage and any
   * other integer the second; non-numeric text throws NumberFormatException.
   */
  private void createStageCombo() {
  	String status = this.view.getParameter(52);
		if (status != null) {
	  	stageCombo = new JComboBox(stageNames);
			stageCombo.setPreferredSize(new Dimension(160, 25));
			stageCombo.setEnabled(false);
			stageCombo.setSelectedIndex(Integer.valueOf(status).intValue() == 0 ? 0 : 1);
		}
	}

	@Override
	public Component getTopComponent() {
		return null;
	}

	@Override
	public Component getBottomComponent() {
		return null;
	}

	@Override
	public void setReadOnly(boolean readOnly) {
	}

	@Override
	protected String getKey() {
		return "ExternalDeliveryCorrection";
	}

	  /**
	   * Only the count and description columns accept edits; colId is ignored.
	   */
	  @Override
	  protected boolean isColumnEditable(int colId, ColumnType key)  {
		switch (key) {
		  case PRODUCTCOUNT:
		  case ITEMDESCRIPTION:
			return true;
		  default:
			return false;
		}
	  }

	  @Override
	  protected void refreshDates() {
		deliveryDate.setDate(getData().getDeliveryDate());
		issueDate.setDate(getData().getIssueDate());
	  }

	  /**
	   * Returns a ProductCountEditor for the original and current count columns and null for all
	   * other columns.
	   */
	  @Override
	  CellEditor createCellEditor(ColumnType key) {
		CellEditor cellEditor = null;
		if (key.equals(ColumnType.ORIGINALPRODUCTCOUNT) || key.equals(ColumnType.PRODUCTCOUNT)) {
		  cellEditor = new ProductCountEditor(this);
		}
		return cellEditor;
	  }

	  /**
	   * Focus goes to the delivery number field when it exists, so a delivery is chosen first, and
	   * to the input panel's field otherwise.
	   */
	  @Override
	  protected Component getFocusTarget() {
	    if (documentNumberField != null) {
	      return documentNumberField;
	    }
	    return tablePanel.getTable();
	  }

  /**
   * Fills the menu and toolBar together: each entry uses the same string id for its toolbar key
   * and its menu item, and registerActions binds that id to an action. Edit mode offers save,
   * cancel and editing tools; show mode offers printing, sorting, optional EDI and lots, and
   * close.
   */
  @Override
  protected void buildMenu(ActionBar menu, boolean inShowMode, ButtonBar toolBar, boolean resetMenu) {
		toolBar.clear();

		KeyboardKey key;
		String descr;

		if (inShowMode) {

			if (resetMenu)
				menu.addMenuItem("Menu", ActionKeys.MENU, "pierwsza", "Menu", "TenDokument");

				key = getSaveKey();
				toolBar.addKey(key, "Zapis");
				// With keys shown, the key label and a space prefix the menu text, so a key
				// labelled "F2" gives "F2 " followed by the translated text; otherwise the prefix
				// is empty.
				descr = (isKeyShown()) ? key.getLabel() + " " : "";

    			menu.addMenuItem(descr + Translations.get().getString("TVEExternalDelivery.Zapis"), ActionKeys.SAVE, "Zapis", Translations.get().getString("TVEExternalDelivery.Zapis"), "TenDokument");

				key = getCancelKey();
				toolBar.addKey(key, "Anuluj");
				descr = (isKeyShown()) ? key.getLabel() + " " : "";

    			menu.addMenuItem(descr + Translations.get().getString("TVEExternalDelivery.Anuluj"), ActionKeys.CANCEL, "Anuluj", Translations.get().getString("TVEExternalDelivery.Anuluj"), "TenDokument");

    			// The date entries are offered only for external corrections.
    			if (!internalMode) {
    				key = getDeliveryDateKey();
					toolBar.addKey(key, "DataDostawy");
					descr = (isKeyShown()) ? key.getLabel() + " " : "";

    				menu.addMenuItem(descr + Translations.get().getString("TVEExternalDelivery.Data_Dostawy"), ActionKeys.DATE, "DataDostawy", Translations.get().getString("TVEExternalDelivery.Data_Dostawy"), "TenDokument");

					key = getIssueDateKey();
					toolBar.addKey(key, "DataWystawienia");
					descr = (isKeyShown()) ? key.getLabel() + " " : "";

    				menu.addMenuItem(descr + Translations.get().getString("TVEExternalDelivery.Data_Wystawienia"), ActionKeys.DATE, "DataWystawienia", Translations.get().getString("TVEExternalDelivery.Data_Wystawienia"), "TenDokument");
    			}
    			
    			// Removing items is offered in internal mode, or in external mode unless
    			// ADD_OUTSIDE_DELIVERY is unavailable.
    			if(internalMode || (MessageDialogs.getDialogs().getPermission(Permission.ADD_OUTSIDE_DELIVERY)!=AuthorizationState.UNAAVAILABLEE)){
						key = getRemoveItemKey();
						toolBar.addKey(key, "UsunPozycje");
						descr = (isKeyShown()) ? key.getLabel() + " " : "";
	
	    			menu.addMenuItem(descr + Translations.get().getString("TVEExternalDelivery.Usun_pozycje"), ActionKeys.REMOVE, "UsunPozycje", Translations.get().getString("TVEExternalDelivery.Usun_pozycje"), "TenDokument");
    			}

    			// The inventory import entry appears only when at least one inventory device is
    			// configured.
    			if (hasInventoryImport) {
    				key = getImportInventoryKey();
					toolBar.addKey(key, "ImportFromInwentaryzator");
					descr = (isKeyShown()) ? key.getLabel() + " " : "";

    				menu.add(descr + Translations.get().getString("TVEExternalDelivery.Import_z_inwentaryzatora"), ImportIcon.IMPORT, "ImportFromInwentaryzator", Translations.get().getString("TVEExternalDelivery.Import_z_inwentaryzatora"), "TenDokument");
    			}

    			if (!internalMode) {
					key = getImportFileKey();
					toolBar.addKey(key, "ImportFromInventoryFile");
					descr = (isKeyShown()) ? key.getLabel() + " " : "";

					menu.add(descr + Translations.get().getString("TVEReclamation.Import_z_pliku_inwentaryzatora"), ImportIcon.IMPORT, "ImportFromInventoryFile", Translations.get().getString("TVEReclamation.Import_z_pliku_inwentaryzatora"), "TenDokument");
    			}

    			key = getCommentKey();
				toolBar.addKey(key, "AddDocComment");
				descr = (isKeyShown()) ? key.getLabel() + " " : "";

    			menu.addMenuItem(descr + Translations.get().getString("TVEExternalDelivery.Komentarz"), ActionKeys.COMMENT, "AddDocComment", Translations.get().getString("TVEExternalDelivery.Mozliwosc_dodania_komentarza_do_dokumentu"), "TenDokument");

    			// This entry's id, "ValueFromOrginalCountToCount", must match the one bound to
    			// CopyCountMenuAction in registerActions.
    			key = getCopyCountKey();
				toolBar.addKey(key, "ValueFromOrginalCountToCount");
				descr = (isKeyShown()) ? key.getLabel() + " " : "";

    			menu.addMenuItem(descr + Translations.get().getString("TVEInternalDeliveryCorrection.Przepisanie_ilosci"), ActionKeys.COPY, "ValueFromOrginalCountToCount", Translations.get().getString("TVEInternalDeliveryCorrection.Przepisanie_ilosci_z_oryginalnego_dokumentu"), "TenDokument");

          if (MessageDialogs.getDeviceConfig().isScalePresent()) {
            key = getWeightKey();
            toolBar.addKey(key, "Waga");
            descr = (this.isKeyShown()) ? key.getLabel() + " " : "";

            menu.addMenuItem(descr + Translations.get().getString("TVEExternalDelivery.Waga"), ActionKeys.SCALE, "Waga", Translations.get().getString("TVEExternalDelivery.Waga"), "TenDokument");
          }

			} else {

				if (resetMenu)
					menu.addMenuItem("Menu", ActionKeys.MENU, "pierwsza", "Menu", "TenDokument");

					key = getPrintKey();
					toolBar.addKey(key, "Wydruk");
					descr = (isKeyShown()) ? key.getLabel() + " " : "";

					menu.addMenuItem(descr + Translations.get().getString("TVEExternalDelivery.Wydruk_Dokumentu"), ActionKeys.PRINT, "Wydruk", Translations.get().getString("TVEExternalDelivery.Wydruk_Dokumentu"), "TenDokument");

					key = getPrintLabelsKey();
					toolBar.addKey(key, "WydrukEtykiet");
					descr = (this.isKeyShown()) ? key.getLabel() + " " : "";

					menu.addMenuItem(descr + Translations.get().getString("TVEExternalDelivery.Wydruk_Etykiet"), ActionKeys.PRINT, "WydrukEtykiet", Translations.get().getString("TVEExternalDelivery.Wydruk_Etykiet"), "TenDokument");

					key = getForcePrintLabelsKey();
					toolBar.addKey(key, "WymusWydrukEtykiet");
					descr = (this.isKeyShown()) ? key.getLabel() + " " : "";

					menu.addMenuItem(descr + Translations.get().getString("ADeliveryVisualEditor.Wymus_Wydruk_Etykiet"), ActionKeys.PRINT, "WymusWydrukEtykiet", Translations.get().getString("ADeliveryVisualEditor.Wymus_Wydruk_Etykiet"), "TenDokument");

					key = getSortKey();
					toolBar.addKey(key, "Sortuj");
					descr = (this.isKeyShown()) ? key.getLabel() + " " : "";

					menu.addMenuItem(descr + Translations.get().getString("TVEInventory.Sortuj"), ActionKeys.COMMENT, "Sortuj", Translations.get().getString("TVEInventory.Sortuj"), "TenDokument");
					if (this.ediEnabled) {
						key = getEdiKey();
						toolBar.addKey(key, "EdiExport");
						descr = (this.isKeyShown()) ? key.getLabel() + " " : "";

						menu.addMenuItem(descr + Translations.get().getString("TVEExternalDelivery.Wysli_przez_EDI"), ActionKeys.EDI, "EdiExport", Translations.get().getString("TVEExternalDelivery.Wyslij_przez_EDI"), "TenDokument");
					}

		    if (lotsEnabled) {
		      key = getLotKey();
					toolBar.addKey(key, "LotView");
					descr = (this.isKeyShown()) ? key.getLabel() + " " : "";

		      menu.addMenuItem(descr + Translations.get().getString("ADeliveryVisualEditor.Partie"), ActionKeys.COMMENT, "LotView", Translations.get().getString("ADeliveryVisualEditor.Partie"), "TenDokument");
		    }

    			// The cancel key is reused in show mode under the id "Zamknij", which
    			// registerActions binds to CloseMenuAction.
    			key = getCancelKey();
				toolBar.addKey(key, "Zamknij");
				descr = (isKeyShown()) ? key.getLabel() + " " : "";

    			menu.addMenuItem(descr + Translations.get().getString("TVEExternalDelivery.Zamknij"), ActionKeys.CANCEL, "Zamknij", Translations.get().getString("TVEExternalDelivery.Zamknij"), "TenDokument");
			}
		}


	  /**
	   * Binds every id used by buildMenu to its action; ids registered here but not added by
	   * buildMenu in the current mode simply have no menu entry.
	   */
	  @Override
	  protected void registerActions(ActionBar menu) {
	    menu.registerAction("Waga", new WeightMenuAction(this));
		menu.registerAction("Zapis", new SaveMenuAction(this));
		menu.registerAction("Anuluj", new CancelMenuAction(this));
		menu.registerAction("ValueFromOrginalCountToCount", new CopyCountMenuAction(this));
		menu.registerAction("WydrukEtykiet", new PrintLabelsMenuAction(this));
		menu.registerAction("WymusWydrukEtykiet", new ForceLabelsMenuAction(this));
		menu.registerAction("DataDostawy", new DeliveryDateMenuAction(this));
		menu.registerAction("DataWystawienia", new CorrectionIssueDateAction(this));
		menu.registerAction("Wydruk", new PrintMenuAction(this));
		menu.registerAction("Zamknij", new CloseMenuAction(this));
		menu.registerAction("ImportFromInwentaryzator", new ImportInventoryMenuAction(this));
		menu.registerAction("ImportFromInventoryFile", new ImportFileMenuAction(this));
		menu.registerAction("EdiExport", new EdiExportMenuAction(this));
		menu.registerAction("UsunPozycje", new RemoveItemMenuAction(this));
		menu.registerAction("AddDocComment", new CommentMenuAction(this));
		menu.registerAction("Sortuj", new SortMenuAction(this));
		menu.registerAction("LotView", new LotViewMenuAction(this));
	}

	/**
	 * Builds a read-only comment field from view.getComment(). The labelled panel is produced only
	 * in internal mode or for type 1008; otherwise null is returned and commentField exists
	 * without being placed.
	 */
	@Override
	protected PanelProvider createCommentPanel(boolean inShowMode) {

    commentField = createTextField(100);
    commentField.setEditable(false);
    commentField.setText(view.getComment());

		if (internalMode || view.getType() == 1008) {


			commentPanel =  new JPanel(new SpringLayout());
			commentPanel.add(createLabel(Translations.get().getString("TVEInternalDeliveryCorrection.Komentarz")+":"));
			commentPanel.add(commentField);
			SpringLayoutUtils.makeGrid(commentPanel, 1, 2, 5, 5, 5, 5);

	  return new CommentPanelProvider(this, commentPanel);
		}
		return null;
	}

	/**
	 * The document date reported to callers is the issue date, not the delivery date.
	 */
	@Override
	public CalendarDate getDate(){
		return issueDate.getDate();
	}

	/**
	 * Loads each link's record and opens it: a type-1004 record as a correction view, and a
	 * type-1001 record by loading its DocId record and opening the first entry of type 1008 in its
	 * DocumentTable as a delivery view. Other types are ignored.
	 */
	private void openLinkedDocuments() throws DocumentLoadException, DocumentException, DataException2 {
		DocumentLink[] links = view.getLinks();
		for (int i=0; i<links.length; i++) {
			DataRecord rec = AppContext.getDatabase().load(links[i].getKey(), null);
			if (rec.getInteger("DocumentType")==1004) {
				DocumentView s_view = DocumentLoader.createView(rec, AppContext.getDatabase(), AppContext.getTaxRates(), AppContext.getConfiguration(), DocumentKind.INACTIVE_RECEIPT);
				dialogs.showWindow(DocumentViewFactory.createCorrectionView(dialogs, s_view, false, false, AppContext.getPermissions(), new String[0], false),true);
			} else if (rec.getInteger("DocumentType")==1001) {
				DataRecord supply = AppContext.getDatabase().load(
					rec.getItemKey("DocId"), null);

				// The entry list is scanned only when the record has a non-null "DocumentTable".
				if (supply.hasValue("DocumentTable") && supply.getList("DocumentTable")!=null) {
					DbList dt = supply.getList("DocumentTable");
					for (int k=0; k<dt.size(); k++) {
						DataRecord link = (DataRecord)dt.get(k);
						if (link.getInteger("typeconnecteddocument")==1008) {
							DataRecord numberRec = AppContext.getDatabase().load(link.getItemKey("DocId"), null);
							DocumentView s_view = DocumentLoader.createView(numberRec, AppContext.getDatabase(), AppContext.getTaxRates(), AppContext.getConfiguration(),DocumentKind.INACTIVE_RECEIPT);
							// Editing, price checking and courier display are each allowed only
							// when the matching permission is AVAILABLE.
							boolean tmpEditable=(AppContext.getPermissions().check(Permission.EDIT_DELIVERY)==AuthorizationState.AVAILABLE);
              boolean allowDeliveryCheckPrice=(AppContext.getPermissions().check(Permission.CHECK_DELIVERY_PRICE)==AuthorizationState.AVAILABLE);
							boolean allowShowKurier=(AppContext.getPermissions().check(Permission.SHOW_COURIER)==AuthorizationState.AVAILABLE);
							DeliveryVisualEditor display = DocumentViewFactory.createLegacyView(dialogs, s_view, false, AppContext.getPermissions(),new String[0],false, tmpEditable,false,allowDeliveryCheckPrice,allowShowKurier);
							dialogs.showWindow(display,true);

							// Only the first type-1008 entry is opened for each linked record.
							break;
						}
					}
				}
			}
		}
	}

	/**
	 * Opens every type-1001 link directly as a document view without the nested lookup that
	 * openLinkedDocuments performs; other link types are skipped.
	 */
	final void openLinkedDocumentsQuiet() throws DocumentLoadException, DocumentException, DataException2 {
		DocumentLink[] links = view.getLinks();
		for (int i=0; i<links.length; i++) {
			DataRecord rec = AppContext.getDatabase().load(links[i].getKey(), null);
			if (rec.getInteger("DocumentType")==1001) {
				DocumentView s_view = DocumentLoader.createView(rec, AppContext.getDatabase(), AppContext.getTaxRates(), AppContext.getConfiguration(),DocumentKind.INACTIVE_RECEIPT);
				String[] params = new String[0];
				dialogs.showWindow(DocumentViewFactory.createPrimaryView(dialogs, s_view, false, AppContext.getPermissions(), true, false, params,false),true);
			}
		}
	}

	/**
	 * Requires READ_INTERNAL_DELIVERY authorization first. When a delivery number is already set,
	 * asks before discarding the changes and then resets the document, lines, supplier fields,
	 * office and item processor. It then shows a list of type-1001 documents whose selection is
	 * handled by DocumentDataListener.
	 */
	void changeDelivery() {
		if (!Settings.getDialogs().authorize(Permission.READ_INTERNAL_DELIVERY, "Odczyt dostawy wewnętrznej")) return;
		if (documentNumberField.getText().length() > 0) {
			// A NO answer returns before anything is cleared or shown.
			if (Settings.getDialogs().confirm(Translations.get().getString("TVEInternalDeliveryCorrection.Uwaga"), Translations.get().getString("TVEInternalDeliveryCorrection.Zmiana_dostawy_spowoduje_usuniecie_dotychczasowych_zmian"))== Answer.NO) return;

			resetDocument();

			getData().clearItems();
	        documentNumberField.setText("");
	        getData().setOfficeRecord((OfficeRecord)null);
	        getData().setItemProcessor((ItemProcessor)null);
	        supplierArea.setText("");
	        nipField.setText("");
	        shortNameField.setText("");
	        lineCount=0;

			openButton.setEnabled(false);

			}

		columnWidths = getColumnWidths();

			try {
				// The previous selection is cleared before the list opens, so the listener starts
				// from no selection.
				setDataSource(null);

				DocumentListModel model = new DocumentListModel(AppContext.getDatabase(), new int[]{1001}, null, null);
				DocumentDataListener selectionListener = new DocumentDataListener(this, model);

				// The column set is loaded and saved under the key "1008", so layout changes made
				// in the list carry over to the next call.
				int deviceType = 1008;

					ArrayList columns = MiniMarketActions.loadColumns(deviceType + "", false, null);
					ColumnConfig settings = MiniMarketActions.addColumnsForTypeConfig(dialogs, columns, deviceType, false);

					DocumentRowModel tableModel = new DocumentRowModel(columns);
					NoteCell editor = new NoteCell(this, Columns.NOTE);

					ConfigPanel configPanel = MessageDialogs.getListFactory().createDocumentBrowser(tableModel.getCounts(), tableModel.getItems(), tableModel.getIds(), tableModel.getValues(), dialogs, selectionListener, editor, false, settings, tableModel, null, null, null, false);

                    host.showPanel(configPanel, true);

    				// Saving after showPanel stores any column changes made while the list was
    				// open.
    				MiniMarketActions.saveColumnSettings(settings, columns, deviceType+"");

		  } catch (DataException2 dataException2) {
		    host.showException(Translations.get().getString("TVEInternalDeliveryCorrection.Blad"), dataException2.getMessage(), dataException2);
	      } catch (ApplicationException appException) {
		    host.showException(Translations.get().getString("TVEInternalDeliveryCorrection.Blad"), appException.getMessage(), appException);
	      }

	}

	final void markModified() {
		modified = true;
	}

  /**
   * Returns five fixed widths, 35, 100, 200, 100 and 100, whatever getWidthPreset() holds.
   */
  private int[] getColumnWidths()  {
    int[] columnWidths;
    if (texts.length == 5)
      columnWidths = new int[] {35, 100, 200, 100, 100};
    else
      columnWidths = new int[] {35, 100, 200, 100, 100};

    return columnWidths;
  }

  /**
   * Copies line fromItem of originalDelivery into toItem: package, original count, item,
   * reference, lot when present, price mode, gross flag, discount, tax rate and sale price, then
   * the prices by mode. setLoading brackets the copy, and the row observer, if set, is told once
   * at the end with the row's count.
   */
  void copyItem(DocumentRow toItem, int fromItem) throws Exception {
		toItem.setLoading(true);

		toItem.setPackSize(originalDelivery.getPackage(fromItem));
		toItem.setOriginalQuantity(originalDelivery.getQuantity(fromItem));
		toItem.getItem().setProductId(originalDelivery.getSource(fromItem).getId());
		toItem.setSourceRowId(originalDelivery.getRowId(fromItem));

		if (originalDelivery.hasLot(fromItem)) toItem.setLot(originalDelivery.getLot(fromItem));

		int flag = originalDelivery.getPriceMode(fromItem);
		boolean useGross = originalDelivery.isGross(fromItem);
		toItem.setPriceMode(flag);

		toItem.setGross(useGross);
		toItem.setDiscount(originalDelivery.getDiscount(fromItem));

    // Tax rate and sale price come from the original line when the view uses document prices, and
    // otherwise from the item master.
    if (document.isUsingSourcePrices()) {
      toItem.setVatRate(originalDelivery.getVatRate(fromItem));
      toItem.setRetailPrice(originalDelivery.getRetailPrice(fromItem));
    } else {
      toItem.setVatRate(originalDelivery.getSource(fromItem).getVatRate());
      toItem.setRetailPrice(originalDelivery.getSource(fromItem).getSalePrice());
    }

		// Mode 1 copies the net and gross values. Mode 3 multiplies the unit price by getFactor,
		// rounds to 2 decimals and stores the row as mode 0; for example, a net price of 2.50 with
		// factor 12 becomes 30.00. All other modes copy only the net price.
		switch (flag) {
			case 1:
				toItem.setNetValue(originalDelivery.getNetValue(fromItem));
				toItem.setGrossValue(originalDelivery.getGrossValue(fromItem));
				break;
			case 3:
				if (useGross) toItem.setGrossPrice(originalDelivery.getGrossPrice(fromItem).multiply(originalDelivery.getFactor(fromItem), 2).round(2));
				else toItem.setNetPrice(originalDelivery.getNetPrice(fromItem).multiply(originalDelivery.getFactor(fromItem), 2).round(2));
				toItem.setPriceMode(0);
				break;
			default:
				toItem.setNetPrice(originalDelivery.getNetPrice(fromItem));
				break;
		}
    toItem.setLoading(false);
		if (document.getItemProcessor() != null)
			document.getItemProcessor().applyValue(toItem, toItem.getCount());
	}

	@Override
	protected boolean canSave() {
		// Saving and printing are both tied to allowEdit.
		return editable;
	}

	@Override
	protected boolean canPrint() {
		return editable;
	}

	@Override
	protected boolean hasLotSelection() {
    // Lot selection is offered only when the editor is not locked and lots are enabled.
    if (isEditing() && lotsEnabled) return true;
    else return false;

  }

  /**
   * Only editable type-1008 documents get an item processor: one built from the document in
   * internal mode, and the generic one otherwise.
   */
  private void initSelection() {
    if (!getData().isEditable()) return;
    if (getData().getType()!=1008) return;
    ItemProcessor processor = null;
    if (internalMode) {

        processor = ItemProcessorFactory.createForDocument(this, this.document);
    } else {
      processor = ItemProcessorFactory.create(this, true);
    }
    getData().setItemProcessor(processor);
  }

  @Override
  protected void initTable() {
    // The base table is set up only for external corrections of type 1008.
    if (getData().getType()!=1008) return;
    if (internalMode) return;
    super.initTable();
  }

  @Override
  protected String getTitle() {
    // Type 1024 always shows the document's current title; all other types keep the title saved at
    // construction.
    if(getData().getType()==1024)
      return getData().getDocumentTitle();
    return savedTitle;
  }

}
