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
    String b();

    ScreenStack c();

    LoginModeType d();

    IconSource e();

    IconSource f();

    IconSource g();

    IconSource h();

    KeyShortcut i();

    KeyShortcut j();

    KeyShortcut k();

    KeyShortcut l();

    Font m();

    EventManager n();

    Font o();

    boolean p();

    boolean q();

    boolean r();

    boolean s();

    IconSource t();

    KeyShortcut u();

    boolean v();

    /** Caption of the first extra button. */
    String w();

    void x();

    IconSource y();

    KeyShortcut z();

    boolean A();

    /** Caption of the second extra button. */
    String B();

    void C();
}
