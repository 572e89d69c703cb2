package unnamed;

/**
 * The kinds of devices that a device manager keeps.
 */
enum DeviceKind {
    LabelScale
}
