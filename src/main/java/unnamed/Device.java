package unnamed;

/**
 * A device that a device manager keeps, by the number it has in the settings.
 */
interface Device {

    int getId();

    void setId(int id);

    /** The program's environment that the device works in. */
    void setEnvironment(Environment environment);
}
