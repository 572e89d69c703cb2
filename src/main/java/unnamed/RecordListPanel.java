/*
 * Builds a Swing panel for picking records from a RecordTableModel. It has one button per date or
 * selection filter in the ListSpec, a search field, a result table with a summary table inside an
 * OwnerPanel, and a button bar. The constructor only stores collaborators; initialize(PanelHost)
 * creates the buttons, filters, tables and renderers and lays them out, so most other methods need
 * it to have run. The embedded flag switches between an inline layout with a dimmed overlay and a
 * standalone dialog layout, and it also changes the preferred size and the kind of progress
 * counter. refresh writes widths, selection and model changes back and closes the host. The same
 * per-column renderer choice is applied in initialize, updateRenderers and applyCellEditors.
 */
package unnamed;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.LinkedHashMap;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JLayeredPane;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.ListSelectionModel;
import javax.swing.border.LineBorder;
import javax.swing.table.TableColumnModel;

/**
 * Plays several roles at once: dialog content, configuration panel, resettable view and job
 * progress view. The fields set in the constructor are usable at once; the buttons, tables and
 * panels stay null until initialize runs.
 */
public class RecordListPanel implements DialogCreator, ConfigPanel, Resettable, JobProgressView {
    /**
     * Extra buttons registered through addButton. layoutComponents appends them after the built-in
     * buttons, so they must be registered before initialize to appear.
     */
    private ArrayList<ToolbarButton> toolbarButtons = new ArrayList<>();
    /**
     * Registered through addComponent; layoutComponents turns each one into a button through the
     * dialog factory, in registration order.
     */
    private ArrayList<ExtraComponent> extraComponents = new ArrayList<>();
    ListSpec listSpec = null;
    /**
     * Read by layoutComponents, getPreferredSize and createDialog, so it must be set before
     * initialize to affect the layout.
     */
    private boolean embedded = false;
    /**
     * Keyed by the shortcut key code given to each filter. Insertion order is filter order, which
     * is also the order of the filter grid. Because codes wrap after six filters, a seventh filter
     * reuses the first code and replaces that entry.
     */
    LinkedHashMap<String, FilterButton> filterButtons = new LinkedHashMap<String, FilterButton>();
    private JPanel filterPanel;
    /**
     * Toggled by showInfoPanel and hideInfoPanel; layoutComponents places it above the tables.
     */
    private JPanel infoPanel = new JPanel();
    private JButton fontUpButton;
    private JButton fontDownButton;
    /**
     * On refresh these keys are copied into the model, but only when the model is multi-select and
     * the array is not null.
     */
    protected ItemKey[] selectedKeys = null;
    protected RecordTableModel recordTableModel = null;
    protected UserSettings userSettings = null;
    protected PanelHost panelHost = null;
    /**
     * Created in initialize only if none was set earlier. It is passed to every factory-built
     * button and filter button, and persistFilter hands it back to the action manager.
     */
    protected ButtonAction dialogButton = null;
    protected AppContext dialogFactory = null;
    protected ToolbarButton okButton;
    protected ToolbarButton closeButton;
    protected ToolbarButton actionButton;
    protected ToolbarButton selectAllButton;
    protected ToolbarButton deselectAllButton;
    protected ToolbarButton selectButton;
    protected ToolbarButton scrolldownButton;
    protected ToolbarButton scrollupButton;
    protected ToolbarButton decButton;
    protected ToolbarButton incButton = null;
    protected JPanel buttonPanel = null;
    protected ResultTableModel resultTableModel = null;
    /**
     * Key of the row last picked through selectRow; restoreSelection looks it up again after the
     * model changes.
     */
    protected ItemKey itemKey = null;
    protected ResultTable resultTable = null;
    protected OwnerPanel ownerPanel = null;
    /**
     * When true (the default), refresh also calls listSpec.update after closing the host.
     */
    private boolean updateOnClose = true;
    /**
     * The layered pane, dim panel and overlay are only put on screen in embedded mode. While the
     * overlay is visible, the click helpers ignore their calls.
     */
    protected JLayeredPane layeredPane = new JLayeredPane();
    protected JPanel contentPanel = new JPanel(new BorderLayout());
    protected JPanel dimPanel = new JPanel(new GridBagLayout());
    protected SearchOverlay overlay = new SearchOverlay(this);
    /**
     * Created in layoutComponents, where it gets a SearchDocument bound to this panel.
     */
    private JTextField searchField = null;

    /**
     * Takes the user settings from the model and registers this panel with the ListSpec. No Swing
     * components are built here.
     */
    public RecordListPanel(ListSpec listSpec, AppContext dialogFactory, RecordTableModel recordTableModel) {
        this.recordTableModel = recordTableModel;
        this.userSettings = this.recordTableModel.getSettings();
        this.dialogFactory = dialogFactory;
        this.listSpec = listSpec;
        listSpec.setPanel(this);
    }

    /**
     * Adds the button to the list only once, but attaches a new listener on every call. A button
     * passed twice therefore runs its action twice per click.
     */
    public synchronized void addButton(ToolbarButton button, ButtonAction2 action) {
        if (!this.toolbarButtons.contains(button)) {
            this.toolbarButtons.add(button);
        }
        button.addActionListener(new ButtonActionListener(this, action));
    }

    /**
     * Ignores a component that is already registered.
     */
    public synchronized void addComponent(ExtraComponent extraComponent) {
        if (!this.extraComponents.contains(extraComponent)) {
            this.extraComponents.add(extraComponent);
        }
    }

    public void reset() {
        this.recordTableModel.reset();
    }

    public void setUpdateOnClose(boolean updateOnClose) {
        this.updateOnClose = updateOnClose;
    }

