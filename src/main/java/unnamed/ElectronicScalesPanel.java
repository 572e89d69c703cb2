/*
 * Shows a form for choosing an electronic scale type and editing that type's connection string,
 * and keeps both in the ElectronicScales section of a ConfigStore2. Four parallel arrays describe
 * the scales by combo index: display name, stored device type, the key that holds the type's
 * connection string, and the default string used when that key is absent. Two listeners watch the
 * type combo: ScaleTypeListener switches the connection controls on or off, and an inner listener
 * loads the connection string of the newly chosen type. Saving writes the device type, then the
 * current string under the selected type's key.
 */
package unnamed;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SpringLayout;

class ElectronicScalesPanel implements ConfigPanel2
{

   private JLabel          connectionLabel;
   private JLabel          scaleTypeLabel;
   private JComboBox<String> scaleTypeCombo;

   /**
    * Entry 0 is the localized "none" choice. Index i of scaleNames, scaleDeviceTypes,
    * scaleConnectKeys and scaleDefaultConnects describes the same scale, so all four arrays must
    * keep the same length (nine) and the same order, or a combo index will pick the wrong type or
    * key.
    */
   private String[]              scaleNames;
   private String[]              scaleDeviceTypes;

   /**
    * Indexed like scaleNames; each key is read with the default string at the same index as its
    * fallback.
    */
   private String[]              scaleConnectKeys;
   private String[]              scaleDefaultConnects;

   private JPanel          panel = null;

   private ConfigStore2        configStore;

   private ConnectionParamsPanel connectionPanel;

   /**
    * Section that holds DeviceType and every per-type connection key.
    */
   private final String    sectionName = "ElectronicScales";
   final ConfigOwner parent;

   // Konstruktor
   ElectronicScalesPanel( ConfigOwner c, ConfigStore2 cs )
   {
      parent = c;
      this.scaleNames = new String[] {
         MessagesBundle.getInstance().getString("TVELocalConfDialog.None"),
         "Angel",
         "BasicRK10",
         "CAT17",
         "CAT27",
         "Digi DS-860, DS-980",
         "Bizerba CS-300",
         "Elzab Prima",
         "Magellan 8300" };

      this.scaleDeviceTypes = new String[] {
         "Spoof",
         "Angel",
         "BasicRK10",
         "CAT17",
         "CAT27",
         "DS860",
         "BizerbaCS",
         "ElzabPrima",
         "Magellan",
      };

      this.scaleConnectKeys = new String[] {
         "Spoof_ConnectString",
         "Angel_ConnectString",
         "BasicRK10_ConnectString",
         "CAT17_ConnectString",
         "CAT27_ConnectString",
         "DS860_ConnectString",
         "BizerbaCS_ConnectString",
         "ElzabPrima_ConnectString",
         "Magellan_ConnectString"
      };

      // Strings in the Port:...|Speed:...|Parity:... form handed to ConnectionParamsPanel. They
      // differ only in speed, parity and data bits: index 6 uses BR__4800, index 8 uses
      // DATABITS_7, and indexes 0 and 1 use PARITY_NONE.
      this.scaleDefaultConnects = new String[] {
         "Port:COM1|Speed:BR__9600|Parity:PARITY_NONE|StopBits:STOPBITS_1|DataBits:DATABITS_8",         // Spoof
         "Port:COM1|Speed:BR__9600|Parity:PARITY_NONE|StopBits:STOPBITS_1|DataBits:DATABITS_8",         // Angel
         "Port:COM1|Speed:BR__9600|Parity:PARITY_EVEN|StopBits:STOPBITS_1|DataBits:DATABITS_8",         // BasicRK10
         "Port:COM1|Speed:BR__9600|Parity:PARITY_EVEN|StopBits:STOPBITS_1|DataBits:DATABITS_8",         // CAT17
         "Port:COM1|Speed:BR__9600|Parity:PARITY_EVEN|StopBits:STOPBITS_1|DataBits:DATABITS_8",       // CAT27
         "Port:COM1|Speed:BR__9600|Parity:PARITY_EVEN|StopBits:STOPBITS_1|DataBits:DATABITS_8",       // DS860
         "Port:COM1|Speed:BR__4800|Parity:PARITY_EVEN|StopBits:STOPBITS_1|DataBits:DATABITS_8",      // BizerbaCS
         "Port:COM1|Speed:BR__9600|Parity:PARITY_EVEN|StopBits:STOPBITS_1|DataBits:DATABITS_8",      // ElzabPrima
         "Port:COM1|Speed:BR__9600|Parity:PARITY_EVEN|StopBits:STOPBITS_1|DataBits:DATABITS_7",      // Magellan

      };

      // Parametry polaczenia
      connectionPanel = new ConnectionParamsPanel( c );

      configStore = cs;
      connectionLabel = new JLabel( MessagesBundle.getInstance().getString("TVELocalConfDialog.Parametry_polaczenia") );
      scaleTypeLabel = new JLabel( MessagesBundle.getInstance().getString("TVELocalConfDialog.Typ_wagi") );
      this.scaleTypeCombo = new JComboBox<String>( scaleNames );

      // Added before loadSettings so the selections that loadSettings makes already reach it,
      // which sets the connection controls' enabled state for the loaded type.
      this.scaleTypeCombo.addActionListener( new ScaleTypeListener( this, c ) );

      // Wczytaj dane
      loadSettings();

      // Added only after loadSettings, so the selections made while loading do not trigger it;
      // loadSettings sets the connection string itself. Any edit to the string that has not been
      // saved is replaced when the type changes.
      this.scaleTypeCombo.addActionListener( new ActionListener()
      {
         @Override
         public void actionPerformed( ActionEvent e )
         {
            int i = scaleTypeCombo.getSelectedIndex();
            // Choosing CAT17 (index 3) with no CAT17_ConnectString stored shows the default at
            // index 3, with PARITY_EVEN and BR__9600.
            connectionPanel.setConnectString( configStore.getStringOrDefault( sectionName, scaleConnectKeys[i], scaleDefaultConnects[i] ) );
         }
      } );

      // Buduj Layout
      buildLayout();
   }



