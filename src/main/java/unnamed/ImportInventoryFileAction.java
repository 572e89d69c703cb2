/*
 * Action that passes an inventory-file import to the external issue form; perform calls execute,
 * which ignores the event.
 */
package unnamed;

class ImportInventoryFileAction
    implements ActionHandler3
{

    private final ExternalIssueForm form;

    ImportInventoryFileAction( ExternalIssueForm form1 )
    {
        super();
        form = form1;
    }

    @Override
    public void execute( DocumentEvent documentEvent )
    {
        form.importInventoryFile();
    }
    @Override public void perform( DocumentEvent documentEvent ) { execute(documentEvent); }
}
