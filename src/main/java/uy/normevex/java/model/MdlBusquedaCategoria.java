package uy.normevex.java.model;

import org.metawidget.inspector.annotation.UiComesAfter;

/**
 * Clase que representa un objeto Java para realizar búsquedas por categoria.
 */
public class MdlBusquedaCategoria {

	private Long id;
	private String nombre;

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	@UiComesAfter("id")
	public String getNombre() {
		return nombre;
	}

	public void setNombre(String nombre) {
		this.nombre = nombre;
	}
}
