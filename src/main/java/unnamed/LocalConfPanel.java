/*
 * Builds the local settings form and moves its values to and from a ConfigStore2 across the
 * LocalResources, Database, ReceiptImporter and SoundSource sections. The constructor creates the
 * controls, reads the store through loadSettings, then lays the controls out in a two column grid.
 * A LocalResourcesEditor adds its own controls to that grid and loads and saves its own values in
 * the same passes. Each combo box is backed by a parallel array of stored codes: a load maps a
 * stored code to a combo index, and a save maps the index back. The browse buttons and the refresh
 * button go through small listener classes that call back into the package-level methods here.
 */
package unnamed;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.util.logging.Level;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SpringLayout;

import pl.com.galnolix.pcpos7.application.main.ActionKeys;
import pl.com.galnolix.pcpos7.application.main.MainConstants;

class LocalConfPanel implements SettingsPage, ConfigPanel2
{

   private JLabel              maxCursorsLabel;
   private JLabel              refreshLabel;
   private JLabel              eventLogLabel;
   private JLabel              zipLabel;
   private JLabel              readerConfigLabel;
   private JLabel              dbSaveLabel;
   private JLabel              logLevelLabel;
   private JLabel              inventoryDirLabel;
   private JLabel              importDeleteLabel;
   private JLabel              soundLabel;
   private JLabel              excelTmpLabel;
   private JLabel              officeLabel;
   private JLabel              encryptLabel;

   private JTextField          maxCursorsField;
   private JTextField          eventLogField;
   private JTextField          zipField;
   private JTextField          refreshField;
   private JTextField          importPathField;
   private JTextField          excelTmpField;
   private JTextField          officeField;

   JComboBox<String>           readConfigCombo;
   private JComboBox<String>   writeDocsCombo;
   private JComboBox<String>   logLevelCombo;
   private JComboBox<String>   deleteAfterImportCombo;
   private JComboBox<String>   soundDeviceCombo;
   private JComboBox<String>   encryptCombo;

   /**
    * Stored SoundSource device codes; index i is the code for soundDeviceNames[i] shown in
    * soundDeviceCombo.
    */
   private String[]            soundDeviceValues;
   private String[]            soundDeviceNames;

   /**
    * Shown in logLevelCombo and saved as the stored name. Index i must name the same level as
    * logLevels[i], because loadSettings picks the combo index by searching logLevels.
    */
   private String[]            logLevelNames;
   private Level[]             logLevels;

   private String[]            yesNoValues;

   /**
    * Labels for readConfigCombo, paired by index with readConfigValues, which holds the stored N/Y
    * codes.
    */
   private String[]            fileDbNames;

   private String[]            readConfigValues;
   private String[]            yesNoNames;

   private String[]            writeDocsValues;

   /**
    * Paired by index with encryptValues, so the first label stores "N" and the second stores "Y".
    */
   private String[]            encryptNames;
   private String[]            encryptValues;

   private JButton             eventLogBrowseButton;
   private JButton             zipBrowseButton;
   private JButton             importBrowseButton;
   private JButton             excelBrowseButton;
   private JButton             officeBrowseButton;

   private ToolbarButton       refreshButton;

   /**
    * Stays null until buildLayout runs at the end of the constructor.
    */
   private JPanel              panel    = null;
   private JDialog             ownerDialog;
   /**
    * The store the panel was loaded from. saveChanges writes to it, and the refresh button reloads
    * from it.
    */
   ConfigStore2                configStore;
   /**
    * Its components become rows of the main grid; loadSettings and saveSettings pass the same
    * store on to it.
    */
   private LocalResourcesEditor resourcesEditor;
   final ConfigOwner parent;

