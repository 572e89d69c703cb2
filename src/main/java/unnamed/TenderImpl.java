/*
 * Immutable tender whose type code and received and due amounts are worked out in the constructor
 * from the payment type and the partial flag. Cash gets the type code Cash and every other type
 * gets EPSEFT. Received is always Amounts.NONE. Due is NONE or the passed amount, depending on the
 * case.
 */
package unnamed;

final class TenderImpl implements Tender
{
	private final Amount amount;
	private final boolean changeAllowed;
	private final Amount received;
	private final Amount due;
	private final String accountNumber;
	private final String typeCode;
	private final PaymentType3 type;
	private final boolean partial;

	/**
	 * The third parameter is named received, but MessageFactory passes its due value into it.
	 */
	TenderImpl( Amount total, boolean changeAllowed, Amount received, String accountNumber, PaymentType3 type,
			boolean partialAllowed )
	{
		super();
		this.amount = total;
		this.changeAllowed = changeAllowed;
		this.accountNumber = accountNumber;
		this.type = type;
		this.partial = partialAllowed;
		if ( this.type == PaymentType3.Cash )
			this.typeCode = "Cash";
		else
			this.typeCode = "EPSEFT";
		// A partial tender reports Amounts.NONE for both received and due, whatever amount was
		// passed.
		if ( partialAllowed )
		{
			this.received = Amounts.NONE;
			this.due = Amounts.NONE;
		}
		else
		{
			// Without partial, Credit and Debit drop the passed amount, while every other type
			// moves it to due. Cash with 5.00 reports due 5.00, and Debit with 5.00 reports due
			// NONE. A null type throws NullPointerException.
			switch ( type )
			{
				case Cash:
				case EBTCash:
				case EBTFoodStamp:
				case GiftCard:
				case Misc:
				{
					this.due = received;
					this.received = Amounts.NONE;
				}
					break;
				case Credit:
				case Debit:
				{
					this.due = Amounts.NONE;
					this.received = Amounts.NONE;
				}
					break;
				default:
					this.due = received;
					this.received = Amounts.NONE;
					break;

			}
		}
	}

	@Override
	public Amount getAmount()
	{
		return this.amount;
	}

	@Override
	public boolean isChangeAllowed()
	{
		return this.changeAllowed;
	}

	@Override
	public Amount getDue()
	{
		return this.due;
	}

	@Override
	public Amount getReceived()
	{
		return this.received;
	}

	@Override
	public String getAccountNumber()
	{
		return this.accountNumber;
	}

	@Override
	public String getTypeCode()
	{
		return this.typeCode;
	}

	@Override
	public PaymentType3 getType()
	{
		return this.type;
	}

	@Override
	public boolean isPartial()
	{
		return this.partial;
	}

}
