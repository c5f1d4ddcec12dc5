/*
 * Credit account of a customer, holding a limit (tope) and an owed amount whose difference is the
 * balance. The setters refuse a limit cut below the debt, a debt above the limit and a negative
 * debt, so tope should be set before the debt for the limit check to apply. puedeComprar checks
 * balance and state before a purchase.
 */
package uy.normevex.java.cliente;

import java.io.Serializable;
import java.util.Date;

import org.metawidget.util.simple.ObjectUtils;

import uy.normevex.java.ui.ValidationDataException;
import uy.normevex.java.util.ResultadoDeOperacion;

public class Cuenta implements Comparable<Cuenta>, Serializable {

	private static final long serialVersionUID = 1L;

	private Long id;
	private Cliente cliente;
	private Double tope;
	private Double montoAdeudado;
	private Date fechaCreacion;
	private Integer diasAtrazoMaximo;
	private EstadoCuenta estadoCuenta;

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public String getNombreCompletoCliente() {
		return cliente != null ? cliente.toString() : "";
	}

	public Cliente getCliente() {
		return cliente;
	}

	public void setCliente(Cliente cliente) {
		this.cliente = cliente;
	}

	/**
	 * Only a lowered limit is checked against the debt. With limit 1000 and debt 800, a new limit
	 * of 700 gives 700 - 800 < 0 and is rejected, while 900 or 1200 is accepted. A first limit, or
	 * any limit while the debt is null, is accepted unchecked.
	 */
	public void setTope(Double tope) throws ValidationDataException {
		if (this.tope != null && this.tope > tope && montoAdeudado != null && tope - montoAdeudado < 0) {
			throw new ValidationDataException(
					"El Saldo no puede quedar negativo, verifique el monto del Tope que intenta modificar");
		}
		this.tope = tope;
	}

	/**
	 * With limit 1000, a debt of 1200 is rejected and 1000 is accepted. When the limit is still
	 * null, only the negative check applies, and null clears the debt.
	 */
	public void setMontoAdeudado(Double montoAdeudado) throws ValidationDataException {
		if (tope != null && montoAdeudado != null && montoAdeudado > tope) {
			throw new ValidationDataException("El monto de la deuda que intenta guardar es mayor al Tope asignado.\r\n Verifique.");
		}
		if (montoAdeudado != null && montoAdeudado < 0) {
			throw new ValidationDataException("El monto de la deuda no puede ser negativo. \r\n"
					+ " Tiene que ingresar un monto menor o igual a la deuda. \r\n Verifique.");
		}

		this.montoAdeudado = montoAdeudado;
	}

	public Date getFechaCreacion() {
		return fechaCreacion;
	}

	public void setFechaCreacion(Date fechaCreacion) {
		this.fechaCreacion = fechaCreacion;
	}

	public Integer getDiasAtrazoMaximo() {
		return diasAtrazoMaximo;
	}

	public void setDiasAtrazoMaximo(Integer diasAtrazoMaximo) {
		this.diasAtrazoMaximo = diasAtrazoMaximo;
	}

	/**
	 * Accounts sort by id, with null ids handled by the null-safe compare; a null argument sorts
	 * after this account.
	 */
	@Override
	public int compareTo(Cuenta paramCuenta) {
		if (paramCuenta == null) {
			return -1;
		}
		return ObjectUtils.nullSafeCompareTo(this.getId(), paramCuenta.getId());
	}

	public EstadoCuenta getEstadoCuenta() {
		return estadoCuenta;
	}

	public void setEstadoCuenta(EstadoCuenta estadoCuenta) {
		this.estadoCuenta = estadoCuenta;
	}

	/**
	 * Balance is checked first: a null or non-positive balance refuses the purchase whatever the
	 * state. For example limit 500 and debt 500 give balance 0 and are refused. Then closed,
	 * overdue and suspended accounts are refused, and the state name is put in the message. The
	 * purchase amount itself is not compared with the balance.
	 */
	public ResultadoDeOperacion puedeComprar() {
		ResultadoDeOperacion operacion = new ResultadoDeOperacion();

		if (this.getSaldo() == null || this.getSaldo() <= 0) {
			operacion.setDescripcion("El saldo de su cuenta no le permite realizar esta compra");
			operacion.setResultadoOK(false);
			return operacion;
		}

		if (estadoCuenta.equals(EstadoCuenta.CERRADA) || estadoCuenta.equals(EstadoCuenta.CON_ATRASO)
				|| estadoCuenta.equals(EstadoCuenta.SUSPENDIDA)) {
			operacion.setDescripcion("No es posible realizar la operacion, el estado de su cuenta es: "
					+ estadoCuenta.toString());
			operacion.setResultadoOK(false);
			return operacion;
		}

		operacion.setResultadoOK(true);
		return operacion;
	}

	/**
	 * Null unless both the limit and the debt are set; for example 1000 - 300 gives 700.
	 */
	public Double getSaldo() {
		if (this.tope != null && this.montoAdeudado != null) {
			return this.tope - this.montoAdeudado;
		}
		return null;
	}

	public Double getTope() {
		return tope;
	}

	public Double getMontoAdeudado() {
		return montoAdeudado;
	}

	@Override
	public String toString() {
		return this.getNombreCompletoCliente();
	}

}
