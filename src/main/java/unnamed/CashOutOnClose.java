/*
 * Builds and runs the end-of-shift cash-out panel. The constructor turns each currency of the
 * cashier session into a CurrencyRow, with the CashOutMode deciding which payment forms each row
 * shows. buildContent lays the rows out beside an on-screen keypad, together with accept, cancel
 * and focus-move buttons, and stores the host that later closes the panel. accept writes every
 * typed amount back into its sale, applies each currency, confirms the session and closes the
 * host, while close finishes the session instead. The small listener classes reach back into this
 * panel through its rows, its keypad focusManager and the shared panelTheme key bindings.
 */
package unnamed;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.FlowLayout;
import java.awt.Point;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SpringLayout;
import javax.swing.border.TitledBorder;

import pl.com.galnolix.keyboard.KeyDefinition;
import pl.com.galnolix.pcpos7.application.main.ActionKeys;
import pl.com.galnolix.pcpos7.application.main.MainApplication;
import pl.com.galnolix.pcpos7.application.main.MainConstants;

/**
 * 
 * Panel wyp³aty na zakoñczenie zmiany
 */
public class CashOutOnClose implements ConfigPanel
{
	/**
	 *  Kontekst aplikacji
	 */
	AppContext dialogFactory;
	
	/**
	 * One key binding set shared by every button; it is created in buildContent, and
	 * refreshDisplay registers it only once it exists.
	 */
	private ButtonAction panelTheme = null;
	/**
	 * Host window, set in buildContent and null before that, which is why close and accept test it
	 * before closing.
	 */
	private PanelHost closeListener;
	/**
	 * One row per shown currency; after construction a system-currency row, if there is one, sits
	 * at index 0, and buildContent gives first focus to that row's first field.
	 */
	private CurrencyRow[] rows;
	// Przycisk akceptuj
	private ToolbarButton acceptButton = null;
	// Przycisk anuluj
	private ToolbarButton cancelButton = null;
	/**
	 * Bound to the PREVIOUS_FIELD key and wired to focusPrevious; previousButton takes NEXT_FIELD
	 * and focusNext.
	 */
	private ToolbarButton nextButton = null;
	private ToolbarButton previousButton = null;
	/**
	 * Focus manager, obs³uga klawiszy funkcyjnych
	 */
	Keypad focusManager = null;
	private KeyDefinition nominalKeyCash = null;
	private KeyDefinition nominalKeyCancel = null;
	private KeyDefinition nominalKeyNext = null;
	private KeyDefinition nominalKeyPrevious = null;
	private KeyDefinition nominalKeyAccept = null;
	
	/**
	 * Payment keys handed to nominal buttons in display order by getNominalKey; buttons after the
	 * ninth get no key.
	 */
	private KeyDefinition[] nominalKeys;
	// Panel tablicy p³atnoœci
	private JScrollPane scrollPane = null;
	
	// Obiekt cz³onka sesji kasjera
	private CashierSession cashierSession;
	// Tryb dzia³ania panelu
	private CashOutMode mode;
	// Parametr widocznoœci przycisku anuluj
	boolean showCancel;
	
