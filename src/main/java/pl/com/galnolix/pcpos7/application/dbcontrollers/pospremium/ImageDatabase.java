/*
 * Reads and deletes images stored in the Image table. Images are linked to other records through
 * ImageRelation, and ImageParam holds further rows per image. loadImages fetches image bytes and
 * names for one name and relation id. On PostgreSQL it temporarily switches the session's
 * bytea_output to escape and restores the earlier value afterwards. The two delete methods remove
 * relation rows, or an image together with its dependent rows, through parameterized statements on
 * the given connection.
 */
package pl.com.galnolix.pcpos7.application.dbcontrollers.pospremium;

import java.sql.SQLException;
import java.util.ArrayList;

import unnamed.DatabaseException;
import unnamed.DatabaseVendor;
import unnamed.DataException2;
import unnamed.DataRecord;
import unnamed.ImageData;
import unnamed.QueryUtils;
import unnamed.RecordHandler;
import unnamed.ResultCursor;
import unnamed.Row;
import unnamed.RowMapper;
import unnamed.StatementException;

public class ImageDatabase {

    /**
     * Returns one ImageData per matching row, with the relation type fixed to 1. When nothing
     * matches, the list is empty rather than null.
     */
    public static ArrayList<ImageData> loadImages(Row connection, String imageName, Integer relID) throws SQLException, DatabaseException, StatementException, DataException2 {

        ArrayList<ImageData> result = new ArrayList<ImageData>();

        // Non-null only when the session setting was changed, and then holds the value to restore.
        String currentByteaOutput = null;

        //retrieving information about images
        if (connection.getVendor() == DatabaseVendor.POSTGRESQL) {
            //changing bytea output format to escape

            String sql = "SHOW bytea_output";
            // Reads the current session setting. A null row, or a value that is already escape,
            // leaves the session unchanged.
            DataRecord rs = QueryUtils.querySingleRow(connection, sql, QueryUtils.createParameterList(), null, false);
            if (rs != null && !rs.getString("bytea_output").equalsIgnoreCase("escape")) {
                currentByteaOutput = rs.getString("bytea_output");
                connection.prepareStatement("SET bytea_output = 'escape'").execute();
            }

        }
        String sql;
        ArrayList params = QueryUtils.createParameterList();
        // These names match :dName, :dRelationId and :dRelationType in the query below.
        params.add(QueryUtils.createParameter("dName", imageName));
        params.add(QueryUtils.createParameter("dRelationId", relID));
        params.add(QueryUtils.createParameter("dRelationType", 1));
        sql = "SELECT Image.img, Image.name ";

        sql += " FROM Image ";

        sql += " LEFT JOIN ImageRelation ON (ImageRelation.ImageId = Image.ImageId) ";
        sql += " WHERE Image.Name = :dName AND ImageRelation.RelationId = :dRelationId AND ImageRelation.RelationType= :dRelationType";

        ImageData imageData;
        ResultCursor cc = null;
        try {
            cc = QueryUtils.executeQuery(connection, sql, params, null, false);
            // Rows are copied into new ImageData objects in the order the database returns them.
            while (cc.next()) {
                imageData = new ImageData();
                DataRecord row = cc.getRow();
                imageData.setImage(row.getBytes("img"));
                imageData.setName(row.getString("name"));
                result.add(imageData);
            }
        } finally {
            // The nested try/finally restores bytea_output even if closing the cursor throws, so
            // the session does not stay on escape output.
            try {
                if (cc != null) {
                    cc.close();
                }
            } finally {
                //returning previous bytea_output
                if (currentByteaOutput != null) {

                    // The restored value is the one read from the server earlier, written into the
                    // statement as a quoted literal.
                    String sql2 = "SET bytea_output = '" + currentByteaOutput + "'";
                    connection.prepareStatement(sql2).execute();
                }
            }
        }

        return result;
    }

    /**
     * Removes only the links of the given relation type and id to images with the given name and
     * group type; the Image rows themselves stay.
     */
    static public void deleteImageRelations(Row connection, String name, int relID, int relType, int groupTypeID) throws DatabaseException {
        ArrayList params = QueryUtils.createParameterList();
        params.add(QueryUtils.createParameter("dRelationType", relType));
        params.add(QueryUtils.createParameter("dRelationId", relID));
        params.add(QueryUtils.createParameter("dName", name));
        params.add(QueryUtils.createParameter("dGroupType", groupTypeID));

        String sql = "DELETE FROM ImageRelation WHERE RelationType=:dRelationType AND RelationId = :dRelationId "
                + " AND ImageId IN (select imageId from Image where Image.Name= :dName AND Image.GroupType=:dGroupType)";
        QueryUtils.executeUpdate(connection, sql, params, "", false);
    }

    /**
     * Deletes every image with the given external id and group type, together with its parameter
     * and relation rows.
     */
    static public void deleteImagesByExternalId(Row connection, String extId, int groupType) throws DatabaseException {
        ArrayList params = QueryUtils.createParameterList();
        params.add(QueryUtils.createParameter("dExternalId", extId));
        params.add(QueryUtils.createParameter("dGroupType", groupType));
        //tabelka image param
        String sql1 = "DELETE FROM ImageParam WHERE ImageId "
                + " IN ( SELECT ImageId FROM Image WHERE ExternalId = :dExternalId AND Image.GroupType=:dGroupType)";
        // Dependent rows go first. Both subqueries find ImageIds through Image, so deleting the
        // Image rows earlier would leave these ImageParam and ImageRelation rows unmatched.
        QueryUtils.executeUpdate(connection, sql1, params, "", false);

        //tabela relacji obrazów
        String sql2 = "DELETE FROM ImageRelation WHERE ImageId "
                + " IN ( SELECT ImageId FROM Image WHERE ExternalId = :dExternalId AND Image.GroupType=:dGroupType)";
        QueryUtils.executeUpdate(connection, sql2, params, "", false);

        //tabela obrazów
        String sql3 = "DELETE FROM Image WHERE ExternalId = :dExternalId AND Image.GroupType=:dGroupType";
        // The same parameter list serves all three statements, since each uses both :dExternalId
        // and :dGroupType.
        QueryUtils.executeUpdate(connection, sql3, params, "", false);

    }
}
