package resource;

/**
 * A value that can be read and then released when it is no longer needed.
 */
public interface Resource {
    Object get();

    void recycle();
}
