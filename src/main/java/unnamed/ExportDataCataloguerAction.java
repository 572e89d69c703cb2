package unnamed;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import pl.com.galnolix.pcpos7.application.main.AppContext;

/**
 * The back office's menu command of the data collector (Obsługa kolektora danych): the goods that
 * the collector takes, an InventoryBuilder's counter over the store's inventory (all assortments,
 * the product groups by id), are handed out as the inventory counter port of the settings and
 * written, one a line "code;name;price", to the file that the collector loads ([MiniMarket]
 * DataCollectorFile, kolektor.txt in the data folder when missing); then the port is cleared by
 * ClearInventoryCounterPortHandler and the count told.
 */
final class ExportDataCataloguerAction implements MiniMarketHandler {

    @Override
    public void handle(final DocumentEvent event) {
        String title = Messages.getBundle().getString("TMiniMarketFunctions.Obsluga_kolektora_danych");
        File file = new File(AppContext.getConfigStore().readParamAsStringWithDefault("MiniMarket", "DataCollectorFile",
                AppContext.getDirectories().getDataPath() + "kolektor.txt"));
        List<String> lines = new ArrayList<>();
        try {
            ProductList groups = ProductMapper.createProductList(AppContext.getConnection(), null);
            InventoryCounterPort goods = new InventoryBuilder(AppContext2.stockManager(), () -> new AssortmentCodes() {
                @Override
                public int size() {
                    return groups.size();
                }

                @Override
                public Object getCode(int index) {
                    return groups.getId(index);
                }

                @Override
                public String getName(int index) {
                    return groups.getName(index);
                }
            }, AppContext.getLogger()).createCounter(true);
            Settings.getInstance().setInventoryCounterPort(goods);
            for (int i = 0; i < goods.getCount(); i++) {
                lines.add(goods.getItemCode(i) + ";" + goods.getItemName(i) + ";" + goods.getItemPrice(i).format("0.00"));
            }
            if (file.getParentFile() != null) {
                file.getParentFile().mkdirs();
            }
            Files.write(file.toPath(), lines, StandardCharsets.UTF_8);
            event.showMessage(title, Messages.getBundle().getString("TMiniMarketFunctions.Zapisano_towary_do_pliku") + ": " + lines.size() + ", " + file.getPath());
        } catch (Exception e) {
            event.showError(title, e.getMessage(), e);
        } finally {
            new ClearInventoryCounterPortHandler().handle(event);
        }
    }
}
