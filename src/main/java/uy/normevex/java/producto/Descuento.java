/*
 * Discount bean pairing a percentage with its TipoDescuento, and toString renders it for display.
 */
package uy.normevex.java.producto;

public class Descuento{
	
	private Long id;
	private Double porcentaje;
	private TipoDescuento tipoDescuento;
	
	public Descuento(){};
	
	public Descuento(Double porcentaje, TipoDescuento tipoDescuento){
		this.porcentaje = porcentaje;
		setTipoDescuento(tipoDescuento);
	}
	
	public Double getPorcentaje() {
		return porcentaje;
	}
	
	public void setPorcentaje(Double porcentaje) {
		this.porcentaje = porcentaje;
	}
	
	public void setTipoDescuento(TipoDescuento tipoDescuento) {
		this.tipoDescuento = tipoDescuento;
	}

	public TipoDescuento getTipoDescuento() {
		return tipoDescuento;
	}
	
	/**
	 * Appends a percent sign to the Double's own text, so 10.0 shows as 10.0%; a null porcentaje
	 * shows as 0%.
	 */
	@Override
	public String toString(){
		if(porcentaje == null){
			return "0%";
		}
		return porcentaje + "%";
	}

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}
}
