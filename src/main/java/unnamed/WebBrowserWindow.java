package unnamed;

import chrriis.dj.nativeswing.NativeSwing;
import chrriis.dj.nativeswing.swtimpl.NativeInterface;
import chrriis.dj.nativeswing.swtimpl.components.JWebBrowser;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Point;
import java.util.logging.Level;

import javax.swing.JPanel;

import pl.com.galnolix.keyboard.KeyShortcut;
import pl.com.galnolix.pcpos7.application.main.ActionKeys;
import pl.com.galnolix.pcpos7.application.main.ApplicationMain;

/**
 * 
 * Wlasna formatka okienka do wyswietlania strony WWW
 * 
 */
public class WebBrowserWindow implements ConfigPanel {
	// zliczanie ile okien przegladarek internetowych bylo wywolywane
	private static int openCount = 0;

	// caly komponent z miejscem wyswietlanym strony, przyciskami i paskiem tytulowym
	private PanelHost window = null;

	/**
	 * interface do sterowania oknem
	 */
	private final AppContext context;
	private Dimension size;

	// obiekt obslugujacy wlaczanie i wylaczanie rodzaju przechwytywania klawiature rozszerzonymi kombinacjami
	private ButtonAction toolbarAction;

	// adres wyswietlanej strony
	String url = "";

	// tytul okna
	private String title = "";

	// pole strony WWW wyswietlanej w formatce, zajmuje glowna czesc okna
	JWebBrowser browser = null;

	// flaga ustawiana po inicjalizacji NativeSwing
	static boolean initialized = false;

	// przycisk odswiezenia dokumentu
	private ToolbarButton refreshButton = null;

	// klawisze do zamykania okna
	private KeyShortcut closeKeys = null;
	// klawisze do odnawiania dokumentu
	private KeyShortcut refreshKeys = null;

	// informator zajetosci pracy
	private BusyIndicator busyIndicator = null;

	/**
	 * Builds a window without showing it; show fills the host panel later.
	 */
	public static WebBrowserWindow create(AppContext context, KeyShortcut closeKeys, KeyShortcut refreshKeys, Dimension size, String iTikWebUrl, String iRegisterTikID, String iClientPlu,
			String iClientTIK, BusyIndicator busyIndicator, boolean spokeXULRunnerChoosen, String title) {
		return new WebBrowserWindow(context, closeKeys, refreshKeys, size, iTikWebUrl, iRegisterTikID, iClientPlu, iClientTIK, busyIndicator, spokeXULRunnerChoosen, title);
	}

	/**
	 * 
	 * @param spokeXULRunnerChoosen
	 *            true - uzycie silnika XULRunner
	 * @param title
	 *            tytul okna
	 */
	private WebBrowserWindow(AppContext context, KeyShortcut closeKeys, KeyShortcut refreshKeys, Dimension size, String iTikWebUrl, String iRegisterTikID, String iClientPlu, String iClientTIK,
			BusyIndicator busyIndicator, boolean spokeXULRunnerChoosen, String title) {
		this.title = title;

		// iTikWebUrl, iClientPlu and iClientTIK must be non-null, since String.replace throws on
		// null. Example: "p={0}&t={1}" with "7" and "9" gives "p=7&t=9".
		url = iTikWebUrl;
		url = url.replace("{0}", iClientPlu);
		url = url.replace("{1}", iClientTIK);

		// Native Swing must be initialized and the native interface opened before any JWebBrowser
		// is created.
		NativeSwing.initialize();
		NativeInterface.open();

		if (spokeXULRunnerChoosen)
			browser = new JWebBrowser(JWebBrowser.useXULRunnerRuntime());
		else
			browser = new JWebBrowser();

		this.closeKeys = closeKeys;
		this.refreshKeys = refreshKeys;

		// Set on every construction and not cleared by close.
		WebBrowserWindow.initialized = true;
		this.size = size;

		this.context = context;
		this.busyIndicator = busyIndicator;

		// Counts open windows; close shuts the native interface only when the last one goes.
		openCount++;
	}

