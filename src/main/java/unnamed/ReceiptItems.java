/*
 * Keeps a flat list of display lines that mirrors the receipt document, alongside a buffer of
 * records for a storno of the last item. Building the list gives one NORMAL entry per document
 * item, or a STORNO entry followed by a STORNO_GHOST entry when the item is already storned.
 * Index-based getters go through itemAt and documentItem to reach the document item, and ghost
 * lines flip the sign of quantity, net, gross and VAT. The storno paths collect every document
 * record of the chosen item and hand them to stornoItems. stornoItems releases lots, updates the
 * printer, unlocks stock, marks the document lines storned and appends ghost entries to the list.
 * The list, the document and stornoGuard are shared state, and clear empties all three together.
 */
package unnamed;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.UUID;
import java.util.logging.Level;
import pl.com.galnolix.pcpos7.application.main.AppContext;
import pl.com.galnolix.pcpos7.application.main.AppSettings;

class ReceiptItems implements FiscalReceipt
{
	/**
	 * Builds the list from the document's current items, passing each item's document position as
	 * the entry index. An exception part way through is only printed, so the list keeps whatever
	 * entries were added before the failure.
	 */
	ReceiptItems(ReceiptEditor editor)
	{
		this.receipt = editor;
		this.items = new ArrayList();
		this.stornoGuard = new LineBuffer( this.receipt);
		try
		{
			for (int i = 0; i < this.receipt.receiptDocument.count(); i++)
			{
				ReceiptItem item = this.receipt.receiptDocument.getItem(i);
				int j = this.items.size();
				// A storned document item takes two consecutive list positions that share one
				// record and one document index. Later index-based reads on either position
				// resolve to the same document item.
				if (item.isStornoItem())
				{
					this.items.add(j, new SplitItemEntry( this.receipt,item.getRecord(), i, LineType.STORNO));
					j = this.items.size();
					this.items.add(j, new SplitItemEntry( this.receipt,item.getRecord(), i, LineType.STORNO_GHOST));
				}
				else
				{
					this.items.add(j, new SplitItemEntry( this.receipt,item.getRecord(), i, LineType.NORMAL));
				}
			}
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}
	}

	/**
	 * Rebuilds the list the same way the constructor does, reusing the existing list object.
	 * stornoGuard is left untouched, so a pending last-item storno survives a reload.
	 */
	void reload()
	{
		try
		{
			this.items.clear();
			for (int i = 0; i < this.receipt.receiptDocument.count(); i++)
			{
				ReceiptItem item = this.receipt.receiptDocument.getItem(i);
				int j = this.items.size();
				if (item.isStornoItem())
				{
					this.items.add(j, new SplitItemEntry( this.receipt,item.getRecord(), i, LineType.STORNO));
					j = this.items.size();
					this.items.add(j, new SplitItemEntry( this.receipt,item.getRecord(), i, LineType.STORNO_GHOST));
				}
				else
				{
					this.items.add(j, new SplitItemEntry(this.receipt, item.getRecord(), i, LineType.NORMAL));
				}
			}
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}
	}

	@Override
	public int size()
	{
		return this.items.size();
	}

	/**
	 * Empties the list, the underlying document and the storno buffer together, so no entry is
	 * left pointing at a document position that no longer exists.
	 */
	@Override
	public void clear()
	{
		this.items.clear();
		this.receipt.receiptDocument.clear();
		this.stornoGuard.clear();
	}

	/**
	 * Guards every index-based public method. For a list of size 3, index 3 or -1 throws
	 * ITEM_NOT_FOUND before the document is read.
	 */
	private SplitItemEntry itemAt(int index) throws PosException {
		if ((index < 0) || (index >= this.items.size())){
			throw new PosException(ErrorCode.ITEM_NOT_FOUND);
		}
		return this.items.get(index);
	}

	private SplitItemEntry findItem(String barcode, boolean normalOnly) throws PosException{
		try{
			// Searching from the end returns the most recently added line with that code. When
			// normalOnly is set only NORMAL lines match, so storned lines are skipped. A
			// CheckedFault ends the search with ITEM_NOT_FOUND.
			for (int i = this.items.size() - 1; i >= 0; i--) {
				SplitItemEntry entry = this.items.get(i);
				if ((!normalOnly) || (entry.lineType == LineType.NORMAL)) {
					if (barcode.compareTo(this.receipt.receiptDocument.getItem(entry.index).getCode()) == 0) {
						return this.items.get(i);
					}
				}
			}
		}
		catch (CheckedFault ex) {
		}
		// Also reached when the loop finds no line with that code.
		throw new PosException(ErrorCode.ITEM_NOT_FOUND);
	}

