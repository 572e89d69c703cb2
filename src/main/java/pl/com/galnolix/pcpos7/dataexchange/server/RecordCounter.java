/*
 * Counts records sent during an exchange and shows progress on every tenth record. While enabled,
 * it also commits the owner's session in batches of 2500.
 */
package pl.com.galnolix.pcpos7.dataexchange.server;

import unnamed.DataExchangeException;

class RecordCounter {

    int count;
    boolean enabled;
    final ServiceExchangeTask owner;

    RecordCounter(ServiceExchangeTask owner) {
        this.owner = owner;
    }

    synchronized void increment() {
        this.count++;
        // For example, counts 10, 20 and 30 produce a message, while counts 11 to 19 return here.
        if (this.count % 10 != 0) {
            return;
        }

        String recordsOnHost = String.format(ServerMessages.getInstance().getString("ServiceDataExchangeFormat.Ilosc_wyslanych_dokumentow"), this.count);
        if (owner.progress != null) {
            owner.progress.showMessage(recordsOnHost);
        } else {
            System.out.println(recordsOnHost);
        }
    }

    synchronized void checkBatch() throws DataExchangeException {
        if (!this.enabled) {
            return;
        }

        // Excluding a count of 0 keeps an enabled counter from committing when nothing has been
        // sent.
        if ((count % 2500 == 0) && (count > 0)) {
            owner.session.commit(false);
        }
    }
}
