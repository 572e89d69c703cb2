package unnamed;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

//-----------------------------------------------------------------------
/**
 * Reckons a promotion rule over a basket: on the input's amounts, or on basket lines read from a
 * file (Facade's text, in UTF-8).
 */
class Loader {

  //---------------------------------
  static Diagnostics load(PromotionRule rule,Basket basket,String filePath) throws IOException {
    return Facade.load(rule,basket,new String(Files.readAllBytes(Paths.get(filePath)),StandardCharsets.UTF_8));
  }

  //---------------------------------
  static CalcResult load(PromotionRule rule,Basket basket,Input input,Segment[] segments,boolean debug,AppLogger logger) throws LoyaltyException {
    return Builder.build(basket,input,segments,rule,debug,logger);
  }

}