	/**
	 * Asks the document for all records belonging to the selected item, which can be more than
	 * one. Each record is then mapped to the first list entry holding the same item. For an item
	 * that is already storned, that first match is its STORNO entry, so stornoItems rejects it.
	 */
	private ReceiptItem[] linesOf(SplitItemEntry selected, boolean recalc) throws PosException
	{
		ItemRecord[] records = this.receipt.receiptDocument.getRecordsForItem(selected.item);
		SplitItemEntry[] entries = new SplitItemEntry[records.length];
		for (int i = 0; i < records.length; i++)
		{
			for (int j = 0; j < this.items.size(); j++)
			{
				SplitItemEntry candidate = itemAt(j);
				if (!candidate.item.isSameItem(records[i])) {
					continue;
				}
				entries[i] = candidate;
				break;
			}
		}
		return stornoItems(entries, recalc);
	}

	/**
	 * Stornos the item at the given list position and returns its records. The busy and frozen
	 * checks come before anything else, so nothing is changed while the receipt is in either
	 * state.
	 */
	@Override
	public ItemRecord[] getItemLines(int index, boolean recalc) throws PosException
	{
		if (this.receipt.isBusy() || this.receipt.isFrozen()) {
			throw new PosException(ErrorCode.ITEM_EDITION_PERMITTED);
		}
		// An empty receipt returns an empty array without checking index.
		if (this.receipt.emptyCheck.isEmpty()) {
			return new ItemRecord[0];
		}
		// Passes false to stornoItems, so setStornoAt is called without its recalculation flag.
		// Recalculation here happens only through the recalc argument.
		ReceiptItem[] receiptItems = linesOf(itemAt(index), false);
		// recalc only decides whether totals are recalculated; the lines are storned either
		// way.
		if (recalc) {
			this.receipt.recalculate();
		}
		this.receipt.refreshItems(receiptItems);
		ItemRecord[] records = new ItemRecord[receiptItems.length];
		for (int i = 0; i < receiptItems.length; i++) {
			records[i] = receiptItems[i].getRecord();
		}
		return records;
	}

	/**
	 * Same flow as getItemLines, except that true is passed on to setStornoAt and the receipt is
	 * always recalculated afterwards.
	 */
	@Override
	public ItemRecord[] getItemLinesAndStorno(int index) throws PosException
	{
		if (this.receipt.isBusy() || this.receipt.isFrozen()) {
			throw new PosException(ErrorCode.ITEM_EDITION_PERMITTED);
		}
		if (this.receipt.emptyCheck.isEmpty()) {
			return new ItemRecord[0];
		}
		ReceiptItem[] receiptItems = linesOf(itemAt(index), true);
		this.receipt.recalculate();
		this.receipt.refreshItems(receiptItems);
		ItemRecord[] records = new ItemRecord[receiptItems.length];
		for (int i = 0; i < receiptItems.length; i++) {
			records[i] = receiptItems[i].getRecord();
		}
		return records;
	}

	/**
	 * Stornos the newest NORMAL line whose code equals the barcode. A RuntimeException raised
	 * while doing so is rewrapped as ITEM_NOT_FOUND, with the barcode as its detail.
	 */
	@Override
	public ItemRecord[] getItemLinesByBarcode(String barcode) throws PosException
	{
		if (this.receipt.isBusy() || this.receipt.isFrozen()) {
			throw new PosException(ErrorCode.ITEM_EDITION_PERMITTED);
		}
		if (this.receipt.emptyCheck.isEmpty()) {
			return new ItemRecord[0];
		}
		try {
			ReceiptItem[] receiptItems = linesOf(findItem(barcode, true), false);
			this.receipt.recalculate();
			this.receipt.refreshItems(receiptItems);
			ItemRecord[] records = new ItemRecord[receiptItems.length];
			for (int i = 0; i < receiptItems.length; i++) {
				records[i] = receiptItems[i].getRecord();
			}
			return records;
		} catch (RuntimeException ex) {
			throw new PosException(ErrorCode.ITEM_NOT_FOUND, ex, new String(barcode));
		}
	}

