package unnamed;

/**
 * The state of the label scale controller; see LabelScaleControllerImpl.
 */
enum ControllerState {
    st_Idle, st_RunningSingle, st_RunningContinous, st_IdleContinous, st_StoppingContinous
}
