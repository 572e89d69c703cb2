/*
 * Holds a fixed list of texts and a current text. Selecting an index copies that list item into
 * the current text, while setText can store any text, including one not in the list.
 */
package unnamed;

public class ChoiceListModel implements TextListModel {

    
    @Override
    public TextList getItems() {

        return items;
    }


    
    @Override
    public void selectIndex(int row) {

        // Out-of-range indices, including -1, leave the current text unchanged.
        if(row >= 0 && row < items.size())
            selectedText = items.get(row);

    }


    
    @Override
    public void setText(String str) {

        selectedText = str;

    }

    
    @Override
    public String getText() {

        return selectedText;
    }

    public ChoiceListModel(DeliveryVisualEditor owner, String[] items) {

        this.owner = owner;
        // The current text is empty until a selection or a setText call.
        selectedText = "";
        this.items = new TextListImpl();

        this.items = new TextListImpl(items);

    }

    private TextList items;

    private String selectedText;

    private final DeliveryVisualEditor owner;
}
