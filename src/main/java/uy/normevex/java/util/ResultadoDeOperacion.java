package uy.normevex.java.util;

/**
 * Resultado de una operacion o validacion, con su descripcion cuando no es correcto.
 */
public class ResultadoDeOperacion {

	private boolean resultadoOK;
	private String descripcion;

	public boolean isResultadoOK() {
		return resultadoOK;
	}

	public void setResultadoOK(boolean resultadoOK) {
		this.resultadoOK = resultadoOK;
	}

	public String getDescripcion() {
		return descripcion;
	}

	public void setDescripcion(String descripcion) {
		this.descripcion = descripcion;
	}
}
