/*
 * Activates point-of-sale documents and their linked formula receipts inside one database
 * transaction, and applies the resulting stock changes. It also creates return, gift, packaging
 * and internal documents, and it answers numbering and quantity queries. Stock changes follow one
 * of two paths. If a StockManager has been attached through setStockManager, quantities go through
 * it. Otherwise the Pos72DocumentItems routines change stock directly in the database. The shared
 * fields activationMode, stockEnabled, documentMode and stockManager pick the path in nearly every
 * method. Until setStockManager is called, stockManager is null and every branch takes the
 * database path.
 */
package pl.com.galnolix.pcpos7.application.dbcontrollers.pospremium;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.logging.Level;

import pl.com.galnolix.pcpos7.application.main.AppContext;
import pl.com.galnolix.pos72db.Pos72DocumentItems;
import pl.com.galnolix.pos72db.Pos72DocumentType;
import pl.com.galnolix.pos72db.Pos72Documents;
import pl.com.galnolix.pos72db.Pos72ProductStock;
import pl.com.galnolix.pos72db.Pos72ReceiptDescription;

import unnamed.AppLogger;
import unnamed.ReceiptRelations;
import unnamed.Item;
import unnamed.StockManager;
import unnamed.FieldDescriptor;
import unnamed.ReceiptMode;
import unnamed.ServiceException;
import unnamed.DocumentState;
import unnamed.DocumentKind;
import unnamed.StockMode;
import unnamed.ProductType;
import unnamed.ProductMapper;
import unnamed.DocumentException;
import unnamed.Row;
import unnamed.RecordException;
import unnamed.TransactionException;
import unnamed.QueryRunner;
import unnamed.StructValue;
import unnamed.ResultCursor;
import unnamed.DataException2;
import unnamed.RecordListFactory;
import unnamed.ItemKey;
import unnamed.QueryFilter;
import unnamed.DataRecord;
import unnamed.DbList;
import unnamed.KeyMatcher;
import unnamed.CalendarDate;
import unnamed.CalendarDates;
import unnamed.Amount;
import unnamed.Amounts;

/**
 * Aktywacja dokumentów i zmiany na stanach magazynowych.
 */
public class DocumentActivator implements DocumentProcessor {

	/**
	 * StockMode.YES turns on stock changes during activation, document creation and stock item
	 * updates; any other value skips them there.
	 */
	private StockMode activationMode;
	private PremiumPwbSupplier transactionProvider;
	/**
	 * Key passed as the reason or document key to the Pos72 stock routines. Several methods take a
	 * parameter with the same name, so this.documentKey is written where the field is meant.
	 */
	private ItemKey documentKey;
	/**
	 * Splits an ItemKey into int parts, [0] being PosId and [1] being ReceiptId in the SQL built
	 * here, and rebuilds keys from such parts.
	 */
	private KeyMatcher idConverter;
	private String operatorName;
	/**
	 * Null until setStockManager is called; each stock branch checks it before use.
	 */
	private StockManager stockManager;
	/**
	 * Together with stockManager, decides whether document numbers come from the StockManager or
	 * from Pos72Documents.
	 */
	private ReceiptMode documentMode;
	private boolean stockEnabled = false;
	/**
	 * May be null, so fixOperationDate checks it before each log call.
	 */
	private AppLogger logger = null;
	/**
	 * When true, activation also corrects the receipt's OperationDate.
	 */
	private boolean fixOperationDate = false;
	private int operatorId = 0;

	public DocumentActivator(AppLogger logger, PremiumPwbSupplier transactionProvider,
			StockMode activationMode, ItemKey documentKey, KeyMatcher idConverter, String operatorName,
			ReceiptMode documentMode, boolean stockEnabled, int operatorId, boolean fixOperationDate) {
		this.transactionProvider = transactionProvider;
		this.activationMode = activationMode;
		this.documentKey = documentKey;
		this.idConverter = idConverter;
		this.operatorName = operatorName;
		this.documentMode = documentMode;
		this.stockEnabled = stockEnabled;
		this.operatorId = operatorId;
		this.logger = logger;
		this.fixOperationDate = fixOperationDate;
	}

	/**
	 * Owns the whole transaction: it gets a Row, begins, activates and commits. On any failure it
	 * rolls back, and in every case it closes the Row.
	 */
	@Override
	public void process(FieldDescriptor requestFrom, FieldDescriptor requestTo, ArrayList<Item> items) throws ServiceException {

		Row row = null;
		try {
			row = transactionProvider.get();
			row.begin();
			activateDocuments(requestFrom, requestTo, items, row);
			row.commit();
		}
		catch (Throwable e) {
			// A failed rollback is ignored so that the original error, not the rollback error, is
			// thrown.
			try {
				if (row != null)
					row.rollback();
			}
			catch (SQLException | TransactionException ex) {
				// błąd wycofania transakcji jest pomijany
			}
			throw new ServiceException(e.getMessage(), e);
		}
		finally {
			// Runs after both commit and rollback, so the Row obtained here is always released.
			if (row != null)
				row.close();
		}
	}

