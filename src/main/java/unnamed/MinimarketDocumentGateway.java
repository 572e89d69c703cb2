/*
 * Implements the document repository over the local point-of-sale database. It reads store
 * documents and lot data for export, and imports document headers, items, lots, contracts and
 * prices that arrive as data records keyed by external ids. Most methods open their own connection
 * through openConnection, map the incoming record onto local keys with the key factory and DAO
 * helpers, and close the connection before returning; the cursor readers instead leave it open
 * inside the returned cursor. Document headers, items and lots are imported by separate calls, and
 * the header import records a change stamp as description 58, which buildOrderSequence compares on
 * a later import. The constructor sets the shop number, the generated base key and the warehouse
 * key once, and the import methods share them.
 */
package unnamed;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;
import java.util.logging.Level;

import pl.com.galnolix.pcpos7.application.dbcontrollers.pospremium.DbController;
import pl.com.galnolix.pcpos7.application.dbcontrollers.pospremium.OperatorDao;
import pl.com.galnolix.pcpos7.application.dbcontrollers.pospremium.ProductDao;
import pl.com.galnolix.pcpos7.application.dbcontrollers.pospremium.ShopDao;
import pl.com.galnolix.pcpos7.application.main.AppContext;
import pl.com.galnolix.pos72db.ConfigParam;
import pl.com.galnolix.pos72db.ContractDao;
import pl.com.galnolix.pos72db.CustomerDao;
import pl.com.galnolix.pos72db.DocumentIdLookup;
import pl.com.galnolix.pos72db.DocumentKeys;
import pl.com.galnolix.pos72db.LotAssignment;
import pl.com.galnolix.pos72db.LotDescription;
import pl.com.galnolix.pos72db.LotExportDao;
import pl.com.galnolix.pos72db.LotStore;
import pl.com.galnolix.pos72db.ParameterDao;
import pl.com.galnolix.pos72db.Pos72Receipt;
import pl.com.galnolix.pos72db.Pos72ReceiptDescription;
import pl.com.galnolix.pos72db.ReceiptDescriptions;
import pl.com.galnolix.pos72db.ReceiptInfo;
import pl.com.galnolix.pos72db.ReceiptItemDao;
import pl.com.galnolix.pos72db.StockDao;

/**
 * Extends DbController, whose inherited openConnection, getKeyFactory and getContext back every
 * database call here, and implements DocumentRepository; ItemKey values are split by the key
 * factory into the integer pairs that the receipt tables use.
 */
public class MinimarketDocumentGateway extends DbController implements DocumentRepository {

	// Typy dokumentów odczytywanych z minimarketu
	int[] typeIds = { 1001, 1002, 1004, 1007, 1005, 1008, 1009, 1010, 1013,
			1015, 1016, 1006, 1003, 1012 };

	/**
	 * Key built in the constructor by DocumentKeys from the workstation identity. It is passed to
	 * DocumentDao.importDocument as the base key, and importLot reduces it to one int to use as
	 * the PosId of every lot it stores.
	 */
	private ItemKey baseDocId;
	/**
	 * Holds the constructor argument named baseDocId, not the generated field of that name, and is
	 * passed next to baseDocId into every DocumentDao.importDocument call.
	 */
	private ItemKey auxDocId;
	/**
	 * Passed unchanged to both DocumentDao.importDocument calls in importDocumentRecord.
	 */
	private int importFlags = 0;
	/**
	 * Key made from the value 1 in the constructor. It becomes WarehouseId on imported headers,
	 * StoreId on built items and the store of new lots. In readReceiptInfo a parameter of the same
	 * name hides it.
	 */
	private ItemKey warehouseId = null;
	/**
	 * Read once from the shop record and 0 when its Number field cannot be read. It is passed to
	 * header imports and merged into delivery document reads and the lot store export cursor.
	 */
	private int shopNumber;

	/**
	 * Konstruktor tworzący obiekt repozytorium dokumentów minimarketu.
	 * 
	 * @param settings
	 *            parametry połączenia z bazą danych
	 * @param multiUser
	 *            flaga przekazywana do konstruktora bazowego
	 * @param importFlags
	 *            flagi importu dokumentów
	 * @param baseDocId
	 *            identyfikator dokumentu pomocniczego
	 * @throws CashierException
	 */
	MinimarketDocumentGateway(ConfigStore2 settings, boolean multiUser,
			int importFlags, ItemKey baseDocId) throws CashierException {
		// The connection settings and the multi-user flag reach DbController before any connection
		// is opened below.
		super(settings, multiUser);
		try {
			try {
				/* Inicjujemy identyfikator dokumentu bazowego */
				Row keyDs = openConnection();
				try {
					// A dedicated connection serves only key creation and is closed in the finally
					// even when createBaseDocumentKey fails. The key is never reassigned
					// afterwards, so every import from this instance uses the same base key.
					this.baseDocId = DocumentKeys.createBaseDocumentKey(getKeyFactory(), keyDs,
							2, true, AppContext.getWorkstation());
				} finally {
					keyDs.close();
				}
				
			} catch (DatabaseException e) {
				// A database failure while the key is created becomes a ServiceException, which
				// the outer catch turns into CashierException, so construction fails instead of
				// leaving baseDocId unset.
				throw new ServiceException(e.getMessage(), e);
			}

			Row ds = openConnection();
			// The shop record is read on a second connection. A DataException2 while reading
			// Number is only printed and falls back to shop number 0, so construction still
			// succeeds.
			DataRecord dr = ShopDao.readShop(ds,
					false);
			try {
				shopNumber = dr.getInteger("Number");

			} catch (DataException2 e) {
				e.printStackTrace();
				shopNumber = 0;
			}
			ds.close();

		} catch (ServiceException e) {
			throw new CashierException(e.getMessage(), e);
		} catch (DataExchangeException e) {
			e.printStackTrace();
			throw new CashierException(e.getMessage(), e);
		}

		// Uzyskaj identyfikator magazynu do obsługi
		warehouseId = getKeyFactory().createKey(1);

		// Assigned last, after all database work has succeeded. The argument named baseDocId is
		// stored as auxDocId, while the field baseDocId keeps the generated key.
		this.importFlags = importFlags;
		this.auxDocId = baseDocId;

	}

	// ---------------------------------------------------------------------------------------------------------------------------------
	// Implementacja metod interfejsu DocumentRepository
	// ---------------------------------------------------------------------------------------------------------------------------------

	@Override
	public void importDocument(ItemKey docId) throws DataExchangeException {

		// Sprawdźmy czy przekazano identyfikator dokumentu
		if (docId == null || docId.isEmpty())
			return;

		Row ds = openConnection();
		try {

			// Reads the whole document and then updates stock for the store named in its StoreId
			// field, on the same connection. A null or empty key has already returned without
			// touching the database, and each of the three checked failure types is wrapped with
			// the method tag in its message.
			DataRecord dr = DocumentDao.readDocument(docId, ds, getKeyFactory(),
					true, false, null);

			StockDao.updateStock(dr,
					dr.getIdentifier("StoreId"), ds, getKeyFactory(),
					true, false);

		} catch (DataException2 e) {
			throw new DataExchangeException("[importDocument] "
					+ e.getMessage(), e);
		} catch (DatabaseException e) {
			throw new DataExchangeException("[importDocument] "
					+ e.getMessage(), e);
		} catch (ServiceException e) {
			throw new DataExchangeException("[importDocument] "
					+ e.getMessage(), e);
		} finally {
			if (ds != null)
				ds.close();
		}

	}

	@Override
	public DataRecord readDeliveryDocument(ItemKey docId, int typeId,
			boolean readExt) throws DataExchangeException {

		try {
			// Without readExt at most 50 records are requested; with it the limit rises to
			// 1,000,000.
			int recordsLimit = 50;
			if (readExt) {
				recordsLimit = 1000000;

			}

			// A one-field record carrying the shop number from the constructor is merged with the
			// read result through RecordListFactory.merge.
			StructValue params = new StructValue();
			params.setInteger("ShopNumber", shopNumber);

			Row ds = openConnection();
			try {
				return RecordListFactory.merge(DocumentDao.readDeliveryDocument(docId,
						typeId, recordsLimit, ds, getKeyFactory(), true), params);
			} finally {
				ds.close();
			}

		} catch (DataException2 e) {
			throw new DataExchangeException("[readDeliveryDocument] "
					+ e.getMessage(), e);
		} catch (DatabaseException e) {
			throw new DataExchangeException("[readDeliveryDocument] "
					+ e.getMessage(), e);
		} catch (ServiceException e) {
			throw new DataExchangeException("[readDeliveryDocument] "
					+ e.getMessage(), e);
		}

	}

	@Override
	public ResultCursor readMinimarketDocuments(CalendarDate startDate,
			CalendarDate endDate) throws DataExchangeException {

		try {

			// The connection is handed to the returned cursor and is not closed here; typeIds is
			// passed as the type filter together with the date range.
			return DocumentDao.readDocuments(openConnection(), startDate,
					endDate, typeIds, getKeyFactory());

		} catch (DatabaseException e) {
			throw new DataExchangeException("[readMinimarketDocuments] "
					+ e.getMessage(), e);
		} catch (DataException2 e) {
			throw new DataExchangeException("[readMinimarketDocuments] "
					+ e.getMessage(), e);
		}

	}

	@Override
	public DataRecord readMinimarketDocumentById(int typeId, int docNumber)
			throws DataExchangeException {
		try {

			Row ds = openConnection();
			try {
				// Looks the document up by type and number instead of by key. Any failure,
				// unchecked ones included, is wrapped because the catch takes Throwable.
				return DocumentDao.readDocumentByNumber(ds, typeId, docNumber, getKeyFactory());
			} finally {
				ds.close();
			}

		} catch (Throwable e) {
			throw new DataExchangeException("[readMinimarketDocuments] "
					+ e.getMessage(), e);
		}

	}

	@Override
	public void updateDocExternalId(ItemKey docId, String docExternalId,
			CalendarDate timeServer) throws DataExchangeException {

		Row ds = openConnection();
		try {
			// The external id is written first. The approval stamp below is written only when
			// timeServer is given, and setDocExternalId passes null to skip it.
			DocumentDao.updateExternalId(ds, docId, docExternalId, getKeyFactory(),
					false);

			if (timeServer != null) {

				// Zapisz datę zatwierdzenia, jeżeli jeszcze jej nie ma
				String verifyDateTime = ReceiptDescriptions.readDescription(ds, docId,
						9,
						getKeyFactory(), false);
				// Description type 9 keeps its first stamp: when it already holds text, later
				// calls leave it unchanged. A new stamp is written as day, month, year, hour,
				// minute and second, all separated by dots.
				if (verifyDateTime == null || verifyDateTime.length() == 0) {
					verifyDateTime = timeServer.format("dd.MM.yyyy.HH.mm.ss");
					ReceiptDescriptions.writeDescription(ds, docId,
							9,
							verifyDateTime, "", false, false);
				}

			}

		} catch (DataException2 e) {
			throw new DataExchangeException("[updateDocExternalId] "
					+ e.getMessage(), e);
		} catch (DatabaseException e) {
			throw new DataExchangeException("[updateDocExternalId] "
					+ e.getMessage(), e);
		} finally {
			ds.close();
		}

	}

	@Override
	public void updateDocItemExternalId(ItemKey docId, ItemKey itemId,
			String docItemExtId) throws DataExchangeException {

		Row ds = openConnection();
		try {
			// The document key splits into two ints, elements 0 and 1, which DocumentDao takes
			// separately, while the item key is reduced to a single int.
			int[] ids = getKeyFactory().toIds(docId);

			DocumentDao.updateItemExternalId(ds, ids[0],
					ids[1], getKeyFactory().toInt(itemId), docItemExtId, false);

		} catch (DataException2 e) {
			throw new DataExchangeException("[updateDocItemExternalId] "
					+ e.getMessage(), e);
		} catch (DatabaseException e) {
			throw new DataExchangeException("[updateDocItemExternalId] "
					+ e.getMessage(), e);
		} finally {
			ds.close();
		}

	}

