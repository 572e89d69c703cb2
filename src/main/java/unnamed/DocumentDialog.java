package unnamed;

import java.awt.BorderLayout;

/**
 * Asks for the number of a document; after it closes, isConfirmed() tells whether the number was
 * confirmed and getNumber() gives it.
 */
class DocumentDialog extends DialogBase {

    final DocumentEvent owner;
    private final DocumentNumberDialog input;

    DocumentDialog(DocumentEvent owner) {
        this.owner = owner;
        input = new DocumentNumberDialog(owner, null, null, null, null, null, "Podaj numer zamówienia", "", "", null);
    }

    @Override
    public void buildContent(PanelHost host) {
        host.setTitle("Podaj numer zamówienia");
        host.getContentPane().add(input, BorderLayout.CENTER);
    }

    @Override
    public void close(boolean accepted) {
        input.setVisible(false);
    }

    boolean isConfirmed() {
        return input.isConfirmed();
    }

    String getNumber() {
        return input.getText().trim();
    }
}
