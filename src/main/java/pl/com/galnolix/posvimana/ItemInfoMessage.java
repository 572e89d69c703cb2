/*
 * Collects the details of one item and builds an ItemInfo outgoing message from them. Setters only
 * store values, with no checks; buildMessage then adds nine fields in a fixed order, booleans as
 * true or false and the receipt position as decimal text. Building leaves the stored values
 * unchanged, so the same object can be built again.
 */
package pl.com.galnolix.posvimana;

//******************************************************************************
public class ItemInfoMessage implements OutboundMessageSource {

	//**************************************************************************
	private String itemCode = "";
	/**
	 * Weight and quantity default to "0", while prices and description default to the empty
	 * string, which is still sent as an empty field rather than omitted.
	 */
	private String itemWeight = "0";
	private String itemQuantity = "0";
	private String itemUnitPrice = "";
	private String itemExtendedPrice = "";
	private String itemDescription = "";
	private boolean itemSold = false;
	private boolean discountable = false;
	/**
	 * The receipt position starts at 1 and has no range check; any int, negative included, is sent
	 * as written.
	 */
	private int rcptPos = 1;

	//**************************************************************************
	public void setItemCode(String itemCode) {
		// Passing null to any String setter makes buildMessage omit that field, because
		// OutgoingMessage.setValue skips nulls.
		this.itemCode = itemCode;
	}

	//**************************************************************************
	public void setItemWeight(String weight) {
		this.itemWeight = weight;
	}

	//**************************************************************************
	public void setItemQuantity(String quantity) {
		this.itemQuantity = quantity;
	}

	//**************************************************************************
	public void setItemUnitPrice(String unitPrice) {
		this.itemUnitPrice = unitPrice;
	}

	//**************************************************************************
	public void setItemExtendedPrice(String extendedPrice) {
		this.itemExtendedPrice = extendedPrice;
	}

	//**************************************************************************
	public void setItemDescription(String itemDescription) {
		this.itemDescription = itemDescription;
	}

	//**************************************************************************
	public void setItemSold(boolean sold) {
		this.itemSold = sold;
	}

	//**************************************************************************
	public void setDiscountable(boolean discountable) {
		this.discountable = discountable;
	}

	//**************************************************************************
	public void setRcptPos(int rcptPos) {
		this.rcptPos = rcptPos;
	}

	//**************************************************************************
	@Override
	public OutboundMessageType getMessageType() {
		return OutboundMessageType.ItemInfo;
	}
	@Override public OutboundMessageType type() { return getMessageType(); }

	//**************************************************************************
	@Override
	public OutgoingMessage buildMessage() {

		// Stwórz wiadomość,
		OutgoingMessage message = new OutgoingMessage(getMessageType());

		// wypełnij ją niezbędnymi danymi,
		message.setValue("ItemCode", itemCode);
		// Fields appear in the XML in this order, after the MessageID and MessageType fields that
		// the OutgoingMessage constructor adds.
		message.setValue("ItemWeight", itemWeight);
		message.setValue("ItemQuantity", itemQuantity);
		message.setValue("ItemUnitPrice", itemUnitPrice);
		message.setValue("ItemExtendedPrice", itemExtendedPrice);
		message.setValue("ItemDescription", itemDescription);
		message.setValue("ItemSold", (itemSold) ? "true" : "false");
		message.setValue("Discountable", (discountable) ? "true" : "false");
		// Integer.toString gives plain decimal text, e.g. 3 becomes "3" and -1 becomes "-1".
		message.setValue("RcptPos", Integer.toString(rcptPos));

		// zwróć utworzoną wiadomość.
		return message;
	}
	@Override public OutgoingMessage toMessage() { return buildMessage(); }

}
