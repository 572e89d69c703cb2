/*
 * Holder for one document kind's text values and enabled flag.
 */
package unnamed;

public class DocumentTypeConfig {
	
	public String values[];
	public boolean enabled;
	
	final MiniMarketActions owner;

	public DocumentTypeConfig(MiniMarketActions owner) {
		this.owner=owner;
	}
	
}