   // Ustaw layout dla panelu
   private void buildLayout()
   {
      // Dopasuj connectionPanel
      JPanel aPanel1 = new JPanel( new SpringLayout() );
      aPanel1.add( this.connectionLabel );
      aPanel1.add( this.connectionPanel.getComponent() );

      // Two rows and one column put the connection label above the connection parameters panel.
      SpringLayoutUtils.makeGrid( aPanel1, 2, 1, 10, 10, 10, 10 );

      // Dopasuj combo i label od Scale
      JPanel aPanel2 = new JPanel( new SpringLayout() );
      aPanel2.add( this.scaleTypeLabel );
      aPanel2.add( this.scaleTypeCombo );
      SpringLayoutUtils.makeGrid( aPanel2, 1, 2, 10, 10, 10, 10 );
      JPanel aPanel4 = new JPanel( new FlowLayout() );
      aPanel4.add( aPanel2 );

      JPanel aPanel3 = new JPanel( new SpringLayout() );
      aPanel3.add( aPanel4 );
      aPanel3.add( aPanel1 );
      // One row and two columns place the type selection on the left and the connection block on
      // the right.
      SpringLayoutUtils.makeGrid( aPanel3, 1, 2, 10, 10, 10, 10 );
      JPanel aPanel5 = new JPanel( new SpringLayout() );
      aPanel5.add( aPanel3 );

      SpringLayoutUtils.makeGrid( aPanel5, 1, 1, 10, 10, 10, 10 );

      // The left-aligned FlowLayout in CENTER keeps the form at its preferred size at the left
      // edge instead of stretching it over the dialog.
      this.panel = new JPanel( new BorderLayout() );
      JPanel p = new JPanel( new FlowLayout( FlowLayout.LEFT ) );
      p.add( aPanel5 );
      this.panel.add( p, BorderLayout.CENTER );
   }

   // Zapisz ustawienia
   private void saveSettings( ConfigStore2 cs )
   {
      String val;

      // Device type
      val = scaleDeviceTypes[scaleTypeCombo.getSelectedIndex()];
      try
      {
         // Index 0, the "none" entry, is stored as Spoof, which loadSettings maps back to index 0.
         // A SettingsException is swallowed, and the connection string is still written.
         cs.setString( sectionName, "DeviceType", val );
      }
      catch( SettingsException e )
      {}

      // The string is saved under the key of the selected type, so each scale type keeps its own
      // connection parameters. Changing the type reloads the string shown for the selected type.
      val = connectionPanel.getConnectString();
      try
      {
         cs.setString( sectionName, scaleConnectKeys[scaleTypeCombo.getSelectedIndex()], val );
      }
      catch( SettingsException e )
      {}
   }

   // Wczytaj ustawienia
   private void loadSettings()
   {
      String val;

      // Spoof is used when nothing is stored, so a new configuration opens on the "none" entry.
      String deviceType = configStore.getStringOrDefault( this.sectionName, "DeviceType", "Spoof" );

      // Index 0 is set first, then the first type equal to the stored value ignoring case is
      // selected. For example, "magellan" selects index 8, and an unknown type stays on "none".
      scaleTypeCombo.setSelectedIndex( 0 );
      for( int i=0; i<scaleDeviceTypes.length; i++ )
      {
         if( scaleDeviceTypes[i].compareToIgnoreCase( deviceType ) == 0 )
         {
            scaleTypeCombo.setSelectedIndex( i );
            break;
         }
      }

      val = "";
      // Reads the string for whichever index the loop settled on, falling back to that index's
      // default.
      val = configStore.getStringOrDefault( this.sectionName, this.scaleConnectKeys[scaleTypeCombo.getSelectedIndex()], this.scaleDefaultConnects[scaleTypeCombo.getSelectedIndex()] );
      connectionPanel.setConnectString( val );
   }

   // Włącz/wyłącz parametry połączenia
   public void setConnectionEnabled( boolean f )
   {
      // Only the label and the parameters panel change; the type combo stays enabled so another
      // type can be chosen.
      this.connectionLabel.setEnabled( f );
      this.connectionPanel.setEnabled( f );
   }

   @Override
   public JPanel getPanel()
   {
      return this.panel;
   }


   @Override
   public void saveChanges()
   {
      saveSettings( this.configStore );
   }
   /**
    * Writes to the store given to the constructor.
    */
   @Override public void save() { saveChanges(); }


   @Override
   public void cancelChanges()
   {
   }
   /**
    * cancelChanges is empty, so this does nothing.
    */
   @Override public void applyEnabledState() { cancelChanges(); }
}
