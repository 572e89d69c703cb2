package unnamed;

/**
 * A safe button read from its stored entry "code|name", the code being one of the owner's
 * operationNames.
 */
class SafeButtonImpl implements SafeButtonEntry {

    private final SafeBtn type;
    private final String name;

    SafeButtonImpl(UiNonFoodSettings owner, String entry) throws ButtonParseException {
        int i = ButtonCatalog.indexOf(owner.operationNames, entry);
        if (i < 0) {
            throw new ButtonParseException("Nieznany przycisk sejfu: " + entry, null);
        }
        type = SafeBtn.values()[i];
        name = ButtonCatalog.nameOf(entry);
    }

    @Override
    public SafeBtn getType() {
        return type;
    }

    @Override
    public String getName() {
        return name;
    }
}
