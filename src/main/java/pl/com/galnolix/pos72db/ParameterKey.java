package pl.com.galnolix.pos72db;

/**
 * The keys of the PC-Market parameters that the imported-parameters report shows. Each name is the
 * key under which the {@code _pcm} and {@code _mm} sections store the value, spelt as in
 * {@link ConfigParam}.
 */
public enum ParameterKey {
    vatInRetailPriceCalculatedType,
    vatInRetailPriceCalculatedFrom,
    retailPriceInItemOnReturnAndDiscrepancy,
    updateOfRetailPriceByDeliveries,
    updateOfPurchasePriceByDeliveries,
    typeOfEnteredPurchaseAmount,
    analyzeExistsDocumentsOnDiscrepancyAndReturn,
    vatOnDocumentSaleCalculatedFrom,
    supportProductSerialNumbers,
    IsPriceFifoInThePriceStore,
    endOfCLosedPeriod,
    deliveryInTransit,
    defaultCustomerCardDateValidUntil,
    formulaAutoPurchasePrice,
    supportDiscountRule,
    findProductByLotNumberOnTheReceipt,
    findProductByLotNumberOnTheOtherDocuments,
    orderFromCustomerExecutePriceFromProduct,
    orderFromCustomerStatusLimit,
    paymentOnExternalReleaseDocument,
    findCustomerByTaxNumberOnNewDocuments,
    checkTINCustomer,
    checkUniqueTINCustomer,
    controlSaleForCustomerTaxPayerVat,
    controlSaleForCustomerTaxPayerUE,
    controlSaleForCustomerNonUE,
    AllowCustomerIsPersonInvoiceVat,
    controlDeliveryForCustomerTaxPayerVat,
    controlDeliveryForCustomerTaxPayerUE,
    controlDeliveryForCustomerNonUE,
    headOfficeMiniMarket,
    editableMultiplierOnItem,
    PasswordCaseSensitive,
    registerNumberBDO,
    printRegisterNumberBDO,
    supportArticle,
    SprzedazFaktDoParZNIPPrzed2020,
    SprzedazFOdbMPPTylkoGdySpelniaWarunki,
    DrukFiskAssortmentAllocation,
    EdycjaZamowienPcm2www,
    SprzBlokWystFaktDoParZNIPDlaParZNIp450,
    SprzedazFaktDoParZNIP90Dni
}
