package pl.com.galnolix.pcpos7.application.main;

/**
 * The program that a start brings up; each entry passes its own.
 */
public enum StartupProfile {
    PcPos7,
    PosAdmin,
    PcPos7_Param_Config,
    PcPos7GastronomNet
}