	/**
	 * Works inside the caller's Row and never begins, commits, rolls back or closes it, so the
	 * caller owns the transaction. No target document is activated because requestTo is null.
	 */
	@Override
	public void activateReceipts(FieldDescriptor requestFrom, ArrayList<Item> items, Row row) throws ServiceException {
		try {
			activateDocuments(requestFrom, null, items, row);
		}
		catch (Throwable e) {
			throw new ServiceException(e.getMessage(), e);
		}
	}

	/**
	 * Gathers the formula receipts linked to requestFrom and activates each item while adjusting
	 * stock. It then deletes links to receipts that were not among the items and activates
	 * requestFrom itself. Last come the optional date fix, the relation update and the requestTo
	 * activation, all on the same Row.
	 */
	private void activateDocuments(FieldDescriptor requestFrom, FieldDescriptor requestTo, ArrayList<Item> items, Row row) throws Exception {

		boolean hasRelation = false;
		ArrayList<ItemKey> connectedReceipts = new ArrayList<ItemKey>();
		// Parts of the source document key: [0] is its PosId and [1] its ReceiptId. The same parts
		// are used again for the link deletion and the date fix.
		int[] primaryKeyParts = idConverter.toParts(requestFrom.getValue());
		
		// Selects ReceiptToReceipt links whose second party is this document. Because of the Type
		// filter in the WHERE clause, only links whose first receipt exists in Receipt with Type
		// 10 are returned.
		ResultCursor receiptToReceipt = QueryRunner.query(row, "select "
				+ "ReceiptToReceipt.PosId, "
				+ "ReceiptToReceipt.ReceiptId, "
				+ "ReceiptToReceipt.PosId2, "
				+ "ReceiptToReceipt.ReceiptId2, "
				+ "ReceiptToReceipt.Type "
				+ " from ReceiptToReceipt LEFT JOIN Receipt ON Receipt.ReceiptId = ReceiptToReceipt.ReceiptId AND Receipt.PosId = ReceiptToReceipt.PosId "
				+ " where ReceiptToReceipt.PosId2=" + Integer.toString(primaryKeyParts[0]) + " and ReceiptToReceipt.ReceiptId2 = " + Integer.toString(primaryKeyParts[1])
				+ " " + " AND Receipt.Type = " + "10"
						,  QueryRunner.noParams(), (QueryFilter )null, false);

		// Each matching row adds the key of the linked first receipt, rebuilt from its PosId and
		// ReceiptId.
		while (receiptToReceipt.next()) {
			DataRecord nextRow = receiptToReceipt.current();
			int[] newKeyParts= { RecordListFactory.toInt(nextRow.getObject("PosId")), RecordListFactory.toInt(nextRow.getObject("ReceiptId")) };
			connectedReceipts.add(idConverter.fromParts(newKeyParts));
		}

		// The cursor is closed before any write statements run on the same Row.
		receiptToReceipt.close();

		// Each item is activated with an empty name and has its stock updated as a non-return.
		// fromOperator is false, so updateStock leaves the transaction's Row open.
		for (Item item : items) {
			Pos72Documents.activate(item.getKey(), "", row);
			// Removes only the first key equal to the item. For example, with links [A, B] and
			// items [A], B remains and its link is deleted below.
			for (int i = 0; i < connectedReceipts.size(); i++) {
				if (connectedReceipts.get(i).compareTo(item.getKey()) == 0) {
					connectedReceipts.remove(i);
					break;
				}
			}
			AppContext.getLogger().log(Level.INFO, "Aktywacja dokumentu receptury: " + item.getName() + " id = " + item.getKey());
			updateStock(item.getKey(), item.getName(), documentKey, row, idConverter, false, false);
			// hasRelation becomes true once any registerRelation call returns true, and stays true
			// for the rest of the loop.
			if (ReceiptRelations.registerRelation(row, item, idConverter, operatorId))
				hasRelation = true;
		}
		// Links to receipts that were not passed in as items are deleted from ReceiptToReceipt for
		// this source document.
		for (int i = 0; i < connectedReceipts.size(); i++) {
			int[] connectedKeyParts = idConverter.toParts(connectedReceipts.get(i));
			QueryRunner.execute(row, "delete from ReceiptToReceipt where PosId=" + Integer.toString(connectedKeyParts[0]) + " and ReceiptId=" + connectedKeyParts[1]
					+ " and PosId2=" + Integer.toString(primaryKeyParts[0]) + " and ReceiptId2=" + Integer.toString(primaryKeyParts[1]), "", false);
		}
		// In YES mode, with a StockManager, the document is activated and its lines are booked
		// through updateStock. Without a StockManager, activateWithStock does both activation and
		// stock in one call. In other modes the document is only activated.
		if (activationMode == StockMode.YES) {
			if (stockManager != null) {
				Pos72Documents.activate(requestFrom.getValue(), requestFrom.getName(), row);
				AppContext.getLogger().log(Level.INFO, "Aktywacja dokumentu: " + requestFrom.getName() + " id = " + requestFrom.getValue());
				updateStock(requestFrom.getValue(), requestFrom.getName(), documentKey, row, idConverter, true, false);
			}
			else {
				Pos72DocumentItems.activateWithStock(requestFrom.getValue(), requestFrom.getName(), documentKey, true, row, idConverter, operatorName, requestFrom.isRequired(), false);
				AppContext.getLogger().log(Level.INFO, "Aktywacja dokumentu: " + requestFrom.getName() + " id = " + requestFrom.getValue());
			}
		}
		else {
			Pos72Documents.activate(requestFrom.getValue(), requestFrom.getName(), row);
			AppContext.getLogger().log(Level.INFO, "Aktywacja dokumentu: " + requestFrom.getName() + " id = " + requestFrom.getValue());
		}
		// Runs after activation, on the source receipt identified by primaryKeyParts.
		if (fixOperationDate)
			fixOperationDate(row, primaryKeyParts[0], primaryKeyParts[1]);
		// Runs only after every item and the source document have been activated, and only if at
		// least one relation was registered.
		if (hasRelation)
			ReceiptRelations.updateRelations(requestFrom, items, row, idConverter);
		// requestTo is optional; activateReceipts always passes null here.
		if (requestTo != null) {
			Pos72Documents.activate(requestTo.getValue(), "", row);
			AppContext.getLogger().log(Level.INFO, "Aktywacja dokumentu: " + requestTo.getName() + " id = " + requestTo.getValue());
		}
	}

