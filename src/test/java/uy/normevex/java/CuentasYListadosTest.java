package uy.normevex.java;

import static org.junit.Assert.*;

import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.springframework.context.support.ClassPathXmlApplicationContext;

import uy.normevex.java.cliente.Cliente;
import uy.normevex.java.cliente.Cuenta;
import uy.normevex.java.cliente.EstadoCuenta;
import uy.normevex.java.cliente.MovimientoCuenta;
import uy.normevex.java.database.ClienteDataSource;
import uy.normevex.java.database.CuentaDataSource;
import uy.normevex.java.database.DocumentoDataSource;
import uy.normevex.java.database.MovimientoCuentaDataSource;
import uy.normevex.java.database.RangoDeFoliosDataSource;
import uy.normevex.java.pago.Pago;
import uy.normevex.java.pago.PagoCredito;
import uy.normevex.java.pago.TipoNavegacion;
import uy.normevex.java.reportes.ClientsDesign;
import uy.normevex.java.reportes.DelinquentAccountsDesign;
import uy.normevex.java.reportes.MovementsDesign;
import uy.normevex.java.reportes.SalesDesign;
import uy.normevex.java.ui.cuenta.BusquedaCuentaPanel;
import uy.normevex.java.ui.movimiento.MovimientoCuentaPanel;
import uy.normevex.java.ui.pagos.CobrarDialog;
import uy.normevex.java.venta.Documento;
import uy.normevex.java.venta.LineaDocumento;
import uy.normevex.java.venta.LineaDocumentoFactory;
import uy.normevex.java.venta.TipoDocumento;

/**
 * Pagos de cuenta, la revision de cuentas morosas y los listados.
 */
public class CuentasYListadosTest {

	private static ClassPathXmlApplicationContext context;
	private static DocumentoDataSource documentos;
	private static MovimientoCuentaDataSource movimientos;
	private static CuentaDataSource cuentas;
	private static List<LineaDocumento> lineas;

	@BeforeClass
	public static void cargar() {
		context = Contexto.nuevo();
		// Data sources come from the wired screens, so tests use the same instances the program
		// does.
		documentos = context.getBean(CobrarDialog.class).getDocumentoDataSource();
		movimientos = context.getBean(MovimientoCuentaPanel.class).getMovimientoCuentaDatasource();
		cuentas = context.getBean(BusquedaCuentaPanel.class).getCuentaDataSource();
		// Folios 1 to 1000 are in use, so numbered documents get folio numbers.
		Contexto.rangoEnUso(context.getBean(RangoDeFoliosDataSource.class), 1, 1000);
		// One unit of Aceite at 244 under 22% IVA; every document in this class uses this single
		// line, so each totals 244.
		lineas = Arrays.asList(LineaDocumentoFactory.crearLineaDocumento(1,
				Contexto.producto(context, "Aceite", Contexto.reglaIva(context), 244d), 1, null));
	}

	@AfterClass
	public static void cerrar() {
		context.close();
	}

	private static Date haceDias(int dias) {
		return new Date(System.currentTimeMillis() - TimeUnit.DAYS.toMillis(dias));
	}

	/** Una factura a credito de 244 en la fecha dada, cargada a la cuenta. */
	private static Cuenta facturaCredito(Cuenta cuenta, Date fecha) throws Exception {
		Documento factura = VentaTest.documento(context.getBean(RangoDeFoliosDataSource.class).getRangoActivo(),
				cuenta.getCliente(), TipoDocumento.FacturaCredito, lineas);
		factura.setFecha(fecha);
		// The credit payment of 244 charges the account. The account is then read again, so its
		// debt includes the invoice.
		documentos.save(factura, lineas, Arrays.<Pago>asList(new PagoCredito(fecha, 244d,
				Contexto.formaDePago(context, "Credito", TipoNavegacion.CREDITO), factura, 1, false, cuenta)));
		return cuentas.getByCliente(cuenta.getCliente());
	}

	@Test
	public void pagosDeCuentaBajanLaDeudaYElUltimoLaCancela() throws Exception {
		// Cap 1000, no debt, 30 days allowed; after the invoice the debt is 244.
		Cuenta cuenta = facturaCredito(Contexto.cuenta(context, Contexto.cliente(context, "Pago"), 1000, 0, 30), new Date());
		movimientos.save(new MovimientoCuenta(cuenta, 100d, "mov. por pago", "NO USER", new Date()));
		cuenta = cuentas.getByCliente(cuenta.getCliente());
		// 244 - 100 = 144.
		assertEquals(144.0, cuenta.getMontoAdeudado(), 0.001);
		assertFalse(movimientos.getLastMovement(cuenta).isCancelaDeuda());
		movimientos.save(new MovimientoCuenta(cuenta, 144d, "mov. por pago", "NO USER", new Date()));
		assertEquals(0.0, cuentas.getByCliente(cuenta.getCliente()).getMontoAdeudado(), 0.0);
		// A payment equal to the remaining debt is the one marked as cancelling it.
		assertTrue(movimientos.getLastMovement(cuenta).isCancelaDeuda());
		try {
			// Paying 10 on a debt of 0 must be rejected, and only the two earlier movements of
			// this account may remain.
			movimientos.save(new MovimientoCuenta(cuenta, 10d, "mov. por pago", "NO USER", new Date()));
			fail("pago mayor a la deuda");
		} catch (org.hibernate.HibernateException e) {
			assertEquals(2, movimientos.getMovementsBetweenDates(haceDias(1), new Date()).stream()
					.filter(m -> m.getCuenta().getId().equals(cuentasDe("Pago").getId())).count());
		}
	}

