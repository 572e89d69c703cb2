package unnamed;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.UUID;
import java.util.logging.Level;
import pl.com.galnolix.pcpos7.application.main.AppContext;
import pl.com.galnolix.pcpos7.application.main.AppSettings;

/**
 * List view over the receipt document in which every storno document item shows as two lines,
 * STORNO and STORNO_GHOST. Public index parameters are positions in this list, while
 * SplitItemEntry.index is the document position.
 */
class ReceiptItems implements FiscalReceipt
{
	/**
	 * Builds the same list as reload; a fault is printed and leaves the list partly filled.
	 */
	ReceiptItems(ReceiptEditor paramReceiptEditor)
	{
		this.receipt = paramReceiptEditor;
		this.items = new ArrayList();
		this.stornoGuard = new LineBuffer( this.receipt);
		try
		{
			for (int i = 0; i < this.receipt.receiptDocument.count(); i++)
			{
				ReceiptItem localReceiptItem = this.receipt.receiptDocument.getItem(i);
				int j = this.items.size();
				if (localReceiptItem.isStornoItem())
				{
					this.items.add(j, new SplitItemEntry( this.receipt,localReceiptItem.getRecord(), i, LineType.STORNO));
					j = this.items.size();
					this.items.add(j, new SplitItemEntry( this.receipt,localReceiptItem.getRecord(), i, LineType.STORNO_GHOST));
				}
				else
				{
					this.items.add(j, new SplitItemEntry( this.receipt,localReceiptItem.getRecord(), i, LineType.NORMAL));
				}
			}
		}
		catch (Exception localException)
		{
			localException.printStackTrace();
		}
	}

	/**
	 * Rebuilds the list from the document, putting each ghost directly after its STORNO entry.
	 * Positions can therefore differ from the live list, where stornoItems appends ghosts at the
	 * end. A fault stops the rebuild and leaves the list partly filled.
	 */
	void reload()
	{
		try
		{
			this.items.clear();
			for (int i = 0; i < this.receipt.receiptDocument.count(); i++)
			{
				ReceiptItem localReceiptItem = this.receipt.receiptDocument.getItem(i);
				int j = this.items.size();
				if (localReceiptItem.isStornoItem())
				{
					this.items.add(j, new SplitItemEntry( this.receipt,localReceiptItem.getRecord(), i, LineType.STORNO));
					j = this.items.size();
					this.items.add(j, new SplitItemEntry( this.receipt,localReceiptItem.getRecord(), i, LineType.STORNO_GHOST));
				}
				else
				{
					this.items.add(j, new SplitItemEntry(this.receipt, localReceiptItem.getRecord(), i, LineType.NORMAL));
				}
			}
		}
		catch (Exception localException)
		{
			localException.printStackTrace();
		}
	}

	@Override
	public int size()
	{
		return this.items.size();
	}

	@Override
	public void clear()
	{
		// List, document and storno guard are cleared together, so no entry keeps an index into
		// the cleared document.
		this.items.clear();
		this.receipt.receiptDocument.clear();
		this.stornoGuard.clear();
	}

	private SplitItemEntry itemAt(int paramInt) throws PosException {
		// Guards every list access; an out-of-range position is reported as ITEM_NOT_FOUND.
		if ((paramInt < 0) || (paramInt >= this.items.size())){
			throw new PosException(ErrorCode.ITEM_NOT_FOUND);
		}
		return this.items.get(paramInt);
	}

	private SplitItemEntry findItem(String paramString, boolean paramBoolean) throws PosException{
		try{
			// Searching from the end returns the most recently added line with that code. When
			// paramBoolean is set only NORMAL lines match, so storned lines are skipped. A
			// CheckedFault ends the search with ITEM_NOT_FOUND.
			for (int i = this.items.size() - 1; i >= 0; i--) {
				SplitItemEntry localSplitItemEntry = this.items.get(i);
				if ((!paramBoolean) || (localSplitItemEntry.lineType == LineType.NORMAL)) {
					// A null barcode or item code throws NullPointerException here;
					// getItemLinesByBarcode and isBarcodeEditable turn it into ITEM_NOT_FOUND.
					if (paramString.compareTo(this.receipt.receiptDocument.getItem(localSplitItemEntry.index).getCode()) == 0) {
						return this.items.get(i);
					}
				}
			}
		}
		catch (CheckedFault localCheckedFault) {
		}
		throw new PosException(ErrorCode.ITEM_NOT_FOUND);
	}

