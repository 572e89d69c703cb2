/*
 * Handles the points-discount key. It first checks the loyalty module, service, card, connection
 * and points rule, then loads the card's rule settings and the discount currently allowed for this
 * receipt. A points discount already set is checked against that rule: it is removed when no rule
 * applies any longer, or when the rule's point threshold has changed. If a rule applies and the
 * account is not low, a configuration dialog for the discount opens and the receipt is refreshed.
 * Removal applies zero amount and zero value through the loyalty service.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import pl.com.galnolix.pcpos7.application.main.AppContext;

class LoyaltyDiscountActionListener implements ActionListener {
  
  LoyaltyDiscountActionListener(ProductListModel receipt) {
    
    this.receipt = receipt;
  }
  
  @Override
  public void actionPerformed(ActionEvent e) {
    
    if(!checkLoyaltyPrerequisites()) {
      return;
    }

    try {

      // Marks that a stale discount was removed, so its old value is not carried over to the new
      // rule.
      boolean removed = false;
      // Loaded before the rule, because loadDiscountRule uses the stored condition to decide
      // whether to report load errors.
      RuleSettings settings = loadRuleSettings();
      PointsDiscount hint = loadDiscountRule(settings);
      
      // a points discount is already set: check that its rule still applies
      if (!settings.getCondition().isEmpty()) {
        
        // A null rule here includes a failed load, which loadDiscountRule left unreported because
        // a discount already existed.
        if (hint == null) {
          receipt.dialogs.showMessage("Uwaga", 
                  "Parametry wyzwalające działanie reguły rabat za punkty, " 
                  + "nie są już spełnione.  Wprowadzona wartość rabatu " 
                  + "zostanie usunięta.");
          removeDiscount();
          return;
        }

        // The stored condition is compared with the current rule's points; on a mismatch the old
        // discount is removed, but the handler continues with the new rule.
        if (hint.getRule().getPoints().compareTo(settings.getCondition()) != 0) {
          receipt.dialogs.showMessage("Uwaga", 
                  "Obecnie obowiązuje inna reguła rabat za punkty. Rabat "
                  + "wynikający z działania starej reguły zostanie "
                  + "usunięty.");
          removed = true;
          removeDiscount();
        }
      }
      
      // With no discount set and no rule loaded, any error has already been shown by
      // loadDiscountRule.
      if (hint == null) {
        return;
      }
      
      // This check comes after any removal above, so a stale discount can already be gone when the
      // handler stops here.
      if (hint.getAccount().isLow()) {
        receipt.dialogs.showMessage("Mała ilość punktów", 
                "Ilość punktów zgromadzonych na koncie klienta jest zbyt "
                + "mała do udzielenia rabatu za punkty.");
        return;
      }

      if (!removed) {
        // For an unchanged rule the dialog opens pre-filled with the value already stored in the
        // settings.
        hint.getRule().setValue(settings.getValue());
      }

      ConfigPanel dialog = 
              Settings.getDeliveryConfig().createDialog(receipt.dialogs, receipt.editor, hint);
      
      receipt.dialogs.openDialog(dialog, true);
      // The receipt is refreshed once openDialog returns.
      receipt.refreshReceipt();
      
    } catch (DataException2 ex) {

      ex.printStackTrace();
      receipt.dialogs.showMessage("Błąd", ex.getMessage());
    } 
  }

  /**
   * Returns null on any exception, and reports the error only when no points discount is already
   * set; otherwise the caller handles the null by removing the discount.
   */
  private PointsDiscount loadDiscountRule(RuleSettings settings) {

    PointsDiscount hint = null;
    
    try {
      hint = AppContext.getLoyaltyContext().getService().loadDiscount(
              receipt.editor.getCardNumber(), 
              new ReceiptContext(receipt.editor));
      
    } catch (NumberFormatException ex) {

      if (settings.getCondition().isEmpty()) {
        ex.printStackTrace();
        receipt.dialogs.showMessage(
                "Błąd odczytu parametrów reguły", "Błąd odczytu parametrów reguły.");
      }
      
    } catch (Exception ex) {

      if (settings.getCondition().isEmpty()) {
        ex.printStackTrace();
        receipt.dialogs.showMessage("Błąd", ex.getMessage());
      }
    }
    
    return hint;
  }

  private RuleSettings loadRuleSettings() {

    return AppContext.getLoyaltyContext().getService().getRuleSettings(
            receipt.editor.getCardNumber());
  }

  /**
   * The checks run in a fixed order: module availability, service, card on the receipt,
   * connection, card acceptance, then the points rule. The first failure shows its own message and
   * returns false.
   */
  private boolean checkLoyaltyPrerequisites() {
    
    if (!AppContext.isLoyaltyAvailable()) {
      
      receipt.dialogs.showMessage(
              "Brak serializacji na moduł PC-Loyalty",
              "Brak serializacji na moduł PC-Loyalty");
      return false;
    }
    
    LoyaltyService service = AppContext.getLoyaltyContext().getService();
    
    if(service == null) {
      receipt.dialogs.showMessage(
              "System lojalnościowy PC-Loyalty online musi być włączony", 
              "System lojalnościowy PC-Loyalty online musi być włączony");
      return false;
    }
    
    try {
      receipt.editor.requireCustomerCard();
    } catch (CheckedFault ex) {
      
      receipt.dialogs.showMessage(
              "Karta klienta nie została przypisana", 
              "Karta klienta nie została przypisana");
      return false;
    }
    
    LoyaltyConnection connection = AppContext.getLoyaltyConnection();
    
    if(!connection.isOnline()) {
      // A single reconnect is tried; if the connection is still offline, the key is refused.
      connection.connect();
      
      if(!connection.isOnline()) {
        
        receipt.dialogs.showMessage(
                "Brak połączenia z system lojalnościowym PC-Loyalty online.", 
                "Brak połączenia z system lojalnościowym PC-Loyalty online.");
        return false;
      }
    }
    
    if(!service.isCardAccepted(receipt.editor.getCardNumber())) {
      receipt.dialogs.showWarning(
              "Karta niezaakceptowana przez system PC-Loyalty",
              "Karta przypisana do paragonu nie została zweryfikowana przez "
              + "system PC-Loyalty online.");
      return false;
    }
    
    if (!service.hasPointsRule(receipt.editor.getCardNumber())) {
      
      receipt.dialogs.showWarning(
              "Brak reguły systemu PC-Loyalty online: rabat za punkty", 
              "Brak reguły systemu PC-Loyalty online: rabat za punkty");
      return false;
    }
    
    return true;
  }
  
  /**
   * Applies a zero amount and zero value under a new key, then refreshes. Failures are printed
   * and shown.
   */
  private void removeDiscount() {
    try {

      AppContext.getLoyaltyContext().getService().applyPointsDiscount(
              new ReceiptContext(receipt.editor),
              receipt.editor.getCardNumber(),
              Amounts.ZERO,
              Amounts.ZERO,
              KeyFactory.instance().create());

      receipt.refreshReceipt();

    } catch (Exception e) {
      e.printStackTrace();
      receipt.dialogs.showMessage("Błąd", e.getMessage());
    }
  }
  
  final ProductListModel receipt;
}
