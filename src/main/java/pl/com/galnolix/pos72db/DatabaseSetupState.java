package pl.com.galnolix.pos72db;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import unnamed.DbException;

/**
 * How far the schema setup of a database has come: a mark in the program's data folder, one a
 * database (name.setup, or name.premium.setup for a POS Premium database), holding STARTED once
 * the setup began and COMPLETED once it ended. A database without a completed setup needs one.
 */
public final class DatabaseSetupState {

    private static final String STARTED = "STARTED";
    private static final String COMPLETED = "COMPLETED";

    private DatabaseSetupState() {
    }

    private static File mark(String databaseName, boolean premium) {
        return new File(pl.com.galnolix.pcpos7.application.main.AppContext.getDirectories().getDataPath(),
                databaseName + (premium ? ".premium" : "") + ".setup");
    }

    private static String read(String databaseName, boolean premium) {
        File file = mark(databaseName, premium);
        try {
            return file.exists() ? new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8).trim() : "";
        } catch (IOException e) {
            return "";
        }
    }

    private static void write(String databaseName, boolean premium, String state) throws DbException {
        File file = mark(databaseName, premium);
        try {
            file.getParentFile().mkdirs();
            Files.write(file.toPath(), state.getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new DbException("Nie można zapisać stanu bazy " + databaseName + ": " + e.getMessage(), e);
        }
    }

    public static boolean isRequired(String databaseName, boolean premium) {
        return !isCompleted(databaseName, premium);
    }

    public static boolean isCompleted(String databaseName, boolean premium) {
        return COMPLETED.equals(read(databaseName, premium));
    }

    public static void markStarted(String databaseName, boolean premium) throws DbException {
        write(databaseName, premium, STARTED);
    }

    public static void markCompleted(String databaseName, boolean premium) throws DbException {
        write(databaseName, premium, COMPLETED);
    }
}
