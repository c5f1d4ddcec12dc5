/*
 * Integration tests of returns, surcharges and quotes over one context per class. cargar sets up
 * shared data that every test reuses: the document data source from the RecargoMainPanel bean's
 * payment dialog, an in-use folio range 1–1000, a 22% IVA rule, a "Filtro" product at 122 and an
 * EFECTIVO payment method. All tests draw folios from the same range in whatever order JUnit runs
 * them. For that reason, folio numbers are only compared with values read during the same test.
 */
package uy.normevex.java;

import static org.junit.Assert.*;

import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.springframework.context.support.ClassPathXmlApplicationContext;

import uy.normevex.java.cliente.Cliente;
import uy.normevex.java.database.DocumentoDataSource;
import uy.normevex.java.database.RangoDeFoliosDataSource;
import uy.normevex.java.database.ReglaImpuestoDataSource;
import uy.normevex.java.pago.FormaDePago;
import uy.normevex.java.pago.Pago;
import uy.normevex.java.pago.TipoNavegacion;
import uy.normevex.java.producto.Producto;
import uy.normevex.java.producto.ReglaImpuesto;
import uy.normevex.java.ui.devolucion.NcreditoPiePanel;
import uy.normevex.java.ui.presupuesto.PresupuestoCabezalPanel;
import uy.normevex.java.ui.presupuesto.PresupuestoMainPanel;
import uy.normevex.java.ui.recargo.RecargoMainPanel;
import uy.normevex.java.ui.recargo.RecargoProductoPanel;
import uy.normevex.java.venta.Documento;
import uy.normevex.java.venta.LineaDocumento;
import uy.normevex.java.venta.LineaDocumentoFactory;
import uy.normevex.java.venta.RangoDeFolios;
import uy.normevex.java.venta.TipoDocumento;

/**
 * Notas de credito, notas de debito y presupuestos, con el DocumentoDataSource del cableado.
 */
public class DevolucionTest {

	private static ClassPathXmlApplicationContext context;
	private static DocumentoDataSource documentos;
	private static RangoDeFoliosDataSource folios;
	private static ReglaImpuesto iva;
	private static Producto filtro;
	private static FormaDePago efectivo;

	@BeforeClass
	public static void cargar() {
		context = Contexto.nuevo();
		// The data source is the one held by the panel's payment dialog, so the tests use that
		// same instance.
		documentos = context.getBean(RecargoMainPanel.class).getCobrarDialog().getDocumentoDataSource();
		folios = context.getBean(RangoDeFoliosDataSource.class);
		Contexto.rangoEnUso(folios, 1, 1000);
		iva = Contexto.reglaIva(context);
		filtro = Contexto.producto(context, "Filtro", iva, 122d);
		efectivo = Contexto.formaDePago(context, "Efectivo", TipoNavegacion.EFECTIVO);
	}

	@AfterClass
	public static void cerrar() {
		context.close();
	}

	/**
	 * Builds a document with no client through VentaTest.documento and saves its lines and
	 * payments together. When conPago is set, it adds one cash payment at order 1 for exactly the
	 * total. A null rango is used for quotes.
	 */
	private Documento guardar(TipoDocumento tipo, List<LineaDocumento> lineas, boolean conPago, RangoDeFolios rango) throws Exception {
		Documento documento = VentaTest.documento(rango, null, tipo, lineas);
		List<Pago> pagos = new ArrayList<Pago>();
		if (conPago) {
			pagos.add(new Pago(new Date(), documento.getTotal(), efectivo, documento, 1, false));
		}
		documentos.save(documento, lineas, pagos);
		return documento;
	}

