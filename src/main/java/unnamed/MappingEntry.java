package unnamed;

/**
 * Zawiera dane dotyczące danego mapowania
 */
class MappingEntry {

	/** @uml.property  name="group" */
	private String group;
	/** @uml.property  name="mapping" */
	private String mapping;
	/** @uml.property  name="descriptor" */
	private CalendarDate descriptor;
	
	/**
	 * The registry that created this entry. Nothing in this class reads it.
	 */
	final MappingRegistry owner;

	/**
	 * All fields are set once here and there are no setters.
	 */
	public MappingEntry(MappingRegistry owner, String group, CalendarDate descriptor, 
			String mapping) {
		this.owner = owner;
		this.group = group;
		this.descriptor = descriptor;
		this.mapping = mapping;
	}

	/** 
	 * @return   the group
	 * @uml.property  name="group"
	 */
	public String getGroup() {
		return group;
	}

	/** 
	 * @return   the descriptor
	 * @uml.property  name="descriptor"
	 */
	public CalendarDate getDescriptor() {
		return descriptor;
	}

	/** 
	 * @return   the mapping
	 * @uml.property  name="mapping"
	 */
	public String getMapping() {
		return mapping;
	}
	
}
