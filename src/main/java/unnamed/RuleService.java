/*
 * Creates the rule store from configuration and answers rule lookups from it; configure must run
 * before findRules, since store stays null until then.
 */
package unnamed;

import java.util.HashSet;
import java.util.List;
import java.util.concurrent.ExecutorService;

public class RuleService implements RuleProvider {

	
	private DocumentConverter registry = null;
	private ExecutorService executor;
	RuleStore store = null;
	
	public RuleService(DocumentConverter registry, ExecutorService executor)
	{
		this.registry = registry;
		this.executor = executor;
	}
	
	public void configure(ConfigStore2 config) {
		
		// Rules are indexed by cart line code only when the LoyaltyService list contains
		// MPlatform; a missing entry defaults to no features.
		String[] featureNames = config.readStrings("Application", "LoyaltyService", new String[] {});
		boolean indexRules = false; 
		
		for (String item : featureNames)
		{
			if (item.equals("MPlatform")) {
				indexRules = true;
				break;
			}
		}
		
		store = new RuleStore(AppContext.logger(), executor, indexRules);
		
		registerListener();
	}
	
	private void registerListener() {

		registry.addListener(new RuleChangeListener(this));
	}

	@Override
	public List<PromotionRule> findRules(String groupCode, HashSet<DiscountReason> reasons) {
		return store.findRules(groupCode, reasons);
	}
	
}
