package com.dormenix.livebodylibrary.util;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class FileUtil {

	/** Copies the stream into the file at path (replacing it) and closes the stream. */
	public static void copyToFile(InputStream in, String path) throws IOException {
		try (InputStream input = in; OutputStream out = new FileOutputStream(path)) {
			byte[] buffer = new byte[8192];
			int read;
			while ((read = input.read(buffer)) != -1) {
				out.write(buffer, 0, read);
			}
		}
	}
}
