/*
 * Keeps the register's kitchen orders in memory, found by container id, and tells a listener about
 * changes. loadOrders merges rows read from the database into the list, refreshing known
 * containers in place and adding new active ones. The mark methods then set an order's status as
 * the kitchen reports progress and build a message for it. The get methods return those messages,
 * and the clear methods drop them for the login that set them.
 */
package unnamed;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

class KitchenOrderQueue {
    /**
     * Receives add, change, deactivate, waiting and done events; the partial and silent mark
     * methods do not call it.
     */
    private final KitchenOrderListener listener;
    private final ArrayList<KitchenOrder> orders;

    // mapa: kontener kuchenny -> id paragonu otrzymanego dla nieaktywnego zlecenia
    private final HashMap<Integer, ItemKey> receiptsByContainer;

    KitchenOrderQueue(KitchenOrderListener _listener) {
        orders = new ArrayList<KitchenOrder>();
        listener = _listener;
        receiptsByContainer = new HashMap<>();
    }

    /**
     * Merges the cursor's rows into the list. receiptsByContainer is emptied first, so it holds
     * only what this load found. Any exception stops reading where it happened and is printed, and
     * the cursor is still closed.
     */
    void loadOrders(ResultCursor cursor) {
        try {
            receiptsByContainer.clear();
            while (cursor.hasNext()) {
                DataRecord record = cursor.next();
                KitchenOrder order = new KitchenOrder(this, record);
                // Rows with a container id of -1 or lower are skipped.
                if (order.containerId > -1) {
                    KitchenOrder targetOrder = findByContainerId(order.containerId);

                    if (targetOrder != null) {
                        // Kopiuj dane z przeczytanego zlecenia do istniejącego (zapisanego)
                        targetOrder.copyFrom(order, true);
                        // active here is the value just copied from the row, not the one the order
                        // had before.
                        if (!targetOrder.active) {
                            // Zlecenie nieaktywne: zapamiętaj paragon dla kontenera
                            // i przekaż zmienione zlecenie do listenera.
                            receiptsByContainer.put(targetOrder.containerId, order.receiptId);
                            listener.onOrderChanged(targetOrder);                               
                        } else {
                            // Zlecenie aktywne: przekaż do listenera jego dezaktywację.
                            listener.onOrderDeactivated(targetOrder);
                        }
                    } else {
                        // To jest rekord jeszcze nie istniejący - jeżeli jest aktywny,
                        // dodaj go do listy i wyślij nowy rekord do listenera.
                        if (order.active) {
                            // The row's container id is kept, since addOrder draws a new id only
                            // for -1.
                            addOrder(order);
                            listener.onOrderAdded(order);
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }  finally {
            cursor.close();
        }
    }


    int getOrderCount() {
        return orders.size();
    }

    KitchenOrder getOrder(int num) {
        // Rejects any index outside 0 to count minus one before reaching the list.
        if (num < 0 || num >= orders.size()) {
            throw new IndexOutOfBoundsException();
        }

        return orders.get(num);
    }

    /**
     * A linear search that returns the first match, or null when no order has the id.
     */
    KitchenOrder findByContainerId(int id) {
        for (KitchenOrder order : orders) {
            if (order.containerId == id) {
                return order;
            }
        }

        return null;
    }

    void addOrder(KitchenOrder order) {
        // An order with container id -1 gets a new one from CharsetCode.nextId before it is
        // stored.
        if (order.getContainerId() == -1) {
            order.containerId = CharsetCode.nextId(1000000000);
        }
        
        // There is no check for an id already in the list; findByContainerId returns the earlier
        // of two orders with the same id.
        orders.add(order);
    }

    void removeOrder(int num) {
        if (num < 0 || num >= orders.size()) {
            throw new IndexOutOfBoundsException();
        }

        // The listener is called while the order is still at num, before it is removed.
        listener.onOrderChanged(getOrder(num));

        orders.remove(num);
    }

    void replaceOrder(int num, KitchenOrder order) {
        if (num < 0 || num >= orders.size()) {
            throw new IndexOutOfBoundsException();
        }

        KitchenOrder target = orders.get(num);
        // Copies into the existing object, including sequence and selected, so references held
        // elsewhere see the new values.
        target.copyFrom(order, false);
    }

    void markWaiting(final int containerId) {
        KitchenOrder order = findByContainerId(containerId);

        if (order != null) {
            order.status = OrderStatus.WAITING;
        }

        if (listener != null) {
            // The listener hears of the id even when no order has it.
            listener.onOrderWaiting(containerId);
        }
    }

    // Oznacza zlecenie jako wykonane
    void markDone(final int containerId, String username) {
        KitchenOrder order = findByContainerId(containerId);

        if (order != null) {
            order.status = OrderStatus.DONE;

            if (username != null) {
                // A null username keeps the login already stored, and that login then goes into
                // the message.
                order.operatorLogin = username;
            }

            // For example, number 12 and login op1 give "Zlecenie nr 12 operatora op1 zostało
            // wykonane."
            order.doneMessage = "Zlecenie nr " +
                order.kitchenOrderNumber + 
                " operatora " + 
                order.operatorLogin + 
                " zostało wykonane.";

            // Sprawdź, czy operator, który zrealizował zlecenie, nie zmienił się
            try {
                // getOperator() can return null; the resulting exception lands in the empty catch,
                // and the message keeps only its first sentence.
                String currentOperatorLogin = order.getOperator().getLogin();

                if (!currentOperatorLogin.equals(order.getOperatorLogin())) {
                    order.doneMessage += (
                        " Za zlecenie odpowiada teraz operator " +
                        currentOperatorLogin + ".");
                }
            } catch (Exception e) {

            }
        }

        if (listener != null) {
            listener.onOrderDone(containerId);
        }
    }

    // Realizacja zlecenia cząstkowego
    void markPartiallyDone(final int containerId, String username) {
        // Same as markDone, but it sets PARTIALDONE and partialDoneMessage and tells no listener.
        KitchenOrder order = findByContainerId(containerId);

        if (order != null) {
            order.status = OrderStatus.PARTIALDONE;

            if (username != null) {
                order.operatorLogin = username;
            }

            order.partialDoneMessage = "Zlecenie nr " +
                order.kitchenOrderNumber + 
                " operatora " + 
                order.operatorLogin + 
                " zostało częściowo zrealizowane";

            // Sprawdź, czy operator, który zrealizował zlecenie, nie zmienił się
            try {
                String currentOperatorLogin = order.getOperator().getLogin();

                if (!currentOperatorLogin.equals(order.getOperatorLogin())) {
                    order.partialDoneMessage += (
                        " Za zlecenie odpowiada teraz operator " +
                        currentOperatorLogin + ".");
                }
            } catch (Exception e) {

            }
        }
    }

    void markWaitingSilently(int containerId) {
        // Like markWaiting without the listener call, and it has no effect when no order has the
        // id.
        KitchenOrder order = findByContainerId(containerId);


        if (order != null) {
            order.status = OrderStatus.WAITING;
        }
    }

    List<String> getDoneMessages() {
        // Messages come back in list order.
        List<String> result = new ArrayList<String>();

        for (KitchenOrder order : orders) {
            // Wybieraj tylko zlecenia zrealizowane 
            // i te mające wiadomość do wyświetlenia
            if (order.status == OrderStatus.DONE && order.doneMessage != null) {
                result.add(order.doneMessage);
            }
        }

        return result;
    }

    void clearDoneMessage(final String username) {
        for (KitchenOrder order : orders) {
            // Usuń wiadomość ze zleceń z listy, których status
            // ustawił zalogowany operator.
            if (order.status == OrderStatus.DONE && order.getOperatorLogin().equals(username)) {
                order.doneMessage = null;
            }
        }
    }

    // obsługa PARTIALDONE
    List<String> getPartialDoneMessages() {
        List<String> result = new ArrayList<String>();

        for (KitchenOrder order : orders) {
            // Wybieraj tylko zlecenia częściowo zrealizowane 
            // i te mające wiadomość do wyświetlenia
            if (order.status == OrderStatus.PARTIALDONE && order.partialDoneMessage != null) {
                result.add(order.partialDoneMessage);
            }
        }

        return result;
    }

    void clearPartialDoneMessage(final String username) {
        for (KitchenOrder order : orders) {
            // Usuń wiadomość ze zleceń z listy, których status
            // ustawił zalogowany operator.
            if (order.status == OrderStatus.PARTIALDONE && order.getOperatorLogin().equals(username)) {
                order.partialDoneMessage = null;
            }
        }
    }
 
}
