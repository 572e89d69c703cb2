/*
 * Receives kitchen order documents, forwards them to a background queue thread for delivery, keeps
 * main-server orders in a list saved as XML, and announces new orders. The constructor reads the
 * settings, starts the queue thread and loads the saved orders from disk. submitDoc is the entry
 * point. It enqueues the document when forwarding is on. For the main server it merges the
 * document into savedOrders through updateOrder, which rewrites orders.xml and may push a display
 * event. It then records a non-reversal document once per cash desk and doc id. The client list is
 * shared with the queue thread, which calls notifyClients when the connection state changes.
 */
package unnamed;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;

import pl.com.galnolix.pcpos7.application.main.AppContext;
import pl.com.galnolix.pcpos7.application.main.PrinterConfig;

public class KitchenOrderManager implements KitchenOrderSink {

	private KitchenServerConfig serverConfig;
	private KitchenQueueThread queueThread;
	/**
	 * Set only when the configuration has exactly one server, to that server's id; otherwise it
	 * stays null.
	 */
	private Integer singleServerId = null;
	private ArrayList<KitchenClient> clients;
	private boolean forwardEnabled = false;
	private boolean displayEnabled = false;
	private int mainServerId = -1;
	private boolean compactView = false;
	private boolean showHeaders = false;
	private boolean useLatestDoc = false;
	private boolean includeRemarks;
	
	private PrinterConfig printerSettings;
	private String ordersDirectory = null;
	/**
	 * Orders from the main server kept between updates; loaded at construction and written back to
	 * orders.xml after each updateOrder.
	 */
	private ArrayList<KitchenOrder> savedOrders = new ArrayList<KitchenOrder>();
	
	/**
	 * Non-reversal documents already announced, matched by cash desk id and doc id so each order
	 * is announced once.
	 */
	private ArrayList<KitchenOrder> pendingOrders = new ArrayList<KitchenOrder>();
	
	XmlParser xmlParser = XmlParsers.newParser();

	public KitchenOrderManager(KitchenServerConfig serverConfig, AppLogger logger, KeyMatcher keyMatcher, KitchenSettings settings) {
		
		// Must exist before the queue thread starts, because that thread's first status check can
		// call notifyClients.
		clients = new ArrayList<KitchenClient>();
		
		this.serverConfig = serverConfig;
		if(this.serverConfig.getServerCount() == 1) {
			singleServerId = this.serverConfig.getServerIds().next();			
		}
		// The thread starts before the remaining settings fields are read; it touches only clients
		// through notifyClients and this object's queue methods.
		queueThread = new KitchenQueueThread(this, serverConfig, logger, keyMatcher);
		queueThread.start();
		
		forwardEnabled = settings.isForwardEnabled();
		displayEnabled = settings.isDisplayEnabled();
		mainServerId = settings.getMainServerId();
		compactView = settings.isCompactView();
		showHeaders = settings.isShowHeaders();
		useLatestDoc = settings.isUseLatestDoc();
		printerSettings = settings.getPrinterSettings();
		includeRemarks = settings.isIncludeRemarks();
		
		ordersDirectory = CharsetCode.withTrailingSlash(settings.getOrdersDirectory())
											+ "kitchenOrders";
		// Runs last because it needs ordersDirectory set.
		loadOrders(); 
	
	}
	
	// KitchenOrderSink metody
	
	@Override
	public void submitDoc(KitchenOrder doc, Integer serverId) {
		AuditLog.INSTANCE.log(LogCategory.INFO, KitchenLogMessages.SUBMITTED, "Server: " + serverId + ", OrderNo: " + doc.getOrderNo());
		// Forwarding needs a server id; enqueueDoc logs and drops documents for ids with no
		// configured queue.
		if(serverId != null && forwardEnabled) {
			queueThread.enqueueDoc(doc, serverId);
		}
		// The null check comes first because comparing with the int field unboxes serverId; with
		// the default of -1 no server counts as main.
		if(serverId != null && mainServerId == serverId) {
			updateOrder(doc);
		}
		// A reversal is never added here, so it neither blocks nor triggers a later announcement.
		if(findPendingIndex(doc) == -1) { // jesli wiadomosc o doc nie zostala jeszcze przyjeta
			try {
				if (!doc.isReversal()) {
					pendingOrders.add(doc);
					// The order number must parse as an int; if it does not, the exception is
					// swallowed after the document was already added, so it is not announced
					// again.
					AppContext.getOrderNotifier().notifyOrder(Integer.parseInt(doc.getOrderNo()),doc.getSourceName(),includeRemarks?doc.getRemark():"");	
				} 
			} catch (Exception e) {
			}
		}
	}
	
