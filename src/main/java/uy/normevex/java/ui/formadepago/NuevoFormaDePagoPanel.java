/*
 * Creates a new payment method. Metawidget generates a two-column form for the given FormaDePago
 * bean, plus Guardar and Cancelar buttons from this panel's @UiAction methods. Guardar copies the
 * form into the bean, validates it and saves it through the data source. After a successful save
 * or a Cancelar, the panel hides and asks the search panel to reset, which reloads the list and
 * drops this form.
 */
package uy.normevex.java.ui.formadepago;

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
import org.metawidget.swing.widgetprocessor.binding.beansbinding.BeansBindingProcessor;

import uy.normevex.java.database.FormaDePagoDataSource;
import uy.normevex.java.pago.FormaDePago;
import uy.normevex.java.util.validators.UtilDataValidators;

public class NuevoFormaDePagoPanel extends JPanel
{
   private static final long serialVersionUID = 1L;
   private static Logger logger = Logger.getLogger(NuevoFormaDePagoPanel.class);
   private SwingMetawidget metawidget;
   private FormaDePagoDataSource dataSource;
   private BusquedaFormaDePagoPanel busquedaFormaDePagosPanel;
   /**
    * The bean the form is bound to; the search panel passes a freshly constructed FormaDePago.
    */
   private FormaDePago formaDePago;

   public NuevoFormaDePagoPanel(FormaDePagoDataSource formaDePagoDataSource, FormaDePago formaDePago, String metawidgetConfigLocation, BusquedaFormaDePagoPanel findFormaDePagosPanel)
   {
      this.dataSource = formaDePagoDataSource;
      this.busquedaFormaDePagosPanel = findFormaDePagosPanel;
      this.formaDePago = formaDePago;
      this.setLayout(new BorderLayout());
      this.setBorder(BorderFactory.createTitledBorder(BorderFactory.createBevelBorder(BevelBorder.RAISED), "Crear FormaDePagos"));
      
      this.metawidget = new SwingMetawidget();
      this.metawidget.setConfig(metawidgetConfigLocation);
      this.metawidget.setToInspect(this.formaDePago);
      
      GridBagLayoutConfig layoutConf = new GridBagLayoutConfig();
      layoutConf.setNumberOfColumns(2);
      GridBagLayout layout = new GridBagLayout(layoutConf);
      this.metawidget.setMetawidgetLayout(layout);
      
      Facet facetButtons = new Facet();
      facetButtons.setName("buttons");
      facetButtons.setOpaque(false);
      // The facet named "buttons" becomes the form Metawidget's button area.
      this.metawidget.add(facetButtons);
      
      SwingMetawidget buttonsMetawidget = new SwingMetawidget();
      buttonsMetawidget.setConfig(metawidgetConfigLocation);
      // Inspecting this panel turns guardar and cancelar into buttons, with cancelar placed after
      // guardar because of @UiComesAfter.
      buttonsMetawidget.setToInspect(this);
      buttonsMetawidget.setMetawidgetLayout(new FlowLayout());
      facetButtons.add(buttonsMetawidget);
      
      // No constraint is given, so under this BorderLayout the form goes to CENTER.
      this.add(this.metawidget);
      
      this.setVisible(true);
   }

   @SuppressWarnings("unused")
   @UiAction
   public void guardar()
   {
      try
      {
         BeansBindingProcessor bbp = metawidget.getWidgetProcessor(BeansBindingProcessor.class);
         // Writes the typed values into the bound bean before it is validated and saved.
         bbp.save(metawidget);
         FormaDePago formaDePago = metawidget.getToInspect();
         UtilDataValidators.validarDatosFormaDePago(formaDePago);
         // save rather than update, because the bean has not been stored yet.
         this.dataSource.save(formaDePago);
         JOptionPane.showMessageDialog(this, "FormaDePago grabado con exito", "OK", JOptionPane.INFORMATION_MESSAGE);
      } 
      catch (Exception e)
      {
         // Only the message is logged here, and the same message is shown to the user in the
         // dialog.
         logger.error(e.getLocalizedMessage());
         JOptionPane.showMessageDialog(this, e.getLocalizedMessage(), "Error al guardar.", JOptionPane.ERROR_MESSAGE);
         // The form stays visible with its values so the user can correct them and retry.
         return;
      }
      this.setVisible(false);
      this.busquedaFormaDePagosPanel.reset();
   }

   @SuppressWarnings("unused")
   @UiAction
   @UiComesAfter(value="guardar")
   public void cancelar()
   {
      this.setVisible(false);
      // Cancelling drops the bean; nothing is written to the data source.
      this.busquedaFormaDePagosPanel.reset();
   }

}
