/*
 * Holds product ids and names as selectable options ordered by name ignoring case, with a rule
 * that starts in ALMOST_NONE mode.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;

class SortedMapOptions extends AbstractAssortmentMap {

    private LinkedHashMap<String, String> entries = new LinkedHashMap<String, String>();
	final ReportPanel owner;

	SortedMapOptions(ReportPanel owner, ProductList products) {
		this.owner = owner;
        ArrayList<String[]> list=new ArrayList<String[]>();
        for(int i=0;i<products.size();i++) {
            String s=products.getId(i).toString();
            list.add(new String[]{s,products.getName(i)});
        }
        // Sorting before filling the LinkedHashMap fixes key order: (7, beta) and (3, Alpha) give
        // keys 3 then 7. A repeated id keeps its first position but takes the later name.
        Collections.sort(list, new SecondColumnComparator(this,owner));

        for(String[] parts :list) {
            entries.put(parts[0],parts[1]);
        }
        rule =new  SelectionRule(RuleMode.ALMOST_NONE);
    }

    @Override
    public String[] getKeys() {
        return entries.keySet().toArray(new String[entries.keySet().size()]);
    }

    @Override
    public String getLabel(String s) {
        return entries.get(s);
    }
    @Override public String[] keys() { return getKeys(); }
    @Override public String nameForCode(String s) { return getLabel(s); }
}
