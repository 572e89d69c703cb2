/*
 * Builds and drives a Swing panel that lists the documents of a ListContext's view, loads them for
 * one day, a month, a one-day span or a stored date range, and lets the user open, remove or print
 * the chosen rows. The constructors fix the modes from the view's first document type, the type
 * list and the editable flag. attach then stores the window, runs the first load through
 * dataSource.load, and builds the panel, whose filter area, navigation column and buttons depend
 * on those modes. Widgets hand their events to listener objects that each receive this panel, and
 * package-private methods such as loadData, showDay, toggleFilter, openSelected and printList do
 * the work. Loaded rows reach the screen through tableModel and summaryModel. Read-only text
 * fields mirror the active filters, and the window title carries the date range.
 */
package unnamed;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Point;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.ScrollPaneConstants;
import javax.swing.SpringLayout;

/**
 * Serves as a configurable window panel and as a list selection source. The ListSelection side
 * answers titles and row opening through the context. The ConfigPanel side supplies toolbar
 * actions, close handling and the Swing content that attach builds.
 */
public class DocumentListPanel implements ConfigPanel, ListSelection{
	/**
	 * Supplies titles, labels and the open, openAll, removeRow and shouldRefresh operations. It is
	 * null only in the list dialog constructor, where methods that read it throw
	 * NullPointerException unless a subclass overrides them.
	 */
	protected final ListContext context;
	/**
	 * Shared by every button's setAction call, and put on the owner's toolbar in refresh.
	 */
	private final ButtonAction actions = new ButtonAction();
	/**
	 * Set by attach. The loaders call window.revalidate outside their try blocks, so no load may
	 * run before attach.
	 */
	protected TVWindow window;
	protected AppContext owner = null;
	/**
	 * Base date for day and month navigation. It starts at construction time and is moved by
	 * showMonth, by showPeriod, and by loadDateRange when that is called with last set.
	 */
	CalendarDate currentDate = CalendarDates.now();
	/**
	 * The view that every load, row count and type list is read from. It comes from the context
	 * or, in the dialog constructor, is the same object as records.
	 */
	DocumentListView dataSource;
	/** The documents of a list dialog, under the name its subclasses read them by. */
	DocumentListView records;
	/**
	 * Seeded in the constructors from the column layout's sort and group keys and their orders.
	 */
	SearchState searchState;
	private String listTitle;
	/**
	 * dayView turns on opening several documents together, the narrow first column and the
	 * day/month group combo. navigateForward picks day steps (true) or month steps (false) in
	 * navigateForwardAction.
	 */
	boolean dayView = false, navigateForward = true;
	/**
	 * groupByDay adds the button labelled with the context's action label, and printEnabled adds
	 * the print button. Both flags are settled in the constructors.
	 */
	protected boolean groupByDay = false, printEnabled = false;
	JComboBox<String> groupCombo;
	/**
	 * Start date for showPeriod, which attach uses in place of the filter load when showFilter is
	 * false, so it must be set before attach.
	 */
	private CalendarDate pendingDate = null;
	private boolean showFilter = true;
	/**
	 * Documents that openSelected opens together in dayView; filled by addDocuments.
	 */
	HashMap<String, TitledHandle> selectedDocuments=new HashMap<String, TitledHandle>();
	JTextField contractorTextField = null;
	private ToolbarButton contractorButton = null; 
	private boolean editable = false;
	/**
	 * Passed to every dataSource.load call, together with sortField and documentFilter.
	 */
	ItemKey selectedItem = null;
	ContractorListHost transportOrder = null;
	ListFilter listFilter = null;
	FilterSet filterSet = null;
	ReportSettings reportSettings = null;
	ValueStore valueStore = null;
	/**
	 * Holds the chosen range type, its dates, lastDays and withFlag. loadData, getDateRangeText
	 * and updateHeaderText all switch on its range type.
	 */
	DateRangeFilter dateRange = null;
	/**
	 * The context title plus a trailing space, put in front of every window title this panel sets.
	 */
	private String titlePrefix = "";
	/**
	 * Column layout. It seeds the SearchState sort and group settings, and it receives the current
	 * column widths before a row is opened or removed.
	 */
	DocumentRowModel tableModelHolder;
	/**
	 * orderMode and issueMode are fixed in the constructors from the first document type and
	 * editable. They decide which status combo the navigation column gets.
	 */
	private boolean orderMode = false;
	boolean issueMode = false;
	DocumentTypeFilter documentFilter = null;
	private ListPrinter printer = null;
	ShopInfo shopInfo = null;
	CashierSource cashierFilter = null;
	protected boolean searchByCode = false;
	private FontSettings fonts = null;
	protected TableStyle tableStyle = null;
	private ToolbarButton columnsButton = null;
	private ToolbarButton exitButton = null;
	private ToolbarButton searchButton = null;
	/**
	 * Created in buildNavigation. navigateForwardAction relabels or hides them, so it needs that
	 * method to have run first.
	 */
	ToolbarButton nextDayButton = null, prevDayButton = null, nextWeekButton = null, prevWeekButton = null;
	ListListener listListener = null;
	/**
	 * Set only by the second constructor, for more than two document types or for exactly the pair
	 * 1, 31. It selects the full filter layout with a filter that can be hidden.
	 */
	boolean multiMode = false;
	RecipientLookup recipientLookup = null;
	/** The recipient filter's date, taken when the period dialog is confirmed. */
	CalendarDate dateFilter = null;
	/**
	 * Read-only display fields filled by updateFilterLabels and updateHeaderText. They exist from
	 * construction on, so the labels can be updated before the panel is built.
	 */
	private JTextField cashierTextField = createField(), recipientTextField = createField(), 
			goodsTextField = createField(), documentTypeTextField = createField(), rangeTextField = createField();
	private JPanel mainPanel;
	/**
	 * In multiMode exactly one of these sits in mainPanel's NORTH slot: filterPanel with the full
	 * filter, or compactPanel with only the show-filter check box. toggleFilter swaps them.
	 */
	private JPanel filterPanel = new JPanel(new SpringLayout()), compactPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT, 75, 10));
	JCheckBox filterCheckBox = new JCheckBox(), compactCheckBox = new JCheckBox();
	boolean sortEnabled = false;
	JComboBox<String> sortCombo = null;
	/**
	 * sortLabels and sortFields are index-aligned, four entries each, and navigate fills both.
	 * sortField starts at the first of them.
	 */
	private String[] sortLabels = null;
	DateField[] sortFields = null;
	DateField sortField = DateField.OperationDate;
	JComboBox<String> orderStatusCombo = null;
	private String[] orderStatusLabels = null;
	InternalOrderStatus[] orderStatuses = null;
	JComboBox<String> documentStatusCombo = null;
	private String[] documentStatusLabels = null;
	DocumentStatus[] documentStatuses = null;
	private ToolbarButton filterToggleButton = null;
	private IconSource iconSource = null;
	OwnerPanel table = null;
	DocumentTableModel tableModel;
	ReceiptTableModel summaryModel;
	protected HashMap<String, String> optionLabels = new HashMap<String, String>(), optionValues = new HashMap<String, String>();
	GoodsHolder goodsFilterHolder;
	
	/**
	 * Ties the panel to its context and collaborators, and derives the modes from the view's
	 * document types. The type array must have at least one entry, because an empty array fails at
	 * index 0. Unlike the overload below, this constructor leaves multiMode and searchByCode
	 * false.
	 */
	public DocumentListPanel(AppContext owner, ListContext context, boolean groupByDay, boolean editable, ContractorListHost transportOrder, 
			ListFilter listFilter, FilterSet filterSet, ReportSettings reportSettings, ValueStore valueStore,
			ListPrinter printer, ShopInfo shopInfo, CashierSource cashierFilter, FontSettings fontSettings, 
			TableStyle tableStyleHolder, DocumentRowModel columnLayout) {
		this.owner = owner;
		this.context = context;
		dataSource = this.context.getView();
		listTitle = Messages.instance().getString("TVEDocumentList.Musisz_zaznaczyc_jakis_dokument");
		this.editable = editable;
		this.transportOrder = transportOrder;
		this.listFilter = listFilter;
		this.filterSet = filterSet;
		this.reportSettings = reportSettings;
		this.valueStore = valueStore;
		dateRange = new DateRangeFilter(this, this.valueStore);
		titlePrefix = this.context.getTitle() + " ";		
		iconSource = tableStyleHolder.getIconSource();
		tableModelHolder = columnLayout;
		searchState = new SearchState(this, tableModelHolder.getSortKey(), tableModelHolder.getSortOrder(), 
				tableModelHolder.getGroupKey(), tableModelHolder.getGroupOrder());
		// navigate must fill sortLabels whenever editable is set, because buildNavigation builds
		// the sort combo from them under the same condition.
		if(editable)
			navigate();
		// Only the first document type decides the modes and the day grouping.
		int docType = this.context.getView().getDocumentTypes()[0];
		// Example: first type 1003 with editable true gives orderMode. First type 1003 with
		// editable false gives neither mode, and no status combo is ever built.
		orderMode = docType == 1003 && editable;
		issueMode = docType == 33 && editable;		
		if(orderMode){
			initOrderStatuses();
		}
		if(issueMode)
			initDocumentStatuses();		
		documentFilter = new DocumentTypeFilter(this);		
		this.printer = printer;
		this.shopInfo = shopInfo;
		this.cashierFilter = cashierFilter;
		fonts = fontSettings;
		tableStyle = tableStyleHolder;
		// The day button appears when the caller asks for it or when the first type is 1, 3, 4,
		// 13, 14 or 15. A false argument never clears it.
		if(groupByDay)
			this.groupByDay = true;
		else if(docType == 1 || docType == 13 || docType == 14 || docType == 15 ||
				docType == 3 || docType == 4)
			this.groupByDay = true;
		// Printing needs a printer, shop data and an editable context, so printer is set whenever
		// this flag is on.
		if(this.printer != null && this.shopInfo != null && this.context.isEditable())
			printEnabled = true;
		// The recipient lookup, and later the contractor row in buildFilterPanel, require all
		// three of transportOrder, listFilter and filterSet.
		if(transportOrder != null && listFilter != null && filterSet != null){
			recipientLookup = new RecipientLookup
				(this, transportOrder, listFilter, filterSet);
		}			
	}
	
	/**
	 * Same setup as the first constructor, plus searchByCode and the multiMode test.
	 */
	public DocumentListPanel(AppContext owner, ListContext context, boolean groupByDay, boolean editable, ContractorListHost transportOrder, 
			ListFilter listFilter, FilterSet filterSet, ReportSettings reportSettings, ValueStore valueStore, DocumentRowModel columnLayout,
			ListPrinter printer, ShopInfo shopInfo, CashierSource cashierFilter, FontSettings fontSettings, 
			TableStyle tableStyleHolder, boolean searchByCode) {
		this.owner = owner;
		this.context = context;
		dataSource = this.context.getView();
		listTitle = Messages.instance().getString("TVEDocumentList.Musisz_zaznaczyc_jakis_dokument");
		this.editable = editable;
		this.transportOrder = transportOrder;
		this.listFilter = listFilter;
		this.filterSet = filterSet;
		this.reportSettings = reportSettings;
		this.valueStore = valueStore;
		dateRange = new DateRangeFilter(this, this.valueStore);
		titlePrefix = this.context.getTitle() + " ";		
		iconSource = tableStyleHolder.getIconSource();
		tableModelHolder = columnLayout;
		searchState = new SearchState(this, tableModelHolder.getSortKey(), tableModelHolder.getSortOrder(), 
				tableModelHolder.getGroupKey(), tableModelHolder.getGroupOrder());
		if(editable)
			navigate();
		int[] docTypes = this.context.getView().getDocumentTypes();
		int docType = docTypes[0];
		// Example: types {1, 31} or any three types set multiMode; {31, 1} or a single type do
		// not.
		if(docTypes.length > 2 || (docTypes.length == 2 && docTypes[0] == 1 && docTypes[1] == 31))
			multiMode = true;
		orderMode = docType == 1003 && editable;
		issueMode = docType == 33 && editable;		
		if(orderMode){
			initOrderStatuses();
		}
		if(issueMode)
			initDocumentStatuses();		
		documentFilter = new DocumentTypeFilter(this);		
		this.printer = printer;
		this.shopInfo = shopInfo;
		this.cashierFilter = cashierFilter;
		this.searchByCode = searchByCode;
		fonts = fontSettings;
		tableStyle = tableStyleHolder;
		if(groupByDay)
			this.groupByDay = true;
		else if(docType == 1 || docType == 13 || docType == 14 || docType == 15 ||
				docType == 3 || docType == 4)
			this.groupByDay = true;
		if(this.printer != null && this.shopInfo != null && this.context.isEditable())
			printEnabled = true;
		if(transportOrder != null && listFilter != null && filterSet != null){
			recipientLookup = new RecipientLookup
				(this, transportOrder, listFilter, filterSet);
		}			
	}
	/**
	 * A list dialog: the documents of the model to choose from in a list window, without a context
	 * of its own; the subclass gives the titles and what choosing a row does.
	 */
	DocumentListPanel(MainWindow owner) {
		// context and owner stay null here, and so do tableStyle and fonts, so panel building and
		// context-based methods are not available in this mode.
		this.context = null;
		// The owner window must itself be a DocumentListView; any other MainWindow fails this cast
		// with ClassCastException.
		this.records = (DocumentListView) owner;
		dataSource = records;
	}
	/** What the list asks the user to choose: its context's title. */
	public String getDescription() {
		return context.getTitle();
	}
	@Override
	public String getTitle() {
		return getDescription();
	}
	@Override
	public String getSelectLabel() {
		return context.getSelectLabel();
	}
	@Override
	public String getHeader() {
		return context.getListTitle();
	}
	/** Opens the document of the chosen row, counted from 0, as the context opens it. */
	public void onRowChosen(int row) {
		context.open(row);
	}
	@Override
	public void openRow(int row) {
		onRowChosen(row);
	}
	@Override
	public DocumentListView getModel() {
		return dataSource;
	}
	public void setTitlePrefix(String prefix){
		// Replaces listTitle, the text of the warning shown when nothing is selected. titlePrefix
		// keeps what the constructor set.
		listTitle = prefix;
	}
	public void setPendingDate(CalendarDate date){
		pendingDate = date;
	}
	/**
	 * Must be set before attach. It decides between the filter load and showPeriod, and whether
	 * the navigation column is built.
	 */
	public void setShowFilter(boolean showFilter){
		this.showFilter = showFilter;
	}
	@Override
	public void refresh() {
		// Adds this panel's button actions to the owner's toolbar; reset clears the toolbar again.
		if(actions != null)
			owner.getToolbar().add(actions);
	}
	@Override
	public void reset() {
		owner.getToolbar().clear();
	}
	@Override
	public void onVisibilityChange(boolean active) {}
	@Override
	public Component createPanel() throws TVException {		
		throw new TVException("");
	}
	@Override
	public boolean isResizable() {		
		return true;
	}
	@Override
	public boolean isClosable() {
		return true;
	}
	@Override
	public Dimension getPreferredSize() throws TVException {
		throw new TVException("");
	}
	@Override
	public Point getLocation() {		
		return null;
	}
	@Override
	public void onClose(boolean reset) {
		// Clears the filter on the contractor selection list and refreshes that list, then
		// refreshes the owning window if one was attached.
		if(transportOrder != null){
			transportOrder.getSelection().getList().setFilter(null);
			transportOrder.getSelection().getList().refresh();
		}
		if(window != null)
			window.refresh();			
	}
	final void openSelected(){
		// In dayView the documents gathered by addDocuments are opened together in one openAll
		// call, in HashMap iteration order, which Java leaves unspecified. With none gathered, the
		// selected table row is used instead.
		if(dayView){
			if(selectedDocuments.size() > 0){
				ArrayList<TitledHandle> handles = new ArrayList<TitledHandle>();
				for(TitledHandle handle : selectedDocuments.values()){
					handles.add(handle);
				}
				TitledHandle[] selected = new TitledHandle[handles.size()];
				handles.toArray(selected);
				context.openAll(handles.toArray(new TitledHandle[handles.size()]));				
				if(window != null && context.shouldRefresh()){
					window.refresh();
				}
			}else{
				int selectedIndex = table.getTable().getSelectedRow();				
				// With no selection (index -1) the listTitle warning is shown and the method stops
				// before calling the context.
				if(selectedIndex < 0){
					owner.showWarning("", listTitle);
					return;
				}				
				context.open(selectedIndex);				
				if(window != null && context.shouldRefresh()){
					window.refresh();
				}
			}
		}else{
			int selectedIndex = table.getTable().getSelectedRow();			
			if(selectedIndex < 0){
				owner.showWarning("", listTitle);
				return;
			}			
			// Widths are copied into tableModelHolder before opening, so they survive the refresh that
			// may follow. removeSelected does the same before removing.
			if(tableModelHolder != null){
				for(int i = 0; i < table.getTable().getColumnModel().getColumnCount(); i++){
					int width = table.getTable().getColumnModel().getColumn(i).getWidth();
					tableModelHolder.setWidth(i, width);	
				}
			}			
			// The selected view row is passed straight to the context as the row index. buildTable
			// switches table sorting off, so view rows are not reordered.
			context.open(selectedIndex);			
			// The window is refreshed only when the context asks for it after the open.
			if(window != null && context.shouldRefresh()){
				window.refresh();
			}
		}		
	}
	final void removeSelected(){
		// Uses the same no-selection warning and width saving as openSelected, then asks the
		// context to remove the row.
		int selectedIndex = table.getTable().getSelectedRow();		
		if(selectedIndex < 0){
			owner.showWarning("", listTitle);
			return;
		}
		if(tableModelHolder != null){
			for(int i = 0; i < table.getTable().getColumnModel().getColumnCount(); i++){
				int width = table.getTable().getColumnModel().getColumn(i).getWidth();
				tableModelHolder.setWidth(i, width);					
			}
		}			
		context.removeRow(selectedIndex);
		if(window != null && context.shouldRefresh()){
			window.refresh();
		}
	}
	final void printList(){
		try{
			// An empty list shows an information message and prints nothing.
			if(dataSource.getRowCount() == 0){
				owner.showInfo(Messages.instance().getString("TVEDocumentList.Brak_pozycji_do_wydruku"), 
						Messages.instance().getString("TVEDocumentList.Brak_pozycji_do_wydruku") + ".");
				return;				
			}				
			CompletionCallback callback = owner.createProgress(Messages.instance().getString("TVEDocumentList.Wydruk_listy_dokumentow"), 0, 
					true, true, true, true);
			callback.setTitle(Messages.instance().getString("TVEDocumentList.Drukowanie"));
			// The current on-screen widths, handed to the print task.
			int[] columnWidths = new int[table.getTable().getColumnCount()];
			for(int i = 0; i < table.getTable().getColumnCount(); i++)
				columnWidths[i] = table.getTable().getColumnModel().getColumn(i).getWidth();			
			// One header line for the printout: a fixed title paired, index for index, with the
			// text from getDateRangeText.
			String[] titles=new String[]{"Dokumenty:"};
			String[] values=new String[]{getDateRangeText()};			
			PrintTask task = new PrintTask(this, columnWidths, values, titles);
			PrintCompletion completion=new PrintCompletion(this);			
			// Any exception from building or running the job, including one from a null printer,
			// is shown through owner.showError and not thrown.
			printer.print(task, completion, false, callback);
		}catch(Exception ex){
			owner.showError("", ex.getMessage(), ex);
		}
	}
	/**
	 * Builds the date range text for the printout. Unlike updateHeaderText it has no Today label
	 * and no one-day case for Beetwen. A range type outside the five cases leaves the empty
	 * string.
	 */
	private String getDateRangeText(){
		String dateRangeDescription = "";
		switch(dateRange.getRangeType()){
			case All: dateRangeDescription = Messages.instance().getString("TVEDocumentList.Wszystkie"); break;
			case Today: dateRangeDescription = CalendarDates.now().format("yyyy-MM-dd"); break;
			case Beetwen: dateRangeDescription = Messages.instance().getString("TVEDocumentList.Z_okresu_od") + " " + 
				dateRange.getFromDate().format("yyyy-MM-dd") + " " + Messages.instance().getString("TVEDocumentList.Do") + ": " + 
				dateRange.getToDate().format("yyyy-MM-dd"); break;
			case LastDay: dateRangeDescription = Messages.instance().getString("TVEDocumentList.Z_ostatnich_dni") + " " + dateRange.getLastDays().toString(); break;
			case FromDate: dateRangeDescription = Messages.instance().getString("TVEDocumentList.Od") + " " + 
				dateRange.getFromDate().format("yyyy-MM-dd"); break;
		}		
		return dateRangeDescription;
	}
	void showDay(CalendarDate date){
		// A single day: both bounds are the same date, and last is true, so currentDate moves to
		// that date.
		loadDateRange(date, date, true);		
	}
	private void loadDateRange(CalendarDate fromDate, CalendarDate toDate, boolean last) {
		try {
			// Both bounds are cut to midnight, and the end moves one day later so that the whole
			// of toDate falls in range. For example, day 5 to day 7 loads from day 5 00:00 to day
			// 8 00:00.
			CalendarDate from = CalendarDates.of(fromDate.getYear(), fromDate.getMonth(), fromDate.getDay(), 0, 0);
			CalendarDate to = CalendarDates.of(toDate.getYear(), toDate.getMonth(), toDate.getDay(), 0, 0);
			to.addDays(1);			
			dataSource.load(from, to, null, null, new RangeLoadCallback(this),
				sortField, selectedItem, documentFilter);
			// The models are null before buildTable runs, as during the first load from attach.
			// The table then reads the loaded view when it is built.
			if(tableModel != null)
				tableModel.fireTableDataChanged();
			if(this.summaryModel != null)
				this.summaryModel.fireTableDataChanged();
			if(this.table != null){
				this.table.revalidate();				
				// After a load, row 0 is selected when the table has rows, so open and remove have
				// a row to act on.
				if(table.getTable().getRowCount() > 0)
					table.getTable().addRowSelectionInterval(0, 0);
			}			
			// Only single-day loads and Beetwen ranges move currentDate. Open-ended and
			// last-N-days ranges leave the navigation base where it was.
			if(last)
				currentDate=fromDate;
		} catch (Exception ex) {
			owner.showError("", ex.getMessage(), ex);
		}
		// This call is outside the try, so a null window throws even when the load itself
		// succeeded.
		window.revalidate();
	}
	void showMonth(CalendarDate date) {
		try {
			// The month runs from its first day to the first day of the next month. Month 12 rolls
			// over, so year Y month 12 loads up to year Y+1 month 1 day 1.
			CalendarDate from = CalendarDates.of(date.getYear(), date.getMonth(), 1, 0, 0);
			CalendarDate to;
			int nextYear = date.getYear(), nextMonth = date.getMonth();
			if(nextMonth < 12)
				++nextMonth;
			else{
				++nextYear;
				nextMonth = 1;
			}
			to = CalendarDates.of(nextYear, nextMonth, 1, 0, 0);
			dataSource.load(from, to, null, null, new MonthLoadCallback(this), 
				sortField, selectedItem, documentFilter);
			// currentDate keeps the passed date, not the first of the month, so later day steps
			// start from that day.
			currentDate = date;
			if(tableModel != null)
				tableModel.fireTableDataChanged();
			if(this.summaryModel != null)
				this.summaryModel.fireTableDataChanged();
			if(this.table != null){
				this.table.revalidate();				
				if(table.getTable().getRowCount() > 0)
					table.getTable().addRowSelectionInterval(0, 0);
			}			
			window.setTitle(titlePrefix + " " + currentDate.format("yyyy-MM"));			
		} catch (Exception ex) {
			owner.showError("", ex.getMessage(), ex);
		}
		window.revalidate();
	}
	private void showPeriod(CalendarDate date) {
		try {
			CalendarDate from = date;
			// Loads from the date exactly as given, time included, up to 23:59 of the same day. A
			// null date fails inside the try and is reported through owner.showError. Unlike the
			// other loaders, this one fires no table model change.
			CalendarDate to = CalendarDates.of(date.getYear(), date.getMonth(), date.getDay(), 23, 59);			
			dataSource.load(from, to, null, null, new PeriodLoadCallback(this), 
				sortField, selectedItem, documentFilter);
			currentDate = date;
			if(this.table != null){
				this.table.revalidate();				
				if(table.getTable().getRowCount() > 0)
					table.getTable().addRowSelectionInterval(0, 0);
			}			
			window.setTitle(titlePrefix + " " + currentDate.format("yyyy-MM"));			
		} catch (Exception ex) {
			owner.showError("", ex.getMessage(), ex);
		}
		window.revalidate();
	}
	@Override
	public void attach(TVWindow window) {
		// The window is stored before loading, because every loader calls window.revalidate and
		// may set its title.
		this.window = window;
		// With the filter shown, the data comes from the stored date range when valueStore exists,
		// and otherwise from today alone. Without the filter, it comes from pendingDate through
		// showPeriod.
		if(showFilter){
			if(valueStore == null)
				showDay(CalendarDates.now());
			else
				loadData();
		}else
			showPeriod(pendingDate);
		// Runs after loading, so this plain prefix replaces any title a loader set.
		this.window.setTitle(titlePrefix);
		// The panel is built after the first load, so the table, the navigation buttons and the
		// status combos do not exist during that load.
		this.window.getContent().add(buildFilterPanel());
	}
	public void navigate() {
		// Fills the sort choices and is called from the constructors when editable is set. Each
		// label belongs to the date field at the same index.
		sortFields = new DateField[]{DateField.OperationDate, DateField.IssueDateTime, DateField.DeliveryDateTime, DateField.LastUpdate};
		sortLabels = new String[]{Messages.instance().getString("TVEDocumentList.Czas_utworzenia"), Messages.instance().getString("TVEDocumentList.Czas_wystawienia"),
				Messages.instance().getString("TVEDocumentList.Czas_realizacji"), Messages.instance().getString("TVEDocumentList.Czas_modyfikacji")};
	}
	public void initOrderStatuses() {
		// Seven statuses and seven labels, index-aligned; index 0 holds null and pairs with the
		// first label.
		orderStatuses = new InternalOrderStatus[]{null, InternalOrderStatus.Oczekujaca, InternalOrderStatus.Odrzucona, InternalOrderStatus.Potwierdzona, 
				InternalOrderStatus.WRealizacji, InternalOrderStatus.CzesciowoZrealizowana, InternalOrderStatus.Zrealizowana};
		orderStatusLabels = new String[]{Messages.instance().getString("TVEDocumentList.Wszystkie2"), Messages.instance().getString("TVEDocumentList.Oczekujace"), 
				Messages.instance().getString("TVEDocumentList.Odrzucone"), Messages.instance().getString("TVEDocumentList.Potwierdzone"), Messages.instance().getString("TVEDocumentList.WRealizacji"), 
				Messages.instance().getString("TVEDocumentList.Czesciowo_zrealizowane"), Messages.instance().getString("TVEDocumentList.Zrealizowane")};
	}
	public void initDocumentStatuses() {
		// Nine statuses and nine labels, index-aligned as in initOrderStatuses, with null at index
		// 0.
		documentStatuses = new DocumentStatus[]{null, DocumentStatus.Oczekujace, DocumentStatus.Odrzucone, 
			DocumentStatus.Potwierdzone, DocumentStatus.WRealizacji, DocumentStatus.RealizowaneCzesciowo, 
			DocumentStatus.Zrealizowane, DocumentStatus.Przygotowane, DocumentStatus.ZrealizowanePDFEmail};
		documentStatusLabels = new String[]{Messages.instance().getString("TVEDocumentList.Wszystkie2"), Messages.instance().getString("TVEDocumentList.Oczekujace"), Messages.instance().getString("TVEDocumentList.Odrzucone"), 
				Messages.instance().getString("TVEDocumentList.Potwierdzone"), Messages.instance().getString("TVEDocumentList.WRealizacji"), Messages.instance().getString("TVEDocumentList.Czesciowo_zrealizowane"),
				Messages.instance().getString("TVEDocumentList.Zrealizowane"), "Przygotowane", "Zrealizowane PDF Email"};
	}
	private JPanel buildFilterPanel() {
		// mainPanel is kept in the field because toggleFilter later swaps its NORTH component.
		mainPanel = new JPanel(new BorderLayout());
		// The NORTH area follows the first matching mode. multiMode gets the full filter grid, and
		// issueMode gets a row of cashier, recipient and date choosers. A list with
		// transportOrder, listFilter and filterSet all set gets the contractor row; otherwise the
		// area stays empty.
		if(multiMode){
			filterCheckBox.setText("Pokaż filtr");
			compactCheckBox.setText("Pokaż filtr");
			// Both boxes start checked, matching the full filter that is shown first, and each box
			// gets its own listener type.
			filterCheckBox.setSelected(true);
			compactCheckBox.setSelected(true);
			filterCheckBox.addActionListener(new FilterToggleListener(this));
			compactCheckBox.addActionListener(new CompactToggleListener(this));
			compactPanel.add(compactCheckBox);
			buildFilterLayout();
		}else if(issueMode){
			JPanel issuePanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 0));
			issuePanel.add(buildCashierPanel());
			issuePanel.add(buildRecipientPanel());
			issuePanel.add(buildDatePanel());
			issuePanel.setBorder(BorderFactory.createEmptyBorder(10, 0, 10, 0));
			mainPanel.add(issuePanel, BorderLayout.NORTH);
		}else if(transportOrder != null && listFilter != null && filterSet != null){
			JPanel bgPanel=new JPanel(new BorderLayout());
			contractorTextField = owner.createTextField();
			contractorTextField.setHorizontalAlignment(JTextField.LEFT);
			// Contractor chooser: a name field with a choose button and a narrower clear button
			// beside it, all in a titled box.
			contractorButton = owner.createButton(tableStyle.select(), IconPosition.ICON_ON_LEFT);
			contractorButton.setText(Messages.instance().getString("TVEDocumentList.Wybierz_kontrahenta")); 
			contractorButton.setAction(tableStyle.getIcon().getIcon(), actions, tableStyle.getIcon().getTooltip());
			contractorButton.addActionListener(new ContractorSelectListener(this));
			ToolbarButton clearContractorButton = owner.createButton(tableStyle.clear(), IconPosition.ICON_ON_LEFT, 75);
			clearContractorButton.addActionListener(new ContractorClearListener(this));
			bgPanel.add(contractorTextField, BorderLayout.CENTER);
			JPanel buttonPanel = new JPanel(new SpringLayout());
			buttonPanel.add(contractorButton);
			buttonPanel.add(clearContractorButton);
			// One row with as many columns as there are buttons, 5 pixels apart.
			SpringLayoutUtils.makeCompactGrid(buttonPanel, 1, buttonPanel.getComponentCount(), 0, 0, 5, 0);
			bgPanel.add(buttonPanel, BorderLayout.EAST);
			bgPanel.setBorder(BorderFactory.createTitledBorder(Messages.instance().getString("TVEDocumentList.Nazwa")));
			mainPanel.add(bgPanel, BorderLayout.NORTH);
		}		
		mainPanel.add(buildTable(), BorderLayout.CENTER);
		if(showFilter)
			mainPanel.add(buildNavigation(), BorderLayout.EAST);
		mainPanel.add(buildButtonPanel(), BorderLayout.SOUTH);				
		// If the frame is narrower than the panel wants, the panel's preferred width becomes the
		// frame width minus 20 and its height is kept. For example, a 1000-wide frame and a
		// 1200-wide panel give 980.
		Double width = ((Double)owner.getFrame().getWidth());
		Double height = ((Double)mainPanel.getPreferredSize().getHeight());
		Double prefWidth = ((Double)mainPanel.getPreferredSize().getWidth());		
		if(width < prefWidth){			
			mainPanel.setPreferredSize(new Dimension(width.intValue() - 20, height.intValue()));
		}		
		return mainPanel;
	}
	void toggleFilter(boolean visible){
		// Hiding puts the compact panel with its check box in place of the full filter, and
		// showing does the reverse. The window is then refreshed and laid out again.
		if(visible == false){
			mainPanel.remove(filterPanel);
			mainPanel.add(compactPanel, BorderLayout.NORTH);
		}else{
			mainPanel.remove(compactPanel);
			mainPanel.add(filterPanel, BorderLayout.NORTH);
		}
		window.refresh(true);
		window.revalidate();
	}	
	private void buildFilterLayout(){
		JPanel cashierMinipanel = buildCashierPanel();
		JPanel recipientMinipanel = buildRecipientPanel();
		// The recipient and document-type boxes get a left-flowing layout with 5-pixel vertical
		// gaps, replacing the layout their builders gave them.
		recipientMinipanel.setLayout(new FlowLayout(FlowLayout.LEFT, 0, 5));
		JPanel goodsMinipanel = buildGoodsPanel();
		JPanel docTypeMinipanel = buildDocumentsPanel();
		docTypeMinipanel.setLayout(new FlowLayout(FlowLayout.LEFT, 0, 5));
		JPanel datesMinipanel = buildDatePanel();
		datesMinipanel.setPreferredSize(new Dimension(340, 98));
		JPanel column1 = new JPanel(new SpringLayout());
		JPanel column2 = new JPanel(new SpringLayout());
		JPanel column3 = new JPanel(new SpringLayout());
		column1.add(cashierMinipanel);
		column1.add(recipientMinipanel);
		column2.add(goodsMinipanel);
		column2.add(docTypeMinipanel);
		column3.add(datesMinipanel);
		SpringLayoutUtils.makeCompactGrid(column1, column1.getComponentCount(), 1, 0, 0, 0, 0);
		SpringLayoutUtils.makeCompactGrid(column2, column2.getComponentCount(), 1, 0, 0, 0, 0);
		SpringLayoutUtils.makeCompactGrid(column3, column3.getComponentCount(), 1, 0, 0, 0, 0);
		// This local mainPanel shadows the field. Only the method's last line reaches the field,
		// through this.
		JPanel mainPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
		mainPanel.add(column1);
		mainPanel.add(column2);
		mainPanel.add(column3);		
		JPanel panel = new JPanel(new FlowLayout(FlowLayout.RIGHT, 75, 0));
		panel.setBorder(BorderFactory.createEmptyBorder(0, 0, 10, 0));
		panel.add(filterCheckBox);
		filterPanel.add(mainPanel);
		filterPanel.add(panel);
		// filterPanel is one column of two rows: the three filter columns, then the right-aligned
		// show-filter check box.
		SpringLayoutUtils.makeCompactGrid(filterPanel, filterPanel.getComponentCount(), 1, 0, 0, 0, 0);
		this.mainPanel.add(filterPanel, BorderLayout.NORTH);
	}
	/**
	 * Date box: a caption, the read-only range field that updateHeaderText fills, and a choose
	 * button and a clear button side by side. The other box builders share this three-part shape
	 * with their own field and listeners, and the date, cashier and recipient boxes serve both the
	 * full grid and the issueMode row.
	 */
	public JPanel buildDatePanel(){
		JPanel result = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 0));
		JPanel topPanel = new JPanel(new FlowLayout(FlowLayout.CENTER, 5, 0));
		topPanel.add(new JLabel("Wybierz zakres dat:"));
		JPanel middlePanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 5, 0));
		middlePanel.add(rangeTextField);
		JPanel bottomPanel = new JPanel(new SpringLayout());
		ToolbarButton button = owner.createButton(tableStyle.lookup(), IconPosition.ICON_ON_LEFT, 55);
		button.addActionListener(new RangeFilterListener(this));
		bottomPanel.add(button);
		button = owner.createButton(tableStyle.clear(), IconPosition.ICON_ON_LEFT, 55);
		button.addActionListener(new ClearRangeListener(this));
		bottomPanel.add(button);
		SpringLayoutUtils.makeCompactGrid(bottomPanel, 1, 2, 0, 0, 5, 0);		
		JPanel bgPanel = new JPanel(new BorderLayout());
		bgPanel.add(topPanel, BorderLayout.NORTH);
		bgPanel.add(middlePanel, BorderLayout.CENTER);
		result.add(bgPanel);
		result.add(bottomPanel);
		return result;
	}
	public JPanel buildDocumentsPanel(){
		JPanel result = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 0));
		JPanel topPanel = new JPanel(new FlowLayout(FlowLayout.CENTER, 5, 0));
		topPanel.add(new JLabel("Wybierz dokumenty:"));
		JPanel middlePanel = new JPanel(new FlowLayout(FlowLayout.CENTER, 5, 0));
		middlePanel.add(documentTypeTextField);
		JPanel bottomPanel = new JPanel(new SpringLayout());
		ToolbarButton button = owner.createButton(tableStyle.documents(), IconPosition.ICON_ON_LEFT, 55);
		button.addActionListener(new DocumentsSelectListener(this));
		bottomPanel.add(button);
		button = owner.createButton(tableStyle.clear(), IconPosition.ICON_ON_LEFT, 55);
		button.addActionListener(new ClearDocumentsListener(this));
		bottomPanel.add(button);
		SpringLayoutUtils.makeCompactGrid(bottomPanel, 1, 2, 0, 0, 5, 0);		
		JPanel bgPanel = new JPanel(new BorderLayout());
		bgPanel.add(topPanel, BorderLayout.NORTH);
		bgPanel.add(middlePanel, BorderLayout.CENTER);
		result.add(bgPanel);
		result.add(bottomPanel);
		return result;
	}
	public JPanel buildGoodsPanel(){
		JPanel result = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 0));
		JPanel topPanel = new JPanel(new FlowLayout(FlowLayout.CENTER, 5, 0));
		topPanel.add(new JLabel("Wybierz towary:"));
		JPanel middlePanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 5, 0));
		middlePanel.add(goodsTextField);
		JPanel bottomPanel = new JPanel(new SpringLayout());
		ToolbarButton button = owner.createButton(tableStyle.goods(), IconPosition.ICON_ON_LEFT, 55);
		button.addActionListener(new GoodsSelectListener(this));
		bottomPanel.add(button);
		button = owner.createButton(tableStyle.clear(), IconPosition.ICON_ON_LEFT, 55);
		// The goods box's clear button uses ResetCacheActionListener, unlike the clear buttons of
		// the other boxes.
		button.addActionListener(new ResetCacheActionListener(this));
		bottomPanel.add(button);
		SpringLayoutUtils.makeCompactGrid(bottomPanel, 1, 2, 0, 0, 5, 0);		
		JPanel bgPanel = new JPanel(new BorderLayout());
		bgPanel.add(topPanel, BorderLayout.NORTH);
		bgPanel.add(middlePanel, BorderLayout.CENTER);
		result.add(bgPanel);
		result.add(bottomPanel);
		return result;
	}
	/**
	 * The cashier field is filled from cashierFilter in updateFilterLabels. It stays as
	 * createField left it when cashierFilter is null.
	 */
	public JPanel buildCashierPanel(){
		JPanel result = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 0));
		JPanel topPanel = new JPanel(new FlowLayout(FlowLayout.CENTER, 5, 0));
		topPanel.add(new JLabel(Messages.instance().getString("TVEDocumentSelectDate.Wybierz_kasjera")));
		JPanel middlePanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 5, 0));
		middlePanel.add(cashierTextField);
		JPanel bottomPanel = new JPanel(new SpringLayout());
		ToolbarButton button = owner.createButton(tableStyle.cashier(), IconPosition.ICON_ON_LEFT, 55);
		button.addActionListener(new CashierSelectListener(this));
		ToolbarButton button2 = owner.createButton(tableStyle.clear(), IconPosition.ICON_ON_LEFT, 55);
		button2.addActionListener(new ClearCashierListener(this));
		bottomPanel.add(button);
		bottomPanel.add(button2);
		SpringLayoutUtils.makeCompactGrid(bottomPanel, 1, bottomPanel.getComponentCount(), 0, 0, 5, 0);		
		JPanel bgPanel = new JPanel(new BorderLayout());
		bgPanel.add(topPanel, BorderLayout.NORTH);
		bgPanel.add(middlePanel, BorderLayout.CENTER);
		result.add(bgPanel);
		result.add(bottomPanel);
		return result;
	}
	/**
	 * The recipient field shows the chosen name from recipientLookup, or the all-recipients text,
	 * as updateFilterLabels sets it.
	 */
	public JPanel buildRecipientPanel(){
		JPanel result = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 0));
		JPanel topPanel = new JPanel(new FlowLayout(FlowLayout.CENTER, 5, 0));
		topPanel.add(new JLabel(Messages.instance().getString("TVEDocumentSelectDate.Wybierz_odbiorce")));
		JPanel middlePanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 5, 0));
		middlePanel.add(recipientTextField);
		JPanel bottomPanel = new JPanel(new SpringLayout());
		ToolbarButton button = owner.createButton(tableStyle.select(), IconPosition.ICON_ON_LEFT, 55);
		button.addActionListener(new RecipientSelectListener(this));
		bottomPanel.add(button);	
		button = owner.createButton(tableStyle.clear(), IconPosition.ICON_ON_LEFT, 55);
		button.addActionListener(new ClearRecipientListener(this));
		bottomPanel.add(button);	
		SpringLayoutUtils.makeCompactGrid(bottomPanel, 1, 2, 0, 0, 5, 0);		
		JPanel bgPanel = new JPanel(new BorderLayout());
		bgPanel.add(topPanel, BorderLayout.NORTH);
		bgPanel.add(middlePanel, BorderLayout.CENTER);
		result.add(bgPanel);
		result.add(bottomPanel);
		return result;
	}	
	private JPanel buildButtonPanel() {
		// Buttons from left to right: the action button when groupByDay is set, the secondary
		// button when the context gives a label for it, print when printEnabled is set, and exit
		// always.
		JPanel panel = new JPanel(new FlowLayout());
		if(groupByDay)
			panel.add(createDayButton());
		if(context.getSecondaryLabel() != null)
			panel.add(createStatusButton());
		if(printEnabled)
			panel.add(createPrintButton());
		panel.add(createExitButton());
		JPanel toolbarPanel = new JPanel(new BorderLayout());
		toolbarPanel.add(panel, BorderLayout.CENTER);
		JPanel searchPanel = new JPanel(new FlowLayout());
		// The search button is always present. The column button joins it when there are no report
		// settings or the filter is hidden. buildNavigation adds its own column button whenever
		// the filter is shown, so both can exist.
		searchPanel.add(createSearchButton());		
		if(reportSettings == null || !showFilter)
			searchPanel.add(createColumnButton());
		if(searchPanel.getComponentCount() > 0)
			toolbarPanel.add(searchPanel, BorderLayout.EAST);		
		return toolbarPanel;
	}	
	private ToolbarButton createExitButton() {
		exitButton = owner.createButton(tableStyle.clear(), IconPosition.ICON_ON_LEFT);
		exitButton.setText(Messages.instance().getString("TVEDocumentList.Wyjscie")); 
		exitButton.setAction(tableStyle.exitIcon().getIcon(), actions, tableStyle.exitIcon().getTooltip());
		exitButton.addActionListener(new ListExitListener(this));
		return exitButton;
	}	
	private ToolbarButton createDayButton() {
		// The icon set depends on the context's usePrimaryIcon, and the text is the context's
		// action label.
		ToolbarButton orderButton = owner.createButton(context.usePrimaryIcon() ? tableStyle.primary() : tableStyle.fallback(), IconPosition.ICON_ON_LEFT);
		orderButton.setText(context.getActionLabel());
		orderButton.setAction(tableStyle.backIcon().getIcon(), actions, tableStyle.backIcon().getTooltip());
		orderButton.addActionListener(new PrimaryActionListener(this));
		return orderButton;
	}	
	private ToolbarButton createStatusButton() {
		ToolbarButton statusButton = owner.createButton(tableStyle.primary(), IconPosition.ICON_ON_LEFT);
		statusButton.setText(context.getSecondaryLabel());
		statusButton.setAction(tableStyle.stock().getIcon(), actions, tableStyle.stock().getTooltip());
		statusButton.addActionListener(new SecondaryActionListener(this));
		return statusButton;
	}	
	private ToolbarButton createPrintButton() {		
		ToolbarButton printButton = owner.createButton(tableStyle.primary(), IconPosition.ICON_ON_LEFT);
		printButton.setText(Messages.instance().getString("TVEDocumentList.Drukuj_liste")); 
		printButton.setAction(tableStyle.printList().getIcon(), actions, tableStyle.printList().getTooltip());
		printButton.addActionListener(new PrintListListener(this));
		return printButton;
	}	
	/**
	 * Overwrites columnsButton on each call. buildNavigation calls it before buildButtonPanel
	 * does, so when both calls happen the field holds the button-panel one.
	 */
	private ToolbarButton createColumnButton() {
		columnsButton = owner.createButton(tableStyle.lookup(), IconPosition.ICON_ON_LEFT);
		columnsButton.setText(Messages.instance().getString("TVEDocumentList.Konfiguracja_kolumn"));
		columnsButton.setAction(tableStyle.columns().getIcon(), actions, tableStyle.columns().getTooltip());
		columnsButton.addActionListener(new ColumnConfigListener(this));
		return columnsButton;
	}	
	private ToolbarButton createSearchButton() {
		searchButton = owner.createButton(tableStyle.search(), IconPosition.ICON_ON_LEFT);
		searchButton.setAction(tableStyle.searchAlt().getIcon(), actions, tableStyle.searchAlt().getTooltip());
		searchButton.setText("Wyszukaj");
		searchButton.addActionListener(new SearchListener(this));
		return searchButton;
	}	
	final void navigateForwardAction(){
		// True switches the side buttons to day steps, shows the week buttons and loads the day of
		// currentDate. False relabels the side buttons for month steps, hides the week buttons and
		// loads the month of currentDate.
		if(navigateForward){
			prevDayButton.setText(Messages.instance().getString("TVEDocumentList.Poprz_dzien"));
			prevWeekButton.setVisible(true);
			nextWeekButton.setVisible(true);			
			nextDayButton.setText(Messages.instance().getString("TVEDocumentList.Nast_dzien"));			
			showDay(currentDate);
		}else{			
			prevWeekButton.setVisible(false);
			prevDayButton.setText(Messages.instance().getString("TVEDocumentList.Poprzedni_miesiac"));
			nextDayButton.setText(Messages.instance().getString("TVEDocumentList.Nastepny_miesiac"));
			nextWeekButton.setVisible(false);
			showMonth(currentDate);
		}		
	}
	protected JPanel buildNavigation() {
		prevWeekButton = owner.createButton(tableStyle.prevWeek(), IconPosition.ICON_ON_LEFT);
		prevWeekButton.setText(Messages.instance().getString("TVEDocumentList.Poprz_tydzien")); 
		prevWeekButton.setAction(tableStyle.prevDay().getIcon(), actions, tableStyle.prevDay().getTooltip());
		prevWeekButton.addActionListener(new PrevWeekListener(this));		
		prevDayButton = owner.createButton(tableStyle.prevWeek(), IconPosition.ICON_ON_LEFT);
		prevDayButton.setText(Messages.instance().getString("TVEDocumentList.Poprz_dzien")); 
		prevDayButton.setAction(tableStyle.prevDay().getIcon(), actions, tableStyle.prevDay().getTooltip());
		prevDayButton.addActionListener(new PrevDayListener(this));
		nextDayButton = owner.createButton(tableStyle.nextDay(), IconPosition.ICON_ON_LEFT);
		nextDayButton.setText(Messages.instance().getString("TVEDocumentList.Nast_dzien")); 
		nextDayButton.setAction(tableStyle.nextDayAlt().getIcon(), actions, tableStyle.nextDayAlt().getTooltip());
		nextDayButton.addActionListener(new NextDayListener(this));		
		nextWeekButton = owner.createButton(tableStyle.nextDay(), IconPosition.ICON_ON_LEFT);
		nextWeekButton.setText(Messages.instance().getString("TVEDocumentList.Nast_tydzien")); 
		nextWeekButton.setAction(tableStyle.nextWeek().getIcon(), actions, tableStyle.nextWeek().getTooltip());
		nextWeekButton.addActionListener(new NextWeekListener(this));
		// The filter button uses a bold copy of the base font at the same size.
		Font baseFont = fonts.getBaseFont();
		Font bFont = new Font(baseFont.getName(), Font.BOLD, baseFont.getSize());
		JPanel p = new JPanel(new FlowLayout(FlowLayout.CENTER));		
		// When the table style gives no icon source, the fallback icon set is used.
		if(iconSource == null){
			iconSource = tableStyle.fallback();
		}
		filterToggleButton = owner.createButton(iconSource, IconPosition.ICON_ON_TOP);
		filterToggleButton.setFont(bFont);
		filterToggleButton.setText(Messages.instance().getString("TVEDocumentList.Ustaw_filtr")); 
		p.add(filterToggleButton);		
		// Uses the same listener type as the choose button in buildDatePanel.
		filterToggleButton.addActionListener(new RangeFilterListener(this));			
		JPanel centerPanel = new JPanel(new BorderLayout());
		centerPanel.add(filterToggleButton, BorderLayout.CENTER);
		JPanel panel = new JPanel(new SpringLayout());
		panel.add(prevWeekButton);
		panel.add(prevDayButton);
		panel.add(centerPanel);
		panel.add(nextDayButton);
		panel.add(nextWeekButton);		
		// The sort combo needs sortLabels, which the constructors fill through navigate under the
		// same editable condition.
		if(editable){
			sortCombo = new JComboBox<>(sortLabels);
			sortCombo.addActionListener(new SortComboListener(this));
			panel.add(sortCombo);
		}
		if(orderMode){
			JLabel label = new JLabel(Messages.instance().getString("TVEDocumentList.Status_zamowienia"), JLabel.LEFT);	
			label.setForeground(Color.BLUE);
			panel.add(label);
			orderStatusCombo = new JComboBox<>(orderStatusLabels);
			orderStatusCombo.addActionListener(new OrderStatusListener(this));
			panel.add(orderStatusCombo);
		}
		if(issueMode){
			JLabel label = new JLabel(Messages.instance().getString("TVEDocumentList.Status_zamowienia"), JLabel.LEFT);	
			label.setForeground(Color.BLUE);
			panel.add(label);
			documentStatusCombo = new JComboBox<>(documentStatusLabels);
			documentStatusCombo.addActionListener(new DocumentStatusListener(this));
			panel.add(documentStatusCombo);
		}		
		panel.add(createColumnButton());		
		// One column, one row per component, with 6 and 5 pixel margins. For example, editable in
		// orderMode gives 5 navigation rows, the sort combo, a label and a combo, and the column
		// button: 9 rows in all.
		SpringLayoutUtils.makeCompactGrid(panel, panel.getComponentCount(), 1, 6, 5, 5, 5);
		// dayView puts the day/month group combo above the column. Otherwise searchByCode can add
		// a search-by-code button below it.
		if(dayView){
			String[] groups={Messages.instance().getString("TVEDocumentList.Wyswietl_wedlug_dnia"), Messages.instance().getString("TVEDocumentList.Wyswietl_wedlug_miesiaca")};
			groupCombo=new JComboBox<>(groups);
			groupCombo.addActionListener(new ListGroupComboListener(this));
			JPanel mainPanel=new JPanel(new BorderLayout());
			mainPanel.add(groupCombo, BorderLayout.NORTH);
			mainPanel.add(panel, BorderLayout.CENTER);
			return mainPanel;
		}else{
			if(searchByCode){
				ToolbarButton searchButton = owner.createButton(tableStyle.goods(), IconPosition.ICON_ON_LEFT);
				searchButton.setText("Szukaj po kodzie");
				searchButton.addActionListener(new GoodsSearchListener(this));
				JPanel mainPanel=new JPanel(new BorderLayout());
				mainPanel.add(panel, BorderLayout.CENTER);
				mainPanel.add(searchButton, BorderLayout.SOUTH);
				return mainPanel;				
			}
			return panel;
		}		
	}	
	private OwnerPanel buildTable(){
		// Both models receive this panel. TableFactory combines them into one OwnerPanel with a
		// main table and a header table.
		tableModel=new DocumentTableModel(this);
		summaryModel=new ReceiptTableModel(this);
		table=TableFactory.create(tableModel, summaryModel, 0);
		table.getTable().setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		table.getHeaderTable().setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		table.getTable().setSortingEnabled(false);
		table.getTable().addMouseListener(new TableClickListener(this));		
		table.getTable().setFont(fonts.getTableFont());
		table.getTable().setRowHeight(fonts.getTableFont().getSize() + fonts.getRowPadding());
		// Single selection keeps getSelectedRow unambiguous for open and remove.
		table.getTable().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		table.getTable().getTableHeader().setFont(fonts.getHeaderFont());		
		table.getScrollPane().setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
		table.getScrollPane().setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
		int width = 0;
		// Each column gets a width listener that holds its index. The summed model widths size the
		// viewport, which is ten rows tall.
		for(int i = 0; i < table.getTable().getColumnCount(); i++){
			width += tableModel.getColumnWidth(i);
			table.getTable().getColumnModel().getColumn(i).addPropertyChangeListener(new ListColumnWidthListener(this, i));
		}	
		table.getTable().setPreferredScrollableViewportSize(new Dimension(width, 
				table.getTable().getRowHeight() * 10));
		table.getTable().getTableHeader().setReorderingAllowed(false);
		width = 0;
		// The second pass sets renderers and preferred widths, counting 20 pixels for the
		// selection column in dayView. Outside dayView, model widths 100, 150 and 80 give a
		// preferred table size of 340 by 295.
		for(int i = 0; i < tableModel.getColumnCount(); i++){
			// in multi-select mode the first column is a narrow selection column
			if(dayView && i == 0){
				width += 20;
				table.getTable().getColumnModel().getColumn(i).setPreferredWidth(20);
			}else{
				CellRenderer renderer = new CellRenderer(tableModel.getColumnType(i));
				table.getTable().getColumnModel().getColumn(i).setCellRenderer(renderer);
				table.getHeaderTable().getColumnModel().getColumn(i).setCellRenderer(renderer);
				table.getTable().getColumnModel().getColumn(i).setResizable(true);
				table.getTable().getColumnModel().getColumn(i).setPreferredWidth(tableModel.getColumnWidth(i));
				width += tableModel.getColumnWidth(i);
			}
		}		
		table.setPreferredSize(new Dimension(width + 10, 295));
		return table;		
	}	
	@Override
	public boolean isModal(){
		return false;
	}
	@Override
	public Component getOwner(){
		return null;
	}
	final void loadData() {
		// Loads according to the stored range type, then refreshes the title, the range field, the
		// filter fields and the table view.
		switch(dateRange.getRangeType()){
			case All:
				try {
					// All documents: from a fixed early start to farFuture; last is false.
					loadDateRange(CalendarDates.of(2000, 01, 01), farFuture(), false);
				} catch (DescriptorParseException ex) {
					ex.printStackTrace();
				}
				break;
			case Today:
				CalendarDate today = CalendarDates.now();
				// withFlag makes Today open-ended, loading from today to farFuture; without it,
				// today alone is loaded through showDay.
				if(dateRange.withFlag)
					loadDateRange(today, farFuture(), false);
				else
					showDay(today);
				break;
			case Beetwen:
				loadDateRange(dateRange.getFromDate(), dateRange.getToDate(), true);
				break;
			case LastDay:
				// Starts lastDays days before now, so lastDays 7 starts seven days back. The end
				// is now, or farFuture when withFlag is set.
				today = CalendarDates.now();
				today.subtractDays(dateRange.getLastDays().intValue());
				CalendarDate toDate = (dateRange.withFlag == true) ? farFuture() : 
					CalendarDates.now();
				loadDateRange(today, toDate, false);						
				break;
			case FromDate:
				// Runs from the stored start to now, or to farFuture when withFlag is set. last is
				// false, so currentDate stays where it was.
				toDate = (dateRange.withFlag == true) ? farFuture() : CalendarDates.now();
				loadDateRange(dateRange.getFromDate(), toDate, false);
				break;
		}
		updateHeaderText();
		updateFilterLabels();		
		// table is null on the first call from attach, which comes before buildTable.
		if(table != null)
			table.getTable().refreshView();
	}
	final void updateFilterLabels(){
		if(cashierFilter != null){
			CashierSelection cashierSelection=cashierFilter.getSelection();
			List<String> cashiers = cashierSelection.getSelectedCashiers();
			boolean isAll = cashierSelection.isAll();
			// Cashier field: any selection with isAll shows the all-cashiers text, and exactly one
			// shows its name from getCashierNames. Anything else shows the count: three picked
			// give the count text with 3, and an empty selection without isAll gives 0.
			if(cashiers.size() > 0 && isAll)
				cashierTextField.setText(Messages.instance().getString("TVEDocumentSelectDate.Wszyscy_kasjerzy"));
			else{
				if(cashiers.size() == 1)
					cashierTextField.setText(Messages.instance().getString("TVEDocumentSelectDate.Wybrany_kasjer") + cashierSelection.getCashierNames().get(0));
				else
					cashierTextField.setText(Messages.instance().getString("TVEDocumentSelectDate.Wybranych_kasjerow") + cashiers.size());
			}
		}
		if(goodsFilterHolder != null){
			// Goods field: no goods shows the all-products text, one shows that entry, and more
			// show the count.
			if(goodsFilterHolder.getGoods().size() == 0)
				goodsTextField.setText("Wszystkie produkty");
			else{
				if(goodsFilterHolder.getGoods().size() == 1)
					goodsTextField.setText(goodsFilterHolder.getGoods().get(0));
				else
					goodsTextField.setText("Wybrano towarów: " + goodsFilterHolder.getGoods().size());
			}
		}
		// The recipient field names the chosen recipient only when a lookup exists and its
		// selection has an id; otherwise it shows the all-recipients text.
		if(recipientLookup != null && recipientLookup.getSelected().getId() != null)
			recipientTextField.setText(recipientLookup.getSelected().getName());
		else
			recipientTextField.setText("Wszyscy odbiorcy");
		// Types are compared by count only, so a filter with as many types as the view counts as
		// all types. One or two types are named through getDocumentTypeName, joined by a comma,
		// and more show the count.
		if(documentFilter.types.length == dataSource.getDocumentTypes().length)
			documentTypeTextField.setText("Wszystkie typy dokumentów");
		else{
			if(documentFilter.types.length == 1)
				documentTypeTextField.setText(getDocumentTypeName(documentFilter.types[0]));
			else if(documentFilter.types.length == 2)
				documentTypeTextField.setText(getDocumentTypeName(documentFilter.types[0]) + "," + 
						getDocumentTypeName(documentFilter.types[1]));
			else
				documentTypeTextField.setText("Wybrano typy: " + documentFilter.types.length);
		}				
	}	
	/**
	 * Builds two texts from the range: the part of the window title, and the label for the range
	 * field. For Today the label gets a prefix, and a one-day Beetwen range reads as a single day.
	 */
	private void updateHeaderText(){
		String dateRangeDescription = "", rangeLabel = "";	
		switch(dateRange.getRangeType()){
			case All: dateRangeDescription = Messages.instance().getString("TVEDocumentList.Wszystkie"); rangeLabel = dateRangeDescription; break;
			case Today: dateRangeDescription = CalendarDates.now().format("yyyy-MM-dd"); 
				rangeLabel = Messages.instance().getString("TVEDocumentSelectDate.Dzis") + " " + dateRangeDescription; break;
			case Beetwen: 
				String fromDateLabel = dateRange.getFromDate().format("yyyy-MM-dd");
				// A Beetwen range whose two dates format to the same day is shown as one date.
				if(fromDateLabel.equalsIgnoreCase(dateRange.getToDate().format("yyyy-MM-dd"))){
					dateRangeDescription = fromDateLabel;
					rangeLabel = "Z dnia: " + fromDateLabel;
				}else{
					dateRangeDescription = Messages.instance().getString("TVEDocumentList.Z_okresu_od") + " " + 
						dateRange.getFromDate().format("yyyy-MM-dd") + " " + Messages.instance().getString("TVEDocumentList.Do") + ": " + 
						dateRange.getToDate().format("yyyy-MM-dd"); rangeLabel = dateRangeDescription;
				}
				break;
			case LastDay: dateRangeDescription = Messages.instance().getString("TVEDocumentList.Z_ostatnich_dni") + " " + dateRange.getLastDays().toString(); 
				rangeLabel = dateRangeDescription; break;
			case FromDate: dateRangeDescription = Messages.instance().getString("TVEDocumentList.Od") + " " + 
				dateRange.getFromDate().format("yyyy-MM-dd"); rangeLabel = dateRangeDescription; break;
		}
		setStatusText(dateRangeDescription);
		// Upper-cases the label's first letter; for example "abc" becomes "Abc". The label must be
		// non-empty, because substring(0, 1) throws otherwise.
		rangeTextField.setText(rangeLabel.substring(0, 1).toUpperCase() + rangeLabel.substring(1));
	}
	// upper bound used for open-ended date ranges
	private CalendarDate farFuture(){
		try {
			return CalendarDates.of(9999, 1, 1);
		} catch (DescriptorParseException ex) {
			ex.printStackTrace();
		}
		// Reached only if parsing fails. A null end makes loadDateRange fail inside its try and
		// report through owner.showError.
		return null;
	}
	private void setStatusText(String statusText){
		// Title shape: the prefix, then the description in square brackets.
		window.setTitle(titlePrefix + " [" + statusText + "]");
	}
	/**
	 * updateFilterLabels fills the goods field from this holder. While none is set, the goods
	 * field is left unchanged.
	 */
	public void setGoodsFilter(GoodsHolder goodsFilter) {
		goodsFilterHolder = goodsFilter;
	}	
	/**
	 * Must be set before attach, because buildTable and buildNavigation read dayView when the
	 * panel is built.
	 */
	public void setDayView(boolean dayView) {
		this.dayView = dayView;
	}
	public void addDocuments(List<TitledHandle> handles) {
		// Keyed by the handle's string form, so a handle whose key is already present replaces the
		// earlier entry.
		for(TitledHandle handle : handles)
			selectedDocuments.put(handle.getHandle().toString(), handle);
	} 
	/**
	 * Label for a document type code, used by the document-type filter field; a code not listed
	 * gives the empty string.
	 */
	String getDocumentTypeName(int docType){
		String result = "";
		switch(docType){
			case 1: result = "Paragon"; break;
			case 8: result = "Zwrot do paragonu"; break;
			case 9: result = "Faktura do paragonu"; break;
			case 12: result = "Faktura do zwrotu do paragonu"; break;
			case 31: result = "Faktura VAT"; break;
			case 33: result = "Zamówienie od odbiorcy"; break;
			case 1001: result = "Dostawa zewnętrzna"; break;
			case 1002: result = "Dostawa wewnętrzna"; break;
			case 1003: result = "Zamówienie wewnętrzne"; break;	
			case 1004: result = "Rozb. dostawy wewnętrznej"; break;	
			case 1005: result = "Remanent"; break;	
			case 1007: result = "Strata"; break;	
			case 1008: result = "Rozb. dostawy zewnętrznej"; break;	
			case 1009: result = "Wydanie wewnętrzne"; break;	
			case 1012: result = "Zamówienie zewnętrzne"; break;	
			case 1015: result = "Wydanie zewnętrzne"; break;
			case 13: result = "WZ Paragonowa"; break;
			case 14: result = "WZ"; break;
			case 15: result = "RW"; break;			
		}
		return result;
	}
	public CalendarDate previousMonth(CalendarDate date) throws DescriptorParseException {
		// Starts from now() and sets the date to the first day of the previous month, so month 1
		// of year Y gives month 12 of year Y-1. The result goes through normalize.
		CalendarDate newDate = CalendarDates.now();
		if(date.getMonth() > 1)
			newDate.setDate(date.getYear(), date.getMonth() - 1, 1);
		else
			newDate.setDate(date.getYear() - 1, 12, 1);
		return newDate.normalize();
	}
	public CalendarDate nextMonth(CalendarDate date) throws DescriptorParseException {
		// Mirror of previousMonth: month 12 of year Y gives month 1 of year Y+1.
		CalendarDate newDate = CalendarDates.now();
		if(date.getMonth() < 12)
			newDate.setDate(date.getYear(), date.getMonth() + 1, 1);
		else
			newDate.setDate(date.getYear() + 1, 1, 1);
		return newDate.normalize();
	}	
	/**
	 * Read-only display field, 20 columns wide and centred. It is disabled so it cannot be typed
	 * into, with blue disabled text so it stays readable.
	 */
	public JTextField createField(){
		JTextField result = new JTextField(20);
		result.setHorizontalAlignment(JTextField.CENTER);
		result.setEnabled(false);
		result.setDisabledTextColor(Color.BLUE);
		return result;
	}
}
