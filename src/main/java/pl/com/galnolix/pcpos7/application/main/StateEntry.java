package pl.com.galnolix.pcpos7.application.main;

/**
 * One value of a shift that the shift monitor can show or hide: its kind and its caption.
 */
public interface StateEntry {

    CashierStateKind getKind();

    String getCaption();
}
