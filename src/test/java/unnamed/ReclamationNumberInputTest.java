/*
 * Drives the back office's reclamation list from login to opened document. Rows for a manager
 * operator and for a reclamation document are inserted, the manager is logged in through
 * SessionLogin, and the list action is performed on a recording menu frame. The test then reads
 * the frame's shown panels and errors. The list's number button opens an input panel. An unknown
 * number reports one error and opens nothing, while the stored number opens a delivery editor as
 * the third shown panel.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.sql.Statement;

import javax.swing.AbstractButton;
import javax.swing.JTextField;

import org.junit.jupiter.api.Test;

import pl.com.galnolix.pcpos7.application.main.OperatorLogin;

/**
 * The back office's list of reclamations opens a document by the number typed in its document
 * number input. Needs PostgreSQL on localhost:5432 and a display.
 */
class ReclamationNumberInputTest extends ProgramDatabaseTest {

    @Test
    void aReclamationIsOpenedByItsTypedNumberAndAnUnknownNumberIsReported() throws Exception {
        try (Statement s = AppContext.getConnection().createStatement()) {
            s.execute("insert into Operator (Login, Name, Password, RoleLevel) values ('szef', 'Jan Kierownik', 'szef1', 2)");
            // Type 1006 with number RK/7 is the only document row, so typing RK/9 takes the
            // not-found path and RK/7 the found one.
            s.execute("insert into Document (DocType, Number, Status) values (1006, 'RK/7', 0)");
        }
        MainAppFrame frame = new MainAppFrame("test");
        SessionLogin login = SessionLogin.getInstance(frame);
        login.setCredentials("szef", "szef1");
        login.register(new OperatorLogin(), null);
        login.checkLoginResult();
        // shown holds the panels the actions put up, in order, and errors the messages they
        // reported; every later assertion reads these two lists.
        BackOfficeMenuTest.RecordingMenuFrame window = new BackOfficeMenuTest.RecordingMenuFrame();

        MiniMarketActions.buildActionMap(window).perform(MenuAction.ReclamationListActive.toString().toLowerCase());
        PanelHost list = new PanelHost(null, window.shown.get(0));
        find(list.getContentPane(), AbstractButton.class, Messages.getBundle().getString("TMiniMarketFunctions.Podaj_numer_dokumentu")).doClick();
        PanelHost input = new PanelHost(null, window.shown.get(1));
        JTextField number = find(input, JTextField.class);

        number.setText("RK/9");
        find(input.getContentPane(), AbstractButton.class, "OK").doClick();
        assertEquals(java.util.List.of(Messages.getBundle().getString("TMiniMarketFunctions.Nie_znaleziono_dokumentu_o_podanym_kodzie")), window.errors);
        // The failed lookup leaves the count at two, the list and the input panel, so nothing new
        // was opened.
        assertEquals(2, window.shown.size());

        number.setText("RK/7");
        find(input.getContentPane(), AbstractButton.class, "OK").doClick();
        // The errors are passed as the failure message, so a lookup error shows up if the editor
        // does not open.
        assertEquals(3, window.shown.size(), window.errors.toString());
        assertTrue(window.shown.get(2) instanceof DeliveryVisualEditor);
        list.dispose();
        window.dispose();
        frame.dispose();
    }
}
