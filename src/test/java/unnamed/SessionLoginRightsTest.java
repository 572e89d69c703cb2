/*
 * Checks the cashier's login against the Operator table and the access control built from the
 * logged-in operator's rights. Before each test a uniquely named database is created and a config
 * file is written pointing at it, with CashOut and ProfilKasa raised to level 1. The database
 * context is then started from that file, and a level-0 cashier and a level-1 supervisor are
 * inserted; after each test the context is shut down and the database dropped. The login helper
 * sets credentials and registers, and checkLoginResult then raises the refusal if there is one.
 * The tests cover role and permission states, the dictionary loads, refusals, authorisation-code
 * checks, the register profile window and a recorded supervisor grant.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static unnamed.ProgramDatabaseTest.await;
import static unnamed.ProgramDatabaseTest.showing;

import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import pl.com.galnolix.pcpos7.application.main.AppContext;
import pl.com.galnolix.pcpos7.application.main.OperatorLogin;
import pl.com.galnolix.pcpos7.application.main.PrivilegeController;
import pl.com.galnolix.pcpos7.application.main.ProgressDialogFactory;
import pl.com.galnolix.pcpos7.application.main.ViewMode;

/**
 * The cashier's login against the operators of the database, and the rights of the logged-in
 * operator as the program's access control. Needs PostgreSQL on localhost:5432 (user and password
 * postgres).
 */
class SessionLoginRightsTest {

    /**
     * No database name here: sql appends either "postgres", used to create and drop, or the test's
     * own database.
     */
    private static final String SERVER = "jdbc:postgresql://localhost:5432/";

    @TempDir
    Path dir;

    private String database;

    /**
     * Static and shared by all tests because SessionLogin keeps the factory of its first use;
     * reports therefore pile up and the dictionary test clears them.
     */
    private static final Loads LOADS = new Loads();

    @BeforeEach
    void createDatabase() throws Exception {
        // The nanoTime suffix gives every test its own database, so one test's leftover rows
        // cannot leak into another.
        database = "pcpos_login_" + System.nanoTime();
        sql("postgres", "create database " + database);
        Path file = dir.resolve("pcpos7.conf");
        // cash out and the parameter program's register profile need a supervisor (1); the other
        // functions take the cashier's default (0)
        Files.writeString(file, "[LocalResources]\nEventLogFile=" + dir.resolve("pos.log")
                + "\n[Database]\nDrivers=org.postgresql.Driver\nConnectString=" + SERVER + database
                + "?password=postgres\nUserName=postgres\n[Privileges]\nCashOut=1\nProfilKasa=1\n");
        // Runs only after create database, since the ConnectString in the file names that
        // database.
        AppContext.startDatabase(file.toString());
        // anna at level 0 falls below the CashOut and ProfilKasa level of 1; szef at level 1 meets
        // both.
        sql(database, "insert into Operator (Login, Name, Password, RoleLevel) values "
                + "('anna', 'Anna Kasjer', 'tajne', 0), ('szef', 'Jan Nadzorca', 'szef1', 1)");
    }

    @AfterEach
    void dropDatabase() throws Exception {
        AppContext.shutdown();
        // Shutdown comes first; "with (force)" still drops the database if some connection is left
        // open.
        sql("postgres", "drop database " + database + " with (force)");
    }

    /**
     * Each command gets its own autocommit connection, which PostgreSQL requires for create and
     * drop database because they cannot run inside a transaction block.
     */
    private static void sql(String db, String command) throws SQLException {
        try (Connection c = DriverManager.getConnection(SERVER + db, "postgres", "postgres");
             Statement s = c.createStatement()) {
            s.execute(command);
        }
    }

    /**
     * register alone raises nothing for a bad login; callers must call checkLoginResult to see the
     * refusal.
     */
    private static SessionLogin login(String user, String password) {
        SessionLogin login = SessionLogin.getInstance(LOADS);
        login.setCredentials(user, password);
        login.register(new OperatorLogin(), null);
        return login;
    }

