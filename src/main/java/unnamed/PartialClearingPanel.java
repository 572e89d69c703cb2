/*
 * Shows the operators for partial clearing in a single-selection table with a partial pickup
 * button, and opens a ShiftClearingView for the chosen row. init builds the button, table and
 * scroll pane inside the host's content pane. It must run before anything that uses table or
 * clearButton. onShow registers the key handler with the app keyboard, and onHide and onClose
 * unregister it; onClose also closes the host. refreshOperators may be called from any thread and
 * funnels into applyOperators on the event thread, which swaps the model data and tries to restore
 * the selection.
 */
package unnamed;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Point;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.ScrollPaneConstants;
import javax.swing.SpringLayout;

public class PartialClearingPanel implements ConfigPanel
	{
	
	/**
	 * The three KeyShortcut values are passed on to ShiftClearingView. shiftService also supplies
	 * the key code and modifiers bound to the clear button.
	 */
	private pl.com.galnolix.keyboard.KeyShortcut cashierService = null;
	
	private pl.com.galnolix.keyboard.KeyShortcut shiftService = null;
	
	private DataContext dialogHost = null;
	
	private CashierSession session = null;
	
	private pl.com.galnolix.keyboard.KeyShortcut operatorService = null;
	
	private AppContext frame = null; 
	
	/**
	 * Initial data for the table model. Later refreshes go into the model, not into this field.
	 */
	pl.com.galnolix.pcpos7.application.main.Operator[] operators = null;
	
	private PanelHost view = null;
	
	JTable table = null;
	
	JPanel panel = null;
	
	private Font headerFont = null;
	
	private Font rowFont = null;
	
	/**
	 * Created together with the panel so that the same handler is bound to the clear button and
	 * registered on show.
	 */
	private PartialKeyHandler keyHandler = new PartialKeyHandler(this);
	
	/**
	 * Null until init runs, so clickClear must not be called before then.
	 */
	ToolbarButton clearButton;
	
	/**
	 * When true, init gives the table a taller viewport (300 instead of 250).
	 */
	private boolean compact = false;
	
	public PartialClearingPanel(AppContext frame, CashierSession session, DataContext dialogHost, pl.com.galnolix.pcpos7.application.main.Operator[] operators, 
		pl.com.galnolix.keyboard.KeyShortcut cashierService, pl.com.galnolix.keyboard.KeyShortcut shiftService, pl.com.galnolix.keyboard.KeyShortcut operatorService, Font rowFont, Font headFont) 
		{
		this.dialogHost = dialogHost;
		this.frame = frame;
		this.operators = operators;
		this.headerFont = headFont;
		this.rowFont = rowFont;
		this.cashierService = cashierService;
		this.shiftService = shiftService;
		this.operatorService = operatorService;
		this.session = session;
		}
	
	/**
	 * row is a table row index. A value of -1 means nothing is selected, and then only an info
	 * message is shown.
	 */
	void openSelectedOperator(int row) 
		{
		if (row == -1) // nie zaznaczono wiersza
			{
			frame.showMessage(Messages.getBundle().getString("TVECashierPartClearing.INFO"), Messages.getBundle().getString("TVECashierPartClearing.Nie_wybrano_operatora"));
			}
			
		else 
			{
			OperatorTableModel model = (OperatorTableModel) table.getModel();
			// The operator is read from the current model, so data set by a later refresh is used.
			ShiftClearingView panel = new ShiftClearingView(frame, session, dialogHost, rowFont, headerFont, cashierService, shiftService,operatorService, model.getOperator(row)); 
			frame.showPanel(panel, true);
			
			table.requestFocus(true);
			}
		}
	
	@Override
	public void onClose(boolean bln) 
		{
		// view is null before init or after an earlier close, so a repeated close does not touch
		// the host again.
		if (view != null) 
			{
			this.view.close();
			}
			
		view = null;
		this.onHide(); //unregisters keys
		}
	
	/**
	 * Selects a row and scrolls to it
	 * 
	 * @param row
	 */
	private void selectRow(int row) 
		{
		// Scrolls the row's first cell, including spacing, into view before moving the anchor and
		// lead indexes to that row.
		table.scrollRectToVisible(table.getCellRect(row, 0, true));
		table.getSelectionModel().setAnchorSelectionIndex(row);
		table.getSelectionModel().setLeadSelectionIndex(row);
		}
	
	@Override
	public Dimension getPreferredSize() 
		{
		return new Dimension(300, 200);
		}
	
	@Override
	public boolean isResizable() 
		{
		return true;
		}
	
	@Override
	public boolean isModal() 
		{
		return false;
		}
	
	@Override
	public boolean isCancelable()
		{
		return false;
		}
	
	/*
	 * Returns the table, the main component of this panel.
	 */
	@Override
	public Component getComponent() 
		{
		// Null before init runs.
		return this.table;
		}
	
	@Override
	public Component getFocusComponent() 
		{
		return null;
		}
	
	@Override
	public Point getLocation() 
		{
		return null;
		}
	
	@Override
	public void onShow() 
		{
		// Registered each time the panel is shown; onHide and onClose remove it again.
		frame.getKeyboard().registerHandler(keyHandler);
		}
	
	@Override
	public void onHide() 
		{
		frame.getKeyboard().unregisterHandler();
		}
	
	@Override
	public void setActive(boolean active) 
		{
		}
	
	public void clickClear() 
		{
		clearButton.doClick();
		}
	
	/**
	 * Moves the selection up one row, wrapping from the first row to the last; with nothing
	 * selected it picks row 0. Example: with 5 rows and row 0 selected, the selection goes to row
	 * 4.
	 */
	public void selectPrevious() 
		{
		int rows = table.getRowCount();
		int selected = table.getSelectedRow();
		if (selected > -1) 
			{
			if (selected - 1 > -1) 
				{
				selected--;
				selectRow(selected);
				} 
			else 
				{
				// The last row's index is rows - 1.
				rows--;
				selectRow(rows);
				}
			} 
		else 
			{
			// nothing is selected
			if (rows > 0) 
				selectRow(0);
			}
		}
	
	/**
	 * Moves the selection down one row, wrapping from the last row to row 0, and picks row 0 when
	 * nothing is selected. Example: with 5 rows, row 4 goes to 0 and row 2 goes to 3.
	 */
	public void selectNext() 
		{
		int rows = table.getRowCount();
		int selected = table.getSelectedRow();
		if (selected > -1) 
			{
			if (selected + 1 < rows) 
				{
				selected++;
				selectRow(selected);
				} 
			else 
				{
				selectRow(0);
				}
			} 
		else 
			{
			// nothing is selected
			if (rows > 0) 
				selectRow(0);
			}
		}
	
	@Override
	public void init(PanelHost view) 
		{
		this.view = view;
		this.view.getContentPane().setLayout(new BorderLayout());
		
		JPanel buttonPanel = new JPanel(new FlowLayout(FlowLayout.CENTER));
		
		// Created for the PARTIAL_PICKUP action with its icon on the left, then relabelled from
		// the message bundle.
		clearButton = frame.createButton(pl.com.galnolix.pcpos7.application.main.ActionKeys.PARTIAL_PICKUP, IconPosition.ICON_ON_LEFT);
		clearButton.setText(Messages.getBundle().getString("TVECashierPartClearing.Odbior_czesciowy"));
		
		// The same key handler is registered in onShow.
		clearButton.bindKey(shiftService.getKeyCode(), keyHandler, shiftService.getModifiers());
		clearButton.addActionListener(new ClearButtonListener(this));
		
		buttonPanel.add(clearButton);
		this.view.getContentPane().add(buttonPanel, BorderLayout.SOUTH);
		
		panel = new JPanel(new SpringLayout());
		
		// Built from the operators given to the constructor; refreshOperators replaces its data
		// later.
		OperatorTableModel model = new OperatorTableModel(operators);
		
		model.addTableModelListener(new ModelChangeListener(this));
		
		this.table = new JTable(model);
		if (compact) 
			{
			this.table.setPreferredScrollableViewportSize(new Dimension(270, 300));
			} 
		else 
			{
			this.table.setPreferredScrollableViewportSize(new Dimension(270, 250));
			}
		
		this.table.setFont(rowFont);
		// The row height is the font size plus 6, so a size-12 font gives 18.
		this.table.setRowHeight(this.rowFont.getSize() + 6);
		this.table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		
		this.table.getTableHeader().setFont(this.headerFont);
		this.table.addMouseListener(new OperatorTableMouseListener(this));
		JScrollPane scrollPane = new JScrollPane(this.table);
		scrollPane.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED);
		
		panel.add(scrollPane);
		// Lays the single scroll pane out in a 1 by 1 grid, with all four spacing values set to
		// 10.
		SpringLayoutUtils.makeGrid(panel, 1, 1, 10, 10, 10, 10);
		
		this.view.getContentPane().add(panel, BorderLayout.CENTER);
		this.table.getTableHeader().setReorderingAllowed(false);
		
		// Assumes at least three columns. The widths 1600, 800 and 800 act roughly as 2:1:1
		// proportions once the table fits the columns to its width.
		this.table.getColumnModel().getColumn(0).setPreferredWidth(1600);
		this.table.getColumnModel().getColumn(1).setPreferredWidth(800);
		this.table.getColumnModel().getColumn(2).setPreferredWidth(800);
		
		for (int i = 0; i < model.getColumnCount(); ++i) 
			{
			// Every column gets its own StatusCellRenderer, and each shares the model, so a row's
			// availability colours all of its cells.
			this.table.getColumnModel().getColumn(i).setCellRenderer(new StatusCellRenderer(this, model));
			}
		
		SpringLayoutUtils.makeGrid(panel, 1, 1, 10, 10, 10, 10);
		
		this.view.getContentPane().add(panel, BorderLayout.CENTER);
		
		this.view.setTitle(Messages.getBundle().getString("TVECashierPartClearing.LIsta_zmian_do_odbioru_czesciowego"));
		}
	
	/**
	 * Refreshes operators data in the panel. Useful when data in operator has
	 * been changed (asynchronous)
	 * 
	 * @param operators New data, might be null.
	 */
	public void refreshOperators(pl.com.galnolix.pcpos7.application.main.Operator[] operators) 
		{
		// Swing components must be changed on the event dispatch thread. Calls from other threads
		// are queued there, and on that thread the update runs at once.
		if (EventQueue.isDispatchThread())
			applyOperators(operators);
		else
			EventQueue.invokeLater(new RefreshOperatorsTask(this, operators));
		}
	
	/**
	 * Sets the new model of data.
	 * 
	 * @param operators
	 */
	void applyOperators(pl.com.galnolix.pcpos7.application.main.Operator[] operators) 
		{
		// Does nothing before init or for a null array, so the table keeps its old data.
		if (this.table == null || operators == null)
			return;
		
		// The selection is read before the data changes so that it can be restored afterwards.
		int selected = this.table.getSelectedRow();
		
		final OperatorTableModel model = (OperatorTableModel) this.table.getModel();
		model.setOperators(operators);
		
		// The row is reselected only if its index is below the new row count: row 3 with 2 new
		// rows is not restored. A selection of -1 also passes this test.
		if (model.getRowCount() > selected)
			selectRow(selected);
		}
	
	}
