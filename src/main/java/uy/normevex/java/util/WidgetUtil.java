/*
 * Builds named Swing widgets preset with a value, and reads required fields from a Metawidget
 * form. Missing values are turned into ValidationDataException. getDataValue and
 * getEnumSafeNullData do the reading, and their exception messages include the field name.
 */
package uy.normevex.java.util;

import java.util.Date;

import javax.swing.JLabel;
import javax.swing.JTextField;

import org.apache.log4j.Logger;
import org.jdesktop.swingx.JXDatePicker;
import org.metawidget.swing.SwingMetawidget;

import uy.normevex.java.ui.ValidationDataException;
import uy.normevex.java.util.validators.UtilDataValidators;

public final class WidgetUtil {

	private static Logger logger = Logger.getLogger(WidgetUtil.class);

	public static JLabel getLabel(String name, Object object) {
		JLabel label = new JLabel();
		label.setName(name);
		// A null value shows an empty label instead of the text "null".
		if (object != null)
			label.setText(object.toString());
		else
			label.setText("");
		return label;
	}

	public static JXDatePicker getDatePicker(String name, Date fecha, boolean readOnly) {
		JXDatePicker datePicker = new JXDatePicker();
		datePicker.setName(name);
		datePicker.setDate(fecha);
		datePicker.setEditable(!readOnly);
		return datePicker;
	}

	public static JTextField getTextField(String name, Object object) {
		JTextField textField = new JTextField();
		textField.setName(name);
		// Unlike getLabel, a null value here throws NullPointerException.
		textField.setText(object.toString());
		return textField;
	}

	public static String getDataValue(SwingMetawidget metawidget,String fieldName) throws ValidationDataException {
		String dataValue = null;
		try {
			// An empty string becomes null so validarCampoVacio rejects it. Any exception,
			// including that rejection or a failing getValue, is logged and rethrown wrapped with
			// the field name, so a normal return is never null or empty.
			dataValue = (metawidget.getValue(fieldName).equals("") ? null : metawidget.getValue(fieldName));
			UtilDataValidators.validarCampoVacio(dataValue);
		} catch (Exception e){
			logger.error(e.getLocalizedMessage(),e);
			throw new ValidationDataException("Error validando campo:  " + fieldName,e);
		}
		return dataValue;
	}

	public static Enum getEnumSafeNullData(SwingMetawidget metawidget,String fieldName) throws ValidationDataException {
		// The generic getValue result is taken as an Enum; null throws without logging.
		Enum retorno = metawidget.getValue(fieldName);
		if (retorno != null){
			return retorno;
		} else {
			throw new ValidationDataException("Error validando campo:  " + fieldName);
		}
	}

}
