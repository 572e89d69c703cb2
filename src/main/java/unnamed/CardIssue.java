package unnamed;

/** A card given to a customer: three texts of the confirmation and the card's number. */
interface CardIssue {

    String a();

    String b();

    String c();

    String getCardNumber();
}
