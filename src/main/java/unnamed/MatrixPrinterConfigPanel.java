/*
 * Swing panel for editing matrix printer settings held in a ConfigStore2 under the "MatrixPrinter"
 * section: a port, eight hex byte sequences, a charset and lines per page. The constructor builds
 * every control and wires the apply and cancel buttons to ApplyListener and CancelListener2. It
 * then fills the controls through loadSettings, which also takes a snapshot of the field values.
 * The host calls init to lay the controls out, and contentPanel stays null until then. Apply
 * re-snapshots after validation, cancel restores from the snapshot, and saveSettings copies the
 * current control values back to the store key by key.
 */
package unnamed;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Point;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.JTextField;
import javax.swing.SpringLayout;

import pl.com.galnolix.pcpos7.application.main.ActionKeys;
import pl.com.galnolix.pcpos7.application.main.MainConstants;

class MatrixPrinterConfigPanel implements ConfigPanel {

   private JLabel portLabel;
   private JLabel initSequenceLabel;
   private JLabel normalFontSequenceLabel;
   private JLabel narrowFontLabel;
   private JLabel wideFontLabel;
   private JLabel boldFontLabel;
   private JLabel carriageReturnLabel;
   private JLabel lineFeedLabel;
   private JLabel formFeedLabel;
   private JLabel polishCharsLabel;
   private JLabel linesPerPageLabel;
   private JTextField portField;
   JTextField initSequenceField;
   JTextField normalSequenceField;
   JTextField condensedSequenceField;
   JTextField doubleWidthSequenceField;
   JTextField boldSequenceField;
   JTextField carriageReturnSequenceField;
   JTextField nextLineSequenceField;
   JTextField nextPageSequenceField;
   /**
    * Snapshot of the control values, taken by captureFields and put back by restoreFields. It
    * holds the last loaded or applied state, so cancel undoes only the edits made since then.
    */
   private String savedPort;
   private String savedInitSequence;
   private String savedNormalSequence;
   private String savedCondensedSequence;
   private String savedDoubleWidthSequence;
   private String savedBoldSequence;
   private String savedCarriageReturnSequence;
   private String savedNextLineSequence;
   private String savedNextPageSequence;
   /**
    * This is the combo box index, not the charset name, so restoring depends on the combo's item
    * order staying the same between capture and restore.
    */
   private int savedCharsetIndex;
   private JComboBox charsetComboBox;
   private JSpinner linesPerPageSpinner;
   private ConfigStore2 printerSettings;

   JPanel contentPanel;
   ToolbarButton applyButton;
   ToolbarButton cancelButton;

   /**
    * Set by init and cleared by close, so it is null before the panel is shown and after it is
    * closed.
    */
   private PanelHost panelHost;
   /**
    * One handler shared by both buttons' keyboard shortcuts; onDispose removes it from the
    * shortcut manager.
    */
   private ButtonAction buttonAction;
   final AppContext buttonFactory;
   final ConfigOwner parentWindow;

