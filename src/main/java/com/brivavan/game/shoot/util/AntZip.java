/*
 * Packs single files or whole directory trees into ZIP archives with Ant's zip streams, and
 * extracts an archive into a target directory. Each doZip variant opens a ZipOutputStream in the
 * zipOut field and passes each path to handleDir, which recurses into directories and copies file
 * bytes through the shared buffer buf. That buffer, the readedBytes counter, zipOut and zipFile
 * are instance fields used by every operation on the instance. The stream-based doZip leaves the
 * archive open, so close() has to follow it. unZip checks each entry's resolved path against the
 * target directory before writing anything for it.
 */
package com.brivavan.game.shoot.util;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.apache.tools.zip.ZipEntry;
import org.apache.tools.zip.ZipFile;
import org.apache.tools.zip.ZipOutputStream;

public class AntZip {
	public static String ResourcePath = "";
	private ZipOutputStream zipOut;
	private ZipFile zipFile;
	/**
	 * Static, yet assigned by the instance constructor, so the last constructed instance sets the
	 * value seen by all; the buf length is fixed when each instance is built.
	 */
	private static int bufSize;
	private byte[] buf;
	private int readedBytes;

	public AntZip() {
		this(1024);
	}

	public AntZip(int bufSize) {
		this.bufSize = bufSize;
		this.buf = new byte[this.bufSize];
	}

	/**
	 * 将HashMap中的各个文件(键为文件路径)压缩进同一个ZIP文件,目录会被跳过
	 * 
	 * @param zipName
	 * @param map
	 */
	public void doZip(String zipName,HashMap<String, String> map) {
		// getName() drops parent directories, so the archive lands in the working directory:
		// zipName "out/a" is written as "a.zip" there.
		File zipDir=new File(zipName+".zip");
		String zipFileName = zipDir.getName();
		Iterator<Map.Entry<String, String>> iter = map.entrySet().iterator();
		FileOutputStream fileOut = null;
		try{
			fileOut = new FileOutputStream(zipFileName);
			this.zipOut = new ZipOutputStream(new BufferedOutputStream(
				fileOut));
			while (iter.hasNext()) {
				Map.Entry<String, String> entry = (Map.Entry<String, String>) iter
					.next();
				String filePath = entry.getKey();
				String value = entry.getValue();
				File f = new File(filePath);
				// Directory keys are skipped, so only plain files in the map are archived.
				if(f.isDirectory())
					continue;
				handleDir(f,this.zipOut);
			}
			this.zipOut.close();
		}
		catch(Exception e){
			e.printStackTrace();
			if (fileOut != null) {
				try {
					fileOut.close();
				} catch (IOException ignored) {
				}
			}
		}
	}
	
