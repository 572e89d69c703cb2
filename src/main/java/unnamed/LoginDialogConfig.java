package unnamed;

import java.awt.Font;

import pl.com.galnolix.keyboard.KeyShortcut;

/**
 * What a login window shows and how it behaves: title, login mode, icons, keys, fonts and the
 * captions of its extra buttons.
 */
interface LoginDialogConfig {

    void a();

    /** Title. */
    String getTitle();

    ScreenStack getScannerInput();

    LoginModeType getLoginMode();

    IconSource getCancelIcon();

    IconSource f();

    IconSource g();

    IconSource getConfirmIcon();

    KeyShortcut getCancelShortcut();

    KeyShortcut j();

    KeyShortcut getConfirmShortcut();

    KeyShortcut l();

    Font getLabelFont();

    EventManager getCardReaderInput();

    Font getButtonFont();

    boolean isUseVirtualKeyboard();

    boolean q();

    boolean r();

    boolean s();

    IconSource getFirstButtonIcon();

    KeyShortcut getFirstButtonShortcut();

    boolean v();

    /** Caption of the first extra button. */
    String getFirstButtonCaption();

    void x();

    IconSource getSecondButtonIcon();

    KeyShortcut getSecondButtonShortcut();

    boolean A();

    /** Caption of the second extra button. */
    String getSecondButtonCaption();

    void C();
}
