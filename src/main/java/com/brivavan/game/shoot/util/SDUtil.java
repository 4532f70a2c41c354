/*
 * Helpers for external storage that report free space in megabytes, check whether the card is
 * mounted or a path exists, and copy a bundled asset onto storage in 1 KB chunks, deleting a
 * partly written file if the copy fails.
 */
package com.brivavan.game.shoot.util;

import android.os.Environment;
import android.os.StatFs;

import com.brivavan.game.shoot.ShootGameAndroid;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public class SDUtil {
	/**
	 * Set when the class first loads, but copyDataToSD reads ShootGameAndroid.instance directly.
	 */
	public static ShootGameAndroid activity = ShootGameAndroid.instance;

	public static long getSDFreeSize() {
		File path = Environment.getExternalStorageDirectory();
		StatFs sf = new StatFs(path.getPath());
		long blockSize = sf.getBlockSize();
		long freeBlocks = sf.getAvailableBlocks();
		// Rounds down to whole megabytes: 3000 blocks of 4096 bytes is 12288000 bytes, which gives
		// 11.
		return freeBlocks * blockSize / 1024 / 1024;
	}

	public boolean isFileExist(String filePathName) {
		File file = new File(filePathName);
		return file.exists();
	}

	public static boolean isExistSDCard() {
		return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
	}

	public static void copyDataToSD(String fileName, String dexPath, String dexName) {
		File file = null;
		OutputStream myOutput = null;
		InputStream myInput = null;
		try {
			File dir = new File(dexPath);
			if (!dir.exists()) {
				dir.mkdirs();
			}
			// The path and name are joined with no separator, so dexPath must end with one.
			file = new File(dexPath + dexName);
			if (!file.exists()) {
				file.createNewFile();
			}
			myOutput = new FileOutputStream(file);
			myInput = ShootGameAndroid.instance.getAssets().open(fileName);
			byte[] buffer = new byte[1024];
			int length;
			while ((length = myInput.read(buffer)) != -1) {
				myOutput.write(buffer, 0, length);
			}
			myOutput.flush();
			myInput.close();
			myOutput.close();
		} catch (Exception e) {
			e.printStackTrace();
			closeQuietly(myInput);
			closeQuietly(myOutput);
			// The file is deleted only if the output stream had opened, meaning it may hold
			// partial data.
			if (myOutput != null && file != null) {
				file.delete();
			}
		}
	}

	private static void closeQuietly(Closeable c) {
		if (c == null) {
			return;
		}
		try {
			c.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
