package unnamed;

// Minimal byte-array persistence contract used by the game's RecordStore helper.
public interface Saveable {
    public abstract byte[] toBytes();

    public abstract void fromBytes(byte[] data);
}
