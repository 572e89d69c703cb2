/*
 * Runnable that, when run, asks the panel's focus component for window focus if there is one.
 */
package unnamed;

import java.awt.Component;

class FocusRequestTask implements Runnable {

	final SpecButtonPanel panel;
	
	FocusRequestTask(SpecButtonPanel apanel) { 
		this.panel = apanel;
	}
	
	@Override
	public void run()
	{
		Component c = panel.getFocusComponent();
		if (c != null) {
			c.requestFocusInWindow();
		}
	}
	
  }