	/**
	 * Gdy data operacji paragonu różni się od daty utworzenia o 2 lub więcej,
	 * ustawia OperationDate na wartość Creation.
	 */
	private void fixOperationDate(Row row, int posId, int receiptId) throws DocumentException, DataException2 {
		// A null result means no Receipt row exists for the key. In that case the method logs, if
		// a logger is set, and changes nothing.
		DataRecord where = QueryRunner.queryRow(row, "select OperationDate, Creation from Receipt "
				+ "where PosId=" + Integer.toString(posId)
				+ " and ReceiptId=" + Integer.toString(receiptId), QueryRunner.noParams(), (QueryFilter )null, false);
		if (where == null) {
			if (logger != null)
				logger.log(Level.SEVERE, "[poprawaOperationDate] Brak paragonu dla PosId=" + Integer.toString(posId)
					+ " ReceiptId=" + Integer.toString(receiptId));
			return;
		}
		CalendarDate operationDate = CalendarDates.from(where.getDateValue("OperationDate"));
		CalendarDate creation = CalendarDates.from(where.getDateValue("Creation"));
		// Math.abs makes the direction irrelevant. Dates three days apart in either order give 3
		// and are corrected, while dates one day apart are left alone.
		if (Math.abs(operationDate.daysTo(creation)) >= 2) {
			if (logger != null)
				logger.log(Level.SEVERE, "[poprawaOperationDate] Poprawa paragonu: PosId=" + Integer.toString(posId)
					+ " ReceiptId=" + Integer.toString(receiptId) 
					+ " OperationDate=" + operationDate.toText()
					+ " Creation=" + creation.toText());
			QueryRunner.execute(row, "update Receipt set OperationDate=Creation "
					+ "where PosId=" + Integer.toString(posId)
					+ " and ReceiptId=" + Integer.toString(receiptId), "", false);
		}
	}

	/**
	 * Does nothing unless activationMode is YES. If stockEnabled is true, lines are corrected
	 * through the StockManager path; otherwise the database routine updates stock on a Row from
	 * the provider.
	 */
	@Override
	public void updateStockItems(DbList stockItems) throws ServiceException, RecordException {
		if (activationMode == StockMode.YES) {
			if (stockEnabled)
				correctStockItems(stockItems, idConverter);
			else
				Pos72DocumentItems.updateStock(stockItems, documentKey, transactionProvider.get(), idConverter, operatorName, true, true);
		}
	}

	/**
	 * Delegates directly, passing the documentKey parameter rather than the field and a Row from
	 * the provider.
	 */
	@Override
	public DataRecord applyDocument(DataRecord documentHead, DataRecord item, Pos72DocumentType type, ItemKey documentKey,
			ItemKey sourceKey, boolean check) throws ServiceException, DocumentException, RecordException {
		return Pos72Documents.applyDocument(documentHead, item, type, transactionProvider.get(), operatorName, documentKey, sourceKey, check);
	}

