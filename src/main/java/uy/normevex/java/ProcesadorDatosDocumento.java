/*
 * Works out which lines of a document have not yet been returned, by matching its lines against
 * the lines of its credit notes. Both line lists come from the given data source, and each
 * credit-note line cancels at most one matching original line.
 */
package uy.normevex.java;

import java.util.List;

import uy.normevex.java.database.DocumentoDataSource;
import uy.normevex.java.venta.Documento;
import uy.normevex.java.venta.LineaDocumento;

public final class ProcesadorDatosDocumento {

	public static List<LineaDocumento> verificarDevolucionTotal(Documento documentoSeleccionado,
			List<Documento> notasDeCreditoDelDocSeleccionado, DocumentoDataSource documentoDataSource) {

		// This list is shrunk in place and returned, so whatever getLines hands back is what the
		// caller receives.
		List<LineaDocumento> lineasDocumentoOriginal = documentoDataSource.getLineas(documentoSeleccionado);
		for (Documento notaDeCredito : notasDeCreditoDelDocSeleccionado) {
			List<LineaDocumento> lineasNotaDeCredito = documentoDataSource.getLineas(notaDeCredito);

			for (LineaDocumento lineaNotaDeCredito : lineasNotaDeCredito) {
				for (LineaDocumento lineaDocOrig : lineasDocumentoOriginal)
					if (sonLaMismaLinea(lineaDocOrig, lineaNotaDeCredito)) {
						// The break leaves the loop at once after the removal, so the for-each
						// never steps on after the list changed. Duplicate credit lines each
						// cancel a separate copy: two equal credit lines remove two equal original
						// lines.
						lineasDocumentoOriginal.remove(lineaDocOrig);
						break;
					}
			}
		}
		// An empty result means every original line was matched.
		return lineasDocumentoOriginal;
	}

	private static boolean sonLaMismaLinea(LineaDocumento lineaDocOrig, LineaDocumento lineaNotaDeCredito) {
		// Line number, description and quantity must be equal. A null unit price on the original
		// matches any price. A null product on the original matches any product; otherwise the
		// credit line's product must have the same id.
		if (lineaDocOrig.getNumeroDeLinea().equals(lineaNotaDeCredito.getNumeroDeLinea())
				&& lineaDocOrig.getDescripcion().equals(lineaNotaDeCredito.getDescripcion())
				&& lineaDocOrig.getCantidad().equals(lineaNotaDeCredito.getCantidad())
				&& (lineaDocOrig.getPrecioUnitario() == null || lineaDocOrig.getPrecioUnitario().equals(
						lineaNotaDeCredito.getPrecioUnitario()))
				&& (lineaDocOrig.getProducto() == null || (lineaNotaDeCredito.getProducto() != null && lineaDocOrig.getProducto().getId()
						.equals(lineaNotaDeCredito.getProducto().getId())))) {
			return true;
		} else {
			return false;
		}

	}

}
