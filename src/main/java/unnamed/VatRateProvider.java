package unnamed;

/**
 * The VAT rates of the dictionary: read, saved and deleted through the registry, as the POS
 * document service takes them, with the rate of a head office id and the latch of the next load.
 */
interface VatRateProvider extends PosDocumentServiceCore, VatRateRegistry {

    void setLatch(CompletionLatch done);

    boolean isAvailable();
}
