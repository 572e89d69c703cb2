package unnamed;

import java.math.BigDecimal;

/**
 * Makes {@link Amount}s: from numbers and text, the constants the program uses, and an amount
 * written in Polish words for invoices.
 */
public final class Amounts {

    public static final Amount ZERO = of(0);
    public static final Amount ONE = of(1);
    public static final Amount HUNDRED = of(100);
    public static final Amount zero = ZERO;

    /** Amount of a tender that takes no money: nothing received, nothing due. */
    public static final Amount NONE = ZERO;
    /** Value of a field that has not been given one. */
    public static final Amount DEFAULT = ZERO;
    /** The quantity that the product picked in the price check goes on the receipt with. */
    public static final Amount DEFAULT_AMOUNT = ONE;
    /** Quantity of an item added without one. */
    public static final Amount DEFAULT_QUANTITY = ONE;
    /** Items in a package when the source gives none. */
    public static final Amount DEFAULT_VALUE = ONE;
    /** A bound of zero imposes no limit. */
    public static final Amount UNLIMITED = ZERO;
    /** Precision of a unit counted in whole pieces. */
    public static final Amount REFERENCE = ONE;
    /** Factor of the self-checkout amounts, sent in hundredths (and of percents on the wire). */
    public static final Amount AMOUNT_FORMAT = HUNDRED;
    /** Factor of the self-checkout quantities, sent in thousandths. */
    public static final Amount QUANTITY_FORMAT = of(1000);
    /** Factor of a card terminal amount, sent in grosze. */
    public static final Amount MINOR_UNITS = HUNDRED;
    /** Factor of the payment amounts a self-checkout hands over. */
    public static final Amount SCALE = ONE;
    /** Factor that makes an integer key of a VAT rate: 23.00 gives 2300. */
    public static final Amount VAT_RATE_FACTOR = HUNDRED;
    /** Decimals of an amount in grosze. */
    public static final int CENTS = 2;
    public static final Rounding ROUNDING = Rounding.HALF_UP;
    public static final Rounding PRICE_ROUNDING = Rounding.HALF_UP;
    public static final Rounding QUANTITY_ROUNDING = Rounding.HALF_UP;

    private Amounts() {
    }

    public static Amount of(long value) {
        return new Amount(BigDecimal.valueOf(value));
    }

    /** The gross value, to the grosz, of a quantity at a net unit price and a VAT rate. */
    public static Amount of(Amount netPrice, Amount vatRate, Amount quantity) {
        return netPrice.multiply(Amounts.HUNDRED.add(vatRate), 6).divide(Amounts.HUNDRED, 6).multiply(quantity, 2);
    }

    public static Amount fromInt(int value) {
        return of(value);
    }

    public static Amount fromLong(long value) {
        return of(value);
    }

    public static Amount fromNumber(BigDecimal value) {
        return of(value);
    }

    public static Amount ofInt(int value) {
        return of(value);
    }

    public static Amount ofDouble(double value) {
        return of(value);
    }

    public static Amount of(double value) {
        return new Amount(BigDecimal.valueOf(value));
    }

    public static Amount fromDouble(double value) {
        return of(value);
    }

    public static Amount valueOf(Object value) {
        return of(value);
    }

    public static Amount copy(Amount value) {
        return of(value);
    }

    public static Amount copyOf(Amount value) {
        return of(value);
    }

    public static Amount copyOf(long value) {
        return of(value);
    }

    public static Amount from(Amount value) {
        return copyOf(value);
    }

    /**
     * The amount of a value: a number of any kind, its text, or an amount, which does not change
     * and so is its own copy. Null gives zero.
     */
    public static Amount of(Object value) {
        if (value == null) {
            return ZERO;
        }
        if (value instanceof Amount) {
            return (Amount) value;
        }
        if (value instanceof BigDecimal) {
            return new Amount((BigDecimal) value);
        }
        if (value instanceof Double || value instanceof Float) {
            return of(((Number) value).doubleValue());
        }
        return parse(value.toString());
    }

    /**
     * The amount written in text: digits with a dot or a comma before the decimals, spaces
     * between thousands allowed. Throws NumberFormatException for any other text.
     */
    public static Amount parse(String text) {
        return new Amount(new BigDecimal(text.trim().replace(" ", "").replace(',', '.')));
    }

    /** The amount without trailing zeros in its decimals: 2.500 becomes 2.5. */
    public static Amount normalize(Amount amount) {
        BigDecimal value = amount.toBigDecimal().stripTrailingZeros();
        return new Amount(value.scale() < 0 ? value.setScale(0) : value);
    }

    private static final String[] UNITS = {"", "jeden", "dwa", "trzy", "cztery", "pięć", "sześć",
        "siedem", "osiem", "dziewięć", "dziesięć", "jedenaście", "dwanaście", "trzynaście",
        "czternaście", "piętnaście", "szesnaście", "siedemnaście", "osiemnaście", "dziewiętnaście"};
    private static final String[] TENS = {"", "", "dwadzieścia", "trzydzieści", "czterdzieści",
        "pięćdziesiąt", "sześćdziesiąt", "siedemdziesiąt", "osiemdziesiąt", "dziewięćdziesiąt"};
    private static final String[] HUNDREDS = {"", "sto", "dwieście", "trzysta", "czterysta",
        "pięćset", "sześćset", "siedemset", "osiemset", "dziewięćset"};
    /** Singular, plural for 2-4 and plural for the rest, of each power of a thousand. */
    private static final String[][] GROUPS = {{"złoty", "złote", "złotych"},
        {"tysiąc", "tysiące", "tysięcy"}, {"milion", "miliony", "milionów"},
        {"miliard", "miliardy", "miliardów"}};

    /**
     * The amount in Polish words as an invoice writes it: 123.45 gives
     * "sto dwadzieścia trzy złote 45/100".
     */
    public static String toWords(Amount amount) {
        BigDecimal value = amount.round(2).toBigDecimal().abs();
        long whole = value.longValue();
        int cents = value.movePointRight(2).remainder(BigDecimal.valueOf(100)).intValue();
        StringBuilder text = new StringBuilder(amount.isNegative() ? "minus " : "");
        if (whole == 0) {
            text.append("zero złotych");
        }
        String currency = GROUPS[0][2];
        for (int group = GROUPS.length - 1; group >= 0; group--) {
            int n = (int) (whole / (long) Math.pow(1000, group) % 1000);
            if (n == 0) {
                continue;
            }
            int form = n == 1 && (group > 0 || whole == 1) ? 0
                : n % 10 >= 2 && n % 10 <= 4 && (n % 100 < 10 || n % 100 >= 20) ? 1 : 2;
            text.append(HUNDREDS[n / 100]).append(' ');
            if (n % 100 < 20) {
                text.append(UNITS[n % 100]).append(' ');
            } else {
                text.append(TENS[n % 100 / 10]).append(' ').append(UNITS[n % 10]).append(' ');
            }
            if (group > 0) {
                text.append(GROUPS[group][form]).append(' ');
            } else {
                currency = GROUPS[0][form];
            }
        }
        if (whole != 0) {
            text.append(currency);
        }
        return text.toString().replaceAll(" +", " ").trim() + String.format(" %02d/100", cents);
    }

    /** A count as the factor that a unit value is multiplied by. */
    public static Amount toMultiplier(Amount count) {
        return count;
    }
}
