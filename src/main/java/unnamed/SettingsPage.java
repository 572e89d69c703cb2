package unnamed;

/**
 * A page of the local configuration whose fields the window enables or disables as a whole.
 */
interface SettingsPage {

    void setEnabled(boolean f);
}
