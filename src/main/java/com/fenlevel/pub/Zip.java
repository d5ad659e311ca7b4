/*
 * Unpacks a zip archive entry by entry into a target directory, creating folders as needed.
 */
package com.fenlevel.pub;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class Zip {
	/**
	 * Extracts every entry of zipFile into destDir; false when the archive cannot be read.
	 */
	public boolean unZip(String zipFile, String destDir) {
		try {
			ZipInputStream in = new ZipInputStream(new FileInputStream(zipFile));
			try {
				ZipEntry entry;
				byte[] buf = new byte[8192];
				while ((entry = in.getNextEntry()) != null) {
					// Entry names are paths relative to destDir, so nested entries land in
					// subfolders.
					File file = new File(destDir, entry.getName());
					if (entry.isDirectory()) {
						file.mkdirs();
						continue;
					}
					// Parent folders are made here because an archive may list a file without its
					// directory entry.
					file.getParentFile().mkdirs();
					FileOutputStream out = new FileOutputStream(file);
					int n;
					// read returns -1 at the end of the current entry, which ends this copy.
					while ((n = in.read(buf)) > 0)
						out.write(buf, 0, n);
					out.close();
				}
			} finally {
				in.close();
			}
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}
}
