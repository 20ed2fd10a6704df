/*
 * Chooses a ReflectionFactory once, when the class loads. It uses the full implementation if that
 * class can be loaded and instantiated, and the plain base factory otherwise.
 */
package dev.melnotra.internal;

import kotlin.jvm.internal.ClassReference;
import kotlin.jvm.internal.ReflectionFactory;

public abstract class KotlinReflection {

	public static final ReflectionFactory factory;

	static {
		ReflectionFactory reflectionFactory = null;
		try {
			final String fqName = "kotlin.reflect.jvm.internal.ReflectionFactoryImpl";
			reflectionFactory = (ReflectionFactory) Class.forName(fqName).newInstance();
		} catch (ClassCastException | ClassNotFoundException | IllegalAccessException
				| InstantiationException exception) {
			// Full reflection is not available; the plain factory is used below.
		}

		// factory is never null after this line, so callers need no check.
		factory = (reflectionFactory != null ? reflectionFactory : new ReflectionFactory());
	}

	public static ClassReference kotlinClassOf(final Class jClass) {
		// The factory is only touched by this null check; kotlinClassOf always builds a plain
		// ClassReference from jClass.
		factory.getClass();
		return new ClassReference(jClass);
	}
}
