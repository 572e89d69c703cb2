package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Lets the user choose a new supplier through the editor. The supplier fields and contracts are
 * then refreshed from the document.
 */
class SupplierButtonListener2 implements ActionListener {
    final ExternalDeliveryEditor2 editor;
    SupplierButtonListener2(ExternalDeliveryEditor2 editor)
    {
        this.editor = editor;
    }
    
    /**
     * Metoda, która aktywuje się w dialogu dokumentu w momencie,
     * kiedy zmienić chcemy dostawcę.
     * 
     * @param event 
     */
    @Override
    public void actionPerformed(ActionEvent event) {
       editor.refreshSupplierData();
    }
}
