package unnamed;

/**
 * Makes an editor model over a product's data with the editor's own collaborators.
 */
class EditorModelFactory {

    static EditorModel createEditorModel(ProductData data, InventoryHandle listener, ProductSession session, Lookup lookup, PriceCalculator reader, AppLogger logger, TaxService settings, UnitNameSource unitNameSource, VatRateSource vatRateSource, Builder builder, Manager manager) {
        return new ProductEditorModel(data, session, listener, lookup, reader, settings, unitNameSource, vatRateSource, builder, logger, manager);
    }
}