	/**
	 * Runs in a fixed order: validate, release lots, update the printer, unlock stock, then mark
	 * the lines storned. Entries are turned into storno lines only after the printer update has
	 * succeeded.
	 */
	private ReceiptItem[] stornoItems(SplitItemEntry[] entries, boolean recalc)
			throws PosException
	{
		ReceiptItem[] receiptItems = new ReceiptItem[entries.length];

		int i = 0;
		// First pass only reads. If any entry is already STORNO or STORNO_GHOST, it throws
		// STORNO_ITEM_ERROR before any side effect, so a selection that includes an already
		// storned line leaves everything as it was.
		for (i = 0; i < entries.length; i++) {
			try
			{
				receiptItems[i] = this.receipt.receiptDocument.getItem(entries[i].index);
			}
			catch (CheckedFault ex)
			{
				throw new PosException(ErrorCode.STORNO_ITEM_ERROR, ex);
			}
			switch (entries[i].lineType)
			{case STORNO:
				throw new PosException(ErrorCode.STORNO_ITEM_ERROR);
			case STORNO_GHOST:
				throw new PosException(ErrorCode.STORNO_ITEM_ERROR);
			}
		}

		// For weighted products, the product name is set as a remark and an ITEMS change is
		// logged. Then every lot of the item is returned to the stock pool, and the item's lots
		// are set to null so the null check finds nothing left to release.
		for (i = 0; i < receiptItems.length; i++) {
			try {
				if (receiptItems[i].getProductInfo().isWeighted()) {
					if (this.receipt.remarks != null) {
						this.receipt.remarks.setRemark(new String(receiptItems[i].getProductInfo().getNameBytes()));
						if (AuditLog.instance != null) {
							AuditLog.instance.log(LogCategory.ITEMS, AuditKind.ITEM_CHANGE, "");
						}

					}

				}

				Lot[] lots = receiptItems[i].getLots();
				if (lots != null) {
					for (int j = 0; j < lots.length; j++) {
						this.receipt.stockPool.releaseLot(lots[j].getKey(), lots[j].getAmount());
					}
					receiptItems[i].setLots((Lot[])null);
				}
			} catch (CheckedFault ex) {
				throw new PosException(ErrorCode.STORNO_ITEM_ERROR, ex);
			} catch (PaymentException ex) {
				throw new PosException(ErrorCode.STORNO_ITEM_ERROR, ex);
			} catch (CashierException ex) {
				throw new PosException(ErrorCode.STORNO_ITEM_ERROR, ex);
			}

		}

		try
		{
			// A fiscal failure here surfaces as ITEM_FISCAL_VERIFICATION_ERROR. At that point the
			// lots have been released, but no line has been marked storned yet.
			this.receipt.printer.updateItems(this.receipt.receiptDocument, receiptItems);
		}
		catch (FiscalException ex)
		{
			throw new PosException(ErrorCode.ITEM_FISCAL_VERIFICATION_ERROR, ex);
		}

		// Stock unlocking runs only when the stock manager reports mode YES.
		if (AppContext2.getInstance().getStockManager().getMode() == StockMode.YES) {
			try {
				StockManager stockManager = AppContext2.getInstance().getStockManager();
				for (int k = 0; k < receiptItems.length; k++) {
					ReceiptItem item = receiptItems[k];

					// When the product cannot be read, the defaults apply: the item counts as not
					// locked and as neither packaged nor weighted.
					boolean isLocked = false;
					try {
						isLocked = item.isLocked() && item.getProductInfo().isLimited();
					} catch (CheckedFault e) {
						e.printStackTrace();
					}
					boolean handleAsNotPackage = true;
					try {
						handleAsNotPackage = !item.getProductInfo().isPackaged() && !item.getProductInfo().isWeighted();
					} catch (CheckedFault e) {
						e.printStackTrace();
					}

					// Skips packaged or weighted products, storno items, deleted items, and locked
					// items whose product is limited. Only the remaining lines have their quantity
					// unlocked.
					if (!handleAsNotPackage || item.isStornoItem() || item.isDeleted() || isLocked) continue;
					ItemKey itemKey = null;
					try {
						itemKey = item.getProductInfo().getItemKey();
					} catch (CheckedFault ex) {
						throw new CashierError(Messages2.getBundle().getString("TReceiptEditor.Blad_podczas_odblokowywania_stanu_towaru_towar_nie_przypisany_do_pozycji_paragonu"), ex);
					}

					Amount quantity = item.getQuantity();

					try {
						// A false result and a CashierException both become CashierError. The
						// catch below logs it at INFO level and leaves the loop, so later items
						// stay locked while the storno itself goes on.
						if (!stockManager.unlock(itemKey, quantity, true))
							throw new CashierError(Messages2.getBundle().getString("TReceiptEditor.Blad_odblokowania_stanu_towarow"));
					} catch (CashierException ex) {
						throw new CashierError(Messages2.getBundle().getString("TReceiptEditor.Blad_podczas_odblokowania_stanu_towaru"), ex);
					}
					// If the buffer for the last item holds this record, the buffer is cleared.
					// stornoLast then reports LAST_ITEM_ALREADY_STORNED instead of storning the
					// line a second time.
					if (this.stornoGuard.contains(item.getRecord())) {
						this.stornoGuard.clear();
					}
				}
			}
			catch (CashierError ex)
			{
				AppContext2.getLogger().log(Level.INFO, ex.getMessage(), ex);
			}

		}

		// Marks each document line storned, appends a ghost entry at the end of the list and turns
		// the existing entry into STORNO. For example, storning A in [A NORMAL, B NORMAL] gives [A
		// STORNO, B NORMAL, A GHOST].
		for (i = 0; i < entries.length; i++) {
			// recalc is only passed on to setStornoAt.
			this.receipt.receiptDocument.setStornoAt(entries[i].index, recalc);
			this.items.add(this.items.size(), new SplitItemEntry(this.receipt, entries[i].item, entries[i].index, LineType.STORNO_GHOST));
			entries[i].lineType = LineType.STORNO;
		}

		return receiptItems;
	}

