package unnamed;

/**
 * A service that runs beside the program (the data exchange of the loyalty rules); restart makes
 * it read its settings again.
 */
public interface BackgroundService {

    void restart();
}
