package unnamed;

/**
 * The button panels of the sale screen whose buttons are kept in the settings.
 */
public enum RcptPanel {
    RcptPanel_BottomLeft,
    RcptPanel_BottomRight,
    RcptPanel_Tab,
    RcptPanel_Side,
    RcptPanel_SaleButtons,
    RcptPanel_NumericButtons,
    RcptPanel_CustomerButtons,
    RcptPanel_SelfService_Bottom,
    RcptPanel_SelfService_Service,
    RcptPanel_Gastro
}