	@Override
	public void updateLotStoreExternalId(Integer lotStoreId, String externalId)
			throws DataExchangeException {

		Row ds = openConnection();
		try {
			// A null lotStoreId fails at intValue inside the try, so it reaches the catch and is
			// rethrown as DataExchangeException like any other failure.
			LotStore.updateExternalId(ds, lotStoreId.intValue(), externalId, false);

		} catch (Exception e) {
			throw new DataExchangeException("[updateLotStoreExternalId] "
					+ e.getMessage(), e);
		} finally {
			ds.close();
		}

	}

	@Override
	public void updateCustomerExternalId(ItemKey customerId, String externalId)
			throws DataExchangeException {

		// Delegates to updateExternalId with the Customer table. The product, unit name and VAT
		// rate variants below differ only in the table and id column names.
		String tableName = "Customer";
		String idName = "CustomerId";
		updateExternalId(tableName, idName, customerId, externalId);

	}

	private void updateExternalId(String tableName, String idName,
			ItemKey id, String externalId) throws DataExchangeException {

		// The table and id column names are joined into the SQL text, while both values are bound
		// as named parameters. For Customer and CustomerId the text is UPDATE Customer SET
		// ExternalId=:ExternalId WHERE CustomerId=:CustomerId. Every caller in this class passes
		// literal names.
		String query = "UPDATE "
				+ tableName + " SET ExternalId=:ExternalId "
				+ "WHERE " + idName + "=:" + idName + "";
		Row ds = null;
		try {

			ds = openConnection();

			// The id is bound as an int through the key factory, so the ItemKey has to convert to
			// a single integer.
			ArrayList qParams = new ArrayList();
			qParams.add(QueryHelper.intParam(idName, getKeyFactory().toInt(id)));
			qParams.add(QueryHelper.param("ExternalId", externalId));

			QueryHelper.executeUpdate(ds, query, qParams, "", false);

		} catch (DataException2 e) {
			throw new DataExchangeException(e.getMessage(), e);
		} catch (DatabaseException e) {
			throw new DataExchangeException(e.getMessage(), e);
		} finally {
			// ds stays null when openConnection itself throws, which is why close is guarded here.
			if (ds != null) {
				ds.close();
			}
		}

	}

	@Override
	public void updateProductExternalId(ItemKey productId, String externalId)
			throws DataExchangeException {

		String tableName = "Product";
		String idName = "ProductId";
		updateExternalId(tableName, idName, productId, externalId);

	}

	@Override
	public void updateUnitNameExternalId(ItemKey unitNameId, String externalId)
			throws DataExchangeException {

		String tableName = "UnitName";
		String idName = "UnitNameId";
		updateExternalId(tableName, idName, unitNameId, externalId);

	}

	@Override
	public void updateVatRateExternalId(ItemKey vatRateId, String externalId)
			throws DataExchangeException {

		String tableName = "VatRate";
		String idName = "VatRateId";
		updateExternalId(tableName, idName, vatRateId, externalId);

	}

	/**
	 * Odczytuje zapamiętaną kolejność operacji dla dokumentu, jeżeli data
	 * zmiany dokumentu się nie zmieniła.
	 * */
	private DataRecord buildOrderSequence(ItemKey docId, CalendarDate recDocChanged)
			throws DataExchangeException, DatabaseException,
			DataException2 {

		// Stays null unless both checks below pass. In that case the caller keeps its recalculate
		// flag true.
		StructValue ostKolejnosc = null;

		// Elements 0 and 1 of the split key address the receipt row in the description and order
		// tables.
		int forDocId = getKeyFactory().toIds(docId)[0];
		int convertedDocId = getKeyFactory().toIds(docId)[1];

		Row ds = openConnection();
		try {
			// Description type 58 holds the text of the change stamp that importDocumentRecord
			// saves after each successful import of this document.
			Pos72ReceiptDescription descr = Pos72ReceiptDescription
					.load(ds,
							forDocId, convertedDocId,
							58, true);

			// The stored stamp must equal the incoming one, ignoring case, before the saved order
			// number is reused. recDocChanged must not be null here, because asText is called on
			// it.
			if (descr != null
					&& recDocChanged.asText()
							.equalsIgnoreCase(descr.getValue())) {

				DataRecord changeNumber = DocumentDao.readOrderInfo(ds,
						forDocId, convertedDocId, true);

				// An empty ExternalId in the order info leaves the result null. A non-numeric one
				// makes parseInt throw NumberFormatException, which importDocumentRecord's
				// Throwable catch wraps as DataExchangeException.
				if (changeNumber != null && !changeNumber.getString("ExternalId").isEmpty()) {

					ostKolejnosc = new StructValue();
					ostKolejnosc
							.setInteger("OstKolejnosc", Integer
									.parseInt(changeNumber
											.getString("ExternalId")));
					ostKolejnosc.setBoolean("PoleZmianaBezZmian", true);

				}
			}
		} finally {
			ds.close();
		}
		return ostKolejnosc;
	}

	@Override
	public boolean isDeletable(int docType, String docExternalId)
			throws DataExchangeException {
		// Starts false, so any type other than 1001, 1002 and 1023 is reported as not deletable
		// without a database read.
		boolean isDeletable = false;

		switch (docType) {
		case 1001:
		case 1002:
		case 1023:
			Row dsExist = null;
			DataRecord connectedDoc;
			DbList connectedDocList;
			try {

				dsExist = openConnection();
				// When no local document carries that external id, the result is true.
				DataRecord docExist = DocumentDao.findByExternalId(dsExist, docExternalId, getKeyFactory(), false);
				if (docExist == null) {
					isDeletable = true;
				} else {

					// Reads the documents connected to the local one through its docid field; the
					// loop below then checks each connection's type.
					connectedDocList = ReceiptDescriptions.readConnectedDocuments(docExist.getIdentifier("docid"), dsExist,
							getKeyFactory(), -1, true, false);
					int connDocCount = 0;
					// Dokument można usunąć tylko, gdy powiązane są z nim wyłącznie dokumenty typu 1017 lub 1018
					while (connDocCount < connectedDocList.size()) {
						connectedDoc = (DataRecord) connectedDocList.get(connDocCount);
						if (connectedDoc.getInteger("TypeConnectedDocument") != 1017
								&& connectedDoc
										.getInteger("TypeConnectedDocument") != 1018) {
							break;
						}
						connDocCount += 1;

					}
					// The counter reaches the list size only when no entry broke the loop. An
					// empty list gives 0 == 0, so a document with no connections is deletable.
					// Connections of types 1017 and 1018 give true, while 1017 followed by 1009
					// stops at index 1 and gives false.
					if (connDocCount == connectedDocList.size()) {
						isDeletable = true;
					}
				}
			} catch (Exception e) {
				throw new DataExchangeException(e.getMessage(), e);
			}finally {
				if (dsExist != null)
					dsExist.close();
			}
		// The case block has no break of its own and falls into default, which only breaks, so the
		// result stays as computed.
		default:
			break;
		}
		return isDeletable;
	}

	@Override
	public ReceiptInfo readReceiptInfo(String docExternalId, int warehouseId) {
		ReceiptInfo docInfo = null;
		Row ds = null;
		try {
			ds = openConnection();
			// Any exception is swallowed and null is returned, so callers cannot tell a failed
			// lookup from a database error. warehouseId here is the parameter, not the field.
			ItemKey docId = Pos72Receipt.findKeyByExternalId(
					ds, docExternalId);
			docInfo = ReceiptInfo.read(
					KeyFactory.getInstance().toIds(docId)[0],
					KeyFactory.getInstance().toIds(docId)[1],
					warehouseId, ds);
		} catch (Exception e) {

		} finally {
			if (ds != null)
				ds.close();
		}

		return docInfo;
	}

