/*
 * Business rules tested without a database: line totals with discounts and several taxes, purchase
 * limits on an account, the file helpers, the cedula and e-mail validators, payment validation and
 * folio numbering. The package-visible helpers impuesto, regla and forma build unsaved objects,
 * and Contexto and MantenimientoTest reuse them.
 */
package uy.normevex.java;

import static org.junit.Assert.*;

import java.io.File;
import java.io.FileNotFoundException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Map;

import org.junit.Test;

import uy.normevex.java.cliente.Cuenta;
import uy.normevex.java.cliente.EstadoCuenta;
import uy.normevex.java.pago.FormaDePago;
import uy.normevex.java.pago.Pago;
import uy.normevex.java.producto.Impuesto;
import uy.normevex.java.producto.Producto;
import uy.normevex.java.producto.ReglaImpuesto;
import uy.normevex.java.ui.ValidationDataException;
import uy.normevex.java.util.StringArchivo;
import uy.normevex.java.util.validators.ValidadorCIuy;
import uy.normevex.java.util.validators.ValidadorMail;
import uy.normevex.java.util.validators.ValidadorPago;
import uy.normevex.java.venta.LineaDocumento;
import uy.normevex.java.venta.LineaDocumentoFactory;
import uy.normevex.java.venta.RangoDeFolios;

/**
 * Reglas de negocio que no necesitan base de datos.
 */
public class ReglasTest {

	static Impuesto impuesto(String descripcion, double porcentaje) {
		Impuesto impuesto = new Impuesto();
		impuesto.setDescripcion(descripcion);
		impuesto.setPorcentaje(porcentaje);
		return impuesto;
	}

	static ReglaImpuesto regla(Impuesto... impuestos) {
		ReglaImpuesto regla = new ReglaImpuesto();
		regla.setDescripcion("regla");
		regla.getImpuestos().addAll(Arrays.asList(impuestos));
		return regla;
	}

	static FormaDePago forma(boolean parcial, boolean cambio, boolean combinar) {
		FormaDePago forma = new FormaDePago();
		forma.setPagoParcial(parcial);
		forma.setDaCambio(cambio);
		forma.setAdmiteCombinarPagos(combinar);
		return forma;
	}

	@Test
	public void lineaConDescuentoEImpuestos() {
		Producto producto = new Producto("Filtro", regla(impuesto("IVA", 22)), 122d);
		producto.setId(1L);
		// The price of 122 includes 22% IVA, so the unit price without tax is 122 / 1.22 = 100.
		// With 2 units less 10%, the total is 244 × 0.9 = 219.6, which is 180 without tax plus
		// 39.6 of IVA.
		LineaDocumento linea = LineaDocumentoFactory.crearLineaDocumento(1, producto, 2, 10d);
		assertEquals(219.6, linea.getTotalLineaImpInc(), 0.001);
		assertEquals(39.6, linea.getMontoImpuestos().get("IVA"), 0.001);
		assertEquals(180.0, linea.getTotalLineaSinImp(), 0.001);
		assertSame(producto, linea.getProducto());
		assertEquals(100.0, linea.getPrecioUnitarioSinImp(), 0.001);
	}

	@Test
	public void lineaManualDeProductoNoGuardadoConVariosImpuestos() {
		ReglaImpuesto regla = regla(impuesto("IVA", 22), impuesto("IMESI", 10), impuesto("Exento", 0));
		assertEquals(32.0, regla.getPorcentageTotal(), 0.001);
		// The product has no id, so the line keeps only its description and no product, and a null
		// discount becomes 0%. The asserted amounts take each tax out of the tax-included price on
		// its own: 132 − 132 / 1.22 ≈ 23.8 for IVA and 132 − 132 / 1.10 = 12 for IMESI. The line
		// total without taxes subtracts both, giving 96.2. The unit price divides by the combined
		// 32% instead: 132 / 1.32 = 100. The 0% tax adds no entry, hence the map's size of 2.
		LineaDocumento linea = LineaDocumentoFactory.crearLineaDocumento(3, new Producto("Mano de obra", regla, 132d), 1, null);
		assertNull(linea.getProducto());
		assertEquals("Mano de obra", linea.getDescripcion());
		assertEquals(0.0, linea.getDescuento().getPorcentaje(), 0.0);
		Map<String, Double> impuestos = linea.getMontoImpuestos();
		assertEquals(2, impuestos.size());
		assertEquals(23.8, impuestos.get("IVA"), 0.001);
		assertEquals(12.0, impuestos.get("IMESI"), 0.001);
		assertEquals(132.0 - 23.8 - 12.0, linea.getTotalLineaSinImp(), 0.001);
		assertEquals(100.0, linea.getPrecioUnitarioSinImp(), 0.001);
	}

