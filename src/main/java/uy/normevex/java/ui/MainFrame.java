/*
 * The application's main window: a menu bar whose entries swap one working panel at a time into
 * the content pane, and a Listados menu that builds and opens reports. The no-argument constructor
 * builds the menus, and the full constructor runs it first, then stores the shared panels and
 * shows a sales panel. Handlers read the panel fields when clicked, not when wired, so panels not
 * passed to the full constructor must be injected through the setters before their menu is used.
 * Report items may first ask for a date range in a modal dialog. Every report failure goes through
 * the same error dialog.
 */
package uy.normevex.java.ui;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Frame;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JSeparator;
import javax.swing.WindowConstants;
import javax.swing.border.EmptyBorder;

import net.sf.dynamicreports.jasper.builder.JasperReportBuilder;
import net.sf.dynamicreports.report.exception.DRException;

import uy.normevex.java.cliente.Cuenta;
import uy.normevex.java.reportes.ClientsDesign;
import uy.normevex.java.reportes.DelinquentAccountsDesign;
import uy.normevex.java.reportes.MovementsDesign;
import uy.normevex.java.reportes.SalesDesign;
import uy.normevex.java.ui.categoria.BusquedaCategoriaPanel;
import uy.normevex.java.ui.cliente.BusquedaClientesPanel;
import uy.normevex.java.ui.cuenta.BusquedaCuentaPanel;
import uy.normevex.java.ui.devolucion.NcreditoMainPanel;
import uy.normevex.java.ui.formadepago.BusquedaFormaDePagoPanel;
import uy.normevex.java.ui.impuesto.BusquedaImpuestoPanel;
import uy.normevex.java.ui.movimiento.MovimientoCuentaPanel;
import uy.normevex.java.ui.pagos.CobrarDialog;
import uy.normevex.java.ui.presupuesto.PresupuestoMainPanel;
import uy.normevex.java.ui.producto.BusquedaProductoPanel;
import uy.normevex.java.ui.proveedor.BusquedaProveedorPanel;
import uy.normevex.java.ui.rangodefolios.BusquedaRangoDeFoliosPanel;
import uy.normevex.java.ui.recargo.RecargoMainPanel;
import uy.normevex.java.ui.reglaimpuesto.BusquedaReglaImpuestoPanel;
import uy.normevex.java.ui.venta.VentaPanel;

/**
 * Top-level frame holding one panel at a time. Each view handler empties contentPane, adds its
 * panel, then revalidates so the layout picks up the change.
 */
public class MainFrame extends JFrame {	
	private static final long serialVersionUID = 1L;
	/**
	 * Used both as the BorderLayout gap of the content pane and as the empty border around the
	 * startup sales panel.
	 */
	private static final int COMPONENT_SPACING = 10;
	/**
	 * Single container whose contents every menu handler replaces; shared by all listeners through
	 * the enclosing instance.
	 */
	private JPanel contentPane;
	private BusquedaCategoriaPanel categoriaPanel;
	private BusquedaProveedorPanel proveedoresPanel;
	private BusquedaImpuestoPanel impuestoPanel;
	private BusquedaCuentaPanel cuentaPanel;
	private BusquedaFormaDePagoPanel formaDePagoPanel;
	private BusquedaReglaImpuestoPanel reglaImpuestoPanel;
	private BusquedaClientesPanel clientesPanel;
	private BusquedaProductoPanel productoPanel;
	private BusquedaRangoDeFoliosPanel foliosPanel;
	private CobrarDialog cobrarDialog;
	/**
	 * Only passed through to each VentaPanel that is created.
	 */
	private String metawidgetConfigLocation;
	/**
	 * Only passed through to each VentaPanel that is created.
	 */
	private Long puestoId;
	private NcreditoMainPanel notaCreditoPanel;
	private RecargoMainPanel recargoMainPanel;
	private PresupuestoMainPanel presupuestoMainPanel;
	private MovimientoCuentaPanel movimientoCuentaPanel;

	
	
