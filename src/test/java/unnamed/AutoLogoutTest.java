package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.sql.Statement;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import pl.com.galnolix.pcpos7.application.main.AppContext;
import pl.com.galnolix.pcpos7.application.main.ViewMode;

/**
 * The automatic logout of the cashier's program: the desktop starts it when [UiNonFood]
 * AutoLogoutTimeoutInMinutes is above 0, and an operator idle that long finds the session locked.
 * Needs a display.
 */
class AutoLogoutTest extends ProgramDatabaseTest {

    private MainAppFrame frame;
    private MainFrameController controller;

    @BeforeEach
    void logIn() throws Exception {
        try (Statement s = AppContext.getConnection().createStatement()) {
            s.execute("insert into Operator (Login, Name, Password, RoleLevel) values ('anna', 'Anna Kasjer', 'tajne', 0)");
        }
        frame = new MainAppFrame("test");
        logIn(frame);
        controller = new MainFrameController(frame);
    }

    @AfterEach
    void close() {
        frame.dispose();
    }

    @Test
    void anOperatorIdlePastTheTimeoutIsLoggedOut() throws Exception {
        Settings.getUi().setAutoLogoutTimeoutInMinutes(1);
        controller.attach(AppContext.getSession().getOperator(), ViewMode.SERVICE);
        assertEquals(60000L, controller.autoLogout.timeoutMillis);
        assertTrue(controller.isReady());

        controller.autoLogout.listener.onTimeout();
        SwingUtilities.invokeAndWait(() -> { });
        assertFalse(controller.isReady());
    }

    @Test
    void theWatcherTellsOncePerIdlePeriod() throws Exception {
        CountDownLatch told = new CountDownLatch(2);
        new AutoLogout(AppContext.getLogger(), 1).start(told::countDown);
        // checked every 3 s, and the clock starts again after each time it tells
        assertFalse(told.await(2, TimeUnit.SECONDS));
        assertTrue(told.await(6, TimeUnit.SECONDS));
    }
}
