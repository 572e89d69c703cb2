/*
 * Search dialog panel that edits a search text and a set of column keys, seeded from a
 * ListListener filter and read back as a new one through getFilter. init builds the layout inside
 * the host window: a two-by-two label and field grid at the top, a keypad view in the centre, and
 * the OK, Exit and Clear buttons at the bottom. It then fills the fields from the current state.
 * The keypad's ButtonAction is registered with the key manager on activate, and key registrations
 * are dropped with unregisterAll on deactivate. Button listeners are constructed with this page.
 */
package unnamed;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Point;
import java.util.ArrayList;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SpringLayout;

class SearchPage implements ConfigPanel {
	
    /**
     * Set by init and null until then, which close checks.
     */
    PanelHost window = null;
    /**
     * Key action wrapping the keypad; it is created in init and registered in activate only when
     * non-null.
     */
    private ButtonAction table = null;
    AppContext controller = null;    
    private JTextField searchField = new JTextField( 20 );
    private JTextField columnsField = new JTextField( 20 );
    private JButton selectButton = new JButton( "Wybierz" );
    /**
     * Starts false and is read through isAccepted.
     */
    boolean accepted = false;
    private Keypad resultView;	
    private ColumnSource columnSource;
    ButtonResources captions;
    /**
     * Working copy of the search text, seeded from the filter and written into the search field by
     * refreshFields.
     */
    String searchText = "";
    /**
     * Working selection of column keys; its length decides the summary shown by refreshFields.
     */
    String[] selectedKeys = new String[ 0 ];
    
    private ListListener filter = null;
    
    public SearchPage( 
    	AppContext controller, 
    	ButtonResources captions,
        ColumnSource columnSource,
        ListListener filter ) {
    	
        this.controller = controller;
        this.captions = captions;
        this.columnSource = columnSource; 
        this.filter = filter;
        
        // The filter must be non-null, because its text and columns are read immediately.
        searchText = this.filter.getText();
        selectedKeys = this.filter.getColumns();    
    }