    /**
     * Column widths are saved first, while the table still holds the user's widths. The model is
     * then given the selection and committed before the host closes, and listSpec.update runs last
     * so it sees the committed state.
     */
    @Override
    public void refresh(boolean confirmed) {
        this.saveColumnWidths();
        if (this.recordTableModel.isMultiSelect() && this.selectedKeys != null) {
            this.recordTableModel.setSelectedKeys(this.selectedKeys);
        }
        this.recordTableModel.commit();
        this.saveState();
        if (this.panelHost != null) {
            this.panelHost.close();
        }
        if (this.updateOnClose) {
            this.listSpec.update();
        }
    }

    /**
     * Delegates entirely to the action manager from the application context.
     */
    @Override
    public void saveState() {
        this.dialogFactory.getActionManager().restore();
    }

    /**
     * doClick fires the filter button's listeners as if the user had pressed it. When fewer
     * filters exist than the key's position, the lookup returns null and nothing happens.
     */
    public void activateFirstFilter() {
        FilterButton filterButton = this.filterButtons.get(FilterKey.FILTER_1.getCode());
        if (filterButton != null) {
            filterButton.button.doClick();
        }
    }

    /**
     * Same lookup and click as activateFirstFilter, for the second shortcut key; the next four
     * methods repeat it for keys three to six.
     */
    public void activateSecondFilter() {
        FilterButton filterButton = this.filterButtons.get(FilterKey.FILTER_2.getCode());
        if (filterButton != null) {
            filterButton.button.doClick();
        }
    }

    public void activateThirdFilter() {
        FilterButton filterButton = this.filterButtons.get(FilterKey.FILTER_3.getCode());
        if (filterButton != null) {
            filterButton.button.doClick();
        }
    }

    public void activateFourthFilter() {
        FilterButton filterButton = this.filterButtons.get(FilterKey.FILTER_4.getCode());
        if (filterButton != null) {
            filterButton.button.doClick();
        }
    }

    public void activateFifthFilter() {
        FilterButton filterButton = this.filterButtons.get(FilterKey.FILTER_5.getCode());
        if (filterButton != null) {
            filterButton.button.doClick();
        }
    }

    public void activateSixthFilter() {
        FilterButton filterButton = this.filterButtons.get(FilterKey.FILTER_6.getCode());
        if (filterButton != null) {
            filterButton.button.doClick();
        }
    }

