package unnamed;

/**
 * What a dialog tells its editor when the user finishes with it or saves.
 */
interface DialogCallbacks {

    void onFinish();

    void onSave();
}
