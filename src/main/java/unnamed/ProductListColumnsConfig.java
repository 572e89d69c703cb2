/*
 * Supplies a product list view with its columns, keys, icons, fonts and permission checks, and
 * keeps the column layout in ConfigStore2 under section UiNonFood with a key made of "Columns"
 * plus profileKey. loadColumns must run first. It reads the saved "name/width/title" strings, or
 * three defaults, rewrites legacy names to current codes, fills in titles and alignments, and
 * keeps only the columns the caller lists as available. Every index-based getter and setter then
 * addresses that columns list, so index i means the same column in buildColumns, getColumnWidth
 * and getColumnAlign. saveColumns writes the list back, and the search-by column is stored
 * separately under the same key plus "SearchBy".
 */
package unnamed;

import java.awt.Font;
import java.util.LinkedList;
import java.util.logging.Level;

import pl.com.galnolix.keyboard.KeyDefinition;
import pl.com.galnolix.pcpos7.application.main.Icons;
import pl.com.galnolix.pcpos7.application.main.KeyBindings;
import pl.com.galnolix.pcpos7.application.main.Permissions;

class ProductListColumnsConfig implements ColumnsConfig {

    /**
     * Used with section "UiNonFood" for the layout and the search column, and with section
     * "Product" for price titles.
     */
    private ConfigStore2 settings = null;
    private AppLogger logger = null;
    
    private boolean showMarks = false;
    private boolean allowSelection = false;
    private String profileKey = "";
    /**
     * Display order of the list columns; loadColumns appends to it and never clears it, so it must
     * run only once per instance or the columns appear twice.
     */
    private final LinkedList<ProductColumn> columns = new LinkedList<ProductColumn>();

    @Override
    public boolean isCompactMode (){
        return MessageDialogs.getStyle().isCompactMode();
    }

    @Override
    public String getTitle() {return MessageDialogs.getStyle().getTitle(); }

    @Override
    public String getSubtitle() {return MessageDialogs.getStyle().getSubtitle(); }

    @Override
    public String getFooter() { return MessageDialogs.getStyle().getFooter(); }

    @Override
    public String getStatusText() { return MessageDialogs.getStyle().getStatusText(); }

    @Override
    public KeyDefinition getKeyAccept() {return KeyBindings.ACCEPT; }

    @Override
    public KeyDefinition getKeyCancel() { return KeyBindings.CANCEL; }

    @Override
    public KeyDefinition getKeyPrevious() {  return KeyBindings.PREVIOUS;}

    @Override
    public KeyDefinition getKeyNext() { return KeyBindings.NEXT; }

    @Override
    public KeyDefinition getKeyFirst() { return KeyBindings.FIRST; }

    @Override
    public KeyDefinition getKeyLast() {return KeyBindings.LAST; }

    @Override
    public int getTableRowHeight() {return Settings.getUi().getTableRowHeight(); }

    @Override
    public int getMinColumnWidth() { return Settings.getUi().getMinColumnWidth(); }

    @Override
    public boolean isPriceColumn(int col) {
        // An out-of-range index keeps the empty name, which matches none of the codes and gives
        // false.
        String name = "";
        if (col>=0 && col<columns.size())
            name=columns.get(col).name;

        // Matching ignores case; Stock counts along with the four price codes, while StockCentral
        // does not.
        if(name.equalsIgnoreCase("Price1")||name.equalsIgnoreCase("Price2")||name.equalsIgnoreCase("Price3")||name.equalsIgnoreCase("Price4")||name.equalsIgnoreCase("Stock"))
        	return true;
    	return false;
    }

    @Override
    public int getColumnAlign(int col) {
        // Out-of-range columns fall back to 2, the same alignment loadColumns gives to Name.
        if (col<0 || col>=columns.size())
            return 2;

        return columns.get(col).align;
    }

    @Override
    public ColumnDef[] buildColumns() {
        //build ColumnDef[] columns
        ColumnDef[] cols = new ColumnDef[columns.size()];
        for (int i=0; i<columns.size();i++){
            ProductColumn c = columns.get(i);
            // Only the name and title go to the factory; width and alignment are served separately
            // by getColumnWidth and getColumnAlign.
            cols[i]=ColumnDefFactory.create(c.name, c.title);
        }
        return cols;
    }
    

    public String getSearchByColumn() {
        String key="Columns"+profileKey+"SearchBy";
        // Returns an empty string when nothing was saved, which getSearchByIndex turns into column
        // 0.
        return settings.getString("UiNonFood", key, "");
    }