	CashOutOnClose(AppContext dialogFactory, CashierSession cashierSession, CashOutMode mode, boolean showCancel)
	{	
		this.dialogFactory = dialogFactory;
		this.cashierSession = cashierSession;
		this.mode = mode;
		this.showCancel = showCancel;
		
		// Klawisz akceptacji
		nominalKeyCash = MainConstants.ACCEPT;
		// Klawisz wyjœcia z okna
		nominalKeyCancel = MainConstants.CANCEL;
		// Each focus key is paired in buildContent with the focus action of the same direction, so
		// PREVIOUS_FIELD moves focus back and NEXT_FIELD moves it forward.
		nominalKeyNext = MainConstants.PREVIOUS_FIELD;
		nominalKeyPrevious = MainConstants.NEXT_FIELD;
		
		// Nine keys, PAYMENT_1 to PAYMENT_9, at indexes 0 to 8.
		nominalKeys = new KeyDefinition[9];
		nominalKeys[0] = MainConstants.PAYMENT_1;
		nominalKeys[1] = MainConstants.PAYMENT_2;
		nominalKeys[2] = MainConstants.PAYMENT_3;
		nominalKeys[3] = MainConstants.PAYMENT_4;
		nominalKeys[4] = MainConstants.PAYMENT_5;
		nominalKeys[5] = MainConstants.PAYMENT_6;
		nominalKeys[6] = MainConstants.PAYMENT_7;
		nominalKeys[7] = MainConstants.PAYMENT_8;
		nominalKeys[8] = MainConstants.PAYMENT_9;

		try
		{
			// buildContent replaces this keypad with one created with different flags; a failure
			// here is only printed, and focusManager then stays null until buildContent runs.
			focusManager = dialogFactory.createKeypad(null, null, false, true, false);
		}
		catch (KeypadException ex)
		{
			ex.printStackTrace();
		}
		
		// Przygotowanie tablicy wierszy dla poszczególnych walut
		switch(mode)
		{
			// Only the default currency is shown, reduced to its cash payment.
			case ONLYCASHINDEFAULTCURRENCY:
				rows = new CurrencyRow[0];
				PaymentList systemCurrency = cashierSession.getCurrencies().getDefault();
				rows = new CurrencyRow[1];
				rows[0] = new CurrencyRow(this, systemCurrency, true);
				break;
				
			// Every currency gets a cash-only row; a row whose construction throws is printed and
			// its slot stays null.
			case ALL_CURRENCIES_ONLY_CASH:
				rows = new CurrencyRow[cashierSession.getCurrencies().getCount()];
				
				for (int i = 0;i < rows.length;i++)
				{
					try
					{
						rows[i] = 
								new CurrencyRow(this, cashierSession.getCurrencies().get(i), true);
					}
					catch (Exception e)
					{
						e.printStackTrace();
					}
				}
				break;
				
			// Covers ALL and DIFFERENTPAYMENTONLYONDEFAULTCURRENCY: in ALL every currency lists
			// all its payment forms, in the other mode only the default currency does.
			default:
				rows = new CurrencyRow[cashierSession.getCurrencies().getCount()];
				PaymentList paymentList;
			
				for (int i = 0;i < rows.length;i++)
				{
					try
					{
						boolean cashOnly = false;
						paymentList = cashierSession.getCurrencies().get(i);
						// For example, with a default currency and one foreign currency, the
						// default row lists all of its sales and the foreign row only its cash
						// sale.
						if (this.mode == CashOutMode.DIFFERENTPAYMENTONLYONDEFAULTCURRENCY )
						{
							cashOnly = !paymentList.isDefaultCurrency();
						}
					
						rows[i] = 
								new CurrencyRow(this, cashierSession.getCurrencies().get(i), cashOnly);
					}
					catch (Exception e)
					{
						e.printStackTrace();
					}
				}
				break;
		}
		
		// Jezeli pierwsza waluta nie jest systemowa, to zamiana miejscami
		if (!rows[0].getCurrency().getCurrency().isSystem())
		{
			// Pierwsza waluta
			CurrencyRow temp = rows[0];
			// Przestaw na pierwsze miejsce systemow¹
			for (int i = 0;i < rows.length;i++)
			{
				// Each system row found is swapped into index 0, and the row that was there moves
				// to its slot; e.g. rows A, S, B with S the system currency become S, A, B.
				if 	(rows[i].getCurrency().getCurrency().isSystem())
				{
					rows[0] = rows[i];
					rows[i] = temp;
					// temp is refreshed to the new first row, so a later system row would swap
					// again; with several system rows the last one found ends up at index 0.
					temp = rows[0];
				}
			}
		}
	}
	
