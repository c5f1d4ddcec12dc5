/*
 * Contract for product storage, a product search filtered by name, description, category,
 * supplier, code and deleted flag, and full lists of categories, suppliers and tax rules.
 */
package uy.normevex.java.database;

import java.io.Serializable;
import java.util.List;

import uy.normevex.java.producto.Categoria;
import uy.normevex.java.producto.Producto;
import uy.normevex.java.producto.Proveedor;
import uy.normevex.java.producto.ReglaImpuesto;

public interface ProductoDataSource {
	List<Producto> getBySerchParams(String nombre, String descripcion, Categoria categoria, Proveedor proveedor, String codigo, boolean eliminado);
	Serializable save(Producto producto);
	void update(Producto producto);
	void delete(Producto producto);
	List<Categoria> getTodasLasCategorias();
	List<Proveedor> getTodosLosProveedores();
	List<ReglaImpuesto> getTodasReglasImpuestos();
}
