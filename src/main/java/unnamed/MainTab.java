package unnamed;

/**
 * The tabs of the sale screen; Tab_Null stands for none.
 */
public enum MainTab {
    Tab_Receipt,
    Tab_BarcodeSearch,
    Tab_Category,
    Tab_Customer,
    Tab_Bill,
    Tab_ItemList,
    Tab_ReceiptButtons,
    Tab_ShortcutItems,
    Tab_ShortcutPanels,
    Tab_SpecialFunctions,
    Tab_Crm,
    Tab_Safe,
    Tab_FrozenReceipts,
    Tab_GastroGraphicRoom,
    Tab_MiniMarket,
    Tab_Null
}