	@Override
	public DataRecord importDocumentRecord(DataRecord deliveryDoc,
			boolean executeForBigQty, int freeDaysCont, final AppLogger logger,
			boolean korekta, boolean ignoreLotBreakdown)
			throws DataExchangeException {

		// Only ever assigned false in this method, so ChangedByFifo in the result is always false.
		boolean changedByFifo = false;
		boolean isCorrection = false;
		int connectedDocType = 0;
		String deliveryDocByExternal = "ddd ";
		StructValue result = new StructValue();
		// docsDb carries the write transaction, while lookupDb serves the external-id and
		// linked-document lookups outside it. Both are closed in the finally.
		Row docsDb = openConnection();
		Row lookupDb = openConnection();
		// Flaga aktualizacji dokumentu, który już istnieje w bazie
		boolean updateExisting = executeForBigQty;

		try {

			int recType = deliveryDoc.getInteger("Type");
			ItemKey docId = null;
			int docStatus = 0;
			String statusOwner = "";
			boolean alsoAccepted = false;
			boolean recalculate = true;
			// The incoming Zmiana change stamp. It is saved as description 58 after the import,
			// and buildOrderSequence compares it with the stamp stored by the previous import.
			CalendarDate documentDate = CalendarDates.from(deliveryDoc
					.getDate("Zmiana"));

			DataRecord existingDoc;
			try {

				// Pomijanie dokumentów starszych niż zadana liczba dni
				if (freeDaysCont != -1) {

					// The age filter applies only to documents with TreatAsAccepted = 1, with
					// MWConnectedWithMP true, or of type 1020, 1021 or 1014. A freeDaysCont of -1
					// turns the filter off entirely.
					boolean docToAdd = deliveryDoc
							.hasField("TreatAsAccepted")
							&& deliveryDoc
									.getInteger("TreatAsAccepted")
									.intValue() == 1;
					boolean docToAdd2 = deliveryDoc
							.hasField("MWConnectedWithMP")
							&& deliveryDoc
									.getBoolean("MWConnectedWithMP").booleanValue();
					if (docToAdd || docToAdd2
							|| recType == 1020
							|| recType == 1021
							|| recType == 1014) {

						StructValue deletionInfo = null;
						// With 0 days every such document is skipped. The reason starts as 0, and
						// because the cutoff below then becomes tomorrow's midnight, any earlier
						// OperationDate replaces it with a dated entry.
						if (freeDaysCont == 0) {
							deletionInfo = new StructValue();
							deletionInfo.setBoolean("PominDokument",
									true);
							deletionInfo.setInteger(
									"PominDokumentPowod", 0);
						}

						CalendarDate regDate = CalendarDates
								.from(deliveryDoc
										.getDate("OperationDate"));
						CalendarDate maxRegDate = CalendarDates.now()
								.datePart();
						// The cutoff is today's midnight plus 1 - freeDaysCont days. For
						// freeDaysCont = 7 that is midnight six days ago, so a document from seven
						// days ago is skipped and one from six days ago is kept.
						maxRegDate.addDays(1 - freeDaysCont);
						if (regDate.compareTo(maxRegDate) < 0) {
							deletionInfo = new StructValue();
							deletionInfo.setBoolean("PominDokument",
									true);
							deletionInfo
									.setDate(
											"PominDokumentData",
											regDate.toDate());
							// Reason 2 marks the MWConnectedWithMP case and reason 1 all others;
							// the stored date is the OperationDate that triggered the skip.
							int reason = 1;
							if (docToAdd2) {
								reason = 2;
							}
							deletionInfo.setInteger(
									"PominDokumentPowod", reason);
						}

						if (deletionInfo != null) {
							// The skip marker is returned before any lookup or write; no
							// transaction has begun, and the finally only closes both connections.
							return deletionInfo;
						}
					}
				}

				// Documents are matched by the incoming ExternalId. A match supplies the local
				// key, the pending status and the owner that decide the overwrite branch below.
				existingDoc = DocumentDao.findByExternalId(lookupDb,
						deliveryDoc.getString("ExternalId"), getKeyFactory(), true);

				if (existingDoc != null) {
					// Type 1006 never counts as also accepted, even with TreatAsAccepted = 1.
					if (deliveryDoc.hasField("TreatAsAccepted")
							&& deliveryDoc.getInteger("TreatAsAccepted")
									.intValue() == 1
							&& recType != 1006) {
						alsoAccepted = true;
					}

					docId = existingDoc.getIdentifier("DocId");
					docStatus = existingDoc
							.getInteger("IsPending");
					statusOwner = existingDoc
							.getString("PendingOwner");

					// Without executeForBigQty an existing document is never rewritten. The caller
					// then gets either a TreatAsAccepted record whose key sits under DOcId, or
					// null.
					if (!updateExisting) {
						if (alsoAccepted) {
							StructValue sv = new StructValue();
							sv.setBoolean("TreatAsAccepted",
									alsoAccepted);
							sv.setIdentifier("DOcId", docId);
							sv.setBoolean("ChangedByFifo",
									false);
							sv.setInteger("Type", recType);
							return sv;
						}
						return null;
					}

					// Kept so that a type 1023 document arriving over an existing type 1009
					// document is routed to the rewrite branch below.
					connectedDocType = existingDoc.getInteger("Type");
				}
			} catch (DatabaseException e) {
				e.printStackTrace();
				throw new DataExchangeException(e.getMessage(), e);
			}

			// From here the local header is assembled from the incoming fields. All three dates
			// come from OperationDate, and DocumentSource is fixed at 3.
			result.setString("DocNumber", deliveryDoc.getString("DocNumber"));
			result.setIdentifier("WarehouseId", warehouseId);
			result.setDate("IssueDateTime",
					deliveryDoc.getDate("OperationDate"));
			result.setDate("DeliveryDateTime", deliveryDoc.getDate("OperationDate"));
			result.setDate("OperationDate", deliveryDoc.getDate("OperationDate"));
			result.setBoolean("IsActive", deliveryDoc.getBoolean("IsActive"));
			result.setInteger("DocumentSource", 3);
			if (deliveryDoc.hasField("Description")
					&& deliveryDoc.getString("Description").length() > 0) {
				result.setString("Description", deliveryDoc.getString("Description"));
			}

			// Dodawanie opisów
			if (deliveryDoc.hasField("Descriptions")) {
				result.setTable("Descriptions",
						deliveryDoc.getTable("Descriptions"));
			}

			// ustawienie RetailValue
			result.setDecimal("TotalRetailBrutto", deliveryDoc
					.getDecimal("NettoDet")
					.add(deliveryDoc.getDecimal("TaxDet")));
			// Net and VAT retail totals are copied as sent. The gross total set just above is
			// their sum, so 100.00 net and 23.00 tax give 123.00.
			result.setDecimal("TotalRetailNetto",
					deliveryDoc.getDecimal("NettoDet"));
			result.setDecimal("TotalRetailVat",
					deliveryDoc.getDecimal("TaxDet"));
			result.setDecimal("TotalToPay", deliveryDoc.getDecimal("All"));

			// ustawienie podrekordu VatRateRetailInfo
			result.setTable("VatRateRetailInfo",
					deliveryDoc.getTable("VatTable"));

			if (deliveryDoc.hasField("Value1")) {
				result.setDecimal("Value1",
						deliveryDoc.getDecimal("Value1"));
			}

			if (deliveryDoc.hasField("Value2")) {
				result.setDecimal("Value2",
						deliveryDoc.getDecimal("Value2"));
			}

			// Pole Status Dokumentu
			if (deliveryDoc.hasField("Status")) {
				result.setInteger("Status",
						deliveryDoc.getInteger("Status"));
			}

			// An unknown customer external id leaves CustomerId unset. A database error during the
			// lookup is printed but does not stop the import.
			if (deliveryDoc.hasField("CustomerExternalId")) {
				String valueExternalId = deliveryDoc
						.getString("CustomerExternalId");
				try {
					DataRecord customer = CustomerDao
							.findByExternalId(valueExternalId, docsDb,
									getKeyFactory());

					if (customer != null) {
						result.setIdentifier("CustomerId", customer
								.getIdentifier("CustomerId"));
					}

				} catch (DatabaseException e) {

					e.printStackTrace();
				}
			}

			// Shoper
			// Data realizacji zamówienia
			if (deliveryDoc.hasField("DateRealizationShoper")
					&& deliveryDoc
							.getValue("DateRealizationShoper") != null) {
				result.setString("DateRealizationShoper",
						deliveryDoc
								.getString("DateRealizationShoper"));
			}
			// Operator
			if (deliveryDoc.hasField("ExternalOperatorId")
					&& deliveryDoc
							.getString("ExternalOperatorId") != null) {
				// Operator lookup failures of any kind are ignored, and the header then simply
				// lacks OperatorId.
				String externalOperatorId = deliveryDoc
						.getString("ExternalOperatorId");
				DataRecord operatorRec = null;
				try {

					operatorRec = OperatorDao.findByExternalId(docsDb,
							externalOperatorId, false);

				} catch (Throwable e) {

				}
				if (operatorRec != null) {
					result.setIdentifier("OperatorId", operatorRec
							.getIdentifier("OperatorId"));

				}
			}

			String checkName = "DeliveryInTransit";
			if (deliveryDoc.hasField(checkName)) {
				result.setInteger(checkName,
						deliveryDoc.getInteger(checkName));
			}

			// Opisy Text1-10 i dane zamówienia klienta
			String[] tNames = { "Text1", "Text2", "Text3", "Text4",
					"Text5", "Text6", "Text7", "Text8", "Text9",
					"Text10", "OrderFromCustomerPaymentInfo",
					"OrderFromCustomerCreateDocument" };
			// Each listed text field is copied only when it is present in the incoming record.
			for (String s : tNames) {
				if (deliveryDoc.hasField(s)) {
					result.setString(s, deliveryDoc.getString(s));
				}
			}

			// ExternalDocNumber is taken over only for types 1002, 1023 and 1024.
			if (deliveryDoc.hasField("ExternalDocNumber")
					&& deliveryDoc.getString("ExternalDocNumber") != null
					&& (recType == 1002
							|| recType == 1023
							|| recType == 1024)) {
				result.setString("ExternalDocNumber",
						deliveryDoc
								.getString("ExternalDocNumber"));
			}

			// The transaction begins only after the read-only preparation, so the returns above
			// need no rollback. Any return or throw after this point leaves the rollback to the
			// finally block.
			beginTransaction(docsDb);

			StructValue returnOptions = new StructValue();
			ItemKey newDocId;

			// Dokument istnieje i nie jest w stanie umożliwiającym jego nadpisanie
			if (docId != null
					&& !(docStatus == 1 && statusOwner.equalsIgnoreCase("MarketImp"))
					&& !(docStatus == 3 && statusOwner.equalsIgnoreCase("Unfinished"))
					&& !(recType == 1023 && connectedDocType == 1009)
					&& recType != 1012) {

				// This branch handles an existing document that is not pending with owner
				// MarketImp (status 1), is not Unfinished (status 3), is not a 1023 over a 1009,
				// and is not of type 1012. Reaching it implies updateExisting is true, because the
				// lookup returned earlier otherwise. So only a type outside this list produces the
				// empty key below.
				if (updateExisting
						&& (recType == 1007 || recType == 1005 || recType == 1001 || recType == 1002
								|| recType == 1016 || recType == 1006 || recType == 1010 || recType == 1003
								|| recType == 1009 || recType == 1023 || recType == 33)) {
					// Import dokumentu aktualizacji (typ 1017) powiązanego z istniejącym dokumentem
					changedByFifo = false;
					ItemKey correctionId = null;
					if (docId != null) {
						// The correction is found first through the link stored on the original,
						// then by the incoming DocNumber among type 1017 documents. When neither
						// exists, DocId stays unset in the record passed to importDocument.
						correctionId = DocumentDao.findLinkedDocument(lookupDb, docId, getKeyFactory(), true);
					}
					if (correctionId == null) {
						correctionId = DocumentDao.findDocumentByNumber(lookupDb,
								deliveryDoc.getString("DocNumber"), 1017, getKeyFactory(), true);
					}
					if (correctionId != null) {
						result.setIdentifier("DocId", correctionId);
						// Reusing the stored order number turns off recalculation for the
						// correction import.
						DataRecord orderSequence = buildOrderSequence(correctionId, documentDate);
						if (orderSequence != null) {
							returnOptions.setInteger("OstKolejnosc", orderSequence.getInteger("OstKolejnosc"));
							returnOptions.setBoolean("PoleZmianaBezZmian", orderSequence.getBoolean("PoleZmianaBezZmian"));
							recalculate = false;
						}
					}
					result.setString("ExternalDocNumber", deliveryDoc.getString("DocNumber"));
					result.setInteger("DocumentType", 1017);
					if (recType == 1010) {
						returnOptions.setBoolean("IfAddedTemporaryDocs", true);
					}
					// The correction points back at the original through one connection of type 9,
					// carries the incoming ExternalId as ConnectedDocId, and has DocumentType
					// forced to 1017.
					result.setString("ConnectedDocId", deliveryDoc.getString("ExternalId"));
					TypedList connectedDocs = new TypedList(ValueType.STRUCT);
					StructValue conDoc = new StructValue();
					ItemKey originalId = existingDoc.getIdentifier("DocId");
					conDoc.setIdentifier("DocId", originalId);
					conDoc.setInteger("Type", 9);
					connectedDocs.add(conDoc);
					result.setTable("ConnectedDocumentTable", connectedDocs);
					// Takes the same arguments as the plain import further down; isCorrection
					// becomes true only after this call returns.
					DataRecord correctionRecord = DocumentDao.importDocument(result,
							baseDocId, auxDocId, deliveryDocByExternal,
							docsDb, getContext(),
							getKeyFactory(), 3, "Unfinished", false,
							shopNumber, false, false, null,
							importFlags, recalculate, korekta,
							true);
					isCorrection = true;
					newDocId = correctionRecord.getIdentifier("DocId");
					logger.log(Level.INFO,
							"Import dokumentu aktualizacji | Numer: "
									+ deliveryDoc.getString("DocNumber")
									+ " | Data wystawienia: "
									+ deliveryDoc.getDate("OperationDate")
									+ " | Identyfikator w bazie lokalnej: "
									+ newDocId
									+ " | Identyfikator w bazie zdalnej: "
									+ deliveryDoc.getString("ExternalId")
									+ " |");

					// For type 1009 the DeliveryInTransit value is mirrored onto the original
					// document as description 52. It is written and logged only when it differs
					// from the stored text.
					if (result.hasField("DeliveryInTransit") && recType == 1009) {
						String origValue = ReceiptDescriptions
								.readDescription(docsDb,
										originalId,
										52,
										getKeyFactory(), false);
						String newValue = String.valueOf(result
								.getInteger("DeliveryInTransit"));
						if (origValue == null
								|| !origValue.equalsIgnoreCase(newValue)) {
							ReceiptDescriptions
									.writeDescription(docsDb, originalId,
											52,
											newValue, "", false, false);
							logger.log(Level.INFO,
									"Aktualizacja statusu zatwierdzenia dokumentu | Numer: "
											+ deliveryDoc
													.getString("DocNumber")
											+ " Identyfikator w bazie lokalnej: "
											+ getKeyFactory().toIds(originalId)[1]
											+ ". Nowy status zatwierdzenia dokumentu = "
											+ newValue);

						}
					}
				} else {
					// Nothing is imported here. The empty key skips the description writes below
					// and is returned as DocId.
					newDocId = getKeyFactory().emptyKey();
				}

			} else {

				// Type 1003 with a nonzero Status is dropped. Returning here leaves the
				// transaction open, so the finally block rolls it back.
				if (recType == 1003 && deliveryDoc.hasField("Status")
						&& deliveryDoc.getInteger("Status").intValue() != 0) {
					return null;
				}

				boolean isUpdate = false;
				// An existing 1012 document is re-imported as an update without the OperatorId set
				// above, and it is logged as Aktualizacja.
				if (docId != null && recType == 1012) {
					result.removeField("OperatorId");
					isUpdate = true;
				}
				// A rewritten Unfinished document keeps its previous order number when its change
				// stamp is unchanged.
				if (docId != null && docStatus == 3 && statusOwner.equalsIgnoreCase("Unfinished")) {
					DataRecord orderSequence = buildOrderSequence(docId, documentDate);
					if (orderSequence != null) {
						returnOptions.setInteger("OstKolejnosc", orderSequence.getInteger("OstKolejnosc"));
						returnOptions.setBoolean("PoleZmianaBezZmian", orderSequence.getBoolean("PoleZmianaBezZmian"));
						recalculate = false;
					}
				}
				result.setString("ExternalId", deliveryDoc.getString("ExternalId"));
				result.setInteger("DocumentType", recType);
				if ((recType == 1023 || recType == 1024) && deliveryDoc.hasField("PriceLevel")
						&& deliveryDoc.getInteger("PriceLevel") != null) {
					result.setInteger("PriceLevel", deliveryDoc.getInteger("PriceLevel"));
				}
				// Links the new document to the one named by ConnectedDocumentExtId, for types
				// 1006, 1010, 1008, 1002 and 1023 only. An unknown external id leaves the document
				// unlinked.
				if (deliveryDoc.hasField("ConnectedDocumentExtId")
						&& deliveryDoc.getString("ConnectedDocumentExtId") != null
						&& (recType == 1006 || recType == 1010 || recType == 1008
								|| recType == 1002 || recType == 1023)) {
					DataRecord connectedRecord = DocumentDao.findByExternalId(lookupDb,
							deliveryDoc.getString("ConnectedDocumentExtId"), getKeyFactory(), true);
					if (connectedRecord != null) {
						// The connection type depends on the document type: 7 for 1010, 1 for 1004
						// or 1008, 0 for 1002 and 1023, and 6 for every other type.
						int connectionType = 6;
						if (recType == 1010) {
							connectionType = 7;
						} else if (recType == 1004 || recType == 1008) {
							connectionType = 1;
						} else if (recType == 1002 || recType == 1023) {
							connectionType = 0;
						}
						TypedList connectedDocs = new TypedList(ValueType.STRUCT);
						StructValue conDoc = new StructValue();
						conDoc.setIdentifier("DocId", connectedRecord.getIdentifier("DocId"));
						conDoc.setInteger("Type", connectionType);
						connectedDocs.add(conDoc);
						result.setTable("ConnectedDocumentTable", connectedDocs);
						// For 1002 and 1023 the linked receipt's status is reset to 0 and saved on
						// docsDb. A rollback of this import therefore also undoes it.
						if (recType == 1002 || recType == 1023) {
							int[] ids = KeyFactory.getInstance().toIds(connectedRecord.getIdentifier("DocId"));
							Pos72Receipt receipt = Pos72Receipt.load(docsDb, ids[0], ids[1], false);
							receipt.setStatus(Integer.valueOf(0));
							receipt.save(getContext(), docsDb, false, new String[0]);
						}
					}
				}
				// A re-imported 1006 document carries the LastUpdate of its local copy as
				// LastUpdateReclamation.
				if (docId != null && recType == 1006) {
					result.setDate("LastUpdateReclamation",
							DocumentDao.readDocument(docId, lookupDb, getKeyFactory(), true, true, null)
									.getDate("LastUpdate"));
				}
				if (deliveryDoc.hasField("TreatAsAccepted")
						&& deliveryDoc.getInteger("TreatAsAccepted").intValue() == 1) {
					returnOptions.setBoolean("TreatAsAccepted", true);
					returnOptions.setBoolean("CanAdd", true);
				}
				// With korekta, recalculation is kept only for types 1003, 1023 and 33, or for an
				// existing 1001 or 1002 with pending changes. If an order number was reused above,
				// recalculate is already false and stays false.
				if (recalculate && korekta) {
					recalculate = false;
					if (recType == 1003) {
						recalculate = true;
					} else if (recType == 1023) {
						recalculate = true;
					} else if (recType == 33) {
						recalculate = true;
					} else if (docId != null && (recType == 1002 || recType == 1001)
							&& DocumentDao.hasPendingChanges(docsDb, docId, getKeyFactory())) {
						recalculate = true;
					}
				}
				// The local key is the DocId of the record that importDocument returns.
				newDocId = DocumentDao.importDocument(result,
						baseDocId, auxDocId, deliveryDocByExternal,
						docsDb, getContext(),
						getKeyFactory(), 3, "Unfinished", false,
						shopNumber, false, false, null,
						importFlags, recalculate, korekta,
						true).getIdentifier("DocId");
				logger.log(Level.INFO,
						"Import dokumentu | Operacja: "
								+ describeOperation(isUpdate, deliveryDoc.getBoolean("IsActive").booleanValue())
								+ " | Numer: "
								+ deliveryDoc.getString("DocNumber")
								+ " | Data wystawienia: "
								+ deliveryDoc.getDate("OperationDate")
								+ " | Identyfikator w bazie lokalnej: "
								+ newDocId
								+ " | Identyfikator w bazie zdalnej: "
								+ deliveryDoc.getString("ExternalId")
								+ " |");
			}

			// Only a real import records the change stamp; the empty key from the
			// untouched-document branch writes nothing.
			if (!newDocId.isEmpty()) {
				CalendarDate docValueChange = CalendarDates
						.from(deliveryDoc.getDate("Zmiana"));
				int docIdIns = getKeyFactory()
						.toIds(newDocId)[0];
				int docConverted = getKeyFactory()
						.toIds(newDocId)[1];

				// Saves the incoming Zmiana text as description 58 on the imported document. A
				// later import with the same stamp lets buildOrderSequence reuse the order number.
				Pos72ReceiptDescription description = new Pos72ReceiptDescription();
				description.setPosId(docIdIns);
				description.setReceiptId(docConverted);
				description.setDescType(58);
				description.setValue(docValueChange.asText());
				description.save(docsDb, "", false, new String[] {});

				// For type 1006, each settled document listed under ConnectedDocumentTableRozlicza
				// is looked up by its RozliczanyDokId, as external id text, and linked with type
				// 6. Ids without a local document are skipped.
				if (deliveryDoc
						.hasField("ConnectedDocumentTableRozlicza")
						&& recType == 1006) {
					DbList conDocList = deliveryDoc
							.getTable("ConnectedDocumentTableRozlicza");
					for (int i = 0; i < conDocList.size(); i++) {

						int documentIntUid = RecordListFactory
								.toInt(((DataRecord) conDocList.get(i))
										.getValue("RozliczanyDokId"));
						DataRecord connectedDocRecord = DocumentDao
								.findByExternalId(lookupDb,
										String
												.valueOf(documentIntUid),
										getKeyFactory(), true);

						if (connectedDocRecord != null) {
							DocumentDao.linkDocuments(newDocId, connectedDocRecord
									.getIdentifier("DocId"),
									6,
									docsDb, getKeyFactory());
						}
					}
				}
			}

			// A failed commit is thrown. The transaction then stays open, and the finally block
			// rolls it back.
			commitTransaction(docsDb);

			// The result always names the document key and type. DocId is the empty key when an
			// existing document was left untouched.
			returnOptions.setIdentifier("DocId", newDocId);
			returnOptions.setInteger("Type", recType);
			returnOptions.setBoolean("ChangedByFifo", changedByFifo);
			returnOptions.setBoolean("IsCorrection", isCorrection);

			return returnOptions;

		} catch (Throwable e) {
			// Every failure, checked or not, is printed and wrapped. The finally block then rolls
			// back whatever the transaction still holds.
			e.printStackTrace();
			throw new DataExchangeException(e.getMessage(), e);
		} finally {

			// A rollback happens after any return or throw that left the transaction open; after a
			// successful commit there is nothing to roll back.
			if (docsDb.isInTransaction()) {
				rollbackTransaction(docsDb);
			}

			if (docsDb != null) {
				docsDb.close();
			}
			lookupDb.close();

		}
	}

