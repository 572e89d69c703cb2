/*
 * Extends ActionListener so a listener can also be told the name of a selected image.
 */
package unnamed;

import java.awt.event.ActionListener;

public interface SelectionListener2 extends ActionListener {
	
	void select(String imgName);

}
