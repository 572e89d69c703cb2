/*
 * Edits the JDBC connection settings (driver class, connect URL, user name and serial number) kept
 * in a SettingsStore. They live in the "ExchangeEngine" group when mode is 1 and in the "Database"
 * group otherwise. loadSettings splits a stored URL into server, port and database fields, and
 * buildConnectString with getDriverClass joins them back for saving or for opening a connection.
 * Four parallel arrays, all indexed by the combo box selection, give each listed database type its
 * URL prefix, label, driver class and type code. The test button runs testConnection, which hands
 * a ConnectionTestTask to a new thread; that task calls openConnection and reports through
 * showMessage.
 */
package pl.com.galnolix.pcpos7.dataexchange.server;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.util.Arrays;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SpringLayout;

import pl.com.galnolix.pcpos7.application.dbcontrollers.pcm72.Pcm72DatabaseFactory;
import pl.com.galnolix.pcpos7.application.dbcontrollers.pospremium.ExtIdRegistry;

import unnamed.CalendarDates;
import unnamed.CashierException;
import unnamed.DatabaseConnectionException;
import unnamed.DatabaseInterface;
import unnamed.KeyFactory;
import unnamed.SpringLayoutUtils;

class ConnectionSettingsPanel extends SettingsPanelBase {
  private JButton testButton;
  private JButton cancelButton;
  private JComboBox driverComboBox;
  SettingsStore settings;

  /**
   * A value of 1 selects the seven-entry type list with MySQL, the "ExchangeEngine" group and
   * Pcm72DatabaseFactory; any other value selects six entries, the "Database" group and
   * ExtIdRegistry.
   */
  private int mode;

  private String[] urlPrefixes = new String[0];

  private String[] typeNames = new String[0];
  private String[] driverClasses = new String[0];
  /**
   * Maps a combo box position to a type constant. Without the MySQL entry, positions and constants
   * differ: for example position 4 holds SYBASE_JCONN2_INDEX (5), so type checks go through this
   * array and not the raw index.
   */
  private int[] driverTypes = new int[0];

  private JFormattedTextField portField;
  private JLabel serverLabel;
  private JLabel typeLabel;
  private JLabel userLabel;
  private JLabel serialLabel;
  private JLabel portLabel;
  private JLabel databaseLabel;
  private JPanel contentPanel = null;
  /**
   * URL exactly as last loaded; buildConnectString returns it unchanged while the unknown type is
   * selected, so such URLs survive a save without being parsed.
   */
  private String connectString;
  /**
   * Driver class as last loaded; getDriverClass returns it in place of the list entry while the
   * unknown type is selected.
   */
  private String customDriver;

  /**
   * Type codes, which equal combo box positions only in mode 1.
   */
  private final int MS_SQL_INDEX = 0;
  private final int SYBASE_INDEX = 1;
  private final int ODBC_INDEX = 2;
  private final int POSTGRESQL_INDEX = 3;
  private final int MYSQL_INDEX = 4;
  private final int SYBASE_JCONN2_INDEX = 5;
  private final int UNKNOWN_INDEX = 6;

  private JTextField userField;
  private JTextField serverField;
  private JTextField databaseField;
  private JTextField serialField;

  final DataExchangeDialog owner;

