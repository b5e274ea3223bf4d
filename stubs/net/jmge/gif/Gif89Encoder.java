/*
 * Small stand-in for the third-party GIF89a encoder API, written from its callers in this
 * project; it hands on to the GIF writer of javax.imageio.
 */
package net.jmge.gif;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.OutputStream;

import javax.imageio.IIOImage;
import javax.imageio.ImageIO;
import javax.imageio.ImageTypeSpecifier;
import javax.imageio.ImageWriteParam;
import javax.imageio.ImageWriter;
import javax.imageio.metadata.IIOMetadata;
import javax.imageio.metadata.IIOMetadataNode;
import javax.imageio.stream.ImageOutputStream;

/**
 * Encodes one image as a GIF89a stream, with an optional comment.
 */
public class Gif89Encoder {
	private static final String GIF_IMAGE_METADATA = "javax_imageio_gif_image_1.0";

	private final BufferedImage image;
	private String comments;

	/** Creates an encoder for the image, e.g. a TYPE_BYTE_INDEXED image. */
	public Gif89Encoder(final BufferedImage image) {
		this.image = image;
	}

	/** Sets the comment written into the stream; null or "" writes no comment. */
	public void setComments(final String comments) {
		this.comments = comments;
	}

	/**
	 * Writes the GIF stream to out, which is flushed but not closed.
	 *
	 * @throws IOException if the stream cannot be written
	 */
	public void encode(final OutputStream out) throws IOException {
		final ImageWriter writer = ImageIO.getImageWritersByFormatName("gif").next();
		try {
			final ImageWriteParam param = writer.getDefaultWriteParam();
			final IIOMetadata metadata = writer.getDefaultImageMetadata(
					ImageTypeSpecifier.createFromRenderedImage(image), param);
			if (null != comments && 0 != comments.length()) {
				final IIOMetadataNode root = new IIOMetadataNode(GIF_IMAGE_METADATA);
				final IIOMetadataNode extensions = new IIOMetadataNode("CommentExtensions");
				final IIOMetadataNode comment = new IIOMetadataNode("CommentExtension");
				comment.setAttribute("value", comments);
				extensions.appendChild(comment);
				root.appendChild(extensions);
				metadata.mergeTree(GIF_IMAGE_METADATA, root);
			}
			final ImageOutputStream ios = ImageIO.createImageOutputStream(out);
			try {
				writer.setOutput(ios);
				writer.write(null, new IIOImage(image, null, metadata), param);
			} finally {
				ios.close();
			}
			out.flush();
		} finally {
			writer.dispose();
		}
	}
}