	// Private
	
	private void loadOrders() {
		// On first run the directory is created and nothing is read, so savedOrders starts empty.
		File f = new File(ordersDirectory);
		if(!f.exists()) {
			f.mkdir();
			return;
		}
		// filterAll is true, so only orders for which isUnsentAfter(-1L) holds are loaded.
		readOrdersFile("orders.xml", savedOrders, true);
	}
	
	private void readOrdersFile(String filename, ArrayList<KitchenOrder> destinationList, boolean filterAll) {
		CalendarDate today = CalendarDates.today();
		try {
			// If today's date fails validation, nothing is loaded.
			CalendarDates.validate(today.getYear(), today.getMonth(), today.getDay());
		} catch (DescriptorParseException e1) {
			e1.printStackTrace();
			return;
		}
		synchronized(destinationList) {
			File f = new File(CharsetCode.withTrailingSlash(ordersDirectory) + filename);
			if(f.exists()) {
				FileInputStream fis;
				try {
					fis = new FileInputStream(f);
					try {
						// Reads the data table; a parse or mapping error stops the loop, and
						// records added before it stay in the list.
						DbList dataTable = XmlParsers.parse(xmlParser, fis).getTable("data");
						for(int i = 0; i < dataTable.size(); i++) {
							KitchenOrder o = KitchenOrderMapper.fromRecord((DataRecord)dataTable.get(i));
							// With filterAll false every record is kept regardless of its sent
							// state.
							if(o.isUnsentAfter(-1L) || !filterAll)
								destinationList.add(o);
						}
					} catch (XmlParseException e) {
						e.printStackTrace();
					} catch (DataException2 e) {
						e.printStackTrace();
					} finally {
						if(fis != null)
							fis.close();
					}
					
				} catch (FileNotFoundException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}				
			}
		}
		
	}
	