  ConnectionSettingsPanel(DataExchangeDialog owner, SettingsStore val, int mode) {
    super();
    this.owner = owner;
    settings = val;
    this.mode = mode;
    if (mode == 1) {
      // The last entry of each array, with an empty prefix and driver class, is the unknown type;
      // mode 1 lists MySQL under the MariaDB URL prefix and driver.
      urlPrefixes = new String[] { "jdbc:jtds:sqlserver://", "jdbc:sybase:Tds:", "jdbc:odbc:", "jdbc:postgresql://", "jdbc:mariadb://", "jdbc:sybase:Tds:", "" };
      typeNames = new String[] { "MS SQL", "Sybase", "ODBC", "PostgreSQL", "MySQL", ServerMessages.getInstance().getString("TWindowDataExchange.Sybase_sterownik_jconn2"),
          ServerMessages.getInstance().getString("TWindowDataExchange.Nieznany") };
      driverClasses = new String[] { "net.sourceforge.jtds.jdbc.Driver", "com.sybase.jdbc3.jdbc.SybDriver", "sun.jdbc.odbc.JdbcOdbcDriver", "org.postgresql.Driver",
          "org.mariadb.jdbc.Driver", "com.sybase.jdbc2.jdbc.SybDriver", "" };
      driverTypes = new int[] { MS_SQL_INDEX, SYBASE_INDEX, ODBC_INDEX, POSTGRESQL_INDEX, MYSQL_INDEX, SYBASE_JCONN2_INDEX, UNKNOWN_INDEX };

    } else {
      urlPrefixes = new String[] { "jdbc:jtds:sqlserver://", "jdbc:sybase:Tds:", "jdbc:odbc:", "jdbc:postgresql://", "jdbc:sybase:Tds:", "" };
      typeNames = new String[] { "MS SQL", "Sybase", "ODBC", "PostgreSQL", ServerMessages.getInstance().getString("TWindowDataExchange.Sybase_sterownik_jconn2"),
          ServerMessages.getInstance().getString("TWindowDataExchange.Nieznany") };

      driverClasses = new String[] { "net.sourceforge.jtds.jdbc.Driver", "com.sybase.jdbc3.jdbc.SybDriver", "sun.jdbc.odbc.JdbcOdbcDriver", "org.postgresql.Driver",
          "com.sybase.jdbc2.jdbc.SybDriver", "" };
      driverTypes = new int[] { MS_SQL_INDEX, SYBASE_INDEX, ODBC_INDEX, POSTGRESQL_INDEX, SYBASE_JCONN2_INDEX, UNKNOWN_INDEX };
    }
    typeLabel = new JLabel(ServerMessages.getInstance().getString("TWindowDataExchange.TypBazyDanych"));
    userLabel = new JLabel(ServerMessages.getInstance().getString("TWindowDataExchange.Nazwa_uzytkownika"));
    databaseLabel = new JLabel(ServerMessages.getInstance().getString("TWindowDataExchange.Nazwa_bazy"));
    serialLabel = new JLabel(ServerMessages.getInstance().getString("TWindowDataExchange.Nr_seryjny_nie_dotyczy_wersji_demo"));
    serverLabel = new JLabel(ServerMessages.getInstance().getString("TWindowDataExchange.Adres_serwera_lub_nazwa_ODBC"));
    portLabel = new JLabel(ServerMessages.getInstance().getString("TWindowDataExchange.Nr_portu"));

    userField = new JTextField();
    serialField = new JFormattedTextField();
    // Entries follow typeNames order, so the selected index addresses all four arrays.
    driverComboBox = new JComboBox(typeNames);
    testButton = new JButton(ServerMessages.getInstance().getString("TWindowDataExchange.Sprawdz_polaczenie_z_baza"));
    testButton.addActionListener(new TestConnectionListener(this, owner));
    serverField = new JTextField();
    serverField.setPreferredSize(new Dimension(300, 20));
    databaseField = new JTextField();
    portField = new JFormattedTextField();
    portField.setPreferredSize(new Dimension(50, 20));
    cancelButton = new JButton(ServerMessages.getInstance().getString("TWindowDataExchange.Anuluj_zmiany"));
    cancelButton.addActionListener(new CancelChangesListener(this, owner));

    // panel z polami serwera i portu
    JPanel serverPanel = new JPanel(new SpringLayout());
    {
      serverPanel.add(serverField);
      serverPanel.add(portLabel);
      serverPanel.add(portField);
    }
    // One row of three cells: server field, port label and port field.
    SpringLayoutUtils.makeCompactGrid(serverPanel, 1, 3, 1, 1, 1, 1);

    JPanel formPanel = new JPanel(new SpringLayout());
    {
      formPanel.add(typeLabel);
      formPanel.add(driverComboBox);
      formPanel.add(serverLabel);
      formPanel.add(serverPanel);
      formPanel.add(databaseLabel);
      formPanel.add(databaseField);
      formPanel.add(userLabel);
      formPanel.add(userField);
      formPanel.add(serialLabel);
      formPanel.add(serialField);
    }
    // Five rows of label and control pairs; the row count must match the ten components added
    // above.
    SpringLayoutUtils.makeCompactGrid(formPanel, 5, 2, 10, 10, 10, 10);

    contentPanel = new JPanel(new BorderLayout());
    {
      JPanel fp = new JPanel(new FlowLayout(FlowLayout.LEFT));
      {
        fp.add(formPanel);
      }
      contentPanel.add(fp, BorderLayout.CENTER);
    }
    // Runs only after every field exists, because loading writes straight into them.
    loadSettings(this.settings);
    {
      add(contentPanel, BorderLayout.CENTER);
    }
  }

  @Override
  public List<JButton> getButtons() {
    return Arrays.asList(testButton);
  }

  @Override
  public void load() {
    loadSettings(settings);
  }
  /**
   * Re-reads the store, discarding edits not yet saved.
   */
  @Override public void reload() { load(); }

  @Override
  public void save() {
    saveSettings(settings);
  }

  @Override
  public void onClose() {
  }
  @Override public void release() { onClose(); }