	@Test
	public void cuentaPuedeComprarSegunSaldoYEstado() throws Exception {
		// The balance is tope minus debt: 1000 − 400 = 600. The account cannot buy when it is
		// CON_ATRASO, when the debt equals tope (balance 0), or when it has no tope at all.
		Cuenta cuenta = new Cuenta();
		cuenta.setTope(1000d);
		cuenta.setMontoAdeudado(400d);
		cuenta.setEstadoCuenta(EstadoCuenta.ACTIVA);
		assertTrue(cuenta.puedeComprar().isResultadoOK());
		assertEquals(600.0, cuenta.getSaldo(), 0.0);

		cuenta.setEstadoCuenta(EstadoCuenta.CON_ATRASO);
		assertFalse(cuenta.puedeComprar().isResultadoOK());

		cuenta.setEstadoCuenta(EstadoCuenta.ACTIVA);
		cuenta.setMontoAdeudado(1000d);
		assertFalse(cuenta.puedeComprar().isResultadoOK());

		Cuenta sinTope = new Cuenta();
		sinTope.setEstadoCuenta(EstadoCuenta.ACTIVA);
		assertFalse(sinTope.puedeComprar().isResultadoOK());
	}

	@Test
	public void archivosQueNoSePuedenAbrir() throws Exception {
		// The file is read 20 times, and the open descriptors in /proc/self/fd are counted before
		// and after. Fewer than 20 new ones means the reads release their files; this count works
		// only where /proc exists. A missing file, or a write into a folder that does not exist,
		// must throw FileNotFoundException.
		File carpeta = Files.createTempDirectory("normevex").toFile();
		String ruta = new File(carpeta, "texto.txt").getPath();
		StringArchivo.deStringEscribeEnPath("Normevex", ruta);
		int abiertos = new File("/proc/self/fd").list().length;
		for (int i = 0; i < 20; i++) {
			assertEquals("Normevex", StringArchivo.dePathArchivoLeeAString(ruta));
		}
		assertTrue(new File("/proc/self/fd").list().length < abiertos + 20);
		try {
			StringArchivo.dePathArchivoLeeAByteArr(new File(carpeta, "otro.txt").getPath());
			fail("archivo inexistente leido");
		} catch (FileNotFoundException e) {
		}
		try {
			StringArchivo.deStringEscribeEnPath("Normevex", new File(carpeta, "sin/carpeta.txt").getPath());
			fail("archivo escrito en una carpeta inexistente");
		} catch (FileNotFoundException e) {
		}
	}

	@Test
	public void cuentaRechazaTopeYDeudaInvalidos() throws Exception {
		Cuenta cuenta = new Cuenta();
		cuenta.setTope(1000d);
		cuenta.setMontoAdeudado(800d);
		try {
			// A tope below the debt of 800 throws and leaves tope at 1000. A debt above tope, or a
			// negative debt, also throws, and the debt stays at 800. Lowering tope to 900 is
			// allowed and leaves a balance of 100.
			cuenta.setTope(500d);
			fail("el saldo quedaria negativo");
		} catch (ValidationDataException e) {
			assertEquals(1000.0, cuenta.getTope(), 0.0);
		}
		try {
			cuenta.setMontoAdeudado(1200d);
			fail("deuda mayor al tope");
		} catch (ValidationDataException e) {
		}
		try {
			cuenta.setMontoAdeudado(-1d);
			fail("deuda negativa");
		} catch (ValidationDataException e) {
		}
		assertEquals(800.0, cuenta.getMontoAdeudado(), 0.0);
		cuenta.setTope(900d);
		assertEquals(100.0, cuenta.getSaldo(), 0.0);
	}

