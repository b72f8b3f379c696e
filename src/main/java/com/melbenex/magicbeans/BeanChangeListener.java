package com.melbenex.magicbeans;

/**
 * Property names arrive lowercased, and oldValue is null on a first set.
 */
public interface BeanChangeListener {
	/**
	 * When an object is changed through a set method.
	 * 
	 * @param bean The bean that changed
	 * @param beanProperty The path to the property by name
	 * @param oldValue The old value
	 * @param newValue The new value
	 */
	public void beanChanged(Object bean, String beanProperty, Object oldValue, Object newValue);
}
