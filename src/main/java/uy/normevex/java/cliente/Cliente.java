/*
 * Customer record extending the shared contact data with an identity-card number, dates, type,
 * state and free notes. It sorts by name, and its text form (also used as its description) joins
 * name, surname and nickname.
 */
package uy.normevex.java.cliente;

import java.io.Serializable;
import java.util.Date;

import org.metawidget.inspector.annotation.UiHidden;
import org.metawidget.util.simple.ObjectUtils;

import uy.normevex.java.Contacto;
import uy.normevex.java.util.validators.ValidadorCIuy;

public class Cliente extends Contacto implements Comparable<Cliente>, Serializable {

	private static final long serialVersionUID = 1L;

	public Cliente() {
	}

	/**
	 * The card number is stored exactly as given, without the cleaning that setCedula applies, and
	 * the entry date is left null.
	 */
	public Cliente(Long id, String nombre, String apodo, String cedula, String direccion, String telefono, String e_mail,
			Date fechaNacimiento, TipoCliente tipo, EstadoCliente estado, String informacionAdicional) {
		setId(id);
		setNombre(nombre);
		setApodo(apodo);
		this.cedula = cedula;
		setDireccion(direccion);
		setTelefono(telefono);
		setE_mail(e_mail);
		this.fechaNacimiento = fechaNacimiento;
		this.tipo = tipo;
		this.estado = estado;
		this.informacionAdicional = informacionAdicional;
	}

	private String cedula;

	private Date fechaNacimiento;

	private Date fechaIngreso;

	private TipoCliente tipo;

	private EstadoCliente estado;

	private String informacionAdicional;

	public TipoCliente getTipo() {
		return tipo;
	}

	public void setTipo(TipoCliente tipo) {
		this.tipo = tipo;
	}

	public Date getFechaNacimiento() {
		return fechaNacimiento;
	}

	public void setFechaNacimiento(Date fechaNacimiento) {
		this.fechaNacimiento = fechaNacimiento;
	}

	public String getCedula() {
		return cedula;
	}

	/**
	 * Non-null numbers pass through ValidadorCIuy.limpiarCI before being stored; null is kept as
	 * null.
	 */
	public void setCedula(String cedula) {
		if (cedula != null) {
			cedula = ValidadorCIuy.limpiarCI(cedula);
		}
		this.cedula = cedula;
	}

	public EstadoCliente getEstado() {
		return estado;
	}

	public void setEstado(EstadoCliente estado) {
		this.estado = estado;
	}

	/**
	 * A null argument sorts after this customer. Only the name is compared, with nulls handled by
	 * the null-safe compare, so customers with equal names compare as 0.
	 */
	@Override
	public int compareTo(Cliente paramCliente) {
		if (paramCliente == null) {
			return -1;
		}

		return ObjectUtils.nullSafeCompareTo(this.getNombre(), paramCliente.getNombre());
	}

	public Date getFechaIngreso() {
		return fechaIngreso;
	}

	public void setFechaIngreso(Date fechaIngreso) {
		this.fechaIngreso = fechaIngreso;
	}

	public String getInformacionAdicional() {
		return informacionAdicional;
	}

	public void setInformacionAdicional(String informacionAdicional) {
		this.informacionAdicional = informacionAdicional;
	}

	/**
	 * Hidden from the generated metawidget forms; it only repeats toString.
	 */
	@UiHidden
	public String getDescripcion() {
		return toString();
	}

	/**
	 * Surname and nickname are skipped when null or empty. For example name "Ana", surname "Pérez"
	 * and nickname "Anita" give "Ana Pérez, Anita", while an empty surname gives "Ana, Anita".
	 */
	@Override
	public String toString() {
		return getNombre()
				+ ((getApellido() != null && !getApellido().equals("")) ? (" " + getApellido()) : "")
				+ ((getApodo() != null && !getApodo().equals("")) ? (", " + getApodo()) : "");
	}

}
