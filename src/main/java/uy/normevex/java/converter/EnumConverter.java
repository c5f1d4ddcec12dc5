/*
 * Base binding converter between enum constants and their exact names. Subclasses only pass their
 * enum class; name() and Enum.valueOf define the text form.
 */
package uy.normevex.java.converter;

import org.jdesktop.beansbinding.Converter;

public abstract class EnumConverter<T extends Enum<T>> extends Converter<T, String> {

	// Variable

	private Class<T> mEnum;

	// Constructor
	protected EnumConverter(Class<T> anEnum) {
		this.mEnum = anEnum;
	}

	// Metodos
	@Override
	public String convertForward(T anEnum) {
		return anEnum.name();
	}

	@Override
	public T convertReverse(String name) {
		// Enum.valueOf throws IllegalArgumentException for a name with no matching constant.
		return Enum.valueOf(this.mEnum, name);
	}

}
