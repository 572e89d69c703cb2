/*
 * Holds shared IconSource objects, each built once from a name that is the constant's name in
 * lower case, for example CASH_PLN has "cash_pln".
 */
package pl.com.galnolix.pcpos7.application.main;

import unnamed.IconSource;

/**
 * Images of dialog buttons and payment forms.
 */
public class Icons {

    /**
     * The constants are kept in alphabetical order of their names, so a new image goes in its
     * place by name.
     */
    public static final IconSource ADD = new IconSource("add");
    public static final IconSource CANCEL = new IconSource("cancel");
    public static final IconSource CARD = new IconSource("card");
    public static final IconSource CASH = new IconSource("cash");
    /**
     * Cash has a general image and one per currency, with the currency as the suffix of the name.
     * Another currency's cash image would follow the same cash_ pattern.
     */
    public static final IconSource CASH_CZK = new IconSource("cash_czk");
    public static final IconSource CASH_EUR = new IconSource("cash_eur");
    public static final IconSource CASH_PLN = new IconSource("cash_pln");
    public static final IconSource CASH_SKK = new IconSource("cash_skk");
    public static final IconSource CASH_USD = new IconSource("cash_usd");
    public static final IconSource CHECK = new IconSource("check");
    public static final IconSource CHECK_CONNECTION = new IconSource("check_connection");
    public static final IconSource CLOSE = new IconSource("close");
    public static final IconSource COUPON = new IconSource("coupon");
    public static final IconSource CREDIT = new IconSource("credit");
    public static final IconSource DELETE = new IconSource("delete");
    public static final IconSource EDIT = new IconSource("edit");
    public static final IconSource MONEY_TRANSFER = new IconSource("money_transfer");
    public static final IconSource MOVE_DOWN = new IconSource("move_down");
    public static final IconSource MOVE_UP = new IconSource("move_up");
    public static final IconSource OK = new IconSource("ok");
    public static final IconSource OTHER = new IconSource("other");
    public static final IconSource PRINT = new IconSource("print");
    public static final IconSource QUESTION = new IconSource("question");
    public static final IconSource REFRESH = new IconSource("refresh");
    public static final IconSource SAVE = new IconSource("save");
    public static final IconSource SELECT = new IconSource("select");

    /**
     * The private constructor leaves no way to make an instance or a subclass outside this class.
     * The images are reached only through the static constants.
     */
    private Icons() {
    }
}
