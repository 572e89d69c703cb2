/*
 * The tests check the customer editor's VAT payer work against a local HttpServer that answers the
 * register's NIP search and account check paths. Each test that calls start() gets that server on
 * a free port, a fresh PostgreSQL database named by System.nanoTime(), and a configuration
 * pointing at both, before AppContext.startDatabase runs. The tasks that show message boxes run on
 * their own thread while the test thread answers them with answerQuestion. stop() then shuts the
 * context down, disposes windows, stops the server and drops the database. The CeidgXmlParser
 * tests need neither the server nor the database.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static unnamed.ProgramDatabaseTest.answerQuestion;
import static unnamed.ProgramDatabaseTest.await;
import static unnamed.ProgramDatabaseTest.find;
import static unnamed.ProgramDatabaseTest.showing;

import java.awt.Window;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.Statement;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.NoSuchElementException;

import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.sun.net.httpserver.HttpServer;

import pl.com.galnolix.businfo.CompanyInfoBase;
import pl.com.galnolix.businfo.CompanyInfoException;
import pl.com.galnolix.pcpos7.application.main.AppContext;

/**
 * The VAT payer check of the customer editor against a register on this machine (a small HTTP
 * server answering as the register's REST service), and the CEIDG answer's parser. Needs
 * PostgreSQL on localhost:5432 (user and password postgres).
 */
class VatPayerCheckTest {

    /**
     * Server URL without a database name. sql() appends "postgres", and the configuration appends
     * the test database.
     */
    private static final String SERVER = "jdbc:postgresql://localhost:5432/";
    /**
     * The only NIP for which the search returns a subject. Any other NIP gets a JSON null subject.
     */
    private static final String ACTIVE_NIP = "5260250274";
    /**
     * The account check answers "TAK" for LISTED, "NIE" for UNLISTED and an empty result for any
     * other number.
     */
    private static final String LISTED = "11112222333344445555666677";
    private static final String UNLISTED = "99990000111122223333444455";

    @TempDir
    Path dir;

    /**
     * Both stay null unless start() ran, so stop() skips the drop and the server stop for tests
     * that never started them.
     */
    private String database = null;
    private HttpServer register = null;

    @AfterEach
    void stop() throws Exception {
        // The context is shut down before its database is dropped.
        AppContext.shutdown();
        for (Window window : Window.getWindows()) {
            window.dispose();
        }
        if (register != null) {
            register.stop(0);
        }
        if (database != null) {
            // "with (force)" makes PostgreSQL end any sessions still connected, so the drop does
            // not fail on them.
            sql("drop database " + database + " with (force)");
        }
    }

    /**
     * Connects to the postgres database because PostgreSQL cannot create or drop the database a
     * session is connected to.
     */
    private static void sql(String command) throws Exception {
        try (Connection c = DriverManager.getConnection(SERVER + "postgres", "postgres", "postgres");
             Statement s = c.createStatement()) {
            s.execute(command);
        }
    }

    /** Starts the program's context on a configuration whose register is the local server. */
    private TVECustomer editor() throws Exception {
        start();
        return new TVECustomer(new MainAppFrame("PcPos7"), new CustomerRecord());
    }

