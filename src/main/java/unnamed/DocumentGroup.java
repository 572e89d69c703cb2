package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * The codes that a row of a document is known by: the code it was entered with, its barcode and
 * its product's code, each once.
 */
public class DocumentGroup {

    private final List<String> codes = new ArrayList<>();

    DocumentGroup(DocumentRow row) {
        for (String code : new String[] {row.getCode(), row.getBarcode(), row.hasProduct() ? row.getProductRef().getCode() : null}) {
            if (code != null && !code.isEmpty() && !codes.contains(code)) {
                codes.add(code);
            }
        }
    }

    public int getCodeCount() {
        return codes.size();
    }

    public String getCode(int index) {
        return codes.get(index);
    }
}
