/*
 * Action that passes an EDI export request from the action bar to the delivery editor; perform
 * simply calls execute.
 */
package unnamed;

class EdiExportAction
    implements ActionHandler3
{

    private final DeliveryVisualEditor form;

    EdiExportAction( DeliveryVisualEditor form1 )
    {
        super();
        form = form1;
    }

    @Override
    public void execute( DocumentEvent documentEvent )
    {
        form.exportEdi();
    }
    @Override public void perform( DocumentEvent documentEvent ) { execute(documentEvent); }
}