   LocalConfPanel( ConfigOwner c, JDialog owner, ConfigStore2 cs )
   {
      parent = c;
      this.soundDeviceValues = new String[] {
         "Spoof",
         "Common",
         "SystemBeep",
         "BarcodeReader" };
      this.soundDeviceNames = new String[] {
         MessagesBundle.getInstance().getString("TVELocalConfDialog.Brak_dzwiekow"),
         MessagesBundle.getInstance().getString("TVELocalConfDialog.Karte_dzwiekowa"),
         MessagesBundle.getInstance().getString("TVELocalConfDialog.Wbudowany_glosniczek"),
         MessagesBundle.getInstance().getString("TVELocalConfDialog.CZytnik_kodow_kreskowych") };

      this.logLevelNames = new String[] {
         "OFF",
         "SEVERE",
         "WARNING",
         "INFO",
         "CONFIG",
         "FINE",
         "FINER",
         "FINEST" };

      this.logLevels = new Level[] {
         Level.OFF,
         Level.SEVERE,
         Level.WARNING,
         Level.INFO,
         Level.CONFIG,
         Level.FINE,
         Level.FINER,
         Level.FINEST };

      this.yesNoValues = new String[] {
         "N",
         "Y" };

      this.fileDbNames = new String[] {
         MessagesBundle.getInstance().getString("TVELocalConfDialog.tylko_z_pliku"),
         MessagesBundle.getInstance().getString("TVELocalConfDialog.z_pliku_i_z_bazy") };

      this.readConfigValues = new String[] {
         "N",
         "Y" };
      this.yesNoNames = new String[] {
         MessagesBundle.getInstance().getString("TVELocalConfDialog.Nie"),
         MessagesBundle.getInstance().getString("TVELocalConfDialog.Tak") };
      this.writeDocsValues = new String[] {
         "N",
         "Y" };

      this.encryptNames = new String[] {
         MessagesBundle.getInstance().getString("TVELocalConfDialog.Nie"),
         MessagesBundle.getInstance().getString("TVELocalConfDialog.Tak") };
      this.encryptValues = new String[] {
         "N",
         "Y" };


      // Created before loadSettings and buildLayout, which both call into it.
      resourcesEditor = new LocalResourcesEditor( c, "LocalResources" );
      ownerDialog = owner;
      configStore = cs;
      // Utwórz Labels
      this.maxCursorsLabel = new JLabel( MessagesBundle.getInstance().getString("TVELocalConfDialog.Maxymalna_liczba_otwartych_kursorow_na_bazie") );
      this.refreshLabel = new JLabel( MessagesBundle.getInstance().getString("TVELocalConfDialog.Co_ile_odswiezac_bufor_z_danymi") );
      this.eventLogLabel = new JLabel( MessagesBundle.getInstance().getString("TVELocalConfDialog.Sciezka_do_pliku_zdarzen") );
      this.zipLabel = new JLabel( MessagesBundle.getInstance().getString("TVELocalConfDialog.Sciezka_do_pliku_zip_z_obrazkami") );
      this.readerConfigLabel = new JLabel( MessagesBundle.getInstance().getString("TVELocalConfDialog.Konfiguracja_dla_programu_czytaj") );
      this.dbSaveLabel = new JLabel( MessagesBundle.getInstance().getString("TVELocalConfDialog.Zapis_dokumentow_do_bazy_lokalnej") );
      this.logLevelLabel = new JLabel( MessagesBundle.getInstance().getString("TVELocalConfDialog.Poziom_logowania_zdarzen") );
      this.inventoryDirLabel = new JLabel( MessagesBundle.getInstance().getString("TVELocalConfDialog.Katalog_gdzie_jest_szukany_plik_inw") );
      this.importDeleteLabel = new JLabel( MessagesBundle.getInstance().getString("TVELocalConfDialog.Co_zrobic_z_plikiem_po_imporcie") );
      this.encryptLabel = new JLabel( MessagesBundle.getInstance().getString("TVELocalConfDialog.Czy_szyfrowac_pliki_logu") );

      // Utwórz JComboBox
      this.readConfigCombo = new JComboBox<String>( fileDbNames );
      this.writeDocsCombo = new JComboBox<String>( yesNoNames );
      this.logLevelCombo = new JComboBox<String>( logLevelNames );
      this.deleteAfterImportCombo = new JComboBox<String>( ImportOptions.labels );
      this.encryptCombo = new JComboBox<String>( encryptNames );

      // Utwórz TextField
      this.refreshField = new JTextField();
      this.maxCursorsField = new JTextField();
      this.eventLogField = new JTextField();
      // Path fields get a fixed preferred size so each sits wide beside its "..." browse button.
      this.eventLogField.setPreferredSize( new Dimension( 350, 28 ) );
      this.eventLogBrowseButton = new JButton( "..." );
      this.eventLogBrowseButton.addActionListener(new EventLogBrowseListener(this, c));

      this.zipField = new JTextField();
      this.zipField.setPreferredSize( new Dimension( 350, 28 ) );
      this.zipBrowseButton = new JButton( "..." );
      this.zipBrowseButton.addActionListener(new ZipBrowseListener(this, c));

      this.soundLabel = new JLabel( MessagesBundle.getInstance().getString("TVELocalConfDialog.Odtwarzaj_dzwieki_przez") );
      this.soundDeviceCombo = new JComboBox<String>( soundDeviceNames );
      // Unlike the "..." buttons, this button comes from the owner's factory and gets the owner's
      // refresh shortcut, bound to c.shortcutTarget.
      this.refreshButton = c.buttonFactory.createButton( ActionKeys.REFRESH, IconPosition.ICON_ON_LEFT );
      this.refreshButton.registerShortcut( MainConstants.REFRESH_SHORTCUT.getKeyCode(), c.shortcutTarget, MainConstants.REFRESH_SHORTCUT.getModifiers() );
      // Replaces the button's text with this panel's own label.
      this.refreshButton.setText(MessagesBundle.getInstance().getString("TVELocalConfDialog.Odswiez_parametry"));

      // A click reloads every control from configStore and drops unsaved edits.
      this.refreshButton.addActionListener(new RefreshListener4(this, c));

      this.importPathField = new JTextField();
      this.importPathField.setPreferredSize( new Dimension( 350, 28 ) );
      this.importBrowseButton = new JButton( "..." );
      this.importBrowseButton.addActionListener(new InventoryBrowseListener(this, c));

      this.excelTmpLabel = new JLabel( MessagesBundle.getInstance().getString("TVELocalConfDialog.Katalog_tymczasowy_dla_eksportu_MS_EXCELL") );
      this.excelTmpField = new JTextField();
      this.excelTmpField.setPreferredSize( new Dimension( 350, 28 ) );
      this.excelBrowseButton = new JButton( "..." );
      this.excelBrowseButton.addActionListener(new ExcelBrowseListener(this, c));

      this.officeLabel = new JLabel( MessagesBundle.getInstance().getString("TVELocalConfDialog.Katalog_z_aplikacja_opeen_office") );
      this.officeField = new JTextField();
      this.officeField.setPreferredSize( new Dimension( 350, 28 ) );
      this.officeBrowseButton = new JButton( "..." );
      this.officeBrowseButton.addActionListener(new OfficeBrowseListener(this, c));

      // Wczytaj dane
      this.loadSettings( cs );

      buildLayout();
   }

