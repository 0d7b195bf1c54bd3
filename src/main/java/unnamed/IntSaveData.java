/*
 * Wraps one int as a Saveable record: toBytes writes it through a DataOutputStream, and fromBytes
 * reads the same four-byte form back into value.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public final class IntSaveData implements Saveable {
    // Stores the bare byte form of one integer so it can be handled by the generic RMS helpers.
    public int value;

    public final byte[] toBytes() {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        DataOutputStream dos = new DataOutputStream(baos);

        try {
            // writeInt emits four bytes, high byte first, so 1 becomes 00 00 00 01.
            dos.writeInt(this.value);
            dos.flush();
        } catch (IOException ex) {
            ex.printStackTrace();
        }

        return baos.toByteArray();
    }

    public final void fromBytes(byte[] data) {
        ByteArrayInputStream bais = new ByteArrayInputStream(data);
        DataInputStream dis = new DataInputStream(bais);

        try {
            // Only the first four bytes are read; shorter input throws an EOFException, which is
            // caught here and leaves value unchanged.
            this.value = dis.readInt();
        } catch (IOException ex) {
            ex.printStackTrace();
        }

    }

}
