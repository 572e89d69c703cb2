/*
 * Keeps an in-memory queue of frozen receipts, keyed by integer container id and backed by the
 * document store reached through AppContext. freezeReceipt builds a KitchenOrder from receipt data
 * and adds it to the queue. saveReceipt and updateReceipt rebuild that entry in place, and
 * removeFrozen drops both the entry and its stored document. getReceiptEditor returns the editor
 * attached to an entry, or creates one and attaches it. Queue events reach the registered
 * listeners through the ListenerNotifier built in the constructor, and saved forms reload the
 * queue only after registerHandler has run. The methods that walk the queue by index are
 * synchronized on the service instance.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.logging.Level;

import pl.com.galnolix.pcpos7.application.main.AppContext;

public class FrozenReceiptService implements FrozenReceiptBuffer {

    private final DocumentConverter store;
    /**
     * Package-visible so FrozenReceiptHandler can reload it; buildFrozenReceipt also passes it to
     * every KitchenOrder it creates.
     */
    final KitchenOrderQueue  cache;
    /**
     * Package-visible so ListenerNotifier can forward queue events to these same listeners;
     * addListener keeps the entries unique by identity.
     */
    final ArrayList<KitchenOrderListener>  listeners = new ArrayList<KitchenOrderListener>();

    public FrozenReceiptService(DocumentConverter store) {
        this.store = store;
        // The notifier has to exist before the queue, because the queue is constructed with it; it
        // reads listeners at event time, so later addListener calls still take effect.
        ListenerNotifier cacheListener = new ListenerNotifier(this);
        cache = new KitchenOrderQueue(cacheListener );
    }

    /**
     * Until this runs, saving a frozen-receipt form does not refresh the queue.
     */
    public void registerHandler() {
        FormListener brand = new FrozenReceiptHandler(this);
        store.addFormListener(brand);
    }

    @Override
    public ItemKey findItemByUuid(UUID transactionUuid) {
        // The lookup uses the UUID's string form, so a null argument throws before the store is
        // reached.
        return store.findIdByUuid(transactionUuid.toString());
    }
    // odczytaj paragon z bazy danych

    @Override
    public Response findEntryByName(String name) {
        return store.findByName(name);
    }

    // odczytaj identyfikatory paragonów na podstawie operatora
    @Override
    public synchronized int[] getFrozenIds(ItemKey operatorId, boolean allDocuments) {
        // Collects the container ids of active orders that pass the operator and table filters, in
        // queue order; an order whose read throws DataException2 is logged and skipped, and the
        // scan goes on.
        ArrayList<Integer> keys = new ArrayList<Integer>();
        for (int i = 0; i < cache.getOrderCount(); i++) {
            try {
                KitchenOrder order = cache.getOrder(i);
                // Counts both normal and storno lines; when allDocuments is set, orders with zero
                // lines are left out.
                int count = order.getItemsCount() + order.getStornoItemsCount();
                if (order.isActive())
                {
                    // A null operatorId turns the operator filter off; otherwise only orders whose
                    // operator id compares equal are kept.
                    if (operatorId != null && order.getOperatorId().compareTo(operatorId) != 0) {
                        continue;
                    }
                    if (!allDocuments || count != 0) {
                        // In restaurant or hotel mode an order needs a table number above zero, or
                        // the delivery-driver flag while delivery is enabled; for example, table 0
                        // without the flag is skipped.
                        if (AppContext.isRestaurantMode() || AppContext.isHotelMode()) {
                            if (order.getTableNumber() <= 0 && (!AppContext.isDeliveryEnabled() || !order.hasDeliveryDriverFlag())) {
                                continue;
                            }
                        }
                        keys.add(new Integer(order.getContainerId()));
                    }
                }
            } catch (DataException2 ex) {
                AppContext.getLogger().log(Level.SEVERE, "Błąd podczas odczytywania zamrożeń: " + ex.getMessage(), ex);
            }
        }
        // Unboxes into a primitive array, so an empty queue yields a zero-length array rather than
        // null.
        int[] result = new int[keys.size()];
        for (int i = 0; i < keys.size(); i++) {
            result[i] = keys.get(i).intValue();
        }
        return result;
    }

    // odczytaj paragon z bazy danych
    @Override
    public synchronized ReceiptData2 getReceiptEditor(int frozenId, boolean allowTruncatedData) throws Exception {
        ReceiptEditor win = null;
        // The cached editor is reused only while the entry is active and its receipt document
        // still reads back from the store; otherwise a new editor is built from the stored header
        // and attached to the entry.
        for (int i = 0; i < cache.getOrderCount(); i++) {
            KitchenOrder order = cache.getOrder(i);

            if (order.getContainerId() == frozenId) {

                // jeśli istnieje aktywny edytor na paragonie zwracamy go
                // operator może od razu kontynuować sprzedaż
                if (order.getSourceOrder() != null && order.isActive() && order.getReceiptId() != null
                        && AppContext.getServices().getDocumentStore().readDocument( order.getReceiptId(), false ) != null) {
                    return order.getSourceOrder();
                }

                // w przeciwnym razie tworzymy nowy edytor i uzupełniamy pozycjami z bazy
                ItemKey itemId = order.getReceiptId();
                // If the header reads as null, the scan continues; reaching the end without a
                // match throws, so this method never returns null.
                DataRecord header = AppContext.getServices().getDocumentStore().readDocument( itemId, false );
                if( header != null ) {
                   win = AppContext2.createEditor( header );
                   order.setSourceOrder( win );
                   return win;
                }
            }
        }
        throw new Exception("Brak edytora paragonu o id: " + frozenId);
    }

    // zapisz paragon do bazy danych i odśwież wpis w buforze
    @Override
    public synchronized Response saveReceipt(int id, ReceiptData2 data) throws PosException, OrderBuildException, CashierException {

        try {

            // The document is stored first so that its returned id can be attached to the rebuilt
            // entry below; if saving throws, the queue is left unchanged.
            Response result = AppContext.getServices().getDocumentStore().saveDocument(data.getDocument());

            KitchenOrder order = null;
            for (int i = 0; i < cache.getOrderCount(); i++) {
                if (cache.getOrder(i).getContainerId() != id) {
                    continue;
                }
                order = cache.getOrder(i);
                KitchenOrder newOrder = buildFrozenReceipt(id, data);
                // The old entry is replaced by a fresh KitchenOrder built from the data, and the
                // editor reference is then cleared on it explicitly.
                cache.replaceOrder(i, newOrder);
                order = newOrder;
                // Records the store id so that later editor reads and removals find the document
                // without a UUID lookup.
                order.setReceiptId( result.getId() );
                order.setSourceOrder(null);
                break;
            }
            // Listeners are notified directly here, not through the queue's notifier.
            for (KitchenOrderListener listener : listeners) {
                listener.onOrderChanged( order );
            }
            return result;
            
        } catch( Exception e) {
           // Prints the trace and rethrows the same exception, so callers still see the declared
           // failure types.
           e.printStackTrace();
           throw e;
        }
    }

    // usuń paragon z bufora
    @Override
    public synchronized void removeFrozen(int id, boolean deleteFromDb) throws CashierException {
       try{

          // Only the first entry with a matching id is handled; the loop breaks after it whether
          // or not a stored document is found.
          for (int i = 0; i < cache.getOrderCount(); i++) {
              KitchenOrder window = cache.getOrder(i);
              if (window.getContainerId() != id) {
                  continue;
              }
             // The entry leaves the queue before the store call, so it is gone from the queue even
             // if removeDocument throws.
             cache.removeOrder(i);

             ItemKey receiptId = window.getReceiptId();
             if (receiptId == null) { // brak identyfikatora dokumentu - szukamy po UUID transakcji
                // UUID.fromString throws IllegalArgumentException on a malformed transaction UUID,
                // and nothing here catches it.
                receiptId = findItemByUuid(UUID.fromString(window.getTransactionUuid()));
             }
             if (receiptId == null) {
                break;
             }
             AppContext.getServices().getDocumentStore().removeDocument( receiptId, deleteFromDb );
             break;
          }
       } catch( CashierException e ) {
          throw e;
       }
    }

    // aktualizuj paragon w buforze
    @Override
    public synchronized void updateReceipt(int id, ReceiptData2 data) {
        try {

            // Unlike saveReceipt, this rebuilds matching entries without writing to the store or
            // notifying listeners, and it does not stop at the first match; any failure is only
            // printed.
            for (int i = 0; i < cache.getOrderCount(); i++) {
                if (cache.getOrder(i).getContainerId() != id) {
                    continue;
                }
                KitchenOrder order = buildFrozenReceipt(id, data);
                cache.replaceOrder(i, order);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * A negative frozenId marks a new entry, so the id is taken from the data's own container id;
     * freezeReceipt passes -1 for this.
     */
    private KitchenOrder buildFrozenReceipt(int frozenId, ReceiptData2 data) throws PosException, OrderBuildException {
        try {
            int id = frozenId;
            if (id < 0) {
                id = data.getContainerId();
            }
            ItemKey operatorId = data.getHeader().getCashier().getOperatorId();
            // A non-empty cashier id is copied before it is stored in the order, while an empty
            // one falls back to the id of the logged-in operator.
            if (!operatorId.isEmpty()) {
                operatorId = operatorId.copy();
            } else {
                operatorId = AppContext.getLoginSession().getOperator().getId();
            }
            Amount totalGross = data.getTotalGross();
            int nonstornoItems;
            // A CheckedFault while counting non-storno items is treated as zero instead of failing
            // the build.
            try {
                nonstornoItems = data.getNonStornoItemCount();
            } catch (CheckedFault ex) {
                nonstornoItems = 0;
            }
            String gastroType = data.getModeSettings( DocumentMode.RECEIPT_GASTRO ).getName();
            String gastroInfo = data.getGastroInfo();
            int normalItems = 0;
            int stornoItems = 0;
            // Tallies storno and normal lines separately; for example, lines [normal, storno,
            // normal] give normalItems 2 and stornoItems 1.
            for (int i = 0; i < data.getItems().size(); i++) {
                if (data.getItems().isStorno(i)) {
                    ++stornoItems;
                } else {
                    ++normalItems;
                }
            }
            return new KitchenOrder(cache, id, data.getUuid(), operatorId, totalGross, nonstornoItems, gastroType, gastroInfo, normalItems, stornoItems, data);
        } catch (Exception ex) {
            throw ex;
        }
    }

    @Override
    public synchronized int freezeReceipt(ReceiptData2 data) {
        try {
            // tylko jeśli nie istnieje w buforze to utwórz nowy paragon
            KitchenOrder order = cache.findByContainerId(data.getContainerId());
            // The call is idempotent per container id: if that container is already queued, its id
            // is returned and no second entry is added, and -1 means the build or the add threw.
            if (order == null) {
                order = buildFrozenReceipt(-1, data);
                cache.addOrder(order);
                return order.getContainerId();
            }
            return order.getContainerId();
        } catch (Exception ex) {
            ex.printStackTrace();
            return -1;
        }
    }

    @Override
    public void deleteEntry(int id) {
        // Each of these four status setters first updates the queue entry, then refreshReceipt
        // writes the result back to the stored document.
        cache.markWaiting(id);
        refreshReceipt(id);
    }

    @Override
    public void setName(int id, String name) {
        cache.markDone(id, name);
        refreshReceipt(id);
    }

    @Override
    public void setLabel(int id, String label) {
        cache.markPartiallyDone(id, label);
        refreshReceipt(id);
    }

    @Override
    public void markCompleted(int id) {
       cache.markWaitingSilently(id);
       refreshReceipt(id);
    }

    /**
     * Only entries that already have a stored document are refreshed. The attached editor is used
     * if there is one; otherwise getReceiptEditor loads one and attaches it. The kitchen order
     * number and sequence are copied onto the entry, the document is saved again, and any failure
     * is only printed.
     */
    private void refreshReceipt(int id) {
        try {

            KitchenOrder order = cache.findByContainerId( id );
            if( order != null && order.getReceiptId() != null ) {

                ReceiptData2 data;
                if( order.getSourceOrder() != null ) {
                   data = order.getSourceOrder();
                }
                else {
                   data = getReceiptEditor( id, false );
                }
                order.setKitchenOrderNumbers( data.getKitchenOrderNumber(), data.getKitchenOrderSequence() );
                AppContext.getServices().getDocumentStore().saveDocument( data.getDocument() );
            }
        } catch( Exception e) {
           e.printStackTrace();
        }
    }

    @Override
    public OrderInfo getEntry(int id) {
        // Returns null when no queued entry has this id.
        return cache.findByContainerId(id);
    }

    @Override
    public List<String> listNames() {
        return cache.getDoneMessages();
    }

    @Override
    public void addLabel(String name) {
        cache.clearDoneMessage(name);
    }

    @Override
    public synchronized void addListener(KitchenOrderListener listener) {
        // Compares by identity, so one listener object is registered at most once.
        for (int i = 0; i < listeners.size(); i++) {
            if (listeners.get(i) == listener) {
                return;
            }
        }
        listeners.add(listener);
    }

    @Override
    public synchronized void removeListener(KitchenOrderListener listener) {
        // Removes only the identical instance and ignores listeners that were never added.
        for (int i = 0; i < listeners.size(); i++) {
            if (listeners.get(i) == listener) {
                listeners.remove(i);
                return;
            }
        }
    }

    @Override
    public List<String> listLabels() {
        return cache.getPartialDoneMessages();
    }

    @Override
    public void removeLabel(String name) {
        cache.clearPartialDoneMessage(name);
    }

}