	/**
	 * zamkniecie okna
	 * 
	 * @param quietly
	 */
    @Override
    public void close(boolean quietly) {
		// Also runs when show was never called: window stays null and only key capture, counter
		// and indicator are handled.
		if (window != null)
			window.dispose();
		window = null;

		disableKeyCapture();

		// Checked before the decrement, so a count of 1 means this is the last open window.
		if (openCount == 1) {
			NativeInterface.close();
		}

		openCount--;

		context.getLogger().log(Level.INFO, "WWW - stop");

		// The indicator is stopped in both show and close, whichever path runs.
		busyIndicator.stop();
	}

	/**
	 * inicjalizacja obiektu i wyswietlenie okna
	 * 
	 * @param window
	 *            destynacja w jaki panel ma byc umieszczne okno
	 */
    @Override
    public void show(PanelHost window) {
		context.getLogger().log(Level.INFO, "WWW - start");

		busyIndicator.stop();

		// toolbarAction only exists after this line, so enableKeyCapture installs nothing before
		// show.
		toolbarAction = new ButtonAction();

		this.window = window;
		this.window.getContentPanel().setLayout(new BorderLayout());
		JPanel contentPanel = new JPanel(new BorderLayout(0, 0));

		// klasyczne paski przegladarki niepotrzebne
		browser.setBarsVisible(false);
		browser.setStatusBarVisible(false);

		browser.navigate(url);
		contentPanel.add(browser, BorderLayout.CENTER);

		// panel przyciskow
		JPanel buttonsPanel = new JPanel(new FlowLayout(FlowLayout.CENTER));

		// przycisk odswiezenia
		refreshButton = context.createButton(ActionKeys.REFRESH, IconPosition.ICON_ON_LEFT, 50);

		// Both buttons bind their shortcuts to the same toolbarAction that enableKeyCapture
		// installs.
		refreshButton.bindKey(refreshKeys.getKeyCode(), toolbarAction, refreshKeys.getModifiers());

		refreshButton.setText(NonFoodMessages.getInstance().getString("TBrowserWindow.Odswiez"));
		refreshButton.addActionListener(new RefreshListener(this));
		buttonsPanel.add(refreshButton);

		// przycisk zamkniecia formatki
		ToolbarButton closeButton = context.createButton(ActionKeys.CLOSE, IconPosition.ICON_ON_LEFT, 50);
		closeButton.bindKey(closeKeys.getKeyCode(), toolbarAction, closeKeys.getModifiers());
		closeButton.setText(NonFoodMessages.getInstance().getString("TBrowserWindow.Zamknij"));
		closeButton.addActionListener(new CloseListener(this));
		buttonsPanel.add(closeButton);

		JPanel headPanel = new JPanel(new BorderLayout());

		headPanel.add(buttonsPanel, BorderLayout.EAST);

		this.window.getContentPanel().add(headPanel, BorderLayout.NORTH);
		this.window.getContentPanel().add(contentPanel, BorderLayout.CENTER);

		this.window.setTitle(title);
	}

    @Override
    public Component getFocusComponent() {
		return null;
	}

    @Override
    public Point getLocation() {
		return null;
	}

    @Override
    public boolean isModal() {
		return false;
	}

    public boolean isFullScreen() {
		return false;
	}

    @Override
    public Dimension getSize() {
		// Returns the size passed to create unchanged, which may be null.
		return size;
	}

    public void setEnabled(boolean enable) {

	}

	// przechwytywanie klawiatury - wlaczenie trybu dodatkowych wcisniec
    @Override
    public void enableKeyCapture() {
		if (toolbarAction != null)
			ApplicationMain.getKeyCapture().install(toolbarAction);
	}

	// przechwytywanie klawiatury - wylaczenie trybu dodatkowych wcisniec
    @Override
    public void disableKeyCapture() {
		// Uninstalls unconditionally, also when enableKeyCapture installed nothing.
		ApplicationMain.getKeyCapture().uninstall();
	}

    @Override
    public boolean isClosable() {
		return true;
	}

    @Override
    public Component getDefaultComponent() {
		return null;
	}
}
