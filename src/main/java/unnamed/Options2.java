package unnamed;

//-----------------------------------------------------------------------
/**
 * How a promotion rule is reckoned for a Document: whether the basket's lines may be split so that
 * a discount is spread to the grosz, and whether what the rule gave is logged.
 */
class Options2 {

  boolean splitLines=true;
  boolean debug=false;

}
