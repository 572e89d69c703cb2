package unnamed;

/**
 * The buttons of the sale panel, each with the code under which it is stored.
 */
public enum SaleBtn {
    SaleBtn_SellPosition("SellPosition"),
    SaleBtn_ReturnPackage("ReturnPackage"),
    SaleBtn_info("Info"),
    SaleBtn_Value("Value"),
    SaleBtn_SaveReceipt("SaveReceipt"),
    SaleBtn_SavePetrolExternalRelease("SavePetrolExternalRelease"),
    SaleBtn_PrintLabels("PrintLabels"),
    SaleBtn_ShowLots("ShowLots");

    private final String code;

    SaleBtn(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
