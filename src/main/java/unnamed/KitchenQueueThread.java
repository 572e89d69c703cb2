/*
 * Background thread that delivers queued kitchen documents to each configured server over short
 * sessions and tracks which servers are reachable. enqueueDoc fills per-server queues, which run
 * drains every two seconds. serverOnline holds each server's last known state and allOnline
 * summarizes it for the owner. In a six-pass cycle, five passes send documents. On the sixth, the
 * queued documents are put back and the server is polled for kitchen messages, which are published
 * on the message bus. Pings, sends and polls update the state, and changes reach the manager
 * through notifyClients.
 */
package unnamed;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.logging.Level;

import pl.com.galnolix.pcpos7.application.main.AppContext;

class KitchenQueueThread extends Thread {
	
	private boolean stopped;
	private AppLogger logger;
	/**
	 * One list per configured server id, created in the constructor; every access synchronizes on
	 * the map.
	 */
	private HashMap<Integer, ArrayList<KitchenOrder>> queuedDocs;
	/**
	 * Every server starts as false until the first updateOnlineStatus pings it.
	 */
	private HashMap<Integer, Boolean> serverOnline;
	private KitchenServerConfig serverConfig;
	/**
	 * Starts true, so the first status check sends clients an offline notice only if some server
	 * is down.
	 */
	private volatile boolean allOnline = true;;
	private XmlParser xmlParser;
	final KitchenOrderManager owner;

	KitchenQueueThread(KitchenOrderManager owner, KitchenServerConfig serverConfig, AppLogger logger, KeyMatcher matcher) {
		super();
		this.owner = owner;
		this.logger = PropertyReader.childLogger("CKS", logger);
		xmlParser = XmlParsers.newParser();
		this.serverConfig = serverConfig;
		serverOnline = new HashMap<Integer, Boolean>();
		queuedDocs = new HashMap<Integer, ArrayList<KitchenOrder>>();
		Iterator<Integer> iter = this.serverConfig.getServerIds();
		while(iter.hasNext()) {
			Integer serverId = iter.next();
			queuedDocs.put(serverId, new ArrayList<KitchenOrder>());
			serverOnline.put(serverId, false);
		}	
		this.setName("ClientKitchenDocDisplayQueue");
	}
	
	@Override
	public void run() {
		try {
			updateOnlineStatus();
			// k counts passes and refreshes status when it reaches a multiple of ten; each send or
			// poll resets it. i cycles from 0 to 5 to choose the polling pass. Because k starts at
			// 10, the first pass refreshes status again.
			int k = 10;
			int i = 0;
			while(!stopped) {				
				sleep(2000L);
				if(k != 0 && k % 10 == 0) {
					updateOnlineStatus();
					k = 0;
				}
				k++;
				Iterator<Integer> iter = serverConfig.getServerIds();
				while(iter.hasNext()) {
					Integer curr = iter.next();
					ArrayList<KitchenOrder> docs = null;
					synchronized(queuedDocs) {
						// Takes a snapshot and empties the queue under the lock, so enqueueDoc can
						// keep adding while sending runs without it.
						docs = (ArrayList<KitchenOrder>)queuedDocs.get(curr).clone();
						queuedDocs.get(curr).clear();
					}
					
					// every sixth pass: put the docs back in the queue and poll the kitchen for messages
					if(i == 5) {
						// failed is false here, so sent flags are left as they are.
						requeueDocs(docs, curr, false);
						k = 0;
						try {
							// Poll failures skip to the next server; the documents were already
							// put back above.
							DataRecord out = checkKitchenMessages(serverConfig.getServer(curr));
							markServerUp(curr);
							if(out.hasValue("MessagesFromKitchen")) {
								DbList messages = out.getTable("MessagesFromKitchen");
								for(int j = 0; j < messages.size(); j++) {
									DataRecord message = (DataRecord) messages.get(j);
									KitchenMessage msg = new KitchenMessageRecord(message);
									AppContext.getMessageService().getBus().publish(msg);
									AuditLog.INSTANCE.log(LogCategory.INFO, KitchenLogMessages.MESSAGE, "Message: " + msg.getType().name() + ", OrderNo: " + msg.getOrderNo());
								}
							}
						} catch (DataException2 e) {
							logWarning("Klient komunikacji z kuchnią. Nie można odczytać komunikatu z kuchni");
							continue;
						} catch (KitchenConfigException e) {
							logWarning("Klient komunikacji z kuchnią. Nie można odczytać paramertów serwera o numerze " + curr);
							continue;
						} catch (ServerUnavailableException e) {
							markServerDown(curr);
							logWarning("Klient komunikacji z kuchnią. Nie można nawiązać połączenia sieciowego z serwerem o numerze: " + curr);
							continue;
						}
						
					} else if(docs != null) {
						if(docs.size() > 0) {
							k = 0;
							try {
								sendDocs(docs, serverConfig.getServer(curr));
								markServerUp(curr);
							} catch (KitchenConfigException e) {
								logWarning("Klient komunikacji z kuchnią. Nie mozna odczytać paramertów serwera o numerze: " + curr);
								// A configuration error drops this snapshot instead of requeueing
								// it.
								docs.clear();
								continue;
							} catch (ServerUnavailableException e) {
								markServerDown(curr);
								logWarning("Klient komunikacji z kuchnią. Nie można nawiązać połączenia sieciowego z serwerem o numerze: " + curr);
								// The unsent documents go back with failed set, which resets the
								// sent flag on the server's whole queue.
								requeueDocs(docs, curr, true);
							} 
						}
					} else {
						logWarning("Klient komunikacji z kuchnią. Nie mozna odczytać listy dokumentów dla serwera numer " + curr);
					}					
				}
				i++;
				// i advances once per pass over all servers, so each server is polled every sixth
				// pass, about every twelve seconds plus send time.
				if(i == 6)
					i = 0;
			}
		} catch (InterruptedException e) {
			// An interrupt, including one during sleep, ends the thread after logging.
			logError("Wątek klienta komunikacji z kuchnią", e);
		}
	}
	
