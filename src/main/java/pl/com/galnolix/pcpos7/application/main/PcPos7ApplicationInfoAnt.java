/*
 * Writes a minimal Ant project XML to the file named by the first argument. It holds two property
 * elements, ProductionDate (yyyyMMdd, without separators) and ApplicationVersion, with values
 * taken from AppContext.
 */
package pl.com.galnolix.pcpos7.application.main;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;

/**
 * Klasa zwraca informacje o aplikacji: data produkcji i wersja. Informacje są
 * przekazywane do kodu ANT do zapisu w property w XML.
 *
 */
public class PcPos7ApplicationInfoAnt {

    public static void main(String args[]) {

        // With no path, only a message is printed and no file is created.
        if (args.length == 0) {
            System.out.println("Brak podanej ścieżki do pliku");
            return;
        }

        String lineSeparator = System.getProperty("line.separator");
        File f = new File(args[0]);
        // Deletion is needed because RandomAccessFile "rw" does not truncate, and leftover bytes
        // from a longer older file would follow the closing project tag.
        f.delete();  // delete if exists
        try {
            RandomAccessFile outStream = new RandomAccessFile(f, "rw");
            outStream.writeBytes("<project>");
            outStream.writeBytes(lineSeparator);
            // The date format has no dots, unlike the plain-text variant, which gives a compact
            // value for the Ant property.
            outStream.writeBytes("<property name=\"ProductionDate\" value=\"" + AppContext.getProductionDate().format("yyyyMMdd") + "\"/>");
            outStream.writeBytes(lineSeparator);
            outStream.writeBytes("<property name=\"ApplicationVersion\" value=\"" + AppContext.getVersion() + "\"/>");
            outStream.writeBytes(lineSeparator);
            outStream.writeBytes("</project>");
            outStream.close();
        } catch (FileNotFoundException fnfe) {
            fnfe.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
