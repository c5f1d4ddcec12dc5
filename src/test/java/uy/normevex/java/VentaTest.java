/*
 * Integration tests for the sales flow, run against one application context that is built once and
 * shared by every test. Sale documents are built the way the sales screen totals them, then saved
 * through the document data source together with their lines and payments. The saved data, folio
 * ranges and customer debt are then read back and checked. Further tests cover the collect dialog,
 * the cash payment dialog that asks for no amount, and the printing of a one-page document. Most
 * tests that take a folio range set it back to not in use afterwards, so a later test can activate
 * its own range.
 */
package uy.normevex.java;

import static org.junit.Assert.*;

import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.JButton;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.springframework.context.support.ClassPathXmlApplicationContext;

import uy.normevex.java.cliente.Cliente;
import uy.normevex.java.cliente.Cuenta;
import uy.normevex.java.database.CuentaDataSource;
import uy.normevex.java.database.DocumentoDataSource;
import uy.normevex.java.database.RangoDeFoliosDataSource;
import uy.normevex.java.pago.FormaDePago;
import uy.normevex.java.pago.Pago;
import uy.normevex.java.pago.PagoCheque;
import uy.normevex.java.pago.PagoCredito;
import uy.normevex.java.pago.TipoNavegacion;
import uy.normevex.java.producto.Producto;
import uy.normevex.java.producto.ReglaImpuesto;
import uy.normevex.java.ui.ValidationDataException;
import uy.normevex.java.ui.pagos.CobrarDialog;
import uy.normevex.java.ui.pagos.NavegationDialog;
import uy.normevex.java.venta.Documento;
import uy.normevex.java.venta.DocumentoPrinter;
import uy.normevex.java.venta.LineaDocumento;
import uy.normevex.java.venta.LineaDocumentoFactory;
import uy.normevex.java.venta.RangoDeFolios;
import uy.normevex.java.venta.TipoDocumento;

public class VentaTest {

	/**
	 * Static because it is created in cargar and closed in cerrar, so all tests share one context
	 * and one database state.
	 */
	private static ClassPathXmlApplicationContext context;
	private static DocumentoDataSource documentos;
	private static RangoDeFoliosDataSource folios;
	/**
	 * Tax rule shared by the product fixtures; the expected tax figures below all rest on it.
	 */
	private static ReglaImpuesto iva;
	/**
	 * Product priced 122 that most tests sell, so their expected totals are multiples of 122.
	 */
	private static Producto filtro;
	private static FormaDePago efectivo;

	@BeforeClass
	public static void cargar() {
		context = Contexto.nuevo();
		documentos = context.getBean(CobrarDialog.class).getDocumentoDataSource();
		folios = context.getBean(RangoDeFoliosDataSource.class);
		iva = Contexto.reglaIva(context);
		filtro = Contexto.producto(context, "Filtro", iva, 122d);
		efectivo = Contexto.formaDePago(context, "Efectivo", TipoNavegacion.EFECTIVO);
	}

	@AfterClass
	public static void cerrar() {
		context.close();
	}

	/** Un documento con sus lineas, como lo arma la pantalla de venta. */
	static Documento documento(RangoDeFolios rango, Cliente cliente, TipoDocumento tipo, List<LineaDocumento> lineas) {
		// Adds up each line's totals with and without tax and merges the per-tax amounts by key,
		// so two lines under the same rule give one summed entry.
		double total = 0, subTotal = 0;
		Map<String, Double> impuestos = new HashMap<String, Double>();
		for (LineaDocumento linea : lineas) {
			total += linea.getTotalLineaImpInc();
			subTotal += linea.getTotalLineaSinImp();
			for (Map.Entry<String, Double> impuesto : linea.getMontoImpuestos().entrySet()) {
				impuestos.merge(impuesto.getKey(), impuesto.getValue(), Double::sum);
			}
		}
		// Number 1 is fixed here; the last flag is true only when there is no customer.
		return new Documento(rango, 1L, cliente, "Consumidor", cliente == null, tipo, new Date(), total, impuestos, subTotal);
	}

