/*
 * Holds left and right amounts, each with an offset subtracted to give its total; for example,
 * right 10 with rightOffset 4 gives a right total of 6.
 */
package unnamed;

class AmountRange {
	
    Amount left = Amounts.ZERO;
    
    Amount leftOffset = Amounts.ZERO;
    
    Amount right = Amounts.ZERO;
    
    Amount rightOffset = Amounts.ZERO;

    final ReceiptEditor editor;

    /**
     * do deklaracji pol left i right
     */
    public AmountRange(ReceiptEditor editor, Amount left0, Amount right0) {
	this.editor = editor;
	left=left0;
	right=right0;
    }

    /**
     * Only the right side decides: the result is false when right equals rightOffset, so
     * getRightTotal would be zero, whatever left holds.
     */
    boolean isNonZero() {
	if (right.compareTo(rightOffset)==0)
	    return false;
	return true;
    }

    Amount getLeftTotal() {
	return left.subtract(leftOffset);
    }
    
    Amount getRightTotal() {
	return right.subtract(rightOffset);
    }
}
