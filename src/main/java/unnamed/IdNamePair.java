/*
 * Read-only id and name pair; copy() builds a new pair with the same id and the same name string.
 */
package unnamed;

public class IdNamePair {
	private int id;
	private String name;
	
	public IdNamePair(int id, String name) {
		super();
		this.id = 0;
		this.name = "";
		this.id = id;
		this.name = name;
	}
	/**
	 * @return the id
	 */
	public int getId() {
		return id;
	}
	/**
	 * @return the name
	 */
	public String getName() {
		return name;
	}

	public IdNamePair copy() {
		return new IdNamePair( id, name);
	}
}
