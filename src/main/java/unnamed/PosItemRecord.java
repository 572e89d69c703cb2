package unnamed;

/**
 * An entry of the measure units' dictionary as the POS service hands it on: f gives its record.
 */
public interface PosItemRecord {

    DataRecord data();

}
