package unnamed;

/**
 * The key of a parameter of the POS Premium configuration: its POS group, its group and name, and
 * its ordinal.
 */
public interface Response {

    ItemKey getPosGroup();

    String getParamGroup();

    String getParamName();

    Integer getOrdinal();
}
