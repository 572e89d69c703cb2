package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * A product as it is stored: its primary code and its other codes.
 */
public class DocumentRecord {

    final String code;
    final List<String> codes = new ArrayList<>();

    public DocumentRecord(String code, List<String> codes) {
        this.code = code;
        this.codes.addAll(codes);
    }
}
