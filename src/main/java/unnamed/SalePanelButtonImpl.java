package unnamed;

/**
 * A sale panel button read from its stored entry "code|name", the code being a SaleBtn code.
 */
class SalePanelButtonImpl implements ButtonSpec {

    private SaleBtn type;
    private final String name;

    SalePanelButtonImpl(UiNonFoodSettings owner, String entry) throws ButtonParseException {
        String code = entry.split("[|]")[0];
        for (SaleBtn b : SaleBtn.values()) {
            if (b.getCode().equals(code)) {
                type = b;
                break;
            }
        }
        if (type == null) {
            throw new ButtonParseException("Nieznany przycisk panelu sprzedaży: " + entry, null);
        }
        name = ButtonCatalog.nameOf(entry);
    }

    @Override
    public SaleBtn getType() {
        return type;
    }

    @Override
    public String getName() {
        return name;
    }
}