	@Test
	public void ventaConDosLineasYDosPagos() throws Exception {
		RangoDeFolios rango = Contexto.rangoEnUso(folios, 1, 100);
		try {
			List<LineaDocumento> lineas = Arrays.asList(
					LineaDocumentoFactory.crearLineaDocumento(1, filtro, 2, 10d),
					LineaDocumentoFactory.crearLineaDocumento(2, new Producto("Mano de obra", iva, 500d), 1, null));
			Documento venta = documento(rango, null, TipoDocumento.BoletaContado, lineas);
			FormaDePago cheque = Contexto.formaDePago(context, "Cheque", TipoNavegacion.CHEQUE);
			List<Pago> pagos = new ArrayList<Pago>();
			pagos.add(new Pago(new Date(), 300d, efectivo, venta, 1, false));
			// The cheque covers whatever the 300 in cash leaves, so the two payments add up to
			// exactly the document total.
			pagos.add(new PagoCheque(new Date(), venta.getTotal() - 300d, cheque, venta, 2, false, "123", "BROU", "Juan"));
			documentos.save(venta, lineas, pagos);

			Documento guardado = documentos.getDocumento(1L);
			assertEquals(TipoDocumento.BoletaContado, guardado.getTipoDocumento());
			// 719.6 matches two filters at 122 less ten percent (219.6) plus the 500 labour line.
			assertEquals(719.6, guardado.getTotal(), 0.001);
			// 129.76 is 22/122 of the 719.6 total, so the tax is counted inside the price rather
			// than added on top.
			assertEquals(129.76, guardado.getTotalImpuestos().get("IVA"), 0.001);
			List<LineaDocumento> leidas = documentos.getLineas(guardado);
			assertEquals(2, leidas.size());
			assertEquals(1, leidas.stream().filter(l -> l.getProducto() != null && l.getProducto().getId().equals(filtro.getId())).count());
			// The labour line was built from a product made on the spot, and it must come back
			// with its description but no product link.
			assertEquals(1, leidas.stream().filter(l -> "Mano de obra".equals(l.getDescripcion()) && l.getProducto() == null).count());
			List<Pago> pagosLeidos = documentos.getPagos(guardado);
			assertEquals(2, pagosLeidos.size());
			assertEquals(1, pagosLeidos.stream().filter(p -> p instanceof PagoCheque && "BROU".equals(((PagoCheque) p).getBanco())).count());
			// Saving the one sale must advance the active range's last used folio to 1.
			assertEquals(Long.valueOf(1), folios.getRangoActivo().getUltimoNumeroUsado());

			try {
				// No range, and number 1 set by hand, repeats the stored number, so save must
				// reject it and leave the first document in place.
				Documento repetido = documento(null, null, TipoDocumento.BoletaContado, lineas);
				repetido.setNumeroDocumento(1L);
				documentos.save(repetido, lineas, new ArrayList<Pago>());
				fail("numero de documento repetido");
			} catch (ValidationDataException e) {
				assertEquals(guardado.getId(), documentos.getDocumento(1L).getId());
			}
		} finally {
			// Releasing the range in finally keeps a failed assertion from leaving it active for
			// later tests.
			rango.setEnUso(false);
			folios.update(rango);
		}
	}

	@Test
	public void pagoACreditoSubeLaDeudaYElUltimoFolioCierraElRango() throws Exception {
		Cliente cliente = Contexto.cliente(context, "Ana");
		Cuenta cuenta = Contexto.cuenta(context, cliente, 5000, 1000, 30);
		FormaDePago credito = Contexto.formaDePago(context, "Credito", TipoNavegacion.CREDITO);
		// A range holding the single folio 500, so using that one folio should leave no active
		// range.
		RangoDeFolios rango = Contexto.rangoEnUso(folios, 500, 500);
		List<LineaDocumento> lineas = Arrays.asList(LineaDocumentoFactory.crearLineaDocumento(1, filtro, 1, null));
		Documento factura = documento(rango, cliente, TipoDocumento.FacturaCredito, lineas);
		documentos.save(factura, lineas, Arrays.<Pago>asList(new PagoCredito(new Date(), 122d, credito, factura, 1, false, cuenta)));

		CuentaDataSource cuentas = context.getBean(CuentaDataSource.class);
		// 1122 is the account's 1000 plus the 122 charged on credit.
		assertEquals(1122.0, cuentas.getByCliente(cliente).getMontoAdeudado(), 0.001);
		assertEquals(Long.valueOf(500), factura.getNumeroDocumento());
		assertNull(folios.getRangoActivo());
		assertEquals(factura.getId(), documentos.getLastCreditInvoice(cliente).getId());

		RangoDeFolios otro = Contexto.rangoEnUso(folios, 600, 600);
		// Another 4000 on credit would bring the debt to 5122, above the 5000 passed when the
		// account was made, so the save must fail and the debt stay at 1122.
		Documento excedida = documento(otro, cliente, TipoDocumento.FacturaCredito, lineas);
		try {
			documentos.save(excedida, lineas, Arrays.<Pago>asList(
					new PagoCredito(new Date(), 4000d, credito, excedida, 1, false, cuentas.getByCliente(cliente))));
			fail("deuda mayor al tope guardada");
		} catch (ValidationDataException e) {
			assertEquals(1122.0, cuentas.getByCliente(cliente).getMontoAdeudado(), 0.001);
		}
	}

