/*
 * Sends POS documents to a remote store through ExchangeEngine, doing one job chosen by the
 * ExportContext mode. The jobs are updating fiscal reports, exporting receipts or station-state
 * documents matched to remote links, updating shift-open pay-ins, and deleting duplicate remote
 * documents. Callback methods from SyncListener receive one record at a time and check the mode
 * before they act, so records that do not fit the mode are ignored. The remote link map, the
 * counters and the progress dialog are shared across calls. Helpers that call the remote side
 * return true after a lost connection, having paused and reconnected, and their callers loop until
 * they return false; a cancel on the dialog throws instead.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.logging.Level;

public class FiscalDocumentSync extends SyncBase implements SyncListener
{
	/**
	 * Filled only when the first constructor runs in UpdateFiscalReport mode; hasReport and
	 * getReport read it.
	 */
	private DataRecord 			             report;
	/**
	 * Filled by the first constructor in every other mode and by the third constructor.
	 */
	private DataRecord 	                    document;
	private ExportContext	  	           settings;
    private AppLogger	                     logger;
	/**
	 * Remote links grouped by POS system number; the matching, removal, report and progress code
	 * all read it, and the third constructor leaves it null.
	 */
	private HashMap<Integer, ArrayList<RemoteLink>> remoteDocuments									   = null;
	/**
	 * Keyed by operator ext id, "_" and the day as dd.MM.yyyy; updateShiftOpen looks here first
	 * and never removes entries.
	 */
	private HashMap<String, ShiftDocument>   documentsByKey   = new HashMap<String, ShiftDocument>();
	/**
	 * Same keys as documentsByKey; updateShiftOpen takes entries from the front of each list, so
	 * each pending document is used at most once.
	 */
	private HashMap<String, LinkedList<ShiftDocument>>		 pendingDocuments      = new HashMap<String, LinkedList<ShiftDocument>>();
    private ExchangeEngine  remoteService;
	
	/**
	 * Meaning depends on the mode: receipts exported, station retries, reports sent, shift opens
	 * updated, or duplicate candidates found.
	 */
	int processedCount      = 0;
	/**
	 * Counts deleted duplicates in removal mode, but counts exported receipts when the
	 * customer-card setting is on.
	 */
	int removedCount        = 0;
	int invocationCount     = 0;
	/**
	 * Incremented for every station-state callback before the mode check, so the progress message
	 * counts all of them.
	 */
	int stationDocCount	    = 0;
	/**
	 * Numerator of the progress percentage; it is incremented once per report or removal request.
	 */
	int progressCount 		= 0;
	
	/**
	 * Per record type totals of deleted duplicates, filled by removeMatchingBatch.
	 */
	FiscalCounters deletionStats = new FiscalCounters();
	
	/**
	 * Read from settings on the first report update that has exactly one link, then reused for the
	 * rest of the run.
	 */
	Boolean transferAsOtherPaymentForm = null;

	FiscalDocumentSync(DataRecord document, ExportContext settings, HashMap<Integer, ArrayList<RemoteLink>> remoteDocuments, ExchangeEngine remoteService, AppLogger logger)
	{
		this.settings = settings;
		this.remoteService = remoteService;
        this.logger = logger;
        this.remoteDocuments = remoteDocuments;
        
        // The mode decides whether the incoming record is treated as a fiscal report or as a
        // document.
        if (this.settings.getMode() != ExportAction.UpdateFiscalReport)
        {
        	this.document = document;
        }
        else
        {
        	report = document;        	
        }
	}

	/**
	 * The service exports hand over the PC-Market documents or reports as they grouped them; they
	 * are kept by the POS system number that each group's key names.
	 */
	<K, V extends RemoteLink> FiscalDocumentSync(StructValue document, ExportContext settings, HashMap<K, ArrayList<V>> links, ExchangeEngine remoteService, AppLogger logger)
	{
		this((DataRecord) document, settings, byNumber(links), remoteService, logger);
	}

	/**
	 * Each key's toString must parse as a decimal integer (for example, key "17" becomes 17), or
	 * Integer.valueOf throws NumberFormatException; keys that parse to the same number keep the
	 * list iterated last, and each list is copied into a new ArrayList.
	 */
	private static <K, V extends RemoteLink> HashMap<Integer, ArrayList<RemoteLink>> byNumber(HashMap<K, ArrayList<V>> links)
	{
		HashMap<Integer, ArrayList<RemoteLink>> byNumber = new HashMap<Integer, ArrayList<RemoteLink>>();
		for (K key : links.keySet())
		{
			byNumber.put(Integer.valueOf(key.toString()), new ArrayList<RemoteLink>(links.get(key)));
		}
		return byNumber;
	}

	/**
	 * The two maps are stored by reference, so the caller sees the entries that updateShiftOpen
	 * takes from the pending lists; remoteDocuments stays null here.
	 */
	FiscalDocumentSync(DataRecord document, ExportContext props, HashMap<String, ShiftDocument> documents, HashMap<String, LinkedList<ShiftDocument>> pending, ExchangeEngine remoteService, AppLogger logger)
	{
		this.document = document;
		this.settings = props;
		this.remoteService = remoteService;
		this.logger = logger;

		documentsByKey = documents;
		pendingDocuments = pending;
	}

	@Override
	public boolean hasReport()
	{
		return report != null;
	}

	@Override
	public DataRecord getReport()
	{
		return report;
	}

	@Override
	public DataRecord processFiscalReport(DataRecord document) throws DataExchangeException
	{
		if (settings.getMode() == ExportAction.UpdateFiscalReport )
		{
			try
			{
				CalendarDate reportTime = CalendarDates.of(document.getDate("reportTime"));

				if (reportTime.compareTo(settings.getStartDate()) >= 0)
				{
					boolean retry = false;

					// Repeats for as long as pushFiscalReport reports a lost connection; a cancel
					// or an interrupt ends the loop with a SyncException.
					do
					{
						retry = pushFiscalReport(document);
					} while (retry);
				}

				// The +1 keeps the divisor above zero for an empty map; for example, with 9 groups
				// the third report shows 3*100/10 = 30.
				reportProgress(++progressCount * 100 / ( remoteDocuments.size() + 1 ), "ID: "+document.getInteger("FRSystemNumber") +"  Wysłano: " + processedCount);

			}
            catch(DataException ex)
            {
                logError("Serwis", ex);
                throw new DataExchangeException("Serwis UpdateFiscalReport", ex);
            }
			catch(SyncException ex)
			{
                logError("Serwis ", ex);
				throw new DataExchangeException(ex.getMessage());
			}
		}
		
		return null;
	}

	@Override
	public DataRecord removeInvoice(DataRecord document) throws DataExchangeException
	{
		// Each remove handler below works only in RemoveDuplicateReceipt mode and otherwise does
		// nothing but return an empty record.
		if( settings.getMode() == ExportAction.RemoveDuplicateReceipt )
        {
            removeReceipts(document, FiscalRecordType.Invoice);
        }

		return new StructValue();
	}	

	@Override
	public void removeReceiptBill(DataRecord document) throws DataExchangeException
	{
		if( settings.getMode() == ExportAction.RemoveDuplicateReceipt )
        {
            removeReceipts(document, FiscalRecordType.ReceiptBill);
        }
	}

	@Override
	public DataRecord removeFormulaCorrection(DataRecord document) throws DataExchangeException
	{
		if( settings.getMode() == ExportAction.RemoveDuplicateReceipt )
		{
			removeReceipts(document, FiscalRecordType.FormulaCorrection);
		}

		return new StructValue();
	}

	@Override
	public DataRecord processFormula(DataRecord doc, boolean callFiscaliser) throws DataExchangeException
	{
		// In removal mode a formula is only checked for duplicates; otherwise it is forwarded to
		// the remote service, and any Throwable is wrapped as DataExchangeException.
		if( settings.getMode() == ExportAction.RemoveDuplicateReceipt )
		{
			removeReceipts(doc, FiscalRecordType.Formula);
			return new StructValue();
		}

		try
		{
			StructValue retVal = new StructValue();
			retVal = remoteService.process(doc);

			return retVal;
		}
		catch (Throwable ex)
		{
			throw new DataExchangeException(ex.getMessage(), ex);
		}

	}
	
	@Override
	public DataRecord getDocument()
	{
		return document;
	}

	@Override
	public boolean hasDocument()
	{
		return document != null;
	}

	@Override
	public DataRecord removeRefund(DataRecord document) throws DataExchangeException
	{
		if( settings.getMode() == ExportAction.RemoveDuplicateReceipt )
        {
            removeReceipts(document, FiscalRecordType.Refund);
        }

		return new StructValue();
	}

	@Override
	public SessionHandle newSession(DataRecord context)
	{
		// Each call makes a new session bound to this sync.
		return new SyncSession(this);
	}

	@Override
	public void handleStationState(DataRecord document) throws DataExchangeException
	{
		stationDocCount++;
		
		if (settings.getMode() == ExportAction.ExportStanStacji)
		{
			exportStationState(document);
		}
	}
    
	@Override
	public DataRecord dispatchDocument(DataRecord document) throws DataExchangeException
	{
		// Counts every call, including the one that throws on cancellation.
		invocationCount++;
		
		// Checked once per document before any mode work, so a cancel stops the run at the next
		// record.
		if (settings.getProgressDialog().isCancelled() )
		{
			throw new DataExchangeException("Przerwanie na żądanie użytkownika");
		}

		// ExportReceipt and ExportReceiptWithCustomerCard both go to exportReceipts; the
		// customer-card filter there reads settings.isCustomerCard, not the mode.
		if (settings.getMode() == ExportAction.AUpdateShiftOpen)
		{
			updateShiftOpen(document);
		} 
		else if (settings.getMode() == ExportAction.ExportReceipt)
		{
			exportReceipts(document);
		}
		else if (settings.getMode() == ExportAction.ExportReceiptWithCustomerCard)
		{
			exportReceipts(document);
		} 
		else if( settings.getMode() == ExportAction.RemoveDuplicateReceipt )
        {
            try
            {
            	// Type codes 1 to 6 select the record type whose duplicates are removed; other
            	// codes return without any work, and a missing Type fails when unboxed.
            	if(document.getInteger("Type") == 1)
                {
                    removeReceipts(document, FiscalRecordType.Receipt);
                }
                else if(document.getInteger("Type") == 2)
                {
                    removeReceipts(document, FiscalRecordType.DeletedReceipt);
                }
                if(document.getInteger("Type") == 3)
                {
                    removeReceipts(document, FiscalRecordType.PayIn);
                }
                if(document.getInteger("Type") == 4)
                {
                    removeReceipts(document, FiscalRecordType.PayOut);
                }
                if(document.getInteger("Type") == 5)
                {
                    removeReceipts(document, FiscalRecordType.ShiftOpen);
                }
                if(document.getInteger("Type") == 6)
                {
                    removeReceipts(document, FiscalRecordType.ShiftClose);
                }
            }
            catch(DataException ex)
            {
                logError("Serwis", ex);
                throw new DataExchangeException("Remove Documents", ex);
            }
        }
		return new StructValue();
	}

	/**
	 * Only Type 1019 records are matched; other types are counted in handleStationState and then
	 * skipped.
	 */
	private void exportStationState(DataRecord document) throws DataExchangeException
	{
		try
		{    
			if (document.getInteger("Type") == 1019)
			{
				// counts each retry after a lost connection
				while (matchStationDocument(document))
				{
					processedCount++;
				}
                
				StringBuilder msg = new StringBuilder();
				msg.append("Id ");
				msg.append(document.getInteger("SystemNumber").toString());
				msg.append(", zapisano ");
				msg.append(stationDocCount);
				msg.append(" dokumnetów stanu stacji");
				
				// The percentage is fixed at 50, so only the message changes for station
				// documents.
				reportProgress(50, msg.toString());			
			}
		}
		catch(DataException ex)
        {
            logError("Serwis", ex);
            throw new DataExchangeException("Serwis receiptSend", ex);
        }
		catch(SyncException ex)
		{
            logError("Serwis ", ex);
			throw new DataExchangeException(ex.getMessage());
		}		
	}

	/**
	 * Only Type 1 receipts are handled. With the customer-card setting on, only receipts with
	 * CustomerExtId or cccustomernumber are exported and counted in removedCount. With it off,
	 * every receipt is exported and counted in processedCount.
	 */
	private void exportReceipts(DataRecord document) throws DataExchangeException
	{
		try
        {
            if(document.getInteger("Type") == 1)
            {
				if (settings.isCustomerCard() && (document.getString("CustomerExtId") != null || document.getString("cccustomernumber") != null))
				{
					while (matchReceipt(document)) ;
					removedCount++;
				}
				else if (!settings.isCustomerCard())
				{
					while (matchReceipt(document)) ;
                    processedCount++;
				}
                
                StringBuilder msg = new StringBuilder();
                msg.append("Id ");
                msg.append(document.getInteger("SystemNumber").toString());
                msg.append(", zapisano ");
                // Shows whichever counter the current customer-card setting fills.
                msg.append(settings.isCustomerCard()? removedCount : processedCount);
                msg.append(" paragonów");
                msg.append(settings.isCustomerCard()? " z kartą klienta." : "");
                
                reportProgress(50, msg.toString());
            }
        }
        catch(DataException ex)
        {
            logError("Serwis", ex);
            throw new DataExchangeException("Serwis receiptSend", ex);
        }
		catch(SyncException ex)
		{
            logError("Serwis ", ex);
			throw new DataExchangeException(ex.getMessage());
		}
	}
    
	/**
	 * Finds the remote link for a station document in two passes over the links for its system
	 * number. The first pass needs an equal pos id and an equal timestamp, and the second accepts
	 * the timestamp alone; the first hit in a pass is updated and stops the search. An unmatched
	 * document is saved as new only when isWriteNew is set. Returns true only after a lost
	 * connection.
	 */
	private boolean matchStationDocument(DataRecord document) throws SyncException
	{
        try 
        {
        	if (settings.getProgressDialog().isCancelled())
			{
				throw new SyncException("Przerwanie na żądanie użytkownika");
			}
        	
            final CalendarDate time = CalendarDates.of(document.getDate("DateTime"));
            final int systemNumber = document.getInteger("SystemNumber");
            final int posId = document.getInteger("posid");
            
            // A system number with no link group goes to the else branch, which handles it like a
            // document with no match.
            if(remoteDocuments.containsKey(document.getInteger("SystemNumber")))
            {
                final ArrayList<RemoteLink> items = remoteDocuments.get(systemNumber);
                String timesStringList = "";
                // -1 means that neither pass has found a link yet; the fallback pass and the
                // save-or-skip step test for it.
                int pcmId = -1;

                for(RemoteLink remoteItem : items)
                {
                	if(posId == remoteItem.getPosId() && time.compareTo(remoteItem.getDateTime()) == 0)
                    {
                		pcmId = remoteItem.getDocId();
                        ItemKey remoteId = remoteItem.getRemoteId();

                        logDebug("Mam powiązanie!! po nr kasy = "+ posId +" premiumid = " + systemNumber + " pcmid = " + pcmId + " remoteId = " + remoteId.toString());
                        updateStationState(document, pcmId, remoteId, systemNumber);
                        break;
                    }
                	else
                    {
                        // Collects every rejected link for the log, for example doc id 42 adds
                        // "|42.<time>|"; a link rejected in both passes appears twice.
                        timesStringList = timesStringList + "|" + remoteItem.getDocId() + "." + remoteItem.getDateTime().format("dd.MM.yyyy HH:mm:ss.SSS") + "|";
                    }
                }
                
                if (pcmId == -1)
                {
                    for(RemoteLink remoteItem : items)
                    {
                        if (time.compareTo(remoteItem.getDateTime()) == 0)
                        {
                        	pcmId = remoteItem.getDocId();
                            ItemKey remoteId = remoteItem.getRemoteId();

                            logDebug("Mam powiązanie!! premiumid = " + systemNumber + " pcmid = " + pcmId + " remoteId = " + remoteId.toString());
                            updateStationState(document, pcmId, remoteId, systemNumber);
                            break;
                        }
                        else
                        {
                            timesStringList = timesStringList + "|" + remoteItem.getDocId() + "." + remoteItem.getDateTime().format("dd.MM.yyyy HH:mm:ss.SSS") + "|";
                        }
                    }                
                }
                
                if(pcmId == -1)
                {
                	logAndPrint("Nie można znaleść powiązania dla premiumid = " + systemNumber + " time = " + time.toDate().getTime() + " " + timesStringList);
                
                	if( settings.isWriteNew() )
                	{
                		saveStationState(document);
                	}
                	else
                	{
                		logNotSavingStationState();
                	}
                } 
                
                return false;
            }
            else
            {
            	logAndPrint("Nie ma identyfikatora premium " + systemNumber);
            	
		        if( settings.isWriteNew() )
		        {
		        	saveStationState(document);
		        }
		        else
		        {
		        	logNotSavingStationState();
		        }
		        
		        return false;
            }
        }
        catch (DataExchangeException e)
        {
			try
			{
				// An interrupt during the pause becomes a SyncException, which ends the caller's
				// retry loop.
				Thread.sleep(500);
			}
			catch(InterruptedException ex)
			{
				throw new SyncException(ex.getMessage(), ex);
			}
			
			String timeString = CalendarDates.now().format("yyyy-MM-dd HH:mm:ss") + ",  Brak połaczenia z bazą ...";

			logError(timeString, e);
			reportProgress(50, timeString);
			remoteService.reconnect();
			
			return true;
        }
	}

	/**
	 * Same two-pass match as matchStationDocument, but a match is updated through updateReceipt
	 * and an unmatched receipt is saved through saveNewReceipt when isWriteNew is set.
	 */
	private boolean matchReceipt(DataRecord document) throws SyncException
	{
        try 
        {
        	if (settings.getProgressDialog().isCancelled())
			{
				throw new SyncException("Przerwanie na żądanie użytkownika");
			}
        	
            final CalendarDate time = CalendarDates.of(document.getDate("DateTime"));
            final int systemNumber = document.getInteger("SystemNumber");
            final int posId = document.getInteger("posid");
            
            if(remoteDocuments.containsKey(document.getInteger("SystemNumber")))
            {
                final ArrayList<RemoteLink> items = remoteDocuments.get(systemNumber);
                String timesStringList = "";
                int pcmId = -1;

                for(RemoteLink remoteItem : items)
                {
                	if(posId == remoteItem.getPosId() && time.compareTo(remoteItem.getDateTime()) == 0)
                    {
                		pcmId = remoteItem.getDocId();
                        ItemKey remoteId = remoteItem.getRemoteId();

                        logDebug("Mam powiązanie!! po nr kasy = "+ posId +" premiumid = " + systemNumber + " pcmid = " + pcmId + " remoteId = " + remoteId.toString());
                        	updateReceipt(document, pcmId, remoteId, systemNumber);
                        break;
                    }
                	else
                    {
                        timesStringList = timesStringList + "|" + remoteItem.getDocId() + "." + remoteItem.getDateTime().format("dd.MM.yyyy HH:mm:ss.SSS") + "|";
                    }
                }
                
                if (pcmId == -1)
                {
                    for(RemoteLink remoteItem : items)
                    {
                        if (time.compareTo(remoteItem.getDateTime()) == 0)
                        {
                        	pcmId = remoteItem.getDocId();
                            ItemKey remoteId = remoteItem.getRemoteId();

                            logDebug("Mam powiązanie!! premiumid = " + systemNumber + " pcmid = " + pcmId + " remoteId = " + remoteId.toString());
                            updateReceipt(document, pcmId, remoteId, systemNumber);

                            break;
                        }
                        else
                        {
                            timesStringList = timesStringList + "|" + remoteItem.getDocId() + "." + remoteItem.getDateTime().format("dd.MM.yyyy HH:mm:ss.SSS") + "|";
                        }
                    }                
                }
                
                if(pcmId == -1)
                {
                	logAndPrint("Nie można znaleść powiązania dla premiumid = " + systemNumber + " time = " + time.toDate().getTime() + " " + timesStringList);
                
                	if( settings.isWriteNew() )
                	{
                		saveNewReceipt(document);
                	}
                	else
                	{
                		logNotSavingReceipt();
                	}
                } 
                
                return false;
            }
            else
            {
            	logAndPrint("Nie ma identyfikatora premium " + systemNumber);
            	
		        if( settings.isWriteNew() )
		        {
		        	saveNewReceipt(document);
		        }
		        else
		        {
		        	logNotSavingReceipt();
		        }
		        
		        return false;
            }
        }
        catch (DataExchangeException e)
        {
			try
			{
				Thread.sleep(500);
			}
			catch(InterruptedException ex)
			{
				throw new SyncException(ex.getMessage(), ex);
			}
			
			String timeString = CalendarDates.now().format("yyyy-MM-dd HH:mm:ss") + ",  Brak połaczenia z bazą ...";

			logError(timeString, e);
			reportProgress(50, timeString);
			remoteService.reconnect();
			
			return true;
        }
	}	
	
	/**
	 * Handles only Type 5 records with a non-empty OperatorExtId. The pay-in is the Total of the
	 * first CurrencyInfo row, or zero when the table is empty. A non-zero pay-in is sent as an
	 * update to the remote document found for the operator and day.
	 */
	private void updateShiftOpen(DataRecord document) throws DataExchangeException
	{
		try
        {
			final String operator = document.getString("OperatorExtId");
			final int systemNumber = document.getInteger("SystemNumber");
			
            if(document.getInteger("Type") == 5 && (operator != null && operator.length() > 0))
            {
            	DbList table = document.getTable("CurrencyInfo");
            	Amount payin = Amounts.zero;
            	
            	if( table.size() > 0 )
            	{
            		DataRecord r = (DataRecord)table.get(0);
            		payin = Amounts.of(r.getObject("Total"));
            	}
            	
            	final CalendarDate time = CalendarDates.of(document.getDate("datetime"));
            	// For operator "K1" the key is "K1_" followed by the day in dd.MM.yyyy, so one
            	// operator has one key per calendar day.
            	final String key = operator + "_" + time.format("dd.MM.yyyy");
            	
            	// The direct map wins; the pending list is used only when the map has no entry for
            	// the key.
            	ShiftDocument doc = documentsByKey.get(key);
            	
            	// A zero pay-in is logged and never sent.
            	if( !payin.isZero() )
            	{
            		if( doc == null )
            		{
            			LinkedList<ShiftDocument> pending = pendingDocuments.get(key);
            			
            			if( pending != null && pending.size() > 0 )
            			{
            				doc = pending.getFirst();
            				pending.removeFirst();
            				
            				logInfoMessage( "Pobranie dokumentu z listy pomocniczej premiumId = "+ systemNumber +", dokid = " + doc.getDocId());
            			}
            		}
            		    		
            		if( doc != null )
            		{
                        final CalendarDate edt = CalendarDates.of(document.getDate("datetime"));

                        // For posid 3, system number 120 and shiftid 8 this gives "RT;3;120;<epoch
                        // millis>;8".
                        String link = "RT;"+document.getInteger("posid")+";"+document.getInteger("SystemNumber")+";"
                                +edt.toDate().getTime()+";"+document.getInteger("shiftid");
                        
                        StructValue params = new StructValue();
                        
                        params.setInteger("dokid", Integer.valueOf(doc.getDocId()));
                        params.setInteger("uzid", Integer.valueOf(doc.getUserId()));
                        params.setDecimal("payin", payin.getValue());
                        params.setString("OperatorName", document.getString("OperatorName"));
                        params.setString("link", link);
                        
                        ExchangeRequest request = ExchangeRequests.create(ExchangeRequestType.UpdateShiftOpen, params);
                        
                        StructValue result = remoteService.execute(request).getResult();
                        
                        final boolean updated = result.getBoolean("update");
                        
                        // processedCount counts only the updates that the remote side confirms
                        // with "update".
                        if( updated )
                        {
                            logInfoMessage("Zmodyfikowano dokument: Data: ["+edt.format("dd.MM.yyyy")+"], kasjer: ["+document.getString("OperatorName")+"](uzid:"+doc.getUserId()+"), premiumId = "+systemNumber+", dokid = "+doc.getDocId()+", kwota = "+payin.format("0.00")+" .");
                        	
                        	processedCount++;
                        }
            		}
            		
                	// Reported even when no remote document was found for the key.
                	reportProgress(50, "PremiumId: "+systemNumber+"  Wyeksportowano otwarć: " + processedCount);                	
            	}
            	else if( payin.isZero() )
            	{
            		logInfoMessage( "Zerowy dokument wpłaty na otwarcie zmiany nie będzie wysyłany. PremiumId = "+systemNumber );
            	}
            } 
            else
            {
            	reportProgress(50, "[" + systemNumber + "] to nie wpłata. Wysłano modyfikacji : " + processedCount);
            }
        }
        catch(DataException ex)
        {
        	logError("Serwis", ex);
        	throw new DataExchangeException("Serwis receiptSend", ex);
        }
	}

	/**
	 * Calls removeMatchingBatch until it stops reporting a lost connection, then advances
	 * progress; DataException and SyncException are both rethrown as DataExchangeException.
	 */
	private void removeReceipts(DataRecord document, FiscalRecordType type) throws DataExchangeException
	{
		try
		{
			boolean retry = false;

			do
			{
				retry = removeMatchingBatch(document, type);
			}
			while( retry );
			
			// For example, if progressCount becomes 5 with 19 groups, this gives 5*100/20 = 25,
			// and the dialog shows 26.
			final int progress  = ++progressCount * 100 / (remoteDocuments.size()+1) ;
			reportProgress( progress + 1, "ID: "+document.getInteger("SystemNumber")+"  Znaleziono: " + processedCount + " Usunięto:" + removedCount );
			
		}
		catch(DataException ex)
		{
            logError("Serwis", ex);
			throw new DataExchangeException("Serwis removeReceipt", ex);
		}
		catch(SyncException ex)
		{
			logError("Serwis ", ex);
			throw new DataExchangeException(ex.getMessage());
		}		
	}
	
	/**
	 * Collects the doc ids of links with the same pos id and exact timestamp. When there is more
	 * than one, they are sorted and the highest is kept; for ids [31, 12, 27], 12 and 27 are
	 * deleted, processedCount grows by 3 and removedCount by 2. One match deletes nothing. Returns
	 * true only after a lost connection.
	 */
	private boolean removeMatchingBatch(DataRecord document, FiscalRecordType type)  throws SyncException
	{
		int count 			= 0;
		int removed 		= 0;
		
		try
		{
			if( settings.getProgressDialog().isCancelled() )
			{
				throw new SyncException("Przerwanie na żądanie użytkownika");
			}
			
			final int systemNumber = document.getInteger("SystemNumber");
			final int posId = document.getInteger("posid");
			final CalendarDate time = CalendarDates.of(document.getDate("DateTime"));			
        	  
			if( remoteDocuments.containsKey( document.getInteger("SystemNumber") ) )
			{
				final ArrayList<RemoteLink> items = remoteDocuments.get(systemNumber);
				ArrayList<Integer> toDelete = new ArrayList<Integer>();

				for(RemoteLink item : items )
				{
					if (posId == item.getPosId() && item.getDateTime().compareTo(time) == 0 )
					{
                        toDelete.add(Integer.valueOf(item.getDocId()));
					}
				}
                
				count = toDelete.size();
				
				// keep the highest id, delete the other duplicates
				if( toDelete.size() > 1 )
				{
					Collections.sort(toDelete);
					toDelete.remove(toDelete.size()-1);
					removed = toDelete.size();
					deleteRemoteDocuments( toDelete );
				}
			}
			else
			{
				logAndPrint("Brak dokumentów w bazie zdalnej dla premium id = " + systemNumber);
			}			
			
			// Counters change only on the success path, so a retried batch is not counted twice.
			processedCount += count;
			removedCount += removed;
			
			// Called with zero too when nothing was deleted for this type.
			deletionStats.addCount(type, removed);
			
			return false;
		}
		catch (DataExchangeException e)
		{
			try
			{
				Thread.sleep(500);
			}
			catch(InterruptedException ex)
			{
				throw new SyncException(ex.getMessage(), ex);
			}
			
			String timeString = CalendarDates.now().format("yyyy-MM-dd HH:mm:ss") + ",  Brak połaczenia z bazą ...";

			logDebug(timeString);
			// Unlike the matching helpers, this logs at debug level only and shows the current
			// percentage plus 3.
			reportProgress((progressCount * 100 / (remoteDocuments.size()+1) + 3), timeString);
			remoteService.reconnect();
			
			return true;
		}
	}

	/**
	 * Always called with at least one id, since the caller drops one id from a list of two or
	 * more. One id goes as "dokid" and several as the integer list "tabledokid"; the response is
	 * not read.
	 */
	private void deleteRemoteDocuments(ArrayList<Integer> locals) throws DataExchangeException
	{
        String ids = "Usuwam dokumenty z bazy zdalnej o identyfikatorach ";
		TypedList idList;
        
		for(Integer id : locals)
		{
			ids += id + ", ";
		}
		
		logAndPrint(ids);
		
		StructValue params = new StructValue();
	
		if( locals.size() == 1 )
		{
			params.setInteger("dokid", locals.get(0));
		} 
		else
		{
		    idList = new TypedList(DbType.INTEGER);
		    
		    for(Integer num : locals)
		    {
		        idList.add(num);
		    }
		    
		    params.setList("tabledokid", idList);
		}
		
		ExchangeRequest request = ExchangeRequests.create(ExchangeRequestType.DeleteDocument, params);
		
		remoteService.execute(request);
	}
	
	/**
	 * Looks up links by FRSystemNumber. With no link, the report is saved as new only when
	 * isWriteNew is set; with several links, it is only logged. With exactly one link, an update
	 * is sent carrying that link's doc id and remote id, and processedCount grows only when the
	 * result has updateOk. Returns true only after a lost connection.
	 */
	private boolean pushFiscalReport(DataRecord document)  throws SyncException
	{
		if( settings.getProgressDialog().isCancelled() )
    	{
    		throw new SyncException("Przerwanie na żądanie użytkownika");
    	}
		
    	try
		{
        	if( settings.getProgressDialog().isCancelled() )
        	{
        		throw new SyncException("Przerwanie na żądanie użytkownika");
        	}
        	
		    final Integer reportNumber = document.getInteger("FRSystemNumber");  
		    final ArrayList<RemoteLink> items = remoteDocuments.get(reportNumber);
		    
		    if (items == null || items.size() == 0)
		    {
		    	if (settings.isWriteNew() )
		    	{
	    			logInfo("Zapis nowego dokumentu raportu fiskalnego w trybie serwisowym id ["+reportNumber+"]");

	    			remoteService.saveReport(document);
	    			
	    			processedCount += 1;
		        }
		    	else
		    	{
		    		logInfo("Brak dokumentów w bazie zdalnej dla raportu fiskalnego o nr ["+reportNumber+"]");
		    	}
		    } 
		    else
		    {    	
		        if( items.size() > 1 )
		        {
		        	logInfo("Zbyt wiele powiązań w bazie zdalnej dla raportu fiskalnego o nr ["+reportNumber+"]");
		        } 
		        else
		        {
			    	if( transferAsOtherPaymentForm == null )
					{
						// Cached in the field, so the setting is read at most once per sync
						// instance.
						transferAsOtherPaymentForm = settings.getSettings().getBoolean("Pcm72FrTransferAsOtherPaymentForm", true);
					}

		            StructValue params = new StructValue();
		            
		            params.setInteger("pcmarketUpdateDokid", Integer.valueOf(items.get(0).getDocId()) );
		            params.setIdentifier("Id", items.get(0).getRemoteId());
		            params.setStruct("report", document);
				    params.setBoolean( "TransferAsOtherPaymentForm", transferAsOtherPaymentForm );
		
					ExchangeRequest request = ExchangeRequests.create(ExchangeRequestType.UpdateFiscalReport, params);
		            StructValue result = remoteService.execute(request).getResult();
					boolean success = result.getBoolean("updateOk");
		            
		            if( success )
		            {
		            	processedCount += 1;
		            }
		        }
		    }
		    
		    return false;
		}
		catch (DataExchangeException e)
		{
			try
			{
				Thread.sleep(500);
			}
			catch(InterruptedException ex)
			{
				throw new SyncException(ex.getMessage(), ex);
			}
			
			String timeString = CalendarDates.now().format("yyyy-MM-dd HH:mm:ss") + ",  Brak połaczenia z bazą ...";

			logDebug(timeString);
			reportProgress((progressCount * 100 / (remoteDocuments.size()+1) + 3), timeString);
			remoteService.reconnect();
			
			return true;
		}
	}
	
	/**
	 * Sends the record as is, with no dokid or remoteId, unlike updateReceipt.
	 */
	private void saveNewReceipt(DataRecord document) throws DataExchangeException
	{		
		logAndPrint("Zapisuję nowy paragon , ponieważ wybrano opcje zapisu nowych dokumentów.....");
		remoteService.saveDocument(document);		
	}

	/**
	 * Station-state counterpart of saveNewReceipt.
	 */
	private void saveStationState(DataRecord document) throws DataExchangeException
	{		
		logAndPrint("Zapisuję dokument stanu stacji , ponieważ wybrano opcje zapisu nowych dokumentów.....");
		remoteService.saveStationDocument(document);		
	}
	
	private void logNotSavingReceipt()
	{
		logAndPrint(" Nie zapisuję nowego paragonu , ponieważ wybrano opcje nie zapisywania nowych dokumentów.....");
	}

	private void logNotSavingStationState()
	{
		logAndPrint(" Nie zapisuję nowego dokumentu stanu stacji , ponieważ wybrano opcje nie zapisywania nowych dokumentów.....");
	}
	
	/**
	 * Copies the record through RecordListFactory.fromRecord and adds the matched doc id and
	 * remote id before saving, so the original record is not modified.
	 */
	private void updateReceipt(DataRecord document, int dokid, ItemKey remoteId, int premiumId) throws DataExchangeException
	{
		logAndPrint(String.format("Update paragonu o dokid = %d i remoteid = %s. Numer systemowy pos = %d", dokid, remoteId.toString(), premiumId));

		StructValue params = RecordListFactory.fromRecord(document);
		
		params.setInteger("dokid", Integer.valueOf(dokid));
		params.setIdentifier("remoteId", remoteId);
		
		remoteService.saveDocument(params);			
	}

	/**
	 * Station-state counterpart of updateReceipt, sent through saveStationDocument.
	 */
	private void updateStationState(DataRecord document, int dokid, ItemKey remoteId, int premiumId) throws DataExchangeException
	{
		logAndPrint(String.format("Update dokumentu stanu stacji o dokid = %d i remoteid = %s. Numer systemowy pos = %d", dokid, remoteId.toString(), premiumId));

		StructValue params = RecordListFactory.fromRecord(document);

		params.setInteger("dokid", Integer.valueOf(dokid));
		params.setIdentifier("remoteId", remoteId);
		
		remoteService.saveStationDocument(params);
	}
	
	/**
	 * Writes to standard output and to the log at FINER level.
	 */
	private void logAndPrint(String message)
	{
		System.out.println(message);
		logDebug(message);
	}
	
	/**
	 * Sets the message before the percentage on the same dialog.
	 */
	private void reportProgress(int progress, String message)
	{
		settings.getProgressDialog().setMessage(message);
		settings.getProgressDialog().setProgress(DialogEvent.PERCENT, progress);
	}
	
	/**
	 * This and the other log helpers do nothing when no logger was given.
	 */
	private void logDebug(String message)
	{
		if( logger != null )
		{
			logger.log(Level.FINER, message);
		}
	}

	private void logInfo(String message)
	{
		if( logger != null )
		{
			logger.log(Level.INFO, message);
		}
	}
	
	private void logError(String message, Exception ex)
	{
		if ( logger != null )
		{
			logger.log(Level.SEVERE, message, ex);
		}
	}
	
	private void logInfoMessage(String message)
	{
		if ( logger != null )
		{
			logger.log(Level.INFO, message);
		}
	}

	/**
	 * The skip handlers ignore their input and return an empty record.
	 */
	@Override
	public DataRecord skipSale(DataRecord document)
	{
		return new StructValue();
	}
	
	@Override
	public DataRecord skipReport(DataRecord document)
	{
		return new StructValue();
	}

	@Override
	public DataRecord skipCashier(DataRecord document)
	{
		return new StructValue();
	}

	@Override
	public DataRecord skipDocument(DataRecord document)
	{
		return new StructValue();
	}

	@Override
	public DataRecord skipPayment(DataRecord document)
	{
		return new StructValue();
	}

	@Override
	public DataRecord skipShift(DataRecord document)
	{
		return new StructValue();
	}
	
}
