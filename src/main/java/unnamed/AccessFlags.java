package unnamed;

/**
 * What may be done with a set of data: read it, write it.
 */
public interface AccessFlags {

    boolean isReadAllowed();

    boolean isWriteAllowed();
}
