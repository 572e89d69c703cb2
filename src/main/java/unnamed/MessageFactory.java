/*
 * Static factory that hands out the package-private implementation classes through their public
 * interfaces. Each method forwards its arguments to one constructor and fills in the few values
 * the interfaces do not take.
 */
package unnamed;

public final class MessageFactory
{
	public static PosConnection createPosConnection( AppLogger log, ConnectionSettings settings, int connectTimeout )
	{
		return new PosConnectionImpl( log, settings, connectTimeout );
	}

	/**
	 * The printer state is always null for statuses created here.
	 */
	public static DeviceStatus createDeviceStatus( DeviceType deviceType, PosState posState, Severity severity,
			String msg )
	{
		return new DeviceStatusImpl( deviceType, null, posState, severity, msg );
	}

	public static Selection createSelection( boolean isDefault, String description, int key )
	{
		return new SelectionImpl( isDefault, description, key );
	}

	public static DataField createDataField( FieldType fieldType, int fieldId, String label, String defaultValue,
			Selection[] selections, int minLength, int maxLength, boolean required, boolean secure )
	{
		return new DataFieldImpl( fieldType, fieldId, label, defaultValue, selections, minLength, maxLength, required,
				secure );
	}

	public static CallbackRequest createCallbackRequest( boolean canCancel, UserRole authorityLevel, String title,
			String prompt, String headerExtension, DataField[] fields, CallbackType type, int callbackId, int requestId )
	{
		return new CallbackRequestImpl( canCancel, authorityLevel, title, prompt, headerExtension, fields, type,
				callbackId, requestId );
	}

	/**
	 * The prefix is fixed at 1, and hidden is passed as the constructor's isSecure argument.
	 */
	public static PromptItem createPromptItem( String key, String label, Amount defaultValue, Amount mask, Amount value,
			int width, boolean hidden )
	{
		return new PromptItemImpl( key, label, defaultValue, mask, value, "1", width, hidden );
	}

	/**
	 * due goes into the constructor's received parameter, and TenderImpl then decides from type
	 * and partial whether it shows up as getDue or is replaced by Amounts.NONE.
	 */
	public static Tender createTender( Amount amount, boolean changeAllowed, Amount due, String accountNumber,
			PaymentType3 type, boolean partial )
	{
		return new TenderImpl( amount, changeAllowed, due, accountNumber, type, partial );
	}
}
