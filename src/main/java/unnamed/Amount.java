package unnamed;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

/**
 * Immutable decimal value: a money amount, a quantity, a price or a rate. Arithmetic keeps the
 * exact result; division and rounding take the number of decimals they cut to, halves rounded
 * away from zero unless a {@link Rounding} says otherwise. Made by {@link Amounts}.
 */
public final class Amount implements Comparable<Amount>, TaxRate {

    private final BigDecimal value;

    Amount(BigDecimal value) {
        this.value = value;
    }

    public Amount add(Amount other) {
        return new Amount(value.add(other.value));
    }

    /**
     * The amount that this one is what is left of after the discount: a value discount added back,
     * a rate's percent taken back (8.00 after 20% gives 10.00); a markup is taken off as well.
     */
    public Amount add(DiscountInfo discount) {
        if (discount.getType() == DiscountType.RATE || discount.getType() == DiscountType.MARKUP_RATE) {
            return multiply(Amounts.HUNDRED).divide(Amounts.HUNDRED.subtract(discount.getValue()), 2);
        }
        return add(discount.getValue());
    }

    public Amount subtract(Amount other) {
        return new Amount(value.subtract(other.value));
    }

    public Amount multiply(Amount other) {
        return new Amount(value.multiply(other.value));
    }

    public Amount times(Amount other) {
        return multiply(other);
    }

    /** The product cut to scale decimals. */
    public Amount multiply(Amount other, int scale) {
        return multiply(other).round(scale);
    }

    public Amount divide(int scale) {
        return round(scale);
    }

    /** The quotient to scale decimals, a half rounded up. */
    public Amount divide(Amount divisor, int scale) {
        return divide(divisor, scale, Rounding.HALF_UP);
    }

    public Amount divide(Amount divisor, int scale, Rounding rounding) {
        return new Amount(value.divide(divisor.value, scale, rounding.mode()));
    }

    /** The whole quotient, rounded down, and what remains of the dividend. */
    public Amount[] divideAndRemainder(Amount divisor) {
        BigDecimal[] result = value.divideAndRemainder(divisor.value);
        return new Amount[] {new Amount(result[0]), new Amount(result[1])};
    }

    public Amount negate() {
        return new Amount(value.negate());
    }

    public int signum() {
        return value.signum();
    }

    public boolean isZero() {
        return value.signum() == 0;
    }

    public boolean isCancelled() {
        return isZero();
    }

    public boolean isEmpty() {
        return isZero();
    }

    public int getIntValue() {
        return intValue();
    }

    /** True when not zero. */
    public boolean hasValue() {
        return !isZero();
    }

    public boolean isPositive() {
        return value.signum() > 0;
    }

    public boolean isNegative() {
        return value.signum() < 0;
    }

    public Amount convertTo(Amount unitsPerOne) {
        return multiply(unitsPerOne);
    }

    public Amount withFormat(Amount format) {
        return convertTo(format);
    }

    /** The amount given in units of the format's size (hundredths for 100), to scale decimals, the rest cut off: 1234 in hundredths is 12.34. */
    public Amount rescale(Amount format, int scale) {
        return divide(format, scale, Rounding.DOWN);
    }

    /** This base-currency amount in the given currency, to scale decimals. */
    public Amount convert(PaymentList currency, int scale) {
        return divide(currency.getRate(), scale);
    }

    /** The value rounded to scale decimals, as a BigDecimal. */
    public BigDecimal withPrecision(int scale) {
        return round(scale).toBigDecimal();
    }

    /** The value to scale decimals, a half rounded up; a negative scale rounds to tens and up. */
    public Amount round(int scale) {
        return round(Rounding.HALF_UP, scale);
    }

    public Amount setScale(int scale) {
        return round(scale);
    }

    /** Rounds by the rounding mode as the customer tab names it. */
    public Amount round(int scale, RoundMode mode) {
        return round(mode.rounding, scale);
    }

    public Amount round(Rounding rounding, int scale) {
        return new Amount(value.setScale(scale, rounding.mode()));
    }

    public Amount setScale(Rounding rounding, int scale) {
        return round(rounding, scale);
    }

    /** The quotient to sixteen significant digits, for a rate's conversions. */
    public Amount divide(Amount divisor) {
        return new Amount(value.divide(divisor.value, java.math.MathContext.DECIMAL64));
    }

