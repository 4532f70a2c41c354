/*
 * Builds the pack index that CatFileReader.getStream searches, stored as five parallel arrays
 * indexed by entry. unZip replaces the index with one pack's header. addPackedData appends each
 * later pack's entries behind those already loaded. Every pack is opened with
 * CatFileReader.read(path), which follows its global read location.
 */
package com.brivavan.android.resource;

import java.io.DataInputStream;

public class CatPackReader {

	/**
	 * Entry i lives in pack packPath[i] under file name names[i], and starts dataOffset[i] +
	 * offsets[i] bytes into that pack with lens[i] bytes of data.
	 */
	public String[] packPath;
	public String[] names;
	public int[] dataOffset;
	public int[] offsets;
	public int[] lens;

	public CatPackReader() {
	}

	public void unZip(String path) {
		try {

			DataInputStream din = new DataInputStream(CatFileReader.read(path).read());

			// Reads a 16-bit count and a 32-bit data start shared by all entries, then for each
			// entry a UTF name, a 32-bit offset and a 32-bit length.
			int size = din.readShort();
			packPath = new String[size];
			names = new String[size];
			offsets = new int[size];
			lens = new int[size];
			dataOffset = new int[size];

			int pDataOffset = din.readInt();
			for (int i = 0; i < dataOffset.length; i++) {
				dataOffset[i] = pDataOffset;
			}

			for (int i = 0; i < size; i++) {
				packPath[i] = path;
				names[i] = din.readUTF();
				offsets[i] = din.readInt();
				lens[i] = din.readInt();
			}

			din.close();

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void addPackedData(String path) {
		// The first pack goes through unZip; later packs are merged below.
		if (packPath == null) {
			unZip(path);
			return;
		}

		try {

			DataInputStream din = new DataInputStream(CatFileReader.read(path).read());

			int size = din.readShort();
			String[] packPath = new String[size];
			String[] names = new String[size];
			int[] offsets = new int[size];
			int[] lens = new int[size];
			int[] dataOffset = new int[size];

			int pDataOffset = din.readInt();
			for (int i = 0; i < dataOffset.length; i++) {
				dataOffset[i] = pDataOffset;
			}

			for (int i = 0; i < size; i++) {
				packPath[i] = path;
				names[i] = din.readUTF();
				offsets[i] = din.readInt();
				lens[i] = din.readInt();
			}

			din.close();

			// Existing entries are copied first and new ones after them: 4 loaded and 3 new give
			// arrays of 7, with the new entries at indexes 4 to 6.
			String[] tnames = new String[this.names.length + names.length];
			int[] toffsets = new int[this.names.length + names.length];
			int[] tlens = new int[this.names.length + names.length];
			int[] tdataOffset = new int[this.names.length + names.length];
			String[] tpackPath = new String[this.names.length + names.length];

			for (int i = 0; i < this.names.length; i++) {
				tnames[i] = this.names[i];
				toffsets[i] = this.offsets[i];
				tlens[i] = this.lens[i];
				tdataOffset[i] = this.dataOffset[i];
				tpackPath[i] = this.packPath[i];
			}

			for (int i = this.names.length; i < (this.names.length + names.length); i++) {
				tnames[i] = names[i - this.names.length];
				toffsets[i] = offsets[i - this.names.length];
				tlens[i] = lens[i - this.names.length];
				tdataOffset[i] = dataOffset[i - this.names.length];
				tpackPath[i] = packPath[i - this.names.length];
			}

			// The fields are reassigned only after the merge completes, so a failed read keeps the
			// previous index intact.
			this.names = tnames;
			this.offsets = toffsets;
			this.lens = tlens;
			this.dataOffset = tdataOffset;
			this.packPath = tpackPath;

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
