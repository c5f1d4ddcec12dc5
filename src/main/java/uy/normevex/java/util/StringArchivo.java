/*
 * Converts between strings, byte arrays and streams, and reads or writes whole files as bytes.
 * String conversions use the JVM's default charset in both directions. A file that cannot be
 * opened surfaces as FileNotFoundException after its stack trace is printed. Other IOExceptions
 * during read, write or close are printed and not rethrown.
 */
package uy.normevex.java.util;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class StringArchivo {
  
  public static InputStream deByteArrAInputStream(byte[] texto) {
    return new ByteArrayInputStream(texto);
  }
  
  public static String deByteArrAString(byte[] texto) {
    ByteArrayOutputStream miByteAIS = new ByteArrayOutputStream();
    try {
      miByteAIS.write(texto);
    } catch (IOException ex) {
      ex.printStackTrace();
    }
    // toString decodes the bytes with the default charset, matching getBytes in deStringAByteArr.
    return miByteAIS.toString();
  }
  
  public static byte[] deStringAByteArr(String texto) {
    return texto.getBytes();
  }
  
  public static void deStringEscribeEnPath (String texto, String path) throws FileNotFoundException {
    deByteArrEscribeEnPath(texto.getBytes(), path);
  }
  
  public static void deByteArrEscribeEnPath(byte[] texto, String path) throws FileNotFoundException {
    
    FileOutputStream fos = null;
    
    if (path != null) {
      try {
        // FileOutputStream creates the file or truncates an existing one before the bytes are
        // written.
        fos = new FileOutputStream(path);
      } catch (FileNotFoundException ex) {
        ex.printStackTrace();
        throw ex;
      }
    }
    
    try {
      fos.write(texto);
    } catch (IOException ex) {
      ex.printStackTrace();
    }
    
    try {
      fos.close();
    } catch (IOException ex) {
      ex.printStackTrace();
    }
    
  }
  
  public static String dePathArchivoLeeAString (String path) throws FileNotFoundException {
    byte[] miByteArr = dePathArchivoLeeAByteArr(path);
    return deByteArrAString(miByteArr);
  }
  
  public static byte[] dePathArchivoLeeAByteArr(String path) throws FileNotFoundException {
    File archivo = null;
    FileInputStream miFInputS = null;
    archivo = new File(path);
    
    try {
      miFInputS = new FileInputStream(archivo);
    } catch (FileNotFoundException ex) {
      ex.printStackTrace();
      throw ex;
    }
    // The buffer is sized from File.length at the time of the call, narrowed to int; an empty file
    // gives an empty array.
    Long largoArch = new Long(archivo.length());
    int largo = largoArch.intValue();
    byte[] miByteArr = new byte[largo];

    try {
      // A single read call reads into the buffer from the start of the file.
      miFInputS.read(miByteArr);
    } catch (IOException ex) {
      ex.printStackTrace();
    }
    
    try {
      miFInputS.close();
    } catch (IOException ex) {
      ex.printStackTrace();
    }
    return miByteArr;
  }

}
