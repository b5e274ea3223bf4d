package com.zalmelin.struct;

import com.zalmelin.log.Category;
import com.zalmelin.rmi.GlobalRMIFlags;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.Serializable;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import sun.rmi.server.MarshalInputStream;
import sun.rmi.server.MarshalOutputStream;

/**
 * This class allows any kind of object to be compressed then transparently serialized. Outside
 * local mode only a gzip-compressed serialized form of the object is kept; the object itself is
 * transient and rebuilt from the compressed data on first access.
 */
public final class CompressedObject implements Serializable {

  private static final Category LOG = Category.getInstance("com.zalmelin.struct.CompressedObject");

  private static final long serialVersionUID = 520L;
  private final byte[] compressed;
  /**
   * Transient, so only the compressed bytes are serialized. Volatile so that the lazily rebuilt
   * value is seen by other threads under the double-checked lock below.
   */
  private transient volatile Object object;

  /**
   * Constructs a new CompressedObject container, maintaining a compressed version of the object.
   * After this step, the given object can be modified without any risk to affect the
   * CompressedObject itself.
   * 
   * @param object product
   */
  public CompressedObject(final Object object) {
    // In local mode the reference is kept as is, so later changes to the object stay visible.
    // Otherwise a snapshot is taken now.
    if (!GlobalRMIFlags.getInstance().isLocalMode()) {
      byte[] compres;

      try {
        compres = compress(object);
      } catch (Throwable e) {
        LOG.error(e);
        // A failed compression leaves no data, so getObject will log an error and return null on
        // every call.
        compres = null;
      }

      compressed = compres;
    } else {
      compressed = null;
      this.object = object;
    }
  }

  /**
   * Allows to retrieve the object. The inner object is uncompressed on first call, if not in
   * local mode. <b>Warning : the unmarshalled object is like a new instance which is not related to
   * the previous version.</b>
   * 
   * @return object instance, or null if it cannot be uncompressed
   */
  public Object getObject() {
    // The field is checked again inside the lock so that only one thread uncompresses. Failures
    // are not cached, so each later call retries.
    if (null == object) {
      synchronized (this) {
        if (null == object) {
          try {
            object = uncompress(compressed);
          } catch (Throwable e) {
            LOG.error(e);
            return null;
          }
        }
      }
    }

    return object;
  }

  /**
   * Transparent object compressor. The compression is used in order to keep a minimal memory
   * footprint, the class only holds a compressed byte array.
   * 
   * @param obj object to compress
   * @return array of bytes which represents the compressed object
   * @throws IOException if data cannot be written correctly
   */
  private static byte[] compress(final Object obj) throws IOException {
    final ByteArrayOutputStream bais = new ByteArrayOutputStream();
    final MarshalOutputStream oos = new MarshalOutputStream(new GZIPOutputStream(bais));
    oos.writeObject(obj);
    oos.flush();
    // Closing finishes the gzip stream, and the bytes are complete only after that, so toByteArray
    // must come last.
    oos.close();
    return bais.toByteArray();
  }

  /**
   * Transparent object un-compressor. Un-compression is done on the fly and only contains the
   * result of the readObject method call.
   * 
   * @param comp compressed data
   * @return object instance from data
   * @throws IOException if data cannot be read correctly
   * @throws ClassNotFoundException if the object in data is not known
   */
  private static Object uncompress(final byte[] comp) throws IOException, ClassNotFoundException {
    final MarshalInputStream ois = new MarshalInputStream(new GZIPInputStream(
            new ByteArrayInputStream(comp)));

    return ois.readObject();
  }
}
