/*
 * Outbound PriceEnquiryResponse packet holding an item's code, description and price. toMessage
 * writes all three, each empty when its setter was not called.
 */
package pl.com.galnolix.posvimana;

public class PriceEnquiryResponsePacket implements OutboundMessageSource
{ 
    private String itemCode = "";
    private String itemDesc = "";
    /**
     * Kept as text, so the caller chooses the price format; nothing here parses or checks it.
     */
    private String itemPrice = "";
    
    public void setItemCode(String itemCode)
    {
        this.itemCode = itemCode;
    }
    
    public void setItemDesc(String itemDesc)
    {
        this.itemDesc = itemDesc;
    }
    
    public void setItemPrice(String itemPrice)
    {
        this.itemPrice = itemPrice;
    }
    
    @Override
    public OutboundMessageType type()
    {
        return OutboundMessageType.PriceEnquiryResponse;
    }

    @Override
    public OutgoingMessage toMessage()
    {
        OutgoingMessage outgoing = new OutgoingMessage(type());
        outgoing.setValue("ItemCode", itemCode);
        outgoing.setValue("ItemDesc", itemDesc);
        outgoing.setValue("ItemPrice", itemPrice);
        return outgoing;
    }
}