	/**
	 * Both checked exceptions from Pos72Documents are rewrapped as ServiceException with the same
	 * message.
	 */
	@Override
	public DataRecord applyReceipt(DataRecord documentHead, ItemKey sourceKey, ItemKey documentKey,
			boolean check) throws ServiceException {
		DataRecord receipt = null;
		try {
			receipt = Pos72Documents.applyReceipt(documentHead, transactionProvider.get(), operatorName, sourceKey,
					documentKey, check);
			return receipt;
		} catch (DocumentException e) {
			throw new ServiceException(e.getMessage(), e);
		} catch (RecordException e) {
			throw new ServiceException(e.getMessage(), e);
		}
	}

	/**
	 * Creates a debit note. The argument before check asks Pos72Documents to book stock only in
	 * YES mode with stockEnabled false. When stockEnabled is true, updateStock books it instead,
	 * so the two flags never both book stock for the same note.
	 */
	@Override
	public DataRecord applyReturn(DataRecord documentHead, ItemKey sourceKey, ItemKey documentKey,
			boolean check) throws ServiceException {

		DataRecord receipt = null;
		try {
			receipt = Pos72Documents.createDebitNote(documentHead, Pos72DocumentType.NOTAOBCIAZENIOWA,
					transactionProvider.get(), operatorName, sourceKey, documentKey, true,
					this.documentKey, idConverter, activationMode == StockMode.YES && !stockEnabled, check);
			//Zmiany na stanach magazynowych
			if (activationMode == StockMode.YES && stockEnabled) {
				try {
					// fromOperator is true, so updateStock closes the Row it is given. This call
					// gets its own Row from the provider for that reason.
					updateStock(receipt.getKey("DocId"),
							receipt.getString("DocNumber"), this.documentKey, transactionProvider.get(), idConverter, true, true);
				} catch (DataException2 e) {
					e.printStackTrace();
					throw new DocumentException(e.getLocalizedMessage(), e);
				}
			}
			return receipt;
		} catch (DocumentException e) {
			throw new ServiceException(e.getMessage(), e);
		} catch (RecordException e) {
			throw new ServiceException(e.getMessage(), e);
		}
	}

	/**
	 * Same flow as applyReturn, but for a gift issue document: either Pos72Documents or
	 * updateStock books the stock, never both.
	 */
	@Override
	public DataRecord issueGift(DataRecord documentHead, ItemKey sourceKey, ItemKey documentKey,
			boolean check) throws ServiceException {

		DataRecord receipt = null;
		try {
			receipt = Pos72Documents.createGiftIssue(documentHead, pl.com.galnolix.pos72db.Pos72DocumentType.WYDANIE_PREZENTU,
					transactionProvider.get(), operatorName, sourceKey, documentKey, true, this.documentKey, idConverter,
					activationMode == StockMode.YES && !stockEnabled, check);
			//Zmiany na stanach magazynowych
			if (activationMode == StockMode.YES && stockEnabled) {
				try {
					updateStock(receipt.getKey("DocId"),
							receipt.getString("DocNumber"), this.documentKey, transactionProvider.get(), idConverter, true, true);
				} catch (DataException2 e) {
					e.printStackTrace();
					throw new DocumentException(e.getLocalizedMessage(), e);
				}
			}
			return receipt;
		} catch (DocumentException e) {
			throw new ServiceException(e.getMessage(), e);
		} catch (RecordException e) {
			throw new ServiceException(e.getMessage(), e);
		}
	}

	/**
	 * Same flow as applyReturn, except that stock is booked by restockItems, which adds purchase
	 * quantities and closes the Row it receives.
	 */
	@Override
	public DataRecord receiveReusablePackaging(DataRecord documentHead, ItemKey sourceKey, ItemKey documentKey,
			boolean check) throws ServiceException {

		DataRecord receipt = null;
		try {
			receipt = Pos72Documents.createPackagingReceipt(documentHead, pl.com.galnolix.pos72db.Pos72DocumentType.PRZYJECIE_ZUZYTYCH_OPAKOWAN,
					transactionProvider.get(), operatorName, sourceKey, documentKey, true, this.documentKey, idConverter,
					activationMode == StockMode.YES && !stockEnabled, check);
			//Zmiany na stanach magazynowych
			if (activationMode == StockMode.YES && stockEnabled) {
				try {
					restockItems(receipt.getKey("DocId"),
							18, transactionProvider.get(), idConverter);
				} catch (DataException2 e) {
					e.printStackTrace();
					throw new DocumentException(e.getLocalizedMessage(), e);
				}
			}
			return receipt;
		} catch (DocumentException e) {
			throw new ServiceException(e.getMessage(), e);
		} catch (RecordException e) {
			throw new ServiceException(e.getMessage(), e);
		}
	}

