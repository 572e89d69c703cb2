package unnamed;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.function.Predicate;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JPasswordField;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.io.TempDir;

import pl.com.galnolix.pcpos7.application.main.AppContext;
import pl.com.galnolix.pcpos7.application.main.OperatorLogin;

/**
 * A new database for each test, with the program's context started on it as the database update
 * (akt) makes it, and dropped after. Needs PostgreSQL on localhost:5432 (user and password postgres).
 * Its static helpers find components and wait for windows for the tests of every package.
 */
public abstract class ProgramDatabaseTest {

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

    /** The components of the type in the component's tree, the component itself first. */
    public static <T> List<T> findAll(Component in, Class<T> type) {
        List<T> found = new ArrayList<>();
        if (type.isInstance(in)) {
            found.add(type.cast(in));
        }
        if (in instanceof Container) {
            for (Component c : ((Container) in).getComponents()) {
                found.addAll(findAll(c, type));
            }
        }
        return found;
    }

    /** The first component of the type in the tree that the test takes, or null. */
    public static <T> T find(Component in, Class<T> type, Predicate<? super T> which) {
        return findAll(in, type).stream().filter(which).findFirst().orElse(null);
    }

    public static <T> T find(Component in, Class<T> type) {
        return find(in, type, c -> true);
    }

    /** The button of the type with the text. */
    public static <T extends AbstractButton> T find(Component in, Class<T> type, String text) {
        return find(in, type, b -> text.equals(b.getText()));
    }

    /** Waits until the condition holds, twenty seconds at most; the test fails if it does not. */
    public static void await(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.call()) {
            assertTrue(System.currentTimeMillis() < end, "waited 20 s in vain");
            Thread.sleep(50);
        }
    }

    /** The window of the type that the test takes and that opened last, once it shows. */
    public static <T extends Window> T showing(Class<T> type, Predicate<? super T> which) throws Exception {
        List<T> shown = new ArrayList<>();
        await(() -> {
            for (Window w : Window.getWindows()) {
                if (type.isInstance(w) && w.isShowing() && which.test(type.cast(w))) {
                    shown.add(type.cast(w));
                }
            }
            return !shown.isEmpty();
        });
        return shown.get(shown.size() - 1);
    }

    public static <T extends Window> T showing(Class<T> type) throws Exception {
        return showing(type, w -> true);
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

    /** Answers the question that the program asks, once it shows, until it closes (option: the button's index, or its text where the question names its buttons); its message. */
    static Object answerQuestion(Object option) throws Exception {
        JDialog question = showing(JDialog.class, d -> find(d, JOptionPane.class) != null);
        JOptionPane pane = find(question, JOptionPane.class);
        // its show posts the event that clears the pane's value under the tree lock, after it
        // shows: once the lock is free, that event is queued before the answer
        synchronized (question.getTreeLock()) {
        }
        // answered again until it closes: an answer given while it opens is not taken
        await(() -> {
            SwingUtilities.invokeLater(() -> pane.setValue(option));
            return !question.isShowing();
        });
        return pane.getMessage();
    }

    /** Answers the next question on a thread of its own, while the program waits for it; interrupting the thread gives up. */
    static Thread answerLater(int option) {
        Thread answer = new Thread(() -> {
            try {
                answerQuestion(option);
            } catch (Exception ex) {
                // given up
            }
        });
        answer.setDaemon(true);
        answer.start();
        return answer;
    }

    /** The labels that the program prints, each as the code, name and price that the label printer is handed. */
    static List<List<Object>> labels() {
        List<List<Object>> labels = new java.util.concurrent.CopyOnWriteArrayList<>();
        AppContext.getLogger().addHandler(new java.util.logging.Handler() {
            @Override
            public void publish(java.util.logging.LogRecord record) {
                if (record.getMessage().startsWith("Label: ")) {
                    labels.add(List.of(record.getParameters()));
                }
            }

            @Override
            public void flush() {
            }

            @Override
            public void close() {
            }
        });
        return labels;
    }

    /** Types the code into the authorisation dialog, once it shows, and presses OK; without a code, Anuluj. */
    static AuthorizationCodeDialog authorise(String code) throws Exception {
        AuthorizationCodeDialog dialog = showing(AuthorizationCodeDialog.class);
        SwingUtilities.invokeAndWait(() -> {
            find(dialog, JPasswordField.class).setText(code == null ? "" : code);
            find(dialog.getContentPane().getComponent(2), JButton.class, b -> b.getText().equals("OK") == (code != null)).doClick();
        });
        return dialog;
    }

    /** Logs cashier anna (password tajne) in on the frame, through the session's login. */
    static void logIn(MainAppFrame frame) throws Exception {
        SessionLogin login = SessionLogin.getInstance(frame);
        login.setCredentials("anna", "tajne");
        login.register(new OperatorLogin(), null);
        login.checkLoginResult();
    }

    /** Adds cashier anna (role 0), logs her in on the frame and opens her desktop; its sale window. */
    static ReceiptScreen logInCashier(MainAppFrame frame) throws Exception {
        try (Statement s = AppContext.getConnection().createStatement()) {
            s.execute("insert into Operator (Login, Name, Password, RoleLevel) values ('anna', 'Anna Kasjer', 'tajne', 0)");
        }
        logIn(frame);
        frame.openDesktop(AppContext.getSession().getOperator());
        return (ReceiptScreen) frame.workspace.getTabs()[0];
    }

    /** Reads the products that the test added after the login into the program's buffer, as the next login does. */
    static void loadProducts() throws Exception {
        CompletionCallback loaded = unnamed.AppContext.createCallback();
        AppContext.getCore().getProducts().setProgress(loaded);
        loaded.await();
        AppContext.getCore().getProducts().setProgress(null);
    }

    @AfterEach
    void dropDatabase() throws Exception {
        // a window that a failed test left open would be found by the next test's showing
        SwingUtilities.invokeAndWait(() -> {
            for (Window w : Window.getWindows()) {
                if (w.isShowing()) {
                    w.dispose();
                }
            }
        });
        AppContext.shutdown();
        sql("drop database " + database + " with (force)");
    }
}
