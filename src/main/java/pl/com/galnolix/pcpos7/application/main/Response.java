/*
 * Result of a request together with its payment summaries.
 */
package pl.com.galnolix.pcpos7.application.main;

import unnamed.PaymentSummary2;

public interface Response {

    RequestResult getResult();

    PaymentSummary2[] getItems();
}
