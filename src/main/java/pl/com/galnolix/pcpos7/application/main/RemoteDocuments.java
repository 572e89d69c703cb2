package pl.com.galnolix.pcpos7.application.main;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import unnamed.ConfigStore2;
import unnamed.DataRecord;
import unnamed.DocumentDatabase;
import unnamed.DocumentException;
import unnamed.ItemKey;
import unnamed.ProgressCounter;
import unnamed.StructValue;

/**
 * The documents of the remote database (section RemoteDatabase: ConnectString, UserName), the
 * head office's, that the back office imports: the documents of a number, and a stored document
 * part by part. Each call ends the progress counter that it is given.
 */
public final class RemoteDocuments {

    private RemoteDocuments() {
    }

    /**
     * The documents of the number in the remote database, as new documents of this one (without
     * their remote ids). The kind of the search is the caller's.
     */
    public static List findDocuments(Integer kind, String number, ProgressCounter progress) throws DocumentException {
        try (Connection connection = connect(AppContext.getDatabaseSettings())) {
            List<StructValue> documents = new ArrayList<StructValue>();
            for (Object found : new DocumentDatabase(connection).findByOrderNumber(number)) {
                StructValue document = (StructValue) found;
                document.remove("DocId");
                documents.add(document);
            }
            return documents;
        } catch (SQLException e) {
            throw new DocumentException(e.getLocalizedMessage(), e);
        } finally {
            progress.close();
        }
    }

    /**
     * One part of the stored document that the request names (docid): its remote record under the
     * number of the local one. The whole record is one part, so the request is marked as the last.
     */
    public static StructValue readDocumentPart(StructValue request, ConfigStore2 settings, ProgressCounter progress) throws DocumentException {
        try (Connection connection = connect(settings)) {
            ItemKey localId = request.getIdentifier("docid");
            DataRecord local = AppContext.getDatabase().loadRecord(localId, null);
            StructValue response = new StructValue();
            response.setIdentifier("docid", localId);
            List found = new DocumentDatabase(connection).findByOrderNumber(local.getString("DocNumber"));
            response.setBoolean("Abort", found.isEmpty());
            if (!found.isEmpty()) {
                response.setStruct("Document", (DataRecord) found.get(0));
            }
            request.setBoolean("LastPart", true);
            return response;
        } catch (SQLException | unnamed.DataException2 e) {
            throw new DocumentException(e.getLocalizedMessage(), e);
        } finally {
            progress.close();
        }
    }

    private static Connection connect(ConfigStore2 settings) throws SQLException {
        Properties properties = new Properties();
        properties.setProperty("user", settings.readParamAsStringWithDefault("RemoteDatabase", "UserName", ""));
        return DriverManager.getConnection(settings.readParamAsStringWithDefault("RemoteDatabase", "ConnectString", ""), properties);
    }
}
