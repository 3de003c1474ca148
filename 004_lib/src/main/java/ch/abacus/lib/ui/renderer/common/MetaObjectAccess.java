package ch.abacus.lib.ui.renderer.common;

/**
 * Interface defines a standard access method to its properties.
 * 
 */
public interface MetaObjectAccess {
	public abstract void setMetaObject(MetaObject objDesignObject);
}
