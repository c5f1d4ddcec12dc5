/*
 * Named group of Impuesto objects whose percentages add up to one total, sorted and displayed by
 * its description.
 */
package uy.normevex.java.producto;

import java.io.Serializable;
import java.util.HashSet;
import java.util.Set;

import org.metawidget.inspector.annotation.UiHidden;
import org.metawidget.util.simple.ObjectUtils;

/**
 * Conjunto de impuestos que se aplican a un producto.
 */
public class ReglaImpuesto implements Comparable<ReglaImpuesto>, Serializable {

	private static final long serialVersionUID = 1L;

	private Long id;
	private String descripcion;
	/**
	 * Impuesto overrides neither equals nor hashCode, so this set only drops the same instance
	 * added twice, not two taxes with the same data.
	 */
	private Set<Impuesto> impuestos = new HashSet<Impuesto>();

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public String getDescripcion() {
		return descripcion;
	}

	public void setDescripcion(String descripcion) {
		this.descripcion = descripcion;
	}

	@UiHidden
	public Set<Impuesto> getImpuestos() {
		return impuestos;
	}

	public void setImpuestos(Set<Impuesto> impuestos) {
		this.impuestos = impuestos;
	}

	/**
	 * @return la suma de los porcentajes de los impuestos de la regla.
	 */
	@UiHidden
	public Double getPorcentageTotal() {
		// Adds each porcentaje as it is: taxes of 10 and 12 give 22.0, and an empty set gives 0.0.
		// A null porcentaje or a null set throws NullPointerException.
		double total = 0;
		for (Impuesto impuesto : impuestos) {
			total += impuesto.getPorcentaje();
		}
		return total;
	}

	@Override
	public int compareTo(ReglaImpuesto paramRegla) {
		if (paramRegla == null) {
			return -1;
		}
		return ObjectUtils.nullSafeCompareTo(getDescripcion(), paramRegla.getDescripcion());
	}

	@Override
	public String toString() {
		return descripcion;
	}
}
