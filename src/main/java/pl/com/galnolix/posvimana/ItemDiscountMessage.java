/*
 * Holds the outcome of an item discount and builds an ItemDiscountResponse message from it, with
 * Success written as the text true or false and Value as given. Callers set the fields, then call
 * buildMessage or its alias toMessage; each call builds a new message from the current values.
 */
package pl.com.galnolix.posvimana;

//******************************************************************************
public class ItemDiscountMessage implements OutboundMessageSource {

	//**************************************************************************
	private boolean success = false;
	/**
	 * Value defaults to "0"; if it is later set to null, the built message has no Value field,
	 * because OutgoingMessage.setValue skips nulls.
	 */
	private String value = "0";

	//**************************************************************************
	public void setSuccess(boolean success) {
		this.success = success;
	}

	//**************************************************************************
	public void setValue(String value) {
		this.value = value;
	}

	//**************************************************************************
	@Override
	public OutboundMessageType getMessageType() {
		return OutboundMessageType.ItemDiscountResponse;
	}
	@Override public OutboundMessageType type() { return getMessageType(); }

	//**************************************************************************
	@Override
	public OutgoingMessage buildMessage() {

		// Stwórz wiadomość,
		OutgoingMessage message = new OutgoingMessage(getMessageType());

		// wypełnij ją niezbędnymi danymi,
		message.setValue("Success", (success) ? "true" : "false");
		message.setValue("Value", value);

		// zwróć utworzoną wiadomość.
		return message;
	}
	@Override public OutgoingMessage toMessage() { return buildMessage(); }

}
