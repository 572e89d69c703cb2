package unnamed;

/**
 * The look and feel of the windows.
 */
public enum LookAndFeelType {
    LnF_Default,
    LnF_Metal,
    LnF_Gtk,
    LnF_Motif,
    LnF_Windows,
    LnF_Substance,
    LnF_System,
    LnF_Web
}
