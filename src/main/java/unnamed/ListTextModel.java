/*
 * Exposes a list of texts as a selectable model; the chosen or typed text is written to the
 * editor's fiscal receipt rather than kept here, and getItems and selectIndex forward to getList
 * and setTextAt.
 */
package unnamed;

class ListTextModel implements TextListModel {

    private TextList list;
    final ReceiptEditor editor;

    public ListTextModel(ReceiptEditor editor, String[] txts) {
        this.editor = editor;
        list = new TextListImpl();
        list = new TextListImpl(txts);
    }

    public TextList getList() {
        return list;
    }

    /**
     * An index outside 0..size-1 is ignored without error, so for a list of 3 entries, selecting 3
     * or -1 leaves the receipt text unchanged.
     */
    public void setTextAt(int index) {
        if (index >= 0 && index < list.size()) {
            editor.fiscalReceipt.setText(list.get(index));
        }
    }

    public void setText(String text) {
        editor.fiscalReceipt.setText(text);
    }

    public String getText() {
        return editor.fiscalReceipt.getText();
    }

    @Override
    public TextList getItems() {
        return getList();
    }

    @Override
    public void selectIndex(int index) {
        setTextAt(index);
    }

}
