/*
 * Plain holder for a contact's identity, address and phone data plus an eliminado flag, reached
 * only through getter and setter pairs with no checks or derived values. Every field starts as
 * null except eliminado, which starts false. Unlike the other model classes here, it does not
 * implement Serializable.
 */
package uy.normevex.java;

/**
 * Datos de contacto comunes a clientes y proveedores.
 */
public class Contacto {

	/**
	 * Stays null until setId is called; nothing in this class assigns it.
	 */
	private Long id;
	private String nombre;
	private String apellido;
	private String apodo;
	private String direccion;
	private String telefono;
	private String celular;
	/**
	 * The underscore in the field name carries over into the accessor names getE_mail and
	 * setE_mail.
	 */
	private String e_mail;
	private String rut;
	private boolean eliminado;

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public String getNombre() {
		return nombre;
	}

	public void setNombre(String nombre) {
		this.nombre = nombre;
	}

	public String getApellido() {
		return apellido;
	}

	public void setApellido(String apellido) {
		this.apellido = apellido;
	}

	public String getApodo() {
		return apodo;
	}

	public void setApodo(String apodo) {
		this.apodo = apodo;
	}

	public String getDireccion() {
		return direccion;
	}

	public void setDireccion(String direccion) {
		this.direccion = direccion;
	}

	public String getTelefono() {
		return telefono;
	}

	public void setTelefono(String telefono) {
		this.telefono = telefono;
	}

	public String getCelular() {
		return celular;
	}

	public void setCelular(String celular) {
		this.celular = celular;
	}

	public String getE_mail() {
		return e_mail;
	}

	public void setE_mail(String e_mail) {
		this.e_mail = e_mail;
	}

	public String getRut() {
		return rut;
	}

	public void setRut(String rut) {
		this.rut = rut;
	}

	public boolean isEliminado() {
		return eliminado;
	}

	public void setEliminado(boolean eliminado) {
		this.eliminado = eliminado;
	}
}