	/**
	 * Stornos the records held in stornoGuard and then clears the buffer, so a second call throws
	 * LAST_ITEM_ALREADY_STORNED. It returns the buffered records rather than the refreshed receipt
	 * items.
	 */
	@Override
	public ItemRecord[] stornoLast() throws PosException
	{
		if ((this.receipt.isBusy()) || (this.receipt.isFrozen())) {
			throw new PosException(ErrorCode.ITEM_EDITION_PERMITTED);
		}
		if (this.stornoGuard.isEmpty()) {
			throw new PosException(ErrorCode.LAST_ITEM_ALREADY_STORNED);
		}
		ItemRecord[] records = this.stornoGuard.toArray();
		SplitItemEntry[] entries = new SplitItemEntry[records.length];
		for (int i = 0; i < records.length; i++)
		{
			for (int j = 0; j < this.items.size(); j++)
			{
				SplitItemEntry entry = itemAt(j);
				if (entry.item.isSameItem(records[i])) {
					entries[i] = entry;
					break;
				}
			}
		}
		ReceiptItem[] receiptItems = stornoItems(entries, false);
		this.stornoGuard.clear();
		this.receipt.recalculate();
		this.receipt.refreshItems(receiptItems);
		return records;
	}

	/**
	 * Only NORMAL lines get an editor. STORNO and ghost lines throw STORNO_ITEM_CANNOT_BE_EDITED.
	 * The editor receives the document position, not the list position.
	 */
	@Override
	public ReceiptLine editItem(int index)
			throws PosException
	{
		SplitItemEntry entry = itemAt(index);
		switch (entry.lineType) {
			case NORMAL:
				return ItemEditorFactory.create( this.receipt.receiptDocument,this.receipt, this.receipt.itemCatalog, this.receipt.rounding, entry.index,this.receipt.customer, this.receipt.printer, this.receipt.emptyCheck, this.receipt.settings, this.receipt.options, this.receipt.cashierEvents, AppSettings.getPrimarySettings(), AppSettings.getSecondarySettings(), this.receipt.priceSource, AppContext.getDeviceDriver(), this.receipt.getCurrency(), this.receipt.discountPolicy, this.receipt.fiscal, this.receipt.stockTracker, this.receipt.resetHook, this.receipt.stockCheck, this.receipt.priceLocked, this.receipt.loyaltyHandler, this.receipt.unlocker, this.receipt.lotPolicy, this.receipt.lotOptions);

		}
		throw new PosException(ErrorCode.STORNO_ITEM_CANNOT_BE_EDITED);
	}

