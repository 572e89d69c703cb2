/*
 * Command-line helper that writes the application's production date (as yyyy.MM.dd) and version,
 * both taken from AppContext, as two text lines to the file named by the first argument, replacing
 * any earlier content.
 */
package pl.com.galnolix.pcpos7.application.main;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;

/**
 * Klasa zwraca informacje o aplikacji: data produkcji i wersja.
 *
 */
public class PcPos7ApplicationInfo {

    public static void main(String args[]) {

        // Without a path it prints a message and writes nothing.
        if (args.length == 0) {
            System.out.println("Brak podanej ścieżki do pliku");
            return;
        }

        String lineSeparator = System.getProperty("line.separator");
        File f = new File(args[0]);
        // Deleting first matters because a RandomAccessFile opened with "rw" does not truncate, so
        // a longer old file would keep trailing bytes.
        f.delete();  // delete if exists
        try {
            RandomAccessFile outStream = new RandomAccessFile(f, "rw");
            // writeBytes keeps only the low byte of each char, so the text is written one byte per
            // character.
            outStream.writeBytes("ProductionDate: " + AppContext.getProductionDate().format("yyyy.MM.dd"));
            outStream.writeBytes(lineSeparator);
            outStream.writeBytes("Version: " + AppContext.getVersion());
            outStream.writeBytes(lineSeparator);
            outStream.close();
        } catch (FileNotFoundException fnfe) {
            fnfe.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
