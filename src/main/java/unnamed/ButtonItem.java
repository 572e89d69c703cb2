/*
 * Plain data holder for one button's settings, read back through the ButtonItem2 accessors,
 * several of which are aliases of one another; both icons come from the one image source and
 * differ only in the selected flag passed to it.
 */
package unnamed;

import java.awt.Color;

import javax.swing.ImageIcon;

import pl.com.galnolix.keyboard.KeyboardKey;

class ButtonItem
	implements ButtonItem2
{

	/**
	 * Returned by getName, while getCode returns text; ButtonRowModel also uses this value as the
	 * button code its key handler looks up.
	 */
	String code = "";
	String text = "";
	String tooltip = "";
	IconSource image = null;
	KeyboardKey keyboardKey = null;
	String[] params = new String[0];
	Color backgroundColor = null;
	Color foregroundColor = null;
	
	@Override
	public String getName()
	{
		return code;
	}

	@Override
	public String[] getParams()
	{
		return params;
	}
	@Override public String[] getValues() { return getParams(); }

	@Override
	public Color getForeground()
	{
		return foregroundColor;
	}

	@Override
	public String getCode()
	{
		return text;
	}

	@Override
	public Color getBackground()
	{
		return backgroundColor;
	}

	@Override
	public ImageIcon getIcon()
	{
		return (image == null) ? null : image.getIcon(-1, false);
	}

	@Override
	public String getTooltip()
	{
		return tooltip;
	}
	@Override public String getDescription() { return getTooltip(); }

	@Override
	public ImageIcon getSelectedIcon()
	{
		return (image == null) ? null : image.getIcon(-1, true);
	}
	
}
