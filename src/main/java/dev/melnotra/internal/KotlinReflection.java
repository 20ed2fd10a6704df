package dev.melnotra.internal;

public abstract class KotlinReflection {

	public static final px0 factory;

	static {
		px0 reflectionFactory = null;
		try {
			final String fqName = "kotlin.reflect.jvm.internal.ReflectionFactoryImpl";
			// Loaded by name so the full implementation stays optional at runtime.
			reflectionFactory = (px0) Class.forName(fqName).newInstance();
		} catch (ClassCastException | ClassNotFoundException | IllegalAccessException
				| InstantiationException exception) {
			// Full reflection is not available; the plain factory is used below.
		}

		// Falls back to the plain factory when loading fails for any listed reason.
		factory = (reflectionFactory != null ? reflectionFactory : new px0());
	}

	public static rh kotlinClassOf(final Class jClass) {
		factory.getClass();
		return new rh(jClass);
	}
}
