/*
 * Splits a receipt operation's stored parameter into a main part and a second part, and holds them
 * with the operation's type and name.
 */
package unnamed;

/**
 * A receipt operation button. The parameter as stored may hold a second parameter after a "|".
 */
class ActionButtonImpl implements OperSpec {

    private final RcptOperType type;
    private final String name;
    private final String param;
    private final String subParam;

    ActionButtonImpl(UiNonFoodSettings owner, RcptOperType type, String name, String param) {
        this.type = type;
        this.name = name;
        // The split is at the first "|" only. So "a|b|c" gives param "a" and subParam "b|c", and
        // without a "|" subParam is "". A null param throws a NullPointerException here.
        int i = param.indexOf('|');
        this.param = i < 0 ? param : param.substring(0, i);
        this.subParam = i < 0 ? "" : param.substring(i + 1);
    }

    @Override
    public RcptOperType getType() {
        return type;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public String getParam() {
        return param;
    }

    @Override
    public String getSubParam() {
        return subParam;
    }
}