   // Ułóż komponenty
   private void buildLayout()
   {
      // Opakuj dwa Browsery w spring
      JPanel eventLogPanel =  new JPanel( new SpringLayout() );
      // The field and its browse button share one cell of the main grid as a one row, two column
      // sub-grid.
      eventLogPanel.add( eventLogField );
      eventLogPanel.add( eventLogBrowseButton );

      SpringLayoutUtils.makeGrid( eventLogPanel, 1, 2, 1, 1, 1, 1 );

      JPanel zipPanel =  new JPanel( new SpringLayout() );
      zipPanel.add( zipField );
      zipPanel.add( zipBrowseButton );

      SpringLayoutUtils.makeGrid( zipPanel, 1, 2, 1, 1, 1, 1 );

      // Panel glówny
      JPanel mainPanel = new JPanel( new SpringLayout() );

      // Each label is added directly before its control, so the grid's first column holds the
      // labels and the second column holds the matching controls.
      mainPanel.add( maxCursorsLabel );
      mainPanel.add( maxCursorsField );

      mainPanel.add( refreshLabel );
      mainPanel.add( refreshField );

      mainPanel.add( logLevelLabel );
      mainPanel.add( logLevelCombo );

      mainPanel.add( encryptLabel );
      mainPanel.add( encryptCombo );

      mainPanel.add( eventLogLabel );
      mainPanel.add( eventLogPanel );

      mainPanel.add( zipLabel );
      mainPanel.add( zipPanel );

      mainPanel.add( readerConfigLabel );
      mainPanel.add( readConfigCombo );

      mainPanel.add( dbSaveLabel );
      mainPanel.add( writeDocsCombo );

      mainPanel.add( inventoryDirLabel );

      JPanel inventoryPanel =  new JPanel( new SpringLayout() );
      inventoryPanel.add( importPathField );
      inventoryPanel.add( importBrowseButton );

      SpringLayoutUtils.makeGrid( inventoryPanel, 1, 2, 1, 1, 1, 1 );
      mainPanel.add( inventoryPanel );


      // Usuwanie pliku po imporcie
      mainPanel.add( importDeleteLabel );
      mainPanel.add( deleteAfterImportCombo );

      mainPanel.add( soundLabel );
      mainPanel.add( soundDeviceCombo );

      // Dodaj komponenty edytora zasobów lokalnych
      Component[] restoreComponents = resourcesEditor.getComponents();
      // Components are added in the order the editor returns them. They must come in label/control
      // pairs; an odd count would shift the Excel and office rows out of their columns.
      for( Component component : restoreComponents )
      {
         mainPanel.add( component );
      }

      JPanel excelPanel = new JPanel( new SpringLayout() );
      excelPanel.add( excelTmpField );
      excelPanel.add( excelBrowseButton );

      SpringLayoutUtils.makeGrid( excelPanel, 1, 2, 1, 1, 1, 1 );
      mainPanel.add( excelTmpLabel );
      mainPanel.add( excelPanel );

      JPanel officePanel = new JPanel( new SpringLayout() );
      officePanel.add( officeField );
      officePanel.add( officeBrowseButton );

      SpringLayoutUtils.makeGrid( officePanel, 1, 2, 1, 1, 1, 1 );
      mainPanel.add( officeLabel );
      // This class adds 13 label/control rows, 26 components, so the 15 rows given to makeGrid
      // below leave exactly 2 rows, 4 components, for resourcesEditor. Adding a row on either side
      // means changing that 15.
      mainPanel.add( officePanel );

      SpringLayoutUtils.makeGrid
         (
         mainPanel,
         15,
         2,  // kolumny
         10,
         10,
         10,
         10
         );

      // The form is held left at its preferred size in CENTER, and the refresh button is centered
      // in its own row in SOUTH.
      this.panel = new JPanel( new BorderLayout() );
      JPanel p = new JPanel( new FlowLayout( FlowLayout.LEFT ) );
      p.add( mainPanel );
      this.panel.add( p, BorderLayout.CENTER );

      // Wyśrodkuj komponenty
      p = new JPanel( new FlowLayout( ) );
      p.add( this.refreshButton );
      this.panel.add( p, BorderLayout.SOUTH );
   }