	/**
	 * Create the frame.
	 */
	public MainFrame(BusquedaClientesPanel clientesPanel, 
					BusquedaProductoPanel productoPanel, 
					BusquedaReglaImpuestoPanel reglaImpuestoPanel,
					BusquedaFormaDePagoPanel formaDePagoPanel,
					String metawidgetConfigLocation,
					CobrarDialog cobrarDialog,
					BusquedaRangoDeFoliosPanel foliosPanel,
					Long puestoId,
					BusquedaCuentaPanel cuentaPanel) {
		// Must come first: it creates contentPane and the menus that the rest of this constructor
		// uses. The listeners read fields at click time, so the assignments below still reach
		// them.
		this();
		
		this.reglaImpuestoPanel = reglaImpuestoPanel;
		this.clientesPanel = clientesPanel;
		this.productoPanel = productoPanel;
		this.metawidgetConfigLocation = metawidgetConfigLocation;
		this.formaDePagoPanel = formaDePagoPanel;
		this.cobrarDialog = cobrarDialog;
		this.foliosPanel = foliosPanel;
		this.puestoId = puestoId;
		this.cuentaPanel = cuentaPanel;
		
		// Built from the data sources of the clientes, producto and reglaImpuesto panels, so all
		// three must be non-null here.
		VentaPanel ventaPanel = new VentaPanel(foliosPanel, clientesPanel.getClientDataSource(), productoPanel.getProductoDataSource(), reglaImpuestoPanel.getReglaImpuestoDataSource(), cobrarDialog, metawidgetConfigLocation, puestoId);
		ventaPanel.setBorder(BorderFactory.createEmptyBorder(COMPONENT_SPACING, COMPONENT_SPACING, COMPONENT_SPACING, COMPONENT_SPACING));
		contentPane.add(ventaPanel);
		ventaPanel.revalidate();
		// Done once at startup. The Ventas menu handler builds its own panel and calls reset
		// instead.
		ventaPanel.chequearFolios();
	}

	/**
	 * Not called by either constructor; the caller decides when the check runs. It queries the
	 * overdue list once, and on an empty list shows nothing.
	 */
	public void revisarCuentasMorosas() {
		List<Cuenta> cuentasMorosas = this.cuentaPanel.getCuentaDataSource().getCuentasMorosas();
			if (! cuentasMorosas.isEmpty()) {
				// Returns the index of the button pressed: 0 for the first label, 1 for
				// "Continuar", or JOptionPane.CLOSED_OPTION (-1) if the dialog is closed. Only 0
				// opens the report.
				int option = JOptionPane.showOptionDialog(this,
												"Existen Cuentas Morosas",
												"CUENTAS MOROSAS",
												JOptionPane.OK_CANCEL_OPTION,
												JOptionPane.INFORMATION_MESSAGE,
												null,
												new String[]{"Ver Listado de MOROSOS", "Continuar"},
												null);
				if (option == 0) {
					DelinquentAccountsDesign design = new DelinquentAccountsDesign(cuentasMorosas);
					try {
						JasperReportBuilder report = design.build();
						// DynamicReports' show(boolean exitOnClose); false keeps the application
						// running when the report viewer is closed.
						report.show(false);
					} catch (DRException e) {
						e.printStackTrace();
						mostrarErrorDeListado(e);
					} catch (Exception e) {
						e.printStackTrace();
						mostrarErrorDeListado(e);
					} 					
				}
			}
		}

	/**
	 * Shared error dialog for every report action in this frame, parented to the frame.
	 */
	private void mostrarErrorDeListado(Exception e) {
		JOptionPane.showMessageDialog(this, e.getLocalizedMessage(), "Error al mostrar el listado", JOptionPane.ERROR_MESSAGE);
	}

