/*
 * Turns a stored special function button entry into a button whose type is the SpecBtn constant at
 * the entry's code's position in ButtonCatalog.SPEC_BTN_CODES; an unknown code throws
 * ButtonParseException.
 */
package unnamed;

/**
 * A special function button read from its stored entry "code|name", the code being one of
 * ButtonCatalog.SPEC_BTN_CODES.
 */
class SpecialButtonImpl implements ButtonSpec2 {

    private final SpecBtn type;
    private final String name;

    SpecialButtonImpl(UiNonFoodSettings owner, String entry) throws ButtonParseException {
        int i = ButtonCatalog.indexOf(ButtonCatalog.SPEC_BTN_CODES, entry);
        if (i < 0) {
            throw new ButtonParseException("Nieznany przycisk funkcji specjalnej: " + entry, null);
        }
        // Codes and SpecBtn constants are paired by position: index i picks the constant, and
        // getCode maps it back through its ordinal.
        type = SpecBtn.values()[i];
        name = ButtonCatalog.nameOf(entry);
    }

    @Override
    public SpecBtn getType() {
        return type;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public String getCode() {
        return ButtonCatalog.SPEC_BTN_CODES[type.ordinal()];
    }
}
