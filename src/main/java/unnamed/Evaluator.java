/*
 * Static entry points that hand work to Builder, Loader and Facade. createSolver, loadFile and
 * loadWithLog catch failures, log them at SEVERE with the exception through the given logger, and
 * return a newly built empty object. loadSimple and loadWithWrapper let any exception reach the
 * caller.
 */
package unnamed;

import java.util.logging.Level;

//-----------------------------------------------------------------------
public class Evaluator {

  //---------------------------------
  public static CalcResult createSolver(Basket Basket,Input ds,Segment[] segs,PromotionRule promoRule,boolean debug,AppLogger writer) {
    try {
      CalcResult tree=Builder.build(Basket,ds,segs,promoRule,debug,writer);
      return tree;
    } catch (LoyaltyException se) {
      writer.log(Level.SEVERE,se.getMessage(),se);
    }
    return new CalcResult();
  }

  //---------------------------------
  public static Diagnostics loadFile(PromotionRule promoRule,Basket ltyBasket,String filePath,AppLogger printer) {
    try {
      Diagnostics diag=Loader.load(promoRule,ltyBasket,filePath);
      return diag;
    } catch (Exception ex) {
      printer.log(Level.SEVERE,ex.getMessage(),ex);
    }
    return new Diagnostics(); // empty non-null
  }

  //---------------------------------
  public static CalcResult loadWithLog(PromotionRule promoRule,Basket ltyBasket,Input ds,Segment[] segs,boolean doDebug1,AppLogger appLogger) {
    try {
      CalcResult pTree=Loader.load(promoRule,ltyBasket,ds,segs,doDebug1,appLogger);
      return pTree;
    } catch (Exception ex) {
      appLogger.log(Level.SEVERE,ex.getMessage(),ex);
    }
    return new CalcResult(); // empty non-null
  }

  //---------------------------------
  public static boolean hasOwner(PromotionRule promoRule) {
    // True exactly when the rule's owner is non-null.
    boolean loyh=true;
    if (promoRule.getOwner()==null) {
      loyh=false;
    }
    return loyh;
  }

  //---------------------------------
  public static Diagnostics loadSimple(PromotionRule promoRule,Basket ltyBasket,String string) {
    return Facade.load(promoRule,ltyBasket,string);
  }

  //---------------------------------
  public static Document loadWithWrapper(PromotionRule promoRule,Options2 options2,Basket ltyBasket) {
    return Facade.loadDocument(promoRule,options2,ltyBasket);
  }
}
