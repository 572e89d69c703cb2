/*
 * Each export replaces plu.txt in the working folder with that run's lines, UTF-8 encoded, since
 * the file is rewritten from scratch rather than appended to. A cancelled run still writes the
 * lines gathered so far and finishes the export. The stored LastExportTime is the moment read
 * before the items were prepared. Any SQL, I/O or runtime failure sets the error state and is
 * rethrown as LabelScaleException.
 */
package unnamed;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Stand-in for the drivers of the label scales that this build does not hold (CAS CL 5000, Dibal K,
 * Dibal 500, Digi SM, Elzab): an export writes what the scale is to take to the scale's working
 * file, plu.txt in the device's working folder, which the scale reads: a line "PLU;code;name;price"
 * for each new or changed product, "PLU;DEL" for one no longer sold by weight, "CLEAR" when all its
 * products are to be deleted. New products get the next free PLU number of the set range.
 */
abstract class WorkingFileLabelScale extends AbstractLabelScale {

    static final String FILE_NAME = "plu.txt";
    private static final String PLU_START = "PluStart";
    private static final String PLU_END = "PluEnd";

    WorkingFileLabelScale(String className, String description, String name, String logName) {
        super(className, description, name, logName);
    }

    @Override
    public void addSettings(HashMap<String, SettingDefinition> settings) {
        SettingDefinition s = SettingDefinitions.createIntegerSetting(PLU_START, SettingType.vt_Integer,
                LabelScaleMessages.getInstance().getString("TLabelScale_MedesaBasic.Kod_poczatkowy_kody_krotkie"), "1", 1, 9999);
        settings.put(s.getName(), s);
        s = SettingDefinitions.createIntegerSetting(PLU_END, SettingType.vt_Integer,
                LabelScaleMessages.getInstance().getString("TLabelScale_MedesaBasic.Kod_koncowy_kody_dluegie"), "9999", 1, 9999);
        settings.put(s.getName(), s);
    }

    @Override
    public void exportData(OperationType operation) throws LabelScaleException {
        logMessage(LabelScaleMessages.getInstance().getString("TLabelScale_MedesaBasic.Eksport_do_wagi_o_ID") + deviceId + " [" + name + "]",
                LogStatus.LPV_None);
        try {
            ProductExport export = new ProductExport(this, store);
            List<String> lines = new ArrayList<>();
            if (operation == OperationType.et_ClearPosProductExport) {
                export.clearExport(deviceId);
            }
            if (operation == OperationType.et_ClearAll) {
                lines.add("CLEAR");
                write(lines);
            } else {
                String now = CalendarDates.now().format("yyyyMMddHHmmssSSS");
                export.prepareExport(deviceId, operation);
                export.setPluOptions(PluCreationMode.cm_Auto, PluCodeLength.sl_Short,
                        Integer.parseInt(settings.getSetting(PLU_START).getValue()), Integer.parseInt(settings.getSetting(PLU_END).getValue()));
                ArrayList<StockItem> items = export.getItemsToSend();
                logProgressMessage(LabelScaleMessages.getInstance().getString("TLabelScale_MedesaBasic.Przetwarzenie_towary"), LogStatus.LPV_Percent,
                        items.size());
                for (int i = 0; i < items.size() && !isCancelled(); i++) {
                    StockItem item = items.get(i);
                    if (item.status == StockStatus.st_Add || item.status == StockStatus.st_Upd) {
                        lines.add(item.plu + ";" + item.value + ";" + item.article.getName() + ";" + item.article.getPrice().toBigDecimal().toPlainString());
                    } else if (item.status == StockStatus.st_Del) {
                        lines.add(item.plu + ";DEL");
                    }
                    item.sent = true;
                    reportProgress(i);
                }
                write(lines);
                export.finishExport(deviceId);
                store.putValue(deviceId, "LastExportTime", now);
            }
            setState(LogStatus.LPV_Ok);
            logMessage(LabelScaleMessages.getInstance().getString("TLabelScale_MedesaBasic.Wyslano") + " " + lines.size() + " "
                    + LabelScaleMessages.getInstance().getString("TLabelScale_MedesaBasic.Towarow"), LogStatus.LPV_Ok);
            finish();
        } catch (SQLException | IOException | RuntimeException ex) {
            setState(LogStatus.LPV_Error);
            String message = LabelScaleMessages.getInstance().getString("TLabelScale_MedesaBasic.Blad_podczas_przesylania_danych_do_wagi_o_id") + deviceId;
            logMessage(message + "\n" + ex.getMessage(), LogStatus.LPV_Error);
            finish();
            throw new LabelScaleException(message, ex);
        }
    }

    private void write(List<String> lines) throws IOException {
        Files.write(new File(workDir, FILE_NAME).toPath(), lines, StandardCharsets.UTF_8);
    }
}
