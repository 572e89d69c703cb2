/*
 * Boots the data exchange server and owns its shared objects: config store, logger, port mutex,
 * ServerConfig and ExchangeEngine. start has to run first. It loads the parameter registry, sets
 * up logging and serialization, reads the server settings, locks the port mutex, creates the
 * engine and reads the saved data format. Without a window it also starts the exchange right away
 * with logging listeners. Until start reaches the matching step, getConfig, getSettings and
 * getExchange return null. Any failure during start unlocks the mutex if one was created and
 * surfaces as a SettingsException. The log helpers print to the standard streams while no logger
 * exists.
 */
package pl.com.galnolix.pcpos7.dataexchange.server;

import java.awt.Window;
import java.io.File;
import java.util.logging.Level;

import pl.com.galnolix.pcpos7.application.main.AppContext;
import unnamed.AppInfo;
import unnamed.AppLogger;
import unnamed.CashierException;
import unnamed.CharsetCode;
import unnamed.ConfigStore2;
import unnamed.LoggerInitException;
import unnamed.ParamsRegistry;
import unnamed.PortMutex;
import unnamed.PropertyReader;
import unnamed.SettingsException;
import unnamed.UnsupportedModeException;

class ServerLauncher implements DataFormatHolder {
  
  private static AppInfo appInfo = AppContext.getAppInfo();

  private ConfigStore2 configStore;
  
  private DatabaseType mode = DatabaseType.NONE;
  
  private boolean serviceMode = false;
  
  private AppLogger logger = null; 

  private PortMutex mutex = null;

  private boolean mutexFailed = false;

  private SettingsStore config;   

  private ServerConfig          settings= null;

  private ExchangeEngine exchange;

  static AppInfo getAppInfo() {
    return appInfo;
  }


  /**
   * Creates a new instance of ServerLanucher
   */
  ServerLauncher() {
    AppContext.initialize();
  }
  
  @Override
  public void setFormat(DatabaseType aMode) throws SettingsException {
    // Any mode not matched below, NONE included, is saved as "None".
    String name = "None";
    
    // The field changes before the store write, so a failed write leaves the in-memory format
    // changed while the stored format stays as it was.
    mode = aMode;
    
    if (mode == DatabaseType.PCM72_PREMIUM) name = "Pcm72_Premium";
    if (mode == DatabaseType.PCM72_PREMIUM_MULTIPOS) name = "Pcm72_Premium_MultiPos";
    if (mode == DatabaseType.PCM72_ONLINE)  name = "Pcm72_Online";
    if (mode == DatabaseType.POS3)  name = "PcPos3";
    if (mode == DatabaseType.EUROPOSSM)  name = "EuroposSM";
    
    // readFormat maps these names back, so "Pcm72_Premium" saved here reloads as PCM72_PREMIUM.
    config.setValue("ExchangeEngine", "DataFormat", name);
  }
  
  void stop() {
    if (exchange != null) {
      exchange.stop();
    }
    logInfo(ServerMessages.getInstance().getString("SboLauncher.Stop_pracy_programu_serwer_Back_office") + (serviceMode ? ServerMessages.getInstance().getString("SboLauncher.Tryb_uslugi_windows") : ""));
    // The JVM is ended only when the launcher was started with a window; in service mode the
    // method just returns.
    if (!serviceMode) System.exit(0);
  }
  
  void logError(String message, Throwable ex) {
    if (logger != null) {
      logger.log(Level.SEVERE, message, ex);
    } else { 
      if (message.length() > 0)System.err.println(message); 
      ex.printStackTrace(System.err);
    }
  }
  
  DatabaseType getFormat() {
    return mode;
  }
  
  SettingsStore getConfig() {
    return config;
  }

  ServerConfig getSettings() {
    return settings;
  }

  ExchangeEngine getExchange() {
    return exchange;
  }

  boolean isServiceMode() {
    return mutexFailed;
  }
  
