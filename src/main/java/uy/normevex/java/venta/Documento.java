package uy.normevex.java.venta;

import java.util.Date;
import java.util.Map;

import uy.normevex.java.cliente.Cliente;

/**
 * Entidad que representa a un documento.
 */
public class Documento {

	private Long id;
	
	/**
	 * Set from the active folio range by the first constructor, or null when there is none.
	 */
	private Long numeroDocumento;

	/** El ID del punto de venta que genero la venta **/
	private Long puestoId;
	
	/** Cliente de la venta **/
	private Cliente cliente;
	
	/** Descripcion de la Venta */
	private String descripcion;
	
	/** Indica si la venta fue al consumidor final */
	private boolean consumidorFinal;
	
	/** Tipo de Venta */
	private TipoDocumento tipoDocumento;
	
	/** Fecha de la venta */
	private Date fecha;
	
	/** Monto Total de la venta */
	private Double total;

	/* Nro Documento original: se debe completar este campo unicamente si el documento es una Nota de Credito */
	private Long nroDocumentoOriginal;

	/** Monto total de cada impuesto aplicado al documento, por nombre de impuesto **/
	private Map<String, Double> totalImpuestos;

	/** Subtotal del documento **/
	private Double subTotal;

	/**
	 * There is no setter, so this is only set by the full constructor. The no-argument constructor
	 * leaves it null.
	 */
	private RangoDeFolios rangoDeFoliosActivo;

	/**
	 * Calls getProximoNumeroDeFolio once per document built. id and nroDocumentoOriginal are not
	 * set here.
	 */
	public Documento(RangoDeFolios rangoDeFoliosActivo, Long puestoId, Cliente cliente, String descripcion, boolean consumidorFinal, TipoDocumento tipoDocumento, Date fecha,
			Double total, Map<String, Double> totalImpuestos, Double subTotal) {
		if (rangoDeFoliosActivo != null){
			this.numeroDocumento = rangoDeFoliosActivo.getProximoNumeroDeFolio();
		}else{
			this.numeroDocumento = null;
		}
		this.rangoDeFoliosActivo = rangoDeFoliosActivo;
		this.puestoId = puestoId;
		this.cliente = cliente;
		this.descripcion = descripcion;
		this.consumidorFinal = consumidorFinal;
		this.tipoDocumento = tipoDocumento;
		this.fecha = fecha;
		this.total = total;
		// The map reference is stored, so later changes to the caller's map show up in this
		// document.
		this.totalImpuestos = totalImpuestos;
		this.subTotal = subTotal;
	}
	
	/**
	 * All fields stay null, consumidorFinal stays false, and numeroDocumento must be set through
	 * its setter.
	 */
	public Documento() {
		super();
	}
	
	public Cliente getCliente() {
		return cliente;
	}

	public void setCliente(Cliente cliente) {
		this.cliente = cliente;
	}

	public boolean isConsumidorFinal() {
		return consumidorFinal;
	}

	public void setConsumidorFinal(boolean consumidorFinal) {
		this.consumidorFinal = consumidorFinal;
	}

	public TipoDocumento getTipoDocumento() {
		return tipoDocumento;
	}

	public void setTipoDocumento(TipoDocumento tipoDocumento) {
		this.tipoDocumento = tipoDocumento;
	}

	public Date getFecha() {
		return fecha;
	}

	public void setFecha(Date fecha) {
		this.fecha = fecha;
	}

	public Double getTotal() {
		return total;
	}

	public void setTotal(Double total) {
		this.total = total;
	}

	public Long getPuestoId() {
		return puestoId;
	}

	public void setPuestoId(Long puestoId) {
		this.puestoId = puestoId;
	}

	public Long getNumeroDocumento() {
		return numeroDocumento;
	}

	/**
	 * Overrides any number taken from the folio range.
	 */
	public void setNumeroDocumento(Long numeroDocumento) {
		this.numeroDocumento = numeroDocumento;
	}

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public void setDescripcion(String descripcion) {
		this.descripcion = descripcion;
	}

	public String getDescripcion() {
		return descripcion;
	}

	public Map<String, Double> getTotalImpuestos() {
		return totalImpuestos;
	}

	public void setTotalImpuestos(Map<String, Double> totalImpuestos) {
		this.totalImpuestos = totalImpuestos;
	}

	public Double getSubTotal() {
		return subTotal;
	}

	public void setSubTotal(Double subTotal) {
		this.subTotal = subTotal;
	}

	public RangoDeFolios getRangoDeFoliosActivo() {
		return rangoDeFoliosActivo;
	}

	public Long getNroDocumentoOriginal() {
		return nroDocumentoOriginal;
	}

	public void setNroDocumentoOriginal(Long nroDocumentoOriginal) {
		this.nroDocumentoOriginal = nroDocumentoOriginal;
	}

}
