/*
 * Saves and loads an int array as one record of a named RecordStore, writing each value as four
 * bytes through data streams. Each call opens and closes the store.
 */
package iec.alchemistStone;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

import javax.microedition.rms.RecordStore;

public class IECRecordStore {

	/** 读出记录的 n 个整数,没有的为 0 */
	int[] readIntArray(String name, int record, int n) {
		int[] data = new int[n];
		try {
			RecordStore rs = RecordStore.openRecordStore(name, true);
			// For an ID that has not been issued yet, b is null, so building or reading the stream
			// throws and the array stays all zeros. A shorter record leaves its remaining entries
			// zero.
			byte[] b = record < rs.getNextRecordID() ? rs.getRecord(record) : null;
			rs.closeRecordStore();
			DataInputStream dis = new DataInputStream(new ByteArrayInputStream(b));
			for (int i = 0; i < n; i++)
				data[i] = dis.readInt();
		} catch (Exception e) {
		}
		return data;
	}

	void writeIntArray(String name, int record, int[] data) {
		try {
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			DataOutputStream dos = new DataOutputStream(bos);
			for (int i = 0; i < data.length; i++)
				dos.writeInt(data[i]);
			byte[] b = bos.toByteArray();
			RecordStore rs = RecordStore.openRecordStore(name, true);
			// Empty records are added until the wanted ID exists, because setRecord cannot create
			// one.
			while (rs.getNextRecordID() <= record)
				rs.addRecord(null, 0, 0);
			rs.setRecord(record, b, 0, b.length);
			rs.closeRecordStore();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
