/*
 * Holds the server's application parameters as ConfigParam objects keyed by name and backed by the
 * "Application" section of a ConfigStore2. The constructor first defines each parameter with its
 * default and then replaces the values with what the store holds, so the map is complete before
 * any getter runs. updateParam replaces an entry, writes it to the store and logs the old and new
 * values. The typed getters read only the in-memory map. Indexed-list parameters are stored as an
 * int index, and all other types are stored as strings.
 */
package pl.com.galnolix.pcpos7.dataexchange.server;

import java.awt.SystemTray;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.logging.Level;

import unnamed.AppLogger;
import unnamed.CharsetCode;
import unnamed.ConfigParam;
import unnamed.ConfigParamFactory;
import unnamed.ConfigParamSource;
import unnamed.ConfigStore2;
import unnamed.ParamType;
import unnamed.SettingsException;

public class ServerConfig implements ConfigParamSource {
  
  private ConfigStore2 logFactory = null;
  private AppLogger logger = null;
 
  /**
   * Insertion order is kept, so getParams returns the parameters in the order defineSettings added
   * them.
   */
  private LinkedHashMap<String, ConfigParam> settings = new LinkedHashMap<String, ConfigParam>();

  @Override
  public ConfigParam[] getParams() {
    // A new array is built on each call, but it holds references to the same ConfigParam objects
    // as the map.
    return settings.values().toArray(new ConfigParam[settings.size()]);
  }

  @Override
  public void updateParam(ConfigParam param) {
    String oldStringValue = "";
    Object oldNumericValue = null;
    ConfigParam setting;
    
    // When the name has no earlier entry, the log line shows an empty old value.
    if ((setting = settings.get(param.getName())) != null) {
        oldStringValue = setting.getValue();      
    }
    
    // The map is updated before the store write, so if the write fails the in-memory value stays
    // changed and only a SEVERE log entry records the failure.
    settings.put(param.getName(), param);
    
    try {
      // Indexed lists persist their numeric index with writeInt, and every other type persists its
      // string value.
      if (param.getType() != ParamType.vt_IndexedList)  logFactory.writeString("Application", param.getName(), param.getValue());
      else logFactory.writeInt("Application", param.getName(), param.getIntValue());
      logger.log(Level.INFO, String.format(ServerMessages.getInstance().getString("SboConfig.Zmiana_wartosci"), param.getName(), oldStringValue, param.getValue()));
    } catch (SettingsException e) {
      logger.log(Level.SEVERE, ServerMessages.getInstance().getString("SboConfig.Blad_podczas_updatu") + param.getName(), e);
    }
  }

  private void loadValues(Collection<ConfigParam> params) {

    
    for (ConfigParam param : params) {
      String paramName    = param.getName();
      // For an indexed list the default is an entry name, which the else branch turns into an
      // index.
      String paramValue   = param.getDefaultValue();

      if (param.getType() != ParamType.vt_IndexedList) {
        param.setValue(logFactory.readString("Application", paramName, paramValue));
      } else {
        // The search is case-insensitive, and with no match the fallback index stays 0. For
        // example, list {"A","B","C"} with default "b" gives index 1.
        int index = 0;
        String [] values = param.getListValues();
        for (int i = 0; i < values.length; i++) {
          if (values[i].compareToIgnoreCase(paramValue) == 0) {
            index = i;
            break;
          }
        }
        // The stored index is used when present; otherwise the index computed above becomes the
        // value.
        param.setValue(logFactory.readInt("Application", paramName, index));
      }
    }
  }

  ServerConfig(final ConfigStore2 logFactory, final AppLogger logger) {
    super();
    this.logFactory = logFactory;
    this.logger = logger;

    // defineSettings must run first, because loadValues only iterates entries that already exist
    // in the map.
    defineSettings(settings);
    loadValues(settings.values());
  }

  /**
   * Each parameter is stored under its own name, which is the ConfigKey's toString, and the
   * getters below look entries up by that name.
   */
  private void defineSettings(HashMap<String, ConfigParam> settings) {
    ConfigParam param;
    
    // Mutex port, with default 45678 and bounds 0 to 65535.
    param = ConfigParamFactory.create( ConfigKey.MutexPort.toString()
                                      , ParamType.vt_Integer
                                      , "Port mutex"
                                      , "45678"
                                      , 0, 65535);

    settings.put(param.getName(), param);
    
    param = ConfigParamFactory.createBoolean(ConfigKey.AskOnAppEnd.toString()
                                      , ServerMessages.getInstance().getString("SboConfig.Pytanie_o_zakonczenie_programu")
                                      , true);

    settings.put(param.getName(), param);
    
    param = ConfigParamFactory.createBoolean(ConfigKey.DataExchangeAutostart.toString()
                                      , ServerMessages.getInstance().getString("SboConfig.Automatyczny_start_wymiany")
                                      , false);

    settings.put(param.getName(), param);
    
    // The default follows SystemTray.isSupported, so tray use starts off on platforms without a
    // system tray.
    param = ConfigParamFactory.createBoolean( ConfigKey.UseTray.toString()
                                      , ServerMessages.getInstance().getString("SboConfig.Uzywac_zasobnika_systemowego_system_tray")
                                      , SystemTray.isSupported());

    settings.put(param.getName(), param);
    
    param = ConfigParamFactory.createBoolean( ConfigKey.MinimalizeMainWindowOnStart.toString()
                                      , ServerMessages.getInstance().getString("SboConfig.Minimalizacja_okna_przy_starcie_programu")
                                      , false);

    settings.put(param.getName(), param);
    
    param = ConfigParamFactory.createBoolean( ConfigKey.MinimalizeMainWindowOnStart.toString()
                                      , ServerMessages.getInstance().getString("SboConfig.Minimalizacja_okna_przy_starcie_programu")
                                      , false);

    settings.put(param.getName(), param);

  }
  
  int getMutexPort() {
    // The fallback 45678 is the same value as the default declared for this parameter in
    // defineSettings.
    return CharsetCode.parseInt(settings.get(ConfigKey.MutexPort.toString()).getValue(), 45678);
  }
  
  boolean isUseTray() {
    // Boolean parameters are read through getIntValue and count as true only when it equals 1.
    return settings.get(ConfigKey.UseTray.toString()).getIntValue() == 1;
  }
  
  boolean isMinimizeOnStart() {
    return settings.get(ConfigKey.MinimalizeMainWindowOnStart.toString()).getIntValue() == 1;
  }
  
  boolean isDataExchangeAutostart() {
    return settings.get(ConfigKey.DataExchangeAutostart.toString()).getIntValue() == 1;
  }
  
  boolean isAskOnAppEnd() {
    return settings.get(ConfigKey.AskOnAppEnd.toString()).getIntValue() == 1;
  }
}
