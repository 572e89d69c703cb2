package unnamed;

/**
 * Captions of the special buttons, from the bundle named below.
 */
class Texts extends BaseMessages {

    private static Texts instance = null;

    private Texts() {
    }

    @Override
    public String getBundleNameJar() {
        return "unnamed.texts";
    }

    static String getCaption(SpecBtn button) {
        if (instance == null) {
            instance = new Texts();
            instance.createBundle();
        }
        return instance.getString("Texts." + button.name());
    }
}
