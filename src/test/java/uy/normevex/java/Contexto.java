/*
 * Test helpers built on the program's real Spring wiring. nuevo loads
 * wiring/applicationContext.xml after pointing the normevex.db.url system property at a fresh,
 * uniquely named H2 in-memory database. The save helpers take that context, build sample entities
 * and store them through the wired data source beans. pulsarCerrando and boton drive Swing buttons
 * and close the dialogs they open. Because the property is global, it is set immediately before
 * the context is created, and each call gets a database of its own.
 */
package uy.normevex.java;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Window;
import java.util.Date;
import java.util.UUID;

import javax.swing.JButton;
import javax.swing.SwingUtilities;
import javax.swing.Timer;

import org.springframework.context.ApplicationContext;
import org.springframework.context.support.ClassPathXmlApplicationContext;

import uy.normevex.java.cliente.Cliente;
import uy.normevex.java.cliente.Cuenta;
import uy.normevex.java.cliente.EstadoCuenta;
import uy.normevex.java.database.ClienteDataSource;
import uy.normevex.java.database.CuentaDataSource;
import uy.normevex.java.database.FormaDePagoDataSource;
import uy.normevex.java.database.ImpuestoDataSource;
import uy.normevex.java.database.ProductoDataSource;
import uy.normevex.java.database.ReglaImpuestoDataSource;
import uy.normevex.java.database.CategoriaDataSource;
import uy.normevex.java.database.ProveedorDataSource;
import uy.normevex.java.database.RangoDeFoliosDataSource;
import uy.normevex.java.pago.FormaDePago;
import uy.normevex.java.pago.TipoNavegacion;
import uy.normevex.java.producto.Categoria;
import uy.normevex.java.producto.Producto;
import uy.normevex.java.producto.Proveedor;
import uy.normevex.java.producto.ReglaImpuesto;
import uy.normevex.java.venta.RangoDeFolios;

/**
 * Carga el cableado real del programa sobre una base H2 en memoria, nueva para cada llamada.
 */
public class Contexto {

	public static ClassPathXmlApplicationContext nuevo() {
		// The random UUID keeps the data of each context apart. DB_CLOSE_DELAY=-1 keeps the
		// in-memory database alive after its last connection closes, for as long as the JVM runs.
		System.setProperty("normevex.db.url", "jdbc:h2:mem:" + UUID.randomUUID() + ";DB_CLOSE_DELAY=-1");
		return new ClassPathXmlApplicationContext("wiring/applicationContext.xml");
	}

	/**
	 * Pulsa los botones en el hilo de Swing, como el usuario, y cierra cada dialogo con ese titulo que se abra
	 * mientras tanto. Desde otro hilo, un dialogo modal cerrado antes de quedar a la espera no volveria nunca.
	 */
	public static void pulsarCerrando(String titulo, JButton... botones) throws Exception {
		// A Swing Timer runs on the event thread every 100 ms and hides every showing Dialog whose
		// title equals titulo. A modal setVisible(true) keeps dispatching events while it waits,
		// so the timer still fires during the click, and hiding the dialog lets the button's
		// listener continue.
		Timer timer = new Timer(100, evento -> {
			for (Window ventana : Window.getWindows()) {
				if (ventana instanceof Dialog && ventana.isShowing() && titulo.equals(((Dialog) ventana).getTitle())) {
					ventana.setVisible(false);
				}
			}
		});
		timer.start();
		try {
			// invokeAndWait blocks the calling thread until every click, including any modal
			// dialog it opens, has finished. An exception thrown by a click reaches the caller
			// wrapped in InvocationTargetException.
			SwingUtilities.invokeAndWait(() -> {
				for (JButton boton : botones) {
					boton.doClick();
				}
			});
		} finally {
			// Stopping in finally keeps the timer from closing later dialogs with the same title,
			// even when a click throws.
			timer.stop();
		}
	}

