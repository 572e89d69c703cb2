/*
 * Read-only source reporting open or closed state and its payment summaries.
 */
package pl.com.galnolix.pcpos7.application.main;

import unnamed.PaymentSummary2;

public interface DataSource {

    boolean isOpen();

    boolean isClosed();

    PaymentSummary2[] getItems();
}