    @Test
    void theOperatorLogsInAndHisRightsBecomeTheAccessControl() throws Exception {
        SessionLogin login = login("anna", "tajne");
        login.checkLoginResult();

        assertEquals("CASHIER", login.getCurrentUser().getCashierRole().getCode());
        Authorizer access = AppContext.getAccessControl();
        assertTrue(access instanceof PrivilegeController);
        // Sales keeps the default level 0 and is available, while cash out needs level 1, so anna
        // gets AUTORIZATION for it.
        assertEquals(AuthorizationState.AVAILABLE, access.getState(PrivilegeController.salesPermission));
        assertEquals(AuthorizationState.AUTORIZATION, access.getState(PrivilegeController.cashOutPermission));
        // the application buttons are the codes that the privileges configuration knows
        boolean known = false;
        // Scans every button for "CashOut", the key used under [Privileges] in the config.
        for (ApplicationButton button : pl.com.galnolix.pcpos7.application.main.ApplicationButtonsHolder.getButtons()) {
            known |= button.getId().equals("CashOut");
        }
        assertTrue(known);
    }

    /** Records what the load of each dictionary reports: its title, then the rows read. */
    static class Loads implements ProgressDialogFactory, JobProgressView {
        final List<String> reports = new ArrayList<>();

        public ProgressCounter createDialog(String title, int maximum, boolean indeterminate, boolean showCount, boolean cancellable, boolean modal) {
            reports.add(title);
            // The counter reports back to this object, so its events reach onDialog and message.
            return new ProgressCounter(this, maximum, cancellable, 0);
        }

        /**
         * An event and its value are recorded as one string, for example "COUNT 1".
         */
        public void onDialog(DialogEvent event, int value) {
            reports.add(event + " " + value);
        }

        public void message(DialogField type, String message) {
            reports.add(type + " " + message);
        }

        public void showNotice(Notice notice) {
        }

        public void reset() {
        }

        public void step() {
        }

        public void start(String text) {
        }

        public void progress(String stage) {
        }

        public boolean isInterrupted() {
            return false;
        }
    }

    @Test
    void afterTheLoginTheDictionariesLoadFromTheDatabase() throws Exception {
        sql(database, "insert into Currency (Code, Name, Rate) values ('EUR', 'Euro', 4.3)");
        sql(database, "insert into Product (Code, Name) values ('1', 'Chleb'), ('2', 'Mleko')");
        // the login keeps the progress factory of its first use, which may have been a window
        java.lang.reflect.Field first = SessionLogin.class.getDeclaredField("instance");
        first.setAccessible(true);
        first.set(null, null);
        SessionLogin login = login("anna", "tajne");
        login.checkLoginResult();
        // Drops the login's own reports so that only what attach loads is compared.
        LOADS.reports.clear();
        // Expected: one currency row reports "COUNT 1", the two products report only their title,
        // and the empty contractor table reports only its title.
        login.attach(AppContext.getSession().getOperator(), ViewMode.CASHIER_FULL);

        // the product buffer counts its products by the hundred
        assertEquals(List.of("Ładowanie walut do bufora", "COUNT 1",
                "Ładowanie towarów do bufora",
                "Ładowanie kontrahentów do bufora"), LOADS.reports);
        // Both inserted products end up in the product buffer.
        assertEquals(2, AppContext.getCore().getProducts().getItemCount());
    }

    @Test
    void aWrongPasswordOrAnUnknownUserIsRefused() {
        // A wrong password and an unknown user are refused with different messages.
        assertEquals("Błąd dostępu", assertThrows(Exception.class, () -> login("anna", "zle").checkLoginResult()).getMessage());
        assertEquals("Brak użytkownika", assertThrows(Exception.class, () -> login("nikt", "x").checkLoginResult()).getMessage());
        // After a refused login there is no current user.
        assertEquals(null, login("nikt", "x").getCurrentUser());
    }

