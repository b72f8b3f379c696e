package com.melbenex.magicbeans;

/**
 * Custom implementations for bean methods
 * 
 */
public interface CustomMethod {
	/**
	 * 
	 * @param methodName The name of the method that is being invoked.
	 * @param parameters The parameters of that method.
	 * @return The return value of the method.
	 */
	public Object invoke(String methodName, Object[] parameters);
}
