package unnamed;

import java.util.List;

/**
 * The currencies of the program (table Currency) that a customer's bank account may be kept in,
 * with the one chosen.
 */
public class CurrencyList {

    private final Codes codes;
    private int selected = 0;

    public CurrencyList(List<String> codes) {
        this.codes = new Codes(codes);
    }

    public Codes getCodes() {
        return codes;
    }

    public void select(int index) {
        selected = index;
    }

    /** The currency codes in the order of the list. */
    public static class Codes {

        private final List<String> codes;

        Codes(List<String> codes) {
            this.codes = codes;
        }

        public int count() {
            return codes.size();
        }

        public String getCode(int index) {
            return codes.get(index);
        }
    }
}
