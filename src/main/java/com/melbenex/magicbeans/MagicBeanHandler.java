/*
 * Backs a dynamic proxy of a bean interface with one map of property values, keyed by the
 * lowercased name after the get, set or is prefix. The constructor seeds primitive defaults, and
 * then every proxied call goes through invoke, where a registered custom method wins, accessors
 * read or write the map, setters notify listeners, and toString, hashCode and equals are answered
 * from the interface name and the map.
 */
package com.melbenex.magicbeans;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;

public class MagicBeanHandler implements InvocationHandler {
	private Class beanClass;
	private Object proxy;
	/**
	 * Keys are lowercased, so getFirstName and setFirstname share the key firstname.
	 */
	private HashMap<String, Object> values;
	private ArrayList<BeanChangeListener> listeners;
	private HashMap<String, CustomMethod> customMethods;

	protected MagicBeanHandler(Class beanClass) {
		this.beanClass = beanClass;
		values = new HashMap<String, Object>();
		listeners = new ArrayList<BeanChangeListener>();
		customMethods = new HashMap<String, CustomMethod>();
		createBean();
	}

	// Seeds default values for primitive properties so their getters never return null
	private void createBean() {
		Method[] methods = beanClass.getMethods();
		for(int i = 0; i < methods.length; i++) {
			// Only one-argument setters with a primitive parameter are seeded; for setAge(int) the
			// key becomes age with the value 0.
			if(methods[i].getName().startsWith("set") && methods[i].getParameterTypes().length == 1 && methods[i].getParameterTypes()[0].isPrimitive()){
				Class type = methods[i].getParameterTypes()[0];
				if(type == boolean.class){
					values.put(methods[i].getName().substring(3).toLowerCase(), false);
				} else if(type == byte.class){
					values.put(methods[i].getName().substring(3).toLowerCase(), (byte)0);
				} else if(type == char.class){
					values.put(methods[i].getName().substring(3).toLowerCase(), (char)0);
				} else if(type == short.class){
					values.put(methods[i].getName().substring(3).toLowerCase(), (short)0);
				} else if(type == int.class){
					values.put(methods[i].getName().substring(3).toLowerCase(), 0);
				} else if(type == long.class){
					values.put(methods[i].getName().substring(3).toLowerCase(), (long)0);
				} else if(type == float.class){
					values.put(methods[i].getName().substring(3).toLowerCase(), (float)0);
				} else if(type == double.class){
					values.put(methods[i].getName().substring(3).toLowerCase(), (double)0);
				}
			}
		}
	}
	
	public Class getBeanClass() {
		return beanClass;
	}
	
	public void setProxy(Object proxy) {
		this.proxy = proxy;
	}
	
	public Object getProxy() {
		return proxy;
	}
	
	public void addBeanChangeListener(BeanChangeListener listener) {
		listeners.add(listener);
	}
	
	public void setCustomMethod(String method, CustomMethod custom) {
		customMethods.put(method, custom);
	}

	public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
		// A custom method registered under this name shadows every built-in behaviour below,
		// including getters, setters and toString.
		if(customMethods.containsKey(method.getName())) {
			return customMethods.get(method.getName()).invoke(method.getName(), args);
		} else {
			String name = null;
			// For a three-letter name such as get, name stays null, and the getter branch then
			// looks up the null key.
			if(method.getName().length() > 3) name = method.getName().substring(3).toLowerCase();
			if(method.getName().startsWith("get")) {
				return values.get(name);
			} else if(method.getName().startsWith("is")) {
				return values.get(method.getName().substring(2).toLowerCase());
			} else if(method.getName().startsWith("set") && args != null && args.length == 1) {
				// put returns the prior value, or null if the property was never set; listeners
				// then run in registration order and receive the proxy and the lowercased key.
				Object oldValue = values.put(name, args[0]);
				for(int i = 0; i < listeners.size(); i++) {
					listeners.get(i).beanChanged(proxy, name, oldValue, args[0]);
				}
			} else {
				if(method.getName().equals("toString")) {
					return beanClass.getName();
				} else if(method.getName().equals("hashCode")) {
					return values.hashCode();
				} else if(method.getName().equals("equals")) {
					// The other object counts only if this manager created it, and the two beans
					// are then compared map to map.
					MagicBeanHandler other = MagicBeanManager.getInstance().getMagicBeanHandler(args[0]);
					if(other == null) return false;
					return values.equals(other.values);
				}
			}
		}
		return null;
	}

}
