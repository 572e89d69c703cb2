/*
 * Builds the product editor's model for a gastro-set product with a stub session and reads the
 * label of the selected type choice.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

/**
 * The product type choices of the product editor: each type the product can have shows a label.
 */
class ProductEditorTypeChoicesTest {

    @Test
    void aGastroSetShowsItsTypeLabel() {
        ProductData data = new ProductData();
        data.setProductType(ProductType.GASTROSET);
        // A stub session: an existing product, no inventory handle, and a save that does nothing.
        ProductSession session = new ProductSession() {
            @Override
            public boolean isNew() {
                return false;
            }

            @Override
            public InventoryHandle getInventoryHandle() {
                return null;
            }

            @Override
            public void save(ProductData saved) {
            }
        };
        ChoiceSource types = new ProductEditorModel(data, session, null, null, null, null, null, null, null, null, null).getTypeChoices();

        // The selected index follows the data's type, so the label read at that index is the
        // set's.
        assertEquals("Typ zestaw", types.createOptions().getLabel(types.getSelectedIndex()));
    }
}