  void start(String args, final Window window) throws SettingsException {
    // This is set first because initLogging's opening log line reports it.
    serviceMode = (window == null);
    
    try {
      // Everything below reads from configStore, so the registry must be loaded before any other
      // step.
      this.configStore = ParamsRegistry.load(args);
      config = new SettingsStore(this.configStore);

      initLogging();

      // This runs after initLogging so that its warning path has a logger to write to.
      initSerialization(getWorkingDir());

      settings = new ServerConfig(configStore, logger);

      // mutex powinien byc wlaczany po przeczytaniu portu
      try {
        // A failure to create or lock the mutex sets mutexFailed and is rethrown; the outer catch
        // then unlocks the mutex if forPort had already returned one.
        mutex = PortMutex.forPort(settings.getMutexPort());
        mutex.lock();
      } catch (Exception ex) {
        mutexFailed = true;
        throw new SettingsException(
                ServerMessages.getInstance().getString("SboLauncher.Nie_mozna_otworzyc_portu_mutex"), ex);
      }

      // The window is passed through unchanged and is null in service mode.
      exchange = new ExchangeEngine(config, logger, window);
      
      // This replaces the initial NONE with the format saved in the "ExchangeEngine" section.
      mode = readFormat();

      initExchangeForService();
      
    }
    catch (SettingsException ex) {
      // On any failure after the mutex object exists it is unlocked; before that point mutex is
      // still null and the check skips the call.
      if (mutex != null) mutex.unlock();
      throw ex;
    }
    catch (Throwable th) {
      if (mutex != null) mutex.unlock();
      throw new SettingsException(
              ServerMessages.getInstance().getString("SboLauncher.Wystapil_wyjatek_nieznanego_pochodzenia"),
              new Exception(th));
    }
  }
  
  void logInfo(String message) {
    if (logger != null) {
      logger.log(Level.INFO, message);
    } else {
      System.out.println(message);
    }
  }
  
  /**
   * The progress and status loggers send their messages here; without a logger those messages
   * always go to standard output.
   */
  void logFine(String message) {
    if (logger != null) {
      logger.log(Level.FINEST, message);
    } else {
      System.out.println(message);
    }
  }
  
  private void initLogging() throws SettingsException {
    try {

      // The level name falls back to "FINER". A name Level.parse rejects, such as "verbose",
      // prints a stack trace and leaves INFO; "FINE" gives Level.FINE.
      String logLevelStr = configStore.readString("LocalResources", "EventLoggingLevel", "FINER");
      
      Level eventLogLevel = Level.INFO;
      
      try {
        eventLogLevel = Level.parse(logLevelStr);
      } catch (IllegalArgumentException iae) {
        iae.printStackTrace(System.err);
      }
      
      String eventLogFileName = configStore.readString("LocalResources", "EventLogFileName", "");
      
      // With no configured file name, a "log" directory under user.dir is created and "sbolog"
      // inside it is used. That path is written back so later starts read it from the store.
      if (eventLogFileName.length() == 0 ) {
        String logDir = CharsetCode.withSeparator(System.getProperty("user.dir")) + "log";
        new File(logDir).mkdirs();
        eventLogFileName = logDir + File.separatorChar + "sbolog";
        
        // zapisanie ustawienia sciezki do logu
        configStore.writeString("LocalResources", "EventLogFileName", eventLogFileName);
      }
      
      logger = PropertyReader.createLogger("pl.com.galnolix.pcpos.log", eventLogFileName, 1024*1024, 32, eventLogLevel);
      logInfo(ServerMessages.getInstance().getString("SboLauncher.Rozpoczecie_pracy_programu_serwer_backoffice") + (serviceMode ? ServerMessages.getInstance().getString("SboLauncher.Tryb_uslugi_windows") : ""));
      logInfo(ServerMessages.getInstance().getString("SboLauncher.Wersja") + appInfo.getVersion());
      logInfo(ServerMessages.getInstance().getString("SboLauncher.Wersja_jvm") + System.getProperty("java.version"));
      logInfo(ServerMessages.getInstance().getString("SboLauncher.System_operacyjny") + System.getProperty("os.name") + " " + System.getProperty("os.arch"));
    }
    catch (LoggerInitException ex) {
      throw new SettingsException(ServerMessages.getInstance().getString("SboLauncher.Blad_inicjalizacji_logu_zdarzen"), ex);
    }
  }

