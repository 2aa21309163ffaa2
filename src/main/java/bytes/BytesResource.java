package bytes;

import resource.Resource;

/**
 * Resource holding a byte array; get() returns the array itself.
 */
public class BytesResource implements Resource {
    private final byte[] bytes;

    public BytesResource(byte[] bytes) {
        this.bytes = bytes;
    }

    @Override
    public Object get() {
        return bytes;
    }

    @Override
    public void recycle() {
        // Nothing to release; the array is left to the garbage collector.
    }
}
