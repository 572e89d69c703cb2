/*
 * Maps a button's callback name to a CRM action listener on the owning ProductListModel.
 */
package unnamed;

import java.awt.event.ActionEvent;

class CrmActionHandler implements ActionHandler2
{
    private ProductListModel owner = null;

    public CrmActionHandler(ProductListModel owner)
    {
        this.owner = owner;
    }

    @Override
    public void performAction(String callBack, String args[], ActionEvent ev)
    {
        String action = callBack;
        // Text from the first "-" onward is dropped, so "SprzedazRtv-2" becomes "SprzedazRtv".
        if(action.contains("-"))
            action = action.substring(0, action.indexOf("-"));

        // The match ignores case; names other than these two do nothing, and both listeners get a
        // null event.
        if(action.compareToIgnoreCase("UmowaAbonamentTel") == 0)
            (new ServiceRecalcListener(owner)).actionPerformed(null);
        else
        if(action.compareToIgnoreCase("SprzedazRtv") == 0)
            (new ServicePaymentListener(owner)).actionPerformed(null);
    }
    @Override public void handleAction(String callBack, String[] args, ActionEvent ev) { performAction(callBack, args, ev); }

}
