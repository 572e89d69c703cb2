package unnamed;

/**
 * The texts that the invoice window offers to choose from (its comments, its payment forms), with
 * the one chosen or typed.
 */
class StringListModel implements TextListModel {

    final VatInvoicePanel owner;
    private final TextList items;
    private String selectedText = "";

    StringListModel(VatInvoicePanel owner, String[] items) {
        this.owner = owner;
        this.items = new TextListImpl(items == null ? new String[0] : items);
    }

    @Override
    public TextList getItems() {
        return items;
    }

    /** An index out of the list keeps the text chosen before. */
    @Override
    public void selectIndex(int index) {
        if (index >= 0 && index < items.size()) {
            selectedText = items.get(index);
        }
    }

    @Override
    public void setText(String text) {
        selectedText = text == null ? "" : text;
    }

    @Override
    public String getText() {
        return selectedText;
    }
}
