/*
 * Tax bean holding a description and a percentage, sorted and displayed by its description.
 */
package uy.normevex.java.producto;

import java.io.Serializable;

import org.metawidget.util.simple.ObjectUtils;

/**
 * Impuesto con su porcentaje.
 */
public class Impuesto implements Comparable<Impuesto>, Serializable {

	private static final long serialVersionUID = 1L;

	private Long id;
	private String descripcion;
	/**
	 * Boxed, so it can be null; ReglaImpuesto.getPorcentageTotal unboxes it and throws
	 * NullPointerException on a null value.
	 */
	private Double porcentaje;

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

	public Double getPorcentaje() {
		return porcentaje;
	}

	public void setPorcentaje(Double porcentaje) {
		this.porcentaje = porcentaje;
	}

	@Override
	public int compareTo(Impuesto paramImpuesto) {
		if (paramImpuesto == null) {
			// With a null argument this Impuesto sorts first.
			return -1;
		}
		return ObjectUtils.nullSafeCompareTo(getDescripcion(), paramImpuesto.getDescripcion());
	}

	@Override
	public String toString() {
		return descripcion;
	}
}
