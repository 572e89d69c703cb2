/*
 * Holds one shared IconSource per button or action image, each built from its resource name alone
 * when the class is first used, and reached afterwards only through these constants. Callers hand
 * them to AppContext's button factories, which ask each for an image of a given size; ActionIcons
 * republishes ten of the same objects under its own names. init only forwards the resource folder
 * and the default size to IconSource. Apart from these constants the class keeps no state, and it
 * has no instances.
 */
package pl.com.galnolix.pcpos7.application.main;

import unnamed.IconSource;

/**
 * The images of the program's buttons and actions.
 */
public class ActionKeys {

    /**
     * Every upper-case field is built from its own name in lower case (ACCEPT gives "accept",
     * ICON_10 gives "icon_10"); CHECK further down is the one exception.
     */
    public static final IconSource ACCEPT = new IconSource("accept");
    public static final IconSource ADD_COMMENT = new IconSource("add_comment");
    public static final IconSource ADD_CUSTOMER = new IconSource("add_customer");
    public static final IconSource ADD_CUSTOMER_BY_PHONE = new IconSource("add_customer_by_phone");
    public static final IconSource APPLY = new IconSource("apply");
    public static final IconSource AUTOMAT = new IconSource("automat");
    public static final IconSource BACK = new IconSource("back");
    public static final IconSource BILLBIRD_BILL_ICON = new IconSource("billbird_bill_icon");
    public static final IconSource BILLBIRD_REMOVE_ALL_BILLS_ICON = new IconSource("billbird_remove_all_bills_icon");
    public static final IconSource BILLBIRD_REMOVE_SELECTED_BILL_ICON = new IconSource("billbird_remove_selected_bill_icon");
    /**
     * This field and nine more (CANCEL, EDI, MENU, NOTE, PRINT, RECIPIENT, REMOVE, SAVE, WEIGHT)
     * are the very objects that ActionIcons republishes, so renaming or removing one here breaks
     * that class too.
     */
    public static final IconSource CALENDAR = new IconSource("calendar");
    public static final IconSource CANCEL = new IconSource("cancel");
    public static final IconSource CHANGE_INPUT_MODE = new IconSource("change_input_mode");
    public static final IconSource CLEAR = new IconSource("clear");
    public static final IconSource CLEAR_CUSTOMER = new IconSource("clear_customer");
    /**
     * CLOSE, CLOSE_BUTTON_ICON and CLOSE_ICON are three separate objects with three resource
     * names; choosing one for a button leaves the others untouched.
     */
    public static final IconSource CLOSE = new IconSource("close");
    public static final IconSource CLOSE_BUTTON_ICON = new IconSource("close_button_icon");
    public static final IconSource CLOSE_ICON = new IconSource("close_icon");
    public static final IconSource COMMENT = new IconSource("comment");
    public static final IconSource COMMON_ACTION = new IconSource("common_action");
    public static final IconSource CONFIRM = new IconSource("confirm");
    public static final IconSource CONTRACTOR = new IconSource("contractor");
    public static final IconSource COPY = new IconSource("copy");
    public static final IconSource COPY_COUNT = new IconSource("copy_count");
    public static final IconSource CRM_ACTION_ICON = new IconSource("crm_action_icon");
    public static final IconSource CURRENCY_ICON = new IconSource("currency_icon");
    /**
     * The currency images are named by currency code in lower case plus "_icon" (CZK, EUR, PLN,
     * SKK, USD); a currency without such a field has no image of its own here.
     */
    public static final IconSource CZK_ICON = new IconSource("czk_icon");
    public static final IconSource DATE = new IconSource("date");
    public static final IconSource DEFAULT = new IconSource("default");
    public static final IconSource DELETE = new IconSource("delete");
    public static final IconSource DELETE_ROW = new IconSource("delete_row");
    public static final IconSource DIALOG_BUTTON = new IconSource("dialog_button");
    public static final IconSource DISABLE_DISCOUNT_RULES = new IconSource("disable_discount_rules");
    public static final IconSource DOWN_ICON = new IconSource("down_icon");
    public static final IconSource EDGE_ACTION = new IconSource("edge_action");
    /**
     * EDI and EDIT differ by one letter but load different resources; EDI is also ActionIcons.EDI.
     */
    public static final IconSource EDI = new IconSource("edi");
    public static final IconSource EDIT = new IconSource("edit");
    public static final IconSource EDI_EXPORT = new IconSource("edi_export");
    public static final IconSource EUR_ICON = new IconSource("eur_icon");
    public static final IconSource EXECUTE = new IconSource("execute");
    public static final IconSource EXIT = new IconSource("exit");
    public static final IconSource EXTERNAL_ORDER = new IconSource("external_order");
    public static final IconSource FIRST_KEY = new IconSource("first_key");
    public static final IconSource GENERATE = new IconSource("generate");
    public static final IconSource GENERIC = new IconSource("generic");
    public static final IconSource GIFT = new IconSource("gift");
    public static final IconSource HIDE_DETAILS = new IconSource("hide_details");
    /**
     * The numbered images run from ICON_1 to ICON_10; ICON_10 stands after ICON_1 because the
     * fields follow text order, not numeric order.
     */
    public static final IconSource ICON_1 = new IconSource("icon_1");
    public static final IconSource ICON_10 = new IconSource("icon_10");
    public static final IconSource ICON_2 = new IconSource("icon_2");
    public static final IconSource ICON_3 = new IconSource("icon_3");
    public static final IconSource ICON_4 = new IconSource("icon_4");
    public static final IconSource ICON_5 = new IconSource("icon_5");
    public static final IconSource ICON_6 = new IconSource("icon_6");
    public static final IconSource ICON_7 = new IconSource("icon_7");
    public static final IconSource ICON_8 = new IconSource("icon_8");
    public static final IconSource ICON_9 = new IconSource("icon_9");
    public static final IconSource IMPORT = new IconSource("import");
    public static final IconSource INPUT_KEY = new IconSource("input_key");
    public static final IconSource ISSUE_DATE = new IconSource("issue_date");
    public static final IconSource LEFT_ACTION = new IconSource("left_action");
    public static final IconSource LEFT_ALT_ACTION = new IconSource("left_alt_action");
    public static final IconSource LOAD_FROM_FILE = new IconSource("load_from_file");
    public static final IconSource LOYALTY_CHECK = new IconSource("loyalty_check");
    public static final IconSource LOYALTY_POINTS_DISCOUNT = new IconSource("loyalty_points_discount");
    public static final IconSource LOYALTY_TRANSACTIONS = new IconSource("loyalty_transactions");
    public static final IconSource MENU = new IconSource("menu");
    public static final IconSource NEW_DOCUMENT = new IconSource("new_document");
    public static final IconSource NEXT = new IconSource("next");
    public static final IconSource NOMINAL = new IconSource("nominal");
    public static final IconSource NOTE = new IconSource("note");
    public static final IconSource NOTES = new IconSource("notes");
    public static final IconSource OK = new IconSource("ok");
    public static final IconSource OPTION = new IconSource("option");
    public static final IconSource ORDER_FROM_CUSTOMER = new IconSource("order_from_customer");
    public static final IconSource PACKAGING_RETURN = new IconSource("packaging_return");
    public static final IconSource PAGE_DOWN_ICON = new IconSource("page_down_icon");
    public static final IconSource PAGE_UP_ICON = new IconSource("page_up_icon");
    public static final IconSource PANEL = new IconSource("panel");
    public static final IconSource PARTIAL_PICKUP = new IconSource("partial_pickup");
    public static final IconSource PC_LOYALTY_COUPON = new IconSource("pc_loyalty_coupon");
    public static final IconSource PLN_ICON = new IconSource("pln_icon");
    public static final IconSource PREVIOUS = new IconSource("previous");
    public static final IconSource PRIMARY_ACTION = new IconSource("primary_action");
    /**
     * PRINT is shared with ActionIcons.PRINT; PRINT_CUSTOMER_DATA is a separate object with its
     * own resource.
     */
    public static final IconSource PRINT = new IconSource("print");
    public static final IconSource PRINT_CUSTOMER_DATA = new IconSource("print_customer_data");
    public static final IconSource PRODUCT_LIST = new IconSource("product_list");
    public static final IconSource PRODUCT_LIST_FILTER = new IconSource("product_list_filter");
    public static final IconSource RADIO_OPTION = new IconSource("radio_option");
    public static final IconSource REFRESH = new IconSource("refresh");
    public static final IconSource REFRESH_PARAMETERS = new IconSource("refresh_parameters");
    public static final IconSource REMOVE = new IconSource("remove");
    public static final IconSource REMOVE_ITEMS = new IconSource("remove_items");
    /**
     * RECIPIENT breaks the alphabetical run around it; the order has no effect, since each field
     * is set on its own.
     */
    public static final IconSource RECIPIENT = new IconSource("recipient");
    public static final IconSource SAVE = new IconSource("save");
    public static final IconSource SAVE_TO_FILE = new IconSource("save_to_file");
    public static final IconSource SCALE = new IconSource("scale");
    public static final IconSource SEARCH = new IconSource("search");
    public static final IconSource SECOND_KEY = new IconSource("second_key");
    public static final IconSource SELECT = new IconSource("select");
    public static final IconSource SEND = new IconSource("send");
    public static final IconSource SHOW_DETAILS = new IconSource("show_details");
    public static final IconSource SKK_ICON = new IconSource("skk_icon");
    public static final IconSource STOP = new IconSource("stop");
    public static final IconSource SUPPLIER = new IconSource("supplier");
    public static final IconSource TEST_CONNECTION = new IconSource("test_connection");
    public static final IconSource TITLE_KEY = new IconSource("title_key");
    public static final IconSource UP_ICON = new IconSource("up_icon");
    public static final IconSource USD_ICON = new IconSource("usd_icon");
    public static final IconSource WEIGHT = new IconSource("weight");
    /**
     * The two-letter and mixed-case fields keep their resource name spelled exactly as the field,
     * case included (cF gives "cF", emptyIcon gives "emptyIcon").
     */
    public static final IconSource cF = new IconSource("cF");
    public static final IconSource cH = new IconSource("cH");
    public static final IconSource dC = new IconSource("dC");
    public static final IconSource dD = new IconSource("dD");
    public static final IconSource emptyIcon = new IconSource("emptyIcon");
    /**
     * Here the field name and the resource name differ: CHECK loads the resource "er", so a search
     * of the resources for "check" will not find this image.
     */
    public static final IconSource CHECK = new IconSource("er");
    public static final IconSource formula = new IconSource("formula");
    public static final IconSource voidIcon = new IconSource("voidIcon");

    /**
     * No instances are made; the private constructor keeps other top-level classes from creating
     * or extending this holder of constants.
     */
    private ActionKeys() {
    }

    /**
     * Sets the resource folder of the images and their default size.
     */
    public static void init(String resourcePath, int size) {
        // Forwards its arguments unchanged; ActionIcons' fields are these same objects, so they
        // take this folder and size without a call of their own.
        IconSource.init(resourcePath, size);
    }
}