	@Test
	public void cedulaYMail() throws Exception {
		// A cedula is accepted with its dots and dash. A wrong check digit returns false, while
		// non-digit characters or nine digits throw ValidationDataException.
		assertTrue(ValidadorCIuy.verficarCI("1.234.567-2"));
		assertFalse(ValidadorCIuy.verficarCI("1.234.567-3"));
		try {
			ValidadorCIuy.verficarCI("1234567a");
			fail("digitos no numericos");
		} catch (ValidationDataException e) {
		}
		try {
			ValidadorCIuy.verficarCI("123456789");
			fail("largo invalido");
		} catch (ValidationDataException e) {
		}
		assertTrue(ValidadorMail.mailValido("juan.perez@taller.com.uy").isResultadoOK());
		assertFalse(ValidadorMail.mailValido("juan.perez.taller.com").isResultadoOK());
		assertFalse(ValidadorMail.mailValido("@taller.com").isResultadoOK());
		assertFalse(ValidadorMail.mailValido("juan perez@taller.com").isResultadoOK());
	}

	@Test
	public void pagosConCambioParcialesYCombinados() throws Exception {
		// forma takes (pagoParcial, daCambio, admiteCombinarPagos). Paying 150 on a balance of 100
		// is accepted only when change is allowed. Paying 50 on 100 is rejected unless partial
		// payment is allowed. A second payment whose method does not combine is rejected. So is a
		// zero amount, and so is any payment on a balance of 0.
		Pago conCambio = new Pago(null, 150d, forma(true, true, true), null, 1, false);
		ValidadorPago.validarNuevoPago(100d, new ArrayList<Pago>(), conCambio);

		Pago sinCambio = new Pago(null, 150d, forma(true, false, true), null, 1, false);
		assertRechazado(100d, Collections.<Pago>emptyList(), sinCambio);

		Pago parcial = new Pago(null, 50d, forma(false, true, true), null, 1, false);
		assertRechazado(100d, Collections.<Pago>emptyList(), parcial);
		ValidadorPago.validarNuevoPago(100d, new ArrayList<Pago>(),
				new Pago(null, 50d, forma(true, false, true), null, 1, false));

		Pago noCombina = new Pago(null, 50d, forma(true, true, false), null, 2, false);
		assertRechazado(50d, Arrays.asList(parcial), noCombina);

		assertRechazado(100d, Collections.<Pago>emptyList(), new Pago(null, 0d, forma(true, true, true), null, 1, false));
		assertRechazado(0d, Collections.<Pago>emptyList(), conCambio);
	}

	private void assertRechazado(Double saldo, java.util.List<Pago> pagos, Pago pago) {
		try {
			ValidadorPago.validarNuevoPago(saldo, pagos, pago);
			fail("pago aceptado");
		} catch (ValidationDataException e) {
		}
	}

	@Test
	public void proximoNumeroDeFolio() {
		// Each call to getProximoNumeroDeFolio takes the next folio, 100 and then 101.
		// cancelarUltimaOperacion gives 101 back, so it is issued again and is also the last
		// number used.
		RangoDeFolios rango = new RangoDeFolios(100L, 102L);
		assertEquals(Long.valueOf(100), rango.getProximoNumeroDeFolio());
		assertEquals(Long.valueOf(101), rango.getProximoNumeroDeFolio());
		rango.cancelarUltimaOperacion();
		assertEquals(Long.valueOf(101), rango.getProximoNumeroDeFolio());
		assertEquals(Long.valueOf(101), rango.getUltimoNumeroUsado());
	}
}