	/**
	 * Collects the list entries for every record of the entry's item and stornos them together.
	 */
	private ReceiptItem[] linesOf(SplitItemEntry paramSplitItemEntry, boolean paramBoolean) throws PosException
	{
		ItemRecord[] arrayOfItemRecord1 = this.receipt.receiptDocument.getRecordsForItem(paramSplitItemEntry.item);
		SplitItemEntry[] arrayOfSplitItemEntry = new SplitItemEntry[arrayOfItemRecord1.length];
		for (int i = 0; i < arrayOfItemRecord1.length; i++)
		{
			for (int j = 0; j < this.items.size(); j++)
			{
				SplitItemEntry localSplitItemEntry = itemAt(j);
				// The first matching entry wins. For a storned record that is its STORNO entry,
				// which stornoItems then rejects.
				if (!localSplitItemEntry.item.isSameItem(arrayOfItemRecord1[i])) {
					continue;
				}
				arrayOfSplitItemEntry[i] = localSplitItemEntry;
				break;
			}
		}
		return stornoItems(arrayOfSplitItemEntry, paramBoolean);
	}

	@Override
	public ItemRecord[] getItemLines(int paramInt, boolean paramBoolean) throws PosException
	{
		if (this.receipt.isBusy() || this.receipt.isFrozen()) {
			throw new PosException(ErrorCode.ITEM_EDITION_PERMITTED);
		}
		// An empty receipt returns an empty array without checking paramInt.
		if (this.receipt.emptyCheck.isEmpty()) {
			return new ItemRecord[0];
		}
		ReceiptItem[] arrayOfReceiptItem1 = linesOf(itemAt(paramInt), false);
		// paramBoolean only decides whether totals are recalculated; the lines are storned either
		// way.
		if (paramBoolean) {
			this.receipt.recalculate();
		}
		this.receipt.refreshItems(arrayOfReceiptItem1);
		ItemRecord[] arrayOfItemRecord1 = new ItemRecord[arrayOfReceiptItem1.length];
		for (int i = 0; i < arrayOfReceiptItem1.length; i++) {
			arrayOfItemRecord1[i] = arrayOfReceiptItem1[i].getRecord();
		}
		return arrayOfItemRecord1;
	}

	@Override
	public ItemRecord[] getItemLinesAndStorno(int paramInt) throws PosException
	{
		if (this.receipt.isBusy() || this.receipt.isFrozen()) {
			throw new PosException(ErrorCode.ITEM_EDITION_PERMITTED);
		}
		if (this.receipt.emptyCheck.isEmpty()) {
			return new ItemRecord[0];
		}
		// Same as getItemLines, but passes true to setStornoAt and always recalculates.
		ReceiptItem[] arrayOfReceiptItem1 = linesOf(itemAt(paramInt), true);
		this.receipt.recalculate();
		this.receipt.refreshItems(arrayOfReceiptItem1);
		ItemRecord[] arrayOfItemRecord1 = new ItemRecord[arrayOfReceiptItem1.length];
		for (int i = 0; i < arrayOfReceiptItem1.length; i++) {
			arrayOfItemRecord1[i] = arrayOfReceiptItem1[i].getRecord();
		}
		return arrayOfItemRecord1;
	}

	@Override
	public ItemRecord[] getItemLinesByBarcode(String paramString) throws PosException
	{
		if (this.receipt.isBusy() || this.receipt.isFrozen()) {
			throw new PosException(ErrorCode.ITEM_EDITION_PERMITTED);
		}
		if (this.receipt.emptyCheck.isEmpty()) {
			return new ItemRecord[0];
		}
		try {
			ReceiptItem[] arrayOfReceiptItem1 = linesOf(findItem(paramString, true), false);
			this.receipt.recalculate();
			this.receipt.refreshItems(arrayOfReceiptItem1);
			ItemRecord[] arrayOfItemRecord1 = new ItemRecord[arrayOfReceiptItem1.length];
			for (int i = 0; i < arrayOfReceiptItem1.length; i++) {
				arrayOfItemRecord1[i] = arrayOfReceiptItem1[i].getRecord();
			}
			return arrayOfItemRecord1;
		} catch (RuntimeException localRuntimeException) {
			throw new PosException(ErrorCode.ITEM_NOT_FOUND, localRuntimeException, new String(paramString));
		}
	}