	/**
	 * Sends all documents over one session, removing each one after its request or after a
	 * conversion error. If a request throws, the loop stops, the rest stay in docs for the caller
	 * to requeue, and the session is still closed and released.
	 */
	void sendDocs(ArrayList<KitchenOrder> docs, KitchenServer server) throws ServerUnavailableException {
		StructValue doc = null;	
		ServerSession s = ServerSessions.open(server.getHost(), server.getPort(), "ExternalServerBackgroundScreen", "BackgroundScreen", xmlParser, null, logger, 20000, false, false, "", false, true);
		try {
		while(docs.size() > 0) {
			KitchenOrder doc2 = docs.get(0);
			try {
				doc = new StructValue();			
				doc.setStruct("IDocDisplay", doc2.toRecord());
				s.request(doc);
				logInfo("Wysyłanie dokumentu " + server.getHost() + ":" + server.getPort() + " dokid: " + doc2.getDocId() + ", kasaid: " + doc2.getCashDeskId());
				docs.remove(0);
			} catch (DataException2 e) {
				e.printStackTrace();
				logError("Klient komunikacji z kuchnią. Bład przy konwersji dokumentu na udr", e);
				docs.remove(0);
			}
		}
		} finally {
			s.close();
			s.release();
		}
	}
	
	/**
	 * Asks the kitchen whether it has messages for this POS number; the session is closed and
	 * released on both paths, and a failure is rethrown after logging.
	 */
	DataRecord checkKitchenMessages(KitchenServer server) throws ServerUnavailableException {
		
		StructValue request = null;
		ServerSession s = ServerSessions.open(server.getHost(), server.getPort(), "ExternalServerBackgroundScreen", "BackgroundScreen", xmlParser, null, logger, 20000, false, false, "", false, true);
		request = new StructValue();
		request.setStruct("DoesKitchenHaveSomethingForMe", new StructValue());
		request.setInteger("PosNumber", AppContext.getPosContext().getPosNumber());
		DataRecord out = null;
		try {
			out = s.request(request);
		} catch (ServerUnavailableException e) {			
			logInfo("Sprawdzam, czy są nowe komunikaty z kuchni (" + server.getHost() + ":" + server.getPort() + ")");
			logError("Nieudana próba połączenia się z Ekranem Kuchennym", e);
			s.close();
			s.release();
			throw e;
		}
		s.close();
		s.release();
		return out;
	}
	
	/**
	 * Keeps at most 100 documents by dropping from the front: 130 documents lose the first 30.
	 * They are appended after anything enqueued since the snapshot. With failed set, every
	 * document in the queue has its sent flag reset.
	 */
	private void requeueDocs(ArrayList<KitchenOrder> docs, Integer curr, boolean failed) {
		ArrayList<KitchenOrder> currentList = null;
		synchronized(queuedDocs) {
			currentList = queuedDocs.get(curr);
			if(currentList != null) {
				while(docs.size() > 100) {
					logWarning("Klient komunikacji z kuchnią. Usuwam nie wysłane stare zlecenie. Kolejka dłuższa niż " + 100);
					docs.remove(0);
				}
				for(Object obj : docs) {
					currentList.add((KitchenOrder) obj);	
				}
				if(failed) {
					for(KitchenOrder ord : currentList) {
						ord.resetSent();
					}
				}
			} else {
				logWarning("Klient komunikacji z kuchnią. Nie mozna odczytać listy dokumentów dla serwera numer " + curr);
				docs.clear();
			}
		}
	}
	