	/**
	 * Zamykanie panelu
	 * @param cancelled, okreœla czy zosta³ anulowany
	 */
	@Override
	public void close(boolean cancelled)
	{
		// The session is finished with true whatever the cancelled argument says; the host is
		// closed only once buildContent has set it.
		cashierSession.finish(true);
		
		if (this.closeListener != null)
		{
			closeListener.close();
		}
	}
	
	/**
	 * Czyszczenie bufora klawiatury
	 */
	@Override
	public void resetKeyboard()
	{
		// Drops any keystrokes still waiting in the application keyboard buffer.
		MainApplication.getKeyboardManager().clearBuffer();
	}
	
	/**
	 * Metoda buduj¹ca panel
	 * @param host, uchwyt
	 * @throws DocumentListException
	 */
	@Override
	public void buildContent(PanelHost host) throws DocumentListException
	{
		// Interfejs panelu
		JPanel rowsPanel = new JPanel(new SpringLayout());
		// amountPanel holds the scrolling currency tables beside keyboardPanel, which stacks the
		// keypad above movePanel's two focus buttons; actionsPanel carries accept and cancel at
		// the bottom.
		JPanel amountPanel = new JPanel(new SpringLayout());
		JPanel actionsPanel = new JPanel(new FlowLayout());
		JPanel keyboardPanel = new JPanel(new BorderLayout());
		JPanel movePanel = new JPanel(new SpringLayout());
		
		panelTheme = new ButtonAction();
		
		// Kept so that accept and close can dismiss the host later.
		this.closeListener = host;
		this.closeListener.getContentPane().setLayout(new BorderLayout());
		
		// Tytu³ panelu
		if (this.mode == CashOutMode.ONLYCASHINDEFAULTCURRENCY)
		{
			// The cash-only default-currency mode gets its own title; every other mode shares the
			// settlement title.
			this.closeListener.setTitle(NonFoodMessages.getInstance().getString("TVECashOutOnClose.Wyplata_na_koniec_zmiany"));
		}
		else
		{
			this.closeListener.setTitle(NonFoodMessages.getInstance().getString("TVECashOutOnClose.Rozliczenie_zmiany_kasjera"));
		}
		
		// Tworzenie przycisku akceptuj
		acceptButton = dialogFactory.createButton(ActionKeys.ACCEPT, IconPosition.ICON_ON_LEFT);
		acceptButton.setText(NonFoodMessages.getInstance().getString("TVECashOutOnClose.Akceptuj"));
		// Accept is bound to the ACCEPT key and shows that key's label.
		acceptButton.bindKey(nominalKeyCash.getCode(), panelTheme, nominalKeyCash.getLabel());
		acceptButton.addActionListener(new AcceptAction2(this));
		
		// Tworzenie przycisku anuluj
		cancelButton = dialogFactory.createButton(ActionKeys.CANCEL, IconPosition.ICON_ON_LEFT);
		cancelButton.setText(NonFoodMessages.getInstance().getString("TVECashOutOnClose.Anuluj"));
		cancelButton.bindKey(nominalKeyCancel.getCode(), panelTheme, nominalKeyCancel.getLabel());
		cancelButton.addActionListener(new CancelAction(this));
		
		// This button uses the PREVIOUS action key, moves focus backward, and sits first in
		// movePanel.
		nextButton = dialogFactory.createButton(ActionKeys.PREVIOUS, IconPosition.ICON_ON_LEFT);
		nextButton.bindKey(nominalKeyNext.getCode(), panelTheme, "");
		nextButton.addActionListener(new FocusPreviousAction(this));
		
		previousButton = dialogFactory.createButton(ActionKeys.NEXT, IconPosition.ICON_ON_LEFT);
		previousButton.bindKey(nominalKeyPrevious.getCode(), panelTheme, "");
		previousButton.addActionListener(new FocusNextAction(this));
		
		movePanel.add(nextButton);
		movePanel.add(previousButton);
		// The two focus buttons form one row of two columns.
		SpringLayoutUtils.makeCompactGrid(movePanel, 1, 2, 5, 5, 5, 5);	

		// Zmienna do obs³ugi nominalów gotówkowych
		int nominalCounter = 0;
        int nominalKeyCounter = 0;
		
		// Panele tablic do poszczególnych walut systemowych
		JPanel[] gridPanels = new JPanel[rows.length];
		// Each currency becomes a titled panel whose grid has three cells per payment: the label,
		// the amount field, and either the row's button or a blank label that keeps the
		// three-column grid aligned.
		for (int i = 0;i < rows.length;i++) 
		{
			JPanel curGridPanel = new JPanel(new SpringLayout());
			
			gridPanels[i] = 
					new JPanel(new BorderLayout());
			
			TitledBorder opaqueBorder = 
					BorderFactory.createTitledBorder(rows[i].getTitle());
			opaqueBorder.setTitleFont(Settings.getConfig().getTitleFont());
			gridPanels[i].setBorder(opaqueBorder);
			
			// KOLUMNY
			// Dodawanie kolumny walut
			int curCurrencyCol = 0;
			
			// curCurrencyCol is declared outside the loop, so its final value, the row's payment
			// count, gives the grid its number of rows.
			for (curCurrencyCol = 0;curCurrencyCol < rows[i].getPaymentCount();curCurrencyCol++) 
			{
			    // Etykieta
			    curGridPanel.add(rows[i].getLabel(curCurrencyCol));
			    // Pole wartoœci p³atnoœci
			    curGridPanel.add(rows[i].getAmountField(curCurrencyCol));
					
			    // Przycisk nominalu
			    ToolbarButton curGridBtn = rows[i].getNominalButton(curCurrencyCol);
				
			    // Pojawia siê przycisk
			    if (curGridBtn != null) 
			    {
			    	// The counter runs across all currencies; e.g. rows with 3 and 7 buttons give
			    	// the second row PAYMENT_4 to PAYMENT_9 for its first six buttons and no key
			    	// for its seventh.
			    	KeyDefinition nominalKey = getNominalKey(nominalCounter++);

				    if (nominalKey != null) 
				    {
					    curGridBtn.bindKey(nominalKey.getCode(), panelTheme, nominalKey.getLabel());
				    }
				    curGridPanel.add(curGridBtn);	
			    } 
			    else 
			    {
			    	// Brak przycisku nominalu
			    	curGridPanel.add(new JLabel(" "));
			    }
			}
			// Uklad wierszy waluty w trzech kolumnach
			SpringLayoutUtils.makeCompactGrid(curGridPanel, curCurrencyCol, 3, 5, 5, 5, 5);
			gridPanels[i].add(curGridPanel, BorderLayout.CENTER);
			rowsPanel.add(gridPanels[i]);
		}
		// Tablica, waluty - wiersze
		SpringLayoutUtils.makeCompactGrid(rowsPanel, rows.length, 1, 5, 5, 5, 5);
		// Scroll dla tablicy p³atnoœci
		scrollPane = 
				new JScrollPane(rowsPanel);
		// The vertical bar appears only when the tables are taller than the view.
		scrollPane.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED);
		