   // Zapisz ustawienia
   private void saveSettings( ConfigStore2 cs )
   {
      String val;

      // Each write has its own try, so a SettingsException on one key is swallowed and the later
      // keys are still written; no failure reaches the caller.
      try
      {
         // Stores the level name. For example, index 5 stores "FINE", which loadSettings turns
         // back into Level.FINE with Level.parse.
         val = this.logLevelNames[this.logLevelCombo.getSelectedIndex()];
         cs.setString( "LocalResources", "EventLoggingLevel", val );
      }
      catch( SettingsException e )
      {}

      // Stores "N" or "Y" by the encrypt combo index.
      val = this.encryptValues[this.encryptCombo.getSelectedIndex()];
      try
      {
         cs.setString( "LocalResources", "EventLoggingEncryption", val );
      }
      catch( SettingsException e )
      {}

      val = this.eventLogField.getText();
      try
      {
         cs.setString( "LocalResources", "EventLogFile", val );
      }
      catch( SettingsException e )
      {
      }
      catch( Exception e )
      {}

      try
      {
         // Both paths share one try that catches any Exception, so if writing ExcelTmpPath throws,
         // OODir is not written.
         cs.setString( "LocalResources", "ExcelTmpPath", this.excelTmpField.getText() );
         cs.setString( "LocalResources", "OODir", this.officeField.getText() );
      }
      catch( Exception e )
      {}

      val = this.zipField.getText();
      try
      {
         cs.setString( "LocalResources", "ShortcutIconsZipFile", val );
      }
      catch( SettingsException e )
      {}

      // MaxCursors and Refresh are stored exactly as typed; nothing here checks that they are
      // numbers.
      val = this.maxCursorsField.getText();
      try
      {
         cs.setString( "Database", "MaxCursors", val );
      }
      catch( SettingsException e )
      {}

      val = this.refreshField.getText();
      try
      {
         cs.setString( "Database", "Refresh", val );
      }
      catch( SettingsException e )
      {}

      // The combo index picks the code, so index 0 stores "N" and index 1 stores "Y".
      val = this.readConfigValues[this.readConfigCombo.getSelectedIndex()];
      try
      {
         cs.setString( "LocalResources", "ReadConfigFromDb", val );
      }
      catch( SettingsException e )
      {}

      val = this.writeDocsValues[this.writeDocsCombo.getSelectedIndex()];
      try
      {
         cs.setString( "LocalResources", "WriteDocumentsToLocalDb", val );
      }
      catch( SettingsException e )
      {}

      val = this.importPathField.getText();
      try
      {
         cs.setString( "ReceiptImporter", "ImportPath", val );
      }
      catch( SettingsException e )
      {}

      // The combo shows ImportOptions.labels, and the same index into ImportOptions.values gives
      // the stored code, so the two arrays are used as parallel.
      val = ImportOptions.values[deleteAfterImportCombo.getSelectedIndex()];
      try
      {
         cs.setString( "ReceiptImporter", "DeleteFileAfterImport", val );
      }
      catch( SettingsException e )
      {}

      // Device type
      val = soundDeviceValues[soundDeviceCombo.getSelectedIndex()];
      try
      {
         cs.setString( "SoundSource", "DeviceType", val );
      }
      catch( SettingsException e )
      {}

      // Zapisz parametry grupy zmiennych
      resourcesEditor.saveSettings( cs );
   }

