/*
 * Wraps file access for the notepad. The constructor builds the app folder, its "recent" notes
 * folder and a "font_d" settings file under external storage, then seeds the settings with a
 * default font and size. Notes and settings are read and written as UTF-8 text, and every method
 * is synchronized. Failures are swallowed, so callers get false, an empty result or a partial read
 * instead of an exception. The other helpers format file names, sizes and dates for display.
 */
package com.meltetro.systems.notepad;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.text.SimpleDateFormat;
import java.util.ArrayList;

public class FileIO {
	public static String SEP = System.getProperty("line.separator");
	public static String tab = "\t";
	public File sdcard = Environment.getExternalStorageDirectory();
	public File data = Environment.getDataDirectory();
	public File dir;
	public File file_d;
	public File font_d;

	public FileIO() {

	}

	/**
	 * The paths are built from the app's package name; with the no-argument constructor, dir,
	 * file_d and font_d stay null.
	 */
	public FileIO(Context context) {
		String app_name = "Android/data/" + context.getPackageName();
		dir = new File(sdcard, app_name);
		file_d = new File(sdcard, app_name + "/" + "recent");
		font_d = new File(sdcard, app_name + "/" + "font_d");

		// makeDir is true only when it created the folder. Both are made whenever missing, and the
		// toast shows only in a run that creates one.
		if (makeDir(dir) | makeDir(file_d)) {
			Toast.makeText(context,
					dir.getName() + " and " + file_d.getName() + " created",
					Toast.LENGTH_SHORT).show();
		}
		// The default is written only when makeFile has just created font_d, so an existing file
		// keeps the last chosen font. The text is the asset name, the size and a trailing comma,
		// which NotesEditor splits on commas.
		if (makeFile(font_d)) {
			write("Bellota-Regular.otf,20,", font_d);
		}
	}

	/**
	 * Opening a FileOutputStream truncates an existing file, so this replaces the contents rather
	 * than appending. status stays false if opening or writing throws.
	 */
	public synchronized boolean write(String toSave, File outputFile) {
		boolean status = false;
		try {
			BufferedWriter output = new BufferedWriter(new OutputStreamWriter(
					new FileOutputStream(outputFile), "UTF-8"));
			output.write(toSave);
			output.close();

			status = true;
		} catch (Exception e) {
		}
		return status;
	}

	/**
	 * Joins all lines with SEP, then splits the whole text with delim, which String.split treats
	 * as a regular expression. A missing file yields an array holding one empty string.
	 */
	public static synchronized String[] parseWhole(File toRead, String delim) {
		String now = "";
		StringBuilder whole = new StringBuilder();

		try {
			BufferedReader input = new BufferedReader(new InputStreamReader(
					new FileInputStream(toRead), "UTF-8"));

			while ((now = input.readLine()) != null) {
				whole.append(now + SEP);
			}
			input.close();
		} catch (Exception e) {
		}
		return whole.toString().split(delim);
	}

	/**
	 * Splits each non-empty line on its own, so blank lines produce no entry. A missing file gives
	 * an empty list.
	 */
	public static synchronized ArrayList<String[]> parseByLine(File toRead,
			String delim) {
		String now = "";
		ArrayList<String[]> lines = new ArrayList<String[]>();

		try {
			BufferedReader input = new BufferedReader(new InputStreamReader(
					new FileInputStream(toRead), "UTF-8"));

			while ((now = input.readLine()) != null) {
				if (now.length() > 0)
					lines.add(now.split(delim));
			}
			input.close();
		} catch (Exception e) {
		}
		return lines;
	}

	public synchronized String read(File toRead) {
		String now = "";
		StringBuilder whole = new StringBuilder();

		try {
			BufferedReader input = new BufferedReader(new InputStreamReader(
					new FileInputStream(toRead), "UTF-8"));

			while ((now = input.readLine()) != null) {
				whole.append(now + SEP);
			}
			input.close();
			// Removes the final character, which is the last character of the trailing SEP. On an
			// empty file the index is -1, so the replace throws and the catch returns the empty
			// string.
			whole.replace(whole.length() - 1, whole.length(), "");
		} catch (Exception e) {
		}
		return whole.toString();
	}

	/**
	 * Removes a directory's contents depth first and stops at the first child that fails, leaving
	 * the rest in place.
	 */
	public static synchronized boolean delete(File toDelete) {
		if (toDelete.isDirectory()) {
			String[] children = toDelete.list();
			for (int i = 0; i < children.length; i++) {
				boolean success = delete(new File(toDelete, children[i]));
				if (!success) {
					return false;
				}
			}
		}
		return toDelete.delete();
	}

	public static synchronized boolean rename(String newName, File oldFile) {
		boolean status = false;
		try {
			File parent = oldFile.getParentFile();
			if (parent != null) {
				File n = new File(parent, newName);
				status = oldFile.renameTo(n);
			}
		} catch (Exception e) {
		}
		return status;
	}

	/**
	 * Returns true only when the file did not exist and createNewFile made it; an existing file
	 * gives false.
	 */
	public synchronized boolean makeFile(File toMake) {
		boolean status = false;
		if (!toMake.exists() || toMake == null) {
			try {
				status = toMake.createNewFile();
			} catch (Exception e) {
			}
		}
		return status;
	}

	public static synchronized boolean makeDir(File toMake) {
		boolean status = false;
		if (!toMake.exists() || toMake == null) {
			try {
				status = toMake.mkdirs();
			} catch (Exception e) {
			}
		}
		return status;
	}

	/**
	 * Cuts at the last dot, so "a.b.txt" gives "a.b". A name with no dot makes substring throw.
	 */
	public static synchronized String getNameNoExt(File file) {
		return file.getName().substring(0, file.getName().lastIndexOf("."));
	}

	private static final String[] SIZE_UNITS = { "", "KB", "MB", "GB", "TB",
			"PB", "EB" };

	public static synchronized String getSize(File file) {
		if (!file.exists() || file == null) {
			return "E: File could not be read";
		}
		// Tries the largest unit first. A 1536-byte file fails every step down to 1024 and prints
		// "1.5 KB". Sizes of up to 1024 bytes fall through to the plain byte count with no unit.
		for (int i = 6; i > 0; i--) {
			double step = Math.pow(1024, i);
			if (file.length() > step) {
				return String.format("%3.1f %s", file.length() / step,
						SIZE_UNITS[i]);
			}
		}
		return Long.toString(file.length());
	}

	public static synchronized String getModified(File file) {
		SimpleDateFormat df = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss");
		return df.format(file.lastModified());
	}

	public static synchronized Drawable getDrawable(File fileName) {
		return new BitmapDrawable(BitmapFactory.decodeFile(fileName
				.getAbsolutePath()));
	}

	/**
	 * Collects the names at the root of the asset tree. If listing fails, the list comes back
	 * empty.
	 */
	public ArrayList<String> getAssets(AssetManager m) {
		ArrayList<String> assets = new ArrayList<String>();
		try {
			String[] names = m.list("");
			for (int i = 0; i < names.length; i++)
				assets.add(names[i]);
		} catch (Exception e) {
		}
		return assets;
	}
}
