/*
 * Checks an identity number, called cedula in its messages, using a weighted check-digit sum.
 * ValidadorCliente calls verficarCI only after confirming the cedula is present.
 */
package uy.normevex.java.util.validators;

import java.math.BigInteger;

import uy.normevex.java.ui.ValidationDataException;
import uy.normevex.java.util.LimpiarString;

public final class ValidadorCIuy {

    public static boolean verficarCI(String ci) throws ValidationDataException {

	String ciLim = limpiarCI(ci);

	// Parses the whole cleaned string once, so non-numeric or empty input fails with a message
	// before the digit loop runs.
	getInt(ciLim); // Verifica que el ci ingresado sea numerico

	if (ciLim.length() > 8)

	    throw new ValidationDataException("Verifique, el largo de la cedula no es valido.");

	int[] arrCoefs = { 2, 9, 8, 7, 6, 3, 4, 1 };

	int suma = 0;

	// Shorter numbers are right-aligned against the eight coefficients, as if padded with leading
	// zeros; the last digit always gets weight 1.
	int difCoef = arrCoefs.length - ciLim.length();

	for (int i = ciLim.length() - 1; i > -1; i--) {

	    String dig = ciLim.substring(i, i + 1);

	    int digInt = getInt(dig);

	    int coef = arrCoefs[i + difCoef];

	    suma += digInt * coef;

	}

	// Example: "1.234.567-2" cleans to "12345672", and 1*2+2*9+3*8+4*7+5*6+6*3+7*4+2*1 = 150, a
	// multiple of 10, so it is accepted.
	if (suma % 10 == 0)

	    return true;

	return false;

    }

    private static int getInt(String dig) throws ValidationDataException {
	try {
	    return new BigInteger(dig).intValue();
	} catch (NumberFormatException e) {
	    throw new ValidationDataException("Los digitos de la cedula deben ser numericos, Verifique: los digitos \"" + dig + "\", ");
	}
    }

    public static String limpiarCI(String texto) {
	texto = LimpiarString.sacarCaracterString(texto, "-");
	texto = LimpiarString.sacarCaracterString(texto, ".");
	texto = LimpiarString.sacarCaracterString(texto, " ");
	return texto;
    }

}