   // Wczytaj ustawienia
   final void loadSettings( ConfigStore2 cs )
   {
      String eventLogFile;
      String excelTmpPath;
      String officeDir;
      String shortcutIconsZipFile;
      String maxCursors;
      String refresh;
      String fiscalPrinterProductGroups;
      String readConfigFromDb;
      String writeDocumentsToDb;
      String importPath;
      String deleteAfterImport;
      String levelName;
      Level level;
      String encryptFlag;
      String deviceType;

      // The editor loads first from the same store; it fills only its own controls.
      resourcesEditor.loadSettings( cs );

      // Wczytaj ustawienia
      excelTmpPath = "";
      // Each value is preset to its default before the read. When getString throws a
      // SettingsException, the preset is kept; this first read also keeps "" on any other
      // exception.
      try
      {
         excelTmpPath = cs.getString( "LocalResources", "ExcelTmpPath" );
      }
      catch( Exception e )
      {}

      officeDir = "";
      try
      {
         officeDir = cs.getString( "LocalResources", "OODir" );
      }
      catch( SettingsException e )
      {}

      eventLogFile = "";
      try
      {
         eventLogFile = cs.getString( "LocalResources", "EventLogFile" );
      }
      catch( SettingsException e )
      {
      }
      catch( Exception e )
      {}

      shortcutIconsZipFile = "";
      try
      {
         shortcutIconsZipFile = cs.getString( "LocalResources", "ShortcutIconsZipFile" );
      }
      catch( SettingsException e )
      {}

      // MaxCursors falls back to "1". Refresh below falls back to "15", set in its catch block
      // instead of beforehand.
      maxCursors = "1";
      try
      {
         maxCursors = cs.getString( "Database", "MaxCursors" );
      }
      catch( SettingsException e )
      {}

      try
      {
         refresh = cs.getString( "Database", "Refresh" );
      }
      catch( SettingsException e )
      {
         refresh = "15";
      }

      fiscalPrinterProductGroups = "N";
      try
      {
         fiscalPrinterProductGroups = cs.getString( "Database", "FiscalPrinterProductGroup" );
      }
      catch( SettingsException e )
      {}

      // "N" matches index 0 of readConfigValues, so an unreadable key leaves the combo on its
      // first entry.
      readConfigFromDb = "N";
      try
      {
         readConfigFromDb = cs.getString( "LocalResources", "ReadConfigFromDb" );
      }
      catch( SettingsException e )
      {}

      writeDocumentsToDb = "N";
      try
      {
         writeDocumentsToDb = cs.getString( "LocalResources", "WriteDocumentsToLocalDb" );
      }
      catch( SettingsException e )
      {}

      importPath = "";
      try
      {
         importPath = cs.getString( "ReceiptImporter", "ImportPath" );
      }
      catch( SettingsException e )
      {}

      deleteAfterImport = "N";
      try
      {
         deleteAfterImport = cs.getString( "ReceiptImporter", "DeleteFileAfterImport" );
      }
      catch( SettingsException e )
      {}

      // "INFO" is used when the key is absent. A stored name that Level.parse rejects, such as
      // "LOUD", also falls back to Level.INFO.
      levelName = cs.getStringOrDefault( "LocalResources", "EventLoggingLevel", "INFO" );
      try
      {
         level = Level.parse( levelName );
      }
      catch( IllegalArgumentException e )
      {
         level = Level.INFO;
      }

      encryptFlag = "N";
      try
      {
         encryptFlag = cs.getString( "LocalResources", "EventLoggingEncryption" );
      }
      catch( SettingsException e )
      {}

      // When nothing is stored, SystemBeep selects index 2 of soundDeviceValues.
      deviceType = cs.getStringOrDefault( "SoundSource", "DeviceType", "SystemBeep" );

         // Ustaw parametry
         logLevelCombo.setSelectedIndex( 0 );
         // Compared by identity. Level.parse returns the shared constant for the standard names,
         // so "WARNING" finds index 2; a level that is none of the eight leaves index 0, OFF.
         for( int i=0; i<logLevels.length; i++ )
         {
            if( logLevels[i] == level )
            {
               logLevelCombo.setSelectedIndex( i );
               break;
            }
         }

         // Each combo is first set to index 0, then moved to the first code equal to the stored
         // value ignoring case. So "y" selects index 1, and an unknown value such as "T" stays on
         // index 0, "N".
         readConfigCombo.setSelectedIndex( 0 );
         for( int i=0; i<readConfigValues.length; i++ )
         {
            if( readConfigValues[i].compareToIgnoreCase( readConfigFromDb ) == 0 )
            {
               readConfigCombo.setSelectedIndex( i );
               break;
            }
         }

         writeDocsCombo.setSelectedIndex( 0 );
         for( int i=0; i<writeDocsValues.length; i++ )
         {
            if( writeDocsValues[i].compareToIgnoreCase( writeDocumentsToDb ) == 0 )
            {
               writeDocsCombo.setSelectedIndex( i );
               break;
            }
         }

         // An unmatched DeleteFileAfterImport value leaves the first ImportOptions entry selected.
         deleteAfterImportCombo.setSelectedIndex( 0 );
         for( int i=0; i<ImportOptions.values.length; i++ )
         {
            if( ImportOptions.values[i].compareToIgnoreCase( deleteAfterImport ) == 0 )
            {
               deleteAfterImportCombo.setSelectedIndex( i );
               break;
            }
         }

         this.encryptCombo.setSelectedIndex( 0 );
         for( int i=0; i<encryptValues.length; i++ )
         {
            if( encryptValues[i].compareToIgnoreCase( encryptFlag ) == 0 )
            {
               encryptCombo.setSelectedIndex( i );
               break;
            }
         }

         // Text fields show the stored or default strings as they are, with no parsing.
         this.refreshField.setText( refresh );

         this.eventLogField.setText( eventLogFile );
         this.zipField.setText( shortcutIconsZipFile );
         this.importPathField.setText( importPath );
         this.excelTmpField.setText( excelTmpPath );
         this.officeField.setText( officeDir );

         this.maxCursorsField.setText( maxCursors );

         // An unknown device code leaves index 0, the first sound option.
         this.soundDeviceCombo.setSelectedIndex( 0 );
         for( int i=0; i<soundDeviceValues.length; i++ )
         {
            if( soundDeviceValues[i].compareToIgnoreCase( deviceType ) == 0 )
            {
               soundDeviceCombo.setSelectedIndex( i );
               break;
            }
         }
   }

