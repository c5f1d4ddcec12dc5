/*
 * Static text helpers that strip acute accents, normalize case and spacing, and remove given
 * substrings; a null argument throws NullPointerException in each of them.
 */
package uy.normevex.java.util;

public class LimpiarString {
	
	public static String normalizarString (String texto){
		// Example: "café_con " becomes "cafe_con ", then "cafe_con", "CAFE_CON" and finally "CAFE
		// CON"; underscores are replaced after trimming, so an underscore at either end becomes a
		// space that stays.
		return sacarTildesString(texto).trim().toUpperCase().replace("_", " ");
	}

	public static String sacarTildesString(String texto) {
		// Only the acute vowels map, by position, to plain ones; other marks such as ñ or ü pass
		// through.
		char[] arrTildes = {'\u00e1','\u00e9','\u00ed','\u00f3','\u00fa','\u00c1','\u00c9','\u00cd','\u00d3','\u00da'};
		char[] arrSinTildes = {'a','e','i','o','u','A','E','I','O','U'};
		for(int i=0; i<arrSinTildes.length; i++){
			texto = texto.replace(arrTildes[i], arrSinTildes[i]);
		}
		return texto;
	}

	public static String sacarGuionString(String texto) {
		return sacarCaracterString(texto, "-");
	}
	
	public static String sacarPuntosString(String texto) {
		return sacarCaracterString(texto, ".");
	}

	public static String sacarCaracterString(String texto, String caracter) {
		return texto.replace(caracter, "");
	}

}
