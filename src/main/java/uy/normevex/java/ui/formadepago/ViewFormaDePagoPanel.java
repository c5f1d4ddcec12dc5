/*
 * Shows one payment method read-only, with Editar, Borrar and Cancelar buttons generated from this
 * panel's @UiAction methods. The @UiComesAfter chain puts them in that order. Editar replaces this
 * panel's contents with an EditFormaDePagoPanel for the same bean, and Borrar deletes the bean
 * after a confirmation. Cancelar and a successful delete hide the panel and make the search panel
 * reset, which reloads the list. The data source, config location and search panel are kept so
 * they can be passed on to the edit panel.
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
import org.metawidget.swing.widgetprocessor.binding.beansbinding.BeansBindingProcessor;

import uy.normevex.java.database.FormaDePagoDataSource;
import uy.normevex.java.pago.FormaDePago;

public class ViewFormaDePagoPanel extends JPanel
{
   private static final long serialVersionUID = 1L;
   private static Logger logger = Logger.getLogger(ViewFormaDePagoPanel.class);
   private SwingMetawidget metawidget;
   private FormaDePagoDataSource dataSource;
   /**
    * Kept only so that editar can build the edit panel's Metawidgets.
    */
   private String configLocation;
   private FormaDePago formaDePago;
   private BusquedaFormaDePagoPanel busquedaFormaDePagosPanel;

   public ViewFormaDePagoPanel(FormaDePagoDataSource formaDePagoDataSource, FormaDePago formaDePago, String metawidgetConfigLocation,
         BusquedaFormaDePagoPanel findFormaDePagosPanel)
   {
      this.dataSource = formaDePagoDataSource;
      this.formaDePago = formaDePago;
      this.configLocation = metawidgetConfigLocation;
      this.busquedaFormaDePagosPanel = findFormaDePagosPanel;
      this.setBorder(BorderFactory.createTitledBorder(BorderFactory.createBevelBorder(BevelBorder.RAISED), "Ver FormaDePagos"));
      this.metawidget = new SwingMetawidget();
      this.metawidget.setConfig(metawidgetConfigLocation);
      this.metawidget.setToInspect(formaDePago);
      // Read-only mode keeps the bean from being changed in this view.
      this.metawidget.setReadOnly(true);

      Facet facetButtons = new Facet();
      facetButtons.setName("buttons");
      facetButtons.setOpaque(false);
      this.metawidget.add(facetButtons);

      SwingMetawidget buttonsMetawidget = new SwingMetawidget();
      buttonsMetawidget.setConfig(metawidgetConfigLocation);
      buttonsMetawidget.setToInspect(this);
      buttonsMetawidget.setMetawidgetLayout(new FlowLayout());
      facetButtons.add(buttonsMetawidget);

      // No layout is set here, so this JPanel keeps its default FlowLayout until editar switches
      // it to BorderLayout.
      this.add(this.metawidget);

      this.setVisible(true);
   }

   @SuppressWarnings("unused")
   @UiAction
   public void editar()
   {
      this.removeAll();
      // The border is removed so only the edit panel's own titled border shows.
      this.setBorder(null);
      this.setLayout(new BorderLayout());
      // The search panel is passed along, so the edit panel's save or cancel returns to the list
      // rather than to this view.
      this.add(new EditFormaDePagoPanel(this.dataSource, this.formaDePago, this.configLocation, this.busquedaFormaDePagosPanel), BorderLayout.CENTER);
      this.revalidate();
   }

   @SuppressWarnings("unused")
   @UiAction
   @UiComesAfter(value = "borrar")
   public void cancelar()
   {
      this.setVisible(false);
      this.busquedaFormaDePagosPanel.reset();
   }

   @SuppressWarnings("unused")
   @UiAction
   @UiComesAfter(value = "editar")
   public void borrar()
   {
      // Called without an option type, the dialog offers Yes, No and Cancel.
      int opcion = JOptionPane.showConfirmDialog(this, "\u00bfEsta seguro que desea eliminar la Forma De Pago?");
      if (opcion == JOptionPane.YES_OPTION)
      {
         try
         {
            BeansBindingProcessor bbp = metawidget.getWidgetProcessor(BeansBindingProcessor.class);
            // Pulls any bound widget values into the bean before the bean is fetched and handed to
            // delete.
            bbp.save(metawidget);
            FormaDePago formaDePago = metawidget.getToInspect();
            this.dataSource.delete(formaDePago);
         }
         catch (Exception e)
         {
            logger.error(e.getLocalizedMessage(), e);
            JOptionPane.showMessageDialog(this, e.getLocalizedMessage(), "Error al guardar", JOptionPane.ERROR_MESSAGE);
            // On failure the view stays open and the record is shown unchanged.
            return;
         }
         this.setVisible(false);
         this.busquedaFormaDePagosPanel.reset();
      }
      else if (opcion == JOptionPane.CANCEL_OPTION)
      {
         // Cancel returns to the list. Choosing No, or closing the dialog, matches neither branch
         // and keeps this view open.
         this.setVisible(false);
         this.busquedaFormaDePagosPanel.reset();
      }
   }
}