	/**
	 * Same as editItem, with loadComponents passed through to the editor factory.
	 */
	@Override
	public ReceiptLine editItemWithFlag(int index, boolean loadComponents)
			throws PosException {
		SplitItemEntry entry = itemAt(index);
		switch (entry.lineType) {
			case NORMAL:
				return ItemEditorFactory.create(this.receipt.receiptDocument, this.receipt, this.receipt.itemCatalog, this.receipt.rounding, entry.index, this.receipt.customer, this.receipt.printer, this.receipt.emptyCheck, this.receipt.settings, this.receipt.options, this.receipt.cashierEvents, AppSettings.getPrimarySettings(), AppSettings.getSecondarySettings(), this.receipt.priceSource, AppContext.getDeviceDriver(), this.receipt.getCurrency(), this.receipt.discountPolicy, this.receipt.fiscal, this.receipt.stockTracker, loadComponents, this.receipt.resetHook, this.receipt.stockCheck, this.receipt.priceLocked, this.receipt.loyaltyHandler, this.receipt.unlocker, this.receipt.lotPolicy, this.receipt.lotOptions);
		}
		throw new PosException(ErrorCode.STORNO_ITEM_CANNOT_BE_EDITED);
	}
	/**
	 * Creates an editor over a ReceiptSplitDelegate that wraps this list and the document. Unlike
	 * the edit methods, it also passes the active flag, the session's cashier and extraPolicy.
	 */
	@Override
	public ReceiptLine newItem(boolean active) {
		return ItemEditorFactory.create(new ReceiptSplitDelegate(this, this.receipt.receiptDocument),
				this.receipt, this.receipt.itemCatalog, this.receipt.rounding, active, this.receipt.customer,
				this.receipt.printer, this.receipt.emptyCheck, this.receipt.settings, this.receipt.options,
				this.receipt.cashierEvents, AppSettings.getPrimarySettings(), AppSettings.getSecondarySettings(), this.receipt.priceSource,
				AppContext.getDeviceDriver(), this.receipt.getCurrency(), this.receipt.discountPolicy,
				this.receipt.fiscal, this.receipt.stockTracker, this.receipt.resetHook, this.receipt.stockCheck,
				this.receipt.priceLocked, AppContext.getSession().getCashier(), this.receipt.loyaltyHandler,
				this.receipt.unlocker, this.receipt.lotPolicy, this.receipt.lotOptions, this.receipt.extraPolicy);
	}

	/**
	 * Every line type reads the same product through the entry's item. The final throw applies
	 * only to a line type that no case matches.
	 */
	@Override
	public ProductInfo getItemData(int index)
			throws PosException {
		SplitItemEntry entry = itemAt(index);
		try {
			switch (entry.lineType) {
				case NORMAL:
					return this.receipt.receiptDocument.getItemAt(entry.item).getProduct();
				case STORNO:
				case STORNO_GHOST:
					return this.receipt.receiptDocument.getItemAt(entry.item).getProduct();
			}
		} catch (CheckedFault ex) {
			throw new PosException(ErrorCode.ITEM_NOT_FOUND, ex, new Integer(index).toString());
		}

		throw new PosException(ErrorCode.STORNO_ITEM_TYPE_INCORRECT, new Integer(index).toString());
	}

	/**
	 * Returns the comment of the first lot. The result is an empty string when the item has no
	 * lots, an empty lot array, or a first lot without a comment.
	 */
	@Override
	public String getItemDescription(int index)
			throws PosException {
		SplitItemEntry entry = itemAt(index);
		String str = "";
		try {
			Lot[] lots = null;
			switch (entry.lineType) {
				case NORMAL:
					lots = this.receipt.receiptDocument.getItemAt(entry.item).getLots();
					break;
				case STORNO_GHOST:
				case STORNO:
					lots = this.receipt.receiptDocument.getItemAt(entry.item).getLots();
					break;
			}

			if ((lots != null) && (lots.length >= 1) && (lots[0].getComment() != null)) {
				str = lots[0].getComment();
			}
			return str;
		} catch (CheckedFault ex) {
			throw new PosException(ErrorCode.ITEM_NOT_FOUND, ex, new Integer(index).toString());
		}
	}