	/**
	 * An update takes precedence over IsActive: (true, any) gives Aktualizacja, (false, true)
	 * gives Nowy dokument and (false, false) gives Usunięcie dokumentu.
	 */
	private String describeOperation(boolean isUpdate, boolean isActive) {

		if (isUpdate) {
			return "Aktualizacja";
		}
		if (isActive) {
			return "Nowy dokument";
		}
		return "Usunięcie dokumentu";

	}

	/**
	 * Buduje rekord pozycji dokumentu na podstawie pozycji przesłanej z
	 * minimarketu i rekordu towaru.
	 */
	DataRecord buildItemRecord(DataRecord item, DataRecord product) {
		// IloscPlus feeds the corrected and remaining quantities and every total, while IloscMinus
		// is stored only as the original delivery quantity.
		Amount vatRate = Amounts.of(item.getDecimal("VatRateValue"));
		Amount quantityPlus = Amounts.of(item.getDecimal("IloscPlus"));
		Amount quantityMinus = Amounts.of(item.getDecimal("IloscMinus"));
		StructValue record = new StructValue();
		record.setIdentifier("ProductId", product.getIdentifier("ProductId"));
		record.setInteger("ProductType", product.getInteger("Type"));
		record.setInteger("Ordinal", item.getInteger("NrPozycji"));
		record.setString("ExternalId", item.getString("ExternalId"));
		record.setInteger("VatRateTaxFree", item.getInteger("VatRateTaxFree"));
		record.setDecimal("VatRateValue", vatRate.toBigDecimal());
		if (item.hasField("IsNewVatRate")) {
			// IsReturn is the negation of IsNewVatRate and is omitted when that field is absent.
			record.setBoolean("IsReturn", Boolean.valueOf(!item.getBoolean("IsNewVatRate").booleanValue()));
		}
		record.setDecimal("CorrectedDeliveryQuantity", quantityPlus.toBigDecimal());
		record.setDecimal("OriginalDeliveryQuantity", quantityMinus.toBigDecimal());
		record.setDecimal("RemainingQuantity", quantityPlus.toBigDecimal());
		record.setString("Barcode", item.getString("Barcode"));
		record.setString("docNr", item.getString("DocNr"));
		// Every item is placed in this instance's warehouse key, converted to an int.
		record.setInteger("StoreId", Integer.valueOf(KeyFactory.getInstance().toInt(warehouseId)));
		String sourcePurchaseKey = "IsSourcePurchaseValueBrutto";
		boolean sourcePurchaseBrutto = false;
		if (item.hasField(sourcePurchaseKey)) {
			sourcePurchaseBrutto = item.getBoolean(sourcePurchaseKey);
		}
		record.setBoolean(sourcePurchaseKey, Boolean.valueOf(sourcePurchaseBrutto));
		String sourceRetailKey = "IsSourceRetailValueBrutto";
		boolean sourceRetailBrutto = false;
		if (item.hasField(sourceRetailKey)) {
			sourceRetailBrutto = item.getBoolean(sourceRetailKey);
		}
		record.setBoolean(sourceRetailKey, Boolean.valueOf(sourceRetailBrutto));
		Amount purchasePriceNetto = Amounts.ZERO;
		Amount initialPurchaseBrutto = Amounts.ZERO;
		Amount retailPriceNetto = Amounts.of(item.getDecimal("RetailPriceNetto"));
		Amount initialRetailBrutto = Amounts.ZERO;
		Amount initialTotalPurchaseBrutto = Amounts.ZERO;
		// Without a CalcType the net purchase total is taken as sent, while the gross total is
		// computed as price times quantity further down.
		Amount totalPurchaseNetto = Amounts.of(item.getDecimal("CorrectedTotalPurchaseNetto"));
		if (item.hasField("PurchasePriceNetto")) {
			purchasePriceNetto = Amounts.of(item.getDecimal("PurchasePriceNetto"));
		}
		// VAT is skipped only for a tax-free item with a nonzero rate. A tax-free item with rate 0
		// still takes the VAT branch, where the multiplier is 1.
		boolean withVat = !(record.getInteger("VatRateTaxFree").intValue() == 1 && !vatRate.isZero());
		Amount retailPriceBrutto;
		Amount purchasePriceBrutto;
		if (withVat) {
			// Mnożnik brutto: 1 + stawka / 100
			vatRate = vatRate.multiply(Amounts.ofDouble(0.01)).add(Amounts.ONE);
			// From here vatRate holds the multiplier, not the percentage: 23 becomes 1.23, so a
			// net retail price of 10.00 gives 12.30 gross.
			retailPriceBrutto = retailPriceNetto.multiply(vatRate);
			purchasePriceBrutto = purchasePriceNetto.multiply(vatRate);
		} else {
			retailPriceBrutto = Amounts.copyOf(retailPriceNetto);
			purchasePriceBrutto = Amounts.copyOf(purchasePriceNetto);
		}
		// Default gross purchase total is the gross price times IloscPlus, for example 2.46 x 5 =
		// 12.30.
		Amount totalPurchaseBrutto = purchasePriceBrutto.multiply(quantityPlus);
		record.setInteger("IsSourcePriceValueQuantity", Integer.valueOf(0));
		String priceRetailPurchaseKey = "IsPriceRetailPurchase";
		if (item.hasField(priceRetailPurchaseKey) && item.getInteger(priceRetailPurchaseKey) != null) {
			record.setInteger(priceRetailPurchaseKey, item.getInteger(priceRetailPurchaseKey));
		} else {
			record.setInteger(priceRetailPurchaseKey, Integer.valueOf(0));
		}
		// CalcType 1 takes the net purchase total from the sender, adds
		// ConnectedItemTotalPurchaseNetto when present, and derives gross from it. CalcType 3
		// derives both totals from a bulk-pack value. Any other value keeps the defaults above and
		// stores no CalcType.
		if (item.hasField("CalcType") && item.getInteger("CalcType") != null) {
			Integer calcType = item.getInteger("CalcType");
			if (calcType.intValue() == 1) {
				record.setInteger("IsSourcePriceValueQuantity", calcType);
				record.setInteger("CalcType", calcType);
				totalPurchaseNetto = Amounts.of(item.getDecimal("CorrectedTotalPurchaseNetto"));
				if (item.hasField("ConnectedItemTotalPurchaseNetto")) {
					totalPurchaseNetto = totalPurchaseNetto.add(Amounts.of(item.getDecimal("ConnectedItemTotalPurchaseNetto")));
				}
				if (withVat) {
					totalPurchaseBrutto = totalPurchaseNetto.multiply(vatRate);
				} else {
					totalPurchaseBrutto = totalPurchaseNetto;
				}
			} else if (calcType.intValue() == 3) {
				// Cena liczona z wartości opakowania zbiorczego
				record.setInteger("IsSourcePriceValueQuantity", calcType);
				// In this mode CorrectedTotalPurchaseNetto is the pack value and becomes the
				// purchase price. With 23% VAT, a pack net of 24.00, 12 per pack and 5 units:
				// 24.00 / 12 = 2.00, x 5 = 10.00 net, x 1.23 = 12.30 gross.
				Amount bulkPackQuantity = Amounts.of(item.getDecimal("quantityInBullPack"));
				purchasePriceNetto = Amounts.of(item.getDecimal("CorrectedTotalPurchaseNetto"));
				if (withVat) {
					purchasePriceBrutto = purchasePriceNetto.multiply(vatRate);
					// With a gross source price, the gross pack value (net pack x multiplier) is
					// split first and net is derived back: 29.52 / 12 = 2.46, x 5 = 12.30 gross, /
					// 1.23 = 10.00 net. Divisions and rounding use 2 decimals.
					if (sourcePurchaseBrutto) {
						totalPurchaseBrutto = purchasePriceBrutto.divide(bulkPackQuantity, 2).multiply(quantityPlus).round(2);
						totalPurchaseNetto = totalPurchaseBrutto.divide(vatRate, 2).round(2);
					} else {
						totalPurchaseNetto = purchasePriceNetto.divide(bulkPackQuantity, 2).multiply(quantityPlus).round(2);
						totalPurchaseBrutto = totalPurchaseNetto.multiply(vatRate).round(2);
					}
				} else {
					// Without VAT, gross and net coincide: 24.00 / 12 x 5 = 10.00 for both.
					purchasePriceBrutto = purchasePriceNetto;
					totalPurchaseNetto = purchasePriceNetto.divide(bulkPackQuantity, 2).multiply(quantityPlus).round(2);
					totalPurchaseBrutto = totalPurchaseNetto;
				}
				record.setInteger("CalcType", calcType);
			}
		}
		record.setDecimal("CorrectedTotalPurchaseNetto", totalPurchaseNetto.toBigDecimal());
		record.setDecimal("CorrectedTotalPurchaseBrutto", totalPurchaseBrutto.toBigDecimal());
		record.setDecimal("RetailPriceNetto", retailPriceNetto.toBigDecimal());
		record.setDecimal("RetailPriceBrutto", retailPriceBrutto.toBigDecimal());
		record.setDecimal("PurchasePriceNetto", purchasePriceNetto.toBigDecimal());
		record.setDecimal("PurchasePriceBrutto", purchasePriceBrutto.toBigDecimal());
		record.setDecimal("CorrectedPurchasePriceBrutto", purchasePriceBrutto.toBigDecimal());
		record.setDecimal("CorrectedPurchasePriceNetto", purchasePriceNetto.toBigDecimal());
		// Retail totals are the price times IloscPlus with no rounding step, unlike the bulk-pack
		// purchase totals.
		record.setDecimal("CorrectedTotalRetailBrutto", retailPriceBrutto.multiply(quantityPlus).toBigDecimal());
		record.setDecimal("CorrectedTotalRetailNetto", retailPriceNetto.multiply(quantityPlus).toBigDecimal());
		Amount oldRetailPriceBrutto = Amounts.ZERO;
		if (item.hasField("OldRetailPriceBrutto")) {
			oldRetailPriceBrutto = Amounts.of(item.getDecimal("OldRetailPriceBrutto"));
		}
		record.setDecimal("OldRetailPriceNetto", item.getDecimal("OldRetailPriceNetto"));
		record.setDecimal("OldRetailPriceBrutto", oldRetailPriceBrutto.toBigDecimal());
		// Default and original amounts are always zero on built records.
		record.setDecimal("DefaultPurchasePriceNetto", Amounts.ZERO.toBigDecimal());
		record.setDecimal("DefaultPurchasePriceBrutto", Amounts.ZERO.toBigDecimal());
		record.setDecimal("OriginalTotalRetailBrutto", Amounts.ZERO.toBigDecimal());
		record.setDecimal("OriginalTotalRetailNetto", Amounts.ZERO.toBigDecimal());
		record.setDecimal("OriginalTotalPurchaseBrutto", Amounts.ZERO.toBigDecimal());
		record.setDecimal("OriginalTotalPurchaseNetto", Amounts.ZERO.toBigDecimal());
		String retailVatFromValueKey = "isSourceRetailVatFromValue";
		if (item.hasField(retailVatFromValueKey)) {
			record.setBoolean(retailVatFromValueKey, item.getBoolean(retailVatFromValueKey));
		}
		record.setInteger("IsActive", Integer.valueOf(1));
		// SellPrice mirrors the gross retail price stored just above.
		record.setDecimal("SellPrice", record.getDecimal("RetailPriceBrutto"));
		String bulkPackKey = "QuantityInBullPack";
		if (item.hasField(bulkPackKey)) {
			record.setDecimal(bulkPackKey, item.getDecimal(bulkPackKey));
		}
		String lotTabKey = "LotTab";
		// The incoming LotTab table is passed on under the name LotCreateInfo.
		if (item.hasField(lotTabKey) && item.getTable(lotTabKey) != null) {
			record.setTable("LotCreateInfo", item.getTable(lotTabKey));
		}
		String connectedItemKey = "connectedItemIndexExt";
		if (item.hasField(connectedItemKey) && item.getString(connectedItemKey) != null) {
			record.setString(connectedItemKey, item.getString(connectedItemKey));
		}
		String comment1Key = "comment1";
		if (item.hasField(comment1Key) && item.getString(comment1Key) != null) {
			record.setString(comment1Key, item.getString(comment1Key));
		}
		String comment2Key = "comment2";
		if (item.hasField(comment2Key) && item.getString(comment2Key) != null) {
			record.setString(comment2Key, item.getString(comment2Key));
		}
		String changedPriceKey = "ChangedPriceRetail";
		if (item.hasField(changedPriceKey) && item.getString(changedPriceKey) != null) {
			record.setString(changedPriceKey, item.getString(changedPriceKey));
		}
		String stockQuantityKey = "StockQuantity";
		if (item.hasField(stockQuantityKey) && item.getDecimal(stockQuantityKey) != null) {
			record.setDecimal(stockQuantityKey, item.getDecimal(stockQuantityKey));
		}
		return record;
	}

