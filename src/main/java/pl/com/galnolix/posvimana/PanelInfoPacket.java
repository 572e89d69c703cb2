/*
 * Outbound PanelInfo packet. Callers set the panel's visibility, blocking flag, timeout and text,
 * and toMessage writes all four as string fields: booleans as "true" or "false" and the timeout as
 * decimal text.
 */
package pl.com.galnolix.posvimana;

public class PanelInfoPacket implements OutboundMessageSource
{    
    private boolean showPanel = false;
    private boolean blocking = false;
    /**
     * Sent through Integer.toString, so the default 0 goes out as the text "0".
     */
    private int timeout = 0;
    private String information = "";
    
    public void setShowPanel(boolean showPanel)
    {
        this.showPanel = showPanel;
    }

    public void setBlocking(boolean blocking)
    {
        this.blocking = blocking;
    }

    public void setTimeout(int timeout)
    {
        this.timeout = timeout;
    }
    
    public void setInformation(String information)
    {
        this.information = information;
    }
    
    @Override
    public OutboundMessageType type()
    {
        return OutboundMessageType.PanelInfo;
    }

    @Override
    public OutgoingMessage toMessage()
    {
        // Every field is written even at its default, so an untouched packet sends ShowPanel
        // false, Blocking false, Timeout 0 and an empty Information.
        OutgoingMessage outgoing = new OutgoingMessage(type());
        outgoing.setValue("ShowPanel", showPanel?"true":"false");
        outgoing.setValue("Blocking", blocking?"true":"false");
        outgoing.setValue("Timeout", Integer.toString(timeout));
        outgoing.setValue("Information", information);
        return outgoing;
    }
    
    

}
