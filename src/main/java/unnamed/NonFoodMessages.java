/*
 * Singleton source of localized messages that gives BaseMessages the name of the bundle to load.
 */
package unnamed;

/**
 * 
 * pobieranie komunikatow jezykowych
 * 
 */
public class NonFoodMessages extends BaseMessages {

   @Override
   public String getBundleNameJar() {
      return "pl.com.galnolix.pcpos7.application.ui.nonfood.messages";
   }

   private static NonFoodMessages instance = null;

   private NonFoodMessages() {
   }

   public static NonFoodMessages getBundle() {
      return getInstance();
   }

   public static NonFoodMessages getInstance() {
      if (instance == null) {
         instance = new NonFoodMessages();
      }
      // Runs createBundle on every call, not only when the instance is first built.
      instance.createBundle();
      return instance;
   }
}
