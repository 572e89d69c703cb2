package unnamed;

import java.util.Comparator;

/** Orders the report's parameter rows by their names. */
class ParameterRowComparator implements Comparator<ParameterRow> {

    @Override
    public int compare(ParameterRow a, ParameterRow b) {
        return a.getName().compareTo(b.getName());
    }
}