	/**
	 * Stornos the given entries in five steps: check them all, release lots, update the printer,
	 * unlock stock, then mark the document and the list. The list gains one STORNO_GHOST per line.
	 * For example, [A NORMAL, B NORMAL] with A storned becomes [A STORNO, B NORMAL, A
	 * STORNO_GHOST].
	 */
	private ReceiptItem[] stornoItems(SplitItemEntry[] paramArrayOfSplitItemEntry, boolean paramBoolean)
			throws PosException
	{
		ReceiptItem[] arrayOfReceiptItem1 = new ReceiptItem[paramArrayOfSplitItemEntry.length];

		int i = 0;
		for (i = 0; i < paramArrayOfSplitItemEntry.length; i++) {
			try
			{
				arrayOfReceiptItem1[i] = this.receipt.receiptDocument.getItem(paramArrayOfSplitItemEntry[i].index);
			}
			catch (CheckedFault localCheckedFault1)
			{
				throw new PosException(ErrorCode.STORNO_ITEM_ERROR, localCheckedFault1);
			}
			// Every entry is checked here before any lot, printer or stock change. A line that is
			// already STORNO or STORNO_GHOST therefore fails with STORNO_ITEM_ERROR and leaves
			// everything untouched.
			switch (paramArrayOfSplitItemEntry[i].lineType)
			{case STORNO:
				throw new PosException(ErrorCode.STORNO_ITEM_ERROR);
			case STORNO_GHOST:
				throw new PosException(ErrorCode.STORNO_ITEM_ERROR);
			}
		}

		for (i = 0; i < arrayOfReceiptItem1.length; i++) {
			try {
				// For a weighted product the product name becomes a remark and an audit entry is
				// written, but only when remarks exist.
				if (arrayOfReceiptItem1[i].getProductInfo().isWeighted()) {
					if (this.receipt.remarks != null) {
						this.receipt.remarks.setRemark(new String(arrayOfReceiptItem1[i].getProductInfo().getNameBytes()));
						if (AuditLog.instance != null) {
							AuditLog.instance.log(LogCategory.ITEMS, AuditKind.ITEM_CHANGE, "");
						}

					}

				}

				Lot[] arrayOfLot1 = arrayOfReceiptItem1[i].getLots();
				if (arrayOfLot1 != null) {
					for (int j = 0; j < arrayOfLot1.length; j++) {
						this.receipt.stockPool.releaseLot(arrayOfLot1[j].getKey(), arrayOfLot1[j].getAmount());
					}
					// Lots are cleared after being returned to the pool, so the same amounts are
					// not released again for this item.
					arrayOfReceiptItem1[i].setLots((Lot[])null);
				}
			} catch (CheckedFault localCheckedFault2) {
				// A failure on one line stops the storno. Lots already released for earlier lines
				// stay released, and no list entry changes.
				throw new PosException(ErrorCode.STORNO_ITEM_ERROR, localCheckedFault2);
			} catch (PaymentException localPaymentException) {
				throw new PosException(ErrorCode.STORNO_ITEM_ERROR, localPaymentException);
			} catch (CashierException localCashierException) {
				throw new PosException(ErrorCode.STORNO_ITEM_ERROR, localCashierException);
			}

		}

		try
		{
			// This runs after lot release and before any entry changes, so a FiscalException
			// leaves every entry at its old line type.
			this.receipt.printer.updateItems(this.receipt.receiptDocument, arrayOfReceiptItem1);
		}
		catch (FiscalException localFiscalException)
		{
			throw new PosException(ErrorCode.ITEM_FISCAL_VERIFICATION_ERROR, localFiscalException);
		}

		if (AppContext2.getInstance().getStockManager().getMode() == StockMode.YES) {
			try {
				StockManager stockManager = AppContext2.getInstance().getStockManager();
				Object localItemRecord = null;
				Object localSignedAmount1 = null;
				for (int k = 0; k < arrayOfReceiptItem1.length; k++) {
					ReceiptItem localObject = arrayOfReceiptItem1[k];

					boolean isLocked = false;
					try {
						// If the product cannot be read, the line counts as not locked; the fault
						// is printed and the unlock goes on.
						isLocked = localObject.isLocked() && localObject.getProductInfo().isLimited();
					} catch (CheckedFault e) {
						e.printStackTrace();
					}
					boolean handleAsNotPackage = true;
					try {
						handleAsNotPackage = !localObject.getProductInfo().isPackaged() && !localObject.getProductInfo().isWeighted();
					} catch (CheckedFault e) {
						e.printStackTrace();
					}

					// No stock is unlocked for packaged or weighted products, storno or deleted
					// lines, or locked lines of limited products.
					if (!handleAsNotPackage || localObject.isStornoItem() || localObject.isDeleted() || isLocked) continue;
					ItemKey localStorageItemKey = null;
					try {
						localStorageItemKey = localObject.getProductInfo().getItemKey();
					} catch (CheckedFault localCheckedFault3) {
						throw new CashierError(Messages2.getBundle().getString("TReceiptEditor.Blad_podczas_odblokowywania_stanu_towaru_towar_nie_przypisany_do_pozycji_paragonu"), localCheckedFault3);
					}

					Amount localAmount1 = localObject.getQuantity();

					try {
						if (!stockManager.unlock(localStorageItemKey, localAmount1, true))
							throw new CashierError(Messages2.getBundle().getString("TReceiptEditor.Blad_odblokowania_stanu_towarow"));
					} catch (CashierException localCashierException1) {
						throw new CashierError(Messages2.getBundle().getString("TReceiptEditor.Blad_podczas_odblokowania_stanu_towaru"), localCashierException1);
					}
					// stornoGuard is emptied once one of its records is storned here, so
					// stornoLast cannot storno the same lines again.
					if (this.stornoGuard.contains(localObject.getRecord())) {
						this.stornoGuard.clear();
					}
				}
			}
			catch (CashierError localCashierError)
			{
				// The first CashierError ends the unlock loop for the remaining lines and is only
				// logged, so the storno itself still completes.
				AppContext2.getLogger().log(Level.INFO, localCashierError.getMessage(), localCashierError);
			}

		}

		// Each original entry keeps its list position and becomes STORNO, and its ghost is
		// appended at the end, so the list grows by one per line.
		for (i = 0; i < paramArrayOfSplitItemEntry.length; i++) {
			// paramBoolean is only passed on to setStornoAt.
			this.receipt.receiptDocument.setStornoAt(paramArrayOfSplitItemEntry[i].index, paramBoolean);
			this.items.add(this.items.size(), new SplitItemEntry(this.receipt, paramArrayOfSplitItemEntry[i].item, paramArrayOfSplitItemEntry[i].index, LineType.STORNO_GHOST));
			paramArrayOfSplitItemEntry[i].lineType = LineType.STORNO;
		}

		return arrayOfReceiptItem1;
	}