	/**
	 * Adds a line through ReceiptLines. When the StockManager is active, it returns the line
	 * merged with the product's current stock quantity.
	 */
	@Override
	public DataRecord addProductLine(ItemKey receiptKey, LineSpec position, boolean isReturn,
			boolean validateQuantity) throws ServiceException, DocumentState {
		boolean withoutStock;
		// Ternary binds weaker than ||, so the value is true only when the mode is not NO and no
		// StockManager is set. With mode YES and no manager it is true; with mode NO, or with a
		// manager, it is false.
		withoutStock = activationMode == StockMode.NO
				|| stockManager != null ? false : true;
		DataRecord receipt = ReceiptLines.addLine(PremiumSettings.getDefault(), receiptKey,
				transactionProvider.get(), withoutStock, this.documentKey, position, isReturn, true, this, validateQuantity);
		// After the line is added, the StockManager's quantity for the product is put into a
		// StructValue under Quantity and merged with the added line's record.
		if (activationMode != StockMode.NO && stockEnabled && stockManager != null) {
			try {
				Amount updatedQuantity = stockManager.getQuantity(resolveId(position.getProductKey()));
				StructValue updatedLine = new StructValue();
				updatedLine.setDecimal("Quantity", updatedQuantity.toBigDecimal());
				return RecordListFactory.merge(updatedLine, receipt);
			} catch (DocumentException e) {
				e.printStackTrace();
				throw new DocumentState(e.getLocalizedMessage(), e);
			}
		}
		return receipt;
	}

	/**
	 * Creates an internal document. In YES mode, stockEnabled decides whether Pos72Documents or
	 * restockItems books the stock, so only one of them does.
	 */
	@Override
	public DataRecord createDocument(DataRecord documentHead, ItemKey sourceKey,
			ItemKey documentKey, boolean check) throws ServiceException {
		try {
			DataRecord document = Pos72Documents.createInternalDocument(documentHead,
					transactionProvider.get(), operatorName, sourceKey, documentKey, true, this.documentKey,
					idConverter, activationMode == StockMode.YES && !stockEnabled, true, check);
			if (activationMode == StockMode.YES && stockEnabled) {
				try {
					restockItems(document.getKey("DocId"),
							8, transactionProvider.get(), idConverter);
				} catch (DataException2 e) {
					e.printStackTrace();
					throw new DocumentException(e.getLocalizedMessage(), e);
				}
			}
			return document;
		} catch (DocumentException e) {
			throw new ServiceException(e.getMessage(), e);
		} catch (RecordException e) {
			throw new ServiceException(e.getMessage(), e);
		}
	}

	@Override
	public StockMode getActivationMode() {
		return activationMode;
	}

	/**
	 * Despite its name, returns the next document number. Because && binds tighter than ||, the
	 * StockManager is used when documentMode is PELNA, or when it is BEZ_PARAGONOW and the type is
	 * not RECEIPT, SHIFT_START or SHIFT_CLOSE. For example, BEZ_PARAGONOW with RECEIPT goes to
	 * Pos72Documents.
	 */
	@Override
	public int calculateQuantity(DocumentKind type, int documentId, CalendarDate date,
			boolean concat) throws ServiceException {
		try {
			if (stockManager != null && (documentMode == ReceiptMode.PELNA || documentMode == ReceiptMode.BEZ_PARAGONOW
					&& type != DocumentKind.RECEIPT && type != DocumentKind.SHIFT_START
					&& type != DocumentKind.SHIFT_CLOSE)) {
				return stockManager.nextNumber(mapDocumentType(type), documentId);
			}
			return Pos72Documents.nextNumber(Pos72Documents.resolveType(DocumentKinds.toCode(type)), documentId, date,
					transactionProvider.get(), concat, true);
		} catch (DocumentException e) {
			throw new ServiceException(e.getMessage(), e);
		} catch (RecordException e) {
			throw new ServiceException(e.getMessage(), e);
		}
	}

	/**
	 * Returns the current number using the same routing rule as calculateQuantity.
	 */
	@Override
	public int getNumber(DocumentKind type, int documentId, CalendarDate date) throws ServiceException {
		try {
			if (stockManager != null && (documentMode == ReceiptMode.PELNA || documentMode == ReceiptMode.BEZ_PARAGONOW
					&& type != DocumentKind.RECEIPT && type != DocumentKind.SHIFT_START
					&& type != DocumentKind.SHIFT_CLOSE)) {
				return stockManager.currentNumber(mapDocumentType(type), documentId);
			}
			return Pos72Documents.currentNumber(Pos72Documents.resolveType(DocumentKinds.toCode(type)), documentId, date,
					transactionProvider.get(), true, true);
		} catch (DocumentException e) {
			throw new ServiceException(e.getMessage(), e);
		}
	}

