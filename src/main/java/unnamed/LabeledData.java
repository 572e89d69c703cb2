package unnamed;

/**
 * A record offered for import, with the label it is listed under.
 */
public interface LabeledData {

    DataRecord getData();

    String getLabel();
}
