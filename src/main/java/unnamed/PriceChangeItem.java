package unnamed;

/**
 * One change of the price schedule: the product's code and name, its sale price now, the price
 * it gets and the day it gets it.
 */
public class PriceChangeItem {

    final String code;
    final String name;
    final Amount currentPrice;
    final Amount newPrice;
    final CalendarDate date;

    PriceChangeItem(String code, String name, Amount currentPrice, Amount newPrice, CalendarDate date) {
        this.code = code;
        this.name = name;
        this.currentPrice = currentPrice;
        this.newPrice = newPrice;
        this.date = date;
    }

    /** The code of the product. */
    public String getCode() {
        return code;
    }
}
