package unnamed;

//-----------------------------------------------------------------------
/**
 * A promotion rule reckoned over a basket: the result and its report.
 */
class Document {

  final CalcResult result;
  final Diagnostics diagnostics;

  //---------------------------------
  Document(CalcResult result,Diagnostics diagnostics) {
    this.result=result;
    this.diagnostics=diagnostics;
  }

}