    @Override
    public int getSearchByIndex() {
        int i = indexOfColumn(getSearchByColumn());
        // Falls back to the first column when the saved name is empty or no longer among the
        // loaded columns, for example after that column was dropped from the layout.
        if (i==-1)
            return 0;
        else
            return i;
    }

    /**
     * Returns the first match, ignoring case, or -1.
     */
    private int indexOfColumn(String columnCode){
        for (int i=0;i<columns.size();i++){
            if (columns.get(i).name.equalsIgnoreCase(columnCode))
                return i;
        }
        return -1;
    }

    @Override
    public Font getHeaderFont() { return MessageDialogs.getHeaderFont(); }

    @Override
    public Font getCellFont() { return MessageDialogs.getStyle().getCellFont(); }

    @Override
    public int getColumnWidth(int col) {
        // Out-of-range indexes get 80 instead of throwing.
        if (col<0 || col>=columns.size())
            return 80;

        return columns.get(col).width;
    }

    @Override
    public void saveColumns() {
        String key="Columns"+profileKey;
        try {
            // A failed write is only logged at INFO; the widths in memory stay as set, so the
            // layout holds until the object is discarded.
            settings.setStrings("UiNonFood", key, serializeColumns());

        } catch (SettingsException ex) {
            logger.log(Level.INFO, PrintMessages.getBundle().getString("TVEProductListConfig.Blad_przy_zapisie_ustawien_kolumn_wykazy_kontrahentow"), ex);
        }

    }

    @Override
    public void saveSearchByColumn(int columnsSelectedIndex) {
        String key="Columns"+profileKey+"SearchBy";
        try {
            String columnName="";
            // An index outside the columns leaves whatever search column was stored before.
            if (columnsSelectedIndex<0 || columnsSelectedIndex>=columns.size()) {
                //wybrana kolumna nie istnieje
            } else {
                columnName = columns.get(columnsSelectedIndex).name;
                settings.setString("UiNonFood", key, columnName);
            }
        } catch (SettingsException ex) {
            logger.log(Level.INFO, PrintMessages.getBundle().getString("TVEProductListConfig.Blad_przy_zapisie_domyslnej_kolumny_na_liscie_towarow"), ex);
        }
    }

    @Override
    public void setColumnWidth(int col, int width) {
        if (col<0 || col>=columns.size())
            return;
        // Only updates memory; the width reaches settings the next time saveColumns runs.
        columns.get(col).width=width;
    }

    @Override
    public KeyDefinition getKeyInsert() {return KeyBindings.CANCEL; }

    @Override
    public KeyDefinition getKeyRemove() { return KeyBindings.NEXT; }

    @Override
    public KeyDefinition getKeyScan() {return KeyBindings.ACCEPT; }

    @Override
    public KeyDefinition getKeyEnter() {return KeyBindings.ENTER; }

    @Override
    public KeyDefinition getKeyClear() {return KeyBindings.CLEAR; }

    @Override
    public KeyDefinition getKeyUpdate() { return KeyBindings.PREVIOUS; }

    @Override
    public KeyDefinition getKeyDetails() { return KeyBindings.DETAILS; }

    @Override
    public KeyDefinition getKeyMenu() { return ExtraKeyBindings.MENU; }

    @Override
    public KeyDefinition getKeyConfirm() { return KeyBindings.CONFIRM; }

    @Override
    public KeyDefinition getKeyBack() { return KeyBindings.BACK; }

    @Override
    public IconSource getIconSelect() { return Icons.SELECT; }

    @Override
    public IconSource getIconAdd() { return Icons.ADD ; }

    @Override
    public IconSource getIconEdit() {return Icons.EDIT; }

    @Override
    public IconSource getIconRefresh() { return Icons.REFRESH; }

    @Override
    public IconSource getIconSearch() { return Icons.REFRESH; }

    @Override
    public IconSource getIconDelete() { return Icons.DELETE; }

    @Override
    public IconSource getIconPrint() {return Icons.PRINT; }
    
    @Override
    public IconSource getIconMoveUp (){ return Icons.MOVE_UP; }

    @Override
    public IconSource getIconMoveDown (){ return Icons.MOVE_DOWN; }

    @Override
    public boolean isShowMarks() {
        return false;
    }

    @Override
    public boolean isAllowSelection() {
        return allowSelection;
    }

    @Override
    public boolean canDeleteProduct() {
        // Asks the permission checker for DELETE_PRODUCT on every call, passing a fixed
        // description string.
        return Settings.getPermissionChecker().isAllowed(Permissions.DELETE_PRODUCT, "Usuni\u0119cie towaru");
    }