  /**
   * Uses the values currently in the fields, not the saved ones, so a test checks what the user
   * typed.
   */
  DatabaseInterface openConnection() throws DatabaseConnectionException, CashierException {
    DatabaseInterface dbInterface = null;
    if (mode == 1) {
      dbInterface = Pcm72DatabaseFactory.openDatabase(getDriverClass(), buildConnectString(), getUserName(), getSerialNo(), KeyFactory.getInstance(), CalendarDates.getInstance(), false);
    } else {
      dbInterface = ExtIdRegistry.openDatabase(KeyFactory.getInstance(), getDriverClass(), buildConnectString(), getUserName(), getSerialNo(), null);
    }
    return dbInterface;
  }

  /**
   * Zbuduj łańcuch połączenia z bazą danych
   * 
   * @return łańcuch połączenia dla wybranego typu bazy danych
   */
  private String buildConnectString() {
    // An empty port field adds nothing; otherwise the port is appended after a colon.
    String portString = portField.getText().length() == 0 ? new String("") : new String(":" + portField.getText());
    String databaseString = "";

    switch (driverTypes[driverComboBox.getSelectedIndex()]) {
    case MS_SQL_INDEX:
      databaseString = "/" + databaseField.getText();
      break;
    case POSTGRESQL_INDEX:
    case MYSQL_INDEX:
      databaseString = "/" + databaseField.getText();
      break;
    case SYBASE_INDEX:
    case SYBASE_JCONN2_INDEX:
      databaseString = "?ServiceName=" + databaseField.getText();
      break;
    // ODBC and the unknown type drop both port and database, so ODBC yields "jdbc:odbc:" followed
    // by the server field as the data source name.
    default:
      portString = "";
    }

    // The unknown type ignores every field and returns the URL kept from loading.
    if (driverTypes[driverComboBox.getSelectedIndex()] == UNKNOWN_INDEX) {
      return connectString;
    }
    return urlPrefixes[driverComboBox.getSelectedIndex()] + serverField.getText() + portString + databaseString;
  }

  /**
   * Zwraca nazwę sterownika bazy danych
   * 
   * @return nazwa implementującej klasy sterownika bazy danych
   */
  private String getDriverClass() {
    if (driverTypes[driverComboBox.getSelectedIndex()] == UNKNOWN_INDEX) {
      return customDriver;
    }
    return driverClasses[driverComboBox.getSelectedIndex()];
  }

  /**
   * Zwraca numer seryjny
   * 
   * @return numer seryjny
   */
  private String getSerialNo() {
    return serialField.getText();
  }

  /**Zwraca nazwę użytkownika połączenia z bazą danych
   * 
   * @return nazwa użytkownika połączenia z bazą danych
   */
  private String getUserName() {
    return userField.getText();
  }

