package unnamed;

/**
 * Gives the system number of the current document.
 */
interface SystemNumberSource {

    int getSystemNumber();
}
