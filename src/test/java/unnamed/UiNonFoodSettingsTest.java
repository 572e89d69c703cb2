/*
 * Each test loads the configuration file through ParamsRegistry into UiNonFoodSettings and reads
 * the special button list and the bottom-left panel list from it. It then writes reordered or
 * reread lists back and checks the file by opening it again or reading its text.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The button lists of the sale screens as the configuration file holds them.
 */
class UiNonFoodSettingsTest {

    @TempDir
    Path dir;

    /**
     * Builds a new settings object from the file on every call, so a later call sees what the
     * setters wrote.
     */
    private UiNonFoodSettings open(Path file) {
        return new UiNonFoodSettings(ParamsRegistry.load(file.toString()), new AppLogger("test"), dir.toString(), null, null);
    }

    @Test
    void buttonListsSkipUnknownEntriesAndKeepTheirOrder() throws Exception {
        Path file = dir.resolve("pcpos7.conf");
        // Entries take the form Type|Name, and the "Nonsense" type is unknown in both lists.
        // ItemPrice carries two extra fields, A and B.
        Files.writeString(file, "[UiNonFood]\nSpecialButtonsOrder=ShiftClose|Zamknij,Nonsense|X,CashIn|Wplata\n"
                + "BottomPanelLeftButtons=ReceiptSave|Zapisz,InvoiceVAT|Faktura,Nonsense|X,ItemPrice|Cena|A|B\n");
        UiNonFoodSettings ui = open(file);

        ButtonSpec2[] special = ui.getSpecialButtons(true);
        // Of the three special entries, the unknown one is dropped and the order of the others is
        // kept.
        assertEquals(2, special.length);
        assertEquals(SpecBtn.SpecBtn_ShiftClose, special[0].getType());
        assertEquals("Wplata", special[1].getName());
        ui.setSpecialButtonsOrder(new ButtonSpec2[] {special[1], special[0]});
        // The reordered list is written to the file, so a fresh read starts with CashIn.
        assertEquals(SpecBtn.SpecBtn_CashIn, open(file).getSpecialButtons(true)[0].getType());

        // the VAT invoice is not switched on ([Application] InvoiceVat), so its buttons are dropped even from the full list
        OperSpec[] bottom = ui.getRcptPanelButtons(RcptPanel.RcptPanel_BottomLeft, true);
        assertEquals(2, bottom.length);
        assertEquals(RcptOperType.RcptOperType_ReceiptSave, bottom[0].getType());
        // The fields after the name, A and B, become the param and the sub-param.
        assertEquals("A", bottom[1].getParam());
        assertEquals("B", bottom[1].getSubParam());
        ui.setPanelButtons(RcptPanel.RcptPanel_BottomLeft, bottom);
        // The entries are written back without their names: "ReceiptSave|Zapisz" becomes
        // "ReceiptSave".
        assertTrue(Files.readString(file).contains("BottomPanelLeftButtons=ReceiptSave,ItemPrice|A|B"));
    }
}
