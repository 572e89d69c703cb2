/*
 * Panel that shows the special buttons and wires their clicks to SpecButtonListener. The
 * constructor stores its look and layout settings and then builds the buttons; rebuildButtons can
 * later replace them from a new spec array using the stored settings. reloadSettings refreshes
 * only the compact flag and button size, which take effect at the next rebuild. Focus requests are
 * deferred to the event queue.
 */
package unnamed;

import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.Font;
import java.awt.event.FocusListener;
import java.awt.event.MouseListener;

import pl.com.galnolix.keyboard.KeyboardLayout;

public class SpecButtonPanel 
	extends ButtonPanel
	implements FocusablePanel
{

	private SpecButtonListener handler;
	private Font font;
	private KeyboardLayout keyboardLayout;
	private boolean compact;
	private boolean highlighted;
	private Dimension size;
	private AppLogger logger;
	private MouseListener mouseListener;
	
	SpecButtonPanel(
		Font font, MainWindow aOwner, ButtonSpec2[] btnspec, 
		Dimension size, KeyboardLayout kbdlay, boolean compact, boolean highlighted, 
		AppLogger logger, MouseListener mouseListener)
	{
		// Every field is set before rebuildButtons runs, because it reads each one of them.
		handler = new SpecButtonListener(aOwner);
		this.font = font;
		this.keyboardLayout = kbdlay;
		this.compact = compact;
		this.highlighted = highlighted;
		this.size = size;
		this.logger = logger;
		this.mouseListener = mouseListener;
		
		rebuildButtons(btnspec);
	}

	public void reloadSettings()
	{
		compact = Settings.getSettings().isSpecButtonsCompact();
		size = Settings.getSettings().getSpecButtonSize();
	}

	public void rebuildButtons(ButtonSpec2[] btnspec)
	{
		// Old buttons are removed first so a rebuild does not add a second row; each rebuild
		// creates a new ButtonRowModel, which registers key handlers on the layout again, and the
		// highlighted flag becomes the model's interactive flag.
		removeAll();
		super.createButtons(
				new ButtonRowModel(this, btnspec, size, keyboardLayout, compact, highlighted, logger), 
				handler, 1,
				font, false, false, mouseListener);
	}
	
	@Override
	public void addPanelFocusListener( FocusListener flistener )
	{
		super.addButtonsFocusListener(flistener);
	}
	@Override public void registerFocusListener( FocusListener flistener ) { addPanelFocusListener(flistener); }

	@Override
	public void requestPanelFocus()
	{
		EventQueue.invokeLater(
			new FocusRequestTask(this));
	}
	@Override public void requestFocusLater() { requestPanelFocus(); }

	@Override
	public boolean hasFocusableContent()
	{
		if (super.getComponentCount() == 0) {
			return false;
		}
		return true;
	}
	@Override public boolean hasComponents() { return hasFocusableContent(); }
	
}