   // -------------------------------------------------------------------------
   // INTERFEJS: ConfigPanel2.
   // -------------------------------------------------------------------------

   @Override
   public void cancelChanges()
   {
   }
   /**
    * cancelChanges is empty, so this does nothing; edits are put back by reloading through the
    * refresh button.
    */
   @Override public void applyEnabledState() { cancelChanges(); }


   @Override
   public JPanel getPanel()
   {
      // Null only before buildLayout, which the constructor always runs.
      return this.panel;
   }


   @Override
   public void saveChanges()
   {
      // Writes to the store given to the constructor, which is also the one the refresh button
      // reads.
      saveSettings( configStore );
   }
   @Override public void save() { saveChanges(); }


   // -------------------------------------------------------------------------

   // Otwórz okno wyboru katalogu dla plików logu
   final void browseLogDir()
   {
      // The chooser starts from the path now in the field and opens over the main window's frame.
      JFileChooser chooser = FileChooserFactory.create( eventLogField.getText() );
        chooser.setDialogTitle(MessagesBundle.getInstance().getString("TVELocalConfDialog.Wskaz_kaatalog_gdzie_beda_zapisywane_pliki_logu"));

      int rv = chooser.showOpenDialog( parent.mainWindow.getFrame() );

      // Only an approved choice changes the field; cancelling or closing the dialog leaves the
      // current text as it was.
      if( rv == chooser.APPROVE_OPTION )
      {
         eventLogField.setText( chooser.getSelectedFile().getPath() );
      }
   }

