package unnamed;

/**
 * Takes the quantity typed on a correction's row that came with its lot from the corrected
 * delivery: at most what the delivered line still allows.
 */
class LotItemProcessor implements ItemProcessor {

    final DeliveryVisualEditor editor;

    LotItemProcessor(DeliveryVisualEditor editor) {
        this.editor = editor;
    }

    @Override
    public void handleValue(DocumentRow row, Amount value) throws Exception {
        applyValue(row, value == null ? Amounts.ZERO : value);
    }

    @Override
    public void applyValue(DocumentRow row, Amount value) throws DocumentException {
        if (value.compareTo(row.getAvailableQuantity()) > 0) {
            throw new DocumentException(Translations.getBundle().getString("ADeliveryVisualEditor.Ilosc_nie_moze_byc_wieksza_niz_wynika_z_dokumentow"));
        }
        row.setQuantity(value);
    }
}
