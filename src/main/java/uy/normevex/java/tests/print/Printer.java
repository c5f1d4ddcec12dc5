/*
 * Lists the printers that can handle an A5 job of three copies and prints every attribute of each
 * one to standard output, one name and value per line.
 */
package uy.normevex.java.tests.print;

import javax.print.PrintService;
import javax.print.PrintServiceLookup;
import javax.print.attribute.Attribute;
import javax.print.attribute.AttributeSet;
import javax.print.attribute.HashPrintRequestAttributeSet;
import javax.print.attribute.PrintRequestAttributeSet;
import javax.print.attribute.standard.Copies;
import javax.print.attribute.standard.MediaSizeName;

/**
 * Prueba simple de impresion
 *
 */
public class Printer {
	
	public static void main(String[] args) {
		
		PrintRequestAttributeSet attr_set = new HashPrintRequestAttributeSet();
		attr_set.add(MediaSizeName.ISO_A5);
	    attr_set.add(new Copies(3));
	    // Null as the flavor matches services for any document type, and only services that
	    // support both requested attributes are returned; if none do, the loop prints nothing.
	    PrintService[] printers=PrintServiceLookup.lookupPrintServices(null, attr_set);
	    AttributeSet att;
	    String att_name,att_value;
	    for(PrintService printer:printers){
	    	att=printer.getAttributes();

	    	for(Attribute a: att.toArray()){
	    		att_name=a.getName();
	    		att_value = att.get(a.getClass()).toString();
		      
	    		System.out.println(att_name + " : " + att_value);
	    	}
	    }

	}

}
