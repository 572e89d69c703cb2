package unnamed;

//-----------------------------------------------------------------------
/**
 * A basket line to be split so that a promotion's discount can be spread over it to the grosz:
 * the line, and how many of its units go to a new line of their own.
 */
class SplitPlan {

  final int lineIndex;
  final Amount quantity;

  //---------------------------------
  SplitPlan(int lineIndex,Amount quantity) {
    this.lineIndex=lineIndex;
    this.quantity=quantity;
  }

}
