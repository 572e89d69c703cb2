/*
 * Builds the items for one row of buttons from an array of specs and serves them, with fixed
 * layout values, to the code that draws the row. Construction also registers one key handler per
 * created item on the keyboard layout, each pointing back at this model's panel. Several accessors
 * are aliases that return the same value.
 */
package unnamed;

import java.awt.Dimension;
import java.util.ArrayList;
import java.util.logging.Level;

import pl.com.galnolix.keyboard.KeyboardLayout;

class ButtonRowModel implements ButtonModel {
	
	private ArrayList<ButtonItem> items;
	private int offset;
	private Dimension size;
	private boolean interactive;
	final SpecButtonPanel panel;

	ButtonRowModel(
			SpecButtonPanel panel,
			ButtonSpec2[] tospec, Dimension size, KeyboardLayout layout, boolean compact,
			boolean interactive, AppLogger logger)
	{
		super();
		
		this.panel = panel;
		this.items = new ArrayList<ButtonItem>();
		this.offset = 0;
		this.size = null;
		this.interactive = false;
		
		this.size = size;
		
		if (compact) {
			this.offset = 0;
		}
		else {
			// Non-compact rows use an offset of 3 and compact rows 0; getColumns returns the same
			// value.
			this.offset = 3;
		}
		
		this.interactive = interactive;

		for (int i = 0; i < tospec.length; i++) {
			ButtonSpec2 bspec = tospec[i];
			// A null item is logged and skipped, so the row can hold fewer items than specs; each
			// non-null item must carry a keyboardKey, since its key code is read without a check.
			ButtonItem bitem = ButtonItemFactory.create(bspec);
			if (bitem != null) {
				this.items.add(bitem);
				layout.registerKeyHandler(bitem.keyboardKey.getKeyCode(), new ButtonKeyHandler(this, bitem.code));
			} else {
				logger.log(Level.SEVERE, "B\u0142\u0105d tworzenia przycisku: " + bspec.getCode());
			}
		}
	}
	
	@Override
	public int getButtonCount()
	{
		return items.size(); 
	}
	@Override public int getItemCount() { return getButtonCount(); }

	@Override
	public ButtonItem2 getButton(int i)
	{
		return items.get(i);
	}
	@Override public ButtonItem2 getItem(int i) { return getButton(i); }

	@Override
	public boolean isInteractive()
	{
		return interactive;
	}
	@Override public boolean isVisible() { return isInteractive(); }

	@Override
	public boolean isEnabled()
	{
		return true;
	}
	@Override public boolean isFocusable() { return isEnabled(); }

	@Override
	public int getOffset()
	{
		return offset;
	}
	@Override public int getColumns() { return getOffset(); }

	@Override
	public Dimension getButtonSize()
	{
		return size;
	}
	@Override public Dimension getPreferredSize() { return getButtonSize(); }
	
}