   private void initSerialization(String workingDir) {
    try {
      // A failure here only logs a warning and start carries on.
      AppContext.initSerialization(workingDir, logger);
    }
    catch (Exception ex) {
      ex.printStackTrace();
      logger.log(Level.WARNING, "Błąd podczas inicjalizacji serializacji: " + ex.getMessage(), ex);
    }
  }
  
  private DatabaseType readFormat() {
    DatabaseType result = DatabaseType.NONE;
    String dataFormat = config.getString("ExchangeEngine", "DataFormat", "None");
    
    // Matching ignores case, so "pcpos3" gives POS3. Both "Pcm72" and "Pcm72_Premium" give
    // PCM72_PREMIUM, and an unknown name leaves NONE.
    if (dataFormat.compareToIgnoreCase("PcPos3") == 0) result = DatabaseType.POS3;
    else if (dataFormat.compareToIgnoreCase("EuroposSM") == 0) result = DatabaseType.EUROPOSSM;
    else if (dataFormat.compareToIgnoreCase("Pcm72") == 0) result = DatabaseType.PCM72_PREMIUM;
    else if (dataFormat.compareToIgnoreCase("Pcm72_Premium") == 0) result = DatabaseType.PCM72_PREMIUM;
    else if (dataFormat.compareToIgnoreCase("Pcm72_Premium_MultiPos") == 0) result = DatabaseType.PCM72_PREMIUM_MULTIPOS;
    else if (dataFormat.compareToIgnoreCase("Pcm72_Online") == 0) result = DatabaseType.PCM72_ONLINE;
    
    return result;
  }
  
  
  public String getWorkingDir() {
    String result;

    // The working directory defaults to user.dir when the registry has no value.
    result = configStore.readString("LocalResources", "WorkingDir", System.getProperty("user.dir"));

    String slash = System.getProperty("file.separator");

    // zawsze ma sie konczyc "/"
    if (!result.endsWith(slash)) {
      // The check uses the platform's file.separator; for example "/srv/pos" becomes "/srv/pos/".
      result += slash;
    }
    return result;
  }
  
  private void initExchangeForService() throws SettingsException {
    // With a window this returns at once, and the exchange stays stopped until another call starts
    // it.
    if (!serviceMode) return;
    
    try {

      exchange.start(new ExchangeProgressLogger(this), new ExchangeStatusLogger(this));
    } catch (UnsupportedModeException ex) {
      // UnsupportedModeException keeps its own message, while CashierException is wrapped with a
      // fixed message.
      throw new SettingsException(ex.getMessage(), ex);
    } catch (CashierException ex) {
      throw new SettingsException(
              ServerMessages.getInstance().getString("SboLauncher.Inicjalizacja_modulu_wymiany_danych_serwera_backoffice_w_trybie_uslugi"),
              ex);
    }
  }

  /**
   * Starts the exchange with logging listeners, like initExchangeForService but without its
   * service-mode check, so it starts whatever mode the launcher runs in.
   */
  void initExchange() throws SettingsException {

    try {
      exchange.start(new ExchangeProgressLogger(this), new ExchangeStatusLogger(this));
    } catch (UnsupportedModeException ex) {
      throw new SettingsException(ex.getMessage(), ex);
    } catch (CashierException ex) {
      throw new SettingsException(
              ServerMessages.getInstance().getString("SboLauncher.Inicjalizacja_modulu_wymiany_danych_serwera_backoffice_w_trybie_uslugi"),
              ex);
    }
  }
}