    /**
     * Must run before layout, column or selection methods are used: it sets panelHost, builds
     * every button and filter button, creates the tables and renderers and finally calls
     * layoutComponents. The order matters, because applyColumns needs resultTable and ownerPanel,
     * and layoutComponents needs panelHost and the buttons.
     */
    @Override
    public void initialize(PanelHost panelHost) {
        // Keeps a dialogButton that was set before initialize instead of replacing it.
        if (this.dialogButton == null) {
            this.dialogButton = new ButtonAction();
        }
        this.panelHost = panelHost;
        // Each button comes from the application context using the button definition in the user
        // settings. Some buttons also get a fixed text and a listener that carries out their
        // navigation or selection behaviour.
        this.okButton = this.dialogFactory.createButton(this.dialogButton, this.userSettings.getOkButton());
        this.closeButton = this.dialogFactory.createButton(this.dialogButton, this.userSettings.getCloseButton());
        this.actionButton = this.dialogFactory.createButton(this.dialogButton, this.userSettings.getActionButton());
        this.actionButton.addActionListener(new ActionButtonListener(this));
        this.decButton = this.dialogFactory.createButton(this.dialogButton, this.userSettings.getPreviousButton());
        this.decButton.setText("Poprzedni");
        this.decButton.addActionListener(new PreviousListener(this));
        this.incButton = this.dialogFactory.createButton(this.dialogButton, this.userSettings.getNextButton());
        this.incButton.setText("Następny");
        this.incButton.addActionListener(new NextListener(this));
        this.scrolldownButton = this.dialogFactory.createButton(this.dialogButton, this.userSettings.getScrollDownButton());
        this.scrolldownButton.setText("Przewiń w dół");
        this.scrolldownButton.addActionListener(new ScrollDownListener(this));
        this.scrollupButton = this.dialogFactory.createButton(this.dialogButton, this.userSettings.getScrollUpButton());
        this.scrollupButton.setText("Przewiń w górę");
        this.scrollupButton.addActionListener(new ScrollUpListener(this));
        this.selectAllButton = this.dialogFactory.createButton(this.dialogButton, this.userSettings.getSelectAllButton());
        this.selectAllButton.setText("Zaznacz wszystko");
        this.selectAllButton.addActionListener(new SelectAllListener(this));
        this.deselectAllButton = this.dialogFactory.createButton(this.dialogButton, this.userSettings.getDeselectAllButton());
        this.deselectAllButton.setText("Odznacz wszystko");
        this.deselectAllButton.addActionListener(new DeselectAllListener(this));
        this.selectButton = this.dialogFactory.createButton(this.dialogButton, this.userSettings.getChooseButton(true));
        this.selectButton.setText("Wybierz");
        this.selectButton.addActionListener(new ChooseListener(this));
        // The font size buttons are plain JButtons without a border, drawn with an 18-point font.
        this.fontUpButton = new JButton("+");
        this.fontUpButton.addActionListener(new FontUpListener(this));
        this.fontUpButton.setBorderPainted(false);
        this.fontUpButton.setFont(this.fontUpButton.getFont().deriveFont(18.0f));
        this.fontDownButton = new JButton("-");
        this.fontDownButton.addActionListener(new FontDownListener(this));
        this.fontDownButton.setBorderPainted(false);
        this.fontDownButton.setFont(this.fontDownButton.getFont().deriveFont(18.0f));
        int counter = 0;
        // shortcut keys are handed to the filters in turn, wrapping around after the last one
        pl.com.galnolix.keyboard.KeyShortcut[] keys = {FilterKey.FILTER_1, FilterKey.FILTER_2, FilterKey.FILTER_3, FilterKey.FILTER_4, FilterKey.FILTER_5, FilterKey.FILTER_6};
        for (ReportNode reportNode : this.listSpec.getFilters()) {
            // counter++ % 6 picks the key. The seventh filter (counter 6) gets keys[0], and 6 % 6
            // is 0. A filter of any other type still consumes a key, because the counter advances
            // before the type checks.
            pl.com.galnolix.keyboard.KeyShortcut key = keys[counter++ % keys.length];
            // A date filter gets its button and label and then falls through to the next check.
            // There it is skipped, because its type is not SELECTION.
            if (reportNode.getType() == FilterType.DATE_PERIOD) {
                FilterButton filterButton = new FilterButton(this, new DateFilterAction(this, reportNode, key), key, this.dialogButton, this.dialogFactory);
                filterButton.setTitle(reportNode.getLabel());
                filterButton.setFilterFont(this.userSettings.getFilterFont());
                this.filterButtons.put(key.getCode(), filterButton);
                DateFilter dateFilter = reportNode.getDateFilter();
                this.applyDateLabel(dateFilter, filterButton);
            }
            // Filters that are neither DATE_PERIOD nor SELECTION get no button.
            if (reportNode.getType() != FilterType.SELECTION) continue;
            FilterButton filterButton = new FilterButton(this, new SelectionFilterAction(this, reportNode, key), key, this.dialogButton, this.dialogFactory);
            filterButton.setTitle(reportNode.getLabel());
            filterButton.setFilterFont(this.userSettings.getFilterFont());
            this.filterButtons.put(key.getCode(), filterButton);
            // The selection label depends on the assortment that the ListSpec keeps for this node.
            AssortmentMap assortmentMap = this.listSpec.getAssortment(reportNode);
            this.applySelectionLabel(assortmentMap, filterButton);
        }
        // The summary model is built from the model's current column names.
        this.resultTableModel = new ResultTableModel(this, this.columnNames());
        this.ownerPanel = new OwnerPanel(this.recordTableModel, this.resultTableModel, this.recordTableModel.getFixedColumns(), true);
        this.ownerPanel.getSummaryTable().setDefaultRenderer(Object.class, new DefaultCellRenderer());
        this.resultTable = this.ownerPanel.getTable();
        // Sorting through the table header is off; the sort order is changed only through
        // recordTableModel.sortBy in applyColumns.
        this.resultTable.setSortingEnabled(false);
        this.resultTable.setRowHeight(this.userSettings.getFont().getSize());
        this.resultTable.setFont(this.userSettings.getFont());
        // The later call sets the effective row height to the font size plus 6. A 12-point font
        // gives rows 18 pixels high.
        this.resultTable.setRowHeight(this.userSettings.getFont().getSize() + 6);
        // Only one row can be selected at a time.
        this.resultTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        this.resultTable.getTableHeader().setFont(this.userSettings.getFont());
        this.resultTable.addMouseListener(new TableMouseListener(this));
        this.resultTable.setSelectOnClick(true);
        // Selection changes in the table and data changes in the model both report to listeners
        // bound to this panel.
        this.resultTable.getSelectionModel().addListSelectionListener(new SelectionChangeListener(this));
        this.recordTableModel.addTableModelListener(new ModelChangeListener2(this));
        // Applies the saved column layout and sort column, and then packColumns sizes the columns.
        this.applyColumns(this.userSettings.getColumns(), this.userSettings.getSortColumn());
        this.resultTable.packColumns();
        // Columns keep the widths set by packColumns and applyColumns instead of stretching to
        // fill the view.
        this.resultTable.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        // With reordering off, view column i stays model column i. saveColumnWidths relies on this
        // when it pairs a view width with a model column name.
        this.resultTable.getTableHeader().setReorderingAllowed(false);
        // For each model column, this sets an optional stored title and the Cardinal header, then
        // picks a renderer and editor, and applies either per-cell colours or one column colour.
        for (int i = 0; i < this.recordTableModel.getColumnCount(); ++i) {
            boolean editable;
            CellRenderer cellRenderer;
            // Only a ConfiguredTableModel with a stored entry at this index has its title written.
            // Exceptions from the column model are printed, and the loop goes on.
            if (this.recordTableModel instanceof ConfiguredTableModel && ((ConfiguredTableModel) this.recordTableModel).getStoredSettings().getColumns().getEntries().size() > i) {
                String title = ((ConfiguredTableModel) this.recordTableModel).getStoredSettings().getColumns().getEntries().get(i).getTitle();
                try {
                    this.resultTable.getColumnModel().getColumn(i + 1).setHeaderValue(title);
                }
                catch (Exception exception) {
                    exception.printStackTrace();
                }
            }
            if (this.recordTableModel.getColumnName(i).equalsIgnoreCase("Cardinal")) {
                this.resultTable.getColumnModel().getColumn(i).setHeaderValue("Lp.");
            }
            // Editable and Cardinal columns get CellRenderer(4), other columns CellRenderer(2). A
            // non-editable Boolean column is skipped entirely and keeps the table's default
            // rendering, with no editor or colour.
            if (editable = this.userSettings.isEditable(this.recordTableModel.getColumnName(i))) {
                cellRenderer = new CellRenderer(4);
            } else {
                boolean cardinal = this.recordTableModel.getColumnName(i).equalsIgnoreCase("Cardinal");
                if (cardinal) {
                    cellRenderer = new CellRenderer(4);
                } else {
                    if (this.recordTableModel.getColumnClass(i) == Boolean.class) continue;
                    cellRenderer = new CellRenderer(2);
                }
            }
            // Every editable column shares the single instance returned by
            // CellEditorFactory.getInstance().
            if (editable) {
                this.resultTable.getColumnModel().getColumn(i).setCellEditor(CellEditorFactory.getInstance());
            }
            // Columns with per-cell colours get their own renderer for each row, each carrying
            // that row's colour, and then skip the column-wide renderer. Only rows present at this
            // moment are covered; updateRenderers covers rows added later.
            if (this.recordTableModel.hasCellColors(i)) {
                for (int j = 0; j < this.resultTable.getRowCount(); ++j) {
                    CellRenderer rowRenderer;
                    if (editable) {
                        rowRenderer = new CellRenderer(4);
                    } else {
                        boolean cardinal = this.recordTableModel.getColumnName(i).equalsIgnoreCase("Cardinal");
                        if (cardinal) {
                            rowRenderer = new CellRenderer(4);
                        } else {
                            if (this.recordTableModel.getColumnClass(i) == Boolean.class) continue;
                            rowRenderer = new CellRenderer(2);
                        }
                    }
                    Color color = this.recordTableModel.getColor(i, j);
                    if (color != null && (rowRenderer.getBackground() == null || !rowRenderer.getBackground().equals(color))) {
                        rowRenderer.setBackground(color);
                    }
                    this.resultTable.setCellRenderer(j, i, rowRenderer);
                }
                continue;
            }
            // Without per-cell colours, the colour of row 0 (if any) becomes the background of the
            // whole column.
            if (this.recordTableModel.getColor(i, 0) != null) {
                cellRenderer.setBackground(this.recordTableModel.getColor(i, 0));
            }
            this.resultTable.getColumnModel().getColumn(i).setCellRenderer(cellRenderer);
        }
        this.resultTable.addHeaderListener(new ColumnHeaderListener(this));
        TabOutAction tabOutAction = new TabOutAction(this);
        // the Tab key leaves the table instead of moving between cells
        this.resultTable.getInputMap(JComponent.WHEN_FOCUSED).put(KeyStroke.getKeyStroke(KeyEvent.VK_TAB, 0), "tabOut");
        this.resultTable.getActionMap().put("tabOut", tabOutAction);
        // Each listener is given its fixed column index.
        for (int i = 0; i < this.resultTable.getColumnModel().getColumnCount(); ++i) {
            int column = i;
            this.resultTable.getColumnModel().getColumn(column).addPropertyChangeListener(new ColumnResizeListener2(this, column));
        }
        // Called only after panelHost is set and all buttons and the ownerPanel exist.
        this.layoutComponents();
        this.resultTable.setFocusable(true);
    }