	/**
	 * NORMAL and STORNO lines report the record's count as is. A ghost line adds 1000, so a count
	 * of 3 reads as 1003.
	 */
	@Override
	public int getItemCount(int index) throws PosException
	{
		SplitItemEntry entry = itemAt(index);
		try {
			switch (entry.lineType) {
				case NORMAL:
				case STORNO:
					return this.receipt.receiptDocument.getItemAt(entry.item).getRecord().getCount();
				case STORNO_GHOST:
					return 1000 + this.receipt.receiptDocument.getItemAt(entry.item).getRecord().getCount();
			}
		}
		catch (CheckedFault ex)
		{
			throw new PosException(ErrorCode.ITEM_NOT_FOUND, ex, new Integer(index).toString());
		}

		throw new PosException(ErrorCode.STORNO_ITEM_TYPE_INCORRECT, new Integer(index).toString());
	}

	/**
	 * Shared resolver for the getters below. Because it calls itemAt, a bad index throws
	 * ITEM_NOT_FOUND, and a document read failure is also reported as ITEM_NOT_FOUND with the
	 * index as text.
	 */
	private ReceiptItem documentItem(int index)
			throws PosException
	{
		SplitItemEntry entry = itemAt(index);
		try {
			switch (entry.lineType) {
				case NORMAL:
					return this.receipt.receiptDocument.getItemAt(entry.item);
				case STORNO:
				case STORNO_GHOST:
					return this.receipt.receiptDocument.getItemAt(entry.item);
			}
		}
		catch (CheckedFault ex)
		{
			throw new PosException(ErrorCode.ITEM_NOT_FOUND, ex, new Integer(index).toString());
		}

		throw new PosException(ErrorCode.STORNO_ITEM_TYPE_INCORRECT, new Integer(index).toString());
	}

	@Override
	public String getItemCode(int index) throws PosException
	{
		return getItemData(index).getCode();
	}

	/**
	 * A ghost line's quantity is negated, while NORMAL and STORNO lines keep the sign: a quantity
	 * of 2 reads as -2 on the ghost. A bad index fails in itemAt before the try and keeps its own
	 * error code.
	 */
	@Override
	public Amount getItemQuantity(int index) throws PosException {
		SplitItemEntry entry = itemAt(index);
		try {
			Amount factor = Amounts.ONE;
			switch (entry.lineType) {
				case STORNO_GHOST:
					factor = Amounts.of(-1);
					break;
				case NORMAL:
			}

			return documentItem(index).getQuantity().times(factor);
		}
		catch (PosException ex)
		{
			throw new PosException(ErrorCode.ITEM_PRODUCT_QUANTITY_READ_ERROR, ex);
		}
	}

	/**
	 * Unlike the net, gross and VAT getters, the line value is returned without sign flipping, so
	 * a ghost shows the same value as its STORNO line.
	 */
	@Override
	public Amount getItemValue(int index) throws PosException
	{
		try {
			return documentItem(index).getLineValue();
		}
		catch (PosException ex)
		{
			throw new PosException(ErrorCode.ITEM_NOT_FOUND, ex);
		}
	}

	@Override
	public Amount getItemDiscount(int index) throws PosException
	{
		try {
			return documentItem(index).getDiscountValue();
		}
		catch (PosException ex)
		{
			throw new PosException(ErrorCode.ITEM_NOT_FOUND, ex, new Integer(index).toString());
		}
	}

	@Override
	public Amount getItemSurcharge(int index)
			throws PosException {
		try {
			return documentItem(index).getPromoValue();
		} catch (PosException ex) {
			throw new PosException(ErrorCode.ITEM_NOT_FOUND, ex, new Integer(index).toString());
		}
	}

	@Override
	public Amount getItemUnitPrice(int index)
			throws PosException {
		try {
			return documentItem(index).getUnitPrice();
		} catch (PosException ex) {
			throw new PosException(ErrorCode.ITEM_NOT_FOUND, ex, new Integer(index).toString());
		}
	}

	@Override
	public Amount getItemTax(int index)
			throws PosException {
		try {
			return documentItem(index).getTaxValue();
		} catch (PosException ex) {
			throw new PosException(ErrorCode.ITEM_NOT_FOUND, ex, new Integer(index).toString());
		}
	}