	@Override
	public ItemRecord[] stornoLast() throws PosException
	{
		if ((this.receipt.isBusy()) || (this.receipt.isFrozen())) {
			throw new PosException(ErrorCode.ITEM_EDITION_PERMITTED);
		}
		// stornoGuard is cleared after every successful call, so a second call fails with
		// LAST_ITEM_ALREADY_STORNED.
		if (this.stornoGuard.isEmpty()) {
			throw new PosException(ErrorCode.LAST_ITEM_ALREADY_STORNED);
		}
		ItemRecord[] arrayOfItemRecord1 = this.stornoGuard.toArray();
		SplitItemEntry[] arrayOfSplitItemEntry = new SplitItemEntry[arrayOfItemRecord1.length];
		for (int i = 0; i < arrayOfItemRecord1.length; i++)
		{
			for (int j = 0; j < this.items.size(); j++)
			{
				SplitItemEntry localSplitItemEntry = itemAt(j);
				if (localSplitItemEntry.item.isSameItem(arrayOfItemRecord1[i])) {
					arrayOfSplitItemEntry[i] = localSplitItemEntry;
					break;
				}
			}
		}
		ReceiptItem[] arrayOfReceiptItem1 = stornoItems(arrayOfSplitItemEntry, false);
		this.stornoGuard.clear();
		this.receipt.recalculate();
		this.receipt.refreshItems(arrayOfReceiptItem1);
		// Returns the guard's records rather than the receipt items produced by stornoItems.
		return arrayOfItemRecord1;
	}

	@Override
	public ReceiptLine editItem(int paramInt)
			throws PosException
	{
		SplitItemEntry localSplitItemEntry = itemAt(paramInt);
		// Only NORMAL lines can be edited, and the editor gets the document index, not the list
		// position.
		switch (localSplitItemEntry.lineType) {
			case NORMAL:
				return ItemEditorFactory.create( this.receipt.receiptDocument,this.receipt, this.receipt.itemCatalog, this.receipt.rounding, localSplitItemEntry.index,this.receipt.customer, this.receipt.printer, this.receipt.emptyCheck, this.receipt.settings, this.receipt.options, this.receipt.cashierEvents, AppSettings.getPrimarySettings(), AppSettings.getSecondarySettings(), this.receipt.priceSource, AppContext.getDeviceDriver(), this.receipt.getCurrency(), this.receipt.discountPolicy, this.receipt.fiscal, this.receipt.stockTracker, this.receipt.resetHook, this.receipt.stockCheck, this.receipt.priceLocked, this.receipt.loyaltyHandler, this.receipt.unlocker, this.receipt.lotPolicy, this.receipt.lotOptions);

		}
		throw new PosException(ErrorCode.STORNO_ITEM_CANNOT_BE_EDITED);
	}

