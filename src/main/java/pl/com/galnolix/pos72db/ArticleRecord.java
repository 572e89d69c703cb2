package pl.com.galnolix.pos72db;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import pl.com.galnolix.pcpos7.application.dbcontrollers.pospremium.SyncTable;
import unnamed.DataException2;
import unnamed.DataRecord;
import unnamed.DatabaseException;
import unnamed.DatabaseVendor;
import unnamed.QueryUtils;
import unnamed.RecordListFactory;
import unnamed.RecordSkipException;
import unnamed.ResultCursor;
import unnamed.Row;
import unnamed.RowMapper;
import unnamed.StructValue;

/**
 * An article of a POS Premium database (table Article: ArticleId, LinkedArticleId, ...), the
 * barcodes' article that products point at.
 */
public class ArticleRecord {
	private final StructValue fields;

	ArticleRecord(DataRecord record) {
		this.fields = RecordListFactory.fromRecord(record);
	}

	public Integer getId() {
		return fields.getInteger("ArticleId");
	}

	public Integer getLinkedArticleId() {
		return fields.getInteger("LinkedArticleId");
	}

	public void setLinkedArticleId(Integer linkedArticleId) {
		fields.setInteger("LinkedArticleId", linkedArticleId);
	}

	/** Writes the article into the database of the row, over the article of its id when checked. */
	public void save(boolean check, Row row, boolean close) throws DataException2, RecordSkipException {
		SyncTable.write(row, "Article", "ArticleId", fields, check ? SyncCheckMode.SYNCHRONIZATION_WITH_CHECK : SyncCheckMode.SYNCHRONIZATION,
				row.getDatabaseType() == DatabaseVendor.MS_SQL_SERVER, "", close);
	}

	/** All articles of the database by their id. */
	public static HashMap<Integer, ArticleRecord> loadAll(Row row) throws DatabaseException {
		final HashMap<Integer, ArticleRecord> articles = new HashMap<Integer, ArticleRecord>();
		final ResultCursor rows = QueryUtils.query(row, "SELECT * FROM Article", QueryUtils.params(), (RowMapper) null, false);
		while (rows.moveNext()) {
			final ArticleRecord article = new ArticleRecord(rows.getCurrent());
			articles.put(article.getId(), article);
		}
		return articles;
	}

	/** Deletes the articles of the ids. */
	public static void deleteAll(Row row, List<Integer> ids) throws DatabaseException {
		QueryUtils.execute(row, "DELETE FROM Article WHERE ArticleId IN (" + String.join(", ", Collections.nCopies(ids.size(), "?")) + ")",
				QueryUtils.params(ids.toArray()), null, false);
	}
}
