package unnamed;

/**
 * Makes the editor of a customer list: a row's key by the list's editor, its customer by the
 * loader. The filter narrows the list that the editor's rows come from.
 */
final class CustomerListEditorFactory {

    private CustomerListEditorFactory() {
    }

    static KeyConverter create(RecordLoader loader, RecordEditor editor, RecordFilter filter) throws ListEditorException {
        return index -> loader.find(editor.keyAt(index));
    }
}
