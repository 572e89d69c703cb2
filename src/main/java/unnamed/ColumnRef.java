package unnamed;

/** A column of a mapped record, as some mappers read it: the slot its value stands in. */
public interface ColumnRef {

    int index();
}
