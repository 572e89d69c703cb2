package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import org.junit.jupiter.api.Test;

/** Arithmetic, rounding, parsing and wording of amounts as the receipts and invoices use them. */
class AmountRulesTest {

    @Test
    void receiptLineAndTerminalAmountsRoundHalfUp() {
        // line total of the printout: price times count cut to grosze, 7.035 goes up
        Amount total = Amounts.parse("2.345").c(Amounts.of(3)).b(2);
        assertEquals("7.04", total.a("0.00"));
        // card terminal amounts come in grosze
        assertEquals(Amounts.parse("12.34"), Amounts.a(1234).a(Amounts.a(100), 2));
        // multipack groups are counted down, a half away from zero elsewhere
        assertEquals(Amounts.of(2), Amounts.of(7).a(Amounts.of(3), 0, Rounding.DOWN));
        assertEquals("-0.01", Amounts.parse("-0.005").format("0.00"));
        assertEquals("1235", Amounts.parse("12.345").multiply(Amounts.HUNDRED).format(0));
    }

    @Test
    void typedAmountsAcceptCommaAndSpacesAndRejectOtherText() {
        assertEquals(Amounts.parse("1234.50"), Amounts.parse(" 1 234,5 "));
        assertThrows(NumberFormatException.class, () -> Amounts.parse("12zł"));
    }

    @Test
    void invoiceWritesTheAmountInPolishWords() {
        assertEquals("sto dwadzieścia trzy złote 45/100", Amounts.b(Amounts.parse("123.45")));
        assertEquals("jeden złoty 00/100", Amounts.b(Amounts.ONE));
        assertEquals("jeden tysiąc jeden złotych 00/100", Amounts.b(Amounts.of(1001)));
        assertEquals("dwadzieścia dwa złote 00/100", Amounts.b(Amounts.of(22)));
        assertEquals("zero złotych 50/100", Amounts.b(Amounts.parse("0.5")));
        assertEquals("jeden milion dwieście trzydzieści cztery tysiące pięćset sześćdziesiąt siedem złotych 89/100",
                Amounts.b(Amounts.parse("1234567.89")));
    }
}
