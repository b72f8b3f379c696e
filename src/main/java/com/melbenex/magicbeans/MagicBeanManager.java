/*
 * Keeps one lazily created registry of every handler it produced and maps beans back to their
 * handlers by proxy identity. createMagicBean wires a new handler to a proxy implementing the
 * single interface, and the listener and custom method calls return false for any object not
 * created here.
 */
package com.melbenex.magicbeans;

import java.lang.reflect.Proxy;
import java.util.ArrayList;

public class MagicBeanManager {
	private static MagicBeanManager instance;
	private ArrayList<MagicBeanHandler> handlers = new ArrayList<MagicBeanHandler>();
	private MagicBeanManager() {}
	
	@SuppressWarnings("unchecked")
	public <T> T createMagicBean(Class<? extends T> beanInterface) {
		MagicBeanHandler handler = new MagicBeanHandler(beanInterface);
		T proxy = (T) Proxy.newProxyInstance(Thread.currentThread().getContextClassLoader(), new Class[] {beanInterface}, handler);
		handler.setProxy(proxy);
		// The proxy is stored before the handler is listed, so every listed handler has a non-null
		// proxy and a null lookup finds nothing.
		handlers.add(handler);
		return proxy;
	}
	
	public boolean addBeanChangeListener(Object bean, BeanChangeListener listener) {
		MagicBeanHandler handler = getMagicBeanHandler(bean);
		if(handler == null) return false;
		handler.addBeanChangeListener(listener);
		return true;
	}
	
	public boolean setCustomMethod(Object bean, String method, CustomMethod custom) {
		MagicBeanHandler handler = getMagicBeanHandler(bean);
		if(handler == null) return false;
		handler.setCustomMethod(method, custom);
		return true;
	}

	protected MagicBeanHandler getMagicBeanHandler(Object bean) {
		// A linear scan compares with ==, so only the exact proxy object matches.
		for(int i = 0; i < handlers.size(); i++) {
			if(handlers.get(i).getProxy() == bean) return handlers.get(i);
		}
		return null;
	}
	
	public static final MagicBeanManager getInstance() {
		if(instance == null) instance = new MagicBeanManager();
		return instance;
	}
}
