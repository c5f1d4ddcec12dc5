/*
 * Integration tests of the maintenance data sources over one context per class, most of them taken
 * from the search-panel beans that hold them. Each test creates records with its own names, then
 * updates, searches for and deletes them or closes them. Some steps are expected to be refused: a
 * duplicate cedula or e-mail, a second range in use, and deleting a category that is still a
 * parent. Each of those must throw and leave the stored data as it was.
 */
package uy.normevex.java;

import static org.junit.Assert.*;

import java.util.Date;
import java.util.List;

import org.hibernate.HibernateException;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.springframework.context.support.ClassPathXmlApplicationContext;

import uy.normevex.java.cliente.Cliente;
import uy.normevex.java.cliente.Cuenta;
import uy.normevex.java.cliente.EstadoCuenta;
import uy.normevex.java.cliente.TipoCliente;
import uy.normevex.java.database.CategoriaDataSource;
import uy.normevex.java.database.ClienteDataSource;
import uy.normevex.java.database.CuentaDataSource;
import uy.normevex.java.database.FormaDePagoDataSource;
import uy.normevex.java.database.ImpuestoDataSource;
import uy.normevex.java.database.ProductoDataSource;
import uy.normevex.java.database.ProveedorDataSource;
import uy.normevex.java.database.RangoDeFoliosDataSource;
import uy.normevex.java.database.ReglaImpuestoDataSource;
import uy.normevex.java.pago.FormaDePago;
import uy.normevex.java.pago.TipoNavegacion;
import uy.normevex.java.producto.Categoria;
import uy.normevex.java.producto.Impuesto;
import uy.normevex.java.producto.Producto;
import uy.normevex.java.producto.Proveedor;
import uy.normevex.java.producto.ReglaImpuesto;
import uy.normevex.java.ui.cliente.BusquedaClientesPanel;
import uy.normevex.java.ui.cuenta.BusquedaCuentaPanel;
import uy.normevex.java.ui.producto.BusquedaProductoPanel;
import uy.normevex.java.ui.rangodefolios.BusquedaRangoDeFoliosPanel;
import uy.normevex.java.ui.rangodefolios.ViewRangoDeFoliosPanel;
import uy.normevex.java.ui.reglaimpuesto.BusquedaReglaImpuestoPanel;
import uy.normevex.java.util.WidgetUtil;
import uy.normevex.java.venta.RangoDeFolios;

/**
 * Las pantallas de mantenimiento, a traves de los data sources que el cableado les entrega.
 */
public class MantenimientoTest {

	private static ClassPathXmlApplicationContext context;

	@BeforeClass
	public static void cargar() {
		context = Contexto.nuevo();
	}

	@AfterClass
	public static void cerrar() {
		context.close();
	}

	@Test
	public void clientes() {
		// The partial texts "art" and "Per" find "Marta" "Perez". The cedula saved as
		// "1.234.567-2" is read back as "12345672", without the dots and dash.
		ClienteDataSource clientes = context.getBean(BusquedaClientesPanel.class).getClientDataSource();
		Cliente cliente = Contexto.cliente(context, "Marta");
		cliente.setTipo(TipoCliente.EMPRESA);
		cliente.setCedula("1.234.567-2");
		cliente.setE_mail("marta@taller.com");
		clientes.update(cliente);
		List<Cliente> encontrados = clientes.getBySerchParams("art", "Per", null, TipoCliente.EMPRESA, false);
		assertEquals(1, encontrados.size());
		assertEquals("12345672", encontrados.get(0).getCedula());

		Cliente otraCedula = new Cliente();
		otraCedula.setNombre("Otra");
		otraCedula.setCedula("12345672");
		// Another client with the same cedula, and another with the same e-mail, must each throw
		// HibernateException. assertRechazado then checks that no client named "Otra" was stored.
		assertRechazado(clientes, otraCedula);
		Cliente otroMail = new Cliente();
		otroMail.setNombre("Otra");
		otroMail.setE_mail("marta@taller.com");
		assertRechazado(clientes, otroMail);

		// A third argument of true yields a picker that is not editable; false yields an editable
		// one.
		assertFalse(WidgetUtil.getDatePicker("fechaIngreso", new Date(), true).isEditable());
		assertTrue(WidgetUtil.getDatePicker("fechaNacimiento", new Date(), false).isEditable());

		// After delete, the search finds nothing with the last flag false but finds the client
		// with it true, so the record is kept and the flag selects deleted ones.
		clientes.delete(encontrados.get(0));
		assertTrue(clientes.getBySerchParams("Marta", null, null, null, false).isEmpty());
		assertEquals(1, clientes.getBySerchParams("Marta", null, null, null, true).size());
	}

