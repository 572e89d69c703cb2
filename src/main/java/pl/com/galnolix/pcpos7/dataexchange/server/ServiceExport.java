package pl.com.galnolix.pcpos7.dataexchange.server;

import unnamed.ExchangeEngine;
import unnamed.StructValue;

/**
 * One service export of ServiceExchangeTask: the exchange session it writes through, the counter
 * of the documents sent and the parameters of its parts (summary documents, detail documents,
 * cashier clearing), which its ServiceListener reads.
 */
public class ServiceExport {

    final ExchangeEngine session;

    RecordCounter counter;

    StructValue summaryParams;

    StructValue detailParams;

    StructValue cashierClearingParams;

    /**
     * Only the detail documents, without the summary ones.
     */
    boolean detailOnly;

    ServiceExport(ExchangeEngine session) {
        this.session = session;
    }

    void setCounter(RecordCounter counter) {
        this.counter = counter;
    }

    void setSummaryParams(StructValue params) {
        this.summaryParams = params;
    }

    void setDetailParams(StructValue params) {
        this.detailParams = params;
    }

    void setCashierClearingParams(StructValue params) {
        this.cashierClearingParams = params;
    }

    void setDetailOnly(boolean detailOnly) {
        this.detailOnly = detailOnly;
    }
}
