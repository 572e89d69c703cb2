package unnamed;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;

import pl.com.galnolix.pcpos7.application.main.AppContext;

/**
 * The back office's menu command of the data collector (Obsługa kolektora danych): writes the
 * products, one a line "code;name;price", to the file that the collector loads ([MiniMarket]
 * DataCollectorFile, kolektor.txt in the data folder when missing), and tells how many it wrote.
 */
final class ExportDataCataloguerAction implements MiniMarketHandler {

    @Override
    public void handle(final DocumentEvent event) {
        String title = Messages.a().getString("TMiniMarketFunctions.Obsluga_kolektora_danych");
        File file = new File(AppContext.getConfigStore().getString("MiniMarket", "DataCollectorFile",
                AppContext.getDirectories().getDataPath() + "kolektor.txt"));
        List<String> lines = new ArrayList<>();
        try (Statement st = AppContext.getConnection().createStatement();
                ResultSet rs = st.executeQuery("SELECT Code, Name, SalePrice FROM Product ORDER BY Code")) {
            while (rs.next()) {
                lines.add(rs.getString(1) + ";" + rs.getString(2) + ";" + rs.getBigDecimal(3).toPlainString());
            }
            if (file.getParentFile() != null) {
                file.getParentFile().mkdirs();
            }
            Files.write(file.toPath(), lines, StandardCharsets.UTF_8);
            event.showMessage(title, Messages.a().getString("TMiniMarketFunctions.Zapisano_towary_do_pliku") + ": " + lines.size() + ", " + file.getPath());
        } catch (SQLException | IOException e) {
            event.showError(title, e.getMessage(), e);
        }
    }
}