	private void assertRechazado(ClienteDataSource clientes, Cliente cliente) {
		try {
			clientes.save(cliente);
			fail("cliente duplicado guardado");
		} catch (HibernateException e) {
			assertTrue(clientes.getBySerchParams("Otra", null, null, null, false).isEmpty());
		}
	}

	@Test
	public void proveedores() throws Exception {
		ProveedorDataSource proveedores = context.getBean(ProveedorDataSource.class);
		Proveedor proveedor = new Proveedor();
		proveedor.setNombre("Frenos");
		proveedor.setApellido("Del Sur");
		proveedores.save(proveedor);
		proveedor.setApodo("FDS");
		proveedores.update(proveedor);
		// The search takes parts of the name, surname and nickname; after delete, the same search
		// returns nothing.
		assertEquals(1, proveedores.getBySerchParams("Fre", "Sur", "FDS", false).size());
		proveedores.delete(proveedor);
		assertTrue(proveedores.getBySerchParams("Fre", "Sur", "FDS", false).isEmpty());
	}

	@Test
	public void cuentas() throws Exception {
		CuentaDataSource cuentas = context.getBean(BusquedaCuentaPanel.class).getCuentaDataSource();
		Cliente cliente = Contexto.cliente(context, "Pedro");
		// The account starts with a 2000 limit, no debt and 30 days of allowed delay. It is raised
		// to 3000 and searched with that limit. cerrar leaves it CERRADA, as read back through
		// getByCliente.
		Cuenta cuenta = Contexto.cuenta(context, cliente, 2000, 0, 30);
		cuenta.setTope(3000d);
		cuentas.update(cuenta);
		List<Cuenta> encontradas = cuentas.getBySerchParams("Pedro", null, null, 3000d, null, 30, EstadoCuenta.ACTIVA);
		assertEquals(1, encontradas.size());
		assertTrue(cuentas.getBySerchParams("Zulma", null, null, null, null, null, null).isEmpty());
		assertEquals("Pedro Perez", encontradas.get(0).getNombreCompletoCliente());
		cuentas.cerrar(encontradas.get(0));
		assertEquals(EstadoCuenta.CERRADA, cuentas.getByCliente(cliente).getEstadoCuenta());
	}

	@Test
	public void productos() {
		ProductoDataSource productos = context.getBean(BusquedaProductoPanel.class).getProductoDataSource();
		// reglaIva saves a new IVA tax and rule on each call. The price is compared with zero
		// tolerance because 95 is stored and read back unchanged.
		Producto producto = Contexto.producto(context, "Bujia", Contexto.reglaIva(context), 90d);
		assertFalse(productos.getTodasLasCategorias().isEmpty());
		producto.setPrecio(95d);
		productos.update(producto);
		List<Producto> encontrados = productos.getBySerchParams("Buj", "Buj", producto.getCategoria(), producto.getProveedor(), "F-Buj", false);
		assertEquals(1, encontrados.size());
		assertEquals(95.0, encontrados.get(0).getPrecio(), 0.0);
		assertEquals("IVA", encontrados.get(0).getReglaImpuesto().getImpuestos().iterator().next().getDescripcion());
		productos.delete(encontrados.get(0));
		assertTrue(productos.getBySerchParams("Buj", null, null, null, null, false).isEmpty());
	}

	@Test
	public void categoriasConPadre() throws Exception {
		CategoriaDataSource categorias = context.getBean(CategoriaDataSource.class);
		Categoria motor = new Categoria();
		motor.setNombre("Motor");
		motor.setDescripcion("Partes de motor");
		categorias.save(motor);
		Categoria juntas = new Categoria();
		juntas.setNombre("Juntas");
		juntas.setDescripcion("Juntas de motor");
		// padre holds the parent's id rather than the object, so motor has to be saved first to
		// have an id.
		juntas.setPadre(motor.getId());
		categorias.save(juntas);
		assertEquals(motor.getId(), categorias.getBySerchParams("Junt", null).get(0).getPadre());
		// The second search argument is an id: searching with the child's id returns "Juntas".
		assertEquals("Juntas", categorias.getBySerchParams(null, juntas.getId()).get(0).getNombre());
		try {
			// Deleting motor while juntas names it as parent must throw, and motor must still be
			// found afterwards.
			categorias.delete(motor);
			fail("categoria padre borrada");
		} catch (Exception e) {
			assertEquals(1, categorias.getBySerchParams("Motor", null).size());
		}
		juntas.setDescripcion("Juntas");
		categorias.update(juntas);
		categorias.delete(juntas);
		assertTrue(categorias.getBySerchParams("Junt", null).isEmpty());
	}

