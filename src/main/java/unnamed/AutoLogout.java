package unnamed;

import java.awt.AWTEvent;
import java.awt.Toolkit;
import java.awt.event.AWTEventListener;

/**
 * 
 * Automatycznie wylogowuje uzytkownika po okreslonym czasie bez aktywnosci
 * 
 */
class AutoLogout implements AWTEventListener {
	// obiekt do zapisu bledow programu
	AppLogger logger = null;

	// czas ostatniej aktywnosci
	private long lastActivity;

	// czas po jakim wylogowac uzytkownika - milisekundy
	long timeoutMillis = 0;

	// obiekt powiadamiany o braku aktywnosci
	TimeoutListener listener = null;

	// wątek obserwujący czas bezczynności
	private AutoLogoutWatcher watcher = null;

	// wątek jako kontener tworzącego się działania metody runnable.
	private Thread watcherThread = null;

	// informacja ze watek ma przestac dzialac i zakonczyc sie
	private boolean stopped = false;

	/**
	 * The idle clock starts at construction, so time before start is called already counts toward
	 * the timeout.
	 */
	public AutoLogout(AppLogger logger, long timeoutMillis) {
		this.logger = logger;
		this.timeoutMillis = timeoutMillis;

		touch();
	}

	/**
	 * Synchronized because the AWT event thread writes this value while the watcher thread reads
	 * it.
	 */
	synchronized void touch() {
		this.lastActivity = System.currentTimeMillis();
	}

	final synchronized long getLastActivity() {
		return this.lastActivity;
	}

	final synchronized boolean isStopped() {
		return this.stopped;
	}

	/**
	 * rozpoczecie pilnowania czy czas nieaktywnosci nie wygasl
	 * 
	 * @param listener
	 *            klasa obslugi aplikacji do jakiej nalezy przesylac sygnal o braku aktywnosci
	 */
	void start(TimeoutListener listener) {
		// jesli obiekt jest juz aktywny, wyjsc
		if (this.watcher != null)
			return;

		// przechowanie obiektu powiadamianego o braku aktywnosci
		this.listener = listener;

		// uruchomienie watku monitorujacego czas bezczynnosci aplikacji
		watcher = new AutoLogoutWatcher(this);
		// Daemon thread, so the watcher never keeps the JVM alive on its own.
		watcherThread = new Thread(watcher);
		watcherThread.setDaemon(true);

		watcherThread.setName("AutoLogout");
		watcherThread.start();

		// aktywacja przechwytywacza zdarzen myszy i klawiatury
		Toolkit.getDefaultToolkit().addAWTEventListener(this, AWTEvent.KEY_EVENT_MASK | AWTEvent.MOUSE_EVENT_MASK | AWTEvent.MOUSE_MOTION_EVENT_MASK);
	}

	/**
	 * Key, mouse and mouse-motion events anywhere in the application reset the idle clock once
	 * start has run.
	 */
	@Override
	public void eventDispatched(AWTEvent aet) {
		// jesli zadzialo zdarzenie to znaczy ze program nie jest bezczynny
		touch();
	}
}
