package unnamed;

/** The number of copies that a document's printout is printed in: one, unless the operator is asked. */
class CopyPrompt {

    private int copies = 1;

    int getCopies() {
        return copies;
    }

    int getNumber() {
        return getCopies();
    }

    /** Asks the operator for the number of copies; an answer that is no number above zero keeps it. */
    void show() {
        String answer = javax.swing.JOptionPane.showInputDialog(null,
                Messages2.getBundle().getString("TReceiptEditor.Liczba_kopii"), Integer.valueOf(copies));
        try {
            int number = Integer.parseInt(String.valueOf(answer).trim());
            if (number > 0) {
                copies = number;
            }
        } catch (NumberFormatException ex) {
            // cancelled or not a number: the count stays
        }
    }
}
