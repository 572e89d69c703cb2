package unnamed;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.nio.charset.StandardCharsets;

/**
 * Writes the script of a database's schema, as it stands after a setup, to schema.sql in the
 * program's data folder.
 */
public class ScriptWriter {

    private final PrintWriter out;

    public ScriptWriter() throws IOException {
        File file = new File(pl.com.galnolix.pcpos7.application.main.AppContext.getDirectories().getDataPath(), "schema.sql");
        file.getParentFile().mkdirs();
        out = new PrintWriter(new OutputStreamWriter(new FileOutputStream(file), StandardCharsets.UTF_8));
    }

    /** Writes one statement of the script. */
    public void write(String statement) {
        out.println(statement + ";");
    }

    public void close() {
        out.close();
    }
}
