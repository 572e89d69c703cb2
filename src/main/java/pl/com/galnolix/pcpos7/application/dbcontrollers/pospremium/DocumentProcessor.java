/*
 * Declares, without implementing, the document operations over the POS Premium database. These
 * cover receipt activation, applying a document header as a receipt, return, gift,
 * reusable-packaging intake or a document of a given Pos72DocumentType, and adding product lines.
 * They also cover numbering per document kind, id and date, and product stock quantities. Most of
 * the methods declare ServiceException.
 */
package pl.com.galnolix.pcpos7.application.dbcontrollers.pospremium;

import java.util.ArrayList;

import pl.com.galnolix.pos72db.Pos72DocumentType;
import unnamed.Amount;
import unnamed.CalendarDate;
import unnamed.DataRecord;
import unnamed.DbList;
import unnamed.DocumentException;
import unnamed.DocumentKind;
import unnamed.DocumentState;
import unnamed.FieldDescriptor;
import unnamed.Item;
import unnamed.ItemKey;
import unnamed.RecordException;
import unnamed.Row;
import unnamed.ServiceException;
import unnamed.StockManager;
import unnamed.StockMode;

/**
 * The POS Premium documents' work on the database: activation, the documents made from a header,
 * their numbering and the stock of their products.
 */
public interface DocumentProcessor {

	void process(FieldDescriptor requestFrom, FieldDescriptor requestTo, ArrayList<Item> items) throws ServiceException;

	/**
	 * Unlike process, this takes its Row from the caller.
	 */
	void activateReceipts(FieldDescriptor requestFrom, ArrayList<Item> items, Row row) throws ServiceException;

	void updateStockItems(DbList stockItems) throws ServiceException, RecordException;

	/**
	 * The key order here is documentKey then sourceKey, the reverse of the methods below. It is
	 * also the only apply method that takes a line record and declares DocumentException and
	 * RecordException.
	 */
	DataRecord applyDocument(DataRecord documentHead, DataRecord item, Pos72DocumentType type, ItemKey documentKey,
			ItemKey sourceKey, boolean check) throws ServiceException, DocumentException, RecordException;

	/**
	 * Here, in the next three methods and in createDocument, sourceKey comes before documentKey.
	 */
	DataRecord applyReceipt(DataRecord documentHead, ItemKey sourceKey, ItemKey documentKey, boolean check) throws ServiceException;

	DataRecord applyReturn(DataRecord documentHead, ItemKey sourceKey, ItemKey documentKey, boolean check) throws ServiceException;

	DataRecord issueGift(DataRecord documentHead, ItemKey sourceKey, ItemKey documentKey, boolean check) throws ServiceException;

	DataRecord receiveReusablePackaging(DataRecord documentHead, ItemKey sourceKey, ItemKey documentKey, boolean check)
			throws ServiceException;

	/**
	 * DocumentState is declared as a checked exception, so callers must catch it or pass it on.
	 */
	DataRecord addProductLine(ItemKey receiptKey, LineSpec position, boolean isReturn, boolean validateQuantity)
			throws ServiceException, DocumentState;

	DataRecord createDocument(DataRecord documentHead, ItemKey sourceKey, ItemKey documentKey, boolean check) throws ServiceException;

	StockMode getActivationMode();

	/**
	 * calculateQuantity, getNumber and setNumber all address a number by document kind, document
	 * id and date.
	 */
	int calculateQuantity(DocumentKind type, int documentId, CalendarDate date, boolean concat) throws ServiceException;

	int getNumber(DocumentKind type, int documentId, CalendarDate date) throws ServiceException;

	void setNumber(DocumentKind type, int documentId, CalendarDate date, int number) throws ServiceException;

	/**
	 * Set from outside; this interface offers no getter for it.
	 */
	void setStockManager(StockManager stockManager);

	boolean updateQuantity(ItemKey product, Amount quantity, boolean added) throws ServiceException;

	Amount getProductQuantity(ItemKey product) throws ServiceException;

	boolean isStockUpdateEnabled();
}
