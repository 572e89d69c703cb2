package pl.com.galnolix.pos72db;

import unnamed.DataException2;
import unnamed.DataRecord;
import unnamed.DatabaseException;
import unnamed.QueryUtils;
import unnamed.Row;

/**
 * Finds an article of a POS Premium database by its id.
 */
public final class ArticleLookup {

	private ArticleLookup() {
	}

	/** The article of the id; null when there is none, unless it is required. */
	public static ArticleRecord find(Row row, Integer id, boolean required, boolean close) throws DatabaseException {
		final DataRecord article = QueryUtils.queryRecord(row, "SELECT * FROM Article WHERE ArticleId = ?", QueryUtils.params(id), null, close);
		if (article == null && required) {
			throw new DataException2("Brak artykułu " + id);
		}
		return article == null ? null : new ArticleRecord(article);
	}
}