    @Override
    public void init( PanelHost window ) {
        this.window = window;

        //
        // ustaw tytul okna
        this.window.setTitle( "Szukaj" );

        try {
        	
            // getFocusComponent returns the search field, so the keypad is created for that field.
            this.resultView = controller.createKeypad( null, getFocusComponent(), false, false, false );
            
        } catch( KeypadException ex ) {
        	
            ex.printStackTrace();
            
        }

        // table must exist before createButtonPanel runs below, because the OK and Exit key
        // bindings use it.
        table = new ButtonAction(resultView);

        JPanel boxPanel = new JPanel(new SpringLayout());
        JPanel fldPanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 5, 0));
        fldPanel.add(searchField);

        JPanel colPanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 5, 0));
        colPanel.add(columnsField);
        colPanel.add(selectButton);

        boxPanel.add(new JLabel("Szukaj tekstu:"));
        boxPanel.add(fldPanel);
        boxPanel.add(new JLabel("W kolumnach:"));
        boxPanel.add(colPanel);

        // The 2, 2 arguments match the two label-and-field rows added just above.
        SpringLayoutUtils.makeCompactGrid(boxPanel, 2, 2, 0, 0, 0, 5);
        
        JPanel filterPanel = new JPanel(new FlowLayout(FlowLayout.CENTER, 0, 0));
        filterPanel.add(boxPanel);
        filterPanel.setBorder( BorderFactory.createEmptyBorder( 5, 0 ,5, 0 ));

        window.getContentPanel().setLayout( new BorderLayout() );
        window.getContentPanel().add( filterPanel, BorderLayout.NORTH );
        window.getContentPanel().add( resultView.getComponent(), BorderLayout.CENTER );
        window.getContentPanel().add( createButtonPanel(), BorderLayout.SOUTH );
        
        // Runs last so the fields already exist when searchText and selectedKeys are written into
        // them.
        refreshFields();

    }
    
    /**
     * Writes searchText into the search field and a summary of selectedKeys into the columns
     * field: "Nie wybrano" for none, the matching caption for one, "Wszystkie" when the count
     * equals the number of columns, otherwise "Wybrano: n", for example 3 keys out of 8 columns
     * give "Wybrano: 3".
     */
    final void refreshFields() {
    	
    	this.searchField.setText( searchText );
    	String text = "";
        
        if ( selectedKeys.length == 0 ) {
            
        	text += "Nie wybrano";
            
        } else if ( selectedKeys.length == 1 ) {
        	
        	// A single key is looked up by name; with no match the text stays empty, and if names
        	// repeat, the last match wins.
        	for ( int i = 0; i < columnSource.getColumnNames().length; i ++ ) {
            	if ( columnSource.getColumnNames()[ i ].equals( selectedKeys[ 0 ] ) ) {
            		text = columnSource.getColumnCaptions()[ i ];
            	}
            }
            
        } else if ( selectedKeys.length == columnSource.getColumnNames().length ) {
            
        	// Decided by count alone, so any selection as long as the column list is shown as all
        	// columns.
        	text += "Wszystkie";
            
        } else {
            
        	text += "Wybrano: " + String.valueOf( selectedKeys.length );
            
        }
        
        this.columnsField.setText( text );
        // Disabled so the summary cannot be edited directly.
        this.columnsField.setEnabled( false );
    }

    /**
     * dolny pulpit z przyciskami sterujacymi formy
     */
    public JPanel createButtonPanel() {
    	
        //
        // przycisk wyboru kolumn
        selectButton.addActionListener( new SelectColumnsListener( this ) );

        //
        // przycisk akceptacji
        ToolbarButton okButton = controller.createButton(
                captions.getOkIcon(),
                IconPosition.ICON_ON_LEFT );
        
        okButton.setText( DocumentMessages.getBundle().getString( "TVEDocumentSelectDate.Ok" ) );
        // Both OK and Exit are bound through table with a key code and name taken from captions.
        okButton.bindKey( captions.getOkKey()
                .getCode(),
                table,
                captions.getOkKey().getName() );
        okButton.addActionListener( new AcceptSearchListener( this ) );

        //
        // przycisk czyszczenia
        ToolbarButton clearButton = controller.createButton(
                captions.getClearIcon(),
                IconPosition.ICON_ON_LEFT );
        
        clearButton.setText( "Wyczyść" );
        clearButton.addActionListener( new ClearSearchListener( this ) );

        //
        // przycisk zamkniecia
        ToolbarButton cancelButton = controller.createButton(
                captions.getExitIcon(),
                IconPosition.ICON_ON_LEFT );
        
        cancelButton.setText( DocumentMessages.getBundle().getString( "TVEDocumentList.Wyjscie" ) );
        cancelButton.bindKey( captions.getExitKey()
                .getCode(),
                table,
                captions.getExitKey().getName() );
        
        cancelButton.addActionListener( new CloseSearchListener( this ) );
        //
        // utworzenie zbiorczego pulpitu przyciskow
        JPanel pnButtons = new JPanel( new FlowLayout( FlowLayout.CENTER ) );
        // The buttons appear in the order OK, Exit, Clear, which is not the order in which they
        // were created.
        pnButtons.add( okButton );
        pnButtons.add( cancelButton );
        pnButtons.add( clearButton );

        return pnButtons;
    }  

    /**
     * Pairs each column name with the caption at the same index, giving {name, caption} rows in
     * source order; the captions array must be at least as long as the names array.
     */
    final String[][] getColumnList() {
    	
        ArrayList<String[]> columns = new ArrayList<String[]>();
        
        for( int i=0; i<columnSource.getColumnNames().length; i++ ) {
        	
            String columnName = columnSource.getColumnNames()[ i ];
            String columnCaption = columnSource.getColumnCaptions()[ i ];
            
            String[] ci = new String[] { columnName, columnCaption };
            columns.add( ci );
        }
        
        return columns.toArray( new String[ columns.size() ][] );
    }

    /**
     * This getter and the two location getters below return null, so the panel supplies no
     * geometry of its own.
     */
    @Override
    public Dimension getPanelSize() {
        return null;
    }

    @Override
    public Point getPanelLocation() {
        return null;
    }

    @Override
    public Component getLocationComponent() {
        return null;
    }

    @Override
    public boolean isResizable() {
        return false;
    }

    /**
     * The panel is closable, while the neighbouring flags make it not resizable, not movable and
     * not modal.
     */
    @Override
    public boolean isClosable() {
        return true;
    }

    @Override
    public boolean isMovable() {
    	
        return false;
        
    }

    @Override
    public boolean isModal() {
    	
        return false;
        
    }

    /**
     * Focus starts in the search field, the same component init passes to the keypad.
     */
    @Override
    public Component getFocusComponent() {
    	
        return searchField;
        
    }

    @Override
    public void activate() {
    	
        // Guards against activation before init, while table is still null.
        if ( table != null ) 
        	controller.getKeyManager().register( table );
    }

    @Override
    public void deactivate() {
    	
    	// Unlike activate, this does not check table and calls unregisterAll instead of removing
    	// table alone.
    	controller.getKeyManager().unregisterAll();
    	
    }

    @Override
    public void beforeClose( boolean cancel ) {
    	
    }

    @Override
    public void close( boolean cancel ) {
    	
        // Guards against a close before init has stored the window.
        if ( window != null ) {  
        	
        	window.close();
        	
        }
    }	
    
    public boolean isAccepted() {
    	
    	return this.accepted;
    	
    }
    
    /**
     * Builds a new filter from the live search field text, not from searchText, together with the
     * current selectedKeys array.
     */
    public ListListener getFilter() {
    	
    	return new ListListener( searchField.getText(), selectedKeys );
    	
    }
}
