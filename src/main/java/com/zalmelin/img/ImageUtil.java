package com.zalmelin.img;

import java.awt.Image;
import java.io.File;
import java.io.IOException;
import java.net.URL;

import javax.imageio.ImageIO;

/**
 * Image loading.
 */
public final class ImageUtil {

	/**
	 * Loads an image, first as a class path resource, then as a file (relative paths are resolved
	 * against the working directory). The image is fully read when this returns.
	 *
	 * @param path the path, e.g. "res/padlock.gif"
	 * @return the image, or null when it is absent or cannot be read
	 */
	public static Image getImage(String path) {
		try {
			// The classpath is tried first, so a resource shadows a file with the same path.
			final URL url = ImageUtil.class.getClassLoader().getResource(path);
			if (null != url) {
				// ImageIO.read gives null when no reader handles the format, and the caller sees
				// that null too.
				return ImageIO.read(url);
			}
			final File file = new File(path);
			if (file.isFile()) {
				return ImageIO.read(file);
			}
		} catch (IOException e) {
			// unreadable image: treated as absent
		}
		return null;
	}
}
