package unnamed;

/**
 * Routes payment form rows to the controller's payment form handler.
 */
class PaymentFormHandler implements FormHandler {

   final DocumentController controller;

   PaymentFormHandler(DocumentController controller) {
      this.controller = controller;
   }

   public FormType getFormType() {
      return FormType.PAYMENT_FORM;
   }

   public void handle(ResultCursor records) {
      controller.paymentFormHandler.load(records);
   }
}