  /**
   * Załaduj ustawienia połączenia
   * 
   * @param settings
   */
  final void loadSettings(SettingsStore settings) {
    // The group must match the one saveSettings writes, or the next load would not see a save.
    String group = "Database";
    if (mode == 1) {
      group = "ExchangeEngine";
    }
    // A missing driver entry falls back to the jTDS class, which selects MS SQL below.
    String driverString = settings.getValue(group, "Drivers", "net.sourceforge.jtds.jdbc.Driver");
    String connectString = settings.getValue(group, "ConnectString", "");
    String userNameString = settings.getValue(group, "UserName", "");
    String sSerial = settings.getValue(group, "SerialNo", "");
    userField.setText(userNameString);
    serialField.setText(sSerial);

    //--------------------------------------------------
    // ustaw typ driver i sprawdz czy zgodne z ustawieniami
    // jeśli nieznane to zapamietaj driver na potrzeby zapisu
    //(jeśli urzytkownik nie wybierze ręcznie innego)
    int unknownIdx = MS_SQL_INDEX;
    // Selection starts at the unknown entry, found by scanning driverTypes, so a stored driver
    // matching no listed class stays selected as unknown.
    for (int i = 0; i < driverTypes.length; i++) {
      if (driverTypes[i] == UNKNOWN_INDEX) {
        unknownIdx = i;
        break;
      }
    }
    driverComboBox.setSelectedIndex(unknownIdx);
    // The first listed class equal to the stored one, ignoring case, replaces the unknown
    // selection.
    for (int i = 0; i < driverClasses.length; i++) {
      if (driverClasses[i].compareToIgnoreCase(driverString) == 0) {
        driverComboBox.setSelectedIndex(i);
        break;
      }
    }
    // Kept even when a listed class matched; it is read only while the unknown type is selected.
    customDriver = driverString;
    this.connectString = connectString;

    String prefix = urlPrefixes[driverComboBox.getSelectedIndex()];
    int pos = 0;
    StringBuffer buf = new StringBuffer(connectString);
    // The prefix is stripped only when the URL starts with it; for the unknown type the prefix is
    // empty, so nothing is removed.
    if (buf.indexOf(prefix) == 0) {
      pos = prefix.length();
    }
    //---------------------------------------------
    //wyciągnij server i port
    portField.setText("");
    buf = buf.delete(0, pos);
    String rest = buf.toString();
    int type = driverTypes[driverComboBox.getSelectedIndex()];
    char dbSep = (type == SYBASE_INDEX || type == SYBASE_JCONN2_INDEX) ? '?' : '/';
    // Without a port, "srv/shop" becomes "srv:/shop", so the split below still sees a second part;
    // "/shop" then splits into an empty port and database "shop".
    if (type != ODBC_INDEX && type != UNKNOWN_INDEX && rest.indexOf(':') < 0 && rest.indexOf(dbSep) >= 0) {
      // Without a port, an empty port is put back in front of the database part.
      rest = rest.substring(0, rest.indexOf(dbSep)) + ":" + rest.substring(rest.indexOf(dbSep));
    }
    String[] ss = rest.split(":");
    // Everything before the first colon is taken as the server.
    serverField.setText(ss[0]);
    if (ss.length > 1) {
      switch (driverTypes[driverComboBox.getSelectedIndex()]) {
      case MS_SQL_INDEX:
      case POSTGRESQL_INDEX:
      case MYSQL_INDEX:
        // For example "1433/shop" yields port "1433" and database "shop".
        String[] ps = ss[1].split("/");
        if (ps.length > 0) {
          portField.setText(ps[0]);
          if (ps.length > 1) {
            databaseField.setText(ps[1]);
          }
        }
        break;
      case SYBASE_INDEX:
      case SYBASE_JCONN2_INDEX:
        //Sybase
        try {
          // For example "5000?ServiceName=shop" splits into port "5000" and "ServiceName=shop",
          // whose text after "=" becomes the database.
          ps = ss[1].split("\\?");
          if (ps.length > 0) {
            portField.setText(ps[0]);
            if (ps.length > 1) {
              String[] dbs = ps[1].split("=");
              if (dbs.length > 1) {
                databaseField.setText(dbs[1]);
              }
            }
          }
        } catch (Exception e) {
          e.printStackTrace();
        }
        break;
      case ODBC_INDEX:
        portField.setText("");
        databaseField.setText("");
        break;
      // The raw URL stays in connectString, so the split pieces are cleared rather than shown.
      case UNKNOWN_INDEX:
        portField.setText("");
        databaseField.setText("");
        serverField.setText("");
        break;
      }
    }
  }

  /**
   * Modal dialog placed over this panel, with an error or information icon chosen by isError.
   */
  final void showMessage(String title, String message, boolean isError) {
    JOptionPane.showMessageDialog(this, message, title, isError ? JOptionPane.ERROR_MESSAGE : JOptionPane.INFORMATION_MESSAGE);

  }

  /**
   * wykonaj test połączenia z bazą danych w oddzielnym wątku ze względu na czas wykonywania
   */
  final void testConnection() {
    // In mode 1 the driver class is loaded first, so a missing class is reported at once and no
    // thread is started; other modes skip this check.
    String d = getDriverClass();
    if (mode == 1) {
      try {
        Class.forName(d);
      } catch (ClassNotFoundException e) {
        showMessage(ServerMessages.getInstance().getString("TWindowDataExchange.Blad"),
            ServerMessages.getInstance().getString("TWindowDataExchange.Blad_odczytu_sterownika_bazy_danych") + d
                + ServerMessages.getInstance().getString("TWindowDataExchange.Komunikat_bledu") + e.getMessage(), true);
        return;
      }
    }
    // The connection is opened on a new thread so the dialog stays responsive; the task reports
    // back through showMessage.
    ConnectionTestTask test = new ConnectionTestTask(this);
    Thread testThread = new Thread(test);
    testThread.start();
  }

  /**
   * Zapisz ustawienia połączenia
   * 
   * @param settings
   *          magazyn ustawień, do którego zapisywane są ustawienia połączenia
   */
  private void saveSettings(SettingsStore settings) {
    // Each value is written in its own try block, so a failing key does not stop the rest, and the
    // exception is dropped.
    String valueString;
    String group = "Database";
    if (mode == 1) {
      group = "ExchangeEngine";
    }
    // For the unknown type this writes back the loaded driver and, below, the loaded URL.
    valueString = getDriverClass();
    try {
      settings.setValue(group, "Drivers", valueString);
    } catch (Exception e) {
    }

    valueString = buildConnectString();
    try {
      settings.setValue(group, "ConnectString", valueString);
    } catch (Exception e) {
    }

    valueString = userField.getText();
    try {
      settings.setValue(group, "UserName", valueString);
    } catch (Exception e) {
    }

    valueString = getSerialNo();
    try {
      settings.setValue(group, "SerialNo", valueString);
    } catch (Exception e) {
    }
  }
}
