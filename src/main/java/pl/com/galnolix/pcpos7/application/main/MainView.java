package pl.com.galnolix.pcpos7.application.main;

import java.util.List;

import unnamed.ItemKey;
import unnamed.Operator;
import unnamed.Options;
import unnamed.Terminal;

/**
 * View side of the main window. isActive, isReady and isStopped are separate queries, not one
 * combined state.
 */
public interface MainView {

    void attach(Operator serviceComponentConfig, ViewMode mainWindowListener);
    Options getOptions();
    void applyOptions(Operator serviceComponentConfig, Options viewSettings);
    void setRunning(boolean running);
    void register(Terminal module, DialogOptions mainControllerSession);
    boolean isActive();
    boolean isReady();
    boolean isStopped();
    void setWarnings(List<String> warnings);

    /** Opens the saved document of the key; a view without a desktop has nowhere to show it. */
    default void openDocument(ItemKey document) {
    }
}
