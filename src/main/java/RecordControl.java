/*
 * Keeps player scores in a device record store named MobiIronBall, creating it on first open. The
 * class is also its own comparator. write adds a string's bytes as a new record. readSorted
 * enumerates every record through compare, which parses the score from each one, so the array
 * comes back ordered by score.
 */
import javax.microedition.rms.InvalidRecordIDException;
import javax.microedition.rms.RecordComparator;
import javax.microedition.rms.RecordEnumeration;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;
import javax.microedition.rms.RecordStoreNotOpenException;

/**
 * The score store. Each record is one string, "120" or "NAME 120": the score is the number after
 * the last space.
 */
public class RecordControl implements RecordComparator {

    private RecordStore recordStore;

    public RecordControl() throws RecordStoreException {
        recordStore = RecordStore.openRecordStore("MobiIronBall", true);
    }

    public void write(String record) throws RecordStoreNotOpenException, InvalidRecordIDException, RecordStoreException {
        byte[] data = record.getBytes();
        recordStore.addRecord(data, 0, data.length);
    }

    /**
     * All records, highest score first.
     */
    public String[] readSorted() throws RecordStoreException {
        // A null filter takes every record. false means the enumeration is not kept in step with
        // the store, so it reflects the records as of this call.
        RecordEnumeration records = recordStore.enumerateRecords(null, this, false);
        String[] result = new String[records.numRecords()];
        for (int i = 0; i < result.length; i++) {
            result[i] = new String(records.nextRecord());
        }
        // Frees the enumeration once all records are copied out; it is not used again.
        records.destroy();
        return result;
    }

    /**
     * PRECEDES puts the higher score first.
     */
    public int compare(byte[] rec1, byte[] rec2) {
        int score1 = score(new String(rec1));
        int score2 = score(new String(rec2));
        if (score1 > score2) {
            return PRECEDES;
        }
        return score1 < score2 ? FOLLOWS : EQUIVALENT;
    }

    private static int score(String record) {
        // lastIndexOf gives -1 for a bare score, so "120" is parsed whole. "NAME 120" is cut after
        // its last space. A tail that is not a number makes parseInt throw NumberFormatException
        // out of compare and the sort.
        return Integer.parseInt(record.substring(record.lastIndexOf(' ') + 1));
    }
}
