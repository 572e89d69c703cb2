/*
 * Each constant names one kind of card terminal that the program can be set to pay through.
 */
package unnamed;

/**
 * Card terminal the program pays through; CP_None for none.
 */
public enum CardPaymentType {
    /**
     * Declared first, so its ordinal is 0; reordering the constants changes every ordinal.
     */
    CP_None,
    CP_Upos,
    CP_UposDemo,
    CP_UposEMV,
    CP_UposEMV3,
    CP_Celto,
    CP_CeltoI3070,
    CP_CSTicket,
    CP_SkiWin,
    CP_MPay,
    CP_Elavon,
    CP_ElavonTCPIP,
    CP_Polcard26,
    CP_PayTel,
    CP_EService,
    CP_PolePlatn,
    CP_Smoopay,
    CP_PeP,
    CP_Elavon2,
    CP_Vemat,
    CP_FirstData,
    CP_EService2,
    CP_ITCard,
    CP_PayTel2,
    CP_ITCard2,
    CP_PmtSense,
    CP_Pekao
}