    /**
     * Sums the text form of each cell, parsed as an Amount, starting from zero. An empty model
     * gives zero, and a null cell throws NullPointerException at toString.
     */
    public Amount sumColumn(int column) {
        Amount total = Amounts.valueOf(0);
        for (int i = 0; i < this.recordTableModel.getRowCount(); ++i) {
            total = total.add(Amounts.parse(this.recordTableModel.getValueAt(i, column).toString()));
        }
        return total;
    }

    /**
     * Names follow model order, so index i is model column i.
     */
    public String[] columnNames() {
        String[] names = new String[this.recordTableModel.getColumnCount()];
        for (int i = 0; i < this.recordTableModel.getColumnCount(); ++i) {
            names[i] = this.recordTableModel.getColumnName(i);
        }
        return names;
    }

    /**
     * Does nothing while the search overlay is shown; otherwise it fires the listeners of the next
     * button as a click would.
     */
    public void clickNext() {
        if (this.overlay.isVisible()) {
            return;
        }
        this.incButton.doClick();
    }

    public void clickConfirm() {
        if (this.overlay.isVisible()) {
            return;
        }
        this.okButton.doClick();
    }

    /**
     * The table, not the whole content panel, is given as the dialog's component.
     */
    @Override
    public Component getComponent() {
        return this.resultTable;
    }

    @Override
    public Point getLocation() {
        // No fixed location; isCentered returning true lets the host centre the panel instead.
        return null;
    }

    @Override
    public boolean isCentered() {
        return true;
    }

    @Override
    public boolean isModal() {
        return true;
    }

    /**
     * Embedded panels have no preferred size of their own. A dialog is capped at 1024 by 800: a
     * 1920 by 1080 screen gives 1024 by 800, and an 800 by 600 screen gives 800 by 600.
     */
    @Override
    public Dimension getPreferredSize() {
        if (this.embedded) {
            return null;
        }
        Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
        return new Dimension(screenSize.width > 1024 ? 1024 : screenSize.width, screenSize.height > 800 ? 800 : screenSize.height);
    }

    @Override
    public Component getFocusOwner() {
        return null;
    }

    @Override
    public boolean isCancelled() {
        return false;
    }

    public boolean isEmbedded() {
        return this.embedded;
    }

    @Override
    public void hideInfoPanel() {
        this.infoPanel.setVisible(false);
    }

    @Override
    public void showInfoPanel() {
        this.infoPanel.setVisible(true);
    }

    @Override
    public void onVisibilityChanged(boolean visible) {
    }

    public void clickScrollDown() {
        if (this.overlay.isVisible()) {
            return;
        }
        this.scrolldownButton.doClick();
    }

    public void clickScrollUp() {
        if (this.overlay.isVisible()) {
            return;
        }
        this.scrollupButton.doClick();
    }

