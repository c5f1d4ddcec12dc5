package uy.normevex.java.converter;

import java.text.DateFormat;
import java.text.ParseException;
import java.util.Date;

import org.jdesktop.beansbinding.Converter;

public class DateConverter extends Converter<Date, String> {

	// diferente formato para diferente locale por defecto
	private static final DateFormat FORMAT = DateFormat.getDateInstance(DateFormat.SHORT);

	static {
		// Out-of-range input such as month 13 fails instead of rolling over into the next year.
		FORMAT.setLenient(false);
	}

	@Override
	public String convertForward(Date date) {
		if (date == null)
			return "";

		// DateFormat objects are not thread safe - need to ensure
		// only one thread is calling format() at a time
		synchronized (FORMAT) {
			return FORMAT.format(date);
		}
	}

	@Override
	public Date convertReverse(String date) {
		// Empty text clears the date. Text that cannot be parsed surfaces as an unchecked
		// RuntimeException.
		if (date == null || "".equals(date))
			return null;

		try {
			// DateFormat objects are not thread safe - need to ensure
			// only one thread is calling parse() at a time
			synchronized (FORMAT) {
				return FORMAT.parse(date);
			}
		} catch (ParseException exception) {
			throw new RuntimeException(exception);
		}
	}

}
