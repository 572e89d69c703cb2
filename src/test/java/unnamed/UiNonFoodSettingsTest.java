package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The display settings of the sale screens: what a setter writes to the configuration file is
 * what its getter reads back, also after the file is opened again.
 */
class UiNonFoodSettingsTest {

    @TempDir
    Path dir;

    private UiNonFoodSettings open(Path file) {
        return new UiNonFoodSettings(ParamsRegistry.load(file.toString()), new AppLogger("test"), dir.toString(), null, null);
    }

    @Test
    void aSetterWritesWhereItsGetterReads() throws Exception {
        Path file = dir.resolve("pcpos7.conf");
        UiNonFoodSettings ui = open(file);
        assertEquals(ZipCodeQuestionMode.NO, ui.getAskForZipCodeSetting());
        ui.setAskForZipCode(ZipCodeQuestionMode.DEFINED_QUESTIONS);
        // visibility and the active mark share one key
        ui.setTabVisible(MainTab.Tab_Bill, true);
        ui.selectTab(MainTab.Tab_Bill);

        UiNonFoodSettings again = open(file);
        assertEquals(ZipCodeQuestionMode.DEFINED_QUESTIONS, again.getAskForZipCodeSetting());
        assertEquals(ZipCodeQuestionMode.DEFINED_QUESTIONS, UiNonFoodSettings.getAskForZipCode(ParamsRegistry.load(file.toString())));
        assertTrue(again.isTabVisible(MainTab.Tab_Bill));
        assertEquals(MainTab.Tab_Bill, again.getActiveTab());
        String text = Files.readString(file);
        assertTrue(text.contains("AskForZIPCode=DefinedQuestions"), text);
        assertTrue(text.contains("ShowTabBill=Y/Y"), text);
    }

    @Test
    void buttonListsSkipUnknownEntriesAndKeepTheirOrder() throws Exception {
        Path file = dir.resolve("pcpos7.conf");
        Files.writeString(file, "[UiNonFood]\nSpecialButtonsOrder=ShiftClose|Zamknij,Nonsense|X,CashIn|Wplata\n"
                + "BottomPanelLeftButtons=ReceiptSave|Zapisz,InvoiceVAT|Faktura,Nonsense|X,ItemPrice|Cena|A|B\n");
        UiNonFoodSettings ui = open(file);

        ButtonSpec2[] special = ui.getSpecialButtons(true);
        assertEquals(2, special.length);
        assertEquals(SpecBtn.SpecBtn_ShiftClose, special[0].getType());
        assertEquals("Wplata", special[1].getName());
        ui.setSpecialButtonsOrder(new ButtonSpec2[] {special[1], special[0]});
        assertEquals(SpecBtn.SpecBtn_CashIn, open(file).getSpecialButtons(true)[0].getType());

        // no licence grants VAT invoices, so their buttons are dropped even from the full list
        OperSpec[] bottom = ui.getRcptPanelButtons(RcptPanel.RcptPanel_BottomLeft, true);
        assertEquals(2, bottom.length);
        assertEquals(RcptOperType.RcptOperType_ReceiptSave, bottom[0].getType());
        assertEquals("A", bottom[1].getParam());
        assertEquals("B", bottom[1].getSubParam());
        ui.setPanelButtons(RcptPanel.RcptPanel_BottomLeft, bottom);
        assertTrue(Files.readString(file).contains("BottomPanelLeftButtons=ReceiptSave,ItemPrice|A|B"));
    }
}