    /**
     * Pairs the width of view column i with the model's name for column i, and stores it in the
     * user settings under that name.
     */
    public void saveColumnWidths() {
        for (int i = 0; i < this.resultTable.getColumnCount(); ++i) {
            int width = this.resultTable.getColumnModel().getColumn(i).getWidth();
            this.userSettings.setColumnWidth(this.resultTable.getModel().getColumnName(i), width);
        }
    }

    /**
     * Stores the summary visibility flag that refreshResults reads.
     */
    public void setPersist(boolean persist) {
        this.userSettings.setSummaryVisible(persist);
    }

    public void setEmbedded(boolean embedded) {
        this.embedded = embedded;
    }

    /**
     * Gives dialogButton back to the action manager, if one was ever created.
     */
    @Override
    public void persistFilter() {
        if (this.dialogButton != null) {
            this.dialogFactory.getActionManager().release(this.dialogButton);
        }
    }

    public void onFocusChanged(boolean focused) {
    }

    /**
     * Widths are saved first so the dialog starts from what is on screen. The dialog fills
     * currentColumns, the width holder and the visibility holder, which are read after showDialog
     * returns. The width holder starts with the current sort column, and its final value is passed
     * to applyColumns as the new sort column.
     */
    public void openColumnsDialog() {
        this.saveColumnWidths();
        ColumnLayout2 allColumns = this.recordTableModel.getAllColumns();
        ColumnLayout2 currentColumns = this.recordTableModel.getSettings().getColumns();
        ColumnWidths columnWidths = new ColumnWidths(this.recordTableModel.getSettings().getSortColumn());
        ColumnVisibility columnVisibility = new ColumnVisibility(this.recordTableModel.getSettings().isSummaryVisible());
        ColumnOrder columnOrder = this.recordTableModel.getSettings().getColumnOrder();
        ColumnsDialog columnsDialog = new ColumnsDialog(this.dialogFactory, "Kolumny", allColumns, currentColumns, columnWidths, columnOrder);
        columnsDialog.setVisibility(columnVisibility);
        this.dialogFactory.showDialog(columnsDialog, true);
        this.setPersist(columnVisibility.getValue());
        this.applyColumns(currentColumns, columnWidths.getValue());
    }

    public void clickPrevious() {
        if (this.overlay.isVisible()) {
            return;
        }
        this.decButton.doClick();
    }

    /**
     * Both tables are hidden while headers and widths change and shown again afterwards. Entries
     * are walked from last to first, and a name the model does not know (indexOfColumn below 0) is
     * skipped. A width is set only when the index exists in that table's column model.
     */
    private void applyColumns(ColumnLayout2 columns, String sortColumn) {
        this.recordTableModel.setColumns(columns);
        TableColumnModel columnModel = this.resultTable.getColumnModel();
        TableColumnModel summaryColumnModel = this.ownerPanel.getSummaryTable().getColumnModel();
        this.ownerPanel.getTable().setVisible(false);
        this.ownerPanel.getSummaryTable().setVisible(false);
        ArrayList entries = columns.getEntries();
        int index = entries.size() - 1;
        while (index >= 0) {
            int column = this.recordTableModel.indexOfColumn(((ColumnEntry) entries.get(index)).getName());
            if (column >= 0) {
                columnModel.getColumn(column).setHeaderValue(((ColumnEntry) entries.get(index)).getTitle());
                if (column < summaryColumnModel.getColumnCount()) {
                    summaryColumnModel.getColumn(column).setPreferredWidth(((ColumnEntry) entries.get(index)).getWidth());
                }
                if (column < columnModel.getColumnCount()) {
                    columnModel.getColumn(column).setPreferredWidth(((ColumnEntry) entries.get(index)).getWidth());
                }
            }
            --index;
        }
        // Only the first Cardinal column gets the fixed header text.
        for (int i = 0; i < this.recordTableModel.getColumnCount(); ++i) {
            if (!this.recordTableModel.getColumnName(i).equalsIgnoreCase("Cardinal")) continue;
            this.resultTable.getColumnModel().getColumn(i).setHeaderValue("Lp.");
            break;
        }
        this.ownerPanel.getTable().setVisible(true);
        this.ownerPanel.getSummaryTable().setVisible(true);
        this.applyCellEditors();
        // Re-sorts only when the sort column name differs without regard to case, so "name" and
        // "Name" cause no new sort. A new sort is also stored in the user settings.
        if (!this.recordTableModel.getSortColumn().equalsIgnoreCase(sortColumn)) {
            this.recordTableModel.sortBy(sortColumn, false);
            this.userSettings.setSortColumn(sortColumn);
        }
        // The ListSpec and the summary table are updated last, after the model holds the new
        // columns.
        this.listSpec.setColumns(columns);
        this.refreshResults();
    }

    /**
     * A single-select, writable model needs a row: -1 shows a warning and chooses nothing.
     * Multi-select or read-only models confirm their whole selection instead, and the row is not
     * used.
     */
    void chooseRecord(int row) {
        if (!this.recordTableModel.isMultiSelect() && !this.recordTableModel.isReadOnly()) {
            if (row == -1) {
                this.dialogFactory.showWarning("Nie wybrano elementu", "Wybierz element wykazu");
                return;
            }
            this.recordTableModel.choose(this.recordTableModel.getKey(row));
        } else {
            if (!this.recordTableModel.confirmSelection()) {
                return;
            }
        }
    }

