package unnamed;

/**
 * A service that runs beside the program (the data exchange of the lists and of the loyalty
 * rules); restart makes it read its settings again, reset has it import every list anew.
 */
public interface BackgroundService {

    void restart();

    void reset();
}