	/**
	 * Stores a number using the same routing rule as calculateQuantity, so numbering reads and
	 * writes use the same source.
	 */
	@Override
	public void setNumber(DocumentKind type, int documentId, CalendarDate date, int number) throws ServiceException {
		try {
			if (stockManager != null && (documentMode == ReceiptMode.PELNA || documentMode == ReceiptMode.BEZ_PARAGONOW
					&& type != DocumentKind.RECEIPT && type != DocumentKind.SHIFT_START
					&& type != DocumentKind.SHIFT_CLOSE)) {
				stockManager.setNumber(mapDocumentType(type), documentId, date, number);
			}
			else {
				Pos72Documents.setNumber(Pos72Documents.resolveType(DocumentKinds.toCode(type)), documentId, date, number,
						transactionProvider.get(), true, true);
			}
		} catch (DocumentException e) {
			throw new ServiceException(e.getMessage(), e);
		} catch (RecordException e) {
			throw new ServiceException(e.getMessage(), e);
		}
	}
	
	@Override
	public void setStockManager(StockManager stockManager) {
		this.stockManager = stockManager;
	}

	/**
	 * Several kinds share one target. DAILY and the deleted, inactive and no-active receipt kinds
	 * map to CANCEL_RECEIPT. Both refund kinds map to RECEIPTREFUND. RECLAMATION, NONE and
	 * INTERNAL_DELIVERY_CORRECTION map to RESERVED. Any kind not listed falls through to
	 * CANCEL_RECEIPT. Switching on a null value throws NullPointerException.
	 */
	public static Pos72DocumentType mapDocumentType(DocumentKind docType) {
		switch (docType) {
		case BILLS:
			return Pos72DocumentType.BILLS;
		case DAILY:
			return Pos72DocumentType.CANCEL_RECEIPT;
		case DELETED_RECEIPT:
		case INACTIVE_RECEIPT:
		case NO_ACTIVE_RECEIPT:
			return Pos72DocumentType.CANCEL_RECEIPT;
		case DOMESTIC_RELEASE:
			return Pos72DocumentType.DOMESTIC_RELEASE;
		case EXTERNAL_RELEASE:
			return Pos72DocumentType.EXTERNALRELEASE;
		case FORMULA:
			return Pos72DocumentType.FORMULA;
		case FORMULA_CORRECTION:
			return Pos72DocumentType.FORMULA_CORRECTION;
		case STAN_STACJI:
			return Pos72DocumentType.STAN_STACJI;
		case NOTAOBCIAZENIOWA:
		case NOTA_OBCIAZENIOWA:
			return Pos72DocumentType.NOTAOBCIAZENIOWA;
		case FROZEN_RECEIPT:
			return Pos72DocumentType.FROZEN_RECEIPT;
		case PAY_IN:
			return Pos72DocumentType.PAY_IN;
		case PAY_OUT:
			return Pos72DocumentType.PAY_OUT;
		case PAY_OUT_REFUND:
			return Pos72DocumentType.RECEIPTREFUND;
		case PRZESUNIECIE_TOAWRU_PRZECENIONEGO:
			return Pos72DocumentType.PRZESUNIECIE_TOWARU;
		case PRZYJECIE_ZUZYTYCH_OPAKOWAN:
			return Pos72DocumentType.PRZYJECIE_ZUZYTYCH_OPAKOWAN;
		case RECEIPT:
			return Pos72DocumentType.NON_CANCEL_RECEIPT;
		case INVOICE_FOR_CUSTUMER:
			return Pos72DocumentType.INVOICEFORRECEIPT;
		case INVOICE_VAT:
			return Pos72DocumentType.FAKTURA_VAT;
		case RECEIPT_EXTERNAL_RELEASE:
			return Pos72DocumentType.RECEIPTEXTERNALRELEASE;
		case RECEIPT_REFUND:
			return Pos72DocumentType.RECEIPTREFUND;
		case RECEIPT_REFUND_INVOICE:
			return Pos72DocumentType.RECEIPTREFUNDINVOICE;
		case RECLAMATION:
			return Pos72DocumentType.RESERVED;
		case SHIFT_CLOSE:
			return Pos72DocumentType.DOCUMENT_ON_CLOSE;
		case SHIFT_START:
			return Pos72DocumentType.DOCUMENT_ON_OPEN;
		case WYDANIE_PREZENTU:
			return Pos72DocumentType.WYDANIE_PREZENTU;
		case NONE:
		case INTERNAL_DELIVERY_CORRECTION:
			return Pos72DocumentType.RESERVED;
		case SAFE_ACCEPTATION:
			return Pos72DocumentType.SAFE_ACCEPTATION;
		case SAFE_CLOSE:
			return Pos72DocumentType.SAFE_CLOSE;
		case SAFE_INVENTORY:
			return Pos72DocumentType.SAFE_INVENTORY;
		case SAFE_OPEN:
			return Pos72DocumentType.SAFE_OPEN;
		case SAFE_PAY_IN:
			return Pos72DocumentType.SAFE_PAY_IN;
		case SAFE_PAY_OUT:
			return Pos72DocumentType.SAFE_PAY_OUT;
		case SAFE_RELEASE:
			return Pos72DocumentType.SAFE_RELEASE;
		default:
			break;
		}
		return Pos72DocumentType.CANCEL_RECEIPT;
	}

