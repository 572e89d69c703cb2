package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import org.junit.jupiter.api.Test;

/**
 * The values of the stock editors' totals row: the rows' gross and net values and the VAT between
 * them, and for corrections (type 1013) the net value after the correction: what comes in less what
 * goes out. Needs PostgreSQL on localhost:5432.
 */
class DeliveryColumnTotalsTest extends ProgramDatabaseTest {

    private static Object total(DocumentView document, ColumnType column) {
        DeliveryVisualEditor editor = new DeliveryVisualEditor(null, null, null, document, true, null, null, false, true,
                false, null, new String[0], false, null, false) {
        };
        return new DeliveryColumn(editor, column, "", 100, null).getDefaultValue();
    }

    private static void assertAmount(String expected, Object actual) {
        assertEquals(0, ((Amount) actual).compareTo(Amounts.parse(expected)), String.valueOf(actual));
    }

    @Test
    void totalsRowSumsTheRowsValuesAndACorrectionShowsItsNetValueAfterTheCorrection() {
        DocumentView delivery = new DocumentView(1001, DocumentKind.EXTERNAL_DELIVERY);
        assertNull(total(delivery, ColumnType.BRUTTOVALUE));
        DocumentRow first = delivery.getItems().createRow(1001);
        first.setQuantity(Amounts.parse("1.5"));
        first.setPrice(Amounts.of(10));
        first.setNetPrice(Amounts.parse("8.13"));
        DocumentRow second = delivery.getItems().createRow(1001);
        second.setQuantity(Amounts.of(2));
        second.setPrice(Amounts.of(5));
        second.setNetPrice(Amounts.parse("4.07"));
        assertAmount("25.00", total(delivery, ColumnType.BRUTTOVALUE));
        assertAmount("20.34", total(delivery, ColumnType.NETTOVALUE));
        assertAmount("4.66", total(delivery, ColumnType.RETAILVATVALUE));

        // 5 in and 2 out: the net value 20.00 less the outflow's 8.00
        DocumentView correction = new DocumentView(1013, DocumentKind.INTERNAL_DELIVERY_CORRECTION);
        DocumentRow row = correction.getItems().createRow(1013);
        row.setQuantity(Amounts.of(5));
        row.setBaseQuantity(Amounts.of(2));
        row.setNetPrice(Amounts.of(4));
        assertAmount("12.00", total(correction, ColumnType.NETTOVALUE));
    }
}