   /**
    * The controls are created here rather than in init, so loadSettings can fill them before any
    * layout exists. loadSettings runs last because it needs the combo box, the spinner and every
    * field to exist.
    */
   public MatrixPrinterConfigPanel( ConfigOwner owner, AppContext buttonFactory, ConfigStore2 printeSettings, String icon ) {
      super();
      this.parentWindow = owner;
      this.panelHost = null;
      this.buttonFactory = buttonFactory;
      this.buttonAction = new ButtonAction();
      this.printerSettings = printeSettings;
      this.portLabel = new JLabel( MessagesBundle.getInstance().getString( "TVELocalConfDialog.Port_komunikacyjny_lub_nazwa_pliku" ) );
      this.initSequenceLabel = new JLabel( MessagesBundle.getInstance().getString( "TVELocalConfDialog.Sekwencja_inicjacja_drukarki" ) );
      this.normalFontSequenceLabel = new JLabel( MessagesBundle.getInstance().getString( "TVELocalConfDialog.Sekwencja_przywroc_czcionke_normalna" ) );
      this.narrowFontLabel = new JLabel( MessagesBundle.getInstance().getString( "TVELocalConfDialog.Ustaw_czcionke_waska" ) );
      this.wideFontLabel = new JLabel( MessagesBundle.getInstance().getString( "TVELocalConfDialog.Ustaw_czcionke_szeroka" ) );
      this.boldFontLabel = new JLabel( MessagesBundle.getInstance().getString( "TVELocalConfDialog.Ustaw_czcionke_pogrubiona" ) );
      this.carriageReturnLabel = new JLabel( MessagesBundle.getInstance().getString( "TVELocalConfDialog.Sekwencja_powrto_karetki" ) );
      this.lineFeedLabel = new JLabel( MessagesBundle.getInstance().getString( "TVELocalConfDialog.Sekwencja_wysuw_lini" ) );
      this.formFeedLabel = new JLabel( MessagesBundle.getInstance().getString( "TVELocalConfDialog.Sekwencja_wysuw_do_konca_strony" ) );
      this.polishCharsLabel = new JLabel( MessagesBundle.getInstance().getString( "TVELocalConfDialog.Polskie_znaki_w_standardzie" ) );
      this.linesPerPageLabel = new JLabel( MessagesBundle.getInstance().getString( "TVELocalConfDialog.Ilosc_lini_na_stronie" ) );

      this.portField = new JTextField();
      this.portField.setToolTipText( MessagesBundle.getInstance().getString( "TVELocalConfDialog.Port_drukarki_tekstowej_opis" ) );
      this.initSequenceField = new JTextField();
      this.normalSequenceField = new JTextField();
      this.condensedSequenceField = new JTextField();
      this.doubleWidthSequenceField = new JTextField();
      this.boldSequenceField = new JTextField();
      this.carriageReturnSequenceField = new JTextField();
      this.nextLineSequenceField = new JTextField();
      this.nextPageSequenceField = new JTextField();
      // The items are the Charset enum constants. loadSettings matches them by name against the
      // stored value, and saveSettings writes their toString value back.
      this.charsetComboBox = new JComboBox( Charset.values() );
      // A JSpinner built with no model uses an Integer number model, and the Integer cast in
      // saveSettings depends on that.
      this.linesPerPageSpinner = new JSpinner();


      // ustaw przyciski
      applyButton = buttonFactory.createButton( ActionKeys.APPLY, IconPosition.ICON_ON_LEFT );
      applyButton.setShortcut( MainConstants.APPLY_SHORTCUT.getKeyCode(), buttonAction, MainConstants.APPLY_SHORTCUT.getModifiers() );
      applyButton.setText( MessagesBundle.getInstance().getString( "TVELocalConfDialog.Zatwierdz" ) );
      // Both listeners receive this panel so they can reach its fields, validator and snapshot
      // methods directly.
      applyButton.addActionListener( new ApplyListener( this, owner ) );

      cancelButton = buttonFactory.createButton( ActionKeys.CANCEL, IconPosition.ICON_ON_LEFT );
      cancelButton.setShortcut( MainConstants.CANCEL_SHORTCUT.getKeyCode(), buttonAction, MainConstants.CANCEL_SHORTCUT.getModifiers() );
      cancelButton.setText( MessagesBundle.getInstance().getString( "TVELocalConfDialog.Anuluj" ) );
      cancelButton.addActionListener( new CancelListener2( this, owner ) );

      loadSettings();
   }

   /**
    * Splits the text on spaces through CharsetCode.split and parses each token as a base-16 int.
    * It returns false if any token fails but keeps parsing the rest. For tokens 1B and G5, the
    * first parses and the second throws, so the result is false. A token that is empty after
    * trimming also fails, because Integer.parseInt rejects empty text.
    */
   boolean isValidHexSequence( String str ) {
      boolean res = true;
      String[] arr = CharsetCode.split( str, " " );
      for ( int i = 0; i < arr.length; i++ ) {
         try {
            // Only whether the parse succeeds matters; the parsed value is discarded.
            Integer.parseInt( arr[ i ].trim(), 16 );
         } catch ( NumberFormatException ex ) {
            res = false;
         }
      }
      return res;
   }