	/**
	 * Depth-first search of the component tree that returns the first JButton whose text equals
	 * texto. Each component is checked before its children, and the result is null when no button
	 * matches.
	 */
	public static JButton boton(Container contenedor, String texto) {
		for (Component componente : contenedor.getComponents()) {
			if (componente instanceof JButton && texto.equals(((JButton) componente).getText())) {
				return (JButton) componente;
			}
			JButton boton = componente instanceof Container ? boton((Container) componente, texto) : null;
			if (boton != null) {
				return boton;
			}
		}
		return null;
	}

	/**
	 * Saves a range from primero to ultimo, dated now, marked in use and not deleted. It returns
	 * what getRangoActivo reads back, so callers work with the range as the data source reports
	 * it.
	 */
	public static RangoDeFolios rangoEnUso(RangoDeFoliosDataSource dataSource, long primero, long ultimo) {
		RangoDeFolios rango = new RangoDeFolios(primero, ultimo);
		rango.setFechaDeAlta(new Date());
		rango.setEnUso(true);
		rango.setEliminado(false);
		dataSource.save(rango);
		return dataSource.getRangoActivo();
	}

	public static Cliente cliente(ApplicationContext context, String nombre) {
		Cliente cliente = new Cliente();
		cliente.setNombre(nombre);
		cliente.setApellido("Perez");
		cliente.setDireccion("Rivera 1234");
		cliente.setTelefono("24001234");
		context.getBean(ClienteDataSource.class).save(cliente);
		return cliente;
	}

	/**
	 * tope is set before montoAdeudado because the debt setter rejects amounts above the current
	 * tope. ReglasTest shows a debt of 1200 being rejected when tope is 1000.
	 */
	public static Cuenta cuenta(ApplicationContext context, Cliente cliente, double tope, double deuda, int diasAtraso)
			throws Exception {
		Cuenta cuenta = new Cuenta();
		cuenta.setCliente(cliente);
		cuenta.setTope(tope);
		cuenta.setMontoAdeudado(deuda);
		cuenta.setDiasAtrazoMaximo(diasAtraso);
		cuenta.setFechaCreacion(new Date());
		cuenta.setEstadoCuenta(EstadoCuenta.ACTIVA);
		context.getBean(CuentaDataSource.class).save(cuenta);
		return cuenta;
	}

	public static FormaDePago formaDePago(ApplicationContext context, String nombre, TipoNavegacion navegacion) {
		FormaDePago forma = new FormaDePago();
		forma.setNombre(nombre);
		forma.setNavegacion(navegacion);
		forma.setPagoParcial(true);
		forma.setDaCambio(true);
		forma.setAdmiteCombinarPagos(true);
		context.getBean(FormaDePagoDataSource.class).save(forma);
		return forma;
	}

	/**
	 * Builds a rule with a single 22% IVA tax and saves that tax before the rule that contains it.
	 */
	public static ReglaImpuesto reglaIva(ApplicationContext context) {
		ReglaImpuesto regla = ReglasTest.regla(ReglasTest.impuesto("IVA", 22));
		context.getBean(ImpuestoDataSource.class).save(regla.getImpuestos().iterator().next());
		context.getBean(ReglaImpuestoDataSource.class).save(regla);
		return regla;
	}

	/**
	 * Every call saves a new "Filtros" category and a new "Repuestos SA" supplier, so repeated
	 * calls add more of both. The product code is "F-" followed by the name: "Bujia" gives
	 * "F-Bujia", which MantenimientoTest finds with "F-Buj".
	 */
	public static Producto producto(ApplicationContext context, String nombre, ReglaImpuesto regla, double precio) {
		Categoria categoria = new Categoria();
		categoria.setNombre("Filtros");
		categoria.setDescripcion("Filtros de aceite");
		context.getBean(CategoriaDataSource.class).save(categoria);
		Proveedor proveedor = new Proveedor();
		proveedor.setNombre("Repuestos SA");
		context.getBean(ProveedorDataSource.class).save(proveedor);
		Producto producto = new Producto(nombre, regla, precio);
		producto.setNombre(nombre);
		producto.setCategoria(categoria);
		producto.setProveedor(proveedor);
		producto.setCodigoProducto("F-" + nombre);
		context.getBean(ProductoDataSource.class).save(producto);
		return producto;
	}
}
