/*
 * Supplies the option texts for a table row, copying the text list of the row item's options into
 * a new array.
 */
package unnamed;

class RowStringsAdapter implements RowOptionSource {

    
    @Override
    public String[] getOptionTexts(int row) {

        String[] out;

        try {

            Integer ID = holder.editor.document.getItems().getRowId(row);
            TextList set = holder.editor.document.getItems().getRow(ID).getOptions().getItems();

            out = new String[set.size()];

            for (int j = 0; j < set.size(); j++) {

                out[j] = set.get(j);

            }
        } catch (DocumentException ex) {
          
            // On a DocumentException the row offers no options: an empty array is returned after
            // logging.
            out = new String[0];


            ex.printStackTrace();

        }

        return out;
    }

    RowStringsAdapter(DeliveryColumn holder) {
        this.holder = holder;
    }

    private final DeliveryColumn holder;
}
