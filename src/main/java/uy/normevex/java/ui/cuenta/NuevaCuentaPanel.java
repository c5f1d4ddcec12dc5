/*
 * Creates an account for a client already chosen in BusquedaCuentaPanel.agregarCuenta, which also
 * sets the creation date. The form is a two-column Metawidget over the new Cuenta, with a buttons
 * facet built from this panel's @UiAction methods. guardar fills tope, diasAtrazoMaximo and
 * estadoCuenta from the form, starts the owed amount at zero, validates the account and saves it
 * through CuentaDataSource. A successful save or a cancel hides this panel and calls the search
 * panel's load.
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
import org.metawidget.swing.layout.GridBagLayout;
import org.metawidget.swing.layout.GridBagLayoutConfig;

import uy.normevex.java.cliente.Cuenta;
import uy.normevex.java.database.CuentaDataSource;
import uy.normevex.java.ui.ValidationDataException;
import uy.normevex.java.util.WidgetUtil;
import uy.normevex.java.util.validators.UtilDataValidators;

public class NuevaCuentaPanel extends JPanel {

	private static final long serialVersionUID = 1L;
	private static Logger logger = Logger.getLogger(NuevaCuentaPanel.class);
	private SwingMetawidget metawidget;
	private CuentaDataSource dataSource;
	private BusquedaCuentaPanel busquedaCuentasPanel;
	private Cuenta cuenta;
	
	public NuevaCuentaPanel(CuentaDataSource cuentaDataSource,Cuenta cuenta, String metawidgetConfigLocation, BusquedaCuentaPanel busquedaCuentasPanel) {
		this.dataSource = cuentaDataSource;
		this.busquedaCuentasPanel = busquedaCuentasPanel;
		this.cuenta = cuenta;
		// With BorderLayout, the later add of the metawidget without a constraint places it in
		// CENTER.
		this.setLayout(new BorderLayout());
		this.setBorder(BorderFactory.createTitledBorder( BorderFactory.createBevelBorder(BevelBorder.RAISED), "Nueva Cuenta"));
		metawidget = new SwingMetawidget();//crea un nuevo widget
		//configuro el metawdigt con las propiedades cargdas del archivo .config
		metawidget.setConfig(metawidgetConfigLocation);
		metawidget.setToInspect(this.cuenta);
		
		GridBagLayoutConfig layoutConf = new GridBagLayoutConfig();
		layoutConf.setNumberOfColumns(2);
		GridBagLayout layout = new GridBagLayout(layoutConf);
		metawidget.setMetawidgetLayout(layout);
		
		Facet facetButtons = new Facet();
		facetButtons.setName("buttons");
		facetButtons.setOpaque(false);
		metawidget.add(facetButtons);
		
		SwingMetawidget buttonsMetawidget = new SwingMetawidget();
		buttonsMetawidget.setConfig(metawidgetConfigLocation);
		buttonsMetawidget.setToInspect(this);
		buttonsMetawidget.setMetawidgetLayout(new FlowLayout());
		facetButtons.add(buttonsMetawidget);
		
		add(metawidget);
		setVisible(true);
	}

	@UiAction
	public void guardar() {
		try{
			// A new account always starts with nothing owed; no input is read for montoAdeudado.
			cuenta.setMontoAdeudado(0d);
			cuenta.setTope(Double.valueOf(WidgetUtil.getDataValue(metawidget, "tope")));
			cuenta.setDiasAtrazoMaximo(Integer.valueOf(WidgetUtil.getDataValue(metawidget, "diasAtrazoMaximo")));
			// estadoCuenta is taken with metawidget.getValue, while tope and diasAtrazoMaximo are
			// read as text and parsed.
			cuenta.setEstadoCuenta(metawidget.getValue("estadoCuenta"));
			UtilDataValidators.validarDatosCuenta(cuenta);
			// save is used here, while EditCuentaPanel calls update for an existing account.
			dataSource.save(cuenta);
			JOptionPane.showMessageDialog(this, "Cuenta grabada con exito","OK",JOptionPane.INFORMATION_MESSAGE);
		}catch (NumberFormatException e) {
			logger.error(e.getLocalizedMessage());
			JOptionPane.showMessageDialog(this, "Error en el ingreso de los datos, verifique. "+e.getLocalizedMessage(), "Error al guardar la cuenta.",JOptionPane.ERROR_MESSAGE);
			return;
		}catch(ValidationDataException e) {
			logger.error(e.getLocalizedMessage());
			JOptionPane.showMessageDialog(this, "Faltan ingresar datos o los mismos no son válidos, verifique. "+e.getLocalizedMessage(), "Error al guardar la cuenta.",JOptionPane.ERROR_MESSAGE);
			return;
		}catch (Exception e) {
			logger.error(e.getLocalizedMessage());
			JOptionPane.showMessageDialog(this, e.getLocalizedMessage(), "Error al guardar la cuenta.",JOptionPane.ERROR_MESSAGE);
			return;
		}
		// Reached only after a successful save; load rebuilds the search screen and replaces this
		// panel.
		this.setVisible(false);
		busquedaCuentasPanel.load();
	}

	@UiAction
	@UiComesAfter("guardar")
	public void cancelar() {
		this.setVisible(false);
		busquedaCuentasPanel.load();
	}

}