	@Override
	public void setDocExternalId(ItemKey docId, String docExternalId)
			throws DataExchangeException {
		// Passing null as the time skips the approval stamp that updateDocExternalId would write.
		updateDocExternalId(docId, docExternalId, null);
	}

	@Override
	public void markDocumentImported(ItemKey docId) throws DataExchangeException {
		// Passes status 1. Together with the owner MarketImp used below, this matches the status
		// and owner pair that importDocumentRecord checks before rewriting a document.
		setDocumentPending(docId, 1);
	}

	@Override
	public void setDocumentPending(ItemKey docId, int pendingStatus)
			throws DataExchangeException {
		if (docId == null || docId.isEmpty())
			return;

		Row ds = openConnection();
		// When the connection already has a transaction, the update joins it and leaves begin,
		// commit and rollback to its owner.
		boolean inTransaction = ds.isInTransaction();
		try {
			if (!inTransaction) {
				beginTransaction(ds);
			}
			// The owner is fixed at MarketImp; a null or empty key has already returned before any
			// connection was opened.
			DocumentDao.setPending(docId, "MarketImp", pendingStatus, ds, getKeyFactory(), false, false);
			if (!inTransaction) {
				commitTransaction(ds);
			}
		} catch (DocumentStatusException e) {
			// Only a transaction begun here is rolled back.
			if (!inTransaction) {
				rollbackTransaction(ds);
			}
			e.printStackTrace();
			throw new DataExchangeException(e.getLocalizedMessage(), e);
		} catch (OperationException e) {
			e.printStackTrace();
			throw new DataExchangeException(e.getLocalizedMessage(), e);
		} finally {
			ds.close();
		}
	}

	@Override
	public HashMap<String, Integer> readItemExternalIds(ItemKey docId) {
		Row ds = null;
		try {
			ds = openConnection();
			// Any failure is printed and an empty map is returned, so callers see no existing
			// items instead of an error.
			return DocumentDao.readItemExternalIds(docId, ds, getKeyFactory());
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (ds != null) {
				ds.close();
			}
		}
		return new HashMap<String, Integer>();
	}

	@Override
	public void removeDocumentItems(ItemKey docId, Set<Integer> itemIds,
			AppLogger logger) throws DataExchangeException {
		Row ds = null;
		try {
			ds = openConnection();
			// Odłącz partie od usuwanych pozycji
			for (Integer itemId : itemIds) {
				// Lot detachment clears the receipt and item links on each lot and saves it before
				// beginTransaction below, so it lies outside the transaction that covers the
				// deletes.
				for (LotStore lot : LotStore.findByDocumentItem(ds, docId,
						getKeyFactory().createKey(itemId.intValue()), getKeyFactory(), false, false)) {
					lot.setReceiptId(null);
					lot.setReceiptItemId(null);
					lot.save(true, ds, false);
				}
			}
			logger.log(Level.INFO,
					"Dokument o identyfikatorze:   zawiera pozycję których nie ma już w PC-Markecie. Pozycję zostaną usunięte.");
			// The item deletes run in one transaction. Any exception rolls it back in the catch
			// and is rethrown wrapped.
			ds.beginTransaction();
			for (Integer itemId : itemIds) {
				logger.log(Level.INFO, "Usunięcie pozycji z dokumentu: " + docId);
				DocumentDao.deleteItem(itemId.intValue(), ds);
			}
			ds.commit();
			logger.log(Level.INFO, "Dla dokumentu o identyfikatorze:   wykasowano pozycji: " + itemIds.size());
		} catch (Exception e) {
			try {
				ds.rollback();
			} catch (Exception ee) {
				ee.printStackTrace();
			}
			e.printStackTrace();
			throw new DataExchangeException(e.getLocalizedMessage(), e);
		} finally {
			if (ds != null) {
				ds.close();
			}
		}
	}

