package unnamed;

/**
 * Sessions are handed to DocumentController through DocumentSourceListener.
 */
public interface DocumentSession {

   public abstract KeyMatcher getKeyMatcher();

   public abstract String getName();

   public abstract Row getRow() throws DocumentException;

   public abstract DataRecord getRecord(String s) throws DocumentException;

   public abstract void close();
}