	public void doZip(OutputStream out,ArrayList<String> paths) {
		try {
			// The caller's stream is not closed here; close() finishes the archive and closes the
			// stream afterward.
			this.zipOut = new ZipOutputStream(new BufferedOutputStream(out));
			for(int i = 0; i < paths.size(); i++){
				String path = paths.get(i);
				// Each relative path is resolved under ResourcePath plus "/file/".
				File file = new File(ResourcePath+"/file/"+path);
				handleDir(file, this.zipOut);
			}
		}catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	public void close() {
		try {
			// finish() writes the archive's closing directory before the stream is closed.
			zipOut.finish();
			zipOut.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 该方法的参数为一个目录名
	 * @param zipDirectory
	 */
	public void doZip(String zipDirectory) {
		File zipDir = new File(zipDirectory);
		// The archive takes the directory's own name plus ".zip" and is written to the working
		// directory.
		String zipFileName = zipDir.getName() + ".zip";
		
		try {
			this.zipOut = new ZipOutputStream(new BufferedOutputStream(
				new FileOutputStream(zipFileName)));
			handleDir(zipDir, this.zipOut);
			this.zipOut.close();
		} catch (IOException ioe) {
			ioe.printStackTrace();
		}
	}

	/**
	 * A plain file becomes one entry; a directory with no children becomes one empty-directory
	 * entry; otherwise its children are written or recursed into, and files found that way are
	 * named by their full path string.
	 */
	private void handleDir(File dir, ZipOutputStream zipOut) throws IOException {
		FileInputStream fileIn;
		File[] files;
		if(!dir.isDirectory()){
			fileIn = new FileInputStream(dir);
			String filename = dir.toString();
			// Only the exact prefix ResourcePath followed by "file\" is removed: with ResourcePath
			// "D:\res\" the file "D:\res\file\a.png" becomes entry "a.png", while any other form
			// keeps the whole path.
			String name = filename.replace(ResourcePath+"file\\", "");
			try {
				this.zipOut.putNextEntry(new ZipEntry(name));
				while ((this.readedBytes = fileIn.read(this.buf)) > 0) {
					this.zipOut.write(this.buf, 0, this.readedBytes);
				}
			} finally {
				fileIn.close();
			}
			// Reached only after the copy loop ends; if reading throws, the stream is closed but
			// the exception leaves the entry open and propagates.
			this.zipOut.closeEntry();
			return;
		}
		files = dir.listFiles();
		if (files.length == 0) {
			// The trailing "/" marks the entry as a directory in ZIP naming.
			this.zipOut.putNextEntry(new ZipEntry(dir.toString() + "/"));
			this.zipOut.closeEntry();
		} else {
			for (File fileName : files) {
				if (!fileName.isDirectory()) {
					fileIn = new FileInputStream(fileName);
					try {
						this.zipOut.putNextEntry(new ZipEntry(fileName.toString()));
						while ((this.readedBytes = fileIn.read(this.buf)) > 0) {
							this.zipOut.write(this.buf, 0, this.readedBytes);
						}
					} finally {
						fileIn.close();
					}
					this.zipOut.closeEntry();
				} else {
					handleDir(fileName, this.zipOut);
				}
			}
		}
	}

	public void unZip(String path,File unZipfileName) {
		try {
			this.zipFile = new ZipFile(unZipfileName);
			for (Enumeration entries = this.zipFile.getEntries(); entries
					.hasMoreElements();) {
				ZipEntry entry = (ZipEntry) entries.nextElement();
				File file = new File(path+"/"+entry.getName());
				// Canonical paths resolve "..", so an entry such as "../x" falls outside path, and
				// the IOException stops all remaining entries.
				if (!isInside(new File(path+"/"), file)) {
					throw new IOException("Entry is outside of the target dir: " + entry.getName());
				}
				if (entry.isDirectory()) {
					file.mkdirs();
				} else {
					// 如果指定文件的目录不存在,则创建之
					File parent = file.getParentFile();
					// Parent directories are created for file entries, since an archive need not
					// list its directory entries before the files inside them.
					if (!parent.exists()) {
						parent.mkdirs();
					}
					InputStream in = this.zipFile.getInputStream(entry);
					try {
						FileOutputStream out = new FileOutputStream(file);
						try {
							while ((this.readedBytes = in.read(this.buf)) > 0) {
								out.write(this.buf, 0, this.readedBytes);
							}
						} finally {
							out.close();
						}
					} finally {
						in.close();
					}
				}
			}
			this.zipFile.close();
		} catch (IOException ioe) {
			ioe.printStackTrace();
			if (this.zipFile != null) {
				try {
					this.zipFile.close();
				} catch (IOException ignored) {
				}
			}
		}
	}

	/**
	 * Canonical paths are compared, and a trailing separator is added so that base "/data/out"
	 * does not match "/data/out2/x" by prefix alone.
	 */
	private static boolean isInside(File base, File file) throws IOException {
		String basePath = base.getCanonicalPath();
		String filePath = file.getCanonicalPath();
		if (filePath.equals(basePath)) {
			return true;
		}
		if (!basePath.endsWith(File.separator)) {
			basePath = basePath + File.separator;
		}
		return filePath.startsWith(basePath);
	}

	/**
	 * Changes only the static size value; buf keeps the length it was given in the constructor.
	 */
	public void setBufSize(int bufSize) {
		this.bufSize = bufSize;
	}

	public static void main(String args[]) throws Exception {
	}

}