	@Override
	public HashSet<Integer> importDocumentItems(ItemKey docId, int storeNumber,
			int priceMode, DbList itemsList, int lotMode,
			HashMap<String, Integer> existingItems, boolean replaceExisting)
			throws DataExchangeException {
		// Product records for all items are fetched first, on a separate connection, before this
		// method opens its own.
		ArrayList<DataRecord> items = buildItemRecords(itemsList);
		HashSet<Integer> itemIds = new HashSet<Integer>();
		Row ds = null;
		boolean ownTransaction = false;
		try {
			ds = openConnection();
			// Batching applies only when the connection has no open transaction. Otherwise every
			// item is written inside the existing transaction and nothing is committed here.
			if (!ds.isInTransaction()) {
				ownTransaction = true;
			}
			for (int i = 0; i < items.size(); i++) {
				// Zatwierdzaj co 10 pozycji
				if (ownTransaction && i % 10 == 0) {
					// At i = 0, 10, 20 and so on, the previous batch is committed, the thread
					// pauses 10 ms and a new transaction begins. With 25 items the commits cover
					// 0–9, 10–19 and, after the loop, 20–24.
					if (ds.isInTransaction()) {
						ds.commit();
					}
					Thread.sleep(10L);
					ds.beginTransaction();
				}
				DataRecord item = items.get(i);
				String externalId = item.getString("ExternalId");
				Integer itemId = null;
				// Items are matched to existing local items by ExternalId; unmatched items are
				// new.
				if (existingItems.containsKey(externalId)) {
					itemId = existingItems.get(externalId);
				}
				// Replacing an existing item first detaches its lots and deletes its lot
				// assignments, so saveItemLots below starts from none.
				if (itemId != null && replaceExisting) {
					int posId = getKeyFactory().toIds(docId)[0];
					int receiptId = getKeyFactory().toIds(docId)[1];
					for (LotStore lot : LotStore.findByDocumentItem(ds, docId,
							getKeyFactory().createKey(itemId.intValue()), getKeyFactory(), false, false)) {
						lot.setReceiptId(null);
						lot.setReceiptItemId(null);
						lot.save(true, ds, false);
					}
					LotAssignment.deleteByItem(ds, posId, receiptId, itemId.intValue(), false);
				}
				// New items are always saved; matched items are saved only when replaceExisting is
				// true. saveItem receives the matched id, or null for new items.
				if (itemId == null || itemId != null && replaceExisting) {
					DocumentDao.saveItemLots(item, docId, priceMode, lotMode,
							DocumentDao.saveItem(item, docId, storeNumber, ds, getContext(), getKeyFactory(), null, null,
									new HashMap<String, String>(), true, itemId),
							ds, getKeyFactory());
				}
				// The set receives the id from existingItems, not the id that saveItem produced.
				// Every new item adds null, so the set holds null once when any item was new.
				itemIds.add(itemId);
			}
			if (ownTransaction && ds.isInTransaction()) {
				ds.commit();
			}
		} catch (Exception e) {
			try {
				// A transaction this method did not start is left for its owner to roll back.
				if (ownTransaction) {
					ds.rollback();
				}
			} catch (Throwable ee) {
			}
			e.printStackTrace();
			throw new DataExchangeException(e.getLocalizedMessage(), e);
		} finally {
			if (ds != null) {
				ds.close();
			}
		}
		return itemIds;
	}

	/**
	 * Builds local item records in two passes: one lookup for all distinct ProductExternalId
	 * values, then buildItemRecord for each item in list order. An item whose product is not in
	 * the map gets null, fails on the product read, and the whole call fails with
	 * DataExchangeException.
	 */
	public ArrayList<DataRecord> buildItemRecords(DbList itemsList)
			throws DataExchangeException {
		Row ds = null;
		HashMap products;
		try {
			HashSet productExternalIds = new HashSet();
			ds = openConnection();
			for (int i = 0; i < itemsList.size(); i++) {
				productExternalIds.add(((DataRecord) itemsList.get(i)).getString("ProductExternalId"));
			}
			products = ProductDao.readByExternalIds(ds, productExternalIds, false);
		} catch (Exception e) {
			throw new DataExchangeException(e.getLocalizedMessage(), e);
		} finally {
			if (ds != null) {
				ds.close();
			}
		}
		try {
			ArrayList<DataRecord> records = new ArrayList<DataRecord>();
			for (int i = 0; i < itemsList.size(); i++) {
				DataRecord item = (DataRecord) itemsList.get(i);
				records.add(buildItemRecord(item, (DataRecord) products.get(item.getString("ProductExternalId"))));
			}
			return records;
		} catch (Exception e) {
			throw new DataExchangeException(e.getLocalizedMessage(), e);
		}
	}

	@Override
	public void importLot(DataRecord lotRecord, AppLogger logger)
			throws DataExchangeException {
		Row ds = null;
		try {
			ds = openConnection();
			// Always false here, so a lot whose document or item is missing is logged as a warning
			// and saved without that link, instead of failing.
			boolean failOnMissingLink = false;
			Integer itemId = null;
			Integer receiptId = null;
			int productExtId = RecordListFactory.toInt(lotRecord.getValue("TowId"));
			int warehouseExtId = RecordListFactory.toInt(lotRecord.getValue("PmId"));
			int storeId = getKeyFactory().toInt(warehouseId);
			// Lots are stored under the base key from the constructor reduced to one int, and in
			// the constructor's warehouse.
			int posId = getKeyFactory().toInt(baseDocId);
			int docExtId = -1;
			int itemOrdinal = -1;
			if (lotRecord.getValue("DokId") != null) {
				docExtId = RecordListFactory.toInt(lotRecord.getValue("DokId"));
				// DokId is matched as text against receipt external ids under that PosId. Without
				// DokId the receipt stays null and docExtId stays -1 in the messages.
				receiptId = Pos72Receipt.findIdByExternalId(ds, posId, Integer.toString(docExtId), false);
			}
			Pos72Receipt receipt = null;
			if (receiptId == null) {
				if (failOnMissingLink) {
					throw new DataExchangeException("Partia towaru dla TowId=" + Integer.toString(productExtId)
							+ " PmId=" + Integer.toString(warehouseExtId)
							+ ", brak dokumentu dla DokId=" + Integer.toString(docExtId));
				}
				logger.log(Level.WARNING,
						"Partia towaru dla TowId=" + Integer.toString(productExtId) + " PmId="
								+ Integer.toString(warehouseExtId)
								+ " , brak dokumentu dla DokId=" + Integer.toString(docExtId)
								+ ", zapisana bez powiazania poniewaz dokument nie jest importowany");
			} else {
				receipt = Pos72Receipt.load(ds, posId, receiptId.intValue(), false);
				if (lotRecord.getValue("Kolejnosc") != null) {
					itemOrdinal = lotRecord.getInteger("Kolejnosc");
					// The item is matched by Kolejnosc, as text, among the receipt's items.
					// Without Kolejnosc, itemId stays null and the warning shows ordinal -1.
					itemId = ReceiptItemDao.findIdByExternalId(ds, posId, receiptId.intValue(),
							Integer.toString(lotRecord.getInteger("Kolejnosc").intValue()), false);
				}
				if (itemId == null) {
					if (failOnMissingLink) {
						throw new DataExchangeException("Partia towaru dla TowId=" + Integer.toString(productExtId)
								+ " PmId=" + Integer.toString(warehouseExtId)
								+ ", brak pozycji dokumentu dla DokId=" + Integer.toString(docExtId) + ", Kolejnosc="
								+ Integer.toString(itemOrdinal));
					}
					logger.log(Level.WARNING,
							"Partia towaru dla TowId=" + Integer.toString(productExtId) + " PmId="
									+ Integer.toString(warehouseExtId)
									+ ", brak pozycji dokumentu dla DokId=" + Integer.toString(docExtId)
									+ ", Kolejnosc=" + Integer.toString(itemOrdinal)
									+ ", zapisana bez powiazania poniewaz dokument nie jest importowany");
				}
			}
			// The product is looked up with the flag true first, then with false; the lot is
			// rejected only when both lookups fail.
			Integer productId = ProductDao.findId(ds, Integer.toString(productExtId), true, false);
			if (productId == null) {
				productId = ProductDao.findId(ds, Integer.toString(productExtId), false, false);
				if (productId == null) {
					throw new DataExchangeException("Partia towaru dla TowId=" + Integer.toString(productExtId)
							+ " PmId=" + Integer.toString(warehouseExtId)
							+ ", brak towaru dla pozycji dokumentu dla DokId=" + Integer.toString(docExtId)
							+ ", Kolejnosc=" + Integer.toString(itemOrdinal));
				}
			}
			// Lots are keyed as TowId:PmId, so TowId 123 and PmId 4 give 123:4. A lot already
			// stored under that key is updated, otherwise a new one is created.
			String lotExternalId = Integer.toString(productExtId) + ":"
					+ Integer.toString(RecordListFactory.toInt(lotRecord.getValue("PmId")));
			LotStore lot = LotStore.findByExternalId(ds, lotExternalId, false);
			if (lot == null) {
				boolean existing = false;
				lot = new LotStore();
				// Partia utworzona wcześniej lokalnie z tym samym czasem utworzenia dokumentu
				if (lotRecord.hasField("MmLotId") && lotRecord.hasField("MmCreationTime")) {
					// A lot named by MmLotId is reused under its id only when its receipt's
					// creation time exactly equals MmCreationTime. Any failure during that check
					// is ignored, and a new lot is created.
					int mmLotId = lotRecord.getInteger("MmLotId");
					CalendarDate creationTime = CalendarDates.from(lotRecord.getDate("MmCreationTime"));
					LotStore mmLot = LotStore.findById(ds, mmLotId, false);
					if (mmLot != null) {
						try {
							if (mmLot.getPosId() != null && mmLot.getReceiptId() != null
									&& Pos72Receipt.load(ds, mmLot.getPosId().intValue(),
											mmLot.getReceiptId().intValue(), false).getCreationTime()
											.compareTo(creationTime) == 0) {
								lot.setId(mmLotId);
								existing = true;
							}
						} catch (Exception e) {
						}
					}
				}
				lot.setDate(CalendarDates.from(lotRecord.getDate("Data")));
				lot.setDeliveryNumber(lotRecord.getString("NrDostawy"));
				if (lotRecord.getValue("DataWazn") != null) {
					lot.setExpiryDate(CalendarDates.from(lotRecord.getDate("DataWazn")));
				}
				if (lotRecord.getValue("DataProd") != null) {
					// Only the first 8 characters are parsed as yyyyMMdd. A shorter or unparsable
					// value is logged as SEVERE and leaves the production date unset.
					String productionDate = lotRecord.getString("DataProd").trim();
					try {
						if (productionDate.length() > 0) {
							lot.setProductionDate(CalendarDates.parse("yyyyMMdd", productionDate.substring(0, 8)));
						}
					} catch (Throwable e) {
						logger.log(Level.SEVERE,
								"Błąd odczytu pola DataProd z partii towaru: " + lotRecord.getString("NrPartii"));
					}
				}
				if (lotRecord.getValue("SeriaProd") != null) {
					lot.setProductionSeries(lotRecord.getString("SeriaProd").trim());
				}
				lot.setExternalId(lotExternalId);
				lot.setLotNumber(lotRecord.getString("NrPartii"));
				lot.setPosId(Integer.valueOf(posId));
				lot.setProductId(productId.intValue());
				if (lotRecord.getValue("CenaZak") != null) {
					lot.setPurchasePrice(Amounts.of(lotRecord.getDecimal("CenaZak")));
				} else {
					lot.setPurchasePrice(Amounts.ZERO);
				}
				// When Dostarczono is absent, the delivered quantity falls back to Pozostalo.
				if (lotRecord.getValue("Dostarczono") == null) {
					lot.setDeliveredQuantity(Amounts.of(lotRecord.getDecimal("Pozostalo")));
				} else {
					lot.setDeliveredQuantity(Amounts.of(lotRecord.getDecimal("Dostarczono")));
				}
				lot.setRemainingQuantity(Amounts.of(lotRecord.getDecimal("Pozostalo")));
				// A new lot starts with nothing used.
				lot.setUsedQuantity(Amounts.ZERO);
				lot.setStatus(lotRecord.getInteger("Status").intValue());
				// Stawka is an integer percentage scaled by 10^-2, so 23 becomes 0.23.
				lot.setVatRate(Amounts.ofInt(lotRecord.getInteger("Stawka").intValue()).scaleByPowerOfTen(-2));
				lot.setStoreId(storeId);
				lot.setReceiptId(receiptId);
				lot.setReceiptItemId(itemId);
				lot.save(existing, ds, false);
				// Only newly created lots linked to a receipt get an assignment. For receipt types
				// 1001 and 1002 this happens only when the receipt status is 0, 2 or 4; for other
				// types it always happens.
				if (!existing && receipt != null) {
					boolean assign = receipt.getType().intValue() != 1001 && receipt.getType().intValue() != 1002;
					if (!assign) {
						assign = receipt.getStatus().intValue() == 0 || receipt.getStatus().intValue() == 4
								|| receipt.getStatus().intValue() == 2;
					}
					if (assign) {
						LotAssignment assignment = new LotAssignment();
						assignment.setQuantity(lot.getRemainingQuantity());
						assignment.setLotId(lot.getId());
						assignment.setPosId(lot.getPosId().intValue());
						assignment.setExpiryDate(lot.getExpiryDate());
						assignment.setReceiptId(lot.getReceiptId());
						assignment.setReceiptItemId(lot.getReceiptItemId());
						assignment.setType(LotAssignment.DEFAULT_TYPE);
						// The assignment covers the whole remaining quantity and is saved only
						// when both the receipt and the item link are set.
						if (assignment.getReceiptId() != null && assignment.getReceiptItemId() != null) {
							assignment.save(false, ds, false);
						}
					}
				}
			} else {
				// An existing lot keeps its document links, product, PosId and store. Only
				// quantities, dates, numbers, rate, price, status and production data are
				// refreshed.
				if (lotRecord.getValue("Dostarczono") == null) {
					lot.setDeliveredQuantity(Amounts.of(lotRecord.getDecimal("Pozostalo")));
				} else {
					lot.setDeliveredQuantity(Amounts.of(lotRecord.getDecimal("Dostarczono")));
				}
				lot.setDate(CalendarDates.from(lotRecord.getDate("Data")));
				lot.setDeliveryNumber(lotRecord.getString("NrDostawy"));
				lot.setLotNumber(lotRecord.getString("NrPartii"));
				lot.setRemainingQuantity(Amounts.of(lotRecord.getDecimal("Pozostalo")));
				lot.setVatRate(Amounts.ofInt(lotRecord.getInteger("Stawka").intValue()).scaleByPowerOfTen(-2));
				int status = lotRecord.getInteger("Status");
				// A lot with partiawdrodze = 1 is stored with status 0, whatever Status says.
				if (lotRecord.hasField("partiawdrodze") && lotRecord.getInteger("partiawdrodze") != null
						&& lotRecord.getInteger("partiawdrodze").intValue() == 1) {
					status = 0;
				}
				lot.setStatus(status);
				if (lotRecord.getValue("CenaZak") != null) {
					lot.setPurchasePrice(Amounts.of(lotRecord.getDecimal("CenaZak")));
				} else {
					lot.setPurchasePrice(Amounts.ZERO);
				}
				if (lotRecord.getValue("DataWazn") != null) {
					lot.setExpiryDate(CalendarDates.from(lotRecord.getDate("DataWazn")));
				}
				if (lotRecord.getValue("DataProd") != null) {
					String productionDate = lotRecord.getString("DataProd").trim();
					try {
						if (productionDate.length() > 0) {
							lot.setProductionDate(CalendarDates.parse("yyyyMMdd", productionDate.substring(0, 8)));
						}
					} catch (Throwable e) {
						logger.log(Level.SEVERE,
								"Błąd odczytu pola DataProd z partii towaru: " + lotRecord.getString("NrPartii"));
					}
				}
				if (lotRecord.getValue("SeriaProd") != null) {
					lot.setProductionSeries(lotRecord.getString("SeriaProd").trim());
				}
				lot.save(true, ds, false);
			}
			// Describe1 to Describe4 from the SzczegPrt record are stored as lot descriptions of
			// types 101 to 104; absent or null entries are skipped.
			if (lot.getId() > 0 && lotRecord.hasField("SzczegPrt") && lotRecord.getRecord("SzczegPrt") != null) {
				DataRecord lotDetails = lotRecord.getRecord("SzczegPrt");
				if (lotDetails.hasField("Describe1") && lotDetails.getString("Describe1") != null) {
					new LotDescription(Integer.valueOf(lot.getId()), Integer.valueOf(101), lotDetails.getString("Describe1"))
							.save(true, ds, false);
				}
				if (lotDetails.hasField("Describe2") && lotDetails.getString("Describe2") != null) {
					new LotDescription(Integer.valueOf(lot.getId()), Integer.valueOf(102), lotDetails.getString("Describe2"))
							.save(true, ds, false);
				}
				if (lotDetails.hasField("Describe3") && lotDetails.getString("Describe3") != null) {
					new LotDescription(Integer.valueOf(lot.getId()), Integer.valueOf(103), lotDetails.getString("Describe3"))
							.save(true, ds, false);
				}
				if (lotDetails.hasField("Describe4") && lotDetails.getString("Describe4") != null) {
					new LotDescription(Integer.valueOf(lot.getId()), Integer.valueOf(104), lotDetails.getString("Describe4"))
							.save(true, ds, false);
				}
			}
		} catch (Exception e) {
			// Every failure, a missing product included, is rethrown as DataExchangeException with
			// the same message.
			throw new DataExchangeException(e.getMessage(), e);
		} finally {
			ds.close();
		}
	}