	/**
	 * Replaces the whole file with the current list: the old file is deleted first, then the list
	 * is written in one pass, so append mode adds only to the freshly created empty file.
	 */
	private void writeOrdersFile(String filename, ArrayList<KitchenOrder> list) {
		
		File f = new File(CharsetCode.withTrailingSlash(ordersDirectory) + filename);
		if(f.exists()) {
			f.delete();
		}
		try {
			TypedList dbList = new TypedList(DbType.STRUCT);
			for(int i = 0; i < list.size(); i++) {
				dbList.add(list.get(i).toRecord());				
			}		
			StructValue header = new StructValue();
			header.setTable("data", dbList);
			f.createNewFile();
			FileOutputStream fos = new FileOutputStream(f, true);
			try {
				XmlParsers.write(header, xmlParser, fos);
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if(fos != null)
					fos.close();
			}
			
		} catch (IOException e) {
			e.printStackTrace();
		} catch (DataException2 e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * The record round trip gives savedOrders its own copy of the document; if the conversion
	 * fails nothing changes and the file is not rewritten.
	 */
	private void updateOrder(KitchenOrder doc) {
		KitchenOrder order;
		try {
			order = KitchenOrderMapper.fromRecord(doc.toRecord());
		} catch (DataException2 e1) {
			e1.printStackTrace();
			return;
		}
		
		int index = findOrderIndex(order);
		
		if(index >= 0 && index < savedOrders.size()) {
			
			// Marks the order modified only when the stored remark is non-null and differs; the
			// stored remark is replaced at the same time.
			order.setModified(updateRemark(doc.getRemark(), index));
			
			// For a reversal the stored order is split and merged with it, then removed once no
			// item is both non-void and above zero. For example, if the stored amounts are 2 and 1
			// and the merge leaves both void or zero, the order is dropped.
			if(order.isReversal()) {
				KitchenOrder existing = savedOrders.get(index);
				existing.setModified(order.isModified());
				existing.setReprinted(order.isReprinted());
				existing.isEquivalentTo(order);
				KitchenOrder updated = existing.split(order);
				updated.setModified(order.isModified());
				updated.setReprinted(order.isReprinted());
				existing.mergeItems(order);
				boolean valid = true;
				for(int i = 0; i < existing.getItemCount(); i++) {
					KitchenOrderItem item = existing.getItem(i);
					if(!item.isVoid() && item.getAmount().compareTo(Decimals.ZERO) > 0) {
						valid = false;
						break;
					}
				}
				if(valid) {
					savedOrders.remove(index);
				}
				// useLatestDoc picks between the part split off by this update and the whole
				// merged order.
				displayOrder(useLatestDoc ? updated : existing);
			} else {
				// A normally written document closes the order, so it is removed after any
				// display.
				boolean remove = order.getStatus() == KitchenOrderStatus.DOC_WRITE_NORMAL;
				// Displays only when the items differ or the remark changed.
				if(!savedOrders.get(index).isEquivalentTo(order) || order.isModified()) {
					KitchenOrder existing = savedOrders.get(index);
					existing.setModified(order.isModified());
					existing.setReprinted(order.isReprinted());
					KitchenOrder updated = order.split(existing);
					updated.setModified(order.isModified());
					updated.setReprinted(order.isReprinted());
					// The print count and flag are taken from the stored order onto the incoming
					// one before merging.
					order.setPrintCount(existing.getPrintCount());
					order.setPrintFlag(existing.getPrintFlag());
					existing.mergeItems(order);
					if(order.isSendable()) {
						displayOrder(useLatestDoc ? updated : existing);
					}
				}
				if(remove) {
					savedOrders.remove(index);
				}
			}
		} else {
			// A new order is kept only while it is still open. A normally written one is still
			// displayed but not stored, and a canceled one is neither stored nor displayed.
			if(order.getStatus() != KitchenOrderStatus.DOC_WRITE_NORMAL && order.getStatus() != KitchenOrderStatus.DOC_CANCELED)
				savedOrders.add(order);
			
			if(order.getStatus() != KitchenOrderStatus.DOC_CANCELED)
				displayOrder(order);
		}
		// Runs after every branch, including a plain add.
		writeOrdersFile("orders.xml", savedOrders);
	}
	
	private void displayOrder(KitchenOrder order) {
		
		if(!displayEnabled)
			return;
		
		// Skips an order with no items unless it is flagged modified or reprinted.
		if(order == null || (order.getItemCount() == 0 && !order.isModified() && !order.isReprinted()))
			return;
			
		KitchenOrder out = null;
		
		try {
			// prepare works on a copy so the stored order is left unchanged; if copying fails, the
			// original is prepared in place.
			out = KitchenOrderCopier.copyOf(order);
		} catch (KitchenOrderException e) {
			e.printStackTrace();
			out = order;
		}
		
		out.prepare();
		
		KitchenDisplayEvent displayEvent = new KitchenDisplayEvent(out, compactView, showHeaders, printerSettings);
		
		try {
			AppContext.getDisplayService().show(displayEvent);
		} catch (KitchenOrderException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Linear search that returns the first saved order with the same cash desk id and a matching
	 * doc id, or -1.
	 */
	private int findOrderIndex(KitchenOrder order) {
		for(int i = 0; i < savedOrders.size(); i++) {			
			KitchenOrder curr = savedOrders.get(i);			
			if(curr.getCashDeskId() == order.getCashDeskId() && curr.matchesDocId(order.getDocId()))
				return i;
		}
		return -1;
	}
	
	/**
	 * Same matching rule as findOrderIndex, applied to pendingOrders.
	 */
	private int findPendingIndex(KitchenOrder order) {
		for(int i = 0; i < pendingOrders.size(); i++) {			
			KitchenOrder curr = pendingOrders.get(i);			
			if(curr.getCashDeskId() == order.getCashDeskId() && curr.matchesDocId(order.getDocId()))
				return i;
		}
		return -1;
	}
	
	/**
	 * Called by the queue thread on a state change: true sends notifyOnline to each client, false
	 * sends notifyOffline with a fixed message; null entries are skipped.
	 */
	void notifyClients(boolean state) {
		synchronized(clients) {
			if(clients != null) {
				Iterator<KitchenClient> iter = clients.iterator();
				while(iter.hasNext()) {
					KitchenClient c = iter.next();
					if(c != null) {
						if(state)
							c.notifyOnline();
						else
							c.notifyOffline("Brak połączenia z kuchnią");
					}	
				}
			}
		}
	}
	
	@Override
	public void addClient(KitchenClient client) {
		synchronized(clients) {
			clients.add(client);
		}
		// A new client gets the current state at once; a null client is still added to the list.
		if(client != null) {
			if(queueThread.isAllOnline())
				client.notifyOnline();
			else
				client.notifyOffline("Brak połączenia z kuchnią");
		}
	}
	
	@Override
	public void removeClient(KitchenClient client) {
		synchronized(clients) {
			clients.remove(client);
		}
	}
	
	/**
	 * Returns true only when the index is in range and the stored remark is non-null and differs;
	 * a null stored remark is never replaced.
	 */
	private boolean updateRemark(String remark, int index) {
		if(savedOrders.size() > index) {
			String oldRemark = savedOrders.get(index).getRemark();
			if(oldRemark != null && !oldRemark.equals(remark)) {
				savedOrders.get(index).setRemark(remark);
				return true;
			}
		}
		return false;
	}

}