    @Test
    void aFunctionAboveTheOperatorsRoleAsksForAnAuthorisationCode() throws Exception {
        // requiresAuth compares the logged-in operator's level with the level the permission
        // needs.
        AuthCodeProvider cashOut = new AuthCodeProvider(null, "Wyplata", PrivilegeController.cashOutPermission);
        AuthCodeProvider sale = new AuthCodeProvider(null, "Sprzedaz", PrivilegeController.salesPermission);

        login("anna", "tajne").checkLoginResult();
        assertTrue(cashOut.requiresAuth());
        assertFalse(sale.requiresAuth());

        // The new login replaces anna, and szef's level 1 meets cash out's level 1.
        login("szef", "szef1").checkLoginResult();
        assertFalse(cashOut.requiresAuth());
    }

    /** Clicks the parameter program's "Profil kasy" and tells whether the local configuration opened. */
    private static boolean profileOpens() throws Exception {
        // A one-element array so that the lambda running on the event thread can hand back the
        // frame.
        pl.com.galnolix.paramconfig.TCfMain[] main = new pl.com.galnolix.paramconfig.TCfMain[1];
        javax.swing.SwingUtilities.invokeAndWait(() -> main[0] = new pl.com.galnolix.paramconfig.TCfMain(null,
                (pl.com.galnolix.pcpos7.application.main.ParamStorage) AppContext.getConfigStore()));
        // The first component of the content pane's first child is taken as the "Profil kasy"
        // button.
        javax.swing.AbstractButton profile = (javax.swing.AbstractButton) ((java.awt.Container) main[0].getContentPane().getComponent(0)).getComponent(0);
        // the local configuration is modal: the click returns once it closes
        java.util.concurrent.atomic.AtomicBoolean returned = new java.util.concurrent.atomic.AtomicBoolean();
        // invokeLater rather than invokeAndWait, because the click blocks for as long as the modal
        // window stays open.
        javax.swing.SwingUtilities.invokeLater(() -> {
            profile.doClick();
            returned.set(true);
        });
        // Waits until either the click has returned, meaning nothing opened, or a ConfigWindow is
        // showing.
        await(() -> returned.get() || java.util.Arrays.stream(java.awt.Window.getWindows()).anyMatch(w -> w instanceof ConfigWindow && w.isShowing()));
        boolean opened = !returned.get();
        if (opened) {
            // Disposing the modal window lets the pending click return before the frame is
            // disposed.
            javax.swing.SwingUtilities.invokeAndWait(showing(ConfigWindow.class)::dispose);
        }
        javax.swing.SwingUtilities.invokeAndWait(main[0]::dispose);
        return opened;
    }

    @Test
    void theRegisterProfileOpensOnlyForTheLevelThatThePrivilegesGiveIt() throws Exception {
        // the parameter program starts on the configuration, then its operator logs in
        AppContext.start(dir.resolve("pcpos7.conf").toString(), pl.com.galnolix.pcpos7.application.main.StartupProfile.PcPos7_Param_Config);
        login("anna", "tajne").checkLoginResult();
        // anna's level 0 is below ProfilKasa=1, so the click returns without opening the
        // configuration.
        assertFalse(profileOpens());

        login("szef", "szef1").checkLoginResult();
        assertTrue(profileOpens());
    }

    @Test
    void aRightTheCashierLacksIsGrantedByASupervisorsLogin() throws Exception {
        login("anna", "tajne").checkLoginResult();
        PrivilegeController access = (PrivilegeController) AppContext.getAccessControl();

        // The nested lambda supplies an operator whose login is "szef", standing in for a
        // supervisor typing his login.
        OperatorSource supervisor = () -> () -> "szef";
        // Access is granted through szef's level, and the grant is written as one
        // OperatorAuthorization row.
        assertTrue(access.checkAccess(PrivilegeController.cashOutPermission, "wyplata 50", supervisor));

        // Joins to Operator so the row can be checked by login; exactly one row with button, login
        // and description must exist.
        try (Connection c = DriverManager.getConnection(SERVER + database, "postgres", "postgres");
             Statement s = c.createStatement();
             ResultSet rs = s.executeQuery("select a.ButtonId, o.Login, a.Data from OperatorAuthorization a join Operator o on o.OperatorId = a.OperatorId")) {
            assertTrue(rs.next());
            assertEquals("CashOut", rs.getString(1));
            assertEquals("szef", rs.getString(2));
            assertEquals("wyplata 50", rs.getString(3));
            assertFalse(rs.next());
        }
    }
}