		// Domyœlnie powiêkszanie
		int scrollSize = Settings.getConfig().getScrollBarIncrease();
		
		// The bar's preferred width and height both grow by the configured increase; e.g. a 17 by
		// 17 bar with an increase of 10 becomes 27 by 27.
		Dimension curPrefSize = 
				this.scrollPane.getVerticalScrollBar().getPreferredSize();
		
		this.scrollPane.getVerticalScrollBar().setPreferredSize(new Dimension(curPrefSize.width + scrollSize, curPrefSize.height + scrollSize));

		amountPanel.add(scrollPane);
	
		// Creating program keypad
		try 
		{
			// A new keypad replaces the constructor's one; unlike there, a failure here stops the
			// build as a DocumentListException.
			focusManager = dialogFactory.createKeypad(null, null, false, false, false);
		} 
		catch (Exception ex) 
		{
			throw new DocumentListException(ex.getMessage(), ex);
		}

		// The keypad fills the keyboard panel, with the focus buttons below it.
		keyboardPanel.add(focusManager.getComponent(), BorderLayout.CENTER);
		keyboardPanel.add(movePanel, BorderLayout.SOUTH);
		amountPanel.add(keyboardPanel);
		
		// Scroll area and keyboard sit side by side as one row of two columns.
		SpringLayoutUtils.makeCompactGrid(amountPanel, 1, 2, 5, 5, 5, 5);
		
