/*
 * Action listener that asks the owning PromoPanel to close with false, and prints the stack trace
 * when close throws DocumentListException.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class CancelAction2 implements ActionListener {
	
	final PromoPanel owner;

	CancelAction2(PromoPanel owner) {
    	this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        try {
            owner.close(false);
        } catch (DocumentListException documentlistexception) {
        	documentlistexception.printStackTrace();
        }
    }
}
