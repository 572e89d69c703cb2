/*
 * Listener given to the kitchen order queue that fans each of its five events out to the listeners
 * in the owning FrozenReceiptService. The list is read at each event, so later additions and
 * removals take part. An exception thrown by one listener stops delivery to the listeners after
 * it.
 */
package unnamed;

/**
 * KitchenOrderListener deleguje akrualizację statusu paragonu do listenerów zdefiniowanych w FrozenReceiptService
 */
class ListenerNotifier implements KitchenOrderListener {

    final FrozenReceiptService owner;

    ListenerNotifier( FrozenReceiptService owner ) {
        this.owner = owner;
    }

    @Override
    public void onOrderAdded(OrderInfo info) {
        for( KitchenOrderListener listener : owner.listeners )
           listener.onOrderAdded(info);
    }

    @Override
    public void onOrderChanged(OrderInfo info) {
        for( KitchenOrderListener listener : owner.listeners )
           listener.onOrderChanged(info);
    }

    @Override
    public void onOrderRemoved(OrderInfo info) {
        for( KitchenOrderListener listener : owner.listeners )
           listener.onOrderRemoved(info);
    }

    @Override
    public void onOrderCountChanged(int size) {
        for( KitchenOrderListener listener : owner.listeners )
           listener.onOrderCountChanged( size );
    }

    @Override
    public void onPendingCountChanged(int size) {
        for( KitchenOrderListener listener : owner.listeners )
           listener.onPendingCountChanged( size );
    }

}
