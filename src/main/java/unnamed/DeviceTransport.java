package unnamed;

/**
 * The links to the devices that the program opens for them; the label scale drivers here open
 * their own ports, so it carries nothing yet.
 */
class DeviceTransport {
}
