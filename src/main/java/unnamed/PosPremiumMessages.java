package unnamed;

public class PosPremiumMessages extends BaseMessages {

   private static PosPremiumMessages instance = null;

   private PosPremiumMessages() {
      super();
   }

   public String getBundleNameJar() {
      return "pl.com.galnolix.minimarket.dbcontrollers.pospremium.messages";
   }

   /**
    * createBundle runs on every call, not only when the instance is first created.
    */
   public static PosPremiumMessages getInstance() {
      if (PosPremiumMessages.instance == null) {
         instance = new PosPremiumMessages();
      }
      instance.createBundle();
      return instance;
   }
}