   // wczytaj ustawienia
   void loadSettings() {

      String port;
      String initSequence;
      String normalSequence;
      String condensedSequence;
      String doubleWidthSequence;
      String boldSequence;
      String carriageReturnSequence;
      String nextLineSequence;
      String nextPageSequence;
      String charset;
      int linesPerPage;

      // The third argument of each read is a fallback value. Every sequence fallback is
      // space-separated hex bytes of the form isValidHexSequence accepts.
      port = printerSettings.getString( "MatrixPrinter", "Port", "LPT1" );
      initSequence = printerSettings.getString( "MatrixPrinter", "SeqInitPrinter", "0D" );
      normalSequence = printerSettings.getString( "MatrixPrinter", "SeqNormal", "12 1B 74 01 1B 36 1B 46" );
      condensedSequence = printerSettings.getString( "MatrixPrinter", "SeqCondensed", "1B 78 00 1B 0F" );
      doubleWidthSequence = printerSettings.getString( "MatrixPrinter", "SeqDoubleWidth", "0E" );
      boldSequence = printerSettings.getString( "MatrixPrinter", "SeqBold", "1B 45" );
      carriageReturnSequence = printerSettings.getString( "MatrixPrinter", "SeqCarriageReturn", "0D" );
      nextLineSequence = printerSettings.getString( "MatrixPrinter", "SeqNextLine", "0A" );
      nextPageSequence = printerSettings.getString( "MatrixPrinter", "SeqNextPage", "0C" );
      charset = printerSettings.getString( "MatrixPrinter", "Charset", "MATRIX" );
      linesPerPage = printerSettings.getInt( "MatrixPrinter", "LinesPerPage", 59 );

      // The match is case-insensitive on each item's toString. With no match, the selection stays
      // as the combo box set it when built. The loop does not break, so if more than one item
      // matched, the last match would win.
      for ( int i = 0; i < charsetComboBox.getItemCount(); i++ ) {
         if ( charsetComboBox.getItemAt( i ).toString().compareToIgnoreCase( charset ) == 0 ) {
            charsetComboBox.setSelectedIndex( i );
         }
      }

      // The int is autoboxed to Integer, which matches the default number model's value type.
      linesPerPageSpinner.setValue( linesPerPage );

      portField.setText( port );
      initSequenceField.setText( initSequence );
      normalSequenceField.setText( normalSequence );
      condensedSequenceField.setText( condensedSequence );
      doubleWidthSequenceField.setText( doubleWidthSequence );
      boldSequenceField.setText( boldSequence );
      carriageReturnSequenceField.setText( carriageReturnSequence );
      nextLineSequenceField.setText( nextLineSequence );
      nextPageSequenceField.setText( nextPageSequence );

      // The snapshot is taken right after loading, so a cancel before any apply returns the fields
      // to the stored values.
      captureFields();

   }

   /**
    * Copies each sequence field's text, the port text and the combo index into the saved fields.
    * ApplyListener calls it after validation so the applied values become the new point that
    * cancel returns to.
    */
   final void captureFields() {

      savedPort=portField.getText();
      savedInitSequence=initSequenceField.getText();
      savedNormalSequence=normalSequenceField.getText();
      savedCondensedSequence=condensedSequenceField.getText();
      savedDoubleWidthSequence=doubleWidthSequenceField.getText();
      savedBoldSequence=boldSequenceField.getText();
      savedCarriageReturnSequence=carriageReturnSequenceField.getText();
      savedNextLineSequence=nextLineSequenceField.getText();
      savedNextPageSequence=nextPageSequenceField.getText();
      savedCharsetIndex=charsetComboBox.getSelectedIndex();
   }

   /**
    * Reverses captureFields for the same controls. A snapshot always exists here, because the
    * constructor's loadSettings call runs captureFields.
    */
   final void restoreFields() {

      portField.setText(savedPort);
      initSequenceField.setText(savedInitSequence);
      normalSequenceField.setText(savedNormalSequence);
      condensedSequenceField.setText(savedCondensedSequence);
      doubleWidthSequenceField.setText(savedDoubleWidthSequence);
      boldSequenceField.setText(savedBoldSequence);
      carriageReturnSequenceField.setText(savedCarriageReturnSequence);
      nextLineSequenceField.setText(savedNextLineSequence);
      nextPageSequenceField.setText(savedNextPageSequence);
      // A saved index of -1 clears the selection, and an index past the item count would make
      // JComboBox throw.
      charsetComboBox.setSelectedIndex(savedCharsetIndex);
   }

   // zapisz ustawienia
   public void saveSettings() {

      // Each key is written in its own try block, so a SettingsException on one key is printed and
      // the remaining keys are still written.
      try {
         printerSettings.setString( "MatrixPrinter", "Port", portField.getText() );
      }
      catch ( SettingsException ex ) {
         ex.printStackTrace();
      }

      try {
         printerSettings.setString( "MatrixPrinter", "SeqInitPrinter", initSequenceField.getText() );
      }
      catch ( SettingsException ex ) {
         ex.printStackTrace();
      }

      try {
         printerSettings.setString( "MatrixPrinter", "SeqNormal", normalSequenceField.getText() );
      }
      catch ( SettingsException ex ) {
         ex.printStackTrace();
      }

      try {
         printerSettings.setString( "MatrixPrinter", "SeqCondensed", condensedSequenceField.getText() );
      }
      catch ( SettingsException ex ) {
         ex.printStackTrace();
      }

      try {
         printerSettings.setString( "MatrixPrinter", "SeqDoubleWidth", doubleWidthSequenceField.getText() );
      }
      catch ( SettingsException ex ) {
         ex.printStackTrace();
      }

      try {
         printerSettings.setString( "MatrixPrinter", "SeqBold", boldSequenceField.getText() );
      }
      catch ( SettingsException ex ) {
         ex.printStackTrace();
      }

      try {
         printerSettings.setString( "MatrixPrinter", "SeqCarriageReturn", carriageReturnSequenceField.getText() );
      }
      catch ( SettingsException ex ) {
         ex.printStackTrace();
      }

      try {
         printerSettings.setString( "MatrixPrinter", "SeqNextLine", nextLineSequenceField.getText() );
      }
      catch ( SettingsException ex ) {
         ex.printStackTrace();
      }

      try {
         printerSettings.setString( "MatrixPrinter", "SeqNextPage", nextPageSequenceField.getText() );
      }
      catch ( SettingsException ex ) {
         ex.printStackTrace();
      }

      try {
         // Stores the enum constant's toString, which is the text loadSettings compares against,
         // so a saved charset is found again on the next load.
         printerSettings.setString( "MatrixPrinter", "Charset", charsetComboBox.getSelectedItem().toString() );
      }
      catch ( SettingsException ex ) {
         ex.printStackTrace();
      }

      try {
         // The value is written as decimal text, so 59 becomes "59", which loadSettings reads back
         // with getInt.
         printerSettings.setString( "MatrixPrinter", "LinesPerPage", ((Integer)linesPerPageSpinner.getValue()).toString( ) );
      }
      catch ( SettingsException ex ) {
         ex.printStackTrace();
      }

   }


