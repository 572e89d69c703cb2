package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * The choice of an edited object's value among a list of values, matched by their labels; with an
 * empty entry first when the value may be left out.
 */
abstract class ValueChoice<T> implements ChoiceSource {

    final List<T> values = new ArrayList<>();

    ValueChoice(List<T> values, boolean allowEmpty) {
        if (allowEmpty) {
            this.values.add(null);
        }
        this.values.addAll(values);
    }

    abstract String label(T value);

    abstract T selected();

    abstract void select(T value);

    @Override
    public ChoiceOptions createOptions() {
        return new ChoiceOptions() {
            @Override
            public int getCount() {
                return values.size();
            }

            @Override
            public String getLabel(int index) {
                return values.get(index) == null ? "" : label(values.get(index));
            }
        };
    }

    @Override
    public int getSelectedIndex() {
        T value = selected();
        for (int i = 0; i < values.size(); i++) {
            if (value != null && values.get(i) != null && label(values.get(i)).equals(label(value))) {
                return i;
            }
        }
        return values.indexOf(null);
    }

    @Override
    public void setSelectedIndex(int index) {
        select(values.get(index));
    }
}