    private void start() throws Exception {
        register = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        register.createContext("/api/search/nip/", exchange -> {
            // The path must end with "/" plus the active NIP. Any other NIP gets "null", which
            // makes the customer load find nothing.
            String subject = exchange.getRequestURI().getPath().endsWith("/" + ACTIVE_NIP)
                    ? "{\"name\":\"Hurtownia Testowa Sp. z o.o.\",\"nip\":\"" + ACTIVE_NIP + "\",\"regon\":\"012345678\","
                            + "\"statusVat\":\"Czynny\",\"workingAddress\":\"ul. Prosta 1, 00-001 Warszawa\",\"accountNumbers\":[\"" + LISTED + "\"]}"
                    : "null";
            // The subject is wrapped in the {"result":{"subject":…}} envelope.
            byte[] body = ("{\"result\":{\"subject\":" + subject + "}}").getBytes(StandardCharsets.UTF_8);
            // Headers are sent with the exact body length before the body is written, as
            // HttpExchange requires.
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        register.createContext("/api/check/nip/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            String result = path.endsWith(LISTED) ? "{\"accountAssigned\":\"TAK\"}"
                    : path.endsWith(UNLISTED) ? "{\"accountAssigned\":\"NIE\"}" : "{}";
            byte[] body = ("{\"result\":" + result + "}").getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        register.start();
        // The nanoTime suffix gives each test its own database, which stop() drops.
        database = "pcpos_vat_" + System.nanoTime();
        sql("create database " + database);
        Path file = dir.resolve("pcpos7.conf");
        // The event log goes to the temporary directory, the database URL carries the password,
        // and [BusinessInfo] ServiceUrl points the register calls at the local server.
        Files.writeString(file, "[LocalResources]\nEventLogFile=" + dir.resolve("pos.log")
                + "\n[Database]\nDrivers=org.postgresql.Driver\nConnectString=" + SERVER + database + "?password=postgres\nUserName=postgres\n"
                + "[BusinessInfo]\nServiceUrl=http://localhost:" + register.getAddress().getPort() + "\n");
        AppContext.startDatabase(file.toString());
    }

    private static ProgressCounter counter() {
        return new ProgressCounter(new LogBridge(AppContext.getLogger()), 1, false, 0);
    }

    /** Runs the job on a thread, answers the message box it shows with option and returns its text. */
    private static String runAnswering(Runnable job, int option) throws Exception {
        // The job runs on its own thread because it blocks on a message box. answerQuestion on the
        // test thread answers it and returns its text, and join waits at most 30 s for the job to
        // end.
        Thread thread = new Thread(job);
        thread.start();
        String message = String.valueOf(answerQuestion(option));
        thread.join(30000);
        return message;
    }

    @Test
    void anActivePayerFillsTheCustomerAndIsVerified() throws Exception {
        TVECustomer editor = editor();
        editor.nipField.setText(ACTIVE_NIP);
        // run() is called on the test thread, since loading shows no box for an active NIP.
        new LoadCustomerTask(editor, counter()).run();
        assertTrue(editor.dataLoaded);
        assertEquals("Hurtownia Testowa Sp. z o.o.", editor.nameField.getText());
        assertEquals("ul. Prosta 1, 00-001 Warszawa", editor.customer.getAddress());

        editor.setSelectedVatStatusOnCombo(TaxStatus.ZarejestrowanyJakoCzynny);
        VatStatusVerifier verifier = new VatStatusVerifier(editor, counter());
        verifier.run();
        assertTrue(verifier.verified);
        // Verification stamps today's date in dd.MM.yyyy form.
        assertEquals(new SimpleDateFormat("dd.MM.yyyy").format(new Date()), editor.vatVerificationDateField.getText());
    }

    @Test
    void aNipTheRegisterLacksLoadsNothingAndMarksTheCustomerNotRegistered() throws Exception {
        TVECustomer editor = editor();
        // Not the active NIP, so the search returns a null subject.
        editor.nipField.setText("1111111111");
        new LoadCustomerTask(editor, counter()).run();
        assertFalse(editor.dataLoaded);
        assertEquals("", editor.nameField.getText());

        editor.setSelectedVatStatusOnCombo(TaxStatus.ZarejestrowanyJakoCzynny);
        VatStatusVerifier verifier = new VatStatusVerifier(editor, counter());
        String message = runAnswering(verifier, JOptionPane.OK_OPTION);
        assertTrue(message.contains("nie jest czynnym podatnikiem VAT"), message);
        assertFalse(verifier.verified);
        // The failed check switches the status combo to NieZarejestrowany.
        assertEquals(TaxStatus.NieZarejestrowany, editor.vatStatusCombo.getSelectedItem());
    }

    @Test
    void anUnreachableRegisterAsksWhetherToSaveAndNoStopsTheSave() throws Exception {
        TVECustomer editor = editor();
        // The server is stopped before verifying, so the request fails. Nulling the field keeps
        // stop() from stopping it again.
        register.stop(0);
        register = null;
        editor.nipField.setText(ACTIVE_NIP);
        VatStatusVerifier verifier = new VatStatusVerifier(editor, counter());
        // Answering NO must leave the customer unverified.
        String question = runAnswering(verifier, JOptionPane.NO_OPTION);
        assertTrue(question.startsWith("Weryfikacja czynnego podatnika VAT zakończona błędem"), question);
        assertFalse(verifier.verified);
    }

    @Test
    void theAccountsAreReconciledWithTheRegistersList() throws Exception {
        TVECustomer editor = editor();
        editor.nipField.setText(ACTIVE_NIP);
        BankAccountList accounts = editor.customer.getBankAccounts();
        // Three accounts are added: one the register lists as not assigned, one it cannot answer
        // for, and one it lists as assigned.
        accounts.add(new BankAccount(UNLISTED));
        accounts.add(new BankAccount("55550000111122223333444455"));
        accounts.add(new BankAccount(LISTED));
        accounts.setDefault(0, 1);
        String notice = runAnswering(new VatStatusTask(editor, counter()), JOptionPane.OK_OPTION);
        assertTrue(notice.contains("Czynny"), notice);
        // the account that the register cannot answer for is dropped
        assertEquals(2, accounts.size());
        assertEquals("Nie", accounts.getVatListText(0));
        assertEquals("", accounts.getDefaultText(0));
        assertEquals(LISTED, accounts.getNumber(1));
        assertEquals("Tak", accounts.getVatListText(1));
        assertEquals("Tak", accounts.getDefaultText(1));
        assertEquals(TaxStatus.ZarejestrowanyJakoCzynny, editor.vatStatusCombo.getSelectedItem());
    }

    /**
     * The VAT invoice's NIP that no customer has (SaleDialogs.addCustomerForNip): the customer editor
     * takes the register's data (LoadCustomerTask) and a plate; the first OK's check
     * (VatStatusVerifier) finds the payer active and sets its status, the second saves the customer
     * into table Contractor and the customer cache, and the invoice's order has it.
     */
    @Test
    void aCustomerForAnUnknownNipIsAddedInTheCustomerEditor() throws Exception {
        start();
        MainAppFrame frame = new MainAppFrame("PcPos7");
        TransportOrder order = new TransportOrder();
        boolean[] added = new boolean[1];
        // Runs on its own thread because addCustomerForNip blocks on dialogs. The result goes into
        // an array because a lambda cannot assign a local variable.
        Thread invoice = new Thread(() -> added[0] = Settings.getDialogs().addCustomerForNip(frame, order, ACTIVE_NIP));
        invoice.start();
        answerQuestion(JOptionPane.YES_OPTION);
        // Finds the customer editor inside whichever dialog contains a TVECustomer.
        TVECustomer editor = find(showing(javax.swing.JDialog.class, d -> find(d, TVECustomer.class) != null), TVECustomer.class);
        // The load button is clicked on the event thread. Loading then ends asynchronously, so
        // dataLoaded is polled.
        SwingUtilities.invokeAndWait(editor.loadButton::doClick);
        await(() -> editor.dataLoaded);
        editor.customer.getPlates().add("KR 777", null);
        // The three answers follow the boxes the flow shows in turn. The second must carry the
        // active payer notice.
        answerQuestion(JOptionPane.OK_OPTION);
        assertTrue(String.valueOf(answerQuestion(JOptionPane.OK_OPTION)).contains("Kontrahent jest czynnym podatnikiem VAT"));
        answerQuestion(JOptionPane.OK_OPTION);
        invoice.join(30000);

        assertTrue(added[0]);
        assertEquals("Hurtownia Testowa Sp. z o.o.", order.getSelection().getName());
        // A lower-case search for "kr 777" finds the customer whose plate was added as "KR 777",
        // and its id equals the order's selected key.
        assertEquals(order.getSelectedKey().getId(), AppContext.getCore().getContractors().findByPlate("kr 777", false)[0].getId().getId());
        try (Statement s = AppContext.getConnection().createStatement();
             java.sql.ResultSet rs = s.executeQuery("SELECT TaxId, TaxStatus, Street, PostalCode, City FROM Contractor")) {
            assertTrue(rs.next());
            // The register's single address "ul. Prosta 1, 00-001 Warszawa" is stored split into
            // street, postal code and city.
            assertEquals(ACTIVE_NIP + " ZarejestrowanyJakoCzynny ul. Prosta 1 00-001 Warszawa",
                    rs.getString(1) + " " + rs.getString(2) + " " + rs.getString(3) + " " + rs.getString(4) + " " + rs.getString(5));
        }
    }

    @Test
    void theVatPayerDialogShowsTheRegistersStatus() throws Exception {
        start();
        // unnamed.AppContext is written out in full because the import makes AppContext name
        // another class.
        VatStatusDialog dialog = new VatStatusDialog(unnamed.AppContext.getInstance(), ACTIVE_NIP);
        SwingUtilities.invokeAndWait(() -> {
            try {
                // The host is built on the event thread. Its checked DocumentListException is
                // rethrown unchecked because the Runnable cannot throw it.
                new PanelHost(null, dialog);
            } catch (DocumentListException e) {
                throw new IllegalStateException(e);
            }
        });
        String[] shown = new String[2];
        // Each poll reads both labels on the event thread and waits until the message contains
        // "Zakończono".
        await(() -> {
            SwingUtilities.invokeAndWait(() -> {
                shown[0] = dialog.messageLabel.getText();
                shown[1] = dialog.statusLabel.getText();
            });
            return String.valueOf(shown[0]).contains("Zakończono");
        });
        assertEquals("<html>Zakończono pomyślnie</html>", shown[0]);
        assertEquals("<html><b>Czynny</b></html>", shown[1]);
        assertTrue(dialog.getVatChecked());
    }

    private static String field(Object parser, String name) throws Exception {
        // The field is looked up on CompanyInfoBase, where it is declared, and read from the
        // parser instance. String.valueOf turns a null into "null".
        Field field = CompanyInfoBase.class.getDeclaredField(name);
        field.setAccessible(true);
        return String.valueOf(field.get(parser));
    }

    private static String entry(String firm, String status) {
        // The same address is used for both the main place of business and the delivery address.
        // Only the firm and the status change between entries.
        String address = "<Miejscowosc>Kraków</Miejscowosc><KodPocztowy>30-001</KodPocztowy><Poczta>Kraków</Poczta><Ulica>Długa</Ulica>"
                + "<Budynek>5</Budynek><Lokal>2</Lokal><Gmina>Kraków</Gmina><Powiat>Kraków</Powiat><Wojewodztwo>małopolskie</Wojewodztwo>";
        return "<InformacjaOWpisie><DanePodstawowe><Imie>Jan</Imie><Nazwisko>Nowak</Nazwisko><Firma>" + firm + "</Firma>"
                + "<NIP>6761000000</NIP><REGON>356000000</REGON></DanePodstawowe><DaneKontaktowe><AdresPocztyElektronicznej/>"
                + "<AdresStronyInternetowej/><Telefon>12 000 00 00</Telefon><Faks/></DaneKontaktowe><DaneAdresowe>"
                + "<AdresGlownegoMiejscaWykonywaniaDzialalnosci>" + address + "</AdresGlownegoMiejscaWykonywaniaDzialalnosci>"
                + "<AdresDoDoreczen>" + address + "</AdresDoDoreczen></DaneAdresowe><DaneDodatkowe><Status>" + status
                + "</Status></DaneDodatkowe></InformacjaOWpisie>";
    }

    @Test
    void theCeidgAnswerIsReadFromItsActiveEntry() throws Exception {
        // Of the three entries only the second is "Aktywny". Its Firma is "-", and the expected
        // name is its Imie and Nazwisko joined by a space.
        CeidgXmlParser company = new CeidgXmlParser("<?xml version=\"1.0\" encoding=\"utf-8\"?><WynikWyszukiwania>"
                + entry("Stara Firma", "Wykreślony") + entry("-", "Aktywny") + entry("Inna Firma", "Zawieszony")
                + "</WynikWyszukiwania>", new FieldLayout());
        assertEquals("Jan Nowak", field(company, "companyName"));
        assertEquals("6761000000", field(company, "nip"));
        assertEquals("Długa", field(company, "deliveryStreet"));
        assertEquals("true", field(company, "active"));
    }

    @Test
    void aCeidgAnswerWithoutEntriesOrNotXmlIsRefused() {
        // XML without any InformacjaOWpisie throws NoSuchElementException. Text that is not XML
        // throws CompanyInfoException, whose message quotes that text.
        assertThrows(NoSuchElementException.class, () -> new CeidgXmlParser("<WynikWyszukiwania><Inne/></WynikWyszukiwania>", new FieldLayout()));
        CompanyInfoException e = assertThrows(CompanyInfoException.class, () -> new CeidgXmlParser("Brak danych", new FieldLayout()));
        assertTrue(e.getMessage().contains("\"Brak danych\""), e.getMessage());
    }
}