	@Test
	@SuppressWarnings("unchecked")
	public void cobroQueNoSeGuardaNoRepiteElCambio() throws Exception {
		RangoDeFolios rango = Contexto.rangoEnUso(folios, 700, 800);
		try {
			List<LineaDocumento> lineas = Arrays.asList(LineaDocumentoFactory.crearLineaDocumento(1, filtro, 1, null));
			Documento venta = documento(rango, null, TipoDocumento.BoletaContado, lineas);
			// The sale is saved before the dialog sees it, so the dialog's own save of the same
			// number is expected to fail.
			documentos.save(venta, lineas, new ArrayList<Pago>());
			CobrarDialog cobrar = context.getBean(CobrarDialog.class);
			cobrar.setVenta(venta);
			cobrar.setLineas(lineas);
			cobrar.load();
			cobrar.setTotal("122");
			// The payment list and actualizarSaldo are private, so reflection puts in a 200 cash
			// payment against a total of 122, which leaves 78 to give back as change.
			Field campoPagos = CobrarDialog.class.getDeclaredField("pagos");
			campoPagos.setAccessible(true);
			List<Pago> pagos = (List<Pago>) campoPagos.get(cobrar);
			pagos.add(new Pago(new Date(), 200d, efectivo, venta, 1, false));
			Method actualizarSaldo = CobrarDialog.class.getDeclaredMethod("actualizarSaldo");
			actualizarSaldo.setAccessible(true);
			actualizarSaldo.invoke(cobrar);
			JButton ok = Contexto.boton(cobrar.getContentPane(), "OK");
			// OK is pressed twice while error dialogs are closed; after both failed saves the list
			// must still hold only the one cash payment, with no repeated change entry.
			Contexto.pulsarCerrando("ERROR", ok, ok);
			assertEquals(1, pagos.size());
		} finally {
			rango.setEnUso(false);
			folios.update(rango);
		}
	}

	@Test
	public void efectivoSinIngresoDeMontoPagaElTotalSinPreguntar() {
		FormaDePago contado = Contexto.formaDePago(context, "Contado", TipoNavegacion.EFECTIVO_SIN_INGRESO_DE_MONTO);
		List<LineaDocumento> lineas = Arrays.asList(LineaDocumentoFactory.crearLineaDocumento(1, filtro, 3, null));
		Documento venta = documento(null, null, TipoDocumento.BoletaContado, lineas);
		// With this navigation type the dialog returns a payment without asking for an amount,
		// taking the whole document total of 3 × 122 = 366.
		Pago pago = context.getBean("navegacionEfectivo", NavegationDialog.class).showNavegationDialog(contado, venta, 2);
		assertEquals(366.0, pago.getMonto(), 0.001);
		assertSame(contado, pago.getFormaDePago());
		assertSame(venta, pago.getDocumento());
		assertFalse(pago.isCambio());
	}

	@Test
	public void elDocumentoSeDibujaEnUnaPagina() throws Exception {
		List<LineaDocumento> lineas = Arrays.asList(LineaDocumentoFactory.crearLineaDocumento(1, filtro, 1, 5d));
		Cliente cliente = new Cliente();
		cliente.setNombre("Ana");
		cliente.setRut("210000000011");
		Graphics2D g = new BufferedImage(600, 800, BufferedImage.TYPE_INT_RGB).createGraphics();
		// Runs once with a customer and once with none, since the document, through the
		// null-customer flag, then takes another branch.
		for (Cliente conOSin : Arrays.asList(cliente, null)) {
			DocumentoPrinter printer = new DocumentoPrinter(documento(null, conOSin, TipoDocumento.Factura, lineas), lineas, "PDF", 1);
			// The document must fit on page 0; asking for page 1 must report that no such page
			// exists.
			assertEquals(Printable.PAGE_EXISTS, printer.print(g, new PageFormat(), 0));
			assertEquals(Printable.NO_SUCH_PAGE, printer.print(g, new PageFormat(), 1));
		}
	}
}
