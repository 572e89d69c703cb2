package unnamed;

/**
 * A value bound to a statement of {@link QueryUtils}, by its name or by its position from 1.
 */
public final class QueryParam {
    final String name;
    final int position;
    final Object value;

    QueryParam(String name, int position, Object value) {
        this.name = name;
        this.position = position;
        this.value = value;
    }
}