		closeListener.getContentPane().add(amountPanel, BorderLayout.CENTER);
		
		// Przyciski akceptuj i anuluj
		actionsPanel.add(acceptButton);
		// The cancel key is bound even when the button is hidden, but CancelAction's own
		// showCancel check keeps it from closing the panel.
		if (showCancel == true)
		{
			actionsPanel.add(cancelButton);
		}
		
		closeListener.getContentPane().add(actionsPanel, BorderLayout.SOUTH);
		
		// Aktualizacja rozmiaru panelu
		Dimension dimensie = scrollPane.getPreferredSize();
		// Scroll height is capped to fit above the action buttons with 50 pixels to spare; e.g.
		// screen 768, actions 60 and preferred 900 give 658.
		Dimension screenDimension = this.dialogFactory.getScreenSize();
		int dim2 = dimensie.height;	
		if (dim2 > (screenDimension.height - 
				actionsPanel.getPreferredSize().height - 50))
				dim2 = (screenDimension.height - actionsPanel.getPreferredSize().height - 50);
		
		// Width grows by the enlarged scroll bar width plus 5, so a visible bar does not shrink
		// the tables.
		Dimension dim3 = new Dimension(
				dimensie.width
						+ scrollPane.getVerticalScrollBar().getPreferredSize().width + 5,
				dim2);
		scrollPane.setPreferredSize(dim3);
		
