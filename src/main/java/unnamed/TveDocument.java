package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * An inventory count as it is written to a count file and read back: the product codes with their
 * counted quantities, in the order of the document's rows.
 */
class TveDocument {

    private final List<String> codes = new ArrayList<>();
    private final List<Amount> quantities = new ArrayList<>();

    void addLine(String code, Amount quantity) {
        codes.add(code);
        quantities.add(quantity);
    }

    int getLineCount() {
        return codes.size();
    }

    String getCode(int line) {
        return codes.get(line);
    }

    Amount getQuantity(int line) {
        return quantities.get(line);
    }
}