   /**
    * Closes the host first and then clears the reference, so a second close call skips the host.
    * It ends with onHide, which is empty here.
    */
   @Override
   public void close( boolean saveSettings ) {

      if ( panelHost!=null ) panelHost.close();
      this.panelHost =null;
      onHide();
   }

   @Override
   public void onHide() {

   }

   /**
    * Keeps the host for close and builds the layout into the host's content pane. contentPanel is
    * replaced on every call.
    */
   @Override
   public void init( PanelHost panelHost ) {
      this.panelHost = panelHost;
      panelHost.getContentPane().setLayout( new BorderLayout() );

      // utworz kontrolki
      contentPanel = new JPanel( new SpringLayout() );

      // Labels and controls are added in pairs, row by row, because makeCompactGrid below arranges
      // the children in order into 11 rows of 2. Adding a row means adding both components here
      // and raising the row count there.
      contentPanel.add( portLabel );
      contentPanel.add( portField );
      contentPanel.add( initSequenceLabel );
      contentPanel.add( initSequenceField );
      contentPanel.add( normalFontSequenceLabel );
      contentPanel.add( normalSequenceField );
      contentPanel.add( narrowFontLabel );
      contentPanel.add( condensedSequenceField );
      contentPanel.add( wideFontLabel );
      contentPanel.add( doubleWidthSequenceField );
      contentPanel.add( boldFontLabel );
      contentPanel.add( boldSequenceField );
      contentPanel.add( carriageReturnLabel );
      contentPanel.add( carriageReturnSequenceField );
      contentPanel.add( lineFeedLabel );
      contentPanel.add( nextLineSequenceField );
      contentPanel.add( formFeedLabel );
      contentPanel.add( nextPageSequenceField );
      contentPanel.add( polishCharsLabel );
      contentPanel.add( charsetComboBox );
      contentPanel.add( linesPerPageLabel );
      contentPanel.add( linesPerPageSpinner );

      SpringLayoutUtils.makeCompactGrid( contentPanel, 11, 2, 11, 11, 11, 11 );

      JPanel mainPanel = new JPanel( new BorderLayout() );
      mainPanel.add( contentPanel, BorderLayout.CENTER );
      JPanel buttonPanel = new JPanel( new FlowLayout( FlowLayout.CENTER ) );
      // The buttons go in a centered strip below the grid, outside contentPanel.
      buttonPanel.add( applyButton );
      buttonPanel.add( cancelButton );
      mainPanel.add( buttonPanel, BorderLayout.SOUTH );

      panelHost.getContentPane().add( mainPanel );

      // The owner window comes from parentWindow.window.
      panelHost.setOwner( parentWindow.window );
   }

   /**
    * Returns only the grid without the button strip, and null until init has run.
    */
   @Override
   public Component getComponent() {
      return contentPanel;
   }

   @Override
   public boolean isClosable() {
      return true;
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
   public boolean isResizable() {
      return false;
   }

   @Override
   public boolean isModal() {
      return false;
   }

   @Override
   public Dimension getPreferredSize() {
      return new Dimension( 800, 600 );
   }

   @Override
   public void setActive( boolean active ) {
   }

   /**
    * Unregisters the shortcut handler shared by both buttons from the shortcut manager obtained
    * through buttonFactory.
    */
   @Override
   public void onDispose() {
      if ( buttonAction != null ) {
         buttonFactory.getShortcutManager().remove( buttonAction );
      }
   }

   @Override
   public boolean isDirty(){
      return false;
   }

   @Override
   public Component getDefaultButton() {
      return null;
   }
}
