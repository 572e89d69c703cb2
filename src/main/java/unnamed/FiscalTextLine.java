/*
 * Stores a code, label and value set once by the constructor, which takes them in code, label,
 * value order, and returns them through the TextLabelled getters.
 */
package unnamed;

class FiscalTextLine implements TextLabelled {
    private String label = "";
    private String code = "";
    private String value = "";

    FiscalTextLine(String code, String label, String value) {
        this.code = code;
        this.label = label;
        this.value = value;
    }

    @Override
    public String getLabel() {
        return label;
    }

    @Override
    public String getValue() {
        return value;
    }

    @Override
    public String getCode(){
        return code;
    }
}