		// Fokus na pierwsze pole kwoty
		this.focusComponent(rows[0].getAmountField(0));
	}
	
	/**
	 * Returns the key for a running button index, or null for a negative index or one past the
	 * nine-key table.
	 */
	private KeyDefinition getNominalKey(int index)
	{
		if (index >= 0 && index < nominalKeys.length)
		{
			return nominalKeys[index];
		}
		return null;
	}
	
	// Nie u¿ywane metody, z panelu ConfigPanel
	@Override
	public Component getComponent() throws DocumentListException
	{
		throw new DocumentListException("");
	}

	@Override
	public Point getLocation() 
	{
		return null;
	}

	@Override
	public boolean isResizable()
	{
		return false;
	}

	@Override
	public boolean isModal() 
	{
		return false;
	}

	@Override
	public Dimension getPreferredSize2()
	{
		return null;
	}


	@Override
	public boolean isValid() 
	{
		return false;
	}

	@Override
	public Component getContentComponent()
	{
		return null;
	}

	@Override
	public void setVisibleState(boolean visible) 
	{
	}

	/**
	 * Odœwiezanie intefejsu
	 */
	@Override
	public void refreshDisplay() 
	{
		// Pending keystrokes are dropped before the panel's bindings are registered.
		MainApplication.getKeyboardManager().clearBuffer();
		if (this.panelTheme != null)
		{
			MainApplication.getKeyboardManager().register(panelTheme);
		}
	}

	/**
	 * Akceptacja, zamkniêcie panelu
	 */
	public void accept() 
	{
		/**
		 * CZYNNOŒCI PRZED
		 */
		// W trybach tylko gotowkowych ostrzezenie o kwocie powyzej progu
		if (this.mode == CashOutMode.ONLYCASHINDEFAULTCURRENCY || this.mode == CashOutMode.ALL_CURRENCIES_ONLY_CASH) 
		{
			// Set when any amount field exceeds the configured large-amount threshold; the user
			// must then answer Yes, or accept returns with nothing applied.
			boolean extendedCancelled = false;
			
			Amount cashfevLimit = 
					Amounts.parse(Settings.getConfig().getLargeAmountThreshold());
			for (int i=0;i<rows.length;i++)
			{	
				for (int j=0;j<rows[i].getPaymentCount();j++)
				{			
					// A result below zero means the limit is smaller than the typed amount; e.g.
					// limit 10000.00 with a field of 12000.00 warns, while an amount equal to the
					// limit does not.
					if (cashfevLimit.compare(Amounts.parse(rows[i].getAmountField(j).getText())) < 0)
					{
				        extendedCancelled = true;
					}
				} 
			}
			
			if (extendedCancelled == true)
			{
				if (Settings.getDialogs().askYesNo(
						NonFoodMessages.getInstance().getString("TVECashOutOnClose.UWAGA"),
								NonFoodMessages.getInstance().getString("TVECashOutOnClose.Bardzo_duza_kwota_transakcji")) == Answer.NO) 
				{
					// Answering No returns before any amount is written, and the panel stays open.
					return;
				}
			}
		}
	
		/**
		 * CZYNNOŒCI PO
		 */
		for (int i = 0;i<rows.length;i++)
		{
			// A failure in one currency is logged and the panel stays open; the session is not
			// confirmed.
			try
			{
				// Field j is parsed onto sale j, because both come from the row's parallel arrays.
				// Rows before a failing one have already been applied by the time the method
				// returns.
				for (int j=0;j<rows[i].getPaymentCount();j++)
				{
					// Nowa kwota p³atnoœci
					Amount nextAmount = Amounts.parse(this.rows[i].getAmountField(j).getText());
					this.rows[i].getPayment(j).setAmount(nextAmount);
				}
				// The currency applies its new amounts only after all of its fields have been set.
				rows[i].getCurrency().apply();
			}
			catch (Exception e)
			{
				e.printStackTrace();
				return;
			}
		}
		
		// Reached only when every row has applied; confirm runs before the host closes.
		cashierSession.confirm();
		
		if (this.closeListener != null)
		{
			closeListener.close();
		}
	}
	
    /**
     * Moves from the focused amount field to the next one in its row, or to the first field of the
     * next row; at the last field, or when the next row is empty or no field has focus, focus
     * stays where it is.
     */
    public void focusNext() 
    {
        for (int i=0; i<this.rows.length; i++) 
        {
                for (int j=0; j<this.rows[i].getPaymentCount(); j++) 
                {
                        if (this.rows[i].getAmountField(j).isFocusOwner()) 
                        {
                                if (this.rows[i].getPaymentCount() > j + 1) 
                                {
                                        this.focusComponent(this.rows[i].getAmountField(j+1));
                                        return;
                                } 
                                else if (i + 1 < this.rows.length && this.rows[i+1].getPaymentCount() > 0) 
                                {
                                        this.focusComponent(this.rows[i+1].getAmountField(0));
                                        return;
                                }
                        }
                }
        }
    }

    /**
     * Mirrors focusNext backward, stepping from the first field of a row to the last field of the
     * row before it.
     */
    public void focusPrevious() 
    {
        for (int i=0; i<this.rows.length; i++) 
        {
                for (int j=0; j<this.rows[i].getPaymentCount(); j++) 
                {
                        if (this.rows[i].getAmountField(j).isFocusOwner()) 
                        {
                                if (j - 1 >= 0) 
                                {
                                    this.focusComponent(this.rows[i].getAmountField(j-1));
                                    return;
                                } 
                                else if (i - 1 >= 0 && this.rows[i-1].getPaymentCount() > 0) 
                                {
                                    this.focusComponent(this.rows[i-1].getAmountField(this.rows[i-1].getPaymentCount()-1));
                                    return;
                                }
                        }
                }
         }
    }
    
    /**
     * Focus is requested later on the AWT event queue, where FocusRunnable also makes the
     * component the keypad's target.
     */
    private void focusComponent(final Component co) 
    {
            EventQueue.invokeLater(
                new FocusRunnable(this, co)
            );
    }
}