    /**
     * Builds the whole visual tree inside the host's content panel. Filter grid and search go
     * north, the info panel and tables go in the centre, and the button bar goes south. Standalone
     * dialogs also get an east side column.
     */
    private void layoutComponents() {
        this.panelHost.getContentPanel().setLayout(new BorderLayout());
        if (this.isEmbedded()) {
            // The empty-pane check makes the embedded scaffolding (layered pane, dim panel,
            // overlay, listeners) get built only once.
            if (this.layeredPane.getComponentCount() == 0) {
                this.panelHost.getContentPanel().add(this.layeredPane, "Center");
                this.dimPanel.setOpaque(true);
                // Alpha 162 of 255 makes the dim panel a partly transparent black layer.
                this.dimPanel.setBackground(new Color(0, 0, 0, 162));
                this.layeredPane.add(this.contentPanel, 0);
                this.layeredPane.add(this.dimPanel, -1);
                this.dimPanel.addMouseListener(new OverlayMouseListener(this));
                this.dimPanel.add(this.overlay, new GridBagConstraints());
                this.layeredPane.addComponentListener(new ResizeListener2(this));
            }
        } else {
            this.panelHost.getContentPanel().add(this.contentPanel, "Center");
        }
        // More than four filters use three columns with round(n / 3) rows, otherwise two columns
        // with round(n / 2) rows. Five filters give 2 rows, so the search cell makes six cells in
        // 2 by 3. With no filters the row count is 0, so the search panel sits alone in a
        // two-column grid.
        this.filterPanel = this.filterButtons.values().size() > 4 ? new JPanel(new GridLayout((int)Math.round((double)this.filterButtons.size() / 3.0), 3)) : new JPanel(new GridLayout((int)Math.round((double)this.filterButtons.size() / 2.0), 2));
        for (FilterButton filterButton : this.filterButtons.values()) {
            this.filterPanel.add(filterButton);
        }
        JPanel searchPanel = new JPanel();
        searchPanel.setBorder(BorderFactory.createTitledBorder(new LineBorder(Color.BLACK, 1, true), "Wyszukaj"));
        this.searchField = new JTextField("", 25);
        this.searchField.setDocument(new SearchDocument(this, this.searchField));
        searchPanel.add(this.searchField);
        // The search box takes the last cell of the filter grid.
        this.filterPanel.add(searchPanel);
        JPanel eastPanel = new JPanel();
        JPanel centerPanel = new JPanel(new BorderLayout());
        this.infoPanel.setBorder(new LineBorder(Color.BLUE, 2, true));
        JLabel infoLabel = new JLabel("<html>Na liście jest <b color='blue'>mniej widocznych dokumentów</b> niż pasujących do zapytania<br></html>");
        infoLabel.setFont(infoLabel.getFont().deriveFont(8.0f));
        this.infoPanel.add(infoLabel);
        centerPanel.add(this.infoPanel, "North");
        centerPanel.add(this.ownerPanel, "Center");
        centerPanel.add(eastPanel, "East");
        this.buttonPanel = new JPanel();
        // OK appears only when embedded and Close only in a standalone dialog, so each mode has
        // exactly one of them. Their listeners are attached here, not in initialize.
        if (this.okButton != null && this.isEmbedded()) {
            this.okButton.addActionListener(new ConfirmListener(this));
            this.buttonPanel.add(this.okButton);
            if (this.recordTableModel.isMultiSelect()) {
                this.okButton.setText("OK");
            }
        }
        if (this.closeButton != null && !this.isEmbedded()) {
            this.closeButton.addActionListener(new CancelListener3(this));
            this.buttonPanel.add(this.closeButton);
        }
        if (this.actionButton != null) {
            this.buttonPanel.add(this.actionButton);
        }
        for (ToolbarButton toolbarButton : this.toolbarButtons) {
            this.buttonPanel.add(toolbarButton);
        }
        for (ExtraComponent extraComponent : this.extraComponents) {
            this.buttonPanel.add(this.dialogFactory.createExtraButton(this.dialogButton, extraComponent));
        }
        // Embedded mode puts scroll and previous/next pairs as two small columns in the bottom
        // bar, and the select-all, deselect-all and choose buttons are not shown. Dialog mode
        // stacks seven buttons in the east column instead.
        if (this.isEmbedded()) {
            JPanel scrollPanel = new JPanel(new GridLayout(2, 1));
            if (this.scrollupButton != null) {
                scrollPanel.add(this.scrollupButton);
            }
            if (this.scrolldownButton != null) {
                scrollPanel.add(this.scrolldownButton);
            }
            this.buttonPanel.add(scrollPanel);
            JPanel navigationPanel = new JPanel(new GridLayout(2, 1));
            if (this.decButton != null) {
                navigationPanel.add(this.decButton);
            }
            if (this.incButton != null) {
                navigationPanel.add(this.incButton);
            }
            this.buttonPanel.add(navigationPanel);
        } else {
            JPanel sidePanel = new JPanel(new GridLayout(7, 1, 5, 5));
            if (this.scrollupButton != null) {
                sidePanel.add(this.scrollupButton);
            }
            if (this.decButton != null) {
                sidePanel.add(this.decButton);
            }
            if (this.incButton != null) {
                sidePanel.add(this.incButton);
            }
            if (this.scrolldownButton != null) {
                sidePanel.add(this.scrolldownButton);
            }
            if (this.selectAllButton != null) {
                sidePanel.add(this.selectAllButton);
            }
            if (this.deselectAllButton != null) {
                sidePanel.add(this.deselectAllButton);
            }
            if (this.selectButton != null) {
                sidePanel.add(this.selectButton);
            }
            eastPanel.add(sidePanel);
        }
        // The title is set and the model loaded before the panels are attached to contentPanel.
        this.panelHost.setTitle(this.recordTableModel.getTitle());
        this.recordTableModel.load();
        this.contentPanel.add(this.filterPanel, "North");
        this.contentPanel.add(centerPanel, "Center");
        this.contentPanel.add(this.buttonPanel, "South");
    }