	@Override
	public ReceiptLine editItemWithFlag(int paramInt, boolean paramBoolean)
			throws PosException {
		SplitItemEntry localSplitItemEntry = itemAt(paramInt);
		switch (localSplitItemEntry.lineType) {
			case NORMAL:
				return ItemEditorFactory.create(this.receipt.receiptDocument, this.receipt, this.receipt.itemCatalog, this.receipt.rounding, localSplitItemEntry.index, this.receipt.customer, this.receipt.printer, this.receipt.emptyCheck, this.receipt.settings, this.receipt.options, this.receipt.cashierEvents, AppSettings.getPrimarySettings(), AppSettings.getSecondarySettings(), this.receipt.priceSource, AppContext.getDeviceDriver(), this.receipt.getCurrency(), this.receipt.discountPolicy, this.receipt.fiscal, this.receipt.stockTracker, paramBoolean, this.receipt.resetHook, this.receipt.stockCheck, this.receipt.priceLocked, this.receipt.loyaltyHandler, this.receipt.unlocker, this.receipt.lotPolicy, this.receipt.lotOptions);
		}
		throw new PosException(ErrorCode.STORNO_ITEM_CANNOT_BE_EDITED);
	}
	@Override
	public ReceiptLine newItem(boolean paramBoolean) {
		// The editor is given a ReceiptSplitDelegate over this list and the document instead of a
		// document index.
		return ItemEditorFactory.create(new ReceiptSplitDelegate(this, this.receipt.receiptDocument),
				this.receipt, this.receipt.itemCatalog, this.receipt.rounding, paramBoolean, this.receipt.customer,
				this.receipt.printer, this.receipt.emptyCheck, this.receipt.settings, this.receipt.options,
				this.receipt.cashierEvents, AppSettings.getPrimarySettings(), AppSettings.getSecondarySettings(), this.receipt.priceSource,
				AppContext.getDeviceDriver(), this.receipt.getCurrency(), this.receipt.discountPolicy,
				this.receipt.fiscal, this.receipt.stockTracker, this.receipt.resetHook, this.receipt.stockCheck,
				this.receipt.priceLocked, AppContext.getSession().getCashier(), this.receipt.loyaltyHandler,
				this.receipt.unlocker, this.receipt.lotPolicy, this.receipt.lotOptions, this.receipt.extraPolicy);
	}

	@Override
	public ProductInfo getItemData(int paramInt)
			throws PosException {
		SplitItemEntry localSplitItemEntry = itemAt(paramInt);
		try {
			switch (localSplitItemEntry.lineType) {
				case NORMAL:
					return this.receipt.receiptDocument.getItemAt(localSplitItemEntry.item).getProduct();
				case STORNO:
				case STORNO_GHOST:
					return this.receipt.receiptDocument.getItemAt(localSplitItemEntry.item).getProduct();
			}
		} catch (CheckedFault localCheckedFault) {
			throw new PosException(ErrorCode.ITEM_NOT_FOUND, localCheckedFault, new Integer(paramInt).toString());
		}

		// Reached only for a line type other than the three handled here.
		throw new PosException(ErrorCode.STORNO_ITEM_TYPE_INCORRECT, new Integer(paramInt).toString());
	}

	@Override
	public String getItemDescription(int paramInt)
			throws PosException {
		SplitItemEntry localSplitItemEntry = itemAt(paramInt);
		String str = "";
		try {
			Lot[] arrayOfLot = null;
			switch (localSplitItemEntry.lineType) {
				case NORMAL:
					arrayOfLot = this.receipt.receiptDocument.getItemAt(localSplitItemEntry.item).getLots();
					break;
				case STORNO_GHOST:
				case STORNO:
					arrayOfLot = this.receipt.receiptDocument.getItemAt(localSplitItemEntry.item).getLots();
					break;
			}

			// Only the first lot's comment is used. No lots or a null comment give an empty
			// string.
			if ((arrayOfLot != null) && (arrayOfLot.length >= 1) && (arrayOfLot[0].getComment() != null)) {
				str = arrayOfLot[0].getComment();
			}
			return str;
		} catch (CheckedFault localCheckedFault) {
			throw new PosException(ErrorCode.ITEM_NOT_FOUND, localCheckedFault, new Integer(paramInt).toString());
		}
	}

