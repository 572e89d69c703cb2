/*
 * Outbound StatusInfo packet with show and clear flags and an information text. toMessage writes
 * MustShow and MustClear as "true" or "false" and Information as given.
 */
package pl.com.galnolix.posvimana;

public class StatusInfoPacket implements OutboundMessageSource
{
    private boolean mustShow = false;
    private boolean mustClear = false;
    private String information = "";
    
    public void setMustShow(boolean mustShow)
    {
        this.mustShow = mustShow;
    }

    public void setMustClear(boolean mustClear)
    {
        this.mustClear = mustClear;
    }
    
    public void setInformation(String information)
    {
        this.information = information;
    }
    
    @Override
    public OutboundMessageType type()
    {
        return OutboundMessageType.StatusInfo;
    }

    @Override
    public OutgoingMessage toMessage()
    {
        // All three fields are always written, so an unset packet sends false, false and an empty
        // Information.
        OutgoingMessage outgoing = new OutgoingMessage(type());
        outgoing.setValue("MustShow", mustShow?"true":"false");
        outgoing.setValue("MustClear", mustClear?"true":"false");
        outgoing.setValue("Information", information);
        return outgoing;
    }

}
