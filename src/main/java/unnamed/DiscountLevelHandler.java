package unnamed;

/**
 * Routes discount level rows to the controller's discount level handler.
 */
class DiscountLevelHandler implements FormHandler {

   final DocumentController controller;

   DiscountLevelHandler(DocumentController controller) {
      this.controller = controller;
   }

   public FormType getFormType() {
      return FormType.DISCOUNT_LEVEL;
   }

   public void handle(ResultCursor records) {
      controller.discountLevelHandler.load(records);
   }
}
