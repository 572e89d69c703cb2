/*
 * Immutable holder behind PromptItem; each getter returns the constructor argument it was given
 * unchanged.
 */
package unnamed;

final class PromptItemImpl implements PromptItem
{
	private final String prefix;
	private final String label;
	private final Amount value;
	private final String key;
	private final Amount defaultValue;
	private final int width;
	private final boolean hidden;
	private final Amount mask;

	/**
	 * The isSecure argument is what isHidden reports; MessageFactory.createPromptItem passes its
	 * hidden flag here and a fixed prefix of 1.
	 */
	PromptItemImpl( String key, String label, Amount defaultValue, Amount mask, Amount value, String prefix, int width,
			boolean isSecure )
	{
		super();
		this.prefix = prefix;
		this.label = label;
		this.value = value;
		this.key = key;
		this.defaultValue = defaultValue;
		this.width = width;
		this.hidden = isSecure;
		this.mask = mask;
	}

	@Override
	public String getLabel()
	{
		return label;
	}

	@Override
	public Amount getValue()
	{
		return value;
	}

	@Override
	public String getKey()
	{
		return key;
	}

	@Override
	public Amount getDefaultValue()
	{
		return defaultValue;
	}

	@Override
	public int getWidth()
	{
		return width;
	}

	@Override
	public boolean isHidden()
	{
		return hidden;
	}

	@Override
	public Amount getMask()
	{
		return mask;
	}
}
