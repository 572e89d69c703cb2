package unnamed;

import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.sql.Statement;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.io.TempDir;

import pl.com.galnolix.pcpos7.application.main.AppContext;
import pl.com.galnolix.pcpos7.application.main.OperatorLogin;

/**
 * A new database for each test, with the program's context started on it as the database update
 * (akt) makes it, and dropped after. Needs PostgreSQL on localhost:5432 (user and password postgres).
 */
abstract class ProgramDatabaseTest {

    static final String SERVER = "jdbc:postgresql://localhost:5432/";

    @TempDir
    Path dir;

    String database;

    static void sql(String command) throws SQLException {
        try (Connection c = DriverManager.getConnection(SERVER + "postgres", "postgres", "postgres");
             Statement s = c.createStatement()) {
            s.execute(command);
        }
    }

    @BeforeEach
    void startDatabase() throws Exception {
        database = "pcpos_test_" + System.nanoTime();
        sql("create database " + database);
        Path file = dir.resolve("pcpos7.conf");
        Files.writeString(file, "[LocalResources]\nEventLogFile=" + dir.resolve("pos.log") + "\n[MatrixPrinter]\nPort=" + dir.resolve("lpt.txt") + "\n[Database]\n"
                + "Drivers=org.postgresql.Driver\nConnectString=" + SERVER + database + "?password=postgres\nUserName=postgres\n");
        AppContext.startDatabase(file.toString());
    }

    /** A main window that collects the messages of its errors instead of showing them. */
    static MainAppFrame errorFrame(java.util.List<String> errors) {
        return new MainAppFrame("test") {
            @Override
            public void showError(String title, String message) {
                errors.add(message);
            }
        };
    }

    /** Answers the next question that the program asks, once it shows; interrupting the thread gives up. */
    static Thread answerLater(int option) {
        Thread answer = new Thread(() -> {
            for (int i = 0; i < 200; i++) {
                for (java.awt.Window w : java.awt.Window.getWindows()) {
                    if (w instanceof javax.swing.JDialog && w.isShowing()
                            && ((javax.swing.JDialog) w).getContentPane().getComponent(0) instanceof javax.swing.JOptionPane) {
                        javax.swing.JOptionPane pane = (javax.swing.JOptionPane) ((javax.swing.JDialog) w).getContentPane().getComponent(0);
                        // answered again until it closes: an answer given while it opens is not taken
                        for (int j = 0; j < 50 && w.isShowing(); j++) {
                            javax.swing.SwingUtilities.invokeLater(() -> pane.setValue(option));
                            try {
                                Thread.sleep(100);
                            } catch (InterruptedException ex) {
                                return;
                            }
                        }
                        return;
                    }
                }
                try {
                    Thread.sleep(50);
                } catch (InterruptedException ex) {
                    return;
                }
            }
        });
        answer.setDaemon(true);
        answer.start();
        return answer;
    }

    /** Logs cashier anna (password tajne) in on the frame, through the session's login. */
    static void logIn(MainAppFrame frame) throws Exception {
        SessionLogin login = SessionLogin.getInstance(frame);
        login.setCredentials("anna", "tajne");
        login.register(new OperatorLogin(), null);
        login.checkLoginResult();
    }

    /** Adds cashier anna (role 0), logs her in on the frame and opens her desktop; its sale window. */
    static ProductListModel logInCashier(MainAppFrame frame) throws Exception {
        try (Statement s = AppContext.getConnection().createStatement()) {
            s.execute("insert into Operator (Login, Name, Password, RoleLevel) values ('anna', 'Anna Kasjer', 'tajne', 0)");
        }
        logIn(frame);
        frame.openDesktop(AppContext.getSession().getOperator());
        return (ProductListModel) frame.workspace.getTabs()[0];
    }

    @AfterEach
    void dropDatabase() throws Exception {
        AppContext.shutdown();
        sql("drop database " + database + " with (force)");
    }
}
