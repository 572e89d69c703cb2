package unnamed;

/**
 * A device that could not be made ready or failed in its work.
 */
class DeviceException extends Exception {

    DeviceException(String message, Throwable cause) {
        super(message, cause);
    }
}