	@Override
	public Amount getItemRate(int index)
			throws PosException {
		try {
			return documentItem(index).getRate();
		} catch (PosException ex) {
			throw new PosException(ErrorCode.ITEM_NOT_FOUND, ex, new Integer(index).toString());
		}
	}

	@Override
	public DiscountInfo getItemAttributes(int index)
			throws PosException {
		try {
			return documentItem(index).getDiscountInfo();
		} catch (PosException ex) {
			throw new PosException(ErrorCode.ITEM_NOT_FOUND, ex, new Integer(index).toString());
		}
	}
	/**
	 * Alias that returns the same DiscountInfo as getItemAttributes.
	 */
	@Override public DiscountInfo getDiscount(int index) throws PosException { return getItemAttributes(index); }

	/**
	 * Applies the same ghost negation as getItemQuantity, here to the net value.
	 */
	@Override
	public Amount getItemNetValue(int index)
			throws PosException
	{
		SplitItemEntry entry = itemAt(index);
		try {
			Amount factor = Amounts.ONE;
			switch (entry.lineType) {
				case STORNO_GHOST:
					factor = Amounts.of(-1);
					break;
				case NORMAL:
			}

			return documentItem(index).getNetValue().times(factor);
		}
		catch (PosException ex)
		{
			throw new PosException(ErrorCode.ITEM_NOT_FOUND, ex, new Integer(index).toString());
		}
	}

	/**
	 * Gross value with the same negation for ghost lines.
	 */
	@Override
	public Amount getItemGrossValue(int index)
			throws PosException
	{
		SplitItemEntry entry = itemAt(index);
		try {
			Amount factor = Amounts.ONE;
			switch (entry.lineType) {
				case STORNO_GHOST:
					factor = Amounts.of(-1);
					break;
				case NORMAL:
			}

			return documentItem(index).getGrossValue().times(factor);
		}
		catch (PosException ex)
		{
			throw new PosException(ErrorCode.ITEM_NOT_FOUND, ex, new Integer(index).toString());
		}
	}

	/**
	 * VAT with the same negation for ghost lines.
	 */
	@Override
	public Amount getItemVat(int index)
			throws PosException
	{
		SplitItemEntry entry = itemAt(index);
		try {
			Amount factor = Amounts.ONE;
			switch (entry.lineType) {
				case STORNO_GHOST:
					factor = Amounts.of(-1);
					break;
				case NORMAL:
			}

			return documentItem(index).getVat().times(factor);
		}
		catch (PosException ex)
		{
			throw new PosException(ErrorCode.ITEM_NOT_FOUND, ex, new Integer(index).toString());
		}
	}

	@Override
	public Amount getItemBasePrice(int index)
			throws PosException
	{
		try {
			return documentItem(index).getBasePrice();
		}
		catch (PosException ex)
		{
			throw new PosException(ErrorCode.ITEM_NOT_FOUND, ex, new Integer(index).toString());
		}
	}

	@Override
	public Amount getItemFinalPrice(int index)
			throws PosException
	{
		try {
			return documentItem(index).getFinalPrice();
		}
		catch (PosException ex)
		{
			throw new PosException(ErrorCode.ITEM_NOT_FOUND, ex, new Integer(index).toString());
		}
	}

	/**
	 * Both halves of a storned item count as storno.
	 */
	@Override
	public boolean isStorno(int index) throws PosException
	{
		try {
			SplitItemEntry entry = itemAt(index);
			return (entry.lineType == LineType.STORNO_GHOST) || (entry.lineType == LineType.STORNO);
		}
		catch (PosException ex)
		{
			throw new PosException(ErrorCode.ITEM_NOT_FOUND, ex, new Integer(index).toString());
		}
	}

	@Override
	public boolean isItemLocked(int index)
			throws PosException
	{
		try {
			return documentItem(index).isLocked();
		}
		catch (PosException ex)
		{
			throw new PosException(ErrorCode.ITEM_NOT_FOUND, ex, new Integer(index).toString());
		}
	}

	/**
	 * Scans the document directly rather than the list, and returns true at the first item that is
	 * neither deleted nor storned. A read failure yields false.
	 */
	@Override
	public boolean hasUnstornedItems()
	{
		try {
			for (int i = 0; i < this.receipt.receiptDocument.count(); i++)
			{
				ReceiptItem item = this.receipt.receiptDocument.getItem(i);
				if ((!item.isDeleted()) && (!item.isStornoItem()))
				{
					return true;
				}
			}
		}
		catch (CheckedFault ex)
		{
			return false;
		}

		return false;
	}

