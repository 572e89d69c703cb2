/*
 * Outbound PriceOverrideResponse packet reporting whether a price change worked, written as
 * Success "true" or "false", plus the resulting Value.
 */
package pl.com.galnolix.posvimana;

public class PriceOverrideResponsePacket implements OutboundMessageSource
{
    private boolean success = false;
    /**
     * Defaults to the text "0", so a packet sent without setValue reports Value 0.
     */
    private String value = "0";
    
    public void setSuccess(boolean success)
    {
        this.success = success;
    }
    
    public void setValue(String value)
    {
        this.value = value;
    }
    
    @Override
    public OutboundMessageType type()
    {
        return OutboundMessageType.PriceOverrideResponse;
    }

    @Override
    public OutgoingMessage toMessage()
    {
        OutgoingMessage outgoing = new OutgoingMessage(type());
        outgoing.setValue("Success", success?"true":"false");
        outgoing.setValue("Value", value);
        return outgoing;
    }
    
    

}