   // Otwórz okno wyboru pliku zip z ikonkami
   final void browseZipFile()
   {
      // Uses createForFile with the current text and a file name, since this field holds the path
      // of a zip file rather than a directory.
      JFileChooser chooser = FileChooserFactory.createForFile( zipField.getText(), "receipticons.zip" );
      chooser.setDialogTitle(MessagesBundle.getInstance().getString("TVELocalConfDialog.Wskaz_plik_zip_z_obrazkami"));

      int rv = chooser.showOpenDialog( parent.mainWindow.getFrame() );

      if( rv == chooser.APPROVE_OPTION )
      {
         zipField.setText( chooser.getSelectedFile().getPath() );
      }
   }

   // Otwórz okno wyboru katalogu dla plików tymczasowych eksportu
   final void browseExcelDir()
   {
      // Starts from the current temporary directory text; only an approved choice replaces it.
      JFileChooser chooser = FileChooserFactory.create( excelTmpField.getText() );
      chooser.setDialogTitle(MessagesBundle.getInstance().getString("TVELocalConfDialog.Wskaz_katalog_na_tymczasowe_pliki_eksportu_danych_do_MS_EXCELL"));

      int rv = chooser.showOpenDialog( parent.mainWindow.getFrame() );

      if( rv == chooser.APPROVE_OPTION )
      {
         excelTmpField.setText( chooser.getSelectedFile().getPath() );
      }
   }

   // Otwórz okno wyboru pliku aplikacji openoffice
   final void browseOfficeFile()
   {
      // Starts from the office path now in the field; cancelling leaves the field unchanged.
      JFileChooser chooser = FileChooserFactory.create( officeField.getText() );
      chooser.setDialogTitle(MessagesBundle.getInstance().getString("TVELocalConfDialog.Wskaz_plik_z_soficee.ece"));

      int rv = chooser.showOpenDialog( parent.mainWindow.getFrame() );

      if( rv == chooser.APPROVE_OPTION )
      {
         String fileName = chooser.getSelectedFile().getPath();
         officeField.setText( fileName );
      }
   }

   // Otwórz okno wyboru katalogu dla plików inwentaryzacyjnych
   final void browseInventoryDir()
   {
      // Starts from the current import path; only an approved choice replaces it.
      JFileChooser chooser = FileChooserFactory.create( importPathField.getText() );
      chooser.setDialogTitle(MessagesBundle.getInstance().getString("TVELocalConfDialog.Wskaz_katalog_gdzie_ma_byc_zapisywany_plik_inwent"));

      int rv = chooser.showOpenDialog( parent.mainWindow.getFrame() );

      if( rv == chooser.APPROVE_OPTION )
      {
         importPathField.setText( chooser.getSelectedFile().getPath() );
      }
   }

   // Blokada/odblokada sterowania wczytywaniem konfiguracji z bazy
   @Override
   public void setEnabled( boolean f )
   {
      // Only the read-config combo follows the flag; every other control stays editable.
      readConfigCombo.setEnabled( f );

   }

}