	private Cuenta cuentasDe(String nombre) {
		Cliente cliente = context.getBean(ClienteDataSource.class).getBySerchParams(nombre, null, null, null, false).get(0);
		return cuentas.getByCliente(cliente);
	}

	@Test
	public void cuentasMorosasPorFacturaYPorMovimiento() throws Exception {
		// Debt of 300 typed in with no invoice behind it; the test expects this account not to
		// count as delinquent.
		Contexto.cuenta(context, Contexto.cliente(context, "Tipeada"), 1000, 300, 10);
		// A 20-day-old invoice against a 10-day limit is delinquent.
		facturaCredito(Contexto.cuenta(context, Contexto.cliente(context, "Atrasado"), 1000, 0, 10), haceDias(20));
		Cuenta porMovimiento = facturaCredito(Contexto.cuenta(context, Contexto.cliente(context, "Movido"), 1000, 0, 10), haceDias(40));
		// Paying 44 leaves 200 owed on a 40-day-old invoice, and the test still expects the
		// account to be delinquent.
		movimientos.save(new MovimientoCuenta(porMovimiento, 44d, "mov. por pago", "NO USER", haceDias(15)));
		// A 5-day-old invoice is within the 10-day limit.
		facturaCredito(Contexto.cuenta(context, Contexto.cliente(context, "AlDia"), 1000, 0, 10), haceDias(5));

		List<Cuenta> morosas = cuentas.getCuentasMorosas();
		assertTrue(morosas.stream().anyMatch(c -> c.getCliente().getNombre().equals("Atrasado")));
		assertTrue(morosas.stream().anyMatch(c -> c.getCliente().getNombre().equals("Movido")));
		assertFalse(morosas.stream().anyMatch(c -> c.getCliente().getNombre().equals("AlDia")));
		assertFalse(morosas.stream().anyMatch(c -> c.getCliente().getNombre().equals("Tipeada")));
		// The states are read after the delinquency query.
		assertEquals(EstadoCuenta.CON_ATRASO, cuentasDe("Atrasado").getEstadoCuenta());
		assertEquals(EstadoCuenta.ACTIVA, cuentasDe("AlDia").getEstadoCuenta());

		assertNotNull(new DelinquentAccountsDesign(morosas).build().toJasperPrint());
		assertNotNull(new MovementsDesign(movimientos.getAll()).build().toJasperPrint());
		assertNotNull(new ClientsDesign(context.getBean(ClienteDataSource.class).getAll()).build().toJasperPrint());
	}

	@Test
	public void ventasEntreFechas() throws Exception {
		Documento boleta = VentaTest.documento(context.getBean(RangoDeFoliosDataSource.class).getRangoActivo(), null,
				TipoDocumento.BoletaContado, lineas);
		documentos.save(boleta, lineas, Arrays.<Pago>asList());
		// A quote gets no folio range; it must not appear among sales.
		Documento presupuesto = VentaTest.documento(null, null, TipoDocumento.Presupuesto, lineas);
		documentos.save(presupuesto, lineas, Arrays.<Pago>asList());
		Documento vieja = VentaTest.documento(context.getBean(RangoDeFoliosDataSource.class).getRangoActivo(), null,
				TipoDocumento.Factura, lineas);
		// Sixty days old, outside the two-day window queried below.
		vieja.setFecha(haceDias(60));
		documentos.save(vieja, lineas, Arrays.<Pago>asList());

		List<Documento> ventas = documentos.getSalesBetweenDates(haceDias(2), new Date());
		assertTrue(ventas.stream().anyMatch(d -> d.getId().equals(boleta.getId())));
		// Only sale document types are returned, which keeps the quote out.
		assertTrue(ventas.stream().allMatch(d -> d.getTipoDocumento().isVentaDocument()));
		assertFalse(ventas.stream().anyMatch(d -> d.getId().equals(vieja.getId())));
		assertNotNull(new SalesDesign(ventas).build().toJasperPrint());
	}
}
