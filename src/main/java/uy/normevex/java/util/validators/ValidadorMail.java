/*
 * Checks an e-mail address in two stages. First comes a positional test on the first '@' and the
 * last '.', then a character check of the parts before and after the '@'. The verdict and its
 * message come back in a ResultadoDeOperacion rather than as an exception.
 */
package uy.normevex.java.util.validators;

import uy.normevex.java.util.ResultadoDeOperacion;

public final class ValidadorMail {

	/**
	 * The address must not be null, since indexOf is called on it directly. The result of the
	 * first failing stage is returned as is, so only one message is ever reported.
	 */
	public static ResultadoDeOperacion mailValido(String email_address) {
		ResultadoDeOperacion operacion = new ResultadoDeOperacion();
		int at = email_address.indexOf("@");
		int dot = email_address.lastIndexOf(".");
		
		/*
		 * Verifica que haya al menos un caracter antes del primer @,
		 * que el ultimo . no este pegado al @ y que despues del ultimo . haya al menos dos caracteres.
		 */
		if (at < 1 || dot < at + 2 || dot + 2 >= email_address.length()) {
			operacion.setResultadoOK(false);
			operacion.setDescripcion("La sintaxis del mail no es válida, se asume que deberia ser del estilo \"user_name@domain.tld\" ");
			return operacion;
		}
		
		if ((at == -1) || (dot == -1) || (dot < (at + 2)) || (dot == 0) || (dot == email_address.length() - 1)) {
			operacion.setResultadoOK(false);
			operacion.setDescripcion("La sintaxis del mail no es válida, se asume que deberia ser del estilo \"user_name@domain.tld\" ");
			return operacion;
		}

		String user_name = email_address.substring(0, at);
		String domain_name = email_address.substring(at + 1, email_address.length());

		ResultadoDeOperacion verificarUserName = validar_string(user_name, "user_name");
		if (!verificarUserName.isResultadoOK()) return verificarUserName;
		
		ResultadoDeOperacion verificarDomainName = validar_string(domain_name, "domain_name");
		if (! verificarDomainName.isResultadoOK() ) return verificarDomainName;

		operacion.setResultadoOK(true);
		return operacion;
	}

	/**
	 * Collects each distinct character outside letters, digits and -_.^~ into a comma-separated
	 * list, then turns the last comma into "and". For example, "a#b$c%" produces a message naming
	 * #, $ and %. Empty input fails before the scan.
	 */
	private static ResultadoDeOperacion validar_string(String string, String fieldName) {
		ResultadoDeOperacion operacion = new ResultadoDeOperacion();
		String valid_chars = "1234567890-_.^~abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ";
		String invalid_chars = "";
		if (UtilDataValidators.isNullOrEmpty(string)) {
			operacion.setResultadoOK(false);
			operacion.setDescripcion("La sintaxis del mail no es válida, verifique el " + fieldName + " no puede estar vacío");
			return operacion;
		}
		
		for (int index=0; index<string.length(); index++) {
			String character = string.substring(index, index+1);
			if ((valid_chars.indexOf(character) == -1) && (invalid_chars.indexOf(character) == -1)) {
				if (invalid_chars == "") {
					invalid_chars = invalid_chars + character;
				} else {
					invalid_chars = invalid_chars + ", " + character;
				}
			}
		}
		
		if (invalid_chars != "") {
			int last_comma = invalid_chars.lastIndexOf(",");
			if (last_comma != -1) {
				invalid_chars = invalid_chars.substring(0, last_comma) + " and " + invalid_chars.substring(last_comma+1, invalid_chars.length());
			}
			operacion.setResultadoOK(false);
			operacion.setDescripcion("La sintaxis del mail no es válida, verifique el " + fieldName + ". Los siguientes caracteres no son validos: " + invalid_chars);
			return operacion;
		}
		
		operacion.setResultadoOK(true);
		return operacion;
	}

}