	@Override
	public UUID getItemUuid(int index) throws PosException
	{
		return documentItem(index).getUuid();
	}

	@Override
	public boolean isItemEditable(int index) throws PosException
	{
		return documentItem(index).isEditable();
	}

	/**
	 * Checks the newest NORMAL line with this barcode. A lookup or read failure becomes
	 * ITEM_NOT_FOUND, with the barcode in the detail.
	 */
	@Override
	public boolean isBarcodeEditable(String barcode) throws PosException
	{
		try {
			return this.receipt.receiptDocument.getItem(findItem(barcode, true).index).isEditable();
		}
		catch (CheckedFault ex)
		{
			throw new PosException(ErrorCode.ITEM_NOT_FOUND, ex, "Barcode: " + barcode);
		}
		catch (RuntimeException ex)
		{
			throw new PosException(ErrorCode.ITEM_NOT_FOUND, ex, "Barcode: " + barcode);
		}
	}

	/**
	 * Walks list positions, so a storned item's document line is checked once through its STORNO
	 * entry and once through its ghost entry.
	 */
	@Override
	public boolean hasEditableItems()
			throws PosException
	{
		for (int i = 0; i < size(); i++) {
			if (documentItem(i).isEditable())
				return true;
		}
		return false;
	}

	@Override
	public ArrayList<Promotion2> getItemComments(int index)
			throws PosException {
		try {
			return documentItem(index).getPromotions();
		} catch (PosException ex) {
			throw new PosException(ErrorCode.ITEM_NOT_FOUND, ex, new Integer(index).toString());
		}
	}

	/**
	 * Looks up the category by the entry's document position. Both checked and runtime failures
	 * become ITEM_NOT_FOUND.
	 */
	@Override
	public ItemCategory getItemRecord(int index) throws PosException {
		try {
			return this.receipt.receiptDocument.getCategory(itemAt(index).index);
		}
		catch (CheckedFault ex)
		{
			throw new PosException(ErrorCode.ITEM_NOT_FOUND, ex, new Integer(index).toString());
		}
		catch (RuntimeException ex) {
			throw new PosException(ErrorCode.ITEM_NOT_FOUND, ex, new Integer(index).toString());
		}
	}

	@Override
	public String getItemRecordName(int index)
			throws PosException {
		try {
			return this.receipt.receiptDocument.getItemName(itemAt(index).index);
		}
		catch (CheckedFault ex)
		{
			throw new PosException(ErrorCode.ITEM_NOT_FOUND, ex, new Integer(index).toString());
		}
		catch (RuntimeException ex) {
			throw new PosException(ErrorCode.ITEM_NOT_FOUND, ex, new Integer(index).toString());
		}
	}

	@Override
	public boolean isItemFlagged(int index) throws PosException
	{
		return documentItem(index).isFlagged();
	}

	/**
	 * Collects the given code plus every line's code into a set and returns its size. Duplicates
	 * collapse, including the STORNO and ghost pair. For code X and lines X, Y, Y, the result is
	 * 2, and it is one higher when the given code appears on no line.
	 */
	@Override
	public int countDistinctNames(String code)
	{
		HashSet codes = new HashSet();
		codes.add(code);
		for (int i = 0; i < this.items.size(); i++) {
			try {
				codes.add(this.receipt.receiptDocument.getItem(this.items.get(i).index).getCode());
			}
			catch (CheckedFault ex)
			{
				ex.printStackTrace();
			}
		}
		return codes.size();
	}

	/**
	 * Editor that owns the document, printer, stock pool and every other collaborator the list
	 * uses.
	 */
	final ReceiptEditor receipt;
	/**
	 * Display lines. Every index parameter of the public methods is a position in this list, and
	 * each entry's index is a document position.
	 */
	ArrayList<SplitItemEntry> items;
	/**
	 * Records that stornoLast will storno. The buffer is cleared by clear, by stornoLast, and when
	 * stornoItems unlocks one of its records.
	 */
	LineBuffer stornoGuard;

	/** The list takes lines while its receipt is not closed. */
	public boolean isOpen()
	{
		return !this.receipt.isClosed();
	}
}
