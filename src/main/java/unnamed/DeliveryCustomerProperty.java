/*
 * Exposes the customer held by a selection host through field getters, and lets callers change
 * that customer by list index or by key. Getters for customer fields ask the selection host on
 * each call, so they follow the latest selection, and each returns a fixed fallback when nothing
 * is selected. A list editor built from the loader, record editor and filter is created on first
 * request and then reused. Selecting by index turns the index into a key through the record
 * editor, loads the record through the loader and hands it to the selection host.
 */
package unnamed;

import java.util.HashSet;
import java.util.Set;
import java.util.logging.Level;

class DeliveryCustomerProperty implements CustomerProperty {

	private RecordEditor editor = null;
	private RecordLoader loader = null;
	private RecordFilter filter = null;
	/**
	 * Stays null until getEditor succeeds; a failed creation leaves it null, so the next call
	 * tries again.
	 */
	private KeyConverter keyConverter = null;
	private AppLogger logger = null;
	private SelectionHost selection = null;

	@Override
	public boolean hasNoSelection() 
	{
		OfficeRecord cus = selection.getSelectedRecord();
		
		if (cus == null) {
			return true;
		}
		else {
			return false;
		}
	}
	
	
	
	@Override
	public KeyConverter getEditor() {

		// On ListEditorException the error is logged at SEVERE and null is returned, so callers
		// must handle a missing editor.
		try {
			if (keyConverter == null)
				keyConverter = CustomerListEditorFactory.create(loader, editor, filter);
		} catch (ListEditorException dataException) {
			logger.log(Level.SEVERE, Messages.getBundle().getString("TDeliveryCustomerProperty.blad_podczas_utworzenia_edytora_listy_klientow"), dataException);
		}
		return keyConverter;
	}

	/**
	 * Filtering is not supported here: both filter hooks accept their arguments and do nothing.
	 */
	@Override
	public void applyFilter(String name, ColumnFilter col_filter, boolean isGlobal) {
	}

	@Override
	public void clearFilter(String name, ColumnFilter col_filter, boolean isGlobal) {
	}

	@Override
	public void select(int index) throws SelectionException, DataAccessException {

		try {
			// The index is resolved through the record editor, then the key through the loader; if
			// either throws, the selection host is never called and the selection stays as it was.
			ItemKey key = editor.keyAt(index);
			OfficeRecord customer = loader.find(key);

			selection.select(customer);
		} catch (DataAccessException dataException) {
			logger.log(Level.INFO, "", dataException);
			throw dataException;
		} catch (SelectionException selectionException) {
			logger.log(Level.INFO, "", selectionException);
			throw selectionException;
		}
	}

	DeliveryCustomerProperty(SelectionHost selection, RecordEditor editor, RecordLoader loader, RecordFilter filter,
			AppLogger logger) {
		this.editor = editor;
		this.loader = loader;
		this.filter = filter;
		this.logger = logger;
		this.selection = selection;
	}

	@Override
	public String getCode() {
		OfficeRecord currentCustomer = selection.getSelectedRecord();

		if (currentCustomer == null) {
			return "";
		}
		return currentCustomer.getCode();
	}

	@Override
	public String getName() {
		OfficeRecord currentCustomer = selection.getSelectedRecord();

		if (currentCustomer == null) {
			return "";
		}
		return currentCustomer.getName();
	}

	@Override
	public String getTaxNumber() {
		OfficeRecord currentCustomer = selection.getSelectedRecord();

		if (currentCustomer == null) {
			return "";
		}
		return currentCustomer.getTaxNumber();
	}

	@Override
	public Amount getBalance() {
		OfficeRecord currentCustomer = selection.getSelectedRecord();

		if (currentCustomer == null) {
			// With no selection the balance falls back to zero, while payment days and price level
			// fall back to 1, not 0.
			return Amounts.ZERO;
		}
		return currentCustomer.getBalance();
	}

	@Override
	public int getPaymentDays() {
		OfficeRecord currentCustomer = selection.getSelectedRecord();

		if (currentCustomer == null) {
			return 1;
		}
		return currentCustomer.getPaymentDays();
	}

	@Override
	public int getPriceLevel() {
		OfficeRecord currentCustomer = selection.getSelectedRecord();

		if (currentCustomer == null) {
			return 1;
		}
		return currentCustomer.getPriceLevel();
	}

	@Override
	public Set<PaymentKind> getTags() {
		OfficeRecord currentCustomer = selection.getSelectedRecord();

		if (currentCustomer == null) {
			// A new empty set is returned on each call, so a caller adding to it does not affect
			// later calls or any record.
			return new HashSet<PaymentKind>();
		}
		return currentCustomer.getTags();
	}

	@Override
	public String getPhone() {
		OfficeRecord currentCustomer = selection.getSelectedRecord();

		if (currentCustomer == null) {
			return "";
		}
		return currentCustomer.getPhone();
	}

	@Override
	public String getEmail() {
		OfficeRecord currentCustomer = selection.getSelectedRecord();

		if (currentCustomer == null) {
			return "";
		}
		return currentCustomer.getEmail();
	}

	@Override
	public String getFax() {
		OfficeRecord currentCustomer = selection.getSelectedRecord();

		if (currentCustomer == null) {
			return "";
		}
		return currentCustomer.getFax();
	}

	@Override
	public String getPostalCode() {
		OfficeRecord currentCustomer = selection.getSelectedRecord();

		if (currentCustomer == null) {
			return "";
		}
		return currentCustomer.getPostalCode();
	}

	@Override
	public String getStreet() {
		OfficeRecord currentCustomer = selection.getSelectedRecord();

		if (currentCustomer == null) {
			return "";
		}
		return currentCustomer.getStreet();
	}
        
	@Override
        public String getCityName() {
		OfficeRecord currentCustomer = selection.getSelectedRecord();

		if (currentCustomer == null) {
			return "";
		}
		return currentCustomer.getCityName();
        }

	@Override
	public String getHouseNumber() {
		OfficeRecord currentCustomer = selection.getSelectedRecord();

		if (currentCustomer == null) {
			return "";
		}
		return currentCustomer.getHouseNumber();
	}

	@Override
	public String getApartmentNumber() {
		OfficeRecord currentCustomer = selection.getSelectedRecord();

		if (currentCustomer == null) {
			return "";
		}
		return currentCustomer.getApartmentNumber();
	}

	/**
	 * The selection becomes the record found for newKey. If the loader throws, the selection is
	 * untouched.
	 */
	@Override
	public void replaceSelection(ItemKey oldKey, ItemKey newKey, boolean updatePrices) throws DataAccessException {

		// oldKey and updatePrices are not consulted; only newKey decides the new selection.
		OfficeRecord selectedRecord = loader.find(newKey);
		selection.select(selectedRecord);
	}

	@Override
	public boolean isReadOnly() {
		return false;
	}

	@Override
	public ItemKey getCustomerRef() {
		OfficeRecord selectedRecord = selection.getSelectedRecord();
		// Unlike the string getters, the key and the search name fall back to null rather than to
		// an empty string.
		if (selectedRecord == null) {
			return null;
		}
		return selectedRecord.getKey();
	}

	@Override
	public ItemKey getParentRef() {
		return null;
	}

	@Override
	public String getSearchName() {
		OfficeRecord currentCustomer = selection.getSelectedRecord();

		if (currentCustomer == null) {
			return null;
		}
		return currentCustomer.getSearchName();
	}

	@Override
	public boolean isActive() {
		OfficeRecord currentCustomer = selection.getSelectedRecord();
		if (currentCustomer == null) {
			return false;
		}
		return currentCustomer.isActive();
	}
}
