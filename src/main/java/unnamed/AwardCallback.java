/*
 * Holds the data for one award confirmation: the card number, award id and quantity, and
 * optionally a barcode, transaction number, amount and verification code, all read back through
 * package-private getters. One constructor parses a server callback message and the other builds
 * an award-confirm record directly. ProfitCardClient.confirmAward reads these getters to assemble
 * its signed request.
 */
package unnamed;

public class AwardCallback {
    private ServerOperation operation;
    private int awardId = -1;
    private int awardQuantity = -1;
    private String cardNumber;
    private String barcode;
    private String utn;
    private Amount amount;
    private Integer verificationCode;

    /**
     * Reads "method" as a ServerOperation constant name and award_id and award_quantity from the
     * nested "params" object. Any failure, including an unknown method name that makes valueOf
     * throw, is wrapped in a ServerException, so no half-read instance is ever returned.
     */
    AwardCallback (ServerResponse response, String cardNumber) throws ServerException {
        this.cardNumber = cardNumber;
        try {
            operation = ServerOperation.valueOf(response.getString("method"));
            ServerResponse params = response.getObject("params");
            awardId = params.getInt("award_id");
            awardQuantity = params.getInt("award_quantity");
        } catch (Throwable e) {
            throw new ServerException("Błąd obsługi callback ", e);
        }
    }

    /**
     * The operation is always AwardConfirm here. The trans argument becomes the utn, and when it
     * is null confirmAward generates a fresh one instead.
     */
    public AwardCallback(int id, int qty, String barcode, String trans, String card, Amount value, Integer verCode) {
        operation = ServerOperation.AwardConfirm;
        awardId = id;
        awardQuantity = qty;
        cardNumber = card;
        this.barcode = barcode;
        utn = trans;
        amount = value;
        verificationCode = verCode;
    }

    ServerOperation getOperation() {
        return operation;
    }

    int getAwardId() {
        return awardId;
    }

    int getAwardQuantity() {
        return awardQuantity;
    }

    String getCardNumber() {
        return cardNumber;
    }

    String getBarcode() {
        return barcode;
    }

    String getUtn() {
        return utn;
    }

    Amount getAmount() {
        return amount;
    }

    Integer getVerificationCode() {
        return verificationCode;
    }
}
