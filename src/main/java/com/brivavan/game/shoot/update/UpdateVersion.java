/*
 * Keeps the game's external resource copy in step with a server version number through a state
 * machine in the static Version method, where each step calls Version again with the next state
 * when it finishes. The external version.txt holds a Version line plus path=MD5 lines. It is
 * seeded from the bundled copy and compared with the server's version.txt; missing versions are
 * fetched as numbered zips, unzipped into the resource folder and deleted. Every listed file is
 * then checked by MD5, mismatches are restored from bundled assets or trigger another round, and
 * the game either starts or restarts. One instance must be constructed first, because the static
 * methods read its fields, and a UI can follow progress through filePro.
 */
package com.brivavan.game.shoot.update;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.JsonWriter;
import com.brivavan.game.shoot.ChannelWorks.ChannelWork;
import com.brivavan.game.shoot.Constants;
import com.brivavan.game.shoot.ShootGameMain;
import com.brivavan.game.shoot.sys.ShootMenuSys;
import com.brivavan.game.shoot.update.util.Md5Util;
import com.brivavan.game.shoot.util.AntZip;
import com.brivavan.net.httpClient.NetCommand;
import com.brivavan.user.client.fps.CommonUserClient;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class UpdateVersion {
	/**
	 * Step codes for Version: 0 starts the check on a new thread, 1 compares versions, 2 seeds
	 * version.txt from assets, 3 downloads zips, 5 unzips, 6 verifies files and 7 marks
	 * completion; 4 has no branch in Version and is only recorded in State.
	 */
	public static final int State_0 = 0;
	public static final int State_1 = 1;
	public static final int State_2 = 2;
	public static final int State_3 = 3;
	public static final int State_4 = 4;
	public static final int State_5 = 5;
	public static final int State_6 = 6;
	public static final int State_7 = 7;

	/**
	 * Set when the server version is not newer than the effective local one; at State_6 it decides
	 * between starting the game and restarting it.
	 */
	public static boolean isOkVerison = false;
	/**
	 * Last state passed to Version, so other code can read which step is running.
	 */
	public static int State = 0;
	public HashMap<String, String> versionList;
	public HashMap<String, String> assetsVersionList;
	public static String strUrl = "http://192.168.1.133:8080/Resource/file/0/version.txt";
	public static String strDownUrl = "http://192.168.1.133:8080/Resource/file/0/version";
	public static String ResPath = Constants.BRIVAVAN_SHOOTGAME_DATAROOT + "shoot/";
	public static UpdateVersion instance;
	/**
	 * Raw Version value from the server reply; the size, download and unzip loops stop once their
	 * counter passes it.
	 */
	public static String ServerVerison = "";
	/**
	 * Subtracted from the local Version by getCurVersion; raised when verification leaves files
	 * unrepaired and reset to 0 once all files match.
	 */
	public int versionAdd = 0;
	public String currentVerison = "";

	/**
	 * Registers itself as the static instance used by Version and the progress methods, and
	 * rebuilds both URLs from the channel id so each channel reads its own version.txt and zips.
	 */
	public UpdateVersion() {
		instance = this;
		strUrl = Constants.UpdateUrl + ChannelWork.getChannelId() + "/version.txt";
		strDownUrl = Constants.UpdateUrl + ChannelWork.getChannelId() + "/version";
		ResPath = Constants.BRIVAVAN_SHOOTGAME_DATAROOT + "shoot/";
		versionAdd = 0;
		isOkVerison = false;
	}

	// 百分之一进度
	public static void logicAddPro() {
		// Advances progress by one hundredth per call and stops adding once it reaches 1, so
		// callers can tick it freely.
		if (instance.filePro < 1) {
			instance.filePro += 0.01;
		}
	}

	public static void Version(int state) {
		State = state;
		// Every call resets progress, so each step reports its own 0-to-1 range.
		instance.filePro = 0;
		// ///// 开始检测网络
		if (state == State_0) {
			instance.filePro = 1;
			// State_1 does blocking HTTP, so it runs on a new thread; every later state is reached
			// by direct synchronous calls on that same thread.
			new Thread(new Runnable() {
				@Override
				public void run() {
					UpdateVersion.Version(State_1);
				}
			}).start();
			System.err.println("检测网络成功");
		}
		//// 检测本地版本和版本文件
		else if (state == State_1) {
			// True only when the external version.txt exists and its Version is not below the
			// bundled one; e.g. external 3 and bundled 5 sends the flow to State_2, which copies
			// the bundled file and returns here with equal versions.
			if (instance.isVerisonExists()) {
				final HashMap<String, String> readVersionInfo = instance.versionList;
				final HashMap<String, String> assetsVersionList = instance.assetsVersionList;
				instance.currentVerison = readVersionInfo.get("Version").trim();

				// GetVersion calls the listener before it returns; when the reply has no Version
				// key isOK is false and nothing further happens, so the flow stops here.
				instance.GetVersion(new NetCommand.NetCommandListner() {
					@Override
					public void onNetCmdResult(boolean isOK, Object obj) {
						if (isOK) {
							HashMap<String, String> fileMap = (HashMap<String, String>) obj;
							System.err.println("服务器版本：" + fileMap.get("Version"));
							ServerVerison = fileMap.get("Version");
							// getCurVersion is less versionAdd, so files that failed the check are
							// downloaded again instead of checked again.
							if (Integer.parseInt(fileMap.get("Version").trim()) <= instance.getCurVersion()) {
								isOkVerison = true;
								File fdex = null;
								FileHandle fileHandle = Gdx.files.external(Constants.BRIVAVAN_SHOOTGAME_DATAROOT
										+ "shoot/test_dex.apk");

								try {

									// 如果dex文件存在
									if (fileHandle.exists()) {
										fdex = fileHandle.file();
									}
									// The external test_dex.apk is compared with the bundled one
									// by MD5; on a match the stored version.txt is kept, otherwise
									// the bundled version.txt overwrites it and isOkVerison is
									// cleared so State_6 ends in a restart instead of starting the
									// game.
									if (fdex != null
											&& Md5Util.getMD5String(fileHandle.readBytes()).equals(
													Md5Util.getMD5String(Gdx.files.internal("shoot/test_dex.apk")
															.readBytes()))) {
										UpdateVersion.Version(State_6);
										return;
									} else {
										Gdx.files.internal("shoot/version.txt").copyTo(
												Gdx.files.external(Constants.BRIVAVAN_SHOOTGAME_DATAROOT
														+ "shoot/version.txt"));

										isOkVerison = false;

										// 从apk中重新拷贝一份版本文件
										UpdateVersion.Version(State_6);
									}

								} catch (Exception e1) {
									e1.printStackTrace();
								}
							} else {
								try {
									// Sums the sizes of every zip from the next version up to
									// ServerVerison into fileSize before any download; e.g. local
									// 3 and server 5 adds the lengths of version4.zip and
									// version5.zip.
									instance.DownloadCurVersion = instance.getCurVersion() + 1;
									instance.fileSize = 0;
									instance.getVersionFileSize(new ICallBack() {
										@Override
										public void Back() {
											// 网络类型为1时直接下载，否则进入状态4
											if (ShootGameMain.instance.handler.getNetworkType() == 1) {
												UpdateVersion.Version(State_3);
											} else {
												UpdateVersion.Version(State_4);
											}
										}
									});
								} catch (Exception e) {
									e.printStackTrace();
								}
							}
						}
					}
				});
			} else {
				Version(State_2);
			}
		}
		//// 拷贝版本文件到本地
		else if (state == State_2) {
			instance.copyAssetsToSD(new ICallBack() {
				@Override
				public void Back() {
					Version(State_1);
				}
			});
		} else if (state == State_3) {
			try {
				// Reset because getVersionFileSize left DownloadCurVersion past the server
				// version.
				instance.DownloadCurVersion = instance.getCurVersion() + 1;
				instance.DownLoadVersionFile(new ICallBack() {
					@Override
					public void Back() {
						Version(State_5);
					}
				});
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else if (state == State_5) {
			// Starts at the first version after the effective local one, matching the first zip
			// State_3 fetched.
			instance.UnZipVersionFile(String.valueOf(instance.getCurVersion() + 1), new ICallBack() {
				@Override
				public void Back() {
					System.err.println("解压成功");
					Version(State_6);
				}
			});
		} else if (state == State_6) {
			// 升级
			ArrayList<String> compareVersion = instance.compareVersion();
			if (compareVersion.size() > 0) {

				System.err.println("呀版本怎么不对呀");
				instance.updateVersion(compareVersion);
			} else {
				// State_7 is recorded before the game starts or restarts, so readers of State see
				// completion.
				Version(State_7);
				if (isOkVerison) {
					instance.GoGame();
				} else {// 重新启动游戏
					ShootGameMain.instance.ReStart();
				}
				// Cleared so a later check starts from the stored Version again.
				instance.versionAdd = 0;
			}
		}

	}

	/**
	 * Restores each mismatched path from the bundled assets when a copy exists there and drops it
	 * from the list; the remove followed by i-- keeps the index on the element that shifted into
	 * slot i. Either way the flow returns to State_1, but only paths with no bundled copy raise
	 * versionAdd, which lowers the effective local version so the next pass downloads again.
	 */
	private void updateVersion(ArrayList<String> compareVersion) {

		for (int i = 0; i < compareVersion.size(); i++) {
			String filepath = compareVersion.get(i);

			FileHandle fileAssets = Gdx.files.internal(filepath);
			if (fileAssets.exists()) {
				fileAssets.copyTo(Gdx.files.external(Constants.BRIVAVAN_SHOOTGAME_DATAROOT + filepath));
				compareVersion.remove(i);
				i--;
			}
		}
		if (compareVersion.size() > 0) {
			versionAdd++;
			Version(State_1);
		} else {
			Version(State_1);
		}
	}

	/**
	 * Reads Version from the external version.txt and subtracts versionAdd, clamped at 0: Version
	 * 5 with versionAdd 1 gives 4, so a server at 5 counts as newer and version5.zip is fetched
	 * again; Version 1 with versionAdd 3 gives 0. A file without a Version line makes parseInt
	 * throw NumberFormatException.
	 */
	public int getCurVersion() {
		FileHandle file = Gdx.files.external(Constants.BRIVAVAN_SHOOTGAME_DATAROOT + "shoot/version.txt");
		int version = Integer.parseInt(ReadVersionInfo(file).get("Version")) - versionAdd;
		if (version <= 0) {
			version = 0;
		}
		return version;
	}

	/**
	 * Recurses one version per call: each archive is extracted into ResPath and deleted, then the
	 * next number is tried, and the callback runs once the number passes ServerVerison. An
	 * exception is printed and ends the chain without calling back.
	 */
	public void UnZipVersionFile(String str_version, ICallBack callBack) {
		System.err.println(getCurVersion() + "    " + str_version);
		if (Integer.parseInt(str_version) > Integer.parseInt(ServerVerison)) {
			callBack.Back();
		} else {
			try {
				String filePath = Constants.BRIVAVAN_SHOOTGAME_DATAROOT + "version" + str_version + ".zip";
				AntZip zipTest = new AntZip();
				zipTest.unZip(Gdx.files.external(ResPath).file().getAbsolutePath(), Gdx.files.external(filePath)
						.file());
				FileHandle external = Gdx.files.external(filePath);
				external.delete();

				UnZipVersionFile(String.valueOf(Integer.parseInt(str_version) + 1), callBack);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	public static float getPro() {
		return instance.filePro;
	}

	/**
	 * Bytes received so far of the zip being downloaded; reset for each version.
	 */
	public float file_curlen = 0;
	/**
	 * Next zip number to size or download.
	 */
	public int DownloadCurVersion = 0;
	/**
	 * Total bytes of all pending zips, summed by getVersionFileSize.
	 */
	public float fileSize = 0;
	/**
	 * Progress of the current step from 0 to 1, read through getPro.
	 */
	public float filePro = 0;

	/**
	 * 文件对比内容
	 */
	public ArrayList<String> compareVersion() {
		// Returns every non-Version entry whose file is missing or whose MD5 differs from the
		// stored value; directories are skipped. Progress counts all entries: with 40 entries,
		// filePro is 0.25 after the tenth.
		FileHandle filesInfo = Gdx.files.external(Constants.BRIVAVAN_SHOOTGAME_DATAROOT + "shoot/version.txt");
		HashMap<String, String> map = ReadVersionInfo(filesInfo);
		Iterator<Map.Entry<String, String>> iterator = map.entrySet().iterator();
		ArrayList<String> Paths = new ArrayList<String>();
		int size = map.size();
		float curNum = 0;
		while (iterator.hasNext()) {
			Map.Entry<String, String> et = iterator.next();
			String filepath = et.getKey(), fileMd5 = et.getValue();
			FileHandle file = Gdx.files.external(Constants.BRIVAVAN_SHOOTGAME_DATAROOT + filepath);

			curNum++;
			filePro = curNum / size;
			if (file.isDirectory() || filepath.indexOf("Version") != -1) {

			} else {
				// 路径存在
				if (file.exists() && fileMd5.trim().equals(Md5Util.getMD5String(file.readBytes()))) {
					System.err.println("相同" + ":" + filepath);
				} else {
					System.err.println("不相同" + filepath);
					Paths.add(filepath);
				}
			}
		}
		return Paths;
	}

	/**
	 * Parses key=value lines into a map; lines without '=' are dropped, text after a second '=' is
	 * not kept, a repeated key keeps its last value, and a missing file gives an empty map.
	 */
	private HashMap<String, String> ReadVersionInfo(FileHandle internal) {
		boolean exists = internal.exists();
		HashMap<String, String> versionMap = new HashMap<String, String>();
		try {
			if (exists) {
				String string = internal.readString();
				String[] arr = string.split("\n");
				for (int i = 0; i < arr.length; i++) {
					String[] s = arr[i].toString().split("=");
					if (s.length > 1) {
						versionMap.put(s[0].toString().trim(), s[1].toString().trim());
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return versionMap;
	}

	/**
	 * Opens one connection per version only to read its content length, then recurses with the
	 * next number; calls back after the number passes ServerVerison. A failed connection throws to
	 * the caller before the callback runs.
	 */
	public void getVersionFileSize(ICallBack callBack) throws Exception {

		if (DownloadCurVersion > Integer.parseInt(ServerVerison)) {
			callBack.Back();
		} else {
			file_curlen = 0;
			HttpURLConnection conn = connect(strDownUrl + DownloadCurVersion + ".zip");
			fileSize += conn.getContentLength();
			close(conn);
			DownloadCurVersion++;
			getVersionFileSize(callBack);
		}
	}

	/**
	 * Streams each zip from DownloadCurVersion through ServerVerison into its own numbered file
	 * under the data root, one recursion per version, with filePro set from bytes read over the
	 * reported length; e.g. current 3 and server 6 fetches 4, 5 and 6, then calls back.
	 */
	public void DownLoadVersionFile(ICallBack callBack) throws Exception {
		if (DownloadCurVersion <= Integer.parseInt(ServerVerison)) {
			file_curlen = 0;
			HttpURLConnection conn = connect(strDownUrl + DownloadCurVersion + ".zip");
			// 获得文件的长度
			int file_leng = conn.getContentLength();
			System.out.println("file length---->" + file_leng);
			BufferedInputStream bin = new BufferedInputStream(conn.getInputStream());
			FileOutputStream fileOut = null;
			try {
				File file = Gdx.files.external(Constants.BRIVAVAN_SHOOTGAME_DATAROOT + "/version" + DownloadCurVersion
						+ ".zip").file();
				if (!file.exists()) {
					file.createNewFile();
				}
				fileOut = new FileOutputStream(file);
				byte[] buffer = new byte[1024];
				int len;
				while ((len = bin.read(buffer)) != -1) {
					file_curlen += len;
					filePro = file_curlen / (float) file_leng;
					fileOut.write(buffer, 0, len);
				}
			} finally {
				// The nested finally closes the connection and input stream even when closing the
				// file throws.
				try {
					if (fileOut != null) {
						fileOut.close();
					}
				} finally {
					close(conn);
					bin.close();
				}
			}
			DownloadCurVersion++;
			DownLoadVersionFile(callBack);
		} else {
			callBack.Back();
		}
	}

	/**
	 * Overwrites the external version.txt with the bundled one; only the version list is copied,
	 * and the resource files are left for State_6 to verify.
	 */
	public void copyAssetsToSD(ICallBack callBack) {
		Gdx.files.internal("shoot/version.txt").copyTo(
				Gdx.files.external(Constants.BRIVAVAN_SHOOTGAME_DATAROOT + "shoot/version.txt"));
		callBack.Back();
	}

	public boolean isVerisonExists() {
		FileHandle file = Gdx.files.external(Constants.BRIVAVAN_SHOOTGAME_DATAROOT + "shoot/version.txt");
		FileHandle accessfile = Gdx.files.internal("shoot/version.txt");
		boolean exists = file.exists();
		boolean iscopy = true;
		if (exists) {
			assetsVersionList = instance.ReadVersionInfo(accessfile);
			versionList = instance.ReadVersionInfo(file);

			String assetsVerison = assetsVersionList.get("Version");
			String resVerison = versionList.get("Version");
			System.err.println("assetsVerison:" + assetsVerison);
			System.err.println("resVerison:" + resVerison);
			// 如果本地版本低于安装包中的版本
			if (Integer.parseInt(resVerison) < (Integer.parseInt(assetsVerison))) {
				iscopy = false;
			}
		} else {
			iscopy = false;
		}
		return iscopy;
	}

	/**
	 * Same copy as copyAssetsToSD, with the destination built from the bundled path.
	 */
	public static void copyFileToSD() {
		FileHandle file = Gdx.files.internal("shoot/version.txt");
		file.copyTo(Gdx.files.external(Constants.BRIVAVAN_SHOOTGAME_DATAROOT + file.path()));
	}

	public static void UpdateFile(ArrayList<String> files) {

	}

	/**
	 * Retries only when opening or reading the response throws, up to five attempts; any response
	 * code ends the loop, and only 200 yields true.
	 */
	public boolean isConnect(String urlStr) {
		int counts = 0;
		if (urlStr == null || urlStr.length() <= 0) {
			return false;
		}
		boolean istrue = false;
		while (counts < 5) {
			try {
				URL url = new URL(urlStr);
				HttpURLConnection con = (HttpURLConnection) url.openConnection();
				int state = con.getResponseCode();
				System.out.println(counts + "= " + state);
				if (state == 200) {
					istrue = true;
				} else {
					istrue = false;
				}
				break;
			} catch (Exception ex) {
				counts++;
				System.out.println("URL不可用，连接第 " + counts + " 次");
				continue;
			}
		}
		return istrue;
	}

	/**
	 * Runs the request synchronously and reports success when the parsed reply has a Version key.
	 */
	public void GetVersion(NetCommand.NetCommandListner listener) {
		Object arg = GetVersion().arg;
		listener.onNetCmdResult(((Map<?, ?>) arg).get("Version") != null, arg);

	}

	/**
	 * POSTs to strUrl with an empty body, reads the whole reply and maps each line containing '='
	 * to a trimmed key and value. An IOException leaves the map empty, so the listener sees
	 * failure.
	 */
	public CommonUserClient.Response GetVersion() {
		HashMap<String, String> versionData = new HashMap<String, String>();
		HttpURLConnection conn = null;
		DataOutputStream dou = null;
		DataInputStream din = null;
		try {
			conn = connect(strUrl);
			// 写
			dou = getDataOutputStream(conn);
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			JsonWriter jw = new JsonWriter(new OutputStreamWriter(baos));

			dou.flush();
			// 读
			din = getDataInputStream(conn);
			int hasRead = 0;

			byte[] data = new byte[1024];
			String str_version = new String(data);

			while ((hasRead = din.read(data)) > 0) {
				str_version += (new String(data, 0, hasRead));
			}
			String[] split = str_version.split("\\n");
			for (int i = 0; i < split.length; i++) {
				if (split[i].indexOf("=") != -1) {
					String[] strline = split[i].toString().split("=");
					versionData.put(strline[0].toString().trim(), strline[1].toString().trim());
				}
			}

		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			close(conn);
			close(dou);
			close(din);
		}
		return new CommonUserClient.Response(0, versionData);
	}

	/**
	 * Sends the paths as a JSON array of objects with a path field and saves the whole reply to
	 * version.zip under the data root; the returned response always carries an empty map.
	 */
	public CommonUserClient.Response updateFile(ArrayList<String> files) {
		HashMap<String, String> versionData = new HashMap<String, String>();
		HttpURLConnection conn = null;
		DataOutputStream dou = null;
		DataInputStream din = null;
		String strPath = "http://192.168.1.133:8080/Resource/servlet/Resource";
		try {
			conn = connect(strPath);
			dou = getDataOutputStream(conn);
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			JsonWriter jw = new JsonWriter(new OutputStreamWriter(baos));
			// array opens the list, each object is closed by pop, and the final pop closes the
			// array; flush pushes the text into baos before it is written.
			jw.array();
			for (int i = 0; i < files.size(); i++) {
				jw.object();
				jw.name("path").value(files.get(i));
				jw.pop();
			}
			jw.pop();

			jw.flush();
			dou.write(baos.toByteArray());
			dou.flush();
			// 读
			din = getDataInputStream(conn);

			File file = Gdx.files.external(Constants.BRIVAVAN_SHOOTGAME_DATAROOT + "/version.zip").file();
			if (!file.exists()) {
				file.createNewFile();
			}
			FileOutputStream fileOut = new FileOutputStream(file);
			try {
				byte[] buffer = new byte[1024];
				int len;
				while ((len = din.read(buffer)) != -1) {
					fileOut.write(buffer, 0, len);
				}
			} finally {
				fileOut.close();
			}

		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			close(conn);
			close(dou);
			close(din);
		}
		return new CommonUserClient.Response(0, versionData);
	}

	public DataOutputStream getDataOutputStream(HttpURLConnection conn) throws IOException {
		OutputStream out = conn.getOutputStream();
		return new DataOutputStream(out);
	}

	/**
	 * Reads the whole response into memory and returns a stream over those bytes, so the
	 * connection can be closed before the data is parsed.
	 */
	public DataInputStream getDataInputStream(HttpURLConnection conn) throws IOException {
		InputStream in = conn.getInputStream();
		DataInputStream din = new DataInputStream(in);
		int total = 0;
		int read = 0;
		{
			ByteArrayOutputStream bou = new ByteArrayOutputStream();
			while (read != -1) {
				byte[] b = new byte[1024];
				read = din.read(b);

				if (read != -1) {
					bou.write(b, 0, read);
					total += read;
				}
			}
			return new DataInputStream(new ByteArrayInputStream(bou.toByteArray()));
		}
	}

	/**
	 * Every request is a POST with output enabled; connect opens the link that the later
	 * getOutputStream and getInputStream calls use.
	 */
	public HttpURLConnection connect(String urlStr) throws IOException {
		URL url = new URL(urlStr);
		HttpURLConnection httpUrlConnection = (HttpURLConnection) url.openConnection();
		httpUrlConnection.setRequestMethod("POST");
		httpUrlConnection.setDoOutput(true);
		httpUrlConnection.setDoInput(true);
		httpUrlConnection.connect();
		return httpUrlConnection;
	}

	public void close(DataInputStream din) {
		if (din != null) {
			try {
				din.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	public void close(DataOutputStream dou) {
		if (dou != null) {
			try {
				dou.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	public void close(HttpURLConnection conn) {
		if (conn != null) {
			conn.disconnect();
		}
	}

	/**
	 * BeginGame is posted to the libGDX application thread, because Version runs on a background
	 * thread.
	 */
	public void GoGame() {
		Gdx.app.postRunnable(new Runnable() {
			@Override
			public void run() {
				ShootMenuSys.instance.BeginGame();
			}
		});

	}

	private final String fileName = "/version.txt";

	/**
	 * Completion hook each step calls when it is done; the callers use it to move Version to the
	 * next state.
	 */
	interface ICallBack {
		void Back();
	}
}
