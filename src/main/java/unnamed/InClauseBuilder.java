package unnamed;

import java.util.List;

/**
 * The list of an SQL IN condition: "(1, 2, 3)", each value quoted when asked.
 */
public final class InClauseBuilder {

	private InClauseBuilder() {
	}

	public static String build(List<Integer> values, boolean quoted) {
		final StringBuilder list = new StringBuilder("(");
		for (final Integer value : values) {
			list.append(list.length() == 1 ? "" : ", ").append(quoted ? "'" + value + "'" : String.valueOf(value));
		}
		return list.append(")").toString();
	}
}
