/*
 * Resolves names against the external storage root, then creates, checks or writes files there.
 * The instance methods join SDPATH directly to the names callers pass, so a subdirectory argument
 * must carry its own trailing separator. writeToSDFromInput first creates the directory and then
 * copies the stream into the file. The static writeFileToSD appends text under
 * AppConfig.guanjia_root instead, and skips the write when storage is not mounted.
 */
package com.quadevio.guanjiaxiaomei.util;

import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintWriter;

public class FileUtils {
	private String SDPATH;

	public FileUtils() {
		// The trailing slash lets callers pass bare relative names such as "logs/a.txt".
		SDPATH = Environment.getExternalStorageDirectory().getAbsolutePath()
				+ "/";
	}

	public String getSDPATH() {
		return SDPATH;
	}

	/**
	 * 在SD卡上创建文件
	 * 
	 * @throws IOException
	 */
	public File createSDFile(String fileName) throws IOException {
		File file = new File(SDPATH + fileName);
		file.createNewFile();
		return file;
	}

	/**
	 * 在SD卡上创建目录
	 * 
	 * @param dirName
	 */
	public File createSDDir(String dirName) {
		File dir = new File(SDPATH + dirName);
		dir.mkdir();
		return dir;
	}

	/**
	 * 判断SD卡上的文件是否存在
	 */
	public boolean isFileExist(String fileName) {
		File file = new File(SDPATH + fileName);
		return file.exists();
	}

	/**
	 * 将一个InputStream里面的数据写入到SD卡中
	 */
	public File writeToSDFromInput(String path, String fileName,
			InputStream input) {
		File file = null;
		OutputStream output = null;
		try {
			// 创建目录，并创建文件
			createSDDir(path);
			// path and fileName are joined with no separator, so "img/" and "a.png" give SDPATH +
			// "img/a.png". createSDDir above uses mkdir, which makes only one directory level.
			file = new File(SDPATH + path + fileName);

			file.createNewFile();
			output = new FileOutputStream(file);
			byte buffer[] = new byte[1024];
			int temp = 0;
			// Copies 1024 bytes at a time. read returns -1 at end of stream, which ends the loop.
			while ((temp = input.read(buffer)) > 0) {
				output.write(buffer, 0, temp);
			}
			output.flush();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			try {
				output.close();
			} catch (Exception e2) {
				e2.printStackTrace();
			}
		}
		// file is assigned before any call that can throw, so it comes back non-null even when the
		// copy failed.
		return file;
	}

	// 写log文件
	public static void writeFileToSD(String path, StringBuffer sb) {
		String sdStatus = Environment.getExternalStorageState();
		// When external storage is not mounted, the text is dropped without any log.
		if (!sdStatus.equals(Environment.MEDIA_MOUNTED)) {
			return;
		}
		FileWriter writer = null;
		PrintWriter out = null;
		try {
			// 获取路径并且创建文件夹和文件
			File file = new File(AppConfig.guanjia_root + path);
			if (!file.exists()) {
				File dir = file.getParentFile();
				if (!dir.exists()) {
					dir.mkdirs();
				}
				file.createNewFile();
			}
			// true opens the file in append mode, so each call adds sb's text after the earlier
			// content.
			writer = new FileWriter(file, true);
			out = new PrintWriter(writer);
			out.print(sb.toString());
			out.flush();
			out.close();
		} catch (Exception e) {
			Log.e("FileWriter", "Error on writeFilToSD.", e);
		} finally {
			if (out != null) {
				out.close();
			}
		}
	}
}