	/**
	 * Create the frame.
	 */
	public MainFrame() {
		setIconImage(Toolkit.getDefaultToolkit().getImage(MainFrame.class.getResource("/uy/normevex/media/icono-cuadrado-azul-sobre-fondo-blanco.jpg")));
		setTitle("Ejemplo-Autopartes");
		setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		// OR-ing keeps any state bits already set and adds MAXIMIZED_BOTH, so the window opens
		// maximized.
		setExtendedState(this.getExtendedState()| Frame.MAXIMIZED_BOTH );
		contentPane = new JPanel();
		contentPane.setBorder(new EmptyBorder(5, 5, 5, 5));
		contentPane.setBackground(Color.white);
		setContentPane(contentPane);
		// With BorderLayout, add without a constraint places the component in CENTER. The
		// removeAll calls in the handlers keep that region to one view.
		contentPane.setLayout(new BorderLayout(COMPONENT_SPACING, COMPONENT_SPACING));
		
		JMenuBar menuBar = new JMenuBar();
		setJMenuBar(menuBar);		
		
		JMenu mnMantenimiento = new JMenu("Mantenimiento");
		menuBar.add(mnMantenimiento);
		
		JMenu mnVenta = new JMenu("Venta");
		menuBar.add(mnVenta);
		
		JMenuItem mntmVentas = new JMenuItem("Ventas"); 
		mntmVentas.setIcon(new ImageIcon(MainFrame.class.getResource("/uy/normevex/media/icono02.gif")));
		mntmVentas.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// A fresh VentaPanel is created on every click, so whatever the previous sales
				// panel held is dropped. The other views reuse one injected panel instance and
				// call load instead.
				contentPane.removeAll();
				VentaPanel ventaPanel = new VentaPanel(foliosPanel, clientesPanel.getClientDataSource(), productoPanel.getProductoDataSource(), reglaImpuestoPanel.getReglaImpuestoDataSource(), cobrarDialog, metawidgetConfigLocation, puestoId);
				contentPane.add(ventaPanel);
				ventaPanel.revalidate();
				ventaPanel.reset();
			}
		});

		mnVenta.add(mntmVentas);
		
		JSeparator separator_3 = new JSeparator();
		mnVenta.add(separator_3);
		
		// Created here but added to the Venta menu only after Formas De Pago, so the menu reads
		// Ventas, separator, Formas De Pago, RangoDeFolios.
		JMenuItem mntmRangodefolios = new JMenuItem("RangoDeFolios");
		mntmRangodefolios.setIcon(new ImageIcon(MainFrame.class.getResource("/uy/normevex/media/folios.png")));
		mntmRangodefolios.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				contentPane.removeAll();
				// load runs before the panel is added, so the panel's contents are refreshed each
				// time the view is opened.
				foliosPanel.load();
				foliosPanel.setBounds(contentPane.getBounds());
				contentPane.add(foliosPanel, BorderLayout.CENTER);
				foliosPanel.revalidate();
			}
		});
		
		JMenuItem mntmFormasDePago = new JMenuItem("Formas De Pago");
		mnVenta.add(mntmFormasDePago);
		mntmFormasDePago.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				contentPane.removeAll();
				formaDePagoPanel.load();
				contentPane.add(formaDePagoPanel, BorderLayout.CENTER);
				formaDePagoPanel.revalidate();
			}
		});
		mntmFormasDePago.setIcon(new ImageIcon(MainFrame.class.getResource("/uy/normevex/media/formas-de-pago-icono16.jpg")));
		mnVenta.add(mntmRangodefolios);
		
		JMenu mnDevolucion = new JMenu("Devolucion y Recargos");
		menuBar.add(mnDevolucion);
		
		JMenuItem mntmDevoluciones = new JMenuItem("Devoluciones");
		mntmDevoluciones.setIcon(new ImageIcon(MainFrame.class.getResource("/uy/normevex/media/monigote-devoluciones.png")));
		mntmDevoluciones.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {		
				contentPane.removeAll();
				// notaCreditoPanel comes only from setNotaCreditoPanel, so it must be injected
				// before this item is clicked.
				notaCreditoPanel.load();
				contentPane.add(notaCreditoPanel);
				notaCreditoPanel.revalidate();
				// Unlike the Mantenimiento handlers, this one also calls repaint after revalidate.
				notaCreditoPanel.repaint();
			}
		});
		mnDevolucion.add(mntmDevoluciones);
		
		JMenuItem mntmRecargos = new JMenuItem("Recargos");
		mntmRecargos.setIcon(new ImageIcon(MainFrame.class.getResource("/uy/normevex/media/additional money16.png")));
		mntmRecargos.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				contentPane.removeAll();
				// recargoMainPanel comes only from setRecargoMainPanel and must be set before use.
				recargoMainPanel.load();
				contentPane.add(recargoMainPanel);
				recargoMainPanel.revalidate();
				recargoMainPanel.repaint();
			}
		});
		mnDevolucion.add(mntmRecargos);
		
		
		JMenu mnPresupuesto = new JMenu("Presupuesto");
		// A JMenu with no items, acting on a mouse press on its title instead of an action event.
		// This handler does not call load, so the panel shows whatever state it already had.
		mnPresupuesto.addMouseListener(new MouseAdapter() {
			@Override
			public void mousePressed(MouseEvent e) {
				contentPane.removeAll();
				contentPane.add(presupuestoMainPanel);
				presupuestoMainPanel.revalidate();
				presupuestoMainPanel.repaint();
			}
		});
		menuBar.add(mnPresupuesto);
		
		
		JMenu mnMovimientos = new JMenu("PagosDeCuenta");
		// Same mouse-press pattern as Presupuesto, but this one reloads the panel before showing
		// it.
		mnMovimientos.addMouseListener(new MouseAdapter() {
			@Override
			public void mousePressed(MouseEvent e) {
				contentPane.removeAll();
				movimientoCuentaPanel.load();
				contentPane.add(movimientoCuentaPanel);
				movimientoCuentaPanel.revalidate();
				movimientoCuentaPanel.repaint();
				
			}
		});
		menuBar.add(mnMovimientos);
		
		JMenu mnListados = new JMenu("Listados");
		menuBar.add(mnListados);
		
		JMenuItem mntmListadoventas = new JMenuItem("ListadoVentas");
		mntmListadoventas.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Null means the dialog was not confirmed; no query or report runs.
				Map<String, Date> rangoFechas = showSeleccionRangoFechas();
				if (rangoFechas != null){
					// The map keys read here must match those written by showSeleccionRangoFechas.
					// The query runs before the report is built, so a query failure is not caught
					// by the try below.
					SalesDesign design = new SalesDesign(cobrarDialog.getDocumentoDataSource().getSalesBetweenDates(rangoFechas.get("fechaIni"), rangoFechas.get("fechaFin")));
					try {
						JasperReportBuilder report = design.build();
						report.show(false);
					} catch (DRException e1) {
						e1.printStackTrace();
						mostrarErrorDeListado(e1);
					} catch (Exception e2) {
						e2.printStackTrace();
						mostrarErrorDeListado(e2);
					}


				}
			}
		});
		mnListados.add(mntmListadoventas);
		
		
		JMenuItem mntmListadoPagosCuenta = new JMenuItem("ListadoPagosCuenta");
		mntmListadoPagosCuenta.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				Map<String, Date> rangoFechas = showSeleccionRangoFechas();
				if (rangoFechas != null){
					// Account movements come from the movimientoCuentaPanel data source, so that
					// panel must be injected even if its view was never opened.
					MovementsDesign design = new MovementsDesign(movimientoCuentaPanel.getMovimientoCuentaDatasource().getMovementsBetweenDates(rangoFechas.get("fechaIni"), rangoFechas.get("fechaFin")));
					try {
						JasperReportBuilder report = design.build();
						report.show(false);
					} catch (DRException e1) {
						e1.printStackTrace();
						mostrarErrorDeListado(e1);
					} catch (Exception e2) {
						e2.printStackTrace();
						mostrarErrorDeListado(e2);
					}


				}
			}
		});
		mnListados.add(mntmListadoPagosCuenta);
		
		
		JMenuItem mntmListadoclientes = new JMenuItem("ListadoClientes");		
		mntmListadoclientes.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// No date range: every client returned by getAll is listed.
				ClientsDesign design = new ClientsDesign(clientesPanel.getClientDataSource().getAll());
				try {
					JasperReportBuilder report = design.build();
					report.show(false);
				} catch (DRException e1) {
					e1.printStackTrace();
					mostrarErrorDeListado(e1);
				} catch (Exception e2) {
					e2.printStackTrace();
					mostrarErrorDeListado(e2);
				}
			}
		});
		
		mnListados.add(mntmListadoclientes);
		
		JMenuItem mntmListadoCuentasMorosas = new JMenuItem("ListadoCuentasMorosas");
		mntmListadoCuentasMorosas.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Unlike revisarCuentasMorosas, this builds and shows the report even when the
				// list is empty.
				DelinquentAccountsDesign design = new DelinquentAccountsDesign(cuentaPanel.getCuentaDataSource().getCuentasMorosas());
				try {
					JasperReportBuilder report = design.build();
					report.show(false);
				} catch (DRException e1) {
					e1.printStackTrace();
					mostrarErrorDeListado(e1);
				} catch (Exception e2) {
					e2.printStackTrace();
					mostrarErrorDeListado(e2);
				}
			}
		});
		mnListados.add(mntmListadoCuentasMorosas);
		
		JMenuItem mntmProveedores = new JMenuItem("Proveedores");

		mntmProveedores.setIcon(new ImageIcon(MainFrame.class.getResource("/uy/normevex/media/mionca2.gif")));
		mntmProveedores.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				contentPane.removeAll();
				proveedoresPanel.load();
				proveedoresPanel.setBounds(contentPane.getBounds());
				contentPane.add(proveedoresPanel, BorderLayout.CENTER);
				proveedoresPanel.revalidate();
			}
		});
		
		JSeparator separator_1 = new JSeparator();
		// The Mantenimiento menu opens with a separator. Its order is: separator, Proveedores,
		// Clientes, Cuentas, separator, Productos, Categorias, ReglaImpuestos, Impuestos.
		mnMantenimiento.add(separator_1);
		mnMantenimiento.add(mntmProveedores);
		
		JMenuItem mntmClientes = new JMenuItem("Clientes");

		mntmClientes.setIcon(new ImageIcon(MainFrame.class.getResource("/uy/normevex/media/system-users.png")));
		mntmClientes.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				contentPane.removeAll();
				clientesPanel.load();
				clientesPanel.setBounds(contentPane.getBounds());
				contentPane.add(clientesPanel, BorderLayout.CENTER);
				clientesPanel.revalidate();				
			}
		});
		mnMantenimiento.add(mntmClientes);
		
		JMenuItem mntmProductos = new JMenuItem("Productos");

		mntmProductos.setIcon(new ImageIcon(MainFrame.class.getResource("/uy/normevex/media/dialog-information.png")));
		mntmProductos.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// productoPanel is both shown here and used by every new VentaPanel for its
				// product data source.
				contentPane.removeAll();
				productoPanel.load();
				productoPanel.setBounds(contentPane.getBounds());
				contentPane.add(productoPanel, BorderLayout.CENTER);
				productoPanel.revalidate();
			}
		});
		
		JMenuItem mntmCuentas = new JMenuItem("Cuentas");
		mnMantenimiento.add(mntmCuentas);
		mntmCuentas.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				contentPane.removeAll();
				// cuentaPanel also supplies the data source for both overdue-account checks.
				cuentaPanel.load();
				contentPane.add(cuentaPanel, BorderLayout.CENTER);
				cuentaPanel.revalidate();
			}
		});
		mntmCuentas.setIcon(new ImageIcon(MainFrame.class.getResource("/uy/normevex/media/contact-new.png")));

		JSeparator separator = new JSeparator();
		mnMantenimiento.add(separator);
		mnMantenimiento.add(mntmProductos);

		JMenuItem mntmCategorias = new JMenuItem("Categorias");

		mntmCategorias.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				contentPane.removeAll();
				// categoriaPanel comes only from setCategoriaPanel.
				categoriaPanel.load();
				categoriaPanel.setBounds(contentPane.getBounds());
				contentPane.add(categoriaPanel, BorderLayout.CENTER);
				categoriaPanel.revalidate();
			}
		});
		mntmCategorias.setIcon(new ImageIcon(MainFrame.class.getResource("/uy/normevex/media/fileopen.png")));
		mnMantenimiento.add(mntmCategorias);
		
		JMenuItem mntmReglaImpuestos = new JMenuItem("ReglaImpuestos");
		mntmReglaImpuestos.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				contentPane.removeAll();
				reglaImpuestoPanel.load();
				reglaImpuestoPanel.setBounds(contentPane.getBounds());
				contentPane.add(reglaImpuestoPanel, BorderLayout.CENTER);
				reglaImpuestoPanel.revalidate();
			}
		});
		mntmReglaImpuestos.setIcon(new ImageIcon(MainFrame.class.getResource("/uy/normevex/media/bookmark_add.png")));
		mnMantenimiento.add(mntmReglaImpuestos);
		
		JMenuItem mntmImpuestos = new JMenuItem("Impuestos");
		mntmImpuestos.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				contentPane.removeAll();
				// impuestoPanel comes only from setImpuestoPanel.
				impuestoPanel.load();
				impuestoPanel.setBounds(contentPane.getBounds());
				contentPane.add(impuestoPanel, BorderLayout.CENTER);
				impuestoPanel.revalidate();
			}
		});
		mntmImpuestos.setIcon(new ImageIcon(MainFrame.class.getResource("/uy/normevex/media/imp.gif")));
		mnMantenimiento.add(mntmImpuestos);
		
		
	}

	/**
	 * Shows a modal date-range dialog and returns a map with "fechaIni" and "fechaFin", or null
	 * unless the dialog's isOk flag is set. Because the dialog is modal, setVisible blocks until
	 * the dialog is hidden, so isOk is read only after the user is done.
	 */
	protected Map<String, Date> showSeleccionRangoFechas() {
		Map<String, Date> rango = null;
		SeleccionRangoFechasDialog fechasDialog = new SeleccionRangoFechasDialog();
		fechasDialog.setModal(true);
		fechasDialog.setLocationRelativeTo(null);
		// The window's close button does nothing, so the dialog must hide itself, and it decides
		// isOk before doing so.
		fechasDialog.setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
		fechasDialog.setVisible(true);

		if (fechasDialog.isOk) { 
			rango = new HashMap<String, Date>();
			rango.put("fechaIni", fechasDialog.getJxdateFechaDesde().getDate());
			// Moves the end date to one millisecond before the next day: it adds 86,400,000 ms and
			// subtracts 1. For example, a Hasta date at 00:00:00.000 becomes 23:59:59.999 of that
			// same day, so the whole last day is included. The start date is used as returned.
			rango.put("fechaFin", new Date(fechasDialog.getJxdateFechaHasta().getDate().getTime() + java.util.concurrent.TimeUnit.DAYS.toMillis(1) - 1));
		}

		return rango;
	}

	/**
	 * Setters only replace fields. Handlers read them at click time, so a change affects later
	 * clicks but not a VentaPanel already on screen.
	 */
	public void setClientesPanel(BusquedaClientesPanel clientesPanel) {
		this.clientesPanel = clientesPanel;
	}

	
	public void setCategoriaPanel(BusquedaCategoriaPanel categoriaPanel) {
		this.categoriaPanel = categoriaPanel;
	}
	
	public void setProductoPanel(BusquedaProductoPanel productoPanel) {
		this.productoPanel = productoPanel;
	}
	
	public void setProveedoresPanel(BusquedaProveedorPanel proveedoresPanel) {
		this.proveedoresPanel = proveedoresPanel;
	}

	public void setReglaImpuestoPanel(
			BusquedaReglaImpuestoPanel reglaImpuestoPanel) {
		this.reglaImpuestoPanel = reglaImpuestoPanel;
	}

	public void setImpuestoPanel(BusquedaImpuestoPanel impuestoPanel) {
		this.impuestoPanel = impuestoPanel;
	}

	/**
	 * Takes effect for the next VentaPanel built by the Ventas menu item.
	 */
	public void setMetawidgetConfigLocation(String metawidgetConfigLocation) {
		this.metawidgetConfigLocation = metawidgetConfigLocation;
	}

	/**
	 * cobrarDialog also supplies the document data source for the sales report.
	 */
	public void setCobrarDialog(CobrarDialog cobrarDialog) {
		this.cobrarDialog = cobrarDialog;
	}

	public void setNotaCreditoPanel(NcreditoMainPanel notaCreditoPanel) {
		this.notaCreditoPanel = notaCreditoPanel;
	}

	/**
	 * The only panel with a getter; it returns the same instance shown by the Recargos item.
	 */
	public RecargoMainPanel getRecargoMainPanel() {
		return recargoMainPanel;
	}

	public void setRecargoMainPanel(RecargoMainPanel recargoMainPanel) {
		this.recargoMainPanel = recargoMainPanel;
	}

	public void setPresupuestoMainPanel(PresupuestoMainPanel presupuestoMainPanel) {
		this.presupuestoMainPanel = presupuestoMainPanel;
	}

	/**
	 * Required for both the PagosDeCuenta view and the ListadoPagosCuenta report.
	 */
	public void setMovimientoCuentaPanel(MovimientoCuentaPanel movimientoCuentaPanel) {
		this.movimientoCuentaPanel = movimientoCuentaPanel;
	}

}