    /**
     * When the summary is on, it gets a fresh summary model built from the current column names.
     * It then copies each main column's preferred width to the summary column at the same index,
     * so the two tables line up.
     */
    public void refreshResults() {
        if (this.recordTableModel.getSettings().isSummaryVisible()) {
            if (!this.ownerPanel.getSummaryTable().isVisible()) {
                this.ownerPanel.getSummaryTable().setVisible(true);
            }
            this.resultTableModel = new ResultTableModel(this, this.columnNames());
            this.ownerPanel.getSummaryTable().setModel(this.resultTableModel);
            for (int i = 0; i < this.ownerPanel.getTable().getColumnModel().getColumnCount(); ++i) {
                this.ownerPanel.getSummaryTable().getColumnModel().getColumn(i).setPreferredWidth(this.ownerPanel.getTable().getColumnModel().getColumn(i).getPreferredWidth());
            }
            this.ownerPanel.getSummaryTable().validate();
            this.ownerPanel.getSummaryTable().repaint();
        } else {
            this.ownerPanel.getSummaryTable().setVisible(false);
        }
    }

    /**
     * Does the same renderer choice as initialize, with fewer changes. It skips a null model and
     * sets the editor only if the column does not already hold a CellEditorFactory. It replaces a
     * per-cell renderer only when the model colour is non-null and differs from the current
     * background. It also skips indexes beyond the column model.
     */
    final void updateRenderers() {
        if (this.recordTableModel == null) {
            return;
        }
        for (int i = 0; i < this.recordTableModel.getColumnCount(); ++i) {
            CellRenderer cellRenderer;
            boolean editable = this.userSettings.isEditable(this.recordTableModel.getColumnName(i));
            if (editable) {
                cellRenderer = new CellRenderer(4);
            } else {
                boolean cardinal = this.recordTableModel.getColumnName(i).equalsIgnoreCase("Cardinal");
                if (cardinal) {
                    cellRenderer = new CellRenderer(4);
                } else {
                    if (this.recordTableModel.getColumnClass(i) == Boolean.class) continue;
                    cellRenderer = new CellRenderer(2);
                }
            }
            if (editable && !(this.resultTable.getColumnModel().getColumn(i).getCellEditor() instanceof CellEditorFactory)) {
                this.resultTable.getColumnModel().getColumn(i).setCellEditor(CellEditorFactory.getInstance());
            }
            if (this.recordTableModel.hasCellColors(i)) {
                for (int j = 0; j < this.resultTable.getRowCount(); ++j) {
                    CellRenderer rowRenderer;
                    if (editable) {
                        rowRenderer = new CellRenderer(4);
                    } else {
                        boolean cardinal = this.recordTableModel.getColumnName(i).equalsIgnoreCase("Cardinal");
                        if (cardinal) {
                            rowRenderer = new CellRenderer(4);
                        } else {
                            if (this.recordTableModel.getColumnClass(i) == Boolean.class) continue;
                            rowRenderer = new CellRenderer(2);
                        }
                    }
                    Color color = this.recordTableModel.getColor(i, j);
                    Color currentColor = null;
                    if (this.resultTable.getCellRenderer(j, i) instanceof CellRenderer) {
                        currentColor = ((CellRenderer) this.resultTable.getCellRenderer(j, i)).getBackground();
                    }
                    if (color == null || currentColor != null && currentColor.equals(color)) continue;
                    rowRenderer.setBackground(color);
                    this.resultTable.setCellRenderer(j, i, rowRenderer);
                }
                continue;
            }
            if (this.recordTableModel.getColor(i, 0) != null) {
                cellRenderer.setBackground(this.recordTableModel.getColor(i, 0));
            }
            if (i >= this.resultTable.getColumnModel().getColumnCount()) continue;
            this.resultTable.getColumnModel().getColumn(i).setCellRenderer(cellRenderer);
        }
    }

    /**
     * Writes the button's value text from the filter mode. BEGIN_AND_END shows both dates as
     * yyyy-MM-dd, DAYS_BACK shows a start date worked out from today and the days-back value, and
     * a mode not listed leaves the text unchanged.
     */
    void applyDateLabel(DateFilter dateFilter, FilterButton filterButton) {
        switch (dateFilter.getMode()) {
            case ALL: {
                filterButton.setValueText("<Wszystko>");
                break;
            }
            case TODAY: {
                filterButton.setValueText("<Dziś>");
                break;
            }
            case BEGIN_AND_END: {
                filterButton.setValueText("Od " + dateFilter.getFrom().format("yyyy-MM-dd") + " do " + dateFilter.getTo().format("yyyy-MM-dd"));
                break;
            }
            case DAYS_BACK: {
                CalendarDate date = CalendarDates.today();
                date.addDays(dateFilter.getDaysBack());
                filterButton.setValueText("Od " + date.format("yyyy-MM-dd"));
                break;
            }
            case START_DAY: {
                filterButton.setValueText("Od " + dateFilter.getFrom().format("yyyy-MM-dd"));
                break;
            }
        }
    }

    /**
     * ALMOST_ALL shows the total key count minus the size of the selection's key set: 10 keys with
     * 2 in the set show 8. ALMOST_NONE shows the label of the single key when there is exactly
     * one, otherwise the count.
     */
    void applySelectionLabel(AssortmentMap assortmentMap, FilterButton filterButton) {
        switch (assortmentMap.getSelection().getMode()) {
            case ALL: {
                filterButton.setValueText("<Wszystko>");
                break;
            }
            case ALMOST_ALL: {
                filterButton.setValueText("Wybrano: " + String.valueOf(assortmentMap.getAllKeys().length - assortmentMap.getSelection().getKeys().size()));
                break;
            }
            case ALMOST_NONE: {
                if (assortmentMap.getSelection().getKeys().size() == 1) {
                    String key = assortmentMap.getSelection().getKeys().toArray()[0].toString();
                    filterButton.setValueText("Wybrano: " + assortmentMap.getLabel(key, 0));
                    break;
                }
                filterButton.setValueText("Wybrano: " + String.valueOf(assortmentMap.getSelection().getKeys().size()));
                break;
            }
            case NONE: {
                filterButton.setValueText("<Brak>");
                break;
            }
        }
    }

