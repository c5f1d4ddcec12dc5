/*
 * Lists document kinds; BoletaContado, Factura and FacturaCredito are flagged as sale documents,
 * the rest are not.
 */
package uy.normevex.java.venta;

public enum TipoDocumento {
    
    BoletaContado(true),Factura(true),FacturaCredito(true),NotaDeCredito(false),NotaDeDebito(false),Presupuesto(false);
    
    
    private boolean ventaDocument;
    
     TipoDocumento(boolean ventaDocument){
        this.ventaDocument=ventaDocument;
    }    
    
    /**
     * Changing the flag alters the shared enum constant for all its users.
     */
    public void setVentaDocument(boolean ventaDocument){
        this.ventaDocument=ventaDocument;
    }
    
    public boolean isVentaDocument(){
        return this.ventaDocument;
    }  
}