	@Test
	public void notaDeCreditoParcial() throws Exception {
		Documento venta = guardar(TipoDocumento.Factura, Arrays.asList(
				LineaDocumentoFactory.crearLineaDocumento(1, filtro, 1, null),
				LineaDocumentoFactory.crearLineaDocumento(2, new Producto("Lavado", iva, 200d), 1, null)), true,
				folios.getRangoActivo());

		List<LineaDocumento> aDevolver = documentos.getLineas(venta);
		aDevolver.removeIf(linea -> linea.getNumeroDeLinea() == 2);
		Documento nota = VentaTest.documento(folios.getRangoActivo(), null, TipoDocumento.NotaDeCredito, aDevolver);
		nota.setNroDocumentoOriginal(venta.getNumeroDocumento());
		List<Pago> pagos = documentos.getPagos(venta);
		for (Pago pago : pagos) {
			// Each sale payment is scaled to the note's share of the sale and negated: 322 × 122 /
			// 322 = 122, stored as −122. The Pago objects are then moved to the note, and the
			// later assertion checks that the sale's stored payment is still 322.
			pago.setMonto(-pago.getMonto() * nota.getTotal() / venta.getTotal());
			pago.setDocumento(nota);
		}
		documentos.save(nota, aDevolver, pagos);

		List<Documento> notas = documentos.getNotasDeCredito(venta.getNumeroDocumento());
		assertEquals(1, notas.size());
		// The note takes the folio right after the sale, since both draw from the same active
		// range with nothing saved between them.
		assertEquals(Long.valueOf(venta.getNumeroDocumento() + 1), notas.get(0).getNumeroDocumento());
		assertEquals(-122.0, documentos.getPagos(notas.get(0)).get(0).getMonto(), 0.001);
		assertEquals(322.0, documentos.getPagos(venta).get(0).getMonto(), 0.001);
		// Returns the sale lines not yet covered by the given notes; only "Lavado" remains.
		List<LineaDocumento> pendientes = ProcesadorDatosDocumento.verificarDevolucionTotal(venta, notas, documentos);
		assertEquals(1, pendientes.size());
		assertEquals("Lavado", pendientes.get(0).getDescripcion());
		assertEquals(2, documentos.getLineas(venta).size());
	}

	/** Los pagos de reintegro que arma la pantalla de devoluciones para la nota dada. */
	@SuppressWarnings("unchecked")
	private double reintegro(Documento venta, List<LineaDocumento> aDevolver) throws Exception {
		// getPagosNegativos is private, so it is called by reflection on a panel built with a null
		// first argument, the data source and "PDF". The note passed to it is built but never
		// saved, and the result is the sum of the payments returned.
		Method pagosNegativos = NcreditoPiePanel.class.getDeclaredMethod("getPagosNegativos", Documento.class, Documento.class);
		pagosNegativos.setAccessible(true);
		Documento nota = VentaTest.documento(folios.getRangoActivo(), null, TipoDocumento.NotaDeCredito, aDevolver);
		List<Pago> pagos = (List<Pago>) pagosNegativos.invoke(new NcreditoPiePanel(null, documentos, "PDF"), venta, nota);
		return pagos.stream().mapToDouble(Pago::getMonto).sum();
	}

	@Test
	public void reintegroDeUnaVentaConCambio() throws Exception {
		List<LineaDocumento> lineas = Arrays.asList(
				LineaDocumentoFactory.crearLineaDocumento(1, new Producto("Pastillas", iva, 1220d), 2, null),
				LineaDocumentoFactory.crearLineaDocumento(2, new Producto("Disco", iva, 2440d), 1, null));
		Documento venta = VentaTest.documento(folios.getRangoActivo(), null, TipoDocumento.BoletaContado, lineas);
		// The total is 2 × 1220 + 2440 = 4880, paid with 5000 at order 1 and −120 at order 2
		// flagged true; together they net 4880.
		documentos.save(venta, lineas, Arrays.asList(new Pago(new Date(), 5000d, efectivo, venta, 1, false),
				new Pago(new Date(), -120d, efectivo, venta, 2, true)));

		// Returning everything refunds 4880, the net paid rather than the 5000 tendered. Returning
		// only the disc line refunds 2440.
		assertEquals(-4880.0, reintegro(venta, documentos.getLineas(venta)), 0.001);
		List<LineaDocumento> disco = documentos.getLineas(venta);
		disco.removeIf(linea -> linea.getNumeroDeLinea() == 1);
		assertEquals(-2440.0, reintegro(venta, disco), 0.001);
	}

