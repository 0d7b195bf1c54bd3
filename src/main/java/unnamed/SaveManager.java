package unnamed;

import javax.microedition.rms.InvalidRecordIDException;
import javax.microedition.rms.RecordEnumeration;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;
import javax.microedition.rms.RecordStoreNotOpenException;

// Small static wrapper around MIDP record-store persistence. Each store keeps a single record,
// which is replaced by clearing all old records before writing.
public final class SaveManager {
    // Writes one Saveable object into a named RMS store, clearing any older record first.
    public static void saveData(String storeName, Saveable saveable) {
        // Open (creating if missing), clear old records, then write the serialized object as one record.
        try {
            RecordStore rs = RecordStore.openRecordStore(storeName, true);

            clearRecords(rs);

            byte[] data = saveable.toBytes();

            rs.addRecord(data, 0, data.length);
            rs.closeRecordStore();

        } catch (RecordStoreException ex) {
            ex.printStackTrace();
        }
    }

    public static boolean exists(String storeName) {
        String[] arr = RecordStore.listRecordStores();

        if (arr == null) {
            return false;
        }

        for (int idx = 0; idx < arr.length; idx++) {
            if (arr[idx].equals(storeName)) {
                return true;
            }
        }

        return false;
    }

    // Loads one Saveable object from a named RMS store if a record exists.
    public static void loadData(String storeName, Saveable saveable) {
        // Only the first record is read because each store keeps a single record.
        try {
            RecordStore rs = RecordStore.openRecordStore(storeName, false);
            RecordEnumeration re = rs.enumerateRecords(null, null, false);

            if (re.hasNextElement()) {
                saveable.fromBytes(re.nextRecord());
            }

            rs.closeRecordStore();

        } catch (RecordStoreException ex) {
            ex.printStackTrace();
        }
    }

    public static void saveInt(int value) {
        IntSaveData iv = new IntSaveData();
        iv.value = value;
        saveData("intrecord", iv);
    }

    public static int loadInt() {
        // When the store does not exist yet, the helper falls back to the default int field value 0.
        IntSaveData iv = new IntSaveData();

        loadData("intrecord", iv);

        return iv.value;
    }

    private static void clearRecords(RecordStore rs) {
        // Overwrite behavior is implemented by deleting every record before writing the replacement value.
        try {
            RecordEnumeration re = rs.enumerateRecords(null, null, false);

            while (re.hasNextElement()) {
                rs.deleteRecord(re.nextRecordId());
            }

        } catch (RecordStoreNotOpenException ex) {
            ex.printStackTrace();
        } catch (InvalidRecordIDException ex) {
            ex.printStackTrace();
        } catch (RecordStoreException ex) {
            ex.printStackTrace();
        }
    }

}
