/*
 * Builds the widgets for one currency of the cash-out panel: a label, an amount field and an
 * optional button for each shown payment, held in parallel arrays indexed by payment position. In
 * cash-only mode at most one entry is built, from the currency's cash sale; otherwise every sale
 * is shown, sorted by PaymentTypeComparator. Cash buttons open the denomination dialog over the
 * row's sums array, and the other listed kinds open the amount dialog over a per-payment item
 * list. CashOutOnClose reads the arrays through the getters, and every field points the panel's
 * keypad at itself when it gains focus.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Arrays;

import javax.swing.JLabel;
import javax.swing.JTextField;

import pl.com.galnolix.pcpos7.application.main.ActionKeys;

// Wiersz platnosci jednej waluty
class CurrencyRow
{
	private PaymentList currency;
	private int paymentCount;
	// Nazwa tytu³u
	private String title;
	// Pola p³atnoœci
	private NumberField[] amountFields;
	/**
	 * Item lists for the amount dialog; a slot stays null for cash and for kinds that get no
	 * button.
	 */
	private ArrayList<Amount>[] itemLists;
	// Etykiety
	private JLabel[] labels;
	// Przyciski nominalu
	private ToolbarButton[] nominalButtons;
	/**
	 * The same array is passed to every denomination dialog of this row and summed after each one
	 * to fill the cash field.
	 */
	Amount[] sums;
	// Tablica p³atnoœci
	private Sale[] payments;
	
	final CashOutOnClose owner;
	
	/**
	 * Konstruktor wiersza dla waluty
	 * @param currency
	 * @param cashOnly
	 */
	CurrencyRow(CashOutOnClose owner, PaymentList currency, boolean cashOnly) 
	{
	    this.owner = owner;
		this.paymentCount = 0;
		// The row title is the currency's name.
		this.title = new String(currency.getCurrency().getName());
		this.currency = currency;
		this.paymentCount = 0;
		sums = 
				DenominationDialog.createCounts();
		
		if (cashOnly == true) 
		{
			// Each array has one slot; paymentCount stays 0 unless a cash sale is found, so a
			// currency without cash gives a row with no entries.
			amountFields = 
					new NumberField[1];
			
			itemLists = 
					new ArrayList[1];
			
			labels = 
					new JLabel[1];
			
			nominalButtons = 
					new ToolbarButton[1];
			
			payments = 
					new Sale[1];
			
			int paymentsPlace = currency.getSaleCount();
			
			// Every cash sale found overwrites slot 0, so with several cash sales the last one
			// wins.
			for(int i = 0; i < paymentsPlace; i++)
			{
				try
				{
					Sale p = currency.getSale(i);
					
					if (p.getPaymentForm().getKind() == PaymentKind.CASH) 
					{
						paymentCount = 1;
						
						try
						{
							payments[0] = p;
						}
						catch (Exception e)
						{
							e.printStackTrace();
						}
					
						String temp = "";
						
						try
						{
							temp = currency.getSale(i).getPaymentForm().getName();
							// Names are right-padded with spaces to 17 characters; e.g. a 4-letter
							// name gets 13 spaces, and longer names stay as they are.
							while(temp.length() < 17)
							{
								temp = temp.concat(" ");
							}
							labels[0] = new JLabel(temp);
						}
						catch (Exception e)
						{
							e.printStackTrace();
						}
				
						try
						{
							// Tworzenie pola edycji
							amountFields[0] = owner.dialogFactory.createNumberField(2, 9);
							amountFields[0].setFocusable(true);
							amountFields[0].setEditable(true);
							amountFields[0].setMaximumSize(amountFields[0].getSize());
						}
						catch (Exception e)
						{
							e.printStackTrace();
						}
						
						try
						{
							// Sprawdzenie czy to gotówka
							if (currency.getSale(i).getPaymentForm().getKind() == PaymentKind.CASH) 
							{
								ToolbarButton newButton = owner.dialogFactory.createButton(ActionKeys.NOMINAL, IconPosition.ICON_ON_LEFT);
								newButton.setMaximumSize(newButton.getSize());
								newButton.setText(NonFoodMessages.getInstance().getString("TVECashOutOnClose.Nominal"));
								
								NumberField curAmountField = 
										amountFields[0];
														
								// Zdarzenie gotówki
								newButton.addActionListener(new NominalCashAction(this, owner, curAmountField));
								nominalButtons[0] = newButton;
							} 
							else 
							{
								nominalButtons[0] = null;
							}
						}
						catch (Exception e)
						{
							e.printStackTrace();
						}
					}
				}
				catch (Exception exc)
				{
					exc.printStackTrace();
				}
			}
		} 
		else 
		{
			// All of the currency's sales are shown, so paymentCount equals its sale count.
			paymentCount = currency.getSaleCount();
			
			payments = new Sale[paymentCount];
			
			for (int i=0;i<paymentCount;i++)
			{
				try
				{
					payments[i] = currency.getSale(i);
				}
				catch (Exception e)
				{
				}
			}
			
			// Sorting happens before the widget arrays are filled, so label, field and button i
			// all belong to sorted sale i, which accept later reads back through getPayment(i).
			Arrays.sort(payments, new PaymentTypeComparator(owner));
			
			amountFields = 
					new NumberField[paymentCount];
            
			itemLists = 
					new ArrayList[paymentCount];
			
			labels = 
					new JLabel[paymentCount];
			
			nominalButtons = 
					new ToolbarButton[paymentCount];
			
			for (int i=0;i<paymentCount;i++)
			{
				try
				{
					String temp = payments[i].getPaymentForm().getName();
					
					while(temp.length() < 17)
					{
						temp = temp.concat(" ");
					}
					
					labels[i] = 
							new JLabel(temp);
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}
			
				try
				{
					amountFields[i] = owner.dialogFactory.createNumberField(2, 9);
					amountFields[i].setFocusable(true);
					amountFields[i].setEditable(true);
					amountFields[i].setMaximumSize(amountFields[i].getSize());
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}
				
				try 
				{
					// Obs³uga gotówki
					if (payments[i].getPaymentForm().getKind() == PaymentKind.CASH) 
					{
		          	
						ToolbarButton newButton = owner.dialogFactory.createButton(ActionKeys.NOMINAL, IconPosition.ICON_ON_LEFT);
						newButton.setMaximumSize(newButton.getSize());
						newButton.setText(NonFoodMessages.getInstance().getString("TVECashOutOnClose.Nominal"));
						
						NumberField curAmountField = 
								amountFields[i];
						
						// Zdarzenie dla wszystkich gotówek
						newButton.addActionListener(new NominalAllCashAction(this, owner, curAmountField));
						nominalButtons[i] = newButton;
					} 
					else 
					{
						// Inne p³atnoœci
						if (payments[i].getPaymentForm().getKind() == PaymentKind.CARD
								|| payments[i].getPaymentForm().getKind() == PaymentKind.CREDIT
								|| payments[i].getPaymentForm().getKind() == PaymentKind.MONEY_TRANSFER
								|| payments[i].getPaymentForm().getKind() == PaymentKind.CHECK
								|| payments[i].getPaymentForm().getKind() == PaymentKind.OTHER
								|| payments[i].getPaymentForm().getKind() == PaymentKind.COUPON) 
						{
							// Nowy przyciski
							ToolbarButton newButton = owner.dialogFactory.createButton(ActionKeys.NOMINAL, IconPosition.ICON_ON_LEFT);
							newButton.setMaximumSize(newButton.getSize());
							newButton.setText(payments[i].getPaymentForm().getName());
							// AmountDialogAction passes this name on to the amount dialog.
							newButton.setName(payments[i].getPaymentForm().getName());
							
							// A fresh list for each payment, handed to its AmountDialogAction.
							itemLists[i] = 
									new ArrayList<>();
							
							NumberField curAmountField = amountFields[i];
							// Lista
							ArrayList curItemsList = itemLists[i];
							
							// Zdarzenie dla pozosta³ych p³atnoœci
							newButton.addActionListener(new AmountDialogAction(this, owner, curAmountField, curItemsList, newButton));
							nominalButtons[i] = newButton;
						} 
						else 
						{
							nominalButtons[i] = null;
						}
					}
				}
				catch (Exception e) 
				{
					e.printStackTrace();
				}
			}
		}
		
		// Dodanie Focus Listenera dla ka¿dego pola edycji
		for (int i = 0; i < this.paymentCount; i++) 
		{
	    	// The loop runs up to paymentCount, so a cash-only row without a cash sale adds no
	    	// listener.
	    	this.amountFields[i].addFocusListener(new FocusTrackListener(this, owner));
		}
	}
	
	public String getTitle() 
	{
		return this.title;
	}
	
	public PaymentList getCurrency() 
	{
		return this.currency;
	}
	
	public int getPaymentCount() 
	{
		return this.paymentCount;
	}

	public JTextField getAmountField(int index) 
	{
		return this.amountFields[index];
	}

	public Sale getPayment(int index) 
	{
		return this.payments[index];
	}

	/**
	 * The index getters read the parallel arrays, valid from 0 to getPaymentCount() minus 1; this
	 * one returns null where a payment has no button.
	 */
	public ToolbarButton getNominalButton(int index) 
	{
		return this.nominalButtons[index];
	}
	
	public JLabel getLabel(int index) 
	{
		return this.labels[index];
	}
}