	/**
	 * Start failures of either kind are rethrown as OperationException.
	 */
	private static void beginTransaction(Row ds) throws OperationException {
		try {
			ds.beginTransaction();
		} catch (TransactionStartException e) {
			throw new OperationException(e.getMessage(), e);
		} catch (ConnectionException e) {
			throw new OperationException(e.getMessage(), e);
		}
	}

	/**
	 * Commit failures are thrown; rollback failures are printed, never thrown.
	 */
	private static void commitTransaction(Row ds) throws OperationException {
		try {
			ds.commit();
		} catch (SQLException e) {
			throw new OperationException(e.getMessage(), e);
		} catch (ConnectionException e) {
			throw new OperationException(e.getMessage(), e);
		}
	}

	/**
	 * Called from importDocumentRecord's finally block. Printing instead of throwing keeps the
	 * exception already in flight as the one the caller receives.
	 */
	private static void rollbackTransaction(Row ds) {
		try {
			ds.rollback();
		} catch (SQLException e) {
			e.printStackTrace();
		} catch (ConnectionException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void saveDocumentItems(ItemKey docKey, DbList itemsList)
			throws DataExchangeException {

		boolean isValueStart = false;
		Row ds = null;
		try {
			ds = openConnection();
			// A transaction is opened only when none is active, and isValueStart records that this
			// method owns it and must commit or roll it back.
			if (!ds.isInTransaction()) {
				ds.beginTransaction();
				isValueStart = true;
			}

			for (int i = 0; i < itemsList.size(); i++) {
				DataRecord item = (DataRecord) itemsList.get(i);
				// buildPriceRecord resolves each item's product on its own connection, outside
				// this transaction. A missing product aborts the loop and, when the transaction is
				// owned here, rolls back the prices saved so far.
				DataRecord saveItem = buildPriceRecord(item);
				ContractDao.savePrice(
						ds, getKeyFactory(), docKey,
						saveItem, getSession().getId(), false);
			}

			if (isValueStart) {
				ds.commit();
			}

		} catch (Exception e) {
			try {
				if (isValueStart) {
					ds.rollback();
				}
			} catch (Throwable ee) {
			}
			e.printStackTrace();
			throw new DataExchangeException(e.getLocalizedMessage(), e);

		} finally {
			if (ds != null) {
				ds.close();
			}
		}
	}

	@Override
	public DataRecord importContract(DataRecord contract)
			throws DataExchangeException {

		try {

			Row ds = openConnection();
			try {
				// The contract record is built first, which requires the customer to exist. A
				// failure during the build is wrapped like any other error.
				return ContractDao.saveContract(ds, getKeyFactory(),
						buildContractRecord(contract), getContext());
			} finally {
				ds.close();
			}

		} catch (Exception e) {
			e.printStackTrace();
			throw new DataExchangeException(e.getLocalizedMessage(), e);
		}

	}

	public DataRecord buildContractRecord(DataRecord deliveryContract)
			throws DataExchangeException, DatabaseException {

		StructValue contractRecord = new StructValue();
		String customerExternalId = deliveryContract
				.getString("CustomerExternalId");

		Row ds = openConnection();
		try {
			// If the lookup returns null, reading CustomerId on the next line fails and no
			// contract is built.
			DataRecord customer = CustomerDao
					.findByExternalId(customerExternalId, ds, getKeyFactory());
			contractRecord.setIdentifier("CustomerId", customer
					.getIdentifier("CustomerId"));
		} finally {
			ds.close();
		}

		// DocNumber becomes the contract name; the contract type and priority are fixed at 0.
		contractRecord.setString("Name", deliveryContract.getString("DocNumber"));
		contractRecord.setBoolean("IsActive", deliveryContract.getBoolean("IsActive"));

		// Definicja typu umowy
		contractRecord.setInteger("ContractType", 0);

		// A missing Date1 or Date2 defaults to the current time, so a record without both gets a
		// contract that starts and ends now.
		if (deliveryContract.hasField("Date1")) {
			contractRecord.setDate("ContractStart", deliveryContract.getDate("Date1"));
		} else {
			contractRecord.setDate("ContractStart", CalendarDates.now().toDate());
		}

		if (deliveryContract.hasField("Date2")) {
			contractRecord.setDate("ContractEnd", deliveryContract.getDate("Date2"));
		} else {
			contractRecord.setDate("ContractEnd", CalendarDates.now().toDate());
		}

		contractRecord.setInteger("Priority", 0);

		contractRecord.setString("Desc1", "");
		contractRecord.setString("Desc2", "");
		contractRecord.setString("Desc3", "");
		contractRecord.setString("Desc4", "");
		contractRecord.setString("ExternalId", deliveryContract
				.getString("ExternalId"));

		return contractRecord;
	}

	/**
	 * Maps an incoming price line to ProductId, Price (taken from PurchasePriceNetto) and
	 * PercentDiscount. It fails with DatabaseException when the product external id finds nothing.
	 */
	public DataRecord buildPriceRecord(DataRecord deliveryPrice)
			throws DataExchangeException, DatabaseException {

		StructValue priceRecord = new StructValue();

		String productExternalId = deliveryPrice
				.getString("ProductExternalId");
		Row ds = openConnection();
		DataRecord product;
		try {
			product = ProductDao
					.findByExternalId(ds, productExternalId, false);
		} finally {
			ds.close();
		}
		if (product == null) {
			throw new DatabaseException("Brak towaru w bazie, ExternalId="
					+ productExternalId);
		}

		priceRecord.setIdentifier("ProductId", product.getIdentifier("ProductId"));
		priceRecord.setDecimal("Price", deliveryPrice
				.getDecimal("PurchasePriceNetto"));
		priceRecord.setDecimal("PercentDiscount", deliveryPrice
				.getDecimal("PercentDiscount"));

		return priceRecord;
	}

	@Override
	public ResultCursor readLotClearForExport(CalendarDate startDate,
			CalendarDate endCalendar) throws DataExchangeException {
		try {

			// The connection is handed to the returned cursor and is not closed here.
			return LotExportDao.readLotClear(openConnection(),
					startDate, endCalendar);

		} catch (Throwable e) {
			throw new DataExchangeException("[readLotClearForExport] "
					+ e.getMessage(), e);
		}
	}

	@Override
	public ResultCursor readLotStoreForExport(CalendarDate startDate)
			throws DataExchangeException {

		try {

			// The lot store cursor is wrapped in LotStoreCursor together with the shop number read
			// in the constructor; the connection stays with the cursor.
			return new LotStoreCursor(LotExportDao.readLotStore(openConnection(),
					startDate, true), shopNumber);

		} catch (Throwable e) {
			throw new DataExchangeException("[readLotStoreForExport] "
					+ e.getMessage(), e);
		}

	}

	@Override
	public void addDocumentDescription(DataRecord parameters)
			throws DataExchangeException {

		try {
			String documentKind;

			// Document types 5, 7 to 24 and 26 map to a DocumentKind name. Type 6, type 25 and any
			// other value throw before a connection is opened.
			switch (parameters.getInteger("DocumentType")) {
			case 5:
				documentKind = DocumentKind.INTERNAL_DELIVERY_CORRECTION.toString();
				break;

			case 7:
				documentKind = DocumentKind.INVENTORY.toString();
				break;

			case 8:
				documentKind = DocumentKind.WASTE.toString();
				break;

			case 9:
				documentKind = DocumentKind.INTERNAL_DELIVERY.toString();
				break;

			case 10:
				documentKind = DocumentKind.EXTERNAL_DELIVERY.toString();
				break;

			case 11:
				documentKind = DocumentKind.INTERNAL_ORDER.toString();
				break;

			case 12:
				documentKind = DocumentKind.EXTERNAL_ORDER.toString();
				break;

			case 13:
				documentKind = DocumentKind.INTERNAL_ISSUE.toString();
				break;

			case 14:
				documentKind = DocumentKind.EXTERNAL_ISSUE.toString();
				break;

			case 15:
				documentKind = DocumentKind.ZWROT_DO_DOSTAWCY.toString();
				break;

			case 16:
				documentKind = DocumentKind.RECLAMATION.toString();
				break;

			case 17:
				documentKind = DocumentKind.PRZESUNIECIE_TOAWRU_PRZECENIONEGO.toString();
				break;

			case 18:
				documentKind = DocumentKind.SAFE_OPEN.toString();
				break;

			case 19:
				documentKind = DocumentKind.SAFE_CLOSE.toString();
				break;

			case 20:
				documentKind = DocumentKind.SAFE_PAY_IN.toString();
				break;

			case 21:
				documentKind = DocumentKind.SAFE_PAY_OUT.toString();
				break;

			case 22:
				documentKind = DocumentKind.SAFE_RELEASE.toString();
				break;

			case 23:
				documentKind = DocumentKind.SAFE_ACCEPTATION.toString();
				break;

			case 24:
				documentKind = DocumentKind.SAFE_INVENTORY.toString();
				break;

			case 26:
				documentKind = DocumentKind.FORMULA.toString();
				break;

			default:
				throw new DataExchangeException(
						"Opis dokumentu - Nierozpoznany typ dokumentu");

			}

			Row ds = openConnection();
			try {
				// The kind name and the whole parameters record are passed to ParameterDao.
				ParameterDao.saveDocumentDescription(ds, documentKind, parameters, true);
			} finally {
				ds.close();
			}

		} catch (DatabaseException e) {
			throw new DataExchangeException(e.getMessage(), e);
		} catch (DataException2 e) {
			throw new DataExchangeException(e.getMessage(), e);
		}
	}

	@Override
	public HashMap<String, String> readConfigMap() {

		Row ds = null;
		HashMap<String, String> configMap;
		try {
			ds = openConnection();
			configMap = ParameterDao
					.readAll(ds, false);
		} catch (Throwable e) {
			e.printStackTrace();
			// Failures are printed and give null instead of a map.
			return null;
		} finally {
			if (ds != null) {
				ds.close();
			}
		}

		return configMap;
	}

	@Override
	public String readConfigValue(ConfigParam dbName) {

		Row ds = null;
		String value;
		try {
			ds = openConnection();
			// Reads with the fixed argument _mm, the same one saveConfigValue writes with. Any
			// failure gives null.
			value = ParameterDao
					.read(ds, dbName, "_mm", false);
		} catch (Throwable e) {
			e.printStackTrace();
			return null;
		} finally {
			if (ds != null) {
				ds.close();
			}
		}

		return value;

	}

	@Override
	public void saveConfigValue(String dbName, String value) {
		Row ds = null;
		try {
			ds = openConnection();
			// Writes under config and _mm. Failures are only printed, so the caller gets no signal
			// that the write failed.
			ParameterDao.write(ds, "config",
					"_mm", dbName, value);

		} catch (Throwable e) {
			e.printStackTrace();
		} finally {
			if (ds != null) {
				ds.close();
			}
		}

		return;

	}

	@Override
	public Integer readShopNumber() throws DataExchangeException {

		try {
			int shopNumber = 0;
			Row ds;

			// Outside minimarket and multistore mode the result is 0 without a database read.
			// Otherwise it is read fresh from the shop record instead of taken from the cached
			// field.
			if (!AppContext.isMinimarketMode()
					&& !AppContext.isMultistoreMode()) {
				return shopNumber;

			}
			ds = openConnection();
			try {
				DataRecord shopData = ShopDao
						.readShop(ds, false);

				return shopData.getInteger("Number");
			} finally {
				ds.close();
			}

		} catch (ServiceException e) {
			throw new DataExchangeException(
					"Błąd przy odczycie informacji o sklepie", e);
		} catch (DataException2 e) {
		
			throw new DataExchangeException(
					"Błąd przy odczycie informacji o sklepie", e);
		}

	}

	@Override
	public int readDocType(ItemKey docId) throws DataExchangeException {

		Row ds = null;
		try {
			int forDocId = getKeyFactory().toIds(docId)[0];
			int convertedDocId = getKeyFactory().toIds(docId)[1];

			ds = openConnection();

			DataRecord rec = DocumentDao.readReceiptRecord(ds, forDocId,
					convertedDocId, false);

			if (rec != null) {
				// The Type value is converted through its text and parsed as an amount before the
				// int part is taken, so any numeric representation whose text parses is accepted.
				// A missing receipt gives 0.
				Amount docType = Amounts.parse(rec.getValue("Type").toString());
				return docType.intValue();
			}

			else {
				return 0;
			}
		} catch (Exception e) {
			throw new DataExchangeException(e.getMessage(), e);
		} finally {
			if (ds != null) {
				ds.close();
			}
		}
	}

	@Override
	public java.lang.Integer readIdByExternalId(String externalId)
			throws DataExchangeException {

		Row ds = null;
		try {

			ds = openConnection();

			java.lang.Integer docId = DocumentIdLookup.findByExternalId(ds,
					externalId, false);

			return docId;

		} catch (Exception e) {
			throw new DataExchangeException(e.getMessage(), e);
		} finally {
			if (ds != null) {
				ds.close();
			}
		}

	};

	@Override
	public DataRecord readDocumentByExternalId(String externalId)
			throws DataExchangeException {

		Row ds = null;
		try {

			ds = openConnection();

			DataRecord doc = DocumentDao.findByExternalId(ds,
					externalId, KeyFactory.getInstance(), false);

			return doc;

		} catch (Exception e) {
			throw new DataExchangeException(e.getMessage(), e);
		} finally {
			if (ds != null) {
				ds.close();
			}
		}

	};

	@Override
	public boolean allProductsExist(String confObjExtId, DbList itemsList) {
		Row ds = null;
		Set<String> ids = new HashSet<String>();

		String idsStr = "";
		try {
			ArrayList queryParams = QueryHelper
					.newParams();
			ds = openConnection();

			for (int i = 0; i < itemsList.size(); i++) {
				DataRecord itemValue = (DataRecord) itemsList.get(i);
				// Only items carrying the uppercase key PRODUCTEXTERNALID count, and duplicates
				// collapse in the set.
				if (itemValue.containsKey("PRODUCTEXTERNALID")) {
					ids.add(itemValue.getString("PRODUCTEXTERNALID"));
				}
			}
			// Identyfikatory przekazywane jako parametry zapytania
			Object[] idsO = ids.toArray();
			// Each distinct id gets its own named parameter, so three ids build the list :pExtId0,
			// :pExtId1, :pExtId2 inside IN.
			for (int i = 0; i < idsO.length; i++) {
				idsStr += ":pExtId" + i;
				queryParams.add(QueryHelper.param("pExtId" + i, (String) idsO[i]));
				if (i < idsO.length - 1) {
					idsStr += ", ";
				}
			}

			String query = "SELECT COUNT (*) as Count FROM Product WHERE ExternalId IN ("
					+ idsStr + ") ";
			DataRecord count = QueryHelper
					.selectOne(ds, query, queryParams,
							null, false);
			if (count == null) {
				return false;
			}
			// All products exist when the count reaches the number of distinct ids; a lower count
			// means at least one is missing. With no ids the IN list is empty, and any exception
			// the query raises ends in the catch and gives false.
			if (count.getInteger("Count").intValue() < ids.size()) {
				return false;
			}

			return true;

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (ds != null) {
				ds.close();
			}
		}
		return false;

	}

	@Override
	public void markDocumentIncorrect(ItemKey docKey, AppLogger log) {
		Row ds = null;
		try {
			int[] ids = KeyFactory.getInstance().toIds(docKey);
			ds = openConnection();
			Pos72ReceiptDescription d = new Pos72ReceiptDescription();
			d.setPosId(ids[0]);
			d.setReceiptId(ids[1]);
			// Description type 118 with value 1 is the flag that readIncorrectExternalIds queries
			// and unmarkDocumentIncorrect deletes. Errors are logged, not thrown.
			d.setDescType(118);
			d.setValue("1");
			d.save(ds, "", false, new String[] {});
			log.log(Level.INFO,
					"Dodano znacznik 'dokument niepoprawnie wysłany' dla dokumentu: "
							+ docKey.toString());

		} catch (Exception e) {
			log.logException(Level.SEVERE,
					"Błąd podczas zapisu znacznika 'dokument niepoprawnie wysłany' dla dokumentu: "
							+ docKey.toString(), e);
		} finally {
			if (ds != null) {
				ds.close();
			}
		}
	}

	@Override
	public void unmarkDocumentIncorrect(ItemKey docKey, AppLogger log) {
		Row ds = null;
		try {
			ds = openConnection();
			int[] ids = KeyFactory.getInstance().toIds(docKey);
			Pos72ReceiptDescription.delete(ds, ids[0], ids[1],
					118, false);
			log.log(Level.INFO,
					"Skasowano znacznik 'dokument niepoprawnie wysłany' dla dokumentu: "
							+ docKey.toString());
		} catch (Exception e) {
			log.logException(Level.SEVERE,
					"Błąd podczas kasowania znacznika 'dokument niepoprawnie wysłany' dla dokumentu: "
							+ docKey.toString(), e);
		} finally {
			if (ds != null) {
				ds.close();
			}
		}
	}

	@Override
	public Set<String> readIncorrectExternalIds() {
		
		Set<String> incorrectSet = new HashSet<String> ();
		
		Row ds = null;
		try {
			ds = openConnection();
						
			// Joins receipts with their descriptions on PosId and ReceiptId, keeps those flagged
			// with type 118, and collects their non-null external ids.
			String query = "SELECT ExternalId FROM Receipt"
					    + " JOIN ReceiptDescription ON (Receipt.PosId = ReceiptDescription.PosId AND Receipt.ReceiptId =  ReceiptDescription.ReceiptId)"
					    + " WHERE ReceiptDescription.DescType = :dDescType ";
			ArrayList queryParams = new ArrayList();
			queryParams.add(QueryHelper.intParam("dDescType", 118));

			ResultCursor cursor = QueryHelper
					.select(ds, query, queryParams, null, false);

			while (cursor.next()) {

				DataRecord rec = cursor.getRecord();
				String extId = rec.getString("ExternalId");
				if (extId != null) {
					incorrectSet.add (extId);
				}
			}
			cursor.close();

		} catch (Exception e) {

			// A failure is logged, and the ids gathered before it are still returned.
			AppContext
					.getLogger()
					.logException(Level.SEVERE,
							"Błąd podczas odczytu znaczników 'dokument nie poprawnie wysłany' ",
							e);
		} finally {
			if (ds != null) {
				ds.close();
			}
		}
		
		return incorrectSet;

	}

}
