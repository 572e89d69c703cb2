package unnamed;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Packs a file into a zip archive beside it (the file's name with ".zip"), replacing an older one.
 */
public final class FileArchiver {

    private FileArchiver() {
    }

    public static void archive(String path) throws IOException {
        File file = new File(path);
        try (InputStream in = new FileInputStream(file); ZipOutputStream out = new ZipOutputStream(new FileOutputStream(path + ".zip"))) {
            out.putNextEntry(new ZipEntry(file.getName()));
            in.transferTo(out);
            out.closeEntry();
        }
    }
}
