package unnamed;

/**
 * Reads text of entries, one a line, each a list of "Key: value" pairs separated by "|", such as
 * "Name: Tea | Barcode: 123 | Background: RED". A line "[name]" is a section header; blank lines
 * and lines starting with ";" or "#" are skipped. The value runs from the first ":" to the end of
 * its pair, so it may hold ":" itself.
 */
class KeyValueParser {

    void parse(String text, KeyValueHandler handler) {
        for (String line : text.split("\r?\n")) {
            line = line.trim();
            if (line.length() == 0 || line.startsWith(";") || line.startsWith("#")) {
                continue;
            }
            if (line.startsWith("[") && line.endsWith("]")) {
                handler.startSection(line.substring(1, line.length() - 1).trim());
                continue;
            }
            handler.clear();
            for (String pair : line.split("[|]")) {
                int colon = pair.indexOf(':');
                if (colon > 0) {
                    handler.accept(pair.substring(0, colon).trim(), pair.substring(colon + 1).trim());
                }
            }
            handler.finish();
        }
    }
}
