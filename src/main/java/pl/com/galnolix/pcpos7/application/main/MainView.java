package pl.com.galnolix.pcpos7.application.main;

import java.util.List;

import unnamed.ServiceComponentConfig;
import unnamed.ServiceModule;
import unnamed.ViewSettings;

/**
 * View side of the main window. isActive, isReady and isStopped are separate queries, not one
 * combined state.
 */
public interface MainView {

    void attach(ServiceComponentConfig serviceComponentConfig, MainWindowListener mainWindowListener);
    ViewSettings getOptions();
    void applyOptions(ServiceComponentConfig serviceComponentConfig, ViewSettings viewSettings);
    void setRunning(boolean running);
    void register(ServiceModule module, ControllerSession mainControllerSession);
    boolean isActive();
    boolean isReady();
    boolean isStopped();
    void setWarnings(List<String> warnings);
}