	/**
	 * Documents for an id with no queue are logged and dropped.
	 */
	public void enqueueDoc(KitchenOrder o, Integer i) {
		synchronized(queuedDocs) {
			ArrayList<KitchenOrder> docs = queuedDocs.get(i);
			if(docs != null) {
				docs.add(o);
			} else {
				logWarning("Klient komunikacji z kuchnią. Dokument o id = " + o.getDocId() + " nie może zostać wysłany ponieważ w systemie nie jest skonfigurowany serwer o numerze " + i
								+ " lub jest w stanie nieaktywnym. Sprawdź konfiguracje");
			}
		}
	}
	
	/**
	 * Pings every configured server and recomputes allUp from all entries; clients are notified
	 * only when the summary changes, and outside the lock.
	 */
	private void updateOnlineStatus() {
		boolean allUp = true;
		synchronized(serverOnline) {
			Iterator<Integer> iter = serverConfig.getServerIds();
			while(iter.hasNext()) {
				Integer curr = iter.next();
				KitchenServer s;
				try {
					s = serverConfig.getServer(curr);
					serverOnline.put(curr, pingServer(s));
				} catch (KitchenConfigException e) {
					e.printStackTrace();
					logWarning("Klient komunikacji z kuchnią. Nie mozna odczytać paramertów serwera o numerze " + curr);
					serverOnline.put(curr, false);
				}				
			}
			Iterator<Integer> iter2 = serverOnline.keySet().iterator();
			while(iter2.hasNext()) {
				boolean curr = serverOnline.get(iter2.next());
				if(!curr) {
					allUp = false;
					break;
				}
			}
		}
		if(allOnline != allUp) {
			owner.notifyClients(allUp);
			allOnline = allUp;
		}		
	}
	
	/**
	 * Reachability means the session opens; it is closed and released at once.
	 */
	boolean pingServer(KitchenServer server) {
		try {
			ServerSession s = ServerSessions.open(server.getHost(), server.getPort(),
												"ExternalServerBackgroundScreen",
												"BackgroundScreen",
												xmlParser,
												null,
												logger,
												20000,
												true,
												false,
												"",
												false,
												true);
			s.close();
			s.release();
			return true;
		} catch (ServerUnavailableException e) {
			return false;
		}		
	}
	
	private void logError(String string, Throwable e) {
		if(this.logger != null) {
			this.logger.log(Level.SEVERE, string, e);
		}
	}
	
	private void logWarning(String string) {
		if(this.logger != null) {
			this.logger.log(Level.WARNING, string);
		}
	}
	
	private void logInfo(String string) {
		if(this.logger != null) {
			this.logger.log(Level.INFO, string);
		}
	}
	
	/**
	 * The server just marked down makes d at least one, so every call sets allOnline false and
	 * sends an offline notice, even when clients were already offline.
	 */
	private void markServerDown(Integer serverId) {
		boolean need = false;
		synchronized(serverOnline) {
			Boolean val = serverOnline.get(serverId);
			if(val == null || val == true)
				serverOnline.put(serverId, false);
			Iterator<Integer> iter = serverOnline.keySet().iterator();
			int d = 0;
			while(iter.hasNext()) {
				boolean b = serverOnline.get(iter.next());
				if(b == false) 
					d++;
			}
			if(d > 0) {
				need = true;
				allOnline = false;
			}
		}
		if(need) {
			owner.notifyClients(false);	
		}		
	}
	
	/**
	 * Sends an online notice on every call that leaves all servers up, whether or not the state
	 * changed.
	 */
	private void markServerUp(Integer serverId) {
		boolean need = false;
		synchronized(serverOnline) {
			Boolean val = serverOnline.get(serverId);
			if(val == null || val == false)
				serverOnline.put(serverId, true);
			Iterator<Integer> iter = serverOnline.keySet().iterator();
			int d = 0;
			while(iter.hasNext()) {
				boolean b = serverOnline.get(iter.next());
				if(b == false) 
					d++;
			}
			if(d == 0) {
				need = true;
				allOnline = true;
			}			
		}
		if(need) {			
			owner.notifyClients(true);
		}
	}
	
	/**
	 * Reads the volatile flag, so callers on other threads see the latest summary.
	 */
	boolean isAllOnline() {
		return new Boolean(allOnline);
	}

}
