/*
 * Shows one Cuenta read-only, with its creation date when present, and offers the buttons editar,
 * cerrar and cancelar in that order through @UiComesAfter. editar replaces this panel's content
 * with an EditCuentaPanel over the same account and data source. cerrar asks for confirmation and
 * closes the account through CuentaDataSource.cerrar. Closing or cancelling hides this panel and
 * calls the search panel's load.
 */
package uy.normevex.java.ui.cuenta;

import java.awt.BorderLayout;

import javax.swing.BorderFactory;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.border.BevelBorder;

import org.apache.log4j.Logger;
import org.metawidget.inspector.annotation.UiAction;
import org.metawidget.inspector.annotation.UiComesAfter;
import org.metawidget.swing.Facet;
import org.metawidget.swing.SwingMetawidget;
import org.metawidget.swing.layout.FlowLayout;
import org.metawidget.swing.widgetprocessor.binding.beansbinding.BeansBindingProcessor;

import uy.normevex.java.cliente.Cuenta;
import uy.normevex.java.database.CuentaDataSource;
import uy.normevex.java.util.WidgetUtil;

public class ViewCuentaPanel extends JPanel {
	
	
	private static final long serialVersionUID = 1L;
	private static Logger logger = Logger.getLogger(ViewCuentaPanel.class);
	/**
	 * Pixels of empty border on every side of the buttons.
	 */
	private static final int COMPONENT_SPACING = 10;
	private SwingMetawidget metawidget;
	private CuentaDataSource dataSource;
	private String configLocation;
	private Cuenta cuenta;
	private BusquedaCuentaPanel busquedaCuentasPanel;
	
	
	public ViewCuentaPanel(CuentaDataSource cuentaDataSource,Cuenta cuenta, String metawidgetConfigLocation, BusquedaCuentaPanel busquedaCuentasPanel) {
		//guardo la referencia a la cuenta para que este disponible en todo el objeto.
		this.dataSource = cuentaDataSource;
		this.cuenta = cuenta;
		this.configLocation = metawidgetConfigLocation;
		this.busquedaCuentasPanel = busquedaCuentasPanel;
		this.setBorder(BorderFactory.createTitledBorder( BorderFactory.createBevelBorder(BevelBorder.RAISED), "Ver Cuenta"));
		metawidget = new SwingMetawidget();//crea un nuevo widget
		//configuro el metawdigt con las propiedades cargdas del archivo .config
		metawidget.setConfig(metawidgetConfigLocation);
		metawidget.setToInspect(cuenta);
		// Read-only mode renders the account values as non-editable widgets.
		metawidget.setReadOnly(true);
		// The date label is added only when a date exists, so accounts without one show no empty
		// field.
		if(cuenta.getFechaCreacion()!= null){
			metawidget.add(WidgetUtil.getLabel("fechaCreacion",cuenta.getFechaCreacion()));
		}
		
		Facet facetButtons = new Facet();
		facetButtons.setName("buttons");
		facetButtons.setOpaque(false);
		metawidget.add(facetButtons);
		
		SwingMetawidget buttonsMetawidget = new SwingMetawidget();
		buttonsMetawidget.setConfig(metawidgetConfigLocation);
		buttonsMetawidget.setToInspect(this);
		buttonsMetawidget.setBorder(BorderFactory.createEmptyBorder( COMPONENT_SPACING, COMPONENT_SPACING, COMPONENT_SPACING, COMPONENT_SPACING ) );
		buttonsMetawidget.setMetawidgetLayout(new FlowLayout());
		facetButtons.add(buttonsMetawidget);
		
		add(metawidget);
		setVisible(true);
	}
	


	@UiAction
	public void editar() {
		//removemos la vista de la cuenta
		this.removeAll();
		// The view border is removed so that the edit panel's own titled border is not nested
		// inside it.
		this.setBorder(null);
		// ahora seteo el layout
		this.setLayout(new BorderLayout());
		//creo el panel para editar la cuenta y lo agrego al borderlayout
		this.add(new EditCuentaPanel(dataSource,cuenta,configLocation,busquedaCuentasPanel), BorderLayout.CENTER);
		this.revalidate();
	}

	@UiAction
	@UiComesAfter("cerrar")
	public void cancelar() {
		this.setVisible(false);
		busquedaCuentasPanel.load();
	}

	@UiAction
	@UiComesAfter("editar")
	public void cerrar() {
		// showConfirmDialog offers Yes, No and Cancel; YES_OPTION and OK_OPTION share the value 0,
		// so Yes passes this test.
		int opcion = JOptionPane.showConfirmDialog(this, "Esta seguro que desea cerrar esta cuenta?");
		if(opcion ==JOptionPane.OK_OPTION) {
			try {
				//enlaza los datos del metawidget con la cuenta inspeccionada
				metawidget.getWidgetProcessor(BeansBindingProcessor.class).save(metawidget);
				Cuenta cuenta = metawidget.getToInspect();
				dataSource.cerrar(cuenta);
			} catch (Exception e) {
				logger.error(e.getLocalizedMessage(),e);
				JOptionPane.showMessageDialog(this, e.getLocalizedMessage(), "Error al guardar",JOptionPane.ERROR_MESSAGE);
				// Returning here keeps the view open after a failed close.
				return;
			}
			this.setVisible(false);
			busquedaCuentasPanel.load();
		}else if(opcion ==JOptionPane.CANCEL_OPTION) {
			this.setVisible(false);
			busquedaCuentasPanel.load();
		}
	}
	
}