	/**
	 * Aktualizuje stany magazynowe dla pozycji dokumentu.
	 */
	void updateStock(ItemKey receiptKey, String typeName, ItemKey reasonKey, Row row, KeyMatcher idConverter, boolean isReturn,
			boolean fromOperator) throws DocumentException {

		// Books a document's lines. With a StockManager, each line is booked one by one; without
		// one, Pos72DocumentItems.applyToStock books the whole document.
		try {
			//Zmiany na stanach magazynowych
			if (stockManager != null) {
				// The document type is read once. It decides both the marker insertion and the
				// booking direction for every line.
				Pos72DocumentType type = Pos72Documents.getDocumentType(row, receiptKey, false);
				//pobierz pozycje dokumertu
				DbList items = Pos72DocumentItems.getItems(receiptKey, row, idConverter, false);
				boolean markerInserted = false;
				for (int v = 0; v < items.size(); v++) {
					DataRecord itemDescriptor = (DataRecord)items.get(v);
					ItemKey productKey = itemDescriptor.getKey("ProductId");
					Amount quantity = Amounts.of(itemDescriptor.getNumber("quantity"));
					// A product type of PREPAID or SERVICE sets storno to false; every other type
					// sets it to true. Only lines with storno true change stock.
					int trackStocks = itemDescriptor.getInteger("ProductType");
					boolean storno = false;
					if (trackStocks == ProductMapper.toCode(ProductType.PREPAID)
							|| trackStocks == ProductMapper.toCode(ProductType.SERVICE))
						storno = false;
					else
						storno = true;
					// A line changes stock only if stockEnabled is set, its product type is
					// tracked and the line itself is not flagged isStorno.
					if (this.stockEnabled && storno && !itemDescriptor.getBoolean("isStorno")) {
						// The first qualifying line of a FORMULA document inserts one receipt
						// description of type 15 carrying the document's PosId and ReceiptId.
						// markerInserted limits this to one insert per call.
						if (type == Pos72DocumentType.FORMULA && !markerInserted) {
							Pos72ReceiptDescription pozycjarozszerzenie = new Pos72ReceiptDescription();
							pozycjarozszerzenie.setType(Integer.valueOf(15));
							pozycjarozszerzenie.setPosId(Integer.valueOf(this.idConverter.toParts(receiptKey)[0]));
							pozycjarozszerzenie.setReceiptId(Integer.valueOf(this.idConverter.toParts(receiptKey)[1]));
							pozycjarozszerzenie.setText("NotChangeStockOnPcmSynchronization");
							pozycjarozszerzenie.insert(row, "", false, new String[0]);
							markerInserted = true;
						}
						// Return lines and formula or formula-correction documents call increase
						// with the negated quantity, so a quantity of 3 is passed as -3. All other
						// lines call decrease with the quantity unchanged.
						if (itemDescriptor.getBoolean("isReturn") || (type == Pos72DocumentType.FORMULA || type == Pos72DocumentType.FORMULA_CORRECTION)) {
							stockManager.increase(resolveId(productKey), quantity.negate(), false, Amounts.ZERO);
						}
						else {
							stockManager.decrease(resolveId(productKey), quantity);
						}
					}
				}
			}
			else {
				// isReturn is used only on this path. The row's user name is passed as the
				// operator, and fromOperator is passed twice.
				Pos72DocumentItems.applyToStock(receiptKey, reasonKey, true, row, idConverter,
						row.getUserName(), fromOperator, isReturn, fromOperator);
			}
		} catch (DataException2 e) {
			throw new DocumentException(e.getMessage(), e);
		} catch (DocumentException e) {
			throw new DocumentException(e.getMessage(), e);
		} finally {
			// Callers passing fromOperator true hand over a Row that this method closes.
			// activateDocuments passes false so that its transaction's Row stays open.
			if (fromOperator)
				row.close();
		}
	}


	/**
	 * Poprawia stan magazynowy dla produktów.
	 * @param stockItems
	 * @param idConverter
	 */
	private void correctStockItems(DbList stockItems, KeyMatcher idConverter) throws ServiceException {
		// Each line's product stock is refreshed first. Only lines whose isReturn is not 1 are
		// then corrected through the StockManager, and only while it is set and stockEnabled is
		// true.
		try {
			for (int i = 0; i < stockItems.size(); i++) {
				DataRecord stockItem = (DataRecord)stockItems.get(i);
				ItemKey productKey = stockItem.getKey("ProductId");
				refreshStock(productKey);
				Amount quantity = Amounts.of(stockItem.getNumber("Quantity"));
				if (stockItem.getInteger("isReturn").intValue() != 1) {
					if (this.stockEnabled && stockManager != null)
						stockManager.correct(resolveId(productKey), quantity);
				}
			}
		} catch (DataException2 | DocumentException e) {
			throw new ServiceException(e.getMessage(), e);
		}
	}

