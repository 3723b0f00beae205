/*
 * The loaded class is kept from reflect, and the built object is kept only after newInstance
 * succeeds. Until then get() returns null.
 */
package com.zenrotor.huounion.sdk.util;

import java.lang.reflect.Constructor;

/**
 * reflect(name).newInstance(args).get(): builds a class by name with the public constructor that
 * takes the arguments. Failures are thrown as RuntimeException.
 */
public class ReflectUtils {

	private final Class<?> type;
	private Object object;

	private ReflectUtils(Class<?> type) {
		this.type = type;
	}

	public static ReflectUtils reflect(String className) {
		try {
			return new ReflectUtils(Class.forName(className));
		} catch (ClassNotFoundException e) {
			throw new RuntimeException(e);
		}
	}

	public ReflectUtils newInstance(Object... args) {
		// getConstructors lists only public constructors, in no fixed order, and the first one
		// whose parameters accept the arguments is used.
		for (Constructor<?> constructor : type.getConstructors()) {
			Class<?>[] types = constructor.getParameterTypes();
			boolean match = types.length == args.length;
			for (int i = 0; match && i < args.length; i++) {
				// A null argument matches any parameter, and isInstance is false for primitive
				// types. For example, an Activity matches a Context parameter, but a boxed Integer
				// never matches an int parameter.
				match = args[i] == null || types[i].isInstance(args[i]);
			}
			if (match) {
				try {
					// An exception thrown by the plug-in's own constructor arrives wrapped in
					// InvocationTargetException and is rethrown as a RuntimeException too.
					object = constructor.newInstance(args);
					return this;
				} catch (ReflectiveOperationException e) {
					throw new RuntimeException(e);
				}
			}
		}
		throw new RuntimeException("no constructor of " + type.getName() + " for the arguments");
	}

	public Object get() {
		return object;
	}
}
