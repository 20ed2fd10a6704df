package dev.melnotra.internal;

public final class FixedSizeSpec extends ya1 {

	public final boolean enabled;
	public final String name;
	public final ks config;

	public FixedSizeSpec(String name, boolean enabled, Parent options, Parent pipeline, ks config) {
		super(options, pipeline);
		this.name = name;
		this.enabled = enabled;
		this.config = config;
	}

	@Override
	public final int getLimit() { return 16; }
}