	@Override
	public int getItemCount(int paramInt) throws PosException
	{
		SplitItemEntry localSplitItemEntry = itemAt(paramInt);
		try {
			switch (localSplitItemEntry.lineType) {
				case NORMAL:
				case STORNO:
					return this.receipt.receiptDocument.getItemAt(localSplitItemEntry.item).getRecord().getCount();
				case STORNO_GHOST:
					// Ghost lines report 1000 plus the count, so a count of 3 reads 1003 and stays
					// distinct from the STORNO entry's 3.
					return 1000 + this.receipt.receiptDocument.getItemAt(localSplitItemEntry.item).getRecord().getCount();
			}
		}
		catch (CheckedFault localCheckedFault)
		{
			throw new PosException(ErrorCode.ITEM_NOT_FOUND, localCheckedFault, new Integer(paramInt).toString());
		}

		throw new PosException(ErrorCode.STORNO_ITEM_TYPE_INCORRECT, new Integer(paramInt).toString());
	}

	private ReceiptItem documentItem(int paramInt)
			throws PosException
	{
		SplitItemEntry localSplitItemEntry = itemAt(paramInt);
		try {
			switch (localSplitItemEntry.lineType) {
				case NORMAL:
					return this.receipt.receiptDocument.getItemAt(localSplitItemEntry.item);
				case STORNO:
				case STORNO_GHOST:
					return this.receipt.receiptDocument.getItemAt(localSplitItemEntry.item);
			}
		}
		catch (CheckedFault localCheckedFault)
		{
			throw new PosException(ErrorCode.ITEM_NOT_FOUND, localCheckedFault, new Integer(paramInt).toString());
		}

		throw new PosException(ErrorCode.STORNO_ITEM_TYPE_INCORRECT, new Integer(paramInt).toString());
	}

	@Override
	public String getItemCode(int paramInt) throws PosException
	{
		return getItemData(paramInt).getCode();
	}

	@Override
	public Amount getItemQuantity(int paramInt) throws PosException {
		SplitItemEntry localSplitItemEntry = itemAt(paramInt);
		try {
			Object localObject = Amounts.ONE;
			switch (localSplitItemEntry.lineType) {
				// A ghost line reports its quantity times -1, so 2.5 becomes -2.5.
				case STORNO_GHOST:
					localObject = Amounts.of(-1);
					break;
				case NORMAL:
			}

			return documentItem(paramInt).getQuantity().times((Amount)localObject);
		}
		catch (PosException localPosException)
		{
			// Failures from getLine become ITEM_PRODUCT_QUANTITY_READ_ERROR; an out-of-range
			// position from itemAt above stays ITEM_NOT_FOUND.
			throw new PosException(ErrorCode.ITEM_PRODUCT_QUANTITY_READ_ERROR, localPosException);
		}
	}

	@Override
	public Amount getItemValue(int paramInt) throws PosException
	{
		try {
			// Unlike net, gross and VAT, the value is not negated for ghost lines.
			return documentItem(paramInt).getLineValue();
		}
		catch (PosException localPosException)
		{
			throw new PosException(ErrorCode.ITEM_NOT_FOUND, localPosException);
		}
	}

	@Override
	public Amount getItemDiscount(int paramInt) throws PosException
	{
		try {
			return documentItem(paramInt).getDiscountValue();
		}
		catch (PosException localPosException)
		{
			throw new PosException(ErrorCode.ITEM_NOT_FOUND, localPosException, new Integer(paramInt).toString());
		}
	}

	@Override
	public Amount getItemSurcharge(int paramInt)
			throws PosException {
		try {
			return documentItem(paramInt).getPromoValue();
		} catch (PosException localPosException) {
			throw new PosException(ErrorCode.ITEM_NOT_FOUND, localPosException, new Integer(paramInt).toString());
		}
	}

	@Override
	public Amount getItemUnitPrice(int paramInt)
			throws PosException {
		try {
			return documentItem(paramInt).getUnitPrice();
		} catch (PosException localPosException) {
			throw new PosException(ErrorCode.ITEM_NOT_FOUND, localPosException, new Integer(paramInt).toString());
		}
	}

