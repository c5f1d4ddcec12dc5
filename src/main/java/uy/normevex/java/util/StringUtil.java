/*
 * Parses decimal text that may use a comma separator into a Double.
 */
package uy.normevex.java.util;

public class StringUtil {

	public static Double convertDouble(String cadenaADouble){
		// Null or empty gives 0.0; "12,5" becomes "12.5", while non-numeric text throws
		// NumberFormatException.
		if(cadenaADouble != null && !cadenaADouble.equals("")){
			String cadena = cadenaADouble.replace(',', '.');
			return Double.parseDouble(cadena);
		}
		return new Double(0.0);
	}

}
