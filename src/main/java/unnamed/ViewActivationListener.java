/*
 * On a document state change, pushes the editor's state through synchronize(true) unless the view
 * is suspended. Failures are only logged, whereas the save callback in DialogListener also shows
 * an error dialog.
 */
package unnamed;

public class ViewActivationListener implements ActionHandler3{

    protected ViewActivationListener(DeliveryVisualEditor owner){
        this.owner = owner;
    }

    
    @Override
    public void onStateChanged(DocumentEvent evnt) {

        if(owner.viewState.isSuspended()) return;

        try {

            owner.synchronize(true);
            
        }
        catch(DocumentListException ex) {
            ex.printStackTrace();
        }
    }
    @Override public void perform(DocumentEvent evnt) { onStateChanged(evnt); }

    private final DeliveryVisualEditor owner;
}