    private String[] serializeColumns() {
        // Entries keep the order of columns; the Mark column's slot is left null because
        // loadColumns re-adds that column from readonlyMode instead of reading it back.
        String columnsDef[] = new String[columns.size()];
        for (int i=0; i<columnsDef.length; i++){
            ProductColumn c = columns.get(i);
            if (!c.name.equalsIgnoreCase("Mark"))
                columnsDef[i]=String.format("%s/%d/%s", c.name, c.width, c.title);
        }
        return columnsDef;
    }

    @Override
    public void loadColumns(String[] availableColumnNames, boolean readonlyMode) {
        // Set when the defaults are used or a legacy name is rewritten, so the upgraded layout is
        // written back to settings.
        boolean forceConfigUpdate = false;
        String[] strColumns = loadSavedColumns();
        // loadSavedColumns also returns an empty array on a settings error, so a failed read
        // installs these defaults and, through forceConfigUpdate, overwrites the stored layout.
        if (strColumns.length==0){
            strColumns = new String[3];
            strColumns[0]="Name/270/"+PrintMessages.getBundle().getString("TVEProductListConfig.Nazwa");
            strColumns[1]="Price1/70/"+PrintMessages.getBundle().getString("TVEProductListConfig.Cena_det");
            strColumns[2]="Barcode/134/"+PrintMessages.getBundle().getString("TVEProductListConfig.Kod");
            forceConfigUpdate = true;
        }
        
        //jeśli istnieje parametr przedefiniowania nazw cen, to użyjemy go 
        String price1Name = settings.getString("Product", "Price1NameAbbrev", PrintMessages.getBundle().getString("TVEProductListConfig.Cena_det"));
        String price2Name = settings.getString("Product", "Price2NameAbbrev", PrintMessages.getBundle().getString("TVEProductListConfig.Cena_hrt"));
        String price3Name = settings.getString("Product", "Price3NameAbbrev", PrintMessages.getBundle().getString("TVEProductListConfig.Cena_noc"));
        String price4Name = settings.getString("Product", "Price4NameAbbrev", PrintMessages.getBundle().getString("TVEProductListConfig.Cena_dod"));
        
        for (String colStr: strColumns){
            try {
                String[] keyVal;
                keyVal = colStr.split("/");
                // Entries with fewer than two parts are skipped; a non-numeric width throws, and
                // the catch below drops that entry.
                if (keyVal.length>=2){
                    String name = keyVal[0].trim();
                    String title = null;
                    int width=Integer.valueOf(keyVal[1].trim());
                    int align = 2;
                    // Only exactly three parts supply a title; two parts, or more than three,
                    // leave it null so the default for the column code is used.
                    if (keyVal.length==3)
                        title=keyVal[2];

                    //backwards compatibility
                    if (name.equalsIgnoreCase("Nazwa")){
                        // Each legacy name is rewritten to its code and forces the stored layout
                        // to be rewritten, so the renaming needs to happen only once per profile.
                        name="Name";
                        forceConfigUpdate = true;
                    }else if (name.equalsIgnoreCase("Cena detaliczna")){
                        name="Price1";
                        forceConfigUpdate = true;
                    }else if (name.equalsIgnoreCase("Stawka Vat")){
                        name="VatRateName";
                        forceConfigUpdate = true;
                    }else if (name.equalsIgnoreCase("Jednostka")){
                        name="UnitName";
                        forceConfigUpdate = true;
                    }else if (name.equalsIgnoreCase("Asortyment")){
                        name="ProductGroup";
                        forceConfigUpdate = true;
                    }else if (name.equalsIgnoreCase("Kod")){
                        name="Barcode";
                        forceConfigUpdate = true;
                    }else if (name.equalsIgnoreCase("Cena hurtowa")){
                        name="Price2";
                        forceConfigUpdate = true;
                    }else if (name.equalsIgnoreCase("Cena nocna")){
                        name="Price3";
                        forceConfigUpdate = true;
                    }else if (name.equalsIgnoreCase("Cena dodatkowa")){
                        name="Price4";
                        forceConfigUpdate = true;
                    }else if (name.equalsIgnoreCase("Stan")){
                        name="Stock";
                        forceConfigUpdate = true;
                    }

                    // Sets the default title and alignment per code; an unknown code keeps a null
                    // title and alignment 2.
                    if (name.equalsIgnoreCase("Name")){
                        if (title==null)
                            title=PrintMessages.getBundle().getString("TVEProductListConfig.Nazwa");
                        align=2;
                    }else if (name.equalsIgnoreCase("Price1")){
                        if (title==null)
                            title=price1Name;
                        align=4;
                    }else if (name.equalsIgnoreCase("VatRateName")){
                        if (title==null)
                            title=PrintMessages.getBundle().getString("TVEProductListConfig.St_vat");
                        align=4;
                    }else if (name.equalsIgnoreCase("UnitName")){
                        if (title==null)
                            title=PrintMessages.getBundle().getString("TVEProductListConfig.Jm");
                        align=2;
                    }else if (name.equalsIgnoreCase("ProductGroup")){
                        if (title==null)
                            title=PrintMessages.getBundle().getString("TVEProductListConfig.Asort");
                        align=2;
                    }else if (name.equalsIgnoreCase("Barcode")){
                        if (title==null)
                            title=PrintMessages.getBundle().getString("TVEProductListConfig.Kod");
                        align=4;
                    }else if (name.equalsIgnoreCase("Price2")){
                        if (title==null)
                            title=price2Name;
                        align=4;
                }else if (name.equalsIgnoreCase("Price3")){
                        if (title==null)
                            title=price3Name;
                        align=4;
                    }else if (name.equalsIgnoreCase("Price4")){
                        if (title==null)
                            title=price4Name;
                        align=4;
                }else if (name.equalsIgnoreCase("Stock")){
                        if (title==null)
                            title=PrintMessages.getBundle().getString("TVEProductListConfig.Stan");
                        align=4;
                    }else if (name.equalsIgnoreCase("Indeks")){
                        if (title==null)
                            title=PrintMessages.getBundle().getString("TVEProductListConfig.Indeks");
                        align=4;
                    } else if (name.equalsIgnoreCase("Mark")){
                        if (title==null)
                            title=PrintMessages.getBundle().getString("TVEProductListConfig.Zaznacz");
                        align=0;
                    } else if (name.equalsIgnoreCase("StockCentral")){
                        if (title==null)
                            title=PrintMessages.getBundle().getString("TVEProductListConfig.StanCentrali");
                        align=4;
                    }
                    
                    //check if this column is on list of available columns
                    for (int i=0; i<availableColumnNames.length; i++){
                        // A column is kept only if the caller offers its code, and its position in
                        // availableColumnNames is stored with it. Unavailable or unknown codes are
                        // dropped, and if a save follows they disappear from the stored layout as
                        // well.
                        if (name.equalsIgnoreCase(availableColumnNames[i])){
                            columns.addLast(new ProductColumn(this, name, title, width, align,i));
                            break;
                        }
                    }
                }
                //stare kody zapisuja, zeby uaktualnic parametry na nowe
                if (forceConfigUpdate){
                    // Runs after every entry once the flag is set, so the layout is saved
                    // repeatedly; each save holds only the columns read so far, and the last one
                    // holds them all.
                    saveColumns();
                }
            } catch (Throwable t){
                //ignoruj blad
            }
        }
        
        //add mark column if requested
        if (readonlyMode){
            // Mark goes first and only when the caller offers it, with a fixed width of 60 and a
            // fixed title; serializeColumns never stores it, so it is rebuilt here on every load.
            for (int index=0; index<availableColumnNames.length; index++){
                if ("Mark".equalsIgnoreCase(availableColumnNames[index]))
                    columns.addFirst(new ProductColumn(this, "Mark", "Zaznacz", 60, 0, index));
            }
        }
    }

    private String[] loadSavedColumns(){
        String key="Columns"+profileKey;
        try {
            // A settings failure is treated as no saved layout and is not propagated.
            return settings.getStrings("UiNonFood",key);
        } catch (SettingsException ex) {
            return new String[0];
        }
    }

    @Override
    public Font getLabelFont() {
        return Settings.getUi().getLabelFont();
    }

    @Override
    public KeyDefinition getKeyHelp() {
        return KeyBindings.HELP;
    }

    @Override
    public KeyDefinition getKeyDelete2() {
        return KeyBindings.DELETE;
    }

    ProductListColumnsConfig(ConfigStore2 settings, AppLogger logger, String profileKey, boolean showMarks, boolean allowSelection) {
        this.settings = settings;
        this.logger = logger;
        this.profileKey = profileKey;
        this.showMarks = showMarks;
        this.allowSelection = allowSelection;
    }

    @Override
    public Font getFontLarge() {
        return MessageDialogs.getStyle().getLargeFont();
    }

    @Override
    public Font getFontSmall() {
        return MessageDialogs.getSmallFont();
    }
    

}