    public Amount convert(Amount rate, int scale) {
        return divide(rate, scale);
    }

    /** The value times ten to the power n: movePoint(2) turns 12.345 into 1234.5. */
    public Amount movePoint(int n) {
        return new Amount(value.movePointRight(n));
    }

    /** The point moved right until decimals places are left: 12.34 shifted to 0 is 1234. */
    public Amount shift(int decimals) {
        return movePoint(value.scale() - decimals);
    }

    /**
     * The power of ten of the last significant digit: 0.001 gives -3, 2.5 gives -1, 1 gives 0,
     * 100 gives 2.
     */
    public int scale() {
        return -value.stripTrailingZeros().scale();
    }

    public int getScale() {
        return scale();
    }

    /** The gross of a net amount at this VAT rate in percent, to the grosz: 23 of 100 gives 123. */
    public Amount grossFromNet(Amount net) {
        return net.multiply(Amounts.HUNDRED.add(this)).divide(Amounts.HUNDRED, 2);
    }

    /** The net of a gross amount at this VAT rate in percent, to the grosz: 23 of 123 gives 100. */
    public Amount netFromGross(Amount gross) {
        return gross.multiply(Amounts.HUNDRED).divide(Amounts.HUNDRED.add(this), 2);
    }

    /** The amount as a VAT rate: its percent. */
    @Override
    public Amount getRate() {
        return this;
    }

    @Override
    public boolean isExempt() {
        return isNegative();
    }

    /** The amount as a VAT rate's label: 23 gives "23%", an exempt rate (negative) "zw". */
    public String getLabel() {
        return isNegative() ? "zw" : value.stripTrailingZeros().toPlainString() + "%";
    }

    public int intValue() {
        return value.intValue();
    }

    public int toInt() {
        return intValue();
    }

    public long toLong() {
        return value.longValue();
    }

    public double doubleValue() {
        return toDouble();
    }

    public boolean isNonZero() {
        return !isZero();
    }

    public double toDouble() {
        return value.doubleValue();
    }

    public BigDecimal toDecimal() {
        return getValue();
    }

    public BigDecimal bigDecimalValue() {
        return getValue();
    }

    public BigDecimal asBigDecimal() {
        return getValue();
    }

    public BigDecimal decimalValue() {
        return getValue();
    }

    public int asInt() {
        return intValue();
    }

    public Integer toInteger() {
        return intValue();
    }

    public Integer integerValue() {
        return intValue();
    }

    public BigDecimal getValue() {
        return toBigDecimal();
    }

    public BigDecimal toBigDecimal() {
        return value;
    }

    /** The value written by a decimal pattern such as "0.00", with a dot between the decimals. */
    public String toDisplayString(String pattern) {
        return format(pattern);
    }

    public String format(String pattern) {
        DecimalFormat format =
            new DecimalFormat(pattern, DecimalFormatSymbols.getInstance(Locale.ROOT));
        format.setRoundingMode(RoundingMode.HALF_UP);
        return format.format(value);
    }

    public String formatPattern(String pattern) {
        return format(pattern);
    }

    public String formatDecimals(int decimals) {
        return format(decimals);
    }

    public String formatWithScale(int decimals) {
        return format(decimals);
    }

    /** The value to decimals places, plain digits: format(2) of 3.456 is "3.46". */
    public String format(int decimals) {
        return round(decimals).value.toPlainString();
    }

    public String toScaledString(int decimals) {
        return format(decimals);
    }

    @Override
    public int compareTo(Amount other) {
        return value.compareTo(other.value);
    }

    public int compare(Amount other) {
        return compareTo(other);
    }

    /** Equal when the values are, whatever their scale: 1.5 equals 1.50. */
    @Override
    public boolean equals(Object other) {
        return other instanceof Amount && compareTo((Amount) other) == 0;
    }

    @Override
    public int hashCode() {
        return value.signum() == 0 ? 0 : value.stripTrailingZeros().hashCode();
    }

    @Override
    public String toString() {
        return value.toPlainString();
    }

    public String toPlainString() {
        return toString();
    }

    public Amount round(int scale, Rounding rounding) {
        return round(rounding, scale);
    }

    /** A copy of the amount. */
    public Amount copy() {
        return Amounts.copyOf(this);
    }
}