	@Test
	public void reglasEImpuestos() throws Exception {
		ImpuestoDataSource impuestos = context.getBean(ImpuestoDataSource.class);
		ReglaImpuestoDataSource reglas = context.getBean(BusquedaReglaImpuestoPanel.class).getReglaImpuestoDataSource();
		Impuesto iva = ReglasTest.impuesto("IVA basico", 22);
		Impuesto imesi = ReglasTest.impuesto("IMESI", 10);
		impuestos.save(iva);
		impuestos.save(imesi);
		// IMESI goes to 12 before the rule is built, so the rule's total is 22 + 12 = 34.
		imesi.setPorcentaje(12d);
		impuestos.update(imesi);
		ReglaImpuesto regla = ReglasTest.regla(iva, imesi);
		regla.setDescripcion("Combustibles");
		reglas.save(regla);
		ReglaImpuesto leida = reglas.getAll().stream().filter(r -> r.getDescripcion().equals("Combustibles")).findFirst().get();
		assertEquals(2, leida.getImpuestos().size());
		assertEquals(34.0, leida.getPorcentageTotal(), 0.001);
		// IMESI is removed from the rule and the rule is updated, then deleted, before IMESI
		// itself is deleted, so no stored rule refers to it at that point.
		leida.getImpuestos().removeIf(i -> i.getDescripcion().equals("IMESI"));
		reglas.update(leida);
		reglas.delete(leida);
		impuestos.delete(imesi);
		assertFalse(reglas.getTodosLosImpuestos().stream().anyMatch(i -> i.getDescripcion().equals("IMESI")));
	}

	@Test
	public void formasDePago() throws Exception {
		FormaDePagoDataSource formas = context.getBean(FormaDePagoDataSource.class);
		FormaDePago forma = Contexto.formaDePago(context, "Visa", TipoNavegacion.TARJETA);
		forma.setDaCambio(false);
		formas.update(forma);
		FormaDePago leida = formas.getAll().stream().filter(f -> f.getNombre().equals("Visa")).findFirst().get();
		assertEquals(TipoNavegacion.TARJETA, leida.getNavegacion());
		assertFalse(leida.getDaCambio());
		formas.delete(leida);
		assertFalse(formas.getAll().stream().anyMatch(f -> f.getNombre().equals("Visa")));
	}

	@Test
	public void rangosDeFolios() throws Exception {
		RangoDeFoliosDataSource folios = context.getBean(BusquedaRangoDeFoliosPanel.class).getRangoDeFoliosDataSource();
		// With this range in use, saving a second in-use range must throw, and the search with
		// only the in-use flag set still finds just one range.
		RangoDeFolios rango = Contexto.rangoEnUso(folios, 2000, 2999);
		try {
			RangoDeFolios segundo = new RangoDeFolios(3000L, 3999L);
			segundo.setEnUso(true);
			segundo.setEliminado(false);
			folios.save(segundo);
			fail("segundo rango en uso guardado");
		} catch (HibernateException e) {
			assertEquals(1, folios.getBySerchParams(null, null, null, null, true, null).size());
		}
		assertEquals(1, folios.getBySerchParams(rango.getFechaDeAlta(), 2000L, 2999L, null, true, false).size());
		// Once the range is marked unused and deleted, there is no active range. A search by first
		// number 2000 finds it only when the deleted flag is true.
		rango.setEnUso(false);
		rango.setEliminado(true);
		folios.update(rango);
		assertNull(folios.getRangoActivo());
		assertTrue(folios.getBySerchParams(null, 2000L, null, null, null, null).isEmpty());
		assertEquals(1, folios.getBySerchParams(null, 2000L, null, null, null, true).size());
	}

	@Test
	public void verYEditarUnRangoNoGastaFolios() throws Exception {
		BusquedaRangoDeFoliosPanel busqueda = context.getBean(BusquedaRangoDeFoliosPanel.class);
		RangoDeFolios rango = new RangoDeFolios(5000L, 5999L);
		rango.setFechaDeAlta(new Date());
		rango.setEnUso(false);
		rango.setEliminado(false);
		busqueda.getRangoDeFoliosDataSource().save(rango);
		ViewRangoDeFoliosPanel ver = new ViewRangoDeFoliosPanel(busqueda.getRangoDeFoliosDataSource(), rango,
				context.getBean("metawidgetConfigLocation", String.class), busqueda);
		// getPreferredSize lays out the panel in view mode and again after editar, so both views
		// are built without displaying anything. The assertions then show that neither view took a
		// folio: ultimoNumeroUsado is still null and the next number is 5000. That last call
		// itself consumes 5000, so it comes last.
		ver.getPreferredSize();
		ver.editar();
		ver.getPreferredSize();
		assertNull(rango.getUltimoNumeroUsado());
		assertEquals(Long.valueOf(5000), rango.getProximoNumeroDeFolio());
	}
}