	@Override
	public Amount getItemTax(int paramInt)
			throws PosException {
		try {
			return documentItem(paramInt).getTaxValue();
		} catch (PosException localPosException) {
			throw new PosException(ErrorCode.ITEM_NOT_FOUND, localPosException, new Integer(paramInt).toString());
		}
	}

	@Override
	public Amount getItemRate(int paramInt)
			throws PosException {
		try {
			return documentItem(paramInt).getRate();
		} catch (PosException localPosException) {
			throw new PosException(ErrorCode.ITEM_NOT_FOUND, localPosException, new Integer(paramInt).toString());
		}
	}

	@Override
	public DiscountInfo getItemAttributes(int paramInt)
			throws PosException {
		try {
			return documentItem(paramInt).getDiscountInfo();
		} catch (PosException localPosException) {
			throw new PosException(ErrorCode.ITEM_NOT_FOUND, localPosException, new Integer(paramInt).toString());
		}
	}
	@Override public DiscountInfo getDiscount(int paramInt) throws PosException { return getItemAttributes(paramInt); }

	@Override
	public Amount getItemNetValue(int paramInt)
			throws PosException
	{
		SplitItemEntry localSplitItemEntry = itemAt(paramInt);
		try {
			Object localObject = Amounts.ONE;
			switch (localSplitItemEntry.lineType) {
				case STORNO_GHOST:
					localObject = Amounts.of(-1);
					break;
				case NORMAL:
			}

			return documentItem(paramInt).getNetValue().times((Amount)localObject);
		}
		catch (PosException localPosException)
		{
			throw new PosException(ErrorCode.ITEM_NOT_FOUND, localPosException, new Integer(paramInt).toString());
		}
	}

	@Override
	public Amount getItemGrossValue(int paramInt)
			throws PosException
	{
		SplitItemEntry localSplitItemEntry = itemAt(paramInt);
		try {
			Object localObject = Amounts.ONE;
			switch (localSplitItemEntry.lineType) {
				case STORNO_GHOST:
					localObject = Amounts.of(-1);
					break;
				case NORMAL:
			}

			return documentItem(paramInt).getGrossValue().times((Amount)localObject);
		}
		catch (PosException localPosException)
		{
			throw new PosException(ErrorCode.ITEM_NOT_FOUND, localPosException, new Integer(paramInt).toString());
		}
	}

	@Override
	public Amount getItemVat(int paramInt)
			throws PosException
	{
		SplitItemEntry localSplitItemEntry = itemAt(paramInt);
		try {
			Object localObject = Amounts.ONE;
			switch (localSplitItemEntry.lineType) {
				case STORNO_GHOST:
					localObject = Amounts.of(-1);
					break;
				case NORMAL:
			}

			return documentItem(paramInt).getVat().times((Amount)localObject);
		}
		catch (PosException localPosException)
		{
			throw new PosException(ErrorCode.ITEM_NOT_FOUND, localPosException, new Integer(paramInt).toString());
		}
	}

	@Override
	public Amount getItemBasePrice(int paramInt)
			throws PosException
	{
		try {
			return documentItem(paramInt).getBasePrice();
		}
		catch (PosException localPosException)
		{
			throw new PosException(ErrorCode.ITEM_NOT_FOUND, localPosException, new Integer(paramInt).toString());
		}
	}

	@Override
	public Amount getItemFinalPrice(int paramInt)
			throws PosException
	{
		try {
			return documentItem(paramInt).getFinalPrice();
		}
		catch (PosException localPosException)
		{
			throw new PosException(ErrorCode.ITEM_NOT_FOUND, localPosException, new Integer(paramInt).toString());
		}
	}

	@Override
	public boolean isStorno(int paramInt) throws PosException
	{
		try {
			SplitItemEntry localSplitItemEntry = itemAt(paramInt);
			return (localSplitItemEntry.lineType == LineType.STORNO_GHOST) || (localSplitItemEntry.lineType == LineType.STORNO);
		}
		catch (PosException localPosException)
		{
			throw new PosException(ErrorCode.ITEM_NOT_FOUND, localPosException, new Integer(paramInt).toString());
		}
	}

	@Override
	public boolean isItemLocked(int paramInt)
			throws PosException
	{
		try {
			return documentItem(paramInt).isLocked();
		}
		catch (PosException localPosException)
		{
			throw new PosException(ErrorCode.ITEM_NOT_FOUND, localPosException, new Integer(paramInt).toString());
		}
	}

