/*
 * Swing table model that shows a list of beans, one row per element and one column per named
 * property, read by reflection. The constructor resolves each column's accessor once into getters
 * and then copies the collection. Each cell read indexes getters by column and list by row.
 * importCollection can replace the rows later.
 */
package uy.normevex.java.model;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import javax.swing.table.AbstractTableModel;

/**
 * Modelo de tabla para una lista de objetos: cada columna es una propiedad de
 * la clase ("Nombre" se lee con getNombre() o isNombre()).
 */
public class ListTableModel<T> extends AbstractTableModel {

	private static final long serialVersionUID = 1L;

	private final Class<T> clazz;
	private final String[] columns;
	private final Method[] getters;
	private List<T> list = new ArrayList<T>();

	public ListTableModel(Class<T> clazz, Collection<T> collection, String... columns) {
		this.clazz = clazz;
		this.columns = columns;
		this.getters = new Method[columns.length];
		for (int i = 0; i < columns.length; i++) {
			// Resolving the accessors here makes a misspelled column fail at construction with
			// IllegalArgumentException, not at the first paint.
			getters[i] = getter(columns[i]);
		}
		importCollection(collection);
	}

	private Method getter(String column) {
		try {
			return clazz.getMethod("get" + column);
		} catch (NoSuchMethodException e) {
			try {
				return clazz.getMethod("is" + column);
			} catch (NoSuchMethodException e2) {
				throw new IllegalArgumentException("No existe la propiedad " + column + " en " + clazz.getName(), e2);
			}
		}
	}

	public void importCollection(Collection<T> collection) {
		// Copies into a new list, so later changes to the caller's collection don't change the
		// rows; null gives an empty table.
		list = (collection == null) ? new ArrayList<T>() : new ArrayList<T>(collection);
		fireTableDataChanged();
	}

	@Override
	public int getRowCount() {
		return list.size();
	}

	@Override
	public int getColumnCount() {
		return columns.length;
	}

	@Override
	public String getColumnName(int column) {
		return columns[column];
	}

	@Override
	public Class<?> getColumnClass(int column) {
		Class<?> type = getters[column].getReturnType();
		// A primitive return type, such as boolean from isEliminado, is reported as Object.
		return type.isPrimitive() ? Object.class : type;
	}

	public T getValueAt(int row) {
		if (row < 0 || row >= list.size()) {
			// Returns null instead of throwing, so callers can pass -1, which
			// JTable.getSelectedRow gives when nothing is selected.
			return null;
		}
		return list.get(row);
	}

	@Override
	public Object getValueAt(int row, int column) {
		T object = getValueAt(row);
		if (object == null) {
			return null;
		}
		try {
			return getters[column].invoke(object);
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}
}
