package unnamed;

/**
 * Told each change of the label scale controller's state.
 */
interface StatusListener {

    void stateChanged(ControllerState state);
}