	/**
	 * Adds the purchase quantities of a document's non-cancelled lines to stock, using the net
	 * purchase price. The Row is always closed on exit.
	 */
	private void restockItems(ItemKey key, int id, Row row, KeyMatcher idConverter) throws DocumentException {
		try {
			//pobierz pozycje dokumertu
			DbList items = Pos72DocumentItems.getPurchaseItems(key, row, idConverter, false);
			for (int v = 0; v < items.size(); v++) {
				DataRecord itemDescriptor = (DataRecord)items.get(v);
				// Cancelled lines are skipped entirely, including their stock refresh.
				if (itemDescriptor.getBoolean("isStorno"))
					continue;
				ItemKey productKey = itemDescriptor.getKey("ProductId");

				if (stockManager != null) {
					Amount quantity = Amounts.of(itemDescriptor.getNumber("quantity"));
					Amount ceny = Amounts.of(itemDescriptor.getNumber("PricePurchaseNetto"));
					//Dodanie ilości do stanów
					stockManager.increase(resolveId(productKey), quantity, true, ceny);
				}
				// Runs for every non-cancelled line even without a StockManager.
				refreshStock(productKey);
			}
		} catch (DataException2 e) {
			throw new DocumentException(e.getMessage(), e);
		} catch (DocumentException e) {
			throw new DocumentException(e.getMessage(), e);
		} finally {
			row.close();
		}
	}

	/**
	 * Metoda zwraca PCMId produktu jako liczbę całkowitą.
	 * @param productKey
	 * @return PCMId produktu
	 * @throws DocumentException
	 */
	private int resolveId(ItemKey productKey) throws DocumentException {
		// Each call takes a Row from the provider for the lookup. An id that fails integer
		// conversion, or a lookup failure, is printed and rethrown as DocumentException.
		try {
			return new Integer(ReceiptLines.getPcmId(productKey, transactionProvider.get(), idConverter, true));
		} catch (NumberFormatException e) {
			e.printStackTrace();
			throw new DocumentException(e.getLocalizedMessage(), e);
		} catch (DataException2 e) {
			e.printStackTrace();
			throw new DocumentException(e.getLocalizedMessage(), e);
		} catch (ServiceException e) {
			e.printStackTrace();
			throw new DocumentException(e.getLocalizedMessage(), e);
		}
	}

	/**
	 * Zmienia ilość produktu na stanie magazynowym.
	 * @param product
	 * @param quantity
	 * @param added
	 * <br>
	 * @return rezultat operacji
	 */
	@Override
	public boolean updateQuantity(ItemKey product, Amount quantity, boolean added) throws ServiceException {
		// Unlike the activation paths, this one does not check activationMode. It uses the
		// StockManager when stockEnabled is true and one is set, and refreshes the product
		// afterwards. Otherwise the database routine does the update.
		try {
			if (this.stockEnabled && stockManager != null) {
				boolean result = stockManager.update(resolveId(product), quantity, added);
				refreshStock(product);
				return result;
			}
			return Pos72DocumentItems.updateQuantity(product, documentKey, quantity, added, transactionProvider.get(), idConverter, operatorName,
					true, true);
		} catch (DocumentException e) {
			throw new ServiceException(e.getMessage(), e);
		}
	}

	/**
	 * Metoda zwraca ilość produktu na stanie magazynowym.
	 * @param product
	 * <br> 
	 * @return ilość produktu
	 * @throws ServiceException 
	 */
	@Override
	public Amount getProductQuantity(ItemKey product) throws ServiceException {
		// Reads the StockManager quantity under the same condition as updateQuantity; otherwise
		// the quantity comes from the database through Pos72DocumentItems.
		if (this.stockEnabled && stockManager != null) {
			try {
				return stockManager.getQuantity(resolveId(product));
			} catch (DocumentException e) {
				e.printStackTrace();
				throw new ServiceException(e.getMessage(), e);
			}
		}
		try {
			return Pos72DocumentItems.getQuantity(product, documentKey, transactionProvider.get(), idConverter, true);
		} catch (DocumentException e) {
			throw new ServiceException(e.getMessage(), e);
		}
	}
	
	/**
	 * Recalculates the stored stock for one product on a Row from the provider. A ServiceException
	 * is rethrown as DocumentException carrying its description.
	 */
	private void refreshStock(ItemKey product) throws DocumentException {
		try {
			Pos72ProductStock.refresh(idConverter, product, transactionProvider.get(), true);
		} catch (ServiceException e) {
			e.printStackTrace();
			throw new DocumentException(e.getDescription(), e);
		}
	}

	@Override
	public boolean isStockUpdateEnabled() {
		// True only for YES mode with stockEnabled set, which is the same condition under which
		// the create methods book stock through updateStock or restockItems.
		if (activationMode == StockMode.YES && stockEnabled)
			return true;

		return false;
	}
}
