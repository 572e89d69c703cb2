/*
 * Turns a count document into a text file and back: write walks the document's lines in order,
 * stepping the progress counter once a line, and read fills a new TveDocument from the file's
 * lines, logging each transfer's line count.
 */
package unnamed;

import java.io.IOException;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;

/**
 * Writes an inventory count to a count file (.rem) and reads it back: UTF-8 text, one line a row,
 * the product code and the counted quantity separated by a semicolon.
 */
class InventoryFileHandler {

    void write(String fileName, TveDocument document, ProgressCounter progress, AppLogger logger) throws IOException {
        List<String> lines = new ArrayList<>();
        for (int i = 0; i < document.getLineCount(); i++) {
            // toPlainString avoids exponent notation, so a quantity of 1E+3 is written as 1000.
            lines.add(document.getCode(i) + ";" + document.getQuantity(i).toBigDecimal().toPlainString());
            progress.step();
        }
        Files.write(Paths.get(fileName), lines, StandardCharsets.UTF_8);
        logger.log(Level.INFO, "Remanent|Zapis do pliku " + fileName + ": " + lines.size());
    }

    TveDocument read(String fileName, AppLogger logger) throws IOException {
        TveDocument document = new TveDocument();
        for (String line : Files.readAllLines(Paths.get(fileName), StandardCharsets.UTF_8)) {
            // The last semicolon splits a line, so "A;B;2.5" gives code "A;B" and 2.5; a line with
            // no semicolon is skipped.
            int separator = line.lastIndexOf(';');
            if (separator < 0) {
                continue;
            }
            try {
                document.addLine(line.substring(0, separator), Amounts.of(new BigDecimal(line.substring(separator + 1).trim())));
            } catch (NumberFormatException e) {
                // One unreadable quantity ends the whole read, naming the file and line.
                throw new IOException(fileName + ": " + line, e);
            }
        }
        logger.log(Level.INFO, "Remanent|Odczyt z pliku " + fileName + ": " + document.getLineCount());
        return document;
    }
}