	@Test
	public void notaDeDebitoConSuPago() throws Exception {
		Documento nota = guardar(TipoDocumento.NotaDeDebito,
				Arrays.asList(LineaDocumentoFactory.crearLineaDocumento(1, new Producto("Recargo", iva, 61d), 1, 0d)), true,
				folios.getRangoActivo());
		// The note is read back by its number, limited to the NotaDeDebito type. Its payment
		// equals the 61 total because the line discount is 0.
		Documento leida = documentos.getDocumento(nota.getNumeroDocumento(), Arrays.asList(TipoDocumento.NotaDeDebito));
		assertEquals(61.0, documentos.getPagos(leida).get(0).getMonto(), 0.001);
		assertEquals("Recargo", documentos.getLineas(leida).get(0).getDescripcion());
	}

	@Test
	public void recargoConElMontoIngresadoPorTeclado() {
		// A focus-lost event is delivered straight to each listener of the price field, since no
		// real focus change happens in a test. That event is what turns the typed description and
		// the price of 122 into one line.
		RecargoProductoPanel descripcion = new RecargoProductoPanel(context.getBean(ReglaImpuestoDataSource.class),
				context.getBean(RecargoMainPanel.class), context.getBean("metawidgetConfigLocation", String.class));
		descripcion.getTxtDescripcion().setText("Flete");
		descripcion.getTxtPrecio().setText("122");
		for (FocusListener escucha : descripcion.getTxtPrecio().getFocusListeners()) {
			escucha.focusLost(new FocusEvent(descripcion.getTxtPrecio(), FocusEvent.FOCUS_LOST));
		}
		assertEquals(1, descripcion.getLineas().size());
		assertEquals(122.0, descripcion.getTotal(), 0.001);
	}

	@Test
	public void presupuestoConservaElClienteSiSeCierraLaSeleccionSinElegir() throws Exception {
		PresupuestoCabezalPanel cabezal = context.getBean(PresupuestoMainPanel.class).getCabezalPanel();
		Cliente cliente = Contexto.cliente(context, "Ana");
		// clienteSeleccionado is private, so reflection stands in for an earlier selection. The
		// button then opens the "Seleccionar Cliente" dialog, which pulsarCerrando closes without
		// a choice, and the same client object must remain.
		Field seleccionado = PresupuestoCabezalPanel.class.getDeclaredField("clienteSeleccionado");
		seleccionado.setAccessible(true);
		seleccionado.set(cabezal, cliente);
		Contexto.pulsarCerrando("Seleccionar Cliente", Contexto.boton(cabezal, "Seleccionar Cliente"));
		assertSame(cliente, cabezal.getClienteSeleccionado());
	}

	@Test
	public void presupuestoSinFolioNiPago() throws Exception {
		// The range's last used number is read before and after the save, to show that a quote
		// uses no folio. The quote also gets no number, no payments, and no place among the sales
		// between the epoch and one second from now.
		Long usado = folios.getRangoActivo().getUltimoNumeroUsado();
		Documento presupuesto = guardar(TipoDocumento.Presupuesto,
				Arrays.asList(LineaDocumentoFactory.crearLineaDocumento(1, filtro, 3, null)), false, null);
		assertNull(presupuesto.getNumeroDocumento());
		assertEquals(usado, folios.getRangoActivo().getUltimoNumeroUsado());
		assertTrue(documentos.getPagos(presupuesto).isEmpty());
		assertEquals(Integer.valueOf(3), documentos.getLineas(presupuesto).get(0).getCantidad());
		assertTrue(documentos.getSalesBetweenDates(new Date(0), new Date(System.currentTimeMillis() + 1000)).stream()
				.noneMatch(d -> d.getId().equals(presupuesto.getId())));
	}
}