	@Override
	public boolean hasUnstornedItems()
	{
		try {
			// Scans the document rather than the list, so each storned item is seen once.
			for (int i = 0; i < this.receipt.receiptDocument.count(); i++)
			{
				ReceiptItem localReceiptItem = this.receipt.receiptDocument.getItem(i);
				if ((!localReceiptItem.isDeleted()) && (!localReceiptItem.isStornoItem()))
				{
					return true;
				}
			}
		}
		catch (CheckedFault localCheckedFault)
		{
			// A document fault before any unstorned item is found reports false.
			return false;
		}

		return false;
	}

	@Override
	public UUID getItemUuid(int paramInt) throws PosException
	{
		return documentItem(paramInt).getUuid();
	}

	@Override
	public boolean isItemEditable(int paramInt) throws PosException
	{
		return documentItem(paramInt).isEditable();
	}

	@Override
	public boolean isBarcodeEditable(String paramString) throws PosException
	{
		try {
			return this.receipt.receiptDocument.getItem(findItem(paramString, true).index).isEditable();
		}
		catch (CheckedFault localCheckedFault)
		{
			throw new PosException(ErrorCode.ITEM_NOT_FOUND, localCheckedFault, "Barcode: " + paramString);
		}
		catch (RuntimeException localRuntimeException)
		{
			throw new PosException(ErrorCode.ITEM_NOT_FOUND, localRuntimeException, "Barcode: " + paramString);
		}
	}

	@Override
	public boolean hasEditableItems()
			throws PosException
	{
		// Goes through list positions, so a storned line is checked twice, through its STORNO
		// entry and its ghost.
		for (int i = 0; i < size(); i++) {
			if (documentItem(i).isEditable())
				return true;
		}
		return false;
	}

	@Override
	public ArrayList<Promotion2> getItemComments(int paramInt)
			throws PosException {
		try {
			return documentItem(paramInt).getPromotions();
		} catch (PosException localPosException) {
			throw new PosException(ErrorCode.ITEM_NOT_FOUND, localPosException, new Integer(paramInt).toString());
		}
	}

	@Override
	public ItemCategory getItemRecord(int paramInt) throws PosException {
		try {
			return this.receipt.receiptDocument.getCategory(itemAt(paramInt).index);
		}
		catch (CheckedFault localCheckedFault)
		{
			throw new PosException(ErrorCode.ITEM_NOT_FOUND, localCheckedFault, new Integer(paramInt).toString());
		}
		catch (RuntimeException localRuntimeException) {
			throw new PosException(ErrorCode.ITEM_NOT_FOUND, localRuntimeException, new Integer(paramInt).toString());
		}
	}

	@Override
	public String getItemRecordName(int paramInt)
			throws PosException {
		try {
			return this.receipt.receiptDocument.getItemName(itemAt(paramInt).index);
		}
		catch (CheckedFault localCheckedFault)
		{
			throw new PosException(ErrorCode.ITEM_NOT_FOUND, localCheckedFault, new Integer(paramInt).toString());
		}
		catch (RuntimeException localRuntimeException) {
			throw new PosException(ErrorCode.ITEM_NOT_FOUND, localRuntimeException, new Integer(paramInt).toString());
		}
	}

	@Override
	public boolean isItemFlagged(int paramInt) throws PosException
	{
		return documentItem(paramInt).isFlagged();
	}

	@Override
	public int countDistinctNames(String paramString)
	{
		// The given code is always counted, even when no line has it. Codes A, A, B give 2 for "A"
		// and 3 for "C". A storned line and its ghost share a code and count once. Faults are
		// printed and that line is skipped.
		HashSet localHashSet = new HashSet();
		localHashSet.add(paramString);
		for (int i = 0; i < this.items.size(); i++) {
			try {
				localHashSet.add(this.receipt.receiptDocument.getItem(this.items.get(i).index).getCode());
			}
			catch (CheckedFault localCheckedFault)
			{
				localCheckedFault.printStackTrace();
			}
		}
		return localHashSet.size();
	}

	final ReceiptEditor receipt;
	/**
	 * One entry per NORMAL line and two per storned line; positions here are what the public index
	 * parameters refer to.
	 */
	ArrayList<SplitItemEntry> items;
	/**
	 * Holds records that stornoLast may still storno; empty means there is nothing to storno.
	 */
	LineBuffer stornoGuard;

	/** The list takes lines while its receipt is not closed. */
	public boolean isOpen()
	{
		return !this.receipt.isClosed();
	}
}