    /**
     * The key is remembered before selecting, so restoreSelection can find the same record after
     * the rows change.
     */
    void selectRow(int row) {
        this.itemKey = this.recordTableModel.getKey(row);
        this.resultTable.setRowSelectionInterval(row, row);
        this.resultTable.scrollRectToVisible(this.resultTable.getCellRect(row, 0, true));
    }

    /**
     * Reselects the remembered record and scrolls to it. If the record is gone, the first row is
     * selected when any rows exist. Nothing happens when no key was remembered.
     */
    final void restoreSelection() {
        if (this.itemKey != null && this.recordTableModel != null) {
            int row = this.recordTableModel.indexOf(this.itemKey);
            if (row >= 0) {
                this.resultTable.setRowSelectionInterval(row, row);
                this.resultTable.scrollRectToVisible(this.resultTable.getCellRect(row, 0, true));
            } else if (this.recordTableModel.getRowCount() > 0) {
                this.resultTable.setRowSelectionInterval(0, 0);
                this.resultTable.scrollRectToVisible(this.resultTable.getCellRect(0, 0, true));
            }
        }
    }

    /**
     * Same renderer choice as initialize. It sets the editor when row 0 of the column is editable
     * in the model, not when the settings mark the column as editable.
     */
    private void applyCellEditors() {
        for (int i = 0; i < this.recordTableModel.getColumnCount(); ++i) {
            CellRenderer cellRenderer;
            boolean editable = this.userSettings.isEditable(this.recordTableModel.getColumnName(i));
            if (editable) {
                cellRenderer = new CellRenderer(4);
            } else {
                boolean cardinal = this.recordTableModel.getColumnName(i).equalsIgnoreCase("Cardinal");
                if (cardinal) {
                    cellRenderer = new CellRenderer(4);
                } else {
                    if (this.recordTableModel.getColumnClass(i) == Boolean.class) continue;
                    cellRenderer = new CellRenderer(2);
                }
            }
            if (this.recordTableModel.isCellEditable(0, i)) {
                this.resultTable.getColumnModel().getColumn(i).setCellEditor(CellEditorFactory.getInstance());
            }
            if (this.recordTableModel.hasCellColors(i)) {
                for (int j = 0; j < this.resultTable.getRowCount(); ++j) {
                    CellRenderer rowRenderer;
                    if (editable) {
                        rowRenderer = new CellRenderer(4);
                    } else {
                        boolean cardinal = this.recordTableModel.getColumnName(i).equalsIgnoreCase("Cardinal");
                        if (cardinal) {
                            rowRenderer = new CellRenderer(4);
                        } else {
                            if (this.recordTableModel.getColumnClass(i) == Boolean.class) continue;
                            rowRenderer = new CellRenderer(2);
                        }
                    }
                    Color color = this.recordTableModel.getColor(i, j);
                    if (color != null && (rowRenderer.getBackground() == null || !rowRenderer.getBackground().equals(color))) {
                        rowRenderer.setBackground(color);
                    }
                    this.resultTable.setCellRenderer(j, i, rowRenderer);
                }
                continue;
            }
            if (this.recordTableModel.getColor(i, 0) != null) {
                cellRenderer.setBackground(this.recordTableModel.getColor(i, 0));
            }
            this.resultTable.getColumnModel().getColumn(i).setCellRenderer(cellRenderer);
        }
    }

    /**
     * Wraps the component in a ComponentRunnable and schedules it through DialogPlacement.runLater
     * instead of running it at once.
     */
    private void runOnEventThread(JComponent component) {
        DialogPlacement.runLater(new ComponentRunnable(this, component));
    }

    /**
     * Embedded panels get a counter bound to this panel, and the title is not used. Standalone
     * dialogs get a titled progress dialog from the application context.
     */
    @Override
    public ProgressCounter createDialog(String title, int maximum, boolean cancellable) {
        if (this.isEmbedded()) {
            return new ProgressCounter(this, maximum, cancellable, 0);
        }
        return this.dialogFactory.createProgress(title, maximum, cancellable);
    }
    /**
     * Same result as createDialog with the same arguments.
     */
    @Override public ProgressCounter createProgressCounter(String title, int maximum, boolean cancellable) { return createDialog(title, maximum, cancellable); }

    @Override
    public void handleNotice(Notice notice) {
    }

    /**
     * Scheduled through DialogPlacement.runLater rather than changing components directly in the
     * caller.
     */
    @Override
    public void showLoading() {
        DialogPlacement.runLater(new ShowLoadingRunnable(this));
    }

    @Override
    public void hideLoading() {
        DialogPlacement.runLater(new HideLoadingRunnable(this));
    }

    /**
     * Only the value reaches the overlay; the event itself is ignored.
     */
    @Override
    public void onRecordChosen(DialogEvent event, int value) {
        this.overlay.setProgress(value);
    }

    /**
     * The text becomes the overlay's message.
     */
    @Override
    public void onSearchText(String text) {
        this.overlay.setMessage(text);
    }

    @Override
    public void onCommand(String command) {
    }

    @Override
    public void onCustom(DialogField field, String value) {
    }

    /**
     * Always reports not busy.
     */
    @Override
    public boolean isBusy() {
        return false;
    }
}
